/*
 * Shows the details of a video red envelope from a ClickVideoRedVo passed in the launching intent,
 * with no network request of its own. initView reads that object and fills the sender header, the
 * remark, the received-count line and a list of openings through
 * ConsultingRedEnvelopeDetailsAdapter. createIntent is the way to build a valid launch intent,
 * because it stores the object under the key that initView reads.
 */
package com.example.chaoyun.videoplayer.activity;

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
import com.example.chaoyun.videoplayer.vo.ClickVideoRedVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.usage.TitleView;

/**
 * 视频红包详情
 */
public class VideoRedEnvelopeDetailsActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.iv_top_img)
    public ImageView ivTopImg;
    @BindView(R.id.iv_title_leftss)
    public ImageView ivTitleLeftss;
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
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    //定义变量
    public ClickVideoRedVo clickRedVo;
    public ConsultingRedEnvelopeDetailsAdapter redEnvelopeAdapter;

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        StatusBarHelper.with(this)
                .setStatusBarView(statusBarView)
                .setLightMode(false)
                .init();

        // The activity must be started with this extra, as createIntent does; the lines below
        // dereference clickRedVo without a null check.
        clickRedVo = (ClickVideoRedVo) getIntent().getSerializableExtra("clickVideoRedVo");

        // The top image is tinted with the theme's primary color, parsed from the color string
        // ThemeColors returns.
        ivTopImg.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
        ImageLoader.loadImage(mActivity, ivHead, clickRedVo.header_image);
        tvGredUser.setText(clickRedVo.nick_name);
        // The ping icon appears only when hb_type is 1 and is removed from layout for any other
        // value.
        ivPing.setVisibility(clickRedVo.hb_type==1?View.VISIBLE:View.GONE);
        tvGredName.setText(clickRedVo.hb_remark);
        // Uses equals, so hb_open_qty must be non-null. For example, 5 opened of 5 gives the
        // formatted count plus the fixed suffix, while 3 of 5 gives the formatted count alone.
        if(clickRedVo.hb_open_qty.equals(clickRedVo.hb_qty)){
            tvReceiveNumber.setText(String.format(getString(R.string.s_receive_number),clickRedVo.hb_open_qty,clickRedVo.hb_qty)+"已领完");
        }else {
            tvReceiveNumber.setText(String.format(getString(R.string.s_receive_number),clickRedVo.hb_open_qty,clickRedVo.hb_qty));
        }

        redEnvelopeAdapter = new ConsultingRedEnvelopeDetailsAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(redEnvelopeAdapter);
        // The display type is set before the list is handed over, so the first bind of the rows
        // already sees it.
        redEnvelopeAdapter.setDisplayType(clickRedVo.hb_type2);
        redEnvelopeAdapter.setNewInstance(clickRedVo.open_list);
    }

    /**
     * Only the back icon is handled; tapping it finishes the activity.
     */
    @OnClick({R.id.iv_title_leftss})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_leftss) {
            finish();
        }
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_con_red_env_det;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String key, BaseVo contentView) {

    }

    /**
     * Stores the value object under "clickVideoRedVo", the key initView reads back with
     * getSerializableExtra.
     */
    public static Intent createIntent(Context context, ClickVideoRedVo clickRedVo) {
        return new Intent(context, VideoRedEnvelopeDetailsActivity.class).putExtra("clickVideoRedVo", clickRedVo);
    }
}
