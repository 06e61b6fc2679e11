/*
 * Builds a developer screen of switches for performance and monitoring features with the Anko
 * layout DSL, where each CheckableItemView row starts from an AppPreferences flag and writes
 * changes back through its listener. The Bugly, Leak Canary and video rows share stateless
 * listener objects. The QUIC and WebView rows get per-row listeners that also restart the app
 * after a delay. A seek bar and label pair edits the Matrix threshold, and the Matrix switch
 * enables or disables that seek bar. Window focus changes are passed on to Matrix's AppMethodBeat.
 */
package com.lorrenia.quasato.test.develop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.framework.utils.view.setTextColorID
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.linearLayout
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.seekBar
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class ApmTestEntranceActivity : SMBaseActivity() {

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, ApmTestEntranceActivity::class.java))
        }
    }

    /**
     * Reading either view before onCreate assigns it throws UninitializedPropertyAccessException;
     * the listeners below read them only after the layout is built.
     */
    private lateinit var mSkbMatrixThreshold: SeekBar
    private lateinit var mTxtMatrixThreshold: TextView

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        verticalLayout {
            lparams(width = matchParent, height = matchParent)
            orientation = LinearLayout.VERTICAL
            // Keeps the rows laid out left-to-right even under a right-to-left locale.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            setBackgroundColorID(R.color.ag)
            ankoView({ TranslucentTopBar(it) }, theme = 0) {
                toolbar {
                    title = "性能和监控开关"
                    setNavigationOnClickListener {
                        finish()
                    }
                }.applyRecursively(EmptyViewAction)
            }.lparams(width = matchParent, height = wrapContent)
            scrollView {
                lparams(width = matchParent, height = matchParent)
                verticalLayout {
                    orientation = LinearLayout.VERTICAL
                    lparams(width = matchParent, height = wrapContent)
                    setBackgroundColorID(R.color.ag)
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "Bugly Debug"
                        checkbox.visibility = View.VISIBLE
                        // Each row sets isChecked before attaching its listener, so showing the
                        // stored value does not write it back or, for the QUIC and WebView rows,
                        // schedule a restart.
                        checkbox.isChecked = (AppPreferences.isBuglyDebugEnabled())
                        checkbox.setOnCheckedChangeListener(BuglyDebugSwitchListener)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "Leak Canary"
                        checkbox.visibility = View.VISIBLE
                        checkbox.isChecked = AppPreferences.isLeakCanaryEnabled()
                        checkbox.setOnCheckedChangeListener(LeakCanarySwitchListener)
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "Matrix卡顿监控-Release版本"
                        checkbox.visibility = View.VISIBLE
                        checkbox.isChecked = (AppPreferences.isMatrixMonitorEnabled())
                        // Toggling also enables or disables the threshold seek bar; this lambda
                        // reads mSkbMatrixThreshold only on a click, after it has been assigned
                        // below.
                        checkbox.setOnCheckedChangeListener { _, isChecked ->
                            AppPreferences.setMatrixMonitorEnabled(isChecked)
                            mSkbMatrixThreshold.isEnabled = isChecked
                        }
                    }
                    linearLayout {
                        orientation = LinearLayout.HORIZONTAL
                        setBackgroundColorID(R.color.bu)
                        mSkbMatrixThreshold = seekBar {
                            setBackgroundColorID(R.color.bu)
                            // Progress runs from 0 to 500; a stored threshold above that, say 800,
                            // is clamped to 500 when applied and then saved back as 500.
                            max = 500
                            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                                    // Every change, whether dragged by the user or set from code,
                                    // updates the label and stores the value at once, not only
                                    // when the drag ends.
                                    mTxtMatrixThreshold.text = "$progress"
                                    AppPreferences.setMatrixThreshold(progress)
                                }

                                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                                }

                                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                                }
                            })
                        }.lparams(width = 0, weight = 1f)
                        mTxtMatrixThreshold = textView {
                            textSize = 14f
                            setBackgroundColorID(R.color.bu)
                            setTextColorID(R.color.a48)
                            // A minimum width keeps the label from collapsing before any value is
                            // shown.
                            minWidth = dip(20)
                            gravity = Gravity.CENTER
                        }.lparams(width = wrapContent, height = wrapContent) {
                            rightMargin = dip(12)
                        }
                    }
                    // Called on the main thread from onCreate, this runs at once; it sits after
                    // both views are assigned because setting progress fires onProgressChanged,
                    // which writes the label.
                    runOnUiThread {
                        mSkbMatrixThreshold.progress = AppPreferences.getMatrixThreshold()
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "使用QUIC"
                        checkbox.visibility = View.VISIBLE
                        checkbox.isChecked = (AppPreferences.isQuicEnabled())
                        // this@ankoView hands the row itself to the listener, which uses it to
                        // post the delayed restart.
                        checkbox.setOnCheckedChangeListener(QuicSwitchListener(this@ankoView, this@ApmTestEntranceActivity))
                    }

                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        // Hides the row on API 21 and lower; it is still built and wired, so its
                        // listener stays attached.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP) {
                            visibility = View.GONE
                        }
                        title.text = "开启WebView并行加载(忽略url是否带load_mode参数)"
                        checkbox.visibility = View.VISIBLE
                        checkbox.isChecked = (AppPreferences.isWebViewPreloadEnabled())
                        checkbox.setOnCheckedChangeListener(WebViewPreloadSwitchListener(this@ankoView, this@ApmTestEntranceActivity))
                    }
                    ankoView({ CheckableItemView(it) }, theme = 0) {
                        title.text = "视频预加载测试"
                        checkbox.visibility = View.VISIBLE
                        checkbox.isChecked = AppPreferences.isVideoPreloadEnabled()
                        checkbox.setOnCheckedChangeListener(VideoPreloadSwitchListener)
                    }
                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams(width = wrapContent, height = wrapContent) {
                        margin = dip(12)
                    }
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Reports this activity and its new focus state to Matrix's AppMethodBeat on each focus
        // change, after the framework has handled it.
        AppMethodBeat.at(this, hasFocus)
    }
}
