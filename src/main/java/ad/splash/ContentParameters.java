/*
 * Collects content-page options in a builder's map and hands a copy of them to the built object.
 * Each setter writes one fixed key (city, color theme, outer id, font size, scid) and returns the
 * builder so calls can be chained. build() passes the builder to the constructor, which copies
 * every entry with putAll. Changes made to the builder after build() therefore do not reach an
 * already built ContentParameters.
 */
package ad.splash;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CpuLpFontSize;

import java.util.HashMap;
import java.util.Map;

/**
 * 实例化该参数类，通过设置参数，以实现定制化功能
 * 
 */
public class ContentParameters {

    public static final String LIGHT_THEME = "light";
    public static final String DARK_THEME = "dark";

    public final Map<String, Object> params = new HashMap<String, Object>();

    public ContentParameters(ContentParametersBuilder builder) {
        // A null builder, or one whose map is null, yields an empty parameter map rather than an
        // error.
        if (builder != null && ContentParametersBuilder.getParams(builder) != null) {
            params.putAll(ContentParametersBuilder.getParams(builder));
        }
    }
    
    public Map<String, Object> getParams() {
        return params;
    }
    
    public static class ContentParametersBuilder {

        public HashMap<String, Object> params = new HashMap<>();

        public ContentParametersBuilder() {
        }

        public static HashMap getParams(ContentParametersBuilder builder) {
            return builder.params;
        }

        /**
         * 传递自定义参数，key 或 value 为空时忽略
         *
         * @param key
         * @param value
         */
        public ContentParametersBuilder addParam(String key, String value) {
            // TextUtils.isEmpty treats null and "" alike, so addParam("a", "") stores nothing and
            // an earlier value for "a" is kept.
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                params.put(key, value);
            }
            return this;
        }

        public ContentParameters build() {
            return new ContentParameters(this);
        }

        /**
         * 设置城市
         *
         * @param city
         */
        public ContentParametersBuilder setCity(String city) {
            params.put("city", city);
            return this;
        }

        /**
         * 是否需要暗黑模式
         *
         * @param darkTheme true代表开启内容暗黑模式，false代表普通模式
         */
        public ContentParametersBuilder setDarkTheme(boolean darkTheme) {
            // Stores the same strings as DARK_THEME and LIGHT_THEME under "preferscolortheme";
            // when called more than once, the last call wins.
            params.put("preferscolortheme", darkTheme ? "dark" : "light");
            return this;
        }

        /**
         * 设置外部 id
         *
         * @param outid
         */
        public ContentParametersBuilder setOuterId(String outid) {
            params.put("outerId", outid);
            return this;
        }

        /**
         * 设置字体大小
         *
         * @param fontsize
         */
        public ContentParametersBuilder setFontSize(CpuLpFontSize fontsize) {
            // The enum's value is stored, not the enum itself; fontsize must not be null, since
            // getValue() is called on it.
            params.put("prefersfontsize", fontsize.getValue());
            return this;
        }

        /**
         * 设置触点ID
         *
         * @param scid
         */
        public ContentParametersBuilder setScid(String scid) {
            params.put("scid", scid);
            return this;
        }
    }
}
