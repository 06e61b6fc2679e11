/*
 * Shows a circular avatar with an optional decoration frame and a verification badge, as three
 * child ImageViews inflated into this FrameLayout. Images are loaded through GlideHelper. Each
 * request reads borderColor and borderWidth when it is built, so a border change only reaches
 * later loads. Measuring sizes the avatar exactly to avatarWidth/avatarHeight, grows the content
 * box by the decoration's bounds, and sizes the badge from a table keyed by avatar size. Layout
 * centers the avatar and the decoration, then places the badge on the avatar's lower-right rim.
 */
package com.lorrenia.common.view.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.VisibleForTesting
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.R
import com.lorrenia.common.view.avatar.decoration.Decoration
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideHelper

/**
 * 带有头像框的用户头像View, 头像框用ImageView来展示
 */
class AvatarView : FrameLayout {

    //头像Image
    private lateinit var avatarImage: ImageView
    //头像框
    private lateinit var decorationImage: ImageView
    //认证徽章
    private lateinit var verifiedImage: ImageView

    /**
     * Frame drawable from the decoration XML attribute; initViews shows it when it is present.
     */
    private var decorationDrawable: Drawable? = null

    /**
     * Generation counter for decoration loads: loadDecoration and clearDecoration each bump it,
     * and a finished load applies its image only if its captured id still equals the current
     * value.
     */
    private var decorationLoadId = 0

    /**
     * Placeholder from the default_avatar XML attribute; initViews loads it into the avatar with
     * the border transformation when it is set.
     */
    private var defaultAvatar: Drawable? = null

    //外圈的颜色
    private var borderColor = ResourceUtils.getColor(R.color.avatar_border_color)
    //头像框框配置
    private var decoration: Decoration? = null

    //头像尺寸
    private var avatarWidth = 0
    /**
     * Avatar size in px, together with avatarWidth. onMeasure measures avatarImage exactly to
     * these values, and the Glide requests use them as override dimensions.
     */
    private var avatarHeight = 0

    //图片外圈环的宽度,单位为px
    private var borderWidth = 0f

    /**
     * Only XML-style constructors exist; this one forwards with defStyleAttr 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // A missing width or height attribute falls back to the first avatarSizes entry (26dp),
        // and a missing border_width gives 0, so no ring is drawn.
        val a = context.obtainStyledAttributes(attrs, R.styleable.AvatarView)
        avatarWidth = a.getDimension(R.styleable.AvatarView_avatar_width, avatarSizes.first().toFloat()).toInt()
        avatarHeight = a.getDimension(R.styleable.AvatarView_avatar_height, avatarSizes.first().toFloat()).toInt()
        // 环圈的宽度
        borderWidth = a.getDimension(R.styleable.AvatarView_border_width, 0f)
        //头像框
        decorationDrawable = a.getDrawable(R.styleable.AvatarView_decoration)
        //默认头像
        defaultAvatar = a.getDrawable(R.styleable.AvatarView_default_avatar)

        a.recycle()
        // Runs last because it applies the size and the drawables read above to the inflated
        // children.
        initViews()
    }


    /**
     * Copies the configured size onto avatarImage's layout params; a child without layout params
     * is left untouched. Only initViews calls this.
     */
    private fun updateAvatarSize() {
        avatarImage.layoutParams?.apply {
            width = avatarWidth
            height = avatarHeight
        }
    }

    /**
     * Mode 2 (the parent gave an exact size) returns the parent height. Otherwise the result is
     * the avatar height plus the decoration's top and bottom bounds, e.g. avatarHeight 100 with
     * bounds top 12 and bottom 8 gives 120. Without a decoration the bounds count as 0.
     */
    private fun computeHeight(heightSpecMode: Int, parentHeight: Int): Int {
        return if (heightSpecMode == 2) {
            parentHeight
        } else {
            val borders = decoration?.getBounds(avatarWidth, avatarHeight)
            avatarHeight + (borders?.top ?: 0) + (borders?.bottom ?: 0)
        }
    }

    /**
     * Width counterpart of computeHeight, adding the decoration's left and right bounds in mode 1.
     */
    private fun computeWidth(widthSpecMode: Int, parentWidth: Int): Int =
        if (widthSpecMode == 2) {
            parentWidth
        } else {
            val borders = decoration?.getBounds(avatarWidth, avatarHeight)
            avatarWidth + (borders?.left ?: 0) + (borders?.right ?: 0)
        }

