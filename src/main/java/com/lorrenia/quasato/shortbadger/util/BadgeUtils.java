/*
 * Sends badge-count broadcasts to every receiver that resolves an intent. sendBadgeUpdate chooses
 * which intent to send. broadcastToReceivers finds receivers through queryReceivers and sends one
 * package-targeted copy to each match. A ShortcutBadgeException signals that nothing resolved.
 */
package com.lorrenia.quasato.shortbadger.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.shortbadger.ShortcutBadgeException;

import java.util.Collections;
import java.util.List;

public class BadgeUtils {
    public static List<ResolveInfo> queryReceivers(Context context, Intent intent) {
        AppMethodBeat.i(27778);
        // Flags 0 applies no extra match filtering; a null result becomes an empty list so callers
        // can check size without a null test.
        List<ResolveInfo> queryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        if (queryBroadcastReceivers == null) {
            queryBroadcastReceivers = Collections.emptyList();
        }
        AppMethodBeat.o(27778);
        return queryBroadcastReceivers;
    }

    public static void sendBadgeUpdate(Context context, Intent intent) throws ShortcutBadgeException {
        AppMethodBeat.i(27781);
        // sent stays false below Oreo, or when no receiver handles the substituted action, so the
        // original intent is broadcast next; an exception from that fallback reaches the caller.
        boolean sent = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Oreo and above try the generic badge action first, then fall back to the original intent
            Intent updateIntent = new Intent(intent);
            updateIntent.setAction("me.leolin.shortcutbadger.BADGE_COUNT_UPDATE");
            try {
                broadcastToReceivers(context, updateIntent);
                sent = true;
            } catch (ShortcutBadgeException ignored) {
            }
        }
        if (!sent) {
            broadcastToReceivers(context, intent);
        }
        AppMethodBeat.o(27781);
    }

    public static void broadcastToReceivers(Context context, Intent intent) throws ShortcutBadgeException {
        AppMethodBeat.i(27780);
        List<ResolveInfo> receivers = queryReceivers(context, intent);
        // Throwing here instead of returning quietly is what lets sendBadgeUpdate notice an
        // unhandled action and fall back.
        if (receivers.size() == 0) {
            ShortcutBadgeException shortcutBadgeException = new ShortcutBadgeException("unable to resolve intent: " + intent.toString());
            AppMethodBeat.o(27780);
            throw shortcutBadgeException;
        }
        for (ResolveInfo resolveInfo : receivers) {
            // A fresh copy per receiver keeps one setPackage call from carrying into the next
            // broadcast; null entries are skipped.
            Intent receiverIntent = new Intent(intent);
            if (resolveInfo != null) {
                receiverIntent.setPackage(resolveInfo.resolvePackageName);
                context.sendBroadcast(receiverIntent);
            }
        }
        AppMethodBeat.o(27780);
    }
}
