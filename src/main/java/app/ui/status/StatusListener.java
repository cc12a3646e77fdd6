package app.ui.status;

import android.view.View;

/**
 * 状态监听
 */
public interface StatusListener {
    /**
     * 创建时回调
     *
     * @param statusName 状态名称
     * @param statusView 状态View
     */
    void onCreate(String statusName, View statusView);

    /**
     * 销毁时回调
     *
     * @param statusName 状态名称
     * @param statusView 状态View
     */
    void onDestroy(String statusName, View statusView);

    /**
     * 显示时回调
     *
     * @param statusName 状态名称
     * @param statusView 状态View
     */
    void onShow(String statusName, View statusView);

    /**
     * 隐藏时回调
     *
     * @param statusName 状态名称
     * @param statusView 状态View
     */
    void onHide(String statusName, View statusView);
}
