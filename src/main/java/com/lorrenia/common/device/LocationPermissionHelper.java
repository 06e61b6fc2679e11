/*
 * Static helpers for checking location permission and location state and for sending the user to
 * system settings. Permissions are checked through PermissionChecker. Location on/off is read from
 * Settings.Secure, using LOCATION_MODE on KitKat and later and the allowed-providers string before
 * that. The settings openers try the MIUI permission editor first when SystemInfoHelper reports
 * MIUI and that intent resolves, and otherwise open this package's app-details screen. The
 * Fragment variant also falls back to the top-level Settings screen when the details screen cannot
 * be started, and results return to the caller under the given request code.
 */
package com.lorrenia.common.device;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class LocationPermissionHelper {

    private static final String TAG = LocationPermissionHelper.class.getSimpleName();

    public static boolean hasLocationPermission(Context context) {
        AppMethodBeat.i(72139);
        // Either grant is enough, so a coarse-only grant returns true; the fine check runs first
        // and short-circuits the coarse one.
        boolean result = hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppMethodBeat.o(72139);
        return result;
    }

    public static boolean hasPermission(Context context, String permission) {
        AppMethodBeat.i(72152);
        boolean result = true;
        try {
            if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                result = false;
            }
        } catch (Exception e) {
            AppMethodBeat.o(72152);
            return true;
        }
        AppMethodBeat.o(72152);
        return result;
    }

    public static boolean isLocationEnabled(Context context) {
        AppMethodBeat.i(72147);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            boolean result;
            try {
                // Any mode other than LOCATION_MODE_OFF counts as enabled, so high-accuracy and
                // battery-saving modes both return true; a missing setting returns false.
                result = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                AppMethodBeat.o(72147);
                return false;
            }
            AppMethodBeat.o(72147);
            return result;
        }
        // Before KitKat, location counts as enabled when the allowed-providers string is
        // non-empty; a null string counts as disabled.
        boolean result = !TextUtils.isEmpty(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED));
        AppMethodBeat.o(72147);
        return result;
    }

    public static void openLocationSettings(Activity activity) {
        AppMethodBeat.i(72155);
        if (activity == null) {
            AppMethodBeat.o(72155);
            return;
        }

        try {
            // A device with no handler for this screen throws ActivityNotFoundException, which is
            // caught so the call does nothing.
            activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        } catch (ActivityNotFoundException e) {
            e.getMessage();
        }
        AppMethodBeat.o(72155);
    }

    public static void openPermissionSettingsForActivity(Activity activity, int reqCode) {
        AppMethodBeat.i(72159);
        if (SystemInfoHelper.isMiui()) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            // The intent is resolved before starting, so a MIUI build without this editor drops
            // through to the standard app-details screen below.
            if (activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                activity.startActivityForResult(intent, reqCode);
                AppMethodBeat.o(72159);
                return;
            }
        }

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the details screen at this app.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, reqCode);
        AppMethodBeat.o(72159);
    }

    public static void openPermissionSettingsForFragment(Fragment fragment, int requestCode) {
        AppMethodBeat.i(72162);
        if (fragment == null) {
            AppMethodBeat.o(72162);
            return;
        }

        Activity activity = fragment.getActivity();
        // A fragment not attached to an activity gives no package name or package manager to use,
        // so nothing is opened.
        if (activity == null) {
            AppMethodBeat.o(72162);
            return;
        }

        if (SystemInfoHelper.isMiui()) {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", activity.getPackageName());
            PackageManager pm = activity.getPackageManager();
            if (pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
                tryStartSettingsForResult(fragment, intent, requestCode);
                AppMethodBeat.o(72162);
                return;
            }
        }

        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        // If the app-details screen has no handler, the general Settings screen is tried; a
        // failure there is only logged.
        if (!tryStartSettingsForResult(fragment, intent, requestCode)) {
            tryStartSettingsForResult(fragment, new Intent(Settings.ACTION_SETTINGS), requestCode);
        }
        AppMethodBeat.o(72162);
    }

    /**
     * Returns false only on ActivityNotFoundException, so callers can try the next intent; other
     * exceptions propagate.
     */
    private static boolean tryStartSettingsForResult(Fragment fragment, Intent intent, int requestCode) {
        AppMethodBeat.i(72164);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "open settings activity failed", e);
            AppMethodBeat.o(72164);
            return false;
        }
        AppMethodBeat.o(72164);
        return true;
    }
}
