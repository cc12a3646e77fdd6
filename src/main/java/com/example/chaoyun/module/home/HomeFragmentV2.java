/*
 * Home screen fragment that hosts a one-page ViewPager holding a SmallVideoFragment, with a tab
 * indicator, a search bar and a weather/city label above it. initViews reads the app configs to
 * choose between two header layouts and the release button, builds the pager and indicator, and
 * registers a connectivity receiver that onDestroyView unregisters. Activity results and
 * permission results are forwarded to the child fragments kept in the fragments list. A weather
 * response delivered through showContentView updates the label and caches city and temperature in
 * MMKV, which updateHeaderInfo reads back later.
 */
package com.example.chaoyun.module.home;

import org.greenrobot.eventbus.EventBus;
import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.common.base.event.model.ReleasedVideoEvent;
import app.event.common.home.model.TemperatureClickEvent;
import com.gyf.immersionbar.ImmersionBar;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.LoginActivity;
import com.example.chaoyun.NetBroadcastReceiver;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ui.SearchActivity;
import com.example.chaoyun.module.home.ui.SelLiveOrVideoDialog;
import com.example.chaoyun.module.home.ui.SmallVideoFragment;
import com.example.chaoyun.module.home.vo.WeatherVo;
import com.example.chaoyun.module.live.LookLiveActivity;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragmentV2 extends BaseStateFragment<CommonPresenter> implements NetBroadcastReceiver.NetworkStateListener {

    /**
     * Tab strip; initMagicIndicator gives it a navigator and binds it to mViewPager so tabs and
     * pages stay in step.
     */
    @BindView(R.id.mIndicator)
    MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    SolveViewPager mViewPager;
    @BindView(R.id.ll_search_title)
    LinearLayout llSearchTitle;
    @BindView(R.id.rl_release)
    RelativeLayout rlRelease;
    /**
     * Shown when configs.open_live is anything other than 1.
     */
    @BindView(R.id.ll_def_head)
    LinearLayout lldefHead;//默认头部
    /**
     * Shown instead of the default header only when configs.open_live == 1.
     */
    @BindView(R.id.ll_head_v2)
    LinearLayout llHeadV2;
    /**
     * Handed to ImmersionBar as the placeholder sized to the status bar.
     */
    @BindView(R.id.status_bar_view)
    View statusBarView;
    /**
     * Shows the cached city name at start, then "city\ntemperature" once a weather response
     * arrives; clicking it posts TemperatureClickEvent.
     */
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_search_title)
    TextView tvSearchTitle;

    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Index of the selected page, set by onPageSelected and used to route permission results;
     * starts at 0.
     */
    private int currentPage;
    /**
     * Its length drives both the tab count and the pager's offscreen limit, so it must be set
     * before init() and initMagicIndicator() run.
     */
    private String[] titles;
    /**
     * Replaced by createFragments(), after which it is the same list instance the pager adapter
     * holds, so index 0 is the SmallVideoFragment.
     */
    private ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    private String hotSearch;
    private ConfigsVo configs;
    /**
     * Default MMKV store, fetched in initViews and isLoadingMore; holds the cached city_name,
     * temperature and channel keys.
     */
    private MMKV kv;
    /**
     * Non-null from initViews until onDestroyView unregisters it.
     */
    private NetBroadcastReceiver receiver;


    public static HomeFragmentV2 newInstance() {
        HomeFragmentV2 fragment = new HomeFragmentV2();
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_v2;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    /**
     * Returns the inverse of the stored flag; MMKV's decodeBool yields false for a missing key, so
     * an unset flag returns true.
     */
    @Override
    public boolean isLoadingMore() {
        kv = WrapperApplication.getDefaultMmkv();
        return !kv.decodeBool("is_main_activity_tab_item_one_is_home");
    }

    /**
     * True only when there is an active network and it reports itself available; no active network
     * gives false.
     */
    public boolean isNetworkAvailable() {
        Context context = mActivity;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            return activeNetwork.isAvailable();

        }
        return false;
    }

    /**
     * Configs must be read before the visibility checks, and titles must be filled before init()
     * and initMagicIndicator(), which both read titles.length.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        kv = WrapperApplication.getDefaultMmkv();
        configs = WrapperApplication.getConfigs();
        rlRelease.setVisibility((configs.open_submit_video != 0 || configs.open_live != 0) ? View.VISIBLE : View.GONE);
        // open_live == 1 selects the second header and hides the release area; any other value (0,
        // 2, ...) selects the default header and shows it.
        if (configs.open_live == 1) {
            lldefHead.setVisibility(View.GONE);
            llHeadV2.setVisibility(View.VISIBLE);
            rlRelease.setVisibility(View.GONE);
        } else {
            lldefHead.setVisibility(View.VISIBLE);
            llHeadV2.setVisibility(View.GONE);
            rlRelease.setVisibility(View.VISIBLE);
        }
        titles = new String[]{getString(R.string.s_a_small_video)};
        init();
        initMagicIndicator();
        // Alpha runs 0–255, so 60 is roughly 24% opaque.
        llSearchTitle.getBackground().setAlpha(60);//设置搜索框背景透明度
        updateHeaderInfo();
        //注册网络状态监听
        receiver = new NetBroadcastReceiver();
        // CONNECTIVITY_ACTION broadcasts fire on connectivity changes, which the receiver passes
        // to onNetworkStateChanged through the listener set below.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mActivity.registerReceiver(receiver, filter);
        receiver.setListener(this::onNetworkStateChanged);
    }

    /**
     * resultCode 1 only refreshes the search hint and city label; 20 goes to the first child
     * fragment alone; 36 goes to every child. Any other code is handled only by super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            updateHeaderInfo();
        }
        if (resultCode == 20) {
            fragments.get(0).onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == 36) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Re-reads configs and shows the release area whenever open_submit_video is nonzero, without
     * checking open_live as initViews does.
     */
    @Subscribe
    public void onReleasedVideoEvent(ReleasedVideoEvent event) {
        configs = WrapperApplication.getConfigs();
        rlRelease.setVisibility(configs.open_submit_video == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Forwards to the visible child only; the guard returns early when the list is empty or
     * currentPage is past its end. With one page, currentPage 0 reaches the SmallVideoFragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (fragments == null || fragments.size() == 0 || fragments.size() <= currentPage) {
            return;
        }
        fragments.get(currentPage).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * createFragments() both fills the fragments field and supplies the adapter, so later
     * forwarding through fragments reaches the pages the pager shows.
     */
    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // With titles.length == 1 the pager keeps one page on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(titles.length);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Assigns a fresh list each call, dropping any earlier instances from the field.
     */
    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(SmallVideoFragment.newInstance());
        return fragments;
    }

    /**
     * The binding class routes each listed id here.
     */
    @OnClick({R.id.iv_search, R.id.ll_search_title, R.id.tv_live, R.id.rl_release, R.id.tv_temperature, R.id.iv_release_v2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_search:
            case R.id.ll_search_title:
                // Opens search with the argument 2.
                startActivity(SearchActivity.createIntent(mActivity, 2));
                break;
            case R.id.tv_live:
                startActivity(LookLiveActivity.createLookLiveV2Intent(mActivity));
                // Passing 0 and 0 turns off the enter and exit animations for the live screen.
                mActivity.overridePendingTransition(0, 0);
                break;
            case R.id.tv_temperature://天气
                EventBus.getDefault().post(new TemperatureClickEvent());
                // Resets the stored channel to an empty string after posting the event.
                kv.encode("channel", "");
                break;
            case R.id.rl_release:
            case R.id.iv_release_v2://发布
                // Users without member info are sent to login instead of seeing the release
                // dialog.
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(mActivity));
                } else {
                    showReleaseDialog();
                }
                break;
        }
    }

    /**
     * Builds the release choice dialog with argument 0 and shows it through the child fragment
     * manager in the bottom dialog style.
     */
    private void showReleaseDialog() {
        DialogFragment dialog = SelLiveOrVideoDialog.newInstance(0);
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        dialog.show(getChildFragmentManager(), "HomeFragmentV3");
    }

    /**
     * Runs super's setup first and then applies ImmersionBar with light status-bar text; any
     * exception it throws is discarded, so the fragment keeps going without that styling.
     */
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        try {
            ImmersionBar.with(this)
                    .statusBarView(statusBarView)
                    .statusBarDarkFont(false)
                    .init();
        } catch (Exception e) {
        }
    }

    /**
     * Responses are told apart by a substring of the request path; only the weather call is
     * handled, and its vo is cast to WeatherVo. With city_name "A" and temperature "20" the label
     * shows "A" over "20", and both values are cached for updateHeaderInfo.
     */
    @Override
    public void showContentView(String ifs, BaseVo vo) {
        if (ifs.contains("api/common/get_weather_info.html")) {
            WeatherVo data = (WeatherVo) vo;
            tvTemperature.setText(String.format("%1$s\n%2$s", data.city_name, data.temperature));
            kv.encode("city_name", data.city_name);
            kv.encode("temperature", data.temperature);
        }
    }

    /**
     * Null configs leave an empty search hint, and an empty or missing cached city leaves the
     * label empty.
     */
    private void updateHeaderInfo() {
        ConfigsVo configsVo = WrapperApplication.getConfigs();
        hotSearch = configsVo == null ? "" : configsVo.hot_search;
        tvSearchTitle.setText(hotSearch);
        String cityName = WrapperApplication.getDefaultMmkv().decodeString("city_name");
        String temperature = WrapperApplication.getDefaultMmkv().decodeString("temperature");
        tvTemperature.setText(TextUtils.isEmpty(cityName) ? "" : cityName);
    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode off lets titles take their own width and scroll instead of being stretched
        // to fill the bar.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                // Line corners are rounded by 3 dp converted to pixels for this device.
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setPadding(20, 0, 20, 0);
                // Size 34 is scaled by AutoUtils to the screen and applied in raw pixels.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleSize(34));// 设置字号34
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.colorBack));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorFore));
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to that tab's page; index is final so
                        // the listener captures it.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        // Keeps indicator position and selected title synced with pager scrolling and selection.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Unregisters before super and clears the field so a later call does not unregister twice,
     * which Android rejects with an exception.
     */
    @Override
    public void onDestroyView() {
        if (receiver != null) {
            mActivity.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    /**
     * Network changes reach here through the receiver but trigger no action.
     */
    @Override
    public void onNetworkStateChanged(boolean isConnected) {
    }

}
