/*
 * Shows a creator's profile page. It either lets the signed-in user follow that creator and browse
 * their two content tabs, or, when the creator is the signed-in user, lets them edit their own
 * avatar and name. initView reads the launch extras and sets up the self or visitor labels.
 * loadData sends the profile request, and showContentView routes each server response by matching
 * its URL. bindAnchorInfo fills the views and then simulates a tab click, which makes switchTab
 * swap in the matching fragment. Changing the avatar takes two requests in a row: an upload, then
 * a profile update that uses the returned URL. uploadImage, anchorInfo and imagePath hold state
 * between these callbacks.
 */
package com.example.chaoyun.module.me.ui;

import app.cache.core.ImageLoader;
import app.util2.BaseParams;
import app.util2.ImageUtils;
import app.common.base.event.model.IndexedTextHolder;
import app.common.base.event.model.FlagHolder;
import app.statusbar.core.StatusBarHelper;
import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperPickerActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.me.vo.UploadImageVo;
import com.example.chaoyun.videoplayer.vo.AnchorInfoVo;
import com.example.chaoyun.videoplayer.vo.LikeStatusVo;
import com.joooonho.SelectableRoundedImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.List;

import me.winds.widget.autolayout.BaseTextView;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * Requests go through the inherited presenter, and their parsed results come back in
 * showContentView, keyed by the request URL.
 */
public class AnchorHomeActivity extends WrapperPickerActivity<CommonPresenter> {

    @BindView(R.id.rl_ac_top)
    public RelativeLayout rlAcTop;
    @BindView(R.id.tv_focused)
    public TextView tv_focused;
    @BindView(R.id.ll_np_user_img)
    public LinearLayout ll_np_user_img;
    @BindView(R.id.iv_up_name)
    public ImageView iv_up_name;
    @BindView(R.id.tv_anchor_name_c)
    public TextView tvAnchorNameC;
    @BindView(R.id.tv_anchor_id)
    public TextView tvAnchorId;
    @BindView(R.id.iv_head_sy)
    public SelectableRoundedImageView ivHeadSy;
    @BindView(R.id.tv_won_praise_anchor)
    public TextView tvWonPraiseAnchor;
    @BindView(R.id.tv_anchor_fans)
    public TextView tvAnchorFans;
    @BindView(R.id.tv_focus_onss)
    public TextView tvFocusOnss;
    @BindView(R.id.tv_add_book)
    public BaseTextView tvAddBook;
    @BindView(R.id.tv_ta_zp)
    public TextView tvTaZp;
    @BindView(R.id.iv_ta_zp)
    public ImageView ivTaZp;
    @BindView(R.id.ll_ta_zp)
    public LinearLayout ll_ta_zp;
    @BindView(R.id.tv_ta_cc)
    public TextView tvTaCc;
    @BindView(R.id.iv_ta_cc)
    public ImageView ivTaCc;
    @BindView(R.id.ll_ta_cc)
    public LinearLayout ll_ta_cc;
    @BindView(R.id.ll_anchor_shop_works)
    public LinearLayout ll_anchor_shop_works;
    @BindView(R.id.tv_dongjie)
    public TextView tv_dongjie;
    @BindView(R.id.ll_freeze)
    public LinearLayout ll_freeze;
    @BindView(R.id.ll_fensi)
    public LinearLayout ll_fensi;
    @BindView(R.id.iv_iv_leve_anchor)
    public ImageView iv_iv_leve_anchor;
    @BindView(R.id.tv_leve_anchor)
    public TextView tv_leve_anchor;
    @BindView(R.id.rl_leve_anchor)
    public RelativeLayout rl_leve_anchor;
    @BindView(R.id.tv_anchor_center_title)
    public TextView tv_anchor_center_title;


    /**
     * Used both as a request code when starting the fans and follow lists and as the result code
     * that onActivityResult checks before reloading the profile.
     */
    public static final int RESULT_REFRESH = 1;

