package com.example.chaoyun.module.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.example.chaoyun.module.home.vo.CategoryVo;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditChannelDialogTest {

    /** Reordering keeps the pinned "recommended" tab first and saves the order for the tabs. */
    @Test
    public void movedChannelOrderIsSavedAndPinnedChannelStaysFirst() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV kv = MMKV.defaultMMKV();
        kv.encode("channel", "[{\"category_id\":-1,\"cate_name\":\"推荐\"},{\"category_id\":1,\"cate_name\":\"要闻\"},{\"category_id\":2,\"cate_name\":\"科技\"}]");
        kv.encode("modified_Classification_consulting", false);
        List<Boolean> heard = new ArrayList<>();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        EditChannelDialog dialog = EditChannelDialog.newInstance(heard::add);
        dialog.show(activity.getSupportFragmentManager(), "edit");
        activity.getSupportFragmentManager().executePendingTransactions();

        assertFalse("the pinned tab does not move", dialog.move(0, 2));
        assertTrue(dialog.move(2, 1));
        dialog.dismissNow();

        List<CategoryVo.DataBean> saved = JSON.parseArray(kv.decodeString("channel", ""), CategoryVo.DataBean.class);
        assertEquals(-1, saved.get(0).category_id);
        assertEquals(2, saved.get(1).category_id);
        assertEquals(1, saved.get(2).category_id);
        assertTrue(kv.decodeBool("modified_Classification_consulting"));
        assertEquals("[true]", heard.toString());
    }
}
