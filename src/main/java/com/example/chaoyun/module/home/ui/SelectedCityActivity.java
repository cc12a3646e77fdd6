/*
 * Lets the user pick a city. It loads the city list from the server, sorts it and shows it with a
 * letter side bar. A header shows the current and selected city plus the recent cities kept in
 * MMKV, and a search box filters the loaded list. A list pick goes through SwitchCityDialog, whose
 * confirm button calls saveCity and selectCity: these update history, store the selected name and
 * code, post an EventBus event and finish with result code 20. A header pick goes through
 * confirmSwitchCity, which stores the same two keys and result but leaves history and the event
 * alone.
 */
package com.example.chaoyun.module.home.ui;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.util2.BaseParams;
import app.util2.RequestParams;
import app.ui.listener.ViewHolderCallback;

import com.gyf.immersionbar.ImmersionBar;

import org.greenrobot.eventbus.EventBus;

import app.common.base.event.model.LabelledHolder;

import widget.style.auto.layout.util.AutoUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.base.view.WrapperStatusActivity;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.CityListAdapter;
import com.example.chaoyun.module.home.adapter.HistoryAccessCityVideoAdapter;
import com.example.chaoyun.module.home.adapter.SearchCityAdapter;
import com.example.chaoyun.module.home.vo.CityListDealWithVo;
import com.example.chaoyun.module.home.vo.CityListVo;
import com.example.chaoyun.widget.HintSideBar;
import com.example.chaoyun.widget.SideBar;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.winds.widget.usage.TitleView;

/**
 * 城市选择页面
 */

