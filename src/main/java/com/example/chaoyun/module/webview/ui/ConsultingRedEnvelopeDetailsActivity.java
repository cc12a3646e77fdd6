/*
 * Shows the details of a red envelope that arrives as a serialized ClickRedEnvelopesVo in the
 * intent. initView reads it, fills the sender, remark and count views, and hands open_list to a
 * RecyclerView adapter. createIntent and initView share the "clickRedEnvelopesVo" extra key, so
 * both must change together. loadData and showContentView are empty, so the screen only shows what
 * the intent carries, and the back arrow closes it.
 */
package com.example.chaoyun.module.webview.ui;

import app.cache.core.ImageLoader;
import app.statusbar.core.StatusBarHelper;

import widget.style.ThemeColors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.ConsultingRedEnvelopeDetailsAdapter;
import com.example.chaoyun.module.webview.vo.ClickRedEnvelopesVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

public class ConsultingRedEnvelopeDetailsActivity extends WrapperMvpActivity<CommonPresenter> {
    public ConsultingRedEnvelopeDetailsAdapter adapter;

    @BindView(R.id.iv_top_img)
    public ImageView ivTopImg;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.iv_title_leftss)
    public ImageView ivTitleLeftss;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.iv_head)
    public SelectableRoundedImageView ivHead;
    @BindView(R.id.tv_gred_user)
    public TextView tvGredUser;
    @BindView(R.id.iv_ping)
    public ImageView ivPing;
    @BindView(R.id.tv_gred_name)
    public TextView tvGredName;
    @BindView(R.id.tv_receive_number)
    public TextView tvReceiveNumber;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public ClickRedEnvelopesVo redEnvelope;

    /**
     * The extra key here must match the one read back in initView.
     */
    public static Intent createIntent(Context context, ClickRedEnvelopesVo clickRedEnvelopesVo) {
        return new Intent(context, ConsultingRedEnvelopeDetailsActivity.class).putExtra("clickRedEnvelopesVo", clickRedEnvelopesVo);
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_con_red_env_det;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        StatusBarHelper.with(this)
                .setStatusBarView(statusBarView)
                .setDarkFont(false)
                .apply();

        // Read from getIntent() rather than the intent parameter. Every following line
        // dereferences redEnvelope, so the activity must be started with this extra present.
        redEnvelope = (ClickRedEnvelopesVo) getIntent().getSerializableExtra("clickRedEnvelopesVo");
        // Tints the top image with the theme's primary colour string. Color.parseColor throws
        // IllegalArgumentException if that string cannot be parsed.
        ivTopImg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));

        ImageLoader.loadUrl(mActivity, ivHead, redEnvelope.header_image);
        tvGredUser.setText(redEnvelope.nick_name);
        // Only hb_type 1 shows the icon; any other value uses GONE, so the view takes no layout
        // space.
        ivPing.setVisibility(redEnvelope.hb_type == 1 ? View.VISIBLE : View.GONE);
        tvGredName.setText(redEnvelope.hb_remark);
        // When the opened count equals the total (for example 3 and 3), a fixed suffix is appended
        // to the formatted text. For 2 of 3, only the formatted count is shown.
        if (redEnvelope.hb_open_qty.equals(redEnvelope.hb_qty)) {
            tvReceiveNumber.setText(String.format(getString(R.string.s_receive_number), redEnvelope.hb_open_qty, redEnvelope.hb_qty) + "已领完");
        } else {
            tvReceiveNumber.setText(String.format(getString(R.string.s_receive_number), redEnvelope.hb_open_qty, redEnvelope.hb_qty));
        }

        adapter = new ConsultingRedEnvelopeDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // The display type is set before the list is supplied, so the rows are first bound with
        // that type.
        adapter.setDisplayType(redEnvelope.hb_type2);
        adapter.setNewInstance(redEnvelope.open_list);

    }

    @Override
    public boolean isUserTitle() {
        return false;
    }


    @Override
    public void showContentView(String tag, BaseVo object) {

    }

    /**
     * Only iv_title_leftss is wired to this handler by the binding, so the switch has a single
     * case.
     */
    @OnClick(R.id.iv_title_leftss)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_title_leftss:
                finish();
                break;
        }
    }

}
