/*
 * Anchor personal center: it reads an AnchorInfoVo from the "anchorInfo" extra and requests fresh
 * anchor info for that anchor's user_id. When the response arrives, it replaces anchorInfo and
 * fills the header views. Menu taps open the task, delivery-order, publish, work-management and
 * collection screens; the first two receive anchorInfo. An EventBus AnchorRefreshEvent handler
 * re-runs the same request so the header can be refreshed from elsewhere.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.core.ImageLoader;
import app.util2.BaseParams;
import app.common.base.event.anchor.AnchorRefreshEvent;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.videoplayer.vo.AnchorInfoVo;
import com.joooonho.SelectableRoundedImageView;

import me.winds.widget.autolayout.AutoLinearLayout;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 说明：主播个人中心
 */
public class AnchorContentActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.iv_return)
    public ImageView ivReturn;
    @BindView(R.id.iv_head_sy)
    public SelectableRoundedImageView ivHeadSy;
    @BindView(R.id.tv_anchor_name_c)
    public TextView tvAnchorNameC;
    @BindView(R.id.tv_anchor_id)
    public TextView tvAnchorId;
    @BindView(R.id.tv_leve_name)
    public TextView tvLeveName;
    @BindView(R.id.iv_leve_img)
    public ImageView ivLeveImg;
    @BindView(R.id.ll_ac_top)
    public AutoLinearLayout llAcTop;
    @BindView(R.id.ll_anchor_dj)
    public LinearLayout llAnchorDj;
    @BindView(R.id.tv_common_tip)
    public TextView tv_common_tip;
    @BindView(R.id.rl_anchor_lever)
    public RelativeLayout rl_anchor_lever;

    /**
     * Starts as the intent extra and is replaced by each anchor_info response, so screens opened
     * afterwards get the latest copy.
     */
    public AnchorInfoVo anchorInfo;


    public static Intent createIntent(Context context, AnchorInfoVo anchorInfoVo) {
        // Stored as a Serializable extra under the key that initView reads back.
        return new Intent(context, AnchorContentActivity.class).putExtra("anchorInfo", anchorInfoVo);
    }


    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_content;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        // The extra must be a non-null AnchorInfoVo, because requestAnchorInfo reads its user_id
        // during loadData.
        anchorInfo = (AnchorInfoVo) getIntent().getSerializableExtra("anchorInfo");
        StatusBarHelper.with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestAnchorInfo();
    }

    @OnClick({R.id.iv_return, R.id.ll_task_enter, R.id.ll_delivery_order, R.id.ll_publish_works, R.id.llwork_anagement, R.id.ll_my_collection})
    public void onClick(View view) {
        // One handler is bound to six views, so the clicked view's id selects the action.
        switch (view.getId()) {
            case R.id.iv_return: //返回
                finish();
                break;
            case R.id.ll_task_enter://任务页
                // Passes whatever anchorInfo holds now, which is still the intent's copy if the
                // anchor_info response has not yet arrived.
                startActivity(AnchorTaskEnterActivity.getIntent(mActivity, anchorInfo));
                break;
            case R.id.ll_delivery_order://发布单
                startActivity(AnchorDeliveryOrderActivity.getStartIntent(mActivity, anchorInfo));
                break;
            case R.id.ll_publish_works://发布作品
                startActivity(AnchorPublishTaskActivity.createIntent(mActivity));
                break;
            case R.id.llwork_anagement://作品管理
                startActivity(AnchorWorkManagerActivity.createIntent(mActivity));
                break;
            case R.id.ll_my_collection://我的收藏
                startActivity(AnchorCollectionActivity.createIntent(mActivity));
                break;
            default:
                break;
        }
    }

    /**
     * 刷新数据
     */
    @Subscribe
    public void onAnchorRefreshEvent(AnchorRefreshEvent event) {
        // Re-requests the anchor info; the response goes through showContentView and rebinds the
        // header just like the first load.
        requestAnchorInfo();
    }

    private void requestAnchorInfo() {
        BaseParams params = new BaseParams();
        params.putUserInfo();
        // The anchor is identified by its user_id under the anchor_id key, alongside the user info
        // added above.
        params.putIfPresent("anchor_id", anchorInfo.user_id);
        // The request runs without the presenter's loading dialog.
        presenter.setNeedDialog(false);
        presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=anchor_info", null, params.getParams(), AnchorInfoVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only the anchor_info response is handled; a non-null response becomes the new anchorInfo
        // before the views are bound.
        if (url.contains("siyu_video/api/index.php?m=anchor&a=anchor_info")) {
            anchorInfo = (AnchorInfoVo) vo;
            bindAnchorInfo();
        }
    }

    /**
     * 绑定主播数据
     */
    private void bindAnchorInfo() {
        // Guards against a null response, which leaves the views as they were.
        if (anchorInfo != null) {
            ImageLoader.loadUrl(mActivity, ivHeadSy, anchorInfo.user_img, TextData.getImageHead());
            tvAnchorNameC.setText(anchorInfo.user_name);
            // Example: a user_id of "1024" shows as "ID:1024".
            tvAnchorId.setText("ID:" + anchorInfo.user_id);
            ImageLoader.loadImage(mActivity, ivLeveImg
                    , "", TextData.getAnchorLevel(anchorInfo.level_id));
            // A level_id of "-1" hides the level row. Any other level picks its background, name
            // and text colour from TextData. Color.parseColor throws IllegalArgumentException if
            // the returned string is not a valid colour.
            if (anchorInfo.level_id.equals("-1")) {
                rl_anchor_lever.setVisibility(View.GONE);
            } else {
                rl_anchor_lever.setVisibility(View.VISIBLE);
                tvLeveName.setBackgroundResource(TextData.getAnchorLevelDrawable(anchorInfo.level_id));
                tvLeveName.setText(anchorInfo.level_name);
                tvLeveName.setTextColor(Color.parseColor(TextData.getAnchorLevelColor(anchorInfo.level_id)));
            }
            // Status "0" shows the frozen bar and "1" hides it; any other value leaves its
            // visibility unchanged.
            if (anchorInfo.status.equals("0")) {
                //冻结
                llAnchorDj.setVisibility(View.VISIBLE);
                //用户id判断
                if (anchorInfo.user_id.equals(WrapperApplication.getSyUserInfo().user_id)) {
                    // The tip text changes only when the anchor shown is the logged-in user;
                    // otherwise the bar keeps the tip from the layout.
                    tv_common_tip.setText("已被冻结");
                }
            } else if (anchorInfo.status.equals("1")) {
                llAnchorDj.setVisibility(View.GONE);
            }
        }
    }
}
