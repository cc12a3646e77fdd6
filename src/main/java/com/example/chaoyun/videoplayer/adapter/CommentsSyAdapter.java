/*
 * Shows top-level comments of the CommentSyVo model, each with a collapsible, paged reply list.
 * Each row's ListDTO carries three things: its open state (isOpenReply), its reply count
 * (reply_num) and the replies loaded so far (commentSyVo). convert reads all three. toggleReplies,
 * collapseReplies, appendReplyPage and addReply change them and redraw only that row. addComment
 * puts a new top-level comment first, and hasReplies reports whether a row has any loaded replies.
 */
package com.example.chaoyun.videoplayer.adapter;

import app.cache.core.ImageLoader;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.valrabex.wrapper.base.BaseRecyclerHolder;
import com.example.chaoyun.R;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.videoplayer.vo.CommentSyVo;

import java.util.ArrayList;

public class CommentsSyAdapter extends BaseQuickAdapter<CommentSyVo.ListDTO, BaseRecyclerHolder> implements LoadMoreModule {
  public CommentsSyAdapter() {
    super(R.layout.item_comments_sy);
  }

  @Override
  public void convert(BaseRecyclerHolder helper, CommentSyVo.ListDTO item) {
    ImageView iv = helper.getView(R.id.vp_iv_comments);
    ImageLoader.loadImageWithPlaceholder(getContext(), iv, item.user_img, TextData.getImageHead());
    helper.setText(R.id.vp_tv_com_name, item.user_name);
    //是否是作者
    helper.setVisible(R.id.vp_tv_is_author, item.is_creator.equals("1"));
    helper.setText(R.id.vp_tv_com_des, item.comment);
    helper.setText(R.id.vp_tv_com_time, item.createtime);
    ImageView iv_open_hf = helper.getView(R.id.iv_open_hf);
    TextView tv_open_hf = helper.getView(R.id.tv_open_hf);
    LinearLayout llCsyAll = helper.getView(R.id.ll_csy_all);
    iv_open_hf.setSelected(item.isOpenReply);
    //是否开放
    if (item.isOpenReply) {
      tv_open_hf.setText(getContext().getString(R.string.s_sq));
    } else {
      // When collapsed, the label shows the count: a reply_num of 4 fills "4" into s_open_hf. With
      // a count of 0, ll_csy_all is hidden.
      tv_open_hf.setText(String.format(getContext().getString(R.string.s_open_hf), String.valueOf(item.reply_num)));
      if (item.reply_num == 0) {
        llCsyAll.setVisibility(View.GONE);
      } else {
        llCsyAll.setVisibility(View.VISIBLE);
      }
    }
    // The reply list is hidden whenever the row is collapsed, whether or not replies are loaded.
    helper.setGone(R.id.vp_mrl_item_com, !item.isOpenReply);
    //默认展开不展开隐藏
    if (item.commentSyVo != null && item.commentSyVo.list!= null && item.commentSyVo.list.size() != 0) {
      // A child list is built only for rows with at least one loaded reply, and a fresh adapter is
      // made on each bind.
      CommentsChildSyAdapter commentsChildAdapter = new CommentsChildSyAdapter();
      RecyclerView mRecyclerView = helper.getView(R.id.vp_mrl_item_com);
      mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
      mRecyclerView.setAdapter(commentsChildAdapter);
      //设置数据
      commentsChildAdapter.setNewInstance(item.commentSyVo.list);
      mRecyclerView.setVisibility(item.isOpenReply ? View.VISIBLE : View.GONE);
      LinearLayout ll_open_hf_gd = helper.getView(R.id.ll_open_hf_gd);
      if(item.isOpenReply && item.commentSyVo.list != null){
        // The "more replies" bar shows only on an open row holding fewer replies than total_list.
        if(item.commentSyVo.list.size() >= item.commentSyVo.total_list){
          // For example, 25 loaded of a total_list of 25 hides the bar, while 10 of 25 shows it.
          ll_open_hf_gd.setVisibility(View.GONE);
        }else{
          ll_open_hf_gd.setVisibility(View.VISIBLE);
        }
      }else{
        ll_open_hf_gd.setVisibility(View.GONE);
      }
    } else {
      // With no replies loaded, the more-replies bar is hidden.
      helper.setGone(R.id.ll_open_hf_gd, true);
    }
  }

  //默认收起
  public void collapseReplies(int pos) {
    // Only the flag changes. Loaded replies stay in commentSyVo, so reopening the row shows them
    // again.
    getItem(pos).isOpenReply = false;
    notifyItemChanged(pos);
  }
  //是否展开
  public boolean toggleReplies(int pos) {
    CommentSyVo.ListDTO item = getItem(pos);
    item.isOpenReply = !item.isOpenReply;
    notifyItemChanged(pos);
    // Returns the state after the flip, so true means the row is now open.
    return item.isOpenReply;
  }
  //展开更多回复
  public void appendReplyPage(int position, CommentSyVo commentSyVo) {
    CommentSyVo.ListDTO item = getItem(position);
    // On the first page, the incoming object becomes the row's reply store with thisPage set to 1.
    // Later pages only append their list and raise thisPage, for example from 1 to 2. total_list
    // and total_page keep the values from the first page.
    if (item.commentSyVo == null) {
      commentSyVo.thisPage = 1;
      item.commentSyVo = commentSyVo;
    } else {
      item.commentSyVo.thisPage++;
      item.commentSyVo.list.addAll(commentSyVo.list);
    }
    notifyItemChanged(position);
  }
  //添加一条评论
  public void addComment(CommentSyVo.ListDTO listDTO) {
    // A new comment goes to position 0, followed by a full refresh.
    getData().add(0, listDTO);
    notifyDataSetChanged();
  }
  //添加一条评论回复
  public void addReply(CommentSyVo.ListDTO listDTO, int pos) {
    // With no store yet, a one-reply store is made with total_list and total_page set to 1.
    // Otherwise the reply goes first and total_list grows by one, so 3 loaded of 8 becomes 4 of 9.
    // reply_num grows in both cases, so the collapsed label's count follows.
    if (getData().get(pos).commentSyVo == null) {
      CommentSyVo syVo = new CommentSyVo();
      syVo.total_list = 1;
      syVo.total_page = 1;
      syVo.list = new ArrayList<>();
      syVo.list.add(0, listDTO);
      getData().get(pos).commentSyVo = syVo;
    } else {
      getData().get(pos).commentSyVo.total_list++;
      getData().get(pos).commentSyVo.list.add(0, listDTO);
    }
    getData().get(pos).reply_num++;
    notifyItemChanged(pos);
  }
  //是否有评论回复
  public boolean hasReplies(int position) {
    CommentSyVo.ListDTO item = getItem(position);
    // False for a null store, a null list or an empty list. This is the same test convert uses
    // before building the child list.
    return item.commentSyVo != null && item.commentSyVo.list != null && item.commentSyVo.list.size() != 0;
  }
}