// 选择城市的主界面
public class SelectedCityActivity extends WrapperStatusActivity<CommonPresenter> implements SideBar.OnTouchingLetterChangedListener {
    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.iv_title_lefts)
    ImageView ivTitleLefts;
    @BindView(R.id.et_input_search)
    EditText etInputSearch;
    @BindView(R.id.iv_del_input_search)
    ImageView ivDelInputSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_city_list)
    LinearLayout llCityList;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mRecyclerView_search)
    RecyclerView mRecyclerViewSearch;
    /**
     * Letter index on the right; its letter changes arrive in onLetterChanged.
     */
    @BindView(R.id.hintSideBar)
    HintSideBar hintSideBar;

    // 城市列表adapter
    private CityListAdapter cityListAdapter;
    /**
     * Kept as a field so onLetterChanged can call scrollToPositionWithOffset on it.
     */
    private LinearLayoutManager cityLayoutManager;
    private SearchCityAdapter searchAdapter;
    /**
     * Default MMKV store, set in initView; holds history_access_city as JSON and the
     * selected_address_name and selected_address_code pair.
     */
    private MMKV kvStore;
    /**
     * Full sorted list from the server; search builds a new list of matches and leaves this one
     * unchanged.
     */
    private List<CityListDealWithVo.ListBean> allCityList = new ArrayList<>();
    /**
     * Recent cities, newest first; replaced by the parsed history_access_city JSON when the header
     * is built, and edited by selectCity.
     */
    private List<CityListVo.ListBean> historyCities = new ArrayList<>();
    private HistoryAccessCityVideoAdapter historyAdapter;
    /**
     * Static, so every instance of this activity shares it; refreshed from
     * WrapperApplication.getConfigs() when the header is built and when the current-location row
     * is tapped.
     */
    private static ConfigsVo currentConfigs;
    private String searchKeyword;

    /**
     * Plain intent with no extras; the caller only receives result code 20 if it starts this
     * activity for a result.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, SelectedCityActivity.class);
    }

    /**
     * 联动
     */
    @Override
    public void onLetterChanged(String letter) {
        // Only the first character of letter is used; getPositionByHeadLetter gives -1 when no row
        // matches, and the touch is then ignored, while offset 0 puts the matching row at the top.
        int index = cityListAdapter.getPositionByHeadLetter(letter.charAt(0));
        if (index == -1) {
            return;
        }
        cityLayoutManager.scrollToPositionWithOffset(index, 0);
    }

    /**
     * 空视图
     */
    @Override
    public View getEmptyView(RecyclerView parent, int width, CharSequence text) {
        // Inflates city_list_empty with nothing bound, so width and text have no effect on the
        // result.
        return getHelperView(parent, R.layout.city_list_empty, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder helper) {

            }
        });
    }

    /**
     * 初始化界面
     */
    @Override
    public void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        super.initView(savedInstanceState, titleView, intent);
        // The header callback reads kvStore, so this assignment stays ahead of createHeaderView.
        kvStore = WrapperApplication.getDefaultMmkv();
        //添加沉浸式状态栏适配
        ImmersionBar.with(this).statusBarView(statusBarView).statusBarDarkFont(false).init();
        //右侧选择区域的事件监听
        hintSideBar.setOnChooseLetterChangedListener(this);

        cityListAdapter = new CityListAdapter();
        cityListAdapter.addHeaderView(createHeaderView());
        cityLayoutManager = new LinearLayoutManager(mActivity);
        mRecyclerView.setLayoutManager(cityLayoutManager);
        mRecyclerView.setAdapter(cityListAdapter);
        cityListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The adapter holds CityListDealWithVo items, so name and adcode are copied into
                // the CityListVo.ListBean type that selectCity and the history use.
                CityListVo.ListBean listBean = new CityListVo.ListBean();
                listBean.adcode = cityListAdapter.getItem(position).adcode;
                listBean.city_name = cityListAdapter.getItem(position).city_name;
                showSwitchCityDialog(listBean);
            }
        });
        // setupSearchInput sets a hint of its own right after this, and that later hint is the one
        // shown.
        etInputSearch.setHint(getString(R.string.s_search_region_name));
        setupSearchInput();
    }

    // 页面数据的加载
    @Override
    public void loadData(Bundle savedInstanceState, Intent intent) {
        // The response arrives in showContentView, which fills the adapter through
        // populateCityList.
        requestCityList();
    }

    // 最近访问的城市头部
    public View createHeaderView() {
        return getHelperView(mRecyclerView, R.layout.head_city, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder helper) {
                currentConfigs = WrapperApplication.getConfigs();
                TextView tvSelectedCity = (TextView) helper.findView(R.id.tv_selected_city);
                TextView tvThisCity = (TextView) helper.findView(R.id.tv_this_city);
                LinearLayout llRecentVisit = (LinearLayout) helper.findView(R.id.ll_recent_visit);
                RecyclerView mRecyclerViewRecently = (RecyclerView) helper.findView(R.id.mRecyclerView_recently);
                // Selected-city text prefers this_address_name, then the configured local_city,
                // then s_tongcheng; only the last form puts a space between label and name.
                String addressName = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
                if (!TextUtils.isEmpty(addressName)) {
                    tvSelectedCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_selected_location), addressName));
                } else {
                    // 判断是否配置了本地的数据
                    if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                        tvSelectedCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_selected_location), WrapperApplication.getConfigs().local_city));
                    } else {
                        tvSelectedCity.setText(String.format("%1$s %2$s", getString(R.string.s_current_selected_location), getString(R.string.s_tongcheng)));
                    }
                }
                tvThisCity.setText(!TextUtils.isEmpty(currentConfigs.local_city) ? currentConfigs.local_city : getString(R.string.s_tongcheng));
                // An empty stored string keeps the current historyCities and leaves the
                // recent-visit block as the layout sets it.
                String hisCityStr = kvStore.decodeString("history_access_city", "");
                if (!TextUtils.isEmpty(hisCityStr)) {
                    historyCities = JSON.parseArray(hisCityStr, CityListVo.ListBean.class);
                    llRecentVisit.setVisibility(View.VISIBLE);
                }
                helper.setOnClickListeners(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int id = v.getId();
                                            if (id == R.id.ll_current_location) {
                                                currentConfigs = WrapperApplication.getConfigs();
                                                // Falls back to s_tongcheng and an empty code when
                                                // no local city is configured.
                                                confirmSwitchCity(!TextUtils.isEmpty(currentConfigs.local_city) ? currentConfigs.local_city : getString(R.string.s_tongcheng), !TextUtils.isEmpty(currentConfigs.local_city_code) ? currentConfigs.local_city_code : "");
                                            }
                                        }
                                    }
                        , R.id.ll_current_location);
                historyAdapter = new HistoryAccessCityVideoAdapter();
                // Four recent cities per row.
                mRecyclerViewRecently.setLayoutManager(new GridLayoutManager(mActivity, 4));
                mRecyclerViewRecently.setAdapter(historyAdapter);
                historyAdapter.setNewInstance(historyCities);
                historyAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                        // Goes through confirmSwitchCity, so picking a recent city does not
                        // reorder or rewrite the history.
                        confirmSwitchCity(historyAdapter.getItem(position).city_name, historyAdapter.getItem(position).adcode);
                    }
                });
            }
        });
    }

    @OnClick({R.id.iv_del_input_search, R.id.tv_cancel, R.id.et_input_search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_del_input_search) {
            etInputSearch.setText("");
        } else if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.et_input_search) {
            // Search turns focusability off after each submit; turning it on again lets a later
            // touch focus the field, and gaining focus shows the keyboard through the listener set
            // in setupSearchInput.
            etInputSearch.setFocusable(true);
            etInputSearch.setFocusableInTouchMode(true);
            etInputSearch.setFocusable(true);
            //获取焦点
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 1000);
        }
    }

    // ----------------------- 事件响应 -----------------------//

    /**
     * 确认切换城市
     *
     * @param cityName 要更换的城市名称
     */
    private void confirmSwitchCity(String cityName, String adcode) {
        // Asks before switching to a header city: cancel only dismisses, and confirm stores the
        // name and code, sets result 20 and closes the activity.
        new BaseBottomDialog(mActivity) {
            @Override
            public void help(ViewHolder helper) {
                helper.setText(R.id.tv_positioning_txt, String.format("%1$s\"%2$s\"", SelectedCityActivity.this.getString(R.string.s_switch_city), cityName));
                helper.setOnClickListeners(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            int id = v.getId();
                                            if (id == R.id.tv_cancel) {
                                                dismiss();
                                            } else if (id == R.id.tv_confirm) {
                                                // Only the selected pair is written here; unlike
                                                // selectCity, history and the EventBus event are
                                                // left untouched.
                                                kvStore.encode("selected_address_name", cityName);
                                                kvStore.encode("selected_address_code", adcode);
                                                SelectedCityActivity.this.setResult(20);
                                                SelectedCityActivity.this.finish();
                                                dismiss();
                                            }
                                        }
                                    }
                        , R.id.tv_cancel, R.id.tv_confirm);
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Back and outside taps are disabled, so only the two buttons close it; width is
                // 620 scaled units and the dialog is centered.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                setDialogParams(dialog, AutoUtils.scaleSize(620), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            }

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_show_positioning;
            }
        }.show();
    }

    /**
     * 显示切换城市弹窗
     */
    private void showSwitchCityDialog(CityListVo.ListBean listBean) {
        // The dialog's confirm button reaches selectCity through saveCity.
        new SwitchCityDialog(this, mActivity, listBean).show();
    }

    /**
     * Static, package-level bridge so SwitchCityClickListener can reach the private selectCity.
     */
    static void saveCity(SelectedCityActivity activity, CityListVo.ListBean listBean) {
        activity.selectCity(listBean);
    }

    /**
     * 切换城市
     */
    private void selectCity(CityListVo.ListBean listBean) {
        // Adds the city to history only if its adcode is not there yet; listBean.adcode must be
        // non-null, since equals is called on it.
        boolean cityExist = false;
        for (int i = 0; i < historyCities.size(); i++) {
            if (listBean.adcode.equals(historyCities.get(i).adcode)) {
                cityExist = true;
                break;
            }
        }
        if (!cityExist) {
            if (historyCities.size() == 8) {
                historyCities.remove(7);
            }
            historyCities.add(0, listBean);
            // Written with Gson and read back with fastjson in createHeaderView as an array of
            // CityListVo.ListBean.
            String historyCityJson = new Gson().toJson(historyCities);
            kvStore.encode("history_access_city", historyCityJson);
        }
        // Stored whether or not the city was already in history.
        kvStore.encode("selected_address_name", listBean.city_name);
        kvStore.encode("selected_address_code", listBean.adcode);
        // Notifies EventBus subscribers with LabelledHolder(1) before the screen closes with
        // result 20.
        EventBus.getDefault().post(new LabelledHolder(1));
        setResult(20);
        finish();
    }

    /**
     * 填充数据
     */
    private void populateCityList(CityListVo data) {
        // data.list must be non-null; each entry is wrapped as CityListDealWithVo.ListBean and
        // appended, then sorted by that type's own ordering.
        if (data.list.size() != 0) {
            for (int i = 0; i < data.list.size(); i++) {
                CityListVo.ListBean listBean = data.list.get(i);
                CityListDealWithVo.ListBean newListBean = new CityListDealWithVo.ListBean(listBean.city_name, listBean.adcode);
                allCityList.add(newListBean);
            }
        }
        Collections.sort(allCityList);
        cityListAdapter.setNewInstance(allCityList);
    }

    private void setupSearchInput() {
        etInputSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager inputManager = (InputMethodManager) getFocusActivity()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etInputSearch, 0);
                }
            }
        });
        etInputSearch.setHint(getString(R.string.f_search));
        etInputSearch.setImeActionLabel(getString(R.string.f_search), EditorInfo.IME_ACTION_SEARCH);
        etInputSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs on any editor action; an empty box consumes the action and changes nothing.
                searchKeyword = etInputSearch.getText().toString();
                if (TextUtils.isEmpty(searchKeyword)) {
                    return true;
                }
                List<CityListDealWithVo.ListBean> searchList = new ArrayList<>();
                for (int i = 0; i < getAllCityList().size(); i++) {
                    CityListDealWithVo.ListBean listBean = (CityListDealWithVo.ListBean) getAllCityList().get(i);
                    // Case-sensitive substring match: keyword "Hu" matches "Huzhou" but not
                    // "Wuhu".
                    if (listBean.city_name.contains(searchKeyword)) {
                        searchList.add(listBean);
                    }
                }
                if (searchList.size() == 0) {
                    // The empty view is set only when nothing matched, and the adapter's rows are
                    // then replaced by the empty result.
                    cityListAdapter.setEmptyView(SelectedCityActivity.this.getEmptyView(mRecyclerView, -1, ""));
                }
                cityListAdapter.setNewInstance(searchList);
                // Drops focus and hides the keyboard after a search; tapping the field restores
                // focusability through onViewClicked.
                etInputSearch.setFocusable(false);
                etInputSearch.setFocusableInTouchMode(false);
                etInputSearch.clearFocus();
                InputMethodManager inputManager = (InputMethodManager) getEditorActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow(etInputSearch.getWindowToken(), 0);
                return true;
            }
        });
    }

    // ----------------------- 网络请求 -----------------------//

    /**
     * 城市列表
     */
    private void requestCityList() {
        // This path must match the one checked in showContentView, or the response is never routed
        // to populateCityList.
        presenter.postData("api/common/get_city_list.html", new RequestParams().getParams(), new BaseParams().getParams(), CityListVo.class);
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        super.showContentView(url, vo);
        // Responses are told apart by URL substring; other URLs only reach the base handler.
        if (url.contains("api/common/get_city_list.html"))
            populateCityList((CityListVo) vo);
    }


    @Override
    public int getViewLayout() {
        return R.layout.activity_selected;
    }

    @Override
    public boolean isUserTitle() {
        return false;
    }

    @Override
    public void onTouchUp() {

    }


    private Activity getFocusActivity() {
        return mActivity;
    }

    /**
     * Returns a raw List, so callers cast each element back to CityListDealWithVo.ListBean.
     */
    private List getAllCityList() {
        return allCityList;
    }

    private Activity getEditorActivity() {
        return mActivity;
    }


}
