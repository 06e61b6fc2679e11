/*
 * Gathers facts about the device, its display and hardware, and this app's own package for the
 * rest of the app, and opens system settings screens. Most methods read fresh state on each call
 * from the platform, from framework resources looked up by name, from vendor classes reached
 * through reflection, or from files under /proc and /sys. Several results are computed once and
 * kept in the static fields below, each with its own "not yet loaded" sentinel. Notch detection
 * picks a private vendor check by manufacturer, and the status bar methods pair a MIUI reflective
 * flag with the standard system UI visibility flags. Methods that call AppMethodBeat.i call
 * AppMethodBeat.o with the same number before each return, including returns from catch blocks, so
 * a new return path needs its own o call.
 */
package com.lorrenia.framework.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.prefs.AppPreferences;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

public class DeviceInfoUtils {
    private static final String TAG;
    /**
     * Null means not yet computed; once getCpuAbi sets it, the value is never recomputed.
     */
    private static String cpuAbi;
    /**
     * Set to true after the first getSupportedAbis attempt whether or not it succeeded, so
     * supportedAbis may stay null for the rest of the process.
     */
    private static boolean abiLoaded;
    private static String[] supportedAbis;
    /**
     * 0 means not yet loaded and a failed lookup stores 1, so a real version code of 0 would be
     * looked up again on every call.
     */
    private static int cachedVersionCode;
    /**
     * -1 means not yet loaded; a failed lookup stores 0, which stops later retries. The same holds
     * for cachedLastUpdateTime.
     */
    private static long cachedFirstInstallTime;
    private static long cachedLastUpdateTime;
    /**
     * Only positive values are treated as cached; the 25 dp fallback in getStatusBarHeight is
     * never stored here.
     */
    private static int cachedStatusBarHeight;
    /**
     * For these three, 0 means not yet loaded and a failed read stores -1, which is nonzero and so
     * is returned on later calls without reading again.
     */
    private static int cachedTotalMemoryMb;
    private static int cachedCpuCoreCount;
    private static int cachedCpuMaxFreq;

    static {
        AppMethodBeat.i(64912);
        TAG = DeviceInfoUtils.class.getSimpleName();
        // Puts every cache at its sentinel: null and false for the ABI, 0 for the counters and
        // status bar height, and -1 for the two install timestamps.
        DeviceInfoUtils.cpuAbi = null;
        DeviceInfoUtils.abiLoaded = false;
        DeviceInfoUtils.cachedVersionCode = 0;
        DeviceInfoUtils.cachedFirstInstallTime = -1L;
        DeviceInfoUtils.cachedLastUpdateTime = -1L;
        DeviceInfoUtils.cachedStatusBarHeight = 0;
        DeviceInfoUtils.cachedTotalMemoryMb = 0;
        DeviceInfoUtils.cachedCpuCoreCount = 0;
        DeviceInfoUtils.cachedCpuMaxFreq = 0;
        AppMethodBeat.o(64912);
    }

    public static void openSystemSettings(final Context context) {
        AppMethodBeat.i(64877);
        final Intent intent = new Intent();
        // NEW_TASK lets an Application or other non-Activity context start the settings screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_SETTINGS);
        context.startActivity(intent);
        AppMethodBeat.o(64877);
    }

    /**
     * Uses one of three sources. For an Activity it returns isNavigationKeyAbsent, which compares
     * real and usable display heights. Otherwise it reads the framework boolean
     * config_showNavigationBar and lets the qemu.hw.mainkeys property override it. If that
     * resource does not exist, it returns true exactly when the device reports no permanent menu
     * key.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static boolean hasNavigationBar(final Context context) {
        AppMethodBeat.i(64795);
        if (context instanceof Activity) {
            final boolean navigationKeyAbsent = isNavigationKeyAbsent((Activity) context);
            AppMethodBeat.o(64795);
            return navigationKeyAbsent;
        }
        final Resources resources = context.getResources();
        final int identifier = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (identifier != 0) {
            boolean showNavigationBar = resources.getBoolean(identifier);
            // The emulator property overrides the resource value
            final String qemuMainKeysProperty = getQemuMainKeysProperty();
            // "1" forces false and "0" forces true. Null, which comes from an older API or a
            // failed reflective read, or any other value keeps the resource value.
            if ("1".equals(qemuMainKeysProperty)) {
                showNavigationBar = false;
            }
            else if ("0".equals(qemuMainKeysProperty)) {
                showNavigationBar = true;
            }
            AppMethodBeat.o(64795);
            return showNavigationBar;
        }
        final boolean hasPermanentMenuKey = !ViewConfiguration.get(context).hasPermanentMenuKey();
        AppMethodBeat.o(64795);
        return hasPermanentMenuKey;
    }

    /**
     * Calls the static vendor method hasNotchInScreen through the app class loader; the receiver
     * passed to invoke is ignored for a static method. A missing class or method, or any other
     * throwable, yields false.
     */
    private static boolean hasHuaweiNotch(final Context context) {
        AppMethodBeat.i(64838);
        boolean hasNotch;
        try {
            final Class<?> loadClass = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            hasNotch = (boolean) loadClass.getMethod("hasNotchInScreen", (Class<?>[])new Class[0]).invoke(loadClass, new Object[0]);
        }
        catch (ClassNotFoundException ex) {
            AppMethodBeat.o(64838);
            return false;
        }
        catch (NoSuchMethodException ex2) {
            AppMethodBeat.o(64838);
            return false;
        }
        catch (Exception ex3) {
            AppMethodBeat.o(64838);
            return false;
        }
        catch (Throwable t) {
            AppMethodBeat.o(64838);
            return false;
        }
        AppMethodBeat.o(64838);
        return hasNotch;
    }

