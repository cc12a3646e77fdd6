package com.example.chaoyun.module.massmailing.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.WrapperApplication;
import com.valrabex.wrapper.vo.EnhanceConfigVo;
import com.google.gson.Gson;
import com.example.chaoyun.module.webview.WebTestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The mass-mailing assistant, as the me page opens it: nobody selected, nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class MassAssistantActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @Test
    public void sendingWithNoFriendSelectedIsRefused() throws Exception {
        WebTestSupport.signIn();
        // The IM tab loads the IM settings before the me page can open the assistant.
        WrapperApplication.setEnhanceConfig(new Gson().fromJson(
                WebTestSupport.post("api/im/get_enhance_config.html", null).get("data"), EnhanceConfigVo.class));
        MassAssistantActivity assistant = Robolectric.buildActivity(MassAssistantActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assistant.findViewById(R.id.tv_selected_number).performClick();
        assertEquals(assistant.getString(R.string.s_please_select_user), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(assistant).getNextStartedActivity());
    }
}
