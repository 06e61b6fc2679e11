/*
 * Builds a rank header row on top of RelativeLayout: init inflates its own layout, then sizes and
 * places the avatar, background strip and rank index from styled attributes, falling back to dp
 * defaults. Per-item data goes through the nested Builder, which stores values in a chain and
 * writes them into the element's private views only when apply() runs. The public setters restyle
 * the background, star icon and star text color after construction.
 */
package com.lorrenia.quasato.familylib.element

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.f.bindTailLights
import com.lorrenia.quasato.familylib.f.bindUserNameView
import com.lorrenia.quasato.familylib.model.FamilyRankBaseViewModel
import com.lorrenia.quasato.general.view.taillight.TailLightView

class FamilyRankTopUserHeadElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val mBadgeAvatarView by bindView<BadgeAvatarView>(R.id.j)
    private val mItembgView by bindView<View>(R.id.G1)
    private val mNickNameTxv by bindView<LinearGradientTextView>(R.id.K1)
    private val mTailLightView by bindView<TailLightView>(R.id.S4)
    private val mStarlinghtLay by bindView<View>(R.id.J4)
    private val mStarTxv by bindView<TextView>(R.id.H4)
    private val mStarIv by bindView<ImageView>(R.id.G4)
    private val mRankIndexTxv by bindView<TextView>(R.id.f4)

    init {
        // Inflating with attachToRoot true makes the layout's views children of this element, and
        // it must come first because the bound views used below are looked up from this layout.
        LayoutInflater.from(context).inflate(R.layout.family_o1, this, true)
        // Each dimension falls back to a dp value converted to pixels; recycle() must stay after
        // the last read of this array.
        val attr = context.obtainStyledAttributes(attrs, R.styleable.FamilyRankTopUserHeadElement)
        // Two separate sizes: avatarSize sets the avatar view's layout box, while avatarViewSize
        // is passed to setAvatarSize below.
        val avatarSize = attr.getDimension(R.styleable.FamilyRankTopUserHeadElement_rankAvatarSize, DensityUtils.dpToPx(76f).toFloat())
        val avatarViewSize = attr.getDimension(R.styleable.FamilyRankTopUserHeadElement_rankAvatarViewSize, DensityUtils.dpToPx(60f).toFloat())
        // toInt() drops the fraction, so 29.7px becomes a 29px margin.
        val rankTopMargin = attr.getDimension(R.styleable.FamilyRankTopUserHeadElement_rankTopMargin, DensityUtils.dpToPx(29f).toFloat()).toInt()
        val itemBackgroundId = attr.getResourceId(R.styleable.FamilyRankTopUserHeadElement_rankItemBackground, R.drawable.g)
        val itemBackgroundHeight = attr.getDimension(R.styleable.FamilyRankTopUserHeadElement_rankItemBackgroundHeight, DensityUtils.dpToPx(56f).toFloat())
        val itemBackgroundToTop = attr.getDimension(R.styleable.FamilyRankTopUserHeadElement_rankItemBackgroundToTop, DensityUtils.dpToPx(64f).toFloat())
        val rankIndexWidth = attr.getDimension(R.styleable.FamilyRankTopUserHeadElement_rankIndexWidth, DensityUtils.dpToPx(24f).toFloat())
        val rankIndexResId = attr.getResourceId(R.styleable.FamilyRankTopUserHeadElement_rankIndexDrawable, R.drawable.p0)
        val rankIndexTopMargin = attr.getDimension(R.styleable.FamilyRankTopUserHeadElement_rankIndexTopMargin, DensityUtils.dpToPx(86f).toFloat())
        attr.recycle()
        // If the layout params are not MarginLayoutParams, the cast throws, the exception is
        // printed, and the view keeps the layout's own size and margin while init carries on.
        try {
            val params = mBadgeAvatarView.layoutParams as MarginLayoutParams
            params.width = avatarSize.toInt()
            params.height = avatarSize.toInt()
            params.topMargin = rankTopMargin
            mBadgeAvatarView.layoutParams = params
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        // This runs even when the block above failed, so the inner avatar size is always applied.
        mBadgeAvatarView.setAvatarSize(avatarViewSize.toInt())

        try {
            val params = mItembgView.layoutParams as MarginLayoutParams
            params.height = itemBackgroundHeight.toInt()
            params.topMargin = itemBackgroundToTop.toInt()
            mItembgView.layoutParams = params
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        try {
            val params = mRankIndexTxv.layoutParams as MarginLayoutParams
            val rankIndexWidthPx = rankIndexWidth.toInt()
            // Width and height share one value, so the index badge is square: the default gives
            // 24dp by 24dp.
            params.width = rankIndexWidthPx
            params.height = rankIndexWidthPx
            params.topMargin = rankIndexTopMargin.toInt()
            mRankIndexTxv.layoutParams = params
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        // Drawables from attributes are applied last; setHeaderBackground can replace the strip
        // background later.
        mItembgView.setBackgroundResource(itemBackgroundId)
        mRankIndexTxv.setBackgroundResource(rankIndexResId)
    }

    fun setHeaderBackground(@DrawableRes resId: Int) {
        mItembgView.setBackgroundResource(resId)
    }

    fun setStarIcon(@DrawableRes resId: Int) {
        // The icon is set as the ImageView's background, not its image source.
        mStarIv.setBackgroundResource(resId)
    }

    fun setStarTvColor(@ColorRes resId: Int) {
        // Takes a color resource id and resolves it to a color value before setting it; a raw
        // color value is not expected here.
        mStarTxv.setTextColor(ResourceUtils.getColor(resId))
    }

    /**
     * Collects values without touching any view until apply(); strings start as "", badgeType as
     * -1, and badgeLevel and frameUrl as null.
     */
    class Builder constructor(private val itemView: FamilyRankTopUserHeadElement) {
        private var avatarUrl: String? = ""
        private var badgeText: String? = ""
        private var nickName: String? = ""
        private var badgeLevel: Int? = null
        private var frameUrl: String? = null
        private var starText: String? = ""
        private var badgeType: Int? = -1
        private var viewModel: FamilyRankBaseViewModel? = null

        fun setAvatarUrl(avatarUrl: String?): Builder {
            this.avatarUrl = avatarUrl
            return this
        }

        fun setBadgeText(badgeText: String?): Builder {
            this.badgeText = badgeText
            return this
        }

        // Accepted for chaining; the value is not used.
        fun setRankIndex(rankIndex: Int): Builder {
            return this
        }

        fun setNickName(nickName: String?): Builder {
            this.nickName = nickName
            return this
        }

        fun setBadgeLevel(badgeLevel: Int): Builder {
            this.badgeLevel = badgeLevel
            return this
        }

        fun setFrameUrl(frameUrl: String?): Builder {
            this.frameUrl = frameUrl
            return this
        }

        fun setStarText(starText: String?): Builder {
            this.starText = starText
            return this
        }

        fun setViewModel(viewModel: FamilyRankBaseViewModel?): Builder {
            this.viewModel = viewModel
            return this
        }

        fun setBadgeType(badgeType: Int?): Builder {
            this.badgeType = badgeType
            return this
        }

        /**
         * viewModel gates all binding: when it is null, only the name, tail lights and star row
         * are reset, and the avatar keeps whatever it showed before.
         */
        fun apply() {
            if (viewModel != null) {
                itemView.mBadgeAvatarView.setAvatarBadgeData(avatarUrl, badgeType, badgeText, badgeLevel, frameUrl)
                itemView.mNickNameTxv.text = nickName
                // isEmpty is true for both null and "", so the default starText hides the star
                // row; INVISIBLE still keeps its space in the layout.
                if (TextUtils.isEmpty(starText)) {
                    itemView.mStarlinghtLay.visibility = View.INVISIBLE
                } else {
                    itemView.mStarlinghtLay.visibility = View.VISIBLE
                    itemView.mStarTxv.text = starText
                }
                // Clearing tail lights when there is no user stops a reused element from showing
                // the previous user's lights.
                if (viewModel?.user == null) {
                    itemView.mTailLightView.tailLights = null
                }
                viewModel?.user?.let {
                    // This runs after the plain nickName assignment, so whatever bindUserNameView
                    // writes to the name view is what stays.
                    bindUserNameView(itemView.mNickNameTxv, it, R.color.v)
                    bindTailLights(itemView.mTailLightView, it)
                }
            } else {
                // With no viewModel, the name is blanked and the star row hidden regardless of the
                // values set on the Builder.
                itemView.mNickNameTxv.text = ""
                itemView.mTailLightView.tailLights = null
                itemView.mStarlinghtLay.visibility = View.INVISIBLE
            }
        }

    }
}
