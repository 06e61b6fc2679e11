/*
 * Builds and posts push notifications from a NotificationBean. sendNotification asks
 * buildNotification for a base builder carrying the tap and delete intents, channel and sound,
 * then dispatches on mediaType to one styling function. Each styling function returns whether the
 * caller should post right away: true means the builder is finished, while false means the
 * function has scheduled its own postNotification call from a main-thread block or a Palette
 * callback. Images are loaded through Glide with blocking get() calls, so the path waits for
 * downloads on the calling thread. Methods bracket their bodies with matching AppMethodBeat.i and
 * o calls, and early returns call o first.
 */
package com.lorrenia.quasato.push

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.palette.graphics.Palette

import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.reflect.TypeToken
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.device.NotificationHelper as DeviceNotificationHelper
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.BitmapUtils2
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.bean.NightNoDisturbingTimeBean
import com.lorrenia.quasato.general.action.addGradient
import com.lorrenia.quasato.push.bean.NotificationBean
import com.lorrenia.quasato.push.positionmanage.NotificationHelper as PositionNotificationHelper
import com.lorrenia.quasato.recommendnotification.AccentNotificationColors
import com.lorrenia.quasato.recommendnotification.ColorTheme
import com.lorrenia.quasato.recommendnotification.DefaultNotificationColors
import com.lorrenia.quasato.recommendnotification.HighlightNotificationColors

import lib.utils.time.format.CountFormatter

import java.util.Calendar
import java.util.Locale

/**
 * Used for mediaType 0. It sets a bundled mipmap bitmap and the R.color.jj color, then returns
 * true so the caller posts.
 */
private fun setDefaultLargeIcon(builder: NotificationCompat.Builder): Boolean {
    AppMethodBeat.i(53845)
    builder.setLargeIcon(ResourceUtils.getBitmap(R.mipmap.a))
    builder.setColor(ResourceUtils.getColor(R.color.jj))
    AppMethodBeat.o(53845)
    return true
}

/**
 * Used for mediaType 1. It loads mediaImageUrl as a 192x192 center-cropped bitmap for the large
 * icon. If the load throws, the exception is caught, no icon or color is set, and true is still
 * returned, so the notification posts with only the base content.
 */
private fun setLargeIconFromMedia(
    context: Context,
    bean: NotificationBean,
    builder:
    NotificationCompat.Builder): Boolean {
    AppMethodBeat.i(53848)
    try {
        // get() blocks the calling thread until the image is decoded or the load fails.
        val bitmap = GlideHelper.withContext(context)
            .asBitmap()
            .load(bean.mediaImageUrl)
            .centerCrop()
            .downsample(DownsampleStrategy.FIT_CENTER)
            .submit(192, 192).get() as Bitmap
        builder.setLargeIcon(bitmap)
        builder.setColor(ResourceUtils.getColor(R.color.jj))
    } catch (e: Exception) {
        val message = "notification load mediaImage error: $e"
    }
    AppMethodBeat.o(53848)
    return true
}

/**
 * Created lazily on the first mediaType 14 notification and reused afterwards, so every
 * media-style notification shares one session token.
 */
private var sharedMediaSession: MediaSessionCompat? = null

/**
 * Used for mediaType 14. It sets the large icon synchronously, hands styling and posting to the
 * main thread, and returns false so sendNotification does not post a second time.
 */
private fun setMediaStyleAsync(
    context: Context,
    builder: NotificationCompat.Builder,
    bean: NotificationBean,
    notificationId: Int
): Boolean {
    AppMethodBeat.i(53842)
    try {
        val bitmap = GlideHelper.withContext(context)
            .asBitmap()
            .load(bean.mediaImageUrl)
            .centerCrop()
            .downsample(DownsampleStrategy.FIT_CENTER)
            .submit(192, 192).get() as Bitmap
        builder.setLargeIcon(bitmap)
    } catch (e: Exception) {
        val message = "notification load mediaImage error: $e"
    }
    // This block is the only post for this id, because the function returns false.
    MainHandler.runOnUiThread {
        AppMethodBeat.i(53833)
        val mediaStyle = androidx.media.app.NotificationCompat.MediaStyle()
        // The session is built with the application context, so the cached instance does not hold
        // the caller's context.
        val mediaSession = sharedMediaSession
            ?: MediaSessionCompat(context.applicationContext, AppConfig.getAppName()).also { sharedMediaSession = it }
        mediaStyle.setMediaSession(mediaSession.sessionToken)
        builder.setStyle(mediaStyle)
        postNotification(context, builder, notificationId, bean)
        AppMethodBeat.o(53833)
    }
    AppMethodBeat.o(53842)
    return false
}

