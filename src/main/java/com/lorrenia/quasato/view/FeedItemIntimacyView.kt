/*
 * Shows a feed item's intimacy badge: the level number as text, plus an icon and a text background
 * picked by a tier value from 1 to 4. Any other tier clears and hides the badge.
 */
package com.lorrenia.quasato.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils

class FeedItemIntimacyView : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.aez, this, true)
    }

    /**
     * rect [1, 4]，其他值隐藏
     */
    fun updateIntimacy(rect: Int, intiLevel: Int) {
        // Text and visibility are set before the tier check, so the fallback branch must undo
        // both.
        tvIntimacyLevel.text = ResourceUtils.getFormattedString(R.string.alw, intiLevel)
        visibility = VISIBLE
        // For example, tier 3 shows the b9t icon over the id background, while 0 or 5 falls to the
        // last branch and the view becomes GONE.
        when (rect) {
            1 -> {
                ivIntimacyIcon.setImageResource(R.drawable.b9v)
                tvIntimacyLevel.setBackgroundResource(2131231303)
            }
            2 -> {
                ivIntimacyIcon.setImageResource(R.drawable.b9s)
                tvIntimacyLevel.setBackgroundResource(R.drawable.ic)
            }
            3 -> {
                ivIntimacyIcon.setImageResource(R.drawable.b9t)
                tvIntimacyLevel.setBackgroundResource(R.drawable.id)
            }
            4 -> {
                ivIntimacyIcon.setImageResource(R.drawable.b9u)
                tvIntimacyLevel.setBackgroundResource(R.drawable.ie)
            }
            else -> {
                ivIntimacyIcon.setImageBitmap(null)
                tvIntimacyLevel.text = ""
                visibility = GONE
            }
        }
    }

    /**
     * Looked up lazily on first use, which comes after the constructor has inflated the layout
     * into this view.
     */
    private val tvIntimacyLevel: TextView by lazy {
        findViewById<TextView>(R.id.dix)
    }
    private val ivIntimacyIcon: ImageView by lazy {
        findViewById<ImageView>(R.id.b39)
    }
}
