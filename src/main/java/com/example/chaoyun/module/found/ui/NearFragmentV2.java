/*
 * Shows a pull-to-refresh list of nearby platforms for one category and location, and opens a
 * platform's web page or details screen when a row is tapped. newInstance stores its values as
 * arguments, initViews reads them back, and onLazyInitView sends the first nearby request. Each
 * pull-to-refresh sends that request again. Every reply arrives in showContentView, which tells
 * the three requests apart by a substring of the request path. A row tap stores the chosen row in
 * webParameter, and a later CPS token reply appends the token to that stored URL, so the token
 * request must come after a tap.
 */
package com.example.chaoyun.module.found.ui;

import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.valrabex.wrapper.vo.PlatformBaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.adapter.NearAdapter;
import com.example.chaoyun.module.found.vo.CpsTokenVo;
import com.example.chaoyun.module.found.vo.NearbyPlatformVo;
import com.example.chaoyun.module.news.ui.PlatformDetailsActivity;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.example.chaoyun.videoplayer.event.LoginSuccessEvent;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * 附近 2 号
 */
public class NearFragmentV2 extends BaseStateFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener {

    /**
     * Both views are set by the generated view binding class, so they are null before binding runs
     * and again after unbind.
     */
    @BindView(R.id.mNestedRefreshLayout) public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.mRecyclerView) public RecyclerView mRecyclerView;

    /**
     * Created in initViews; each nearby reply replaces all of its rows.
     */
    public NearAdapter nearAdapter;                //附近APP
    /**
     * Holds the latest base-info reply, which is passed on to the details screen.
     */
    public PlatformBaseVo platformInfo;            //平台基础信息

    /**
     * Category read from the arguments; putIfPresent adds its tid to the nearby request only when
     * that value is present.
     */
    public ConfigsVo.PlatformCateListDTO platformCate;
    /**
     * Rebuilt on each row tap and read later by requestCpsToken and by the token reply, so it
     * always holds the last tapped row.
     */
    public WebParameterVo webParameter;            //跳转WebView所需要提交的数据
    public MMKV kvStore;
    public String pendingText;
    /**
     * Coordinates and city code come from the arguments and are sent unchanged with every nearby
     * request; getDouble gives 0.0 for a missing key.
     */
    public double longitude;
    public double latitude;
    public String cityCode;

    // 请求附近的平台
    private void requestNearbyPlatforms() {
        // The nearby request turns the loading dialog off, and showContentView hands its reply to
        // showNearbyPlatforms.
        presenter.setNeedDialog(false);
        presenter.postData("api/v182.platform/nearby_platform.html", new RequestParams().getParams(),
                new BaseParams().put("longitude", longitude).put("latitude", latitude).put("city_code", cityCode)
                        .putIfPresent("tid", platformCate.tid).getParams(), NearbyPlatformVo.class);
    }

    // 请求平台信息
    private void requestPlatformInfo(String platformNum) {
        // Base info turns the loading dialog on, and the details screen opens only once its reply
        // reaches showContentView.
        presenter.setNeedDialog(true);
        presenter.postData("api/message/get_platform_base_info.html", new RequestParams().getParams(),
                new BaseParams().putUserId().put("platform_num", platformNum).getParams(), PlatformBaseVo.class);
    }

    // 请求Cps信息
    private void requestCpsToken() {
        // The dialog flag is not set here, so this request keeps whatever the previous request
        // set.
        presenter.postData("api/v161.platform/get_cps_token.html", new RequestParams().getParams(),
                new BaseParams().put("platform_num", webParameter.platform_num).getParams(), CpsTokenVo.class);
    }

    //创建Fragment
    public static NearFragmentV2 newInstance(ConfigsVo.PlatformCateListDTO platformCate,
                                             double longitude, double latitude,
                                             String cityCode
    ) {
        // Values travel in the argument Bundle, which the system keeps when it re-creates the
        // fragment, and initViews reads them back.
        NearFragmentV2 nearFragment = new NearFragmentV2();
        Bundle bundle = new Bundle();
        // platformCate goes in as Serializable, so initViews reads it with getSerializable and a
        // cast.
        bundle.putSerializable("platformCateListDTO", platformCate);
        bundle.putDouble("longitude", longitude);
        bundle.putDouble("latitude", latitude);
        bundle.putString("city_code", cityCode);
        nearFragment.setArguments(bundle);
        return nearFragment;
    }

    //显示及处理附近的APP
    private void showNearbyPlatforms(NearbyPlatformVo nearby) {
        // Stops the pull-to-refresh indicator for both the first load and a refresh.
        mNestedRefreshLayout.refreshComplete();
        // nearby.list must be non-null; a size of 0 installs the empty page with the
        // nearby-platform message.
        if (nearby.list.size() == 0) {
            nearAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_platform_nearby)));
        }
        // Replaces every row, since each reply carries the whole nearby list.
        nearAdapter.setNewInstance(nearby.list);
        nearAdapter.getLoadMoreModule().setEnableLoadMore(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_near;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Arguments must have been set by newInstance; getArguments returns null for an instance
        // built any other way.
        platformCate = (ConfigsVo.PlatformCateListDTO) getArguments().getSerializable("platformCateListDTO");
        longitude = getArguments().getDouble("longitude");
        latitude = getArguments().getDouble("latitude");
        cityCode = getArguments().getString("city_code");
        kvStore = WrapperApplication.getDefaultMmkv();
        mNestedRefreshLayout.setOnRefreshListener(this);
        nearAdapter = new NearAdapter(0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(nearAdapter);
        // Registers the address view so that its taps reach the child-click listener.
        nearAdapter.addChildClickViewIds(R.id.ll_near_address);
        //item点击事件
        nearAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                final NearbyPlatformVo.ListDTO item = nearAdapter.getItem(position);
                // A fresh WebParameterVo per tap keeps fields of an earlier row out of this one;
                // platform_num fills both platform_num and id.
                webParameter = new WebParameterVo();
                webParameter.platform_num = item.platform_num;
                webParameter.id = item.platform_num;
                webParameter.title = item.platform_name;
                webParameter.loadUrl = item.web_url;
                webParameter.is_open_gps = item.is_open_gps;
                // When is_cps is 1, a user without member info is sent to the login screen, which
                // clears the task; a member's page opens once the CPS token reply arrives.
                if (item.is_cps == 1) { // 带cps信息的
                    if (!WrapperApplication.hasMemberInfo()) //判断是否已登录
                    {
                        startActivity(LoginActivity.createClearTaskIntent(mActivity));
                    } else {
                        requestCpsToken();
                    }
                } else {
                    // Non-CPS rows open web_url at once; the 2 is passed to WebViewActivity as is.
                    startActivity(WebViewActivity.createIntent(mActivity, webParameter, 2));
                }
            }
        });
        //item子点击事件
        nearAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_near_address:
                        final NearbyPlatformVo.ListDTO item = nearAdapter.getItem(position);
                        // Only the base-info request is sent here; platformInfo and the details
                        // screen follow in showContentView.
                        requestPlatformInfo(item.platform_num);
                        break;
                }
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // loadData does nothing, so the first list request happens here, when the fragment is
        // first shown.
        requestNearbyPlatforms();
    }

    @Override
    public void showContentView(String url, BaseVo data) {
        // Each branch matches the exact path string used by the matching request method, so
        // changing a path in one place breaks the routing.
        super.showContentView(url, data);
        //附近的APP
        if (url.contains("api/v182.platform/nearby_platform.html")) {
            showNearbyPlatforms((NearbyPlatformVo) data);
        }
        //平台基础信息
        else if (url.contains("api/message/get_platform_base_info.html")) {
            platformInfo = (PlatformBaseVo) data;
            startActivity(PlatformDetailsActivity.createIntent(mActivity, platformInfo));
        }
        //CpsToken: joined with "&" when loadUrl already has a query, otherwise with "?"
        else if (url.contains("api/v161.platform/get_cps_token.html")) {
            // Example: loadUrl "a/b?x=1" with token "t" becomes "a/b?x=1&token=t", and "a/b"
            // becomes "a/b?token=t".
            String format = webParameter.loadUrl.contains("?") ? "%1$s&token=%2$s" : "%1$s?token=%2$s";
            // The token is written into webParameter.loadUrl itself, so the stored URL for the
            // last tapped row now carries it.
            webParameter.loadUrl = String.format(format, webParameter.loadUrl, ((CpsTokenVo) data).token);
            startActivity(WebViewActivity.createIntent(mActivity, webParameter, 2));
        }
    }

    @Subscribe
    public void onMemberEvent(LoginSuccessEvent event) {
        if (event.isLogin) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public boolean isLoadingMore() {
        // Returns true unconditionally to BaseStateFragment.
        return true;
    }

    @Override //刷新回调
    public void onRefresh() {
        // Refresh resends the whole nearby request, and showNearbyPlatforms stops the indicator
        // when the reply arrives.
        requestNearbyPlatforms();
    }
}
