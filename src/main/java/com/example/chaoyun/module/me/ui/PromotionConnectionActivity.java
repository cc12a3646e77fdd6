/*
 * Screen for picking a promotion link, showing one PromotionConnectionFragment inside a view pager
 * with a collapsible search bar above it. initView fills titles first. Then init builds the pager
 * from createFragments, initIndicator wires the tab navigator to the pager, and initSearchInput
 * attaches the keyboard handlers. A submitted search, or a cancel that clears an earlier one, is
 * pushed to every fragment in the fragments list. It does this by calling the fragment's
 * onActivityResult with result code 2 and a "keyword" extra, which the fragment treats as a new
 * search from page 1. The fragment does the loading itself; loadData and showContentView here do
 * nothing.
 */
package com.example.chaoyun.module.me.ui;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.ui.base.BaseMvpFragment;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class PromotionConnectionActivity extends WrapperMvpActivity<CommonPresenter> {

    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.ll_search_group_chat)
    public LinearLayout llSearchGroupChat;
    @BindView(R.id.et_input_search_group_chat)
    public EditText etInputSearchGroupChat;
    @BindView(R.id.iv_del_input_search_group_chat)
    public ImageView ivDelInputSearchGroupChat;
    @BindView(R.id.ll_search_group_chat_v2)
    public LinearLayout llSearchGroupChatV2;
    @BindView(R.id.tv_title_right)
    public TextView tvTitleRight;
    @BindView(R.id.tv_search_title)
    public TextView tvSearchTitle;
    /**
     * Last submitted search text: null before the first search and an empty string after cancel.
     * Fragments receive it only as a copy inside the onActivityResult Intent.
     */
    public String keyword;

    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Filled by createFragments; the search and cancel handlers loop over it, so they depend on
     * init having run first.
     */
    public List<BaseMvpFragment> fragments;

    /**
     * Tab labels. initView must assign them before init and initIndicator, which both read
     * titles.length.
     */
    public String[] titles;

    public static Intent createIntent(Context context) {
        return new Intent(context, PromotionConnectionActivity.class);
    }

    /**
     * Besides returning the list, this stores it in the fragments field. The fragment gets only a
     * keyword argument, so its type reads back as 0 rather than TYPE_FAVORITE. In that mode it
     * loads lazily and closes this screen when a link is chosen.
     */
    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(PromotionConnectionFragment.newInstanceWithKeyword(""));
        return fragments;
    }

    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // Keeps titles.length pages (here 2) alive off screen, so a fragment keeps its list and
        // keyword while not shown.
        mViewPager.setOffscreenPageLimit(titles.length);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the caller pass a non-Activity context; the intent also carries
     * a "type" extra of 1.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PromotionConnectionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    /**
     * 初始化搜索输入框
     */
    private void initSearchInput() {
        etInputSearchGroupChat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Opens the soft keyboard whenever the field gains focus, for example after
                // requestFocus in onViewClicked.
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etInputSearchGroupChat, 0);
                }
            }
        });
        etInputSearchGroupChat.setHint(getString(R.string.f_search));
        etInputSearchGroupChat.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        // Runs for any IME action, not only search. The current text, even if empty, goes to every
        // fragment, which then reloads page 1 with a loading dialog.
        etInputSearchGroupChat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                keyword = etInputSearchGroupChat.getText().toString();
                TextUtils.isEmpty(keyword);
                for (int i = 0; i < fragments.size(); i++) {
                    fragments.get(i).onActivityResult(0, 2, new Intent().putExtra("keyword", keyword));
                }
                // Making the field unfocusable drops its focus before the keyboard is hidden. A
                // later tap on the field goes through onViewClicked, which makes it focusable
                // again.
                etInputSearchGroupChat.setFocusable(false);
                etInputSearchGroupChat.setFocusableInTouchMode(false);
                etInputSearchGroupChat.clearFocus();
                InputMethodManager inputManager = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(etInputSearchGroupChat.getWindowToken(), 0);
                // Returning true consumes the action, so the IME does not apply its default
                // handling.
                return true;
            }
        });
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                //得到指示器
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);//设置模式
                // The line width, like the text size below, goes through AutoUtils scaling, so
                // both follow the screen size.
                indicator.setLineWidth(AutoUtils.scaleWidth(30));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                //得到标题对象
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);//设置标题的内容
                titleView.setPadding(20, 0, 20, 0);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleText(30));
                // Unselected tabs use the textLesser colour and the selected tab the theme primary
                // colour; ColorTransitionPagerTitleView blends between them while swiping.
                titleView.setNormalColor(getResources().getColor(R.color.textLesser));
                titleView.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                titleView.setText(titles[index]);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//为标题添加点击事件
                        // index is the adapter position, so tab order has to match the order of
                        // the fragments in the pager.
                        mViewPager.setCurrentItem(index);//设置当前页面，参数要和titles的索引保持一致
                    }
                });
                return titleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Keeps the tab highlight in step with pager swipes, although initView hides the
        // indicator.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleBar, Intent data) {
        titles = new String[]{getString(R.string.s_article), getString(R.string.s_promote)};
        titleBar.setTitle(getString(R.string.s_associated_promotion_links));
        mIndicator.setVisibility(View.GONE);
        tvTitleRight.setText(getString(R.string.s_cancel));
        tvSearchTitle.setText(getString(R.string.s_search_promotion_links));
        etInputSearchGroupChat.setHint(getString(R.string.s_promotion_link));
        // Order matters: titles must be set before these calls, and the pager must have its
        // adapter before initIndicator binds to it.
        init();
        initIndicator();
        initSearchInput();
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent data) {

    }

    /**
     * Switches the search bar between its collapsed bar (llSearchGroupChat) and its expanded form
     * (llSearchGroupChatV2 plus the cancel text).
     */
    @OnClick({R.id.tv_title_right, R.id.ll_search_group_chat, R.id.et_input_search_group_chat, R.id.iv_del_input_search_group_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_title_right: {
                // Read before keyword is cleared, so fragments reload only if a filter was active;
                // cancelling without a search sends no request.
                boolean hadKeyword = !TextUtils.isEmpty(keyword);
                etInputSearchGroupChat.setText("");
                keyword = "";
                tvTitleRight.setVisibility(View.GONE);
                llSearchGroupChat.setVisibility(View.VISIBLE);
                llSearchGroupChatV2.setVisibility(View.GONE);
                etInputSearchGroupChat.setFocusable(false);
                etInputSearchGroupChat.setFocusableInTouchMode(false);
                etInputSearchGroupChat.clearFocus();
                if (hadKeyword) {
                    keyword = "";
                    for (int i = 0; i < fragments.size(); i++) {
                        // An empty keyword makes each fragment reload page 1 without a title
                        // filter.
                        fragments.get(i).onActivityResult(0, 2, new Intent().putExtra("keyword", keyword));
                    }
                }
                break;
            }
            // Expands the bar; requestFocus fires the focus listener, which opens the keyboard.
            case R.id.ll_search_group_chat: {
                tvTitleRight.setVisibility(View.VISIBLE);
                llSearchGroupChat.setVisibility(View.GONE);
                llSearchGroupChatV2.setVisibility(View.VISIBLE);
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;
            }
            // Restores focus that the editor action handler turned off after a search, so the text
            // can be edited again.
            case R.id.et_input_search_group_chat:
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;
            // Clears only the text. keyword and the fragments' lists stay unchanged until the next
            // search or cancel.
            case R.id.iv_del_input_search_group_chat: {
                etInputSearchGroupChat.setText("");
                etInputSearchGroupChat.setFocusable(true);
                etInputSearchGroupChat.setFocusableInTouchMode(true);
                etInputSearchGroupChat.requestFocus();
                break;
            }
        }
    }

    @OnClick(R.id.iv_title_right)
    public void onViewClicked() {
        // Opens SearchCollectionActivity for a result with request code 2.
        startActivityForResult(SearchCollectionActivity.createIntent(mActivity), 2);
    }

    @Override
    public int getViewLayout() {
        // This layout must contain every id looked up in PromotionConnectionActivity_ViewBinding,
        // since each lookup there is required.
        return R.layout.activity_collect;
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
    }
}
