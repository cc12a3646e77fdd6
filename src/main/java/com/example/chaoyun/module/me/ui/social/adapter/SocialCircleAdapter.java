/*
 * Binds each social-circle post: author head, name, time and text. It then shows either a picture
 * area (one sized image or a grid of thumbnails) or a video cover with a play icon or a progress
 * bar. Below that come the like and reply counts, the likers' names and a nested comment list.
 * Clicks on images and comments go to the ReplyView listener. setDownloadState lets only the last
 * chosen position show download progress.
 */
package com.example.chaoyun.module.me.ui.social.adapter;

import app.cache.core.ImageLoader;
import app.me.favorite.ReplyView;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.greendaos.entity.FriendBean;
import com.example.chaoyun.module.me.vo.AgreeScVo;
import com.example.chaoyun.module.me.vo.GlobalListVo;
import com.example.chaoyun.widget.MyGridLayoutManager;
import com.example.chaoyun.widget.MyLinearLayoutManager;
import widget.style.auto.layout.util.AutoUtils;

import java.util.List;

public class SocialCircleAdapter extends BaseQuickAdapter<GlobalListVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {

  /**
   * Receives image-viewer requests and comment clicks from every row.
   */
  public ReplyView listener;
  /**
   * Shared with each nested CommentsAdapter and used for name lookup, so friends' names replace
   * the posters' nicknames.
   */
  public List<FriendBean> friends;

  public SocialCircleAdapter(ReplyView listener, List<FriendBean> friends) {
    super(R.layout.item_social_circle);
    this.listener = listener;
    this.friends = friends;
  }

