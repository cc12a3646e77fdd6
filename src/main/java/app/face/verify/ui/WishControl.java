/*
 * Declares a hook that receives a WishControlCallback, which supplies voice, wish and OSS
 * configuration and a biz id, resets the wish, and reads or toggles whether it is enabled.
 */
package app.face.verify.ui;

import com.dtf.face.config.OSSConfig;
import com.dtf.face.config.VoiceConfig;
import com.dtf.face.config.WishConfig;

public interface WishControl {

    void setWishControlCallback(WishControlCallback wishControlCallback);

    interface WishControlCallback {
        VoiceConfig getVoiceConfig();

        WishConfig getWishConfig();

        // 获取BizId
        String getBizId();

        // 获取OSS配置信息
        OSSConfig getOSSConfig();

        void resetWish();

        boolean isWishEnabled();

        void setWishEnabled(boolean enable);
    }
}