    /**
     * The tab fragments are rebuilt on every switchTab call, so these fields only point at the
     * most recently created instances.
     */
    public AnchorWorksFragment worksFragment;
    public AnchorLikeOrCollectFragment collectFragment;
    public AnchorLikeOrCollectFragment likeFragment;
    public AnchorShowcaseFragment showcaseFragment;
    /**
     * Stays null until the first anchor_info response arrives, which is why most click handlers
     * return early while it is null.
     */
    public AnchorInfoVo anchorInfo;
    public String creatorId;

    public boolean isMeFragment;
    public String condition;
    public String imagePath;

    /**
     * Read from the "type" extra. A value of 1 opens the second tab on first bind; any other
     * value, including the default 0, opens the first.
     */
    public int pageType;
    /**
     * Holds the upload response between the upImg and plat_user_change requests, so its show_url
     * can be displayed once the second request succeeds.
     */
    public UploadImageVo uploadImage;

    /**
     * Only creator_id is set, so initView falls back to isMeFragment false and pageType 0.
     */
    public static Intent getIntent(Context context, String creatorId) {
        return new Intent(context, AnchorHomeActivity.class)
                .putExtra("creator_id", creatorId);
    }

    public static Intent getMeIntent(Context context, String creatorId, boolean isMeFragment) {
        return new Intent(context, AnchorHomeActivity.class)
                .putExtra("creator_id", creatorId)
                .putExtra("isMeFragment", isMeFragment);
    }


    /**
     * The type argument becomes pageType, and the condition is passed on to the works and showcase
     * fragments.
     */
    public static Intent getIntentWithCondition(Context context, String creatorId, String condition, int type) {
        return new Intent(context, AnchorHomeActivity.class)
                .putExtra("creator_id", creatorId)
                .putExtra("condition", condition)
                .putExtra("type", type);
    }


    /**
     * imagePath must already be set. The upImg response is handled in showContentView, which then
     * calls changeUserHead with the uploaded URL.
     */
    private void uploadHeadImage() {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        File file = new File(imagePath);
        baseParams.put("img", file);
        presenter.postData(true,
                "siyu_video/api/index.php?m=video&a=upImg",
                null, baseParams.getParams(), UploadImageVo.class);
    }

    /**
     * Sends the URL returned by the upload, with the loading dialog turned off. Its
     * plat_user_change response triggers the avatar refresh.
     */
    private void changeUserHead(String imgUrl) {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("headimgurl", imgUrl);
        presenter.setNeedDialog(false);
        presenter.postData(true,
                "siyu_video/api/index.php?m=video&a=plat_user_change",
                null, baseParams.getParams(), BaseVo.class);
    }


    /**
     * Nothing is sent when the id is empty. Status "1" asks to follow and "0" asks to unfollow,
     * matching the two buttons in onClick.
     */
    private void setAttention(String anchor_id, String status) {
        if (!TextUtils.isEmpty(anchor_id)) {
            presenter.setNeedDialog(false);
            BaseParams baseParams = new BaseParams();
            baseParams.putUserInfo();
            baseParams.put("attention_user", anchor_id);
            baseParams.put("status", status);
            presenter.postData(true,
                    "siyu_video/api/index.php?m=video&a=attention",
                    null, baseParams.getParams(), LikeStatusVo.class);
        }
    }

    /**
     * Its response is cast to AnchorInfoVo and bound by bindAnchorInfo. It is called on load,
     * after a follow change, and when a child screen returns RESULT_REFRESH.
     */
    private void loadAnchorInfo() {
        BaseParams baseParams = new BaseParams();
        baseParams.putUserInfo();
        baseParams.put("anchor_id", creatorId);
        presenter.setNeedDialog(false);
        presenter.postData(true,
                "siyu_video/api/index.php?m=anchor&a=anchor_info",
                null, baseParams.getParams(), AnchorInfoVo.class);
    }

