/*
 * Keeps one custom-layout playback notification for the player: it builds collapsed and expanded
 * RemoteViews styled by a theme, fills them from a MediaItem and posts them through
 * NotificationManager. showNotification is the entry point. It binds to the player service as a
 * foreground notification if needed, rebuilds the views when required, fills them in, loads the
 * cover with Glide and then posts with a 100 ms throttle. Two RxEventBus subscriptions made in the
 * constructor react to UiModeWatcher events (clear, change the id, refresh playback) and
 * TextFlagEvent events (update the like icon of the current item). collapsedView, expandedView and
 * notification are created together in buildNotification and nulled together in clearNotification,
 * so later steps check them for null; isForeground gates showNotification and both event handlers.
 */
package com.lorrenia.quasato.player.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.device.NotificationHelper;
import com.lorrenia.common.event.UiModeWatcher;
import com.lorrenia.framework.utils.BitmapUtils2;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MainHandler;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ThemeUtils;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideHelper;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.general.event.TextFlagEvent;
import com.lorrenia.quasato.player.PlayerController;
import com.lorrenia.quasato.player.PlayerUtils;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.player.playlist.PlayMode;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

public final class PlayNotificationManager {
    /**
     * Id used by notify, cancel and startForeground alike; it starts at 1001 and is replaced in
     * onAccountStopped, and being static it outlives clearNotification.
     */
    private static int notificationId = 1001;
    /**
     * Volatile so the double-checked locking in getInstance sees a fully constructed instance.
     */
    private static volatile PlayNotificationManager instance;
    private RemoteViews collapsedView;
    private RemoteViews expandedView;
    /**
     * Set true by attachToService and false by clearNotification; while false, showNotification
     * only logs and both event handlers do nothing.
     */
    private boolean isForeground;
    private Context context;
    /**
     * Throttle state read and written by throttledRefresh; showNotification also rebuilds the
     * views when the same media id comes again.
     */
    private String lastMediaId;
    private long lastUpdateTime;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * 60 dp in pixels, used both as the Glide target size and as the size of the rounded
     * expanded-view cover.
     */
    private int coverSize;
    /**
     * Picked again on every buildNotification, so a theme change shows up on the next rebuild.
     */
    private PlayNotificationStyle style;

    @SuppressLint({"CheckResult"})
    private PlayNotificationManager() {
        AppMethodBeat.i(60670);
        this.isForeground = false;
        this.lastMediaId = null;
        this.lastUpdateTime = 0L;
        this.context = QuasaToApplication.getAppContext();
        this.notificationManager = (NotificationManager) QuasaToApplication.getAppContext().getSystemService("notification");
        this.coverSize = DensityUtils.dpToPx(60.0f);
        // Both handlers only record state or schedule work on the main thread, where the
        // RemoteViews are touched.
        RxEventBus.getInstance().observe(UiModeWatcher.class).subscribe(uiModeWatcher -> onAccountChanged(uiModeWatcher));
        RxEventBus.getInstance().observe(TextFlagEvent.class).subscribe(textFlagEvent -> onMediaInfoUpdated(textFlagEvent));
        AppMethodBeat.o(60670);
    }

