/*
 * Shows one social-circle post fetched by its id, and lets the user like it, comment on it, reply
 * to a comment, delete it, page through its images and save an image once storage permission is
 * granted. Every request goes through presenter.postData. The response comes back to
 * showContentView, which picks the case by request URL, updates circleDetail and rebinds all views
 * through bindCircleDetail. Comment entry is split across helper classes in this package, which
 * read and write this activity's fields through the static accessors; replyType and replyTarget
 * are set before the input dialog opens and are read when the reply is sent. Like and reply
 * responses set result code 2 with the new counts, and deletion sets 35 and finishes.
 */
package com.example.chaoyun.module.me.ui.social.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.cache.core.ImageLoader;
import app.cache.download.BitmapUtils;
import app.common.PermissionRequester;
import app.util2.BaseParams;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.network.endpoints.AppConfig;
import app.common.lib.event.model.RangeItem;
import app.ui.keyboard.KeyboardHeightWatcher;
import app.photo.pager.PhotoPagerAdapter;
import app.ui.popup.MenuPopupWindow;
import app.ui.dialog.input.InputDialogCallback;
import app.data.db.ChatDbManager;
import widget.style.auto.layout.util.AutoUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.me.ui.social.adapter.CommentsAdapter;
import com.example.chaoyun.module.me.ui.social.adapter.SocialCircleChildAdapter;
import com.example.chaoyun.module.me.vo.AgreeScVo;
import com.example.chaoyun.module.me.vo.GlobalListVo;
import com.example.chaoyun.module.me.vo.ReplyScVo;
import com.example.chaoyun.widget.MyGridLayoutManager;
import com.example.chaoyun.widget.MyLinearLayoutManager;
import com.joooonho.SelectableRoundedImageView;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.Subscribe;

public class SocialCircleNoticeDetailsActivity extends WrapperMvpActivity<CommonPresenter> implements PermissionHelper.PermissionCallback, InputDialogCallback {

