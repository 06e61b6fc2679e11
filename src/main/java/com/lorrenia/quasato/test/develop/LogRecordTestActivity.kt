/*
 * Shows a developer screen for locally stored log records of the current user, with a button that
 * deletes every record and a switch for the source toast preference. onCreate builds the layout
 * with Anko, assigns the log text view, and only then calls showInfo, which reads the log table
 * through DaoManager.logsDao filtered by user id. A tap on the delete item clears the table and
 * calls showInfo again to redraw. Opening the screen also posts an ongoing notification whose tap
 * brings this activity back, and sets the shared isLocalDataWatching flag.
 */
package com.lorrenia.quasato.test.develop

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.app.NotificationCompat
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.database.DaoManager
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.quasato.LogsDao
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.common.log.LogUploader
import com.lorrenia.quasato.user.UserManager2
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.horizontalMargin
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textView
import org.jetbrains.anko.toast
import org.jetbrains.anko.wrapContent

/**
 * 埋点测试页，用于查看本地日志数据
 */
class LogRecordTestActivity : SMBaseActivity() {
    /**
     * Assigned inside onCreate's layout block; showInfo reads it, so it must be set before the
     * first showInfo call.
     */
    private lateinit var tvLogData: TextView
    private val mProgressBarUtil: OptionDialogController by lazy { OptionDialogController(this) }
    @SuppressLint("SetTextI18n")
    private fun showInfo() {
        // While both conditions hold, a cancelable dialog is shown and showInfo reposts itself on
        // the text view every 1000 ms until the upload ends.
        if (isForbidLogUpload && LogUploader.getInstance().isUploading) {
            mProgressBarUtil.showDialogWithCancel(false, true)
            tvLogData.postDelayed(Runnable { showInfo() }, 1000)
            return
        }
        mProgressBarUtil.dismissDialog()
        try {
            val logs = DaoManager.logsDao
                    .queryBuilder()
                    .where(LogsDao.Properties.Uid.eq(UserManager2.getCurrentUserId()))
                    .list()
            // The list's toString wraps the entries in brackets and separates them with commas, so
            // records with song names "A" and "B" render as "[A\n\n, B\n\n]". An empty table shows
            // "[]".
            tvLogData.text = logs.map { it.songName + "\n\n" }.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 显示常驻通知
     */
    private fun showNewNotification() {
        // On Android 8 and later the notification appears only if a channel with id "1" has been
        // registered.
        val builder = NotificationCompat.Builder(this, "1")
        val intent = Intent(this, LogRecordTestActivity::class.java)
        // With CLEAR_TOP and SINGLE_TOP, tapping the notification reuses an existing instance of
        // this activity at the top of the stack instead of stacking a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, 0)
        builder.setContentTitle("Log")
                .setSmallIcon(R.drawable.bf2)
                .setContentIntent(pendingIntent)
                .setAutoCancel(false).setOngoing(true)
        val notification = builder.build()
        //标记通知为常驻
        notification.flags = Notification.FLAG_ONGOING_EVENT
        val notificationManager = QuasaToApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A fixed id of 0 makes each opening of the screen replace the same notification rather
        // than add another.
        notificationManager.notify(0, notification)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        linearLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            ankoView({ TranslucentTopBar(it) }, theme = 0) {
                toolbar {
                    title = "埋点测试"
                    setNavigationOnClickListener { finish() }
                }.applyRecursively { }
            }.lparams(matchParent, wrapContent)

            ankoView({ CheckableItemView(it) }, theme = 0) {
                title.text = "DELETE ALL"
            }.setOnClickListener {
                DaoManager.logsDao.deleteAll()
                toast("delete all")
                // Refreshes the text so the emptied table shows at once.
                showInfo()
            }
            ankoView({ CheckableItemView(it) }, theme = 0) {
                title.text = "打开页面时显示source toast"
                checkbox.visibility = View.VISIBLE
                // The stored value is applied before the listener is attached, so this initial
                // setup does not write the preference back.
                checkbox.isChecked = AppPreferences.isShowSourceToast()
                checkbox.setOnCheckedChangeListener { _, isChecked ->
                    AppPreferences.setShowSourceToast(isChecked)
                }
            }
            scrollView {
                layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
                linearLayout {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                    setBackgroundColorID(R.color.ag)
                    textView {
                        textSize = 18f
                        text = "Log 数据"
                    }.lparams {
                        horizontalMargin = dip(12)
                    }
                    tvLogData = textView {
                        textSize = 12f
                        setTextIsSelectable(true)
                    }.lparams {
                        horizontalMargin = dip(12)
                        width = matchParent
                        height = matchParent
                    }
                }
            }
            setBackgroundColorID(R.color.ag)
        }
        showInfo()
        showNewNotification()
        // Nothing in this file clears the flag again.
        isLocalDataWatching = true
    }

    companion object {

        var isLocalDataWatching: Boolean = false

        @JvmStatic
        val isForbidLogUpload: Boolean
            get() = false

        @JvmStatic
        fun open(context: Context) {
        }
    }
}
