package gesture;

import android.view.View;

// 每个视图的点击事件监听
public interface ViewTapListener {
    /**
     * 每当一个点击事件发生时被调用
     * @param view 控件
     * @param x        - horizontal position of the tap.
     * @param y        - vertical position of the tap.
     */
    void onViewTap(View view, float x, float y);
}
