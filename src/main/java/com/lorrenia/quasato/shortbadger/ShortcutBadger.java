/*
 * Picks one BadgerLauncher for the device's home launcher, caches it, and applies icon badge
 * counts through it. The first call to applyBadgeCount resolves the badger. It finds the app's
 * launch component, lists the installed home activities with the default one moved to the front,
 * matches each package against the launchers list in order, and falls back by manufacturer if
 * nothing matches. The cached badger, launcherComponent, badgeCount and pendingCount are static
 * fields shared by every method. The public setters report failure by returning false, while
 * applyBadgeCount throws.
 */
package com.lorrenia.quasato.shortbadger;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.Log;

import com.lorrenia.quasato.shortbadger.impl.ApexBadger;
import com.lorrenia.quasato.shortbadger.impl.AsusBadger;
import com.lorrenia.quasato.shortbadger.impl.AdwBadger;
import com.lorrenia.quasato.shortbadger.impl.DefaultBadger;
import com.lorrenia.quasato.shortbadger.impl.EverythingMeBadger;
import com.lorrenia.quasato.shortbadger.impl.HTCBadger;
import com.lorrenia.quasato.shortbadger.impl.HuaweiBadger;
import com.lorrenia.quasato.shortbadger.impl.LGBadger;
import com.lorrenia.quasato.shortbadger.impl.OppoBadger;
import com.lorrenia.quasato.shortbadger.impl.SamsungHomeBadger;
import com.lorrenia.quasato.shortbadger.impl.SonyBadger;
import com.lorrenia.quasato.shortbadger.impl.VivoBadger;
import com.lorrenia.quasato.shortbadger.impl.YandexBadger;
import com.lorrenia.quasato.shortbadger.impl.ZteBadger;
import com.lorrenia.quasato.shortbadger.impl.ZukBadger;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class ShortcutBadger {

    /**
     * Order matters. For each home package, the first class in this list whose
     * getSupportedPackages contains that package is the one chosen.
     */
    private static final List<Class<? extends BadgerLauncher>> launchers = new LinkedList<>();
    /**
     * Resolved once by initBadger and reused for the rest of the process.
     */
    static private BadgerLauncher badger;
    /**
     * The last count set through incrementBadgeCount, setBadgeCount or resetBadgeCount, which
     * restoreBadgeCount applies again.
     */
    static private int badgeCount = 0;
    /**
     * Written by setPendingBadgeCount and reset to 0 by restoreBadgeCount.
     */
    static private int pendingCount = 0;
    static private ComponentName launcherComponent;

    static {
        launchers.add(ApexBadger.class);
        launchers.add(AdwBadger.class);
        launchers.add(DefaultBadger.class);
        launchers.add(SonyBadger.class);
        launchers.add(HTCBadger.class);
        launchers.add(EverythingMeBadger.class);
        launchers.add(AsusBadger.class);
        launchers.add(LGBadger.class);
        launchers.add(OppoBadger.class);
        launchers.add(SamsungHomeBadger.class);
        launchers.add(ZukBadger.class);
        launchers.add(VivoBadger.class);
        launchers.add(ZteBadger.class);
        launchers.add(HuaweiBadger.class);
        launchers.add(YandexBadger.class);

    }

    public static boolean incrementBadgeCount(Context context) {
        try {
            // The pre-increment updates the stored count before the apply runs, so a failed apply
            // still leaves it raised. For example, 2 becomes 3 and 3 is applied.
            applyBadgeCount(context, ++badgeCount);
        } catch (ShortcutBadgeException e) {
            Log.isLoggable("ShortcutBadger", Log.DEBUG);
            return false;
        }
        return true;
    }

    public static boolean setBadgeCount(Context context, int count) {
        try {
            // The count is stored first, so it persists even when applying it fails.
            badgeCount = count;
            applyBadgeCount(context, count);
        } catch (ShortcutBadgeException e) {
            Log.isLoggable("ShortcutBadger", Log.DEBUG);
            return false;
        }
        return true;
    }

    public static void applyBadgeCount(Context context, int badgeCount) throws ShortcutBadgeException {
        // initBadger runs only while no badger is cached. It returns false only when the app has
        // no launch intent, which gives the "No default launcher available" error.
        if (badger != null || initBadger(context)) {
            try {
                // The parameter shadows the static badgeCount, so the value passed in is applied
                // rather than the stored one. Any exception from the launcher is wrapped in
                // ShortcutBadgeException.
                badger.setBadgeCount(context, launcherComponent, badgeCount);
            } catch (Exception e) {
                throw new ShortcutBadgeException("Unable to execute badge", e);
            }
        } else {
            throw new ShortcutBadgeException("No default launcher available");
        }
    }

    /**
     * Applies the badge number on Xiaomi devices through the notification's "extraNotification" object.
     *
     * @param notification  The notification that carries the badge number
     * @param badgeNumber   The number to display in the badge
     */
    public static void applyXiaomiBadge(Context context, Notification notification, int badgeNumber) {
        // The manufacturer check is case-insensitive. On other devices the method does nothing.
        if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            try {
                // Uses reflection to read the notification's "extraNotification" field and call
                // setMessageCount(int) on it. Any reflection failure is swallowed, so the badge is
                // simply not set.
                Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class)
                        .invoke(miuiNotification, badgeNumber);
            } catch (Exception e) {
                Log.isLoggable("ShortcutBadger", Log.DEBUG);
            }
        }
    }

    public static boolean setPendingBadgeCount(Context context, int count) {
        try {
            // The pending count is applied through the same badger as the normal count, but
            // badgeCount is left unchanged.
            pendingCount = count;
            applyBadgeCount(context, pendingCount);
        } catch (ShortcutBadgeException e) {
            Log.isLoggable("ShortcutBadger", Log.DEBUG);
            return false;
        }
        return true;
    }

    private static boolean initBadger(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            Log.e("ShortcutBadger", "Unable to find launch intent for package " + context.getPackageName());
            return false;
        }
        // Keeps the app's launch component for every later setBadgeCount call to a launcher.
        launcherComponent = launchIntent.getComponent();
        Intent launchIntentForPackage = new Intent("android.intent.action.MAIN");
        launchIntentForPackage.addCategory("android.intent.category.HOME");
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(launchIntentForPackage, PackageManager.MATCH_DEFAULT_ONLY);
        // The default home activity is moved to the front so that it is matched before any other
        // installed home app.
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(launchIntentForPackage, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            moveLauncherToFront(resolveInfo, list);
        }

        BadgerLauncher badger = null;

        for (ResolveInfo info : list) {
            String currentLauncherPackageName = info.activityInfo.packageName;
            for (Class<? extends BadgerLauncher> badgerClass : launchers) {
                BadgerLauncher badgerLauncher = null;
                try {
                    // A class that cannot be instantiated is skipped.
                    badgerLauncher = badgerClass.newInstance();
                } catch (Exception e) {
                }
                if (badgerLauncher == null || !badgerLauncher.getSupportedPackages().contains(currentLauncherPackageName)) {
                    continue;
                }
                // The inner loop stops at the first class that claims the package. If that
                // launcher fails isLauncherSupported, no badger is set and the next home package
                // is tried.
                if (isLauncherSupported(context, currentLauncherPackageName)) {
                    badger = badgerLauncher;
                }
                break;
            }
            if (badger != null) {
                break;
            }
        }

        // With no match, ZUK, OPPO, VIVO and ZTE devices get their own badger and every other
        // device gets DefaultBadger. Past the launch-intent check, this method therefore always
        // returns true with a badger set.
        if (badger == null) {
            String mnfDevice = Build.MANUFACTURER;
            if ("ZUK".equalsIgnoreCase(mnfDevice)) {
                badger = new ZukBadger();
            } else if ("OPPO".equalsIgnoreCase(mnfDevice)) {
                badger = new OppoBadger();
            } else if ("VIVO".equalsIgnoreCase(mnfDevice)) {
                badger = new VivoBadger();
            } else if ("ZTE".equalsIgnoreCase(mnfDevice)) {
                badger = new ZteBadger();
            } else {
                badger = new DefaultBadger();
            }
        }
        ShortcutBadger.badger = badger;
        return true;
    }

    public static boolean isBadgeSupported(Context context) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent == null) {
            Log.e("ShortcutBadger", "Unable to find launch intent for package " + context.getPackageName());
            return false;
        }
        // Also overwrites launcherComponent, but leaves the cached badger untouched.
        launcherComponent = launchIntent.getComponent();
        Intent launchIntentForPackage = new Intent("android.intent.action.MAIN");
        launchIntentForPackage.addCategory("android.intent.category.HOME");
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(launchIntentForPackage, PackageManager.MATCH_DEFAULT_ONLY);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(launchIntentForPackage, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            moveLauncherToFront(resolveInfo, list);
        }

        // Classes form the outer loop here, and the first class claiming any listed home package
        // that passes isLauncherSupported gives true. There is no manufacturer fallback, so this
        // can return false even where applyBadgeCount would still use a fallback badger.
        if (list != null && list.size() > 0) {
            for (Class<? extends BadgerLauncher> badgerClass : launchers) {
                BadgerLauncher badgerLauncher = null;

                try {
                    badgerLauncher = badgerClass.newInstance();
                } catch (Exception e) {
                }

                if(badgerLauncher != null) {
                    for (ResolveInfo resolveInfo1 : list) {
                        String currentLauncherPackageName = resolveInfo1.activityInfo.packageName;
                        if (badgerLauncher.getSupportedPackages().contains(currentLauncherPackageName)
                                && isLauncherSupported(context, currentLauncherPackageName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private static boolean isLauncherSupported(Context context, String packageName) {
        // Only the Yandex launcher needs a runtime check, and every other package counts as
        // supported.
        if ("com.yandex.launcher".equals(packageName)) {
            return YandexBadger.isSupported(context);
        }
        return true;
    }

    public static boolean resetBadgeCount(Context context) {
        // Goes through setBadgeCount, so the stored count also becomes 0.
        return setBadgeCount(context, 0);
    }

    public static boolean restoreBadgeCount(Context context) {
        try {
            // Clears the pending count and then applies the stored badgeCount again. Both branches
            // apply its value, 0 included.
            pendingCount = 0;
            if (badgeCount != 0) {
                applyBadgeCount(context, badgeCount);
            } else {
                applyBadgeCount(context, 0);
            }
        } catch (ShortcutBadgeException e) {
            Log.isLoggable("ShortcutBadger", Log.DEBUG);
            return false;
        }
        return true;
    }

    private static void moveLauncherToFront(ResolveInfo resolveInfo, List<ResolveInfo> list) {
        int n = list.size();
        int currentLauncherPos = -1;
        // The scan keeps the last index whose package matches the default launcher.
        for (int k = 0; k < n; k++) {
            ResolveInfo resolveInfoItem = list.get(k);
            if (resolveInfoItem.activityInfo.packageName.equals(resolveInfo.activityInfo.packageName)) {
                currentLauncherPos = k;
            }
        }
        // Swaps the entries instead of shifting them. For example, [A, B, C] with default C
        // becomes [C, B, A]. An index of 0 or -1, meaning already first or not found, leaves the
        // list unchanged.
        if (currentLauncherPos > 0) {
            Collections.swap(list, 0, currentLauncherPos);
        }
    }
}
