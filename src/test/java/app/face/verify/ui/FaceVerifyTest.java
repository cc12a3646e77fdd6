package app.face.verify.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.dtf.face.camera.CameraImpl;
import com.dtf.face.network.ZimGateway;
import com.dtf.face.ui.PelsafenActivity;
import com.dtf.face.ui.overlay.CommAlertOverlay;
import com.dtf.face.ui.widget.CircleHoleView;
import com.dtf.face.verify.R;

import app.oss.FaceCaptureManager;
import faceverify.FaceWorkState;
import pelsafen.verify.camera.CameraData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FaceVerifyTest {
    static final int W = 64;
    static final int H = 48;

    ActivityController<PelsafenActivity> controller;
    PelsafenActivity page;
    ZIMResponse response;

    @After
    public void tearDown() {
        if (controller != null && !page.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** The app's real-name screen starts the verification; the face page is opened for it. */
    void start(String certifyId, int scanSeconds) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ZIMFacadeBuilder.create(screen).verify(certifyId, true, new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse r) {
                response = r;
                return true;
            }
        });
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PelsafenActivity.class.getName(), next.getComponent().getClassName());
        FaceCaptureManager.instance.getClientConfig().getColl().scanSeconds = scanSeconds;
        controller = Robolectric.buildActivity(PelsafenActivity.class, next).setup();
        page = controller.get();
    }

    FaceScanController scan() {
        return (FaceScanController) page.handler;
    }

    CameraImpl camera() {
        return (CameraImpl) scan().mCameraSurfaceView.getCameraInterface();
    }

    /** An NV21 frame: luma from `from` on the left to `to` on the right, neutral chroma. */
    static CameraData frame(int from, int to) {
        byte[] nv21 = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                nv21[y * W + x] = (byte) (from + (to - from) * x / (W - 1));
            }
        }
        for (int n = W * H; n < nv21.length; n++) {
            nv21[n] = (byte) 128;
        }
        CameraData data = new CameraData();
        data.setColorBuffer(ByteBuffer.wrap(nv21));
        data.setColorWidth(W);
        data.setColorHeight(H);
        data.setPreviewWidth(W);
        data.setPreviewHeight(H);
        return data;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    interface Check {
        boolean ok();
    }

    static void waitFor(Check check) throws InterruptedException {
        for (int n = 0; n < 400 && !check.ok(); n++) {
            // Moves the clock on, so that the countdown's own looper ticks too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        idle();
        assertTrue(check.ok());
    }

    String tip() {
        return ((TextView) page.findViewById(R.id.messageCode)).getText().toString();
    }

    CommAlertOverlay overlay() {
        return (CommAlertOverlay) page.findViewById(R.id.message_box_overlay);
    }

    @Test
    public void verifyOpensTheFacePageWithThePreviewRunning() {
        start("cert-open", 20);

        assertEquals(View.VISIBLE, page.findViewById(R.id.pelsafen_main_page).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.close_pelsafen_btn).getVisibility());
        assertTrue(camera().previewing);
        assertEquals(FaceWorkState.FACE_CAPTURING, FaceCaptureManager.instance.state);
        assertNull(response);
    }

    @Test
    public void framesAreCheckedForLightAndFaceThenFlashedWithColours() throws Exception {
        start("cert-quality", 20);

        camera().deliverFrame(frame(10, 12));
        idle();
        assertEquals(page.getString(R.string.dtf_bad_brightness), tip());
        camera().deliverFrame(frame(128, 130));
        idle();
        assertEquals(page.getString(R.string.dtf_no_face), tip());

        for (int n = 0; n < 3; n++) {
            camera().deliverFrame(frame(40, 200));
        }
        idle();
        assertEquals(FaceWorkState.PHOTINUS, FaceCaptureManager.instance.state);
        assertNotNull(FaceCaptureManager.instance.getResultBytes());

        camera().deliverFrame(frame(40, 200));
        camera().deliverFrame(frame(40, 200));
        idle();
        CircleHoleView hole = (CircleHoleView) page.findViewById(R.id.pelsafen_face_circle_hole_view);
        assertNotEquals(0, hole.color);
        assertEquals(View.VISIBLE, page.findViewById(R.id.pelsafen_photinus_container).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.pelsafen_face_eye_loading_page).getVisibility());
    }

    @Test
    public void aDepthCameraWithCalibrationStillConfiguresTheFaceService() {
        start("cert-depth", 20);
        FaceCaptureManager.instance.cameraHelper = new CameraImpl(W, true) {
            @Override
            public Object getCameraParams() {
                return new Object();
            }
        };

        camera().deliverFrame(frame(128, 130));
        idle();
        assertTrue(FaceCaptureManager.instance.cameraConfigured);
        assertEquals(page.getString(R.string.dtf_no_face), tip());
    }

    @Test
    public void aTimedOutScanOffersARetry() throws Exception {
        start("cert-timeout", 1);

        waitFor(() -> overlay().getVisibility() == View.VISIBLE);
        assertEquals(page.getString(R.string.dtf_message_box_title_retry_face_scan), overlay().titleView.getText().toString());
        assertEquals(FaceWorkState.PAUSE, FaceCaptureManager.instance.state);

        overlay().confirmButton.performClick();
        idle();
        assertEquals(1, scan().faceScanRetryCnt);
        assertEquals(FaceWorkState.FACE_CAPTURING, FaceCaptureManager.instance.state);
        assertNull(response);
    }

    @Test
    public void aCameraFailureShowsTheNotSupportedBoxAndEndsTheVerification() throws Exception {
        start("cert-camera", 20);

        camera().deliverError(101);
        idle();
        assertEquals(View.VISIBLE, overlay().getVisibility());
        assertEquals(page.getString(R.string.dtf_message_box_title_not_support), overlay().titleView.getText().toString());

        overlay().confirmButton.performClick();
        idle();
        assertEquals(1001, response.code);
        assertEquals("Z1020", response.reason);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCameraFailureWhileTheExitBoxIsOpenStillEndsTheVerification() throws Exception {
        start("cert-exit-camera", 20);

        page.findViewById(R.id.close_pelsafen_btn).performClick();
        idle();
        assertEquals(page.getString(R.string.dtf_message_box_title_exit_tip), overlay().titleView.getText().toString());

        camera().deliverError(101);
        idle();
        assertEquals(1001, response.code);
        assertEquals("Z1020", response.reason);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCaptureIsUploadedAndTheServersVerdictHandedBack() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);
        start("cert-upload", 20);

        for (int n = 0; n < 4; n++) {
            camera().deliverFrame(frame(40, 200));
        }
        // The photinus run has begun and reads the ambient light.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[] {300f}).build());
        for (int n = 0; n < 60 && FaceCaptureManager.instance.state == FaceWorkState.PHOTINUS; n++) {
            camera().deliverFrame(frame(40, 200));
        }
        waitFor(() -> response != null);

        assertEquals(1000, response.code);
        assertEquals("Z5120", response.reason);
        // The capture and the two colour files are in the verification stand-in's OSS store.
        assertTrue(ZimGateway.objects.get("/face-verify/cert-upload_0.jpeg").length > 0);
        JSONObject colorInfo = null;
        for (Map.Entry<String, byte[]> upload : ZimGateway.objects.entrySet()) {
            if (upload.getKey().startsWith("/face-verify/cert-upload_colorinfo")) {
                colorInfo = JSON.parseObject(new String(upload.getValue(), "UTF-8"));
            }
        }
        assertEquals(300f, colorInfo.getFloatValue("ambientLux"), 0f);
        JSONObject firstFrame = colorInfo.getJSONArray("frames").getJSONObject(0);
        assertEquals(40f, firstFrame.getFloatValue("min"), 0f);
        assertEquals(200f, firstFrame.getFloatValue("max"), 0f);
        assertTrue(page.isFinishing());
    }
}
