/*
 * Renders a user's level header: an inflated layout with a rotating background image, level text,
 * avatar, name, description and an animated experience bar. bindUser fills the per-user views,
 * stores the level and then calls updateLevelStyle. That method picks one of eight level bands,
 * writes the band's resources and colours into the style fields and passes them to applyStyle,
 * which pushes them onto the views. The style fields are state shared by those two methods.
 * Attaching to and detaching from a window start and stop the background rotation.
 */
package com.lorrenia.quasato.user.level

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.avatar.decoration.DecorationRegistry
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setSelfRotate
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.view.UserNameView

/**
 * 用户等级信息头部
 */
class UserLevelInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private val defaultTextColorHex = "#FAFAFA"
    private val midLevelTextColorHex = "#C8CDE9"
    private val topLevelTextColorHex = "#EFC15E"

    private val shadowColorHex = "#4C000000"
    private val topShadowColorHex = "#26FFFFFF"

    /**
     * Each lazy loads its string array the first time value is read and then caches it. The style
     * branches index them 0 to 7, one entry per level band, so each array needs at least eight
     * colour strings that Color.parseColor accepts.
     */
    private val progressStartColorsLazy = lazy { resources.getStringArray(R.array.e) }
    private val progressEndColorsLazy = lazy { resources.getStringArray(R.array.d) }
    private val shadowColorsLazy = lazy { resources.getStringArray(R.array.h) }

    private val layoutRoot: View by bindView(R.id.w)
    private val sunshineImage: ImageView by bindView(R.id.m0)
    private val levelText: TextView by bindView(R.id.H2)
    private val avatarView: AvatarView by bindView(R.id.e4)
    private val usernameView: UserNameView by bindView(R.id.m4)
    private val descriptionView: TextView by bindView(R.id.k2)
    private val experienceBar: UserExperienceBar by bindView(R.id.i4)
    private val experienceText: TextView by bindView(R.id.q2)
    private val nextLevelImage: ImageView by bindView(R.id.j0)


    //其他参数
    private var level = 0   //当前等级
    /**
     * These defaults equal the 1..30 band and stay in force whenever the level matches no band,
     * such as the initial 0.
     */
    private var backgroundRes: Int = R.drawable.s0    //最外层框框底图
    private var levelIconRes: Int = R.drawable.N   //等级图标
    private var nextLevelIconRes: Int = R.drawable.g0 //下一个等级图标
    private var levelTextColor: Int = Color.parseColor(defaultTextColorHex)     //等级数字颜色
    private var progressBackgroundColor: Int = Color.parseColor(shadowColorHex)  //进度条底色，边框色
    /**
     * This is declared after the lazies because Kotlin runs property initializers in order, and it
     * reads progressStartColorsLazy.value during construction.
     */
    private var progressStartColor: Int = Color.parseColor(progressStartColorsLazy.value[0]) //经验条进度开始色
    private var progressEndColor: Int = Color.parseColor(progressEndColorsLazy.value[0])    //经验条进度结束色
    private var shadowColor: Int = Color.parseColor(shadowColorsLazy.value[0])  //数字阴影色



    /**
     * The init block runs after every property initializer above, so the lazies and colour fields
     * are ready when the first style is applied.
     */
    init {
        initView()
    }

    private fun initView() {
        // Inflating with attachToRoot true adds the layout's children to this LinearLayout. It
        // comes first so the views bound by id exist before initAnimations touches them.
        LayoutInflater.from(context).inflate(R.layout.p0, this, true)
        initAnimations()
    }

    /**
     * Called once during construction. It ends by applying the style for level 0, which keeps the
     * field defaults.
     */
    private fun initAnimations() {
        //设置背景动画
        sunshineImage.setSelfRotate(10000)
        //设置经验进度条动画
        experienceBar.animDuration = 2000
        //应用样式
        updateLevelStyle()
    }

    /**
     * Maps the level to a band, overwrites every style field and then applies them. For example,
     * level 85 falls in 81..90, so index 6 supplies the progress and shadow colours and the level
     * text gets midLevelTextColorHex. A level below 1 matches no branch, so the previous fields
     * stay unchanged but are still reapplied.
     */
    private fun updateLevelStyle() {
        when (level) {
            in 1..30 -> {
                backgroundRes = R.drawable.s0
                levelIconRes = R.drawable.N
                nextLevelIconRes = R.drawable.g0
                levelTextColor = Color.parseColor(defaultTextColorHex)
                progressStartColor = Color.parseColor(progressStartColorsLazy.value[0])
                progressEndColor = Color.parseColor(progressEndColorsLazy.value[0])
                shadowColor = Color.parseColor(shadowColorsLazy.value[0])
                progressBackgroundColor = Color.parseColor(shadowColorHex)
            }
            in 31..40 -> {
                backgroundRes = R.drawable.E0
                levelIconRes = R.drawable.Z
                nextLevelIconRes = R.drawable.f0
                levelTextColor = Color.parseColor(defaultTextColorHex)
                progressStartColor = Color.parseColor(progressStartColorsLazy.value[1])
                progressEndColor = Color.parseColor(progressEndColorsLazy.value[1])
                shadowColor = Color.parseColor(shadowColorsLazy.value[1])
                progressBackgroundColor = Color.parseColor(shadowColorHex)
            }
            in 41..50 -> {
                backgroundRes = R.drawable.D0
                levelIconRes = R.drawable.Y
                nextLevelIconRes = R.drawable.c0
                levelTextColor = Color.parseColor(defaultTextColorHex)
                progressStartColor = Color.parseColor(progressStartColorsLazy.value[2])
                progressEndColor = Color.parseColor(progressEndColorsLazy.value[2])
                shadowColor = Color.parseColor(shadowColorsLazy.value[2])
                progressBackgroundColor = Color.parseColor(shadowColorHex)
            }
            in 51..60 -> {
                backgroundRes = R.drawable.r0
                levelIconRes = R.drawable.M
                nextLevelIconRes = R.drawable.b0
                levelTextColor = Color.parseColor(defaultTextColorHex)
                progressStartColor = Color.parseColor(progressStartColorsLazy.value[3])
                progressEndColor = Color.parseColor(progressEndColorsLazy.value[3])
                shadowColor = Color.parseColor(shadowColorsLazy.value[3])
                progressBackgroundColor = Color.parseColor(shadowColorHex)
            }
            in 61..70 -> {
                backgroundRes = R.drawable.q0
                levelIconRes = R.drawable.L
                nextLevelIconRes = R.drawable.e0
                levelTextColor = Color.parseColor(defaultTextColorHex)
                progressStartColor = Color.parseColor(progressStartColorsLazy.value[4])
                progressEndColor = Color.parseColor(progressEndColorsLazy.value[4])
                shadowColor = Color.parseColor(shadowColorsLazy.value[4])
                progressBackgroundColor = Color.parseColor(shadowColorHex)
            }
            in 71..80 -> {
                backgroundRes = R.drawable.u0
                levelIconRes = R.drawable.P
                nextLevelIconRes = R.drawable.d0
                levelTextColor = Color.parseColor(defaultTextColorHex)
                progressStartColor = Color.parseColor(progressStartColorsLazy.value[5])
                progressEndColor = Color.parseColor(progressEndColorsLazy.value[5])
                shadowColor = Color.parseColor(shadowColorsLazy.value[5])
                progressBackgroundColor = Color.parseColor(shadowColorHex)
            }
            in 81..90 -> {
                backgroundRes = R.drawable.t0
                levelIconRes = R.drawable.O
                nextLevelIconRes = R.drawable.a0
                levelTextColor = Color.parseColor(midLevelTextColorHex)
                progressStartColor = Color.parseColor(progressStartColorsLazy.value[6])
                progressEndColor = Color.parseColor(progressEndColorsLazy.value[6])
                shadowColor = Color.parseColor(shadowColorsLazy.value[6])
                progressBackgroundColor = Color.parseColor(shadowColorHex)
            }
            in 91..Int.MAX_VALUE -> {
                backgroundRes = R.drawable.p0
                levelIconRes = R.drawable.K
                nextLevelIconRes = 0
                levelTextColor = Color.parseColor(topLevelTextColorHex)
                progressStartColor = Color.parseColor(progressStartColorsLazy.value[7])
                progressEndColor = Color.parseColor(progressEndColorsLazy.value[7])
                shadowColor = Color.parseColor(shadowColorsLazy.value[7])
                progressBackgroundColor = Color.parseColor(topShadowColorHex)
            }
        }
        applyStyle()
    }

    /**
     * Pushes the current style fields onto the views. It also reads level, so the text and alpha
     * follow the value that bindUser stored.
     */
    private fun applyStyle() {
        layoutRoot.background = ResourceUtils.getDrawable(backgroundRes)

        //等级显示
        levelText.setTextColor(levelTextColor)
        // Formats the level number into the R.string.L1 template.
        levelText.text = ResourceUtils.getString(R.string.L1, level)
        // Puts the level icon to the right of the text at its intrinsic size.
        levelText.setCompoundDrawablesWithIntrinsicBounds(0, 0, levelIconRes, 0)
        // The shadow has a 6dp blur radius, no horizontal offset and a 4dp downward offset, in the
        // band's shadow colour.
        levelText.setShadowLayer(ResourceUtils.dpToPxF(6F), ResourceUtils.dpToPxF(0F), ResourceUtils.dpToPxF(4F), shadowColor)

        //不是最高级才需要下一级图标
        nextLevelImage.setImageResource(nextLevelIconRes)

        //经验进度条样式
        experienceBar.setColors(progressStartColor, progressEndColor, progressBackgroundColor, ResourceUtils.dp(10F))

        //1~80 81~90 91~最高
        if (81 <= level && 90 >= level) {
            // Level 85 dims the rotating image to 0.8 and level 95 to 0.7. Anything up to 80,
            // including 0, keeps it fully opaque.
            sunshineImage.alpha = 0.8F
        } else if (level > 90) {
            sunshineImage.alpha = 0.7F
        } else {
            sunshineImage.alpha = 1F
        }
    }

    /**
     * Removes any avatar decoration. bindUser calls this when the user has decorations switched
     * off.
     */
    fun resetAvatar() {
        avatarView.clearDecoration()
    }

    /**
     * Nothing happens unless the user and both experience values are non-null, so a partial bind
     * leaves the previous content in place. The description alone may be null.
     */
    fun bindUser(user: UserModel?, description: String?, currentExperience: Long?, nextLevelExperience: Long?) {
        if (user != null && currentExperience != null && nextLevelExperience != null) {
            if (user.isShowDecoration) applyDecoration(user.decorationId) else resetAvatar()
            avatarView.setVerifiedType(user.verifiedInfo?.verifiedType)
            avatarView.setAvatarUrl(user.avatar)
            // The level is stored here and read by updateLevelStyle at the end to choose the band
            // and the level text.
            level = user.userLevel
            usernameView.setName(user.stageName)
            usernameView.setVipLevel(user.vipLevel)
            experienceBar.max = 100
            // Progress is a whole percentage: 350 of 1000 gives 350*100/1000 = 35. The product is
            // taken before the Long division, which truncates. nextLevelExperience must be
            // nonzero, because dividing a Long by zero throws.
            experienceBar.setProgressWithAnim(currentExperience.times(100).div(nextLevelExperience).toInt())
            descriptionView.text = description
            // Both raw experience values fill the R.string.X1 template.
            experienceText.text = ResourceUtils.getString(R.string.X1, currentExperience, nextLevelExperience)
            updateLevelStyle()
        }
    }

    /**
     * Looks up the decoration config in DecorationRegistry by id and hands it to the avatar.
     */
    fun applyDecoration(decorationId: Int) {
        avatarView.setDecorationConfig(DecorationRegistry[decorationId])
    }

    /**
     * Starts the background rotation again when the view returns to a window.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        sunshineImage.setSelfRotate(10000)
    }

    /**
     * Clearing the animation stops the rotation while the view is detached. onAttachedToWindow
     * starts it again with the same 10000 argument that initAnimations uses.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        sunshineImage.clearAnimation()
    }
}
