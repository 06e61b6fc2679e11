/*
 * Compound badge that inflates its own layout, fills the icon and title from XML attributes, and
 * then offers calls to toggle a dot, swap the static icon for a rotating copy, and show a count.
 * The init block inflates the layout before touching any child view, so the views found through
 * the bindView delegates exist when they are first used. The rotating icon is a second ImageView,
 * so startIconAnim and stopIconAnim only flip which of the two is visible.
 */
package com.lorrenia.common.view

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorrenia.common.R
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.framework.utils.view.startSelfRotate
import com.lorrenia.framework.utils.view.stopSelfRotate

/**
 * Only the one-argument-less XML constructors exist, so the view must be built with an
 * AttributeSet, which may be null.
 */
class LiveBadgeIconTextView(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {
    private val mBadgeIcon: ImageView by ViewDelegateUtils.bindView(this, R.id.c)
    private val mBadgeAnimIcon: ImageView by ViewDelegateUtils.bindView(this, R.id.a)
    private val mBadgeText: TextView by ViewDelegateUtils.bindView(this, R.id.e)
    private val mBadgeNum: UnReadCountView by ViewDelegateUtils.bindView(this, R.id.d)
    private val mBadgeDot: View by ViewDelegateUtils.bindView(this, R.id.b)

    var mIcon: Drawable? = null
    var mTitle: String? = ""
    var mNum: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    init {
        initAttributes(attrs)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.z, this, true)
        // When attrs is null, mTitle stays "" and mIcon stays null, so the icon and text defined
        // in the layout are left as they are.
        attrs?.let {
            val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveBadgeIconTextView)
            mTitle = a.getString(R.styleable.LiveBadgeIconTextView_live_badge_title)
            mIcon = a.getDrawable(R.styleable.LiveBadgeIconTextView_live_badge_icon)
            // The TypedArray goes back to the pool here, so it must not be read after this line.
            a.recycle()
        }
        if (mIcon != null) {
            mBadgeIcon.setImageDrawable(mIcon)
        }
        if (!TextUtils.isEmpty(mTitle)) {
            mBadgeText.text = mTitle
        }
        mBadgeNum.setMaxNum(99)
    }

    fun hideBadgeDot() {
        mBadgeDot.visibility = View.GONE
    }

    fun showBadgeDot() {
        mBadgeDot.visibility = View.VISIBLE
    }

    /**
     * INVISIBLE rather than GONE keeps the static icon's space reserved while the rotating copy is
     * shown.
     */
    fun startIconAnim() {
        mBadgeIcon.visibility = View.INVISIBLE
        mBadgeAnimIcon.visibility = View.VISIBLE
        mBadgeAnimIcon.startSelfRotate(2000)
    }

    fun stopIconAnim() {
        mBadgeAnimIcon.stopSelfRotate()
        mBadgeAnimIcon.visibility = View.INVISIBLE
        mBadgeIcon.visibility = View.VISIBLE
    }

    /**
     * Both images get the same resource, so the rotating copy always matches the static icon.
     */
    fun setBadgeIcon(iconResId: Int) {
        mBadgeIcon.setImageResource(iconResId)
        mBadgeAnimIcon.setImageResource(iconResId)
    }

    fun setNum(num: Int) {
        mNum = num
        // Any nonzero count, negative included, hides the dot, but zero leaves the dot's
        // visibility untouched: setNum(5) hides it, and a later setNum(0) does not bring it back.
        if (mNum != 0) {
            mBadgeDot.visibility = View.GONE
        }
        mBadgeNum.setUnReadNum(mNum)
    }

}
