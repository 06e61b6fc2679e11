/*
 * Creates the app's Android notification channels on API 26 and later, and does nothing when
 * AppPreferences.isSupportMultiple is true. createNotificationChannels reads the channels already
 * registered and deletes "4", "5" and "6". It then registers each of "1", "2", "3", "7", "8" and
 * "9" only if that id was not already present, so repeated calls leave existing channels as they
 * are. getSoundUri supplies the custom sound for the push channel. The result is stored in
 * AppPreferences: true on success, false if anything throws.
 */
package com.lorrenia.quasato.invite

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences

object NotificationChannelHelper {

    init {
        AppMethodBeat.i(47047)
        AppMethodBeat.o(47047)
    }

    /**
     * Maps a sound type to a URI. Types 1 and 2 build an android.resource URI pointing at a raw
     * resource in this package, and any other value falls back to the system default notification
     * sound. Only type 1 is requested in this object.
     */
    private fun getSoundUri(type: Int): Uri {
        AppMethodBeat.i(47042)
        val notificationSound: Uri
        notificationSound = when (type) {
            1 -> Uri.parse("android.resource://" + App.INSTANCE.applicationContext.packageName + "/" + R.raw.noti_system)
            2 -> Uri.parse("android.resource://" + App.INSTANCE.applicationContext.packageName + "/" + R.raw.noti_message)
            else -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        }
        AppMethodBeat.o(47042)
        return notificationSound
    }


    /**
     * On releases below API 26, or when multiple support is enabled, the method returns without
     * writing the channels-created flag to AppPreferences.
     */
    fun createNotificationChannels(context: Context) {
        AppMethodBeat.i(47038)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!AppPreferences.isSupportMultiple) {
                // The service lookup may yield null; in that case the method exits early, closing
                // the trace section first.
                val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
                if (notificationManager == null) {
                    AppMethodBeat.o(47038)
                    return
                }
                with(notificationManager) {
                    try {
                        // delete old channal
                        val ids = mutableListOf<String?>()
                        // ids is filled from the channel list as it was before any deletion, so
                        // the deleted ids "4", "5" and "6" still appear in it. None of those ids
                        // is recreated below.
                        notificationChannels.forEach {
                            ids.add(it.id)
                            if (it.id == "5" || it.id == "6" || it.id == "4") {
                                deleteNotificationChannel(it.id)
                            }
                        }

                        // Once a channel exists, the app cannot change its importance or sound.
                        // That is why each channel is created only when missing, and why editing
                        // these values will not affect devices that already have the id.
                        if (!ids.contains("2")) {
                            val channel = NotificationChannel("2", "Chat", NotificationManager.IMPORTANCE_HIGH)
                            channel.description = "chat notice"
                            channel.enableLights(true)
                            channel.lightColor = Color.GREEN
                            channel.setShowBadge(true)
                            createNotificationChannel(channel)
                        }

                        if (!ids.contains("1")) {
                            val channel = NotificationChannel("1", "Normal", NotificationManager.IMPORTANCE_LOW)
                            channel.description = "normal notice"
                            channel.enableLights(false)
                            channel.setShowBadge(false)
                            createNotificationChannel(channel)
                        }

                        if (!ids.contains("3")) {
                            val channel = NotificationChannel("3", "Player", NotificationManager.IMPORTANCE_LOW)
                            channel.enableLights(false)
                            channel.setShowBadge(false)
                            channel.description = "player notice"
                            createNotificationChannel(channel)
                        }

                        if (!ids.contains("8")) {
                            val channel = NotificationChannel("8", "push", NotificationManager.IMPORTANCE_HIGH)
                            channel.enableLights(true) // LED灯
                            // Type 1 resolves to the noti_system raw resource, so this
                            // high-importance channel plays a custom sound instead of the default
                            // one.
                            channel.setSound(getSoundUri(1), Notification.AUDIO_ATTRIBUTES_DEFAULT)
                            channel.setShowBadge(true)
                            channel.description = "push notice"
                            createNotificationChannel(channel)
                        }

                        // 静音 静震 消息
                        if (!ids.contains("9")) {
                            val channel = NotificationChannel("9", "sounds & Vibrate", NotificationManager.IMPORTANCE_HIGH)
                            channel.enableLights(true) // LED灯
                            // A null sound URI makes this high-importance channel silent while
                            // still giving it a badge and lights.
                            channel.setSound(null, Notification.AUDIO_ATTRIBUTES_DEFAULT)
                            channel.setShowBadge(true)
                            channel.description = "mute"
                            createNotificationChannel(channel)
                        }

                        // notification bar
                        if (!ids.contains("7")) {
                            val channel = NotificationChannel("7", "notification_bar", NotificationManager.IMPORTANCE_DEFAULT)
                            // VISIBILITY_SECRET hides this channel's notifications on the secure
                            // lock screen; lights and vibration are also turned off.
                            channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                            channel.enableLights(false)
                            channel.enableVibration(false)
                            channel.description = context.getString(R.string.c89)
                            createNotificationChannel(channel)
                        }

                        // The flag is set to true only after every create call has returned. Any
                        // Throwable, including one from the system service, sets it to false
                        // instead of propagating.
                        AppPreferences.setNotificationChannelsCreated(true)
                    } catch (t: Throwable) {
                        AppPreferences.setNotificationChannelsCreated(false)
                    }
                }
            }
        }
        AppMethodBeat.o(47038)
    }
}
