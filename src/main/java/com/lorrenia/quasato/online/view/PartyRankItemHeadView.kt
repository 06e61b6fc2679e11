/*
 * A ranking header entry built on RelativeLayout: init inflates its layout and then resizes and
 * repositions the avatar, background strip and rank badge from styleable attributes, falling back
 * to fixed dp defaults. The nested HeadBinder collects values through chained setters and writes
 * nothing to the view until bind() is called. bind() chooses between a filled state and a
 * placeholder state depending only on whether a user model was set. The view fields are read only
 * after the inflate, and HeadBinder reaches them directly as an inner member of the same class.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.online.bean.PartyRankingUserModel
import com.lorrenia.quasato.online.binder.PartyRankViews
import com.lorrenia.quasato.onlinelib.R

class PartyRankItemHeadView @JvmOverloads constructor(context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Each view field is a delegate over ViewFinder.bindView keyed by a child id; the first reads
     * happen in init after inflate, so the inflated children exist by then.
     */
    private val badgeAvatarView: BadgeAvatarView by ViewFinder.bindView(this, R.id.c)
    private val itemBgView: View by ViewFinder.bindView(this, R.id.n0)
    private val nickNameTxv: LinearGradientTextView by ViewFinder.bindView(this, R.id.o0)
    private val tailLightView: TailLightView by ViewFinder.bindView(this, R.id.R1)

    /**
     * starlightLay is what bind() shows or hides for the star value, while starIcon and starTxv
     * get their drawable and color once in init.
     */
    private val starlightLay: View by ViewFinder.bindView(this, R.id.P1)
    private val starIcon: ImageView by ViewFinder.bindView(this, R.id.O1)
    private val starTxv: TextView by ViewFinder.bindView(this, R.id.N1)

    private val rankIndexTxv: TextView by ViewFinder.bindView(this, R.id.f1)

    init {
        AppMethodBeat.i(120936)
        // attachToRoot is true, so the layout's children are added straight into this
        // RelativeLayout, where the delegated fields look them up.
        LayoutInflater.from(context).inflate(R.layout.online_X, this, true)
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PartyRankItemHeadView)
        // Each size uses the attribute if set, otherwise a dp value converted to pixels; for
        // example, an unset avatar gets a 76dp box at a 29dp top margin.
        val avatarSize = ta.getDimension(R.styleable.PartyRankItemHeadView_rank_avatarSize, DensityUtils.dpToPx(76f).toFloat())
        val avatarContentSize = ta.getDimension(R.styleable.PartyRankItemHeadView_rank_avatarContentSize, DensityUtils.dpToPx(60f).toFloat())
        val avatarTopMargin = ta.getDimension(R.styleable.PartyRankItemHeadView_rank_avatarTopMargin, DensityUtils.dpToPx(29f).toFloat())
        val bgRes = ta.getResourceId(R.styleable.PartyRankItemHeadView_rank_bgRes, R.drawable.o)
        val bgHeight = ta.getDimension(R.styleable.PartyRankItemHeadView_rank_bgHeight, DensityUtils.dpToPx(56f).toFloat())
        val bgTopMargin = ta.getDimension(R.styleable.PartyRankItemHeadView_rank_bgTopMargin, DensityUtils.dpToPx(64f).toFloat())
        val rankSize = ta.getDimension(R.styleable.PartyRankItemHeadView_rank_rankSize, DensityUtils.dpToPx(24f).toFloat())
        val rankRes = ta.getResourceId(R.styleable.PartyRankItemHeadView_rank_rankRes, R.drawable.A0)
        val rankTopMargin = ta.getDimension(R.styleable.PartyRankItemHeadView_rank_rankTopMargin, DensityUtils.dpToPx(86f).toFloat())
        val starIconRes = ta.getResourceId(R.styleable.PartyRankItemHeadView_rank_starIcon, R.drawable.x0)
        val starTxvColor = ta.getColor(R.styleable.PartyRankItemHeadView_rank_starTextColor, ResourceUtils.getColor(R.color.f))
        // All attributes are read into locals before recycle, so nothing after this point touches
        // the TypedArray.
        ta.recycle()
        // If a child's params are not MarginLayoutParams, the cast throws, the catch only prints
        // the trace, and that child keeps its inflated size.
        try {
            (badgeAvatarView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = avatarSize.toInt()
                // Width copies height, which makes the avatar box square; by default it is 76dp by
                // 76dp.
                width = height
                topMargin = avatarTopMargin.toInt()
                // Assigning the params back to the view is what makes the changed size and margin
                // take effect.
                badgeAvatarView.layoutParams = this
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The content size is separate from the outer box, so by default a 60dp avatar sits inside
        // a 76dp box.
        badgeAvatarView.setAvatarSize(avatarContentSize.toInt())
        try {
            (itemBgView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = bgHeight.toInt()
                topMargin = bgTopMargin.toInt()
                itemBgView.layoutParams = this
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            (rankIndexTxv.layoutParams as ViewGroup.MarginLayoutParams).apply {
                height = rankSize.toInt()
                // The rank badge is also square, 24dp by default, placed 86dp from the top.
                width = height
                topMargin = rankTopMargin.toInt()
                rankIndexTxv.layoutParams = this
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        itemBgView.setBackgroundResource(bgRes)
        rankIndexTxv.setBackgroundResource(rankRes)
        starIcon.setBackgroundResource(starIconRes)
        starTxv.setTextColor(starTxvColor)
        AppMethodBeat.o(120936)
    }

    /**
     * Only the background strip changes; visibility takes View.VISIBLE, INVISIBLE or GONE.
     */
    fun setBackgroundVisibility(visibility: Int) {
        AppMethodBeat.i(120921)
        itemBgView.visibility = visibility
        AppMethodBeat.o(120921)
    }

    /**
     * HeadBinder holds the values for one header until bind() pushes them into itemView. Each
     * setter returns this so calls can be chained.
     */
    class HeadBinder(private val itemView: PartyRankItemHeadView) {

        private var name: String? = ""
        private var avatarUrl: String? = ""
        private var nickName: String? = ""
        /**
         * badgeLevel starts at -1, and rank and rankText start as null; bind() passes them as they
         * are if they were never set.
         */
        private var badgeLevel: Int? = -1
        private var starText: String? = ""
        private var user: PartyRankingUserModel? = null
        private var rank: Int? = null
        private var rankText: String? = null

        init {
            AppMethodBeat.i(120914)
            AppMethodBeat.o(120914)
        }

        fun setAvatarUrl(url: String?): HeadBinder {
            avatarUrl = url
            return this
        }

        fun setName(name: String?): HeadBinder {
            this.name = name
            return this
        }

        fun setNickName(nickName: String?): HeadBinder {
            this.nickName = nickName
            return this
        }

        fun setRank(rank: Int): HeadBinder {
            AppMethodBeat.i(120898)
            this.rank = rank
            AppMethodBeat.o(120898)
            return this
        }

        fun setRankText(rankText: String?): HeadBinder {
            this.rankText = rankText
            return this
        }

        fun setStarText(starText: String?): HeadBinder {
            this.starText = starText
            return this
        }

        fun setUser(user: PartyRankingUserModel?): HeadBinder {
            this.user = user
            return this
        }

        fun setBadgeLevel(badgeLevel: Int?): HeadBinder {
            this.badgeLevel = badgeLevel
            return this
        }

        /**
         * The argument is ignored and the same binder is returned, so a chain continues unchanged.
         */
        fun skip(i: Int) = this

        fun bind() {
            AppMethodBeat.i(120911)
            // also returns the non-null user, so the run block after ?: executes only when no user
            // was set.
            user?.also {
                itemView.badgeAvatarView.setAvatarBadgeData(avatarUrl, badgeLevel, name, rank, rankText)
                itemView.nickNameTxv.text = nickName
                // isEmpty is true for both null and "", and INVISIBLE keeps the star group's space
                // in the layout.
                if (TextUtils.isEmpty(starText)) {
                    itemView.starlightLay.visibility = View.INVISIBLE
                } else {
                    itemView.starlightLay.visibility = View.VISIBLE
                    itemView.starTxv.text = starText
                }
                // This reads the user field again; it is the user model here.
                user?.also {
                    // The noble color model is passed only when both isNoble and isNobleVisiable
                    // are true; otherwise null goes in alongside isVip and R.color.e.
                    PartyRankViews.bindNameColor(
                            itemView.nickNameTxv,
                            it.stageName,
                            if (it.isNoble && it.isNobleVisiable) it.userNameColorModel else null,
                            it.isVip, R.color.e)
                    PartyRankViews.bindTailLights(it, itemView.tailLightView, itemView.context)
                }
            } ?: run {
                // In the placeholder state the nickname shows a dash, tail lights are cleared, the
                // star group is hidden and the avatar gets a fixed badge drawable.
                itemView.nickNameTxv.text = "——"
                itemView.tailLightView.setTailLights(null)
                itemView.starlightLay.visibility = View.INVISIBLE
                itemView.badgeAvatarView.setBadgeData(ResourceUtils.getDrawable(R.drawable.f0))
            }
            AppMethodBeat.o(120911)
        }

    }
}
