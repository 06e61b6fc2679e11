/*
 * Builds and fills one noble bullet-comment item. The view inflates its layout into itself, and
 * each bind creates a new ContentHolder that looks up its child views lazily and styles them from
 * a DanMuAnimBean. Binding does nothing unless both the bean and its userInfo are non-null. It
 * sets the tail lights and the nickname, then picks one of three bubble styles: guard user, image
 * badge, or plain. It also picks an avatar bitmap with a default image as fallback. Layout params
 * for the content and bubble are changed in place through the bind and set back on their views at
 * the end.
 */
package com.lorrenia.quasato.online.view.anim.danmu.item

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorrenia.common.utils.ninepatch.NinePatchHelper
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.quasato.general.view.taillight.TailLightManager
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.general.view.taillight.item.IconItem
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.bean.danmu.DanMuAnimBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.onlinelib.R

class NobleDanMuAnimView(context: Context) : DanMuItemView(context) {

    /**
     * View.inflate with this view as root attaches the layout to this view and returns this view,
     * so bindView receives this view itself. The layout is chosen by platform level: online_B
     * above JELLY_BEAN_MR2, online_C otherwise.
     */
    override fun createView(danMuBean: DanMuAnimBean?): View {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            inflate(context, R.layout.online_B, this)
        } else {
            inflate(context, R.layout.online_C, this)
        }
    }

    /**
     * A new holder is built on every bind, so each lazy view lookup runs at most once per bind.
     */
    override fun bindView(rootView: View, danMuBean: DanMuAnimBean?) {
        ContentHolder(danMuBean, rootView).bind(danMuBean)
    }

    class ContentHolder(bean: DanMuAnimBean?, rootView: View): BaseDanMuViewHolder(bean, rootView) {
        private val avatarView by lazy { rootView.findViewById<BadgeAvatarView>(R.id.online_t) }
        private val leftDecor by lazy { rootView.findViewById<ImageView>(R.id.k0) }
        private val nameView by lazy { rootView.findViewById<LinearGradientTextView>(R.id.g2) }
        private val contentView by lazy { rootView.findViewById<TextView>(R.id.Y1) }
        private val rightDecor by lazy { rootView.findViewById<ImageView>(R.id.h0) }
        private val verifiedIcon by lazy { rootView.findViewById<ImageView>(R.id.m0) }
        private val bubbleContainer by lazy { rootView.findViewById<LinearLayout>(R.id.D0) }
        private val contentContainer by lazy {rootView.findViewById<LinearLayout>(R.id.Z1)  }

        private val tailLightView by lazy { rootView.findViewById<TailLightView>(R.id.R1) }

        /**
         * The user's tail lights come first, with the noble tag icon added at the end when the
         * bean has one. The combined list goes through TailLightManager.takeTop with 4 before it
         * is shown.
         */
        private fun bindTailLights(info: UserInfo, bean: DanMuAnimBean) {
            val tailLightViewList =
                UserTailLightUtils.getUserTailLights(info, -4)

            bean.nobleTagBitmap?.let { nobleTagBitmap ->
                tailLightViewList.add(IconItem().apply {
                    // The callback casts the view it receives to ImageView, so a tail-light view
                    // of another type would throw ClassCastException here.
                    this.setInfo { view ->
                        (view as ImageView).setImageBitmap(nobleTagBitmap)
                    }
                })
            }
            val newList = TailLightManager.takeTop(tailLightViewList, 4)

            tailLightView.setTailLights(newList)
        }

        fun bind(bean: DanMuAnimBean?) {
            if (bean == null) return
            bean.userInfo?.let {
                bindTailLights(it, bean)
                //update name
                nameView.text = it.nickName
                // In right-to-left layouts the name view gets a fixed width equal to the measured
                // nickname width instead of its layout width.
                if (ResourceUtils.isRtl()) {
                    nameView.layoutParams.width = DanMuItemView.measure(it.nickName)
                }
                // The nickname color depends only on vipLevel: any value above 0 picks R.color.i,
                // while 0 or below picks R.color.m.
                val nickColor = if (it.vipLevel > 0) {
                    R.color.i
                } else {
                    R.color.m
                }
                nameView.setTextColor(ResourceUtils.getColor(nickColor))
                // Both branches shift the content 2dp toward the start side: positive X in
                // right-to-left layouts, negative X in left-to-right ones.
                if (ResourceUtils.isRtl()) {
                    contentView.translationX = ResourceUtils.dpToPxF(2)
                } else {
                    contentView.translationX = ResourceUtils.dpToPxF(-2)
                }
                //update content
                contentView.text = ResourceUtils.formatText(bean.text)
                contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                // These casts assume the parents are a LinearLayout and a RelativeLayout; any
                // other parent type throws ClassCastException. The objects are changed in place
                // and set back on their views only at the end of bind.
                var contentViewParams = contentView.layoutParams as LinearLayout.LayoutParams
                var containerParams = bubbleContainer.layoutParams as RelativeLayout.LayoutParams
                // A -10dp start margin is the default; the image-badge style later replaces it
                // with -28dp.
                contentViewParams.marginStart = DensityUtils.dpToPx(-10f)

                // The margin and avatar background are reset on every bind so that values from the
                // guard style do not linger; the guard style sets them again below.
                containerParams.marginStart = 0
                avatarView.setBackgroundColor(Color.TRANSPARENT)
                val isGuard = bean.isGuardUser
                val hasImageBadge = bean.badgeBgBitmap != null
                // Guard takes priority: a guard user with a badge bitmap still gets the guard
                // style, and the image-badge branch runs only for non-guards.
                if (isGuard || hasImageBadge) {
                    if (isGuard) {
                        avatarView.setBackgroundResource(R.drawable.a)
                        contentView.setBackgroundResource(R.drawable.t)
                        rightDecor.visibility = View.VISIBLE
                        leftDecor.visibility = View.VISIBLE
                        contentView.setPadding(DensityUtils.dpToPx(19f),
                            DensityUtils.dpToPx(3f),
                            DensityUtils.dpToPx(10f), DensityUtils.dpToPx(5f))
                        containerParams.marginStart = DensityUtils.dpToPx(12f)
                    } else {
                        if (hasImageBadge) {
                            contentView.setPadding(0, 0, 0, 0)
                            // setDensity changes the density recorded on the bean's own bitmap,
                            // which affects how the nine-patch built from it is scaled. The
                            // non-null assertion below relies on hasImageBadge having been
                            // checked.
                            bean.badgeBgBitmap?.setDensity(480)
                            val drawable = NinePatchHelper.createNinePatchDrawable(
                                App.INSTANCE,
                                bean.badgeBgBitmap!!,
                                null
                            )
                            contentView.background = drawable
                            rightDecor.visibility = View.INVISIBLE
                            leftDecor.visibility = View.INVISIBLE
                            // A start margin of -28dp replaces the -10dp default for the
                            // image-badge bubble.
                            contentViewParams.marginStart = 0 - DensityUtils.dpToPx(28f)
                        }
                    }

                    // Despite its name, this color is applied to the content text further down,
                    // not to the nickname.
                    var nameColor = ResourceUtils.getColor(R.color.m)

                    if (!isGuard) {
                        // Any exception from the effect lookup or from Color.parseColor rejecting
                        // the color string is swallowed, so the text keeps R.color.m.
                        try {
                            val effectBean = EffectResourceManager.getInstance()
                                .findBarrageEffect(it.extraBean.barrageInfoId)
                            if (!TextUtils.isEmpty(effectBean?.color)) {
                                nameColor = Color.parseColor(effectBean?.color)
                            }
                        } catch (e: Exception) {
                        }
                    }

                    contentView.setTextColor(nameColor)
                    try {
                        val bm = bean.bitmap
                        // A bitmap that is missing or recycled falls back to the default G0 image
                        // with no badge. Guards never show the bean's badge bitmap, while
                        // image-badge users do. Any exception while setting the avatar falls back
                        // the same way.
                        if (bm != null && !bm.isRecycled) {
                            if (isGuard) {
                                avatarView.setAvatarAndBadge(
                                    bean.bitmap,
                                    it.verifiedType,
                                    null
                                )
                            } else {
                                avatarView.setAvatarAndBadge(
                                    bean.bitmap,
                                    it.verifiedType,
                                    bean.badgeBitmap
                                )
                            }
                        } else {
                            avatarView.setAvatarAndBadge(
                                ResourceUtils.getBitmapRes(R.drawable.G0),
                                it.verifiedType,
                                null
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        avatarView.setAvatarAndBadge(
                            ResourceUtils.getBitmapRes(R.drawable.G0),
                            it.verifiedType,
                            null
                        )
                    }
                    if (isGuard) {
                        // A missing extraBean, verifiedInfo or verifiedType becomes 0, and 0 ends
                        // up hiding the icon.
                        var type = it.extraBean?.verifiedInfo?.verifiedType
                        if (it.extraBean == null || it.extraBean?.verifiedInfo == null || type == null) {
                            type = 0
                        }
                        // The icon is sized from the avatar's layout width and height through
                        // AvatarView.getVerifiedSize.
                        val aWidth = avatarView.layoutParams.width
                        val aHeight = avatarView.layoutParams.height
                        val verifiedIconParams = verifiedIcon.layoutParams
                        verifiedIconParams.width = AvatarView.getVerifiedSize(aWidth)
                        verifiedIconParams.height = AvatarView.getVerifiedSize(aHeight)
                        verifiedIcon.layoutParams = verifiedIconParams

                        // Type 1 shows h0 and type 2 shows j0. Types 5 and 6 show i0 in night
                        // mode; by day 5 shows i0 and 6 shows k0, so type 6 by day gives k0. Every
                        // other type hides the icon.
                        if (type == null || type != 1) {
                            if (type == null || type != 2) {
                                if ((type == null || type != 5) && (type == null || type != 6)) {
                                    verifiedIcon.visibility = View.GONE
                                } else {
                                    verifiedIcon.visibility = View.VISIBLE
                                    if (AppPreferences.isNightMode()) {
                                        verifiedIcon.setImageResource(R.drawable.i0)
                                    } else if (type != null && type == 5) {
                                        verifiedIcon.setImageResource(R.drawable.i0)
                                    } else {
                                        verifiedIcon.setImageResource(R.drawable.k0)
                                    }
                                }
                            } else {
                                verifiedIcon.visibility = View.VISIBLE
                                verifiedIcon.setImageResource(R.drawable.j0)
                            }
                        } else {
                            verifiedIcon.visibility = View.VISIBLE
                            verifiedIcon.setImageResource(R.drawable.h0)
                        }
                    } else {
                        verifiedIcon.visibility = View.GONE
                    }
                } else {
                    // The plain style uses INVISIBLE for the decorations, so they keep their
                    // layout space.
                    verifiedIcon.visibility = View.GONE
                    contentView.setBackgroundResource(R.drawable.s)
                    contentView.setTextColor(ResourceUtils.getColor(R.color.j))
                    contentView.setPadding(DensityUtils.dpToPx(12f), DensityUtils.dpToPx(3f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(5f))
                    rightDecor.visibility = View.INVISIBLE
                    leftDecor.visibility = View.INVISIBLE
                    try {
                        // The plain style uses the same avatar fallback but keeps the badge bitmap
                        // when the avatar bitmap is usable.
                        if (bean.bitmap != null) {
                            if (bean.bitmap != null && !bean.bitmap!!.isRecycled) {
                                avatarView.setAvatarAndBadge(
                                    bean.bitmap,
                                    it.verifiedType,
                                    bean.badgeBitmap
                                )
                            } else {
                                avatarView.setAvatarAndBadge(
                                    ResourceUtils.getBitmapRes(R.drawable.G0),
                                    it.verifiedType,
                                    null
                                )
                            }
                        } else {
                            avatarView.setAvatarAndBadge(
                                ResourceUtils.getBitmapRes(R.drawable.G0),
                                it.verifiedType,
                                null
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        avatarView.setAvatarAndBadge(
                            ResourceUtils.getBitmapRes(R.drawable.G0),
                            it.verifiedType,
                            null
                        )
                    }
                }
                // The width is the measured text plus 50dp. For example, at 3x density 10dp is
                // 30px, so a measure of 900px gives 900 + 150 = 1050px. On a 1080px screen both
                // views wrap their content; on a 1000px screen both are fixed at 1050px.
                val localWidth =
                    DanMuItemView.measure(bean.text) + DensityUtils.dpToPx(10f) * 5
                if (localWidth > DisplayUtils.getScreenWidth()) {
                    contentViewParams.width = localWidth
                    contentContainer.layoutParams.width = localWidth
                } else {
                    contentViewParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    contentContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
                // Setting the changed params back calls requestLayout, so the margin and width
                // changes made during bind take effect.
                contentView.layoutParams = contentViewParams
                bubbleContainer.layoutParams = containerParams
            }
        }
    }
}
