/*
 * Keeps the compact and expanded RemoteViews and the Notification of one upload task, and mirrors
 * each change into both views. Edits apply only once the views are assigned, and refresh replays
 * the stored progress and title into views that are set later. The only place this class posts the
 * notification is the notifyNotification call after an async cover load. The state methods assign
 * flags outright, swapping ongoing for auto-cancel rather than combining them.
 */
package com.lorrenia.quasato.publish.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.AvatarBundle
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.publish.upload.PublishState

class UploadNotificationHolder(val taskId: Long) {
    /**
     * Long.hashCode folds the high and low halves with xor, so taskId 5 gives 5, and taskId
     * 4294967296 gives 1, the same as taskId 1.
     */
    val taskIdHashCode get() = taskId.hashCode()
    private var coverUrl: String? = null
    /**
     * The bar max is fixed at 100 and values are not clamped; a value of 37 fills the bar to 37
     * and shows the text "37%".
     */
    var progress: Int = 0
        set(value) {
            field = value
            compactViews?.setProgressBar(R.id.cbz, 100, value, false)
            compactViews?.setTextViewText(R.id.dpc, "$value%")
            expandedViews?.setProgressBar(R.id.cbz, 100, value, false)
            expandedViews?.setTextViewText(R.id.dpc, "$value%")
        }
    var title: String? = null
        set(value) {
            field = value
            compactViews?.setTextViewText(R.id.dwc, value)
            expandedViews?.setTextViewText(R.id.dwc, value)
        }
    var notification: Notification? = null
    var compactViews: RemoteViews? = null
    var expandedViews: RemoteViews? = null
    var state = PublishState.STATE_INIT

    fun refresh() {
        progress = progress
        title = title
    }

    fun setCoverUrl(url: String?) {
        // A null or empty URL shows the placeholder. A URL equal to the last one changes nothing.
        // coverUrl is updated on every call, so the same URL is not loaded twice in a row.
        if (TextUtils.isEmpty(url)) {
            compactViews?.setImageViewResource(R.id.az_, R.drawable.cn3)
            expandedViews?.setImageViewResource(R.id.az_, R.drawable.cn3)
        } else if (url != coverUrl) {
            compactViews?.setImageViewResource(R.id.az_, R.drawable.cn3)
            expandedViews?.setImageViewResource(R.id.az_, R.drawable.cn3)
            App.INSTANCE.let {
                GlideHelper.withContext(it.applicationContext)
                    .asBitmap()
                    .load(url)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            compactViews?.setImageViewBitmap(R.id.az_, resource)
                            expandedViews?.setImageViewBitmap(R.id.az_, resource)
                            UploadNotificationManager.notifyNotification(this@UploadNotificationHolder)
                        }
                    })
            }
        }
        coverUrl = url

    }

    fun setDescription(description: String?) {
        compactViews?.setTextViewText(R.id.duv, description)
        expandedViews?.setTextViewText(R.id.duv, description)
    }

    fun showOpenAction(intent: PendingIntent) {

        compactViews?.setViewVisibility(R.id.cbz, View.VISIBLE)
        expandedViews?.setViewVisibility(R.id.cbz, View.VISIBLE)
        expandedViews?.setViewVisibility(R.id.eci, View.VISIBLE)
        expandedViews?.setOnClickPendingIntent(R.id.dqw, intent)
        notification?.flags = Notification.FLAG_AUTO_CANCEL
    }

    /**
     * Hides the progress bar in both layouts and eci in the compact one, then shows dva in both,
     * like showErrorState but without its text or content intent.
     */
    fun showRetryState() {
        compactViews?.setViewVisibility(R.id.cbz, View.GONE)
        expandedViews?.setViewVisibility(R.id.cbz, View.GONE)
        compactViews?.setViewVisibility(R.id.eci, View.GONE)
        compactViews?.setViewVisibility(R.id.dva, View.VISIBLE)
        expandedViews?.setViewVisibility(R.id.dva, View.VISIBLE)
        notification?.flags = Notification.FLAG_AUTO_CANCEL
    }

    fun showProgressState() {
        compactViews?.setViewVisibility(R.id.cbz, View.VISIBLE)
        expandedViews?.setViewVisibility(R.id.cbz, View.VISIBLE)
        expandedViews?.setViewVisibility(R.id.eci, View.GONE)
        notification?.flags = Notification.FLAG_ONGOING_EVENT
    }

    fun showErrorState(recordingId: String) {
        compactViews?.setViewVisibility(R.id.cbz, View.GONE)
        expandedViews?.setViewVisibility(R.id.cbz, View.GONE)
        compactViews?.setViewVisibility(R.id.eci, View.GONE)
        compactViews?.setViewVisibility(R.id.dva, View.VISIBLE)
        compactViews?.setTextViewText(R.id.dva, ResourceUtils.getString(R.string.c66))
        expandedViews?.setViewVisibility(R.id.dva, View.VISIBLE)
        expandedViews?.setTextViewText(R.id.dva, ResourceUtils.getString(R.string.c66))

        val intent = Intent(App.INSTANCE, SplashActivity::class.java)
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val deepLink = DeepLinkUtils.getPlayRecordingUrl(recordingId, "")
        intent.data = AvatarBundle.parseUri(deepLink)
        // Request code 0 with FLAG_CANCEL_CURRENT replaces an existing equal PendingIntent.
        // Intents with different deep-link data are not equal, so each recording keeps its own,
        // and FLAG_ONE_SHOT lets it fire once.
        notification?.contentIntent = PendingIntent.getActivity(
            App.INSTANCE,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT
        )
        notification?.flags = Notification.FLAG_AUTO_CANCEL
    }
}
