/*
 * Shows two income fragments, video first and live second, in a swipeable pager with a tab strip
 * above it. initView sets the title, fills titles, then calls init to build the pager and
 * initIndicator to build and bind the tab strip. titles must be set before both calls, since they
 * read its length and entries. loadData and showContentView do nothing, so any loading happens
 * inside the fragments.
 */
package com.example.chaoyun.module.me.ui.wallet;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.ui.base.BaseMvpFragment;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class MyIncomeActivityV2 extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;

    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;

    /**
     * Order must match titles: tab position i shows fragment i.
     */
    public List<BaseMvpFragment> fragments;

    public FragmentListPagerAdapter pagerAdapter;

    public String[] titles;

    public CommonNavigator navigator;

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, MyIncomeActivityV2.class);

        return intent;
    }

    /**
     * Also stores the list in the fragments field.
     */
    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(MyVideoIncomeFragment.newInstance());
        fragments.add(MyLiveIncomeFragment.newInstance());

        return fragments;
    }

    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the tab count (2), so both fragments stay alive when the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                String ss = "ssssssslllllll==" + position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * One title per entry in titles, under a fixed-width line indicator. Tapping a title moves the
     * pager to that position.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //班底指示器
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //设置宽度
                indicator.setLineWidth(AutoUtils.scaleWidth(30));
                indicator.setColors(getResources().getColor(R.color.colorFore));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                //自定义title
                ColorTransitionPagerTitleView ct = new ColorTransitionPagerTitleView(context);

                ct.setText(titles[position]);
                ct.setPadding(20, 0, 20, 0);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is applied in raw
                // pixels.
                ct.setTextSize(0, AutoUtils.scaleSize(30));
                //默认颜色
                ct.setNormalColor(getResources().getColor(R.color.colorFore));
                ct.setSelectedColor(getResources().getColor(R.color.colorBack));
                ct.setText(titles[position]);
                ct.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(position);
                    }
                });
                return ct;
            }
        };
    }

    private void initIndicator() {
        //关联
        navigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tabs evenly across the indicator's width.
        navigator.setAdjustMode(true); //是否调整之间距离
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);
        // Keeps the tab highlight following pager swipes. Tab clicks drive the pager through the
        // title listeners.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        titleView.setTitle(getString(R.string.s_my_income));
        // Video first, live second, matching createFragments.
        titles = new String[]{getString(R.string.s_video_shouyi), getString(R.string.s_live_shouyi)};
        init();
        initIndicator();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String requestCode, BaseVo vo) {

    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_my_income_v2;
    }

}
