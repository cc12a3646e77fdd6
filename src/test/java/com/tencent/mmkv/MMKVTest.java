package com.tencent.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MMKVTest {
    @Test
    public void valuesWrittenThroughOneHandleAreReadThroughANewOne() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        MMKV writer = MMKV.defaultMMKV();
        writer.encode("this_active_time", 1700000000123L);
        writer.encode("deviceToken", "tok-1");
        writer.encode("is_main_activity_tab_item_one_is_home", true);
        writer.encode("latitude", 31.25);

        MMKV reader = MMKV.defaultMMKV();
        assertEquals(1700000000123L, reader.decodeLong("this_active_time"));
        assertEquals("tok-1", reader.decodeString("deviceToken"));
        assertTrue(reader.decodeBool("is_main_activity_tab_item_one_is_home"));
        assertEquals(31.25, reader.decodeDouble("latitude"), 0);
        assertEquals("", reader.decodeString("channel", ""));
        assertEquals(0, reader.decodeInt("unread_number"));
    }
}
