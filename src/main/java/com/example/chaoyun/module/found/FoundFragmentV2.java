/*
 * Shows a discover pager with a recommended page, a focus page that needs login, and, when the
 * configs enable it, a nearby page. loadData and onRefresh post the platform-list request through
 * the presenter; setUserVisibleHint does the same silently once pages exist. showContentView
 * stores the response, then either rebuilds the pages and tabs, on the first response or when
 * show_type changes, or only refreshes page 0. onActivityResult and onRequestPermissionsResult
 * hand results to child pages by fixed index, so the page order recommended, focus, nearby must
 * stay as createFragments builds it.
 */
package com.example.chaoyun.module.found;

import app.base.refresh.OnRefreshListener;
import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;
import com.gyf.immersionbar.ImmersionBar;

import widget.style.auto.layout.util.AutoUtils;
import widget.style.ThemeColors;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.found.ui.FocusFragment;
import com.example.chaoyun.module.found.ui.NearClassificationFragment;
import com.example.chaoyun.module.found.ui.NearFragment;
import com.example.chaoyun.module.found.ui.RecommendedFragment;
import com.example.chaoyun.module.found.ui.RecommendedFragmentV2;
import com.example.chaoyun.module.found.ui.SearchRecommendedActivity;
import com.example.chaoyun.module.found.vo.RecommendedVoV2;
import com.example.chaoyun.module.home.ScaleTransitionPagerTitleView;

import java.util.ArrayList;

import me.winds.widget.autolayout.BaseView;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 发现v2
 */
public class FoundFragmentV2 extends BaseStateFragment<CommonPresenter> implements OnRefreshListener {

    @BindView(R.id.status_bar_view)
    public BaseView statusBarView;

    @BindView(R.id.iv_title_left_found)
    public ImageView iv_title_left_found;

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;

    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;

