/*
 * Shows a user's name in a horizontal row, with optional level, VIP, noble avatar, author tag,
 * family badge and family topic image beside it. The constructor reads the styled attributes
 * first, so the name's color, size and boldness are known when the layout is inflated and applied
 * to the name view. Each child view is looked up lazily on first use, which works only after
 * initViews has inflated the layout into this view. Callers then fill the row through setters such
 * as setUserInfo and bindFamily, each of which toggles the visibility of its own child, while
 * images arrive asynchronously through Glide.
 */
package com.lorrenia.quasato.user.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.view.ActivityUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.TouchAreaExpander
import com.lorrenia.quasato.user.model.Family

class UserNameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Each lookup runs once, on first access. It must come after inflation, because a null result
     * from findViewById would fail the cast.
     */
    private val tvName: LinearGradientTextView by lazy { findViewById<View>(R.id.M3) as LinearGradientTextView }
    private val mNobleImg: AppCompatImageView by lazy { findViewById<View>(R.id.H0) as AppCompatImageView }
    private val tvLevel: UserLevelView by lazy { findViewById<View>(R.id.L3) as UserLevelView }
    private val tvVipLevel: VipLevelView by lazy { findViewById<View>(R.id.O3) as VipLevelView }
    private val userFamilyLight: LinearLayout by lazy { findViewById(R.id.I3) }
    private val userFamilyIv: AppCompatImageView by lazy { findViewById<View>(R.id.H3) as AppCompatImageView }
    private val userFamilySlogan: TextView by lazy { findViewById<View>(R.id.J3) as TextView }
    private val tvUserFamilyTitle: TextView by lazy { findViewById<View>(R.id.t3) as TextView }
    private val tvUserFamilyRole: TextView by lazy { findViewById<View>(R.id.s3) as TextView }
    private val familyTopic: ImageView by lazy { findViewById<View>(R.id.Q) as ImageView }
    private val tvAuthor: TextView by lazy { findViewById<View>(R.id.A3) as TextView }

    private var nameColor: Int = Color.WHITE
    /**
     * This is kept in pixels, the unit getDimension returns in readAttributes, and initViews
     * converts it back to sp.
     */
    private var nameTextSize: Float = 14f * context.resources.displayMetrics.scaledDensity
    private var nameBold: Boolean = true

    /**
     * readAttributes has to run before initViews, because initViews applies the three name fields
     * to the inflated view.
     */
    init {
        readAttributes(context, attrs)
        initViews()
    }

    private fun initViews() {
        // With attachToRoot set to true, the inflated children are added directly under this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.m0, this, true)
        orientation = LinearLayout.HORIZONTAL
        tvName.setTextColor(nameColor)
        // getDimension returns pixels but textSize takes sp, so the value is divided back, e.g.
        // 42px at scaledDensity 3.0 gives 14sp. Without attrs the default is 14sp already held as
        // pixels.
        tvName.textSize = nameTextSize / resources.displayMetrics.scaledDensity
        tvName.typeface = if (nameBold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        // The level, VIP and family views start hidden. setLevel, setVipLevel and bindFamily show
        // them only when there is data.
        tvLevel.visibility = View.GONE
        tvVipLevel.visibility = View.GONE
        userFamilyLight.visibility = View.GONE
        TouchAreaExpander.expandTouchArea(tvLevel, 10, 10, 0, 0)
        TouchAreaExpander.expandTouchArea(tvUserFamilyTitle, 10, 10, 4, 4)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Without attrs, the defaults declared on the fields stay in place.
        if (attrs == null)
            return
        val array = context.obtainStyledAttributes(attrs, R.styleable.UserNameView)
        nameColor = array.getColor(R.styleable.UserNameView_nameTextColor, Color.WHITE)
        // The current pixel value is the fallback, so a missing attribute keeps the default of
        // 14sp.
        nameTextSize = array.getDimension(R.styleable.UserNameView_nameTextSize, nameTextSize)
        nameBold = array.getBoolean(R.styleable.UserNameView_nameTextBold, true)
        // The TypedArray is recycled after the three reads and must not be read again.
        array.recycle()
    }

    /**
     * The level and VIP views are set first and the name last.
     */
    fun setUserInfo(name: CharSequence?, userLevel: Int, vipLevel: Int) {
        setLevel(userLevel)
        setVipLevel(vipLevel)
        setName(name)
    }

    /**
     * The title and role are handled even when family is null, so their views hide. The badge
     * block needs a family that is non-null and not empty. The title's click listener is attached
     * on every call and does nothing when familyId is null. The optional listener runs only from a
     * badge click, after routing.
     */
    fun bindFamily(family: Family?, listener: View.OnClickListener?) {
        val title = family?.userFamilyTitle?.titleName
        if (title.isNullOrEmpty()) {
            tvUserFamilyTitle.visibility = View.GONE
        } else {
            tvUserFamilyTitle.text = title
            tvUserFamilyTitle.visibility = View.VISIBLE
        }
        tvUserFamilyTitle.setOnClickListener {
            val familyId = family?.familyId
            familyId?.let { id ->
                LinkRouter.openUrl(context, DeepLinkUtils.getFamilyHomeUrl(id))
            }
        }
        val role = family?.userFamilyRole?.name
        if (role.isNullOrEmpty()) {
            tvUserFamilyRole.visibility = View.GONE
        } else {
            tvUserFamilyRole.text = family?.userFamilyRole?.name
            tvUserFamilyRole.visibility = View.VISIBLE
        }
        if (family != null && !family.isEmpty()) {
            // For a dead context the method returns before the badge is shown or any Glide load
            // starts, so the badge keeps its previous visibility.
            if (!ActivityUtils.isContextAlive(context))
                return
            userFamilyLight.visibility = View.VISIBLE
            // androidBackground is used when it is non-empty. Otherwise the plain background is
            // loaded, even if that one is empty as well.
            val background = if (TextUtils.isEmpty(family.androidBackground)) family.background else family.androidBackground
            GlideApp.with(this)
                    .asBitmap()
                    .load(background)
                    .into(NinePatchTarget(context, userFamilyLight))
            if (!TextUtils.isEmpty(family.icon)) {
                GlideApp.with(userFamilyIv.context).load(family.icon).into(userFamilyIv)
                userFamilyIv.visibility = View.VISIBLE
            } else {
                userFamilyIv.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(family.slogan)) {
                userFamilySlogan.text = family.slogan
                userFamilySlogan.visibility = View.VISIBLE
            } else {
                userFamilySlogan.visibility = View.GONE
            }
            val familyId = family.familyId
            if (familyId.isNullOrEmpty()) {
                //do not allow to click
                userFamilyLight.setOnClickListener(null)
                userFamilyLight.isClickable = false
            } else {
                userFamilyLight.setOnClickListener {
                    // familyId is read from the captured family again at click time. The branch
                    // above has already checked that it is not empty.
                    LinkRouter.openUrl(context, DeepLinkUtils.getFamilyHomeUrl(family.familyId))
                    listener?.onClick(it)
                }
            }
            TouchAreaExpander.expandTouchArea(userFamilyLight, 10, 10, 0, 0)
        } else {
            userFamilyLight.visibility = View.GONE
        }
    }

    fun setFamilyTopic(labelType: Int?, imgUrl: String?, hasFamilyDeeplink: String?) {
        // The topic image becomes visible only once its bitmap arrives. If the load never calls
        // onResourceReady, the view keeps its earlier visibility. The click listener below is
        // attached in every case.
        if (!TextUtils.isEmpty(imgUrl) && ActivityStateUtils.isContextAlive(context)) {
            GlideApp.with(this)
                .asBitmap()
                .load(imgUrl)
                .into(object : SimpleTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        familyTopic.setImageDrawable(BitmapDrawable(resource))
                        familyTopic.visibility = View.VISIBLE
                    }
                })
        } else {
            familyTopic.visibility = View.GONE
        }
        familyTopic.setOnClickListener {
            LinkRouter.openUrl(context, hasFamilyDeeplink)
        }
    }

    /**
     * This delegates entirely to VipLevelView, so the effect is defined there.
     */
    fun playVipAnimation() {
        tvVipLevel.updateLayoutState()
    }

    fun setColorAnimationStart(hasColorAnimation: Boolean) {
        // Turning the animation on needs both gradient colors
        if (hasColorAnimation && (tvName.baseColor == 0 || tvName.lightColor == 0)) {
            return
        }
        tvName.setHasColorAnimation(hasColorAnimation)
    }

    /**
     * This is the same as bindFamily with no listener, so it also resets the title, role and
     * badge, not only the slogan.
     */
    fun setFamilySlogan(family: Family?) {
        bindFamily(family, null)
    }

    fun setIsAuthor(isAuthor: Boolean) {
        tvAuthor.visibility = if (isAuthor) View.VISIBLE else View.GONE
    }

    /**
     * A zero or negative level hides the view and leaves tvLevel.userLevel unchanged.
     */
    fun setLevel(userLevel: Int) {
        if (userLevel > 0) {
            tvLevel.userLevel = userLevel
            setLevelVisibility(View.VISIBLE)
        } else {
            setLevelVisibility(View.GONE)
        }
    }

    fun setLevelVisibility(visibility: Int) {
        tvLevel.visibility = visibility
    }

    fun setLevelColors(normalColor: Int, vipColor: Int) {
    }

    fun setName(name: CharSequence?) {
        // Visibility follows whether the name is empty, while the text is still routed through
        // ResourceUtils.getSafeText.
        if (name.isNullOrEmpty()) {
            tvName.visibility = View.GONE
        } else {
            tvName.visibility = View.VISIBLE
        }
        tvName.text = ResourceUtils.getSafeText(name)
        tvName.requestLayout()
    }

    /**
     * Empty strings leave the previous color in place. Color.parseColor throws
     * IllegalArgumentException for strings it cannot parse.
     */
    fun setNameColors(baseColor: String?, hightColor: String?) {
        if (!StringUtils.isEmpty(baseColor)) {
            tvName.baseColor = Color.parseColor(baseColor)
        }
        if (!StringUtils.isEmpty(hightColor)) {
            tvName.lightColor = Color.parseColor(hightColor)
        }
    }

    fun setNameMaxWidth(sizeInDp: Float) {
        tvName.maxWidth = DensityUtils.dpToPx(sizeInDp)
    }

    fun setNameTypeFace(typeFace: Typeface) {
        tvName.typeface = typeFace
    }

    /**
     * The avatar is made visible before the context check, so with a dead context it shows without
     * loading a new image.
     */
    fun setNobleUserImg(imgUrl: String?) {
        if (StringUtils.isEmpty(imgUrl)) {
            mNobleImg.visibility = View.GONE
        } else {
            mNobleImg.visibility = View.VISIBLE
            if (!ActivityUtils.isContextAlive(context))
                return
            GlideApp.with(this).load(imgUrl).circleCrop().dontAnimate().placeholder(0).into(mNobleImg)
        }
    }

    fun setShowGetVip(showGetVip: Boolean) {
        tvVipLevel.showGetVip = showGetVip
    }

    fun setTextColor(color: Int) {
        tvName.setTextColor(color)
    }

    fun setVipLevel(vipLevel: Int) {
        // setVip only receives whether the level is positive. The raw level is then stored even
        // when it is zero or negative.
        tvVipLevel.setVip(vipLevel > 0)
        tvVipLevel.let {
            it.vipLevel = vipLevel
        }
    }

    /**
     * This reads the name view's current text, which after setName is whatever getSafeText
     * returned.
     */
    val text: CharSequence
        get() = tvName.text
}
