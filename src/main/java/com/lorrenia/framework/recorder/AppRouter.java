/*
 * Turns typed static calls into untyped Router.INSTANCE.call invocations, each naming a module
 * ("app" or "user"), a route path and positional arguments. Methods that expect a value convert
 * the returned Object themselves, each with its own fallback. Boolean routes treat null as false,
 * instanceof checks give null on a mismatch, and String getters catch a failed cast and keep an
 * empty string. Only openRoute and registerRoute catch exceptions thrown by the call itself; every
 * other method lets them reach the caller.
 */
package com.lorrenia.framework.recorder;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.route.RouteBuilder;
import com.lorrenia.framework.router.Router;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

public class AppRouter {
    /**
     * Public and non-final, so reassigning it changes the path that openNativeApp calls.
     */
    public static String openNativeAppRoute = "/openNativeApp";

    public static Object loadPhoneContacts() {
        return Router.INSTANCE.call("app", "/loadPhoneContacts");
    }

    /** Hands a caught exception to the app's crash reporter. */
    public static void reportException(Throwable throwable) {
        Router.INSTANCE.call("app", "/reportException", throwable);
    }

    public static boolean isApiLoggingEnabled() {
        Object ret = Router.INSTANCE.call("app", "/config/enableApiLogging");
        // A null result counts as disabled; a non-Boolean result is not caught here, and the cast
        // throws ClassCastException.
        return ret != null && (Boolean) ret;
    }

    public static Fragment getWebPageFragment(String url, boolean isVip) {
        Object obj = Router.INSTANCE.call("app", "/getWebPageFragment", url, isVip);
        Fragment fragment = null;
        // Any non-Fragment result, null included, gives null.
        if (obj instanceof Fragment) {
            fragment = ((Fragment) obj);
        }
        return fragment;
    }

    public static void addPlayActivity(Class<? extends Activity> actClass) {
        // A null class is dropped without routing.
        if (actClass != null)
            Router.INSTANCE.call("app", "/addPlayActivity", actClass);
    }

    public static boolean checkFull(Activity context, boolean isTianyu, boolean needTop) {
        // The same check, passing null as the source.
        return checkFullWithSource(context, isTianyu, needTop, null);
    }

    public static boolean checkFullWithSource(Activity context, boolean isTianyu, boolean needTop, String source) {
        Object ret = Router.INSTANCE.call("app", "/checkFull", context, isTianyu, needTop, source);
        return ret != null && (Boolean) ret;
    }

    public static void jumpToDiamondsActivity(Context context, int src) {
        Router.INSTANCE.call("app", "/jumpToDiamondsActivity", context, src);
    }

    public static void jumpToMain(Context context) {
        Router.INSTANCE.call("app", "/jumpToMain", context);
    }

    public static void jumpToNewMain(Context context) {
        Router.INSTANCE.call("app", "/jumpToNewMain", context);
    }

    public static void setGold(long gold) {
        Router.INSTANCE.call("app", "/setGold", gold);
    }

    public static void updateUserLevel(int lv) {
        Router.INSTANCE.call("app", "/userLevelUpdate", lv);
    }


    public static void openTermsOfService(Context context) {
        Router.INSTANCE.call("app", "/web/termsofservice", context);
    }

    public static void openPrivacyPolicy(Context context) {
        Router.INSTANCE.call("app", "/web/privacypolicy", context);
    }


    public static void jumpToVip(Context context) {
        Router.INSTANCE.call("app", "/jumpToVip", context);
    }

    public static SpannableStringBuilder replaceHashAtTagWithSpan(String rawText, Context context, @ColorInt int normalColor, @ColorInt int clickColor) {
        Object ret = Router.INSTANCE.call("app", "/replaceHashAtTagToSpanText", rawText, context, normalColor, clickColor);
        // A null or non-spannable result gives null, so callers must handle a missing span text.
        if (ret instanceof SpannableStringBuilder) {
            return (SpannableStringBuilder) ret;
        }
        return null;

    }

