package com.example.chaoyun.videoplayer.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.example.chaoyun.R;
import com.example.chaoyun.videoplayer.bean.LinkVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The release screen's link-type list keeps exactly one type selected and shows it on its row. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkAdapterTest {

    @Test
    public void selectingATypeClearsThePreviousOneAndMarksItsRow() {
        List<LinkVo> links = new ArrayList<>();
        for (String name : new String[]{"普通链接", "商品链接", "店铺链接"}) {
            LinkVo vo = new LinkVo();
            vo.name = name;
            links.add(vo);
        }
        links.get(0).isSelected = true;
        LinkAdapter adapter = new LinkAdapter();
        adapter.setNewInstance(links);
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        adapter.setSelectedPosition(2);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertFalse(links.get(0).isSelected);
        assertTrue(links.get(2).isSelected);
        assertEquals(2, adapter.selectedIndex);
        TextView row = list.getChildAt(2).findViewById(R.id.iv_link_name);
        assertEquals("店铺链接", row.getText().toString());
        assertTrue(row.isSelected());
    }
}
