/*
 * Shows a two-column grid of city videos paged from the server; the local variant also shows a
 * header with the current city. The city name and code come from MMKV: the user-selected pair,
 * unless its name is empty or equals the s_tongcheng string, in which case the this_address pair
 * is used. onRefresh resets page to 1 and max_vid to 0, and onLoadMore increments page while
 * has_more_data is 1. Both request through loadVideoList and the presenter. The response comes
 * back in showContentView, which matches it by URL and passes it to onVideoListLoaded. That method
 * replaces the list on page 1 and appends to it otherwise.
 */
package com.example.chaoyun.module.home.ui;

import app.ui.base.BaseMvpFragment;
import app.cache.download.UiUtils;
import app.util2.RequestParams;
import app.util2.BaseParams;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.SmallVideoAdapter;
import com.example.chaoyun.module.home.vo.WeatherVo;
import com.example.chaoyun.videoplayer.activity.VideoDetailsActivityV2;
import com.example.chaoyun.videoplayer.event.GeneralEvent;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListEncapsulation;
import com.tencent.qcloud.tim.uikit.modules.vo.VideoListVo;

import me.winds.widget.cluster.refresh.NestedRefreshLayout;

import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own pull-to-refresh and load-more listener; both paths share the paging state held
 * in videoListEncapsulation.
 */
