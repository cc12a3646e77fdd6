/*
 * Holds icon layout settings in a builder and turns them into a JSONObject. The keys are
 * right_margin, bottom_margin, icon_size, icon_dark_alpha and, when an offset was set,
 * anim_offset_y. The built config keeps a reference to its builder rather than copying the fields.
 * toJson therefore reads the builder's current values each time it runs.
 */
package ad.splash;

import org.json.JSONException;
import org.json.JSONObject;

import ad.express.container.Logger;

/**
 * Icon的样式配置
 *
 */
public class IconStyleConfig {

    public final IconStyleConfigBuilder config;

    public IconStyleConfig(IconStyleConfigBuilder config) {
        this.config = config;
    }

    /**
     * 将自定义配置转换成Json格式
     */

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("right_margin", IconStyleConfigBuilder.getRightMargin(config));
            jsonObject.put("bottom_margin", IconStyleConfigBuilder.getBottomMargin(config));
            jsonObject.put("icon_size", IconStyleConfigBuilder.getIconSize(config));
            // anim_offset_y is written only after setAnimOffsetY has cleared animated; even
            // setAnimOffsetY(0) emits the key, with value 0.
            if (!IconStyleConfigBuilder.isAnimated(config)) {
                jsonObject.put("anim_offset_y", IconStyleConfigBuilder.getAnimOffsetY(config));
            }
            jsonObject.put("icon_dark_alpha", IconStyleConfigBuilder.getIconDarkAlpha(config));
        } catch (JSONException e) {
            Logger.getInstance().error(e);
        }
        return jsonObject;
    }

    public static class IconStyleConfigBuilder {

        /**
         * These are the values used when no setter is called: right margin 15, bottom margin 95,
         * icon size 44. No unit is applied here, and the numbers go into the JSON as they are.
         */
        public int rightMargin = 15;
        public int bottomMargin = 95;
        public int iconSize = 44;
        /**
         * Starts true and is only ever cleared, by setAnimOffsetY; no setter turns it back on.
         */
        public boolean animated = true;

        public int animOffsetY = 0;

        /**
         * The default 0 is still written as icon_dark_alpha when the value is never set.
         */
        public double iconDarkAlpha = 0;


        public static int getRightMargin(IconStyleConfigBuilder builder) {
            return builder.rightMargin;
        }

        public static int getBottomMargin(IconStyleConfigBuilder builder) {
            return builder.bottomMargin;
        }

        public static int getIconSize(IconStyleConfigBuilder builder) {
            return builder.iconSize;
        }

        public static boolean isAnimated(IconStyleConfigBuilder builder) {
            return builder.animated;
        }

        public static double getIconDarkAlpha(IconStyleConfigBuilder builder) {
            return builder.iconDarkAlpha;
        }

        public static int getAnimOffsetY(IconStyleConfigBuilder builder) {
            return builder.animOffsetY;
        }

        public IconStyleConfigBuilder setIconDarkAlpha(double iconDarkAlpha) {
            this.iconDarkAlpha = iconDarkAlpha;
            return this;
        }

        public IconStyleConfig build() {
            return new IconStyleConfig(this);
        }

        /**
         * 设置图标距离右边的边距
         *
         * @param rightMargin
         */
        public IconStyleConfigBuilder setRightMargin(int rightMargin) {
            this.rightMargin = rightMargin;
            return this;
        }

        /**
         * 设置图标距离底边的边距
         *
         * @param bottomMargin
         */
        public IconStyleConfigBuilder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        /**
         * 设置图标的大小
         *
         * @param iconSize
         */
        public IconStyleConfigBuilder setIconSize(int iconSize) {
            this.iconSize = iconSize;
            return this;
        }

        /**
         * 设置动画的 Y 方向偏移，设置后会写入 anim_offset_y
         *
         * @param animOffsetY
         */
        @Deprecated
        public IconStyleConfigBuilder setAnimOffsetY(int animOffsetY) {
            this.animated = false;
            this.animOffsetY = animOffsetY;
            return this;
        }
    }
}
