/*
 * Debounces taps with shared static timestamps. A click is allowed only when at least 2000 ms have
 * passed since the previous call; a long click needs 3000 ms.
 */
package app.util;

public class ClickGuard {
    /**
     * 避免短时间内连点
     */

    public static long lastClickTime;
    public static boolean isClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        // The time is stored even when a call is rejected, so taps at 0, 1500 and 3000 ms give
        // allowed, blocked and blocked.
        boolean isAllowed = (curClickTime - lastClickTime) >= 2000;
        lastClickTime = curClickTime;
        return isAllowed;
    }

    public static long lastLongClickTime;
    public static boolean isLongClickAllowed() {
        long curClickTime = System.currentTimeMillis();
        boolean isAllowed = (curClickTime - lastLongClickTime) >= 3000;
        lastLongClickTime = curClickTime;
        return isAllowed;
    }
}
