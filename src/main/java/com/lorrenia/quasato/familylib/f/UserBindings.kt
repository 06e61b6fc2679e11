/*
 * Binds a user's display name and tail lights onto their views. The name colour depends on the
 * user's status: visible nobles with both gradient colours get an animated gradient, VIP users get
 * the VIP colour, and everyone else gets the given default.
 */
package com.lorrenia.quasato.familylib.f

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.annotation.ColorRes
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.general.view.taillight.TailLightManager
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.user.model.UserModel

/**
 * 绑定用户名称的View文字和颜色
 * <pre>
 * 如果model为空：View设为不可见
 * 如果[UserModel.isNoble]且[UserModel.isNobleVisiable]且渐变色配置不为空：使用渐变色动画
 * 否则如果[UserModel.isVip]: 使用VIP颜色
 * 否则使用传入的defaultColor或默认色
 * </pre>
 */
fun bindUserNameView(view: LinearGradientTextView, model: UserModel?,
    @ColorRes defaultColor: Int = R.color.user_name_default) {
    AppMethodBeat.i(147400)
    if (model == null) {
        // INVISIBLE rather than GONE keeps the view's layout space.
        view.visibility = View.INVISIBLE
        AppMethodBeat.o(147400)
        return
    }

    view.visibility = View.VISIBLE
    view.text = model.stageName
    // Both colour strings must be non-empty before parsing; Color.parseColor still throws
    // IllegalArgumentException on a malformed value.
    if (model.isNoble && model.isNobleVisiable
        && !TextUtils.isEmpty(model.userNameColorModel?.baseColor)
        && !TextUtils.isEmpty(model.userNameColorModel?.lightColor)) {
        view.baseColor = Color.parseColor(model.userNameColorModel?.baseColor)
        view.lightColor = Color.parseColor(model.userNameColorModel?.lightColor)
        view.setHasColorAnimation(true)
    } else {
        // Animation is turned off explicitly so a reused view drops any gradient set for an
        // earlier noble user.
        view.setHasColorAnimation(false)
        if (model.isVip) {
            view.setTextColor(ResourceUtils.getColor(R.color.user_name_vip))
        } else {
            view.setTextColor(ResourceUtils.getColor(defaultColor))
        }
    }
    AppMethodBeat.o(147400)
}

fun bindTailLights(view: TailLightView, model: UserModel?) {
    AppMethodBeat.i(147407)
    // A null model leaves the view's current tail lights unchanged.
    if (model != null) {
        view.setTailLights(TailLightManager.getTailLightsExcluding(model, -5))
        AppMethodBeat.o(147407)
    } else {
        AppMethodBeat.o(147407)
    }
}
