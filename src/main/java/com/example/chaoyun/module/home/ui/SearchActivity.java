/*
 * Runs a search screen that switches between a history list and a results area. On start it reads
 * the search type and tab position from the intent. From the type and the live-streaming config
 * flag it builds tab titles and placeholder pager pages, then binds a MagicIndicator to the pager.
 * Selecting a tab replaces the fragment in the results FrameLayout through showFragmentFor; it
 * does not show pager content. Typed searches and history taps both go through applyKeyword, which
 * hides history and passes the keyword to the current result fragment, and performSearch also
 * stores new keywords in the history table.
 */
package com.example.chaoyun.module.home.ui;

import app.cache.download.UiUtils;
import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;
import app.ui.base.BaseMvpFragment;
import app.cytetra.CyteTraDbManager;
import app.data.db.ChatDbManager;
import app.ui.placeholder.PlaceholderFragment;
import app.statusbar.core.StatusBarHelper;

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
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;
import com.example.chaoyun.module.home.adapter.HistoryAdapter;
import com.example.chaoyun.module.live.MoreLiveFragment;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class SearchActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.tv_cancel)
    public TextView tvCancel;
    @BindView(R.id.et_input_search)
    public EditText etInputSearch;
    @BindView(R.id.iv_del_input_search)
    public ImageView ivDelInputSearch;
    @BindView(R.id.iv_open_history)
    public ImageView ivOpenHistory;
    @BindView(R.id.iv_delete_history)
    public ImageView ivDeleteHistory;
    @BindView(R.id.ll_historical)
    public LinearLayout llHistorical;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    /**
     * Feeds the ViewPager with placeholder pages only; real results live in llSearchResults, so
     * the pager acts purely as a tab selector.
     */
    public FragmentListPagerAdapter pagerAdapter;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.mIndicatorTitle)
    public MagicIndicator mIndicator;
    @BindView(R.id.ll_is_are_history)
    public LinearLayout llIsAreHistory;
    @BindView(R.id.tv_noe_history)
    public TextView tvNoeHistory;

    @BindView(R.id.rl_search_title)
    public RelativeLayout rlSearchTitle;
    /**
     * Container whose single child is swapped by showFragmentFor; it is shown whenever the history
     * block is hidden, and the other way round.
     */
    @BindView(R.id.ll_search_results)
    public FrameLayout llSearchResults;

    @BindView(R.id.tv_history)
    public TextView tvHistory;
    @BindView(R.id.rl_search_v1)
    public RelativeLayout rlSearchV1;
    /**
     * Read from the "type" extra; initFragments builds tab sets for the values 1 to 4.
     */
    public int searchType;
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    /**
     * Tab index from the "thisSelectedPosition" extra, applied to the pager after the tabs exist.
     */
    public int selectedPosition;
    /**
     * At most one of these three fields is non-null at a time, which is the fragment currently in
     * llSearchResults; applyKeyword forwards keywords only to that one.
     */
    public SearchHeadlinesFragment headlinesFragment;
    public SearchVideoFragment videoFragment;
    public MoreLiveFragment liveFragment;
    /**
     * Filled by initFragments and read by the pager, the indicator and onPageSelected, so it must
     * be set before any of them run.
     */
    public String[] tabTitles;
    public String searchText;
    /**
     * Starts as the adapter's backing list and is emptied when history is deleted; refreshHistory
     * works with its own local list.
     */
    public List<SearchHistoryVo> list = new ArrayList<>();

    public HistoryAdapter adapter;
    /**
     * 默认显示条数设置
     */
    public int defShowNum = 10;

    /**
     * 关键字
     */
    public String keyword;

    /**
     * 是否点击展开
     */
    public boolean market = false;

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_total;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void loadData(Bundle intentArgs, Intent data) {

    }


    /**
     * 初始化
     */
    private void init() {
        // initFragments assigns tabTitles as a side effect, so it has to run before
        // tabTitles.length is read on the next lines.
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), initFragments());
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the tab count keeps every placeholder page alive, so swiping never
        // recreates them.
        mViewPager.setOffscreenPageLimit(tabTitles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Looks up the result fragment by title rather than index, because the same index
                // means different content for different search types.
                showFragmentFor(tabTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent data) {
        // Default 0 matches none of the cases in initFragments.
        searchType = getIntent().getIntExtra("type", 0);
        selectedPosition = getIntent().getIntExtra("thisSelectedPosition", 0);
        StatusBarHelper.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();
        adapter = new HistoryAdapter();
        // Two-column grid, so history keywords appear as chips laid out in pairs.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(adapter);
        adapter.setNewInstance(list);


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Reuses the stored keyword as-is; this path calls applyKeyword directly and does
                // not write to the history table.
                String historyName = adapter.getItem(i).historyName;
                keyword = historyName;
                etInputSearch.setText(historyName);
                applyKeyword(historyName);
            }
        });
        // Shows history first and loads it from the database before anything has been searched.
        setHistoryVisible(true);
        initSearchListeners();
        // After 250 ms the box is clicked in code, which runs the et_input_search case of
        // onViewClicked. That requests focus, and the focus listener then opens the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etInputSearch.performClick();
            }
        }, 250);
        // Must precede initMagicIndicator, whose adapter reads tabTitles.
        init();
        initMagicIndicator();
        // When the position is 0 the pager is already there, so onPageSelected does not fire. In
        // that case the fragment shown is the one initFragments chose.
        mViewPager.setCurrentItem(selectedPosition);
    }

    /**
     * create(返回)
     */
    public static Intent createIntent(Context context, int type) {
        // The extra key must match what initView reads; without a position the first tab is
        // selected.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * create(返回)
     */
    public static Intent createIntentWithPosition(Context context, int type, int thisSelectedPosition) {
        // Same as createIntent, plus the tab index that initView passes to setCurrentItem.
        Intent intent = new Intent(context, SearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("thisSelectedPosition", thisSelectedPosition);
        return intent;
    }

    @OnClick({R.id.et_input_search, R.id.iv_cancel, R.id.tv_history, R.id.iv_open_history, R.id.iv_delete_history, R.id.iv_del_input_search, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_input_search:
                // Focusability is switched off by performSearch and applyKeyword, so tapping the
                // box must turn it back on. The focus request then reaches onFocusChange, which
                // shows the history list and the keyboard.
                etInputSearch.setFocusable(true);
                etInputSearch.setFocusableInTouchMode(true);
                etInputSearch.requestFocus();
                break;
            case R.id.tv_history:
            case R.id.iv_open_history:
                // Toggles between the first defShowNum entries and the full history; the icon's
                // selected state mirrors the flag.
                market = !market;
                ivOpenHistory.setSelected(market);
                refreshHistory();
                break;
            case R.id.iv_delete_history:
                ivOpenHistory.setSelected(false);
                // With no entries left there is nothing to expand, so the toggle is hidden and its
                // state reset.
                ivOpenHistory.setVisibility(View.GONE);
                // 全部删除
                ChatDbManager.clearSearchHistory();
                list.clear();
                // Clears the adapter as well as the field, because after a refresh the adapter
                // holds a different list.
                adapter.setNewInstance(null);
                adapter.setEmptyView(createEmptyView(mRecyclerView));
                llIsAreHistory.setVisibility(View.GONE);
                tvNoeHistory.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_del_input_search:
                // 按钮清除搜索框的搜索内容
                etInputSearch.setText("");
                break;
            case R.id.iv_cancel:
                // back
                finish();
                break;
            // Despite its id, this view submits the search rather than closing the screen;
            // iv_cancel closes it.
            case R.id.tv_cancel:
                performSearch();
                break;
        }
    }

    public View createEmptyView(RecyclerView rvNews) {
        // Inflates the common empty layout and does nothing with its views.
        return getHelperView(rvNews, R.layout.common_empty_v2, new ViewHolderCallback() {

            @Override
            public void help(ViewHolder helper) {
            }

        });
    }

    /**
     * 初始化MagicIndicator
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Non-adjust mode lets each title keep its own width and makes the strip scrollable
        // instead of stretching tabs to fill it.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.getScaledSize(30));//下划线的长度
                indicator.setYOffset(AutoUtils.getScaledSize(8));//下划线和图标的距离
                // Underline uses the theme's primary color string, parsed at bind time.
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitles[index]);
                colorTransitionPagerTitleView.setPadding(20, 0, 20, 0);
                // The style is applied first so that the explicit pixel size set next overrides
                // its text size.
                colorTransitionPagerTitleView.setTextAppearance(mActivity, R.style.text);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getScaledTextSize(35));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorBack, null));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorFore, null));
                colorTransitionPagerTitleView.setText(tabTitles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Moving the pager fires onPageSelected, which swaps the result fragment;
                        // clicks and swipes share one path.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Links pager scrolling to the indicator so the underline and title colors follow page
        // changes.
        ViewPagerHelper.bind(mIndicator, mViewPager);

    }

    /**
     * 添加SearchView的事件监听
     */
    private void initSearchListeners() {
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus matters: history comes back and the keyboard is shown. Losing
                // focus leaves the results as they are.
                if (b) {
                    setHistoryVisible(true);
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInputSearch, 0);
                }

            }
        });
        // 搜索框文本变化 监听
        etInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // 当输入框为空时，隐藏清除按钮；不为空时，显示清除按钮
                if (!TextUtils.isEmpty(s.toString())) {
                    ivDelInputSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelInputSearch.setVisibility(View.GONE);
                }
            }

        });
        // Labels the keyboard's action key as search.
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action id triggers a search, not just IME_ACTION_SEARCH; returning
                // true consumes the event.
                performSearch();
                return true;
            }
        });
    }

    /**
     * 根据tab标题添加对应的搜索结果Fragment
     */
    private void showFragmentFor(String type) {
        int thisSelectedType;
        // The order of this array fixes the switch indices below: 0 headlines, 1 small video, 2
        // live.
        String[] fragmentTypes = {getString(R.string.s_headlines), getString(R.string.s_a_small_video), getString(R.string.s_live)};
        for (thisSelectedType = 0; thisSelectedType < fragmentTypes.length; thisSelectedType++) {
            if (type.equals(fragmentTypes[thisSelectedType])) {
                break;
            }
        }
        // When no title matches, the loop exits with the index equal to the array length (3),
        // which is turned into -1.
        if (thisSelectedType > fragmentTypes.length - 1) {
            thisSelectedType = -1;
        }
        // All three references are cleared first. For an unknown title (-1) they stay null and an
        // empty transaction is committed.
        headlinesFragment = null;
        videoFragment = null;
        liveFragment = null;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (thisSelectedType) {
            case 0:
                // Uses the current keyword, which is null until a search or history tap has set
                // it.
                headlinesFragment = SearchHeadlinesFragment.newInstance(keyword);
                fragmentTransaction.replace(R.id.ll_search_results, headlinesFragment);
                break;
            case 1:
                videoFragment = SearchVideoFragment.newInstance(keyword);
                fragmentTransaction.replace(R.id.ll_search_results, videoFragment);
                break;
            case 2:
                liveFragment = MoreLiveFragment.newSearchInstance(keyword, 1);
                fragmentTransaction.replace(R.id.ll_search_results, liveFragment);
                break;
            default:
                break;
        }
        // Allows the swap even after the state has been saved, because a page change can arrive at
        // any time.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 执行搜索逻辑
     */
    private void performSearch() {
        // The raw text is kept without trimming, so a keyword of spaces alone passes the empty
        // check.
        keyword = etInputSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.s_enter_search));
        } else {
            applyKeyword(keyword);
            // Inserts only when no row with this keyword exists, which avoids duplicate history
            // entries.
            List<SearchHistoryVo> keys = ChatDbManager.getSearchHistoryByKey(keyword);
            if (keys == null || keys.size() == 0) {
                SearchHistoryVo info = new SearchHistoryVo();
                // The current time in milliseconds serves as the row id.
                info.historyId = System.currentTimeMillis();
                info.historyName = keyword;
                CyteTraDbManager.getInstance().getDaoSession().getSearchHistoryVoDao().insert(info);
            }
        }
        // This runs for empty input too, so the box loses focus and the keyboard closes even after
        // the toast.
        etInputSearch.setFocusable(false);
        etInputSearch.setFocusableInTouchMode(false);
        etInputSearch.clearFocus();
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);

    }

    /**
     * 历史搜索
     */
    private void setHistoryVisible(boolean visible) {
        // The history and result areas are always set to opposite visibilities.
        llHistorical.setVisibility(visible ? View.VISIBLE : View.GONE);
        llSearchResults.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            refreshHistory();
        }
    }

    /**
     * 查询数据库
     */
    private void refreshHistory() {
        /**
         * 1. 查询数据库
         * 2. 有 刷新
         * 3. 没有 不展示
         */
        List<SearchHistoryVo> list;
        // Collapsed shows page 0 of defShowNum rows; expanded loads every row.
        if (!market) {
            list = ChatDbManager.getSearchHistoryPage(0, defShowNum);
        } else {
            list = ChatDbManager.getSearchHistory();
        }
        // A null result leaves the adapter and the empty-state views unchanged.
        if (list != null) {
            adapter.setList(list);
            String s = "数据库数量" + list.size();
            llIsAreHistory.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            tvNoeHistory.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);

        }

        // Compares the total row count, not the loaded size; with 12 stored entries and a limit of
        // 10, the toggle shows in both modes.
        ivOpenHistory.setVisibility(ChatDbManager.countSearchHistory() > defShowNum ? View.VISIBLE : View.GONE);
    }

    /**
     * 提交搜索内容，隐藏历史列表 展示搜索结果
     */
    private void applyKeyword(String keyword) {
        // Hides history and reveals the results container before notifying the fragment.
        setHistoryVisible(false);

        if (headlinesFragment != null) {

            // The keyword goes through onActivityResult with request code 0, result code 2 and a
            // "keyword" extra. The result fragments must react to that exact call.
            headlinesFragment.onActivityResult(0, 2, new Intent().putExtra("keyword", keyword));
        }
        if (videoFragment != null) {
            videoFragment.onActivityResult(0, 2, new Intent().putExtra("keyword", keyword));
        }
        if (liveFragment != null) {
            liveFragment.onActivityResult(0, 2, new Intent().putExtra("keyword", keyword));
        }
        // Dropping focusability means the next tap goes through onViewClicked, which re-enables it
        // and brings history back.
        etInputSearch.setFocusable(false);
        etInputSearch.setFocusableInTouchMode(false);
        etInputSearch.clearFocus();
    }

    /**
     * 根据点击 状态  设置页面 是否显示
     */
    private List<BaseMvpFragment> initFragments() {
        // A value of 1 adds the live tab. For types 2 to 4, a value of 0 also switches to the
        // alternate title bar.
        int openLive = WrapperApplication.getConfigs().open_live;
        switch (searchType) {
            case 1:

                // Type 1 never touches the title-bar views, so the layout defaults stay.
                if (openLive == 1) {
                    tabTitles = new String[]{getString(R.string.s_headlines), getString(R.string.s_a_small_video), getString(R.string.s_live)};
                } else {
                    tabTitles = new String[]{getString(R.string.s_headlines), getString(R.string.s_a_small_video)};
                }
                // Shows the first tab's results; headlines is always first here.
                showFragmentFor(tabTitles[0]);

                break;
            case 2:
                if (openLive == 1) {
                    tabTitles = new String[]{getString(R.string.s_a_small_video), getString(R.string.s_live)};
                } else {
                    tabTitles = new String[]{getString(R.string.s_a_small_video)};
                }
                // With the value 0, rlSearchV1 replaces the regular title bar and the cancel text
                // gets the foreground color. Any value other than 0 keeps the regular bar.
                if (openLive == 0) {
                    rlSearchTitle.setVisibility(View.GONE);
                    rlSearchV1.setVisibility(View.VISIBLE);
                    tvCancel.setTextColor(UiUtils.getColor(R.color.colorFore));
                } else {
                    rlSearchTitle.setVisibility(View.VISIBLE);
                    rlSearchV1.setVisibility(View.GONE);
                }
                // Small video is the first tab in both variants, so this matches tabTitles[0].
                showFragmentFor(getString(R.string.s_a_small_video));
                break;
            // Same tabs, layout and initial fragment as type 2.
            case 3:
                if (openLive == 1) {
                    tabTitles = new String[]{getString(R.string.s_a_small_video), getString(R.string.s_live)};
                } else {
                    tabTitles = new String[]{getString(R.string.s_a_small_video)};
                }
                if (openLive == 0) {
                    rlSearchTitle.setVisibility(View.GONE);
                    rlSearchV1.setVisibility(View.VISIBLE);
                    tvCancel.setTextColor(UiUtils.getColor(R.color.colorFore));
                } else {
                    rlSearchTitle.setVisibility(View.VISIBLE);
                    rlSearchV1.setVisibility(View.GONE);
                }
                showFragmentFor(getString(R.string.s_a_small_video));
                break;
            // Headlines, plus live when enabled; small video is never offered.
            case 4:
                if (openLive == 1) {
                    tabTitles = new String[]{getString(R.string.s_headlines), getString(R.string.s_live)};
                } else {
                    tabTitles = new String[]{getString(R.string.s_headlines)};
                }
                if (openLive == 0) {
                    rlSearchTitle.setVisibility(View.GONE);
                    rlSearchV1.setVisibility(View.VISIBLE);
                    tvCancel.setTextColor(UiUtils.getColor(R.color.colorFore));
                } else {
                    rlSearchTitle.setVisibility(View.VISIBLE);
                    rlSearchV1.setVisibility(View.GONE);
                }
                // Headlines is first in both variants.
                showFragmentFor(tabTitles[0]);
                break;
        }
        // One placeholder per title keeps the page count equal to the indicator's tab count.
        fragments = new ArrayList<>();
        for (int position = 0; position < tabTitles.length; position++) {
            fragments.add(PlaceholderFragment.newInstance());
        }

        return fragments;

    }

    @Override
    public void showContentView(String id, BaseVo vo) {

    }

}
