/*
 * Builds and shows push notifications and handles the activity intents they open. showNotification
 * serializes the bean as JSON into a key_data extra on a SplashActivity intent. When that activity
 * passes its intent to handlePushIntent, the JSON is parsed back, the notification is marked read
 * on the server, its action URL is opened, and click analytics are sent once per unique id.
 * handleSmIdIntent is a separate path that opens a recording link from an sm_id extra, and the
 * alarm-time pair stores and reads a formatted timestamp string in preferences.
 */
package com.lorrenia.quasato.common.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.horadrim.android.sargam.R;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.Gsons;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.activity.SplashActivity;
import com.lorrenia.quasato.api.BaseApiCallback;
import com.lorrenia.quasato.bean.RequestBean.NotificationReadRequest;
import com.lorrenia.quasato.common.log.PageSourceHelper;
import com.lorrenia.quasato.diagnostics.WakeupHelper;
import com.lorrenia.quasato.push.bean.NotificationBean;
import com.lorrenia.quasato.push.positionmanage.NotificationQueue;
import com.lorrenia.quasato.user.UserManager2;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.concurrent.ExecutionException;

import okhttp3.ResponseBody;

public class NotificationHelper {

    /**
     * Returns the string last stored by saveAlarmNotificationTime, or an empty string if nothing
     * was ever saved.
     */
    public static String getAlarmNotificationTime() {
        AppMethodBeat.i(55955);
        AppPreferences prefs = AppPreferences.INSTANCE;
        String timestamp = prefs.getPreferences().getString("key_alarm_notification_time", "");
        AppMethodBeat.o(55955);
        return timestamp;
    }

    /**
     * Sends a PATCH that marks the notification read for the signed-in user; with no user id it
     * returns before any request is made. Neither callback acts on the result.
     */
    private void markNotificationRead(String notificationId) {
        AppMethodBeat.i(55936);
        String currentUserId = UserManager2.INSTANCE.getCurrentUserId();
        if (TextUtils.isEmpty(currentUserId)) {
            AppMethodBeat.o(55936);
            return;
        }

        QuasaToApplication.getComponent().getApiClient()
            .patchUserNotification(currentUserId, notificationId, new NotificationReadRequest(true), new BaseApiCallback<ResponseBody>() {
                @Override
                public void onSuccess(ResponseBody response) {
                    AppMethodBeat.i(55920);
                    handleResponse(response);
                    AppMethodBeat.o(55920);
                }

                public void handleResponse(ResponseBody response) {
                    AppMethodBeat.i(55916);
                    AppMethodBeat.o(55916);
                }

                @Override
                public void onError(String s) {
                    AppMethodBeat.i(55918);
                    String message = "patch notification failed: " + s;
                    AppMethodBeat.o(55918);
                }
            });
        AppMethodBeat.o(55936);
    }

    private void trackPushEvent(String eventName, NotificationBean bean) {
        AppMethodBeat.i(55939);

        // 同一个消息只触发一次push埋点
        AppPreferences prefs = AppPreferences.INSTANCE;
        // The last tracked uniqueId is kept in preferences, so handling the same message again
        // logs nothing. A null uniqueId never equals the stored id, so it is logged every time and
        // never stored.
        if (!prefs.getLastClickPushId().equals(bean.uniqueId)) {
            if (bean.uniqueId != null) prefs.setLastClickPushId(bean.uniqueId);

            AppEventLogger.getInstance()
                .trackClick(eventName, null, null, CollectionUtils.buildMap(
                    "push_id", bean.id,
                    "action", bean.actionUrl,
                    "source", bean.source,
                    "r_info", bean.rInfo,
                    "unique_id", bean.uniqueId
            ));

            AppEventLogger.getInstance().reportEvent(null,
                "load", bean.actionUrl,
                "push", null);

            prefs.setLastLoadPushTime(System.currentTimeMillis());

            AppEventLogger.getInstance().flush();
        }

        AppMethodBeat.o(55939);
    }

    /**
     * Formats the timestamp with the UTC formatter as month-day time text and stores it; any
     * formatting or storage error is swallowed, so the previous value stays.
     */
    public static void saveAlarmNotificationTime(long timestamp) {
        AppMethodBeat.i(55952);
        try {
            String time = DateUtils2.formatUtc(timestamp, "MM-dd hh:mm:ss");
            AppPreferences.INSTANCE.getPreferences().putString("key_alarm_notification_time", time);
        } catch (Exception e) {

        }
        AppMethodBeat.o(55952);
    }

