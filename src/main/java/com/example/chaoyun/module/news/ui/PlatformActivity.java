/*
 * Shows one messaging platform's home page: a header describing the platform, a follow button and
 * a paged list of its messages. Start-up sends the base-info request. Its reply, routed through
 * showContentView by request path, stores platformBaseInfo, builds the header and requests the
 * first message page, so messages never load before base info arrives. Pull-to-refresh and
 * load-more reuse the same list request and differ only in the lastPid counter. Follow toggles
 * flip is_like locally once the server call returns. platformBaseInfo is shared with the header
 * helper and its company click listener, which can modify it.
 */
package com.example.chaoyun.module.news.ui;

import app.util2.BaseParams;
import app.util2.RequestParams;

import widget.style.ThemeColors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.news.adapter.PlatformMessageAdapter;
import com.example.chaoyun.module.news.vo.PlatformVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;
import me.winds.widget.usage.TitleView;

public class PlatformActivity extends WrapperStatusActivity<CommonPresenter> implements
        NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener, PlatformMessageAdapter.PlatformClickListener {
    @BindView(R.id.ll_add_focused)
    public LinearLayout llAddFocused;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_focused)
    public TextView tvFocused;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    //平台主页数据返回状态类
    public PlatformBaseVo platformBaseInfo;
    /**
     * Whether another page may exist; it is set from the size of the last reply and checked by
     * onLoadMore.
     */
    public boolean hasMore;
    /**
     * Page counter sent as last_pid: 0 means the first page and each load-more adds one, so after
     * a refresh two load-mores send 1 and then 2.
     */
    public int lastPid = 0;
    public PlatformMessageAdapter adapter;
    public String platformName;
    public String platformNum;
    /**
     * When this is 1 (a system platform), every platform request sends "-1" instead of
     * platformNum.
     */
    public int isSystemPlatform;
    /**
     * saas id
     * */
    public int saasId = 0;
    @BindView(R.id.iv_pb)
    public ImageView iv_pb;
    @BindView(R.id.ll_p_bottom)
    public LinearLayout llPBottom;

    /**
     * 外部入口
     * @param context 上下文
     * @param platform_name 平台名称
     * @param platform_num 平台编号
     * @param is_system_platform 是否是系统平台 1是0不是
     * @return 返回当前intent
     */
    public static Intent newIntent(Context context, String platform_name, String platform_num, int is_system_platform, int saas___id) {
        return new Intent(context, PlatformActivity.class)
                .putExtra("platform_name", platform_name)
                .putExtra("platform_num", platform_num)
                .putExtra("is_system_platform",is_system_platform)
                .putExtra("saas_id", saas___id);
    }

    /**
     * 供标题栏辅助类访问当前页面的状态
     */
    public static int getIsSystemPlatform(PlatformActivity activity) {
        return activity.isSystemPlatform;
    }

    public static Activity getActivity(PlatformActivity activity) {
        return activity.mActivity;
    }

    public static Activity getActivityContext(PlatformActivity activity) {
        return activity.mActivity;
    }

    public static int getSaasId(PlatformActivity activity) {
        return activity.saasId;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView title, Intent intent) {
        super.initView(savedInstanceState, title, intent);
        platformName = getIntent().getStringExtra("platform_name");
        platformNum = getIntent().getStringExtra("platform_num");
        // The field's initial value, 0, is the fallback when the extra is missing.
        saasId = getIntent().getIntExtra("saas_id", saasId);
        isSystemPlatform = getIntent().getIntExtra("is_system_platform",0);
        title.setTitle(platformName);
        mNestedRefreshLayout.setOnRefreshListener(this);
        adapter = new PlatformMessageAdapter(this);
        (adapter.getLoadMoreModule()).setOnLoadMoreListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
        adapter.setDisplayMode(PlatformMessageAdapter.MODE_OTHER);
        adapter.setPageType(saasId);

        // Tints the image with the theme's primary color, which is parsed from its string form.
        iv_pb.setColorFilter(Color.parseColor(ThemeColors.getColorPrimary()));
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // Only base info is requested here; the message list follows from its reply in
        // bindPlatformInfo.
        requestPlatformBaseInfo();
    }

    /**
     * 点击事件
     *
     * @param view 按钮
     */
    @OnClick({R.id.ll_add_focused, R.id.tv_focused, R.id.tv_enter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The two follow views are shown alternately by updateFocusButton, so whichever is
            // visible acts as the toggle.
            case R.id.ll_add_focused:
                toggleLike();
                break;
            case R.id.tv_focused:
                toggleLike();
                break;
            case R.id.tv_enter:
                enter();
            default:
        }
    }

    /**
     * 进入平台直接访问
     */
    private void enter() {
        // There is nothing to open until base info has arrived.
        if (platformBaseInfo == null) {
            return;
        }
        WebParameterVo vo = new WebParameterVo();
        // id and platform_num both take the platform number, which is already "-1" if the company
        // row was clicked on a system platform.
        vo.id = vo.platform_num = platformBaseInfo.platform_num;
        vo.title = platformBaseInfo.platform_name;
        vo.loadUrl = platformBaseInfo.web_url;
        vo.imgUrl = platformBaseInfo.platform_picture;
        PlatformActivity.this.startActivity(WebViewActivity
                .createIntent(PlatformActivity.this.mActivity, vo,
                        2));
    }


    /**
     * 平台关注操作
     */
    private void toggleLike() {
        // Shows the progress dialog. The outcome is handled in the like_platform branch of
        // showContentView, which flips is_like locally rather than reading it from the reply.
        presenter.setNeedDialog(true);
        presenter.postData("api/message/like_platform.html", new RequestParams().getParams(), new BaseParams()
                .putUserId()
                .put("platform_num", platformNum).getParams(), BaseVo.class);
    }

    /**
     * 平台关注的状态切换处理
     */
    private void updateFocusButton() {
        // An is_like of 1 shows the followed text; any other value shows the add-follow button.
        if (platformBaseInfo.is_like == 1) {
            llAddFocused.setVisibility(View.GONE);
            tvFocused.setVisibility(View.VISIBLE);
        } else {
            llAddFocused.setVisibility(View.VISIBLE);
            tvFocused.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Load-more is switched off during the refresh so that no load-more request runs alongside
        // the first-page request. handleMessageList re-enables it when the first page is full.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
        lastPid = 0;
        lastMsgPid = "0";
        requestMessageList(false);
    }

    /**
     * 请求平台详情信息接口并处理
     */
    private void requestPlatformBaseInfo() {
        presenter.setNeedDialog(false);
        presenter.postData("api/message/get_platform_base_info.html", new RequestParams().getParams(),
                new BaseParams().putUserId().put("platform_num", isSystemPlatform==1?"-1":platformNum).put("saas_id", saasId)
                .getParams(), PlatformBaseVo.class);
    }

    /**
     * 绑定平台信息
     */
    private void bindPlatformInfo() {
        if (platformBaseInfo.is_system_platform != 0) {
            llPBottom.setVisibility(View.GONE);
        }
        if (platformBaseInfo != null) {
            // Removing first keeps a single header when base info is bound again.
            adapter.removeAllHeaderView();
            adapter.addHeaderView(createTitleView(platformBaseInfo));
        }

        updateFocusButton();
        requestMessageList(false);//初始化执行
    }

    /**
     * 绘制头部平台详情
     */
    private View createTitleView(PlatformBaseVo vo) {
        return getHelperView(mRecyclerView, R.layout.view_platform_title, new com.example.chaoyun.module.news.ui.PlatformTitleHelper(this, vo));
    }

    public String lastMsgPid = "0";

    /**
     * 处理加载后的平台消息
     */
    private void handleMessageList(PlatformVo vo) {
        if (vo.data != null && vo.data.size() != 0) {
            // Remembers the pid of the last item received; a refresh resets it to "0".
            lastMsgPid = vo.data.get(vo.data.size() - 1).pid;
        }

        // A lastPid of 0 marks a first page, whether it comes from start-up or from a refresh.
        if (lastPid == 0) {
            //首次加载
            mNestedRefreshLayout.refreshComplete();
            if (vo.data != null && vo.data.size() != 0) {
                hasMore = true;
            } else {
                hasMore = false;
                adapter.setEmptyView(getEmptyView(mRecyclerView, -1, getString(R.string.s_temporarily_data)));
            }
            adapter.setNewInstance(vo.data);
            // A first page with fewer than 20 items, for example 12, ends paging with the no-more
            // footer, while exactly 20 enables load-more. A null list takes the else branch and
            // also enables load-more, but hasMore is already false there, so onLoadMore just ends
            // the list.
            if (vo.data != null && vo.data.size() < 20) {
                hasMore = false;
                showNoMoreFooter();
            } else {
                adapter.getLoadMoreModule().setEnableLoadMore(true);
            }
        } else {
            //加载更多消息
            if (vo.data != null && vo.data.size() != 0) {
                hasMore = true;
                adapter.addData(vo.data);
                adapter.getLoadMoreModule().loadMoreComplete();
            }
            if (vo.data != null && vo.data.size() < 20) {
                hasMore = false;
                showNoMoreFooter();
            }
        }
    }

    /**
     * 加载历史消息
     *
     * @param isShow 是否显示dialog
     */
    private void requestMessageList(boolean isShow) {
        presenter.setNeedDialog(isShow);
        presenter.postData("api/message/get_platform_index_list.html", new RequestParams().getParams(), new BaseParams()
                .putUserId()
                .put("platform_num", isSystemPlatform==1?"-1":platformNum)
                .put("last_pid", lastPid)
                .put("saas_id", saasId)
                .getParams(), PlatformVo.class);
    }

    /**
     * 加载更多列表项
     */
    @Override
    public void onLoadMore() {
        // When hasMore is false, the module is told the list is finished instead of another
        // request being sent.
        if (hasMore) {
            lastPid++;
            requestMessageList(false);//接口加载更多数据
        } else {
            adapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    /**
     * 点击每一项后打开网页详情
     */
    @Override
    public void onPlatformClick(String utl, String id, String time, String html_utl, String img_url
            , int saas___id, int posion) {
        WebParameterVo vo = new WebParameterVo();
        vo.platform_num = utl;
        vo.id = id;
        vo.title = time;
        vo.loadUrl = html_utl;
        vo.imgUrl = img_url;
        vo.saas_id = saas___id;
        // The list item supplies every other value; only the system flag comes from this activity.
        vo.is_system_platform = isSystemPlatform;
        startActivity(WebViewActivity
                .createIntent(mActivity, vo, posion));
    }

    /**
     * 显示底部加载完成
     */
    private void showNoMoreFooter() {
        adapter.removeAllFooterView();//先移除，再添加
        adapter.addFooterView(createEmptyView(mRecyclerView, ""));
        // Disabling load-more here stops further onLoadMore calls.
        adapter.getLoadMoreModule().setEnableLoadMore(false);
    }

    @Override
    public void showContentView(String api, BaseVo baseVo) {
        super.showContentView(api, baseVo);
        // Replies are routed by a substring match on the request path, so each endpoint string
        // must match the one used when posting.
        if (api.contains("api/message/get_platform_base_info.html")) {
            //平台基本信息
            this.platformBaseInfo = (PlatformBaseVo) baseVo;
            this.bindPlatformInfo();
        } else if (api.contains("api/message/get_platform_index_list.html")) {
            //平台消息
            PlatformVo vo = (PlatformVo) baseVo;
            this.handleMessageList(vo);
        } else if (api.contains("api/message/like_platform.html")) {
            //平台关注
            if (platformBaseInfo.is_like == 0) {
                platformBaseInfo.is_like = 1;
                showToast(getString(R.string.s_focus_successs));
            } else {
                platformBaseInfo.is_like = 0;
                showToast(getString(R.string.s_cancel_success));
            }
            updateFocusButton();
            // Result code 6 tells the calling screen that the follow state may have changed.
            setResult(6);
        }
    }

    /**
     * 从平台详情中返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Checks resultCode rather than requestCode. A returned is_like extra replaces the local
        // value and defaults to 0 when absent.
        if (resultCode == 2 && data != null) {
            if (platformBaseInfo != null) {
                int isLike = data.getIntExtra("is_like", 0);
                platformBaseInfo.is_like = isLike;
                updateFocusButton();
            }
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_platform;
    }
}
