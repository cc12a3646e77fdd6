/*
 * Backs a vertical, full-screen video feed in a RecyclerView, where every row is inflated from one
 * layout and its views are looked up once in VideoViewHolder. setData merges each page of items
 * into the shared videoList and inserts an ad placeholder (show_play_ad == 2) after every item
 * flagged with show_play_ad == 1. onBindViewHolder then shows either the ad containers or the
 * video views, sizes the cover through adjustVideoLayout and fills in the counters. videoList is
 * also changed by removeItem and updateAttention, and only setData and removeItem notify the
 * RecyclerView.
 */
package app.video.details.adapter;

import app.cache.download.UiUtils;
import app.video.download.MiscUtils;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.czp.library.ArcProgress;
import com.czp.library.R;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.videoplayer.view.PlayTextureView;
import com.example.chaoyun.videoplayer.view.VideoTouchView;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.AutoLinearLayout;
import me.winds.widget.autolayout.AutoRelativeLayout;

public class VideoDetailsAdapter extends RecyclerView.Adapter {

    /**
     * Used for Glide loads, for inflating rows and, through the inner holder class, for resolving
     * the progress tint colour.
     */
    public Context context;
    public int sourceType;

    /**
     * Read once in the constructor, so a configuration change after that is not seen by
     * onBindViewHolder until a new adapter is built.
     */
    public ConfigsVo configs;

    /**
     * The constructor stores the caller's list reference, so every change made by setData,
     * removeItem and updateAttention is visible to whoever passed the list in.
     */
    public ArrayList<VideoListVo.ListBean> videoList;
    /**
     * -1 marks that no row has been selected; it changes only through setSelectedPosition.
     */
    public int selectedPosition = -1;

    public VideoDetailsAdapter(Context context, ArrayList<VideoListVo.ListBean> videoList, int sourceType) {
        this.context = context;
        this.videoList = videoList;
        this.sourceType = sourceType;
        configs = WrapperApplication.getConfigs();
    }

