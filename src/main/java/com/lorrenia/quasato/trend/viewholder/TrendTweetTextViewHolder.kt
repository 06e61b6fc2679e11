/*
 * Binds one text-only tweet row of a RecyclerView list to a TrendTweetTextViewModel. Views are
 * looked up lazily by id through bindView, and bindData is the only public entry: it sets the body
 * text, comments and pin or private label, then runs the private binders in a fixed order (repost
 * frame, author, time and location, action bar, symbol tag, family pin). The pageName and
 * inProfile values given to the secondary constructor decide which controls each page shows. Most
 * branches set visibility both ways, so a recycled holder doesn't carry views over from the
 * previous item.
 */
package com.lorrenia.quasato.trend.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.setMarginsRelative
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.view.hashtag.TrendTextView
import com.lorrenia.quasato.trend.bean.TrendTweetTextViewModel
import com.lorrenia.quasato.trend.bean.TweetSymbol
import com.lorrenia.quasato.trend.view.TrendTweetListCommentElement
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.quasato.view.animView.HeartLikeAction
import com.lorrenia.quasato.view.animView.HeartView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding

class TrendTweetTextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Stores hide as inProfile. pageName is compared with "topic", "follow", "square" and three
     * family page names; with the primary constructor alone, inProfile stays false and pageName
     * stays null, so none of those page checks match.
     */
    constructor(itemView: View, hide: Boolean, pageName: String?) : this(itemView) {
        this.inProfile = hide
        this.pageName = pageName
    }

    /**
     * When true, the more button is shown for the current user's own tweets, and public pinned
     * tweets get the pinned label in bindData.
     */
    private var inProfile: Boolean = false
    private var mCoverUrl: String = ""
    private var pageName: String? = null
    /**
     * Built on first access, which also resolves heartView and txtLikeNum at that point; the three
     * callbacks have empty bodies, so this holder reacts to none of the like events.
     */
    val heartViewControl: HeartLikeAction by lazy {
        HeartLikeAction(heartView, txtLikeNum, object : HeartLikeAction.LikeCallback {
            override fun onLikeConfirmed(liked: Boolean) {
            }

            override fun onLikeUpdated(liked: Boolean) {
            }

            override fun onLikeReverted(liked: Boolean) {
            }
        })
    }

    /**
     * Each bindView delegate resolves its view from itemView by the given id.
     */
    val imgUserIcon: BadgeAvatarView by bindView(R.id.as0)
    val txtUserName: UserNameView by bindView(R.id.e7o)
    val txtFollow: FollowButton by bindView(R.id.c4t)
    val imgTrendMore: ImageView by bindView(R.id.arw)

    val txtTime: TextView by bindView(R.id.dw2)
    val txtLocation: TextView by bindView(R.id.dkx)
    val txtFrom: TextView by bindView(R.id.dh3)
    val txtFromName: TextView by bindView(R.id.dh5)
    val tvImageDesc: TrendTextView by bindView(R.id.dea)

    val tvOriginImageDesc: TrendTextView by bindView(R.id.dec)

    val lytProfilePin: View by bindView(R.id.bwz)
    val txStatus: TextView by bindView(R.id.e04)
    val ivProfilePin: ImageView by bindView(R.id.b6g)

    val lytSymbol: View by bindView(R.id.byl)
    val txSymbol: TextView by bindView(R.id.dvj)
    val ivSymbol: ImageView by bindView(R.id.b8y)

    val lyForYou: View by bindView(R.id.bc4)
    val txForYou: TextView by bindView(R.id.e01)
    val txNvPop: TextView by bindView(R.id.e03)
    val ivCloseForYou: View by bindView(R.id.vr)
    val ivCloseTweet: View by bindView(R.id.vu)
    val ivNotInterested: View by bindView(R.id.e02)

    //转发中间布局
    val originParent: ViewGroup by bindView(R.id.bdv)
    /**
     * Keeps 6dp of horizontal padding in both branches of bindRepostInfo; only the outer
     * originParent changes between them.
     */
    val originParentInner: View by bindView(R.id.bdw)

    // 图片底边
    val musicParent: ViewGroup by bindView(R.id.bq5)
    val ivCover: ImageView by bindView(R.id.b2r)

    val lyShare: View by bindView(R.id.dte)
    val lyLike: View by bindView(R.id.bch)
    val lyComment: View by bindView(R.id.dce)
    val tvShareNum: TextView by bindView(R.id.dte)

    //礼物
    val vGift: View by bindView(R.id.ea6)

    // 点赞
    val heartView: HeartView by bindView(R.id.d9u)
    val txtLikeNum: TextView by bindView(R.id.dkc)
    val tvCommentNum: TextView by bindView(R.id.dce)
    val llTrendFunction: View by bindView(R.id.bqe)
    private val lytFamilyMomentPin: View by bindView(R.id.buz)

    val eleComment: TrendTweetListCommentElement by bindView(R.id.a45)

    /**
     * A null holder does nothing; a null model or user only clears the name and hides the follow
     * button.
     */
    private fun bindUserInfo(holder: TrendTweetTextViewHolder?, model: TrendTweetTextViewModel?) {
        if (holder == null) return

        val user = model?.user
        if (user != null) {
            holder.imgUserIcon.setAvatarBadgeData(user.avatar, user.verifiedInfo?.verifiedType, user.portraitPendantInfo?.url, user.portraitPendantInfo?.type)
            // Trimming drops leading and trailing characters at or below a space, so control
            // characters go as well as blanks.
            var cleanStageName: CharSequence? = ResourceUtils.toDisplayText(user.stageName)
            if (!TextUtils.isEmpty(cleanStageName)) {
                cleanStageName = cleanStageName?.trim { it <= ' ' }
            }
            holder.txtUserName.setUserInfo(cleanStageName, 0, user.getVipLevelValue())

            holder.txtUserName.setFamilySlogan(null)
            holder.txtUserName.setName(cleanStageName)

            //贵族功能 - 名字特效
            if (user.isNoble && user.isNobleVisiable) {
                holder.txtUserName.setNobleUserImg(user.nobleUserModel?.nobleImage)
                // The animated name color needs both colors; if either is null or empty, the
                // animation is switched off instead of running with one color.
                if (StringUtils.isNullOrEmpty(user.userNameColorModel?.baseColor) || StringUtils.isNullOrEmpty(user.userNameColorModel?.lightColor)) {
                    holder.txtUserName.setColorAnimationStart(false)
                } else {
                    holder.txtUserName.setNameColors(user.userNameColorModel?.baseColor, user.userNameColorModel?.lightColor)
                    holder.txtUserName.setColorAnimationStart(true)
                }
            } else {
                holder.txtUserName.setNobleUserImg("")
                holder.txtUserName.setColorAnimationStart(false)
            }

            //vip名字颜色
            if (user.isVip) {
                holder.txtUserName.setTextColor(ResourceUtils.getColor(R.color.jj))
            } else {
                holder.txtUserName.setTextColor(ResourceUtils.getColor(R.color.a48))
            }

            //recomm
            if (pageName == "topic" ||
                    (pageName == "follow" && !model.recommendSource.isNullOrEmpty()) ||
                    (pageName == "square" && !user.isFollowed)) {
                // Follow button rules: on topic pages it is shown for any author, on follow pages
                // only when recommendSource is non-empty, on square pages only for authors not yet
                // followed, and it never shows on the viewer's own tweets. An author already
                // followed keeps the button, disabled, in its friend or followed state.
                if (!UserManager2.isCurrentUser(model.userId)) {
                    holder.txtFollow.visibility = View.VISIBLE
                    if (user.isFollowed) {
                        holder.txtFollow.updateFollowIcon(user.isFriend, true)
                        holder.txtFollow.isEnabled = false
                    } else {
                        holder.txtFollow.updateFollowIcon(false, false)
                        holder.txtFollow.isEnabled = true
                    }
                } else {
                    holder.txtFollow.visibility = View.GONE
                }
            } else {
                holder.txtFollow.visibility = View.GONE
            }

        } else {
            // With no user, the name is cleared; the avatar and name colors are left as the last
            // bind set them.
            holder.txtUserName.setName("")
            holder.txtFollow.visibility = View.GONE
        }
    }

    /**
     * Time, city and source family each show only when their value is present; the square page
     * hides the time in every case.
     */
    private fun bindTimeLocation(holder: TrendTweetTextViewHolder?, model: TrendTweetTextViewModel?) {
        if (holder == null) return
        model?.apply {
            if (this@TrendTweetTextViewHolder.pageName == "square") {
                holder.txtTime.visibility = View.GONE
            } else {
                val timeString = createTimeString
                if (timeString != null) {
                    holder.txtTime.text = timeString
                    holder.txtTime.visibility = View.VISIBLE
                } else {
                    holder.txtTime.visibility = View.GONE
                }
            }


            val city = location?.city
            if (city != null) {
                holder.txtLocation.text = city
                holder.txtLocation.visibility = View.VISIBLE
            } else {
                holder.txtLocation.visibility = View.GONE
            }

            val fromBean = fromFamily
            if (fromBean != null) {
                holder.txtFrom.visibility = View.VISIBLE
                holder.txtFromName.visibility = View.VISIBLE
                holder.txtFrom.text = fromBean.title
                holder.txtFromName.text = fromBean.text
                // The click listener is set again on every bind and routes the family's deep link
                // through the application instance rather than the activity.
                holder.txtFromName.setOnClickListener {
                    LinkRouter.openRoute(App.INSTANCE, fromBean.deepLink)
                }
            } else {
                holder.txtFrom.visibility = View.GONE
                holder.txtFromName.visibility = View.GONE
            }

            // the side that gets the offset depends on the layout direction
            if (this@TrendTweetTextViewHolder.pageName == "square") {
                // Only the start side is written (right in RTL, left in LTR), so the other side
                // keeps its earlier padding. Square pages get 0 there and all other pages get
                // 16dp.
                if (ResourceUtils.isRtl()) holder.txtFrom.rightPadding = 0
                else holder.txtFrom.leftPadding = 0

            } else {
                if (ResourceUtils.isRtl()) holder.txtFrom.rightPadding = ResourceUtils.dp(16)
                else holder.txtFrom.leftPadding = ResourceUtils.dp(16)

            }

        }
    }

    /**
     * The strip is hidden first, then shown only when the model, the holder, a symbol and a
     * non-empty description are all present. It writes to this holder's own views, not to the
     * holder argument's.
     */
    private fun bindTweetSymbolInfo(holder: TrendTweetTextViewHolder?, model: TrendTweetTextViewModel?) {
        lytSymbol.visibility = View.GONE
        model?.apply {
            if (holder == null) return@apply
            val symbol = tweetSymbol ?: return@apply
            if (symbol.symBolDesc.isNullOrEmpty()) return@apply
            lytSymbol.visibility = View.VISIBLE
            txSymbol.text = symbol.symBolDesc
            setSymbolIcon(symbol)
        }
    }

    /**
     * The load is skipped when the view's context is no longer alive, and also when the icon URL
     * is empty.
     */
    private fun setSymbolIcon(symbol: TweetSymbol) {
        if (ActivityStateUtils.isContextAlive(itemView.context)) {
            if (!symbol.symBolIcon.isNullOrEmpty()) {
                GlideHelper.withContext(itemView.context).load(symbol.symBolIcon).placeholder(R.drawable.bs0).into(ivSymbol)
            }
        }
    }

    /**
     * Switches the frame between a boxed repost layout and a flat one. Content inset from the
     * start: in the repost branch it is margin a1k + 6dp outer padding + 6dp inner padding = a1k +
     * 12dp; in the plain branch it is (a1k − 6dp) + 0 + 6dp = a1k, so plain content lines up with
     * the row's start.
     */
    private fun bindRepostInfo(holder: TrendTweetTextViewHolder?, model: TrendTweetTextViewModel?) {
        model?.apply {
            if (holder == null) return@apply
            val repostBean = this.repost
            if (repostBean != null) {
                holder.originParent.setBackgroundResource(R.drawable.alo)
                holder.musicParent.setBackgroundResource(R.color.a4j)

                // A null layout or text counts as length 0 and hides the original post's text,
                // e.g. a repost of an image-only post.
                val len = repostBean.textLayout?.text?.length ?: 0
                if (len > 0){
                    holder.tvOriginImageDesc.setTextLayout(repostBean.textLayout)
                    holder.tvOriginImageDesc.visibility = View.VISIBLE
                }else{
                    holder.tvOriginImageDesc.visibility = View.GONE
                }

                holder.musicParent.visibility = View.VISIBLE
                // Relative margins: start a1k, top 10dp, end 12dp, bottom 20dp, giving the boxed
                // repost space on all sides.
                holder.originParent.setMarginsRelative(
                        ResourceUtils.getDimension(R.dimen.a1k).toInt(),
                        DensityUtils.dpToPx(10f),
                        DensityUtils.dpToPx(12f),
                        DensityUtils.dpToPx(20f)
                )
                holder.originParent.setPadding(
                        DensityUtils.dpToPx(6f),
                        DensityUtils.dpToPx(0f),
                        DensityUtils.dpToPx(6f),
                        DensityUtils.dpToPx(0f)
                )
                holder.originParentInner.setPadding(
                        DensityUtils.dpToPx(6f),
                        DensityUtils.dpToPx(0f),
                        DensityUtils.dpToPx(6f),
                        DensityUtils.dpToPx(0f)
                )
            } else {
                holder.originParent.setMarginsRelative(
                        ResourceUtils.getDimension(R.dimen.a1k).toInt() - DensityUtils.dpToPx(6f),
                        DensityUtils.dpToPx(0f),
                        DensityUtils.dpToPx(6f),
                        DensityUtils.dpToPx(0f)
                )
                holder.originParent.setPadding(
                        DensityUtils.dpToPx(0f),
                        DensityUtils.dpToPx(0f),
                        DensityUtils.dpToPx(0f),
                        DensityUtils.dpToPx(0f)
                )
                holder.originParentInner.setPadding(
                        DensityUtils.dpToPx(6f),
                        DensityUtils.dpToPx(0f),
                        DensityUtils.dpToPx(6f),
                        DensityUtils.dpToPx(0f)
                )
                // Color 0 replaces the drawable set by the repost branch, so a recycled row loses
                // the box.
                holder.originParent.setBackgroundColor(0)
                holder.musicParent.visibility = View.GONE

                holder.tvOriginImageDesc.visibility = View.GONE
            }
        }

    }

    /**
     * Sets the more button, then hides the like/comment/share bar and returns early for invalid
     * tweets. The rest of the bar is bound only after that check passes.
     */
    private fun bindFunction(holder: TrendTweetTextViewHolder?, model: TrendTweetTextViewModel?) {
        if (holder == null || model == null) return
        // On the viewer's own profile their tweets always get the more button; elsewhere only the
        // three family pages can show it, and only for the listed roles.
        if (inProfile && UserManager2.isCurrentUser(model.userId)) {
            holder.imgTrendMore.visibility = View.VISIBLE
        } else {
            holder.imgTrendMore.visibility = when (pageName) {
                "family_main_moment", "family_moment", "family_main_cover" -> {
                    // only the family roles 30, 20 and 10 get the more button
                    if (UserManager2.getCurrentUser()?.familyRoleId == 30 ||
                            UserManager2.getCurrentUser()?.familyRoleId == 20 ||
                            UserManager2.getCurrentUser()?.familyRoleId == 10
                    ) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
                else -> View.GONE
            }

        }
        // The bar needs a valid tweetBean and, if it reposts something, a valid repost too; a null
        // or false valid on either hides it. Returning here leaves the like, comment and share
        // counts as they were.
        if (model.tweetBean != null && model.tweetBean?.valid == true && model.tweetBean?.repost != null) {
            if ((model.tweetBean?.repost?.valid == true)) {
                llTrendFunction.visibility = View.VISIBLE
            } else {
                llTrendFunction.visibility = View.GONE
                return
            }
        } else if (model.tweetBean != null && model.tweetBean?.valid == true) {
            llTrendFunction.visibility = View.VISIBLE
        } else {
            llTrendFunction.visibility = View.GONE
            return
        }

        // A null isLiked counts as not liked. The heart state and the count color always change
        // together.
        if (model.isLiked ?: false) {
            holder.heartView.setLike(HeartView.HeartState.LIKE, false)
            txtLikeNum?.setTextColor(ResourceUtils.getColor(R.color.jj))
        } else {
            holder.heartView.setLike(HeartView.HeartState.UNLIKE, false)
            txtLikeNum?.setTextColor(Color.parseColor("#cc9197A3"))
        }

        model.apply {
            // Comments count as closed only when isCommentOpen is exactly false; null means open.
            // Closed comments keep the row visible but disabled and with no count.
            if (isCommentOpen != null && isCommentOpen == false) {
                holder.lyComment.visibility = View.VISIBLE
                holder.lyComment.isEnabled = false
                holder.tvCommentNum.text = ""
            } else {
                holder.lyComment.visibility = View.VISIBLE
                holder.lyComment.isEnabled = true
                holder.tvCommentNum.text = commentNum?.integerToDisplayString() ?: ""
            }

            holder.txtLikeNum.text = likeNum?.integerToDisplayString() ?: ""

            // Share count is the real tweet's shareNum plus repostNum, with null as 0: 3 shares
            // and 2 reposts show 5. vGift follows whether that text ended up empty.
            holder.tvShareNum.text = ((realTweet?.shareNum ?: 0) + (realTweet?.repostNum ?: 0)).integerToDisplayString() ?: ""
            if (holder.tvShareNum.length() == 0) {
                holder.vGift.visibility = View.GONE
            } else {
                holder.vGift.visibility = View.VISIBLE
            }

            // Only an explicit false dims the share row; null valid flags count as valid, so a
            // repost with valid == null stays at full alpha.
            if (model.tweetBean?.valid != false && model.tweetBean?.repost?.valid != false) {
                holder.lyShare.alpha = 1F
            } else {
                holder.lyShare.alpha = 0.5F
            }
        }
    }

    /**
     * Entry point for each bind. The text and comment list use this holder's own views, while the
     * status strip and the sub-binders go through the holder argument.
     */
    fun bindData(holder: TrendTweetTextViewHolder, model: TrendTweetTextViewModel) {
        model.apply {
            // Shows or hides the text based on tweetBean's text, but draws it from
            // model.textLayout.
            if(this.tweetBean?.text.isNullOrEmpty()){
                tvImageDesc.visibility = View.GONE
            }else{
                tvImageDesc.visibility = View.VISIBLE
                tvImageDesc.setTextLayout(model.textLayout)
            }
            eleComment.bindComments(this.commentList)
        }
        // Public tweets show the pinned label only when pinned on a profile page. Non-public
        // tweets always show the other label and icon, on every page.
        if (model.isPublic == true) {
            if (inProfile && model.isTop == true) {
                holder.lytProfilePin.visibility = View.VISIBLE
                holder.txStatus.text = ResourceUtils.getString(R.string.d1y)
                holder.ivProfilePin.setImageResource(R.drawable.br3)
                txStatus.setTextColor(ResourceUtils.getColor(R.color.m7))
            } else {
                holder.lytProfilePin.visibility = View.GONE
            }
        } else {
            holder.lytProfilePin.visibility = View.VISIBLE
            holder.txStatus.text = ResourceUtils.getString(R.string.d1w)
            holder.ivProfilePin.setImageResource(R.drawable.c5w)
            holder.txStatus.setTextColor(ResourceUtils.getColor(R.color.m6))
        }

        // Sub-binders run in this order; bindFunction's early return ends only its own method, so
        // the symbol and family pin are still bound after it.
        bindRepostInfo(holder, model)
        bindUserInfo(holder, model)
        bindTimeLocation(holder, model)
        bindFunction(holder, model)
        bindTweetSymbolInfo(holder, model)
        bindFamilyMomentPinInfo(holder, model)
    }

    /**
     * Other pages return before touching lytFamilyMomentPin, so its visibility stays as the layout
     * or last bind left it.
     */
    private fun bindFamilyMomentPinInfo(holder: TrendTweetTextViewHolder?, model: TrendTweetTextViewModel?) {
        if (pageName != "family_main_moment" && pageName != "family_moment" &&
                pageName != "family_main_cover") return

        // Hidden first, then shown only when isTop is exactly true; a null model or holder leaves
        // it hidden.
        lytFamilyMomentPin.visibility = View.GONE
        model?.apply {
            if (holder != null) {
                lytFamilyMomentPin.visibility = if (isTop == true) View.VISIBLE else View.GONE
            }
        }
    }
}
