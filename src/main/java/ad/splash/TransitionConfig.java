/*
 * Describes a dialog transition as a type and an animation style, set through the nested builder
 * and turned into JSON under the keys "type" and "anim_style" for AdConfig's dialog params. The
 * config keeps a reference to its builder instead of copying it, so toJson reads whatever the
 * builder holds at call time.
 */
package ad.splash;

import ad.express.container.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class TransitionConfig {
    public final TransitionConfigBuilder builder;
    /**
     * The TYPE_ and ANIM_ constants share the values 0 to 2, and ANIM_FLIP alone uses 3. setType
     * and setAnimStyle accept any int without checking it against these.
     */
    public static final int TYPE_NONE = 0;
    public static final int ANIM_SCALE = 1;
    public static final int TYPE_SCALE = 1;
    public static final int ANIM_NONE = 0;
    public static final int TYPE_SLIDE = 2;
    public static final int ANIM_SLIDE = 2;
    public static final int ANIM_FLIP = 3;

    public TransitionConfig(TransitionConfigBuilder builder) {
        this.builder = builder;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", TransitionConfigBuilder.getType(builder));
            json.put("anim_style", TransitionConfigBuilder.getAnimStyle(builder));
        } catch (JSONException e) {
            Logger.getInstance().logError(e);
        }
        return json;
    }


    public static class TransitionConfigBuilder {
        /**
         * Both default to 0, the value of TYPE_NONE and ANIM_NONE.
         */
        public int type = 0;
        public int animStyle = 0;

        public TransitionConfigBuilder() {
        }

        public TransitionConfigBuilder setType(int type) {
            this.type = type;
            return this;
        }

        public TransitionConfigBuilder setAnimStyle(int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public TransitionConfig build() {
            return new TransitionConfig(this);
        }

        public static int getType(TransitionConfigBuilder builder) {
            return builder.type;
        }

        public static int getAnimStyle(TransitionConfigBuilder builder) {
            return builder.animStyle;
        }
    }
}
