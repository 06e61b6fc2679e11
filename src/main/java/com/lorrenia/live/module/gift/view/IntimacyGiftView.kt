/*
 * Gift combo animation view styled by the receiver's intimacy relationship. pickRes maps the
 * relationship code to one of four lazily built resource triples. bindGiftData applies the colour
 * and badge before the base binding runs, and setGiftAnimBg applies the background. With no
 * intimacy info, nothing is restyled.
 */
package com.lorrenia.live.module.gift.view

import android.content.Context
import android.widget.ImageView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.live.R
import com.lorrenia.quasato.user.model.ProfileFriendShipModel

/**
 * 关系动效
 */

class IntimacyGiftView(ctx: Context) : GiftComboView(ctx) {

    private var badgeView: ImageView? = null

    private val confidantRes by lazy(confidantResProvider)
    private val bestieRes by lazy(bestieResProvider)
    private val coupleRes by lazy(coupleProvider)
    private val buddyRes by lazy(buddyResProvider)

    /**
     * Code 1 is couple, 2 bestie and 3 buddy; any other code, including 0 or unknown ones, falls
     * back to confidant.
     */
    private fun pickRes(model: ProfileFriendShipModel): Triple<Int, Int, Int> {
        return when (model.relationShip) {
            1 -> coupleRes
            2 -> bestieRes
            3 -> buddyRes
            else -> confidantRes
        }
    }

    /** The gift name text, drawn with the relationship colour. */
    private val strokeView: com.lorrenia.live.widget.StrokeTextView?
        get() = findStrokeText(this)

    /**
     * Searches depth-first in child order and returns the first StrokeTextView, or null. The
     * search runs again on every strokeView access.
     */
    private fun findStrokeText(group: android.view.ViewGroup): com.lorrenia.live.widget.StrokeTextView? {
        for (i in 0 until group.childCount) {
            when (val child = group.getChildAt(i)) {
                is com.lorrenia.live.widget.StrokeTextView -> return child
                is android.view.ViewGroup -> findStrokeText(child)?.let { return it }
            }
        }
        return null
    }

    override fun bindViews() {
        super.bindViews()
        badgeView = findViewById(R.id.d0)
    }

    override fun getLayoutResId() = R.layout.live_q

    override fun bindGiftData() {
        val intimacyUserInfo = sendGiftModel?.gift?.giftReceiveInfo?.intimacyUserInfo
        if (intimacyUserInfo != null) {
            val res = pickRes(intimacyUserInfo)
            // The same colour is used at both gradient stops, so the text is drawn in one solid
            // colour.
            strokeView?.let { val c = ResourceUtils.getColor(res.third); it.setGradientColor(intArrayOf(c, c)) }
            badgeView?.setBackgroundResource(res.first)
        }
        super.bindGiftData()
    }

    /**
     * The passed resId is ignored; without intimacy info the background is left unchanged.
     */
    override fun setGiftAnimBg(resId: Int) {
        val intimacyUserInfo = sendGiftModel?.gift?.giftReceiveInfo?.intimacyUserInfo
        if (intimacyUserInfo != null) {
            val res = pickRes(intimacyUserInfo).second
            backgroundImage.setImageDrawable(ResourceUtils.getDrawable(res))
        }
    }

    override fun showPendant(): Boolean {
        return false
    }
}
