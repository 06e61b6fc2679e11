/*
 * Shows a user avatar with an optional decorative badge image and a verification icon, using a
 * layout inflated into this FrameLayout. Each public setter first cancels any pending badge bitmap
 * load and then decides whether a badge is present. With a badge, the avatar shrinks to half of
 * this view's layout size, loses its border and its own verification mark, and the separate icon
 * is placed over it. Without one, the avatar returns to avatarSize with the configured border and
 * shows verification itself. Badge images arrive from Glide as a static drawable, a bitmap, or an
 * animated WebP tried from cache first.
 */
package com.lorrenia.common.view.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.R
import com.lorrenia.framework.App
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setLeftMargin
import com.lorrenia.framework.utils.view.setRightMargin
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideHelper

/**
 * Avatar + badge image
 */
class BadgeAvatarView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With a 200px-wide view the icon's start margin is 130px in LTR, and with a 200px-tall view
     * its top margin is 120px.
     */
    private val topMarginRatio = 0.60F// 认证徽章沿着top的偏移量和用户头像高度的百分比
    private val startMarginRatio = 0.65F// 认证徽章沿着start的偏移量和用户头像宽度的百分比
    private var borderColor = R.color.o
    /**
     * Holds a value converted to dp from the XML dimension, so it matches the dp unit that
     * setBorder takes.
     */
    private var borderWidth = 0F
    private var avatarSize = 0
    /**
     * badgeWidth and badgeHeight record the size last passed to mUserAvatar.setAvatarSize, so
     * setHaveBadge can skip repeat calls.
     */
    private var badgeWidth = 0
    private var badgeHeight = 0
    /**
     * Only the static bitmap load is tracked, so a later setter can cancel it before its result
     * replaces a newer badge.
     */
    private var badgeBitmapTarget: SimpleTarget<Bitmap>? = null

    val mUserAvatar by lazy { findViewById<AvatarView>(R.id.t) }
    private val mAvatarBadgeImg by lazy { findViewById<ImageView>(R.id.l) }
    private val mVerifiedImg by lazy { findViewById<ImageView>(R.id.y) }

    init {
        LayoutInflater.from(context).inflate(R.layout.a, this, true)
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.BadgeAvatarView)
        borderColor = typedArray.getResourceId(R.styleable.BadgeAvatarView_badge_border_color, borderColor)
        // The dimension is read in pixels and converted to dp, and it defaults to 0 when the
        // attribute is absent.
        borderWidth =
            DensityUtils.pxToDp(typedArray.getDimension(R.styleable.BadgeAvatarView_badge_border_width, 0F)).toFloat()
        // Falls back to 90dp converted to pixels and sizes the avatar right away, before any badge
        // decision.
        avatarSize = typedArray.getDimensionPixelSize(R.styleable.BadgeAvatarView_badge_avatar_size, ResourceUtils.dpToPx(90))
        this.mUserAvatar.setAvatarSize(avatarSize, avatarSize)
        typedArray.recycle()
    }

    /**
     * Enlarges the badge beyond its parent and centers it with negative margins, but only when the
     * requested width exceeds the parent's current width; otherwise it fills the parent.
     */
    private fun layoutBadgeImg(badgeImg: ImageView, layoutHeight: Int, layoutWidth: Int) {
        if (badgeImg.parent is FrameLayout) {
            // Parent width is read when this runs, so it is 0 before the first layout pass and any
            // positive width counts as larger.
            if (layoutWidth > (badgeImg.parent as FrameLayout).width) {
                badgeImg.setHeight(layoutHeight)
                badgeImg.setWidth(layoutWidth)
                if (ResourceUtils.isRtl()) {
                    badgeImg.setRightMargin(
                        -(layoutWidth / 2 - (badgeImg.parent as FrameLayout).width / 2)
                    )
                    badgeImg.setTopMargin(
                        -(layoutHeight / 2 - (badgeImg.parent as FrameLayout).height / 2)
                    )
                } else {
                    // Example: parent 100x100 and layout 200x200 give margins of -(100 - 50) = -50
                    // on the start side and top, centering the badge.
                    badgeImg.setLeftMargin(
                        -(layoutWidth / 2 - (badgeImg.parent as FrameLayout).width / 2)
                    )
                    badgeImg.setTopMargin(
                        -(layoutHeight / 2 - (badgeImg.parent as FrameLayout).height / 2)
                    )
                }
            } else {
                badgeImg.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                badgeImg.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        } else {
            badgeImg.setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
            badgeImg.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Set once and never cleared, so later changes to avatarSize or layout params do not move the
     * verification icon.
     */
    private var layoutApplied = false
    /**
     * 放置认证徽章
     */
    private fun applyVerifiedLayout() {
        if (layoutApplied) return
        layoutApplied = true
        // 设置认证徽章
        val width = layoutParams.width
        val height = layoutParams.height
        val paramsVerified = mVerifiedImg.layoutParams as MarginLayoutParams
        paramsVerified.width = AvatarView.getVerifiedSize(avatarSize)
        paramsVerified.height = AvatarView.getVerifiedSize(avatarSize)
        // In RTL the start margin is measured from the right, so it is mirrored and the icon's own
        // width is subtracted. Example: width 200, icon 30 gives 200 - 130 - 30 = 40.
        if (ResourceUtils.isRtl()) {
            paramsVerified.marginStart =
                width - (startMarginRatio * width).toInt() - paramsVerified.width
        } else {
            paramsVerified.marginStart = (startMarginRatio * width).toInt()
        }
        paramsVerified.topMargin = (topMarginRatio * height).toInt()
        mVerifiedImg.layoutParams = paramsVerified
    }

    /**
     * 显示或隐藏角标，角标显示时头像缩小为一半
     */
    private fun setHaveBadge(isHaveBadge: Boolean) {
        // Example: a 200x200 layout with a badge shrinks the avatar to 100x100; removing the badge
        // restores avatarSize on both sides.
        val width = layoutParams.width
        val height = layoutParams.height
        if (isHaveBadge) {
            mAvatarBadgeImg.visibility = View.VISIBLE
            val badgeWidth = width * 0.5F
            val badgeHeight = height * 0.5F
            // Returns before touching the avatar when the size is unchanged, so repeated binds
            // with the same state cost nothing.
            if (this.badgeWidth == badgeWidth.toInt() && this.badgeHeight == badgeHeight.toInt()) {
                return
            }
            this.badgeWidth = badgeWidth.toInt()
            this.badgeHeight = badgeHeight.toInt()
            mUserAvatar.setAvatarSize(this.badgeWidth, this.badgeHeight)
        } else {
            mAvatarBadgeImg.visibility = View.GONE
            if (this.badgeHeight == avatarSize && this.badgeWidth == avatarSize) {
                return
            }
            this.badgeWidth = avatarSize
            this.badgeHeight = avatarSize
            mUserAvatar.setAvatarSize(avatarSize, avatarSize)
        }
    }

    private fun hideVerifiedImg() {
        mVerifiedImg.visibility = View.GONE
    }

    private fun clearBadgeBitmapLoad() {
        // Glide is cleared through the application context, so the clear matches the same context
        // used when the load started.
        badgeBitmapTarget?.let { GlideHelper.withContext(App.INSTANCE).clear(it) }
        badgeBitmapTarget = null
    }


    /**
     * 设置头像和徽章
     *
     * @param avatarImage 头像，不带徽章
     * @param verifiedType 认证类型
     * @param avatarBadgeImage 头像徽章
     */
    fun setAvatarAndBadge(
        avatarImage: Bitmap?, verifiedType: Int?, avatarBadgeImage: Bitmap?
    ) {
        // Clears first so a bitmap still loading for an earlier bind cannot overwrite the bitmap
        // passed here.
        clearBadgeBitmapLoad()
        if (avatarBadgeImage != null) {
            // The shrink has to happen before the icon is positioned, and the avatar's own badge
            // is hidden so only one verification mark shows.
            setHaveBadge(true)
            mUserAvatar.setBorder(borderColor, 0f)
            applyVerifiedLayout()
            mUserAvatar.hideVerifiedBadge()
            applyVerifiedIcon(verifiedType)
            mUserAvatar.setImageBitmapWithoutTransform(avatarImage)
            setAvatarBadgeBitmap(avatarBadgeImage)
        } else {
            setHaveBadge(false)
            mUserAvatar.setBorder(borderColor, borderWidth)
            hideVerifiedImg()
            mUserAvatar.setImageBitmapWithoutTransform(avatarImage)
            mUserAvatar.setVerifiedType(verifiedType)
        }
    }

    /**
     * 判断是否有徽章
     */
    fun setAvatarBadgeData(
        avatarUrl: String?,
        verifiedType: Int? = -1,
        badgeUrl: String? = "",
        badgeType: Int? = 1,//type 1是静态图片
        badgeWebpUrl: String? = ""
    ) {
        clearBadgeBitmapLoad()
        // A badge counts as present when either the static or the WebP URL is non-empty. badgeType
        // is not read on this path.
        val isHaveBadge = !(TextUtils.isEmpty(badgeUrl) && TextUtils.isEmpty(badgeWebpUrl))
        setHaveBadge(isHaveBadge)
        if (isHaveBadge) {
            // 设置认证徽章
            mUserAvatar.setBorder(borderColor, 0f)
            applyVerifiedLayout()
            mUserAvatar.hideVerifiedBadge()
            applyVerifiedIcon(verifiedType)
            loadBadgeImage(badgeUrl, badgeWebpUrl)
        } else {
            mUserAvatar.setBorder(borderColor, borderWidth)
            hideVerifiedImg()
            mUserAvatar.setVerifiedType(verifiedType)
        }
        // The avatar URL is applied last on both branches, after size and border have been
        // settled.
        mUserAvatar.setAvatarUrl(avatarUrl)
    }

    /**
     * 设置用户头像
     */
    fun setAvatarBadgeDataLayout(
        avatarUrl: String?,
        verifiedType: Int? = -1,
        badgeUrl: String? = "",
        badgeType: Int? = 1,//type 1是静态图片
        badgeWebpUrl: String? = ""
    ) {
        setAvatarBadgeData(
            avatarUrl, verifiedType, badgeUrl, badgeType, badgeWebpUrl
        )
        // layoutBadgeImg runs after setAvatarBadgeData so it sees the visibility and avatar size
        // just set.
        val layoutWidth = layoutParams.width
        val layoutHeight = layoutParams.height
        layoutBadgeImg(
            mAvatarBadgeImg, layoutHeight, layoutWidth
        )
    }

    /**
     * 设置用户头像
     */
    fun setAvatarBadgeType(
        avatarUrl: String?,
        verifiedType: Int? = -1,
        badgeUrl: String? = "",
        badgeType: Int? = 1//type 1是静态图片
    ) {
        clearBadgeBitmapLoad()
        // Only type 1 with a non-empty URL shows a badge; any other type falls back to the plain
        // avatar.
        val isHaveBadge = !(TextUtils.isEmpty(badgeUrl) || badgeType != 1)
        setHaveBadge(isHaveBadge)
        if (isHaveBadge) {
            // 设置认证徽章
            mUserAvatar.setBorder(borderColor, 0f)
            applyVerifiedLayout()
            mUserAvatar.hideVerifiedBadge()
            applyVerifiedIcon(verifiedType)
            loadBadgeDrawable(badgeUrl, badgeType)
        } else {
            mUserAvatar.setBorder(borderColor, borderWidth)
            hideVerifiedImg()
            mUserAvatar.setVerifiedType(verifiedType)
        }
        mUserAvatar.setAvatarUrl(avatarUrl)
    }

    fun setBorder(colorId: Int, borderWidthInDP: Float) {
        borderColor = colorId
        borderWidth = borderWidthInDP
        mUserAvatar.setBorder(colorId, borderWidthInDP)
    }

    fun setAvatarSize(avatarSize: Int) {
        // Stored only; the avatar is resized when setHaveBadge(false) next detects a size change,
        // and the icon layout only if it was never applied.
        this.avatarSize = avatarSize
    }

    /**
     * 设置头像图片，不显示徽章
     */
    fun setBadgeData(drawable: Drawable?) {
        clearBadgeBitmapLoad()
        setHaveBadge(false)
        mUserAvatar.setBorder(borderColor, borderWidth)
        hideVerifiedImg()
        // Verified type 0 is passed so the avatar shows no verification state for a plain
        // drawable.
        mUserAvatar.setVerifiedType(0)
        mUserAvatar.setDrawableWithBorder(drawable)
    }

    /**
     * 设置认证图标
     *
     * @param verifyType 认证类型
     */
    private fun applyVerifiedIcon(verifyType: Int?) {
        // Made visible first; an unlisted type, including null or the default -1, hides it again
        // in the else branch.
        mVerifiedImg.visibility = View.VISIBLE
        when (verifyType) {
            1 -> mVerifiedImg.setImageResource(R.drawable.M)
            2 -> mVerifiedImg.setImageResource(R.drawable.R)
            3 -> mVerifiedImg.setImageResource(R.drawable.P)
            4 -> mVerifiedImg.setImageResource(R.drawable.Q)
            5, 6 -> {
                // When the preference is on, types 5 and 6 share one icon; when it is off, type 6
                // gets a separate one.
                if (AppPreferences.isNewVerifyOpen) {
                    mVerifiedImg.setImageResource(R.drawable.N)
                } else {
                    if (verifyType == 5) {
                        mVerifiedImg.setImageResource(R.drawable.N)
                    } else {
                        mVerifiedImg.setImageResource(R.drawable.X)
                    }
                }
            }
            10 -> mVerifiedImg.setImageResource(R.drawable.O)
            else -> hideVerifiedImg()
        }
    }

    fun setAvatarWithVerified(avatarUrl: String?, verifyType: Int?) {
        setAvatarBadgeData(avatarUrl, verifyType)
    }

    fun setAvatarWithBadge(avatarUrl: String?, verifyType: Int?, badgeUrl: String?, badgeType: Int?) {
        setAvatarBadgeData(avatarUrl, verifyType, badgeUrl, badgeType)
    }

    fun setBadgeData(avatarUrl: String?) {
        setAvatarBadgeData(avatarUrl)
    }

    fun setBadgeDataResetWH(avatarUrl: String?) {
        setAvatarBadgeDataLayout(avatarUrl)
    }

    fun setBadgeDataV2(avatarUrl: String?) {
        setAvatarBadgeType(avatarUrl)
    }

    /**
     * 加载徽章Drawable
     */
    private fun loadBadgeDrawable(badgeUrl: String?, badgeType: Int?) {
        // Only type 1 loads here. The else branch drops the badge and restores the full avatar.
        when (badgeType) {
            1 -> {// png
                // Glide's into(ImageView) replaces any earlier request on the same view, so this
                // load is not tracked in badgeBitmapTarget.
                GlideHelper.withContext(App.INSTANCE).load(badgeUrl)
                    .placeholder(R.drawable.B)
                    .error(R.drawable.B)
                    .transition(DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder().apply { setCrossFadeEnabled(true) }.build()))
                    .into(mAvatarBadgeImg)
            }
            else -> {
                setHaveBadge(false)
            }
        }
    }

    /**
     * 加载徽章Bitmap
     */
    private fun loadBadgeImage(resUrl: String?, webpUrl: String?) {
        // An animated WebP wins over the static URL, which is kept only as a fallback.
        if (TextUtils.isEmpty(resUrl) && TextUtils.isEmpty(webpUrl)) {
            setHaveBadge(false)
        } else if (!TextUtils.isEmpty(webpUrl)) { // webp 动图
            loadBadgeWebp(webpUrl!!, resUrl)
        } else if (resUrl != null) {// png
            loadBadgeBitmap(resUrl)
        }
    }

    /**
     * webp
     */
    private fun loadBadgeWebp(webpUrl: String, resUrl: String?) {
        Logger.verboseTagged("BadgeAvatarView", "load cache")
        // Tries the memory and disk cache only, so a badge not yet cached fails fast instead of
        // waiting on the network.
        GlideHelper.withContext(App.INSTANCE).load(webpUrl).onlyRetrieveFromCache(true).into(object : ImageViewTarget<Drawable>(mAvatarBadgeImg) {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                Logger.verboseTagged("BadgeAvatarView", "cache loadFailed")
                // After a cache miss, this preloads the WebP into the disk cache so a later bind
                // can play it, while the static image is shown now.
                GlideHelper.withContext(App.INSTANCE).load(webpUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).preload()

                resUrl?.let { loadBadgeBitmap(it) }
            }

            override fun setResource(drawable: Drawable?) {
                drawable?.let {
                    // Only an animated WebpDrawable is shown and started; any other decoded
                    // drawable falls back to the static image, and a null one leaves the view
                    // unchanged.
                    if (it is WebpDrawable) {
                        mAvatarBadgeImg.setImageDrawable(it)
                        it.start()

                    } else {
                        resUrl?.let { loadBadgeBitmap(it) }
                    }
                }
            }
        })
    }

    /**
     * png
     */
    private fun loadBadgeBitmap(resUrl: String) {
        val target = object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, bitmapAnimationAdapter: Transition<in Bitmap>?) {
                    // The identity check keeps a finished or cleared target from nulling out a
                    // newer one started by a later bind.
                    if (badgeBitmapTarget === this) badgeBitmapTarget = null
                    setAvatarBadgeBitmap(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (badgeBitmapTarget === this) badgeBitmapTarget = null
                    // On failure the badge is dropped, and the avatar grows back to avatarSize.
                    setHaveBadge(false)
                }
            }
        // Recorded before the load starts so clearBadgeBitmapLoad can cancel it even if it
        // finishes later.
        badgeBitmapTarget = target
        GlideHelper.withContext(App.INSTANCE).asBitmap().load(resUrl)
            .placeholder(R.drawable.B)
            .error(R.drawable.B)
            .dontAnimate()
            .into(target)
    }

    /**
     * Shared by setAvatarAndBadge and the bitmap load; it changes only the image, not visibility
     * or size.
     */
    private fun setAvatarBadgeBitmap(currentImage: Bitmap) {
        mAvatarBadgeImg.setImageBitmap(currentImage)
    }
}
