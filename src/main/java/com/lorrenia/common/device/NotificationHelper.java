/*
 * Decides whether notification text needs a custom color by building a default notification with
 * NotificationCompat, inflating its content layout and reading the text color there.
 * getNotificationTextColor first tries the view with android.R.id.title and falls back to the
 * breadth-first search in findTextColor. needsCustomTextColor compares that color with opaque
 * black through isColorSimilar and answers true outright for models in specialModels.
 * getRingtoneUri maps a tag to a bundled raw sound or the system default.
 */
package com.lorrenia.common.device;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.lorrenia.common.R;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NotificationHelper {
    /**
     * Build.MODEL values for which needsCustomTextColor returns true without inspecting any
     * layout.
     */
    private static final List<String> specialModels = new ArrayList<>();

    static {
        specialModels.add("Nexus 5");
        specialModels.add("Nexus 5X");
    }

    /**
     * Breadth-first walk: ViewGroup children are appended to the queue, and every TextView whose
     * color isn't -1 (opaque white) overwrites textColor, so the last match in traversal order
     * wins; 0 is returned for a null target or no match.
     */
    private static int findTextColor(ViewGroup target) {
        if (target == null) return 0;

        int textColor = 0;
        try {
            LinkedList<ViewGroup> vgList = new LinkedList<ViewGroup>();
            vgList.add(target);

            while (vgList.size() > 0) {
                ViewGroup parent = vgList.getFirst();
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (parent.getChildAt(i) instanceof ViewGroup) {
                        vgList.add((ViewGroup) parent.getChildAt(i));
                    } else if (parent.getChildAt(i) instanceof TextView &&
                            ((TextView) parent.getChildAt(i)).getCurrentTextColor() != -1) {
                        textColor = ((TextView) parent.getChildAt(i)).getCurrentTextColor();
                    }
                }
                // parent is the head, so removing it by value drops the first entry and advances
                // the walk.
                vgList.remove(parent);
            }
        } catch (Exception e) {
        }
        return textColor;
    }

    public static int getNotificationTextColor(Context context) {
        ViewGroup localView = null;
        try {

            // The notification is only built to read its layout and is never posted.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1");
            Notification notification = builder.build();

            // Any failure here, such as a null contentView, is swallowed, leaving localView null
            // so findTextColor returns 0.
            int layoutId = notification.contentView.getLayoutId();
            localView = (ViewGroup) LayoutInflater.from(context)
                    .inflate(layoutId, null, false);

            final int color = android.R.id.title;
            View textView = localView.findViewById(color);
            if (textView instanceof TextView) {
                return ((TextView) textView).getCurrentTextColor();
            }
        } catch (Exception e) {
        }

        return findTextColor(localView);


    }

    /**
     * Tag 1 and tag 2 select the two raw resources in the package; any other value gives the
     * default notification sound.
     */
    public static Uri getRingtoneUri(String packageName, int tag) {
        if (tag == 1) {
            return Uri.parse("android.resource://" + packageName + "/" + R.raw.b);
        } else if (tag == 2) {
            return Uri.parse("android.resource://" + packageName + "/" + R.raw.a);
        } else {
            return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        }

    }

    public static boolean needsCustomTextColor(Context context) {

        if (specialModels.contains(Build.MODEL)) {
            return true;
        }

        final int blackColor = 0xff000000;
        int foregroundColor = getNotificationTextColor(context);
        // Returns true when the text color is far from black; a lookup result of 0 gets full alpha
        // in isColorSimilar, counts as black and yields false.
        return !isColorSimilar(blackColor, foregroundColor);

    }

    /**
     * Alpha is forced to full so only RGB is compared by Euclidean distance: black against
     * 0x404040 is 64·√3 ≈ 111, similar; against 0x808080 it is ≈ 222, not similar.
     */
    private static boolean isColorSimilar(int colorA, int colorB) {
        colorA |= 0xff000000;
        colorB |= 0xff000000;
        int r = Color.red(colorA) - Color.red(colorB);
        int g = Color.green(colorA) - Color.green(colorB);
        int b = Color.blue(colorA) - Color.blue(colorB);

        if (Math.sqrt(r * r + g * g + b * b) < 180) {
            return true;
        }
        return false;
    }
}