/**
 * Used for mediaType 2. It applies an expanded big-picture style with a 1024x512 image and repeats
 * title and text as the expanded title and summary. On failure no style is set and the collapsed
 * notification is posted as is.
 */
private fun setBigPictureStyle(
    context: Context,
    bean: NotificationBean,
    builder:
    NotificationCompat.Builder): Boolean {
    AppMethodBeat.i(53852)
    try {
        val bitmap = GlideHelper.withContext(context)
            .asBitmap()
            .load(bean.mediaImageUrl)
            .submit(1024, 512).get() as Bitmap
        val style = NotificationCompat.BigPictureStyle()
            .bigPicture(bitmap)
            .setSummaryText(bean.text)
            .setBigContentTitle(bean.title)
        builder.setStyle(style)
        builder.setColor(ResourceUtils.getColor(R.color.jj))
    } catch (e: Exception) {
        val message = "notification load mediaImage error: $e"
    }
    AppMethodBeat.o(53852)
    return true
}

/**
 * Used for mediaType 3. It works like setLargeIconFromMedia but applies 96dp rounded corners
 * instead of a center crop.
 */
private fun setLargeImageIcon(
    context: Context,
    bean: NotificationBean,
    builder:
    NotificationCompat.Builder): Boolean {
    AppMethodBeat.i(53854)
    try {
        val bitmap = GlideHelper.withContext(context)
            .asBitmap()
            .load(bean.mediaImageUrl)
            .transform(RoundedCorners(DensityUtils.dpToPx(96f)))
            .downsample(DownsampleStrategy.FIT_CENTER)
            .submit(192, 192).get() as Bitmap
        builder.setLargeIcon(bitmap)
        builder.setColor(ResourceUtils.getColor(R.color.jj))
    } catch (e: Exception) {
        val message = "notification load mediaImage error: $e"
    }
    AppMethodBeat.o(53854)
    return true
}

/**
 * Used for mediaType 4. It builds a custom expanded layout with title, text and a timestamp from
 * the current time in seconds. It adds a marker shown only when mediaStyle is "video"
 * (case-insensitive) and an optional 16:9 image. The collapsed view stays the standard one.
 */
private fun setCustomBigRemoteView(
    context: Context,
    bean: NotificationBean,
    builder:
    NotificationCompat.Builder): Boolean {
    AppMethodBeat.i(53860)
    try {
        val remoteViewsBig =
            RemoteViews(context.packageName, R.layout.asq)
        remoteViewsBig.setTextViewText(R.id.ccd, bean.title)
        remoteViewsBig.setTextViewText(R.id.cc_, bean.text)
        remoteViewsBig.setTextViewText(
            R.id.ccc,
            CountFormatter.format(true, System.currentTimeMillis() / 1000)
        )
        remoteViewsBig.setViewVisibility(
            R.id.cca,
            if ("video".equals(bean.mediaStyle, true)) View.VISIBLE else View.GONE
        )
        // Without a URL the image view keeps its layout default and no load happens.
        if (!TextUtils.isEmpty(bean.mediaImageUrl)) {
            // The target width is the screen width and the height is 9/16 of it in integer math;
            // for example, 1080 px wide gives 1080 x 607.
            val bitmap = GlideHelper.withContext(context)
                .asBitmap()
                .load(bean.mediaImageUrl)
                .downsample(DownsampleStrategy.FIT_CENTER)
                .submit(DisplayUtils.getScreenWidth(), DisplayUtils.getScreenWidth() * 9 / 16).get() as Bitmap
            remoteViewsBig.setImageViewBitmap(R.id.ccb, bitmap)
        }
        // Reached only if the image loaded or was skipped. If get() throws, the custom view is
        // never attached and the standard layout is shown.
        builder.setCustomBigContentView(remoteViewsBig)
        builder.setColor(ResourceUtils.getColor(R.color.jj))
    } catch (e: Exception) {
        val message = "notification load mediaImage error: $e"
    }
    AppMethodBeat.o(53860)
    return true
}

/**
 * Used for mediaType 5. It builds a collapsed custom layout colored by getNotificationTheme, with
 * the same video-marker rule and an optional 82x58 dp thumbnail. A failed image load leaves the
 * builder without the custom view.
 */
