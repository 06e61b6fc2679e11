/*
 * Holds shared helpers that rank rows call to fill in a user's name color, tail lights and score.
 * Each helper writes straight into the views it is given and keeps no state between calls.
 */
package com.lorrenia.quasato.online.binder

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.view.taillight.TailLightCallback
import com.lorrenia.quasato.general.view.taillight.TailLightManager
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.online.bean.PartyRankingUserModel
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.model.UserNameColorModel

object PartyRankViews {
    /**
     * A gradient color animation is used only when a color model with both a base and a light
     * color is present. Otherwise animation is turned off and the plain text color is chosen by
     * VIP status.
     */
    fun bindNameColor(view: LinearGradientTextView?, stageName: String?, userNameColorModel: UserNameColorModel?, isVip: Boolean, themeTextColorRes: Int) {
        // A null view makes the whole call a no-op.
        if (view == null) return

        // A null stage name is shown as empty text rather than left at the previous row's value.
        view.text = stageName ?: ""

        if (userNameColorModel != null &&
            !TextUtils.isEmpty(userNameColorModel.baseColor) && !TextUtils.isEmpty(userNameColorModel.lightColor)
        ) {
            // Color.parseColor throws IllegalArgumentException for a string it can't parse, and
            // this method doesn't catch it.
            val baseColor = Color.parseColor(userNameColorModel.baseColor)
            val lightColor = Color.parseColor(userNameColorModel.lightColor)
            view.setBaseColor(baseColor)
            view.setLightColor(lightColor)
            view.setHasColorAnimation(true)
        } else {
            // Animation is switched off explicitly so a recycled view that had a gradient for
            // another user stops animating.
            view.setHasColorAnimation(false)
            if (isVip) {
                view.setTextColor(ResourceUtils.getColor(R.color.g))
            } else {
                view.setTextColor(ResourceUtils.getColor(themeTextColorRes))
            }
        }
    }

    fun bindTailLights(userModel: PartyRankingUserModel, tailLightView: TailLightView, context: Context?) {
        // Builds the list from the user's tail lights, excluding those of type -5, and then
        // appends the role-based ones.
        val tailLights = TailLightManager.getTailLightsExcluding(userModel, -5)
        val roleTailLights = UserTailLightUtils.buildRoleTailLights(userModel.roles, true)
        tailLights.addAll(roleTailLights)

        // Only the item of type -1 gets a callback, and only if it is present. When its view is
        // bound, a click opens the broadcaster level link.
        val level = TailLightManager.findItemByType(tailLights, -1)
        level?.setInfo(object : TailLightCallback {
            override fun onBind(view: View) {
                view.setOnClickListener {
                    LinkRouter.openWithDefault(context, "sm://broadcasterlevel")
                }
            }
        })

        tailLightView.setTailLights(tailLights)
    }

    fun bindStarNum(starNumTv: TextView, bean: PartyRankingList.RankUserBean, showType: String) {
        starNumTv.text = bean.rankScore
    }
}
