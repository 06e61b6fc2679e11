/*
 * Builds a developer settings screen in code with Anko: a top bar whose back arrow finishes the
 * activity, then a scrolling list of titled rows grouped under small section labels. Rows either
 * open other test screens, show read-only identifiers, or carry a checkbox that mirrors one
 * AppPreferences flag through the shared listener objects in this package. mVersionName is
 * captured while the version row is built in onCreate and rewritten in onResume, so onCreate must
 * run first. The log-server row also opens an address dialog whose confirm button is handled by
 * ServerAddressListener. restartApp relaunches the app from SplashActivity.
 */
package com.lorrenia.quasato.test.develop

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.throttle.ApiClientFactory
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DeviceUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.test.TestApiEnvActivity
import com.lorrenia.quasato.test.TestPlayGiftActivity
import com.lorrenia.quasato.test.TestVersionCodeActivity
import com.lorrenia.quasato.user.UserManager
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.verticalMargin
import org.jetbrains.anko.wrapContent

/**
 * Most method and click bodies are wrapped in an AppMethodBeat.i/o pair with the same number. A
 * change that adds an early return inside a body would skip its closing o call.
 */
class DevelopActivity : SMBaseActivity() {
    /**
     * Content view of the Version row, assigned while the layout is built in onCreate. It is
     * lateinit, so reading it before onCreate has run throws UninitializedPropertyAccessException.
     */
    private lateinit var mVersionName: TextView

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppMethodBeat.i(54768)
        super.onActivityResult(requestCode, resultCode, data)
        val key = "choose_topic"
        "返回来了：" + data?.extras?.toString() + "<-------> $requestCode <----> " + data?.getStringExtra(key)
        // The chosen topic is read only for request code 10001 with RESULT_OK. The safe calls on
        // data yield null rather than throwing when the result carries no intent.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            val topicDetail = data?.getStringExtra(key)
            "我选择了一个牛逼的Topic：$topicDetail"
        }
        AppMethodBeat.o(54768)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(54760)
        super.onCreate(savedInstanceState)
        // The root column fills the window and forces left-to-right layout, so rows keep the same
        // arrangement under right-to-left locales.
        verticalLayout {
            lparams(width = matchParent, height = matchParent)
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            ankoView(::TranslucentTopBar, theme = 0) {
                toolbar {
                    title = "Develop"
                    // The back arrow only finishes this activity and sets no result.
                    setNavigationOnClickListener {
                        AppMethodBeat.i(54769)
                        finish()
                        AppMethodBeat.o(54769)
                    }
                }.applyRecursively(ViewNoOpFunction)
            }.lparams(width = matchParent, height = wrapContent)
            // Only this scroll view scrolls, so the long row list moves beneath the top bar while
            // the bar stays in place.
            scrollView {
                layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
                verticalLayout {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                    setBackgroundColorID(R.color.page_background)
                    // Every section label uses 12sp text, and verticalMargin gives it dip(12) of
                    // space both above and below.
                    textView("应用信息") {
                        textSize = 12f
                    }.lparams {
                        verticalMargin = dip(12)
                    }
                    // The row's content view is stored in mVersionName through also and then given
                    // the channel and version code. onResume later writes the same text again.
                    // Tapping the row opens TestVersionCodeActivity.
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("Version")
                        content.also { mVersionName = it }
                            .setText("Version ${DeviceInfoUtils.getChannel()}(${DeviceInfoUtils.getAppVersionCode()})\n2021-11-05-12-51_257ec66_release")
                    }.setOnClickListener {
                        AppMethodBeat.i(54773)
                        this@DevelopActivity.startActivity<TestVersionCodeActivity>()
                        AppMethodBeat.o(54773)
                    }
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("UserID")
                        content.setText(UserManager.getCurrentUserId().toString())
                        // Selectable text lets the user ID be long-pressed and copied. The same
                        // value is also logged under the develop tag, as is the device ID in the
                        // next row.
                        content.setTextIsSelectable(true)
                        Logger.d("develop", "uid  =  ${UserManager.getCurrentUserId()}")
                    }
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("DeviceId")
                        content.setText(DeviceUtils.getDeviceId().toString())
                        content.setTextIsSelectable(true)
                        Logger.d("develop", "deviceId  =  ${DeviceUtils.getDeviceId()}")
                    }
                    ankoView(::CheckableItemView, theme = 0) {
                        val string = "其他应用信息入口"
                        title.text = string
                    }.setOnClickListener {
                        AppMethodBeat.i(54776)
                        AppInfoTestEntranceActivity.open(this@DevelopActivity)
                        AppMethodBeat.o(54776)
                    }
                    textView("API服务器相关测试") {
                        textSize = 12f
                    }.lparams {
                        verticalMargin = dip(12)
                    }
                    // The base URL is resolved once, when the layout is built. After it is changed
                    // in TestApiEnvActivity, this row keeps showing the old value until the
                    // activity is recreated, because onResume refreshes only the version row.
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("API服务器")
                        content.setText(ApiClientFactory.resolveBaseUrl())
                    }.setOnClickListener {
                        AppMethodBeat.i(54779)
                        this@DevelopActivity.startActivity<TestApiEnvActivity>()
                        AppMethodBeat.o(54779)
                    }

                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("使用充值测试服务器(pay-test)")
                        // Checkbox rows share one pattern: show the hidden checkbox, set isChecked
                        // from the stored flag, then attach the listener. Attaching the listener
                        // last keeps the initial setChecked from firing it and writing the flag
                        // back.
                        checkbox.apply {
                            visibility = View.VISIBLE
                            isChecked = AppPreferences.isUsePayTestServer
                            setOnCheckedChangeListener(PayTestToggleListener)
                        }
                    }

                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("测试打点服务器")
                        checkbox.apply {
                            visibility = View.VISIBLE
                            isChecked = AppPreferences.isUseLogTestServer
                            setOnCheckedChangeListener(ServerToggleListener)
                        }
                        // Tapping this row's title opens the address dialog, separately from the
                        // checkbox. Enabling the log test server and setting its address are
                        // therefore stored independently.
                        title.setOnClickListener {
                            AppMethodBeat.i(54780)
                            inputRecoredLogTestAddress()
                            AppMethodBeat.o(54780)
                        }
                    }

                    textView("埋点测试") {
                        textSize = 12f
                    }.lparams {
                        verticalMargin = dip(12)
                    }
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("埋点日志页面")
                    }.setOnClickListener {
                        AppMethodBeat.i(54781)
                        LogRecordTestActivity.open(this@DevelopActivity)
                        AppMethodBeat.o(54781)
                    }

                    textView("测试入口") {
                        textSize = 12f
                    }.lparams {
                        verticalMargin = dip(12)
                    }

                    // The rows in this section only open other test screens. Each click calls that
                    // screen's static launcher with this activity as the context.
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("KTV直播入口汇总")
                    }.setOnClickListener {
                        AppMethodBeat.i(54784)
                        KTVLiveTestEntranceActivity.open(this@DevelopActivity)
                        AppMethodBeat.o(54784)
                    }

                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("性能和监控入口汇总")
                    }.setOnClickListener {
                        AppMethodBeat.i(54782)
                        ApmTestEntranceActivity.open(this@DevelopActivity)
                        AppMethodBeat.o(54782)
                    }

                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("H5页面测试")
                    }.setOnClickListener {
                        AppMethodBeat.i(54783)
                        TestWebPageFragmentActivity.launch(this@DevelopActivity)
                        AppMethodBeat.o(54783)
                    }

                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("DeepLink 测试")
                    }.setOnClickListener {
                        AppMethodBeat.i(54785)
                        TestDeepLinkActivity.start(this@DevelopActivity)
                        AppMethodBeat.o(54785)
                    }
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("其他功能测试入口汇总")
                    }.setOnClickListener {
                        AppMethodBeat.i(54786)
                        DevelopTestEntranceActivity.open(this@DevelopActivity)
                        AppMethodBeat.o(54786)
                    }

                    textView("其他测试") {
                        textSize = 12f
                    }.lparams {
                        verticalMargin = dip(12)
                    }
                    // This row and the next two follow the same checkbox pattern, each bound to
                    // its own AppPreferences flag and listener object.
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("详情页内容铺满屏幕宽度")
                        checkbox.apply {
                            visibility = View.VISIBLE
                            isChecked = AppPreferences.isOpenFullScreenWidth
                            setOnCheckedChangeListener(WidthToggleListener)
                        }
                    }
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("预览礼物动画")
                        checkbox.apply {
                            visibility = View.VISIBLE
                            isChecked = AppPreferences.isTestGiftAnimationPreview
                            setOnCheckedChangeListener(GiftPreviewToggleListener)
                        }
                    }
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("强制使用新版录制调音台")
                        checkbox.apply {
                            visibility = View.VISIBLE
                            isChecked = AppPreferences.real_open_new_recorder_dj
                            setOnCheckedChangeListener(RecorderToggleListener)
                        }
                    }
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("测试礼物动画播放")
                    }.setOnClickListener {
                        AppMethodBeat.i(54787)
                        TestPlayGiftActivity.start(this@DevelopActivity)
                        AppMethodBeat.o(54787)
                    }
                    ankoView(::CheckableItemView, theme = 0) {
                        title.setText("Test Cdn")
                    }.setOnClickListener {
                        AppMethodBeat.i(54790)
                        TestCdnActivity.open(this@DevelopActivity)
                        AppMethodBeat.o(54790)
                    }

                    textView("") {
                        textSize = 12f
                    }.lparams {
                        verticalMargin = dip(12)
                    }
                }
            }
            setBackgroundColorID(R.color.page_background)
        }
        AppMethodBeat.o(54760)
    }

    override fun onResume() {
        AppMethodBeat.i(54766)
        super.onResume()
        // Channel and version code are read again on every resume. The version row therefore shows
        // current values after the user returns from any screen opened here.
        mVersionName.text = "Version ${DeviceInfoUtils.getChannel()}(${DeviceInfoUtils.getAppVersionCode()})\n" +
                "2021-11-05-12-51_257ec66_release"
        AppMethodBeat.o(54766)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Focus changes go to AppMethodBeat after the superclass has handled them.
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * A new dialog is built on each call. The field is pre-filled with the stored log test address
     * when one is set; otherwise the hint shows the expected host:port form. Confirm passes the
     * field to ServerAddressListener, and cancel just dismisses the dialog.
     */
    private fun inputRecoredLogTestAddress() {
        AppMethodBeat.i(54764)
        val editText = EditText(this).apply {
            hint = "如:192.168.0.83:8080"
            if (!TextUtils.isEmpty(AppPreferences.logTestServerAddress)) {
                setText(AppPreferences.logTestServerAddress)
            }
        }
        AlertDialog.Builder(this)
            .setTitle("输入打点服务器地址")
            .setView(editText)
            .setPositiveButton("确定", ServerAddressListener(editText))
            .setNegativeButton("取消", null)
            .show()
        AppMethodBeat.o(54764)
    }

    companion object {

        @JvmStatic
        fun open(context: Context) {
            AppMethodBeat.i(54789)
            context.startActivity(Intent(context, DevelopActivity::class.java))
            AppMethodBeat.o(54789)
        }

        // Schedules the splash screen one second ahead, then kills the current process.
        fun restartApp(activity: Activity) {
            AppMethodBeat.i(54791)
            val startIntent = Intent(activity, SplashActivity::class.java)
            val pendingIntentId = 0
            // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent for the
            // same splash intent before creating this one. Repeated restarts therefore never reuse
            // an old one.
            val pendingIntent = PendingIntent.getActivity(
                activity,
                pendingIntentId,
                startIntent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
            val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            alarmManager!![AlarmManager.RTC, System.currentTimeMillis() + 1000] = pendingIntent
            // The activity is finished before the process is killed, so it is removed first.
            activity.finish()
            Process.killProcess(Process.myPid())
            System.exit(0)
            AppMethodBeat.o(54791)
        }
    }


}
