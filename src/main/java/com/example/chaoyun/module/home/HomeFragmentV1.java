/*
 * Builds a home screen that pages between two child fragments, a headlines list and a small-video
 * list, under a tab strip, with a search bar, a city and weather label, a publish button and a
 * live button above them. initViews reads the app configs, sets the tab titles, then creates the
 * pager and the tab strip, both of which depend on those titles. A page-change listener keeps
 * currentPage up to date. The search intent and forwarded permission results both use currentPage.
 * A weather response is shown and saved to MMKV, and refreshSearchAndWeather reads it back later.
 * A connectivity receiver is registered in initViews and released in onDestroyView.
 */
package com.example.chaoyun.module.home;

import app.valrabex.core.adapter.FragmentListPagerAdapter;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;

import app.event.common.home.model.TemperatureClickEvent;
import app.common.base.event.model.ReleasedVideoEvent;

import widget.style.auto.layout.util.AutoUtils;
import widget.style.ThemeColors;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.example.chaoyun.module.home.ui.HeadlinesFragment;
import com.example.chaoyun.module.home.ui.SearchActivity;
import com.example.chaoyun.module.home.ui.SelLiveOrVideoDialog;
import com.example.chaoyun.module.home.ui.SmallVideoFragment;
import com.example.chaoyun.module.home.vo.WeatherVo;
import com.example.chaoyun.module.live.LookLiveActivity;
import com.example.chaoyun.videoplayer.vo.VideoConfigVo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.component.SolveViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.gyf.immersionbar.ImmersionBar;

