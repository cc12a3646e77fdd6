/*
 * Shows search results for one keyword as a row of scrollable tabs over a pager, with a leading
 * recommended page followed by one page per news category. The keyword arrives in the launching
 * intent built by getIntent(Context, String). loadData requests the category list through the
 * presenter. When the response reaches showContentView, it is stored and the pager is built, then
 * the tab indicator. Both steps depend on categoryNames, which only buildFragments fills, so the
 * pager must be set up before the indicator.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.ui.base.BaseMvpFragment;
import app.util2.RequestParams;
import app.statusbar.core.StatusBarHelper;

import widget.style.auto.layout.util.AutoUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.CategoryVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SearchNewsResultsActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.iv_screening)
    ImageView ivScreening;
    @BindView(R.id.s_view_pager)
    SolveViewPager mViewPager;
    /**
     * Null until the category response arrives; buildFragments dereferences it.
     */
    private CategoryVo categoryVo;
    /**
     * Tab titles, one longer than the category list. Index 0 is the recommended title and index
     * i+1 names category i, matching the order of fragments.
     */
    public String[] categoryNames;
    public List<BaseMvpFragment> fragments;
    //自定义适配器
    private FragmentListPagerAdapter pagerAdapter;
    private String keyword;

    @Override
    public void initView(Bundle bundle, TitleView titleView, Intent intent) {
        // Reads the activity's own intent rather than the intent parameter; without the extra the
        // keyword is null and every page's request is skipped.
        keyword = getIntent().getStringExtra("keyword");
        StatusBarHelper.with(this).statusBarView(statusBarView)
                .darkFont(false).init();
    }

    @Override
    public void loadData(Bundle bundle, Intent intent) {
        requestCategoryList();
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Responses are matched by substring of the path posted in requestCategoryList; any other
        // response is ignored here.
        if (url.contains("api/news/get_category_list.html")) {
            categoryVo = (CategoryVo) vo;
            // Builds the pager and tabs from the list just stored.
            initViews();
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_nes_results;
    }

    /**
     * 获取栏目
     */
    private void requestCategoryList() {
        // Categories load without a blocking dialog.
        presenter.setNeedDialog(false);
        // Sends only the common request params, with null for the extra fields. The parsed
        // CategoryVo comes back through showContentView.
        presenter.postData("api/news/get_category_list.html", new RequestParams().getParams(), null, CategoryVo.class);
    }

    //获取fragment
    private List<BaseMvpFragment> buildFragments() {
        // Starts a new list, so each call creates new fragment instances.
        fragments = new ArrayList<>();

        //根据栏目数量来判断创建几个fragment，第一个为推荐
        categoryNames = new String[categoryVo.data.size() + 1];
        categoryNames[0] = getString(R.string.s_recommended);
        // Category id -1 marks the recommended page, the same value the fragment uses when no
        // category argument is present.
        fragments.add(SearchNewsResultsFragment.newInstance(-1, keyword));
        // Example: with categories A and B, fragments become [recommended, A, B] and categoryNames
        // becomes [recommended title, A name, B name].
        for (int i = 0; i < categoryVo.data.size(); i++) {
            fragments.add(SearchNewsResultsFragment.newInstance(categoryVo.data.get(i).category_id, keyword));
            categoryNames[i + 1] = categoryVo.data.get(i).cate_name;
        }
        return fragments;
    }

    /**
     * 初始化indicator
     */
    private void initIndicator() {
        //创建CommonNavigator，它是indicator的实现类
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // With adjust mode off, titles keep their own width and the bar scrolls rather than
        // dividing its width evenly.
        commonNavigator.setAdjustMode(false);
        //navigator的适配器，navigator用到的数据和界面都靠它提供
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads categoryNames, so init must have run first; otherwise this throws a
                // NullPointerException.
                return categoryNames.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                // Line width, offset and text size pass through AutoUtils scaling, so they follow
                // the screen's scaled layout.
                indicator.setLineWidth(AutoUtils.scaleSize(30));
                indicator.setYOffset(AutoUtils.scaleSize(8));
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.colorRedF8));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(categoryNames[index]);
                colorTransitionPagerTitleView.setPadding(20, 0, 20, 0);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the scaled size is applied as raw
                // pixels.
                colorTransitionPagerTitleView.setTextSize(0, AutoUtils.scaleTextSize(30));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRedF8));
                colorTransitionPagerTitleView.setText(categoryNames[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to the page with the same index, since
                        // titles and fragments share ordering.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mIndicator.setNavigator(commonNavigator);
        //将indicator与ViewPager绑定
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void initViews() {
        //初始化Viewpager
        init();
        //设置头部滑动条
        initIndicator();
    }

    private void init() {
        // buildFragments runs here and also fills categoryNames, which the next lines and
        // initIndicator read.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), buildFragments());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps every page alive. With N categories there are N+1 pages, and a limit of N covers
        // all other pages from any position, so swiping never destroys a page and triggers a new
        // lazy request.
        mViewPager.setOffscreenPageLimit(categoryNames.length);
    }

    public static Intent getIntent(Context mActivity, String keyword) {
        // The extra key must match the one initView reads.
        return new Intent(mActivity, SearchNewsResultsActivity.class).putExtra("keyword", keyword);
    }
}
