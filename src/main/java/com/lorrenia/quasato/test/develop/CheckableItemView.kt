/*
 * Builds a 45dp-tall list row with Anko: a title on the left, a content text on the right, a
 * hidden checkbox in the same right-hand slot, and a thin divider along the bottom. The three
 * views are assigned once during init and exposed read-only, so callers set text or toggle
 * visibility only after construction.
 */
package com.lorrenia.quasato.test.develop

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.setBackgroundColorID
import com.lorrenia.framework.utils.view.setTextColorID
import org.jetbrains.anko.alignParentBottom
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.checkBox
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textView
import org.jetbrains.anko.view
import org.jetbrains.anko.wrapContent

class CheckableItemView constructor(context: Context) : FrameLayout(context) {
    lateinit var title:TextView
        private set
    lateinit var content:TextView
        private set
    lateinit var checkbox:CheckBox
        private set

    init {
        relativeLayout {
            setBackgroundColorID(R.color.bu)
            title = textView {
                textSize = 14f
                setTextColorID(R.color.a48)
            }.lparams(width = wrapContent, height = wrapContent) {
                centerVertically()
                leftMargin = dip(12)
            }
            content = textView {
                textSize = 12f
                setTextColorID(R.color.a49)
            }.lparams {
                alignParentRight()
                centerVertically()
                rightMargin = dip(12)
            }
            // The checkbox uses the same right alignment and margin as content, so making it
            // visible places it over the content text; it starts GONE.
            checkbox = checkBox {
                visibility = View.GONE
            }.lparams {
                alignParentRight()
                centerVertically()
                rightMargin = dip(12)
            }
            // Bottom divider line
            view {
                setBackgroundColorID(R.color.a2x)
            }.lparams(width = matchParent, height = dip(1)) {
                alignParentBottom()
            }

            // Inside this block the receiver is the RelativeLayout, so this sizes the inner layout
            // to full width and 45dp, not the outer FrameLayout.
            layoutParams = RelativeLayout.LayoutParams(matchParent, dip(45))
        }
    }
}
