/*
 * Binds one TrendTweetImageViewModel onto the views of an image post row in a RecyclerView list.
 * bindData is the entry point: it sets the description, comments and public/pinned status, then
 * runs the helpers in a fixed order (repost frame, author, time and location, images, action bar,
 * symbol tag, family pin). Two values fixed at construction, inProfile and pageName, change what
 * is shown: page names such as "square", "follow", "topic" and the three family pages toggle the
 * follow button, the time, paddings, the more menu and the family pin. Most helpers both show and
 * hide their views, so a recycled holder drops the previous item's state. bindCover sizes images
 * from originParent's margins, which bindRepostInfo sets earlier in the same bind.
 */
package com.lorrenia.quasato.trend.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.framework.utils.view.setMarginsRelative
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.analytics.ConfigSwitch
import com.lorrenia.quasato.element.ImagesElement
import com.lorrenia.quasato.general.bean.tweet.ImageRespBean
import com.lorrenia.quasato.general.view.hashtag.TrendTextView
import com.lorrenia.quasato.trend.bean.TrendTweetImageViewModel
import com.lorrenia.quasato.trend.bean.TweetSymbol
import com.lorrenia.quasato.trend.view.TrendTweetListCommentElement
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.quasato.view.animView.HeartLikeAction
import com.lorrenia.quasato.view.animView.HeartView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import com.lorrenia.framework.utils.view.isContextAlive

/**
 * Built with only a view, inProfile stays false and pageName stays null, so profile pins,
 * page-specific follow buttons and family menus stay off.
 */
class TrendTweetImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * hide is stored as inProfile; pageName is compared against fixed page strings throughout the
     * bind helpers.
     */
    constructor(itemView: View, hide: Boolean, pageName: String?) : this(itemView) {
        inProfile = hide
        this.pageName = pageName
    }

    /**
     * True when the list is shown on a profile; it enables the pinned label for public posts and
     * the more menu on the current user's own posts.
     */
    private var inProfile = false
    /**
     * Matched by exact string; null or any other value takes the default branch of every page
     * check.
     */
    private var pageName: String? = null

    val txtFollow: FollowButton by bindView(R.id.c4t)
    val imgUserIcon: BadgeAvatarView by bindView(R.id.as0)
    val txtUserName: UserNameView by bindView(R.id.e7o)
    val txtTime: TextView by bindView(R.id.dw2)
    val txtLocation: TextView by bindView(R.id.dkx)
    val txtFrom: TextView by bindView(R.id.dh3)
    val txtFromName: TextView by bindView(R.id.dh5)
    val imgTrendMore: ImageView by bindView(R.id.arw)
    val heartView: HeartView by bindView(R.id.d9u)
    val txtLikeNum: TextView by bindView(R.id.dkc)
    val tvCommentNum: TextView by bindView(R.id.dce)
    val vGift: View by bindView(R.id.ea6)
    val tvShareNum: TextView by bindView(R.id.dte)
    val lyShare: View by bindView(R.id.dte)
    val lyLike: View by bindView(R.id.bch)
    val lyComment: View by bindView(R.id.dce)
    val coverParent: ImagesElement by bindView(R.id.a49)
    val originParent: View by bindView(R.id.bdv)
    val originParentInner: View by bindView(R.id.bdw)
    val ivCloseTweet: View by bindView(R.id.vu)
    val ivNotInterested: View by bindView(R.id.e02)
    val lyForYou: View by bindView(R.id.bc4)
    val txForYou: TextView by bindView(R.id.e01) // for you
    val txNvPop: TextView by bindView(R.id.e03)
    val ivCloseForYou: View by bindView(R.id.vr)
    val tvImageDesc: TrendTextView by bindView(R.id.dea)
    val llTrendFunction: View by bindView(R.id.bqe)
    val tvOriginImageDesc: TrendTextView by bindView(R.id.dec)
    val ivProfilePin: ImageView by bindView(R.id.b6g)
    val txStatus: TextView by bindView(R.id.e04) // public / private status
    val lytProfilePin: View by bindView(R.id.bwz)
    val lytSymbol: View by bindView(R.id.byl)
    val txSymbol: TextView by bindView(R.id.dvj)
    val ivSymbol: ImageView by bindView(R.id.b8y)
    val eleComment: TrendTweetListCommentElement by bindView(R.id.a45)
    private val lytFamilyMomentPin: View by bindView(R.id.buz)

    /**
     * Created on first access only; all three callbacks are empty, so this holder itself runs no
     * code when a like changes.
     */
    val heartViewControl: HeartLikeAction by lazy {
        HeartLikeAction(
            heartView, txtLikeNum,
            object : HeartLikeAction.LikeCallback {
                override fun onLikeUpdated(newLikeState: Boolean) {}
                override fun onLikeConfirmed(newLikeState: Boolean) {}
                override fun onLikeReverted(newLikeState: Boolean) {}
            }
        )
    }


    /**
     * Expects to be called on every bind. The order of the helper calls matters because
     * initCoverWidth reads originParent margins written by bindRepostInfo.
     */
    fun bindData(holder: TrendTweetImageViewHolder, model: TrendTweetImageViewModel) {
        // Visibility follows the raw tweet text, but what is drawn is the prepared textLayout.
        if (model.tweetBean?.text.isNullOrEmpty()) {
            tvImageDesc.isVisible = false
        } else {
            tvImageDesc.isVisible = true
            tvImageDesc.setTextLayout(model.textLayout)
        }

        holder.eleComment.bindComments(model.commentList)

        // Only isPublic == true counts as public; null falls to the private branch, which shows
        // the private label and icon on any page. A public post shows the pin label only when
        // inProfile and isTop == true.
        if (model.isPublic == true) {
            if (inProfile && model.isTop == true) {
                lytProfilePin.isVisible = true
                txStatus.text = ResourceUtils.getString(R.string.d1y)
                ivProfilePin.setImageResource(R.drawable.br3)
                txStatus.setTextColor(ResourceUtils.getColor(R.color.m7))
            } else {
                lytProfilePin.isVisible = false
            }
        } else {
            lytProfilePin.isVisible = true
            txStatus.text = ResourceUtils.getString(R.string.d1w)
            ivProfilePin.setImageResource(R.drawable.c5w)
            txStatus.setTextColor(ResourceUtils.getColor(R.color.m6))
        }
        bindRepostInfo(holder, model)
        bindUserInfo(holder, model)
        bindTimeLocation(holder, model)
        bindCover(holder, model)
        bindFunction(holder, model)
        bindTweetSymbolInfo(holder, model)
        bindFamilyMomentPinInfo(holder, model)
    }

    private fun bindFamilyMomentPinInfo(
        holder: TrendTweetImageViewHolder?,
        model: TrendTweetImageViewModel?
    ) {
        // Outside the three family pages the pin view is left untouched, keeping whatever
        // visibility the layout gives it.
        if (pageName != "family_main_moment" && pageName != "family_moment" && pageName != "family_main_cover") {
            return
        }
        // Reset before the null check so a recycled row never keeps a previous pin.
        lytFamilyMomentPin.isVisible = false
        if (model == null || holder == null) {
            return
        }
        lytFamilyMomentPin.isVisible = model.isTop == true
    }

    private fun bindTweetSymbolInfo(
        holder: TrendTweetImageViewHolder?,
        model: TrendTweetImageViewModel?
    ) {
        // Hidden first and shown only when a non-empty description exists; a null symBolDesc makes
        // the test null == false, which is false, so it stays hidden.
        lytSymbol.isVisible = false
        if (model == null || holder == null) {
            return
        }
        val tweetSymbol = model.tweetSymbol
        if (tweetSymbol != null) {
            if (tweetSymbol.symBolDesc?.isEmpty() == false) {
                lytSymbol.isVisible = true
                txSymbol.text = tweetSymbol.symBolDesc
                setSymbolIcon(tweetSymbol)
            }
        }
    }

    private fun setSymbolIcon(tweetSymbol: TweetSymbol) {
        // Skips loading when the context is no longer alive or there is no icon URL; ivSymbol then
        // keeps its current image.
        if (!itemView.context.isContextAlive || tweetSymbol.symBolIcon.isNullOrEmpty()
        ) {
            return
        }
        GlideHelper.withContext(itemView.context)
            .load(tweetSymbol.symBolIcon)
            .placeholder(R.drawable.bs0)
            .into(ivSymbol)
    }

    private fun bindFunction(
        holder: TrendTweetImageViewHolder?,
        model: TrendTweetImageViewModel?
    ) {
        if (holder == null) {
            return
        }
        if (model == null) return

        // Own posts on a profile always show the more menu. Otherwise it shows only on family
        // pages when the current user's familyRoleId is 30, 20 or 10, and on every other page it
        // is hidden.
        if (inProfile && UserManager2.isCurrentUser(model.userId)) {
            holder.imgTrendMore.isVisible = true
        } else {
            holder.imgTrendMore.isVisible =
                when (pageName) {
                    "family_main_moment",
                    "family_moment",
                    "family_main_cover" -> UserManager2.getCurrentUser()?.familyRoleId == 30 ||
                            UserManager2.getCurrentUser()?.familyRoleId == 20 ||
                            UserManager2.getCurrentUser()?.familyRoleId == 10
                    else -> false
                }
        }

        // && binds tighter than ||, so the bar hides when tweetBean is missing or not valid, or
        // when a repost exists that is not valid. Example: valid = true and repost = null passes;
        // valid = true with repost.valid = null hides.
        if (model.tweetBean?.valid != true || model.tweetBean?.repost != null && model.tweetBean?.repost?.valid != true) {
            llTrendFunction.isVisible = false
            return
        }

        llTrendFunction.isVisible = true

        // A null isLiked is drawn as unliked, with the grey count colour.
        if (model.isLiked == true) {
            holder.heartView.setLike(HeartView.HeartState.LIKE, false)
            txtLikeNum?.setTextColor(ResourceUtils.getColor(R.color.jj))
        } else {
            holder.heartView.setLike(HeartView.HeartState.UNLIKE, false)
            txtLikeNum?.setTextColor(Color.parseColor("#cc9197A3"))
        }

        // Only an explicit false closes comments: the entry stays visible but disabled with an
        // empty count. Null counts as open.
        if (model.isCommentOpen == false) {
            holder.lyComment.isVisible = true
            holder.lyComment.isEnabled = false
            holder.tvCommentNum.text = ""

        } else {
            holder.lyComment.isVisible = true
            holder.lyComment.isEnabled = true
            holder.tvCommentNum.text = model.commentNum?.integerToDisplayString() ?: ""
        }
        // Shares and reposts of realTweet are added, each missing value counting as 0. Example:
        // shareNum 3 and repostNum 2 show the formatted value of 5.
        holder.tvShareNum.text =
            ((model.realTweet?.shareNum ?: 0).toInt() + (model.realTweet?.repostNum ?: 0).toInt())
                .integerToDisplayString() ?: ""
        // vGift follows whether the formatted share count produced any text.
        if (holder.tvShareNum.length() == 0) {
            holder.vGift.visibility = View.GONE
        } else {
            holder.vGift.visibility = View.VISIBLE
        }
        holder.txtLikeNum.text = model.likeNum?.integerToDisplayString() ?: ""
        holder.lyShare.alpha = if (model.tweetBean?.valid != false &&
            (model.tweetBean?.repost?.valid != false)
        ) {
            1f
        } else 0.5f
    }

    private fun bindRepostInfo(
        holder: TrendTweetImageViewHolder?,
        model: TrendTweetImageViewModel?
    ) {
        if (model == null || holder == null) return
        // Both branches set background, margins and paddings, so a row reused from a repost item
        // loses the card look.
        val repostModel = model.repost
        if (repostModel != null) {
            // Length is taken from the prepared layout's text; a null layout or text gives 0 and
            // hides the original description.
            val textLength = repostModel.textLayout?.text?.length ?: 0
            if (textLength > 0) {
                holder.tvOriginImageDesc.setTextLayout(repostModel.textLayout)
                holder.tvOriginImageDesc.isVisible = true
            } else {
                holder.tvOriginImageDesc.isVisible = false
            }
            holder.originParent.setBackgroundResource(R.drawable.alo)
            // A repost gets a card with end margin 12dp and bottom margin 20dp plus 6dp side
            // padding; the start margin comes from dimension a1k.
            holder.originParent.setMarginsRelative(
                ResourceUtils.getDimen(R.dimen.a1k).toInt(), DensityUtils.dpToPx(10f),
                DensityUtils.dpToPx(12f), DensityUtils.dpToPx(20f)
            )
            holder.originParent.setPadding(
                DensityUtils.dpToPx(6f), DensityUtils.dpToPx(10f),
                DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f)
            )
            holder.originParentInner.setPadding(
                DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f),
                DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f)
            )
        } else {
            // Without a repost the start margin is a1k minus 6dp, the end margin 6dp, the bottom
            // margin 0, and padding is cleared.
            holder.originParent.setMarginsRelative(
                ResourceUtils.getDimen(R.dimen.a1k)
                    .toInt() - DensityUtils.dpToPx(6f), DensityUtils.dpToPx(10f),
                DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f)
            )
            holder.originParent.setPadding(
                DensityUtils.dpToPx(0f), DensityUtils.dpToPx(0f),
                DensityUtils.dpToPx(0f), DensityUtils.dpToPx(0f)
            )
            holder.originParentInner.setPadding(
                DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f),
                DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f)
            )
            holder.originParent.setBackgroundColor(Color.TRANSPARENT)
            holder.tvOriginImageDesc.isVisible = false
        }
    }


    private fun bindUserInfo(
        holder: TrendTweetImageViewHolder?,
        model: TrendTweetImageViewModel?
    ) {
        // With no user the name is set to empty and the follow button is hidden.
        if (holder == null) return
        val user = model?.user
        if (user != null) {
            holder.imgUserIcon.setAvatarBadgeData(
                user.avatar,
                user.verifiedInfo?.verifiedType,
                user.portraitPendantInfo?.url, user.portraitPendantInfo?.type
            )
            // getSafeText result is trimmed of every leading and trailing char up to ' ', which
            // covers spaces and control characters.
            var stageName: CharSequence? = ResourceUtils.getSafeText(user.stageName)
            if (!TextUtils.isEmpty(stageName)) {
                stageName = stageName?.trim { it <= ' ' }
            }
            holder.txtUserName.setUserInfo(stageName, 0, user.vipLevel)
            holder.txtUserName.setFamilySlogan(null)
            // The noble badge needs both isNoble and isNobleVisiable. Animated name colours also
            // need non-empty baseColor and lightColor; otherwise the animation is stopped so a
            // reused row does not keep animating.
            if (user.isNoble && user.isNobleVisiable) {
                holder.txtUserName.setNobleUserImg(user.nobleUserModel?.nobleImage)
                if (!StringUtils.isEmptyString(user.userNameColorModel?.baseColor)
                    && !StringUtils.isEmptyString(user.userNameColorModel?.lightColor)
                ) {
                    holder.txtUserName.setNameColors(
                        user.userNameColorModel?.baseColor,
                        user.userNameColorModel?.lightColor
                    )
                    holder.txtUserName.setColorAnimationStart(true)
                } else {
                    holder.txtUserName.setColorAnimationStart(false)
                }
            } else {
                holder.txtUserName.setNobleUserImg("")
                holder.txtUserName.setColorAnimationStart(false)
            }

            holder.txtUserName.setTextColor(if (user.isVip) ResourceUtils.getColor(R.color.jj) else ResourceUtils.getColor(R.color.a48))

            // Reads as: ("follow" and recommendSource non-empty) or ("square" and not followed) or
            // "topic". Example: on "topic" a followed author still gets the button, drawn as
            // followed and disabled; on "square" a followed author gets none.
            if (((pageName == "follow") && !(model.recommendSource.isNullOrEmpty())) || (pageName == "square") && !user.isFollowed || pageName == "topic") {
                // The current user's own post never shows a follow button.
                if (UserManager2.isCurrentUser(model.userId)) {
                    holder.txtFollow.isVisible = false
                } else {
                    holder.txtFollow.isVisible = true
                    // An already-followed author gets the followed or friend icon and a disabled
                    // button, so it can't be tapped.
                    if (user.isFollowed) {
                        holder.txtFollow.updateFollowIcon(user.isFriend, true)
                        holder.txtFollow.isEnabled = false
                    } else {
                        holder.txtFollow.updateFollowIcon(false, false)
                        holder.txtFollow.isEnabled = true
                    }
                }
            } else {
                holder.txtFollow.isVisible = false
            }

        } else {
            holder.txtUserName.setName("")
            holder.txtFollow.isVisible = false
        }
    }

    private fun bindTimeLocation(
        holder: TrendTweetImageViewHolder,
        model: TrendTweetImageViewModel
    ) {
        // "square" always hides the time; other pages show it only when createTimeString is
        // non-null.
        if (pageName == "square") {
            holder.txtTime.isVisible = false
        } else {
            model.createTimeString?.let {
                holder.txtTime.text = it
                holder.txtTime.isVisible = true
            } ?: run {
                holder.txtTime.isVisible = false
            }
        }

        (model.location?.city)?.let {
            holder.txtLocation.text = it
            holder.txtLocation.isVisible = true
        } ?: run {
            holder.txtLocation.isVisible = false
        }

        // The family source row shows its title and name; tapping the name opens fromBean.deepLink
        // through LinkRouter using the application instance as context.
        model.fromFamily?.let { fromBean ->
            holder.txtFrom.isVisible = true
            holder.txtFromName.isVisible = true
            holder.txtFrom.text = fromBean.title
            holder.txtFromName.text = fromBean.text
            holder.txtFromName.setOnClickListener {
                LinkRouter.openRoute(App.INSTANCE, fromBean.deepLink)
            }
        } ?: run {
            holder.txtFrom.isVisible = false
            holder.txtFromName.isVisible = false
        }

        // Only the start-side padding changes: right in RTL, left in LTR. It is 0 on "square" and
        // 16dp elsewhere.
        if (pageName == "square") {
            if (ResourceUtils.isRtl()) {
                holder.txtFrom.rightPadding = 0
            } else {
                holder.txtFrom.leftPadding = 0
            }
        } else {
            if (ResourceUtils.isRtl()) {
                holder.txtFrom.rightPadding = ResourceUtils.dpToPxInt(16)
            } else {
                holder.txtFrom.leftPadding = ResourceUtils.dpToPxInt(16)
            }
        }
    }

    private fun bindCover(
        holder: TrendTweetImageViewHolder,
        model: TrendTweetImageViewModel
    ) {
        // Images come from the post itself, or else from the repost when it is also a
        // TrendTweetImageViewModel.
        val images = model.images ?: (model.repost as? TrendTweetImageViewModel)?.images
        if (images?.isNotEmpty() == true) {
            coverParent.isVisible = true
            val hasForward = (model.repost != null)
            // When the switch is off, initCoverWidth changes nothing and coverParent keeps its
            // current size.
            val bTestCard = ConfigSwitch.isSwitchOn()
            initCoverWidth(
                bImagesSingle = images.size == 1,
                isRepost = hasForward,
                isTestCardType = bTestCard,
                imageModel = images[0]
            )
            coverParent.data = images
        } else {
            coverParent.isVisible = false
        }
    }

    private fun initCoverWidth(
        bImagesSingle: Boolean,
        isRepost: Boolean,
        isTestCardType: Boolean,
        imageModel: ImageRespBean
    ) {
        // Sizes the image area only under the config switch. maxWidth is the screen width minus
        // originParent's start and end margins, minus 24dp for a repost or 12dp otherwise. Example
        // at 3 px per dp: 1080 − 40 − 36 − 72 = 932 px for a repost.
        if (isTestCardType) {
            val scale: Float = imageModel.findBestScale()
            val maxWidth = DisplayUtils.getScreenWidth() -
                    (originParent.layoutParams as ViewGroup.MarginLayoutParams).marginEnd -
                    (originParent.layoutParams as ViewGroup.MarginLayoutParams).marginStart -
                    (if (isRepost) DensityUtils.dpToPx(24f) else DensityUtils.dpToPx(12f))

            if (bImagesSingle) {
                // Scale below 1: width is fixed at 200dp and height is 200dp divided by scale,
                // capped at maxWidth. Example: 600 px / 0.5 = 1200, capped to 932.
                if (scale < 1f) { // 竖图
                    coverParent.setWidth(DensityUtils.dpToPx(200f))
                    coverParent.setHeight((DensityUtils.dpToPx(200f) / scale).toInt().coerceAtMost(maxWidth))
                } else if (scale > 1f) { // 横图
                    coverParent.setWidth(maxWidth)
                    coverParent.setHeight((maxWidth / scale).toInt().coerceAtLeast(DensityUtils.dpToPx(200f)))
                } else { // 正方形
                    coverParent.setWidth(DensityUtils.dpToPx(200f))
                    coverParent.setHeight(DensityUtils.dpToPx(200f))
                }
            } else {
                // Several images take the full width; -2 is the value of
                // ViewGroup.LayoutParams.WRAP_CONTENT, so the grid sets its own height.
                coverParent.setWidth(maxWidth)
                coverParent.setHeight(-2)
            }
        }
    }
}