    /**
     * Fills both layouts from the item, rewires the buttons and sets the cover; the runnable runs
     * once, after the cover is applied, fails or is found empty. It requires buildNotification to
     * have created the views first.
     */
    private void updateRemoteViews(final MediaItem mediaItem, final Runnable runnable) {
        AppMethodBeat.i(60701);
        this.collapsedView.setTextViewText(R.id.c5y, mediaItem.getTitle());
        this.collapsedView.setTextViewText(R.id.c5p, mediaItem.getSubtitle());
        this.expandedView.setTextViewText(R.id.c5y, mediaItem.getTitle());
        this.expandedView.setTextViewText(R.id.c5p, mediaItem.getSubtitle());
        PendingIntent broadcast = null;
        // Request codes 1 to 6 keep the buttons apart. Both play-state intents use 2, but their
        // actions differ, so they are distinct PendingIntents, and FLAG_UPDATE_CURRENT refreshes
        // the "type" extra.
        if (PlayerController.getInstance().isPlaying()) {
            this.collapsedView.setImageViewResource(R.id.c5x, this.style.getCollapsedPauseIcon());
            this.expandedView.setImageViewResource(R.id.c5x, this.style.getExpandedPauseIcon());
            // While playing, the button shows a pause icon and sends the PLAY action with type
            // "pause"; otherwise it sends the PAUSE action with type "resume". The receiver goes
            // by the extra alone.
            Intent intent = new Intent(PlayerReceiver.PLAY_NOTIFICATION_PLAY);
            intent.putExtra("type", "pause");
            broadcast = PendingIntent.getBroadcast(this.context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.collapsedView.setOnClickPendingIntent(R.id.c5x, broadcast);
            this.expandedView.setOnClickPendingIntent(R.id.c5x, broadcast);
        } else {
            this.collapsedView.setImageViewResource(R.id.c5x, this.style.getCollapsedPlayIcon());
            this.expandedView.setImageViewResource(R.id.c5x, this.style.getExpandedPlayIcon());
            Intent resumeIntent = new Intent(PlayerReceiver.PLAY_NOTIFICATION_PAUSE);
            resumeIntent.putExtra("type", "resume");
            broadcast = PendingIntent.getBroadcast(this.context, 2, resumeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            this.collapsedView.setOnClickPendingIntent(R.id.c5x, broadcast);
            this.expandedView.setOnClickPendingIntent(R.id.c5x, broadcast);
        }
        // Like and previous exist only on the expanded layout; next is wired on both.
        updateLikeButton(mediaItem);
        Intent likeIntent = new Intent(PlayerReceiver.PLAY_NOTIFICATION_LIKE);
        PendingIntent likeBroadcast = PendingIntent.getBroadcast(this.context, 6, likeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.expandedView.setOnClickPendingIntent(R.id.c5u, likeBroadcast);
        Intent nextIntent = new Intent(PlayerReceiver.PLAY_NOTIFICATION_NEXT);
        PendingIntent nextBroadcast = PendingIntent.getBroadcast(this.context, 3, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.collapsedView.setOnClickPendingIntent(R.id.c5v, nextBroadcast);
        this.expandedView.setOnClickPendingIntent(R.id.c5v, nextBroadcast);
        Intent prevIntent = new Intent(PlayerReceiver.PLAY_NOTIFICATION_PREV);
        PendingIntent prevBroadcast = PendingIntent.getBroadcast(this.context, 5, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.expandedView.setOnClickPendingIntent(R.id.c5w, prevBroadcast);
        Logger.v("PlayNotificationManager", "changeCover() called with: imgUrl = [" + mediaItem.getCoverUrl() + "]");
        // With no cover URL, the placeholder is shown and the post goes ahead at once, without a
        // Glide request.
        if (TextUtils.isEmpty(mediaItem.getCoverUrl())) {
            this.collapsedView.setImageViewResource(R.id.c5t, R.drawable.cn3);
            this.expandedView.setImageViewResource(R.id.c5t, R.drawable.cn3);
            runnable.run();
            AppMethodBeat.o(60701);
            return;
        }
        // The placeholder is set before loading because views kept from an earlier item would
        // otherwise show its cover until the new bitmap arrives.
        this.collapsedView.setImageViewResource(R.id.c5t, R.drawable.cn3);
        this.expandedView.setImageViewResource(R.id.c5t, R.drawable.cn3);
        MainHandler.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayNotificationManager.this.loadCover(mediaItem, runnable);
            }
        });
        AppMethodBeat.o(60701);
    }

    /**
     * The MIUI check comes first, so it wins over the dark-mode and text-colour checks.
     */
    private void chooseStyle() {
        AppMethodBeat.i(60704);
        if (DeviceInfoUtils.isMiui()) {
            this.style = new AltPlayerTheme();
        } else if (NotificationHelper.needsCustomTextColor(this.context) || ThemeUtils.isDarkMode(this.context)) {
            this.style = new DefaultPlayerTheme();
        } else {
            this.style = new DarkPlayerTheme();
        }
        AppMethodBeat.o(60704);
    }

    /**
     * Creates fresh RemoteViews each time, which drops earlier texts and cover bitmaps, so callers
     * must run updateRemoteViews afterwards. Tapping the root view and the notification body both
     * send the same request-code-1 broadcast.
     */
    private void buildNotification() {
        AppMethodBeat.i(60696);
        chooseStyle();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "3");
        this.collapsedView = new RemoteViews(this.context.getPackageName(), R.layout.aqs);
        this.expandedView = new RemoteViews(this.context.getPackageName(), R.layout.aqt);
        Intent intent = new Intent(PlayerReceiver.PLAY_NOTIFICATION_ACTIVITY);
        PendingIntent broadcast = PendingIntent.getBroadcast(this.context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.collapsedView.setOnClickPendingIntent(R.id.c5k, broadcast);
        this.expandedView.setOnClickPendingIntent(R.id.c5k, broadcast);
        Intent closeIntent = new Intent(PlayerReceiver.PLAY_NOTIFICATION_CLOSE);
        PendingIntent closeBroadcast = PendingIntent.getBroadcast(this.context, 4, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        this.collapsedView.setOnClickPendingIntent(R.id.c5r, closeBroadcast);
        this.expandedView.setOnClickPendingIntent(R.id.c5r, closeBroadcast);
        this.collapsedView.setInt(R.id.c5k, "setBackgroundResource", this.style.getBackgroundRes());
        this.collapsedView.setTextColor(R.id.c5y, ResourceUtils.getColor(this.style.getTextColorRes()));
        this.collapsedView.setTextColor(R.id.c5p, ResourceUtils.getColor(this.style.getTextColorRes()));
        this.collapsedView.setImageViewResource(R.id.c5v, this.style.getCollapsedNextIcon());
        this.expandedView.setTextColor(R.id.c5o, ResourceUtils.getColor(this.style.getAppNameColorRes()));
        this.expandedView.setInt(R.id.c5k, "setBackgroundResource", this.style.getBackgroundRes());
        this.expandedView.setTextColor(R.id.c5y, ResourceUtils.getColor(this.style.getTextColorRes()));
        this.expandedView.setTextColor(R.id.c5p, ResourceUtils.getColor(this.style.getTextColorRes()));
        this.expandedView.setImageViewResource(R.id.c5v, this.style.getExpandedNextIcon());
        this.expandedView.setImageViewResource(R.id.c5w, this.style.getExpandedPrevIcon());
        this.expandedView.setInt(R.id.c5n, "setBackgroundResource", this.style.getHeaderBackgroundRes());
        this.expandedView.setTextViewText(R.id.c5o, ResourceUtils.getString(com.huawei.hms.stats.R.string.app_name));
        // The collapsed layout is passed to both setContent and setCustomContentView, and the
        // expanded one serves as the big content view.
        this.notification = builder.setContent(this.collapsedView).setCustomContentView(this.collapsedView).setCustomBigContentView(this.expandedView).setSmallIcon(R.drawable.bf2).setContentIntent(broadcast).setVisibility(NotificationCompat.VISIBILITY_PUBLIC).setGroup("NOTIFICATION_GROUP_PLAYER").setPriority(NotificationCompat.PRIORITY_MAX).setOngoing(true).build();
        Notification notification = this.notification;
        // Plain assignment overwrites every flag the builder set, leaving FLAG_ONGOING_EVENT as
        // the only one.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        AppMethodBeat.o(60696);
    }

    /**
     * Cancels under the current id before nulling, which is why onAccountStopped clears before it
     * changes the id. Late Glide callbacks and postNotification then see nulls and skip their
     * work. lastMediaId is kept.
     */
    private void clearNotification() {
        AppMethodBeat.i(60710);
        this.notificationManager.cancel(notificationId);
        this.isForeground = false;
        this.collapsedView = null;
        this.expandedView = null;
        this.notification = null;
        AppMethodBeat.o(60710);
    }

    /**
     * Builds lazily on first use; attachToService relies on this to have something to pass to
     * startForeground.
     */
    private Notification getNotification() {
        AppMethodBeat.i(60681);
        if (this.notification == null) {
            buildNotification();
        }
        Notification notification = this.notification;
        AppMethodBeat.o(60681);
        return notification;
    }

    /**
     * Double-checked locking. The catch only closes the trace bracket before rethrowing a
     * constructor failure.
     */
    public static PlayNotificationManager getInstance() {
        AppMethodBeat.i(60676);
        if (instance == null) {
            synchronized (PlayNotificationManager.class) {
                try {
                    if (instance == null) {
                        instance = new PlayNotificationManager();
                    }
                } catch (Throwable throwable) {
                    AppMethodBeat.o(60676);
                    throw throwable;
                }
            }
        }
        PlayNotificationManager manager = instance;
        AppMethodBeat.o(60676);
        return manager;
    }

    /**
     * Called on the main thread by hideNotification.
     */
    private void dismissNotification() {
        AppMethodBeat.i(60714);
        clearNotification();
        AppMethodBeat.o(60714);
    }

    /**
     * Ignored unless attached. onAccountStopped runs through AndroidSchedulers.mainThread().b rather than inline.
     */
    private void onAccountChanged(final UiModeWatcher uiModeWatcher) throws Exception {
        AppMethodBeat.i(60725);
        if (this.isForeground) {
            AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                @Override
                public void run() {
                    PlayNotificationManager.this.onAccountStopped(uiModeWatcher);
                }
            });
        }
        AppMethodBeat.o(60725);
    }

    /**
     * Reacts only when attached, a notification exists and the event's text equals the current
     * item's tweet id. For example, text "42" with flag true and a current tweet id "42" marks the
     * item liked; the main-thread refresh then swaps the icon and reposts.
     */
    private void onMediaInfoUpdated(final TextFlagEvent textFlagEvent) throws Exception {
        AppMethodBeat.i(60721);
        MediaItem currentItem;
        if (this.isForeground) {
            if (this.notification != null && (currentItem = PlayMode.INSTANCE.getCurrentMedia()) != null && currentItem.getTweetId().equals(textFlagEvent.getText())) {
                currentItem.setLiked(textFlagEvent.getFlag());
                AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        PlayNotificationManager.this.refreshNotification(currentItem);
                    }
                });
            }
        }
        AppMethodBeat.o(60721);
    }

    /**
     * Once cleared, isForeground is false, so the next showNotification calls attachToService
     * again and starts the foreground service under the new id.
     */
    private void onAccountStopped(UiModeWatcher uiModeWatcher) {
        AppMethodBeat.i(60728);
        clearNotification();
        // Later notifications are posted under an id derived from the event.
        notificationId = uiModeWatcher.hashCode();
        PlayerUtils.refreshPlayback();
        AppMethodBeat.o(60728);
    }

    /**
     * Updates only the like icon and posts at once, without the throttle.
     */
    private void refreshNotification(MediaItem mediaItem) {
        AppMethodBeat.i(60723);
        updateLikeButton(mediaItem);
        postNotification();
        AppMethodBeat.o(60723);
    }

    /**
     * Also bumps the notification's "when" on every call, even when the post itself is deferred. A
     * different media id always posts immediately and becomes the new throttle key.
     */
    private void throttledRefresh(MediaItem mediaItem) {
        AppMethodBeat.i(60719);
        if (this.notification == null) {
            AppMethodBeat.o(60719);
            return;
        }
        this.notification.when = System.currentTimeMillis();
        long currentTimeMillis = System.currentTimeMillis();
        // The same media item is re-posted at most once every 100 ms. A call inside that window
        // posts the current notification once the window has passed.
        if (mediaItem.getMediaId().equals(this.lastMediaId) && currentTimeMillis - this.lastUpdateTime <= 100) {
            // Example: last post at 1000 ms, call at 1040 ms, difference 40 ms, post delayed 60
            // ms. lastUpdateTime stays 1000, so a call at 1150 ms posts at once.
            AndroidSchedulers.mainThread().scheduleDirect(this::postNotification, 100 - (currentTimeMillis - this.lastUpdateTime), TimeUnit.MILLISECONDS);
            AppMethodBeat.o(60719);
            return;
        }
        this.lastMediaId = mediaItem.getMediaId();
        this.lastUpdateTime = currentTimeMillis;
        postNotification();
        AppMethodBeat.o(60719);
    }

    /**
     * Loads the cover as a bitmap of coverSize by coverSize. The runnable runs on success and on
     * failure alike, so the notification is posted with or without artwork.
     */
    private void loadCover(MediaItem mediaItem, final Runnable runnable) {
        AppMethodBeat.i(60717);
        GlideHelper.withContext(this.context.getApplicationContext()).asBitmap().load(mediaItem.getCoverUrl()).into(new SimpleTarget<Bitmap>(this.coverSize, this.coverSize) {
            // Helper called from onResourceReady, not a Glide override. The null checks cover a
            // clearNotification that ran while loading; the runnable then reaches
            // throttledRefresh, which returns early because notification is null.
            public void applyBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                AppMethodBeat.i(60662);
                if (PlayNotificationManager.this.collapsedView != null) {
                    PlayNotificationManager.this.collapsedView.setImageViewBitmap(R.id.c5t, bitmap);
                }
                if (PlayNotificationManager.this.expandedView != null) {
                    // The collapsed view gets the bitmap as loaded; the expanded view gets a copy
                    // with 6 dp rounded corners.
                    PlayNotificationManager.this.expandedView.setImageViewBitmap(R.id.c5t, BitmapUtils2.toRoundedCorners(bitmap, PlayNotificationManager.this.coverSize, PlayNotificationManager.this.coverSize, ResourceUtils.dpToPx(6)));
                }
                runnable.run();
                AppMethodBeat.o(60662);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable drawable) {
                AppMethodBeat.i(60665);
                runnable.run();
                AppMethodBeat.o(60665);
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                AppMethodBeat.i(60668);
                applyBitmap(resource, transition);
                AppMethodBeat.o(60668);
            }
        });
        AppMethodBeat.o(60717);
    }

    /**
     * Does nothing once cleared. A RuntimeException from notify is swallowed, so a failed post
     * leaves the state as it was.
     */
    private void postNotification() {
        AppMethodBeat.i(60692);
        if (this.notification == null) {
            AppMethodBeat.o(60692);
            return;
        }
        try {
            this.notificationManager.notify(notificationId, this.notification);
        } catch (RuntimeException ignored) {
        }
        AppMethodBeat.o(60692);
    }

    /**
     * Only the expanded layout has a like button; without views, this does nothing.
     */
    private void updateLikeButton(MediaItem mediaItem) {
        AppMethodBeat.i(60672);
        if (this.expandedView == null) {
            AppMethodBeat.o(60672);
            return;
        }
        if (mediaItem.isLiked()) {
            this.expandedView.setImageViewResource(R.id.c5u, R.drawable.bhi);
        } else {
            this.expandedView.setImageViewResource(R.id.c5u, R.drawable.bhh);
        }
        AppMethodBeat.o(60672);
    }

    /**
     * Runs dismissNotification through the same AndroidSchedulers.mainThread().b hand-off the event handlers use, not
     * inline.
     */
    public void hideNotification() {
        AppMethodBeat.i(60708);
        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                PlayNotificationManager.this.dismissNotification();
            }
        });
        AppMethodBeat.o(60708);
    }

    /**
     * A null or invalid item hides the notification. When the manager cannot attach to the
     * service, the call only logs.
     */
    public void showNotification(MediaItem mediaItem) {
        AppMethodBeat.i(60685);
        // Binds on demand when the controller already has a running service.
        if (!this.isForeground && PlayerController.getInstance() != null && PlayerController.getInstance().getService() != null) {
            attachToService(PlayerController.getInstance().getService());
        }
        if (!this.isForeground) {
            Logger.log("PlayNotification is not bind.");
        } else if (mediaItem != null && mediaItem.isValid()) {
            // Rebuilds when nothing exists yet or the same media id comes again. A new id with an
            // existing notification reuses the views, which updateRemoteViews then overwrites.
            if (this.notification == null || mediaItem.getMediaId().equals(this.lastMediaId)) {
                buildNotification();
            }
            updateRemoteViews(mediaItem, new Runnable() {
                @Override
                public void run() {
                    PlayNotificationManager.this.throttledRefresh(mediaItem);
                }
            });
        } else {
            Logger.log("PlayNotification showNotification mediaSrc is null or invalid.");
            hideNotification();
        }
        AppMethodBeat.o(60685);
    }

    /**
     * isForeground becomes true before startForeground, so it stays true if that call throws.
     * Below API 26, startForeground is not called and the notification is first built by
     * showNotification.
     */
    public void attachToService(Service service) {
        AppMethodBeat.i(60678);
        try {
            this.isForeground = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.startForeground(notificationId, getNotification());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(60678);
    }
}
