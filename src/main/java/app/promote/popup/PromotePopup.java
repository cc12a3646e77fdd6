/*
 * Drop-down menu of promotion options, inflated from a layout, where each of up to four rows
 * reports a fixed code to a listener: 0 for link, 1 for previewLayout, 2 for picture and 3 for
 * goods. The goods row is shown only when the hasGoods flag equals "1". That flag is set at
 * construction and can be changed later through setGoodsVisible. togglePopup alternates between
 * showing the menu below an anchor view and dismissing it. Set a listener with setListener before
 * the menu is shown, since each row's click handler calls it directly.
 */
package app.promote.popup;

import widget.style.auto.layout.util.AutoUtils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ydmm.healthyar.R;

public class PromotePopup extends PopupWindow {
    public LinearLayout typeLayout;
    public LinearLayout linkLayout;
    public LinearLayout previewLayout;
    public LinearLayout picLayout;
    public LinearLayout goodsLayout;

    private OnPromoteClickListener listener;

    public PromotePopup(Context context, int popWidth, String hasGoods) {
        super(context);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A width of 0 means wrap the content; any other value is used as a pixel width.
        setWidth(popWidth == 0 ? LinearLayout.LayoutParams.WRAP_CONTENT : popWidth);
        // With outside touch and focus enabled, touching outside the menu or pressing back closes
        // it. The fully transparent background leaves only the inflated layout visible.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent, so the XML root's layout params are not applied; the window
        // size comes from the setHeight and setWidth calls above.
        View mMenuView = inflater.inflate(R.layout.promote_popup, null, false);
        setContentView(mMenuView);
        typeLayout = mMenuView.findViewById(R.id.ll_promote_type);
        linkLayout = mMenuView.findViewById(R.id.ll_link);
        previewLayout = mMenuView.findViewById(R.id.ll_yu_gao);
        picLayout = mMenuView.findViewById(R.id.ll_pic);
        goodsLayout = mMenuView.findViewById(R.id.ll_goods);

        // An alpha of 100 out of 255 leaves the type row's background at roughly 40% opacity.
        typeLayout.getBackground().setAlpha(100);

        // hasGoods must be non-null, and only the exact string "1" shows the goods row.
        if (hasGoods.equals("1")) {
            goodsLayout.setVisibility(View.VISIBLE);
        } else {
            goodsLayout.setVisibility(View.GONE);
        }
        linkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Codes 0 to 3 identify which row was tapped; the listener decides what each one
                // does.
                listener.onPromoteClick(0);
            }
        });
        previewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPromoteClick(1);
            }
        });
        picLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPromoteClick(2);
            }
        });
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPromoteClick(3);
            }
        });

    }


    public void release() {

    }

    /**
     * Returns this, so the listener can be set in the same expression as the constructor.
     */
    public PromotePopup setListener(OnPromoteClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Applies the constructor's rule again, so the goods row can change after creation, even while
     * the menu is showing.
     */
    public void setGoodsVisible(String hasGoods) {
        if (hasGoods.equals("1")) {
            goodsLayout.setVisibility(View.VISIBLE);
        } else {
            goodsLayout.setVisibility(View.GONE);
        }
    }

    public void togglePopup(View view) {
        // When the menu is already showing, the call dismisses it; otherwise it anchors the menu
        // below view.
        if (!this.isShowing()) {
            //以下拉方式显示popupwindow
            if (Build.VERSION.SDK_INT >= 19) {
                // API 19 added the gravity overload; START aligns the menu's start edge with the
                // anchor's.
                this.showAsDropDown(view, 0, 0, Gravity.START);
            } else {
                // Without the gravity overload, the menu is shifted left by the anchor's width
                // plus 15, scaled by AutoUtils.
                this.showAsDropDown(view, AutoUtils.scaleSize(-view.getWidth() - 15), 0);
            }
        } else {
            this.dismiss();
        }
    }


    /**
     * type is one of 0 to 3, as assigned by the row click handlers.
     */
    public interface OnPromoteClickListener {
        void onPromoteClick(int type);
    }

}
