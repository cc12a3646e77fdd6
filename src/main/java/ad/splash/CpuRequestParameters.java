/*
 * Assembles request options for feed-style content in a builder's HashMap, keyed by fixed names
 * such as "city", "keywords", "listScene" and "accessType". Each setter puts one or two entries
 * and returns the builder. build() hands the builder to the constructor, which adopts the
 * builder's map object itself instead of copying it. The built parameters and the builder
 * therefore share one map, so later builder calls still change what getParams() returns.
 */
package ad.splash;

import android.text.TextUtils;

import com.baidu.mobads.sdk.api.CpuLpFontSize;

import java.util.HashMap;

/**
 * 请求信息流内容的配置
 */
public class CpuRequestParameters {
    public static final String SCENE_NAME = "NativeCPUAd";

    public HashMap<String, Object> params = new HashMap<String, Object>();

    public CpuRequestParameters(CpuRequestParametersBuilder builder) {
        if (builder != null && CpuRequestParametersBuilder.getParams(builder) != null) {
            // This is a reference assignment and no copy is made, unlike ContentParameters, which
            // copies with putAll.
            this.params = CpuRequestParametersBuilder.getParams(builder);
        }
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public static class CpuRequestParametersBuilder {

        public HashMap<String, Object> params = new HashMap<>();


        /**
         * 设置城市，同时将 listScene 设为 6
         *
         * @param city
         */
        public CpuRequestParametersBuilder setCity(String city) {
            // City requests force listScene to 6. Calling setListScene after setCity replaces that
            // 6, while a later setCity overwrites an earlier setListScene value.
            params.put("listScene", 6);
            params.put("city", city);
            return this;
        }

        /**
         * 配置下载类广告二次确认弹窗策略
         *
         * @param downloadAppConfirmPolicy
         */
        public CpuRequestParametersBuilder setDownloadAppConfirmPolicy(int downloadAppConfirmPolicy) {
            params.put("downloadAppConfirmPolicy", downloadAppConfirmPolicy);
            return this;
        }

        /**
         * 设置关键词
         *
         * @param keywords
         */
        public CpuRequestParametersBuilder setKeywords(String keywords) {
            this.params.put("keywords", keywords);
            return this;
        }

        /**
         * 是否需要暗黑模式
         *
         * @param darkTheme true代表开启内容暗黑模式，false代表普通模式
         */
        public CpuRequestParametersBuilder setDarkTheme(boolean darkTheme) {
            // Writes the same "dark" and "light" strings under the same key as ContentParameters,
            // so both builders use one set of theme values.
            if (darkTheme) {
                params.put("preferscolortheme", "dark");
            } else {
                params.put("preferscolortheme", "light");
            }
            return this;
        }

        /**
         * 设置字体大小
         *
         * @param fontsize
         */
        public CpuRequestParametersBuilder setFontSize(CpuLpFontSize fontsize) {
            params.put("prefersfontsize", fontsize.getValue());
            return this;
        }

        /**
         * 设置子频道 id
         *
         * @param subChannelId
         */
        public CpuRequestParametersBuilder setSubChannelId(String subChannelId) {
            params.put("subChannelId", subChannelId);
            return this;
        }

        /**
         * 设置 listScene
         *
         * @param listScene
         */
        public CpuRequestParametersBuilder setListScene(int listScene) {
            // Shares the key that setCity writes; whichever of the two runs last decides the
            // value.
            params.put("listScene", listScene);
            return this;
        }

        /**
         * 传递自定义参数，key 为空时忽略
         *
         * @param key
         * @param value
         */
        public CpuRequestParametersBuilder addParam(String key, String value) {
            // Only the key is checked: a null or empty value is still stored, unlike
            // ContentParameters.addParam, which also drops empty values.
            if (!TextUtils.isEmpty(key)) {
                params.put(key, value);
            }
            return this;
        }

        public CpuRequestParameters build() {
            return new CpuRequestParameters(this);
        }

        /**
         * Returns the live map, which the constructor then keeps as its own.
         */
        public static HashMap getParams(CpuRequestParametersBuilder builder) {
            return builder.params;
        }

        /**
         * 设置网络接入类型
         *
         * @param accessType
         */
        public CpuRequestParametersBuilder setAccessType(int accessType) {
            params.put("accessType", accessType);
            return this;
        }

        /**
         * 设置外部用户 id
         *
         * @param outerUid
         */
        public CpuRequestParametersBuilder setOuterUid(String outerUid) {
            params.put("outerUid", outerUid);
            return this;
        }
    }
}