    /**
     * Rebuilt in place by createFragments. Index 0 is recommended, 1 is focus, and 2 is the nearby
     * page when it is enabled.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    public FragmentStateListAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The response that the next build reads show_type from. It is set in showContentView before
     * init runs.
     */
    public RecommendedVoV2 recommendedVo;
    /**
     * Must hold one title per page: three when nearby is enabled and two otherwise. The navigator
     * adapter reads its length as the tab count.
     */
    public String[] tabTitles;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_found;
    }

    @Override
    public boolean isLoadingMore() {
        return false;
    }

    /**
     * Read in initViews. A value of 1 shows the left title icon, and any other value hides it.
     */
    public int fragmentType;

    /**
     * Stores the type as a boxed Integer under "type". initViews reads it back with getInt, which
     * defaults to 0.
     */
    public static FoundFragmentV2 newInstance(int fragmentType) {
        FoundFragmentV2 fragment = new FoundFragmentV2();
        Bundle args = new Bundle();
        args.putSerializable("type", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The first request shows the loading dialog. Pages are created only when showContentView
        // gets the response.
        requestPlatformList(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Requires arguments such as those set by newInstance.
        fragmentType = getArguments().getInt("type", 0);
        if (fragmentType == 1) {
            iv_title_left_found.setVisibility(View.VISIBLE);
        } else {
            iv_title_left_found.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter with one over freshly created pages. The previous listener is removed
     * before the new one is added, so rebuilding leaves exactly one login redirect on page 1.
     */
    private void init() {
        pagerAdapter = new FragmentStateListAdapter(getChildFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);

        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        mViewPager.addOnPageChangeListener(pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the focus page. A user without member info is sent to login, and the
                // pager returns to page 0.
                if (position == 1) {
                    if (!WrapperApplication.hasMemberInfo()) {
                        startActivity(LoginActivity.newIntent(activity));
                        mViewPager.setCurrentItem(0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Stays empty until the first build. Its emptiness is the signal that no pages have been
     * created yet.
     */
    public String showType;

    private ArrayList<BaseMvpFragment> createFragments() {
        fragments.clear();

        // Configs are read on every build, so a change to platform_nearby_status only shows up
        // after showContentView rebuilds.
        if (WrapperApplication.getConfigs().platform_nearby_status == 1) {
            tabTitles = new String[]{
                    activity.getString(R.string.s_recommended),
                    activity.getString(R.string.s_focus_on),
                    getString(R.string.s_near)
            };

            showType = recommendedVo.show_type;

            // Only "square" uses RecommendedFragmentV2. Every other value, including "list", uses
            // RecommendedFragment.
            if (showType.equals("list")) { //新版：list：旧版，square：新版
                fragments.add(RecommendedFragment.newInstance(recommendedVo, this));
            } else if (showType.equals("square")) { //新版：list：旧版，square：新版
                fragments.add(RecommendedFragmentV2.newInstance(recommendedVo, this));
            } else {
                fragments.add(RecommendedFragment.newInstance(recommendedVo, this));
            }

            fragments.add(FocusFragment.newInstance());
            // With show_platform_cate equal to 1 the nearby tab gets NearClassificationFragment;
            // any other value gives NearFragment.
            if (WrapperApplication.getConfigs().show_platform_cate == 1) {
                fragments.add(NearClassificationFragment.newInstance());
            } else {
                fragments.add(NearFragment.newInstance());
            }
        } else {
            tabTitles = new String[]{
                    activity.getString(R.string.s_recommended),
                    activity.getString(R.string.s_focus_on)
            };

            showType = recommendedVo.show_type;

            // Same page choice as the nearby branch, without the third page and title.
            if (showType.equals("list")) { //新版：list：旧版，square：新版
                fragments.add(RecommendedFragment.newInstance(recommendedVo, this));
            } else if (showType.equals("square")) { //新版：list：旧版，square：新版
                fragments.add(RecommendedFragmentV2.newInstance(recommendedVo, this));
            } else {
                fragments.add(RecommendedFragment.newInstance(recommendedVo, this));
            }

            fragments.add(FocusFragment.newInstance());
        }

        return fragments;
    }

    /**
     * A fresh navigator is set on every rebuild, so the tab count tracks the new tabTitles. bind
     * ties the indicator to the pager's page events.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The line has a fixed width of 30 scaled units and an offset of 8 scaled units,
                // in the colour parsed from the theme colour string.
                linePagerIndicator.setLineWidth(AutoUtils.scaleSize(30));
                linePagerIndicator.setYOffset(AutoUtils.scaleSize(8));
                linePagerIndicator.setColors(Color.parseColor(ThemeColors.getThemeColor()));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ScaleTransitionPagerTitleView comes from the home module.
                ScaleTransitionPagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(tabTitles[index]);
                scaleTransitionPagerTitleView.setPadding(20, 0, 20, 0);
                // setTextAppearance runs before setTextSize, so the explicit pixel size of 35
                // scaled units overrides any size from the style.
                scaleTransitionPagerTitleView.setTextAppearance(activity, R.style.text);
                scaleTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleTextSize(35));
                // The unselected colour is ARGB: white with alpha 0xCC. The selected colour comes
                // from the resources.
                scaleTransitionPagerTitleView.setNormalColor(0xCCFFFFFF);
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorFore));
                scaleTransitionPagerTitleView.setText(tabTitles[index]);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The focus tab repeats the login check: without member info it opens
                        // login and selects page 0. Any other tab, including nearby, is selected
                        // directly.
                        if (index == 1) {
                            if (!WrapperApplication.hasMemberInfo()) {
                                startActivity(LoginActivity.newIntent(activity));
                                mViewPager.setCurrentItem(0);
                            } else {
                                mViewPager.setCurrentItem(index);
                            }
                        } else {
                            mViewPager.setCurrentItem(index);
                        }
                    }
                });

                return scaleTransitionPagerTitleView;
            }
        });

        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @OnClick({R.id.iv_title_left_found, R.id.iv_searchbar_icon_search_hs})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Finishes the hosting activity. The icon is only visible when fragmentType is 1.
            case R.id.iv_title_left_found:
                getActivity().finish();
                break;
            case R.id.iv_searchbar_icon_search_hs:
                // Opens the search screen for recommended content.
                startActivity(SearchRecommendedActivity.newIntent(activity));
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        // Only the platform-list url is handled here. Other responses go only to the base class.
        if (url.contains("api/v161.platform/get_platform_list.html")) {
            recommendedVo = (RecommendedVoV2) result;
            // Example: the first response builds the pages because showType is empty. A later
            // response with a different show_type rebuilds the pages and the tabs; one with the
            // same show_type keeps the pages.
            if (TextUtils.isEmpty(showType)) {
                init();
                initIndicator();
            } else if (!TextUtils.isEmpty(showType) && !showType.equals(recommendedVo.show_type)) {
                init();
                initIndicator();
            } else if (!TextUtils.isEmpty(showType) && showType.equals(recommendedVo.show_type)) {
                // The refresh is sent whenever pages exist, with or without the nearby tab.
                if (fragments.size() != 0) {
                    // Sends onActivityResult(0, 1, null) to page 0 as its refresh signal.
                    fragments.get(0).onActivityResult(0, 1, null);
                }
            }
        }
    }

    private void requestPlatformList(boolean needDialog) {
        // needDialog is set before posting. The response returns through showContentView as a
        // RecommendedVoV2.
        presenter.setNeedDialog(needDialog);
        presenter.postData("api/v161.platform/get_platform_list.html", new RequestParams().getParams(), null, RecommendedVoV2.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A silent reload on becoming visible, only after pages exist. The first load stays
            // with loadData.
            if (!TextUtils.isEmpty(showType)) {
                requestPlatformList(false);
            }
        }
    }

    @Override
    public void onRefresh() {
        requestPlatformList(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 6 goes to page 1, the focus page, with a null intent.
        if (resultCode == 6) {
            if (fragments.size() != 0) {
                fragments.get(1).onActivityResult(requestCode, 6, null);
            }
        } else if (resultCode == 36) {
            // Result code 36 goes to page 2 with its original intent, but only when nearby is
            // enabled now, a third page exists, and that page is one of the two nearby types. The
            // size and type checks cover a config that changed after the last build.
            if (WrapperApplication.getConfigs().platform_nearby_status == 1) {
                if (fragments != null && fragments.size() > 2) {
                    if (fragments.get(2) instanceof NearClassificationFragment || fragments.get(2) instanceof NearFragment) {
                        fragments.get(2).onActivityResult(requestCode, resultCode, data);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results go to the nearby page under the same conditions as result code 36:
        // nearby enabled, a third page present, and that page a nearby type.
        if (WrapperApplication.getConfigs().platform_nearby_status == 1) {
            if (fragments != null && fragments.size() > 2) {
                if (fragments.get(2) instanceof NearClassificationFragment || fragments.get(2) instanceof NearFragment) {
                    fragments.get(2).onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
            }
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Exceptions from the ImmersionBar setup are swallowed, leaving the status bar as the base
        // class configured it.
        try {
            ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();
        } catch (Exception e) {
        }
    }
}
