/*
 * Searches videos by keyword and shows the results in a list with pull-to-refresh and load-more.
 * Tapping the search bar opens SearchSYActivity through searchLauncher. When it returns with
 * result code 66 and data, its "keyword" extra is stored and searchVideos posts it with the
 * current page. The presenter hands the response to showContentView, which passes it to
 * showSearchResult. On page 1 that method replaces the list and records totalPage; on later pages
 * it appends. onRefresh resets page to 1, and onLoadMore moves to the next page while more pages
 * remain. Tapping a result opens VideoDetailsActivityV3.
 */
package com.example.chaoyun.module.home;

import app.util2.BaseParams;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.SearchSyAdapter;
import com.example.chaoyun.module.home.ui.SearchSYActivity;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV3;
import com.example.chaoyun.videoplayer.vo.SyVideoVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class SearchSYVideoActivity extends WrapperMvpActivity<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener,OnLoadMoreListener {
    @BindView(R.id.status_bar_viewss)
    public View statusBarView;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    /**
     * Launcher for the search screen, created once in initView; its callback is what starts a
     * search.
     */
    public ActivityResultLauncher<Intent> searchLauncher;
    public SearchSyAdapter adapter;
    /**
     * One-based number of the page being requested; showSearchResult uses it to choose between
     * replacing and appending.
     */
    public int page=1;
    /**
     * Page count taken from a page-1 response; onLoadMore compares page against it.
     */
    public int totalPage;
    public int searchType;
    /**
     * Last keyword returned by the search screen, reused by refresh and load-more requests.
     */
    public String keyword;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SearchSYVideoActivity.class);
        return intent;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_sy_video;
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mNestedRefreshLayout.setOnRefreshListener(this);
        StatusBarHelper.with(this).setStatusBarView(statusBarView).setDarkFont(true).init();
        // registerForActivityResult must be called before the activity is started, so the launcher
        // is made during view setup rather than on click.
        if (searchLauncher == null) {
            searchLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result != null) {
                                // Only result code 66 with non-null data starts a search; any
                                // other result leaves the list unchanged.
                                if (result.getResultCode() == 66) {
                                    if (result.getData() != null) {
                                        keyword=result.getData().getStringExtra("keyword");
                                        searchVideos();
                                    }
                                }
                            }
                        }
                    });
        }

            adapter = new SearchSyAdapter();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mRecyclerView.setAdapter(adapter);
            // The adapter's load-more module calls onLoadMore when the list is scrolled to its
            // end.
            adapter.getLoadMoreModule().setOnLoadMoreListener(this);
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Opens details for the tapped item's video_id, passing the empty string and 5
                    // as given.
                    startActivity(VideoDetailsActivityV3.newIntent(mActivity, SearchSYVideoActivity.this.adapter.getItem(position).video_id, "",5));

                }
            });



    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }
    /**
     * The back arrow closes the screen, and both search bar views open the search screen with
     * argument 0.
     */
    @OnClick({R.id.iv_sy_arrow_left, R.id.ll_search_sy, R.id.tv_sy_input_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sy_arrow_left:
                finish();
                break;
            case R.id.tv_sy_input_search:
            case R.id.ll_search_sy:
                searchLauncher.launch(SearchSYActivity.createIntent(mActivity, 0));
                break;
        }
    }
    @Override
    public void onLoadMore() {
        // Example: with totalPage 3 and page 2, page becomes 3 and is requested; with page 3,
        // loadMoreEnd stops further loading and nothing is requested.
        if(totalPage>page){
            page=page+1;
            searchVideos();
        }else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }

    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showSearchResult replace the list and update totalPage rather
        // than append.
        page=1;
        searchVideos();
    }

    @Override
    public void showContentView(String flag, BaseVo result) {
        // Matches the search route by substring; responses from other routes are ignored.
        if (flag.contains("siyu_video/api/index.php?m=video&a=search_video")) {
            showSearchResult((SyVideoVo) result);
        }
    }
    private void searchVideos(){
        BaseParams params = new BaseParams();
        params.putUserInfo();
        params.put("video_title", keyword);
        params.put("page", page);
        // Turns off the progress dialog for these requests; the leading true is passed to postData
        // as is.
        presenter.setNeedDialog(false);
        presenter.postData(true,"siyu_video/api/index.php?m=video&a=search_video",null, params.getParams(), SyVideoVo.class);
    }
    private void showSearchResult(SyVideoVo result) {
        // Page-1 response: stops the refresh spinner. An empty list sets the empty view but still
        // installs the list and turns load-more on, and a null list clears the adapter and shows
        // the empty view.
        if (page == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (result.list != null) {
                if (result.list.size()==0){
                    adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.search_null, getString(R.string.s_search_jg)));
                }
                totalPage=result.total_page;
                adapter.setNewInstance(result.list);
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            } else {
                adapter.setNewInstance(null);
                adapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.search_null, getString(R.string.s_search_jg)));
            }
        } else {
            // Later pages append their items and end the load-more state; totalPage is not updated
            // from these responses.
            adapter.addData(result.list);
            adapter.getLoadMoreModule().loadMoreComplete();
        }

    }
}
