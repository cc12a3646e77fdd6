/*
 * Shows one user's articles in a paged RecyclerView and lets the user open, batch-delete or
 * resubmit them. Pages are posted through the presenter with a next_news_id cursor. Answers arrive
 * in showContentView, which passes list pages to handleNewsList and reloads the first page after a
 * delete or reset-audit response. pageState keeps the user id, the cursor next_vid and
 * has_more_data between requests. Edit mode and batch delete are driven by activity results.
 */
package com.example.chaoyun.module.me.ui;

import app.ui.callback.OnCompleteListener;
import app.common.base.event.model.PairHolder;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.ui.base.BaseStateFragment;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.adapter.ArticleAdapter;
import com.example.chaoyun.module.me.vo.UserNewsListVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.event.UserEvent;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

public class MeArticleFragment extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    /**
     * next_vid of 0 means the first page; after that it holds the news_id of the last item
     * received.
     */
    public VideoListEncapsulation pageState = new VideoListEncapsulation();

    /**
     * When set, the fragment uses the layout without a NestedRefreshLayout and reports first-page
     * completion here; when null, refreshLayout is bound in initViews instead.
     */
    public OnCompleteListener parentCallback;


    public ArticleAdapter adapter;
    /**
     * 1 makes item taps toggle selection; 0 is normal browsing.
     */
    public int editorType;


    public NestedRefreshLayout refreshLayout;


    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public int getLayoutId() {
        if (parentCallback != null) {
            return R.layout.common_recycler;
        }
        return R.layout.common_refresh;
    }

    @Override
    public void loadData(Bundle data) {
        onRefresh();
    }

    /**
     * Only user_id goes into the arguments bundle; the callback is kept in a field that
     * getLayoutId and initViews read.
     */
    public static MeArticleFragment newInstance(String user_id, OnCompleteListener onCompleteListener) {
        MeArticleFragment fragment = new MeArticleFragment();
        Bundle args = new Bundle();
        args.putString("user_id", user_id);
        fragment.setArguments(args);
        fragment.parentCallback = onCompleteListener;
        return fragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pageState.userId = getArguments().getString("user_id", "");
        adapter = new ArticleAdapter();

        // refreshLayout is looked up under the same test that handleNewsList uses before calling
        // refreshComplete, so the two branches stay matched.
        if (parentCallback == null) {
            refreshLayout = getView().findViewById(R.id.mNestedRefreshLayout);
            refreshLayout.setOnRefreshListener(this);
        }
        adapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In edit mode a tap only flips selection. Otherwise an empty status_name or
                // "shangjiazhong" opens the item's detail_url in WebViewActivity, and any other
                // status opens ArticleActionDialog.
                if (editorType == 1) {
                    MeArticleFragment.this.adapter.toggleSelected(position);
                } else {
                    UserNewsListVo.ListDTO vo = MeArticleFragment.this.adapter.getItem(position);
                    if (!TextUtils.isEmpty(vo.status_name)) {
                        if (vo.status_name.equals("shangjiazhong")) {
                            WebParameterVo vo1 = new WebParameterVo();
                            vo1.platform_num = WrapperApplication.getConfigs() != null ? WrapperApplication.getConfigs().platform_data.platform_num : "";
                            vo1.id = String.valueOf((MeArticleFragment.this.adapter.getItem(position)).news_id);
                            vo1.title = (MeArticleFragment.this.adapter.getItem(position)).title;
                            vo1.loadUrl = (MeArticleFragment.this.adapter.getItem(position)).detail_url;
                            startActivityForResult(WebViewActivity.createIntent(activity, vo1, 1), 0);
                        } else {
                            showDialog(vo);
                        }

                    } else {
                        WebParameterVo vo1 = new WebParameterVo();
                        vo1.platform_num = WrapperApplication.getConfigs() != null ? WrapperApplication.getConfigs().platform_data.platform_num : "";
                        vo1.id = String.valueOf((MeArticleFragment.this.adapter.getItem(position)).news_id);
                        vo1.title = (MeArticleFragment.this.adapter.getItem(position)).title;
                        vo1.loadUrl = (MeArticleFragment.this.adapter.getItem(position)).detail_url;
                        startActivityForResult(WebViewActivity.createIntent(activity, vo1, 1), 0);
                    }
                }

            }
        });
    }

    private void showDialog(UserNewsListVo.ListDTO vo) {
        new ArticleActionDialog(this, activity, vo).show();
    }

    //获取要删除的新闻数量
    public int getNewsCount() {
        return adapter.getSelectedItems().size();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 19 carries the new mode in "typeEditor", defaulting to 0. Result code 1
        // deletes all selected items. The request code is not checked.
        if (resultCode == 19 && data != null) {
            editorType = data.getIntExtra("typeEditor", 0);
            if (adapter != null) {
                adapter.setEditMode(editorType == 1);
                // Leaving edit mode clears isSelected on every loaded item, so the next edit
                // session starts with nothing selected.
                if (editorType == 0) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        adapter.getItem(i).isSelected = false;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } else if (resultCode == 1 && adapter != null) {
            deleteNews(-1);
        }
    }

    //开始删除
    private void deleteNews(int news_id) {
        // news_id -1 means the selected items; any other value deletes that single article, as
        // sent from the dialog.
        presenter.setNeedDialog(true);
        BaseParams params = new BaseParams();
        if (news_id == -1) {
            StringBuffer stringBuffer = new StringBuffer();
            List<UserNewsListVo.ListDTO> vos = adapter.getSelectedItems();
            if (vos.size() != 0) {
                for (int i = 0; i < vos.size(); i++) {
                    stringBuffer.append(vos.get(i).news_id).append(",");
                }
                String news = stringBuffer.toString();
                // Ids are joined with trailing commas and the last comma is cut off: selected ids
                // 5 and 9 give "5,9," and then "5,9". With nothing selected, no news_id is put.
                params.put("news_id", news.substring(0, news.length() - 1));
            }
        } else {
            params.put("news_id", news_id);
        }

        // The delete is posted only when the params map holds more than one entry.
        if (params.getParams().size() > 1) {
            presenter.postData("api/v180.user/batch_delete_news.html", new RequestParams().getParams(), params.getParams(), BaseVo.class);
        }
    }

    @Override
    public void onLoadMore() {
        // A has_more_data of 0 ends paging; any other value requests the page after next_vid.
        if (pageState.has_more_data != 0) {
            loadNewsList(false);
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Load-more stays off until handleNewsList receives the first page, so no next-page
        // request starts while the cursor is reset.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        pageState.next_vid = 0;
        loadNewsList(false);
    }

    @Subscribe
    public void onRefreshNewsEvent(PairHolder event) {
        // Only a PairHolder whose first is 0 reloads the first page; unlike onRefresh, it leaves
        // load-more as it is.
        if (event.first == 0) {
            pageState.next_vid = 0;
            loadNewsList(false);
        }
    }

    private void loadNewsList(boolean needLoading) {
        if (presenter != null) {
            presenter.setNeedDialog(needLoading);
            presenter.postData("api/v180.user/get_user_news_list.html",
                    new RequestParams().getParams(),
                    new BaseParams()
                            .put("index_user_id", pageState.userId)
                            .put("next_news_id", pageState.next_vid)
                            .getParams(),
                    UserNewsListVo.class);
        }
    }

    @Override
    public void showContentView(String url, BaseVo model) {
        super.showContentView(url, model);
        if (url.contains("api/v180.user/get_user_news_list.html")) {
            UserNewsListVo listVo = (UserNewsListVo) model;
            handleNewsList(listVo);
        } else if (url.contains("api/v180.user/batch_delete_news.html")) {
            // After a delete, a UserEvent is posted on the default EventBus, a toast is shown, and
            // the list reloads from its first page.
            EventBus.getDefault().post(new UserEvent());
            showToast(getString(R.string.s_delete_success));
            onRefresh();
        } else if (url.contains("api/v180.user/reset_audit_news.html")) {
            onRefresh();
        }
    }

    private void handleNewsList(UserNewsListVo model) {
        pageState.has_more_data = model.has_more_data;
        // A next_vid of 0 marks a first page: the list is replaced and load-more re-enabled, and
        // the refresh indicator or parent callback is told. Otherwise the page is appended and the
        // load-more footer is reset.
        if (pageState.next_vid == 0) {   //下拉刷新 上拉加载更多
            if (parentCallback == null) {
                refreshLayout.refreshComplete();
            } else {
                parentCallback.onComplete();
            }
            // On an empty first page, the empty view with default_page and s_been_published is set
            // before the data is replaced.
            if (model.list.size() == 0) {
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_been_published)));
            }
            adapter.setNewInstance(model.list);
            adapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            adapter.addData(model.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }
        // The cursor moves only when has_more_data is 1 and the page is non-empty. For example,
        // items with news_id 40, 38, 35 set next_vid to 35, which the next request sends as
        // next_news_id.
        if (pageState.has_more_data == 1) {
            if (model.list != null && model.list.size() >= 1) {
                pageState.next_vid = model.list.get(model.list.size() - 1).news_id;
            }
        }
    }

    /**
     * Posts one news_id to reset_audit_news with the progress dialog on; the response reloads the
     * first page in showContentView.
     */
    private void resetAuditNews(int news_id) {
        presenter.setNeedDialog(true);

        presenter.postData("api/v180.user/reset_audit_news.html",
                new RequestParams().getParams(),
                new BaseParams().put("news_id", news_id).getParams(), BaseVo.class);
    }

    /**
     * Called by ArticleActionClickListener: helpResetAudit for a "yibohui" item, helpDelete for
     * one "yibohui" or "yixiajia" item.
     */
    public void helpResetAudit(int news_id) {
        resetAuditNews(news_id);
    }

    public void helpDelete(int news_id) {
        deleteNews(news_id);
    }

}
