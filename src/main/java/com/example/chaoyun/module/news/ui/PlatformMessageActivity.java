/*
 * Shows one platform's stored messages. It reads them from the local chat database in pages of
 * ten, newest page first, and each pull-to-refresh prepends the next older page. The offset,
 * initialOffset and hasMore fields carry the paging position between initView, loadMoreMessages
 * and prependMessages. Tapping a message opens it in WebViewActivity and the title icon opens
 * PlatformActivity. The into-platform text posts a request whose reply reaches showContentView,
 * which then opens the platform's web page.
 */
package com.example.chaoyun.module.news.ui;

import app.cache.download.CommonUtils;
import app.cache.download.UiUtils;
import app.data.db.ChatDbManager;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.MessageDataBean;
import com.example.chaoyun.module.greendaos.entity.MsgListBean;
import com.example.chaoyun.module.news.adapter.PlatformMessageAdapter;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.util.List;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class PlatformMessageActivity extends WrapperStatusActivity<CommonPresenter> implements PlatformMessageAdapter.PlatformClickListener, NestedRefreshLayout.OnRefreshListener {




    @BindView(R.id.iv_title_right)
    public ImageView ivTitleRight;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_into_platform)
    public TextView tvIntoPlatform;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    public PlatformMessageAdapter adapter;

    public PlatformBaseVo platformBaseVo;
    public MessageDataBean messageData;

    /**
     * The extra key must match the one read in initView, and the bean travels as a Serializable
     * because initView reads it back with getSerializableExtra.
     */
    public static Intent createIntent(Context context, MessageDataBean messageData) {
        return new Intent(context, PlatformMessageActivity.class).putExtra("messageData", messageData);
    }


    /**
     * Copies the tapped item's fields into a WebParameterVo. is_system_platform comes from the
     * activity's messageData rather than from the item, and type is passed through unchanged.
     */
    @Override
    public void onPlatformClick(String platform_num, String news_id, String title, String detail_url, String cover, int saas_id, int type) {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.platform_num = platform_num;
        webParameterVo.id = news_id;
        webParameterVo.title = title;
        webParameterVo.loadUrl = detail_url;
        webParameterVo.imgUrl = cover;
        webParameterVo.saas_id = saas_id;
        webParameterVo.is_system_platform = messageData.is_system_platform;
        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, type));
    }


    /**
     * Page size for database reads; the page count in initView divides by a literal 10, so both
     * must change together.
     */
    public int limit = 10;
    /**
     * Index of the last page read; it is -1 until initView sets it to the page count and only
     * decreases afterwards.
     */
    public int offset = -1;
    /**
     * Page count at start, kept so prependMessages can tell the first page read from later ones.
     */
    public int initialOffset;
    public boolean hasMore = true;

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mNestedRefreshLayout.setOnRefreshListener(this);

        // Must run before the lines below, all of which read messageData, so the activity has to
        // be started with the intent from createIntent.
        messageData = (MessageDataBean) getIntent().getSerializableExtra("messageData");

        ivTitleRight.setVisibility(View.VISIBLE);

        ivTitleRight.setImageDrawable(UiUtils.getDrawable(R.mipmap.searchbar_icon_me));

        if (messageData.is_system_platform != 1) {
            tvIntoPlatform.setVisibility(View.VISIBLE);
        }

        titleView.setTitle(messageData.platform_name);
        adapter = new PlatformMessageAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        // number of pages of stored messages; loading starts from the last page
        initialOffset = offset = CommonUtils.ceilDiv(ChatDbManager.getMsgListByKey(messageData.platform_num).size(), 10);
        // First read: offset drops from the page count to the last page, e.g. 25 stored messages
        // give 3 pages and page 2 is read.
        loadMoreMessages();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_platform_msg;
    }

    @OnClick({R.id.iv_title_right, R.id.tv_into_platform})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_right:
                startActivity(PlatformActivity.newIntent(mActivity, messageData.platform_name, messageData.platform_num,
                        messageData.is_system_platform, messageData.saas_id));
                break;
            case R.id.tv_into_platform:
                requestPlatformBaseInfo();
                break;
        }
    }

    private void requestPlatformBaseInfo() {
        // The reply arrives in showContentView, matched by this request path; system platforms
        // send -1 instead of their platform_num.
        presenter.setNeedDialog(false);
        presenter.postData("api/message/get_platform_base_info.html", new RequestParams().getParams(), new BaseParams()
                .putUserId()
                .put("platform_num", messageData.is_system_platform == 1 ? "-1" : messageData.platform_num)
                .put("saas_id", messageData.saas_id).getParams(), PlatformBaseVo.class);
    }

    private void loadMoreMessages() {
        if (hasMore) {
            // Decrementing before the read means that with 3 pages successive calls read pages 2,
            // 1 and 0, and hasMore turns false after page 0.
            offset -= 1;
            String logM = ("offset=" + offset + "  limit=" + limit);
            prependMessages(ChatDbManager.getMsgList(messageData.platform_num, offset, limit));
            if (offset <= 0) {
                hasMore = false;
            }
        }

        // Runs on every path, including when nothing is left to load, so the refresh indicator
        // always stops.
        mNestedRefreshLayout.refreshComplete();

    }

    @Override
    public void onRefresh() {
        loadMoreMessages();
    }

    @Override
    public void showContentView(String tag, BaseVo baseVo) {
        if (tag.contains("api/message/get_platform_base_info.html")) {
            platformBaseVo = (PlatformBaseVo) baseVo;
            openPlatformWebView();
        }
    }

    private void openPlatformWebView() {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.platform_num = platformBaseVo.platform_num;
        // platform_num doubles as the id, and type is fixed at 2 here, unlike onPlatformClick,
        // which takes it from the item.
        webParameterVo.id = platformBaseVo.platform_num;
        webParameterVo.title = platformBaseVo.platform_name;
        webParameterVo.loadUrl = platformBaseVo.web_url;
        webParameterVo.imgUrl = platformBaseVo.platform_picture;
        webParameterVo.is_system_platform = platformBaseVo.is_system_platform;
        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 2));
    }

    private void prependMessages(List<MsgListBean> list) {
        // A null or empty page leaves the list and the scroll position untouched.
        if (list == null || list.size() == 0) {
            return;
        }
        // Inserting at index 0 keeps older pages above newer ones, so the list stays in
        // oldest-to-newest order.
        adapter.getData().addAll(0, list);

        // first page loaded: jump to the newest message
        if (offset == initialOffset - 1) {
            mRecyclerView.scrollToPosition(adapter.getData().size() - 1);
        }
    }


}
