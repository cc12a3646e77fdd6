/*
 * Popup with one copy button that forwards taps to a CopyListener; showAt toggles it, opening it
 * just above an anchor view or dismissing it when already shown. setListener must be called before
 * the button can be tapped.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ydmm.healthyar.R;

import widget.style.auto.layout.util.AutoUtils;

public class CopyPopupWindow extends PopupWindow {

    public View mContentView;
    public TextView btnCopy;
    public CopyListener listener;

    public CopyPopupWindow(Context context,int heightPix) {
        super(context);
        this.setHeight(AutoUtils.autoPx(70));
        this.setWidth(AutoUtils.autoPxWidth(110));
        // Outside-touchable, focusable and a transparent background together let a tap outside the
        // popup or the back key dismiss it.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setContentView(mContentView = LayoutInflater.from(context).inflate(R.layout.popup_menu_copy, null, false));
        btnCopy = (TextView) mContentView.findViewById(R.id.tv_copy_pop);
        btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.copy();
            }
        });
    }

    public static interface CopyListener {
        void copy();
    }

    public CopyPopupWindow setListener(CopyListener listener) {
        this.listener = listener;
        return this;
    }

    public void onRelease() {

    }

    public void showAt(View view,int xOffset) {
        // The y offset lifts the popup from below the anchor to above it: with menuHeight 70 and a
        // 40-pixel anchor, y is -122, leaving a 12-pixel gap.
        int menuHeight = AutoUtils.autoPx(70);
        if (!isShowing()) {
            // The gravity overload of showAsDropDown needs API 19; older devices ignore xOffset
            // and use the scaled value of -(anchor width + 15).
            if (Build.VERSION.SDK_INT >= 19) {
                this.showAsDropDown(view,
                        xOffset,
                        -(menuHeight + view.getHeight() + 12),//菜单显示在View的正上方，12是适当调整的纵向偏移量
                        Gravity.START);
            } else {
                this.showAsDropDown(view,
                        AutoUtils.autoPx(-view.getWidth() - 15),
                        -(menuHeight + view.getHeight() + 12));//菜单显示在View的正上方，15是适当调整左右偏移量
            }
        } else {
            this.dismiss();
        }
    }
}
