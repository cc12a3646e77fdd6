/*
 * Pairs a SideBar with a hint label. It inflates its own layout and subscribes to the SideBar.
 * While a letter is touched it shows that letter in the label, and on touch up it hides the label.
 * Both events are passed on to an optional outside listener.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.chaoyun.R;

public class HintSideBar extends RelativeLayout implements SideBar.OnTouchingLetterChangedListener{
    public TextView hintView;
    public SideBar.OnTouchingLetterChangedListener listener;

    /**
     * Must run after the inflate in the constructor, because both views are looked up in the
     * inflated layout.
     */
    private void initViews() {

        SideBar sideBar = (SideBar) findViewById(R.id.sideBar);
        hintView = (TextView) findViewById(R.id.tv_hint);
        sideBar.setOnTouchingLetterChangedListener(this);
    }


    public HintSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_hint_side_bar, this);
        initViews();
    }

    @Override
    public void onTouchUp() {
        hintView.setVisibility(View.GONE);
        // Forwarding is skipped until a listener has been set.
        if (listener != null)
            listener.onTouchUp();
    }

    @Override
    public void onLetterChanged(String s) {
        hintView.setText(s);
        hintView.setVisibility(View.VISIBLE);
        if(listener != null)
            listener.onLetterChanged(s);
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnChooseLetterChangedListener(SideBar.OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }
}
