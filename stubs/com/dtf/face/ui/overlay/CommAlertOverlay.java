// Stand-in for the Aliyun ID-verification (face) SDK's alert overlay (manual AAR, not served): a
// title, a message and one or two buttons that report to the listener.
package com.dtf.face.ui.overlay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommAlertOverlay extends LinearLayout {
    public interface CommAlertOverlayListener {
        void onCancel();

        void onConfirm();
    }

    public TextView titleView;
    public TextView messageView;
    public Button cancelButton;
    public Button confirmButton;
    public CommAlertOverlayListener listener;

    public CommAlertOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        messageView = new TextView(context);
        cancelButton = new Button(context);
        confirmButton = new Button(context);
        addView(titleView);
        addView(messageView);
        addView(cancelButton);
        addView(confirmButton);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(GONE);
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
    }

    /** Title text; custom marks a text given by the app's UI listener. */
    public void setTitleText(String title, boolean custom) {
        titleView.setText(title);
    }

    /** Message text. */
    public void setMessageText(String message, boolean custom) {
        messageView.setText(message);
    }

    /** Cancel button text. */
    public void setCancelText(String cancel, boolean custom) {
        cancelButton.setText(cancel);
    }

    /** OK button text. */
    public void setConfirmText(String ok, boolean custom) {
        confirmButton.setText(ok);
    }

    /** true shows both buttons, false only OK. */
    public void setButtonType(boolean twoButtons) {
        cancelButton.setVisibility(twoButtons ? VISIBLE : GONE);
    }

    public void setCommAlertOverlayListener(CommAlertOverlayListener listener) {
        this.listener = listener;
    }
}