private fun setCustomContentRemoteView(
    context: Context,
    bean: NotificationBean,
    builder:
    NotificationCompat.Builder): Boolean {
    AppMethodBeat.i(53863)
    try {
        val remoteViews =
            RemoteViews(context.packageName, R.layout.ast)
        remoteViews.setTextViewText(R.id.ccj, bean.title)
        remoteViews.setTextViewText(R.id.cch, bean.text)
        remoteViews.setTextViewText(
            R.id.cci,
            CountFormatter.format(true, System.currentTimeMillis() / 1000)
        )
        val notificationTheme = getNotificationTheme(context)
        remoteViews.setTextColor(R.id.ccj, ResourceUtils.getColor(notificationTheme.getTitleColor()))
        remoteViews.setTextColor(R.id.cch, ResourceUtils.getColor(notificationTheme.getSubtitleColor()))
        remoteViews.setTextColor(R.id.cci, ResourceUtils.getColor(notificationTheme.getTitleColor()))
        remoteViews.setInt(
            R.id.cck,
            "setBackgroundColor",
            ResourceUtils.getColor(notificationTheme.getBackgroundRes())
        )
        remoteViews.setViewVisibility(
            R.id.ccg,
            if ("video".equals(bean.mediaStyle, true)) View.VISIBLE else View.GONE
        )
        if (!TextUtils.isEmpty(bean.mediaImageUrl)) {
            val bitmap = GlideHelper.withContext(context)
                .asBitmap()
                .load(bean.mediaImageUrl)
                .downsample(DownsampleStrategy.FIT_CENTER)
                .submit(DensityUtils.dpToPx(82f), DensityUtils.dpToPx(58f)).get() as Bitmap
            remoteViews.setImageViewBitmap(R.id.ccf, bitmap)
        }
        builder.setCustomContentView(remoteViews)
        builder.setColor(ResourceUtils.getColor(R.color.jj))
    } catch (e: Exception) {
        val message = "notification load mediaImage error: $e"
    }
    AppMethodBeat.o(53863)
    return true
}

/**
 * Used for mediaTypes 10 and 11. isMini chooses between two collapsed layouts. Both get the same
 * timestamp, title, text and theme colors, plus an optional 34x34 dp image.
 */
private fun setCustomContentWithLayout(
    context: Context,
    bean: NotificationBean,
    builder: NotificationCompat.Builder,
    notificationId: Int,
    isMini: Boolean
): Boolean {
    AppMethodBeat.i(53867)
    try {
        val remoteView =
            RemoteViews(
                context.packageName,
                if (isMini) R.layout.asv else R.layout.asu
            )
        remoteView.setTextViewText(
            R.id.dw2,
            CountFormatter.format(true, System.currentTimeMillis() / 1000)
        )
        remoteView.setTextViewText(R.id.dwc, bean.title)
        remoteView.setTextViewText(R.id.dco, bean.text)
        val notificationTheme = getNotificationTheme(context)
        remoteView.setTextColor(R.id.dwc, ResourceUtils.getColor(notificationTheme.getTitleColor()))
        remoteView.setTextColor(R.id.dco, ResourceUtils.getColor(notificationTheme.getSubtitleColor()))
        remoteView.setTextColor(R.id.dw2, ResourceUtils.getColor(notificationTheme.getTitleColor()))
        if (!TextUtils.isEmpty(bean.mediaImageUrl)) {
            val bitmap = GlideHelper.withContext(context)
                .asBitmap()
                .load(bean.mediaImageUrl)
                .downsample(DownsampleStrategy.FIT_CENTER)
                .submit(DensityUtils.dpToPx(34f), DensityUtils.dpToPx(34f)).get() as Bitmap
            remoteView.setImageViewBitmap(R.id.b2r, bitmap)
        }
        builder.setCustomContentView(remoteView)
        builder.setColor(ResourceUtils.getColor(R.color.jj))
    } catch (e: Exception) {
        val message = "notification load mediaImage error: $e"
    }
    AppMethodBeat.o(53867)
    return true
}

/**
 * Used for mediaTypes 12 (mini) and 13. It builds a themed collapsed layout whose background, icon
 * tint and text colors are later replaced by a swatch from the loaded image. It returns true when
 * there is no image URL or anything throws, so the caller posts the themed version. It returns
 * false once the Palette callback is scheduled, because that callback posts.
 */
