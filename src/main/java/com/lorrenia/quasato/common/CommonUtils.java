/*
 * Static helpers shared across the app: toasts, time and duration formatting, case-insensitive
 * text highlighting, error-body parsing, process-state checks, user-agent assembly and locale
 * switching. Most wrap platform or framework calls and turn failures into an empty string, null or
 * false instead of throwing. getUserAgent gathers app, device, network and language values into
 * one slash-joined string, and getWebUserAgent appends that string to the WebView's own agent. A
 * locale change runs through changeLanguageIfNeeded, which calls applyLocale to store and apply
 * the locale, then resets language-dependent singletons and restarts MainActivity. Each traced
 * method pairs AppMethodBeat.i with an AppMethodBeat.o of the same id on every return path, and
 * any new early return must do the same.
 */
package com.lorrenia.quasato.common;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.StringRes;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.network.model.ErrorMessageBean;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DeviceUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.quasato.activity.MainActivity;
import com.lorrenia.quasato.adsplash.manager.SplashAdManager;
import com.lorrenia.quasato.general.network2.NetworkTypeHelper;
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager;
import com.lorrenia.quasato.general.recorder.audio.EqualizerManager;
import com.lorrenia.quasato.invite.AdConfig;
import com.lorrenia.quasato.invite.ContentConfigLoader;
import com.lorrenia.quasato.share.PlayerAnalytics;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.user.LoginConfig;
import com.lorrenia.quasato.user.UserManager2;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

    static {
        AppMethodBeat.i(56368);
        new SimpleDateFormat("yyyyMMdd_HHmmss");
        AppMethodBeat.o(56368);
    }

    /**
     * Each showToast overload shows a long toast through ToastUtils: the text forms call showLong
     * and the resource forms call showLongRes.
     */
    public static void showToast(Context context, String text) {
        AppMethodBeat.i(56247);
        ToastUtils.showLong(text);
        AppMethodBeat.o(56247);
    }

    public static void showToast(Context context, @StringRes int resid) {
        AppMethodBeat.i(56249);
        ToastUtils.showLongRes(resid);
        AppMethodBeat.o(56249);
    }

    public static void showToast(@StringRes int resid) {
        AppMethodBeat.i(56252);
        ToastUtils.showLongRes(resid);
        AppMethodBeat.o(56252);
    }

    public static void showToast(String text) {
        AppMethodBeat.i(56251);
        ToastUtils.showLong(text);
        AppMethodBeat.o(56251);
    }

    /**
     * Looks up the advertising ID with the application context, and the lookup blocks. Any
     * exception gives an empty string rather than an error, including the IllegalStateException
     * the Play services client throws when it is called on the main thread.
     */
    public static String getAdvertisingId() {
        AppMethodBeat.i(56245);
        try {
            String id = AdvertisingIdClient.getAdvertisingIdInfo(CommonUtils.getAppContext()).getId();
            AppMethodBeat.o(56245);
            return id;
        } catch (Exception unused) {
            AppMethodBeat.o(56245);
            return "";
        }
    }

    public static Context getAppContext() {
        AppMethodBeat.i(56240);
        Context appContext = QuasaToApplication.getAppContext();
        AppMethodBeat.o(56240);
        return appContext;
    }

    /**
     * Returns SystemUtils.getCountryCode() unchanged; no other value is read here.
     */
    public static String getDeviceId() {
        AppMethodBeat.i(56333);
        String countryCode = SystemUtils.getCountryCode();
        AppMethodBeat.o(56333);
        return countryCode;
    }

    public static long getCurrentTimeSeconds() {
        AppMethodBeat.i(56262);
        long millisToSeconds = millisToSeconds(System.currentTimeMillis());
        AppMethodBeat.o(56262);
        return millisToSeconds;
    }

    /**
     * Returns SystemUtils.getCachedLocaleTag() unchanged.
     */
    public static String getDeviceName() {
        AppMethodBeat.i(56337);
        String cachedLocaleTag = SystemUtils.getCachedLocaleTag();
        AppMethodBeat.o(56337);
        return cachedLocaleTag;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * URL-encodes Build.MODEL so that spaces and slashes cannot split the slash-separated user
     * agent; for example "My Phone 2" becomes "My+Phone+2". An empty or null model gives "Unknown
     * Model", which is returned without encoding.
     */
    private static String getDeviceModel() {
        AppMethodBeat.i(56365);
        String model = Build.MODEL;
        String encodedModel = "Unknown Model";
        if (!TextUtils.isEmpty(model)) {
            encodedModel = URLEncoder.encode(model);
            AppMethodBeat.o(56365);
            return encodedModel;
        }
        AppMethodBeat.o(56365);
        return encodedModel;
    }

    public static String getErrorMessage(String result) {
        AppMethodBeat.i(56322);
        // The raw body is logged unless it contains "<html>", so HTML error pages stay out of the
        // trace log.
        if (result != null && result.indexOf("<html>") == -1) {
            Logger.trace("===getErrorMessage===" + result);
        }
        ErrorMessageBean errorMessageBean = null;
        try {
            // Gson returns null for a null input and throws JsonSyntaxException for text that is
            // not JSON, such as an HTML page; both cases end in an empty string below.
            errorMessageBean = new Gson().fromJson(result, ErrorMessageBean.class);
        } catch (JsonSyntaxException unused) {
            // not a JSON error body; fall back to an empty message
        }
        // An error object whose message is null passes that null through, so callers can get null
        // as well as "".
        result = (errorMessageBean == null || errorMessageBean.error == null) ? "" : errorMessageBean.error.message;
        AppMethodBeat.o(56322);
        return result;
    }

    /**
     * Integer division truncates toward zero: 1999 gives 1 and -1500 gives -1.
     */
    public static long millisToSeconds(long millis) {
        return millis / 1000;
    }

    public static String getDeviceLanguage() {
        AppMethodBeat.i(56329);
        String languageTag = SystemUtils.getLanguageTag();
        AppMethodBeat.o(56329);
        return languageTag;
    }

    /**
     * Decides from ActivityManager's process list. A null context, a missing service or an empty
     * list all count as not in the background (false).
     */
    public static boolean isAppInBackground(Context context) {
        AppMethodBeat.i(56352);
        if (context == null) {
            AppMethodBeat.o(56352);
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            AppMethodBeat.o(56352);
            return false;
        }
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null || appProcesses.isEmpty()) {
            AppMethodBeat.o(56352);
            return false;
        }
        for (RunningAppProcessInfo next : appProcesses) {
            // Only the first entry named after this package decides: IMPORTANCE_CACHED gives true,
            // and any other importance, such as foreground or visible, gives false without looking
            // further.
            if (!(next == null || TextUtils.isEmpty(next.processName) || !next.processName.equals(context.getPackageName()))) {
                // 400 is the cached/background importance level
                if (next.importance == RunningAppProcessInfo.IMPORTANCE_CACHED) {
                    AppMethodBeat.o(56352);
                    return true;
                }
                AppMethodBeat.o(56352);
                return false;
            }
        }
        AppMethodBeat.o(56352);
        return false;
    }

    /**
     * True while the app's process runs at background importance; isAppInBackground above makes
     * exactly that check (importance 400).
     */
    public static boolean isBackground(Context context) {
        return isAppInBackground(context);
    }

    /** Switches the app's resources to the locale (see applyLocale), without restarting. */
    public static void setAppLanguage(Context context, Locale locale) {
        applyLocale(context, locale);
    }

    /** Switches the language and restarts the main screen (see changeLanguageIfNeeded). */
    public static boolean setLanguageResetApp(Context context, Locale locale) {
        return changeLanguageIfNeeded(context, locale);
    }

    /** Reports a caught exception to the crash reporter (Bugly). */
    public static void logExceptionToServer(Throwable throwable) {
        // A null throwable is ignored, and any failure inside the crash reporter is swallowed so
        // that reporting never throws to the caller.
        if (throwable == null) {
            return;
        }
        try {
            com.tencent.bugly.crashreport.CrashReport.postCatchedException(throwable);
        } catch (Throwable ignored) {
        }
    }

    /**
     * User agent for the app's own web pages: the WebView's default one followed by the app's
     * (getUserAgent), so the pages can tell they run inside the app.
     */
    public static String getWebUserAgent() {
        String appAgent = getUserAgent();
        try {
            // WebSettings.getDefaultUserAgent can throw, for instance when no WebView
            // implementation is available; any Throwable falls back to the app agent alone.
            return android.webkit.WebSettings.getDefaultUserAgent(App.INSTANCE) + " " + appAgent;
        } catch (Throwable e) {
            return appAgent;
        }
    }

    public static void applyLocale(Context context, Locale locale) {
        AppMethodBeat.i(56357);
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        // The requested language and country are saved before the empty-language fallback. An
        // empty locale is therefore stored as empty strings, while the locale actually applied
        // comes from LocalConfigManager.
        appPreferences.setLanguage(locale.getLanguage());
        appPreferences.setCountry(locale.getCountry());
        if (TextUtils.isEmpty(locale.getLanguage())) {
            locale = LocalConfigManager.getInstance().getLocale();
        }
        SystemUtils.setAppLocale(locale, context);
        AppMethodBeat.o(56357);
    }

    /**
     * Switches the app to the given locale, resets language-dependent state and
     * restarts the main screen. Returns true when the locale is already in use.
     */
    public static boolean changeLanguageIfNeeded(Context context, Locale locale) {
        AppMethodBeat.i(56355);
        // A null locale changes nothing and returns false, the same value as a completed switch.
        if (locale == null) {
            AppMethodBeat.o(56355);
            return false;
        }
        AppPreferences appPreferences = AppPreferences.INSTANCE;
        // Compares against the saved preferences, not the current resources, so a locale that is
        // already stored counts as in use and nothing is reset or restarted.
        if (appPreferences.getLanguage().equals(locale.getLanguage())
                && appPreferences.getCountry().equals(locale.getCountry())) {
            AppMethodBeat.o(56355);
            return true;
        }
        // applyLocale runs first, so the reloads and resets below happen after the new locale is
        // stored and applied.
        applyLocale(context, locale);
        ContentConfigLoader.INSTANCE.loadConfig(AdConfig.SWITCH_LANGUAGE);
        ShareType.Companion.reInit();
        SplashAdManager.getInstance().reset();
        PlayerAnalytics.refreshShareCache();
        AudioEffectManager.getInstance().reset();
        EqualizerManager.getInstance().resetPresets();
        LoginConfig.reloadStrings();
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK removes the
        // existing activities so that no screen keeps text from the old locale.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        AppMethodBeat.o(56355);
        return false;
    }

    public static String getCurrentTimeSecondsString() {
        AppMethodBeat.i(56276);
        // Uses the same truncating division as millisToSeconds and returns the result as decimal
        // text.
        String seconds = Long.toString(System.currentTimeMillis() / 1000);
        AppMethodBeat.o(56276);
        return seconds;
    }

    /**
     * Maps the session to a number: 0 when not logged in, 1 for an anonymous login, 2 for any
     * other login. isLoggedIn is checked first, so a logged-out user gives 0 whatever the
     * anonymous flag says.
     */
    public static int getLoginState() {
        AppMethodBeat.i(56342);
        UserManager2 userManager = UserManager2.INSTANCE;
        if (!userManager.isLoggedIn()) {
            AppMethodBeat.o(56342);
            return 0;
        } else if (userManager.isAnonymous()) {
            AppMethodBeat.o(56342);
            return 1;
        } else {
            AppMethodBeat.o(56342);
            return 2;
        }
    }

    public static void logThrowable(Throwable throwable) {
    }

    public static boolean isTestMode() {
        return false;
    }

    /**
     * Builds nine fields in this order: app name, a fixed version string, "Android", OS release,
     * "google play", URL-encoded device info, network name, language tag and the encoded model.
     */
    public static String getUserAgent() {
        AppMethodBeat.i(56363);
        String appName = AppConfig.INSTANCE.getAppName();
        String osVersion = getOsVersion();
        String encode = URLEncoder.encode(DeviceUtils.getDeviceInfo());
        String networkName = NetworkTypeHelper.INSTANCE.getNetworkName(App.INSTANCE);
        String deviceLanguage = getDeviceLanguage();
        String deviceModel = getDeviceModel();
        List<String> linkedList = new LinkedList<>();
        linkedList.add(appName);
        linkedList.add("8.1.0");
        linkedList.add("Android");
        linkedList.add(osVersion);
        linkedList.add("google play");
        linkedList.add(encode);
        linkedList.add(networkName);
        linkedList.add(deviceLanguage);
        linkedList.add(deviceModel);
        // The fields are joined in list order, so whatever reads this agent must split on "/" and
        // read each field by its position.
        appName = CollectionUtils.joinStrings(linkedList, "/");
        AppMethodBeat.o(56363);
        return appName;
    }

    /**
     * The match ignores case, compared char by char in src, so the index fits src. Flag
     * 18 is SPAN_INCLUSIVE_INCLUSIVE. For src "Hello World" and find "world", the span covers 6 to
     * 11.
     */
    public static SpannableString highlightFirstMatch(String src, String find, int color) {
        AppMethodBeat.i(56267);
        SpannableString spannableString = new SpannableString(src);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        int indexOf = -1;
        // Tries every start from 0 up to src.length() - find.length() and stops at the first
        // case-insensitive hit. A find longer than src skips the loop, and a null argument throws
        // NullPointerException.
        for (int i = 0; indexOf == -1 && i <= src.length() - find.length(); i++) {
            if (src.regionMatches(true, i, find, 0, find.length())) indexOf = i;
        }
        if (indexOf != -1) {
            // indexOf is moved to the end of the match, so the span runs from (end minus length)
            // to end, which starts at the position found above.
            indexOf += find.length();
            try {
                spannableString.setSpan(foregroundColorSpan, indexOf - find.length(), indexOf, 18);
            } catch (Exception unused) {
                // leave the text unstyled if the span cannot be applied
            }
        }
        AppMethodBeat.o(56267);
        return spannableString;
    }

    /**
     * Parses a seconds value given as text, multiplies it by 1000 and formats it as yyyy-MM-dd in
     * the device's default time zone. Empty, null or non-numeric input gives null.
     */
    public static CharSequence formatTimestampDate(String timestamp) {
        AppMethodBeat.i(56305);
        if (TextUtils.isEmpty(timestamp)) {
            AppMethodBeat.o(56305);
            return null;
        }
        try {
            CharSequence format = DateFormat.format("yyyy-MM-dd", Long.valueOf(timestamp).longValue() * 1000);
            AppMethodBeat.o(56305);
            return format;
        } catch (Exception unused) {
            AppMethodBeat.o(56305);
            return null;
        }
    }

    /**
     * A recording's publish time (seconds, as the server sends it) in its relative form, e.g.
     * "5 minutes ago". An empty or non-numeric value gives "".
     */
    public static String formatPublishTime(String publishTime) {
        // Trims before parsing so that a padded value such as " 1700 " still works. Only
        // NumberFormatException is caught, so errors from getRelativeTime reach the caller.
        if (TextUtils.isEmpty(publishTime)) {
            return "";
        }
        try {
            return com.lorrenia.framework.utils.ServerClock.getRelativeTime(Long.parseLong(publishTime.trim()));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * Formats a positive length as mm:ss, or as hh:mm:ss from one hour up. Zero, negative input,
     * or anything that rounds to zero seconds gives "00:00".
     */
    public static String formatDuration(long milliseconds) {
        AppMethodBeat.i(56257);
        String formatted = "00:00";
        if (0 >= milliseconds) {
            AppMethodBeat.o(56257);
            return formatted;
        }
        // Rounds to the nearest second using float division: 499 ms gives 0, 1499 ms gives 1 and
        // 1500 ms gives 2. Math.round(float) returns an int, which is widened here.
        long totalSeconds = Math.round(milliseconds * 1.0f / 1000.0f);
        if (0 == totalSeconds) {
            AppMethodBeat.o(56257);
            return formatted;
        }
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60;
        StringBuilder secondsBuilder = new StringBuilder();
        secondsBuilder.append(seconds < 10 ? "0" : "");
        String secondsText = secondsBuilder.append(seconds).toString();
        // Under an hour only minutes and seconds are shown, each padded to two digits; for example
        // 125000 ms is 125 s, which gives "02:05".
        if (60 > minutes) {
            StringBuilder minutesBuilder = new StringBuilder();
            minutesBuilder.append(minutes < 10 ? "0" : "");
            formatted = minutesBuilder.append(minutes).toString() + ":" + secondsText;
            AppMethodBeat.o(56257);
            return formatted;
        }
        // From an hour up, minutes wrap at 60 and hours are padded but not capped. For example
        // 3725400 ms rounds to 3725 s (62 min), giving "01:02:05", and 100 hours prints
        // "100:00:00".
        long minutesOfHour = minutes % 60;
        long hours = minutes / 60;
        StringBuilder minutesBuilder = new StringBuilder();
        minutesBuilder.append(minutesOfHour < 10 ? "0" : "");
        String minutesText = minutesBuilder.append(minutesOfHour).toString();
        StringBuilder hoursBuilder = new StringBuilder();
        hoursBuilder.append(hours < 10 ? "0" : "");
        formatted = hoursBuilder.append(hours).toString() + ":" + minutesText + ":" + secondsText;
        AppMethodBeat.o(56257);
        return formatted;
    }

    /**
     * Uses the same case-insensitive match as highlightFirstMatch but scans downward from the last
     * possible start, with no try block, so a setSpan failure propagates. For example "abcabc"
     * with "ABC" colors 3 to 6.
     */
    public static SpannableString highlightLastMatch(String src, String find, int color) {
        AppMethodBeat.i(56270);
        SpannableString spannableString = new SpannableString(src);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(color);
        int lastIndexOf = -1;
        for (int i = src.length() - find.length(); lastIndexOf == -1 && i >= 0; i--) {
            if (src.regionMatches(true, i, find, 0, find.length())) lastIndexOf = i;
        }
        if (lastIndexOf != -1) {
            spannableString.setSpan(foregroundColorSpan, lastIndexOf, find.length() + lastIndexOf, 18);
        }
        AppMethodBeat.o(56270);
        return spannableString;
    }
}
