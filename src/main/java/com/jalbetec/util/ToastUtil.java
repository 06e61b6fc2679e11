/*
 * Shows short toasts through one shared Toast that is reused, so a new message replaces the text
 * of the current one instead of queuing another.
 */
package com.jalbetec.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast;

    private static void showToast(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        try {
            if (toast == null) {
                toast = Toast.makeText(context, msg, duration);
            } else {
                toast.setDuration(duration);
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception e) {
            // If reusing the cached toast throws, a new one-off toast shows the message instead.
            Toast.makeText(context, msg, duration).show();
            e.printStackTrace();
        }
    }

    public static void showShortToast(String msg) {
        showToast(DeviceInfo.getAppContext(), msg, Toast.LENGTH_SHORT);
    }
}
