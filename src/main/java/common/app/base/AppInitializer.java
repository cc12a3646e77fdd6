package common.app.base;

import android.app.Application;

import com.alipay.face.api.ZIMFacade;
import com.example.chaoyun.WrapperApplication;

import app.cytetra.CrashHandler;
import app.push.config.PushInit;

/**
 * Starts the parts that wait for the user's consent, once SplashActivity has the configs after the
 * agreement was accepted (the same set WrapperApplication.onCreate starts on later launches).
 */
public class AppInitializer {

    public static void init() {
        Application app = WrapperApplication.getAppContext();
        CrashHandler.getInstance().init(app);
        PushInit.preInit(app);
        PushInit.init(app);
        ZIMFacade.install(app);
    }
}
