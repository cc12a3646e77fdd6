/*
 * A LinearSnapHelper whose snapping can be switched off. CarouselHelper sets snapDisabled, and
 * while it is true a zero distance is returned, so no snap scroll happens.
 */
package app.cytetra;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可关闭吸附的LinearSnapHelper：snapDisabled为true时不做吸附位移
 */
public class ToggleSnapHelper extends LinearSnapHelper {
    public boolean snapDisabled = false;

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (snapDisabled) {
            return new int[]{0, 0};
        }
        return super.calculateDistanceToFinalSnap(layoutManager, targetView);
    }


}
