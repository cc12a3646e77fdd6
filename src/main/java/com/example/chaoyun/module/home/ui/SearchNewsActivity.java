/*
 * Runs a news search screen with a local search-history panel and a pager of result pages, one
 * page per news category, plus a scrolling tab strip. loadData requests the category list.
 * showContentView passes it to buildChannelList, which merges it with the channel order cached in
 * MMKV, puts a recommended tab first, saves the result and then builds the pages and tabs. A
 * search hides the history panel and gives the keyword to every page fragment. Keyboard
 * submissions also add new keywords to the history database. The channel editor dialog reports
 * back through onChanged, which rebuilds the pager from the cached order and returns to the
 * category that was selected.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.ui.base.BaseMvpFragment;
import app.util2.RequestParams;
import app.statusbar.core.StatusBarHelper;

import widget.style.auto.layout.util.AutoUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import widget.style.ThemeColors;
import org.greenrobot.eventbus.EventBus;
import app.common.module.event.model.ChannelReloadEvent;
import app.data.db.ChatDbManager;
import app.cytetra.CyteTraDbManager;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.listener.ViewHolderCallback;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;
import com.example.chaoyun.module.home.adapter.HistoryAdapter;
import com.example.chaoyun.module.home.vo.CategoryVo;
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
 * Implements ChannelChangeListener so the channel editor dialog, which gets this activity in
 * newInstance, can call onChanged when the user closes it.
 */
