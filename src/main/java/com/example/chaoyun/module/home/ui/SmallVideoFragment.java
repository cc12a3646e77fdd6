/*
 * Shows a tabbed small-video screen. It fetches the category list from the server, or reuses the
 * MMKV-cached list when offline. It merges that list with a user-customised cached order and
 * prepends the optional recommended, city and follow tabs. Each tab gets a child fragment in a
 * ViewPager bound to a MagicIndicator title bar. Selecting the city tab (id -2) applies the cached
 * location or starts the location-permission flow, whose granted path feeds map location fixes
 * into MMKV, the app configs and the city tab title. categories, categoryNames and pageFragments
 * share one index per tab, so init() and initNavigator() rebuild them together.
 */
package com.example.chaoyun.module.home.ui;

import app.common.PermissionRequester;
import app.valrabex.core.adapter.FragmentStateListAdapter;
import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseBottomDialog;
import app.ui.base.BaseMvpFragment;
import app.ui.base.BaseStateFragment;
import app.cache.download.CommonUtils;
import app.network.endpoints.AppConfig;
import app.network.endpoints.LocationCache;
import app.common.base.event.model.LabelledHolder;
import app.common.module.event.model.ChannelReloadEvent;
import app.util2.PermissionHelper;
import app.util2.RequestParams;
import app.cache.download.UiUtils;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.valrabex.wrapper.core.model.BaseVo;
import com.valrabex.wrapper.vo.ConfigsVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.ScaleTransitionPagerTitleView;
import com.example.chaoyun.videoplayer.vo.VideoVo;
import com.example.chaoyun.videoplayer.vo.VideoVoV2;
import com.google.gson.Gson;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.tencent.mmkv.MMKV;
import com.tencent.tencentmap.mapsdk.maps.LocationSource;
import com.tencent.tencentmap.mapsdk.maps.SupportMapFragment;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;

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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is its own channel-change listener (onChanged), location listener, map
 * LocationSource and permission callback, so each of these flows ends in one of its overrides
 * below. initViews must run before onLazyInitView, because the latter reads kvCache and the
 * request path ends in buildCategoryList, which uses configVo.
 */
public class SmallVideoFragment extends BaseStateFragment<CommonPresenter> implements EditChannelDialog.ChannelChangeListener, TencentLocationListener, LocationSource, PermissionHelper.PermissionCallback{