    /**
     * position must be within videoList, otherwise ArrayList.remove throws; notifyDataSetChanged
     * then rebinds every row rather than animating one removal.
     */
    public void removeItem(int position) {
        videoList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Unlike getItemCount, this returns 0 for a null list; the size() == 0 test gives the same 0
     * that size() would.
     */
    public int getListSize() {
        return videoList == null || videoList.size() == 0 ? 0 : videoList.size();
    }

    /**
     * 1 means the user is already followed, which is the value onBindViewHolder uses to hide
     * focusLayout.
     */
    public int getAttentionState(int position) {
        return videoList.get(position).is_attention_user;
    }

    /**
     * Scales the cover to the screen width while keeping the video's aspect ratio. Example with a
     * screen width of 1080: a 1920x1080 video gets height 1080*1080/1920 = 607, and a 720x1280
     * video gets width 1080 and height 1280*1080/720 = 1920.
     */
    public void adjustVideoLayout(VideoViewHolder holder, VideoListVo.ListBean videoVo) {
        int vWidth = videoVo.video_width;
        int vHeight = videoVo.video_height;
        float screenWidth = MiscUtils.getScreenWidth();

        RelativeLayout.LayoutParams relativeParams = new AutoRelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (vWidth > vHeight) {
            relativeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            relativeParams.height = (int) (vHeight * screenWidth / vWidth);
        } else if (vWidth < vHeight) {
            relativeParams.width = (int) screenWidth;
            relativeParams.height = (int) (vHeight * screenWidth / vWidth);
        } else if (vHeight != 0 && vWidth != 0) {
            relativeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            float scale = screenWidth / (float) vWidth;
            relativeParams.height = (int) (scale * vHeight);
        } else {
            relativeParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            relativeParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Centres the cover vertically when its computed height differs from the row height.
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        holder.coverImage.setLayoutParams(relativeParams);
    }

    /**
     * Changes every item by the same user, because one user can own several videos in the list.
     * Nothing is notified, so the caller must refresh any visible row. Each item's user_id must be
     * non-null, or equals throws.
     */
    public void updateAttention(String userId, int state) {
        for (int i = 0; i < videoList.size(); i++) {
            if (videoList.get(i).user_id.equals(userId)) {
                videoList.get(i).is_attention_user = state;
            }
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * A null data clears the list. isClearData chooses between replacing and appending a page.
     * Placeholders are inserted into the caller's data list itself, so that list must accept
     * add().
     */
    public void setData(List<VideoListVo.ListBean> data, boolean isClearData) {
        if (data == null) {
            videoList.clear();
        } else {
            if (isClearData) {
                videoList.clear();
            }
            // Insert indices are collected before any insertion, so the scan over data is not
            // shifted by the placeholders.
            List<Integer> position = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).show_play_ad == 1) {
                    position.add(i + 1);
                }
            }
            // insert an ad placeholder after every item that requests one
            for (int i = 0; i < position.size(); i++) {
                VideoListVo.ListBean listBean = new VideoListVo.ListBean();
                listBean.show_play_ad = 2;
                data.add(position.get(i) + i, listBean);
            }

            // When isClearData is false, new items and their placeholders follow the existing
            // ones, so earlier positions stay valid.
            videoList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts the ad placeholders too, so adapter positions index videoList directly.
        return videoList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates VideoViewHolder.
        final VideoViewHolder vh = (VideoViewHolder) holder;
        // Holders are recycled, so the link row, background and progress values left by the
        // previous item are reset before this item's values are applied.
        vh.linkLayout.setVisibility(View.GONE);
        vh.videoLayout.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
        VideoListVo.ListBean videoVo = videoList.get(position);
        vh.progressText.setText("");
        vh.playProgress.setSecondaryProgress(0);
        vh.playProgress.setProgress(0);
        Glide.with(context).load(videoVo.cover_image).into(vh.coverImage);

        // The value 2 is the placeholder created in setData; it swaps the video and cover views
        // for the ad containers.
        if (videoVo.show_play_ad == 2) {
            vh.adContainer.setVisibility(View.VISIBLE);
            vh.videoBaseLayout.setVisibility(View.GONE);
            vh.coverImage.setVisibility(View.GONE);
            vh.nativeAdContainer.setVisibility(View.VISIBLE);
            vh.refreshContainer.setVisibility(View.VISIBLE);
        } else {
            vh.adContainer.setVisibility(View.GONE);
            vh.videoBaseLayout.setVisibility(View.VISIBLE);
            vh.coverImage.setVisibility(View.VISIBLE);
            vh.nativeAdContainer.setVisibility(View.GONE);
            vh.refreshContainer.setVisibility(View.GONE);
        }
        // Runs for ad rows too, but the cover it sizes is hidden in that case.
        adjustVideoLayout(vh, videoVo);
        Glide.with(context).load(videoVo.header_image).into(vh.headImage);
        vh.likeIcon.setSelected(videoVo.is_agree == 1);
        // is_collect is compared as the string "1", whereas is_agree is compared as the int 1.
        vh.collectIcon.setSelected(videoVo.is_collect.equals("1"));
        vh.collectText.setText(videoVo.collect_count);
        // The follow button is hidden only for users already followed (state 1); any other value
        // shows it.
        vh.focusLayout.setVisibility(videoVo.is_attention_user == 1 ? View.GONE : View.VISIBLE);
        // The link row appears only when it has a URL, a title and a non-zero icon type; otherwise
        // it stays hidden from the reset above.
        if (!TextUtils.isEmpty(videoVo.extend_url) && !TextUtils.isEmpty(videoVo.extend_title) && videoVo.extend_icon != 0) {
            vh.linkLayout.setVisibility(View.VISIBLE);
            vh.linkName.setText(videoVo.extend_title);
            // Alpha 100 out of 255 makes the link row's background partly transparent.
            vh.linkLayout.getBackground().setAlpha(100);
        }
        // Icon types 1 to 3 pick the link icon. Type 0 hides the row again, matching the condition
        // above.
        switch (videoVo.extend_icon) {
            case 0:
                vh.linkLayout.setVisibility(View.GONE);
                break;
            case 1:
                vh.linkIcon.setImageResource(com.ydmm.healthyar.R.mipmap.links);
                break;
            case 2:
                vh.linkIcon.setImageResource(com.ydmm.healthyar.R.mipmap.cheche);
                break;
            case 3:
                vh.linkIcon.setImageResource(com.ydmm.healthyar.R.mipmap.dianpu);
                break;
        }
        Glide.with(context).load(com.ydmm.healthyar.R.drawable.cdgif).into(vh.gifImage);
        // Prefixes the nickname with "@", so a nickname "name" shows as "@name".
        vh.userText.setText(String.format("@%1$s", videoVo.nick_name));
        vh.nameText.setText(videoVo.description);
        vh.likeText.setText(videoVo.agree_count);
        vh.commentText.setText(videoVo.reply_count);
        // share_count is turned into a String, because passing an int to setText would be read as
        // a string resource id.
        vh.shareText.setText(String.valueOf(videoVo.share_count));
        // The reward row shows only for a positive amount, so 0 or a negative amount hides it.
        vh.rewardLayout.setVisibility(videoVo.adver_hb_amount > 0 ? View.VISIBLE : View.GONE);
        // Whether comments appear depends on the app-wide configuration, not on the item.
        vh.commentLayout.setVisibility(configs.show_video_reply == 1 ? View.VISIBLE : View.GONE);

        // Rows with no video URL hide the side menu, the bottom menu and the loading indicator,
        // because there is nothing to play or act on.
        if (TextUtils.isEmpty(videoVo.video_url)) {
            vh.rightMenu.setVisibility(View.GONE);
            vh.bottomMenu.setVisibility(View.GONE);
            vh.loadingLayout.setVisibility(View.GONE);
        } else {
            vh.rightMenu.setVisibility(View.VISIBLE);
            vh.bottomMenu.setVisibility(View.VISIBLE);
            vh.loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated with no parent, so the root layout parameters from the XML are
        // dropped; the holder sets MATCH_PARENT itself.
        View view = View.inflate(context, com.ydmm.healthyar.R.layout.item_video_details, null);
        return new VideoViewHolder(view);
    }

    /**
     * Declared as an inner class, not static, so the constructor can use the adapter's context for
     * the tint colour.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {

        public AutoRelativeLayout videoLayout;
        public VideoTouchView videoTouchView;
        public PlayTextureView playTextureView;
        public ImageView coverImage;
        public ProgressBar videoLoading;
        public ProgressBar playProgress;
        public TextView progressText;
        public AutoRelativeLayout changeProgressLayout;
        public ImageView changeProgressIcon;
        public TextView changeProgressText;
        public AutoLinearLayout linkLayout;
        public ImageView linkIcon;
        public TextView linkName;
        public ImageView headImage;
        public AutoLinearLayout likeLayout;
        public TextView likeText;
        public AutoLinearLayout commentLayout;
        public AutoLinearLayout shareLayout;
        public ImageView gifImage;
        public TextView userText;
        public TextView nameText;
        public AutoRelativeLayout hbLayout;
        public TextView commentText;
        public TextView shareText;
        public AutoRelativeLayout focusLayout;
        public ImageView likeIcon;
        public TextView sssText;
        public AutoLinearLayout loadingLayout;
        public ImageView likeAnimation;
        public AutoLinearLayout reserveLayout;
        public AutoLinearLayout reserveLayout2;
        public AutoRelativeLayout videoBaseLayout;

        //广告
        public ViewGroup adContainer;
        public MediaView mediaView;
        public RelativeLayout feedVideoLayout;
        public SwipeRefreshLayout refreshContainer;
        public AutoRelativeLayout rewardLayout;
        public ArcProgress progressArc;
        public NativeAdContainer nativeAdContainer;
        public LinearLayout rightMenu;
        public LinearLayout bottomMenu;
        public LinearLayout collectLayout;
        public ImageView collectIcon;
        public TextView collectText;
        public VideoViewHolder(View itemView) {
            super(itemView);
            videoLayout = (AutoRelativeLayout) itemView.findViewById(com.ydmm.healthyar.R.id.vp_rl_video);
            videoTouchView = (VideoTouchView) itemView.findViewById(com.ydmm.healthyar.R.id.videoTouchView);
            playTextureView = (PlayTextureView) itemView.findViewById(com.ydmm.healthyar.R.id.playTextureView);
            coverImage = (ImageView) itemView.findViewById(com.ydmm.healthyar.R.id.iv_cover);
            videoLoading = (ProgressBar) itemView.findViewById(com.ydmm.healthyar.R.id.pb_video);
            playProgress = (ProgressBar) itemView.findViewById(com.ydmm.healthyar.R.id.pb_play_progress);
            progressText = (TextView) itemView.findViewById(com.ydmm.healthyar.R.id.tv_progress);
            changeProgressLayout = (AutoRelativeLayout) itemView.findViewById(com.ydmm.healthyar.R.id.rl_change_progress);
            changeProgressIcon = (ImageView) itemView.findViewById(com.ydmm.healthyar.R.id.iv_change_progress);
            changeProgressText = (TextView) itemView.findViewById(com.ydmm.healthyar.R.id.tv_change_progress);
            linkLayout = (AutoLinearLayout) itemView.findViewById(com.ydmm.healthyar.R.id.vp_ll_link);
            linkIcon = (ImageView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_iv_sv_link);
            linkName = (TextView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_tv_link_name);
            headImage = (ImageView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_iv_sv_head);
            likeLayout = (AutoLinearLayout) itemView.findViewById(com.ydmm.healthyar.R.id.vp_ll_give_like);
            likeText = (TextView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_tv_give_like);
            commentLayout = (AutoLinearLayout) itemView.findViewById(com.ydmm.healthyar.R.id.vp_ll_comments);
            shareLayout = (AutoLinearLayout) itemView.findViewById(com.ydmm.healthyar.R.id.vp_ll_share);
            gifImage = (ImageView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_iv_gif);
            userText = (TextView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_tv_user_text);
            nameText = (TextView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_tv_name);
            hbLayout = (AutoRelativeLayout) itemView.findViewById(com.ydmm.healthyar.R.id.rl_hb);
            commentText = (TextView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_tv_comments);
            shareText = (TextView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_tv_share);
            focusLayout = (AutoRelativeLayout) itemView.findViewById(com.ydmm.healthyar.R.id.vp_rl_sv_focus);
            likeIcon = (ImageView) itemView.findViewById(com.ydmm.healthyar.R.id.vp_iv_give_like);
            sssText = (TextView) itemView.findViewById(com.ydmm.healthyar.R.id.tv_sss);
            loadingLayout = (AutoLinearLayout) itemView.findViewById(com.ydmm.healthyar.R.id.vp_loading);
            likeAnimation = (ImageView) itemView.findViewById(com.ydmm.healthyar.R.id.iv_like_animation);
            videoBaseLayout = (AutoRelativeLayout) itemView.findViewById(com.ydmm.healthyar.R.id.rl_video_base);

            // These lookups use the generic findViewById, so no casts are needed, unlike the lines
            // above.
            adContainer = itemView.findViewById(com.ydmm.healthyar.R.id.list_adContainer_aaa);
            mediaView = itemView.findViewById(com.ydmm.healthyar.R.id.gdt_media_view2);
            feedVideoLayout = itemView.findViewById(com.ydmm.healthyar.R.id.feed_portrait_video);
            refreshContainer = itemView.findViewById(com.ydmm.healthyar.R.id.refresh_container);
            rewardLayout = itemView.findViewById(com.ydmm.healthyar.R.id.rl_reward_v2);
            progressArc = itemView.findViewById(com.ydmm.healthyar.R.id.myProgress_v2);
            nativeAdContainer = itemView.findViewById(com.ydmm.healthyar.R.id.native_ad_container);

            rightMenu = itemView.findViewById(com.ydmm.healthyar.R.id.ll_rlght_menu);
            bottomMenu = itemView.findViewById(com.ydmm.healthyar.R.id.ll_buttom_menu);
            collectLayout = itemView.findViewById(com.ydmm.healthyar.R.id.vp_ll_collect);
            collectIcon = itemView.findViewById(com.ydmm.healthyar.R.id.im_collect);
            collectText = itemView.findViewById(com.ydmm.healthyar.R.id.vp_tv_collect);

            // Makes each row fill the RecyclerView, giving one video per screen; this is needed
            // because inflation dropped the XML root parameters.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // SRC_IN tints the progress drawable's shape with white while keeping its alpha.
            playProgress.getProgressDrawable().setColorFilter(ContextCompat.getColor(context, com.just.agentweb.R.color.white), PorterDuff.Mode.SRC_IN);
            AutoUtils.autoSize(itemView);
        }
    }
}
