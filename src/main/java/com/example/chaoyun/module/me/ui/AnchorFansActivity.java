/*
 * Shows a creator's fans as a paged list and lets the viewer follow or unfollow each fan from the
 * list. loadData calls onRefresh, which resets page to 1 and posts the my_fans request. Each reply
 * arrives in showContentView, which tells the two requests apart by URL and sends it either to
 * handleFansResult or to the follow-status update. The fields page, totalPage and clickedPosition
 * carry state from a request to its reply. Any follow tap sets attentionChanged, so leaving
 * through the return button or the back press returns RESULT_FIRST_USER to the caller.
 */
package com.example.chaoyun.module.me.ui;

import app.util2.RequestParams;
import app.util2.BaseParams;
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

public class AnchorFansActivity extends WrapperStatusActivity<CommonPresenter>
				implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

	@BindView(R.id.view_cnchor_focus)
	public View            view_cnchor_focus;
	@BindView(R.id.tv_common_title)
	public TextView tv_common_title;
	@BindView(R.id.mRecyclerView)
	public RecyclerView    mRecyclerView;
	@BindView(R.id.mNestedRefreshLayout)
	public NestedRefreshLayout mNestedRefreshLayout;
	public AnchorFansFocusAdapter adapter;
	/**
	 * Read from the "user_id" extra and sent as creator_id with every page request.
	 */
	public String creatorId;
	/**
	 * 1-based page index. When it is 1, the next reply replaces the list; any higher value makes
	 * the reply append to it.
	 */
	public int    page        = 1;
	/**
	 * Set only from a page-1 reply, and onLoadMore stops once page reaches it.
	 */
	public int    totalPage;
	/**
	 * Optional "condition" extra. When it is non-empty, both request types also carry is_task=1
	 * and the condition.
	 */
	public String condition;
	/**
	 * Set by the first follow tap and never cleared, so any tap makes the back path return
	 * RESULT_FIRST_USER, even one the user later undoes.
	 */
	public boolean attentionChanged;
	/**
	 * Adapter index of the latest follow tap; the attention reply is written to this row.
	 */
	public int clickedPosition;

	/**
	 * Passes only the creator id, so condition stays null and requests leave out the task fields.
	 */
	public static Intent getIntent(Context context, String creatorId) {
		return new Intent(context, AnchorFansActivity.class)
						.putExtra("user_id", creatorId);
	}

	/**
	 * Adds a condition string, which switches both request types into task mode.
	 */
	public static Intent getIntentWithCondition(Context context, String creatorId, String condition) {
		return new Intent(context, AnchorFansActivity.class)
						.putExtra("user_id", creatorId)
						.putExtra("condition", condition);
	}

	@Override
	public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
		super.initView(savedInstanceState, titleView, intent);

		// 状态栏设置
		StatusBarHelper.with(this)
						.statusBarDarkFont(true)
						.titleBar(view_cnchor_focus)
						.init();


		// These must be set before loadFans or doAttention run, because both read them into every
		// request.
		creatorId = getIntent().getStringExtra("user_id");
		condition = getIntent().getStringExtra("condition");

		tv_common_title.setText(getString(R.string.s_my_fans));

		// 初始化adapter
		adapter = new AnchorFansFocusAdapter();
		mNestedRefreshLayout.setOnRefreshListener(this);
		// The listener is attached now, but load more is switched on only after the first page
		// arrives in handleFansResult.
		adapter.getLoadMoreModule().setOnLoadMoreListener(this);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
		mRecyclerView.setAdapter(adapter);
		// Only these two row buttons reach onItemChildClick: the first follows (status "1") and
		// the second unfollows (status "0").
		adapter.addChildClickViewIds(R.id.tv_anchor_add_buddy, R.id.tv_anchor_have_been_added);
		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
				// Stored before the request is posted so that showContentView can find the row
				// when the reply comes back.
				clickedPosition = position;
				switch (view.getId()) {
					case R.id.tv_anchor_add_buddy:
						doAttention(AnchorFansActivity.this.adapter.getItem(position).user_id, "1");
					break;
					case R.id.tv_anchor_have_been_added:
						doAttention(AnchorFansActivity.this.adapter.getItem(position).user_id, "0");
					break;
				}
			}
		});
	}

	@Override
	public void loadData(Bundle savedInstanceState, Intent intent) {
		// The first load goes through the pull-to-refresh path, so page starts at 1.
		onRefresh();
	}

	@Override
	public void showContentView(String url, BaseVo data) {
		super.showContentView(url, data);

		// Replies are matched by URL substring, so these strings must stay equal to the ones
		// posted in loadFans and doAttention.
		if (url.contains("siyu_video/api/index.php?m=anchor&a=my_fans")) {
			handleFansResult((AnchorFansVo) data);
		} else if (url.contains("siyu_video/api/index.php?m=video&a=attention")) {
			LikeStatusVo likeStatusVo = (LikeStatusVo) data;
			// The row takes the status the server returns, not the one requested, and only that
			// row is redrawn.
			adapter.getItem(clickedPosition).is_attention = likeStatusVo.status;
			adapter.notifyItemChanged(clickedPosition);
		}
	}

	private void handleFansResult(AnchorFansVo data) {
		// On a fresh load the refresh spinner stops and the data is replaced.
		if (page == 1) {
			mNestedRefreshLayout.refreshComplete();
			// A null list clears the adapter and shows the empty view. An empty list also shows
			// the empty view, but still records totalPage and enables load more.
			if (data.list != null) {
				if (data.list.size() == 0) {
					adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_zwfs)));
				}
				totalPage = data.total_page;
				adapter.setNewInstance(data.list);
				adapter.getLoadMoreModule().setEnableLoadMore(true);
			} else {
				adapter.setNewInstance(null);
				adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.quesye, getString(R.string.s_zwfs)));
			}
		} else {
			// Appending leaves totalPage unchanged, so the value from page 1 keeps limiting
			// further loads.
			adapter.addData(data.list);
			adapter.getLoadMoreModule().loadMoreComplete();
		}
	}

	@OnClick(R.id.iv_common_return)
	public void onClick(View view) {
		int id = view.getId();
		// The return button goes through the same path as the system back press, so the result
		// code is still set.
		if (id == R.id.iv_common_return) {
			onBackPressedSupport();
		}
	}

	@Override
	public void onBackPressedSupport() {
		// 关注状态有变化时返回结果
		if (attentionChanged) {
			// RESULT_FIRST_USER tells the caller that at least one follow request was sent from
			// this screen.
			setResult(RESULT_FIRST_USER);
		}
		super.onBackPressedSupport();
	}

	private void doAttention(String userId, String status) {
		attentionChanged = true;
		presenter.setNeedDialog(false);
		BaseParams params = new BaseParams();
		params.putUserInfo();
		params.put("attention_user", userId);
		params.put("status", status);
		if (!TextUtils.isEmpty(condition)) {
			params.put("is_task", "1");
			params.putIfPresent("condition", condition);
		}
		// The reply is parsed as LikeStatusVo and applied in showContentView.
		presenter.postData(true, "siyu_video/api/index.php?m=video&a=attention", null, params.getParams(), LikeStatusVo.class);
	}

	private void loadFans() {
		BaseParams params = new BaseParams();
		params.putUserInfo();
		params.put("creator_id", creatorId);
		// Sent as it stands; onRefresh and onLoadMore set it before calling.
		params.put("page", page);
		if (!TextUtils.isEmpty(condition)) {
			params.put("is_task", "1");
			params.putIfPresent("condition", condition);
		}
		presenter.setNeedDialog(false);
		presenter.postData(true, "siyu_video/api/index.php?m=anchor&a=my_fans", null, params.getParams(), AnchorFansVo.class);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadFans();
	}

	@Override
	public void onLoadMore() {
		// For example, with totalPage 3 and page 2, page 3 is loaded. With page 3, the module is
		// told there is no more data.
		if (totalPage > page) {
			page++;
			loadFans();
		} else {
			adapter.getLoadMoreModule().loadMoreEnd();
		}
	}

	@Override
	public int getViewLayout() {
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
