/*
 * Lets the user type a search keyword or pick one from stored history, then returns that keyword
 * to the caller and closes. createIntent carries a search type that chooses the input hint.
 * initView wires the history list and the listeners, then after 500 ms clicks the input. That
 * click runs onClick, which requests focus, and the focus listener reloads history and shows the
 * keyboard. search() is reached from the search button, the keyboard action and history taps; it
 * sets result code 66 with a "keyword" extra, stores a new keyword in the database and finishes.
 */
package com.example.chaoyun.module.home.ui;

import app.data.db.ChatDbManager;
import app.cytetra.CyteTraDbManager;
import app.statusbar.core.StatusBarHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperMvpActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.greendaos.entity.SearchHistoryVo;
import com.example.chaoyun.module.home.adapter.HistorySYAdapter;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.TitleView;

public class SearchSYActivity extends WrapperMvpActivity<CommonPresenter> {


    /**
     * These fields are public so SearchSYActivity_ViewBinding can assign them directly and null
     * them on unbind.
     */
    @BindView(R.id.status_bar_view_sy_search)
    public View statusBarView;
    @BindView(R.id.et_sy_input_search)
    public EditText etInputSearch;
    @BindView(R.id.tv_sy_input_search)
    public TextView tv_sy_input_search;
    @BindView(R.id.tv_noe_history_sy)
    public TextView tvNoeHistorySy;
    @BindView(R.id.tv_history_sy)
    public TextView tvHistorySy;
    @BindView(R.id.iv_open_history_sy)
    public ImageView ivOpenHistorySy;
    @BindView(R.id.iv_delete_history_sy)
    public ImageView ivDeleteHistorySy;
    @BindView(R.id.ll_is_are_history_sy)
    public LinearLayout llIsAreHistorySy;
    @BindView(R.id.mRecyclerView_sy)
    public RecyclerView mRecyclerView;
    @BindView(R.id.iv_sy_del_input_search)
    public ImageView iv_del_input_search;

    /**
     * The adapter starts on the empty historyList field; loadHistory later swaps in its own list
     * through setList, so this field is not refilled.
     */
    public HistorySYAdapter historyAdapter;
    /**
     * The two values of the "search_type" extra: each picks an input hint, and finishWithResult
     * only sets a result for these two.
     */
    public static final int SEARCH_TYPE_VIDEO = 0;
    public static final int SEARCH_TYPE_SHOP = 1;
    public int searchType;
    public List<SearchHistoryVo> historyList = new ArrayList<>();
    public String keyword;

    /**
     * The extra key here must match the one initView reads; without the extra, the screen falls
     * back to SEARCH_TYPE_VIDEO.
     */
    public static Intent createIntent(Context context, int searchType) {
        return new Intent(context, SearchSYActivity.class)
                .putExtra("search_type", searchType);
    }

    @Override
    public int getViewLayout() {
        return R.layout.activity_search_sy;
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
    public void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String action, BaseVo vo) {

    }

