package com.example.chaoyun.module.me.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.example.chaoyun.module.greendaos.entity.NewsListBean;
import com.example.chaoyun.module.home.vo.NewsVo;
import com.example.backend.TestBackend;
import com.valrabex.wrapper.vo.ConfigsVo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The news list's ad row: no platform fills, so the row falls back through the configured
 * platforms (Baidu, then Kuaishou, then GDT) and shows nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsAdapterV2AdTest {

    private final ConfigsVo saved = WrapperApplication.configs;

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void restoreConfigs() {
        WrapperApplication.configs = saved;
    }

    private static ConfigsVo.AdconfigExtDTO platform(int platform, String newsKey) {
        ConfigsVo.AdconfigExtDTO dto = new ConfigsVo.AdconfigExtDTO();
        dto.out_ad_platform = platform;
        dto.ad_app_news_key = newsKey;
        return dto;
    }

    private static NewsListBean row(String title, int isAd) {
        NewsListBean bean = new NewsListBean();
        bean.title = title;
        bean.is_ad = isAd;
        bean.cover_image = new ArrayList<>();
        return bean;
    }

    @Test
    public void adRowWithoutAnAdFromAnyPlatformStaysEmpty() throws Exception {
        ConfigsVo configs = new ConfigsVo();
        configs.out_ad_platform = 4;
        configs.ad_app_news_key = "5000001";
        configs.adconfig_ext = new ArrayList<>();
        configs.adconfig_ext.add(platform(4, "5000001"));
        configs.adconfig_ext.add(platform(3, "5000002"));
        configs.adconfig_ext.add(platform(1, "gdt-news"));
        WrapperApplication.configs = configs;

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewsAdapterV2 adapter = new NewsAdapterV2(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(-1, -1));
        NewsVo news = new NewsVo();
        news.list = new ArrayList<>();
        news.list.add(row("", 1));
        news.list.add(row("First news", 0));
        adapter.setNews(news);
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
        }

        ViewGroup adContainer = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.list_adContainer);
        assertEquals(0, adContainer.getChildCount());
        assertFalse(adapter.adAvailable);
        // Every fallback was tried: the last one is GDT (platform 1).
        assertEquals(1, adapter.adShowType);
    }
}