    public static void setLanguageResetApp(Context context, Locale locale) {
        Router.INSTANCE.call("app", "/setLanguageResetApp", context, locale);
    }


    public static void setAppLanguage(Context context, Locale locale) {
        Router.INSTANCE.call("app", "/setAppLanguage", context, locale);
    }

    public static void launchWeb(Context context, String url) {
        Router.INSTANCE.call("app", "/launchWeb", context, url);
    }

    public static void launchImageViewer(Context context, Uri uri) {
        Router.INSTANCE.call("app", "/launchImageViewer", context, uri);
    }


    public static void launchRecordSelector(Activity context, int requestCode, int limit) {
        Router.INSTANCE.call("app", "/launchRecordSelector", context, requestCode, limit);
    }

    public static void openWebPage(Context context, String url) {
        Router.INSTANCE.call("app", "/web/webpage", context, url);
    }

    public static void jumpToContactsFriendPage(Context context) {
        Router.INSTANCE.call("app", "/jumpToContactsFriendPage", context);
    }

    public static Long getGold() {
        Object ret = Router.INSTANCE.call("app", "/getGold");
        try {
            // A null result casts without error and is returned as null; only a non-Long result
            // reaches the catch and becomes 0L.
            return (Long) ret;
        } catch (Exception e) {
            /* Ignore */
        }
        return 0L;
    }

    public static String getRecordDirPath(Activity context, String dirName) {
        Object ret = Router.INSTANCE.call("app", "/getRecordDirPath", context, dirName);
        try {
            // As with getGold, null comes back as null, and only a non-String result falls through
            // to the empty string.
            return (String) ret;
        } catch (Exception e) {
            /* Ignore */
        }
        return "";
    }

    public static String getUserId() {
        // Routed to the "user" module, like both content-language getters.
        Object ret = Router.INSTANCE.call("user", "/getUserId");
        try {
            return (String) ret;
        } catch (Exception e) {
            /* Ignore */
        }
        return "";
    }

    public static void postCaughtException(Throwable e) {
        // A null throwable is dropped without routing.
        if (e != null) {
            Router.INSTANCE.call("app", "/postCatchedException", e);
        }
    }

    public static Boolean openNativeApp(Context context, String activityName) {
        Object ret = Router.INSTANCE.call("app", openNativeAppRoute, context, activityName);
        // The null check runs first, so the unboxing cast only sees a non-null result.
        return ret != null && (boolean) ret;
    }

    @SuppressWarnings("unused")
    public static void preloadProfileVisitAnim() {
        Router.INSTANCE.call("app", "/preloadProfileVisitAnim");
    }

    public static Locale getDeviceLocale() {
        Object ret = Router.INSTANCE.call("app", "/getDeviceLocale");
        if (ret instanceof Locale) {
            return (Locale) ret;
        }
        return null;
    }

