/*
 * Stores and reads string, int and long values in one app-private preference file named "mbridge",
 * through a lazily created singleton. Every accessor first asks SdkController for the application
 * context; when that is null it writes nothing or returns a default, otherwise it opens the file
 * once and caches the handle in prefs for all later calls. Writes use apply(), so a following read
 * sees the new value at once while the disk write finishes in the background. All methods except
 * remove2 catch exceptions, print them and fall back to a default.
 */
package com.mbridge.msdk.foundation.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.MBLogger;

public class SharedPrefsHelper {

    /**
     * Used by getLong for its debug message when no context is available.
     */
    public static final String TAG = SharedPrefsHelper.class.getSimpleName();

    /**
     * Set once by getInstance and returned on every later call.
     */
    private static SharedPrefsHelper instance;

    private SharedPrefsHelper() {

    }

    /**
     * The lock makes concurrent first calls share one instance instead of each creating its own.
     */
    public static synchronized SharedPrefsHelper getInstance() {

        if (instance == null) {
            instance = new SharedPrefsHelper();
        }

        return instance;
    }

    /**
     * Shared by every method: null until the first call that finds a non-null context, then reused
     * without reopening the file.
     */
    SharedPreferences prefs;

    /**
     * put relevant string data accoedding to key int SharedPreference
     */
    public final void putString(String key, String value) {
        try {
            Context context = SdkController.getInstance().getContext();
            if (context == null) {
                return;
            }
            if (prefs == null) {
                if (context != null) {
                    prefs = context.getSharedPreferences(
                            "mbridge",
                            Context.MODE_PRIVATE);
                }
            }
            // apply() updates the in-memory map immediately and queues the disk write, so the
            // caller is not blocked.
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(key, value);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * get relevant string data accoedding to key in SharedPreference
     */
    public final String getString(String key) {
        try {
            Context context = SdkController.getInstance().getContext();
            if (context == null) {
                // Null means no context or a failed read, which callers can tell apart from the
                // empty string returned for a missing key.
                return null;
            }
            if (prefs == null) {
                if (context != null) {
                    prefs = context.getSharedPreferences(
                            "mbridge",
                            Context.MODE_PRIVATE);
                }
            }
            // A missing key yields "" rather than null.
            return prefs.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * put relevant int data accoedding to key int SharedPreference
     */
    public final void putInt(String key, int value) {
        try {
            Context context = SdkController.getInstance().getContext();
            if (context == null) {
                return;
            }
            if (prefs == null) {
                if (context != null) {
                    prefs = context.getSharedPreferences(
                            "mbridge",
                            Context.MODE_PRIVATE);
                }
            }
            SharedPreferences.Editor edit = prefs.edit();
            edit.putInt(key, value);
            edit.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final Long getLong(String key) {
        try {
            Context context = SdkController.getInstance().getContext();
            if (context == null) {
                MBLogger.debug(TAG, "context is null in get");
                // Returns the same 0L as a missing key, so callers cannot tell the two cases
                // apart.
                return 0L;
            }
            if (prefs == null) {
                if (context != null) {
                    prefs = context.getSharedPreferences(
                            "mbridge",
                            Context.MODE_PRIVATE);
                }
            }
            // If the key holds a non-long value, SharedPreferences throws ClassCastException,
            // which lands in the catch and also yields 0L.
            return prefs.getLong(key, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0L;
    }

    /**
     * get int data in SharedPreference accoedding to key
     */
    public final int getInt(String key, int defValue) {
        try {
            Context context = SdkController.getInstance().getContext();
            if (context == null) {
                return defValue;
            }
            if (prefs == null) {
                // Mode 0 is the value of Context.MODE_PRIVATE, so this opens the same file as the
                // other methods.
                prefs = context.getSharedPreferences(
                        "mbridge", 0);
            }
            return prefs.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defValue;
    }

    /**
     * Unlike the other methods this has no try/catch, so a failure while opening or editing
     * reaches the caller.
     */
    public final void remove2(String key) {
        Context context = SdkController.getInstance().getContext();
        if (context == null) {
            return;
        }
        if (prefs == null && context != null) {
            prefs = context.getSharedPreferences(
                    "mbridge",
                    Context.MODE_PRIVATE);
        }
        // Removing a key that is not present leaves the file unchanged.
        prefs.edit().remove(key).apply();
    }

}
