/*
 * A compound view that inflates an icon, a title, an unread-count badge and a dot from its layout.
 * It fills the icon and title from XML attributes and caps the count display at 99. setNum stores
 * the count, hides the dot once the count is non-zero and passes the count to the badge.
 */
package com.lorrenia.common.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.common.R
import com.lorrenia.framework.utils.view.bindView

class BadgeIconTextView : LinearLayout {

    private val mBadgeIcon by bindView<ImageView>(R.id.badge_icon)
    private val mBadgeText by bindView<TextView>(R.id.badge_text)
    private val mBadgeNum by bindView<UnReadCountView>(R.id.badge_num)
    private val mBadgeDot by bindView<View>(R.id.badge_dot)
    var mTitle: String? = ""
    var mIcon: Drawable? = null
    var mNum: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The child views used below only exist after this inflate, so it has to come first.
        inflater.inflate(R.layout.badge_icon_text_view, this, true)
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.BadgeIconTextView)
            mTitle = ta.getString(R.styleable.BadgeIconTextView_title)
            mIcon = ta.getDrawable(R.styleable.BadgeIconTextView_icon)
            ta.recycle()
        }
        if (mIcon != null) {
            mBadgeIcon.setImageDrawable(mIcon)
        }
        // An empty or missing title leaves whatever text the layout already defines.
        if (!TextUtils.isEmpty(mTitle)) {
            mBadgeText.text = mTitle
        }
        mBadgeNum.setMaxNum(99)
    }

    fun setBadgeIcon(iconResId: Int) {
        mBadgeIcon.setImageResource(iconResId)
    }

    fun setNum(num: Int) {
        mNum = num
        // The dot is only ever hidden here; a later count of zero does not bring it back.
        if (num != 0) {
            mBadgeDot.visibility = View.GONE
        }
        mBadgeNum.setUnReadNum(mNum)
    }

}