    public BaseBottomDialog authorityDialog;
    /**
     * Static, so one settings dialog is shared across instances; showLocationSettingsDialog
     * cancels any previous one before building a new one.
     */
    public static AlertDialog locationSettingsDialog;
    public MMKV kvCache;
    /**
     * Set from setUserVisibleHint; onActivityResult re-requests the location permission for result
     * code 36 only while this is true.
     */
    public boolean isUserVisible;
    public VideoVoV2 videoData;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.s_view_pager)
    public SolveViewPager mViewPager;
    @BindView(R.id.ll_video_indicator)
    public LinearLayout ll_video_indicator;
    @BindView(R.id.rl_video_empty_view)
    public RelativeLayout rl_video_empty_view;
    @BindView(R.id.view_video_indicator)
    public View view_video_indicator;
    /**
     * Tab titles, index-aligned with categories; the city title at currentPageIndex is overwritten
     * in place by location updates and results, followed by a navigator adapter reset.
     */
    public String[] categoryNames;
    public FragmentStateListAdapter pagerAdapter;
    /**
     * -1 acts as "not chosen yet": buildPageFragments replaces it with the first category's id.
     * onPageSelected updates it, and restoreCachedCategories uses it to reselect the same tab
     * after a rebuild.
     */
    public int selectedCategoryId = -1;
    /**
     * Position of the city tab as last recorded: it starts at 0 and is updated only when a tab
     * with id -2 is selected. Every city-title rewrite and every result code 20 forwarded to a
     * child uses this index.
     */
    public int currentPageIndex = 0;
    public double latitude;
    public double longitude;
    // 各分类对应的 Fragment 列表
    public ArrayList<BaseMvpFragment> pageFragments = new ArrayList<>();
    /**
     * Cleared as soon as a permission result arrives, so the authority dialog scheduled 480 ms
     * after a request is not shown if the system prompt was already answered.
     */
    public  boolean    canShowAuthority = true;
    public CommonNavigator navigator;
    /**
     * Kept so that init can detach the listener from the previous rebuild before attaching a new
     * one; otherwise each rebuild would add another listener to the pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    public List<VideoVo.DataBean> categories;
    public ConfigsVo configVo;

    public FragmentManager mapFragmentManager;
    public SupportMapFragment mapFragment;
    public TencentMap tencentMap;
    /**
     * Handed over by the map in activate() and dropped in deactivate().
     */
    public OnLocationChangedListener locationListener;
    public TencentLocationRequest locationRequest;
    public TencentLocationManager locationManager;
    public BaseBottomDialog locationPermissionDialog;

    /**
     * Rebuilds the pager from categories: buildPageFragments fills the shared fragment list and
     * categoryNames, then a fresh adapter and page listener are attached. The initial page never
     * triggers onPageSelected, so the trailing block runs the same city check for page 0 directly.
     */
    private void init() {
        ArrayList<BaseMvpFragment> pageFragments = buildPageFragments();

        pagerAdapter = new FragmentStateListAdapter(getChildFragmentManager(), pageFragments);
        // Clears the pages left from the previous adapter so the rebuilt pager starts empty.
        mViewPager.removeAllViews();
        mViewPager.removeAllViewsInLayout();
        mViewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive, so nearby tabs are not
        // recreated on every swipe.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.removeOnPageChangeListener(pageChangeListener);
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected tab's id, so a later restoreCachedCategories can find the
                // same tab again even if its position changes.
                selectedCategoryId = categories.get(position).category_id;
                if (selectedCategoryId == -2){
                    currentPageIndex = position;
                    // With a cached valid location, the city tab is relabelled straight away.
                    // Otherwise PermissionHelper is asked for fine location with request code 36,
                    // which leads to applyPermission or havePermission and later to
                    // onRequestPermissionsResult.
                    if (LocationCache.hasValidLocation()) {
                        applyCurrentLocation();
                    } else {
                        PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, SmallVideoFragment.this, Manifest.permission.ACCESS_FINE_LOCATION);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        mViewPager.addOnPageChangeListener(pageChangeListener);


        // Page 0 is shown without a selection event, so when the first tab is the city tab the
        // location is applied or requested here.
        if (currentPageIndex == 0){
            if (categories.get(currentPageIndex).category_id == -2){
                if (LocationCache.hasValidLocation()) {
                    applyCurrentLocation();
                } else {
                    PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, SmallVideoFragment.this, Manifest.permission.ACCESS_FINE_LOCATION);
                }
            }
        }
    }

    /**
     * Builds the title-bar adapter. The count and the titles are read from categoryNames when the
     * views are created, so after a title changes the code sets a new adapter rather than editing
     * an existing view.
     */
    private CommonNavigatorAdapter createNavigatorAdapter() {
        return new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return categoryNames.length;
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // WRAP_CONTENT makes the underline as wide as the title text instead of the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(UIUtil.dip2px(context, 3.0));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView view = new ScaleTransitionPagerTitleView(context);
                view.setText(categoryNames[index]);
                view.setPadding(20, 0, 20, 0);
                // The text size is given in raw pixels, taken from AutoUtils.scale(30), so it
                // follows the screen-scaling rules of AutoUtils.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scale(30));
                view.setNormalColor(getResources().getColor(R.color.textMinor));
                view.setSelectedColor(Color.parseColor(ThemeColors.getColorPrimary()));
                view.setText(categoryNames[index]);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap only changes the pager page; the ViewPagerHelper binding in
                        // initNavigator then moves the indicator and runs onPageSelected.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return view;
            }
        };
    }

    /**
     * 请求小视频分类列表
     */
    private void requestCategoryList() {
        // Loads without a progress dialog; the response comes back through showContentView,
        // matched by this same URL and cast to VideoVoV2.
        presenter.setNeedDialog(false);
        RequestParams params = new RequestParams();
        presenter.postData("api/video/get_category_list_194.html", params.getParams(), null, VideoVoV2.class);
    }

    /**
     * 根据tab数量获取填充的fragment
     *
     * @return 各分类对应的 Fragment 列表
     */
    private ArrayList<BaseMvpFragment> buildPageFragments() {
        // Clears the field list in place; init hands this same list to the adapter, so old
        // fragments are dropped from it before new ones are added.
        pageFragments.clear();
        // Sized to categories so that title i and fragment i describe the same entry.
        categoryNames = new String[categories.size()];

        //填充
        // 确保 selectedCategoryId 被正确初始化
        if (selectedCategoryId == -1 ){
            selectedCategoryId = categories.get(0).category_id;
        }

        for (int i = 0; i < categories.size(); i++) {
            // Picks the page type by id: -3 gets FocusFragment, -2 gets CityFragment with the
            // fixed argument 2, and every other id, -1 included, gets SmallVideoChildFragment.
            // Example: ids [-1, -2, 5] give [SmallVideoChildFragment(-1), CityFragment(2),
            // SmallVideoChildFragment(5)].
            if (categories.get(i).category_id == -3) {
                pageFragments.add(FocusFragment.newInstance(categories.get(i).category_id));
            }else if (categories.get(i).category_id == -2) {
                pageFragments.add( CityFragment.newInstance(2));
            } else {
                pageFragments.add(SmallVideoChildFragment.newInstance(categories.get(i).category_id));
            }
            categoryNames[i] = categories.get(i).cate_name;
        }
        return pageFragments;
    }

    /**
     * 初始化分类tab
     */
    private void initNavigator() {
        // Must run after init, because the adapter's count reads categoryNames. Adjust mode off
        // lets the tabs keep their natural widths and scroll instead of sharing the bar width
        // equally.
        navigator = new CommonNavigator(mContext);
        navigator.setAdjustMode(false);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);
        // Links indicator and pager, so swipes move the underline and title taps move the pager.
        ViewPagerHelper.bind(mIndicator, mViewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_small_video;
    }

    /**
     * Creates the fragment with an empty arguments bundle; all setup happens later in the
     * lifecycle callbacks.
     */
    public static BaseMvpFragment newInstance() {
        Bundle args = new Bundle();
        SmallVideoFragment fragment = new SmallVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData(Bundle bundle) {
    }

    /**
     * 构建页面数据
     */
    private void buildCategoryList() {
        // Builds categories from the server response in videoData, then shows either the empty
        // view or the tabs. When the server list is non-empty and the user has customised the
        // order, the cached order is kept and merged with the server list. Then the fixed tabs are
        // prepended and the result is cached.
        categories = new ArrayList<>();
        // Both names are candidates for the city tab title; the selected address wins over the
        // current-location name.
        String thisAddress = kvCache.decodeString("this_address_name");
        String address_name = kvCache.decodeString("selected_address_name");
        if (videoData != null && videoData.cate_list != null && videoData.cate_list.size() != 0) {
            //获取缓存数据
            String jsonStr = kvCache.decodeString("small_video","");
            // The merge runs only when a cached list exists and the modified flag in MMKV is set;
            // otherwise the server order is used unchanged.
            if (!TextUtils.isEmpty(jsonStr) && kvCache.decodeBool("modified_small_video_classification") ){

                //将缓存分类中，在最新列表中存在的，更新名字
                List<VideoVo.DataBean> data = JSON.parseArray(jsonStr, VideoVo.DataBean.class);
                if (data != null && data.size() != 0){
                    //1.获取对比--再改名
                    for (int i = 0;i < data.size(); i++){
                        //如果该分类，在列表中不存在，就删除
                        data.get(i).isExist = false;
                        // Matching is by category_id only, so a renamed category keeps its cached
                        // position but takes the server's new name.
                        for (int j = 0; j < videoData.cate_list.size(); j++){
                            if (data.get(i).category_id == videoData.cate_list.get(j).category_id){
                                data.get(i).cate_name = videoData.cate_list.get(j).cate_name;  //分类名称改为最新接口返回的
                                data.get(i).isExist = true;  //添加一个是否存在本地分类中的字段
                            }
                        }
                    }
                    //2.获取对比--再新增
                    for (int i = 0; i < videoData.cate_list.size(); i++){
                        // Each server entry remembers its server position in index, so a category
                        // the cache has never seen can later be inserted at the same position.
                        videoData.cate_list.get(i).isExist = false;
                        videoData.cate_list.get(i).index = i;
                        for (int j = 0; j < data.size(); j++){
                            if (videoData.cate_list.get(i).category_id == data.get(j).category_id){  //如果videoData.cate_list.get(i)存在于data中就不添加
                                videoData.cate_list.get(i).isExist = true;  //添加一个是否存在本地分类中的字段
                            }
                        }
                    }
                }

                //删除本地分类中  历史的，在更新的中不存在的
                for (int i = data.size()-1; i >= 0; i--){
                    if (!data.get(i).isExist){
                        data.remove(i);
                    }
                }

                //删除最新的  本地已经存在的
                for (int i = videoData.cate_list.size()-1; i >= 0; i--){
                    if (videoData.cate_list.get(i).isExist){
                        videoData.cate_list.remove(i);
                    }
                }

                // Example: cache [B, A, C], server [A, B, E]. C is pruned, giving [B, A], and E
                // keeps index 2, which is not above size 2, so it is inserted at 2 for [B, A, E].
                // With server [E, A, B], E has index 0 and the result is [E, B, A].
                categories.addAll(data);  //原本已存在的
                for (int i = 0; i < videoData.cate_list.size(); i++){
                    VideoVo.DataBean dataBean = videoData.cate_list.get(i);  //修改了后，新增的
                    // List.add(index, element) accepts an index up to the current size, so a
                    // larger index falls back to appending at the end.
                    if (dataBean.index <= categories.size()) {
                        categories.add(dataBean.index, dataBean);
                    } else {
                        categories.add(dataBean);
                    }
                }
            }else {
                /**
                 * 未自定义分类时，直接使用接口返回的分类
                 */
                categories.addAll(videoData.cate_list);
            }

            // Each fixed tab is inserted at position 0, so the last one added ends up first. The
            // resulting order is recommended (-1), city (-2), follow (-3), then the categories.
            if (videoData.cate_video_follow_show == 1) {
                VideoVo.DataBean dataBean = new VideoVo.DataBean();
                dataBean.category_id = -3;
                dataBean.cate_name = getString(R.string.s_focus_onss);
                categories.add(0, dataBean);
            }
            //城市
            if (videoData.cate_video_city_show == 1) {
                VideoVo.DataBean dataBean = new VideoVo.DataBean();
                dataBean.category_id = -2;
                // City title fallback: the selected address, else the current-location name, else
                // the configs' local_city, else the s_tongcheng string.
                if (!TextUtils.isEmpty(address_name)) {
                    dataBean.cate_name = address_name;
                } else if (!TextUtils.isEmpty(thisAddress)) {
                    dataBean.cate_name = thisAddress;
                } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                    dataBean.cate_name = WrapperApplication.getConfigs().local_city;
                } else {
                    dataBean.cate_name = getString(R.string.s_tongcheng);
                }
                categories.add(0, dataBean);
            }

            if (videoData.cate_video_tuijian_show == 1) {
                VideoVo.DataBean dataBean = new VideoVo.DataBean();
                dataBean.category_id = -1;
                dataBean.cate_name = getString(R.string.s_recommended);
                categories.add(0, dataBean);
            }

            //存入缓存
            String jsonString = new Gson().toJson(categories);
            kvCache.encode("small_video", jsonString);

        } else {
            // The server returned no categories: only the enabled fixed tabs are built, and the
            // cache is left as it was.
            if (videoData.cate_video_follow_show == 1) {
                VideoVo.DataBean dataBean = new VideoVo.DataBean();
                dataBean.category_id = -3;
                dataBean.cate_name = getString(R.string.s_focus_onss);
                categories.add(0, dataBean);
            }
            //城市
            if (videoData.cate_video_city_show == 1) {
                VideoVo.DataBean dataBean = new VideoVo.DataBean();
                dataBean.category_id = -2;
                if (!TextUtils.isEmpty(address_name)) {
                    dataBean.cate_name = address_name;
                } else if (!TextUtils.isEmpty(thisAddress)) {
                    dataBean.cate_name = thisAddress;
                } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                    dataBean.cate_name = WrapperApplication.getConfigs().local_city;
                } else {
                    dataBean.cate_name = getString(R.string.s_tongcheng);
                }
                categories.add(0, dataBean);
            }

            if (videoData.cate_video_tuijian_show == 1) {
                VideoVo.DataBean dataBean = new VideoVo.DataBean();
                dataBean.category_id = -1;
                dataBean.cate_name = getString(R.string.s_recommended);
                categories.add(0, dataBean);
            }
        }
        // No tabs and no fixed tabs enabled: the empty view is shown and the method returns before
        // building any pager. In the listed single-tab cases the title strip and its divider are
        // hidden; every other combination shows them.
        if (categories.size() == 0 && videoData.cate_video_city_show == 0 && videoData.cate_video_tuijian_show == 0 && videoData.cate_video_follow_show == 0){
                rl_video_empty_view.setVisibility(View.VISIBLE);
                rl_video_empty_view.removeAllViews();
                rl_video_empty_view.addView( getEmptyView(null, R.mipmap.default_page_video, getString(R.string.s_no_video_content)));
                return;
        }else if(categories.size() == 0 && videoData.cate_video_city_show == 1 && videoData.cate_video_tuijian_show == 0 && videoData.cate_video_follow_show == 0) {
            ll_video_indicator.setVisibility(View.VISIBLE);
            view_video_indicator.setVisibility(View.VISIBLE);
        }else if(categories.size() == 1 && videoData.cate_video_city_show == 0 && videoData.cate_video_tuijian_show == 1 && videoData.cate_video_follow_show == 0) {
            ll_video_indicator.setVisibility(View.GONE);
            view_video_indicator.setVisibility(View.GONE);
        }else if(categories.size() == 1 && videoData.cate_video_city_show == 0 && videoData.cate_video_tuijian_show == 0 && videoData.cate_video_follow_show == 1) {
            ll_video_indicator.setVisibility(View.GONE);
            view_video_indicator.setVisibility(View.GONE);
        }else  if(categories.size() == 1 && videoData.cate_video_city_show == 0 && videoData.cate_video_tuijian_show == 0 && videoData.cate_video_follow_show == 0) {
            ll_video_indicator.setVisibility(View.GONE);
            view_video_indicator.setVisibility(View.GONE);
        }else{
            ll_video_indicator.setVisibility(View.VISIBLE);
            view_video_indicator.setVisibility(View.VISIBLE);
        }

        // init must come first, because the navigator adapter counts categoryNames, which init
        // fills.
        init();
        initNavigator();
    }

    /**
     * Rebuilds tabs from the MMKV copy instead of the server, after the filter dialog reports a
     * change or a ChannelReloadEvent arrives. The tab whose id equals selectedCategoryId is then
     * reselected, and its fragment receives result code 2.
     */
    private void restoreCachedCategories() {
        String jsonStr = kvCache.decodeString("small_video","");
        List<VideoVo.DataBean> data = JSON.parseArray(jsonStr, VideoVo.DataBean.class);
        // The list is refilled in place rather than replaced, so the same List object stays in the
        // field.
        categories.clear();
        categories.addAll(data);

        init();
        initNavigator();

        //确保恢复到之前选中的 Tab 位置
        for (int i = 0; i < categories.size(); i++) {
            if (categories.get(i).category_id == selectedCategoryId) {
                // Stops at the first match; if no tab still has the previous id, the pager stays
                // on the page set by the rebuild.
                mViewPager.setCurrentItem(i); // 恢复之前选中的 Tab
                pageFragments.get(i).onActivityResult(0, 2, null);
                break;
            }
        }
    }

    /**
     * Returns true only when a previous city name and code are both stored and the new name
     * differs. Then nothing is written here. Example: stored "A"/"1" with new city "B" gives true.
     * When either stored value is empty, the new pair is stored and false is returned.
     */
    private boolean updateLocationCity(String cityName, String cityCode) {
        String oldCityName = kvCache.decodeString("positioning_city");
        String oldCityCode = kvCache.decodeString("positioning_city_code");
        if (!TextUtils.isEmpty(oldCityName) && !TextUtils.isEmpty(oldCityCode)) {
            return !oldCityName.equals(cityName);
        }

        kvCache.encode("positioning_city", cityName);
        kvCache.encode("positioning_city_code", cityCode);
        return false;
    }

    /**
     * Copies the cached location into the coordinates, the app configs and the this_address keys.
     * It then rewrites the title at currentPageIndex and tells the city fragment to refresh with
     * result code 20.
     */
    private void applyCurrentLocation() {
        // 获取当前位置信息
        this.latitude = LocationCache.getLatitude();
        this.longitude = LocationCache.getLongitude();

        // 更新配置到应用
        configVo.local_city = LocationCache.getPositioningCity();
        configVo.local_city_code = LocationCache.getPositioningCityCode();
        configVo.local_province = LocationCache.getPositioningProvince();
        // The province code is cleared instead of set, since LocationCache supplies none here.
        configVo.local_province_code = "";
        WrapperApplication.setConfigs(configVo);

        // 更新缓存中的地址名称
        kvCache.encode("this_address_name", LocationCache.getPositioningCity());
        kvCache.encode("this_address_code", LocationCache.getPositioningCityCode());

        // 更新分类导航栏
        if (categoryNames != null && categoryNames.length >= 1) {
            // A selected name equal to the default s_tongcheng string counts as unset, so the
            // location name stored a few lines above is used instead.
            String updatedCityName = kvCache.decodeString("selected_address_name");
            String fallbackCityName = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
            if (TextUtils.isEmpty(updatedCityName) || updatedCityName.equals(getString(R.string.s_tongcheng))) {
                updatedCityName = fallbackCityName;
            }

            if (!TextUtils.isEmpty(updatedCityName)) {
                categoryNames[currentPageIndex] = updatedCityName;
            } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                categoryNames[currentPageIndex] = WrapperApplication.getConfigs().local_city;
            } else {
                categoryNames[currentPageIndex] = getString(R.string.s_tongcheng);
            }

            // A new adapter makes the navigator recreate its title views with the edited text.
            navigator.setAdapter(createNavigatorAdapter());
            navigator.getAdapter().notifyDataSetChanged();
        }

        // 通知相关的 Fragment 更新城市数据
        if (categoryNames != null && pageFragments.size() >= 1 && categories.size() >= 1 && categories.get(currentPageIndex).category_id == -2) {
            pageFragments.get(currentPageIndex).onActivityResult(0, 20, null);
        }
    }

    /**
     * 权限对话框
     */
    private void showAuthorityDialog() {
        // Full-screen explanation shown behind the system permission prompt. It is built at once
        // but shown only after 480 ms, and only if no permission result has arrived in the
        // meantime to clear canShowAuthority.
        authorityDialog = new BaseBottomDialog(mContext) {

            @Override
            public int getLayoutRes() {
                return R.layout.dialog_authoritys;
            }

            @Override
            public void setDialogParams(Dialog dialog) {
                // Taps outside do not close it; it is closed by onRequestPermissionsResult.
                dialog.setCanceledOnTouchOutside(false);
                setDialogParams(dialog, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, Gravity.TOP);
            }

            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_authority_title, SmallVideoFragment.this.getString(R.string.app_name) + SmallVideoFragment.this.getString(R.string.s_sqdw));
                holder.setText(R.id.tv_authority_src, SmallVideoFragment.this.getString(R.string.s_xiafanyunxu) + SmallVideoFragment.this.getString(R.string.s_yhqfj) + "。");
            }
        };
        // The Handler binds to the calling thread's looper, so the delayed show runs on the thread
        // that asked for it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (canShowAuthority && authorityDialog != null) {
                    authorityDialog.show();
                }
            }
        }, 480);
    }

    /**
     * 未打开定位权限时，弹出去设置权限
     */
    private void showLocationSettingsDialog(String src) {
        // Cancels the previously shown dialog first, so two settings prompts never stack.
        if (locationSettingsDialog != null)
            locationSettingsDialog.cancel();
        locationSettingsDialog = new AlertDialog.Builder(mContext)
                .setMessage(src)
                .setPositiveButton(getString(R.string.s_settings), (dialogInterface, i) -> {
                    // Records in MMKV that the user went to the settings page before opening it.
                    kvCache.encode("is_location", true);
                    // A package: URI opens the system details page of this app, where the
                    // permission can be switched on by hand.
                    Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                    startActivity(intent);
                    locationSettingsDialog.cancel();
                })
                .setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> {
                    locationSettingsDialog.cancel();
                })
                .create();
        // Showing a dialog on a finishing activity would fail, so it is skipped in that case.
        if (!getActivity().isFinishing())
            locationSettingsDialog.show();
    }

    public boolean isNetworkAvailable() {
        // Returns true only when there is an active network that reports itself available;
        // onLazyInitView uses this to choose between the server and the cache.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    @Override
    public boolean isLoadingMore() {
        return true;
    }
    @OnClick({R.id.iv_screening})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_screening) {
            // The filter icon opens the category edit dialog; its result comes back through
            // onChanged.
            showFilterDialog();
        }
    }
    /**
     * 筛选弹窗
     */
    private void showFilterDialog() {
        // Passes onChanged as the callback, so a true result rebuilds the tabs from the cache.
        DialogFragment dialogFragment = com.example.chaoyun.module.home.ui.EditVideoDialog.newInstance(this::onChanged);
        dialogFragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
        // Shown through the child fragment manager, which ties the dialog to this fragment's
        // lifecycle.
        dialogFragment.show(getChildFragmentManager(), "HomeFragment");
    }

    private void setupMapAndLocation() {
        // Prepares location tracking through the map fragment in this layout. The manager and the
        // request must exist before the map is given this location source, because activate() uses
        // both when the map starts location tracking.
        mapFragmentManager = getChildFragmentManager();
        mapFragment = (SupportMapFragment) mapFragmentManager.findFragmentById(R.id.map_frag);
        tencentMap = mapFragment.getMap();

        locationManager = TencentLocationManager.getInstance(mContext);
        // Fixes are requested in GCJ-02 coordinates, with GPS allowed and a 3000 ms interval.
        locationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
        locationRequest = TencentLocationRequest.create();
        locationRequest.setRequestLevel(4);
        locationRequest.setAllowGPS(true);
        locationRequest.setInterval(3000);

        tencentMap.setLocationSource(this);
        tencentMap.setMyLocationEnabled(true);
    }

    /**
     * filter Select
     *
     * @param isChanged
     */
    @Override
    public void onChanged(boolean isChanged) {
        // Only a reported change rebuilds the tabs, and it uses the cached list the dialog works
        // on.
        if(isChanged){
            restoreCachedCategories();
        }
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        // Updates are delivered on the calling thread's looper, and each fix arrives in
        // onLocationChanged.
        locationListener = onLocationChangedListener;
        locationManager.requestLocationUpdates(locationRequest, this, Looper.myLooper());
    }

    @Override
    public void deactivate() {
        // Stops updates and drops the manager and request. A new setupMapAndLocation is needed
        // before updates can start again, so each setup yields one accepted fix.
        if (locationManager != null) {
            locationManager.removeUpdates( this);
            locationManager = null;
        }
        locationRequest = null;
        locationListener = null;
    }

    @Override
    public void applyPermission(String[] permissions, int requestCode) {
        if (WrapperApplication.getConfigs().app_verify == 0) {
            new PermissionRequester();
            PermissionRequester.request(getActivity(), permissions, requestCode);
            showAuthorityDialog();
            return;
        }
        boolean isLocation = kvCache.decodeBool("LOCATION_STR" ,false);
        long LocationTime = kvCache.decodeLong("LOCATION_STR_TIME",0);
        if(isLocation){  //二次弹权限
            // Example: a denial stored at time T blocks new prompts until the current time exceeds
            // T + twoDaysMillis.
            if (System.currentTimeMillis() - LocationTime > AppConfig.twoDaysMillis) {
                new PermissionRequester();
                PermissionRequester.request(getActivity(), permissions, requestCode);
                showAuthorityDialog();
            } else {
                showToast(getString(R.string.s_location_permissions));
            }
        } else {  //第一次弹权限
            new PermissionRequester();
            PermissionRequester.request(getActivity(), permissions, requestCode);
            showAuthorityDialog();
        }
    }

    @Override
    public void havePermission(int requestCode) {
        // Waits 1000 ms before setting up the map and location request.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupMapAndLocation();
            }
        }, 1000);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The visibility flag is stored after the base class has handled the hint.
        super.setUserVisibleHint(isVisibleToUser);
        //保存Fragment是否可见的状态
        isUserVisible = isVisibleToUser;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Loads the shared configs and the default MMKV instance that every later step reads and
        // writes.
        configVo = WrapperApplication.getConfigs();
        kvCache = WrapperApplication.getDefaultMmkv();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (isNetworkAvailable()) {
            //请求顶部分类
            requestCategoryList();
        } else {
            showContent();
            String data = kvCache.decodeString("small_video","");
            if (!TextUtils.isEmpty(data)) {
                // The cached JSON already holds the fixed tabs, so no merging or visibility
                // handling is done on this path.
                categories = JSON.parseArray(data, VideoVo.DataBean.class);
                init();
                initNavigator();
            } else {
                requestCategoryList();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 20 rewrites the city title and forwards the result to the city fragment.
        // Unlike in applyCurrentLocation, a selected name equal to s_tongcheng is used as it is.
        // Result code 36 asks for the permission again, but only while the fragment is visible.
        if (resultCode == 20) {
            if (categoryNames != null && categoryNames.length >= 1) {
                String location = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
                String address_name = WrapperApplication.getDefaultMmkv().decodeString("selected_address_name","");
                if (!TextUtils.isEmpty(address_name)) {
                    categoryNames[currentPageIndex] = address_name;
                } else if (!TextUtils.isEmpty(location)){
                    categoryNames[currentPageIndex] = location;
                } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                    categoryNames[currentPageIndex] = WrapperApplication.getConfigs().local_city;
                } else {
                    categoryNames[currentPageIndex] = getString(R.string.s_tongcheng);
                }
                navigator.setAdapter(createNavigatorAdapter());
                navigator.getAdapter().notifyDataSetChanged();
            }
            if (categoryNames != null && pageFragments.size() >= 1 && categories.size() >= 1 && categories.get(currentPageIndex).category_id == -2)
                pageFragments.get(currentPageIndex).onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == 36) {
            if (isUserVisible) {
                PermissionHelper.requestPermissions(getActivity().getPackageManager(), 36, this, Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
    }

    @Override
    public void onLocationChanged(TencentLocation tencentLocation, int i, String s) {
        // 当前位置的经纬度
        latitude = tencentLocation.getLatitude();
        longitude = tencentLocation.getLongitude();
        String cityCode = tencentLocation.getCityCode();
        String province = tencentLocation.getProvince();
        String city = tencentLocation.getCity();
        String msg = "SmallVideoFragment" + latitude + "//" + longitude + tencentLocation.getCity() + "==" + tencentLocation.getCityCode() + "==" + tencentLocation.getAddress();
        kvCache.encode("latitude", latitude);
        kvCache.encode("longitude", longitude);
        // Must run before the next line overwrites positioning_city; otherwise the comparison
        // would always see the new name and report no change.
        boolean cityChanged = updateLocationCity(city, cityCode);
        kvCache.encode("positioning_city", city);
        kvCache.encode("positioning_city_code", tencentLocation.getCityCode());
        kvCache.encode("positioning_province", province);
        if (!TextUtils.isEmpty(city) && city.contains("Unknown"))
            return;
        // An incomplete fix is still accepted when the GPS provider is on, in which case empty
        // city fields can reach the configs.
        if ((!(TextUtils.isEmpty(cityCode) || TextUtils.isEmpty(province) || TextUtils.isEmpty(city))) || CommonUtils.isLocationAvailable(mContext, LocationManager.GPS_PROVIDER)) {
            if (cityChanged){
                // A different city from the stored one is not applied here; an event with the new
                // city and code is posted instead, and this fragment's title and configs stay as
                // they were.
                EventBus.getDefault().post(new LabelledHolder(city, cityCode));//传递事件刷新页面
            }else {
                configVo.local_city = city;
                configVo.local_city_code = cityCode;
                configVo.local_province = province;
                configVo.local_province_code = "";
                WrapperApplication.setConfigs(configVo);  //地址等全局变量
                kvCache.encode("this_address_name",city);
                kvCache.encode("this_address_code",cityCode);
                if (categoryNames != null && categoryNames.length >= 1) {
                    String address_name = kvCache.decodeString("selected_address_name");
                    String location = WrapperApplication.getDefaultMmkv().decodeString("this_address_name", "");
                    if (TextUtils.isEmpty(address_name) || address_name.equals(getString(R.string.s_tongcheng))){
                        address_name = location;
                    }
                    if (!TextUtils.isEmpty(address_name)) {
                        categoryNames[currentPageIndex] = address_name;
                    } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                        categoryNames[currentPageIndex] = WrapperApplication.getConfigs().local_city;
                    } else {
                        categoryNames[currentPageIndex] = getString(R.string.s_tongcheng);
                    }
                    navigator.setAdapter(createNavigatorAdapter());
                    navigator.getAdapter().notifyDataSetChanged();
                }
                if (categoryNames != null && pageFragments.size() >= 1 && categories.size() >= 1 && categories.get(currentPageIndex).category_id == -2)
                    pageFragments.get(currentPageIndex).onActivityResult(0, 20, null);
            }
            // Reached only for an accepted fix. Rejected fixes leave updates running, so the next
            // fix is tried.
            deactivate();

            if (locationPermissionDialog != null)
                locationPermissionDialog.dismiss();
        }
    }

    @Subscribe
    public void onMemberEvent(ChannelReloadEvent event) {
        // EventBus can deliver on a background thread, so the rebuild is moved to the UI thread,
        // which view changes require.
        UiUtils.runOnUiThread((Runnable) () -> {
            restoreCachedCategories();
        });
    }

    @Override
    public void onStatusUpdate(String currentPageName, int linkType, String linkValue) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Matches by URL substring, and the cast relies on the request having named VideoVoV2 as
        // the response class.
        if (url.contains("api/video/get_category_list_194.html")) {

            videoData = (VideoVoV2) vo;
            buildCategoryList();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Any permission result suppresses the pending authority dialog and closes it if it is
        // already shown.
        canShowAuthority = false;
        if (authorityDialog != null) {
            authorityDialog.dismiss();
        }

        // Granted only if no entry is denied, so an empty result array counts as granted.
        boolean permitted = true;
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                permitted = false;
                break;
            }
        }
        //根据请求码的不同，再执行不同的函数
        if (requestCode == 36) {
            // On grant, the denial flag and time are reset and location setup starts. On denial
            // with app_verify 0 the settings dialog appears every time. Otherwise it appears only
            // when more than twoDaysMillis have passed since the stored denial time, which is then
            // reset to now. Example: a first denial with stored time 0 shows the dialog, and a
            // second denial within two days shows only a toast.
            if (permitted) {
                kvCache.encode("LOCATION_STR",false);
                kvCache.encode("LOCATION_STR_TIME",0);
                havePermission(36);
            } else {
                String src = String.format("%1$s%2$s%3$s", getString(R.string.s_this_app_setting), getString(R.string.app_name), getString(R.string.s_qxzdwqx));
                if (WrapperApplication.getConfigs().app_verify == 0) {
                    showLocationSettingsDialog(src);
                } else {
                    long LocationTime = kvCache.decodeLong("LOCATION_STR_TIME",0);
                    if (System.currentTimeMillis() - LocationTime > AppConfig.twoDaysMillis) {
                        showLocationSettingsDialog(src);
                    } else {
                        showToast(getString(R.string.s_location_permissions));
                    }
                    kvCache.encode("LOCATION_STR",true);
                    kvCache.encode("LOCATION_STR_TIME",System.currentTimeMillis());
                }
            }
        }
    }
}
