/*
 * Builds a developer test screen in code with Anko: a translucent top bar whose back arrow closes
 * the screen, and below it a scrolling vertical list of rows. Each row is a CheckableItemView that
 * does one of two things. Either it opens another test screen, deep link or dialog when tapped, or
 * it shows a checkbox bound to one boolean in AppPreferences through a shared listener object from
 * this package. Checkbox rows read the stored value once, when the screen is built, and write it
 * back on every toggle, so the preference store is the only state they share. startGetNofi replays
 * notifications from a local file through the push pipeline.
 */
package com.lorrenia.quasato.test.develop

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.photoalbum.MimeType
import com.lorrenia.photoalbum.PhotoAlbum
import com.lorrenia.photoalbum.engine.impl.DefaultImageEngine
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.common.push.NotificationHelper
import com.lorrenia.quasato.contentclassify.topic.detail.TopicDetailActivity
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.guide.newuser.VideoGuide
import com.lorrenia.quasato.diagnostics.OpenPromotionManager
import com.lorrenia.quasato.locker.ui.LockScreenActivity
import com.lorrenia.quasato.locker.LockScreenConstants
import com.lorrenia.quasato.push.NotificationScheduler
import com.lorrenia.quasato.push.bean.NotificationBean
import com.lorrenia.quasato.test.TestAudioLatencyActivity
import com.lorrenia.quasato.test.TestBadgeActivity
import com.lorrenia.quasato.test.TestBgmActivity
import com.lorrenia.quasato.test.TestCaptureRecordActivity
import com.lorrenia.quasato.test.TestUploadActivity
import com.lorrenia.quasato.test.avatar.TestAvatarActivity
import com.lorrenia.quasato.uploader.task.UploadManager
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import java.io.File
import java.io.FileInputStream
import java.util.Random
import java.util.Scanner
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textView
import org.jetbrains.anko.toast
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

/**
 * Every method and click lambda here opens with AppMethodBeat.i and closes with AppMethodBeat.o,
 * both with the same id. Keep new code between that pair so each entry mark has one matching exit
 * mark.
 */
