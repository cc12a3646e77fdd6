/*
 * Runs a search page that draws its own top area and fills a list when the keyboard's search
 * action or Enter fires. initView styles the status bar, wires the input and then creates the
 * adapter. Creating the adapter after the listener is safe because the listener reads
 * searchAdapter only when an action later fires. A non-empty keyword goes to the adapter along
 * with the rows from TextData, then the result container is shown and the keyboard closed. The
 * clear icon empties the input and cancel closes the page.
 */
package com.example.chaoyun.module.im.ui;

import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.vo.TextData;
import com.example.chaoyun.module.im.adapter.SearchBackAdapter;

import me.winds.widget.usage.TitleView;

public class SearchBackListActivity extends WrapperMvpActivity<CommonPresenter> {
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.et_input_search)
    public EditText etInputSearch;
    @BindView(R.id.tv_no_search_results)
    public TextView tvNoSearchResults;
    @BindView(R.id.mRecyclerView_contact)
    public RecyclerView mRecyclerViewContact;
    @BindView(R.id.ll_search_back)
    public LinearLayout llSearchBack;

    public String searchKeyword;
    public SearchBackAdapter searchAdapter;


    public static Intent getStartIntent(Context context) {
        return new Intent(context, SearchBackListActivity.class);
    }

    private void initSearchInput() {
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is requested only when focus arrives; losing focus does nothing
                // here.
                if (hasFocus) {
                    InputMethodManager inputMethodManager = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(etInputSearch, 0);
                }
            }
        });

        etInputSearch.setHint(getString(R.string.f_search));
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter key event or the IME search action both count as a submit. The
                // event is null for a pure IME action, so it is checked before its key code is
                // read.
                if ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = etInputSearch.getText().toString();
                    // An empty keyword still returns true, so the action is consumed with no list
                    // change and the keyboard stays open.
                    if (TextUtils.isEmpty(searchKeyword)) {
                    } else {
                        // Setting the keyword first means it is in place before the new rows are
                        // handed over.
                        searchAdapter.setKeyword(searchKeyword);
                        searchAdapter.setNewInstance(TextData.getTextData(5));
                        //点击搜索的时候隐藏软键盘
                        llSearchBack.setVisibility(View.VISIBLE);
                        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hiding by the input's window token closes the keyboard that was opened
                        // for this field.
                        imm.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent extras) {
        StatusBarHelper.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(false)
                .init();

        initSearchInput();

        // The adapter is created after initSearchInput, but before any search can be submitted,
        // since the listener only runs on a later user action.
        searchAdapter = new SearchBackAdapter();

        mRecyclerViewContact.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerViewContact.setAdapter(searchAdapter);
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_back_list;
    }

    @Override
    public void loadData(Bundle savedInstanceState, Intent extras) {

    }

    @Override
    public void showContentView(String title, BaseVo baseVo) {

    }


    @OnClick({R.id.iv_del_input_search, R.id.tv_cancel})
    public void onViewClicked(View v) {
        // Only the two ids bound by @OnClick reach this switch. Clearing the text leaves the
        // adapter's keyword and rows as they were.
        switch (v.getId()) {
            case R.id.iv_del_input_search:
                etInputSearch.setText("");
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