  @Override
  public void convert(BaseRecyclerHolder helper, GlobalListVo.ListDTO item) {
    // The menu button is hidden when show_operation_btn is 0.
    helper.setGone(R.id.iv_menu_pop, item.show_operation_btn == 0);  //判断删除是否可用
    ImageLoader.loadImage(getContext(), item.header_image, helper.getView(R.id.iv_sc_head));
    helper.setText(R.id.tv_sc_user_name, resolveNickName(item.user_id, item.nick_name));
    helper.setText(R.id.tv_tv_sc_time, item.create_time);
    helper.setText(R.id.tv_sc_tet, item.detail_text);
    if (item.type == 1) {   //图片
      helper.setGone(R.id.rl_sc_img, false);
      helper.setGone(R.id.rl_sc_video, true);
      // This assumes detail_pictures is non-null for picture posts.
      int imgSize = item.detail_pictures.size();
      ImageView ivOneImg = helper.getView(R.id.iv_sc_one);
      RecyclerView childrenRecyclerView = helper.getView(R.id.mRecyclerView);
      if (imgSize == 1) {   //一张图片
        ivOneImg.setVisibility(View.VISIBLE);
        childrenRecyclerView.setVisibility(View.GONE);
        ViewGroup.LayoutParams layoutParams = ivOneImg.getLayoutParams();
        int height;
        int width;
        // The design size for a single image comes from its aspect ratio. 1000x3000 (w x h) is
        // more than twice as tall as wide and gets 120x380; 1000x1500 gets 250x380; 1600x900 gets
        // 360x255. A square image keeps its size capped at 340, so 500x500 becomes 340x340 and
        // 200x200 stays 200x200.
        if (item.detail_height > item.detail_width) {   //竖向图片
          if (item.detail_height > 2 * item.detail_width) {
            height = 380;
            width = 120;
          } else {
            height = 380;
            width = 250;
          }
        } else if (item.detail_height < item.detail_width) {   //横向图片
          height = 255;
          width = 360;
        } else {   //标准正方形图片
          width = item.detail_width > 340 ? 340 : item.detail_width;
          height = item.detail_height > 340 ? 340 : item.detail_height;
        }
        // The chosen design sizes pass through AutoUtils.scaleSize before they are applied to the
        // view.
        layoutParams.width = AutoUtils.scaleSize(width);
        layoutParams.height = AutoUtils.scaleSize(height);
        ImageLoader.loadImage(getContext(), item.detail_pictures.get(0), ivOneImg);
        ivOneImg.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Opens the image viewer at index 0 over the post's picture list.
            listener.showReplyImages(0, item.detail_pictures);
          }
        });
      } else {   //多张图片
        ivOneImg.setVisibility(View.GONE);
        childrenRecyclerView.setVisibility(View.VISIBLE);
        // Each bind builds a new child adapter and grid manager for the thumbnails.
        SocialCircleChildAdapter childrenAdapter = new SocialCircleChildAdapter();
        MyGridLayoutManager gridLayoutManager;
        // Column count: 2 or 4 pictures use 2 columns, and any other count in this branch uses 3,
        // so 4 images form a 2x2 block.
        if (imgSize == 1) {
          gridLayoutManager = new MyGridLayoutManager(getContext(), 1);
        } else if (imgSize == 2 || imgSize == 4) {
          gridLayoutManager = new MyGridLayoutManager(getContext(), 2);
        } else {
          gridLayoutManager = new MyGridLayoutManager(getContext(), 3);
        }
        // Scrolling is turned off so the grid sits inside the outer list instead of scrolling by
        // itself.
        gridLayoutManager.setCanScroll(false);
        childrenRecyclerView.setLayoutManager(gridLayoutManager);
        childrenRecyclerView.setAdapter(childrenAdapter);
        childrenAdapter.setNewInstance(item.detail_pictures);
        childrenAdapter.setOnItemClickListener(new OnItemClickListener() {
          @Override
          public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
            // Passes the tapped index along with the child adapter's data so the viewer opens at
            // that picture.
            listener.showReplyImages(position, childrenAdapter.getData());
          }
        });
      }
    } else if (item.type == 2) {   //视频
      //下载中隐藏播放图标并显示进度
      ImageView ivPlay = helper.getView(R.id.iv_sc_bofang_video);
      ProgressBar pbVideo = helper.getView(R.id.pb_sc_bofang_video);
      // isDownload is set through setDownloadState, so only the row chosen last shows progress
      // instead of the play icon.
      if (item.isDownload) {
        ivPlay.setVisibility(View.GONE);
        pbVideo.setVisibility(View.VISIBLE);
      } else {
        ivPlay.setVisibility(View.VISIBLE);
        pbVideo.setVisibility(View.GONE);
      }
      helper.setGone(R.id.rl_sc_img, true);
      helper.setGone(R.id.rl_sc_video, false);
      ImageView iVideoFace = helper.getView(R.id.iv_sc_video);
      ImageLoader.loadImage(getContext(), item.detail_video_image, iVideoFace);
      ViewGroup.LayoutParams layoutParams = iVideoFace.getLayoutParams();
      // Small sizes are multiplied by 10 on the item itself, so the stored values change. Example:
      // 90x160 becomes 900x1600; since it is taller than wide, the width is 900/2 = 450 and the
      // height is 1600/2 = 800 before scaling.
      if (item.detail_width < 150 && item.detail_height < 200) {
        item.detail_width *= 10;
        item.detail_height *= 10;
      }
      if (item.detail_width > item.detail_height) {
        layoutParams.width = AutoUtils.scaleSize(item.detail_width / 3);
      } else {
        layoutParams.width = AutoUtils.scaleSize(item.detail_width / 2);
      }
      layoutParams.height = AutoUtils.scaleSize(item.detail_height / 2);
    }
    // All three sections start hidden because rows are reused. The container then shows if there
    // are likes or replies, the likes row shows if there are likes, and the divider shows only
    // when both exist.
    helper.setGone(R.id.ll_scc_agent_comments, true);
    helper.setGone(R.id.ll_scc_dianzan, true);
    helper.setGone(R.id.view_comments, true);   //判断是否存在评论
    if (item.agree_list != null && item.agree_list.size() != 0) {
      helper.setGone(R.id.ll_scc_agent_comments, false);
    } else if (item.reply_list != null && item.reply_list.size() != 0) {
      helper.setGone(R.id.ll_scc_agent_comments, false);
    }
    if (item.agree_list != null && item.agree_list.size() != 0) {
      helper.setGone(R.id.ll_scc_dianzan, false);
    }
    if ((item.agree_list != null && item.agree_list.size() != 0) && (item.reply_list != null && item.reply_list.size() != 0)) {
      helper.setGone(R.id.view_comments, false);
    }
    //点赞与评论数
    ImageView ivDianZan = helper.getView(R.id.iv_dianzan_number);
    //判断点赞与取消点赞
    ivDianZan.setSelected(item.is_agreed == 1 ? true : false);
    helper.setText(R.id.tv_dianzan_number, String.valueOf(item.agree_count));  //点赞
    helper.setText(R.id.tv_comments_number, String.valueOf(item.reply_count)); //评论
    //点赞用户
    helper.setText(R.id.tv_scc_dianzan, buildAgreeNames(item.agree_list));
    // A new comment adapter is made per bind; scrolling is off so the comments expand within the
    // row.
    CommentsAdapter commentsAdapter = new CommentsAdapter(friends);
    RecyclerView commentsRecyclerView = helper.getView(R.id.comments_mRecyclerView);
    MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(getContext());
    linearLayoutManager.setCanScroll(false);
    commentsRecyclerView.setLayoutManager(linearLayoutManager);
    commentsRecyclerView.setAdapter(commentsAdapter);
    commentsAdapter.setNewInstance(item.reply_list);
    commentsAdapter.setOnItemClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Passes the post id, the comment's index and the clicked reply entry to the listener.
        listener.onReplyClick(item.scid, position, commentsAdapter.getItem(position));
      }
    });
  }

  /**
   * Scans every friend and lets the last match win; if none matches, nick_name is returned
   * unchanged.
   */
  public String resolveNickName(String user_id, String nick_name) {
    String nickName = nick_name;
    for (int i = 0; i < friends.size(); i++) {
      if (friends.get(i).identifier.equals(user_id)) {
        nickName = friends.get(i).nickName;
      }
    }
    return nickName;
  }

  /**
   * Joins likers' resolved names with "、"; ["A","B"] gives "A、B". A null or empty list gives "".
   */
  private String buildAgreeNames(List<AgreeScVo.AgreeListDTO> agreeItems) {
    if (agreeItems == null || agreeItems.size() == 0) {
      return "";
    }
    StringBuffer stringBuffer = null;
    for (int i = 0; i < agreeItems.size(); i++) {
      if (stringBuffer == null) {
        stringBuffer = new StringBuffer();
        stringBuffer.append(resolveNickName(agreeItems.get(i).user_id, agreeItems.get(i).nick_name));
      } else {
        stringBuffer.append("、");
        stringBuffer.append(resolveNickName(agreeItems.get(i).user_id, agreeItems.get(i).nick_name));
      }
    }
    if (stringBuffer != null) {
      return stringBuffer.toString();
    }
    return "";
  }

  /**
   * -1 means no row has been marked for download yet.
   */
  public int selectedPosition = -1;

  public void setDownloadState(int position, boolean isDownload) {
    // The previously chosen row is reset and redrawn first, so at most one row shows progress. If
    // the same position is passed again, it is cleared and then set to the new value.
    if (selectedPosition != -1) {
      getItem(selectedPosition).isDownload = false;
      notifyItemChanged(selectedPosition);
    }
    selectedPosition = position;
    getItem(position).isDownload = isDownload;
    notifyItemChanged(position);

  }

  public void onReset() {
  }
}
