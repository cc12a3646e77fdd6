package com.example.chaoyun.module.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.backend.LiveApi;
import com.example.backend.TestBackend;
import com.example.chaoyun.R;
import com.example.chaoyun.module.live.ui.AnchorAgreementActivity;
import com.example.chaoyun.module.live.ui.LiveFinishActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * An anchor opens the live screen (LiveActivity.createIntent, as the main screen's "go live" does),
 * renames the room and begins: the backend opens the room with its push address; LiteAV's licence
 * is refused here, so the screen says so and stays on the prepare view, and closing it leaves
 * without the finish screen (nor can a trailer be made). The finish screen, which the app opens
 * after a push, ends the room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveAnchorJobTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    @Before
    public void freshBackend() throws Exception {
        TestBackend.start();
    }

    /** Runs what the screens posted (ButterKnife re-enables its debounced clicks by a post). */
    @After
    public void idleMainLooper() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void anchorBeginsRoomThenFinishScreenEndsIt() throws Exception {
        LiveTestUsers.signIn();
        LiveActivityV2 live = (LiveActivityV2) Robolectric.buildActivity(LiveActivityV2.class,
                LiveActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        EditText name = live.tvCoverName;
        LiveTestUsers.idleUntil(() -> name.getText().length() > 0);
        assertTrue(name.getText().toString().endsWith("的直播间"));

        name.setText("晚间带货");
        live.findViewById(R.id.tv_begin_live).performClick();
        LiveTestUsers.idleUntil(() -> !LiveApi.rooms().isEmpty() && ShadowToast.showedToast("startRTMPPush: license 校验失败"));
        List<JsonObject> rooms = LiveApi.rooms();
        assertEquals(1, rooms.size());
        assertEquals("晚间带货", rooms.get(0).get("room_name").getAsString());
        assertEquals(1, rooms.get(0).get("status").getAsInt());
        assertTrue(ShadowToast.showedToast("startRTMPPush: license 校验失败"));
        assertEquals(View.VISIBLE, live.findViewById(R.id.rl_live_prepare).getVisibility());
        // A trailer can only be made once the push is on.
        live.findViewById(R.id.ll_promote).performClick();
        PopupWindow promote = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        promote.getContentView().findViewById(R.id.ll_yu_gao).performClick();
        assertTrue(ShadowToast.showedToast("请先开启直播"));
        promote.dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        live.findViewById(R.id.iv_common_arrow).performClick();
        Dialog close = ShadowDialog.getLatestDialog();
        close.findViewById(R.id.tv_determine).performClick();
        assertTrue(live.isFinishing());
        assertNull(shadowOf(live).getNextStartedActivity());

        LiveFinishActivity finish = Robolectric.buildActivity(LiveFinishActivity.class,
                LiveFinishActivity.createIntent(live)).setup().get();
        LiveTestUsers.idleUntil(() -> LiveApi.rooms().get(0).get("status").getAsInt() == 0);
        LiveTestUsers.idleUntil(() -> finish.tv_gzds_number.length() > 0);
        assertEquals(0, LiveApi.rooms().get(0).get("status").getAsInt());
        assertEquals("0", finish.tv_gzds_number.getText().toString());
    }

    /**
     * Becoming an anchor (the main screen opens the agreement while the user's live_agreement is
     * 0): the operator's agreement is shown; agreeing asks for the camera and microphone, and once
     * they are granted the live screen opens.
     */
    @Test
    public void agreeingToTheAnchorAgreementOpensTheLiveScreen() throws Exception {
        LiveTestUsers.signIn();
        AnchorAgreementActivity agreement = Robolectric.buildActivity(AnchorAgreementActivity.class,
                AnchorAgreementActivity.getStartIntent(RuntimeEnvironment.getApplication())).setup().get();
        LiveTestUsers.idleUntil(() -> shadowOf(agreement.mwebView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(agreement.mwebView).getLastLoadDataWithBaseURL().data.contains("主播直播协议"));

        agreement.findViewById(R.id.tv_agree).performClick();
        String[] asked = shadowOf(agreement).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        agreement.onRequestPermissionsResult(32, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(LiveActivityV2.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
    }
}
