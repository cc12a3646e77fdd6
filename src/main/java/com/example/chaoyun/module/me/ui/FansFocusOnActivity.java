/*
 * Shows a user's followed accounts and fans as two swipeable tabs, with a MagicIndicator strip
 * above the pager. initView reads the tab index and the user object from the intent and builds the
 * two titles, which include the counts. It then calls init, which creates the fragments and the
 * pager adapter. Next, initIndicator links the tab strip to the pager, and finally the requested
 * tab is selected. The titles array is shared state: it must be filled before init and
 * initIndicator, because both read its length. loadData and showContentView do nothing.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.ui.base.BaseMvpFragment;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.me.ui.wallet.FansFocusFragment;
import com.example.chaoyun.module.me.vo.UserIndexVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 *
 * 粉丝与关注
 */
public class FansFocusOnActivity extends WrapperMvpActivity<CommonPresenter> {

  @BindView(R.id.mIndicator) public MagicIndicator mIndicator;
  @BindView(R.id.s_view_pager) public SolveViewPager mViewPager;

  public List<BaseMvpFragment> fragments;
  public String[] titles;
  public FragmentListPagerAdapter pagerAdapter;
  public CommonNavigator navigator;

  /**
   * These are pager positions: index 0 is the followed tab and index 1 is the fans tab.
   */
  public static final int TAB_FOCUS_ON = 0, TAB_FANS = 1;
  public UserIndexVo userInfo;
  /**
   * This is the pager index chosen from the intent's type extra.
   */
  public int initialType;

  /**
   * The tab count and the tab labels come from titles, so the titles array and the fragments list
   * both need two entries in matching order.
   */
  private CommonNavigatorAdapter createNavigatorAdapter() {
    return new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles.length;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // The line width is a design value of 30, scaled to the screen by AutoUtils.
        indicator.setLineWidth(AutoUtils.autoWidth(30));

        indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
        return indicator;
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
        title.setText(titles[index]);
        title.setPadding(20, 0, 20, 0);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.autoSize(30));
        title.setNormalColor(getResources().getColor(R.color.textLesser));
        title.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
        title.setText(titles[index]);
        title.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // A tab click moves the pager, and ViewPagerHelper.bind mirrors pager moves back to
            // the strip.
            mViewPager.setCurrentItem(index);
          }
        });

        return title;
      }
    };
  }

  /**
   * type should be a tab index, 0 or 1. vo travels as a Serializable extra and must not be null,
   * because initView reads its fields directly.
   */
  public static Intent newIntent(Context context, int type, UserIndexVo vo) {
    return new Intent(context, FansFocusOnActivity.class)
        .putExtra("type", type)
        .putExtra("userIndexVo", vo);
  }

  private List<BaseMvpFragment> createFragments() {
    fragments = new ArrayList<>();
    // Position 0 gets fragment type 1 and position 1 gets type 2, both for the same user_id.
    // userInfo must already be set when this runs.
    fragments.add(FansFocusFragment.newInstance(1, userInfo.user_id));
    fragments.add(FansFocusFragment.newInstance(2, userInfo.user_id));
    return fragments;
  }

  /**
   * 初始化indicator
   */
  private void initIndicator() {
    navigator = new CommonNavigator(mActivity);
    // Adjust mode spreads the two titles evenly across the strip's width.
    navigator.setAdjustMode(true);
    // 设置数据
    navigator.setAdapter(createNavigatorAdapter());
    mIndicator.setNavigator(navigator);
    ViewPagerHelper.bind(mIndicator, mViewPager);

  }

  private void init() {
    pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), createFragments());
    mViewPager.setAdapter(pagerAdapter);
    // A limit equal to the tab count (2) keeps both fragments alive while the user swipes between
    // them.
    mViewPager.setOffscreenPageLimit(titles.length);
  }

  @Override public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {

    // Without the extra, the value falls back to 1, which opens the fans tab.
    initialType = getIntent().getIntExtra("type",1);
    userInfo = (UserIndexVo) getIntent().getSerializableExtra("userIndexVo");
    // Each title fills a format string resource with a count, such as attention_count for the
    // first tab.
    titles = new String[]{
        String.format(getString(R.string.s_focus_on_s),userInfo.attention_count),
        String.format(getString(R.string.s_fans_s),userInfo.fans_count)
      };
    init();
    initIndicator();
    // The tab is selected only after the adapter and the indicator are bound, so the strip
    // highlights the same tab.
    mViewPager.setCurrentItem(initialType);

  }

  @Override public int getViewLayout() {
    return R.layout.activity_fans_focus_on;
  }

  @Override public void loadData(Bundle savedInstanceState, Intent intent) {

  }

  @Override public void showContentView(String apiName, BaseVo vo) {

  }
}