    private fun onSizeOverflow() {
    }

    /**
     * Inflates with attachToRoot true, so the three ImageViews become direct children of this
     * view; onMeasure and onLayout then measure and place them by hand.
     */
    private fun initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_avatar_view, this, true)
        avatarImage = findViewById(R.id.civ_head_view)
        decorationImage = findViewById(R.id.iv_decoration)
        verifiedImage = findViewById(R.id.iv_verified)
        updateAvatarSize()

        // Only a non-null XML decoration makes the frame visible here; otherwise the frame view is
        // left as inflated.
        decorationDrawable?.let {
            decorationImage.setImageDrawable(it)
            decorationImage.visibility = View.VISIBLE
        }

        defaultAvatar?.let {
            val context = context
            // The default avatar goes through Glide so that it gets the same
            // CircleBorderTransformation as loaded avatars.
            GlideHelper.withContext(context).loadDrawable(it)
                .withBitmapTransform(CircleBorderTransformation(borderColor, borderWidth))
                .into(avatarImage)
        }

    }

    /**
     * 对头像进行布局排列
     */
    private fun layoutAvatar() {
        layoutCentered(avatarImage)
    }

    /**
     * Centers a measured child in this view's measured box, shifted by the left and top padding;
     * e.g. measuredWidth 120 and a child width of 100 with no padding gives left 10.
     */
    private fun layoutCentered(child: View) {
        val childWidth = child.measuredWidth
        val childHeight = child.measuredHeight
        val childLeft = paddingLeft + (measuredWidth - childWidth) / 2
        val childTop = paddingTop + (measuredHeight - childHeight) / 2
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight)
    }

    /**
     * 对头像框进行布局排列
     */
    private fun layoutDecoration() {
        layoutCentered(decorationImage)
    }

    /**
     * Skipped while the badge is hidden, matching measureVerifiedBadge, which also leaves a hidden
     * badge unmeasured.
     */
    private fun layoutVerifiedBadge() {
        if (verifiedImage.visibility != View.VISIBLE) return
        val avatarWidth = avatarImage.measuredWidth
        val avatarHeight = avatarImage.measuredHeight
        // 徽章中心位于头像圆周右下45°处
        var l: Int = ((paddingLeft + measuredWidth / 2) +
                Math.pow(2.0, 0.5) / 4 * avatarWidth - verifiedImage.measuredWidth / 2).toInt()
        // The offset √2/4·size is the avatar radius times cos 45°. With a 100px avatar the badge
        // center sits about 35px right of and below the view center, and subtracting half the
        // badge size turns that center into the top-left corner.
        var t: Int = ((paddingTop + measuredHeight / 2) +
                Math.pow(2.0, 0.5) / 4 * avatarHeight - verifiedImage.measuredHeight / 2).toInt()
        // If the badge would cross the right edge, it is shifted left by the overflow. For
        // example, view width 100, a centered 100px avatar and a 40px badge give l = 50 + 35 - 20
        // = 65 and a right edge of 105, so l becomes 60.
        if (l + verifiedImage.measuredWidth > measuredWidth) {
            val o = l + verifiedImage.measuredWidth - measuredWidth
            l -= o
        }
        // Same clamp for the bottom edge. Only right and bottom are checked, because the 45°
        // offset moves the badge right and down from the center.
        if (t + verifiedImage.measuredHeight > measuredHeight) {
            val o = t + verifiedImage.measuredHeight - measuredHeight
            t -= o
        }
        val r = l + verifiedImage.measuredWidth
        val b = t + verifiedImage.measuredHeight
        verifiedImage.layout(l, t, r, b)
    }

    /**
     * 从头像框的Path,加载头像框,并添加给decorationImage.
     */
    private fun loadDecoration(ctx: Context) {
        // Bumps and captures the generation before the request starts, so a later loadDecoration
        // or clearDecoration makes this result stale.
        val loadId = ++decorationLoadId
        // Loads decoration.path; the result reaches decorationImage through the listener, not
        // through a view target.
        GlideHelper.withContext(ctx)
            .loadString(decoration?.path)
            .withoutAnimation()
            .withListener(
                object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The generation check runs on the view's message queue, so a clear issued
                        // before the posted block runs still wins.
                        decorationImage.post {
                            if (loadId == decorationLoadId) {
                                decorationImage.setImageDrawable(resource)
                                decorationImage.visibility = VISIBLE
                            } else {
                                // A stale result is not shown, and its request is cleared.
                                target?.request?.clear()
                            }
                        }
                        // Returning true tells Glide that the listener handled the resource, so
                        // the target does not receive it.
                        return true
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false leaves failure handling to Glide; decorationImage keeps
                        // whatever it showed before.
                        return false
                    }
                }
            )
            .withBitmapTransform(CircleBorderTransformation(borderColor, borderWidth))
            // 以原始尺寸加载, 结果由listener设置给decorationImage
            .submit(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    /**
     * 测量头像的尺寸
     */
    private fun measureAvatar(width: Int, height: Int) {
        //User Avatar 不做限制, 用固体的尺寸大小
        val avatarWSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        // The avatar is always measured to avatarWidth×avatarHeight, whatever size this view ends
        // up with.
        val avatarHSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        avatarImage.measure(avatarWSpec, avatarHSpec)
    }

    /**
     * 测量头像框的尺寸
     */
    private fun measureDecoration(width: Int, height: Int) {
        // Called with the content size, so the decoration covers the avatar plus its bounds, or
        // the whole parent-given size under EXACTLY.
        val decorationWSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
        val decorationHSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        decorationImage.measure(decorationWSpec, decorationHSpec)
    }

    /**
     * Width and height go through getVerifiedSize separately, so a non-square avatar can get a
     * non-square badge.
     */
    private fun measureVerifiedBadge(avatarWidth: Int, avatarHeight: Int) {
        if (verifiedImage.visibility != View.VISIBLE) return
        val badgeWidth = getVerifiedSize(avatarWidth)
        val badgeHeight = getVerifiedSize(avatarHeight)
        verifiedImage.measure(
            MeasureSpec.makeMeasureSpec(badgeWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(badgeHeight, MeasureSpec.EXACTLY)
        )
        "verifiedView (${verifiedImage.measuredWidth}, ${verifiedImage.measuredHeight})"
    }

    /**
     * Animated load that falls back to R.drawable.default_avatar.
     */
    fun setAvatarUrl(url: String?) {
        setAvatarUrlAnimated(url, true)
    }

    fun setAvatarUrlAnimated(url: String?, animate: Boolean) {
        loadAvatar(url, R.drawable.default_avatar, animate)
    }

    /**
     * Same as setAvatarUrl, but with a caller-chosen fallback drawable.
     */
    fun setAvatarUrlWithPlaceholder(url: String?, @DrawableRes defaultAvatarResId: Int) {
        loadAvatar(url, defaultAvatarResId, true)
    }

    /**
     * Unlike loadAvatar, this applies only the circle-border transformation, without CenterCrop,
     * and uses default_avatar as both placeholder and error image.
     */
    fun setAvatarResource(@DrawableRes imgID: Int?) {
        if (!context.isContextAlive) return
        GlideHelper.withContext(context).loadResourceId(imgID).withErrorResource(
            R.drawable.default_avatar
        ).withPlaceholderResource(
            R.drawable.default_avatar
        ).withBitmapTransform(
            CircleBorderTransformation(
                borderColor, borderWidth
            )
        ).withOverrideDimensions(
            avatarWidth, avatarHeight
        ).into(
            avatarImage
        )
    }

    fun setDrawableWithBorder(drawable: Drawable?) {
        drawable?.let {
            setImageBitmap(it)
            // The border color is reset only after the load is built, so the reset affects later
            // loads and not this one.
            borderColor = ResourceUtils.getColor(R.color.avatar_border_color)
        }
    }

    fun setBitmapWithBorder(bitmap: Bitmap?) {
        bitmap?.let {
            setImageBitmap(it)
            // Same ordering as in setDrawableWithBorder: this load keeps the current color.
            borderColor = ResourceUtils.getColor(R.color.avatar_border_color)
        }
    }

    /**
     * Stores the width in px and the resolved color only; images already shown keep their old
     * border until the next load.
     */
    fun setBorder(@ColorRes colorID: Int, widthInDP: Float) {
        borderWidth = ResourceUtils.dp2px(widthInDP).toFloat()
        borderColor = ResourceUtils.getColor(colorID)
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        GlideHelper.withContext(context).loadBitmap(bitmap)
            .withBitmapTransform(CircleBorderTransformation(borderColor, borderWidth))
            .into(avatarImage)
    }

    /**
     * The drawable is also passed as the error fallback.
     */
    fun setImageBitmap(drawable: Drawable?) {
        val context = context
        GlideHelper.withContext(context).loadDrawable(drawable).withoutAnimation()
            .withError(drawable)
            .withSkipMemoryCache(false)
            .withBitmapTransform(CircleBorderTransformation(borderColor, borderWidth))
            .into(avatarImage)
    }

    /**
     * Bypasses Glide entirely, so no circle or border is applied.
     */
    fun setImageBitmapWithoutTransform(bitmap: Bitmap?) {
        avatarImage.setImageBitmap(bitmap)
    }

    /**
     * onMeasure reads these fields directly, so requestLayout is enough to resize the avatar.
     */
    fun setAvatarSize(avatarWidth: Int, avatarHeight: Int) {
        this.avatarWidth = avatarWidth
        this.avatarHeight = avatarHeight
        requestLayout()
    }

    /**
     * A null drawable leaves the current decoration as it is; clearDecoration is the path that
     * hides it.
     */
    fun setDecoration(drawable: Drawable?) {
        drawable?.let {
            decorationImage.setImageDrawable(it)
            decorationImage.visibility = VISIBLE
        }
    }

    /**
     * 配置头像框:
     * @param decoration 头像框配置
     */
    fun setDecorationConfig(decoration: Decoration?) {
        // A null config clears the decoration and returns early, without requesting layout.
        if (decoration == null) {
            clearDecoration()
            return
        }
        // Stored before loading, because loadDecoration reads decoration.path and
        // computeWidth/computeHeight read its bounds.
        this.decoration = decoration
        if (decoration == null) {
            clearDecoration()
        } else {
            val ctx = context
            // When the context is not alive nothing is loaded, but the config is kept and still
            // affects measuring.
            if (ctx.isContextAlive) {
                loadDecoration(ctx)
            }
        }
        // The decoration bounds change the content size, so a new measure pass is needed.
        requestLayout()
    }

    /**
     * 清除头像框
     */
    fun clearDecoration() {
        // Invalidates any in-flight decoration load; its posted result will be dropped.
        decorationLoadId++
        decorationImage.setImageDrawable(null)
        decorationImage.visibility = GONE
        // With no config, the bounds count as 0 in computeWidth and computeHeight.
        decoration = null
    }

    /**
     * Each setXVerified method shows the badge with its own icon for true and hides it for false
     * or null. They all share one ImageView, so the last call wins.
     */
    fun setPersonVerified(isPersonVerified: Boolean?) {
        if (isPersonVerified == true) {
            verifiedImage.visibility = VISIBLE
            verifiedImage.setImageResource(R.drawable.ic_verified_person)
        } else {
            hideVerifiedBadge()
        }
    }

    fun setVerified(isVerified: Boolean?) {
        if (isVerified == true) {
            verifiedImage.visibility = VISIBLE
            verifiedImage.setImageResource(R.drawable.ic_verified)
        } else {
            hideVerifiedBadge()
        }
    }

    fun setBlueVerified(isBlueVerified: Boolean?) {
        if (isBlueVerified == true) {
            verifiedImage.visibility = VISIBLE
            verifiedImage.setImageResource(R.drawable.ic_verified_blue)
        } else {
            hideVerifiedBadge()
        }
    }

    fun setRedVerified(isRedVerified: Boolean?) {
        if (isRedVerified == true) {
            verifiedImage.visibility = VISIBLE
            verifiedImage.setImageResource(R.drawable.ic_verified_red)
        } else {
            hideVerifiedBadge()
        }
    }

    fun setOrangeVerified(isOrangeVerified: Boolean?) {
        if (isOrangeVerified == true) {
            verifiedImage.visibility = VISIBLE
            verifiedImage.setImageResource(R.drawable.ic_verified_orange)
        } else {
            hideVerifiedBadge()
        }
    }

    /**
     * Shows the default badge without any condition.
     */
    fun setDefaultVerified() {
        verifiedImage.visibility = VISIBLE
        verifiedImage.setImageResource(R.drawable.ic_verified_default)
    }

    fun setLiveVerified(isLiveVerified: Boolean?) {
        if (isLiveVerified == true) {
            verifiedImage.visibility = VISIBLE
            verifiedImage.setImageResource(R.drawable.ic_verified_live)
        } else {
            hideVerifiedBadge()
        }
    }

    fun hideVerifiedBadge() {
        verifiedImage.visibility = GONE
    }

    /**
     * Maps a type code to a badge: 1 blue, 2 red, 3 orange, 4 person, 10 default. Codes 5 and 6
     * both show the live badge when isNewVerifyOpen is set; otherwise 5 shows live and 6 plain
     * verified. Any other value, null included, hides the badge.
     */
    fun setVerifiedType(verifiedType: Int?) {
        when (verifiedType) {
            1 -> setBlueVerified(true)
            2 -> setRedVerified(true)
            3 -> setOrangeVerified(true)
            4 -> setPersonVerified(true)
            5, 6 -> {
                if (AppPreferences.isNewVerifyOpen) setLiveVerified(true)
                else {
                    if (verifiedType == 5) setLiveVerified(true)
                    else setVerified(true)
                }
            }
            10 -> setDefaultVerified()
            else -> hideVerifiedBadge()
        }
    }

    /**
     * 显示真实头像,此动作不会改变decorationImage
     * @param url Avatar Image地址
     * @param defaultAvatarResId 默认Avatar 资源id
     */
    fun loadAvatar(url: String?, @DrawableRes defaultAvatarResId: Int, animate: Boolean) {
        val context = context ?: return
        // Nothing is loaded while the context is not alive, and the avatar keeps its current
        // image.
        if (context.isContextAlive) {
            // Fallback request for the given resource, used as both the error request and the
            // thumbnail of the main load. CenterCrop runs before the circle border, so the circle
            // is cut from an image that fills the target size.
            val errRequest = GlideHelper.withContext(context)
                .loadResourceId(defaultAvatarResId)
                .withDeprecatedTransformations(
                    CenterCrop(), CircleBorderTransformation(
                        borderColor, borderWidth
                    )
                )
            // Both branches share the fallback, transformations and override size; they differ
            // only in their animation settings.
            if (animate) {
                // With cross-fade enabled, the previous drawable fades out while the new one fades
                // in.
                GlideHelper.withContext(context)
                    .loadString(url)
                    .withErrorResource(
                        defaultAvatarResId
                    )
                    .withErrorRequest(
                        errRequest
                    )
                    .withThumbnail(
                        errRequest
                    )
                    .withDeprecatedTransformations(
                        CenterCrop(), CircleBorderTransformation(
                            borderColor, borderWidth
                        )
                    )
                    .withTransitionOptions(
                        DrawableTransitionOptions.withCrossFade(
                            DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                        )
                    )
                    .withOverrideDimensions(avatarWidth, avatarHeight)
                    .into(avatarImage)
            } else {
                GlideHelper.withContext(context)
                    .loadString(url)
                    .withoutAnimation()
                    .withErrorResource(
                        defaultAvatarResId
                    )
                    .withErrorRequest(
                        errRequest
                    )
                    .withThumbnail(
                        errRequest
                    )
                    .withDeprecatedTransformations(
                        CenterCrop(), CircleBorderTransformation(
                            borderColor, borderWidth
                        )
                    )
                    .withTransitionOptions(DrawableTransitionOptions.withCrossFade())
                    .withOverrideDimensions(avatarWidth, avatarHeight)
                    .into(avatarImage)
            }
        }
    }

    // 2: 父布局给定了精确尺寸, 1: 根据内容计算尺寸
    private fun computeSpecModes(widthSpecMode: Int, heightSpecMode: Int): IntArray {
        // Collapses the framework modes to 2 for EXACTLY and 1 for everything else; computeWidth
        // and computeHeight only test for 2.
        val widthSpec = when (widthSpecMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> 1
            MeasureSpec.EXACTLY -> 2
            else -> 1
        }
        val heightSpec = when (heightSpecMode) {
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> 1
            MeasureSpec.EXACTLY -> 2
            else -> 1
        }
        return intArrayOf(widthSpec, heightSpec)
    }

    /**
     * The reported size follows the parent's mode: EXACTLY takes the parent size, AT_MOST the
     * smaller of content and parent, and UNSPECIFIED the content size. For example, content 120
     * under AT_MOST 100 reports 100.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val parentWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        val parentWidthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var parentHeightSize = MeasureSpec.getSize(heightMeasureSpec)
        val parentSpecMode = MeasureSpec.getMode(heightMeasureSpec)

        val specModes = computeSpecModes(parentWidthSpecMode, parentSpecMode)
        val contentWidth = computeWidth(specModes[0], parentWidthSize)
        val contentHeight = computeHeight(specModes[1], parentHeightSize)
        val widthSize = when (parentWidthSpecMode) {
            MeasureSpec.EXACTLY -> {
                if (contentWidth > parentWidthSize) {
                    onSizeOverflow()
                }
                parentWidthSize
            }
            MeasureSpec.AT_MOST -> {
                if (contentWidth > parentWidthSize) {
                    onSizeOverflow()
                    parentWidthSize
                } else {
                    contentWidth
                }
            }
            MeasureSpec.UNSPECIFIED -> {
                contentWidth
            }
            else -> 0
        }

        val heightSize = when (parentSpecMode) {
            MeasureSpec.EXACTLY -> {
                if (contentHeight > parentHeightSize) {
                    onSizeOverflow()
                }
                parentHeightSize
            }
            MeasureSpec.AT_MOST -> {
                if (contentHeight > parentHeightSize) {
                    onSizeOverflow()
                    parentHeightSize
                } else {
                    contentHeight
                }
            }
            MeasureSpec.UNSPECIFIED -> {
                contentHeight
            }
            else -> 0
        }

        // Children are measured after this view's own size is decided. Avatar and badge use the
        // configured avatar size, while the decoration uses the content size, which can exceed the
        // reported size when AT_MOST caps it.
        measureAvatar(avatarWidth, avatarHeight)
        measureDecoration(contentWidth, contentHeight)
        measureVerifiedBadge(avatarWidth, avatarHeight)
        setMeasuredDimension(widthSize, heightSize)
    }

    /**
     * Ignores the passed bounds and positions the children from measured sizes; the badge comes
     * last and is placed relative to the avatar's measured size.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        layoutAvatar()
        layoutDecoration()
        layoutVerifiedBadge()
    }

    @VisibleForTesting
    companion object {

        /**
         * Ascending avatar sizes, paired by index with badgeSizes. getVerifiedSize relies on this
         * ordering and on both lists having the same length. The first entry is also the XML
         * default size.
         */
        val avatarSizes = arrayListOf(
            ResourceUtils.dp2px(26f),
            ResourceUtils.dp2px(30f),
            ResourceUtils.dp2px(32f),
            ResourceUtils.dp2px(36f),
            ResourceUtils.dp2px(38f),
            ResourceUtils.dp2px(40f),
            ResourceUtils.dp2px(48f),
            ResourceUtils.dp2px(52f),
            ResourceUtils.dp2px(54f),
            ResourceUtils.dp2px(64f),
            ResourceUtils.dp2px(72f),
            ResourceUtils.dp2px(76f),
            ResourceUtils.dp2px(90f)
        ) //单位为PX
        // Badge图片尺寸,单位为PX
        val badgeSizes = arrayListOf(
            ResourceUtils.dp2px(10f),
            ResourceUtils.dp2px(10f),
            ResourceUtils.dp2px(11f),
            ResourceUtils.dp2px(12f),
            ResourceUtils.dp2px(13f),
            ResourceUtils.dp2px(14f),
            ResourceUtils.dp2px(15f),
            ResourceUtils.dp2px(16f),
            ResourceUtils.dp2px(17f),
            ResourceUtils.dp2px(18f),
            ResourceUtils.dp2px(19f),
            ResourceUtils.dp2px(20f),
            ResourceUtils.dp2px(20f)
        )


        /**
         * 获取认证/badge图标尺寸
         */
        fun getVerifiedSize(avatarSize: Int): Int {
            // Sizes up to the first entry get the first badge, sizes from the last entry upward
            // get the last badge, and sizes in between take the badge at the first index whose
            // avatar size is at least the input. For example, an avatar above 32dp and up to 36dp
            // maps to index 3, giving the 12dp badge.
            return if (avatarSize <= avatarSizes.first()) badgeSizes.first()
            else if (avatarSize < avatarSizes.last()) badgeSizes[avatarSizes.indexOfFirst { i: Int -> i >= avatarSize }]
            else badgeSizes.last()
        }
    }
}
