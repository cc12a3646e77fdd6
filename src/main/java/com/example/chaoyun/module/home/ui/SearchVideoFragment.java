/*
 * Hosts the short-video search as one tab per video category. loadData requests the category list.
 * When showContentView receives it, setupViews builds one results fragment per category, each
 * carrying the current keyword, loads them into the pager and builds a title strip whose tabs
 * follow the same order. The fragments list and cateNames are filled in the same loop, so index i
 * in the pager, the strip and cateNames all refer to the same category. A new keyword arriving
 * through onActivityResult is stored and forwarded to every page.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.util2.RequestParams;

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
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.videoplayer.vo.VideoVo;

import java.util.ArrayList;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SearchVideoFragment extends BaseStateFragment<CommonPresenter> {

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    public FragmentStateListAdapter pagerAdapter;
    /**
     * Reused across rebuilds: it is cleared and refilled, so onActivityResult reaches the same
     * list that was last handed to the pager adapter.
     */
    public ArrayList<BaseMvpFragment> fragments;
    public VideoVo videoData;
    public String keyword;
    /**
     * Tab titles, one per category, in the same order as fragments.
     */
    public String[] cateNames;
    /**
     * The pager most recently bound to the indicator. It is null until the first indicator setup.
     */
    private SolveViewPager mBoundPager;

    public SearchVideoFragment() {
        // Created here so that onActivityResult can check for pages before the category list has
        // arrived.
        fragments = new ArrayList<>();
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
    public void loadData(Bundle savedInstanceState) {
        presenter.setNeedDialog(false);
        // No form body is sent. The response is handled in showContentView.
        presenter.postData("api/video/get_category_list.html", new RequestParams().getParams(), null, VideoVo.class);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        keyword = getArguments().getString("keyword");
        super.initViews(savedInstanceState);
    }

    private void init() {
        // Each time the category list arrives, a fresh adapter is built over the rebuilt list, and
        // the pager's old views are removed first.
        pagerAdapter = new FragmentStateListAdapter(getChildFragmentManager(), createFragments());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so switching among nearby
        // categories does not recreate them.
        mViewPager.setOffscreenPageLimit(3);
    }

    private ArrayList<BaseMvpFragment> createFragments() {
        fragments.clear();
        // For example, three categories give three results pages and a cateNames array of length
        // 3, with indexes 0 to 2.
        cateNames = new String[videoData.data.size()];
        for (int i = 0; i < videoData.data.size(); i++) {
            fragments.add(SearchSmallVideoResultsFragment.newInstance(videoData.data.get(i).category_id, keyword));
            cateNames[i] = videoData.data.get(i).cate_name;
        }
        return fragments;
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // Adjust mode is off, so titles keep their own width and the strip scrolls instead of
        // sharing the width evenly.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // This count matches the pager's page count because both come from the same loop
                // in createFragments.
                return cateNames.length;
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // AutoUtils scales 30 and 8 to the screen before use, and the line takes the
                // theme's primary color.
                indicator.setLineWidth(AutoUtils.getScaledSize(30));
                indicator.setYOffset(AutoUtils.getScaledSize(8));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(cateNames[index]);
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                // The scaled size is applied as raw pixels.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getScaledTextSize(34));
                simplePagerTitleView.setNormalColor(SearchVideoFragment.this.getResources().getColor(R.color.textMinor));
                simplePagerTitleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                simplePagerTitleView.setText(cateNames[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager, and the bound helper then moves the
                        // indicator to match.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // The pager listener forwards to the indicator's current navigator, so one binding per
        // pager is enough.
        if (mBoundPager != mViewPager) {
            ViewPagerHelper.bind(mIndicator, mViewPager);
            mBoundPager = mViewPager;
        }
    }

    public static SearchVideoFragment newInstance(String keyword) {
        SearchVideoFragment fragment = new SearchVideoFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result code 2 carries a new search keyword; pass it on to every category page
        if (resultCode == 2 && data != null) {
            keyword = data.getStringExtra("keyword");
            // Before the category list arrives there are no pages, so only the keyword is kept.
            // createFragments uses it later.
            if (fragments == null || fragments.size() == 0) {
                return;
            }
            for (int i = 0; i < fragments.size(); i++) {
                // Request code 0 and result code 2 match the check in each results page's own
                // onActivityResult.
                fragments.get(i).onActivityResult(0, 2, new Intent().
                        putExtra("keyword", keyword));
            }
        }
    }

    private void setupViews() {
        init();
        initIndicator();
    }

    @Override
    public void showContentView(String api, BaseVo vo) {
        super.showContentView(api, vo);
        // Each arrival of the category list rebuilds the pages and the title strip from scratch.
        if (api.contains("api/video/get_category_list.html")) {
            videoData = (VideoVo) vo;
            setupViews();
        }
    }
}
