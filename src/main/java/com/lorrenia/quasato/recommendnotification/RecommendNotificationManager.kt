/*
 * Keeps one ongoing custom notification under id 1002 that shows a single recommended item, using
 * RemoteViews colored by a device-dependent ColorTheme. showNotification is the entry point: it
 * checks the service flag and the bean's required fields, builds the notification once, registers
 * as queue listener 1 and fills in the views. Later changes edit the shared remoteViews and repost
 * the same Notification through notifyNotification. scheduleCancel removes it from the queue and
 * the system, then clears the cached views so the next show builds new ones.
 */
package com.lorrenia.quasato.recommendnotification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.horadrim.android.sargam.R
import com.lorrenia.common.device.NotificationHelper
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.push.positionmanage.NotificationCacheModel
import com.lorrenia.quasato.push.positionmanage.NotificationQueue
import com.lorrenia.quasato.push.positionmanage.NotificationHelper as PositionNotificationHelper
import com.lorrenia.quasato.recommendnotification.entity.RecommendNotificationBean
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

@SuppressLint("StaticFieldLeak")
object RecommendNotificationManager : PageSourceProvider, NotificationQueue.NotificationListener {
    private val TAG: String = javaClass.name.toString()
    /**
     * Looked up once when the object is initialized; "notification" is the value of
     * Context.NOTIFICATION_SERVICE.
     */
    private val notificationManager: NotificationManager =
        QuasaToApplication.getContext().getSystemService("notification") as NotificationManager
    private val context: Context = QuasaToApplication.getContext()
    /**
     * Reassigned on every createNotification, so the theme reflects device state at build time.
     */
    private var colorTheme: ColorTheme? = null
    /**
     * Null before createNotification and after scheduleCancel; notifyNotification does nothing
     * while it is null.
     */
    private var notification: Notification? = null
    /**
     * Last bean shown; bindOpenAction copies its smId and tweetType into the open intent.
     */
    private var recommendBean: RecommendNotificationBean? = null
    private var remoteViews: RemoteViews? = null
    /**
     * Pending cover-image load, disposed before each new load so an earlier, slower image cannot
     * replace a newer one.
     */
    private var imageDisposable: Disposable? = null

    /**
     * Order matters: a MIUI device always gets AccentNotificationColors, even if it also needs
     * custom text color.
     */
    private fun chooseColorTheme() {
        colorTheme = if (DeviceInfoUtils.isMiui()) {
            AccentNotificationColors()
        } else if (NotificationHelper.needsCustomTextColor(context)) {
            DefaultNotificationColors()
        } else {
            HighlightNotificationColors()
        }
    }

    /**
     * Queue callback: reposts this notification first, then stamps the given cached notification
     * with the current time and puts it back in the queue.
     */
    override fun onNotification(notificationCacheModel: NotificationCacheModel) {
        notifyNotification()
        notificationCacheModel.notification.`when` = System.currentTimeMillis()
        NotificationQueue.enqueue(notificationCacheModel)
    }

    /**
     * Posted to the main thread rather than run inline; it removes id 1002 and listener 1 from the
     * queue, cancels the system notification, and drops the cached views and Notification.
     */
    fun scheduleCancel() {
        AndroidSchedulers.mainThread().scheduleDirect {
            NotificationQueue.removeNotification(1002)
            NotificationQueue.removeListener(1)
            notificationManager.cancel(1002)
            remoteViews = null
            notification = null
            Logger.verboseTagged(TAG, "cancelNotification")
        }
    }

    /**
     * The theme is chosen before the views are colored; with no theme each color and the
     * background fall back to resource id 0. Click intents are bound before the build, and on
     * supported versions a clone of the result is queued under id 1002.
     */
    private fun createNotification() {
        chooseColorTheme()
        val builder = NotificationCompat.Builder(context, "7")
        val packageName = context.packageName
        remoteViews = RemoteViews(packageName, R.layout.asy)
        remoteViews?.setTextColor(R.id.ch0, ResourceUtils.getColor(colorTheme?.getTitleColor() ?: 0))
        remoteViews?.setTextColor(R.id.cgt, ResourceUtils.getColor(colorTheme?.getSubtitleColor() ?: 0))
        remoteViews?.setInt(R.id.cgx, "setBackgroundResource", colorTheme?.getBackgroundRes() ?: 0)
        bindClickActions()
        // Ongoing, hidden on the lock screen, and alerting only once, so reposts from
        // notifyNotification update without a new alert.
        builder.setContent(remoteViews).setCustomContentView(remoteViews).setSmallIcon(R.drawable.bf2).setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setOngoing(true).setGroup("NOTIFICATION_GROUP_RECOMMEND").setVisibility(NotificationCompat.VISIBILITY_SECRET).setOnlyAlertOnce(true)
        notification = builder.build()
        val builtNotification = notification
        if (builtNotification != null && PositionNotificationHelper.isSupportedVersion()) {
            NotificationQueue.enqueue(NotificationCacheModel(1002, builtNotification.clone(), 1, 80))
        }
        Logger.verboseTagged(TAG, "createNotification")
    }

    private fun notifyNotification() {
        if (notification == null) {
            return
        }
        try {
            // Each repost stamps the current time, so the shown time is that of the latest update.
            notification?.`when` = System.currentTimeMillis()
            notificationManager.notify(1002, notification)
            Logger.verboseTagged(TAG, "notifyNotification NOTIFICATION_ID:1002  ")
        } catch (e: RuntimeException) {
            // Failures from the notification service are ignored.
        }
    }

