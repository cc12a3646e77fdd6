/*
 * Adapts an SDK NativeResponse to NativeAdResponse by delegating each call to it. Every method
 * checks the wrapped response first. With a null response, getters return null, click and
 * impression calls do nothing, and getMaterialType falls back to "normal".
 */
package ad.splash;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;

public class NativeResponseWrapper implements NativeAdResponse {

    /**
     * The field is public and not final, so the wrapped response can be replaced or set to null
     * after construction; the per-call null checks cover that.
     */
    public NativeResponse response;

    public NativeResponseWrapper(NativeResponse response) {
        this.response = response;
    }

    @Override
    public String getBaiduLogoUrl() {
        if (response != null) {
            return response.getBaiduLogoUrl();

        }
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        if (response != null) {
            return response.getAdLogoUrl();
        }
        return null;
    }

    @Override
    public void handleClick(View v) {
        if (response != null) {
            response.handleClick(v);
        }
    }

    @Override
    public void handleClick(View view, int clickFrom) {
        if (response != null) {
            response.handleClick(view, clickFrom);
        }
    }

    @Override
    public void recordImpression(View v) {
        if (response != null) {
            response.recordImpression(v);
        }
    }

    @Override
    public String getDesc() {
        if (response != null) {
            return response.getDesc();

        }
        return null;
    }

    @Override
    public String getIconUrl() {
        if (response != null) {
            return response.getIconUrl();
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        if (response != null) {
            return response.getImageUrl();
        }
        return null;
    }

    @Override
    public String getMaterialType() {
        if (response != null) {
            // Maps the SDK material type to a string. VIDEO gives "video". NORMAL gives "gif" when
            // the image URL contains ".gif" (for example "a/b.gif?x=1") and "normal" otherwise.
            // Every other type also ends at "normal".
            switch (response.getMaterialType()) {
                case VIDEO:
                    return "video";
                case NORMAL :
                    if (response.getImageUrl().contains(".gif")) {
                        return "gif";
                    }
                    break;
                default:
                    break;
            }
        }
        return "normal";
    }

    @Override
    public String getTitle() {
        if (response != null) {
            return response.getTitle();
        }
        return null;
    }

    @Override
    public String getVideoUrl() {
        if (response != null) {
            return response.getVideoUrl();
        }
        return null;
    }
}
