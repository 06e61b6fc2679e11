/*
 * Reads screen sizes from the default display through the window service of App.INSTANCE, derives
 * a navigation bar inset and a screen-shape category from them, and uses reflection to read or
 * change traits of an activity. Many methods build on one another: getNavigationBarInset,
 * getScreenAspectType and getNavigationBarHeight combine getRealScreenHeightCompat with
 * getScreenHeight or getScreenWidth, and hasNavigationBar relies on isTallScreen. The only shared
 * state is the cached width, so App.INSTANCE must be set before any call that reads it.
 */
package com.lorrenia.framework.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.lorrenia.framework.App;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DisplayUtils {

    /**
     * Holds the first positive width read by getScreenWidth; once set it is never recomputed, so
     * later rotation or resizing does not change what that method returns.
     */
    private static int cachedWidth = 0;

    /**
     * Get the real height of screen, include status bar and navigation bar.
     */
    public static int getRealScreenHeight() {
        WindowManager WM = (WindowManager) App.INSTANCE.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics DM = new DisplayMetrics();
        if (WM != null) {
            Display display = WM.getDefaultDisplay();
            // getRealMetrics counts the full display, including system bars, which is why this
            // result can be larger than getScreenHeight.
            display.getRealMetrics(DM);
            // including navigation bar height
        }
        return DM.heightPixels;
    }

    /**
     * The height of the screen without the bottom navigation bar
     *
     * @return Height of the screen
     */
    public static int getScreenHeight() {
        WindowManager WM = (WindowManager) App.INSTANCE.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics DM = new DisplayMetrics();
        if (WM != null) {
            Display display = WM.getDefaultDisplay();
            // getMetrics reports only the area available to the app, so a visible navigation bar
            // is left out of the height.
            display.getMetrics(DM);
            // not including navigation bar height
        }
        return DM.heightPixels;
    }

    public static Point getScreenSize(Context context) {
        DisplayMetrics DM = context.getResources().getDisplayMetrics();
        int screenWidth = DM.widthPixels;
        int screenHeight = DM.heightPixels;
        return new Point(screenWidth, screenHeight);
    }

    public static int getScreenWidth() {
        if (cachedWidth <= 0) {
            WindowManager WM = (WindowManager) App.INSTANCE.getSystemService(Context.WINDOW_SERVICE);
            // A width of 0 or less leaves the cache unset, so the next call queries the display
            // again.
            cachedWidth = WM.getDefaultDisplay().getWidth();
        }
        return cachedWidth;
    }

    /**
     * Check if the context should display the navigation bar
     *
     * @return true for display
     */
    public static boolean hasNavigationBar(Context context) {
        // On a tall screen where isMiui holds, the answer comes only from the global setting
        // force_fsg_nav_bar: a value of 0, which is also the default when it is absent, means a
        // bar is shown.
        if (isTallScreen() && DeviceInfoUtils.isMiui()) {
            return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0)
                    == 0;
        }
        return DeviceInfoUtils.hasNavigationBar(context);
    }

    /** @return 获取导航栏的高度，如果没有，则返回0 */
    public static int getNavigationBarInset() {
        // Real height minus usable height, for example 2340 - 2210 = 130; it is 0 when both
        // heights match.
        return getRealScreenHeightCompat() - getScreenHeight();
    }

    /**
     * 通过反射获取屏幕的真实高度，失败时返回不含导航栏的高度
     */
    public static int getRealScreenHeightCompat() {
        // Starting from the usable height means any reflection failure below returns that value
        // instead.
        int deviceHeight = getScreenHeight();
        WindowManager windowManager = (WindowManager) App.INSTANCE
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            deviceHeight = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceHeight;
    }

    /**
     * 获取屏幕的类型
     */
    public static int getScreenAspectType() {
        String result = "width: " + getScreenWidth() + "<--->height: " + getScreenHeight() + "<--->realHeight: " + getRealScreenHeightCompat();
        // Worked example: width 1080 and real height 2340 give 0.4615, which falls in the first
        // branch and returns 2; 1080 and 1920 give 0.5625 and return 0.
        double radio = getScreenWidth() * 1.0f / getRealScreenHeightCompat();
        if (radio <= 0.4737) {
            return 2;
        } else if (radio > 0.4737 && radio <= 0.5) {
            return 1;
        } else {
            return 0;
        }

    }

    /** @return 判断手机是否是全面屏 */
    public static boolean isTallScreen() {
        boolean result = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // 5.0 以下的机器，不考虑 tall screen
            return false;
        }
        WindowManager windowManager = (WindowManager) App.INSTANCE.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);
            // Comparing the shorter side with the longer side makes the result the same in
            // portrait and landscape; 1080x2340 gives 2.17 (true), 1080x1920 gives 1.78 (false).
            float width = Math.min(point.x, point.y);
            float height = Math.max(point.x, point.y);
            result = height / width >= 1.97f;
        }
        return result;
    }

    /** 判断手机是否隐藏状态栏 */
    public static boolean isFullScreen(Context context) {
        // The context must be an Activity, otherwise the cast throws ClassCastException.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        return (lp.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }

    /**
     * 判断当前activity的theme是否是translucent的主题
     *
     * @param activity context
     * @return true if translucent
     */
    public static boolean isActivityTranslucent(Activity activity) {
        // Only API levels O and O_MR1 are checked; every other level returns false without any
        // reflection.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O
                && Build.VERSION.SDK_INT != Build.VERSION_CODES.O_MR1) {
            return false;
        }
        boolean isTranslucent = false;
        try {
            // Get the styleable attributes of android:Window
            Class<?> styleableClass = Class
                    .forName("com.android.internal.R$styleable");
            Field windowField = styleableClass.getField("Window");
            int[] styleableRes = (int[]) windowField.get(null);
            final TypedArray typedArray = activity.obtainStyledAttributes(styleableRes);
            try {
                // Get the flag value in ActivityInfo
                Method isTranslucentOrFloating = ActivityInfo.class
                        .getMethod("isTranslucentOrFloating", TypedArray.class);
                isTranslucentOrFloating.setAccessible(true);
                isTranslucent = (boolean) isTranslucentOrFloating.invoke(null, typedArray);
                isTranslucentOrFloating.setAccessible(false);
            } finally {
                // Recycling in finally releases the TypedArray even when the invoke call throws.
                typedArray.recycle();
            }
        } catch (Throwable e) {
            // reflection failed, treat as not translucent
        }
        return isTranslucent;
    }

    /**
     * Clear the fixed screen orientation of the activity.
     *
     * @param activity 目标
     * @return true 清除成功，false 失败
     */
    public static boolean clearFixedOrientation(Activity activity) {
        try {
            // 获取mActivityInfo
            Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
            activityInfoField.setAccessible(true);
            ActivityInfo info = (ActivityInfo) activityInfoField.get(activity);
            // Writes UNSPECIFIED into the activity's own ActivityInfo; any Throwable from the
            // field lookup or access makes the method return false.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfoField.setAccessible(false);
            return true;
        } catch (Throwable e) {
            // 出现exception，判断为修改字段失败
            return false;
        }
    }

    public static int getNavigationBarHeight() {
        ContentResolver resolver = App.INSTANCE.getContentResolver();
        if (DeviceInfoUtils.isMiui()) {
            // A nonzero value of this global setting selects the real height from reflection;
            // otherwise, and on any device where isMiui is false, the usable height is returned.
            boolean forceHideNav = Settings.Global.getInt(resolver, "force_fsg_nav_bar", 0) != 0;
            if (forceHideNav) {
                return getRealScreenHeightCompat();
            } else {
                return getScreenHeight();
            }
        }
        return getScreenHeight();
    }
}
