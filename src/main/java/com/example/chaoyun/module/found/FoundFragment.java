/*
 * Shows a two-tab pager: the first page is built from the platform-list response, and the second
 * page needs a logged-in member. loadData and onRefresh post the platform-list request through the
 * presenter. setUserVisibleHint posts it only once pages exist. showContentView stores the
 * response; on the first response, or when show_type changes, it rebuilds the pages and the tab
 * strip, and otherwise it only asks page 0 to refresh. Swiping to page 1 or tapping its tab sends
 * a user without member info to login and back to page 0.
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
import com.example.chaoyun.module.found.ui.RecommendedFragment;
import com.example.chaoyun.module.found.ui.RecommendedFragmentV2;
import com.example.chaoyun.module.found.vo.RecommendedVoV2;

import java.util.ArrayList;

import me.winds.widget.autolayout.BaseView;
import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 发现
 */
public class FoundFragment extends BaseStateFragment<CommonPresenter> implements OnRefreshListener {

    @BindView(R.id.status_bar_view)
    public BaseView statusBarView;

    @BindView(R.id.iv_title_left_found)
    public ImageView iv_title_left_found;

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;

    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;

    /**
     * createFragments clears and refills this same list that the adapter holds. Index 0 is the
     * recommended page and index 1 the focus page.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    public FragmentStateListAdapter pagerAdapter;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Latest platform-list response. It must be set before createFragments reads its show_type.
     */
    public RecommendedVoV2 recommendedVo;
    /**
     * getCount and getTitleView read this array, so its length has to match the number of pages
     * built.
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
     * Read from the arguments in initViews. A value of 1 shows the left title icon, and any other
     * value hides it.
     */
    public int fragmentType;

    /**
     * The type is stored as a boxed Integer under "type". The getInt call in initViews still reads
     * it and falls back to 0 when it is absent.
     */
    public static FoundFragment newInstance(int fragmentType) {
        FoundFragment fragment = new FoundFragment();
        Bundle args = new Bundle();
        args.putSerializable("type", fragmentType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The first load shows the loading dialog. The pager stays empty until showContentView
     * receives the response.
     */
    @Override
    public void loadData(Bundle savedInstanceState) {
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
     * Builds a new adapter over a freshly filled page list. The old page listener is removed
     * first, so repeated rebuilds don't stack listeners that each redirect to login.
     */
    private void init() {
        pagerAdapter = new FragmentStateListAdapter(getChildFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);

        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Without member info, page 1 starts login and the pager snaps back to page 0. The
                // user can swipe to the page but cannot stay on it.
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
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }


    /**
     * Empty until the first build. showContentView and setUserVisibleHint use it to tell whether
     * the pages exist yet.
     */
    public String showType;

    private ArrayList<BaseMvpFragment> createFragments() {
        fragments.clear();
        tabTitles = new String[]{
                activity.getString(R.string.s_recommended),
                activity.getString(R.string.s_focus_on)
        };

        showType = recommendedVo.show_type;

        // Only "square" picks RecommendedFragmentV2; "list" and any other value fall back to
        // RecommendedFragment. Either page receives the response and this fragment.
        if(showType.equals("list")){ //新版：list：旧版，square：新版
            fragments.add(RecommendedFragment.newInstance(recommendedVo, this));
        }else if(showType.equals("square")){ //新版：list：旧版，square：新版
            fragments.add(RecommendedFragmentV2.newInstance(recommendedVo, this));
        }else{
            fragments.add(RecommendedFragment.newInstance(recommendedVo, this));
        }
        fragments.add(FocusFragment.newInstance());
        return fragments;
    }


    /**
     * Creates a new navigator on every call, so the tab count follows the current tabTitles. bind
     * drives the indicator from mViewPager's scroll and selection events.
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
                // The line has an exact width of 30 scaled units, is offset 8 scaled units, and is
                // coloured by parsing the theme colour string.
                linePagerIndicator.setLineWidth(AutoUtils.scaleSize(30));
                linePagerIndicator.setYOffset(AutoUtils.scaleSize(8));
                linePagerIndicator.setColors(Color.parseColor(ThemeColors.getThemeColor()));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView scaleTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(tabTitles[index]);
                scaleTransitionPagerTitleView.setPadding(30, 0, 30, 0);
                scaleTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleTextSize(34));
                scaleTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorBack));
                scaleTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorFore));
                scaleTransitionPagerTitleView.setText(tabTitles[index]);
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Tapping the focus tab repeats the login check. Without member info it
                        // opens login and selects page 0 instead; the other tab is selected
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

    @OnClick({R.id.iv_title_left_found})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_title_left_found:
                // Closes the hosting activity. The icon is only visible when fragmentType is 1.
                getActivity().finish();
                break;
        }
    }


    @Override
    public void showContentView(String url, BaseVo result) {
        super.showContentView(url, result);
        // Only the platform-list response is handled here. Other urls stop at the base class.
        if (url.contains("api/v161.platform/get_platform_list.html")) {
            recommendedVo = (RecommendedVoV2) result;
            // Example: a first response of "square" builds the pages because showType is empty. A
            // later "square" skips the rebuild and refreshes page 0, while a later "list" rebuilds
            // both the pages and the tabs.
            if (TextUtils.isEmpty(showType)) {
                init();
                initIndicator();
            }else  if(!TextUtils.isEmpty(showType) && !showType.equals(recommendedVo.show_type)) {
                init();
                initIndicator();
            }else  if(!TextUtils.isEmpty(showType) && showType.equals(recommendedVo.show_type)) {
                // Page 0 receives onActivityResult(0, 1, null) as its refresh signal. This branch
                // requires exactly two pages.
                if(fragments.size()!=0 && fragments.size() == 2){
                    fragments.get(0).onActivityResult(0,1,null);
                }
            }

        }
    }


    /**
     * needDialog is set on the presenter before posting. The result arrives in showContentView as
     * a RecommendedVoV2.
     */
    private void requestPlatformList(boolean needDialog) {
        presenter.setNeedDialog(needDialog);
        presenter.postData("api/v161.platform/get_platform_list.html", new RequestParams().getParams(), null, RecommendedVoV2.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Reloads silently when the fragment becomes visible, but only after pages exist. The
            // first load is left to loadData.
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
        // Result code 6 is forwarded to page 1, the focus page, with a null intent. Other codes
        // are not passed down.
        if (resultCode == 6) {
            if (fragments.size() != 0) {
                fragments.get(1).onActivityResult(requestCode, 6, null);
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
