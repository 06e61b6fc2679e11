/*
 * Shows a user's name with a row of badges: user level, VIP level, noble and anchor icons, a
 * family slogan and server-defined tail lights, plus a plain or super ID line. setUserInfo drives
 * the main path. buildTailLightList makes one weighted PersonalLightBean per badge, and
 * WeightComparator sorts them heaviest first. addTailLights then adds each badge's view to lytName
 * in that order and sums estimated widths against a limit based on the screen width. The level,
 * VIP, noble and anchor views are created once and reused, so the row is cleared before they are
 * added again. Images load asynchronously through Glide targets, which set drawables or visibility
 * when each bitmap is ready.
 */
package com.lorrenia.quasato.user.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.UrlUtils
import com.lorrenia.framework.utils.view.setLayoutGravity
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.TouchAreaExpander
import com.lorrenia.quasato.user.model.Family
import com.lorrenia.quasato.user.model.PersonalAnchorBean
import com.lorrenia.quasato.user.model.PersonalLightBean
import com.lorrenia.quasato.user.model.SuperSidModel
import com.lorrenia.quasato.user.model.TailLight
import com.lorrenia.quasato.user.model.TailLightEntry

class ProfileUserNameView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /**
     * Each lazy lookup caches whatever findViewById returns on first access. None of them may be
     * read before initView inflates layout_profile_user_name, which init guarantees.
     */
    private val lytName by lazy {
        findViewById<LinearLayout>(R.id.lyt_name)
    }
    private val mTvName by lazy {
        findViewById<View>(R.id.tv_name) as LinearGradientTextView
    }

    private val mTvNameId by lazy {
        findViewById<View>(R.id.tv_name_id) as TextView
    }

    private val mTvSuperSid by lazy {
        findViewById<View>(R.id.tv_super_sid) as SuperSidView
    }

    /**
     * Assigned in initView; setHeightVip changes its gravity.
     */
    private var layoutTop: LinearLayout? = null

    /**
     * These badge views are created on first add and attached to lytName again on every rebuild.
     * lytName must be emptied first, or addView would fail because the child already has a parent.
     */
    private var userLevelView: UserLevelView? = null
    private var vipLevelView: VipLevelView? = null
    private var nobleImageView: AppCompatImageView? = null
    private var anchorLevelImageView: AppCompatImageView? = null

    /**
     * Read when a family slogan badge is clicked, so a later setIsFamilyOwner call also changes
     * where an already built badge links.
     */
    private var isFamilyOwner = false

    /**
     * Applied to mTvName in initView. readAttributes replaces it and uses 1 as its own fallback.
     */
    @ColorInt
    private var textColor = 0x1

    /**
     * Held in pixels, as readAttributes' getDimension also returns. With scaledDensity 3 this is
     * 42, and initView divides it back to 14 sp.
     */
    private var textSize: Float = 14.0f * context.resources.displayMetrics.scaledDensity

    private var isTextBold = true

    /**
     * Attaches the shared anchor icon, which starts GONE until loadNobleImage decides its
     * visibility. Returns dimen(17), the 14 size plus the 3 end margin, whether or not the icon is
     * later shown.
     */
    private fun addAnchorLevelView(): Int {
        if (anchorLevelImageView == null) {
            anchorLevelImageView = AppCompatImageView(context)
            anchorLevelImageView?.visibility = View.GONE
            val layoutParams = LinearLayout.LayoutParams(ResourceUtils.dimen(14), ResourceUtils.dimen(14))
            layoutParams.marginEnd = ResourceUtils.dimen(3)
            layoutParams.gravity = Gravity.CENTER
            anchorLevelImageView?.layoutParams = layoutParams
        }
        lytName.addView(anchorLevelImageView)

        return ResourceUtils.dimen(17)
    }

    /**
     * Builds the slogan pill only when the Family has both a slogan and an icon; otherwise it adds
     * nothing and returns 0. The estimate is dimen(14) + the measured slogan + dimen(5) +
     * dimen(3). For example, a slogan measuring 30 gives dimen(14)+30+dimen(5)+dimen(3).
     */
    private fun addFamilySlogan(bean: PersonalLightBean): Int {

        val family = bean.obj as? Family
        if (!TextUtils.isEmpty(family?.slogan) && !TextUtils.isEmpty(family?.icon)) {
            val view = LayoutInflater.from(context).inflate(R.layout.layout_tail_light, null)
            val lytBackground = view.findViewById<LinearLayout>(R.id.lyt_tail_light_bg)
            val fastImg = view.findViewById<ImageView>(R.id.iv_tail_light)
            val tvContent = view.findViewById<TextView>(R.id.tv_light)

            val height = ResourceUtils.dimen(12)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height)
            layoutParams.marginEnd = ResourceUtils.dimen(3)
            layoutParams.gravity = Gravity.CENTER
            view.layoutParams = layoutParams
            tvContent.text = family?.slogan

            GlideApp.with(this)
                    .asBitmap()
                    .load(family?.icon)
                    .into(AnchorImageTarget(fastImg))

            // androidBackground is used when non-empty, otherwise background. The bitmap goes to
            // lytBackground through NinePatchTarget.
            val bg = if (TextUtils.isEmpty(family?.androidBackground)) family?.background else family?.androidBackground
            GlideApp.with(this)
                    .asBitmap()
                    .load(bg)
                    .into(NinePatchTarget(context, lytBackground))

            //最小长度
            val textPaint = Paint()
            // Paint.textSize is a raw pixel value here, not sp, so this estimate does not scale
            // with display density.
            textPaint.textSize = 8f
            val widthMin = ResourceUtils.dimen(14) + (textPaint.measureText(family?.slogan)).toInt() + ResourceUtils.dimen(5) + ResourceUtils.dimen(3)

            //点击事件
            val familyId = family?.familyId
            // Without a family id the pill gets no click handling. The listener reads
            // isFamilyOwner at click time: owners open the slogan link, everyone else opens the
            // family home.
            if (!familyId.isNullOrEmpty()) {
                view.setOnClickListener {
                    if (isFamilyOwner && context != null) {
                        LinkRouter.openUrl(context, DeepLinkUtils.getFamilySloganUrl(family?.familyId, family?.slogan))
                    } else {
                        LinkRouter.openUrl(context, DeepLinkUtils.getFamilyHomeUrl(family?.familyId))
                    }
                }
            }

            lytName.addView(view)
            return widthMin
        }

        return 0
    }

    /**
     * Works like addAnchorLevelView: a shared icon that starts GONE and is made visible only by
     * setNobleUserImg. It counts dimen(17) toward the row width in every case.
     */
    private fun addNobleImageView(): Int {
        if (nobleImageView == null) {
            nobleImageView = AppCompatImageView(context)
            nobleImageView?.visibility = View.GONE

            val layoutParams = LinearLayout.LayoutParams(ResourceUtils.dimen(14), ResourceUtils.dimen(14))
            layoutParams.marginEnd = ResourceUtils.dimen(3)
            layoutParams.gravity = Gravity.CENTER
            nobleImageView?.layoutParams = layoutParams
        }
        lytName.addView(nobleImageView)

        return ResourceUtils.dimen(17)
    }

    /**
     * Dispatches on TailLight.type: 1 is a bare icon, 2 is the content text over the icon as
     * background, and 3 is the inflated icon-plus-text pill. Types 2 and 3 need content, an icon
     * and a live context; otherwise they add nothing and return 0. Type 1 counts dimen(17) in
     * every case. Any other type adds nothing and returns 0.
     */
    private fun addTailLightView(bean: PersonalLightBean): Int {
        val type = (bean.obj as TailLight).type
        return when (type) {
            1 -> {
                if (!TextUtils.isEmpty((bean.obj as? TailLight)?.icon)) {
                    if (ActivityStateUtils.isContextAlive(context)) {
                        val view = createTailLightImage(bean)
                        lytName.addView(view)
                    }
                }
                ResourceUtils.dimen(17)

            }

            2 -> {
                if (!TextUtils.isEmpty((bean.obj as? TailLight)?.content)) {
                    if (!TextUtils.isEmpty((bean.obj as? TailLight)?.icon)) {
                        if (ActivityStateUtils.isContextAlive(context)) {
                            val first = createTailLightText(bean)
                            val view = first.first
                            val width = first.second.toInt()

                            lytName.addView(view)
                            // Adds dimen(3) for the end margin set on the created view, which the
                            // width returned by createTailLightText leaves out.
                            width + ResourceUtils.dimen(3)
                        } else {
                            ResourceUtils.dimen(0)
                        }
                    } else {
                        ResourceUtils.dimen(0)
                    }
                } else {
                    ResourceUtils.dimen(0)
                }
            }

            3 -> {
                if (!TextUtils.isEmpty((bean.obj as? TailLight)?.icon)) {
                    if (ActivityStateUtils.isContextAlive(context)) {
                        if (!TextUtils.isEmpty((bean.obj as? TailLight)?.content)) {
                            val first = createTailLightView(bean)
                            val view = first.first
                            val width = first.second.toInt()

                            lytName.addView(view)
                            width + ResourceUtils.dimen(3)
                        } else {
                            ResourceUtils.dimen(0)
                        }
                    } else {
                        ResourceUtils.dimen(0)
                    }
                } else {
                    ResourceUtils.dimen(0)
                }
            }

            else -> {
                ResourceUtils.dimen(0)
            }
        }
    }

    /**
     * Square icon of dimen(14) with a dimen(3) end margin. LevelImageTarget makes it visible when
     * the bitmap arrives.
     */
    private fun createTailLightImage(bean: PersonalLightBean): AppCompatImageView {
        val tailLight = bean.obj as TailLight
        val view = AppCompatImageView(context)
        val width = ResourceUtils.dimen(14)

        val params = LinearLayout.LayoutParams(width, width)
        params.marginEnd = ResourceUtils.dimen(3)
        params.gravity = Gravity.CENTER
        view.layoutParams = params

        GlideApp.with(this)
                .asBitmap()
                .load(tailLight.icon)
                .into(LevelImageTarget(view))
        return view
    }

    /**
     * Builds the same layout_tail_light pill as addFamilySlogan, but uses TailImageTarget for the
     * icon and adds no click handling. The width is dimen(14) + content measured at 8 px +
     * dimen(5), without the margin that addTailLightView adds.
     */
    private fun createTailLightView(bean: PersonalLightBean): Pair<View?, Int> {
        val tailLight = bean.obj as? TailLight

        val view = LayoutInflater.from(context).inflate(R.layout.layout_tail_light, null)
        val lytBackground = view.findViewById<LinearLayout>(R.id.lyt_tail_light_bg)
        val fastImg = view.findViewById<ImageView>(R.id.iv_tail_light)
        val tvContent = view.findViewById<TextView>(R.id.tv_light)

        val height = ResourceUtils.dimen(12)
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height)
        layoutParams.marginEnd = ResourceUtils.dimen(3)
        layoutParams.gravity = Gravity.CENTER
        view.layoutParams = layoutParams

        GlideApp.with(this)
                .asBitmap()
                .load(tailLight?.icon)
                .into(TailImageTarget(fastImg))

        GlideApp.with(this)
                .asBitmap()
                .load(tailLight?.background)
                .into(NinePatchTarget(context, lytBackground))

        tvContent.text = tailLight?.content

        //最小长度
        val textPaint = Paint()
        textPaint.textSize = 8f
        val widthMin = ResourceUtils.dimen(14) + (textPaint.measureText(tailLight?.content)).toInt() + ResourceUtils.dimen(5)

        return Pair(view, widthMin)
    }

    /**
     * The layout params fix the view at dimen(24) by dimen(18), but the returned estimate is the
     * measured text + dimen(6) + both paddings. The text is measured with view.paint after
     * textSize is set to 8 sp, so it reflects the scaled size; measuring earlier would use the
     * default size.
     */
    private fun createTailLightText(bean: PersonalLightBean): Pair<AppCompatTextView, Int> {
        val tailLight = bean.obj as TailLight
        val view = AppCompatTextView(context)

        view.gravity = Gravity.CENTER
        val padding = ResourceUtils.dimen(3)
        view.setPaddingRelative(padding, padding, padding, padding)
        val width = ResourceUtils.dimen(24)
        val height = ResourceUtils.dimen(18)

        val params = LinearLayout.LayoutParams(width, height)
        params.marginEnd = ResourceUtils.dimen(3)
        params.gravity = Gravity.CENTER
        view.textSize = 8f
        view.setTextColor(ResourceUtils.getColor(R.color.tail_light_text_color))
        //最小长度
        val widthMin = view.paint.measureText(tailLight.content)
                .toInt() + ResourceUtils.dimen(6) + 2 * padding
        view.layoutParams = params

        view.text = tailLight.content

        GlideApp.with(this)
                .asBitmap()
                .load(tailLight.icon)
                .into(TextBackgroundTarget(view))

        return Pair(view, widthMin)
    }

    /**
     * Runs after the property initializers above, so readAttributes overwrites their defaults and
     * initView applies the result. If this block sat above those declarations, the initializers
     * would reset the values read from attrs.
     */
    init {
        readAttributes(context, attrs)
        initView()
    }

    /**
     * Seeds lytName with the four shared badges in a fixed order, creating them on first use. Null
     * beans make the level adders return 0.
     */
    private fun resetViews() {
        lytName.removeAllViews()
        addAnchorLevelView()
        addNobleImageView()
        addUserLevelView(null)
        addVipLevelView(null)
    }

    /**
     * The bean's obj must be an Int level; a null bean counts as level 0. For a positive level the
     * estimate is dimen(13) + the digits measured at 8 px + two dimen(3); level 25, for example,
     * measures the string "25". The view is attached even at level 0, and setLevel then hides it.
     */
    private fun addUserLevelView(personalLightBean: PersonalLightBean?): Float {
        if (userLevelView == null) {
            userLevelView = UserLevelView(context)
            userLevelView?.textSize = 8f
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceUtils.dimen(12))
            params.marginEnd = ResourceUtils.dimen(3)
            params.gravity = Gravity.CENTER
            userLevelView?.layoutParams = params
        }
        lytName.addView(userLevelView)
        val level = (personalLightBean?.obj ?: 0) as Int

        return if (level > 0) {
            //最小长度
            val textPaint = Paint()
            textPaint.textSize = 8f
            (ResourceUtils.dimen(13) + (textPaint.measureText(level.toString())) + ResourceUtils.dimen(3) + ResourceUtils.dimen(3))
        } else {
            0f
        }
    }

    /**
     * Always attaches the shared view. A positive VIP level counts dimen(12) + dimen(3) + the
     * view's textViewWidth; otherwise it counts 0.
     */
    private fun addVipLevelView(personalLightBean: PersonalLightBean?): Float {

        if (vipLevelView == null) {
            vipLevelView = VipLevelView(context)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, ResourceUtils.dimen(12))
            params.marginEnd = ResourceUtils.dimen(3)
            params.gravity = Gravity.CENTER
            vipLevelView?.layoutParams = params
        }
        lytName.addView(vipLevelView)
        val vipLevel = (personalLightBean?.obj ?: 0) as Int
        return if (vipLevel > 0) {
            //最小长度
            val widthMin = ResourceUtils.dimen(12) + ResourceUtils.dimen(3) + vipLevelView?.textViewWidth!!
            // evaluated, but not part of the returned width
            ResourceUtils.dimen(5) + ResourceUtils.dimen(3)
            widthMin.toFloat()
        } else {
            0f
        }
    }

    /**
     * Clears lytName first so the shared badge views have no parent when re-added. maxLength is
     * the screen width minus dimen(80). After each badge the running total is checked; once it
     * exceeds the limit, the last child is removed and no further badges are added. With a limit
     * of 840 and totals of 300, 620 and 900, for example, the third badge is removed and two
     * remain.
     */
    private fun addTailLights(weightMap: Map<String, Double>?, level: Int, vipLevel: Int, showAnchor: Boolean, nobleUserImg: String?, tailLight: TailLightEntry?, familyInfo: Family?) {
        val list = buildTailLightList(weightMap, level, vipLevel, showAnchor, nobleUserImg, tailLight, familyInfo)

        val maxLength = DisplayUtils.getScreenWidth() - ResourceUtils.dimen(80)
        lytName.removeAllViews()

        var totalWidth = 0f

        for (i in 0 until list.size) {
            val bean = list[i]
            when (bean.type) {
                WEIGHT_TYPE_LEVEL -> {
                    totalWidth += addUserLevelView(bean)
                }
                WEIGHT_TYPE_VIP -> {
                    totalWidth += addVipLevelView(bean)
                }
                WEIGHT_TYPE_NOBLE -> {
                    totalWidth += addNobleImageView()
                }
                WEIGHT_TYPE_REAL_ANCHOR -> {
                    totalWidth += addAnchorLevelView()
                }
                WEIGHT_TYPE_TAIL_LIGHT -> {
                    totalWidth += addTailLightView(bean)
                }
                WEIGHT_TYPE_FAMILY_SLOGAN -> {
                    totalWidth += addFamilySlogan(bean)
                }
            }

            if (totalWidth > maxLength) {
                lytName.removeViewAt(lytName.childCount - 1)
                break
            }
        }
    }

    /**
     * The fixed entries take their weights from the weightMap keys user_level, vip, noble,
     * anchor_level and family_slogan. A missing key gives a null weight, which WeightComparator
     * treats as 0. Each tail light with a non-empty icon follows, weighted by its own weight.
     * sortWith is stable, so equal weights keep this insertion order.
     */
    private fun buildTailLightList(weightMap: Map<String, Double>?, level: Int, vipLevel: Int, showAnchor: Boolean, nobleUserImg: String?, tailLight: TailLightEntry?, familyInfo: Family?): ArrayList<PersonalLightBean> {
        val weightMap = (weightMap ?: HashMap())
        val list = arrayListOf<PersonalLightBean>()

        list.add(PersonalLightBean(weightMap["user_level"], WEIGHT_TYPE_LEVEL, level))
        list.add(PersonalLightBean(weightMap["vip"], WEIGHT_TYPE_VIP, vipLevel))
        list.add(PersonalLightBean(weightMap["noble"], WEIGHT_TYPE_NOBLE, PersonalAnchorBean(showAnchor, nobleUserImg)))
        list.add(PersonalLightBean(weightMap["anchor_level"], WEIGHT_TYPE_REAL_ANCHOR, ""))
        list.add(PersonalLightBean(weightMap["family_slogan"], WEIGHT_TYPE_FAMILY_SLOGAN, familyInfo))

        tailLight?.tailLightLists?.let {
            for (i in 0 until it.size) {
                val light = it[i]
                if (!TextUtils.isEmpty(light.icon)) {
                    if (light is TailLight) {
                        // Relative icon and background paths get imgUrlPrefix prepended. This
                        // assigns to the TailLight objects inside the passed entry itself.
                        if (!UrlUtils.isHttpUrl(light.icon)) light.icon = tailLight.imgUrlPrefix + light.icon
                        if (!UrlUtils.isHttpUrl(light.background)) light.background = tailLight.imgUrlPrefix + light.background
                    }
                    list.add(PersonalLightBean(light.weight.toDouble(), WEIGHT_TYPE_TAIL_LIGHT, light))
                }
            }
        }

        list.sortWith(WeightComparator)
        return list
    }

    /**
     * Inflates into this view with attachToRoot true, then builds the initial badge row. textSize
     * is divided by scaledDensity because the TextView setter takes sp. The level and VIP views
     * start GONE until setLevel or setVipLevel shows them.
     */
    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_profile_user_name, this, true)
        layoutTop = findViewById<LinearLayout>(R.id.layout_top)

        orientation = VERTICAL
        resetViews()

        mTvName.setTextColor(textColor)
        mTvName.textSize = textSize / resources.displayMetrics.scaledDensity
        mTvName.paint.isFakeBoldText = isTextBold
        userLevelView?.visibility = View.GONE
        vipLevelView?.visibility = View.GONE
        userLevelView?.let { TouchAreaExpander.expandTouchArea(it, 10, 10, 0, 0) }
        lytName.visibility = VISIBLE
    }

    /**
     * Without attrs the property defaults stay. The TypedArray is recycled after the three reads.
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserNameView)
        textColor = typedArray.getColor(R.styleable.UserNameView_nameTextColor, 1)
        textSize = typedArray.getDimension(R.styleable.UserNameView_nameTextSize, textSize)
        isTextBold = typedArray.getBoolean(R.styleable.UserNameView_nameTextBold, true)
        typedArray.recycle()
    }

    /**
     * Loads the URL into anchorLevelImageView. When the bitmap arrives, isShowAnchorLevel decides
     * whether it is shown. An empty URL or a context that is no longer alive hides the view at
     * once.
     */
    private fun loadNobleImage(imgUrl: String?, isShowAnchorLevel: Boolean) {
        if (!TextUtils.isEmpty(imgUrl) && ActivityStateUtils.isContextAlive(context)) {
            GlideApp.with(this)
                    .asBitmap()
                    .load(imgUrl)
                    .into(object : SimpleTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            if (isShowAnchorLevel) {
                                anchorLevelImageView?.visibility = View.VISIBLE
                                anchorLevelImageView?.setImageDrawable(BitmapDrawable(resources, resource))
                            } else {
                                anchorLevelImageView?.visibility = View.GONE
                            }
                        }

                    })
        } else {
            anchorLevelImageView?.visibility = View.GONE
        }
    }

    /**
     * true centers layoutTop's content; false aligns it to start.
     */
    private fun setHeightVip(isHeightVip: Boolean) {
        if (isHeightVip) {
            layoutTop?.gravity = Gravity.CENTER
        } else {
            layoutTop?.gravity = Gravity.START
        }
    }

    fun getText() = mTvName.text

    fun hideName() {
        lytName.visibility = View.GONE
    }

    /**
     * addTailLights first rebuilds and trims the row from the raw arguments. setLevel, setVipLevel
     * and loadNobleImage then set content and visibility on the shared views it attached. The
     * noble icon is not loaded here; setNobleUserImg does that.
     */
    fun setUserInfo(userLevel: Int, vipLevel: Int, anchorImgUrl: String?, isShowAnchorLevel: Boolean, tail_light: TailLightEntry?, weightMap: Map<String, Double>?, familyInfo: Family?, isHeightVip: Boolean = false) {
        addTailLights(weightMap, userLevel, vipLevel, isShowAnchorLevel, anchorImgUrl, tail_light, familyInfo)
        setLevel(userLevel)
        setVipLevel(vipLevel)
        loadNobleImage(anchorImgUrl, isShowAnchorLevel)
        setHeightVip(isHeightVip)
    }

    fun setColorAnimationStart(hasColorAnimation: Boolean) {
        // Turning the animation on is ignored unless setGradientColors has set both colors to
        // non-zero values. Turning it off always goes through.
        if ((mTvName.baseColor == 0 || mTvName.lightColor == 0) && hasColorAnimation) {
            return
        }
        mTvName.setHasColorAnimation(hasColorAnimation)
    }

    fun setIsFamilyOwner(curUserIsFamilyOwner: Boolean) {
        isFamilyOwner = curUserIsFamilyOwner
    }

    fun setLevel(userLevel: Int) {
        if (userLevel > 0) {
            userLevelView?.userLevel = userLevel
            setLevelVisibility(View.VISIBLE)
        } else {
            setLevelVisibility(View.GONE)
        }
    }

    fun setLevelClickable(clickable: Boolean) {
        userLevelView?.isClickable = clickable
    }

    fun setLevelVisibility(visibility: Int) {
        userLevelView?.visibility = visibility
    }

    fun setName(name: CharSequence?) {
        // An empty name hides the TextView, but the formatted text is still assigned.
        if (name.isNullOrEmpty()) {
            mTvName.visibility = View.GONE
        } else {
            mTvName.visibility = View.VISIBLE
        }

        mTvName.text = ResourceUtils.formatText(name)
    }

    fun setNameAndSidLongClickListener(onLongClickListener: View.OnLongClickListener?) {
        mTvName?.setOnLongClickListener(onLongClickListener)
        mTvNameId?.setOnLongClickListener(onLongClickListener)
    }

    fun setNameLytGravity(gravity: Int) {
        mTvName.setLayoutGravity(gravity)
        lytName.setLayoutGravity(gravity)
    }

    fun setNameMaxWidth(sizeInDp: Float) {
        // Takes dp and converts it to pixels for maxWidth.
        mTvName.maxWidth = DensityUtils.dpToPx(sizeInDp)
    }

    fun setNameTypeFace(typeFace: Typeface) {
        mTvName.typeface = typeFace
    }

    fun setNobleUserImg(imgUrl: String?) {
        if (StringUtils.isEmpty(imgUrl)) {
            nobleImageView?.visibility = View.GONE
        } else {
            nobleImageView?.visibility = View.VISIBLE

            nobleImageView?.let {
                GlideApp.with(this)
                        .load(imgUrl)
                        .circleCrop()
                        .dontAnimate()
                        .placeholder(0)
                        .into(it)
            }
        }
    }

    fun setOnAnchorLevelClickListener(clickListener: OnClickListener?) {
        anchorLevelImageView?.setOnClickListener(clickListener)
    }

    fun setShowGetVip(showGetVip: Boolean) {
        vipLevelView?.showGetVip = showGetVip
    }

    fun setTextColor(i: Int) {
        mTvName.setTextColor(i)
    }

    fun setVipLevel(vipLevel: Int) {
        // setVip receives whether the level is positive before vipLevel is assigned.
        vipLevelView?.setVip(vipLevel > 0)
        vipLevelView?.vipLevel = vipLevel
    }

    fun setVipLevelClickable(clickable: Boolean) {
        vipLevelView?.isClickable = clickable
    }

    /**
     * 开启颜色变化时，需同时设置渐变色，否则不生效
     */
    fun setGradientColors(baseColor: String?, hightColor: String?) {
        // Color.parseColor throws IllegalArgumentException for an unparseable string. An empty or
        // null value leaves the current color in place.
        if (!StringUtils.isEmpty(baseColor)) mTvName.baseColor = Color.parseColor(baseColor)
        if (!StringUtils.isEmpty(hightColor)) mTvName.lightColor = Color.parseColor(hightColor)
    }

    /**
     * There are three outcomes. A positive sid with a model shows SuperSidView and hides the plain
     * id. A positive sid without a model shows the plain id, formatted with the RTL or LTR string.
     * A sid of 0 or less hides only the plain id and leaves mTvSuperSid's visibility unchanged.
     */
    fun setSuperSid(sid: Long, superSidModel: SuperSidModel?) {
        if (sid > 0) {
            if (superSidModel != null) {
                mTvSuperSid.setSuperSidModel(sid, superSidModel)
                mTvSuperSid.visibility = View.VISIBLE
                mTvNameId.visibility = View.GONE
            } else {
                mTvSuperSid.visibility = View.GONE
                mTvNameId.visibility = View.VISIBLE
                if (ResourceUtils.isRtl()) {
                    mTvNameId.text = String.format(ResourceUtils.getString(R.string.user_text_sid_view_rtl), sid)
                } else {
                    mTvNameId.text = String.format(ResourceUtils.getString(R.string.user_text_sid_view), sid)
                }
            }
        } else {
            mTvNameId.visibility = View.GONE
        }
    }

    /**
     * Type tags that addTailLights dispatches on. They only need to be distinct; the order of
     * badges comes from the weights.
     */
    companion object {
        private const val WEIGHT_TYPE_VIP = 1000
        private const val WEIGHT_TYPE_LEVEL = 1001
        private const val WEIGHT_TYPE_NOBLE = 1002
        private const val WEIGHT_TYPE_REAL_ANCHOR = 1003
        private const val WEIGHT_TYPE_TAIL_LIGHT = 1004
        private const val WEIGHT_TYPE_FAMILY_SLOGAN = 1005
    }
}
