/*
 * Binds a list of video items into rows sized to match the parent, each showing a cover image,
 * author, like, collect, comment and share counts, and a product card. The adapter holds a list of
 * SyVideoVo.ListDTO items and a ConfigsVo read once at construction. onCreateViewHolder inflates a
 * VideoViewHolder that looks up its child views once, and onBindViewHolder copies one item's
 * fields into it, calling sizeVideoView to fit the cover. setVideos, updateAttentionByCreator and
 * updateInteraction edit the same item list in place; the first two notify the RecyclerView, while
 * updateInteraction leaves the refresh to its caller.
 */
package app.video.details.adapter;

import app.cache.core.ImageLoader;
import app.cache.download.UiUtils;
import app.video.download.MiscUtils;
import app.video.download.VideoUtils;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import com.ydmm.healthyar.R;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.videoplayer.view.PlayTextureView;
import com.example.chaoyun.videoplayer.view.VideoTouchView;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.AutoLinearLayout;
import me.winds.widget.autolayout.AutoRelativeLayout;
import widget.style.auto.layout.util.AutoUtils;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives a plain ViewHolder and must
 * cast it; the cast holds because onCreateViewHolder only ever returns a VideoViewHolder.
 */
public class VideoDetailsAdapter2 extends RecyclerView.Adapter {
    /**
     * Used for Glide, ImageLoader and inflation, and read by VideoViewHolder through the static
     * getContext to tint the progress bar.
     */
    public Context context;
    // 数据集
    public ArrayList<SyVideoVo.ListDTO> videos;
    public int listType;
    /**
     * Only show_video_reply is read from it, to show or hide the comment button in each row.
     */
    public ConfigsVo configs;

    public int selectedPosition = -1; // 当前选中的位置

    /**
     * Only stores the value and sends no notify, so no row is rebound when the selection changes.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }


    /**
     * 构造
     *
     * @param data 数据集
     */
    public VideoDetailsAdapter2(Context context, ArrayList<SyVideoVo.ListDTO> data, int listType) {
        this.context = context;
        // The caller's list is stored as is, not copied, so setVideos and the update methods
        // change that same list object.
        videos = data;
        this.listType = listType;


        // Read once here, so config changes made after the adapter is built are not seen by it.
        configs = WrapperApplication.getConfigs();
    }

    /**
     * Returns the raw follow flag, where "1" means followed as onBindViewHolder treats it; a
     * position outside the list throws.
     */
    public String getIsAttention(int position) {
        return videos.get(position).is_attention;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int
            position) {

        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;

        videoViewHolder.videoRoot.setBackgroundColor(UiUtils.getColor(com.czp.library.R.color.textSuper));

        final SyVideoVo.ListDTO video = videos.get(position);

        // Holders are reused for other positions, so the progress text and both progress values
        // are cleared first; otherwise a row would show the progress left over from the video it
        // last displayed.
        videoViewHolder.progressText.setText("");
        videoViewHolder.playProgress.setSecondaryProgress(0);
        videoViewHolder.playProgress.setProgress(0);
        Glide.with(context).load(video.video_img).into(videoViewHolder.coverImage);
        // Every bind shows the video layout and cover and hides the ad containers and the refresh
        // layout, undoing whatever visibility a reused holder still carries.
        videoViewHolder.adContainer.setVisibility(View.GONE);

        videoViewHolder.videoBaseLayout.setVisibility(View.VISIBLE);
        videoViewHolder.coverImage.setVisibility(View.VISIBLE);
        videoViewHolder.nativeAdContainer.setVisibility(View.GONE);
        videoViewHolder.refreshLayout.setVisibility(View.GONE);
        sizeVideoView(videoViewHolder, video);
        ImageLoader.loadImage(context, videoViewHolder.authorAvatar, video.creator_img, TextData.getImageHead());//头像
        // A flag of "1" selects the like icon and any other value deselects it; equals is called
        // on the flag, so it must not be null.
        videoViewHolder.likeIcon.setSelected(video.is_like.equals("1") ? true : false);//点赞
        // A followed creator ("1") hides the follow button; any other value shows it again.
        videoViewHolder.followLayout.setVisibility(video.is_attention.equals("1") ? View.GONE : View.VISIBLE);
        Glide.with(context).load(R.drawable.cdgif).into(videoViewHolder.gifImage);
        // The %1$s format puts an "@" before the creator name.
        videoViewHolder.userText.setText(String.format("@%1$s", video.creator_name));
        videoViewHolder.authorName.setText(video.video_title);
        videoViewHolder.likeCount.setText(VideoUtils.formatCount(video.dianzan_num));//点赞量
        videoViewHolder.collectCount.setText(VideoUtils.formatCount(video.collect_num));
        videoViewHolder.commentCount.setText(VideoUtils.formatCount(video.commit_num));
        videoViewHolder.shareCount.setText(VideoUtils.formatCount(video.share_num));

        // When collected, the count written just above is replaced by a fixed collected label and
        // the icon is selected; otherwise the numeric count stays and the icon is deselected.
        if (video.is_collect.equals("1")) {
            videoViewHolder.collectCount.setText("已收藏");
            videoViewHolder.collectIcon.setSelected(true);
        } else {
            videoViewHolder.collectIcon.setSelected(false);
        }
        videoViewHolder.commentLayout.setVisibility(configs.show_video_reply == 1 ? View.VISIBLE : View.GONE);

        // Items without a video URL hide the right menu, bottom menu and loading layout; any other
        // item shows them, and both branches are needed so a reused holder does not keep the
        // previous item's state.
        if (TextUtils.isEmpty(video.video_url)) {
            videoViewHolder.rightMenu.setVisibility(View.GONE);
            videoViewHolder.bottomMenu.setVisibility(View.GONE);
            videoViewHolder.loadingLayout.setVisibility(View.GONE);
        } else {
            videoViewHolder.rightMenu.setVisibility(View.VISIBLE);
            videoViewHolder.bottomMenu.setVisibility(View.VISIBLE);
            videoViewHolder.loadingLayout.setVisibility(View.VISIBLE);
        }

        //产品
        ImageLoader.loadImage(context, video.pro_img, videoViewHolder.shopImage);
        videoViewHolder.getShopName().setText(video.pro_name);
        // The price is shown behind a currency sign through the same %1$s format.
        videoViewHolder.getShopPrice().setText(String.format("￥%1$s", video.pro_price));
    }

