package app.network.endpoints;

import com.kwad.sdk.api.KsCustomController;

/**
 * 快手SDK的隐私控制器：决定SDK可否自行读取设备信息
 */
public class AdControllerProvider {
    private static final AdControllerProvider INSTANCE = new AdControllerProvider();

    public static AdControllerProvider getInstance() {
        return INSTANCE;
    }

    /**
     * @param allowed 用户是否已同意隐私协议
     */
    public KsCustomController getController(final boolean allowed) {
        return new PrivacyController(allowed);
    }

    public static class PrivacyController extends KsCustomController {
        public final boolean allowed;

        public PrivacyController(boolean allowed) {
            this.allowed = allowed;
        }
    }
}