private fun setCustomContentWithPalette(
    context: Context,
    bean: NotificationBean,
    builder: NotificationCompat.Builder,
    notificationId: Int,
    isMini: Boolean
): Boolean {
    AppMethodBeat.i(53873)
    try {
        val remoteView =
            RemoteViews(
                context.packageName,
                if (isMini) R.layout.ass else R.layout.asr
            )
        // The model is uppercased with the default locale and compared with "MIX 2S". That model
        // gets getDimen(2) top padding on the title and none on the text; every other device gets
        // getDimen(9) and getDimen(7).
        val model = Build.MODEL.uppercase(Locale.getDefault())
        when (model) {
            "MIX 2S" -> {
                remoteView.setViewPadding(
                    R.id.dwc, 0, ResourceUtils.getDimen(2), 0,
                    0
                )
                remoteView.setViewPadding(R.id.dco, 0, 0, 0, 0)
            }
            else -> {
                remoteView.setViewPadding(
                    R.id.dwc, 0, ResourceUtils.getDimen(9), 0,
                    0
                )
                remoteView.setViewPadding(R.id.dco, 0, ResourceUtils.getDimen(7), 0, 0)
            }
        }
        remoteView.setTextViewText(
            R.id.dw2,
            CountFormatter.format(true, System.currentTimeMillis() / 1000)
        )
        remoteView.setTextViewText(R.id.dwc, bean.title)
        remoteView.setTextViewText(R.id.dco, bean.text)
        remoteView.setImageViewResource(R.id.b2n, R.drawable.bf3)

        val notificationTheme = getNotificationTheme(context)

        remoteView.setTextColor(
            R.id.da6,
            ResourceUtils.getColor(notificationTheme.getTitleColor())
        )
        remoteView.setTextColor(
            R.id.dw2,
            ResourceUtils.getColor(notificationTheme.getTitleColor())
        )
        remoteView.setTextColor(
            R.id.dwc,
            ResourceUtils.getColor(notificationTheme.getTitleColor())
        )
        remoteView.setTextColor(
            R.id.dco,
            ResourceUtils.getColor(notificationTheme.getSubtitleColor())
        )
        remoteView.setInt(
            R.id.c5k,
            "setBackgroundColor",
            ResourceUtils.getColor(notificationTheme.getBackgroundRes())
        )
        // Replaces the plain resource set above with the same drawable tinted to the theme title
        // color.
        remoteView.setImageViewBitmap(
            R.id.b2n, BitmapUtils2.tintBitmap(
                ResourceUtils.getBitmap(R.drawable.bf3),
                ResourceUtils.getColor(notificationTheme.getTitleColor())
            )
        )
        drawGradientBackground(isMini, ResourceUtils.getColor(notificationTheme.getBackgroundRes()), remoteView)

        // The view is attached before the image load, so the themed version is what gets posted if
        // the load throws. Later setInt and setTextColor calls change this same RemoteViews
        // object, which the builder still references.
        builder.setCustomContentView(remoteView)
        builder.setColor(ResourceUtils.getColor(R.color.jj))

        // Returns true so sendNotification posts the themed notification without an image.
        if (TextUtils.isEmpty(bean.mediaImageUrl)) {
            AppMethodBeat.o(53873)
            return true
        }
        val bitmap = GlideHelper.withContext(context)
            .asBitmap()
            .load(bean.mediaImageUrl)
            .downsample(DownsampleStrategy.FIT_CENTER)
            .submit(DensityUtils.dpToPx(107f), DensityUtils.dpToPx(92f)).get() as Bitmap
        remoteView.setImageViewBitmap(R.id.b2r, bitmap)
        // Recolor the view from the image's palette, then post the notification
        Palette.from(bitmap).generate {
            AppMethodBeat.i(53836)
            if (it != null) {
                // Swatches are tried in a fixed order: light vibrant, dark vibrant, light muted,
                // dark muted, muted, then vibrant, and the first one present wins. If none exists,
                // or the palette is null, the theme colors set earlier remain.
                var swatch = it.lightVibrantSwatch
                if (swatch == null) {
                    swatch = it.darkVibrantSwatch
                }
                if (swatch == null) {
                    swatch = it.lightMutedSwatch
                }
                if (swatch == null) {
                    swatch = it.darkMutedSwatch
                }
                if (swatch == null) {
                    swatch = it.mutedSwatch
                }
                if (swatch == null) {
                    swatch = it.vibrantSwatch
                }
                if (swatch != null) {
                    remoteView.setInt(R.id.c5k, "setBackgroundColor", swatch.rgb)
                    remoteView.setImageViewBitmap(
                        R.id.b2n,
                        BitmapUtils2.tintBitmap(
                            ResourceUtils.getBitmap(
                                R.drawable.bf3
                            ), swatch.titleTextColor
                        )
                    )
                    remoteView.setTextColor(R.id.da6, swatch.titleTextColor)
                    remoteView.setTextColor(R.id.dw2, swatch.titleTextColor)
                    remoteView.setTextColor(R.id.dwc, swatch.titleTextColor)
                    remoteView.setTextColor(R.id.dco, swatch.bodyTextColor)
                    // Redraws the gradient strip in the swatch color to match the new background.
                    drawGradientBackground(isMini, swatch.rgb, remoteView)

                }
            }

            // Runs whether or not a swatch was found, so the notification is posted once
            // generation finishes.
            postNotification(context, builder, notificationId, bean)
            AppMethodBeat.o(53836)
        }
    } catch (e: Exception) {
        val message = "notification load mediaImage error: $e"
        // This catch covers both the layout setup and the image load. Returning true makes the
        // caller post whatever was attached to the builder; if the failure came before
        // setCustomContentView, only the base content shows.
        AppMethodBeat.o(53873)
        return true
    }
    AppMethodBeat.o(53873)
    // Returns false because the Palette callback is now responsible for posting.
    return false
}


