/*
 * Shows a home-page block of videos, configured by a ContentDTO that newInstance stores and
 * initViews reads back. initViews applies the block's spacing and sets up the RecyclerView
 * adapter. It then calls initCateList, which builds the tab titles and starts the first list
 * request, and only after that calls initNavigator, whose adapter reads those titles. Each request
 * goes through the presenter in loadVideoList, and its reply comes back to showContentView or
 * onError, which pick out the list request by comparing its URL string. No ViewPager drives the
 * tabs, so a tab click loads the new category and moves the MagicIndicator by hand.
 */
package com.example.chaoyun.module.home;

import app.ui.base.BaseMvpFragment;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.net.request.ApiResult;
import app.util2.RequestParams;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.VideoSonAdapter;
import com.example.chaoyun.module.home.vo.HomeCustomVo;
import com.example.chaoyun.module.home.vo.VideoFuVo;
import com.example.chaoyun.module.home.vo.VideoVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ScrollState;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Implements VideoItemListener so that VideoSonAdapter, which is built with this fragment, can
 * report taps on a video item.
 */
public class VideoFragment extends BaseMvpFragment<CommonPresenter> implements VideoSonAdapter.VideoItemListener {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    public CommonNavigator navigator;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.ll_video)
    public LinearLayout ll_video;
    @BindView(R.id.ll_video_2)
    public LinearLayout ll_video_2;
    public VideoSonAdapter videoAdapter;
    public ArrayList<BaseMvpFragment> tabFragments = new ArrayList<>();
    /**
     * The block's configuration. initCateList edits its cate_list in place, so the entries stay
     * parallel to cateNames and to the tab indexes.
     */
    public HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content;
    /**
     * Tab titles shown by the navigator: one per cate_list entry when tabs are on, or a single
     * placeholder when they are off. It must be filled before initNavigator runs.
     */
    public String[] cateNames;

    /**
     * Assigned only while the city tab is being built. loadVideoList reads it only for category
     * -2, and that tab exists only after this assignment.
     */
    public MMKV kvStore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void loadData(Bundle arguments) {

    }

    /**
     * Builds the tab strip adapter. The count and titles come from cateNames, and each title's
     * click handler looks up the category at the same index of content.cate_list.
     */
    private CommonNavigatorAdapter createTabNavigatorAdapter() {

        return new CommonNavigatorAdapter() {
            // number of tabs
            @Override
            public int getCount() {
                return cateNames.length;
            }

            // line indicator under the selected tab
            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The line width and offset are scaled from design units by AutoUtils, and the
                // colour follows the theme's primary colour.
                indicator.setLineWidth(AutoUtils.scaleW(30));
                indicator.setYOffset(AutoUtils.scaleW(8));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            // title view of the tab at the given index
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView color = new ColorTransitionPagerTitleView(context);
                color.setText(cateNames[index]);
                color.setPadding(20, 0, 20, 0);
                color.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleH(34));
                // The normal and selected colours are the same, so the selected tab is marked only
                // by the indicator line.
                color.setNormalColor(getResources().getColor(R.color.textMinor));
                color.setSelectedColor(getResources().getColor(R.color.textMinor));
                color.setText(cateNames[index]);
                color.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The index lines up with cate_list because cateNames was filled from
                        // cate_list in the same order.
                        loadVideoList(content.cate_list.get(index).category_id);
                        // move the indicator to the tapped tab
                        mIndicator.onPageScrolled(index, 0, 0);
                        mIndicator.onPageSelected(index);
                        mIndicator.onPageScrollStateChanged(ScrollState.SCROLL_STATE_IDLE);
                    }
                });
                return color;
            }
        };
    }

    /**
     * Builds the tab titles from content and starts the first video request. With tabs on, entries
     * with negative ids are dropped first, so a repeated call does not stack duplicate synthetic
     * tabs. Then follow (-3), city (-2) and recommended (-1) are each inserted at the front when
     * enabled. Example: cate_list [A 5, C 7] with all three flags becomes [recommended, city,
     * follow, A, C], and the first request uses -1.
     */
    private void initCateList() {
        tabFragments.clear();
        if (content.show_tab == 1) {
            // Walking backwards keeps the indexes of entries not yet visited valid while items are
            // removed.
            for (int i = content.cate_list.size() - 1; i >= 0; i--) {
                if (content.cate_list.get(i).category_id < 0) {
                    content.cate_list.remove(i);
                }
            }
            if (content.cate_video_follow_show == 1) {
                HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO cateListDTO = new HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO();
                cateListDTO.cate_name = getString(R.string.s_focus_onss);
                cateListDTO.category_id = -3;
                content.cate_list.add(0,cateListDTO);
            }
            if (content.cate_news_city_show == 1) {
                HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO cateListDTO = new HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO();
                kvStore = WrapperApplication.getDefaultMmkv();
                String address = kvStore.decodeString("this_address_name");
                String select_address = kvStore.decodeString("selected_address_name");
                // City tab title: selected_address_name if it is non-empty, else this_address_name
                // if that is non-empty, else the configured local_city, else a string resource.
                if (!TextUtils.isEmpty(select_address)) {
                    address = select_address;
                } else if (TextUtils.isEmpty(address)) {
                    if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                        address = WrapperApplication.getConfigs().local_city;
                    } else {
                        address = getString(R.string.s_tongcheng);
                    }
                }


                cateListDTO.cate_name = address;
                cateListDTO.category_id = -2;
                content.cate_list.add(0,cateListDTO);
            }
            if (content.cate_news_tuijian_show == 1) {
                HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO cateListDTO = new HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO();
                cateListDTO.cate_name = getString(R.string.s_recommended);
                cateListDTO.category_id = -1;
                content.cate_list.add(0,cateListDTO);
            }
            cateNames = new String[content.cate_list.size()];
            for (int i = 0; i < cateNames.length; i++) {
                cateNames[i] = content.cate_list.get(i).cate_name;
            }
        } else {
            // With tabs off there is one placeholder title, and the list for content.category_id
            // is loaded directly.
            cateNames = new String[]{"默认值"};
            loadVideoList(content.category_id);
        }


        // With tabs on, the first tab's category is loaded. An empty cate_list sends no request
        // and leaves the list blank.
        if (content.show_tab == 1 && content.cate_list != null && content.cate_list.size() != 0) {
            loadVideoList(content.cate_list.get(0).category_id);
        }
    }

    /**
     * Needs cateNames from initCateList, since the adapter reads its length and entries when the
     * navigator asks for tabs.
     */
    private void initNavigator() {
        navigator = new CommonNavigator(mActivity);
        navigator.setAdjustMode(false);
        navigator.setAdapter(createTabNavigatorAdapter());
        mIndicator.setNavigator(navigator);
    }


    /**
     * Stores the content as a Serializable argument under the key initViews reads, so a recreated
     * fragment gets the same configuration.
     */
    public static VideoFragment newInstance(HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        VideoFragment fragment = new VideoFragment();

        Bundle args = new Bundle();
        args.putSerializable("content", content);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * A missing or empty list, or css_type 0, shows the no-content view. Otherwise the whole list
     * is wrapped in one VideoFuVo carrying css_type, so the adapter receives a one-item list.
     */
    private void showVideoList(VideoVo videoVo) {
        if (videoVo.list == null || videoVo.list.size() == 0 || content.css_type == 0) {
            videoAdapter.setNewInstance(null);
            videoAdapter.setEmptyView(createNoContentView(mRecyclerView));
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.scaleH(600));

        } else {
            List<VideoFuVo> list = new ArrayList<>();
            VideoFuVo videoFuVo = new VideoFuVo();
            videoFuVo.css_type = content.css_type;
            videoFuVo.list = videoVo.list;
            list.add(videoFuVo);
            videoAdapter.setNewInstance(list);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
    }

    /**
     * Requests one page of videos for a category, with the page size taken from content.show_num.
     * The reply arrives later in showContentView or onError. The city tab (-2) also sends the
     * stored selected_address_code.
     */
    private void loadVideoList(int category_id) {
        presenter.setNeedDialog(false);
        ArrayMap<String, Serializable> paramsGet = new ArrayMap<>();
        paramsGet.put("page_limit", content.show_num);
        paramsGet.put("category_id", category_id);
        if (category_id == -2) {
            paramsGet.put("city_code", kvStore.decodeString("selected_address_code"));// 同城id
        }
        // This URL string must match the ones checked in onError and showContentView, or the
        // replies are ignored.
        presenter.postData("api/v197.video/get_video_list.html", new RequestParams().getParams(), paramsGet, VideoVo.class);
    }


    @Override
    public void onVideoItemClick(VideoListEncapsulation data) {
        // Opens the detail screen with the tapped item's data and the fixed mode value 6.
        startActivity(VideoDetailsActivityV2.createIntent(getContext(), 6, data));
    }


    /**
     * Inflates the not-logged-in view: shows its container and image, and makes the login button
     * open the login screen.
     */
    public View createLoginEmptyView(RecyclerView viewGroup) {
        return inflateView(viewGroup, R.layout.view_no_login, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder viewHolder) {
                viewHolder.setVisibleOrGone(R.id.vp_ll_no_login,true);
                viewHolder.setImageResource(R.id.iv_not_login, R.mipmap.no_logins);
                viewHolder.setOnClickListeners(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.vp_tv_login:
                                LoginActivity.startLoginActivity(mActivity);
                        }
                    }
                }, R.id.vp_tv_login);

            }
        });
    }

    /**
     * Placeholder with no extra setup, used when there are no videos to show.
     */
    public View createNoContentView(RecyclerView viewGroup) {
        return inflateView(viewGroup, R.layout.no_content, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder viewHolder) {

            }
        });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Requires the argument set by newInstance. A fragment created any other way has no
        // content, and the lines below fail.
        content = (HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO) getArguments().getSerializable("content");

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The outer margins and inner vertical padding come from the block's configuration, and
        // the inner horizontal padding is 30 scaled design units.
        linearParams.setMargins(0, content.margin_top, 0, content.margin_bottom);
        ll_video.setLayoutParams(linearParams);
        ll_video.setPadding(0, content.padding_top, 0, content.padding_bottom);
        ll_video_2.setPadding(AutoUtils.scaleW(30), 0, AutoUtils.scaleH(30), 0);


        if (content.show_tab == 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }

        // The adapter must exist before initCateList runs, because the reply to its first request
        // lands in showVideoList, which uses videoAdapter.
        videoAdapter = new VideoSonAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(videoAdapter);


        initCateList();
        initNavigator();

    }

    @Override
    public void onError(ApiResult result) {
        super.onError(result);
        // A failed list request clears the list and shows the login prompt as its empty view.
        if ("api/v197.video/get_video_list.html".equals(result.getUrl())) {
            videoAdapter.setEmptyView(createLoginEmptyView(mRecyclerView));
            videoAdapter.setNewInstance(null);
        }
    }

    @Override
    public void showContentView(String url, BaseVo volist) {
        if ("api/v197.video/get_video_list.html".equals(url)) {
            // The cast holds because loadVideoList asks the presenter for VideoVo replies on this
            // URL.
            VideoVo videoVo = (VideoVo) volist;
            showVideoList(videoVo);
        }


    }

}
