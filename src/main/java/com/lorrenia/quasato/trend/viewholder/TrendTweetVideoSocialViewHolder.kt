/*
 * Binds one video post in a social feed list: author header with an optional follow button,
 * caption, a pin or status badge, a sized video cover, and a preview of comments with a say-hi
 * animation. The caller sets inProfile and pageName through the secondary constructor, attaches
 * listeners through the two setters, then calls bindData on each bind. bindData runs the user,
 * time/location, cover and comment steps in order. Each step resets the views it touches, so a
 * recycled holder does not keep the previous post's state. onDetached stops the say-hi Lottie
 * animation.
 */
package com.lorrenia.quasato.trend.viewholder

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.view.hashtag.TrendTextView
import com.lorrenia.quasato.trend.bean.TrendTweetVideoViewModel
import com.lorrenia.quasato.trend.view.StyledClickableSpan
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.view.UserNameView

/**
 * 视频 Tweet ViewHolder
 */
class TrendTweetVideoSocialViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * 封面图片
     */
    private var mCoverUrl = ""
    /**
     * 点击评论
     */
    var commentListener: View.OnClickListener? = null

    var surface: Surface? = null
    /**
     * Compared in bindUserInfo against "topic", "follow" and "square" to decide whether the follow
     * button may appear; any other value, or null, keeps it hidden.
     */
    var pageName: String? = null

    /**
     * 在个人主页显示
     */
    var inProfile: Boolean = false

    /**
     * 是否需要展示 sayHi 引导
     */
    var needShowSayHiGuide = false
        set(value) {
            // Once the guide preference is recorded as shown, every later assignment stores false,
            // whatever value is passed.
            field = if (UserPrefs.hasSayHiGuideShowed) false else value
        }

    /**
     * Used where the list needs profile-specific pin handling or a page name for the follow-button
     * rules; the primary constructor leaves inProfile false and pageName null.
     */
    constructor(itemView: View, inProfile: Boolean, pageName: String?) : this(itemView) {
        this.inProfile = inProfile
        this.pageName = pageName
    }

    /**
     * 用户头像
     */
    val imgUserIcon: BadgeAvatarView by bindView(R.id.as0)

    /**
     * 用户名
     */
    val txtUserName: UserNameView by bindView(R.id.e7o)

    /**
     * 推荐理由
     */
    val recommendReason: TextView by bindView(R.id.dw2)

    /**
     * 地址
     */
    val txtLocation: TextView by bindView(R.id.dkx)

    /**
     * 关注
     */
    val txtFollow: QuasaToButton by bindView(R.id.ea4)

    /**
     * 更多
     */
    val imgTrendMore: ImageView by bindView(R.id.arw)

    val txtFrom: TextView by bindView(R.id.dh3)

    val txtFromName: TextView by bindView(R.id.dh5)

    /**
     * 文本
     */
    val tvDesc: TrendTextView by bindView(R.id.dea)

    /**
     * 置顶标记容器
     */
    val lytProfilePin: View by bindView(R.id.bwz)

    /**
     * 置顶标记
     */
    val txStatus: TextView by bindView(R.id.e04)

    /**
     * 置顶标记图标
     */
    val ivProfilePin: ImageView by bindView(R.id.b6g)

    /**
     * 视频容器
     */
    val cvCover: CardView by bindView(R.id.a0j)

    /**
     * 视频封面
     */
    val ivCover: ImageView by bindView(R.id.azs)

    /**
     * 评论列表
     */
    val rlCommentList: LinearLayout by bindView(R.id.cm3)

    /**
     * 查看更多
     */
    val tvSeeMore: TextView by bindView(R.id.drr)

    /**
     * 当前用户头像
     */
    val ivAvatarComment: ImageView by bindView(R.id.ax9)

    /**
     * 评论容器
     */
    val rlCommentBottom: RelativeLayout by bindView(R.id.ckc)

    val lavSayHi: LottieAnimationView by bindView(R.id.bbb)

    val vLine: View by bindView(R.id.eam)

    /**
     * 取消 sayHi 的送礼动效
     */
    fun cancelSayHiGiftAnimation() {
        // Pausing and then cancelling stops playback and also clears the running animation, so a
        // detached view does not keep animating.
        lavSayHi.pauseAnimation()
        lavSayHi.cancelAnimation()
    }

    /**
     * SayHi 礼物动效
     */
    fun loadSayHiGiftAnimation() {
        // The image assets folder is set before the animation JSON so that Lottie can find the
        // bitmaps the JSON refers to.
        lavSayHi.setImageAssetsFolder("lottie/trend/sayhi/images")
        lavSayHi.setAnimation("lottie/trend/sayhi/anim.json")
    }

    fun onAttach() {
    }

    fun onDetached() {
        // Called when the item leaves the window so the say-hi animation does not run off screen.
        cancelSayHiGiftAnimation()
    }

    /**
     * Views are read both through holder and through this; they are the same views only when
     * holder is this instance.
     */
    fun bindData(holder: TrendTweetVideoSocialViewHolder, model: TrendTweetVideoViewModel) {
        // The caption is hidden only when both the post text and the background song name are
        // empty; otherwise the precomputed model.textLayout is drawn.
        if (model.tweetBean?.text.isNullOrEmpty() && model.video?.videoBgmBean?.songName.isNullOrEmpty()) {
            tvDesc.visibility = View.GONE
        } else {
            tvDesc.visibility = View.VISIBLE
            tvDesc.setTextLayout(model.textLayout)
        }
        // A public post shows the badge only on the profile page when it is pinned. A non-public
        // post always shows the badge, with a different string, icon and colour.
        if (model.isPublic == true) {
            holder.lytProfilePin.visibility = if (inProfile && model.isTop == true) {
                holder.txStatus.text = ResourceUtils.getString(R.string.d1y)
                holder.ivProfilePin.setImageResource(R.drawable.br3)
                txStatus.setTextColor(ResourceUtils.getColor(R.color.m7))
                View.VISIBLE
            } else {
                View.GONE
            }
        } else {
            holder.lytProfilePin.visibility = View.VISIBLE
            holder.txStatus.text = ResourceUtils.getString(R.string.d1w)
            holder.ivProfilePin.setImageResource(R.drawable.c5w)
            holder.txStatus.setTextColor(ResourceUtils.getColor(R.color.m6))
        }
        bindUserInfo(holder, model)
        bindTimeLocation(holder, model)
        bindCover(holder, model)
        bindComment(holder, model)
    }

    /**
     * When user is null, the elvis branch clears the name and hides the follow button. The let
     * block ends in an if statement, which yields Unit rather than null, so that branch runs only
     * for a null user.
     */
    private fun bindUserInfo(holder: TrendTweetVideoSocialViewHolder?, model: TrendTweetVideoViewModel) {
        holder ?: return
        model.user?.let {
            holder.imgUserIcon.setAvatarBadgeData(it.avatar, it.verifiedInfo?.verifiedType, it.portraitPendantInfo?.url, it.portraitPendantInfo?.type)
            // Trim runs only on a non-empty name, which keeps trim from ever being called on null.
            var userName = ResourceUtils.toSafeText(it.stageName)
            if (!TextUtils.isEmpty(userName)) {
                userName = userName?.trim()
            }
            holder.txtUserName.setUserInfo(userName, 0, it.vipLevel)
            holder.txtUserName.setName(userName)
            // The noble image and colour animation only apply when the user is noble and that
            // status is visible. Colour animation starts only when both the base and the light
            // colour are present; in every other case it is switched off.
            if (it.isNoble && it.isNobleVisiable) {
                holder.txtUserName.setNobleUserImg(it.nobleUserModel?.nobleImage)
                // 判断noble昵称浅色存在
                if (!StringUtils.isEmpty(it.userNameColorModel?.baseColor) && !StringUtils.isEmpty(it.userNameColorModel?.lightColor)) {
                    holder.txtUserName.setNameColors(it.userNameColorModel?.baseColor, it.userNameColorModel?.lightColor)
                    holder.txtUserName.setColorAnimationStart(true)
                } else {
                    holder.txtUserName.setColorAnimationStart(false)
                }
            } else {
                holder.txtUserName.setNobleUserImg("")
                holder.txtUserName.setColorAnimationStart(false)
            }

            // This runs after the noble branch, so VIP colouring sets the plain text colour
            // whatever the noble state is.
            holder.txtUserName.setTextColor(if (it.isVip) ResourceUtils.getColor(R.color.jj) else ResourceUtils.getColor(R.color.a48))

            // 话题页、带推荐来源的关注页、未关注作者的广场页才显示关注按钮
            if (pageName == "topic"
                    || (pageName == "follow" && !model.recommendSource.isNullOrEmpty())
                    || (pageName == "square" && !it.isFollowed)) {

                // The author never sees a follow button on their own post. If the author is
                // already followed, the button shows the other label and is made non-clickable.
                if (!UserManager.isCurrentUser(model.userId)) {
                    holder.txtFollow.visibility = View.VISIBLE
                    holder.txtFollow.setStyle(QuasaToButton.ButtonStyle.second)
                    if (it.isFollowed == true) {
                        holder.txtFollow.setText(R.string.feed_p)
                        holder.txtFollow.setClickAble(false)
                    } else {
                        holder.txtFollow.setText(R.string.feed_o)
                        holder.txtFollow.setClickAble(true)
                    }
                } else {
                    holder.txtFollow.visibility = View.GONE
                }
            } else {
                holder.txtFollow.visibility = View.GONE
            }
        }
                ?: holder.txtUserName.setName("").also { holder.txtFollow.visibility = View.GONE }
    }

    private fun bindTimeLocation(holder: TrendTweetVideoSocialViewHolder?, model: TrendTweetVideoViewModel?) {
        holder ?: return
        model ?: return

        // A null reason hides the view. An empty string still makes it visible, showing no text.
        model.recommendReason?.let {
            holder.recommendReason.text = it
            holder.recommendReason.visibility = View.VISIBLE
        } ?: let { holder.recommendReason.visibility = View.GONE }

        model.location?.city?.let {
            holder.txtLocation.text = it
            holder.txtLocation.visibility = View.VISIBLE
        } ?: let { holder.txtLocation.visibility = View.GONE }

        // The source row is hidden on every bind in this holder.
        holder.txtFrom.visibility = View.GONE
        holder.txtFromName.visibility = View.GONE
    }

    private fun bindCover(holder: TrendTweetVideoSocialViewHolder, model: TrendTweetVideoViewModel) {
        val ctx = holder.ivCover.context
        val video = model.video

        val coverUrl = video?.coverUrl
        val min = DisplayUtils.getScreenWidth().toFloat()
        // The cover width is 13/24 of the screen width, so a 1080 px screen gives 585 px.
        val coverWidth = min * 13 / 24
        holder.cvCover.layoutParams.width = coverWidth.toInt()

        val videoWidth = (video?.coverWidth ?: 0).toFloat()
        val videoHeight = (video?.coverHeight ?: 0).toFloat()
        // 宽高比大于 5:7 时按原比例，否则固定为 5:7
        val coverHeight = if (videoWidth > 0f && videoHeight > 0f && videoWidth / videoHeight > 0.71428573f) coverWidth * videoHeight / videoWidth else coverWidth / 5 * 7
        holder.cvCover.layoutParams.height = coverHeight.toInt()

        mCoverUrl = coverUrl ?: ""
        // The image is loaded only while the context is alive. A failure thrown by Glide is
        // printed rather than crashing the bind.
        if (ctx.isContextAlive) {
            try {
                GlideApp.with(ctx).load(mCoverUrl).error(R.drawable.a5c).placeholder(R.drawable.a5c).into(holder.ivCover)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun bindComment(holder: TrendTweetVideoSocialViewHolder, model: TrendTweetVideoViewModel) {
        // Comment rows are rebuilt from scratch on each bind; without the clear, recycled holders
        // would add rows to the old ones.
        holder.rlCommentList.removeAllViews()
        tvSeeMore.visibility = View.GONE
        var showCommint = false
        model.comments?.let { comments ->
            if (comments.items?.isEmpty() != true) {
                showCommint = true
                comments.items?.forEach {
                    val commentPreItemView = LayoutInflater.from(holder.itemView.context).inflate(R.layout.a0i, null)
                    val commentText = commentPreItemView.findViewById<TextView>(R.id.dc9)
                    // 点击评论人昵称跳转个人主页
                    val span = object : StyledClickableSpan(Typeface.DEFAULT_BOLD) {
                        override fun onClick(widget: View) {
                            it.user?.userID?.let { userId ->
                                commentNameListener?.onNameClick(userId)
                                ActivityJumpUtil.openProfile(StateManager.getInstance().topActivity, userId)
                            }
                        }
                    }
                    // Comments longer than 100 characters are cut to their first 100 and given
                    // "..."; for example, 150 characters become 100 plus the ellipsis.
                    val ellipsize = if (!it.commentText.isNullOrEmpty() && it.commentText!!.length > 100) "${it.commentText?.subSequence(0, 100)}..." else it.commentText
                    val commentFullContent = SpannableString("${it.user?.stageName} $ellipsize")
                    // The span runs from 0 to the name length plus one, so it covers the name and
                    // the following space but none of the comment text.
                    commentFullContent.setSpan(span, 0, (it.user?.stageName?.length ?: 0) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    commentText.text = ResourceUtils.toSafeText(commentFullContent)
                    commentText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    // LinkMovementMethod is what makes the clickable span respond to taps.
                    commentText.movementMethod = LinkMovementMethod.getInstance()
                    // A tap on the row outside the name span goes to commentListener. The model
                    // stored under the tag lets that listener find which post was tapped.
                    commentText.setOnClickListener {
                        commentListener?.onClick(it)
                    }
                    commentText.setTag(R.id.bal, model)
                    holder.rlCommentList.addView(commentPreItemView)
                }
            }
            // "See more" depends on the total comment count, not on the size of items; it shows
            // when there are more than two comments.
            if (comments.number > 2) {
                tvSeeMore.visibility = View.VISIBLE
            }
        }
        if (!showCommint) {
            holder.vLine.visibility = View.GONE
        } else {
            holder.vLine.visibility = View.VISIBLE
        }

        // The current user's avatar is drawn as a circle beside the comment box, with the same
        // drawable used as placeholder and on error.
        GlideApp.with(ivAvatarComment).load(UserManager.getCurrentUser()?.avatar).transform(CircleCrop()).placeholder(R.drawable.cmm).error(R.drawable.cmm).into(ivAvatarComment)
        // The animation is set to its end frame when the author is followed and is not the current
        // user; otherwise it rests at frame 0.
        if (model.user?.isFollowed == true && (model.user?.userID ?: "") != UserManager.getCurrentUserId()) {
            lavSayHi.progress = 1f
        } else {
            lavSayHi.progress = 0f
        }
    }

    /**
     * Called from the name span in bindComment before the profile opens; set it with
     * setOnLogCommentName.
     */
    var commentNameListener: OnCommentNameClickListener? = null

    interface OnCommentNameClickListener {
        fun onNameClick(userId: String)
    }

    /**
     * Stores the listener that bindComment attaches to each comment row; set it before bindData,
     * because rows read the field only when clicked.
     */
    fun setOnCommentClickListener(onClickListener: View.OnClickListener) {
        commentListener = onClickListener
    }

    fun setOnLogCommentName(onClickListener: OnCommentNameClickListener) {
        commentNameListener = onClickListener
    }
}