    /**
     * String post id from the "scid" extra, sent only in the detail request; the like, reply and
     * delete requests use circleDetail.scid instead.
     */
    public String scid;
    @BindView(R.id.tv_tv_sc_time)
    public TextView tvTvScTime;
    @BindView(R.id.tv_sc_tet)
    public TextView tvScTet;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_sc_user_name)
    public TextView tvScUserName;
    @BindView(R.id.iv_sc_head)
    public SelectableRoundedImageView ivScHead;
    @BindView(R.id.tv_dianzan_number)
    public TextView tvDianzanNumber;
    @BindView(R.id.ll_dianzan_number)
    public LinearLayout llDianzanNumber;
    @BindView(R.id.iv_dianzan_number)
    public ImageView ivDianzanNumber;
    @BindView(R.id.tv_comments_number)
    public TextView tvCommentsNumber;
    @BindView(R.id.rl_sc_img)
    public RelativeLayout rlScImg;
    @BindView(R.id.ll_scc_agent_comments)
    public LinearLayout llSccAgentComments;
    @BindView(R.id.iv_menu_pop)
    public ImageView iv_menu_pop;
    @BindView(R.id.ll_scc_dianzan)
    public LinearLayout ll_scc_dianzan;
    @BindView(R.id.tv_scc_dianzan)
    public TextView tvSccDianzan;
    @BindView(R.id.view_comments)
    public View viewComments;
    @BindView(R.id.comments_mRecyclerView)
    public RecyclerView commentsMRecyclerView;
    @BindView(R.id.rl_sc_video)
    public RelativeLayout rlScVideo;
    @BindView(R.id.ll_input_comments_est)
    public LinearLayout ll_input_comments_est;
    @BindView(R.id.iv_sc_video)
    public ImageView ivScVideo;
    @BindView(R.id.iv_sc_bofang_video)
    public ImageView ivScBofangVideo;
    @BindView(R.id.scnd_scrollview)
    public NestedScrollView scnd_scrollview;


    /**
     * Null until the first detail response arrives; onClick ignores every button but rl_sc_video
     * while it is null.
     */
    public GlobalListVo.ListDTO circleDetail;
    public MenuPopupWindow menuPopup;
    public List<FriendBean> friendList;
    /**
     * inputDialog is replaced on each showCommentDialog call, and the keyboard-close listener
     * dismisses the newest one.
     */
    public BaseBottomDialog inputDialog, authorityDialog;
    /**
     * TYPE_IMAGE hides the bottom comment bar in bindCircleDetail; any other value shows it, and
     * an intent without the extra gets TYPE_TEXT.
     */
    public int type;
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_IMAGE = 1;
    public BaseBottomDialog imageDialog;
    public MMKV storage;
    /**
     * Image URL waiting for storage permission; written through setPendingUrl and downloaded by
     * havePermission or onRequestPermissionsResult.
     */
    public String pendingUrl;
    /**
     * Cleared by onRequestPermissionsResult so that the authority explanation, which is delayed by
     * 480 ms, is not shown once the user has answered the system prompt.
     */
    public boolean canShowAuthority = true;
    /**
     * Null until the first InputCommentDialog stores its EditText here through setCommentInput.
     */
    public EditText commentInput;
    /**
     * 1 means a comment on the post and 2 means a reply to replyTarget; sendReply adds
     * reply_user_id and rid only for 2.
     */
    public int replyType;
    public LinearLayout inputLayout;
    public ReplyScVo.ReplyListDTO replyTarget;
    /**
     * Static, so it is shared by every instance of this activity; onDestroy dismisses it and
     * clears it.
     */
    public static AlertDialog permissionDialog;


    /**
     * Any RangeItem event reloads the post with the loading dialog turned off.
     */
    @Subscribe
    public void onNoticeEvent(RangeItem rangeItem) {

        loadCircleDetail(false);

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_social_circle_notice_details;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        storage = WrapperApplication.getDefaultMmkv();
        scid = getIntent().getStringExtra("scid");
        type = getIntent().getIntExtra("type", TYPE_TEXT);
        friendList = ChatDbManager.getFriends();

        mTitleView.setTitle(getString(R.string.s_details));
        // When the keyboard closes, the input dialog is dismissed and its container hidden, so
        // closing the keyboard ends comment entry.
        new KeyboardHeightWatcher(scnd_scrollview).addListener(new KeyboardHeightWatcher.KeyboardListener() {
            @Override
            public void onSoftKeyboardOpened(int keyBoardHeight) {


            }

            @Override
            public void onSoftKeyboardClosed() {
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
                if (inputLayout != null) {
                    inputLayout.setVisibility(View.GONE);
                }

            }
        });
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadCircleDetail(true);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * isHttp decides whether the presenter shows its loading dialog: true for the first load and
     * false for event refreshes. The call is skipped when presenter is null, and the result lands
     * in showContentView under the same URL.
     */
    private void loadCircleDetail(boolean isHttp) {
        if (presenter != null) {

            presenter.setNeedDialog(isHttp);
            presenter.postData(
                    "api/social_circle/get_social_circle_one.html",
                    new RequestParams().getParams(),
                    new BaseParams()
                            .put("scid", scid)
                            .put("date_time", WrapperApplication.getDefaultMmkv().decodeString("last_time"))
                            .getParams(),
                    GlobalListVo.ListDTO.class
            );
        }
    }

    /**
     * * 显示朋友全名称
     */
    public String resolveNickName(String identifier, String nickName) {
        // Linear scan of friendList, which initView fills, in which the last friend whose
        // identifier matches wins; with no match the nickName passed in comes back unchanged. For
        // example, a friend saved under "Ann" with identifier "u1" turns ("u1", "ann_99") into
        // "Ann", while ("u7", "ann_99") stays "ann_99".
        for (int i = 0; i < friendList.size(); i++) {
            if (friendList.get(i).identifier.equals(identifier)) {
                nickName = friendList.get(i).nickName;
            }

        }

        return nickName;
    }

    public void openImageViewer(int position, List<String> images) {
        showImageDialog(position, images);
    }

    public void replyToComment(int scid, int position, ReplyScVo.ReplyListDTO dto) {
        // Set before the dialog opens so that sendReply, which runs later, knows to attach
        // replyTarget's user_id and rid.
        this.replyType = 2;
        this.replyTarget = dto;
        // The hint is the reply label, then the target's nick name, then a full-width colon, for
        // example s_reply followed by "<nick>：".
        showCommentDialog(String.format("%1$s%2$s：", getString(R.string.s_reply), dto.nick_name), scid);
    }

    @OnClick({R.id.ll_commentsss, R.id.ll_dianzan_number, R.id.iv_menu_pop, R.id.rl_sc_video, R.id.ll_input_comments_est})
    public void onClick(View v) {
        // rl_sc_video only finishes the activity and needs no post data; every other button is
        // ignored until the detail has loaded.
        if (circleDetail == null && v.getId() != R.id.rl_sc_video) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_dianzan_number:

                agreeCircle(circleDetail.scid);
                break;
            case R.id.ll_input_comments_est:
            case R.id.ll_commentsss:

                // A plain comment resets replyType to 1, so a previous reply target no longer
                // applies.
                this.replyType = 1;
                showCommentDialog(getString(R.string.s_very_interesting), circleDetail.scid);
                break;
            case R.id.iv_menu_pop:

                showMenuPopup(v, circleDetail.scid);
                break;
            case R.id.rl_sc_video:
                finish();
                break;
        }
    }

    private String joinAgreeNames(List<AgreeScVo.AgreeListDTO> agreeList) {
        if (agreeList == null) {
            return "";
        }
        // A null buffer marks the first name, so "、" goes only between names: likers A, B and C
        // give "A、B、C", and an empty list gives "".
        StringBuffer buffer = null;

        for (int i = 0; i < agreeList.size(); i++) {
            if (buffer == null) {
                buffer = new StringBuffer();
                buffer.append(resolveNickName(agreeList.get(i).user_id, agreeList.get(i).nick_name));
            } else {
                buffer.append("、");
                buffer.append(resolveNickName(agreeList.get(i).user_id, agreeList.get(i).nick_name));
            }
        }
        if (buffer != null) {
            return buffer.toString();
        } else {
            return "";
        }
    }

    /**
     * Rebinds every view from circleDetail and runs after each detail, like or reply response.
     * Each run builds fresh adapters and layout managers, and it requires circleDetail to be
     * non-null. The delete menu icon is shown only when the post's user_id equals the logged-in
     * user's.
     */
    private void bindCircleDetail() {
        if (circleDetail.user_id.equals(WrapperApplication.getUserInfo().user_id)) {
            iv_menu_pop.setVisibility(View.VISIBLE);
        } else {
            iv_menu_pop.setVisibility(View.GONE);
        }

        if (type == TYPE_IMAGE) {
            ll_input_comments_est.setVisibility(View.GONE);
        } else {
            ll_input_comments_est.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadImage(mActivity, circleDetail.header_image, ivScHead);   //用户头像
        tvScUserName.setText(resolveNickName(circleDetail.user_id, circleDetail.nick_name)); //用户名
        tvTvScTime.setText(circleDetail.create_time);  //发布时间
        tvScTet.setText(circleDetail.detail_text); //描述内容

        // type 1 is an image post shown as a grid, and type 2 is a video post shown as a
        // thumbnail; for any other type both areas keep their current visibility.
        if (circleDetail.type == 1) {
            rlScImg.setVisibility(View.VISIBLE);
            rlScVideo.setVisibility(View.GONE);
            SocialCircleChildAdapter childAdapter = new SocialCircleChildAdapter();

            MyGridLayoutManager manager;

            // Column count by picture count: 1 gives 1 column, 2 or 4 give 2 (so 4 pictures form a
            // 2×2 grid), and any other count, 0 included, gives 3, so 5 pictures fill rows of 3
            // and 2.
            switch (circleDetail.detail_pictures.size()) {
                case 1:
                    manager = new MyGridLayoutManager(mActivity, 1);
                    break;
                case 2:
                case 4:
                    manager = new MyGridLayoutManager(mActivity, 2);
                    break;
                default:
                    manager = new MyGridLayoutManager(mActivity, 3);
                    break;
            }

            manager.setCanScroll(false);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setAdapter(childAdapter);

            childAdapter.setNewInstance(circleDetail.detail_pictures);

            childAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // The viewer receives the adapter's whole list together with the tapped
                    // position, so it opens on that picture.
                    openImageViewer(position, childAdapter.getData());
                }
            });
        } else if (circleDetail.type == 2) {
            rlScImg.setVisibility(View.GONE);
            rlScVideo.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mActivity, circleDetail.detail_video_image, ivScVideo);
            // With video_image_rotate equal to 1 the thumbnail turns 90° about its centre; the
            // pivot comes from the view's size at bind time, with integer halving.
            if (circleDetail.video_image_rotate == 1) {
                ivScVideo.setPivotX(ivScVideo.getWidth() / 2);
                ivScVideo.setPivotY(ivScVideo.getHeight() / 2);
                ivScVideo.setRotation(90);
            }
        }

        // All three rows are hidden first, then shown by rule: the container if there are any
        // likes or any replies, the like row only for likes, and the divider only for both. For
        // example, 0 likes and 3 replies show the container but neither the like row nor the
        // divider.
        llSccAgentComments.setVisibility(View.GONE);
        ll_scc_dianzan.setVisibility(View.GONE);
        viewComments.setVisibility(View.GONE);
        if (circleDetail.agree_list != null && circleDetail.agree_list.size() != 0) {

            llSccAgentComments.setVisibility(View.VISIBLE);   //点赞评论
        } else {
            if (!(circleDetail.reply_list == null || circleDetail.reply_list.size() == 0)) {

                llSccAgentComments.setVisibility(View.VISIBLE);
            }
        }

        if (circleDetail.agree_list != null && circleDetail.agree_list.size() != 0) {

            ll_scc_dianzan.setVisibility(View.VISIBLE);  //点赞
        }

        if (circleDetail.agree_list != null && circleDetail.agree_list.size() != 0) {
            if (!(circleDetail.reply_list == null || circleDetail.reply_list.size() == 0)) {

                viewComments.setVisibility(View.VISIBLE);
            }
        }

        // is_agreed equal to 1 puts the like icon into its selected state; any other value clears
        // it.
        ivDianzanNumber.setSelected(circleDetail.is_agreed == 1);  //底部点赞图标
        tvDianzanNumber.setText(String.valueOf(circleDetail.agree_count));   //底部点赞数量
        tvCommentsNumber.setText(String.valueOf(circleDetail.reply_count)); //底部评论数量
        tvSccDianzan.setText(joinAgreeNames(circleDetail.agree_list));   //点赞名字

        CommentsAdapter commentsAdapter = new CommentsAdapter(friendList);
        MyLinearLayoutManager myLinearLayoutManager = new MyLinearLayoutManager(mActivity);
        myLinearLayoutManager.setCanScroll(false);
        commentsMRecyclerView.setLayoutManager(myLinearLayoutManager);
        commentsMRecyclerView.setAdapter(commentsAdapter);

        commentsAdapter.setNewInstance(circleDetail.reply_list);

        // Tapping a comment row opens the reply dialog aimed at that row's reply item.
        commentsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                replyToComment(
                        circleDetail.scid,
                        position,
                        commentsAdapter.getItem(position)
                );
            }
        });
    }

    //显示输入框
    private void showCommentDialog(String hint, int scid) {
        // A new dialog is built on each call, and its constructor stores its EditText and
        // container in this activity before show().
        inputDialog = new InputCommentDialog(this, mActivity, hint, scid);
        inputDialog.show();
    }

    /**
     * Reached from outside through callSetupEditorAction and needs commentInput to be set already.
     * The IME key is labelled with f_search under IME_ACTION_SEARCH, but the handler reacts to
     * every action id the same way. It makes the field non-focusable, hides the keyboard and sends
     * the reply, and returning true consumes the event.
     */
    private void setupEditorAction(int scid) {
        commentInput.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        commentInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                commentInput.setFocusable(false);
                commentInput.setFocusableInTouchMode(false);
                commentInput.clearFocus();
                ((InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(commentInput.getWindowToken(), 0);
                sendReply(scid);
                return true;
            }
        });
    }

    @Override
    public void showContentView(String typeUrl, BaseVo data) {
        // The case is chosen by a substring match on the request URL. The like and reply cases
        // update circleDetail in place, so they rely on the detail having loaded, which onClick's
        // null guard ensures for the buttons that send those requests.
        if (typeUrl.contains("api/social_circle/get_social_circle_one.html")) {
            circleDetail = ((GlobalListVo.ListDTO) data);
            bindCircleDetail();
        } else if (typeUrl.contains("api/social_circle/post_agree_social_circle.html")) {

            AgreeScVo agreeScVo = (AgreeScVo) data;
            circleDetail.agree_count = agreeScVo.agree_count;
            circleDetail.is_agreed = agreeScVo.is_agreed;
            // A missing agree_list is created before it is refilled. The same holds for
            // reply_list below.
            if (circleDetail.agree_list == null) {
                circleDetail.agree_list = new ArrayList<>();
            }
            circleDetail.agree_list.clear();
            circleDetail.agree_list.addAll(agreeScVo.agree_list);
            bindCircleDetail();
            // The result is set again after each like, so the caller always receives the latest
            // counts.
            setResultWithCounts();

        } else if (typeUrl.contains("api/social_circle/post_reply_social_circle.html")) {

            ReplyScVo replyVo = (ReplyScVo) data;
            circleDetail.reply_count = replyVo.reply_count;
            if (circleDetail.reply_list == null) {
                circleDetail.reply_list = new ArrayList<>();
            }
            circleDetail.reply_list.clear();
            circleDetail.reply_list.addAll(replyVo.reply_list);
            bindCircleDetail();
            setResultWithCounts();

        } else if (typeUrl.contains("api/social_circle/del_social_circle.html")) {

            showToast(getString(R.string.s_delete_success));
            // Result code 35 with no data tells the caller that the post was deleted.
            this.setResult(35);
            finish();
        }
    }

    /**
     * Result code 2 carries agree_count and reply_count as strings. Each call replaces the
     * previous result, so the last like or reply before finishing decides what the caller reads.
     */
    private void setResultWithCounts() {
        Intent pope = new Intent();
        pope.putExtra("agree_count", String.valueOf(circleDetail.agree_count));
        pope.putExtra("reply_count", String.valueOf(circleDetail.reply_count));
        this.setResult(2, pope);
    }

    /**
     * 评论
     */

    private void sendReply(int scid) {
        // Reads the dialog's EditText through commentInput, so a comment dialog must have been
        // opened first. Empty text only shows a toast and sends nothing.
        String contents = commentInput.getText().toString();
        if (TextUtils.isEmpty(contents)) {
            showToast("请输入评论内容");
            return;
        }

        BaseParams params = new BaseParams();
        params.put("scid", scid);
        params.put("contents", contents);
        // For replyType 2, replyTarget is the comment chosen in replyToComment; for 1, the request
        // carries only scid and contents.
        if (replyType == 2) {
            params.put("reply_user_id", replyTarget.user_id);
            params.put("rid", replyTarget.rid);
        }

        presenter.postData(
                "api/social_circle/post_reply_social_circle.html",
                new RequestParams().getParams(),
                params.getParams(),
                ReplyScVo.class
        );
    }

    /**
     * Without a "type" extra, initView falls back to TYPE_TEXT and the bottom comment bar stays
     * visible.
     */
    public static Intent createIntentForScid(Context context, String scid) {
        return new Intent(context, SocialCircleNoticeDetailsActivity.class)
                .putExtra("scid", scid);
    }

    public static Intent createIntent(Context context, String scid, int type) {
        return new Intent(context, SocialCircleNoticeDetailsActivity.class)
                .putExtra("scid", scid).putExtra("type", type);
    }


    //显示图片
    private void showImageDialog(int position, List<String> images) {
        // dots is shared by the page listener and the loop that creates the dots, so the listener
        // sees every dot that the loop adds after it is registered. The dialog fills the screen
        // and is centred.
        List<ImageView> dots = new ArrayList<>();
        imageDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.view_page;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                Window window = dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setLayout(-1, -1);
                window.setBackgroundDrawableResource(R.color.textSuper);
            }

            @Override
            public void help(ViewHolder holder) {
                ViewPager pager = (ViewPager) holder.findView(R.id.view_pager);
                LinearLayout dotContainer = (LinearLayout) holder.findView(R.id.ll_page_bto);

                // This activity is passed as the pager adapter's callback, which is how
                // onInputConfirm and dismiss below are reached.
                PhotoPagerAdapter adapter = new PhotoPagerAdapter(SocialCircleNoticeDetailsActivity.this.mActivity, images, SocialCircleNoticeDetailsActivity.this);

                pager.setAdapter(adapter);

                //改变页面设置点的状态 当page改变的时候被调用
                pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    //改变点的状态的种色彩
                    @Override
                    public void onPageSelected(int i) {  //下一个page中点
                        // The dot at the selected index gets circle_therr and every other dot gets
                        // shape_bedge_grey; with 3 images and page 2 selected, dots 0 and 1 turn
                        // grey and dot 2 is highlighted.
                        for (int j = 0; j < dots.size(); j++) {
                            if (j == i) {
                                dots.get(i).setImageResource(R.drawable.circle_therr);
                            } else {
                                dots.get(j).setImageResource(R.drawable.shape_bedge_grey);
                            }
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }

                });

                //添加点
                for (int j = 0; j < images.size(); j++) {
                    ImageView imageView = createDot(j);
                    dots.add(imageView);
                    dotContainer.addView(imageView);
                }

                // Opening on a page other than 0 fires onPageSelected, which moves the highlight;
                // at 0 the dots already show the right state from createDot.
                pager.setCurrentItem(position);

            }
        };
        imageDialog.show();
    }

    //创建页码指示点，第一个为选中状态
    private ImageView createDot(int index) {
        ImageView imageView = new ImageView(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.rightMargin = 12;
        imageView.setLayoutParams(params);
        imageView.setImageResource(index == 0 ? R.drawable.circle_therr : R.drawable.shape_bedge_grey);
        // The 10×10 size and the 12 right margin are the values as given to AutoUtils.adjustView,
        // which processes the view before it is returned.
        AutoUtils.adjustView(imageView);
        return imageView;
    }

    @Override
    public void onInputConfirm(String imgUrl) {
        showSaveImageDialog(imgUrl);
    }

    @Override
    public void dismiss() {
        BaseBottomDialog dialog = imageDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        // When app_verify is 0 the permission is always requested and the explanation is
        // scheduled. Otherwise, a stored denial flag from less than AppConfig.twoDaysMillis ago
        // leads to a toast and no request. For example, a denial stored an hour ago gives a toast,
        // while one stored longer than that window ago, or no stored flag at all, leads to a new
        // request.
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
            showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
        } else {
            boolean firstAction = storage.decodeBool("WRITE_EXTERNAL_STORAGE_STR", false);
            long firstActionTime = storage.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0);
            if (firstAction) {
                if (System.currentTimeMillis() - firstActionTime > AppConfig.twoDaysMillis) {
                    new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                    showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
                } else {
                    showToast(getString(R.string.s_store_permissions));
                }
            } else {
                new PermissionRequester().requestPermissions(mActivity, permissions, requestCode);
                showAuthorityDialog(getString(R.string.s_sqhqcuqx), getString(R.string.s_savs_xc));
            }
        }

    }

    @Override
    public void havePermission(int requestCode) {
        // The permission is already held: only the save-image request code with a non-empty
        // pendingUrl starts a download, and any other code does nothing.
        if (requestCode == SaveImageClickListener.REQ_SAVE_IMAGE && !TextUtils.isEmpty(pendingUrl)) {
            downloadImage(pendingUrl);
        }
    }

    /**
     * Static accessors through which the dialog, task and listener classes of this package reach
     * this activity; each of the four get...Activity methods returns mActivity.
     */
    public static Activity getPermissionActivity(SocialCircleNoticeDetailsActivity activity) {
        return activity.mActivity;
    }

    public static Activity getInputActivity(SocialCircleNoticeDetailsActivity activity) {
        return activity.mActivity;
    }

    public static Activity getCancelActivity(SocialCircleNoticeDetailsActivity activity) {
        return activity.mActivity;
    }

    public static Activity getDialogActivity(SocialCircleNoticeDetailsActivity activity) {
        return activity.mActivity;
    }

    /**
     * Returns the URL it stores, so a caller can use it in the same expression.
     */
    public static String setPendingUrl(SocialCircleNoticeDetailsActivity activity, String url) {
        activity.pendingUrl = url;
        return url;
    }

    public static EditText getCommentInput(SocialCircleNoticeDetailsActivity activity) {
        return activity.commentInput;
    }

    public static EditText setCommentInput(SocialCircleNoticeDetailsActivity activity, EditText editText) {
        activity.commentInput = editText;
        return editText;
    }

    public static LinearLayout getInputLayout(SocialCircleNoticeDetailsActivity activity) {
        return activity.inputLayout;
    }

    public static LinearLayout setInputLayout(SocialCircleNoticeDetailsActivity activity, LinearLayout layout) {
        activity.inputLayout = layout;
        return layout;
    }

    public static BaseBottomDialog getInputDialog(SocialCircleNoticeDetailsActivity activity) {
        return activity.inputDialog;
    }

    public static void callSetupEditorAction(SocialCircleNoticeDetailsActivity activity, int scid) {
        activity.setupEditorAction(scid);
    }

    public static void sendComment(SocialCircleNoticeDetailsActivity activity, int scid) {
        activity.sendReply(scid);
    }

    public static void callDeleteCircle(SocialCircleNoticeDetailsActivity activity, int scid) {
        activity.deleteCircle(scid);
    }

    //显示到权限
    private void showAuthorityDialog(final String title, final String src) {
        // Builds a top-gravity dialog that explains the requested permission, headed by the app
        // name followed by the title.
        authorityDialog = new BaseBottomDialog(mActivity) {
            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, -1, -1, Gravity.TOP);
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, SocialCircleNoticeDetailsActivity.this.getString(R.string.app_name) + title);
                holder.setText(R.id.tv_authority_src, SocialCircleNoticeDetailsActivity.this.getString(R.string.s_xiafanyunxu) + src + "。");
            }
        };
        //延迟弹出,当下权限弹出提示，未选择情况下显示
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canShowAuthority && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);
    }

    //存储权限弹出提示，手动去设置
    private void showSettingsDialog(String src) {
        // Cancelling any earlier dialog before replacing the static reference keeps only one
        // settings prompt on screen.
        if (permissionDialog != null) {
            permissionDialog.cancel();
        }

        permissionDialog = new AlertDialog.Builder(mActivity)
                .setMessage(getString(R.string.s_this_app_setting) + getString(R.string.app_name) + src)
                .setPositiveButton(getString(R.string.s_settings), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system's app-details settings page for this package through a
                        // "package:" URI, where the user can grant the permission by hand.
                        Uri packageURI = Uri.parse("package:" + getPackageName());
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                        startActivity(intent);
                        permissionDialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        permissionDialog.cancel();
                    }
                })
                .create();
        permissionDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any result, granted or not, stops the delayed explanation from appearing and closes it
        // if it is already showing.
        canShowAuthority = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }

        // Granted only if no entry is PERMISSION_DENIED; an empty grantResults array leaves
        // granted true.
        boolean granted = true;
        for (int result :
                grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }

        if (granted) {
            if (requestCode == SaveImageClickListener.REQ_SAVE_IMAGE) {
                // pendingUrl is the URL stored through setPendingUrl before the request was made.
                downloadImage(pendingUrl);
            }
        } else if (WrapperApplication.getConfigs().app_verify == 0) {
            showSettingsDialog(getString(R.string.s_disabled_storage));
        } else {
            // The settings prompt appears only when more than AppConfig.twoDaysMillis has passed
            // since the stored denial time. With nothing stored the time reads as 0, so a first
            // denial shows the prompt, and a second denial inside the window only shows a toast.
            // Each denial then records the flag and the current time, which is what
            // applyPermission checks.
            if (System.currentTimeMillis() - storage.decodeLong("WRITE_EXTERNAL_STORAGE_STR_TIME", 0) > AppConfig.twoDaysMillis) {
                showSettingsDialog(getString(R.string.s_disabled_storage));
            } else {
                showToast(getString(R.string.s_store_permissions));
            }
            storage.encode("WRITE_EXTERNAL_STORAGE_STR", true);
            storage.encode("WRITE_EXTERNAL_STORAGE_STR_TIME", System.currentTimeMillis());
        }

    }


    //点赞
    private void agreeCircle(int scid) {

        // The response returns to showContentView, which copies the new count, is_agreed and liker
        // list into circleDetail and rebinds.
        presenter.postData(
                "api/social_circle/post_agree_social_circle.html",
                new RequestParams().getParams(),
                new BaseParams().put("scid", scid).getParams(),
                AgreeScVo.class
        );
    }

    //下载
    private void downloadImage(final String imgUrl) {
        // Runs on a plain background thread and reports nothing back to the UI. A value that
        // starts with "http" is downloaded, and any other value is decoded as Base64 image data;
        // either bitmap goes to BitmapUtils.saveBitmap.
        new Thread() {
            @Override
            public void run() {
                if (imgUrl.startsWith("http")) {
                    Bitmap bitmap = BitmapUtils.downloadBitmap(imgUrl);
                    BitmapUtils.saveBitmap(bitmap);
                } else {
                    Bitmap bitmap = BitmapUtils.decodeBase64(imgUrl);
                    BitmapUtils.saveBitmap(bitmap);
                }
            }
        }.start();
    }

    private void showDeleteDialog(int scid) {
        new DeleteConfirmDialog(this, mActivity, scid).show();
    }

    //删除朋友圈弹窗
    private void showMenuPopup(View aView, int scid) {
        // The popup is built once and reused; its item listener keeps the scid from the first
        // call, which is always this activity's post.
        if (menuPopup == null) {
            menuPopup = new MenuPopupWindow(mActivity, 0);
            menuPopup.setListener(new MenuPopupWindow.MenuItemListener() {
                @Override
                public void onItemClick() {
                    // Choosing the menu item opens the delete confirmation and closes the popup.
                    showDeleteDialog(scid);
                    menuPopup.dismiss();
                }
            });
            menuPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    menuPopup.dismiss();
                }
            });
        }
        menuPopup.showAt(aView);
    }

    //删除朋友圈
    private void deleteCircle(int scid) {
        // Reached through callDeleteCircle; on success showContentView shows a toast, sets result
        // 35 and finishes.
        presenter.postData(
                "api/social_circle/del_social_circle.html",
                new RequestParams().getParams(),
                new BaseParams().put("scid", scid).getParams(),
                BaseVo.class
        );
    }

    //保存图片弹框
    private void showSaveImageDialog(String imageUrl) {
        // The dialog receives this activity so that it can store the URL through setPendingUrl and
        // go through the permission flow above.
        new SaveImageDialog(this, mActivity, imageUrl).show();
    }


}
