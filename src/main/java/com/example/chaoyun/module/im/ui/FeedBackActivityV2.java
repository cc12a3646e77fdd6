/*
 * Shows the list of report reasons for a chat and hands the chosen reason to the report screen.
 * initView reads the ChatInfo extra, sets up the RecyclerView adapter and registers the result
 * launcher and click handlers. loadData then posts one of two reason endpoints, depending on the
 * chat type, and showContentView routes the reply to showReasons, which fills the adapter. Picking
 * a reason launches ReportActivity through reportLauncher, and a result code of 3 from it closes
 * this screen too. The link text opens a fixed web page in WebViewActivity.
 */
package com.example.chaoyun.module.im.ui;

import app.network.endpoints.AppConfig;
import app.util2.RequestParams;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.im.adapter.FeedBackAdapter;
import com.example.chaoyun.module.im.vo.FeedBackVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.usage.TitleView;

public class FeedBackActivityV2 extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.feed_back_rv)
    public RecyclerView feed_back_rv;
    @BindView(R.id.tv_jbxz)
    public TextView tv_jbxz;

    public ActivityResultLauncher<Intent> reportLauncher;
    /**
     * Read from the "chatInfo" extra that getStartIntent puts; loadReasons calls getType() on it,
     * so starting this screen without that extra fails in loadData.
     */
    public ChatInfo chatInfo;
    public FeedBackAdapter feedBackAdapter;
    /**
     * Holds the last reply passed to showReasons.
     */
    public FeedBackVo feedBackVo;

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        chatInfo = (ChatInfo) getIntent().getSerializableExtra("chatInfo");

        feedBackAdapter = new FeedBackAdapter();
        feed_back_rv.setLayoutManager(new LinearLayoutManager(mActivity));
        feed_back_rv.setAdapter(feedBackAdapter);

        // The report screen returns result code 3 once a report has been submitted
        reportLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // Any other result code, such as the one a plain back press gives, leaves this
                    // list open so another reason can be picked.
                    if (result != null && result.getResultCode() == 3) {
                        finish();
                    }
                });

        feedBackAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The tapped row's item is taken from the adapter's current data and sent along with
            // chatInfo; the launcher is registered a few lines above, before this listener can
            // fire.
            reportLauncher.launch(ReportActivity.createIntent(mActivity, chatInfo, feedBackAdapter.getItem(position)));
        });

        tv_jbxz.setOnClickListener(v -> {
            // The path is relative, so openWebPage prefixes it with the configured base URL.
            openWebPage(getString(R.string.s_jbxz), "/mobile/aboutus/complaint_reporting.html");
        });
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        loadReasons();
    }

    private void loadReasons() {
        // Type 1 is a one-to-one chat, anything else a group chat
        if (chatInfo.getType() == 1) {
            // Both endpoints send only the common request params, and their replies are parsed as
            // FeedBackVo and delivered to showContentView under the same URL.
            presenter.postData("api/im/get_single_chat_reason.html", new RequestParams().getParams(), null, FeedBackVo.class);
        } else {
            presenter.postData("api/im/get_group_chat_reason.html", new RequestParams().getParams(), null, FeedBackVo.class);
        }

    }

    /**
     * Callers should start this screen through this method so the "chatInfo" extra read in
     * initView is present.
     */
    public static Intent getStartIntent(Context context, ChatInfo chatInfo) {
        return new Intent(context, FeedBackActivityV2.class)
                .putExtra("chatInfo", chatInfo);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_feed_back_v2;
    }

    @Override
    public void showContentView(String url, BaseVo baseVo) {
        super.showContentView(url, baseVo);
        // Both reason endpoints get the same handling; the match is a substring test on the
        // request URL, and other URLs only get the superclass handling.
        if (url.contains("api/im/get_single_chat_reason.html")) {
            showReasons((FeedBackVo) baseVo);
        } else if (url.contains("api/im/get_group_chat_reason.html")) {
            showReasons((FeedBackVo) baseVo);
        }
    }

    private void showReasons(FeedBackVo feedBackVo) {
        this.feedBackVo = feedBackVo;
        // Replaces whatever the adapter showed with the reply's reason_list.
        feedBackAdapter.setNewInstance(feedBackVo.reason_list);

    }

    private void openWebPage(String title, String url) {
        WebParameterVo webParameterVo = new WebParameterVo();
        webParameterVo.title = title;
        // Relative paths are resolved against the configured base URL
        if (url.contains("http")) {
            webParameterVo.loadUrl = url;
        } else {
            webParameterVo.loadUrl = String.format("%1$s%2$s", AppConfig.laboratoryBaseUrl, url);
        }
        startActivity(WebViewActivity.createIntent(mActivity, webParameterVo, 3));
    }
}