    /**
     * Asks NotificationManagerCompat using the application instance, so callers need no context;
     * any exception is printed and yields false.
     */
    public static boolean areNotificationsEnabled() {
        AppMethodBeat.i(64809);
        try {
            final boolean areNotificationsEnabled = NotificationManagerCompat.from(App.INSTANCE).areNotificationsEnabled();
            AppMethodBeat.o(64809);
            return areNotificationsEnabled;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppMethodBeat.o(64809);
            return false;
        }
    }

    /**
     * Looks only at the single top task. The app counts as in the background when that task's top
     * activity belongs to another package, and an empty task list yields false.
     */
    public static boolean isAppInBackground(final Context context) {
        AppMethodBeat.i(64774);
        final List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        if (!runningTasks.isEmpty()) {
            final ComponentName topActivity = runningTasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                AppMethodBeat.o(64774);
                return true;
            }
        }
        AppMethodBeat.o(64774);
        return false;
    }

    /**
     * Checks whether the default adapter's headset profile is connected. On a device without
     * Bluetooth, getDefaultAdapter returns null and the resulting exception is caught as false.
     */
    private static boolean isBluetoothHeadsetConnected() {
        AppMethodBeat.i(64909);
        boolean connected = false;
        try {
            if (BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
            }
            AppMethodBeat.o(64909);
            return connected;
        }
        catch (Exception ex) {
            AppMethodBeat.o(64909);
            return false;
        }
    }

    /** True when the system MediaMuxer (API 18 and later) can mux audio and video. */
    public static boolean isSystemMuxerAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Returns the system-wide lowMemory flag from ActivityManager.MemoryInfo; a null activity or
     * any failure yields false.
     */
    public static boolean isLowMemory(final Activity activity) {
        AppMethodBeat.i(64831);
        if (activity != null) {
            try {
                final ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
                ((ActivityManager)activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(outInfo);
                final boolean lowMemory = outInfo.lowMemory;
                AppMethodBeat.o(64831);
                return lowMemory;
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        AppMethodBeat.o(64831);
        return false;
    }

    public static boolean isMiui() {
        AppMethodBeat.i(64737);
        // The manufacturer test is an exact, case-sensitive match on "Xiaomi"; a nonempty
        // ro.miui.ui.version.name property read through SystemPropertyUtils also counts.
        final boolean miui = "Xiaomi".equals(Build.MANUFACTURER) || !TextUtils.isEmpty(SystemPropertyUtils.getSystemProperty("ro.miui.ui.version.name"));
        AppMethodBeat.o(64737);
        return miui;
    }

    public static boolean isAndroid7_1() {
        // Equality rather than a lower bound, so only API 25 returns true.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
    }

    /**
     * A null activity counts as absent. On API 17 and later the result is whether the real display
     * height differs from the usable height, so real 2340 and usable 2214 give true. Earlier
     * releases return true only when there is neither a permanent menu key nor a back key.
     */
    public static boolean isNavigationKeyAbsent(final Activity activity) {
        AppMethodBeat.i(64800);
        if (activity == null) {
            AppMethodBeat.o(64800);
            return true;
        }
        boolean absent = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            final Point usableSize = new Point();
            final Point realSize = new Point();
            defaultDisplay.getSize(usableSize);
            defaultDisplay.getRealSize(realSize);
            // Starts from absent, which is still false at this point.
            boolean realHeightDiffers = absent;
            if (realSize.y != usableSize.y) {
                realHeightDiffers = true;
            }
            AppMethodBeat.o(64800);
            return realHeightDiffers;
        }
        final boolean hasPermanentMenuKey = ViewConfiguration.get(activity).hasPermanentMenuKey();
        final boolean deviceHasKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        if (!hasPermanentMenuKey && !deviceHasKey) {
            absent = true;
        }
        AppMethodBeat.o(64800);
        return absent;
    }

    /**
     * Scans only the direct children of the decor view for a visible view whose resource entry
     * name is navigationBarBackground.
     */
    public static boolean hasNavigationBarBackground(final Activity activity) {
        AppMethodBeat.i(64806);
        final ViewGroup viewGroup = (ViewGroup)activity.getWindow().getDecorView();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                final int id = viewGroup.getChildAt(i).getId();
                // Views with id -1 (View.NO_ID) are skipped before getResourceEntryName is asked
                // for a name.
                if (id != -1 && "navigationBarBackground".equals(activity.getResources().getResourceEntryName(id)) && viewGroup.getChildAt(i).getVisibility() == View.VISIBLE) {
                    AppMethodBeat.o(64806);
                    return true;
                }
            }
        }
        AppMethodBeat.o(64806);
        return false;
    }

    /**
     * All values are matched ignoring case. "v9" counts only below API 23, while v5 to v8 and v10
     * count on any API level. So "V9" on API 23 gives false, "v10" on API 29 gives true, and a
     * missing property gives false.
     */
    public static boolean isMiuiV5ToV10() {
        AppMethodBeat.i(64872);
        final String systemProperty = SystemPropertyUtils.getSystemProperty("ro.miui.ui.version.name");
        final boolean equalsIgnoreCase = "v9".equalsIgnoreCase(systemProperty);
        final boolean listedVersion = true;
        boolean isV5ToV10;
        if (equalsIgnoreCase && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            isV5ToV10 = true;
        }
        else if ("v5".equalsIgnoreCase(systemProperty) || "v6".equalsIgnoreCase(systemProperty) || "v7".equalsIgnoreCase(systemProperty) || "v8".equalsIgnoreCase(systemProperty) || "v10".equalsIgnoreCase(systemProperty)) {
            isV5ToV10 = listedVersion;
        }
        else {
            isV5ToV10 = false;
        }
        AppMethodBeat.o(64872);
        return isV5ToV10;
    }

    /**
     * Uses the application context's package manager; a NameNotFoundException means the package is
     * not installed.
     */
    public static boolean isPackageInstalled(final String name) {
        AppMethodBeat.i(64690);
        boolean installed = false;
        try {
            if (getContext().getPackageManager().getPackageInfo(name, 0) != null) {
                installed = true;
            }
            AppMethodBeat.o(64690);
            return installed;
        }
        catch (PackageManager.NameNotFoundException ex) {
            AppMethodBeat.o(64690);
            return false;
        }
    }

    /**
     * A tablet is a device whose screen layout is large or bigger; a null context counts as a
     * phone.
     */
    public static boolean isTabletDevice(final Context context) {
        if (context == null) {
            return false;
        }
        // screenLayout packs several fields, and the mask keeps only the size bits, so LARGE and
        // XLARGE pass while SMALL and NORMAL do not.
        int size = context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True only when hasNotch finds no notch for the application context and
     * DisplayUtils.getScreenAspectType returns 0. Below API 26 hasNotch is always false, so there
     * only the aspect check decides.
     */
    public static boolean isPhoneWithoutNotch() {
        AppMethodBeat.i(64900);
        final boolean withoutNotch = !hasNotch(App.INSTANCE) && DisplayUtils.getScreenAspectType() == 0;

        AppMethodBeat.o(64900);
        return withoutNotch;
    }

    /**
     * Treats the device as having a cutout when the framework string resource
     * config_mainBuiltInDisplayCutout exists and is nonempty; any exception yields false.
     */
    private static boolean hasSamsungCutout(final Context context) {
        AppMethodBeat.i(64851);
        boolean hasCutout = false;
        try {
            final Resources resources = context.getResources();
            int cutoutFound = 0;
            final int identifier = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            String cutoutConfig;
            if (identifier > 0) {
                cutoutConfig = resources.getString(identifier);
            }
            else {
                cutoutConfig = null;
            }
            if (cutoutConfig != null && !TextUtils.isEmpty(cutoutConfig)) {
                cutoutFound = 1;
            }
            hasCutout = (cutoutFound != 0);
            AppMethodBeat.o(64851);
            return hasCutout;
        }
        catch (Exception ex) {
            AppMethodBeat.o(64851);
            return false;
        }
    }

    /**
     * Invokes the static vendor method FtFeature.isFeatureSupport with the fixed argument 32
     * through the app class loader. A missing class or method, an access error or any other
     * throwable yields false.
     */
    private static boolean hasVivoNotch(final Context context) {
        AppMethodBeat.i(64856);
        final ClassLoader classLoader = context.getClassLoader();
        boolean hasNotch;
        try {
            final Class<?> loadClass = classLoader.loadClass("android.util.FtFeature");
            hasNotch = (boolean) loadClass.getMethod("isFeatureSupport", Integer.TYPE).invoke(loadClass, 32);
        }
        catch (ClassNotFoundException ex) {
            AppMethodBeat.o(64856);
            return false;
        }
        catch (NoSuchMethodException ex2) {
            AppMethodBeat.o(64856);
            return false;
        }
        catch (IllegalAccessException ex3) {
            AppMethodBeat.o(64856);
            return false;
        }
        catch (InvocationTargetException ex4) {
            AppMethodBeat.o(64856);
            return false;
        }
        catch (Throwable t) {
            AppMethodBeat.o(64856);
            return false;
        }
        AppMethodBeat.o(64856);
        return hasNotch;
    }

    /**
     * Joins the ABI list with Arrays.toString and searches it case-insensitively. For example,
     * x86_64 and arm64-v8a become "[x86_64, arm64-v8a]", which matches. A null or empty list
     * yields false.
     */
    public static boolean isX86Abi() {
        AppMethodBeat.i(64785);
        final String[] supportedAbis = getSupportedAbis();
        if (supportedAbis != null && supportedAbis.length > 0) {
            final String abiList = Arrays.toString((Object[])supportedAbis);
            if (!TextUtils.isEmpty(abiList) && abiList.toLowerCase().contains("x86")) {
                AppMethodBeat.o(64785);
                return true;
            }
        }
        AppMethodBeat.o(64785);
        return false;
    }

    /**
     * On MIUI v5 to v10 it also sets the MIUI dark status bar flag. On API 21 and later the
     * visibility call replaces all existing system UI flags with light status bar plus fullscreen
     * layout, so flags set earlier on the decor view are dropped. A null activity does nothing.
     */
    public static void setLightStatusBar(final Activity window) {
        AppMethodBeat.i(64868);
        if (window != null) {
            if (isMiuiV5ToV10()) {
                setMiuiStatusBarDarkMode(window, true);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
        AppMethodBeat.o(64868);
    }

    /**
     * Unlike setLightStatusBar, this toggles only the light status bar bit and keeps every other
     * visibility flag; below API 23 it does nothing.
     */
    public static void setLightStatusBarFlag(final Activity activity, final boolean isLight) {
        AppMethodBeat.i(64834);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View decorView = activity.getWindow().getDecorView();
            if (decorView != null) {
                final int systemUiVisibility = decorView.getSystemUiVisibility();
                int visibility;
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is 0x2000, so flags 0x400 become 0x2400 when
                // isLight is true. When isLight is false the bit is cleared and 0x400 stays 0x400.
                if (isLight) {
                    visibility = (systemUiVisibility | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                else {
                    visibility = (systemUiVisibility & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
                decorView.setSystemUiVisibility(visibility);
            }
        }
        AppMethodBeat.o(64834);
    }

    /**
     * Mirrors setLightStatusBar. It clears the MIUI dark flag on MIUI v5 to v10 and, on API 21 and
     * later, replaces all visibility flags with fullscreen layout plus layout stable, which leaves
     * the light status bar bit off.
     */
    public static void clearLightStatusBar(final Activity window) {
        AppMethodBeat.i(64864);
        if (window != null) {
            if (isMiuiV5ToV10()) {
                setMiuiStatusBarDarkMode(window, false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
        }
        AppMethodBeat.o(64864);
    }

    /**
     * Reads the int constant EXTRA_FLAG_STATUS_BAR_DARK_MODE from the hidden MIUI layout params
     * class and passes it to the window's setExtraFlags. The first argument is the flag when
     * darkMode is true and 0 otherwise, and the second is always the flag. Returns true only when
     * every reflective step succeeds; elsewhere the class lookup throws and the result is false.
     */
    @SuppressLint({"PrivateApi"})
    public static boolean setMiuiStatusBarDarkMode(@NonNull final Activity activity, final boolean darkMode) {
        AppMethodBeat.i(64860);
        try {
            // MIUI exposes the dark status bar flag through a hidden window API
            final Window window = activity.getWindow();
            final Class<? extends Window> windowClass = window.getClass();
            final Class<?> layoutParamsClass = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            final int darkModeFlag = layoutParamsClass.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParamsClass);
            windowClass.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE).invoke(activity.getWindow(), darkMode ? darkModeFlag : 0, darkModeFlag);
            AppMethodBeat.o(64860);
            return true;
        }
        catch (Exception ex) {
            AppMethodBeat.o(64860);
            return false;
        }
    }

    /**
     * Compares dot-separated numeric versions part by part and returns 1, -1 or 0, counting
     * missing parts as zero. For "1.10" against "1.9", the second parts give 10 > 9, so 1. For
     * "1.2" against "1.2.0", index 2 exists only on the other side and is 0, so 0.
     */
    public static int compareVersion(final String version, final String otherVersion) {
        AppMethodBeat.i(64671);
        // Identical strings return 0 without parsing. This line is outside the try, so a null
        // first argument throws here, while a null second argument reaches split below and is
        // caught as 0.
        if (version.equals(otherVersion)) {
            AppMethodBeat.o(64671);
            return 0;
        }
        try {
            final String[] parts = version.split("\\.");
            final String[] otherParts = otherVersion.split("\\.");
            int result = 0;
            final int max = Math.max(parts.length, otherParts.length);
            // The loop stops at the first part that decides the order, because a nonzero result
            // breaks out.
            for (int index = 0; index < max; ++index) {
                if (index < parts.length) {
                    if (index >= otherParts.length) {
                        if (Integer.parseInt(parts[index]) != 0) {
                            result = 1;
                        }
                    }
                    else if (Integer.parseInt(parts[index]) != Integer.parseInt(otherParts[index])) {
                        if (Integer.parseInt(parts[index]) >= Integer.parseInt(otherParts[index])) {
                            result = 1;
                        }
                        else {
                            result = -1;
                        }
                    }
                }
                else if (Integer.parseInt(otherParts[index]) != 0) {
                    result = -1;
                }
                else {
                    result = 0;
                }
                if (result != 0) {
                    break;
                }
            }
            AppMethodBeat.o(64671);
            return result;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            AppMethodBeat.o(64671);
            return 0;
        }
    }

    /**
     * The application instance, used by the methods here that take no context parameter.
     */
    public static Context getContext() {
        return App.INSTANCE;
    }

    /**
     * Loads the package's first install time, in milliseconds since the epoch, once per process.
     */
    public static long getAppFirstInstallTime() {
        AppMethodBeat.i(64678);
        if (DeviceInfoUtils.cachedFirstInstallTime == -1L) {
            try {
                final Context context = getContext();
                DeviceInfoUtils.cachedFirstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            }
            catch (PackageManager.NameNotFoundException ex) {
                DeviceInfoUtils.cachedFirstInstallTime = 0L;
            }
        }
        final long cachedFirstInstallTime = DeviceInfoUtils.cachedFirstInstallTime;
        AppMethodBeat.o(64678);
        return cachedFirstInstallTime;
    }

    /**
     * Returns 1 for a wired headset, 2 for a connected Bluetooth headset, and 0 otherwise or on
     * any exception. Wired is tested first, so a device with both reports 1.
     */
    public static int getHeadsetConnectionType() {
        AppMethodBeat.i(64905);
        int connectionType = 0;
        try {
            if (((AudioManager)App.INSTANCE.getSystemService(Context.AUDIO_SERVICE)).isWiredHeadsetOn()) {
                connectionType = 1;
            }
            else if (isBluetoothHeadsetConnected()) {
                connectionType = 2;
            }
            AppMethodBeat.o(64905);
            return connectionType;
        }
        catch (Exception ex) {
            AppMethodBeat.o(64905);
            return 0;
        }
    }

    /**
     * Same caching pattern as getAppFirstInstallTime: -1 means not loaded and 0 is stored after a
     * failed lookup.
     */
    public static long getAppLastUpdateTime() {
        AppMethodBeat.i(64682);
        if (DeviceInfoUtils.cachedLastUpdateTime == -1L) {
            try {
                final Context context = getContext();
                DeviceInfoUtils.cachedLastUpdateTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime;
            }
            catch (PackageManager.NameNotFoundException ex) {
                DeviceInfoUtils.cachedLastUpdateTime = 0L;
            }
        }
        final long cachedLastUpdateTime = DeviceInfoUtils.cachedLastUpdateTime;
        AppMethodBeat.o(64682);
        return cachedLastUpdateTime;
    }

    /**
     * Reads only cpu0's cpuinfo_max_freq from sysfs, a kHz figure such as "2841600", and caches
     * the parsed int. Whitespace around the number is trimmed before parsing.
     */
    public static int getCpuMaxFreq() {
        AppMethodBeat.i(64896);
        if (DeviceInfoUtils.cachedCpuMaxFreq != 0) {
            final int cachedCpuMaxFreq = DeviceInfoUtils.cachedCpuMaxFreq;
            AppMethodBeat.o(64896);
            return cachedCpuMaxFreq;
        }
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
            bufferedReader = new BufferedReader(fileReader);
            DeviceInfoUtils.cachedCpuMaxFreq = Integer.parseInt(bufferedReader.readLine().trim());
        }
        catch (Exception ex) {
            DeviceInfoUtils.cachedCpuMaxFreq = -1;
        }
        finally {
            if (fileReader != null) {
                try {
                    fileReader.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            AppMethodBeat.o(64896);
        }
        return DeviceInfoUtils.cachedCpuMaxFreq;
    }

    /**
     * Takes the first, preferred entry of the supported ABI list. It falls back to "unknown" when
     * the list is null, empty or starts with an empty string.
     */
    public static String getCpuAbi() {
        AppMethodBeat.i(64787);
        if (DeviceInfoUtils.cpuAbi == null) {
            final String[] supportedAbis = getSupportedAbis();
            if (supportedAbis != null && supportedAbis.length > 0) {
                DeviceInfoUtils.cpuAbi = (TextUtils.isEmpty(supportedAbis[0]) ? "unknown" : supportedAbis[0]);
            }
            else {
                DeviceInfoUtils.cpuAbi = "unknown";
            }
        }
        final String cpuAbi = DeviceInfoUtils.cpuAbi;
        AppMethodBeat.o(64787);
        return cpuAbi;
    }

    /**
     * Reads qemu.hw.mainkeys through the hidden SystemProperties.get(String) by reflection. Below
     * API 19, or on any throwable, it returns null, which hasNavigationBar treats as no override.
     */
    private static String getQemuMainKeysProperty() {
        AppMethodBeat.i(64802);
        String mainKeys = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                final Method declaredMethod = Class.forName("android.os.SystemProperties").getDeclaredMethod("get", String.class);
                declaredMethod.setAccessible(true);
                mainKeys = (String)declaredMethod.invoke(null, "qemu.hw.mainkeys");
            }
            catch (Throwable t) {
            }
        }
        AppMethodBeat.o(64802);
        return mainKeys;
    }

    /**
     * Returns the framework navigation_bar_height dimension in pixels when hasNavigationBar
     * reports a bar. It returns 0 when there is no bar or the resource id is not found.
     */
    public static int getNavigationBarHeight(final Context context) {
        AppMethodBeat.i(64790);
        int dimensionPixelSize = 0;
        if (hasNavigationBar(context)) {
            final Resources resources = context.getResources();
            final int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (identifier > 0) {
                dimensionPixelSize = resources.getDimensionPixelSize(identifier);
            }
        }
        AppMethodBeat.o(64790);
        return dimensionPixelSize;
    }

    /**
     * Returns false below API 26, then picks a check by lowercase manufacturer substring. Vivo and
     * Huawei use their reflective helpers, oppo and realme ask for a vendor system feature, Xiaomi
     * reads ro.miui.notch, and Samsung looks for a cutout resource. OnePlus, Nokia and Google
     * match fixed model names. Any other manufacturer, and any exception, gives false.
     */
    public static boolean hasNotch(final Context context) {
        AppMethodBeat.i(64846);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            AppMethodBeat.o(64846);
            return false;
        }
        boolean hasNotch = false;
        try {
            final String manufacturer = Build.MANUFACTURER.toLowerCase();
            if (Build.MANUFACTURER != null) {
                if (manufacturer.contains("vivo")) {
                    hasNotch = hasVivoNotch(context);
                }
                else if (!manufacturer.contains("oppo") && !manufacturer.contains("realme")) {
                    if (manufacturer.contains("huawei")) {
                        hasNotch = hasHuaweiNotch(context);
                    }
                    else if (manufacturer.contains("xiaomi")) {
                        // Only the value 1 counts as a notch; 0 is the default passed for an
                        // absent property.
                        if (SystemPropertyUtils.getSystemPropertyInt("ro.miui.notch", 0) == 1) {
                            hasNotch = true;
                        }
                    }
                    else if (manufacturer.contains("oneplus")) {
                        final String model = Build.MODEL;
                        if (!TextUtils.isEmpty(model) && TextUtils.equals(model.toUpperCase(), "ONEPLUS A6000")) {
                            hasNotch = true;
                        }
                    }
                    else if (manufacturer.contains("nokia")) {
                        final String model = Build.MODEL;
                        if (!TextUtils.isEmpty(model)) {
                            final String lowerModel = model.toLowerCase();
                            // After lowercasing, this matches the exact model "nokia 6.1 plus" or
                            // any model containing "ta-1083".
                            if (TextUtils.equals(lowerModel, "nokia 6.1 plus") || lowerModel.contains("ta-1083")) {
                                hasNotch = true;
                            }
                        }
                    }
                    else if (manufacturer.contains("samsung")) {
                        hasNotch = hasSamsungCutout(context);
                    }
                    else if (manufacturer.contains("google")) {
                        final String model = Build.MODEL;
                        // The model is lowercased and then compared ignoring case, so the letter
                        // case of the model string does not matter.
                        if (!TextUtils.isEmpty(model) && "Pixel 3 XL".equalsIgnoreCase(model.toLowerCase())) {
                            hasNotch = true;
                        }
                    }
                }
                else {
                    hasNotch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                }
            }
            AppMethodBeat.o(64846);
            return hasNotch;
        }
        catch (IllegalArgumentException ex) {
            AppMethodBeat.o(64846);
            return false;
        }
        catch (Exception ex2) {
            AppMethodBeat.o(64846);
            return false;
        }
        catch (Throwable t) {
            AppMethodBeat.o(64846);
            return false;
        }
    }

    /**
     * Counts entries in /sys/devices/system/cpu whose whole name is "cpu" plus exactly one digit.
     * So cpu0 to cpu7 count, but cpufreq, cpuidle and cpu10 do not. If listFiles returns null or
     * anything throws, -1 is cached.
     */
    public static int getCpuCoreCount() {
        AppMethodBeat.i(64889);
        if (DeviceInfoUtils.cachedCpuCoreCount != 0) {
            final int cachedCpuCoreCount = DeviceInfoUtils.cachedCpuCoreCount;
            AppMethodBeat.o(64889);
            return cachedCpuCoreCount;
        }
        try {
            DeviceInfoUtils.cachedCpuCoreCount = new File("/sys/devices/system/cpu/").listFiles(new FileFilter() {
                @Override
                public boolean accept(final File file) {
                    AppMethodBeat.i(64641);
                    if (Pattern.matches("cpu[0-9]", file.getName())) {
                        AppMethodBeat.o(64641);
                        return true;
                    }
                    AppMethodBeat.o(64641);
                    return false;
                }
            }).length;
        }
        catch (Exception ex) {
            DeviceInfoUtils.cachedCpuCoreCount = -1;
        }
        final int cachedCpuCoreCount2 = DeviceInfoUtils.cachedCpuCoreCount;
        AppMethodBeat.o(64889);
        return cachedCpuCoreCount2;
    }

    @SuppressLint({"MissingPermission"})
    public static String getPhoneNumber() {
        AppMethodBeat.i(64699);
        final TelephonyManager telephonyManager = (TelephonyManager)getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String line1Number = "";
        try {
            final String line1Number2 = telephonyManager.getLine1Number();
            AppMethodBeat.o(64699);
            return line1Number2;
        }
        catch (Exception ex) {
            AppMethodBeat.o(64699);
            return line1Number;
        }
    }

    /**
     * Draws from a new Random on each call and maps the draw into [min, max] as traced below.
     */
    public static int randomInt(final int min, final int max) {
        AppMethodBeat.i(64777);
        // nextInt(max) needs max > 0. For randomInt(1, 6), nextInt(6) gives 0..5, % 6 keeps 0..5,
        // and + 1 gives 1..6.
        final int value = new Random().nextInt(max) % (max - min + 1) + min;
        AppMethodBeat.o(64777);
        return value;
    }

    public static int getScreenHeight() {
        AppMethodBeat.i(64719);
        // Height in pixels from the application's DisplayMetrics.
        final int heightPixels = getContext().getResources().getDisplayMetrics().heightPixels;
        AppMethodBeat.o(64719);
        return heightPixels;
    }

    /**
     * On API 17 and later returns the full physical height from getRealSize. Otherwise, or when
     * there is no window manager, it falls back to getScreenHeight.
     */
    public static int getRealScreenHeight() {
        AppMethodBeat.i(64733);
        final WindowManager windowManager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final Display defaultDisplay = windowManager.getDefaultDisplay();
            final Point point = new Point();
            defaultDisplay.getRealSize(point);
            final int y = point.y;
            AppMethodBeat.o(64733);
            return y;
        }
        final int screenHeight = getScreenHeight();
        AppMethodBeat.o(64733);
        return screenHeight;
    }

    public static int getVisibleScreenHeight() {
        AppMethodBeat.i(64726);
        // Subtracts a fixed 5 dp, converted to pixels by DensityUtils.dpToPx, from
        // getScreenHeight.
        final int visibleHeight = getScreenHeight() - DensityUtils.dpToPx(5.0f);
        AppMethodBeat.o(64726);
        return visibleHeight;
    }

    public static String getScreenSizeString() {
        AppMethodBeat.i(64713);
        try {
            final DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            // Width comes first, for example "1080*2340"; any exception yields an empty string.
            final String screenSize = displayMetrics.widthPixels + "*" + displayMetrics.heightPixels;
            AppMethodBeat.o(64713);
            return screenSize;
        }
        catch (Exception ex) {
            AppMethodBeat.o(64713);
            return "";
        }
    }

    public static int getScreenWidth() {
        AppMethodBeat.i(64717);
        final int widthPixels = getContext().getResources().getDisplayMetrics().widthPixels;
        AppMethodBeat.o(64717);
        return widthPixels;
    }

    /**
     * Reads the framework status_bar_height dimension and caches it when it is positive. If the
     * resource id is 0, getDimensionPixelSize throws and 25 dp in pixels is returned. That
     * fallback is not cached, so the lookup runs again on the next call.
     */
    public static int getStatusBarHeight() {
        AppMethodBeat.i(64764);
        if (DeviceInfoUtils.cachedStatusBarHeight > 0) {
            final int cachedStatusBarHeight = DeviceInfoUtils.cachedStatusBarHeight;
            AppMethodBeat.o(64764);
            return cachedStatusBarHeight;
        }
        try {
            final Resources resources = getContext().getResources();
            final int identifier = resources.getIdentifier("status_bar_height", "dimen", "android");
            final int statusBarHeight = DeviceInfoUtils.cachedStatusBarHeight = resources.getDimensionPixelSize(identifier);
            AppMethodBeat.o(64764);
            return statusBarHeight;
        }
        catch (Exception ex) {
            ex.printStackTrace();
            final int dp = DensityUtils.dpToPx(25.0f);
            AppMethodBeat.o(64764);
            return dp;
        }
    }

    /**
     * Loads the ABI list once. On API 21 and later it uses Build.SUPPORTED_ABIS. Earlier releases
     * get a one-element array from ro.product.cpu.abi, read through the hidden
     * SystemProperties.get(key, default) with "unknown" as the default.
     */
    private static String[] getSupportedAbis() {
        AppMethodBeat.i(64781);
        if (!DeviceInfoUtils.abiLoaded) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DeviceInfoUtils.supportedAbis = Build.SUPPORTED_ABIS;
            }
            else {
                try {
                    final Class<?> forName = Class.forName("android.os.SystemProperties");
                    DeviceInfoUtils.supportedAbis = new String[] { (String)forName.getMethod("get", String.class, String.class).invoke(forName, "ro.product.cpu.abi", "unknown") };
                }
                catch (ClassNotFoundException ex) {
                    ex.printStackTrace();
                }
                catch (NoSuchMethodException ex2) {
                    ex2.printStackTrace();
                }
                catch (IllegalAccessException ex3) {
                    ex3.printStackTrace();
                }
                catch (InvocationTargetException ex4) {
                    ex4.printStackTrace();
                }
                catch (Exception ex5) {
                    ex5.printStackTrace();
                }
            }
            DeviceInfoUtils.abiLoaded = true;
        }
        final String[] supportedAbis2 = DeviceInfoUtils.supportedAbis;
        AppMethodBeat.o(64781);
        return supportedAbis2;
    }

    public static String getAndroidVersionName() {
        AppMethodBeat.i(64756);
        // Removes every dot from the release string, so "8.1.0" becomes "Android810" and "11"
        // becomes "Android11".
        final String versionName = "Android" + Build.VERSION.RELEASE.replace(".", "");
        AppMethodBeat.o(64756);
        return versionName;
    }

    /**
     * Parses the MemTotal line of /proc/meminfo, which is in kB, and divides by 1024. "MemTotal:
     * 3809452 kB" is lowercased and split on whitespace to "3809452", giving 3720 MB. The value is
     * cached once read, and a failure caches -1.
     */
    public static int getTotalMemoryMb() {
        AppMethodBeat.i(64883);
        if (DeviceInfoUtils.cachedTotalMemoryMb != 0) {
            final int cachedTotalMemoryMb = DeviceInfoUtils.cachedTotalMemoryMb;
            AppMethodBeat.o(64883);
            return cachedTotalMemoryMb;
        }
        try {
            final FileReader fileReader = new FileReader("/proc/meminfo");
            final BufferedReader bufferedReader = new BufferedReader(fileReader, 4096);
            int linesRead = 0;
            String line;
            // Scan at most about 100 lines for the MemTotal entry
            do {
                line = bufferedReader.readLine();
                // If the file ends before MemTotal appears, line stays null and the split below
                // throws, so the catch stores -1.
                if (line == null) {
                    break;
                }
                line = line.toLowerCase();
            } while (!line.contains("memtotal") && ++linesRead <= 100);
            // Closing the BufferedReader also closes the FileReader it wraps.
            bufferedReader.close();
            DeviceInfoUtils.cachedTotalMemoryMb = Integer.valueOf(line.split("\\s+")[1]) / 1024;
        }
        catch (Exception ex) {
            DeviceInfoUtils.cachedTotalMemoryMb = -1;
        }
        final int cachedTotalMemoryMb2 = DeviceInfoUtils.cachedTotalMemoryMb;
        AppMethodBeat.o(64883);
        return cachedTotalMemoryMb2;
    }

    /**
     * Caches the package's int versionCode for the process; see cachedVersionCode for the sentinel
     * and failure values.
     */
    public static int getAppVersionCode() {
        AppMethodBeat.i(64666);
        if (DeviceInfoUtils.cachedVersionCode == 0) {
            try {
                final Context context = getContext();
                DeviceInfoUtils.cachedVersionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            }
            catch (PackageManager.NameNotFoundException ex) {
                DeviceInfoUtils.cachedVersionCode = 1;
            }
        }
        final int cachedVersionCode = DeviceInfoUtils.cachedVersionCode;
        AppMethodBeat.o(64666);
        return cachedVersionCode;
    }

    /**
     * Prefers the channel stored in AppPreferences and falls back to AppConfig's API version name
     * when that value is null or empty; the stored value is read twice, once to test and once to
     * return.
     */
    public static String getChannel() {
        AppMethodBeat.i(64674);
        final AppPreferences instance = AppPreferences.INSTANCE;
        String s;
        if (!TextUtils.isEmpty((CharSequence)instance.getChannel())) {
            s = instance.getChannel();
        }
        else {
            s = AppConfig.INSTANCE.getApiVersionName();
        }
        AppMethodBeat.o(64674);
        return s;
    }

    /**
     * Not cached: reads the package versionName on each call and returns null if the lookup fails.
     */
    public static String getAppVersionName() {
        AppMethodBeat.i(64686);
        try {
            final Context context = getContext();
            final String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            AppMethodBeat.o(64686);
            return versionName;
        }
        catch (PackageManager.NameNotFoundException ex) {
            ex.printStackTrace();
            AppMethodBeat.o(64686);
            return null;
        }
    }

    /**
     * Opens this app's details page in system settings, addressed by a package: URI built from the
     * context's package name. NEW_TASK lets a non-Activity context start it.
     */
    public static void openAppDetailsSettings(final Context context) {
        AppMethodBeat.i(64813);
        final Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), (String)null));
        context.startActivity(intent);
        AppMethodBeat.o(64813);
    }

}
