/*
 * Builds a developer test screen entirely in code with the Anko DSL. It shows a top bar whose
 * navigation button closes the activity, then a scrollable column of rows. Most rows are checkbox
 * rows that read a boolean from AppPreferences when the view is built and write it back on each
 * toggle, so the stored flag is the only state involved. The other rows only launch another
 * screen. The activity keeps no fields, so each time the screen opens it shows whatever the
 * preferences hold at that moment.
 */
package com.lorrenia.quasato.test.develop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.quasato.test.TestAmsConfigActivity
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

class KTVLiveTestEntranceActivity : SMBaseActivity() {

    companion object {
        @JvmStatic
        fun open(context: Context) {
            // The intent carries no extras, so the screen needs no input from its caller.
            context.startActivity(Intent(context, KTVLiveTestEntranceActivity::class.java))
        }
    }

    /**
     * The suppression covers every literal string assigned to text in the DSL below.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called on the activity, this outer verticalLayout becomes the content view, and every
        // later view is nested inside it.
        verticalLayout {
            lparams(matchParent, matchParent)
            orientation = LinearLayout.VERTICAL
            layoutDirection = LinearLayout.HORIZONTAL
            // A theme of 0 applies no extra themed context wrapper, so the top bar uses the
            // activity's own theme.
            ankoView({ TranslucentTopBar(it) }, theme = 0) {
                toolbar {
                    title = "互娱测试"
                    // The navigation icon closes this screen and returns to whichever screen
                    // opened it.
                    setNavigationOnClickListener { finish() }
                }.applyRecursively {
                    // empty style pass over the toolbar and its children
                }
            }.lparams(matchParent, wrapContent)
            // A ScrollView may hold only one direct child, which is why every row sits inside the
            // single inner verticalLayout.
            scrollView {
                lparams(matchParent, matchParent)
                verticalLayout {
                    orientation = LinearLayout.VERTICAL
                    // A wrapContent height lets the column grow taller than the screen, which is
                    // what gives the ScrollView something to scroll.
                    lparams(matchParent, wrapContent)
                    setBackgroundColorID(R.color.ag)
                    // Each checkbox row follows the same pattern: set the title, make the checkbox
                    // visible, load the stored flag, then attach a listener that saves every
                    // change.
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.apply {
                            text = "使用Ktv压测服务器"
                        }
                        checkbox.apply {
                            isVisible = true
                        }
                        // The stored value is assigned before the listener is attached, so this
                        // initial sync does not write the same value straight back to the
                        // preference.
                        checkbox.isChecked = AppPreferences.isKtvPressureTestEnabled()
                        checkbox.setOnCheckedChangeListener { _, isChecked ->
                            AppPreferences.setKtvPressureTestEnabled(isChecked)
                        }
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.apply {
                            text = "直播切流调试"
                        }
                        checkbox.apply {
                            isVisible = true
                        }
                        checkbox.isChecked = AppPreferences.isStreamSwitchDebugEnabled()
                        checkbox.setOnCheckedChangeListener { _, isChecked ->
                            AppPreferences.setStreamSwitchDebugEnabled(isChecked)
                        }
                    }
                    // The checkbox is never made visible here, so this row acts only as a
                    // navigation entry. Its click handler is set on the row view that ankoView
                    // returns.
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.apply {
                            text = "推流协议"
                        }
                    }.setOnClickListener { DevelopStreamProtocolActivity.open(this@KTVLiveTestEntranceActivity) }
                    // Plain text views like this one serve as section headers between groups of
                    // rows.
                    textView {
                        textSize = 12f
                        text = "自研Zorro SDK配置"
                    }.lparams {
                        // verticalMargin sets both the top and bottom margins to 12dp, which
                        // separates the header from the rows around it.
                        verticalMargin = dip(12)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.apply {
                            text = "使用Zorro SDK测试环境"
                        }
                        checkbox.apply {
                            isVisible = true
                        }
                        // This row follows the same load-then-listen order as the rows above.
                        checkbox.isChecked = AppPreferences.isZorroTestEnvEnabled()
                        checkbox.setOnCheckedChangeListener { _, isChecked ->
                            AppPreferences.setZorroTestEnvEnabled(isChecked)
                        }
                    }

                    textView {
                        textSize = 12f
                        text = "ams参数配置"
                    }.lparams {
                        verticalMargin = dip(12)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.apply {
                            text = "ams参数配置(点击进入)"
                        }
                    }.setOnClickListener {
                        // Anko's reified startActivity builds the intent from the type argument
                        // and passes no extras.
                        startActivity<TestAmsConfigActivity>()
                    }

                    textView {
                        textSize = 12f
                        text = "低码率警告配置"
                    }.lparams {
                        verticalMargin = dip(12)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.apply {
                            text = "避免低码率警告"
                        }
                        checkbox.apply {
                            isVisible = true
                        }
                        // This toggle is read and written like the others, with no check on the
                        // rest of the screen's state.
                        checkbox.isChecked = AppPreferences.isLowBitrateWarningSuppressed()
                        checkbox.setOnCheckedChangeListener { _, isChecked ->
                            AppPreferences.setLowBitrateWarningSuppressed(isChecked)
                        }
                    }
                    textView {
                        textSize = 12f
                        text = "多人聊天室"
                    }.lparams {
                        verticalMargin = dip(12)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.apply {
                            text = "开启聊天室踢出异常用户"
                        }
                        checkbox.apply {
                            isVisible = true
                        }
                        // Both chat-room toggles are independent preferences, and neither one
                        // changes the other when toggled.
                        checkbox.isChecked = AppPreferences.isChatRoomKickEnabled()
                        checkbox.setOnCheckedChangeListener { _, isChecked ->
                            AppPreferences.setChatRoomKickEnabled(isChecked)
                        }
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.apply {
                            text = "开启聊天室麦席用户显示和声音同步优化"
                        }
                        checkbox.apply {
                            isVisible = true
                        }
                        checkbox.isChecked = AppPreferences.isMicSeatOptimizeEnabled()
                        checkbox.setOnCheckedChangeListener { _, isChecked ->
                            AppPreferences.setMicSeatOptimizeEnabled(isChecked)
                        }
                    }
                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams {
                        verticalMargin = dip(12)
                    }
                }
            }
            // The outer layout uses the same color id as the inner column, so the area outside the
            // scroll content has the same background.
            setBackgroundColorID(R.color.ag)
        }
    }

}