    /**
     * Request code 7 with FLAG_UPDATE_CURRENT replaces the extras of the existing PendingIntent,
     * so rebinding after recommendBean changes makes a click carry the new ids. Before any bean is
     * set, as in createNotification, both extras are null.
     */
    private fun bindOpenAction() {
        val intentOpen = Intent(context, RecommendNotificationReceiver::class.java)
        intentOpen.action = "com.lorrenia.quasato.action.recommend.open"
        intentOpen.putExtra("key_sm_id", recommendBean?.smId)
        intentOpen.putExtra("key_twitter_type", recommendBean?.tweetType)
        val pendingIntent = PendingIntent.getBroadcast(context, 7, intentOpen, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews?.setOnClickPendingIntent(R.id.cgx, pendingIntent)
    }

    private fun bindClickActions() {
        bindOpenAction()
        bindRefreshAction()
    }

    /**
     * Both the cgy and cgz views send the refresh broadcast; FLAG_CANCEL_CURRENT replaces any
     * earlier PendingIntent for request code 6.
     */
    private fun bindRefreshAction() {
        val intentClose = Intent(context, RecommendNotificationReceiver::class.java)
        intentClose.action = "com.lorrenia.quasato.action.recommend.refresh"
        val pendingIntent = PendingIntent.getBroadcast(context, 6, intentClose, PendingIntent.FLAG_CANCEL_CURRENT)
        remoteViews?.setOnClickPendingIntent(R.id.cgy, pendingIntent)
        remoteViews?.setOnClickPendingIntent(R.id.cgz, pendingIntent)
    }

    /**
     * Text and indicator changes are posted by the repost at the end; the cover image arrives
     * later and triggers a second repost. cgw is shown only when tweetType is exactly "video".
     */
    private fun updateNotification(beanRecommend: RecommendNotificationBean) {
        recommendBean = beanRecommend
        remoteViews?.setTextViewText(R.id.ch0, beanRecommend.nickName)
        remoteViews?.setTextViewText(R.id.cgt, beanRecommend.description)
        remoteViews?.setImageViewBitmap(R.id.cgy, ResourceUtils.getBitmap(R.drawable.bzz))
        remoteViews?.setViewVisibility(R.id.cgw, if (beanRecommend.tweetType == "video") View.VISIBLE else View.GONE)
        imageDisposable?.dispose()
        // With a null or empty url the cover becomes a plain color resource and no load starts.
        if (TextUtils.isEmpty(beanRecommend.img?.url)) {
            remoteViews?.setImageViewResource(R.id.cgu, R.color.ya)
        } else {
            val currentThread = Thread.currentThread()
            val threadMessage = "CurrentThread:" + currentThread.name
            // The cover image is loaded off the main thread and applied on the main thread.
            imageDisposable = Observable.just(beanRecommend.img?.url)
                .map {
                    // Blocking get on the io thread at 144 by 144; on failure the views keep
                    // whatever cover they held before.
                    GlideHelper.withContext(context.applicationContext).asBitmap()
                        .load(beanRecommend.img?.url).submit(144, 144).get()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bitmap ->
                    remoteViews?.setImageViewBitmap(R.id.cgu, bitmap)
                    notifyNotification()
                }, {
                    // Image loading errors are ignored.
                })
        }
        // Rebound because recommendBean just changed, so the open click carries this bean's smId
        // and tweetType.
        bindOpenAction()
        notifyNotification()
        Logger.verboseTagged(TAG, "updateNotification")
    }

    override fun getCurrentPageName(): String {
        return "recommend_notification"
    }

    override fun getSourceName(): String {
        return ""
    }

    /**
     * Builds lazily on the first call; later calls return the same cached object until
     * scheduleCancel clears it.
     */
    fun getNotification(): Notification? {
        if (notification == null) {
            createNotification()
        }
        return notification
    }

    /**
     * Continues only for a non-null bean, an enabled service flag and non-empty smId, description
     * and nickName; any other case logs and returns.
     */
    fun showNotification(beanRecommend: RecommendNotificationBean?) {
        if (beanRecommend != null) {
            val companion = RecommendNotificationService.Companion
            if (companion.isNotificationEnabled()) {
                if (!beanRecommend.smId.isNullOrEmpty()
                    && !beanRecommend.description.isNullOrEmpty()
                    && !beanRecommend.nickName.isNullOrEmpty()
                ) {
                    companion.setEnabled(false)
                    companion.startNotificationServiceCompat(context)
                    if (notification == null) {
                        createNotification()
                    }
                    // Registered under id 1, the same id scheduleCancel removes.
                    NotificationQueue.addListener(1, this)
                    Logger.verboseTagged(TAG, "showNotification beanRecommend:$beanRecommend  ")
                    updateNotification(beanRecommend)
                    val params: MutableMap<String, Any> = HashMap()
                    params["sm_id"] = beanRecommend.smId ?: ""
                    // tweetType is not checked above, so it may be tracked as an empty string;
                    // smId cannot be empty here.
                    params["container_type"] = beanRecommend.tweetType ?: ""
                    AppEventLogger.getInstance().trackShow(getCurrentPageName(), "card", getSourceName(), params)
                    return
                }
            }
        }
        Logger.verboseTagged(TAG, "showNotification return")
    }

    /**
     * Puts the c00 drawable back on the cgy button and reposts; nothing is shown if the
     * notification has not been built.
     */
    fun resetImage() {
        remoteViews?.setImageViewBitmap(R.id.cgy, ResourceUtils.getBitmap(R.drawable.c00))
        notifyNotification()
    }
}
