/*
 * Shows a developer screen that reports whether the multi-CDN feature counts as on and lets a
 * tester start a CDN config fetch. The status item is on only on Android 5.0 or later with the
 * remote config boolean "multi_cdn" true. Any other case shows the off or unsupported text.
 * Tapping that item opens TestApiEnvActivity, and the button calls
 * CdnSpeedTester.fetchCdnConfigs(true).
 */
package com.lorrenia.quasato.test.develop

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.quasato.general.network.speedtest.CdnSpeedTester
import com.lorrenia.quasato.test.TestApiEnvActivity
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.button
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.wrapContent

class TestCdnActivity : SMBaseActivity() {

    companion object {
        @JvmStatic
        fun open(activity: Activity) {
            // Starts the screen from the given activity with no extras.
            val intent = Intent(activity, TestCdnActivity::class.java)
            activity.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        linearLayout {
            setBackgroundColorID(R.color.ag)
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
            orientation = LinearLayout.VERTICAL
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            ankoView({ TranslucentTopBar(it) }, theme = 0) {
                toolbar {
                    title = "Test Cdn"
                    setNavigationOnClickListener { finish() }
                }.applyRecursively { }
            }.lparams(matchParent, wrapContent)

            ankoView({ CheckableItemView(it) }, theme = 0) {
                title.text = "Cdn 功能开关状态"
                // 仅 Android L 及以上且远端配置 multi_cdn 开启时显示为开启
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    if (RemoteConfigManager.getConfig().getBoolean("multi_cdn")) {
                        content.text = "开启"
                    } else {
                        content.text = "关闭 或 不支持"
                    }
                } else {
                    // Below Lollipop the remote config is never read.
                    content.setText("关闭 或 不支持")
                }
            }.setOnClickListener {
                // The status item doubles as a shortcut to the API environment test screen.
                startActivity<TestApiEnvActivity>()
            }

            button {
                lparams(matchParent, wrapContent)
                // Each tap starts a new fetch, and this screen does not show the result.
                setOnClickListener { CdnSpeedTester.fetchCdnConfigs(true) }
                text = "Test Cdn"
            }
        }

    }
}
