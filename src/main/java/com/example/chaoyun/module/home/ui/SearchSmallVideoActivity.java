/*
 * Runs a short-video search screen that first shows locally stored search history and, once a
 * keyword is submitted, shows a tabbed pager with one result fragment per video category.
 * Categories come from the server through the presenter, arrive in showContentView, and are merged
 * in mergeCategories with an order cached in MMKV under "small_video". A "recommended" entry with
 * id -1 is put first before the pager and tab indicator are built. A submitted keyword reaches
 * every fragment through onActivityResult, and the channel dialog's onChanged callback rebuilds
 * the tabs from the cache.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseMvpFragment;
import app.ui.listener.ViewHolderCallback;
import app.util2.RequestParams;
import com.gyf.immersionbar.ImmersionBar;

import widget.style.auto.layout.util.AutoUtils;

import widget.style.ThemeColors;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;

import app.common.module.event.model.ChannelReloadEvent;
import app.data.db.ChatDbManager;
import app.cytetra.CyteTraDbManager;

import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;
import com.example.chaoyun.module.home.adapter.HistoryAdapter;
import com.example.chaoyun.videoplayer.vo.VideoVo;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 小视频搜索
 */
public class SearchSmallVideoActivity extends WrapperMvpActivity<CommonPresenter> implements EditChannelDialog.ChannelChangeListener {

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.iv_del_input_search)
    public ImageView ivDelInputSearch;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.ll_search_results)
    public LinearLayout llSearchResults;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.ll_historical)
    public LinearLayout llHistorical;
    @BindView(R.id.iv_open_history)
    public ImageView ivOpenHistory;
    @BindView(R.id.et_input_search)
    public EditText etInputSearch;
    @BindView(R.id.tv_noe_history)
    public TextView tvNoeHistory;
    @BindView(R.id.ll_is_are_history)
    public LinearLayout llIsAreHistory;

    //fragment设置
    public FragmentStateListAdapter pagerAdapter;
    /**
     * The same list is cleared and refilled by buildFragments, handed to the pager adapter and
     * walked by performSearch, so its index i always matches categories and titles at i.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    /**
     * Parallel to categories: titles[i] is the tab label for the page at index i, rebuilt together
     * with the fragments.
     */
    public String[] titles;

    /**
     * Last submitted search text, set by the editor action and by history clicks; null before any
     * search, and passed to each new fragment so pages rebuilt after a search start with it.
     */
    public String keyword;

    //历史搜索
    public HistoryAdapter historyAdapter;
    /**
     * Starts empty and is only the adapter's initial backing list; refreshHistory replaces the
     * adapter data from the database.
     */
    public List<SearchHistoryVo> historyList = new ArrayList<>();
    //历史搜索数据库最多显示的默认数量
    public int historyLimit = 10;
    /**
     * False shows only the first historyLimit rows, true shows all rows; toggled by the expand
     * arrow and the history label.
     */
    public boolean historyExpanded;

    //tab
    public VideoVo categoryVo;
    /**
     * Ordered tab categories; after mergeCategories index 0 is the recommended entry with id -1.
     */
    public List<VideoVo.DataBean> categories;
    /**
     * Updated only when the pager reports a page selection; onChanged uses it to return to the
     * same category after the tabs are rebuilt.
     */
    public int selectedCategoryId;
    public String hotSearchWord;

    /**
     * Stores the merged category list as JSON under the key "small_video".
     */
    public MMKV mmkv;

    /**
     * Kept so init can detach the previous listener before attaching a new one; otherwise every
     * rebuild would add another listener.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * The "hotSearch" extra is read back in initView.
     */
    public static Intent getIntent(Context context, String hotSearch) {
        return new Intent(context, SearchSmallVideoActivity.class)
                .putExtra("hotSearch", hotSearch);
    }

    public View getEmptyView(RecyclerView recyclerView) {
        return getHelperView(recyclerView, R.layout.common_empty_v2, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {
            }
        });
    }

    /**
     * 初始化ViewPager
     */
    private void init() {
        // buildFragments also fills titles, so titles is ready when the next lines use
        // titles.length.
        pagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), buildFragments());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // Allows every category page to stay alive offscreen instead of being destroyed and
        // recreated while swiping.
        mViewPager.setOffscreenPageLimit(titles.length);
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on categories having the same order and size as the pages built from it.
                selectedCategoryId = categories.get(position).category_id;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);

    }

    private void requestCategories() {
        // The response is routed by request path to showContentView, which starts the category
        // merge.
        presenter.setNeedDialog(false);
        presenter.postData("api/video/get_category_list.html", new RequestParams().getParams(),
                null, VideoVo.class);
    }

    // 初始化分类指示器
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // With adjust mode off, tabs keep their own width and the bar scrolls instead of squeezing
        // all titles into the screen width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // titles is filled by init, so initIndicator has to run after init.
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed width set next, 30 design units
                // converted to pixels, rather than the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(AutoUtils.toPixelSize(30));
                indicator.setYOffset(AutoUtils.toPixelSize(8));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setPadding(20, 0, 20, 0);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.toTextPixelSize(30));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tab clicks move the pager, and ViewPagerHelper.bind below moves the
                        // indicator when the user swipes.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    private HistoryAdapter getHistoryAdapter() {
        return historyAdapter;
    }

    /**
     * 初始化搜索
     */
    private void initSearchInput() {
        // Gaining focus switches back to the history panel, refreshing it, and opens the keyboard.
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    setHistoryVisible(true);
                    InputMethodManager imm = (InputMethodManager) getFocusActivity().getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInputSearch, 0);
                }
            }
        });
        etInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds text.
                if (!TextUtils.isEmpty(editable.toString())) {
                    ivDelInputSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelInputSearch.setVisibility(View.GONE);
                }
            }
        });
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);

        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Any editor action, not only the search key, submits: actionId is never checked.
                keyword = etInputSearch.getText().toString();
                if (TextUtils.isEmpty(keyword)) {
                    // Empty input only shows a toast; focus is still dropped and the keyboard
                    // hidden below.
                    showToast(getString(R.string.s_enter_search));
                } else {
                    performSearch(keyword);
                    // A keyword is stored only if no history row with the same key exists, so
                    // repeated searches don't add duplicates; the new row's id is the current time
                    // in milliseconds.
                    List<SearchHistoryVo> list = ChatDbManager.getSearchHistoryByKey(keyword);
                    if (list != null && list.size() != 0) {

                    } else {
                        SearchHistoryVo vo = new SearchHistoryVo();
                        vo.historyId = System.currentTimeMillis();
                        vo.historyName = keyword;
                        long index = CyteTraDbManager.getInstance().getDaoSession().getSearchHistoryVoDao().insert(vo);
                        if (index < 0) {
                        } else if (index == 0) {
                        } else {

                        }
                    }
                }
                // Making the field unfocusable means the next tap goes to onViewClicked, which
                // restores focusability and requests focus; that reopens the history panel through
                // the focus listener.
                etInputSearch.setFocusable(false);
                etInputSearch.setFocusableInTouchMode(false);
                etInputSearch.clearFocus();
                InputMethodManager systemService1 = (InputMethodManager) getEditorActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                systemService1.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
                // Returning true consumes the action, so the default IME handling does not run.
                return true;
            }
        });

    }

    private Activity getFocusActivity() {
        return mActivity;
    }

    private Activity getEditorActivity() {
        return mActivity;
    }


    /**
     * 开始搜索
     */
    private void performSearch(String key) {
        // Hides history and shows the result pager. If categories have not loaded yet, no
        // fragments exist; the keyword is still in the field and reaches them when buildFragments
        // creates them.
        setHistoryVisible(false);
        if (fragments == null || fragments.size() == 0) {
        } else {
            for (int i = 0; i < fragments.size(); i++) {
                // Each fragment gets the keyword through onActivityResult with request code 0,
                // result code 2 and the extra "keyword".
                fragments.get(i).onActivityResult(0, 2, new Intent().putExtra("keyword", key));
            }
        }


        etInputSearch.setFocusable(false);
        etInputSearch.setFocusableInTouchMode(false);
        etInputSearch.clearFocus();

    }

    //多个fragment
    private ArrayList<BaseMvpFragment> buildFragments() {
        // The list is refilled in place rather than replaced, because fragments and the adapter
        // share the same list.
        fragments.clear();
        titles = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            // Each page is created with its category id and the current keyword, which is null if
            // no search has been made yet.
            fragments.add(SearchSmallVideoResultsFragment.newInstance(categories.get(i).category_id, keyword));
            titles[i] = categories.get(i).cate_name;
        }
        return fragments;
    }


    @Override
    public void initView(Bundle savedInstanceState, TitleView toolbar, Intent intent) {

        mmkv = WrapperApplication.getDefaultMmkv();
        hotSearchWord = getIntent().getStringExtra("hotSearch");
        ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();
        if (TextUtils.isEmpty(hotSearchWord)) {
        } else {
        }
        // 初始化数据
        historyAdapter = new HistoryAdapter();
        // History entries are laid out two per row.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setNewInstance(historyList);
        // Picking a history entry fills the field and searches, but skips the history insert done
        // by the editor action.
        historyAdapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            String key = getHistoryAdapter().getItem(i).historyName;
            keyword = key;
            etInputSearch.setText(key);
            performSearch(key);
        });

        setHistoryVisible(true);
        initSearchInput();

        // After 250 ms, the click runs the et_input_search case of onViewClicked, which makes the
        // field focusable and requests focus, so the focus listener opens the keyboard.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                etInputSearch.performClick();
            }
        }, 250);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The screen shows only history until this category request returns.
        requestCategories();
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_v2;
    }

    /**
     * 底部弹框
     */
    private void showChannelDialog() {
        // This activity is passed as the ChannelChangeListener, so the dialog reports back through
        // onChanged.
        DialogFragment dialog = EditChannelDialog.newInstance(this);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getSupportFragmentManager(), "HomeFragment");
    }

    /**
     * 合并分类
     */
    private void mergeCategories() {
        // If the server list is null or empty, nothing else happens: categories stays empty, no
        // pager is built and the cache is left unchanged.
        categories = new ArrayList<>();
        if (categoryVo == null || categoryVo.data == null || categoryVo.data.size() == 0) {
        } else {
            String vodeoData = mmkv.decodeString("small_video", "");
            // With no cached order yet, the server order is used as is.
            if (TextUtils.isEmpty(vodeoData)) {
                categories.addAll(categoryVo.data);
            } else {
                List cacheList = JSON.parseArray(vodeoData, VideoVo.DataBean.class);
                if (cacheList == null || cacheList.size() == 0) {
                } else {
                    // Worked example: with cache [A,B,C] and server [B,D,C'] where C' renames C,
                    // cached A is unmarked, B and C are marked, and C takes the server name.
                    for (int i = 0; i < cacheList.size(); i++) {
                        ((VideoVo.DataBean) cacheList.get(i)).isExist = false;
                        for (int n = 0; n < categoryVo.data.size(); n++) {
                            if (((VideoVo.DataBean) cacheList.get(i)).category_id == categoryVo.data.get(n).category_id) {
                                ((VideoVo.DataBean) cacheList.get(i)).cate_name = categoryVo.data.get(n).cate_name;
                                ((VideoVo.DataBean) cacheList.get(i)).isExist = true;
                            }
                        }
                    }
                    // Continuing the example, server B and C are marked as already cached and D
                    // stays unmarked as new.
                    for (int i = 0; i < categoryVo.data.size(); i++) {
                        for (int n = 0; n < cacheList.size(); n++) {
                            if (categoryVo.data.get(i).category_id == ((VideoVo.DataBean) cacheList.get(n)).category_id) {
                                categoryVo.data.get(i).isExist = true;
                            }
                        }
                    }
                }
                // Cached entries the server no longer has are dropped, leaving [B,C]; iterating
                // backwards keeps indexes valid while removing.
                for (int i = cacheList.size() - 1; i >= 0; i--) {
                    if (((VideoVo.DataBean) cacheList.get(i)).isExist) {
                    } else {
                        cacheList.remove(i);
                    }
                }
                // Server entries already in the cache are removed, leaving only new ones, here
                // [D], which end up after the cached order: [B,C,D].
                for (int i = categoryVo.data.size() - 1; i >= 0; i--) {
                    if (categoryVo.data.get(i).isExist) {
                        categoryVo.data.remove(i);
                    }
                }
                categories.addAll(cacheList);
                categories.addAll(categoryVo.data);
            }
            // The recommended entry is always inserted at index 0. A cached id -1 entry is dropped
            // above unless the server also lists id -1.
            VideoVo.DataBean c = new VideoVo.DataBean();
            c.category_id = -1;
            c.cate_name = getString(R.string.s_recommended);
            categories.add(0, c);
            Gson gson = new Gson();
            String strCategoryVo = gson.toJson(categories);
            // The saved JSON includes the recommended entry; onChanged reads it back as the full
            // tab list.
            mmkv.encode("small_video", strCategoryVo);
            // init must come before initIndicator because the indicator's tab count reads the
            // titles that init fills.
            init();
            initIndicator();
        }
    }

    @OnClick({R.id.et_input_search, R.id.iv_delete_history, R.id.iv_open_history, R.id.tv_history, R.id.tv_cancel, R.id.iv_screening, R.id.iv_del_input_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete_history:
                // 清除所有历史记录
                ivOpenHistory.setSelected(false);
                ivOpenHistory.setVisibility(View.GONE);
                ChatDbManager.clearSearchHistory();
                historyList.clear();
                historyAdapter.setNewInstance(null);
                historyAdapter.setEmptyView(getEmptyView(mRecyclerView));
                llIsAreHistory.setVisibility(View.GONE);
                tvNoeHistory.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_open_history:
            case R.id.tv_history:
                // Both the arrow and the history label toggle between the limited and the full
                // history list.
                historyExpanded = !historyExpanded;
                ivOpenHistory.setSelected(historyExpanded);
                refreshHistory();
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_screening:
                showChannelDialog();
                break;
            case R.id.et_input_search:
                // Restores what the editor action and performSearch removed, so the focus listener
                // fires again.
                etInputSearch.setFocusable(true);
                etInputSearch.setFocusableInTouchMode(true);
                etInputSearch.requestFocus();
                break;
            case R.id.iv_del_input_search:
                etInputSearch.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void showContentView(String path, BaseVo baseVo) {
        // Only the category request is handled here; responses for other paths are ignored.
        if (path.contains("api/video/get_category_list.html")) {
            categoryVo = (VideoVo) baseVo;
            mergeCategories();
        }
    }

    @Override
    public void onChanged(boolean isEmpty) {
        // Only an isEmpty value of true triggers a rebuild, and the tab list is then read back
        // from the "small_video" cache, not from the server.
        if (isEmpty) {
            List<VideoVo.DataBean> beanList = JSON.parseArray(mmkv.decodeString("small_video", ""), VideoVo.DataBean.class);
            categories.clear();
            categories.addAll(beanList);
            init();
            initIndicator();
            // Returns to the page whose category id matches the last selected one; if none
            // matches, the pager stays on its first page.
            for (int n = 0; n < categories.size(); n++) {
                if (categories.get(n).category_id == selectedCategoryId) {
                    mViewPager.setCurrentItem(n);
                    break;
                }
            }
            //多个页面处理结果
            EventBus.getDefault().post(new ChannelReloadEvent());
        }
    }

    /**
     * 切换搜索历史“是否展示”
     */
    private void setHistoryVisible(boolean visible) {
        // History and results panels are mutually exclusive: exactly one is visible.
        llHistorical.setVisibility(visible ? View.VISIBLE : View.GONE);
        llSearchResults.setVisibility(visible ? View.GONE : View.VISIBLE);
        if (visible) {
            refreshHistory();
        }
    }

    /**
     * 重新拉取并刷新历史搜索数据
     */
    private void refreshHistory() {
        List<SearchHistoryVo> list;
        // Collapsed mode loads the first historyLimit rows starting at 0; expanded mode loads
        // every stored row.
        if (!historyExpanded) {
            list = ChatDbManager.getSearchHistoryPage(0, historyLimit);
        } else {
            list = ChatDbManager.getSearchHistory();
        }
        if (list != null) {
            historyAdapter.setList(list);
            String Data = "数据库数量" + list.size();
            // With an empty list, the history block is hidden and the no-history text is shown.
            llIsAreHistory.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
            tvNoeHistory.setVisibility(list != null && list.size() > 0 ? View.GONE : View.VISIBLE);
        }

        int total = ChatDbManager.countSearchHistory();
        // The expand arrow appears only when more rows exist than the limit, for example 12 rows
        // with the limit 10 shows it, and exactly 10 hides it.
        ivOpenHistory.setVisibility(total <= historyLimit ? View.GONE : View.VISIBLE);
    }

}
