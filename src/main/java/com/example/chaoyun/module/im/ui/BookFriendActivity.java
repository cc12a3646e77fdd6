package com.example.chaoyun.module.im.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.endpoints.ApiEndpoints;
import app.util2.BaseParams;
import app.util2.RequestParams;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.BookFriendAdapter;
import com.example.chaoyun.module.im.vo.BookVo;
import com.example.chaoyun.module.im.vo.PhoneArrVo;
import com.example.chaoyun.module.im.vo.User;
import com.google.gson.Gson;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 通讯录好友: the phone's contacts matched against the app's users. Each match shows the contact's
 * name, the user's nickname and whether they are already friends; a tap opens the user's page.
 */
public class BookFriendActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.rv_book_friend)
    public RecyclerView rvBookFriend;

    public BookFriendAdapter bookFriendAdapter;

    public static Intent newIntent(Context context) {
        return new Intent(context, BookFriendActivity.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_book_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_book_friend));
        bookFriendAdapter = new BookFriendAdapter();
        rvBookFriend.setLayoutManager(new LinearLayoutManager(mActivity));
        rvBookFriend.setAdapter(bookFriendAdapter);
        bookFriendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                User user = bookFriendAdapter.getItem(position);
                // Not yet a friend ("0") opens the add page, otherwise the friend's page.
                startActivity(AddFriendActivity.newIntent(mActivity, "0".equals(user.is_friend) ? 0 : 2, user.user_id));
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        List<BookVo> contacts = readContacts();
        presenter.postData(ApiEndpoints.MAIL_LIST_MATCH_PATH, new RequestParams().getParams(),
                new BaseParams().put("phone_arr", new Gson().toJson(contacts)).getParams(), PhoneArrVo.class);
    }

    /** The phone's contacts that have a number: name and number. */
    private List<BookVo> readContacts() {
        List<BookVo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                BookVo vo = new BookVo();
                vo.id = cursor.getLong(0);
                vo.name = cursor.getString(1);
                vo.phone = cursor.getString(2) == null ? "" : cursor.getString(2).replace(" ", "").replace("-", "");
                if (!TextUtils.isEmpty(vo.phone)) {
                    list.add(vo);
                }
            }
        } catch (SecurityException e) {
            showToast(getString(R.string.s_address_book_permissions));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        if (url.contains(ApiEndpoints.MAIL_LIST_MATCH_PATH)) {
            PhoneArrVo vo = (PhoneArrVo) data;
            List<User> users = new ArrayList<>();
            if (vo.list != null) {
                for (PhoneArrVo.ListBean bean : vo.list) {
                    User user = new User(bean.mail_name, bean.phone);
                    user.user_id = bean.user_id;
                    user.userName = bean.nick_name;
                    user.header_image = bean.header_image;
                    user.is_friend = bean.is_friend;
                    users.add(user);
                }
            }
            Collections.sort(users);
            bookFriendAdapter.setList(users);
        }
    }
}
