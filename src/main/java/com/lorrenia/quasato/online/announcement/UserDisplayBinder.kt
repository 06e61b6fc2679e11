/*
 * Binds a UserInfo to avatar and name views. The extension functions do the work, and
 * UserDisplayBinder exposes them as static, overloaded methods for Java callers. Avatar binding
 * passes the profile image with verification and pendant data. Name binding prefers a gradient
 * from a name highlight effect resource and otherwise falls back to a plain VIP or caller-supplied
 * color. Null info leaves either view unchanged.
 */
package com.lorrenia.quasato.online.announcement

import android.graphics.Color
import android.text.TextUtils
import androidx.annotation.ColorRes
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.onlinelib.R

fun BadgeAvatarView.setUserAvatar(info: UserInfo?, withWebp: Boolean = false) {
    info ?: return
    // Missing extra data gives type 0 and an empty pendant url.
    val verifiedType = info.extraBean?.verifiedInfo?.verifiedType ?: 0
    val pendantType = info.extraBean?.portraitPendantInfo?.type ?: 0
    val url = info.extraBean?.portraitPendantInfo?.url ?: ""
    // The webp resource is only read when withWebp is set; it can still be null if the pendant has
    // no small webp.
    val webp = if (withWebp) {
        info.extraBean?.portraitPendantInfo?.webpRes?.smallRes
    } else {
        ""
    }
    setAvatarBadgeData(info.profile_image, verifiedType, url, pendantType, webp)
}

fun LinearGradientTextView.setUserNameColor(info: UserInfo?,
                                            @ColorRes nameColor: Int = R.color.user_name_default) {
    info ?: return
    // The fallback color runs both when no usable effect exists and when color parsing fails.
    var applied = false
    if (!TextUtils.isEmpty(info.extraBean.nameHighId)) {
        val effectResource = EffectResourceManager.getInstance().findNameHighEffect(info.extraBean.nameHighId)
        // 动态颜色
        if (effectResource != null && !TextUtils.isEmpty(effectResource.color)
                && !TextUtils.isEmpty(effectResource.highlightColor)) {

            // parseColor throws on an unparsable color string; the view then falls back to the
            // default name color without animation.
            try {
                // Both colors are parsed before either is applied, so a bad highlight color leaves
                // the base color untouched.
                val color = Color.parseColor(effectResource.color)
                val highColor = Color.parseColor(effectResource.highlightColor)
                setBaseColor(color)
                setLightColor(highColor)
                hasColorAnimation = true
                applied = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
    if (!applied) {
        // A vipLevel above 0 overrides the caller's nameColor, e.g. vipLevel 1 always gets
        // user_name_vip.
        setTextColor(ResourceUtils.getColor(
                if ((info.vipLevel > 0)) R.color.user_name_vip
                else nameColor
        ))
        // Clears the flag so a view earlier bound with a gradient stops animating.
        hasColorAnimation = false
    }
}

/**
 * Java-friendly entry to the two binders above, as the list components and seat views call them.
 */
object UserDisplayBinder {
    /**
     * JvmOverloads also generates the overloads without the default parameters, so Java can omit
     * withWebp or nameColor.
     */
    @JvmStatic
    @JvmOverloads
    fun bindAvatar(view: BadgeAvatarView, info: UserInfo?, withWebp: Boolean = false) {
        view.setUserAvatar(info, withWebp)
    }

    @JvmStatic
    @JvmOverloads
    fun bindNameColor(view: LinearGradientTextView, info: UserInfo?, @ColorRes nameColor: Int = R.color.user_name_default) {
        view.setUserNameColor(info, nameColor)
    }
}