    /**
     * Returns true only when the intent carried a parseable bean with a non-null id; it then
     * routes to the action URL and reports the click. A false result leaves the intent unhandled.
     */
    public boolean handlePushIntent(Activity activity) {
        AppMethodBeat.i(55933);
        Intent intent = activity.getIntent();
        NotificationBean bean;
        try {
            String json = intent.getStringExtra("key_data");
            // key_data is the extra written by showNotification, and only that path carries
            // key_notify_id, which is used to drop the entry from NotificationQueue (-1 when the
            // id is absent). Other senders put the JSON under message.
            if (json == null) {
                json = intent.getStringExtra("message");
            } else {
                int notifyId = intent.getIntExtra("key_notify_id", -1);
                NotificationQueue.INSTANCE.removeNotification(notifyId);
            }
            // If both extras are missing, json is null and Gson returns null, which the check
            // below turns into false.
            bean = Gsons.getInstance().fromJson(json, NotificationBean.class);
        } catch (Exception e) {
            try {
                CrashReport.postCatchedException(e);
            } catch(Exception exception) {
            }
            AppMethodBeat.o(55933);
            return false;
        }

        // 无法处理的 push 直接忽略
        if (bean == null || bean.id == null) {
            AppMethodBeat.o(55933);
            return false;
        }

        WakeupHelper.INSTANCE.onWakeupSource(bean.rInfo);

        // mark as read
        markNotificationRead(bean.id);

        String url = bean.actionUrl;
        if (!TextUtils.isEmpty(url)) {
            // The push source from rInfo is appended first and then push_id=<id> as a query
            // parameter, so the routed URL carries both.
            url = PageSourceHelper.addPushSource(url, bean.rInfo);
            if (!TextUtils.isEmpty(bean.id)) {
                url = StringUtils.appendQueryParam(url, "push_id", bean.id);
            }
            LinkRouter.INSTANCE.openWithDefault(activity, url);
        }

        AppPreferences prefs = AppPreferences.INSTANCE;
        // The Mi SDK click report needs a stored Mi token and applies only to pass-through
        // messages.
        if (!TextUtils.isEmpty(prefs.getMiPushToken())
                && bean.isMiThroughMessage()) {
            MiPushClient.reportMessageClicked(activity, prefs.getMiPushToken());
        }
        // Mi notification messages are logged under push_mi_message; every other push is logged
        // under push.
        if (!TextUtils.isEmpty(prefs.getMiPushToken())
                && bean.isMiNotificationMessage()) {
            trackPushEvent("push_mi_message", bean);
        } else {
            trackPushEvent("push", bean);
        }

        // af
        AppsFlyerLib.getInstance()
            .logEvent(activity.getApplicationContext(),
                    "opened_from_push_notification",
                    null);

        AppMethodBeat.o(55933);
        return true;
    }

    /**
     * Opens the recording link for the sm_id extra with source push; returns false when the extra
     * is absent or reading it throws.
     */
    public boolean handleSmIdIntent(Activity activity) {
        AppMethodBeat.i(55929);
        Intent intent = activity.getIntent();
        String smId;
        try {
            smId = intent.getStringExtra("sm_id");
        } catch (Exception e) {
            try {
                CrashReport.postCatchedException(e);
            } catch(Exception exception) {
            }
            AppMethodBeat.o(55929);
            return false;
        }
        if (smId == null) {
            AppMethodBeat.o(55929);
            return false;
        }

        String url = DeepLinkUtils.getPlayRecordingSourceUrl(smId, "push");
        LinkRouter.INSTANCE.openWithDefault(activity, url);
        AppMethodBeat.o(55929);
        return true;
    }

    /**
     * Nothing is shown if any step throws. Errors are sent to the crash reporter, except a
     * non-numeric id, which is dropped silently.
     */
    public void showNotification(Context context, NotificationBean bean) {
        AppMethodBeat.i(55947);
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("key_data", Gsons.getInstance().toJson(bean));
        try {
            // The numeric id is the request code, so each id gets its own PendingIntent.
            // CANCEL_CURRENT replaces an older one with the same id, and ONE_SHOT lets it fire
            // once. A non-numeric id throws NumberFormatException here.
            PendingIntent pendingIntent = PendingIntent.getActivity(
                    context, Integer.valueOf(bean.id), intent,
                    PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_CANCEL_CURRENT);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context, "1")
                    .setSmallIcon(R.drawable.bf2)
                    .setAutoCancel(true)
                    .setColor(ResourceUtils.getColor(R.color.jj))
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentIntent(pendingIntent)
                    .setContentTitle(bean.title)
                    .setContentText(bean.text);

            // mediaType picks the image: 0 is the bundled icon, 1 a remote 192x192 large icon, 2 a
            // 1024x512 expanded picture, and 3 a rounded 192x192 avatar; any other value shows
            // text only. Each remote load blocks this thread in get(), and a failed load throws
            // ExecutionException, so the notification is dropped.
            switch (bean.mediaType) {
                case 0:
                    Bitmap bitmap = ResourceUtils.loadBitmap(R.mipmap.a);
                    builder.setLargeIcon(bitmap);
                    break;
                case 1:
                    // 通知大图
                    Bitmap largeIcon = GlideHelper.withContext(context)
                            .asBitmap()
                            .load(bean.mediaImageUrl)
                            .override(192, 192)
                            .submit().get();
                    builder.setLargeIcon(largeIcon);
                    break;
                case 2:
                    Bitmap picture = GlideHelper.withContext(context)
                            .asBitmap()
                            .load(bean.mediaImageUrl)
                            .override(1024, 512)
                            .submit().get();
                    builder.setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(picture)
                            .setSummaryText(bean.text)
                            .setBigContentTitle(bean.title));

                    break;
                case 3:
                    Bitmap roundAvatar = GlideHelper.withContext(context)
                            .asBitmap()
                            .load(bean.mediaImageUrl)
                            .transform(new RoundedCorners(DensityUtils.dpToPx(96.0F)))
                            .override(192, 192)
                            .submit().get();
                    builder.setLargeIcon(roundAvatar);
                    break;
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // The bean's local push id is the notification id, so a later notify with the same
                // id replaces this one.
                notificationManager.notify(bean.getLocalPushId(), builder.build());
            }
        } catch (NumberFormatException nfe) {
        } catch (InterruptedException ie) {
            // Restores the interrupt flag cleared by the throw so code further up can still see
            // it.
            Thread.currentThread().interrupt();
            reportNotificationError(ie);
        }
        catch (ExecutionException ee) {
            reportNotificationError(ee);
        }
        catch (Exception e) {
            reportNotificationError(e);
        }
        AppMethodBeat.o(55947);
    }

    /**
     * Ignores any failure of the crash report itself, so the error handlers that call this never
     * throw.
     */
    private static void reportNotificationError(Throwable t) {
        try {
            CrashReport.postCatchedException(t);
        } catch (Exception exception) {
        }
    }
}