public class HomeFragmentV1 extends BaseStateFragment<CommonPresenter> implements NetBroadcastReceiver.NetworkStateListener {
    @BindView(R.id.status_bar_view)
    public View statusBarView;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.tv_search_title)
    public TextView tvSearchTitle;
    @BindView(R.id.ll_search_title)
    public LinearLayout llSearchTitle;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.iv_release_v1)
    public ImageView ivReleaseV1;
    @BindView(R.id.tv_live)
    public TextView tvLice;
    /**
     * Must be set before init and initMagicIndicator run, because both read titles.length to size
     * the pager and the tab strip.
     */
    public String[] titles;
    public FragmentListPagerAdapter pagerAdapter;
    /**
     * Holds the same list that is passed to the pager adapter, so list index i is pager position i
     * when activity and permission results are forwarded.
     */
    public ArrayList<BaseMvpFragment> fragments = new ArrayList<>();
    /**
     * Tracks the selected pager position, starting at 0, and is updated only by onPageSelected.
     */
    public int currentPage;
    public MMKV mmkv;
    public SelLiveOrVideoDialog liveOrVideoDialog;
    public BaseBottomDialog immersionBar;
    public ConfigsVo configs;
    public String hotSearch;
    public VideoConfigVo videoConfig;
    public double latitude;
    public double longitude;
    private NetBroadcastReceiver netBroadcastReceiver;


    private void init() {
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), createFragments());
        mViewPager.setAdapter(pagerAdapter);
        // With two titles the limit is 2, so neither child page is destroyed when the user swipes
        // away from it.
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

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        // Adjust mode off lets each tab keep its own width and scroll instead of being stretched
        // to fill the strip.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // In MODE_EXACTLY the underline is drawn at this fixed width, scaled from 30
                // design units, not at the width of the title.
                linePagerIndicator.setLineWidth(AutoUtils.scaleSize(30));
                linePagerIndicator.setYOffset(AutoUtils.scaleSize(8));
                linePagerIndicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setPadding(20, 0, 20, 0);
                colorTransitionPagerTitleView.setTextAppearance(activity, R.style.text);
                // The size is given in raw pixels because AutoUtils has already scaled the 35-unit
                // design value.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleTextSize(35));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.colorBack, null));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.colorFore, null));
                colorTransitionPagerTitleView.setText(titles[index]);
                // Tapping a title selects its page, and the page-change listener then updates
                // currentPage.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

        });
        mIndicator.setNavigator(commonNavigator);
        // Links the pager's scroll callbacks to the indicator so the underline follows swipes as
        // well as taps.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    /**
     * Falls back to an empty hint when the app has no configs loaded. Only the cached city name is
     * shown, and it is empty before any weather response has been stored.
     */
    private void refreshSearchAndWeather() {
        ConfigsVo configsVo = WrapperApplication.getConfigs();
        String hot_search = configsVo == null ? "" : configsVo.hot_search;
        hotSearch = hot_search;
        tvSearchTitle.setText(hot_search);
        String cityName = WrapperApplication.getDefaultMmkv().decodeString("city_name");
        String temperature = WrapperApplication.getDefaultMmkv().decodeString("temperature");
        tvTemperature.setText(TextUtils.isEmpty(cityName) ? "" : cityName);
    }

    /**
     * Replaces the fragments list on each call, so the forwarding methods always see the list that
     * the adapter holds.
     */
    private List<BaseMvpFragment> createFragments() {
        fragments = new ArrayList<>();
        fragments.add(HeadlinesFragment.newInstance());
        fragments.add(SmallVideoFragment.newInstance());
        return fragments;
    }

    public static HomeFragmentV1 newInstance() {
        return new HomeFragmentV1();
    }

    /**
     * Returns true when the MMKV flag is false or has never been written, because decodeBool
     * defaults to false.
     */
    @Override
    public boolean isLoadingMore() {
        mmkv = WrapperApplication.getDefaultMmkv();
        return !mmkv.decodeBool("is_main_activity_tab_item_one_is_home");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_v1;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        mmkv = WrapperApplication.getDefaultMmkv();
        configs = WrapperApplication.getConfigs();
        // Configs are dereferenced with no null check, so they must already be loaded. The publish
        // button is hidden only when both video submission and live are switched off.
        ivReleaseV1.setVisibility(configs.open_submit_video == 0 && configs.open_live == 0 ? View.GONE : View.VISIBLE);
        titles = new String[]{getString(R.string.s_headlines), getString(R.string.s_a_small_video)};
        init();
        initMagicIndicator();
        // Alpha 60 out of 255 makes the search bar background about 24% opaque.
        llSearchTitle.getBackground().setAlpha(60);
        refreshSearchAndWeather();
        // The receiver is registered with the activity, so it has to be unregistered in
        // onDestroyView, which is tied to this view's lifetime.
        netBroadcastReceiver = new NetBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
//        注册netBroadcastReceiver
        activity.registerReceiver(netBroadcastReceiver, intentFilter);
        netBroadcastReceiver.setListener(this::onNetworkStateChanged);
        // The live button appears only when open_live is exactly 1. The text color 0xccffffff is
        // white at alpha 204 out of 255.
        tvLice.setVisibility(WrapperApplication.getConfigs().open_live == 1 ? View.VISIBLE : View.GONE);
        tvLice.setTextColor(0xccffffff);
    }

    @Override
    public void loadData(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroyView() {
        // Setting the field to null after unregistering prevents a second unregister, which
        // Android rejects with an IllegalArgumentException.
        if (netBroadcastReceiver != null) {
            activity.unregisterReceiver(netBroadcastReceiver);
            netBroadcastReceiver = null;
        }
        super.onDestroyView();
    }

    public boolean isNetworkAvailable() {
        // 得到ConnectivityManager对象
        ConnectivityManager mConnectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo returns null, and the method reports false.
        NetworkInfo mAvtiveNetInfo = mConnectivityManager.getActiveNetworkInfo();
        if (mAvtiveNetInfo != null) {
            // 判断当前有效连接是否可用
            return mAvtiveNetInfo.isAvailable();
        }
        return false;
    }


    /**
     * Re-reads the configs after a video release event. Unlike initViews, visibility here depends
     * only on open_submit_video and ignores open_live.
     */
    @Subscribe
    public void onReleasedVideoEvent(ReleasedVideoEvent message) {
        //没开放视频发布功能
        configs = WrapperApplication.getConfigs();
        ivReleaseV1.setVisibility(configs.open_submit_video == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // Any exception from ImmersionBar is swallowed, so a failure to style the status bar never
        // interrupts the view setup.
        try {
            ImmersionBar.with(this)
                    .statusBarView(statusBarView)
                    .statusBarDarkFont(false)
                    .init();
        } catch (Exception e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 reloads the search hint and the city label. Codes 0x0014 (20) and 0x0024
        // (36) are passed on to every child page. Any other code is ignored.
        if (resultCode == 1) {
            refreshSearchAndWeather();
        } else if (resultCode == 0x0014 || resultCode == 0x0024) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void showLiveOrVideoDialog() {
        liveOrVideoDialog = SelLiveOrVideoDialog.newInstance(0);
        liveOrVideoDialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        liveOrVideoDialog.show(getChildFragmentManager(), "HomeFragmentV3");
    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Only the weather endpoint is handled, and vo is cast to WeatherVo on that assumption.
        // For example, city "A" and temperature "25" are shown as "A\n25" and cached under
        // city_name and temperature for refreshSearchAndWeather.
        if (url.contains("api/common/get_weather_info.html")) {
            WeatherVo weatherVo = (WeatherVo) vo;
            tvTemperature.setText(String.format("%1$s\n%2$s", weatherVo.city_name, weatherVo.temperature));
            mmkv.encode("city_name", weatherVo.city_name);
            mmkv.encode("temperature", weatherVo.temperature);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the currently selected child page receives the permission result. The size check
        // skips forwarding when currentPage does not index into the list.
        if (fragments != null) {
            if (fragments.size() == 0) {
                return;
            }
            if (fragments.size() > currentPage) {
                fragments.get(currentPage).onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    /**
     * Both search views open SearchActivity with the current page. Publishing sends a user without
     * member info to a login screen that clears the task. Tapping the temperature label posts an
     * event and resets the stored channel to an empty string.
     */
    @OnClick({R.id.iv_search, R.id.tv_temperature, R.id.ll_search_title, R.id.iv_release_v1, R.id.tv_live})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_temperature:
                EventBus.getDefault().post(new TemperatureClickEvent());
                mmkv.encode("channel", "");
                break;
            case R.id.iv_search:
            case R.id.ll_search_title:
                startActivity(SearchActivity.createIntentWithPosition(activity, 1, currentPage));
                break;
            case R.id.iv_release_v1:
                if (!WrapperApplication.hasMemberInfo()) {
                    startActivity(LoginActivity.createClearTaskIntent(activity));
                    return;
                }
                showLiveOrVideoDialog();
                break;
            case R.id.tv_live:
                startActivity(LookLiveActivity.createLookLiveV2Intent(activity));
                // Passing 0 for both animations makes the live screen appear with no transition.
                activity.overridePendingTransition(0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the connectivity receiver's callbacks but does nothing with them.
     */
    @Override
    public void onNetworkStateChanged(boolean b) {
    }
}
