/*
 * Shows the stats of a finished live session and a switch that decides whether the session video
 * appears on the user's index. loadData fetches the live info; showContentView binds it, reads the
 * switch state, and animates the knob into place. A tap flips graphicOpen and animates at once,
 * then asks for the server time. The time reply triggers the setting request, which carries rid,
 * the timestamp, the flag and an encrypted rand_str. The widths of the knob and its track are read
 * after layout so animateGraphic can compute how far the knob travels.
 */
package com.example.chaoyun.module.live.ui;

import app.net.request.ApiResult;
import app.statusbar.core.StatusBarHelper;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.util2.EncryptedParams;
import widget.style.auto.layout.util.AutoUtils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.live.vo.LiveInfoVo;
import com.example.chaoyun.module.live.vo.LiveVideoToUserIndexVo;
import com.example.chaoyun.module.me.vo.GetServerVo;

import java.util.Map;
import androidx.collection.ArrayMap;

import me.winds.widget.autolayout.AutoConstraintLayout;
import me.winds.widget.usage.TitleView;

public class LiveFinishActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.tv_live_time)
    public TextView tv_live_time;
    @BindView(R.id.tv_gz_number)
    public TextView tv_gz_number;
    @BindView(R.id.tv_zg_number)
    public TextView tv_zg_number;
    @BindView(R.id.tv_gzds_number)
    public TextView tv_gzds_number;
    @BindView(R.id.ll_grzphf)
    public LinearLayout ll_grzphf;
    @BindView(R.id.iv_graphic)
    public ImageView ivGraphic;
    @BindView(R.id.al_graphic)
    public AutoConstraintLayout alGraphic;
    public StatusBarHelper immersionBar;
    /**
     * Null until the first live info reply; taps on the switch are ignored until then, and
     * setLiveVideoToUserIndex reads rid from it.
     */
    public LiveInfoVo liveInfo;
    /**
     * Set ahead of the server's answer when the switch is tapped; the setting request sends it as
     * 1 or 0.
     */
    public boolean graphicOpen;
    public int ivGraphicWidth;
    public int alGraphicWidth;
    /**
     * Knob travel, the track width minus the knob width minus 7 scaled; for example 120 - 50 - 7 =
     * 63 px at scale 1.
     */
    public int translationDistance;

    public static Intent createIntent(Context context){
        return new Intent(context, LiveFinishActivity.class);
    }
    @Override
    public void initView(Bundle savedInstanceState, TitleView rootView, Intent intent) {
        super.initView(savedInstanceState, rootView, intent);
        immersionBar = StatusBarHelper.with(this);
        immersionBar.init();
        // A second helper chain sets dark status bar text and turns off window fitting.
        StatusBarHelper.with(this)
                .setDarkFont(true)
                .setFitsWindow(false)
                .init();
        postMeasureGraphics();
    }

    private void postMeasureGraphics() {
        // post runs after layout, so getWidth returns the measured size rather than 0.
        alGraphic.post(new Runnable() {
            @Override
            public void run() {
                alGraphicWidth = alGraphic.getWidth();
            }
        });
        ivGraphic.post(new Runnable() {
            @Override
            public void run() {
                ivGraphicWidth = ivGraphic.getWidth();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestLiveInfo();

    }

    private void requestLiveInfo() {
        presenter.postData("api/v198.live/get_single_live_data.html",new RequestParams().getParams(),new BaseParams().getParams(),LiveInfoVo.class);
    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // Only a failed index-setting call shows a toast. A failed time or setting call switches
        // graphicOpen and the animation back.
        if (result.getUrl().contains("api/common/get_server_time.html")
                || result.getUrl().contains("api/v198.live/set_live_video_to_user_index.html")){
            graphicOpen =!graphicOpen;
            animateGraphic();
        }
        if (result.getUrl().contains("api/v198.live/set_live_video_to_user_index.html")){
            showToast("设置失败");
        }
    }

    @OnClick({R.id.al_graphic, R.id.iv_lf_finish,R.id.iv_graphic})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.al_graphic:
            case R.id.iv_graphic:
                // A tap before the live info arrives does nothing, because the setting request
                // needs its rid.
                if (liveInfo == null) {
                    break;
                }
                graphicOpen =!graphicOpen;
                animateGraphic();
                requestServerTime();
                break;
            case R.id.iv_lf_finish:
                    finish();
                break;
        }
    }
    private void requestServerTime() {
        presenter.setNeedDialog(true);
        ArrayMap<String, String> params = new RequestParams().getParams();
        // The time request sends no body params; its reply comes back in showContentView.
        presenter.postData("api/common/get_server_time.html",params,null,GetServerVo.class);
    }
    private void animateGraphic() {
        translationDistance = alGraphicWidth - ivGraphicWidth - AutoUtils.scaleWidth(7);
        // Moves the knob from 0 to translationDistance when opening and back to 0 when closing,
        // for example 0 to 63 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(ivGraphic, "translationX", graphicOpen ? 0 : translationDistance, graphicOpen?translationDistance :0);
        animator.setDuration(200).start();
        alGraphic.setOpen(graphicOpen);
    }

    @Override
    public void showContentView(String api, BaseVo vo) {
        super.showContentView(api, vo);
        if (api.contains("api/v198.live/get_single_live_data.html")){
            liveInfo = (LiveInfoVo) vo;
            bindLiveInfo(liveInfo);
        }else if (api.contains("api/common/get_server_time.html")){
            GetServerVo getServerVo = (GetServerVo) vo;
            // The server timestamp goes into both the plain and the encrypted params of the
            // setting request.
            setLiveVideoToUserIndex(getServerVo.timestamp);
        }else if (api.contains("api/v198.live/set_live_video_to_user_index.html")){
            LiveVideoToUserIndexVo indexVo = (LiveVideoToUserIndexVo) vo;
            showToast("设置成功");
        }
    }
    private void setLiveVideoToUserIndex(long timestamp) {
        // rid, timestamp and the flag are sent in plain and again inside rand_str, while user_id
        // is sent only inside the encrypted part.
        presenter.postData("api/v198.live/set_live_video_to_user_index.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("rid", liveInfo.rid)
                        .put("timestamp", timestamp)
                        .put("live_video_to_user_index", graphicOpen?1:0)
                        .put("rand_str", new EncryptedParams()
                                .put("user_id", WrapperApplication.getUserInfo().user_id)
                                .put("timestamp", timestamp)
                                .put("rid", liveInfo.rid)
                                .put("live_video_to_user_index", graphicOpen?1:0)
                                .toEncryptedJson())
                        .getParams(),
                LiveVideoToUserIndexVo.class);

    }
    private void bindLiveInfo(LiveInfoVo vo) {
        tv_live_time.setText(String.format(getString(R.string.s_live_time),vo.live_time));
        tv_gz_number.setText(vo.view_count);
        tv_zg_number.setText(vo.max_online_user);
        tv_gzds_number.setText(vo.gift_count);
        // A show_live_video of 0 hides the replay row; any other value shows it.
        if (vo.show_live_video == 0){
            ll_grzphf.setVisibility(View.GONE);
        }else {
            ll_grzphf.setVisibility(View.VISIBLE);
        }
        // Only 1 counts as open.
        graphicOpen = vo.live_video_to_user_index==1;
        // After 100 ms the widths are re-read and the knob is placed; animateGraphic uses the
        // widths already stored, because the re-read runs in later posts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                postMeasureGraphics();
                animateGraphic();
            }
        },100);

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_live_finish;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }
}
