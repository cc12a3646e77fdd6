package app.scan.qrcode.launch.builder;

import android.app.Activity;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * Opens the app's QR scanning screen (target, a zxing CaptureManager screen) with the scan options
 * the zxing embedded integrator passes; flag keeps the scanner in the screen's own orientation.
 */
public class ScanLauncher {

    public final Activity activity;
    public boolean flag;
    public Class<?> target;

    public ScanLauncher(Activity activity) {
        this.activity = activity;
    }

    public ScanLauncher setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    public ScanLauncher setTarget(Class<?> target) {
        this.target = target;
        return this;
    }

    public void start() {
        IntentIntegrator integrator = new IntentIntegrator(activity);
        if (target != null) integrator.setCaptureActivity(target);
        integrator.setOrientationLocked(flag);
        integrator.setBeepEnabled(false);
        integrator.initiateScan();
    }
}
