/*
 * Shows a popup for the first entry in a family activity notification's rank list, with its
 * avatar, verified badge and pendant, stage name and starlight. The view starts invisible.
 * showStarResult either shows a toast and leaves the view as it was, or fills the views, makes the
 * popup visible and wires its taps. Cancel and the click mask only hide the popup, while OK hides
 * it and then calls clickCatMore.
 */
package com.lorrenia.ktvlib.element

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.FamilyActivityCommonNotify

class KtvFamilyActivityStarResultElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val tvCancel by ViewFinder.bindView<TextView>(this, R.id.p0)
    private val tvOk by ViewFinder.bindView<TextView>(this, R.id.Va)
    private val ivAvatar by ViewFinder.bindView<BadgeAvatarView>(this, R.id.ktv_star_result_avatar_t)
    private val tvNikeName by ViewFinder.bindView<LinearGradientTextView>(this, R.id.Sa)
    private val tvStar by ViewFinder.bindView<TextView>(this, R.id.Le)
    private val lvClickMask by ViewFinder.bindView<View>(this, R.id.i1)

    init {
        LayoutInflater.from(context).inflate(R.layout.ktv_e3, this, true)
        visibility = View.INVISIBLE
    }

    fun hide() {
        visibility = View.INVISIBLE
    }

    val isVisible: Boolean
        get() = visibility == View.VISIBLE

    fun showStarResult(
        familyActivityCommonNotify: FamilyActivityCommonNotify?,
        clickCatMore: () -> Unit
    ) {
        // A null notification, a null rank list and an empty rank list all take this branch: the
        // toast is shown and the method returns before anything becomes visible.
        val topStar = familyActivityCommonNotify?.rankList?.firstOrNull() ?: run {
            ToastUtils.showShortRes(R.string.ktv_B0)
            return
        }
        visibility = View.VISIBLE
        ivAvatar.setAvatarBadgeData(
            topStar.avatar,
            topStar.verifiedInfo?.verifiedType,
            topStar.portraitPendantInfo?.url,
            topStar.portraitPendantInfo?.type
        )
        tvNikeName.text = topStar.stageName
        // starlight is shown as its toString() text, with no number formatting.
        tvStar.text = topStar.starlight.toString()
        // The listeners are reassigned on every call, so the clickCatMore from the latest call
        // replaces any earlier one.
        tvCancel.setOnClickListener {
            hide()
        }
        tvOk.setOnClickListener {
            hide()
            clickCatMore.invoke()
        }
        // A tap on the mask around the card dismisses the popup without calling clickCatMore.
        lvClickMask.setOnClickListener {
            hide()
        }
    }
}