    /**
     * Fits the cover image to the screen width and centres it vertically. Landscape: a 1920x1080
     * video on a 1080-wide screen gets height 1080 * 1080 / 1920 = 607. Portrait: a 720x1280 video
     * on a 1080-wide screen gets height 1280 * 1080 / 720 = 1920.
     */
    public void sizeVideoView(VideoViewHolder videoViewHolder, SyVideoVo.ListDTO video) {
        float screenWidth = MiscUtils.getScreenWidth();
        // Starts as MATCH_PARENT in both directions; each branch below sets width and height
        // itself.
        RelativeLayout.LayoutParams margin = new AutoRelativeLayout.LayoutParams
                (RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams
                        .MATCH_PARENT);
        if (video.video_width > video.video_height) {
            margin.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            margin.height = (int) (video.video_height * screenWidth / video.video_width);
        } else if (video.video_width < video.video_height) {
            // Portrait uses the exact screen width in pixels rather than MATCH_PARENT.
            margin.width = (int) (screenWidth);
            // The height is scaled by the same factor as the width, keeping the aspect ratio.
            margin.height = (int) (video.video_height * screenWidth / video.video_width);
        } else {
            // Square case: if either side is 0 the cover fills the parent; otherwise a 720x720
            // video on a 1080-wide screen gets 720 * (1080 / 720) = 1080, a square as wide as the
            // screen.
            if (video.video_height == 0 || video.video_width == 0) {
                margin.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                margin.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            } else {
                margin.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                margin.height = (int) (video.video_height * (screenWidth / video.video_width));
            }
        }
        // Centres the cover vertically in its RelativeLayout parent, so a short landscape cover
        // sits mid-row with the root's background above and below.
        margin.addRule(RelativeLayout.CENTER_VERTICAL);
        videoViewHolder.coverImage.setLayoutParams(margin);
    }

    @Override
    public int getItemCount() {

        // Unlike getListSize, this reads the list directly, so the list must be non-null when the
        // RecyclerView asks for the count.
        return videos.size();
    }

    public int getListSize() {

        // Returns 0 for a null or empty list and the list size otherwise.
        return videos == null || videos.size() == 0 ? 0 : videos.size();
    }

