/*
 * Screen that shows the device's phone number and offers a button that continues to
 * BookFriendActivity. initView sets the title and fills tvThisPhone. Tapping the button stores
 * is_upload_book as true in the default MMKV store, opens BookFriendActivity and finishes this
 * screen.
 */
package com.example.chaoyun.module.im.ui;

import app.cache.download.DeviceInfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class BookAddFriendActivity extends WrapperMvpActivity<CommonPresenter> {

    public static Intent newIntent(Context context){
        return new Intent(context, BookAddFriendActivity.class);
    }

    @BindView(R.id.tv_this_phone)
    public TextView tvThisPhone;

    @Override
    public int getViewLayout() {
        return R.layout.activity_book_add_friend;
    }

    @Override
    public void showContentView(String type, BaseVo data) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_bind_phone));
        // The phone number from DeviceInfo is substituted into the s_your_phone string template.
        tvThisPhone.setText(String.format(getString(R.string.s_your_phone), DeviceInfo.getPhoneNumber()));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @OnClick(R.id.tv_upload_friend)
    public void onViewClicked() {
        // The flag is written before navigating, so it is saved even if the next screen fails to
        // open.
        WrapperApplication.getDefaultMmkv().encode("is_upload_book",true);

        startActivity(BookFriendActivity.newIntent(mActivity));

        // Finishing here removes this screen from the back stack, so going back from
        // BookFriendActivity skips it.
        finish();
    }
}
