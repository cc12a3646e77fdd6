/*
 * Search screen over collected items. It opens with the keyboard up and runs a search on the
 * keyboard action key. Results appear in a CollectFragment placed in the fl_map container. The
 * first accepted search creates and adds that fragment with the keyword. Later searches pass the
 * new keyword to the same fragment through its onActivityResult with resultCode 2. Results
 * delivered to this activity are forwarded to it with resultCode 1. Clicks switch between a
 * type-picker state and a search state by changing view visibility and the hint text.
 */
package com.example.chaoyun.module.me.ui;

import app.statusbar.core.StatusBarHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;

import me.winds.widget.usage.TitleView;

public class SearchCollectionActivity extends WrapperMvpActivity<CommonPresenter> {
    /**
     * Stays null until the first accepted search. performSearch uses it together with flMap's
     * visibility to choose between creating the fragment and reusing it.
     */
    public CollectFragment collectFragment;
    /**
     * Holds the text read from the search box by the latest performSearch call.
     */
    public String keyword;

    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.iv_title_lefts)
    public ImageView ivTitleLeft;
    @BindView(R.id.et_input_search)
    public EditText etInputSearch;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.tv_search_details)
    public TextView tvSearchDetails;
    @BindView(R.id.ll_search_type)
    public LinearLayout llSearchType;
    @BindView(R.id.fl_map)
    public FrameLayout flMap;

    /**
     * Builds a plain explicit intent with no extras. The keyword is entered only on this screen.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SearchCollectionActivity.class);
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        //透明状态栏
        StatusBarHelper.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();
        setupSearchInput();
        // The delayed click reaches onViewClicked's et_input_search case, which makes the box
        // focusable and requests focus. The focus listener installed just above then shows the
        // keyboard, so setupSearchInput must run before this fires.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                etInputSearch.performClick();
            }

        }, 250);
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String status, BaseVo model) {

    }

    private void setupSearchInput() {
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // The keyboard is requested only when focus is gained; losing focus does
                    // nothing here.
                    InputMethodManager im = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.showSoftInput(etInputSearch,0);
                }
            }
        });

        // Labels the keyboard's action key with the search string under IME_ACTION_SEARCH.
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for every editor action, whatever actionId or event is passed, and always
                // consumes it by returning true.
                performSearch();
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
                // The box becomes unfocusable after a search. Touch can't focus it again until a
                // click runs the et_input_search case, which restores focusability.
                etInputSearch.setFocusable(false);
                etInputSearch.setFocusableInTouchMode(false);
                etInputSearch.clearFocus();
                return true;
            }
        });
    }

    private void performSearch() {
        keyword = etInputSearch.getText().toString();
        // An empty keyword is rejected only while flMap is GONE. Once results are showing, an
        // empty search is still passed on to the fragment.
        if (TextUtils.isEmpty(keyword) && flMap.getVisibility() == View.GONE) {
            showToast(getString(R.string.s_enter_search));
            return;
        }
        // Trace: the first search "tea" with flMap GONE and no fragment shows the container,
        // creates a fragment with "tea" and 0, and adds it. A second search "cake" finds flMap
        // VISIBLE and takes the else branch.
        if (flMap.getVisibility() == View.GONE && collectFragment == null) {
            flMap.setVisibility(View.VISIBLE);
            collectFragment = CollectFragment.newInstanceWithKeyword(keyword,0);
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            mFragmentTransaction.add(R.id.fl_map, collectFragment);
            // commitAllowingStateLoss lets the add go through even after the activity's state has
            // been saved. If the activity is later restored from that saved state, this
            // transaction is not part of it.
            mFragmentTransaction.commitAllowingStateLoss();
        }else {
            // The new keyword travels as the extra "keyword" with requestCode 0 and resultCode 2.
            collectFragment.onActivityResult(0,2,new Intent().putExtra("keyword",keyword));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result arriving here is forwarded as requestCode 0, resultCode 1 and no data,
        // whatever the incoming codes. The null check covers the time before the first search.
        if (collectFragment != null) {
            collectFragment.onActivityResult(0,1,null);
        }
    }

    @OnClick({R.id.iv_title_lefts, R.id.et_input_search, R.id.tv_cancel,R.id.tv_article,R.id.tv_newss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.et_input_search:
                // Undoes the unfocusable state set after a search, so the box can take focus and
                // the keyboard again.
                etInputSearch.setFocusable(true);
                etInputSearch.setFocusableInTouchMode(true);
                etInputSearch.requestFocus();
                break;
            case R.id.iv_title_lefts://点击切换文章/资讯
                // Enters the picker state: the back icon and list are hidden, and the details text
                // and type row are shown.
                ivTitleLeft.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                tvSearchDetails.setVisibility(View.VISIBLE);
                llSearchType.setVisibility(View.VISIBLE);
                etInputSearch.setHint(getString(R.string.s_enter_search));
                break;
            case R.id.tv_article://点击切换文章
                // This case and tv_newss both return to the search state. They differ only in the
                // hint text.
                ivTitleLeft.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                tvSearchDetails.setVisibility(View.GONE);
                llSearchType.setVisibility(View.GONE);
                etInputSearch.setHint(getString(R.string.s_search_article));
                break;
            case R.id.tv_newss://点击切换资讯
                ivTitleLeft.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                tvSearchDetails.setVisibility(View.GONE);
                llSearchType.setVisibility(View.GONE);
                etInputSearch.setHint(getString(R.string.s_search_newss));
                break;
            case R.id.tv_cancel://取消
                finish();
                break;
        }
    }
}