/**
 * MIUI is checked first, then DeviceNotificationHelper's custom-text-color test, and the highlight
 * colors are the fallback. A MIUI device that also needs custom text color therefore gets the
 * accent colors.
 */
private fun getNotificationTheme(context: Context): ColorTheme {
    AppMethodBeat.i(53876)
    val theme = when {
        DeviceInfoUtils.isMiui() -> AccentNotificationColors()
        DeviceNotificationHelper.needsCustomTextColor(context) -> DefaultNotificationColors()
        else -> HighlightNotificationColors()
    }

    AppMethodBeat.o(53876)
    return theme
}

/**
 * Draws a 44x1 dp bitmap with addGradient in the given color into image view b2e. isMini flips the
 * direction to right-to-left.
 */
private fun drawGradientBackground(isMini: Boolean, color: Int, remoteView: RemoteViews) {
    AppMethodBeat.i(53874)
    val colorBitmap = Bitmap.createBitmap(
        DensityUtils.dpToPx(44f), DensityUtils.dpToPx(1f),
        Bitmap.Config.ARGB_8888
    )
    val orientation = if (isMini) GradientDrawable.Orientation.RIGHT_LEFT else GradientDrawable.Orientation.LEFT_RIGHT
    colorBitmap.addGradient(color, orientation)
    remoteView.setImageViewBitmap(R.id.b2e, colorBitmap)
    AppMethodBeat.o(53874)
}

/**
 * soundType 1 and 2 map to two packaged sounds. Any other value, including 0, uses the system
 * default notification sound.
 */
private fun getNotificationSound(context: Context, soundType: Int): Uri {
    AppMethodBeat.i(53879)
    // Numbers are the ids of the app's raw sound resources
    val soundUri = when (soundType) {
        1 -> Uri.parse("android.resource://" + context.packageName + "/2131886084")
        2 -> Uri.parse("android.resource://" + context.packageName + "/2131886083")
        else -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    }
    AppMethodBeat.o(53879)
    return soundUri
}

/**
 * Builds the notification and hands it, with its id and mediaType, to the position manager's queue
 * before notify runs, since also executes first. If the service is unavailable, nothing is posted
 * or queued.
 */
private fun postNotification(
    context: Context,
    builder: NotificationCompat.Builder,
    notificationId: Int,
    bean: NotificationBean
) {
    AppMethodBeat.i(53838)

    val notificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
    if (notificationManager != null) {
        notificationManager.notify(notificationId, builder.build().also {
            PositionNotificationHelper.enqueueNotification(
                notificationId,
                it,
                bean.mediaType
            )
        })
    }
    AppMethodBeat.o(53838)
}

/**
 * Creates the base builder: a tap intent opening SplashActivity with the bean as JSON and the id,
 * a delete intent, title, text, auto-cancel and max priority. The channel and sound are chosen by
 * the quiet-hours check.
 */
