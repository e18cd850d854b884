/*
 * Debounces taps with one static timestamp shared by all callers, so a tap on any view blocks taps
 * on every other view for 500 ms. Only accepted taps move the timestamp.
 */
package com.android.bossien.gdtql.tools;

import android.os.SystemClock;

/**
 * 说明:防止重复点击
 */
public class ClickEventUtils {

    // 两次点击的最小间隔(毫秒)
    private static final int MIN_CLICK_DELAY_TIME = 500;
    private static long lastClickTime;

    /**
     * 返回 true 表示这次点击可以继续：第一次点击，或距上一次生效的点击已过间隔
     */
    public static boolean isFastClick() {
        long curClickTime = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || Math.abs(curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return true;
        }
        return false;
    }
}