public class SearchNewsActivity extends WrapperMvpActivity<CommonPresenter> implements EditChannelDialog.ChannelChangeListener {
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.ll_historical)
    public LinearLayout llHistorical;
    @BindView(R.id.et_input_search)
    public EditText etInputSearch;
    @BindView(R.id.iv_del_input_search)
    public ImageView ivDelInputSearch;
    @BindView(R.id.iv_open_history)
    public ImageView ivOpenHistory;
    @BindView(R.id.ll_search_results)
    public LinearLayout llSearchResults;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ll_is_are_history)
    public LinearLayout llIsAreHistory;
    @BindView(R.id.tv_noe_history)
    public TextView tvNoeHistory;
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    /**
     * A new adapter is created on every init call, so it always wraps the current contents of
     * fragments.
     */
    public FragmentStateListAdapter pagerAdapter;
    /**
     * The same list object is passed to the adapter and read by performSearch. createFragments
     * clears and refills it in place, so it always holds the pages that are currently shown.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    /**
     * Holds the last server response. buildChannelList removes entries from its data list once
     * they have been merged into the cached order.
     */
    public CategoryVo categoryVo;
    /**
     * Holds the tabs in display order. Index i matches fragments index i and categoryNames index
     * i, because createFragments fills all three in one loop.
     */
    public List<CategoryVo.DataBean> categories;

    /**
     * Its length sets both the tab count and the pager's offscreen limit.
     */
    public String[] categoryNames;
    /**
     * Stores the "channel" JSON order and the "modified_Classification_consulting" flag that
     * buildChannelList reads.
     */
    public MMKV kv;
    //点击搜索词进入
    public String hotSearchWord;
    public HistoryAdapter historyAdapter;
    public List<SearchHistoryVo> historyList = new ArrayList<>();
    /**
     * Sets how many entries the collapsed history list shows. It is also the count above which the
     * expand button appears.
     */
    public int historyLimit = 10 ;
    public boolean historyExpanded ;

    /**
     * Puts the keyword under "hotSearch". When that value is non-empty, initView searches for it
     * straight away instead of opening the keyboard.
     */
    public static Intent getIntent(Context context, String keyword) {
        Intent intent = new Intent(context, SearchNewsActivity.class)
                .putExtra("hotSearch", keyword);
        return intent;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        // kv must be set here, before loadData leads to buildChannelList reading it.
        kv = WrapperApplication.getDefaultMmkv();
        hotSearchWord = getIntent().getStringExtra("hotSearch");
        StatusBarHelper.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();
        TextUtils.isEmpty(hotSearchWord);
        historyAdapter = new HistoryAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setNewInstance(historyList);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The keyword field is set before performSearch. createFragments reads that field,
                // so pages built later (for example when categories arrive after this search) also
                // start with this keyword.
                SearchHistoryVo searchHistoryVo = historyAdapter.getItem(i);
                String historyName = searchHistoryVo.historyName;
                keyword = historyName;
                etInputSearch.setText(historyName);
                performSearch(historyName);
            }
        });
        // Starts on the history panel. performSearch hides it again if a hot search word is
        // present.
        showHistoryPanel(true);
        initSearchInput();
        if (!TextUtils.isEmpty(hotSearchWord)) {
            keyword = hotSearchWord;
            etInputSearch.setText(hotSearchWord);
            performSearch(hotSearchWord);
        } else {
        //进入页面弹起键盘
        new Handler().postDelayed(new Runnable(){
            public void run() {
                etInputSearch.performClick();
            }
        }, 250);
        }

    }

    private void initSearchInput() {
        // Whenever the field gains focus, the screen returns to the history panel and reloads it.
        // That is why searching removes focus from the field.
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showHistoryPanel(true);
                    //获取InputMethodManager，并显示软键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etInputSearch, 0);
                }
            }
        });
        etInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only while the field has text. Empty text hides it
                // completely (GONE).
                if (!TextUtils.isEmpty(s.toString())) {
                    ivDelInputSearch.setVisibility(View.VISIBLE);
                } else {
                    ivDelInputSearch.setVisibility(View.GONE);
                }
            }
        });
        //软键盘enter event
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        // actionId is not checked, so any editor action, not only the search key, submits the
        // text. When the text is empty, only a toast is shown, but focus is still dropped and the
        // keyboard hidden.
        etInputSearch.setOnEditorActionListener((v, actionId, event) -> {
            keyword = etInputSearch.getText().toString();
            if (TextUtils.isEmpty(keyword)) {
                showToast(getString(R.string.s_enter_search));
            } else {
                performSearch(keyword);
                List<SearchHistoryVo> byKey = ChatDbManager.getSearchHistoryByKey(keyword);
                // Stores the keyword only when the database has no entry with that name, so
                // repeated searches do not create duplicates. The current time in milliseconds
                // becomes the entry id.
                if(byKey == null || byKey.size() == 0){
                    SearchHistoryVo searchHistoryVo = new SearchHistoryVo();
                    searchHistoryVo.historyId = System.currentTimeMillis();
                    searchHistoryVo.historyName = keyword;
                    long u = CyteTraDbManager.getInstance().getDaoSession().getSearchHistoryVoDao().insert(searchHistoryVo);
                    int insertState = u < 0 ? -1 : (u == 0 ? 0 : 1);
                }
            }
            // Removes focusability as well as focus, so the focus listener cannot fire and bring
            // the history panel back. A later tap on the field turns focus back on through
            // onViewClicked.
            etInputSearch.setFocusable(false);
            etInputSearch.setFocusableInTouchMode(false);
            etInputSearch.clearFocus();
            //获取InputMethodManager，隐藏软键盘
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            //隐藏软键盘
            imm.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
            // Returning true consumes the action so the editor does no default handling of it.
            return true;
        });
    }


    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The reply is handled asynchronously in showContentView, which only then builds the pager
        // and tabs.
        requestCategories();
    }


    @OnClick({R.id.tv_cancel, R.id.iv_delete_history, R.id.tv_history, R.id.iv_screening, R.id.et_input_search, R.id.iv_del_input_search,R.id.iv_open_history})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_screening:
                showChannelEditor();
                break;
            case R.id.tv_history:
            case R.id.iv_open_history:
                // tv_history and iv_open_history both toggle between the first historyLimit
                // entries and the full list. The selected state of the button reflects the current
                // mode.
                historyExpanded = !historyExpanded;
                ivOpenHistory.setSelected(historyExpanded);
                refreshHistoryList();
                break;
            case R.id.et_input_search:
                etInputSearch.setFocusable(true);
                etInputSearch.setFocusableInTouchMode(true);
                etInputSearch.requestFocus();
                break;
            case R.id.iv_del_input_search:
                etInputSearch.setText("");
                break;
            // Clears the database and the in-memory list, then shows the empty layout and the
            // no-history text. The expand button is hidden and reset to unselected.
            case R.id.iv_delete_history:{
                ivOpenHistory.setSelected(false);
                ivOpenHistory.setVisibility(View.GONE);
                ChatDbManager.clearSearchHistory();
                historyList.clear();
                historyAdapter.setNewInstance(null);
                historyAdapter.setEmptyView(createEmptyView(mRecyclerView));
                llIsAreHistory.setVisibility(View.GONE);
                tvNoeHistory.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    @Override
    public void showContentView(String flag, BaseVo vo) {
        // The flag is matched by a substring of the same path that requestCategories posts to.
        if (flag.contains("api/news/get_category_list.html")) {
            categoryVo = (CategoryVo) vo;
            buildChannelList();
        }
    }

    /**
     * 根据数据组装当前栏目数据
     */
    private void buildChannelList() {
        // categories is reset before the early return. With an empty or missing response,
        // categories stays empty and the pager and tabs are not rebuilt.
        categories = new ArrayList<>();
        if (categoryVo == null || categoryVo.data == null || categoryVo.data.size() == 0) return;
        String channel = kv.decodeString("channel", "");
        // The cached order is used only when the channel flag is set. Otherwise, the server order
        // is taken as it is.
        if (!TextUtils.isEmpty(channel) && kv.decodeBool("modified_Classification_consulting")) {
            List<CategoryVo.DataBean> eChannel = JSON.parseArray(channel, CategoryVo.DataBean.class);
            if (eChannel != null && eChannel.size() != 0) {
                //标记缓存数据是否存在
                for (int i = 0; i < eChannel.size(); i++) {
                    eChannel.get(i).isExist = false;
                    for (int j = 0; j < categoryVo.data.size(); j++) {
                        if (eChannel.get(i).category_id == categoryVo.data.get(j).category_id) {
                            eChannel.get(i).cate_name = categoryVo.data.get(j).cate_name;
                            eChannel.get(i).isExist = true;
                        }
                    }
                }
                //标记新数据是否存在
                for (int i = 0; i < categoryVo.data.size(); i++) {
                    for (int j = 0; j < eChannel.size(); j++) {
                        if (categoryVo.data.get(i).category_id == eChannel.get(j).category_id) {
                            categoryVo.data.get(i).isExist = true;
                        }
                    }
                }
            }
            //删除无效缓存数据
            for (int i = eChannel.size() - 1; i >= 0; i--) {
                if (!eChannel.get(i).isExist) {
                    eChannel.remove(i);
                }
            }
            for (int i = categoryVo.data.size() - 1; i >= 0; i--) {
                if (categoryVo.data.get(i).isExist) {
                    categoryVo.data.remove(i);
                }
            }
            categories.addAll(eChannel);
            categories.addAll(categoryVo.data);
        } else {
            categories.addAll(categoryVo.data);
        }
        // The recommended tab with id -1 is inserted at index 0 on every build. When the saved
        // order is merged next time, that entry has no server match, so it is removed and never
        // duplicated.
        CategoryVo.DataBean recommend = new CategoryVo.DataBean();
        recommend.category_id = -1;
        recommend.cate_name = getString(R.string.s_recommended);
        categories.add(0, recommend);
        // The merged order, including the recommended tab, is saved with Gson and read back with
        // fastjson in buildChannelList and onChanged.
        channel = new Gson().toJson(categories);
        kv.encode("channel", channel);
        // init must run before initMagicIndicator, because createFragments fills categoryNames,
        // which the navigator adapter reads.
        init();
        initMagicIndicator();
    }

    private void showChannelEditor() {
        DialogFragment editChannelDialog = EditChannelDialog.newInstance(this);
        editChannelDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        editChannelDialog.show(getSupportFragmentManager(), "HomeFragment");
    }

    /**
     * 选中栏目的 id
     */
    public int selectedCategoryId;

    /**
     * Shows exactly one of the history panel and the results panel. The history list is reloaded
     * only when that panel is shown.
     */
    private void showHistoryPanel(boolean show) {
        llHistorical.setVisibility(show ? View.VISIBLE : View.GONE);
        llSearchResults.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            refreshHistoryList();
        }
    }

    private void refreshHistoryList() {
        List<SearchHistoryVo> list = null;
        // In collapsed mode, the list is page 0 with historyLimit entries. In expanded mode, it is
        // every stored entry.
        if (!historyExpanded) {
            list = ChatDbManager.getSearchHistoryPage(0, historyLimit);
        } else {
            list = ChatDbManager.getSearchHistory();
        }
        if(list != null){
            historyAdapter.setList(list);
            String countStr = "数据库数量"+list.size();


            llIsAreHistory.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
            tvNoeHistory.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
        }
        // This is based on the total stored count, not on the loaded list. Example: with 11
        // entries and a limit of 10, the button shows. With 10 or fewer, it is hidden.
        ivOpenHistory.setVisibility((ChatDbManager.countSearchHistory() <= historyLimit) ? View.GONE : View.VISIBLE);
    }


    /**
     * Every caller sets the keyword field first. This parameter only carries the same value to the
     * existing pages.
     */
    private void performSearch(String keyword) {
        showHistoryPanel(false);
        if (fragments != null && fragments.size() != 0) {
            for (int i = 0; i < fragments.size(); i++) {
                // The keyword reaches each page through onActivityResult with request code 0,
                // result code 2 and the "keyword" extra. When no pages exist yet, nothing is sent
                // here.
                fragments.get(i).onActivityResult(0, 2, new Intent().putExtra("keyword", keyword));
            }
        }
        etInputSearch.setFocusable(false);
        etInputSearch.setFocusableInTouchMode(false);
        etInputSearch.clearFocus();
    }

    public String keyword;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private void init() {
        pagerAdapter = new FragmentStateListAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the number of tabs, so every page is kept alive and can receive each
        // new keyword.
        mViewPager.setOffscreenPageLimit(categoryNames.length);
        // The previous listener is removed so that repeated rebuilds leave only one listener
        // attached.
        if (pageChangeListener != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The position indexes categories directly, because the pages were created in the
                // same order.
                selectedCategoryId = categories.get(position).category_id;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);
    }

    private ArrayList<BaseMvpFragment> createFragments() {
        // Clears the existing list and refills it, so the adapter and performSearch keep sharing
        // one list. Each new page is created with the current keyword.
        fragments.clear();
        categoryNames = new String[categories.size()];
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(SearchNewsResultsFragment.newInstance(categories.get(i).category_id, keyword));
            categoryNames[i] = categories.get(i).cate_name;
        }
        return fragments;
    }

    private void requestCategories() {
        // The category request runs without a loading dialog.
        presenter.setNeedDialog(false);
        presenter.postData("api/news/get_category_list.html", new RequestParams().getParams(), null, CategoryVo.class);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_v2;
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);

        // Adjust mode is turned off, so the tabs keep their own widths and the strip scrolls
        // instead of stretching to fit.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryNames.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line is a fixed 30 dp wide (MODE_EXACTLY) and sits 8 dp from the
                // bottom, in the theme's primary color.
                indicator.setLineWidth(AutoUtils.dpToPx(30));
                indicator.setYOffset(AutoUtils.dpToPx(8));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(categoryNames[index]);
                colorTransitionPagerTitleView.setPadding(20, 0, 20, 0);
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.spToPx(30));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                colorTransitionPagerTitleView.setText(categoryNames[index]);
                // Clicking a tab selects the matching page. ViewPagerHelper.bind in
                // initMagicIndicator keeps the tab strip in step when the user swipes.
                colorTransitionPagerTitleView.setOnClickListener(view -> mViewPager.setCurrentItem(index));
                return colorTransitionPagerTitleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    public View createEmptyView(RecyclerView root) {
        // Uses the common_empty_v2 layout. It is shown as the history list's empty view after the
        // history is cleared.
        return getHelperView(root, R.layout.common_empty_v2, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {

            }
        });
    }

    @Override
    public void onChanged(boolean isChanges) {
        // Nothing is rebuilt when the dialog reports no change.
        if (isChanges) {
            // Rebuilds the tabs from the order stored under "channel" instead of from the server
            // response.
            String channel = kv.decodeString("channel", "");
            List<CategoryVo.DataBean> eChannel = JSON.parseArray(channel, CategoryVo.DataBean.class);
            categories.clear();
            categories.addAll(eChannel);
            init();
            initMagicIndicator();
            // Returns to the previously selected category by its id, not by its position. If the
            // id is no longer present, the pager stays on its default page.
            for (int i = 0; i < categories.size(); i++) {
                if (categories.get(i).category_id == selectedCategoryId) {
                    mViewPager.setCurrentItem(i);
                    break;
                }
            }
            // Posts ChannelReloadEvent on the default EventBus after the rebuild, so any
            // subscriber can reload its channels.
            EventBus.getDefault().post(new ChannelReloadEvent());
        }
    }
}