private fun buildNotification(
    context: Context,
    notificationId: Int,
    bean: NotificationBean
): NotificationCompat.Builder {
    AppMethodBeat.i(53840)
    val intent = Intent(context, SplashActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // The bean is serialized here, before the quiet-hours loop may set its sound to 0, so the
    // extra carries the original sound value.
    intent.putExtra("key_data", Gsons.getGson().toJson(bean))
    intent.putExtra("key_notify_id", notificationId)
    // The request code is the notification id, so each id gets its own PendingIntent.
    // FLAG_CANCEL_CURRENT replaces an older one for the same id, and FLAG_ONE_SHOT lets it fire
    // once.
    val pendingIntent =
        PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_ONE_SHOT
                or PendingIntent.FLAG_CANCEL_CURRENT
        )

    val deleteIntent =
        PositionNotificationHelper.createDeleteIntent(context, bean)

    // Channel id "8" is used normally. It becomes "9", with no sound, if the current time falls
    // inside any stored window.
    var soundStr = "8"
    var isNightTime = false

    try {
        val calendar = Calendar.getInstance()
        // Preferences hold a JSON list of windows. If it is missing or malformed, or the loop
        // throws, the empty catch keeps the defaults.
        val timeList = Gsons.getGson().fromJson<ArrayList<NightNoDisturbingTimeBean>>(
            AppPreferences.ChannelPrefs.getNightNoDisturbingTimes(),
            object : TypeToken<ArrayList<NightNoDisturbingTimeBean>>() {}.type
        )
        // Seconds since local midnight; for example, 23:30:15 gives 23*3600 + 30*60 + 15 = 84615.
        val time: Long =
            (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(
                Calendar.SECOND
            )).toLong()
        for (item in timeList) {
            // Both bounds are exclusive, and a null bound counts as 0, so a window with a missing
            // end never matches.
            if (time > (item.startTime ?: 0L) && time < (item.endTime ?: 0L)) {
                bean.sound = 0
                soundStr = "9"
                isNightTime = true
            }
        }
    } catch (e: Exception) {
    }

    val builder = NotificationCompat.Builder(context, soundStr)
        .setSmallIcon(R.drawable.bf2)
        .setAutoCancel(true)
        .setPriority(NotificationCompat.PRIORITY_MAX)

        .setDeleteIntent(deleteIntent)
        .setContentIntent(pendingIntent)
        .setContentTitle(bean.title)
        .setContentText(bean.text)
        .setOnlyAlertOnce(true)
    // During quiet hours no sound is set at all. Otherwise bean.sound picks it through
    // getNotificationSound.
    if (!isNightTime) builder.setSound(getNotificationSound(context, bean.sound))

    AppMethodBeat.o(53840)
    return builder
}

/**
 * Entry point. localPushId serves as both the notification id and the PendingIntent request code.
 * Only NumberFormatException is caught here, so other exceptions from buildNotification propagate.
 */
fun sendNotification(mContext: Context, notificationBean: NotificationBean) {
    AppMethodBeat.i(53835)
    try {
        val notificationId = notificationBean.localPushId
        val builder = buildNotification(mContext, notificationId, notificationBean)
        var show = false

        when (notificationBean.mediaType) {
            0 -> show = setDefaultLargeIcon(builder)
            1 -> show = setLargeIconFromMedia(mContext, notificationBean, builder)
            2 -> show = setBigPictureStyle(mContext, notificationBean, builder)
            3 -> show = setLargeImageIcon(mContext, notificationBean, builder)
            4 -> show = setCustomBigRemoteView(mContext, notificationBean, builder)
            5 -> show = setCustomContentRemoteView(mContext, notificationBean, builder)
            12 -> show = setCustomContentWithPalette(mContext, notificationBean, builder, notificationId, true)
            13 -> show = setCustomContentWithPalette(mContext, notificationBean, builder, notificationId, false)
            10 -> show = setCustomContentWithLayout(mContext, notificationBean, builder, notificationId, true)
            11 -> show = setCustomContentWithLayout(mContext, notificationBean, builder, notificationId, false)
            14 -> show = setMediaStyleAsync(mContext, builder, notificationBean, notificationId)
            else -> {
            }
        }

        // show is false both for unknown mediaType values, which post nothing, and for types that
        // post on their own.
        if (show) {
            postNotification(mContext, builder, notificationId, notificationBean)
        }
    } catch (e: NumberFormatException) {
    }

    AppMethodBeat.o(53835)

}
