/*
 * Shows one news article by its id. loadData requests the detail, and showContentView receives
 * every presenter response and dispatches on the request path. The detail branch fills the header
 * views, renders the HTML body in the WebView and then asks for the first page of comments.
 * Comment paging is cursor based: nextCid carries the cid of the last loaded comment, and page and
 * hasMore decide whether a response replaces or extends the list and whether load-more stays on.
 * Favorite, like and comment submission post to the server, and the views change only when the
 * matching response arrives.
 */
package com.example.chaoyun.module.home.ui;

import app.cache.download.NumberFormatUtil;
import app.cache.download.UiUtils;
import app.network.endpoints.AppConfig;
import app.util2.BaseParams;
import app.util2.RequestParams;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.CommentsListAdapter;
import com.example.chaoyun.module.home.vo.CommentsVo;
import com.example.chaoyun.module.home.vo.NewsDetailVo;

import me.winds.widget.usage.TitleView;

/**
 * Implements the adapter's load-more callback so that scrolling to the end of the comment list
 * comes back to onLoadMore.
 */
public class DetailsActivity extends WrapperStatusActivity<CommonPresenter> implements OnLoadMoreListener {
    @BindView(R.id.webView)
    public WebView mWebView;
    @BindView(R.id.tv_show_all)
    public TextView tvSHowAll;
    @BindView(R.id.ll_details_buttom)
    public LinearLayout llDetailsButtom;
    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.tv_title_center)
    public TextView tvTitleCenter;
    @BindView(R.id.tv_details_title)
    public TextView tvDetailsTitle;
    @BindView(R.id.tv_read)
    public TextView tvRead;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_author)
    public TextView tvAuthor;
    @BindView(R.id.iv_collection)
    public ImageView ivCollection;
    @BindView(R.id.iv_give_like)
    public ImageView ivGiveLike;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.et_input_comments)
    public EditText etInputComments;
    @BindView(R.id.tv_comments_number)
    public TextView tvCommentsNumber;
    /**
     * Created in initView; its load-more module is wired to this activity before the adapter is
     * attached to the RecyclerView.
     */
    public CommentsListAdapter commentsAdapter;
    /**
     * Set by the detail response; the favorite and like response branches rewrite its is_favorite
     * and is_agree flags so later toggles read the current state.
     */
    public NewsDetailVo newsDetail;
    public String newsId;
    /**
     * True while the last comments response suggests another page exists; onLoadMore checks it and
     * the "show all" label is visible only when it is false.
     */
    public boolean hasMore;
    /**
     * Cursor sent as next_cid: the cid of the last comment received, reset to "" after a
     * successful post so the list restarts from the top.
     */
    public String nextCid;
    /**
     * Only zero versus non-zero matters: zero makes handleCommentsResult replace the list, any
     * other value makes it append; it is never sent to the server.
     */
    public int page = 0;


    /**
     * Puts the id under "news_id", the same key initView reads back with the no-argument
     * Activity.getIntent().
     */
    public static Intent getIntent(Context context, String newsId) {
        return new Intent(context, DetailsActivity.class)
                .putExtra("news_id", newsId);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.share));
        newsId = getIntent().getStringExtra("news_id");
        commentsAdapter = new CommentsListAdapter();
        // The listener is registered before the adapter is set on the RecyclerView, so the first
        // bind already has load-more wired.
        commentsAdapter.getLoadMoreModule().setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(commentsAdapter);

        setupWebView();

        setupCommentInput();

    }

    private void setupWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // Text zoom is a percentage scaled by the screen-adaptation factor, e.g. a scale of 0.8
        // gives (int)(0.8 * 250) = 200 percent.
        webSettings.setTextZoom((int) (AutoUtils.getScale() * 250.0F));

        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setFocusable(true);
        mWebView.requestFocus();
        mWebView.setFocusableInTouchMode(true);
        //设置背景色
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * 设置评论部分
     */
    private void setupCommentInput() {
        //搜索监听
        etInputComments.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        // Submits the comment from the keyboard's action key, which is labelled with the search
        // string and uses the search action id.
        etInputComments.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Catches both a hardware or IME Enter key event and a bare search action, which
                // arrives with a null event.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Enter sends a key-down and a key-up, so submitting only on ACTION_UP (or on
                    // a null event) posts once per press.
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        submitComment();
                    }
                    // Returning true for both halves of the key press stops the EditText from also
                    // handling Enter itself.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Only the detail is requested here; the first comments request is started by
        // bindNewsDetail once the detail has arrived.
        loadNewsDetail();
    }

    @OnClick({R.id.iv_collection, R.id.iv_give_like, R.id.iv_title_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_collection:
                favoriteNews();
                break;
            case R.id.iv_give_like:
                likeNews();
                break;
            default:
                break;
        }
    }


    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Responses are told apart by a substring of the request path, so each branch must match
        // the path its request method posts to.
        if (url.contains("api/news/get_news_detail.html")) {
            newsDetail = (NewsDetailVo) baseVo;
            bindNewsDetail();
        } else if (url.contains("api/news/get_news_comment_list.html")) {
            handleCommentsResult((CommentsVo) baseVo);
        } else if (url.contains("api/news/news_favorite.html")) {
            // The icon's state before the response sets the direction: selected means the call
            // removed the favorite, so the flag becomes 0, otherwise it becomes 1.
            if (ivCollection.isSelected()) {
                showToast(getString(R.string.s_focus_successss));
                newsDetail.is_favorite = 0;
            } else {
                showToast(getString(R.string.s_collection_success));
                newsDetail.is_favorite = 1;
            }
            ivCollection.setSelected(newsDetail.is_favorite == 1);
        } else if (url.contains("api/news/news_agree.html")) {
            // Same toggle rule as favorites: a selected icon means the like was cancelled and
            // is_agree becomes 0.
            if (ivGiveLike.isSelected()) {
                showToast(getString(R.string.s_cancel_thumb));
                newsDetail.is_agree = 0;
            } else {
                showToast(getString(R.string.s_thumb_success));
                newsDetail.is_agree = 1;
            }
            ivGiveLike.setSelected(newsDetail.is_agree == 1);
        } else if (url.contains("api/news/news_comment.html")) {
            // After a successful post the input is cleared and the cursor and page are reset, so
            // the reload replaces the whole list with the newest comments.
            showToast(getString(R.string.s_comment_success));
            etInputComments.setText("");
            page = 0;
            nextCid = "";
            loadComments(false);
        }
    }

    private void bindNewsDetail() {
        tvTitleCenter.setText(newsDetail.title);
        tvDetailsTitle.setText(newsDetail.title);
        tvRead.setText(String.format(getString(R.string.s_reading), formatViewCount(newsDetail.views_count)));
        tvTime.setText(newsDetail.create_time);
        tvAuthor.setText(String.format(getString(R.string.s_author), newsDetail.author_name));
        // Counts above 99 show as "99+", so the label stays short.
        tvCommentsNumber.setText(formatReplyCount(newsDetail.reply_count));
        ivCollection.setSelected(newsDetail.is_favorite == 1);
        ivGiveLike.setSelected(newsDetail.is_agree == 1);

        // Adds a max-width style to every img tag so wide images shrink to the WebView's width
        // instead of forcing horizontal scrolling.
        String bodyHTML = newsDetail.contents.replace("<img", "<img style=\"max-width:100%;height:auto\"");
        //相对路径的图片补全为完整地址
        if (bodyHTML.contains("src=\"/")) {
            // The HTML is loaded with a null base URL, so root-relative image paths such as
            // src="/x.png" would not resolve; prefixing the configured base URL makes them
            // absolute.
            bodyHTML = bodyHTML.replace("src=\"/", String.format("src=\"%1$s", AppConfig.developBaseUrl));
        }

        mWebView.loadDataWithBaseURL(null, bodyHTML, "text/html", "utf-8", null);


        // Comments are requested only after the detail is bound, with nextCid still at whatever
        // value it holds, null on first entry.
        loadComments(false);
    }


    private void loadNewsDetail() {
        // The detail request runs without a loading dialog.
        presenter.setNeedDialog(false);
        presenter.postData("api/news/get_news_detail.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("news_id", newsId)
                        .putUserId()
                        .getParams(),
                NewsDetailVo.class);
    }

    private void loadComments(boolean needRefresh) {
        // The flag only chooses whether a loading dialog shows; every call in this class passes
        // false.
        presenter.setNeedDialog(needRefresh);
        presenter.postData("api/news/get_news_comment_list.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("news_id", newsId)
                        .put("next_cid", nextCid)
                        .getParams(),
                CommentsVo.class);
    }

    private void favoriteNews() {
        // Favorite and like show a dialog while the request runs, and their icons change only in
        // showContentView.
        presenter.setNeedDialog(true);
        presenter.postData("api/news/news_favorite.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("news_id", newsId)
                        .putUserId()
                        .getParams(),
                BaseVo.class);
    }

    private void likeNews() {
        presenter.setNeedDialog(true);
        presenter.postData("api/news/news_agree.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("news_id", newsId)
                        .putUserId()
                        .getParams(),
                BaseVo.class);
    }

    @Override
    public void onLoadMore() {
        // Asks for the next page from the nextCid cursor when more are expected; otherwise it
        // tells the load-more module the list has ended.
        if (hasMore) {
            page += 1;
            loadComments(false);
        } else {
            commentsAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    private void submitComment() {
        // The text is posted exactly as typed, including empty input.
        String content = etInputComments.getText().toString();
        presenter.setNeedDialog(true);
        presenter.postData("api/news/news_comment.html",
                new RequestParams().getParams(),
                new BaseParams()
                        .put("news_id", newsId)
                        .putUserId()
                        .put("content", content)
                        .getParams(),
                BaseVo.class);
    }


    private String formatViewCount(int viewCount) {
        // Counts above 10000 are divided by 10000 and rounded with roundWithMode(value, 2, 4)
        // before the s_wan suffix is added, e.g. 25000 becomes 2.5 before rounding; exactly 10000
        // prints as "10000".
        if (viewCount > 10000) {
            return String.format("%1$s%2$s",
                    NumberFormatUtil.formatWithoutGrouping(NumberFormatUtil.roundWithMode(viewCount / 10000.0, 2, 4)),
                    getString(R.string.s_wan));
        } else {
            return String.valueOf(viewCount);
        }
    }

    private String formatReplyCount(int replyCount) {
        // Example: 100 gives "99+", while 99 gives "99".
        if (replyCount > 99) {
            return "99+";
        } else {
            return String.valueOf(replyCount);
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_details;
    }


    private void handleCommentsResult(CommentsVo t) {
        // A first-page response replaces the list and sets up paging; later pages only append.
        if (page == 0) {
            if (t.data == null || t.data.size() == 0) {
                hasMore = false;
                commentsAdapter.setEmptyView(getEmptyView(mRecyclerView, -1, getString(R.string.s_temporarily_data)));
            } else {
                // The last item's cid becomes the cursor for the next request.
                nextCid = t.data.get(t.data.size() - 1).cid;
                hasMore = true;
            }
            // Called even when data is null or empty, so any old list is cleared and the empty
            // view shows.
            commentsAdapter.setNewInstance(t.data);
            // Fewer than 5 items on the first page means no second page, e.g. 3 comments turn
            // load-more off; a null list enables it, but hasMore is already false, so onLoadMore
            // just ends.
            if (t.data != null && t.data.size() < 5) {
                hasMore = false;
                commentsAdapter.getLoadMoreModule().setEnableLoadMore(false);
            } else {
                commentsAdapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        } else {
            // An empty later page ends paging without changing the list.
            if (t.data == null || t.data.size() == 0) {
                hasMore = false;
                commentsAdapter.getLoadMoreModule().setEnableLoadMore(false);
            } else {
                nextCid = t.data.get(t.data.size() - 1).cid;
                hasMore = true;
                commentsAdapter.addData(t.data);
                commentsAdapter.getLoadMoreModule().loadMoreComplete();
            }
            // Later pages shorter than 10 are taken as the last, e.g. 7 comments are appended and
            // load-more is then turned off.
            if (t.data != null && t.data.size() < 10) {
                hasMore = false;
                commentsAdapter.getLoadMoreModule().setEnableLoadMore(false);
            }
        }
        // The "show all" label appears exactly when no further page is expected.
        tvSHowAll.setVisibility(hasMore ? View.GONE : View.VISIBLE);
    }
}