class DevelopTestEntranceActivity : SMBaseActivity() {
    /**
     * 动态创建视图
     */
    @SuppressLint("")
    protected override fun onCreate(savedInstanceState: Bundle?) {
        // The whole layout is built here after super.onCreate, with no XML layout. Anko's
        // top-level verticalLayout on an Activity becomes the content view.
        AppMethodBeat.i(54839)
        super.onCreate(savedInstanceState)
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
            orientation = LinearLayout.VERTICAL
            // Forcing LTR keeps the bar and rows in left-to-right order even when the device
            // locale is right-to-left.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            // theme = 0 tells ankoView not to wrap the context in another theme, so the bar uses
            // the activity's theme.
            ankoView({ TranslucentTopBar(it) }, theme = 0) {
                toolbar {
                    setTitle("Develop")
                    setNavigationOnClickListener {
                        AppMethodBeat.i(54835)
                        // The back arrow only finishes this activity, returning to whatever screen
                        // opened it.
                        this@DevelopTestEntranceActivity.finish()
                        AppMethodBeat.o(54835)
                    }
                }.applyRecursively(NoOpViewFunction)
            }.lparams(matchParent, wrapContent)
            // A ScrollView may hold only one direct child, so every row must go inside the single
            // verticalLayout below. The scroll view lets the list grow past the screen height.
            scrollView {
                layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
                verticalLayout {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                    setBackgroundColorID(R.color.ag)

                    // These 12sp text views with a 12dp margin act as section headers between
                    // groups of rows; they have no listeners.
                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams(wrapContent, wrapContent) {
                        margin = dip(12)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54838)
                        LinkRouter.openUrl(this@DevelopTestEntranceActivity, "sm://recharge")
                        AppMethodBeat.o(54838)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                        checkbox.visibility = View.VISIBLE
                        // The stored value is applied before the listener is attached. In the
                        // other order, setting isChecked would fire DevelopSwitchToggleListener
                        // and write the value straight back to preferences during layout.
                        checkbox.isChecked = AppPreferences.developSwitchEnabled
                        checkbox.setOnCheckedChangeListener(DevelopSwitchToggleListener)
                    }

                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams(wrapContent, wrapContent) {
                        margin = dip(12)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                        // The alarm notification time is read once while the screen is built and
                        // is not refreshed while the screen stays open.
                        content.text = NotificationHelper.getAlarmNotificationTime()
                    }

                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams(wrapContent, wrapContent) {
                        margin = dip(12)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "自动重传测试"
                    }.setOnClickListener(PublishUploadClickListener)

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54836)
                        // Anko's reified startActivity builds an explicit Intent for
                        // TestActivitySpeed with no extras.
                        this@DevelopTestEntranceActivity.startActivity<TestActivitySpeed>()
                        AppMethodBeat.o(54836)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                        checkbox.visibility = View.VISIBLE
                        // As with the other checkbox rows, the value is set before the listener is
                        // attached, so building the screen does not rewrite developDebugEnabled.
                        checkbox.isChecked = AppPreferences.developDebugEnabled
                        checkbox.setOnCheckedChangeListener(DevelopDebugToggleListener)
                    }

                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams(wrapContent, wrapContent) {
                        margin = dip(12)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54837)
                        // SplashActivity is started on top of this screen; this activity is not
                        // finished, so back returns here.
                        this@DevelopTestEntranceActivity.startActivity<SplashActivity>()
                        AppMethodBeat.o(54837)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "自研上传云服务选择"
                    }.setOnClickListener {
                        AppMethodBeat.i(54840)
                        // Opens a four-item chooser. Only the first two items change upload
                        // behaviour, by setting UploadManager.concurrency.
                        SMAlertDialog.Builder(this@DevelopTestEntranceActivity)
                            .apply {
                                setTitleText("自研上传云服务选择")
                                setItems(arrayOf("", "", "", ""), DialogInterface.OnClickListener { dialog, which ->
                                    AppMethodBeat.i(54842)
                                    // which is the tapped item's index. For example, tapping index
                                    // 1 shows a toast and sets concurrency to 2. Indices 2 and 3
                                    // only show a toast and leave concurrency as it was. There is
                                    // no else branch, so any other index just falls through to
                                    // dismiss.
                                    when (which) {
                                        0 -> {
                                            this@DevelopTestEntranceActivity.toast("")
                                            UploadManager.concurrency = 1
                                        }
                                        1 -> {
                                            this@DevelopTestEntranceActivity.toast("")
                                            UploadManager.concurrency = 2
                                        }
                                        2 -> {
                                            this@DevelopTestEntranceActivity.toast("")
                                        }
                                        3 -> {
                                            this@DevelopTestEntranceActivity.toast("")
                                        }
                                    }
                                    // The dialog is dismissed after every choice, including the
                                    // ones that change nothing.
                                    dialog.dismiss()
                                    AppMethodBeat.o(54842)
                                })
                            }.show()
                        AppMethodBeat.o(54840)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54841)
                        // Opens a four-item chooser that starts LockScreenActivity in one of four
                        // modes.
                        SMAlertDialog.Builder(this@DevelopTestEntranceActivity)
                            .apply {
                                setTitleText("打开锁屏界面")
                                setItems(arrayOf("", "", "", ""), DialogInterface.OnClickListener { dialog, which ->
                                    AppMethodBeat.i(54846)
                                    // The item index picks the mode: 0 is PLAY_TYPE, 1 is
                                    // LIVE_TYPE, 2 is KTV_TYPE and 3 is RECOMMEND_TYPE. Any other
                                    // index starts nothing.
                                    when (which) {
                                        0 -> LockScreenActivity.start(this@DevelopTestEntranceActivity, LockScreenConstants.PLAY_TYPE)
                                        1 -> LockScreenActivity.start(this@DevelopTestEntranceActivity, LockScreenConstants.LIVE_TYPE)
                                        2 -> LockScreenActivity.start(this@DevelopTestEntranceActivity, LockScreenConstants.KTV_TYPE)
                                        3 -> LockScreenActivity.start(this@DevelopTestEntranceActivity, LockScreenConstants.RECOMMEND_TYPE)
                                    }
                                    dialog.dismiss()
                                    AppMethodBeat.o(54846)
                                })
                            }.show()
                        AppMethodBeat.o(54841)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "用户头像框、认证图标全尺寸适配"
                    }.setOnClickListener {
                        AppMethodBeat.i(54845)
                        // Hands this activity as the context to TestAvatarActivity's own launcher.
                        TestAvatarActivity.open(this@DevelopTestEntranceActivity)
                        AppMethodBeat.o(54845)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54844)
                        // Uses TestBadgeActivity's own static start helper rather than an Intent
                        // built here.
                        TestBadgeActivity.start(this@DevelopTestEntranceActivity)
                        AppMethodBeat.o(54844)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "打开新手点唱弹窗页面"
                    }.setOnClickListener {
                        AppMethodBeat.i(54851)
                        // Shows the new-user video guide for the current SM id from AppPreferences
                        // even when it would not normally appear, as the forced variant's name
                        // implies.
                        VideoGuide.showVideoGuideForced(
                            AppPreferences.getSmId(),
                            this@DevelopTestEntranceActivity
                        )
                        AppMethodBeat.o(54851)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54849)
                        // OpenPromotionManager builds and shows its own test configuration dialog
                        // on top of this activity.
                        OpenPromotionManager.showTestConfigDialog(this@DevelopTestEntranceActivity)
                        AppMethodBeat.o(54849)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54852)
                        // Replays local notification JSON through the push pipeline; see
                        // startGetNofi below.
                        this@DevelopTestEntranceActivity.startGetNofi()
                        AppMethodBeat.o(54852)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener(ResetUserFlagsClickListener)

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "跳过每日只能签到一次限制"
                        checkbox.visibility = View.VISIBLE
                        // Same order as the other checkbox rows: the stored flag is applied before
                        // SkipCheckInLimitToggleListener is attached.
                        checkbox.isChecked = AppPreferences.skipDailyCheckInLimit
                        checkbox.setOnCheckedChangeListener(SkipCheckInLimitToggleListener)
                    }

                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams(wrapContent, wrapContent) {
                        margin = dip(12)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                        checkbox.visibility = View.VISIBLE
                        // developTestModeEnabled is read once here; later changes made elsewhere
                        // are not reflected until the screen is rebuilt.
                        checkbox.isChecked = AppPreferences.developTestModeEnabled
                        checkbox.setOnCheckedChangeListener(DevelopTestModeToggleListener)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "使用服务器下发的采样率"
                        checkbox.visibility = View.VISIBLE
                        // Binds the useServerSampleRate preference through
                        // ServerSampleRateToggleListener, with the same read-then-attach order as
                        // the other checkbox rows.
                        checkbox.isChecked = AppPreferences.useServerSampleRate
                        checkbox.setOnCheckedChangeListener(ServerSampleRateToggleListener)
                    }

                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams(wrapContent, wrapContent) {
                        margin = dip(12)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                        // This row sets its click listener inside the init block rather than
                        // chaining it; the effect is the same.
                        setOnClickListener {
                            AppMethodBeat.i(54854)
                            // Launches TestUploadActivity with a plain explicit Intent and no
                            // extras.
                            startActivity(Intent(this@DevelopTestEntranceActivity, TestUploadActivity::class.java))
                            AppMethodBeat.o(54854)
                        }
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                        setOnClickListener {
                            AppMethodBeat.i(54855)
                            // Opens the topic detail page with the fixed id string "1".
                            TopicDetailActivity.open(this@DevelopTestEntranceActivity, "1")
                            AppMethodBeat.o(54855)
                        }
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54856)
                        // Launches TestAudioLatencyActivity with a plain explicit Intent and no
                        // extras.
                        startActivity(Intent(this@DevelopTestEntranceActivity, TestAudioLatencyActivity::class.java))
                        AppMethodBeat.o(54856)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "BGM Record 测试"
                    }.setOnClickListener {
                        AppMethodBeat.i(54860)
                        // Launches TestCaptureRecordActivity with a plain explicit Intent and no
                        // extras.
                        startActivity(Intent(this@DevelopTestEntranceActivity, TestCaptureRecordActivity::class.java))
                        AppMethodBeat.o(54860)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54857)
                        // Launches TestBgmActivity with a plain explicit Intent and no extras.
                        startActivity(Intent(this@DevelopTestEntranceActivity, TestBgmActivity::class.java))
                        AppMethodBeat.o(54857)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                        setOnClickListener {
                            AppMethodBeat.i(54859)
                            // Configures the photo picker before launching it. It accepts every
                            // MIME type, numbers selections, allows at most 9 items and uses a 360
                            // grid size. It uses screen orientation -1, which is Android's
                            // SCREEN_ORIENTATION_UNSPECIFIED, and 0.85 thumbnail scaling.
                            PhotoAlbum
                                .from(this@DevelopTestEntranceActivity)
                                .choose(MimeType.ofAll())
                                .apply {
                                    countable(true)
                                    theme(R.style.sk)
                                    maxSelectable(9)
                                    gridSize(360)
                                    screenOrientation(-1)
                                    thumbnailScale(0.85f)
                                    imageEngine(DefaultImageEngine())
                                    // forResult must come last, because it launches the picker
                                    // with request code 1 using the options set above.
                                    forResult(1)
                                }
                            AppMethodBeat.o(54859)
                        }
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54858)
                        // Replays whatever deep link AppPreferences last saved, passing it
                        // unchanged to LinkRouter.
                        LinkRouter.openUrl(this@DevelopTestEntranceActivity, AppPreferences.getSavedDeepLink())
                        AppMethodBeat.o(54858)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "Capture Preview测试"
                    }.setOnClickListener {
                        AppMethodBeat.i(54861)
                        LinkRouter.openUrl(this@DevelopTestEntranceActivity, "sm://publish/previewcapture/?")
                        AppMethodBeat.o(54861)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "debugTrendFeedOpen"
                        checkbox.visibility = View.VISIBLE
                        // Applies the stored debugTrendFeedOpen flag before
                        // TrendFeedDebugToggleListener is attached, so building the screen does
                        // not write it back.
                        checkbox.isChecked = AppPreferences.debugTrendFeedOpen
                        checkbox.setOnCheckedChangeListener(TrendFeedDebugToggleListener)
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = ""
                    }.setOnClickListener {
                        AppMethodBeat.i(54863)
                        // Shows UserPrefs.debugInfo in a text dialog. createTextDialog may return
                        // null, in which case ?.show() shows nothing.
                        DialogUtils.createTextDialog(this@DevelopTestEntranceActivity, "", UserPrefs.debugInfo, "", object : DialogUtils.DismissTextDialogClickListener() {
                            // The OK and cancel overrides are empty, so any dismissal comes only
                            // from DismissTextDialogClickListener itself.
                            override fun clickOK() {
                            }

                            override fun clickCancel() {
                            }
                        })?.show()
                        AppMethodBeat.o(54863)
                    }

                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams(wrapContent, wrapContent) {
                        margin = dip(12)
                    }
                }
            }
            // The root gets the same background colour resource as the inner list, so no gap of a
            // different colour shows below short content.
            setBackgroundColorID(R.color.ag)
        }
        AppMethodBeat.o(54839)
    }

    // 逐行读取本地 JSON 通知并模拟推送
    fun startGetNofi() {
        AppMethodBeat.i(54843)
        try {
            // The JSON is read from a fixed path on shared storage. If the file is absent, the
            // method does nothing.
            val jsonFile = File("/storage/emulated/0/json.txt")
            if (jsonFile.exists()) {
                val fis = FileInputStream(jsonFile)
                val dataIs = Scanner(fis)
                // Each line must hold one complete NotificationBean as JSON; a bean spread over
                // several lines will not parse.
                while (dataIs.hasNextLine()) {
                    // This inner try/catch means a line that fails to parse or dispatch is
                    // skipped, and the loop moves on to the next line.
                    try {
                        val line = dataIs.nextLine()
                        val bean = Gsons.defaultGson().fromJson(line, NotificationBean::class.java)
                        // The id is the current millis followed by a random int, both as text. For
                        // example, millis 123 and a random value of -45 give "123-45". The random
                        // int can be negative, so a minus sign may appear, and lines that are
                        // replayed in the same millisecond still get different ids.
                        bean.uniqueId = System.currentTimeMillis().toString() + Random().nextInt().toString()
                        // Every replayed notification is addressed to whoever is logged in now,
                        // whatever user the file's JSON names.
                        bean.targetUserId = UserManager.getCurrentUserId()
                        // The bean is serialized back to JSON so that it enters
                        // NotificationScheduler the same way a received push payload would.
                        NotificationScheduler.onPushReceived(
                                Gsons.defaultGson().toJson(bean)
                        )
                    } catch (ex: Exception) {

                    }

                }
                // The scanner is closed before the stream it wraps.
                dataIs.close()
                fis.close()
            }
        } catch (ex: Exception) {

        }
        AppMethodBeat.o(54843)
    }


    companion object {

        /**
         * 启动 Page
         *
         * @param context 上下文
         */
        @JvmStatic
        fun open(context: Context) {
            AppMethodBeat.i(54862)
            // Builds an explicit Intent for this activity from the caller's context, with no
            // extras.
            context.startActivity(Intent(context, DevelopTestEntranceActivity::class.java))
            AppMethodBeat.o(54862)
        }
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        // super must run first; AppMethodBeat.at then reports this activity's focus change to
        // Matrix tracing.
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
