/*
 * Started service that shows a local notification described by a NotificationBean carried in the
 * start intent, then logs a push show event. Intents with another action, a missing bundle or no
 * bean under alarmDataKey are ignored. Every path returns START_NOT_STICKY, so the system does not
 * restart the service after it is killed just to redeliver nothing.
 */
package com.lorrenia.quasato.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.quasato.common.push.NotificationHelper;
import com.lorrenia.quasato.push.bean.NotificationBean;

import java.util.HashMap;
import java.util.Map;

public class SMAlarmNotificationService extends Service {

    /**
     * Action the start intent must carry; compared case-insensitively, so a different action
     * returns before the extras are read.
     */
    public static String alarmAction = "com.lorrenia.quasato.push.alarm_notification";

    /**
     * The bean is read from a Bundle stored under bundleDataKey, then from that Bundle under
     * alarmDataKey; senders must nest it the same way.
     */
    public static String bundleDataKey = "bundle_data";
    public static String alarmDataKey = "alarm_data";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppMethodBeat.i(61939);
        String action = intent.getAction();
        String receiveMessage = "Receive " + action;
        if (!alarmAction.equalsIgnoreCase(action)) {
            AppMethodBeat.o(61939);
            return START_NOT_STICKY;
        }
        Bundle extra = intent.getBundleExtra(bundleDataKey);
        if (extra != null) {
            NotificationBean bean = extra.getParcelable(alarmDataKey);
            if (bean != null) {
                String sendMessage = "send " + bean.toString();
                // The notification is shown before the event is logged, so a show event means the
                // helper was called with this bean.
                new NotificationHelper().showNotification(this, bean);

                Map<String, Object> map = new HashMap<>();
                map.put("push_id", bean.id);
                map.put("action", bean.actionUrl);
                map.put("source", bean.source);
                map.put("r_info", bean.rInfo);
                map.put("unique_id", bean.uniqueId);
                // The bean fields are copied as they are, and HashMap accepts null values, so
                // missing fields reach the logger as nulls.
                AppEventLogger.getInstance().trackShow("push", null, null, map);
            }
        }
        AppMethodBeat.o(61939);
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is used only through start
        // intents.
        return null;
    }
}
