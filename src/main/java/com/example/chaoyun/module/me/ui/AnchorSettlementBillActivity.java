/*
 * Shows a bill history screen as a swipeable pager of AnchorSettlementBillFragment pages under a
 * tab strip. initView reads the commiss_isshow extra and sets the title text and status bar. It
 * then calls init(), which builds the titles and fragments and attaches them to the pager, and
 * only afterwards calls initIndicator, whose navigator adapter reads the same titles array. There
 * are two tabs when the extra equals "1" and one otherwise, and the return button finishes the
 * activity. Callers start it through the static getIntent factory, which puts the extra.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.ui.base.BaseMvpFragment;
import app.statusbar.core.StatusBarHelper;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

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

public class AnchorSettlementBillActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.status_bar_view_awm) public View statusBarView;
    @BindView(R.id.mIndicator) public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager) public SolveViewPager mViewPager;
    @BindView(R.id.tv_common_title) public TextView tvCommonTitle;
    /**
     * Holds the commiss_isshow intent extra; the value "1" adds the second tab.
     */
    public String commissIsShow; //提成账单权限
    /**
     * Reused list that buildFragments clears on each call before handing it to the pager adapter.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    /**
     * Set in buildFragments and read by the navigator adapter for its count and labels, so it must
     * be filled before initIndicator runs.
     */
    public String[] titles;
    public FragmentStateListAdapter pagerAdapter;
    public CommonNavigator navigator;

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_account;
    }

    /**
     * Nothing is loaded at activity level; the pages are built in initView instead.
     */
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // This no-argument call is Activity's own getIntent, not the static factory below that
        // shares the name.
        commissIsShow = getIntent().getStringExtra("commiss_isshow");
        tvCommonTitle.setText("历史账单");
        StatusBarHelper.with(this).statusBarView(statusBarView).darkFont(true).init();
        // init must come before initIndicator because it sets titles, which the navigator adapter
        // reads.
        this.init();
        initIndicator();
    }

    /**
     * No request results are handled at this level.
     */
    @Override
    public void showContentView(String api, BaseVo value) {

    }

    @OnClick({R.id.tv_common_title, R.id.iv_common_return})
    public void onClick(View v) {
        // The title view is also bound to this method, but a click on it falls through with no
        // effect.
        if (v.getId() == R.id.iv_common_return) {
            finish();
        }
    }

    private void init() {
        pagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), buildFragments());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 exceeds the one or two pages built, so every page stays attached once it
        // has been created.
        mViewPager.setOffscreenPageLimit(3);
        // The callbacks here are empty; tab syncing comes from ViewPagerHelper.bind in
        // initIndicator.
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

    private ArrayList<BaseMvpFragment> buildFragments() {
        fragments.clear();
        // Example: "1" gives two titles and fragments built with 1 and 2, while any other value
        // gives one title and a fragment built with 1.
        if (commissIsShow.equals("1")){
            titles = new String[]{"带货账单", "提成账单"};
        }else {
            titles = new String[]{"带货账单"};
        }
        for (int i = 0; i < titles.length; i++) {
            // i+1 makes the fragment arguments start at 1, one per title, so fragments and titles
            // keep the same length.
            fragments.add(AnchorSettlementBillFragment.newInstance((i+1)));
        }
        return fragments;
    }

    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Matches the fragment count because both are derived from titles.
                return titles.length;
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Line width and text size go through AutoUtils scaling, and the line and the
                // selected title use the theme's primary color parsed from its string form.
                indicator.setLineWidth(AutoUtils.scale(60));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                titleView.setPadding(20, 0, 20, 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleTextSize(34));
                titleView.setNormalColor(getResources().getColor(R.color.textMinor));
                titleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                titleView.setText(titles[index]);
                // Tapping a tab moves the pager to that index, while pager swipes update the tabs
                // through ViewPagerHelper.
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }
        };
    }

    private void initIndicator() {
        navigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tabs across the indicator's width instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);
        // Binding forwards the pager's scroll and selection events to the indicator so the tab
        // line follows swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    public static Intent getIntent(Context context, String commissIsShow) {
        // The only extra put here is commiss_isshow, which initView reads back.
        return new Intent(context, AnchorSettlementBillActivity.class).putExtra("commiss_isshow",commissIsShow);
    }
}
