/*
 * Shows a styled, vertical list of platform entries and opens a web page when one is tapped.
 * newInstance stores the page config in the fragment arguments, and initViews reads it back,
 * styles the container and loads content.dataset into the adapter. Each tap builds the shared
 * webParameter field. Entries with platform_is_cps == 1 first need member info and then a token
 * request. The token comes back through showContentView, which appends it to the URL and opens
 * WebViewActivity. Other entries open WebViewActivity at once.
 */
package com.example.chaoyun.module.home;

import app.ui.base.BaseMvpFragment;
import app.cache.core.ImageLoader;
import app.util2.BaseParams;
import app.util2.RequestParams;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.vo.CpsTokenVo;
import com.example.chaoyun.module.home.adapter.PlatformAdapter;
import com.example.chaoyun.module.home.vo.HomeCustomVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

public class PlatformFragment extends BaseMvpFragment<CommonPresenter> {


    @BindView(R.id.ll_f_platform)
    public LinearLayout ll_f_platform;

    @BindView(R.id.RecyclerView)
    public RecyclerView recyclerView;
    /**
     * Component config restored from the arguments in initViews; holds the margins, padding,
     * background settings and the dataset shown in the list.
     */
    public HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content;
       /**
        * Web parameters of the most recently tapped entry. The click handler writes them, and
        * fetchCpsToken and showContentView read them later, so a second tap before the token reply
        * replaces what the reply will use.
        */
       public WebParameterVo webParameter;

    /**
     * The config goes into the argument Bundle under "content", which is where initViews reads it,
     * so the fragment should be created through this method.
     */
    public static PlatformFragment newInstance(HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        PlatformFragment fragment = new PlatformFragment();
        Bundle args = new Bundle();
        args.putSerializable("content", content);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_platform;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        content= (HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO) getArguments().getSerializable("content");

        // Full width with wrapped height; the top and bottom margins sit outside the container and
        // the config padding goes inside it.
        LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llParams.setMargins(0, content.margin_top, 0, content.margin_bottom);
        ll_f_platform.setLayoutParams(llParams);
        ll_f_platform.setPadding(0,content.padding_top,0,content.padding_bottom);
        // bg_type 1 parses bg_color as a color string such as "#FFFFFF", and 2 loads bg_img into
        // the container; any other value leaves the layout's own background.
        switch (content.bg_type){
            case 1:
                ll_f_platform.setBackgroundColor(Color.parseColor(content.bg_color));
                break;
            case 2:
                ImageLoader.loadImage(mActivity,content.bg_img,ll_f_platform);
                break;
        }
        PlatformAdapter platformAdapter=new PlatformAdapter();
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(mActivity);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager2);
        recyclerView.setAdapter(platformAdapter);

        platformAdapter.setNewInstance(content.dataset);
        // 平台跳转链接
        platformAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                webParameter = new WebParameterVo();
                // id takes platform_num as well, so the web page receives the same value in both
                // fields.
                webParameter.platform_num = platformAdapter.getItem(position).platform_num;
                webParameter.id = platformAdapter.getItem(position).platform_num;
                webParameter.title =platformAdapter.getItem(position).platform_name;
                webParameter.loadUrl = platformAdapter.getItem(position).web_url;
                webParameter.imgUrl =  platformAdapter.getItem(position).platform_picture;
                webParameter.is_open_gps=0;
                // Entries flagged 1 need a token before their page can open; every other value
                // opens the page directly.
                if (platformAdapter.getItem(position).platform_is_cps==1){
                    // cps
                    if (!WrapperApplication.hasMemberInfo()){
                        startActivity(LoginActivity.createClearTaskIntent(mActivity));
                        return;
                     }
                    // Asynchronous: the page opens later, in showContentView, once the token
                    // response arrives.
                    fetchCpsToken();
                }else {
                    startActivity(WebViewActivity.createIntent(mActivity, webParameter,2, true));
                }
            }
        });
    }

    private void fetchCpsToken() {
        // platform_num comes from webParameter, which the click handler filled just before this
        // call; the fresh RequestParams goes in as the separate first parameter set.
        BaseParams params = new BaseParams().put("platform_num", webParameter.platform_num);
        RequestParams params1 = new RequestParams();
        presenter.postData("api/v161.platform/get_cps_token.html", params1.getParams(), params.getParams(), CpsTokenVo.class);
    }

    @Override
    public void showContentView(String params, BaseVo result) {

        // Only the token request's response is handled here; any other route is ignored.
        if (params.contains("api/v161.platform/get_cps_token.html")) {
            CpsTokenVo cpsTokenVo = (CpsTokenVo) result;
            // Joins with "&" if the URL already has a query and with "?" otherwise, e.g. "page"
            // becomes "page?token=abc" and "page?a=1" becomes "page?a=1&token=abc".
            if (webParameter.loadUrl.indexOf("?") != -1) {
                webParameter.loadUrl = String.format("%1$s&token=%2$s", webParameter.loadUrl, cpsTokenVo.token);
            } else {
                webParameter.loadUrl = String.format("%1$s?token=%2$s", webParameter.loadUrl, cpsTokenVo.token);
            }
            startActivity(WebViewActivity.createIntent(mActivity, webParameter,  2, true));
        }
    }
}
