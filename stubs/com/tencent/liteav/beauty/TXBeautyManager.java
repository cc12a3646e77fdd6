// Stand-in for the Tencent LiteAV SDK (LiteAVSDK_Professional; native, libliteavsdk.so can't load here): the beauty settings; with no video engine they are only kept.
package com.tencent.liteav.beauty;

import android.graphics.Bitmap;

public interface TXBeautyManager {
    void setBeautyStyle(int style);

    void setBeautyLevel(float level);

    void setWhitenessLevel(float level);

    void setRuddyLevel(float level);

    void setFilter(Bitmap image);

    void setFilterStrength(float strength);

    /** The kept settings. */
    class Settings implements TXBeautyManager {
        public int style;
        public float beautyLevel;
        public float whitenessLevel;
        public float ruddyLevel;
        public Bitmap filter;
        public float filterStrength;

        @Override
        public void setBeautyStyle(int style) {
            this.style = style;
        }

        @Override
        public void setBeautyLevel(float level) {
            this.beautyLevel = level;
        }

        @Override
        public void setWhitenessLevel(float level) {
            this.whitenessLevel = level;
        }

        @Override
        public void setRuddyLevel(float level) {
            this.ruddyLevel = level;
        }

        @Override
        public void setFilter(Bitmap image) {
            this.filter = image;
        }

        @Override
        public void setFilterStrength(float strength) {
            this.filterStrength = strength;
        }
    }
}
