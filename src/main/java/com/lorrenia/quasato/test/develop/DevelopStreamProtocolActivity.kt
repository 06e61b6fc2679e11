/*
 * Builds a developer screen in code with Anko that shows each stream type from
 * LiveRouter2.getSupportedStreamTypes() as a checkable row. Each checkbox starts from
 * LiveRouter2.isValidStreamType and sends every toggle straight back through
 * LiveRouter2.setStreamTypeSupport, so the screen keeps no state of its own.
 */
package com.lorrenia.quasato.test.develop

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.quasato.liveinterfacelib.LiveRouter2
import org.jetbrains.anko.appcompat.v7.toolbar
import org.jetbrains.anko.applyRecursively
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.margin
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.scrollView
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent

class DevelopStreamProtocolActivity : SMBaseActivity() {

    /**
     * Passes focus changes on to Matrix's AppMethodBeat after the framework has handled them.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        /**
         * Lets Java callers open the screen without a companion reference.
         */
        @JvmStatic
        fun open(context: Context) {
            AppMethodBeat.i(54797)
            context.startActivity(Intent(context, DevelopStreamProtocolActivity::class.java))
            AppMethodBeat.o(54797)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(54798)
        // The superclass is set up before any view is built, because the Anko layout below becomes
        // this activity's content view.
        super.onCreate(savedInstanceState)
        verticalLayout {
            layoutParams = LinearLayout.LayoutParams(matchParent, matchParent)
            orientation = LinearLayout.VERTICAL
            // Keeps the layout left-to-right whatever the locale.
            layoutDirection = View.LAYOUT_DIRECTION_LTR
            ankoView({ TranslucentTopBar(it) }, theme = 0) {
                toolbar {
                    title = "Develop"
                    // Back navigation only finishes the activity and returns no result.
                    setNavigationOnClickListener {
                        AppMethodBeat.i(54796)
                        finish()
                        AppMethodBeat.o(54796)
                    }
                }.applyRecursively {
                    AppMethodBeat.i(54793)
                    AppMethodBeat.o(54793)
                }
            }.lparams(matchParent, wrapContent)
            scrollView {
                layoutParams = FrameLayout.LayoutParams(matchParent, matchParent)
                verticalLayout {
                    orientation = LinearLayout.VERTICAL
                    layoutParams = LinearLayout.LayoutParams(matchParent, wrapContent)
                    setBackgroundColorID(R.color.ag)
                    // One row per stream type, its checkbox toggles support for that type
                    for (type in LiveRouter2.getSupportedStreamTypes()) {
                        // Adds one row for each type, in the order returned, so three types give
                        // three rows.
                        ankoView({ CheckableItemView(it) }, theme = 0) {
                            title.text = type
                            checkbox.visibility = View.VISIBLE
                            // This value is read only when the screen is built, so changes made
                            // elsewhere show up only after the screen is recreated.
                            checkbox.isChecked = LiveRouter2.isValidStreamType(type)
                            // The listener is attached after the initial isChecked is set, so
                            // building the rows writes nothing back to LiveRouter2.
                            checkbox.setOnCheckedChangeListener { _, isChecked ->
                                AppMethodBeat.i(54795)
                                LiveRouter2.setStreamTypeSupport(type, isChecked)
                                AppMethodBeat.o(54795)
                            }
                        }
                    }
                    textView {
                        textSize = 12f
                        text = ""
                    }.lparams {
                        margin = dip(12)
                    }
                }
            }
            // Gives the outer layout the same background color as the list.
            setBackgroundColorID(R.color.ag)
        }
        AppMethodBeat.o(54798)
    }
}
