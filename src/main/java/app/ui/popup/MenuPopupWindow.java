/*
 * Popup menu whose whole item container forwards clicks to a MenuItemListener; showAt opens it
 * under an anchor view or dismisses it if already showing. setListener must be called before the
 * container can be clicked.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ydmm.healthyar.R;

import widget.style.auto.layout.util.AutoUtils;

public class MenuPopupWindow extends PopupWindow{
    public LinearLayout llMenu;
    public MenuItemListener listener;

    public MenuPopupWindow(Context context,int widthPx) {
        super(context);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A width of 0 means wrap content; any other value is an exact pixel width.
        this.setWidth(widthPx == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : widthPx);
        this.setOutsideTouchable(true);
        // Focusable plus outside-touchable with a transparent background let an outside tap or the
        // back key close the popup.
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_menu, null, false);
        this.setContentView(contentView);
        llMenu = (LinearLayout) contentView.findViewById(R.id.ll_pop_menu);
        llMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick();
            }
        });
    }

    public static interface MenuItemListener {
        void onItemClick();
    }

    public MenuPopupWindow setListener(MenuItemListener listener) {
        this.listener = listener;
        return this;
    }

    public void onRelease() {

    }

    public void showAt(View view) {
        if (!isShowing()) {
            // On API 19 and above the popup sits under the anchor aligned to its start edge; older
            // versions shift it left by the scaled value of anchor width + 15, so a 100-pixel
            // anchor gives -115 before scaling.
            if (Build.VERSION.SDK_INT >= 19) {
                this.showAsDropDown(view,
                        0,
                        0,
                        Gravity.START);
            } else {
                this.showAsDropDown(view,
                        AutoUtils.autoPx(-view.getWidth() - 15),
                        0);//15是适当调整左右偏移量
            }
        } else {
            this.dismiss();
        }
    }
}
