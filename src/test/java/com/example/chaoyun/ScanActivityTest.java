package com.example.chaoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.example.backend.TestBackend;
import com.example.chaoyun.module.im.ui.QrGroupScanningCodeActivity;
import com.example.chaoyun.module.im.vo.QrVo;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.camera.CameraInstance;
import com.journeyapps.barcodescanner.camera.CameraManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import app.scan.qrcode.launch.builder.ScanLauncher;

/**
 * Scanning a QR code: the main screen opens ScanActivity the way the message tab does (zxing's
 * integrator, ScanActivity as the capture screen); the camera is Robolectric's stand-in camera,
 * which hands the scanner the preview frame given to it: a picture of a group's QR code. The
 * scanner decodes it and returns it to the main screen, which opens the group's join page. A
 * group's own code (encrypted with the app's key pair, a setting pointed at the backend stand-in's)
 * and scanned collection codes reach the main screen the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @BeforeClass
    public static void pointAppAtBackend() throws Exception {
        TestBackend.start();
    }

    private static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A greyscale (NV21) camera frame with the text's QR code in its middle. */
    private static byte[] frameWithQrCode(String text, int width, int height) throws Exception {
        BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[width * height * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 0xFF);
        java.util.Arrays.fill(frame, width * height, frame.length, (byte) 128);
        int left = (width - qr.getWidth()) / 2, top = (height - qr.getHeight()) / 2;
        for (int y = 0; y < qr.getHeight(); y++) {
            for (int x = 0; x < qr.getWidth(); x++) {
                if (qr.get(x, y)) frame[(top + y) * width + left + x] = 0;
            }
        }
        return frame;
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void scannedGroupCodeOpensTheGroupJoinPage() throws Exception {
        ReceiversTest.storeConfigsFromBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 0;
        ShadowCamera.addCameraInfo(0, back);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        new ScanLauncher(main).setFlag(true).setTarget(ScanActivity.class).start();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ScanActivity.class.getName(), open.intent.getComponent().getClassName());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, open.intent).setup().get();

        // The preview surface appears at the size the scanner laid it out.
        BarcodeView barcodeView = scan.barcodeView.getBarcodeView();
        idleUntil(() -> barcodeView.getPreviewSize() != null);
        TextureView surface = find(barcodeView, TextureView.class);
        SurfaceTexture texture = new SurfaceTexture(0);
        surface.setSurfaceTexture(texture);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, surface.getWidth(), surface.getHeight());
        shadowOf(Looper.getMainLooper()).idle();

        String code = "{\"type\":\"2\",\"group_id\":\"g100\",\"app_label\":\"chaoyun\"}";
        Method manager = CameraInstance.class.getDeclaredMethod("getCameraManager");
        manager.setAccessible(true);
        Camera camera = ((CameraManager) manager.invoke(barcodeView.getCameraInstance())).getCamera();
        byte[] frame = frameWithQrCode(code, barcodeView.getPreviewSize().width, barcodeView.getPreviewSize().height);
        idleUntil(() -> {
            shadowOf(camera).invokePreviewCallback(frame);
            return scan.isFinishing();
        });
        assertTrue("the scanner read the code and closed", scan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());

        shadowOf(main).receiveResult(open.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(QrGroupScanningCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("g100", ((QrVo) next.getSerializableExtra("qrVo")).group_id);
    }

    /** A code read from an album picture goes to the main screen as the app's scan event and opens the group join page. */
    @Test
    public void codeReadFromAPictureReachesTheMainScreen() throws Exception {
        ReceiversTest.storeConfigsFromBackend();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();

        // As QrGroupActivity writes a group's code: the group encrypted with the app's public key.
        String group = app.util2.RsaUtils.encrypt(app.util2.RsaUtils.parsePublicKey(app.util2.RsaUtils.publicKey),
                "{\"type\":\"2\",\"group_id\":\"g200\",\"app_label\":\"chaoyun\"}");
        scan.handleDecodedResult(com.example.backend.BackendServer.baseUrl() + "mobile/user/downapp.html?type=2&rsadata=" + group);
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (next != null && !QrGroupScanningCodeActivity.class.getName().equals(next.getComponent().getClassName()));
        assertEquals("g200", ((QrVo) next.getSerializableExtra("qrVo")).group_id);
    }

    /** The next screen the main screen starts, passing over the others. */
    private static Intent nextStarted(MainActivity main, Class<?> screen) throws Exception {
        Intent next = null;
        for (int i = 0; i < 250 && (next == null || next.getComponent() == null || !screen.getName().equals(next.getComponent().getClassName())); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(main).getNextStartedActivity();
        }
        return next;
    }

    /** A scanned collection code (the change wallet's, then a chain wallet's) opens its pay page once the server says it is open. */
    @Test
    public void scannedCollectionCodesOpenTheirTransferPages() throws Exception {
        ReceiversTest.storeConfigsFromBackend();
        String payee = com.example.chaoyun.module.im.TestUsers.signIn(com.example.chaoyun.module.im.TestUsers.register()).user_id;
        com.example.chaoyun.module.im.TestUsers.newSignedIn();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();

        scan.handleDecodedResult("{\"type\":\"3\",\"user_id\":\"" + payee + "\"}");
        Intent pay = nextStarted(main, com.example.chaoyun.module.me.ui.wallet.CollectionActivity.class);
        assertEquals(payee, ((QrVo) pay.getSerializableExtra("qrvo")).user_id);

        scan.handleDecodedResult("{\"type\":\"4\",\"user_id\":\"" + payee + "\",\"qianbao_id\":\"1\"}");
        Intent chain = nextStarted(main, com.example.chaoyun.module.me.ui.wallet.QrTransferActivity.class);
        assertEquals("1", ((QrVo) chain.getSerializableExtra("qrvo")).qianbao_id);
    }
}
