/*
 * Carries ad request settings from a builder into a parameters object and out again as a map. The
 * builder starts from defaults and setters change them; setting width or height also turns
 * fullScreen on. build() copies each field into the final object. toMap exports only keywords, ads
 * type, the download-confirmation flag and a copy of extras. Width, height, fullScreen and
 * displayMode are reachable only through getters.
 */
package ad.splash;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告信息请求参数类
 */
public final class RequestParameters {
    public static final String NAME = "RequestParameters";

    /**
     * Some of these names share numeric values: TYPE_SECOND and TYPE_FIRST are both 1, and
     * TYPE_FOURTH and TYPE_THIRD are both 2. A stored int therefore cannot tell the members of
     * each pair apart.
     */
    public static final int TYPE_SECOND = 1;
    public static final int TYPE_FOURTH = 2;

    public static final int TYPE_SIXTH = 4;

    public static final int TYPE_FIFTH = 3;
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_THIRD = 2;

    public static final int DEFAULT_PAGE_SIZE = 15;
    
    public int displayMode;

    public boolean fullScreen;

    public int adsType;
    

    /**
     *  关键词
     */
    public final String keywords;

    public boolean confirmDownloading;


    public int width = 0;
    public int height = 0;
    public Map<String, String> extras;
    public String title;

    public RequestParameters(RequestParametersBuilder builder) {
        this.keywords = RequestParametersBuilder.getKeywords(builder);
        this.adsType = RequestParametersBuilder.getAdsType(builder);
        // CpuViewWindowListener reads the width and height back as dp sizes when fullScreen is set.
        this.width = RequestParametersBuilder.getWidth(builder);
        this.height = RequestParametersBuilder.getHeight(builder);
        fullScreen = RequestParametersBuilder.isFullScreen(builder);
        this.confirmDownloading = RequestParametersBuilder.isConfirmDownloading(builder);
        this.displayMode = RequestParametersBuilder.getDisplayMode(builder);
        // extras is taken as the builder's own map, not a copy, so putExtra calls made on the
        // builder after build() still show up in getExtras().
        this.setExtras(RequestParametersBuilder.getExtras(builder));
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public String getTitle() {
        return title;
    }

    public int getAdsType() {
        return adsType;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public final String getKeywords() {
        return keywords;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public boolean isConfirmDownloading() {
        return confirmDownloading;
    }

    public void setAdsType(int adsType) {
        this.adsType = adsType;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public HashMap<String, Object> toMap() {
        HashMap<String, Object> map = new HashMap<>();
        // The keyword goes out under "mKeywords", not "keywords", and readers of the map must use
        // that key.
        map.put("mKeywords", keywords);
        map.put("adsType", adsType);
        map.put("confirmDownloading", confirmDownloading);
        // A fresh copy of extras is placed in the map, so changing the returned extras does not
        // touch this object; null extras become an empty map.
        HashMap<String, String> newExtras = new HashMap<>();
        if (extras != null) {
            for (Map.Entry<String, String> item : extras.entrySet()) {
                newExtras.put(item.getKey(), item.getValue());
            }
        }
        map.put("extras", newExtras);
        return map;
    }

    public static class RequestParametersBuilder {
        public String keywords;
        /**
         * The defaults are adsType 3, a 640 by 480 size, displayMode 1, no keywords and
         * confirmDownloading off. While fullScreen stays false, CpuViewWindowListener ignores the
         * 640 by 480 values.
         */
        public int adsType = 3;
        public boolean confirmDownloading = false;
        public int width = 640;
        public int height = 480;
        public boolean fullScreen = false;
        public int displayMode = 1;
        public Map<String, String> extras = new HashMap<>();


        public final RequestParametersBuilder putExtra(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public final RequestParameters build() {
            return new RequestParameters(this);
        }


        public static String getKeywords(RequestParametersBuilder builder) {
            return builder.keywords;
        }

        public static int getAdsType(RequestParametersBuilder builder) {
            return builder.adsType;
        }

        public static int getWidth(RequestParametersBuilder builder) {
            return builder.width;
        }
        public static int getHeight(RequestParametersBuilder builder) {
            return builder.height;
        }
        public static boolean isConfirmDownloading(RequestParametersBuilder builder) {
            return builder.confirmDownloading;
        }
        public static boolean isFullScreen(RequestParametersBuilder builder) {
            return builder.fullScreen;
        }
        public static int getDisplayMode(RequestParametersBuilder builder) {
            return builder.displayMode;
        }

        @Deprecated
        public final RequestParametersBuilder setNightMode(boolean nightModel) {
            // Night mode maps to display mode 2 and day mode to 3; a later setDisplayMode call
            // replaces either value.
            if (nightModel) {
                setDisplayMode(2);
            } else {
                setDisplayMode(3);
            }
            return this;
        }
        public static Map getExtras(RequestParametersBuilder builder) {
            return builder.extras;
        }

        public final RequestParametersBuilder setDisplayMode(int displayMode) {
            this.displayMode = displayMode;
            return this;
        }

        /**
         * Any explicit width turns fullScreen on. For example, setWidth(360) alone makes
         * CpuViewWindowListener use 360dp as the width and the default 480 as the height in dp.
         */
        public final RequestParametersBuilder setWidth(int width) {
            this.width = width;
            this.fullScreen = true;
            return this;
        }

        public final RequestParametersBuilder setHeight(int height) {
            this.height = height;
            this.fullScreen = true;
            return this;
        }

    }
}