public class CityFragment extends BaseMvpFragment<CommonPresenter> implements NestedRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.tv_this_city)
    public TextView tvThisCity;
    @BindView(R.id.ll_city_main)
    public LinearLayout llCityMain;
    @BindView(R.id.view_line)
    public View view_line;
    @BindView(R.id.tv_switch_city)
    public TextView tvSwitchCity;
    @BindView(R.id.ll_switch_city)
    public LinearLayout llSwitchCity;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;//用于展示数据
    @BindView(R.id.ll_city)
    public LinearLayout llcity;
    @BindView(R.id.mNestedRefreshLayout)
    public NestedRefreshLayout mNestedRefreshLayout;
    @BindView(R.id.iv_vity)
    public ImageView ivVity;

    //当前是否对用户可见，仅可见时响应刷新事件
    public boolean userVisible;

    /**
     * Static, so it is shared by every instance. initViews assigns it, and refreshCityDisplay
     * relies on that having happened.
     */
    public static MMKV kv;

    /**
     * Only TYPE_LOCAL restyles the header, and only it sets city_code from the stored city in
     * initViews and onRefresh.
     */
    public static final int TYPE_LOCAL = 2;
    public static final int TYPE_OTHER = 3;
    public int type;
    /**
     * Created in initViews; setUserVisibleHint checks it for null because the hint can arrive
     * before the views exist.
     */
    public SmallVideoAdapter videoAdapter;
    // 视频列表
    public VideoListEncapsulation videoListEncapsulation = new VideoListEncapsulation();

    /**
     * initViews reads type back from the arguments, so the fragment must be created through this
     * method.
     */
    public static CityFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);

        CityFragment fragment = new CityFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_city;
    }

    @Override
    public void loadData(Bundle savedInstanceState) {
        // The first load goes through onRefresh so it gets the same page-1 reset as
        // pull-to-refresh.
        onRefresh();
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        type = getArguments().getInt("type");

        kv = WrapperApplication.getDefaultMmkv();
        String address_name = kv.decodeString("selected_address_name");
        String address_code = kv.decodeString("selected_address_code");

        // For example, a selected name equal to the s_tongcheng string takes both name and code
        // from the this_address keys, even when a selected code is stored.
        if (TextUtils.isEmpty(address_name) || address_name.equals(getString(R.string.s_tongcheng))) {
            address_name = kv.decodeString("this_address_name");
            address_code = kv.decodeString("this_address_code");
        }
        if (type == TYPE_LOCAL) {
            view_line.setVisibility(View.GONE);
            llcity.setBackgroundResource(R.drawable.shape_gradient_blue);
            llCityMain.setBackgroundColor(UiUtils.getColor(R.color.colorFore));
            // Alpha is on a 0–255 scale, so 50 is about 20% opacity.
            llSwitchCity.getBackground().setAlpha(50);
            tvThisCity.setTextColor(UiUtils.getColor(R.color.colorFore));
            tvSwitchCity.setTextColor(UiUtils.getColor(R.color.colorFore));
            ivVity.setVisibility(View.GONE);
            // city_code is set whatever the name is; the branches below only choose the header
            // text.
            videoListEncapsulation.city_code = address_code;
            if (!TextUtils.isEmpty(address_name)) {
                tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), address_name));
            } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), WrapperApplication.getConfigs().local_city));
                videoListEncapsulation.city_code = address_code;
            } else {
                tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), getString(R.string.s_tongcheng)));
            }
        } else if (type == TYPE_OTHER) {
            view_line.setVisibility(View.VISIBLE);
            llCityMain.setBackgroundColor(UiUtils.getColor(R.color.textSuper));
        }

        String cityInfo = address_name + "  " + address_code;
        videoAdapter = new SmallVideoAdapter();
        videoAdapter.setLineHighlight(WrapperApplication.getConfigs().app_home_mode == 3);
        mNestedRefreshLayout.setOnRefreshListener(this);
        videoAdapter.getLoadMoreModule().setOnLoadMoreListener(this);

        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        mRecyclerView.setAdapter(videoAdapter);

        // Passes the adapter's current list and the tapped position in the shared encapsulation,
        // which also carries page and max_vid, to the detail screen.
        videoAdapter.setOnItemClickListener((adapter, view, position) -> {
            videoListEncapsulation.position = position;
            videoListEncapsulation.list = videoAdapter.getData();
            startActivity(VideoDetailsActivityV2.newIntent(activity, 1, videoListEncapsulation));
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Tests the result code rather than the request code. A result of 20 re-reads the stored
        // city before the reload below.
        if (resultCode == 20) {
            //选择城市返回
            refreshCityDisplay();
        }

        // Both page and max_vid are reset, so the reloaded list replaces the current one.
        videoListEncapsulation.page = 1;
        videoListEncapsulation.max_vid = 0;
        // Runs for every returning result, not only city picks, and shows no progress dialog.
        loadVideoList(false);
    }

    /**
     * Starts the picker with request code 20; onActivityResult acts on result code 20.
     */
    @OnClick({R.id.ll_switch_city})
    public void onViewClicked() {
        // 更换城市
        startActivityForResult(SelectedCityActivity.newIntent(activity), 20);
    }

    //setUserVisibleHint()用于与ViewPager结合使用时，设置用户是否可见当前Fragment。fragment的预加载机制。
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;

        // Until initViews runs, a hint only records visibility, and the first load then comes from
        // loadData.
        if (isVisibleToUser && videoAdapter != null) {
            onRefresh();
        }
    }

    /**
     * Applies the same fallback as initViews but also writes city_code. The header text falls back
     * further, first to the config's local_city and then to the s_tongcheng string.
     */
    private void refreshCityDisplay() {
        String address_name = kv.decodeString("selected_address_name");
        String address_code = kv.decodeString("selected_address_code");
        if (TextUtils.isEmpty(address_name) || address_name.equals(getString(R.string.s_tongcheng))) {
            address_name = kv.decodeString("this_address_name");
            videoListEncapsulation.city_code = kv.decodeString("this_address_code");
        } else {
            videoListEncapsulation.city_code = address_code;
        }
        if (!TextUtils.isEmpty(address_name)) {
            tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), address_name));
        } else if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
            tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), WrapperApplication.getConfigs().local_city));
        } else {
            tvThisCity.setText(String.format("%1$s%2$s", getString(R.string.s_current_position), getString(R.string.s_tongcheng)));
        }
    }

    private void loadVideoList(boolean needDialog) {
        // With no presenter no request is sent, so nothing reaches showContentView.
        if (presenter != null) {
            presenter.setNeedDialog(needDialog);
            // max_vid, page and city_code come from the shared encapsulation, so callers set them
            // before calling.
            presenter.postData("api/video/get_city_video_list.html", new RequestParams().getParams(), new BaseParams().put("max_vid", videoListEncapsulation.max_vid).put("page", videoListEncapsulation.page).put("city_code", videoListEncapsulation.city_code).getParams(), VideoListVo.class);
        }
    }

    private void onVideoListLoaded(VideoListVo data) {
        videoListEncapsulation.has_more_data = data.has_more_data;
        // Stores the server's max_vid for the next page request; onLoadMore compares has_more_data
        // with 1.
        videoListEncapsulation.max_vid = data.max_vid;

        // Page 1 means the request came from a refresh or reload. For example, after onRefresh
        // page is 1 and the list is replaced; after one onLoadMore page is 2 and the items are
        // appended.
        if (videoListEncapsulation.page == 1) {
            mNestedRefreshLayout.refreshComplete();
            if (data.list.size() == 0) {
                videoAdapter.setEmptyView(getEmptyView(mRecyclerView, R.mipmap.default_page, getString(R.string.s_temporarily_data)));
            }
            videoAdapter.setNewInstance(data.list);
            // Re-enables the load-more that onRefresh switched off, now that page 1 is shown.
            videoAdapter.getLoadMoreModule().setEnableLoadMore(true);
        } else {
            videoAdapter.addData(data.list);
            videoAdapter.getLoadMoreModule().loadMoreComplete();
        }
    }

    @Override
    public void showContentView(String url, BaseVo result) {
        // Matches the response to its request by URL substring; video results go to
        // onVideoListLoaded.
        if (url.contains("api/video/get_city_video_list.html")) {
            //视频列表
            onVideoListLoaded((VideoListVo) result);
        } else if (url.contains("api/common/get_weather_info.html")) {
            //天气
            WeatherVo data = (WeatherVo) result;

            // Weather text replaces the city text in the same header view.
            String text = String.format("%1$s %2$s %3$s", data.temperature, data.weather, data.today_temperature_area);
            if (!TextUtils.isEmpty(text)) {
                tvThisCity.setText(text);
            } else {
                tvThisCity.setText(getString(R.string.s_city_present));
            }
        }
    }

    @Subscribe
    public void onGeneralEvent(GeneralEvent event) {
        if (!userVisible) {
            return;
        }
        // Statuses 2 and 3 both refresh, and other statuses are ignored. Events that arrive while
        // the fragment is hidden are dropped by the check above.
        if (event.general_status == 2) {
            onRefresh();
        } else if (event.general_status == 3) {
            onRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        // Increments page before the request, so page 1 leads to a request for page 2.
        if (videoListEncapsulation.has_more_data == 1) {
            videoListEncapsulation.page++;
            loadVideoList(false);
        } else {
            // loadMoreEnd marks the list as finished so the adapter stops asking for more.
            videoAdapter.getLoadMoreModule().loadMoreEnd();
        }
    }

    @Override
    public void onRefresh() {
        // Disables load-more so onLoadMore cannot increment page while the page-1 request is in
        // flight; onVideoListLoaded re-enables it.
        videoAdapter.getLoadMoreModule().setEnableLoadMore(false);
        videoListEncapsulation.page = 1;
        videoListEncapsulation.max_vid = 0;
        if (type == TYPE_LOCAL) {
            // Only the local variant re-reads the stored city on refresh, so a city chosen
            // elsewhere takes effect here.
            refreshCityDisplay();
        }
        loadVideoList(false);
    }
}
