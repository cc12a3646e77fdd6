/*
 * Lets the user browse templates by category: it fetches a list of pools and shows one template
 * fragment for each pool in a ViewPager, with a scrolling tab strip above it and a search bar.
 * loadData requests the categories; the reply goes through showContentView to handleVideoCates,
 * which either shows an empty state or puts an "all" pool with an empty id at the front. It then
 * calls init to build the fragments and pager adapter, and setupIndicator to bind the tabs to the
 * pager. poolList and fragments share their indexing, so tab i, pool i and fragment i always
 * match. A search keyword returns through onActivityResult and is forwarded to every fragment, and
 * the clear button forwards a reset the same way.
 */
package com.example.chaoyun.module.me.ui;

import app.statusbar.core.StatusBarHelper;
import app.util2.BaseParams;
import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.ui.base.BaseMvpFragment;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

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
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Describe: 主播版-选取模板
 */
public class AnchorSelectShopActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.iv_sy_arrow_left)
    public ImageView iv_sy_arrow_left;
    @BindView(R.id.tv_sy_input_search)
    public TextView tvSyInputSearch;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.status_bar_view_ast)
    public View statusBarView;
    @BindView(R.id.ll_emp_null)
    public LinearLayout ll_emp_null;
    @BindView(R.id.tv_ast_null)
    public TextView tv_ast_null;

    /**
     * navigator and pagerAdapter are created only after a non-empty category reply, so they stay
     * null on the empty path.
     */
    public CommonNavigator navigator;
    public FragmentStateListAdapter pagerAdapter;

    /**
     * fragments is rebuilt in place by createFragments and also handed to the pager adapter, so
     * both see the same list.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    /**
     * After a successful reply, index 0 holds the added "all" entry, followed by the server's
     * pools in order.
     */
    public List<VideoCateVo.ListDTO> poolList = new ArrayList<VideoCateVo.ListDTO>();

    /**
     * The adapter reads poolList each time it is asked, so the tab count and titles follow
     * whatever the list holds when the navigator lays out.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return poolList.size();
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Line width and offset go through AutoUtils.scaleWidth, the same scaling used for
                // the title text size.
                indicator.setLineWidth(AutoUtils.scaleWidth(30));
                indicator.setYOffset(AutoUtils.scaleWidth(8));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(poolList.get(index).pool_name);
                title.setPadding(20, 0, 20, 0);
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleText(34));
                title.setNormalColor(getResources().getColor(R.color.textMinor));
                title.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                title.setText(poolList.get(index).pool_name);

                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tab click moves the pager to that index; ViewPagerHelper.bind in
                        // setupIndicator carries pager moves back to the tabs.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return title;
            }
        };
    }

    private void init() {
        // createFragments runs first and returns the shared fragments list, so the adapter pages
        // exactly one fragment per pool.
        pagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // ViewPager keeps up to three pages on each side of the current one alive instead of
        // destroying them.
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

    private ArrayList<BaseMvpFragment> createFragments() {
        // Clearing first keeps a repeated call from adding a second fragment for each pool.
        fragments.clear();
        for (int i = 0; i < poolList.size(); i++)
            fragments.add(AnchorSelectTemplateFragment.newInstance(poolList.get(i).pool_id, ""));
        return fragments;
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
    public void initView(Bundle savedInstanceState, TitleView mTitleView, Intent data) {
        tvSyInputSearch.setHint(getString(R.string.s_input_shop_name));
        StatusBarHelper.with(this)
                .statusBarView(statusBarView)
                .fitsSystemWindows(true)
                .init();

        iv_sy_arrow_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent data) {
        requestVideoCates();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_anchor_select_template;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AnchorSelectShopActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 66 is acted on, the same number used as the request code when the search
        // page is opened. Every fragment receives the result first, then a non-empty keyword is
        // shown in the search bar.
        if (resultCode == 66) {
            for (int i = 0; i < fragments.size(); i++)
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            if (data != null) {
                String keyword = data.getStringExtra("keyword");
                if (!TextUtils.isEmpty(keyword)) {
                    tvSyInputSearch.setText(keyword);
                }
            }
        }
    }

    @OnClick({R.id.ll_search_sy, R.id.iv_sy_del_input_search, R.id.tv_sy_input_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sy_del_input_search:
                for (int i = 0; i < fragments.size(); i++)
                    fragments.get(i).onActivityResult(0, 1, null);
                tvSyInputSearch.setText("");
                break;
            case R.id.ll_search_sy:
            case R.id.tv_sy_input_search:
                // The search page is started with argument 1, and its answer comes back to
                // onActivityResult.
                startActivityForResult(SearchSYActivity.createIntent(mActivity, 1), 66);
                break;
        }
    }

    private void requestVideoCates() {
        // putUserInfo returns the same BaseParams, so the parameters can be built in one chained
        // expression.
        presenter.postData(true, "siyu_video/api/index.php?m=video&a=video_cate", null, new BaseParams().putUserInfo().getParams(), VideoCateVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only the category reply is handled; other URLs are ignored here.
        if (url.contains("siyu_video/api/index.php?m=video&a=video_cate"))
            handleVideoCates((VideoCateVo) vo);
    }

    private void handleVideoCates(VideoCateVo vo) {
        // A null or empty list hides the tabs and pager and shows the empty layout, so no
        // fragments or navigator are built.
        if (vo.list == null || vo.list.size() == 0) {
            showToast(getString(R.string.s_products_available));
            mIndicator.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
            ll_emp_null.setVisibility(View.VISIBLE);
            tv_ast_null.setText(getString(R.string.s_products_available));
            return;
        }
        // For example, a reply with pools A and B gives poolList [all, A, B], which becomes three
        // tabs and three fragments, with fragment 0 getting the empty pool_id.
        poolList.addAll(vo.list);
        VideoCateVo.ListDTO video = new VideoCateVo.ListDTO();
        video.pool_id = "";
        video.pool_name = "全部";
        poolList.add(0, video);
        // init runs before setupIndicator so the pager already has its adapter when the indicator
        // is bound to it.
        init();
        setupIndicator();
    }

    private void setupIndicator() {
        navigator = new CommonNavigator(mActivity);
        // With adjust mode off, tabs keep their own width and scroll instead of sharing the
        // strip's width equally.
        navigator.setAdjustMode(false);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);
        // Binding makes page swipes move the indicator; tab clicks move the pager through each
        // title's own listener.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

}