    @Override
    public void initView(Bundle savedInstanceState, TitleView tvTitle, Intent intent) {
        searchType = getIntent().getIntExtra("search_type", SEARCH_TYPE_VIDEO);
        // Any other type value leaves the hint that the layout defines.
        switch (searchType) {
            case SEARCH_TYPE_VIDEO:
                etInputSearch.setHint(getString(R.string.s_input_vide_name));
                break;
            case SEARCH_TYPE_SHOP:
                etInputSearch.setHint(getString(R.string.s_input_shop_name));
                break;
        }

        StatusBarHelper.with(this)
                .statusBarView(statusBarView)
                .statusBarDarkFont(true)
                .init();
        etInputSearch.setVisibility(View.VISIBLE);
        tv_sy_input_search.setVisibility(View.GONE);
        historyAdapter = new HistorySYAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(historyAdapter);
        historyAdapter.setNewInstance(historyList);
        historyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The tapped name goes into the input first, because search() reads the keyword
                // back from the input rather than from this field.
                keyword = historyAdapter.getItem(position).historyName;
                etInputSearch.setText(keyword);
                search();
            }
        });
        // History is loaded once at start-up; later loads happen each time the input gains focus.
        refreshHistory(true);
        setupListeners();

        // Open the input after the layout settles
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // This click goes through onClick's input case, which makes the field focusable
                // and requests focus, so the focus listener loads history and opens the keyboard.
                // The Handler is bound to the looper of the thread running initView.
                etInputSearch.performClick();
            }
        },500);

    }

    /**
     * With false nothing happens; only true reloads history from the database.
     */
    private void refreshHistory(boolean visible) {
        if (visible) {
            loadHistory();
        }
    }

    private void setupListeners() {
        etInputSearch.setOnFocusChangeListener((v, hasFocus) -> {
            // 只有 hasFocus == true 时才加载历史
            if (hasFocus) {
                refreshHistory(true);
                // 主动弹出键盘
                InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // An explicit request is made here because gaining focus alone may not open the
                // keyboard.
                imm.showSoftInput(etInputSearch, 0);
            }
        });

        etInputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon shows only while the input holds text, so clearing the text also
                // hides it.
                String content = editable.toString();
                if (!TextUtils.isEmpty(content)) {
                    iv_del_input_search.setVisibility(View.VISIBLE);
                } else {
                    iv_del_input_search.setVisibility(View.GONE);
                }
            }
        });
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every editor action is treated as a search, whatever actionId or event is;
                // returning true consumes it.
                search();
                return true;
            }
        });
    }

    private void loadHistory() {
        // The first ten rows keep the order the database call returns them in. For example, 15
        // rows give subList(0, 10), which is indices 0 to 9.
        List<SearchHistoryVo> historyList = ChatDbManager.getSearchHistory();
        // 最多展示10条
        List<SearchHistoryVo> showHistoryList = new ArrayList<>();
        if (historyList.size() > 10) {
            showHistoryList.addAll(historyList.subList(0, 10));
        } else {
            showHistoryList.addAll(historyList);
        }
        // When the database holds no history, the adapter and both visibility states are left
        // exactly as they were.
        if (showHistoryList.size() != 0) {
            historyAdapter.setList(showHistoryList);
            String data = "数据库数量" + showHistoryList.size();
            llIsAreHistorySy.setVisibility(showHistoryList.size() > 0 ? View.VISIBLE : View.GONE);
            tvNoeHistorySy.setVisibility(showHistoryList.size() > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @OnClick({R.id.et_sy_input_search, R.id.iv_sy_del_input_search, R.id.iv_sy_arrow_left, R.id.tv_sy_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_sy_arrow_left:
                finish();
                break;
            case R.id.et_sy_input_search:
                // search() turned focusability off, so a tap on the input must turn it back on
                // before requestFocus can succeed.
                etInputSearch.setFocusable(true); // 设置可聚焦;
                etInputSearch.setFocusableInTouchMode(true); // 设置触摸聚焦
                etInputSearch.requestFocus(); // 请求获取焦点
                break;
            case R.id.iv_sy_del_input_search:
                // Emptying the text fires afterTextChanged, which hides this clear icon.
                etInputSearch.setText("");
                break;
            case R.id.tv_sy_search:
                search();
                break;

        }
    }


    private void search() {
        // An empty keyword only shows a toast. The keyboard is still closed below, and the screen
        // stays open.
        keyword = etInputSearch.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToast(getString(R.string.s_enter_search));
        } else {
            // 返回结果并存入数据库
            finishWithResult();
            List<SearchHistoryVo> historyList = ChatDbManager.getSearchHistoryByKey(keyword);
            // A keyword is inserted only when looking it up returns null or no rows, so repeating
            // a search does not add a second row.
            if (historyList == null || historyList.size() == 0) {
                // 设置当前时间为 id
                long currentTimeMillis = System.currentTimeMillis();
                SearchHistoryVo searchHistoryVo = new SearchHistoryVo();
                // The id is the current time in milliseconds.
                searchHistoryVo.historyId = currentTimeMillis;
                searchHistoryVo.historyName = keyword;
                long insertId = CyteTraDbManager.getInstance().getDaoSession().getSearchHistoryVoDao().insert(searchHistoryVo);
            }

        }

        //手动关闭键盘
        etInputSearch.setFocusable(false);
        // With focusability off, the next tap on the input goes through onClick, which turns it on
        // again.
        etInputSearch.setFocusableInTouchMode(false);
        etInputSearch.clearFocus();
        //隐藏键盘
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(INPUT_METHOD_SERVICE);
        // The window token of the input is used to close the keyboard.
        imm.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);

    }

    private void finishWithResult() {
        // For any other search type no result is set, so the caller receives the default cancelled
        // result with no data.
        if (searchType == SEARCH_TYPE_VIDEO || searchType == SEARCH_TYPE_SHOP) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("keyword", keyword);
            // The caller receives result code 66 and finds the text under the "keyword" extra.
            mActivity.setResult(66, resultIntent);
        }
        finish();

    }

}
