/*
 * Holds dp settings for item spacing and applies them to views directly. applyPadding gives every
 * item equal side padding and gives the first and last items an extra outer margin. sizeItemWidth
 * makes a child narrower than its parent by both settings on each side.
 */
package app.cytetra;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class ItemSpacingDecorator {

    public int paddingDp = 5;

    public int spacingDp = 5;

    /**
     * Margins are written back only when one differs, so rebinding an unchanged view requests no
     * new layout; the params must be MarginLayoutParams or the cast fails.
     */
    private void applyMargins(View view, int l, int t, int r, int b) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
        if (layoutParams.leftMargin != l ||
                layoutParams.topMargin != t ||
                layoutParams.rightMargin != r ||
                layoutParams.bottomMargin != b) {
            layoutParams.setMargins(l, t, r, b);
            view.setLayoutParams(layoutParams);
        }
    }

    public void applyPadding(View view, int position, int itemCount) {
        int px = ScreenUtil.dip2px(view.getContext(), paddingDp);
        view.setPadding(px, 0, px, 0);

        // Only the ends get margins, and a single item gets both. Example: at density 2 the
        // defaults give 10 px padding and a 20 px margin.
        int leftMargin = position == 0 ? px + ScreenUtil.dip2px(view.getContext(), spacingDp) : 0;
        int rightMargin = position == itemCount - 1 ? px + ScreenUtil.dip2px(view.getContext(), spacingDp) : 0;
        applyMargins(view, leftMargin, 0, rightMargin, 0);
    }

    public void sizeItemWidth(ViewGroup parent, View child){
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
        lp.width = parent.getWidth() - ScreenUtil.dip2px(child.getContext(), (paddingDp + spacingDp)*2);
        child.setLayoutParams(lp);
    }

    public void setPaddingDp(int paddingDp) {
        this.paddingDp = paddingDp;
    }

    public void setSpacingDp(int spacingDp) {
        this.spacingDp = spacingDp;
    }
}