    /**
     * anchorInfo must be non-null. An is_attention of "0" shows the follow button and any other
     * value shows the followed button. On the user's own page both buttons are hidden, whatever
     * the follow state.
     */
    private void refreshFollowState() {
        if (anchorInfo.is_attention.equals("0")) {
            tvAddBook.setVisibility(View.VISIBLE);
            tv_focused.setVisibility(View.GONE);
        } else {
            tvAddBook.setVisibility(View.GONE);
            tv_focused.setVisibility(View.VISIBLE);
        }


        if (creatorId.equals(WrapperApplication.getSyUserInfo().user_id)) {
            tvAddBook.setVisibility(View.GONE);
            tv_focused.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first selected item is used, and an empty or null list is ignored. The compressed
     * path is preferred, then the cropped path. If both are empty, the real path is converted to a
     * JPEG beside the source file before uploading.
     */
    @Override
    public void onMediaSelected(List<LocalMedia> result) {
        if (result == null || result.size() == 0) return;
        LocalMedia o = result.get(0);
        imagePath = o.getCompressPath();
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = o.getCutPath();
        }
        if (TextUtils.isEmpty(imagePath)) {
            String path = o.getCompressPath();
            if (TextUtils.isEmpty(path)) {
                path = o.getRealPath();

            }
            File file = new File(path);

            // Keeps everything up to and including the last dot and appends "jpg", so "/a/b.png"
            // becomes "/a/b.jpg". A path with no dot yields just "jpg".
            String temp = path.substring(0, path.lastIndexOf(".") + 1) + "jpg";
            // The upload happens only when compression reports success; otherwise the selection is
            // silently dropped.
            if (ImageUtils.compressToJpg(path, temp)) {
                imagePath = path.substring(0, path.lastIndexOf(".") + 1) + "jpg";
                uploadHeadImage();
            }
        } else {
            uploadHeadImage();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // The extras are read from getIntent() rather than the intent parameter. creatorId must be
        // present, because the equals call below would fail on null.
        isMeFragment = getIntent().getBooleanExtra("isMeFragment", false);
        creatorId = getIntent().getStringExtra("creator_id");
        condition = getIntent().getStringExtra("condition");
        pageType = getIntent().getIntExtra("type", 0);
        StatusBarHelper.with(this)
                .darkStatusBarFont(true)
                .apply();

        // On the user's own page the tabs are relabelled, the follow buttons are hidden, and the
        // avatar and name edit controls are shown.
        if (creatorId.equals(WrapperApplication.getSyUserInfo().user_id)) {

            tv_anchor_center_title.setText("个人主页");
            tvTaZp.setText("喜欢");
            tvTaCc.setText("收藏");
            tv_dongjie.setText("已被冻结");
            tvAddBook.setVisibility(View.GONE);
            tv_focused.setVisibility(View.GONE);
            ll_np_user_img.setVisibility(View.VISIBLE);
            iv_up_name.setVisibility(View.VISIBLE);
        }

        // When opened from the "me" entry point, the level row is hidden regardless of what
        // bindAnchorInfo later decides.
        if (isMeFragment == true) {
            rl_leve_anchor.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The page shows no profile content until this response arrives.
        loadAnchorInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 reloads the whole profile. Result code 2 comes from the name editor
        // started in onClick and carries the new name in the user_name extra.
        if (resultCode == RESULT_REFRESH) {
            loadAnchorInfo();
        }
        if (resultCode == 2) {
            anchorInfo.user_name = data.getStringExtra("user_name");
            tvAnchorNameC.setText(anchorInfo.user_name);
        }
    }

    @OnClick({R.id.iv_return, R.id.ll_anchor_fans, R.id.ll_anchor_focus, R.id.ll_ta_zp, R.id.tv_ta_zp, R.id.ll_ta_cc
            , R.id.tv_ta_cc, R.id.tv_add_book, R.id.tv_focused, R.id.ll_np_user_img, R.id.iv_up_name, R.id.tv_leve_anchor
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;

            case R.id.iv_up_name:
                if (anchorInfo == null) return;
                startActivityForResult(EditorAnchorUsernameActivity.getIntent(mActivity,
                        anchorInfo.user_name), 2);

                break;

            case R.id.ll_np_user_img:
                launchPickerWithCallback(1, true, true, true, true);
                break;

            case R.id.ll_anchor_fans:
                if (anchorInfo == null) return;
                // The fans and follow lists open only on the user's own page; on other pages the
                // tap does nothing.
                if (creatorId.equals(WrapperApplication.getSyUserInfo().user_id)) {
                    startActivityForResult(AnchorFansActivity.getIntent(mActivity, anchorInfo.user_id), RESULT_REFRESH);
                }
                break;

            case R.id.ll_anchor_focus:
                if (anchorInfo == null) return;
                if (creatorId.equals(WrapperApplication.getSyUserInfo().user_id)) {
                    startActivityForResult(AnchorFocusActivity.getIntent(mActivity, anchorInfo.user_id), RESULT_REFRESH);
                }
                break;

            // The label and its container both map to the same tab index, so tapping either one
            // behaves the same.
            case R.id.ll_ta_zp:
            case R.id.tv_ta_zp:
                switchTab(0);
                break;

            case R.id.ll_ta_cc:
            case R.id.tv_ta_cc:
                switchTab(1);
                break;

            // Both follow buttons target creatorId, not anchorInfo.user_id. The response updates
            // the button state in showContentView.
            case R.id.tv_add_book:
                setAttention(creatorId, "1");
                break;

            case R.id.tv_focused:
                setAttention(creatorId, "0");
                break;

            case R.id.tv_leve_anchor:

                if (creatorId.equals(WrapperApplication.getSyUserInfo().user_id)) {

                    // Opened only on the user's own page, and the current anchorInfo is passed
                    // along.
                    startActivity(AnchorTaskEnterActivity.getIntent(mActivity, anchorInfo));
                }
                break;
        }
    }

    /**
     * On the user's own page, index 0 shows the like list (type 1) and any other index shows the
     * collect list (type 2). On someone else's page it shows their works or showcase, built from
     * anchorInfo.user_id and condition. The active tab gets a bold label and a visible indicator.
     */
    private void switchTab(int i) {
        if (anchorInfo == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();


        // 自己的id和当前启动的目标id一致
        if (creatorId.equals(WrapperApplication.getSyUserInfo().user_id)) {
            likeFragment = null;
            likeFragment = AnchorLikeOrCollectFragment.newInstance(1);
            collectFragment = null;
            collectFragment = AnchorLikeOrCollectFragment.newInstance(2);

            if (i == 0) {
                fragmentTransaction.replace(R.id.ll_ac_fragment, likeFragment);
                ivTaZp.setVisibility(View.VISIBLE);
                ivTaCc.setVisibility(View.GONE);
                tvTaZp.setTypeface(Typeface.DEFAULT_BOLD);
                tvTaCc.setTypeface(Typeface.DEFAULT);
            } else {
                fragmentTransaction.replace(R.id.ll_ac_fragment, collectFragment);
                ivTaZp.setVisibility(View.GONE);
                ivTaCc.setVisibility(View.VISIBLE);
                tvTaZp.setTypeface(Typeface.DEFAULT);
                tvTaCc.setTypeface(Typeface.DEFAULT_BOLD);
            }

        } else {
            worksFragment = null;
            worksFragment = AnchorWorksFragment.newInstance(anchorInfo.user_id, condition);
            showcaseFragment = null;
            showcaseFragment = AnchorShowcaseFragment.newInstance(anchorInfo.user_id, condition);
            if (i == 0) {
                fragmentTransaction.replace(R.id.ll_ac_fragment, worksFragment);
                ivTaZp.setVisibility(View.VISIBLE);
                ivTaCc.setVisibility(View.GONE);
                tvTaZp.setTypeface(Typeface.DEFAULT_BOLD);
                tvTaCc.setTypeface(Typeface.DEFAULT);
            } else {
                fragmentTransaction.replace(R.id.ll_ac_fragment, showcaseFragment);
                ivTaZp.setVisibility(View.GONE);
                ivTaCc.setVisibility(View.VISIBLE);
                tvTaZp.setTypeface(Typeface.DEFAULT);
                tvTaCc.setTypeface(Typeface.DEFAULT_BOLD);
            }
        }


        // The replace is committed even if the activity state was already saved, accepting that
        // this fragment change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * anchorInfo must be non-null. Besides filling the header, this method decides whether content
     * is shown at all, and it picks the first tab by simulating a click.
     */
    private void bindAnchorInfo() {
        ImageLoader.loadImage(mActivity,
                ivHeadSy, anchorInfo.user_img, TextData.getImageHead());
        tvAnchorNameC.setText(anchorInfo.user_name);
        tvAnchorId.setText("ID:" + anchorInfo.user_id);
        ImageLoader.loadImage(mActivity,
                iv_iv_leve_anchor, "",
                TextData.getAnchorLevel(anchorInfo.level_id));

        // A level_id of "-1" hides the level row. Otherwise the badge background, text colour and
        // label all come from the level fields.
        if (anchorInfo.level_id.equals("-1")) {//不显示等级
            rl_leve_anchor.setVisibility(View.GONE);
        } else {
            tv_leve_anchor.setBackgroundResource(TextData.getAnchorLevelDrawable(anchorInfo.level_id));
            tv_leve_anchor.setText(anchorInfo.level_name);
            tv_leve_anchor.setTextColor(Color.parseColor(TextData.getAnchorLevelColor(anchorInfo.level_id)));
        }


        tvWonPraiseAnchor.setText(anchorInfo.dianzan_num);
        tvAnchorFans.setText(anchorInfo.fans_num);
        tvFocusOnss.setText(anchorInfo.attention_num);
        // Called here so the follow buttons match the freshly loaded is_attention value.
        refreshFollowState();

        // For another user, status "1" shows the content and opens a tab, while "0" shows the
        // frozen notice and hides content and fans. Any other status leaves visibility as it was.
        // The user's own page always shows content.
        if (!anchorInfo.user_id.equals(WrapperApplication.getSyUserInfo().user_id)) {
            if (anchorInfo.status.equals("1")) {
                ll_anchor_shop_works.setVisibility(View.VISIBLE);
                ll_freeze.setVisibility(View.GONE);
                ll_fensi.setVisibility(View.VISIBLE);
                if (pageType == 1) {
                    // performClick goes through onClick into switchTab, so the first tab selection
                    // uses the same path as a user tap.
                    ll_ta_cc.performClick();
                } else {
                    ll_ta_zp.performClick();
                }
            } else if (anchorInfo.status.equals("0")) {
                ll_anchor_shop_works.setVisibility(View.GONE);
                ll_freeze.setVisibility(View.VISIBLE);
                ll_fensi.setVisibility(View.GONE);

            }
        } else {
            ll_anchor_shop_works.setVisibility(View.VISIBLE);
            ll_freeze.setVisibility(View.GONE);
            ll_fensi.setVisibility(View.VISIBLE);
            if (pageType == 1) {
                ll_ta_cc.performClick();
            } else {
                ll_ta_zp.performClick();
            }

        }

    }

    @Subscribe
    public void onSYVideoOperateEvent(FlagHolder event) {
    }

    /**
     * Responses are told apart with contains on the request URL, so each branch depends on the
     * exact path strings used by the request methods above.
     */
    @Override
    public void showContentView(String url, BaseVo data) {
        if (url.contains("siyu_video/api/index.php?m=anchor&a=anchor_info")) {
            anchorInfo = (AnchorInfoVo) data;
            bindAnchorInfo();
        } else if (url.contains("siyu_video/api/index.php?m=video&a=attention")) {
            LikeStatusVo vo = (LikeStatusVo) data;
            // The new follow state is applied locally first so the buttons update at once. The
            // event carries 1 or 0 and the creator's id for other listeners, and the profile is
            // then reloaded to refresh the counts.
            anchorInfo.is_attention = vo.status;
            refreshFollowState();
            EventBus.getDefault().post(new IndexedTextHolder(vo.status.equals("1") ? 1 : 0, anchorInfo.user_id));
            loadAnchorInfo();

        } else if (url.contains("siyu_video/api/index.php?m=video&a=upImg")) {//上传图片返回图片地址
            // This is the first step of the avatar change; the uploaded URL is passed straight to
            // the profile update.
            uploadImage = (UploadImageVo) data;
            changeUserHead(uploadImage.up_url);
        } else if (url.contains("siyu_video/api/index.php?m=video&a=plat_user_change")) {

            // The displayed avatar changes only after the profile update succeeds, and it uses
            // show_url from the earlier upload response.
            ImageLoader.loadImage(mActivity, ivHeadSy, uploadImage.show_url,
                    TextData.getImageHead());
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_center;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }
}
