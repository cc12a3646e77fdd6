/*
 * Shows a management screen with five tabbed lists, one AnchorWorksManagerFragment per tab, each
 * created with its tab index. initView sets the title and status bar, then builds the pager in
 * init() and the tab strip in initIndicator(). That order matters because initFragments() fills
 * titles, which the navigator adapter reads for its count and labels; run the other way round,
 * getCount() would hit a null array. ViewPagerHelper keeps the indicator in step with pager
 * swipes, and tab taps move the pager directly.
 */
package com.example.chaoyun.module.me.ui;

import app.statusbar.core.StatusBarHelper;

import widget.style.auto.layout.util.AutoUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.ui.base.BaseMvpFragment;
import widget.style.ThemeColors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import java.util.ArrayList;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AnchorWorkManagerActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.status_bar_view_awm)
    public View statusBarView;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.tv_common_title)   public TextView tvCommonTitle;
    /**
     * Filled by initFragments(); its length sets both the tab count and the number of fragments.
     */
    public String[] titles;
    /**
     * Reused across calls: initFragments() clears it before refilling, so the list never holds
     * more than one fragment per title.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();

    public CommonNavigator commonNavigator;
    public FragmentStateListAdapter pagerAdapter;

    /**
     * Builds the tab labels and the underline on demand, reading titles, so titles must be set
     * before the navigator gets this adapter.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // The underline width is 60 design units, scaled by AutoUtils to the actual screen
                // width.
                indicator.setLineWidth(AutoUtils.scaleWidth(60));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[position]);
                colorTransitionPagerTitleView.setPadding(20, 0, 20, 0);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleSize(34));
                // Unselected tabs use the textMinor colour, and the selected tab uses the theme's
                // primary colour, which is parsed from a colour string.
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                colorTransitionPagerTitleView.setText(titles[position]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager, and the indicator follows through
                        // ViewPagerHelper.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        };
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_work_manager;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AnchorWorkManagerActivity.class);
    }

    /**
     * Sets titles and builds one fragment per title. For example, with five titles, indices 0 to 4
     * are passed to newInstance so each page knows which tab it serves.
     */
    private ArrayList<BaseMvpFragment> initFragments() {
        fragments.clear();
        titles = new String[]{
                getString(R.string.s_all_sh),
                getString(R.string.s_shz),
                getString(R.string.s_shbh),
                getString(R.string.s_sjz),
                getString(R.string.s_yxj)};
        for (int i = 0; i < titles.length; i++) {
            fragments.add(AnchorWorksManagerFragment.newInstance(i));
        }
        return fragments;
    }

    private void initIndicator() {
        // Adjust mode spreads the five titles across the full width instead of making them scroll.
        commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(commonNavigator);
        // Must run after init() so that the pager already has its adapter when the indicator is
        // attached.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void init() {
        // The state adapter is handed the same list that initFragments() returns, so pages come in
        // the same order as titles.
        pagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), initFragments());
        // Clears any child views left in the pager before the new adapter is set.
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one. From the middle tab (index 2),
        // all five fragments stay alive.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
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
    public void initView(Bundle state, TitleView view, Intent arguments) {
        tvCommonTitle.setText(R.string.s_work_anagement);
        // Applies dark status-bar icons and sizes the layout's own status-bar placeholder view,
        // since the immersion bar is turned off above.
        StatusBarHelper.with(this).statusBarView(statusBarView).statusBarDarkFont(true).init();
        init();
        initIndicator();
    }

    @Override
    public void loadData(Bundle state, Intent arguments) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {

    }
    /**
     * The layout's back icon closes the screen.
     */
    @OnClick(R.id.iv_common_return)
    public void onClick(){
        finish();
    };
}
