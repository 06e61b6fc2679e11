/*
 * Binds one video tweet from a TrendTweetVideoViewModel onto a recycled list row: the author, the
 * time and location, the privacy or pin status, the repost frame, the cover image, the background
 * music line and the like/comment/share bar. bindData is the single entry point. It sets the
 * description, comments and status row itself, then calls the private bind helpers in a fixed
 * order, and each helper reads the model and writes to the holder's views. inProfile and the
 * pageName string given at construction decide the follow button, the more button, the time and
 * the family pin rules. The only state kept across binds is mCoverUrl, which lets a rebind with
 * the same cover skip reloading images and the duration.
 */
package com.lorrenia.quasato.trend.viewholder

import android.graphics.Color
import android.text.TextUtils
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.request.RequestOptions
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
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.setMarginsRelative
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.okhttp.ImageUrlResizer
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.bean.tweet.FromBean
import com.lorrenia.quasato.general.bean.tweet.VideoRespBean
import com.lorrenia.quasato.general.view.blur.BlurTransformation
import com.lorrenia.quasato.general.view.hashtag.TrendTextView
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.bean.TweetSymbol
import com.lorrenia.quasato.trend.util.fitCoverImage
import com.lorrenia.quasato.trend.view.TrendTweetListCommentElement
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.quasato.view.animView.HeartLikeAction
import com.lorrenia.quasato.view.animView.HeartView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding

/**
 * Views are looked up by id through bindView. Most helpers set both the shown and the hidden state
 * of a view, so a reused row does not keep the previous tweet's state.
 */
class TrendTweetVideoViewHolder : androidx.recyclerview.widget.RecyclerView.ViewHolder {

    /**
     *ListTitleView
     */
    val imgUserIcon: BadgeAvatarView by bindView(R.id.as0)

    val txtUserName: UserNameView by bindView(R.id.e7o)

    val txtTime: TextView by bindView(R.id.dw2)

    val txtLocation: TextView by bindView(R.id.dkx)

    val txtFollow: FollowButton by bindView(R.id.c4t)

    val imgTrendMore: ImageView by bindView(R.id.arw)

    /**
     *ListContentDefaultView
     */
    val txtFrom: TextView by bindView(R.id.dh3)

    val txtFromName: TextView by bindView(R.id.dh5)

    val ivPlay: View by bindView(R.id.aq9)

    val tvImageDesc: TrendTextView by bindView(R.id.dea)

    val tvOriginImageDesc: TrendTextView by bindView(R.id.dec)


    val lytProfilePin: View by bindView(R.id.bwz)

    val txStatus: TextView by bindView(R.id.e04)

    val ivProfilePin: ImageView by bindView(R.id.b6g)

    val lytSymbol: View by bindView(R.id.byl)

    // Label
    val txSymbol: TextView by bindView(R.id.dvj)

    val ivSymbol: ImageView by bindView(R.id.b8y)

    //For You
    val lyForYou: View by bindView(R.id.bc4)

    val txForYou: TextView by bindView(R.id.e01)

    val txNvPop: TextView by bindView(R.id.e03)

    val ivCloseForYou: View by bindView(R.id.vr)
    val ivCloseTweet: View by bindView(R.id.vu)
    val ivNotInterested: View by bindView(R.id.e02)

    val originParent: View by bindView(R.id.bdv)

    val originParentInner: View by bindView(R.id.bdw)

    val musicParent: View by bindView(R.id.bqo)

    /**
     *ListContentPictureView
     */
    val cardView: CardView by bindView(R.id.pr)

    val layoutTopContent: FrameLayout by bindView(R.id.bds)

    /**
     * 视频封面图,上边的是模糊的背景图，下边的是正常显示
     */
    val ivCover: ImageView by bindView(R.id.b2r)

    val ivCoverReal: ImageView by bindView(R.id.b2x)

    val tvDuration: TextView by bindView(R.id.dfc)

    /**
     *ListContentFooterView
     */

    val lyShare: View by bindView(R.id.dte)

    val lyLike: View by bindView(R.id.bch)

    val lyComment: View by bindView(R.id.dce)

    val tvShareNum: TextView by bindView(R.id.dte)

    val vGift: View by bindView(R.id.ea6)

    // 点赞
    val heartView: HeartView by bindView(R.id.d9u)

    val txtLikeNum: TextView by bindView(R.id.dkc)

    val tvCommentNum: TextView by bindView(R.id.dce)

