/*
 * Shows a news section whose layout and tab strip come from a ContentDTO passed to the
 * constructor. setupPages drops server categories with negative ids, prepends the enabled built-in
 * tabs (follow -3, city -2, recommended -1), builds the titles and wires the list adapter.
 * setupIndicator then builds the tab strip over those titles, so the two must run in that order.
 * Every tab shares one RecyclerView: choosing a tab calls loadNews, the presenter answers through
 * showContentView, and showNews replaces the list contents. Nothing runs when content is null.
 */
package com.example.chaoyun.module.home;

import app.valrabex.core.adapter.ViewHolder;
import app.ui.base.BaseMvpFragment;
import app.ui.listener.ViewHolderCallback;
import app.util2.RequestParams;

import widget.style.ThemeColors;
import widget.style.auto.layout.util.AutoUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.valrabex.wrapper.core.model.BaseVo;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.basic.CommonPresenter;
import com.example.chaoyun.module.home.adapter.ConsultingSonAdapter;
import com.example.chaoyun.module.home.vo.HomeCustomVo;
import com.example.chaoyun.module.home.vo.NewsListVo;
import com.example.chaoyun.module.webview.ui.WebViewActivity;
import com.tencent.mmkv.MMKV;
import com.tencent.qcloud.tim.uikit.modules.vo.WebParameterVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ScrollState;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class ConsultingFragment extends BaseMvpFragment<CommonPresenter> {

    @BindView(R.id.ll_f_consulting)
    public LinearLayout ll_f_consulting;
    @BindView(R.id.mIndicator)
    public MagicIndicator mIndicator;
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    public ArrayList<BaseMvpFragment> childFragments = new ArrayList<>();
    public ConsultingSonAdapter adapter;

    /**
     * Assigned only when the city tab is enabled; loadNews reads it only for category -2, and only
     * that tab yields -2 because server categories below zero are removed first.
     */
    public MMKV kv;
    /**
     * Parallel to content.cate_list by index when tabs are shown, so title i and category i belong
     * to the same tab.
     */
    public String[] titles;
    public CommonNavigator navigator;

    public HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content;

    public ConsultingFragment() {
    }

    /**
     * Content is held in a field rather than in the arguments Bundle; a fragment made with the
     * no-arg constructor leaves it null, and initViews then skips all setup.
     */
    public ConsultingFragment(HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO content) {
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consulting;
    }

    @Override
    public void initViews(Bundle arguments) {
        if (content == null) {
            return;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Vertical margins and padding come from the server config, while the horizontal padding
        // is fixed at a scaled 30.
        layoutParams.setMargins(0, content.margin_top, 0, content.margin_bottom);
        ll_f_consulting.setLayoutParams(layoutParams);
        ll_f_consulting.setPadding(AutoUtils.scaleWidth(30), content.padding_top, AutoUtils.scaleWidth(30), content.padding_bottom);

        //是否显示指示器
        if (content.show_tab == 1) {
            mIndicator.setVisibility(View.VISIBLE);
        } else {
            mIndicator.setVisibility(View.GONE);
        }

        //初始化页面
        setupPages();
        //初始化指示器
        setupIndicator();
    }

    @Override
    public void loadData(Bundle arguments) {

    }

    @Override
    public void showContentView(String requestUrl, BaseVo vo) {
        // Responses are routed by URL substring, so only the news list request reaches showNews.
        if (requestUrl.contains("api/v197.news/get_nws_list.html")) {
            showNews((NewsListVo) vo);
        }
    }

    private void releaseViews() {

    }

    /**
     * Mutates content.cate_list in place, so a second call would prepend the built-in tabs again.
     */
    private void setupPages() {
        childFragments.clear();
        // Walking backwards keeps the indices not yet visited valid while removing. Negative ids
        // are reserved for the built-in tabs added below.
        for (int i = content.cate_list.size() - 1; i >= 0; i--) {
            if (content.cate_list.get(i).category_id < 0) {
                content.cate_list.remove(i);
            }
        }

        // Each built-in tab is inserted at index 0, so later inserts end up first. With all three
        // enabled and server categories [A, B], the order becomes recommended(-1), city(-2),
        // follow(-3), A, B.
        if (content.cate_video_follow_show == 1) {
            HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO item = new HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO();
            item.cate_name = getString(R.string.s_focus_onss);
            item.category_id = -3;
            content.cate_list.add(0, item);
        }

        if (content.cate_news_city_show == 1) {
            HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO item = new HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO();
            kv = WrapperApplication.getDefaultMmkv();
            String this_address_name = kv.decodeString("this_address_name");
            String selected_address_name = kv.decodeString("selected_address_name");
            // The city title prefers the user-selected name, then the stored current name, then
            // the configured local city, then a fixed string resource.
            if (!TextUtils.isEmpty(selected_address_name)) {
                this_address_name = selected_address_name;
            } else if (TextUtils.isEmpty(this_address_name)) {
                if (!TextUtils.isEmpty(WrapperApplication.getConfigs().local_city)) {
                    this_address_name = WrapperApplication.getConfigs().local_city;
                } else {
                    this_address_name = getString(R.string.s_tongcheng);
                }
            }
            item.cate_name = this_address_name;
            item.category_id = -2;
            content.cate_list.add(0, item);
        }

        if (content.cate_news_tuijian_show == 1) {
            HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO item = new HomeCustomVo.PageConfigDTO.PageComponentDTO.ContentDTO.CateListDTO();
            item.cate_name = getString(R.string.s_recommended);
            item.category_id = -1;
            content.cate_list.add(0, item);
        }

        titles = new String[content.cate_list.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = content.cate_list.get(i).cate_name;
        }

        // Without tabs, the single placeholder title is never shown because the indicator is gone,
        // and the list loads content.category_id instead of a tab category.
        if (content.show_tab != 1) {
            titles = new String[]{"默认值"};

            loadNews(content.category_id);
        }

        adapter = new ConsultingSonAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(adapter);

        // Clicking an item opens its detail page in WebViewActivity, passing the item's id, title,
        // author, detail URL and first cover image.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                WebParameterVo vo = new WebParameterVo();
                // An empty platform number is sent when the app configs are not loaded.
                vo.platform_num = WrapperApplication.getConfigs() != null ? WrapperApplication.getConfigs().platform_data.platform_num : "";
                vo.id = ConsultingFragment.this.adapter.getItem(position).news_id;
                vo.title = ConsultingFragment.this.adapter.getItem(position).title;
                vo.loadUrl = ConsultingFragment.this.adapter.getItem(position).detail_url;
                vo.author_name = ConsultingFragment.this.adapter.getItem(position).name;
                List<String> cover_image = ConsultingFragment.this.adapter.getItem(position).cover_image;
                // Only the first cover is passed on; items without covers get an empty image URL.
                if (cover_image != null && cover_image.size() != 0) {
                    vo.imgUrl = cover_image.get(0);
                } else {
                    vo.imgUrl = "";
                }
                startActivity(WebViewActivity.createIntent(activity, vo, 1));
            }
        });
    }

    /**
     * Adjust mode is off, so titles keep their own width and the strip scrolls instead of
     * splitting the width evenly. When tabs are shown, the first category is loaded right away;
     * nothing is requested when cate_list is null or empty.
     */
    private void setupIndicator() {
        // getCount reads titles, so setupPages must have filled it before this adapter is
        // attached.
        navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(false);
        navigator.setAdapter(createNavigatorAdapter());
        mIndicator.setNavigator(navigator);

        if (content.show_tab == 1 && content.cate_list != null && content.cate_list.size() != 0) {
            loadNews(content.cate_list.get(0).category_id);
        }
    }

    private void loadNews(int category_id) {
        // The request runs without a loading dialog; the result arrives later through
        // showContentView.
        presenter.setNeedDialog(false);

        ArrayMap<String, Serializable> paramsMap = new ArrayMap<>();

        paramsMap.put("page_limit", content.show_num);
        paramsMap.put("category_id", category_id);

        // The city tab filters by the stored selected city code instead of a server category.
        if (category_id == -2) {
            paramsMap.put("city_code", kv.decodeString("selected_address_code"));
        }

        presenter.postData("api/v197.news/get_nws_list.html", new RequestParams().getParams(), paramsMap, NewsListVo.class);
    }

    private void showNews(NewsListVo vo) {
        // css_type is 1 for exactly one cover and 2 for two or more; items without covers keep
        // whatever value they already have.
        for (int i = 0; vo.list != null && i < vo.list.size(); i++) {
            NewsListVo.ListDTO listDTO = vo.list.get(i);
            List<String> cover_image = listDTO.cover_image;
            if (cover_image != null && cover_image.size() != 0) {
                if (listDTO.cover_image.size() == 1) {
                    listDTO.css_type = 1;
                } else {
                    listDTO.css_type = 2;
                }
            }
        }
        // A non-empty list replaces the adapter data. An empty or missing list clears it and shows
        // the no-content view.
        if (vo.list != null && vo.list.size() != 0) {
            adapter.setNewInstance(vo.list);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        } else {
            adapter.setNewInstance(null);

            adapter.setEmptyView(createEmptyView(mRecyclerView));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AutoUtils.scaleSize(600));
        }
    }

    private CommonNavigatorAdapter createNavigatorAdapter() {
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // One title per entry in titles, which matches cate_list when tabs are shown.
                return titles.length;
            }

            @SuppressLint("ResourceType")
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(AutoUtils.scaleWidth(30));
                indicator.setYOffset(AutoUtils.scaleWidth(8));
                indicator.setColors(Color.parseColor(ThemeColors.getColorPrimary()));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                // Text size is scaled from 34 and given in raw pixels, so it follows the screen
                // scaling rather than the user's font scale.
                colorTransitionPagerTitleView.setText(titles[index]); // 添加文字
                colorTransitionPagerTitleView.setPadding(20, 0, 20, 0); // 设置文字的内边距
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.scaleSize(34));
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.textMinor)); // 设置默认未选中状态的颜色
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.textMinor)); // 设置选中状态的颜色

                colorTransitionPagerTitleView.setText(titles[index]); // 添加文字

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() { // 设置点击事件
                    @Override
                    public void onClick(View v) {
                        // No ViewPager drives this indicator, so a tap reloads the list for that
                        // category and then feeds the scroll and selection callbacks by hand to
                        // move the line under the tapped title.
                        loadNews(content.cate_list.get(index).category_id);
                        mIndicator.onPageScrolled(index, 0f, 0);
                        mIndicator.onPageSelected(index);
                        mIndicator.onPageScrollStateChanged(ScrollState.SCROLL_STATE_IDLE);
                    }
                });
                return colorTransitionPagerTitleView;

            }
        };
        return adapter;
    }

    public View createEmptyView(RecyclerView recyclerView) {
        // Builds the no-content placeholder shown when a category returns no news.
        return inflateView(recyclerView, R.layout.no_content, new ViewHolderCallback() {
            @Override
            public void help(ViewHolder holder) {
                holder.setText(R.id.tv_title_emp, getString(R.string.s_zwzx));
            }
        });
    }
}