    /**
     * Sets the follow flag on every item whose creator_id equals creatorId, then rebinds all rows,
     * so each shown video by that creator updates its follow button together.
     */
    public void updateAttentionByCreator(String creatorId, String value) {
        for (int i = 0; i < videos.size(); i++) {
            if (videos.get(i).creator_id.equals(creatorId)) {
                videos.get(i).is_attention = value;
            }
        }

        notifyDataSetChanged();
    }


    public void setVideos(List<SyVideoVo.ListDTO> videos, boolean replace) {

        // Null or empty input clears the list whatever replace says, leaving the adapter empty.
        if (videos == null || videos.size() == 0) {
            this.videos.clear();
        } else {
            // With replace false the new items are appended after the existing ones.
            if (replace)
                this.videos.clear();


            this.videos.addAll(videos);
        }

        // Rebinds every row, since items may have been removed, replaced or appended.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View.inflate with a null root drops the layout params declared in the item XML; the
        // holder constructor sets MATCH_PARENT params to make up for that.
        return new VideoViewHolder(View.inflate(context, R.layout.item_video_details_sy, null));
    }


    /**
     * Type 1 is like and 2 is collect, matched by video_id so only that video changes; type 3 is
     * follow, matched by creator_id so every loaded video by that creator changes. Any other type
     * changes nothing. No notify is sent here, so the caller must refresh the views.
     */
    public void updateInteraction(String id, String value, int type) {
        for (int i = 0; i < videos.size(); i++) {
            // Picks the key field by type: creator_id for follow, video_id otherwise. For example,
            // type 3 with id "42" sets is_attention on every item whose creator_id is "42", while
            // type 1 with "42" changes only the item whose video_id is "42".
            if ((type == 3 ? videos.get(i).creator_id : videos.get(i).video_id).equals(id)) {
                switch (type) {
                    case 1:
                        videos.get(i).is_like = value;
                        // The count is moved up when the new flag is "1" and down otherwise,
                        // without checking the old flag, so sending the same value twice moves the
                        // count twice; callers should send only real changes.
                        if (videos.get(i).is_like.equals("1")) {
                            videos.get(i).dianzan_num = VideoUtils.formatCountIncrement(videos.get(i).dianzan_num);
                        } else {
                            videos.get(i).dianzan_num = VideoUtils.formatCountDecrement(videos.get(i).dianzan_num);
                        }
                        break;
                    case 2:
                        videos.get(i).is_collect = value;
                        // Same rule as the like branch, applied to the collect flag and
                        // collect_num.
                        if (videos.get(i).is_collect.equals("1")) {
                            videos.get(i).collect_num = VideoUtils.formatCountIncrement(videos.get(i).collect_num);
                        } else {
                            videos.get(i).collect_num = VideoUtils.formatCountDecrement(videos.get(i).collect_num);
                        }
                        break;
                    case 3:
                        videos.get(i).is_attention = value;
                        break;
                }
            }
        }

    }


    /**
     * Lets the inner holder reach the enclosing adapter's context through
     * VideoDetailsAdapter2.this.
     */
    public static Context getContext(VideoDetailsAdapter2 adapter) {
        return adapter.context;
    }