    val llTrendFunction: View by bindView(R.id.bqe)

    /**
     * The getter goes through the lazy delegate, so HeartLikeAction is built on first access from
     * heartView and txtLikeNum with a callback that does nothing.
     */
    val heartViewControl: HeartLikeAction
        get() = heartViewControlDelegate

    private val heartViewControlDelegate: HeartLikeAction by lazy {
        HeartLikeAction(heartView, txtLikeNum, EmptyHeartAnimCallback())
    }
    /**
     * A LikeCallback whose three methods are empty, so like changes driven through
     * heartViewControl report nothing back from this holder.
     */
    class EmptyHeartAnimCallback : HeartLikeAction.LikeCallback {

        override fun onLikeReverted(like: Boolean) {

        }

        override fun onLikeConfirmed(like: Boolean) {

        }

        override fun onLikeUpdated(like: Boolean) {

        }
    }

    val layoutTweetSongName: TextView by bindView(R.id.bdx)

    val layoutTweetVideoPlayCount: TextView by bindView(R.id.bdy)

    val layoutVideoDesc: View by bindView(R.id.be2)

    val tvChallenge: TextView by bindView(R.id.dbe)

    private val lytFamilyMomentPin: View by bindView(R.id.buz)

    val eleComment: TrendTweetListCommentElement by bindView(R.id.a45)

    /**
     * Click handler for the family-origin name; it opens bean.deepLink through LinkRouter with the
     * application context rather than the clicked view's context.
     */
    class DeepLinkClickListener(private val bean: FromBean) : View.OnClickListener {
        override fun onClick(v: View) {
            LinkRouter.openUrl(App.INSTANCE, bean.deepLink)
        }
    }

    constructor(itemView: View) : super(itemView) {
    }

    /**
     * Runs the primary constructor first, then stores the two flags that later binds read; with
     * the one-argument constructor they stay false and null.
     */
    constructor(itemView: View, inProfile: Boolean, pageName: String?) : this(itemView) {
        this.inProfile = inProfile
        this.pageName = pageName
    }

    var inProfile = false
    /**
     * Compared with "square", "topic", "follow" and three family page names; null matches none of
     * them, so the default branches apply.
     */
    var pageName: String? = null

    var surface: Surface? = null


