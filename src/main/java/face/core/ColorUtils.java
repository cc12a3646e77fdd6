/*
 * Builds color strips from packed ints by stretching equal runs, blending between differing
 * neighbours and padding both ends with gray, then unboxing to an int array.
 */
package face.core;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ColorUtils {
    // Pads both ends of the list with gray (-7829368 == 0xFF888888)
    public static List<Integer> addPadding(List<Integer> padzone, int paddingSize) {
        List<Integer> padListCoeff = new ArrayList();
        padListCoeff.addAll(Collections.nCopies(paddingSize, -7829368));
        padListCoeff.addAll(padzone);
        padListCoeff.addAll(Collections.nCopies(paddingSize, -7829368));
        return padListCoeff;
    }

    public static int[] toIntArray(List<Integer> color) {
        int count = color.size();
        int[] mustHold = new int[count];
        for (int i = 0; i < count; i++) {
            mustHold[i] = color.get(i);
        }
        return mustHold;
    }

    /**
     * Mixes each RGB channel linearly and truncates, and alpha is dropped; e.g. pure red and pure
     * blue at ratio 0.5 give (127, 0, 127).
     */
    public static int blendColor(int color1, int color2, float ratio) {
        if (color1 == color2) {
            return color1;
        }
        float inverseRatio = 1f - ratio;
        int r = (int) (Color.red(color1) * inverseRatio + Color.red(color2) * ratio);
        int g = (int) (Color.green(color1) * inverseRatio + Color.green(color2) * ratio);
        int b = (int) (Color.blue(color1) * inverseRatio + Color.blue(color2) * ratio);
        return Color.rgb(r, g, b);
    }

    /**
     * Each value that equals its successor gets scale extra copies, so [A, A, B] with scale 2
     * gives [A, A, A, A, B].
     */
    public static List<Integer> expandRuns(int[] data, int scale) {
        List<Integer> newdata = new ArrayList();
        for (int i = 0; i < data.length; i++) {
            newdata.add(data[i]);
            if (i < data.length - 1 && data[i] == data[i + 1]) {
                for (int x = 0; x < scale; x++) {
                    newdata.add(data[i]);
                }
            }
        }
        return newdata;
    }

    /**
     * Between differing neighbours this emits scale+1 blends, from ratio 0 up to just below 1, and
     * leaves the next color to the next index; [R, B] with scale 1 gives [R, half R/B blend, B].
     */
    public static List<Integer> interpolate(List<Integer> data, int scale) {
        // Returns the same list instance here, not a copy.
        if (scale <= 0) {
            return data;
        }
        List<Integer> newdata = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            int c1 = data.get(i);
            if (i == data.size() - 1) {
                newdata.add(c1);
            } else {
                int c2 = data.get(i + 1);
                if (c1 == c2) {
                    newdata.add(c1);
                } else {
                    for (int x = 0; x < scale + 1; x++) {
                        newdata.add(blendColor(c1, c2, ((float) x) / ((float) (scale + 1))));
                    }
                }
            }
        }
        return newdata;
    }
}
