package ad.express.container;

import com.baidu.mobads.sdk.internal.ErrorCode;

/**
 * Builds the SDK's error texts from an error code and a detail message.
 */
public class AdErrorFactory {
    public static final AdErrorFactory INSTANCE = new AdErrorFactory();

    public static AdErrorFactory getInstance() {
        return INSTANCE;
    }

    public String format(ErrorCode error, String message) {
        if (error == null) {
            return message;
        }
        return "ErrorCode: [" + error.getCode() + "];ErrorDesc: [" + error.getMessage() + "];" + message;
    }
}