    /**
     * Inner, non-static class, so each holder is tied to the adapter that created it and reads
     * that adapter's context when it is built.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public AutoLinearLayout infoLayout;
        public AutoLinearLayout actionLayout;
        public AutoRelativeLayout videoRoot;

        public VideoTouchView touchView;
        public PlayTextureView playView;
        public ImageView coverImage;
        public AutoRelativeLayout changeProgressLayout;
        public ProgressBar videoLoading;
        public ImageView pauseIcon;


        public ImageView authorAvatar;
        public AutoLinearLayout likeLayout;
        public AutoLinearLayout collectLayout;
        public AutoLinearLayout shareLayout;
        public AutoLinearLayout commentLayout;
        public TextView authorName;
        public ImageView likeIcon;
        public ImageView collectIcon;

        public ProgressBar playProgress;
        public ImageView changeProgressIcon;
        public TextView progressText;
        public TextView changeProgressText;
        public TextView likeCount;
        public TextView collectCount;
        public TextView commentCount;
        public TextView shareCount;
        public AutoRelativeLayout followLayout;
        public ImageView gifImage;
        public TextView userText;
        public TextView sssText;
        public AutoLinearLayout loadingLayout;
        public ImageView likeAnimation;
        public AutoRelativeLayout videoBaseLayout;
        public FrameLayout adContainer;
        public MediaView adMediaView;
        public RelativeLayout adVideoLayout;


        public SwipeRefreshLayout refreshLayout;
        public NativeAdContainer nativeAdContainer;

        public LinearLayout rightMenu;
        public LinearLayout bottomMenu;
        public ImageView shopImage;

        public TextView shopName;
        public TextView shopPrice;

        public AutoLinearLayout detailLayout;
        public LinearLayout offShelfLayout;


        /**
         * Finds every child view once per holder, so onBindViewHolder only sets values and never
         * searches the tree.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            videoRoot = itemView.findViewById(R.id.vp_rl_video);
            touchView = itemView.findViewById(R.id.videoTouchView);
            playView = itemView.findViewById(R.id.playTextureView);
            coverImage = itemView.findViewById(R.id.iv_cover);
            pauseIcon = itemView.findViewById(R.id.iv_pause);
            videoLoading = itemView.findViewById(R.id.pb_video);
            playProgress = itemView.findViewById(R.id.pb_play_progress);
            progressText = itemView.findViewById(R.id.tv_progress);
            changeProgressLayout = itemView.findViewById(R.id.rl_change_progress);
            changeProgressIcon = itemView.findViewById(R.id.iv_change_progress);
            changeProgressText = itemView.findViewById(R.id.tv_change_progress);
            authorAvatar = itemView.findViewById(R.id.vp_iv_sv_head);
            likeLayout = itemView.findViewById(R.id.vp_ll_give_like);
            likeCount = itemView.findViewById(R.id.vp_tv_give_like);
            collectCount = itemView.findViewById(R.id.vp_tv_collect);
            commentLayout = itemView.findViewById(R.id.vp_ll_comments);
            shareLayout = itemView.findViewById(R.id.vp_ll_share);
            gifImage = itemView.findViewById(R.id.vp_iv_gif);
            userText = itemView.findViewById(R.id.vp_tv_user_text);
            authorName = itemView.findViewById(R.id.vp_tv_name);
            commentCount = itemView.findViewById(R.id.vp_tv_comments);
            shareCount = itemView.findViewById(R.id.vp_tv_share);
            followLayout = itemView.findViewById(R.id.vp_rl_sv_focus);
            collectLayout = itemView.findViewById(R.id.vp_ll_collect);
            likeIcon = itemView.findViewById(R.id.vp_iv_give_like);
            sssText = itemView.findViewById(R.id.tv_sss);
            loadingLayout = itemView.findViewById(R.id.vp_loading);
            likeAnimation = itemView.findViewById(R.id.iv_like_animation);
            videoBaseLayout = itemView.findViewById(R.id.rl_video_base);
            adContainer = itemView.findViewById(R.id.list_adContainer_aaa);
            adMediaView = itemView.findViewById(R.id.gdt_media_view2);
            adVideoLayout = itemView.findViewById(R.id.feed_portrait_video);
            refreshLayout = itemView.findViewById(R.id.refresh_container);
            nativeAdContainer = itemView.findViewById(R.id.native_ad_container);

            rightMenu = itemView.findViewById(R.id.ll_rlght_menu);
            bottomMenu = itemView.findViewById(R.id.ll_buttom_menu);
            shopImage = itemView.findViewById(R.id.iv_shop_img);
            shopName = itemView.findViewById(R.id.tv_shop_name);
            shopPrice = itemView.findViewById(R.id.tv_shop_price);
            collectIcon = itemView.findViewById(R.id.vp_iv_collect);
            collectCount = itemView.findViewById(R.id.vp_tv_collect);

            detailLayout = itemView.findViewById(R.id.ll_video_sy_detail);
            offShelfLayout = itemView.findViewById(R.id.ll_video_xiajia);


            // Makes the row fill its parent in both directions, replacing the params lost by
            // inflating with a null root.
            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

             {
                // Tints the progress drawable white with SRC_IN, which keeps the drawable's shape
                // and alpha but replaces its colour.
                playProgress.getProgressDrawable().setColorFilter(ContextCompat.getColor(getContext(VideoDetailsAdapter2.this), com.just.agentweb.R.color.white),
                        PorterDuff.Mode.SRC_IN);
            }

            // Called last, after the layout params and tint are set, and once per holder rather
            // than on every bind.
            AutoUtils.autoSize(itemView);
        }

        public TextView getShopName() {
            return shopName;
        }

        public TextView getShopPrice() {
            return shopPrice;
        }
    }


}