    public static Boolean openRoute(Context context, String activityUrl, @Nullable Integer requestCode, @Nullable Map<String, String> params) {
        try {
            Object ret = Router.INSTANCE.call("app", "/openRoute", context, activityUrl, requestCode, params);
            // Unboxing a null result throws NullPointerException, which the catch turns into
            // false. A non-Boolean result or a failure inside the router also ends as false.
            return true == (boolean) ret;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public static void registerRoute(RouteBuilder builder, boolean needLoad) {
        try {

            // Failures are printed and swallowed, so registration never throws to the caller.
            Router.INSTANCE.call("app", "/registerRoute", builder, needLoad);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void reportTaggedError(String tag, Map extras) {
        // Sends an empty detail; the extras are flattened as described below.
        reportErrorWithExtras(tag, "", extras);
    }

    public static void reportErrorWithExtras(String tag, String detail, Map extras) {
        // A null map becomes an empty extra string rather than a call on null.
        reportError(tag, detail, extras != null ? extras.toString() : "");
    }

    public static void reportError(String tag, String detail, String extra) {
        // A null or empty tag drops the report before anything is routed.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        Router.INSTANCE.call("app", "/errorReport", tag, detail, extra);
    }

    public static void jumpToReport(Context context, int type, String objectId) {
        // Passes a trailing 0 after the object id. The flag variant below appends needBlock after
        // the same 0, so both calls share their leading argument positions.
        Router.INSTANCE.call("app", "jumpToReport", context, type, objectId, 0);
    }

    public static void jumpToReportWithFlag(Context context, int type, String objectId, boolean needBlock) {
        Router.INSTANCE.call("app", "jumpToReport", context, type, objectId,0 , needBlock);
    }

    public static void jumpToDevelopActivity(Context context) {
        Router.INSTANCE.call("app", "/jumpToDevelopActivity", context);
    }

    public static ArrayList<String> getNoDisturbingPageList() {
        // Unchecked cast: a null result is returned as null, and any result that is not an
        // ArrayList throws ClassCastException here.
        return (ArrayList<String>) Router.INSTANCE.call("app", "/getNoisturbingPageList");
    }

    public static void jumpToFacebookFriends(Context context) {
        Router.INSTANCE.call("app", "/jumpToFaceBookFriendActivity", context);
    }

    public static void jumpToAge(Context context, boolean isTianyu, int foruid) {
        Router.INSTANCE.call("app", "/jumpToAge", context, isTianyu, foruid);
    }

    public static void jumpToFollowers(Context context, String uid) {
        Router.INSTANCE.call("app", "/jumpToFollowersAct", context, uid);
    }

    public static void jumpToFollowing(Context context, String uid) {
        Router.INSTANCE.call("app", "/jumpToFollowingAct", context, uid);
    }

    public static String getGaid() {
        Object ret = Router.INSTANCE.call("app", "/getGAID");
        String gaid = "";
        try {
            // A null result is returned as null; a non-String result leaves the empty default.
            gaid = (String) ret;
        } catch (Exception e) {
            // ignore
        }
        return gaid;
    }

    public static String getAppsFlyerUid() {
        String af_uid = "";
        Object ret = Router.INSTANCE.call("app", "/getAppsFlyerUID");
        try {
            // The catch takes Throwable rather than Exception, but the result is the same as the
            // other getters: null passes through, and a non-String keeps the empty default.
            af_uid = (String) ret;
        } catch (Throwable ignored) {

        }
        return af_uid;
    }

    public static String getContentLanguage() {
        Object ret = Router.INSTANCE.call("user", "/getContentLanguage");
        String result = "";
        try {
            // Null passes through; a non-String result keeps the empty default.
            result = (String) ret;
        } catch (Exception ignored) {
        }
        return result;
    }

    public static String getContentLanguageCode() {
        Object ret = Router.INSTANCE.call("user", "/getContentLanguageCode");
        String result = "";
        try {
            // Same conversion as getContentLanguage, on a separate route of the "user" module.
            result = (String) ret;
        } catch (Exception ignored) {
        }
        return result;
    }

    public static void checkNuxLanguage(Context context, String ts) {
        Router.INSTANCE.call("app", "/checkNuxLanguage",context, ts);
    }

    public static void forceFinishLive() {
        Router.INSTANCE.call("app", "/forceFinishLive");
    }

    public static void openGuideDownloadQuasaTo(Context mContext) {
        Router.INSTANCE.call("app", "/openGuideDownloadQuasaTo", mContext);
    }

    public static boolean isPlayerFloatingWindowOpen() {
        Object ret = Router.INSTANCE.call("app", "/app/isPlayerFloatingWindowOpen");
        // A null result counts as closed; a non-Boolean result throws ClassCastException from the
        // cast.
        return ret != null && (Boolean) ret;
    }

    public static boolean isAppInForeground() {
        Object ret = Router.INSTANCE.call("app", "/app/isAppInForeground");
        // A null result counts as not in the foreground; the cast is not caught here.
        return ret != null && (Boolean) ret;
    }

}
