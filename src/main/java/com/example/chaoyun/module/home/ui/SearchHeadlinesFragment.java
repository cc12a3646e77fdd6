/*
 * Shows search results for one keyword, split into news categories with one page per category.
 * initViews reads the keyword from the arguments, and loadData then requests the category list.
 * showContentView receives the reply, stores it in category, and only then builds the pager and
 * indicator, because both read category and categoryTitles. Each page is a
 * SearchNewsResultsFragment built from one category id and the current keyword, and the
 * indicator's tabs follow categoryTitles index by index. A new keyword arriving through
 * onActivityResult with result code 2 is passed to every existing page.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;

import widget.style.auto.layout.util.AutoUtils;

import widget.style.ThemeColors;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.CategoryVo;

import java.util.ArrayList;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SearchHeadlinesFragment extends BaseStateFragment<CommonPresenter> {
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    public String keyword;
    public CategoryVo category;
    public FragmentStateListAdapter pagerAdapter;
    public String[] categoryTitles;
    /**
     * Filled by createFragments and read by onActivityResult to reach each page. It is cleared and
     * refilled on every rebuild.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();


    private void init() {
        // Uses the child fragment manager, so the pages belong to this fragment rather than to its
        // activity.
        pagerAdapter = new FragmentStateListAdapter(getChildFragmentManager(),
                createFragments());
        // Empties the pager before the new adapter is set, so a rebuild starts from no child
        // views.
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one built, so moving between nearby
        // categories does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
    }

    private ArrayList<BaseMvpFragment> createFragments() {
        fragments.clear();
        // The titles array is sized from the same list the loop walks, so index i of fragments and
        // of categoryTitles names one category. For example, 3 categories give pages 0 to 2 and a
        // title array of length 3. An empty list leaves both empty.
        categoryTitles = new String[category.data.size()];
        for (int i = 0; i < category.data.size(); i++) {
            fragments.add(SearchNewsResultsFragment.newInstance(category.data.get(i).category_id, keyword));
            categoryTitles[i] = category.data.get(i).cate_name;
        }
        return fragments;
    }

    private void initIndicator() {
        final CommonNavigator navigator = new CommonNavigator(mContext);
        // With adjust mode off, tabs keep their own width and the strip scrolls instead of
        // spreading the tabs evenly.
        navigator.setAdjustMode(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reads categoryTitles, so this adapter needs createFragments to have run first.
                // initUi calls init before initIndicator to keep that order.
                return categoryTitles.length;
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set next, not at the title's
                // width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.getPercentWidthSize(30));
                indicator.setYOffset(AutoUtils.getPercentWidthSize(8));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(categoryTitles[index]);
                colorTransitionPagerTitleView.setPadding(20, 0, 20, 0);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(34));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                colorTransitionPagerTitleView.setText(categoryTitles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A tap moves the pager to that tab. The bind call below handles the other
                        // direction, updating the indicator when the pager is swiped.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);

    }

    public static SearchHeadlinesFragment newInstance(String keyword) {
        SearchHeadlinesFragment fragment = new SearchHeadlinesFragment();
        Bundle args = new Bundle();
        // Stored under "keyword", the same key initViews reads back.
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    private void initUi() {
        init();
        initIndicator();
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        presenter.setNeedDialog(false);
        // The call passes no callback. The reply comes back through showContentView, where it is
        // matched by this same URL.
        presenter.postData("api/news/get_category_list.html", new RequestParams().getParams(), null, CategoryVo.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_fragment;
    }


    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // This works only when the fragment was created through newInstance. Without arguments,
        // getArguments returns null and this line throws.
        keyword = getArguments().getString("keyword");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The stored keyword is updated first, so pages built later by createFragments also use
        // it.
        if (resultCode == 2 && data != null) {
            keyword = data.getStringExtra("keyword");
            // Before the category reply arrives the list is empty, and nothing is forwarded.
            if (fragments != null && fragments.size() != 0) {
                for (int i = 0; i < fragments.size(); i++) {
                    // Each page gets a fresh Intent with request code 0 and result code 2,
                    // carrying the keyword under the same "keyword" key.
                    fragments.get(i).onActivityResult(0, 2, new Intent().putExtra("keyword", keyword));
                }
            }
        }
    }

    @Override
    public void showContentView(String url, BaseVo o) {
        super.showContentView(url, o);
        // Only the category reply is matched, by substring of its URL. Other replies are handled
        // by super alone.
        if (url.contains("api/news/get_category_list.html")) {
            category = (CategoryVo) o;
            // The pages and tabs can be built only now, since both need the category data just
            // stored.
            initUi();
        }
    }


}
