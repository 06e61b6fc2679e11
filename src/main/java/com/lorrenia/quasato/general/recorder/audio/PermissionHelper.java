package com.lorrenia.quasato.general.recorder.audio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Runtime permissions for one screen: asks for a fixed set of permissions from a Fragment or an
 * Activity, which must forward onRequestPermissionsResult here. After each answer the callback
 * gets the granted set; when the user has denied with "don't ask again" the callback gets
 * onShowTooManyTimes instead (only the app settings can grant then), and onShowRationale when a
 * denied permission should be explained before asking again.
 */
public class PermissionHelper {

    public static final int REQUEST_CODE = 0x5A1;

    /** Answers of a permission request. */
    public interface PermissionCallback {
        /** The permissions granted so far (all of them when isAllPermissionsGranted). */
        void onPermissionsGranted(Set<String> permissions);

        /** Some permission was denied and may be explained before asking again. */
        default void onShowRationale() {}

        /** Some permission was denied for good; only the app settings can grant it now. */
        default void onShowTooManyTimes() {}
    }

    private Fragment fragment;
    private Activity activity;
    private PermissionCallback callback;
    private final String[] permissions;
    private boolean requested;

    private PermissionHelper(Fragment fragment, Activity activity, PermissionCallback callback, String... permissions) {
        this.fragment = fragment;
        this.activity = activity;
        this.callback = callback;
        this.permissions = permissions == null ? new String[0] : permissions;
    }

    public static PermissionHelper create(@NonNull Fragment fragment, PermissionCallback callback, String... permissions) {
        return new PermissionHelper(fragment, null, callback, permissions);
    }

    public static PermissionHelper create(@NonNull Activity activity, PermissionCallback callback, String... permissions) {
        return new PermissionHelper(null, activity, callback, permissions);
    }

    private Context context() {
        if (fragment != null) {
            return fragment.getContext();
        }
        return activity;
    }

    private Activity hostActivity() {
        if (fragment != null) {
            return fragment.getActivity();
        }
        return activity;
    }

    public boolean isGranted(String permission) {
        Context context = context();
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether every permission of this helper is granted. */
    public boolean isAllPermissionsGranted() {
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean isGranted() {
        return isAllPermissionsGranted();
    }

    public boolean hasPermissions() {
        return isAllPermissionsGranted();
    }

    /** Some missing permission should be explained before the next request. */
    public boolean shouldShowRationale() {
        Activity host = hostActivity();
        if (host == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(permission) && ActivityCompat.shouldShowRequestPermissionRationale(host, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * After a request, a missing permission without a rationale was denied with "don't ask
     * again". Before the first request nothing counts as permanently denied.
     */
    public boolean isPermanentlyDenied() {
        if (!requested) {
            return false;
        }
        Activity host = hostActivity();
        if (host == null) {
            return false;
        }
        for (String permission : permissions) {
            if (!isGranted(permission) && !ActivityCompat.shouldShowRequestPermissionRationale(host, permission)) {
                return true;
            }
        }
        return false;
    }

    public boolean canRequestAgain() {
        return !isPermanentlyDenied();
    }

    /** Asks for the missing permissions (answered through onRequestPermissionsResult). */
    public void requestPermissions() {
        Set<String> missing = new HashSet<>();
        for (String permission : permissions) {
            if (!isGranted(permission)) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) {
                callback.onPermissionsGranted(new HashSet<>(Arrays.asList(permissions)));
            }
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        if (fragment != null) {
            if (fragment.isAdded()) {
                requested = true;
                fragment.requestPermissions(ask, REQUEST_CODE);
            }
        } else if (activity != null) {
            requested = true;
            ActivityCompat.requestPermissions(activity, ask, REQUEST_CODE);
        }
    }

    public void requestPermission() {
        requestPermissions();
    }

    public void requestAgain() {
        requestPermissions();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        Set<String> granted = new HashSet<>();
        for (String permission : this.permissions) {
            if (isGranted(permission)) {
                granted.add(permission);
            }
        }
        if (granted.size() == this.permissions.length) {
            callback.onPermissionsGranted(granted);
        } else if (isPermanentlyDenied()) {
            callback.onShowTooManyTimes();
        } else {
            callback.onShowRationale();
            callback.onPermissionsGranted(granted);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Forgets that a request was made. */
    public void reset() {
        requested = false;
    }

    /** Drops the host and the callback; later answers are ignored. */
    public void dismiss() {
        callback = null;
        fragment = null;
        activity = null;
    }
}
