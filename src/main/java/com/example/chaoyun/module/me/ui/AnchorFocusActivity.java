/*
 * Shows the users a creator follows as a paged list and lets the viewer follow or unfollow each
 * one from the list. Refresh and load more work as on the fans screen, but the request is
 * my_attention and the reply goes to handleAttentionResult. A follow reply is matched to rows by
 * user id, not by tapped position. doAttention queues the id in pendingUserIds, and each attention
 * reply or error removes the oldest id, which assumes replies come back in request order.
 * attentionChanged decides the result code on back.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;
import app.net.request.ApiResult;
import com.example.chaoyun.basic.CommonPresenter;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.module.me.adapter.AnchorFansFocusAdapter;
import com.example.chaoyun.module.me.vo.AnchorFansVo;
import com.example.chaoyun.videoplayer.vo.LikeStatusVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

import java.util.LinkedList;

public class AnchorFocusActivity extends WrapperStatusActivity<CommonPresenter>
				implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

	@BindView(R.id.view_cnchor_focus)
	public View            view_cnchor_focus;
	@BindView(R.id.mRecyclerView)
	public RecyclerView    mRecyclerView;
	@BindView(R.id.mNestedRefreshLayout)
	public NestedRefreshLayout mNestedRefreshLayout;
	@BindView(R.id.tv_common_title)
	public TextView tv_common_title;
	public String creatorId;
	public int    page        = 1;
	public int    totalPage;
	public AnchorFansFocusAdapter adapter;
	public boolean attentionChanged;
	public int clickedPosition;
	/**
	 * A FIFO queue of user ids whose follow requests are still in flight. doAttention adds to it,
	 * and showContentView or onError polls it.
	 */
	private final LinkedList<String> pendingUserIds = new LinkedList<>();

	public static Intent getIntent(Context context, String creatorId) {
		return new Intent(context, AnchorFocusActivity.class).putExtra("user_id", creatorId);
	}

	@Override
	public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
		super.initView(savedInstanceState, titleView, intent);
		// 状态栏设置
		StatusBarHelper.with(this)
						.statusBarDarkFont(true)
						.titleBar(view_cnchor_focus)
						.init();

		tv_common_title.setText(getString(R.string.s_my_focus));

		// Read from the "user_id" extra and sent as creator_id with every page request.
		creatorId = getIntent().getStringExtra("user_id");

		// 状态栏设置
		StatusBarHelper.with(this)
						.statusBarDarkFont(true)
						.init();

		// 初始化adapter
		adapter = new AnchorFansFocusAdapter();
		mNestedRefreshLayout.setOnRefreshListener(this);
		adapter.getLoadMoreModule().setOnLoadMoreListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mRecyclerView.setAdapter(adapter);
		adapter.addChildClickViewIds(R.id.tv_anchor_add_buddy, R.id.tv_anchor_have_been_added);
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				// Row of the latest tap.
				clickedPosition = position;
				switch (view.getId()) {
					case R.id.tv_anchor_add_buddy:
						// Status "1" follows and "0" unfollows, as sent to the attention request.
						doAttention(AnchorFocusActivity.this.adapter.getItem(position).user_id, "1");
					break;
					case R.id.tv_anchor_have_been_added:
						doAttention(AnchorFocusActivity.this.adapter.getItem(position).user_id, "0");
					break;
				}
			}
		});
	}

	@Override
	public void loadData(Bundle savedInstanceState, Intent intent) {
		onRefresh();
	}

	@Override
	public void showContentView(String url, BaseVo data) {
		super.showContentView(url, data);

		// Replies are matched by URL substring, so these strings must stay equal to the ones
		// posted in loadAttention and doAttention.
		if (url.contains("siyu_video/api/index.php?m=anchor&a=my_attention")) {
			handleAttentionResult((AnchorFansVo) data);
		} else if (url.contains("siyu_video/api/index.php?m=video&a=attention")) {
			LikeStatusVo likeStatusVo = (LikeStatusVo) data;
			// poll returns null on an empty queue. In that case TextUtils.equals matches only rows
			// whose user_id is null.
			String userId = pendingUserIds.poll();
			// Every row with that user id takes the returned status. For example, if the same user
			// appears on pages 1 and 2, both rows are redrawn.
			for (int i = 0; i < adapter.getData().size(); i++) {
				if (TextUtils.equals(adapter.getItem(i).user_id, userId)) {
					adapter.getItem(i).is_attention = likeStatusVo.status;
					adapter.notifyItemChanged(i);
				}
			}
		}
	}

	/**
	 * Without this poll, the next successful reply would take the failed request's id and update
	 * the wrong user.
	 */
	@Override
	public void onError(ApiResult apiResult) {
		super.onError(apiResult);
		// A failed follow reply still takes its user off the queue.
		if (apiResult.getUrl().contains("siyu_video/api/index.php?m=video&a=attention")) pendingUserIds.poll();
	}

	private void handleAttentionResult(AnchorFansVo data) {
		// Page 1 stops the refresh spinner and replaces the list; later pages append.
		if (page == 1) {
			mNestedRefreshLayout.refreshComplete();
			// A null list clears the adapter and shows the empty view. An empty list also shows
			// it, but still records totalPage and enables load more.
			if (data.list != null) {
				if (data.list.size() == 0) {
					adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.zanwuguanzhu, getString(R.string.s_zwgz)));
				}
				totalPage = data.total_page;
				adapter.setNewInstance(data.list);
				adapter.getLoadMoreModule().setEnableLoadMore(true);
			} else {
				adapter.setNewInstance(null);
				adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.zanwuguanzhu, getString(R.string.s_zwgz)));
			}
		} else {
			// Appending leaves totalPage unchanged; the value from page 1 keeps limiting loads.
			adapter.addData(data.list);
			adapter.getLoadMoreModule().loadMoreComplete();
		}
	}

	@OnClick(R.id.iv_common_return)
	public void onClick(View view) {
		int id = view.getId();
		// The return button goes through the back path so that the result code is set.
		if (id == R.id.iv_common_return) {
			onBackPressedSupport();
		}
	}

	@Override
	public void onBackPressedSupport() {
		// 关注状态有变化时返回结果
		if (attentionChanged) {
			// Tells the caller that at least one follow request was sent from this screen.
			setResult(RESULT_FIRST_USER);
		}
		super.onBackPressedSupport();
	}

	private void doAttention(String userId, String status) {
		attentionChanged = true;
		// Queued before posting, so the id is already in place when its reply arrives.
		pendingUserIds.add(userId);
		presenter.setNeedDialog(false);
		BaseParams params = new BaseParams();
		params.putUserInfo();
		params.put("attention_user", userId);
		params.put("status", status);
		// Unlike the fans screen, this request never carries task fields.
		presenter.postData(true, "siyu_video/api/index.php?m=video&a=attention", null, params.getParams(), LikeStatusVo.class);
	}

	private void loadAttention() {
		BaseParams params = new BaseParams();
		params.putUserInfo();
		params.put("creator_id", creatorId);
		// Sent as it stands; onRefresh and onLoadMore set it first.
		params.put("page", page);
		presenter.setNeedDialog(false);
		presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=my_attention", null, params.getParams(), AnchorFansVo.class);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadAttention();
	}

	@Override
	public void onLoadMore() {
		// For example, with totalPage 2 and page 1, page 2 is loaded. With page 2, loadMoreEnd
		// marks the list as finished.
		if (totalPage > page) {
			page++;
			loadAttention();
		} else {
			adapter.getLoadMoreModule().loadMoreEnd();
		}
	}

	@Override
	public int getViewLayout() {
		// Shares its layout with AnchorFansActivity, so both screens bind the same view ids.
		return R.layout.ll_anchor_focus;
	}

	@Override
	public boolean isUserTitle() {
		return false;
	}

	@Override
	public boolean isImmersionBarEnable() {
		return false;
	}



}
