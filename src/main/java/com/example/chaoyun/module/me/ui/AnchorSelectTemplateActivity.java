/*
 * Shows template categories from the server as a row of scrollable tabs over a paged list, with
 * one fragment page per category and a search bar shared by all pages. loadData posts the category
 * request, and the presenter's reply comes back through showContentView, which matches the URL and
 * hands the result to onCategoriesLoaded. A non-empty list gets one extra entry at index 0; init
 * then builds the fragments and pager adapter, and initMagicIndicator builds the tab strip and
 * binds it to the pager. An empty or missing list shows the empty-state view instead. The
 * fragments list stays in step with categories by index, and both search handlers loop over it to
 * pass search results or a clear to every page.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.ui.base.BaseMvpFragment;
import app.util2.RequestParams;
import app.util2.BaseParams;
import com.gyf.immersionbar.ImmersionBar;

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
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ui.SearchSYActivity;
import com.example.chaoyun.module.me.vo.VideoCateVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class AnchorSelectTemplateActivity extends WrapperMvpActivity<CommonPresenter> {


    @BindView(R.id.status_bar_view_ast)
    public View statusBarView;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.ll_emp_null)
    public LinearLayout ll_emp_null;
    @BindView(R.id.iv_sy_arrow_left)
    public ImageView iv_sy_arrow_left;
    @BindView(R.id.tv_sy_input_search)
    public TextView tvSyInputSearch;//搜索框
    public FragmentStateListAdapter pagerAdapter;
    /**
     * Rebuilt by createFragments and looped over by both search handlers; before categories arrive
     * it is empty, so those loops do nothing.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    /**
     * Index i here is also tab i and fragment i; it is filled only in onCategoriesLoaded, where
     * the extra entry goes in at index 0.
     */
    public List<VideoCateVo.ListDTO> categories = new ArrayList<>();
    public CommonNavigator navigator;

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_select_template;

    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public boolean isImmersionBarEnable() {
        return false;
    }

    /**
     * Reads categories each time it is asked, so the tab count and titles follow whatever the list
     * holds when the navigator is built.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {

        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            @SuppressLint("ResourceType")
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws a line of the fixed width set below, not the width of the
                // title text.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.scaleSize(30));
                indicator.setYOffset(AutoUtils.scaleSize(8));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(categories.get(index).pool_name);
                title.setPadding(20, 0, 20, 0);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleTextSize(34));
                title.setNormalColor(getResources().getColor(R.color.textMinor));
                title.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                title.setText(categories.get(index).pool_name);
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }
        };
    }

    private void requestCategories() {
        // The reply arrives in showContentView, which picks the handler by checking this same URL
        // text, so the two strings must stay in step.
        presenter.postData(true, "siyu_video/api/index.php?m=video&a=video_cate", null, new BaseParams().putUserInfo()
                        .getParams(),
                VideoCateVo.class);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AnchorSelectTemplateActivity.class);
    }

    private ArrayList<BaseMvpFragment> createFragments() {
        fragments.clear();

        for (int i = 0; i < categories.size(); i++) {
            // Each page gets its category's pool_id and an empty second argument; the extra entry
            // at index 0 passes its own empty pool_id like any other.
            fragments.add(AnchorSelectTemplateFragment.newInstance(categories.get(i).pool_id, ""));
        }
        return fragments;
    }

    private void onCategoriesLoaded(VideoCateVo vo) {
        // A null list and an empty list both take the empty-state branch, and no tabs or pages are
        // built.
        if (vo.list != null && vo.list.size() != 0) {
            categories.addAll(vo.list);
            VideoCateVo.ListDTO listDTO = new VideoCateVo.ListDTO();
            listDTO.pool_id = "";
            listDTO.pool_name = "全部";
            // Inserted after addAll so it lands at index 0; for example, 3 server categories give
            // 4 tabs and 4 fragments, with this entry first.
            categories.add(0, listDTO);
            // Both calls read categories, so the list must be complete before either runs.
            init();
            initMagicIndicator();
        } else {
            showToast(getString(R.string.s_zwmb));
            mIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            ll_emp_null.setVisibility(View.VISIBLE);
        }

    }

    private void initMagicIndicator() {
        navigator = new CommonNavigator(mActivity);
        // With adjust mode off, tabs keep their natural width and the strip scrolls sideways
        // instead of stretching to fill the screen.
        navigator.setAdjustMode(false);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);
        // Passes the pager's scroll and selection events to the indicator, so the underline and
        // title colors follow swipes.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private void init() {
        // createFragments clears and refills the shared fragments list, so this adapter and the
        // search handlers work on the same objects.
        pagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of destroying
        // them.
        mViewPager.setOffscreenPageLimit(3);

        // All three callbacks are empty, so this listener has no effect.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // Sizes the placeholder status bar view and turns on dark status bar icons.
        ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(true).init();
        iv_sy_arrow_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        requestCategories();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the returned result code is 66. The result is passed unchanged to every
        // fragment, then any non-empty keyword is shown in the search bar; a missing or empty
        // keyword leaves the bar's text as it was.
        if (resultCode == 66) {
            for (int i = 0; i <fragments.size(); i++) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
            if(data != null ) {
                String keyword = data.getStringExtra("keyword");
                if(!TextUtils.isEmpty(keyword)) {
                    tvSyInputSearch.setText(keyword);
                }
            }
        }
    }

    @OnClick({R.id.ll_search_sy, R.id.iv_sy_del_input_search, R.id.tv_sy_input_search})
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing sends request code 0, result code 1 and no data to every fragment, then
            // empties the search bar.
            case R.id.iv_sy_del_input_search:
                for (int i = 0; i <fragments.size(); i++) {
                    fragments.get(i).onActivityResult(0, 1, null);
                }
                tvSyInputSearch.setText("");
                break;
            case R.id.ll_search_sy:
            case R.id.tv_sy_input_search:
                // The container and the text field both open the search screen with argument 1
                // under request code 66.
                startActivityForResult(SearchSYActivity.createIntent(mActivity,1), 66);
                break;
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Uses a substring match, so any URL containing this path is treated as the category
        // reply.
        if (url.contains("siyu_video/api/index.php?m=video&a=video_cate")) {
            onCategoriesLoaded((VideoCateVo) result);
        }
    }
}
