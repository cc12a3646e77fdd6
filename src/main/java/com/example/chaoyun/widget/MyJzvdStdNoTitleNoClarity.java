/*
 * JzvdStd video player that supplies its own layout resource, gives showWifiDialog an empty body,
 * passes control visibility straight to the base class, and can hold a JzInterface callback.
 */
package com.example.chaoyun.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

import com.example.chaoyun.R;

public class MyJzvdStdNoTitleNoClarity extends JzvdStd {
    public MyJzvdStdNoTitleNoClarity(Context context) {
        super(context);
    }
    
    public MyJzvdStdNoTitleNoClarity(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The resource id the base player asks for in place of its own layout.
        return R.layout.layout_jzstd_notitle;
    }
    
    /**
     * Empty override, so the superclass's showWifiDialog work never runs for this player.
     */
    @Override
    public void showWifiDialog() {
        // 不执行父类的处理
    }
    
    @Override
    public void setAllControlsVisiblity(int first, int second, int third, int fourth, int fifth, int sixth, int seventh) {
        // All seven visibility values go to JzvdStd unchanged.
        super.setAllControlsVisiblity(first, second, third, fourth, fifth, sixth, seventh);
    }
    
    public JzInterface jzInterface;
    /**
     * Replaces any earlier callback; null clears it.
     */
    public void setJzInterface(JzInterface listener) {
        this.jzInterface = listener;
    }
    
    /**
     * Callback that receives a flag for the fullscreen state.
     */
    public interface JzInterface {
        void onFullscreenChanged(boolean isFullscreen);
    }
}