    public fun bindData(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel) {
        // A null or empty tweet text hides the description; otherwise the precomputed
        // model.textLayout is applied as is.
        var isTextDescExists = !TextUtils.isEmpty(model.tweetBean?.text)
        if (!isTextDescExists) {
            tvImageDesc.visibility = View.GONE
        } else {
            tvImageDesc.visibility = View.VISIBLE
            tvImageDesc.setTextLayout(model.textLayout)
        }
        //set comment
        eleComment.bindComments(model.commentList)
        //isLytTop
        if (model.isPublic == true) {
            // Public tweets show the status row only when pinned (isTop true) on a profile page.
            // Any isPublic that is not true, including null, takes the private-status branch
            // below.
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
        // Each helper writes its own group of views. bindRepostInfo and bindVideoInfo both touch
        // layoutVideoDesc and tvChallenge: the first sets their backgrounds, the second sets the
        // visibility and the tag.
        bindRepostInfo(holder, model)
        bindUserInfo(holder, model)
        bindTimeLocation(holder, model)
        bindCover(holder, model)
        bindFunction(holder, model)
        bindTweetSymbolInfo(holder, model)
        bindVideoInfo(holder, model)
        bindValidContent(holder, model)
        bindFamilyMomentPinInfo(holder, model)
    }

    // 封面
    private var mCoverUrl = ""

    /*绑定标签信息*/
    private fun bindTweetSymbolInfo(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel?) {
        // Hidden first so a row without a symbol drops the previous label. It is shown only when
        // symBolDesc has text, and the icon loads only when symBolIcon is also non-empty.
        lytSymbol.visibility = View.GONE
        if (model == null || holder == null) {
            return
        }
        val tweetSymbol = model.tweetSymbol
        if (tweetSymbol != null && !tweetSymbol.symBolDesc.isNullOrEmpty()) {
            lytSymbol.visibility = View.VISIBLE
            txSymbol.text = tweetSymbol.symBolDesc
            setSymbolIcon(tweetSymbol)
        }
    }

    private fun bindFamilyMomentPinInfo(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel?) {
        // Only the three family pages touch the pin; on any other page lytFamilyMomentPin keeps
        // the visibility it already had. On those pages it is shown only for a non-null model with
        // isTop true.
        if ((pageName == "family_main_moment" || pageName == "family_moment" || pageName == "family_main_cover")) {
            lytFamilyMomentPin.setVisibility(View.GONE)
            model?.let {
                if (holder != null && it.isTop == true) {
                    lytFamilyMomentPin.setVisibility(View.VISIBLE)
                } else {
                    lytFamilyMomentPin.setVisibility(View.GONE)
                }
            }
        }
    }

    //more
    private fun bindFunction(holder: TrendTweetVideoViewHolder?, model: TrendTweetVideoViewModel?) {
        if (holder == null) return
        model?.let {
            // The more button shows for the viewer's own tweet on a profile page. Otherwise it
            // shows only on the family pages when the current user's familyRoleId is 10, 20 or 30,
            // and it stays hidden when there is no current user.
            if (inProfile && UserManager2.isCurrentUser(model.userId)) {
                holder.imgTrendMore.visibility = View.VISIBLE
            } else {
                var isShow = View.GONE
                if (pageName == "family_main_moment" || pageName == "family_moment" || pageName == "family_main_cover") {
                    val role = UserManager2.getCurrentUser()?.familyRoleId
                    if (role == 10 || role == 20 || role == 30) {
                        isShow = View.VISIBLE;
                    }
                }
                holder.imgTrendMore.visibility = isShow
            }
            // The action bar hides when the tweet is missing or invalid, or when it reposts
            // something whose valid flag is not true (null counts as not valid). The early return
            // leaves the like, comment and share views as the previous bind set them.
            if (model.tweetBean == null || !model.tweetBean!!.valid || (model.tweetBean?.repost != null && model.tweetBean?.repost?.valid != true)) {
                llTrendFunction.visibility = View.GONE
                return
            }
            llTrendFunction.visibility = View.VISIBLE
            // A null isLiked counts as not liked; the liked count uses R.color.jj, the colour
            // bindUserInfo also gives VIP names.
            if (model.isLiked ?: false) {
                holder.heartView.setLike(HeartView.HeartState.LIKE, false)
                txtLikeNum?.setTextColor(ResourceUtils.getColor(R.color.jj))
            } else {

                holder.heartView.setLike(HeartView.HeartState.UNLIKE, false)
                txtLikeNum?.setTextColor(Color.parseColor("#cc9197A3"))
            }
            // Only an explicit false closes comments: the button stays visible but disabled, with
            // an empty count. Null or true enables it and shows commentNum, or empty text when
            // commentNum is null.
            if (model.isCommentOpen != null && !model.isCommentOpen!!) {
                holder.lyComment.visibility = View.VISIBLE
                holder.lyComment.isEnabled = false
                holder.tvCommentNum.text = ""
            } else {
                holder.lyComment.visibility = View.VISIBLE
                holder.lyComment.isEnabled = true
                holder.tvCommentNum.text = model.commentNum?.integerToDisplayString() ?: ""
            }
            holder.txtLikeNum.text = model.likeNum?.integerToDisplayString() ?: ""

            // Shows realTweet's shareNum plus repostNum, reading each null as 0. For example, 3
            // shares and 4 reposts show 7.
            holder.tvShareNum.text = ((model.realTweet?.shareNum ?: 0) + (model.realTweet?.repostNum ?: 0)).integerToDisplayString() ?: ""
            //礼物x
            if (holder.tvShareNum.length() == 0) {
                holder.vGift.visibility = View.GONE
            } else {
                holder.vGift.visibility = View.VISIBLE
            }

        }
    }

    // ListTitle
    private fun bindTimeLocation(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel?) {
        if (holder == null || model == null) {
            return
        }
        // The square page never shows the time. Elsewhere it shows whenever createTimeString is
        // non-null, even when that string is empty.
        if (pageName == "square") {
            holder.txtTime.visibility = View.GONE
        } else {

            if (model.createTimeString != null) {
                holder.txtTime.text = model.createTimeString
                holder.txtTime.visibility = View.VISIBLE
            } else {
                holder.txtTime.visibility = View.GONE
            }

        }

        if (model.location?.city != null) {
            holder.txtLocation.text = model.location?.city
            holder.txtLocation.visibility = View.VISIBLE
        } else {
            holder.txtLocation.visibility = View.GONE
        }


        // A fromFamily bean shows the origin title and a tappable name. A new listener for the
        // current bean replaces the old one on each bind.
        val fromFamily = model.fromFamily
        if (fromFamily != null) {
            holder.txtFrom.visibility = View.VISIBLE
            holder.txtFromName.visibility = View.VISIBLE
            holder.txtFrom.text = fromFamily.title
            holder.txtFromName.text = fromFamily.text
            holder.txtFromName.setOnClickListener(DeepLinkClickListener(fromFamily))
        } else {
            holder.txtFrom.visibility = View.GONE
            holder.txtFromName.visibility = View.GONE
        }
        // Pads the start side of txtFrom, which is right in RTL and left otherwise: 0 on square
        // rows, ResourceUtils.toPx(16) on other pages. Only that one side is written here.
        if (pageName == "square") {
            if (ResourceUtils.isRtl()) {
                holder.txtFrom.rightPadding = 0
            } else {
                holder.txtFrom.leftPadding = 0
            }
        } else {
            if (ResourceUtils.isRtl()) {
                holder.txtFrom.rightPadding = ResourceUtils.toPx(16)
            } else {
                holder.txtFrom.leftPadding = ResourceUtils.toPx(16)
            }
        }
    }

    private fun bindCover(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel) {
        val context = holder.ivCover.context

        // Uses the tweet's own video, else the reposted model's video when the repost is a
        // TrendTweetVideoViewModel; a repost of any other type gives null and takes the no-video
        // path.
        var videoModel = model.video
        if (videoModel == null) videoModel = (model.repost as? TrendTweetVideoViewModel)?.video
        // Without a video, the cover and play icon hide, and the original text gets equal top and
        // bottom padding of 12 dp instead of top padding only.
        if (videoModel == null) {
            setVideoViewVisibility(holder, View.GONE)
            holder.tvOriginImageDesc.setPadding(0, DensityUtils.dpToPx(12.0f), 0, DensityUtils.dpToPx(12.0f))
            return
        } else {
            setVideoViewVisibility(holder, View.VISIBLE)
            holder.tvOriginImageDesc.setPadding(0, DensityUtils.dpToPx(12.0f), 0, 0)
            // 判断缩略图是否一样，避免重复刷新
            val coverUrl = videoModel.coverUrl
            // An unchanged cover returns here, so the dimensions, the duration and the Glide loads
            // all keep what the earlier bind set.
            if (mCoverUrl == coverUrl) {
                return
            }
            mCoverUrl = coverUrl ?: ""
            // Dimensions come from the first entry of tweetBean.repost.videos when the repost has
            // a list, else from tweetBean.videos. A missing list, entry or size falls back to 1,
            // so a tweet without video metadata is fitted as 1x1.
            val videoWidth = model.tweetBean?.let {
                return@let it.repost?.videos ?: it.videos
            }?.getOrNull(0)?.width ?: 1
            val videoHeight = model.tweetBean?.let {
                return@let it.repost?.videos ?: it.videos
            }?.getOrNull(0)?.height ?: 1
            // fitCoverImage sizes the two cover views and returns whether the cover is cropped by
            // width; only then is the blurred backdrop loaded into ivCover.
            val isCropWidth = fitCoverImage(videoWidth, videoHeight, holder.ivCover, holder.ivCoverReal)

            // 设置视频时长
            holder.tvDuration.text = CommonUtils.formatDuration((videoModel.duration ?: 0).toInt() * 1000L)
            // Glide is skipped when the context is no longer alive. mCoverUrl is already updated
            // by then, so a later bind with the same URL returns early at the check above.
            if (context.isContextAlive) {
                try {
                    // Locally added items load coverUrl with frame(0L), the Glide option that
                    // picks the frame at time 0 when the source decodes as video. This path uses
                    // no width option and no thumbnail.
                    if (model.isLocalAddedItem) {
                        if (isCropWidth) {
                            // Both cover paths blur the backdrop with BlurTransformation(context,
                            // 20, 3); only ivCoverReal gets the R.anim.bi transition.
                            GlideHelper
                                    .withContext(context)
                                    .load(coverUrl)
                                    .apply(RequestOptions().frame(0L))
                                    .error(R.drawable.a5c)
                                    .placeholder(R.drawable.a5c)
                                    .transform(BlurTransformation(context, 20, 3))
                                    .into(holder.ivCover)
                        }
                        GlideHelper
                                .withContext(context)
                                .load(coverUrl)
                                .apply(RequestOptions().frame(0L))
                                .error(R.drawable.a5c)
                                .placeholder(R.drawable.a5c)
                                .transition(GenericTransitionOptions.with(R.anim.bi))
                                .into(holder.ivCoverReal)
                    } else {
                        // Remote covers load mCoverUrl with a width from
                        // CoverWidthOption.calculateWidth(context, 2). A thumbnail request, tied
                        // to the application context, loads the URL passed through
                        // ImageUrlResizer.limitUrlWidth.
                        if (isCropWidth) {
                            GlideHelper
                                    .withContext(context)
                                    .load(mCoverUrl)
                                    .set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(holder.ivCover.context, 2))
                                    .thumbnail(
                                            GlideHelper
                                                    .withContext(App.INSTANCE)
                                                    .load(ImageUrlResizer.limitUrlWidth(mCoverUrl))
                                    )
                                    .error(R.drawable.a5c)
                                    .placeholder(R.drawable.a5c)
                                    .transform(BlurTransformation(context, 20, 3))
                                    .into(holder.ivCover)
                        }
                        GlideHelper
                                .withContext(context)
                                .load(mCoverUrl)
                                .set(CoverWidthOption.urlWidthOption, CoverWidthOption.calculateWidth(holder.ivCover.context, 2))
                                .thumbnail(
                                        GlideHelper
                                                .withContext(App.INSTANCE)
                                                .load(ImageUrlResizer.limitUrlWidth(mCoverUrl))
                                )
                                .error(R.drawable.a5c)
                                .placeholder(R.drawable.a5c)
                                .transition(GenericTransitionOptions.with(R.anim.bi))
                                .into(holder.ivCoverReal)
                    }
                } catch (e: Exception) {
                    // Any exception while building the requests is printed and swallowed, so the
                    // views keep the placeholder or the earlier image.
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Gives layoutTopContent a width of ResourceUtils.toPx(200) and a height scaled by the video's
     * aspect ratio. For example, a 600 px width and a 1280x720 video give 600 / 1280 * 720 =
     * 337.5, truncated to 337. Null layoutParams are replaced with new LinearLayout.LayoutParams.
     */
    private fun setCoverRatio(holder: TrendTweetVideoViewHolder, videoModel: VideoRespBean) {
        val widthDefault = ResourceUtils.toPx(200)
        val heightDefualt = widthDefault.toFloat() / videoModel.width * videoModel.height

        val params = holder.layoutTopContent.layoutParams ?: LinearLayout.LayoutParams(widthDefault, heightDefualt.toInt())
        params?.let { param ->
            param.width = widthDefault
            param.height = heightDefualt.toInt()
            layoutTopContent.layoutParams = param

        }

    }

    private fun bindUserInfo(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel?) {
        if (holder == null) {
            return
        }
        val userModel = model?.user

        if (userModel != null) {
            holder.imgUserIcon.setAvatarBadgeData(userModel.avatar, userModel.verifiedInfo?.verifiedType, userModel.portraitPendantInfo?.url, userModel.portraitPendantInfo?.type)
            // The trimmed stage name goes to both setUserInfo and setName, together with vipLevel
            // and a cleared family slogan.
            val name = ResourceUtils.safeText(userModel.stageName)?.trim() //忽略前后的空格
            holder.txtUserName.setUserInfo(name, 0, userModel.vipLevel)
            holder.txtUserName.setFamilySlogan(null)
            holder.txtUserName.setName(name)
            // The noble badge shows only when the user is noble and isNobleVisiable. The name
            // colour animation starts only when both baseColor and lightColor are non-empty;
            // otherwise it is stopped. Non-noble users get an empty badge image.
            if(userModel.isNoble && userModel.isNobleVisiable) {
                holder.txtUserName.setNobleUserImg(userModel.nobleUserModel?.nobleImage)
                if(!StringUtils.isEmpty(userModel.userNameColorModel?.baseColor) && !StringUtils.isEmpty(userModel.userNameColorModel?.lightColor)) {
                    holder.txtUserName.setNameColors(userModel.userNameColorModel?.baseColor, userModel.userNameColorModel?.lightColor)
                    holder.txtUserName.setColorAnimationStart(true)
                }else{
                    holder.txtUserName.setColorAnimationStart(false)
                }
            }else{
                holder.txtUserName.setNobleUserImg("")
                holder.txtUserName.setColorAnimationStart(false)
            }

            holder.txtUserName.setTextColor(if (userModel.isVip) ResourceUtils.getColor(R.color.jj) else ResourceUtils.getColor(R.color.a48))
            // The follow button can appear on the topic page, on the follow page when
            // recommendSource is non-empty, and on the square page when the author is not yet
            // followed; all other pages hide it.
            if (pageName == "topic" ||
                    ((pageName == "follow" && !model?.recommendSource.isNullOrEmpty())) ||
                    (pageName == "square" && !userModel.isFollowed)
            ) {
                // The viewer never gets a follow button on their own tweet. An already-followed
                // author shows the followed icon, with isFriend passed through, and the button is
                // disabled; otherwise the unfollowed icon is enabled.
                if (!UserManager2.isCurrentUser(model!!.userId)) {
                    holder.txtFollow?.visibility = View.VISIBLE
                    // Default state
                    if (userModel.isFollowed) {
                        holder.txtFollow?.updateFollowIcon(userModel.isFriend, true)
                        holder.txtFollow?.isEnabled = false
                    } else {
                        holder.txtFollow?.updateFollowIcon(false, false)
                        holder.txtFollow?.isEnabled = true
                    }
                } else {
                    holder.txtFollow?.visibility = View.GONE
                }
            } else {
                holder.txtFollow.visibility = View.GONE
            }
        } else {
            // Without a user the name is cleared and the follow button hidden; the avatar is left
            // as it was.
            holder.txtUserName.setName("")
            holder.txtFollow.visibility = View.GONE
        }
    }

    private fun bindValidContent(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel) {
        // Uses the same validity rule as the action bar in bindFunction: the card hides for an
        // invalid or missing tweet, or for a repost whose valid flag is not true.
        if (model.tweetBean?.valid != true
                || (model.tweetBean?.repost != null && model.tweetBean?.repost?.valid != true)
        ) {
            cardView.visibility = View.GONE
        } else {
            cardView.visibility = View.VISIBLE
        }
    }

    /** 绑定转发數據 */
    private fun bindRepostInfo(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel?) {
        if (model == null || holder == null) {
            return
        }
        val cotentModel = model.repost
        // A repost draws inside a framed box with its own background, margins and paddings. Both
        // branches write originParent's margins, padding and background, originParentInner's
        // padding, and the backgrounds of layoutVideoDesc, musicParent and tvChallenge, so a
        // reused row gets the matching set.
        if (cotentModel != null) {

            // The original post's text shows only when its layout text has length above 0; a null
            // layout counts as 0.
            if ((cotentModel.textLayout?.text?.length ?: 0) > 0) {
                holder.tvOriginImageDesc.setTextLayout(cotentModel.textLayout)
                holder.tvOriginImageDesc.visibility = View.VISIBLE
            } else {
                holder.tvOriginImageDesc.visibility = View.GONE
            }
            holder.originParent.setBackgroundResource(R.drawable.alo)
            holder.layoutVideoDesc.setBackgroundColor(ResourceUtils.getColor(R.color.a6e))
            holder.tvChallenge.setBackgroundResource(R.drawable.yc)
            holder.musicParent.setBackgroundResource(0)
            holder.originParent.setMarginsRelative(ResourceUtils.getDimension(R.dimen.a1k).toInt(), DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(12.0f), DensityUtils.dpToPx(20.0f))
            holder.originParent.setPadding(DensityUtils.dpToPx(6.0f), DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(6.0f), DensityUtils.dpToPx(0.0f))
            holder.originParentInner.setPadding(DensityUtils.dpToPx(6.0f), DensityUtils.dpToPx(0.0f), DensityUtils.dpToPx(6.0f), DensityUtils.dpToPx(0.0f))

        } else {
            // Without a repost, the first margin value is R.dimen.a1k less 6 dp, while
            // originParentInner still pads 6 dp on both sides. The original-text view is hidden.
            holder.originParent.setMarginsRelative(ResourceUtils.getDimension(R.dimen.a1k).toInt() - DensityUtils.dpToPx(6.0f), DensityUtils.dpToPx(10.0f), DensityUtils.dpToPx(6.0f), DensityUtils.dpToPx(0.0f))
            holder.originParent.setPadding(DensityUtils.dpToPx(0.0f), DensityUtils.dpToPx(0.0f), DensityUtils.dpToPx(0.0f), DensityUtils.dpToPx(0.0f))
            holder.originParentInner.setPadding(DensityUtils.dpToPx(6.0f), DensityUtils.dpToPx(0.0f), DensityUtils.dpToPx(6.0f), DensityUtils.dpToPx(0.0f))

            holder.originParent.setBackgroundColor(0)
            holder.musicParent.setBackgroundResource(0)
            holder.layoutVideoDesc.setBackgroundColor(ResourceUtils.getColor(R.color.ru))
            holder.tvChallenge.setBackgroundResource(R.drawable.yc)
            holder.tvOriginImageDesc.visibility = View.GONE

        }

    }

    private fun setSymbolIcon(it: TweetSymbol) {
        // Returns without loading when the item's context is no longer alive. The icon is loaded
        // only for a non-empty symBolIcon, with R.drawable.bs0 shown while it loads.
        if (!ActivityStateUtils.isContextAlive(itemView.context)) {
            return
        }
        if (!it.symBolIcon.isNullOrEmpty()) {
            GlideHelper.withContext(itemView.context)
                    .load(it.symBolIcon)
                    .placeholder(R.drawable.bs0)
                    .into(ivSymbol)
        }
    }

    private fun bindVideoInfo(holder: TrendTweetVideoViewHolder, model: TrendTweetVideoViewModel) {
        val repostModel = model.repost
        // The repost's model, when present, is the one shown, and it must be a
        // TrendTweetVideoViewModel; any other type makes this cast throw.
        val cotentModel: TrendTweetVideoViewModel = if (repostModel == null) {
            model
        } else {
            repostModel as TrendTweetVideoViewModel
        }
        // The music line shows only when the shown video carries a videoBgmBean; otherwise
        // layoutVideoDesc is hidden.
        if (cotentModel != null && cotentModel.video?.videoBgmBean != null) {
            setBgmVideoDesc(cotentModel)
        } else {
            layoutVideoDesc.visibility = View.GONE
        }
        // Stores the shown model on tvChallenge under R.id.bal, so code that reads this tag gets
        // the reposted model for a repost.
        holder.tvChallenge.setTag(R.id.bal, cotentModel)
    }

    /**音频 描述 */
    private fun setBgmVideoDesc(cotentModel: TrendTweetVideoViewModel?) {
        layoutVideoDesc.visibility = View.VISIBLE
        // A null or empty song name falls back to the R.string.a4c text.
        if (cotentModel?.video?.videoBgmBean?.songName.isNullOrEmpty()) {
            layoutTweetSongName.text = ResourceUtils.getString(R.string.a4c)
        } else {
            layoutTweetSongName.text = cotentModel?.video?.videoBgmBean?.songName
        }
        // Counts above 1 use R.string.d1l and all others R.string.d1k, with the formatted number
        // as the argument. For example, 5 uses d1l and 1 uses d1k, while null reads as 0 and uses
        // d1k with "0".
        this.layoutTweetVideoPlayCount.text = ResourceUtils.safeText((if ((cotentModel?.displayNum ?: 0) > 1) ResourceUtils.getString(R.string.d1l, cotentModel?.displayNum.integerToDisplayString() ?: "0") else ResourceUtils.getString(R.string.d1k, cotentModel?.displayNum.integerToDisplayString() ?: "0")))
    }

    /**
     * Shows the description row with the fixed R.string.a4c song text and the R.string.bc2
     * challenge text, and fills the play count by the same rule as setBgmVideoDesc.
     */
    private fun setGroupVideoDesc(cotentModel: TrendTweetVideoViewModel?) {
        layoutVideoDesc.visibility = View.VISIBLE
        layoutTweetSongName.text = ResourceUtils.getString(R.string.a4c)
        this.tvChallenge.text = ResourceUtils.getString(R.string.bc2)
        this.layoutTweetVideoPlayCount.text = ResourceUtils.safeText((if ((cotentModel?.displayNum ?: 0) > 1) ResourceUtils.getString(R.string.d1l, cotentModel?.displayNum.integerToDisplayString() ?: "0") else ResourceUtils.getString(R.string.d1k, cotentModel?.displayNum.integerToDisplayString() ?: "0")))
    }

    /**
     * Switches only ivCover and ivPlay; ivCoverReal and tvDuration keep their visibility.
     */
    private fun setVideoViewVisibility(holder: TrendTweetVideoViewHolder?, visibility: Int) {
        if (holder == null) {
            return
        }

        holder.ivCover.visibility = visibility
        holder.ivPlay.visibility = visibility
    }


}
