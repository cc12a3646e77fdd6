/*
 * Blocks repeated clicks: the last click time for each int key is kept in a static map shared by
 * all callers, and isFastClick compares the current time against it and then overwrites it.
 */
package app.util2;

import java.util.HashMap;

public class ClickFilter {

    //两次点击间隔不能少于2000ms
    public static final int CLICK_INTERVAL_MS = 2000;

    public static HashMap<Integer, Long> lastClickTimes = new HashMap<Integer, Long>();

    /**
     * 清除点击时间控制
     */
    public static void clearClickTimes() {
        lastClickTimes.clear();
    }

    /**
     * 只取最近的一次点击时间。
     * 如果是新的key，记录则为0。
     */
    public static Long getLastClickTime(int filterKey) {
        Long lastClickTime = lastClickTimes.get(filterKey);
        if (lastClickTime == null) {
            lastClickTime = 0L;
        }
        return lastClickTime;
    }

    /**
     * 按键防连击
     */
    public static boolean isFastClick(int key) {
        long time = System.currentTimeMillis();
        long lastClickTime = getLastClickTime(key);
        // A key seen for the first time compares against 0, so its first click is never fast.
        // Example: calls at 0 ms and 500 ms make the second fast, and a third at 2300 ms is still
        // fast, since the time is stored even for a blocked click and is measured from 500 ms.
        boolean isFastClick = (time - lastClickTime) < CLICK_INTERVAL_MS;
        lastClickTimes.put(key, time);
        return isFastClick;
    }
}
