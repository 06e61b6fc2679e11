/*
 * Binds one recording post in a social feed list into a RecyclerView row: the author's avatar,
 * name styling and follow button, recommendation reason, duration, location, pin or privacy
 * status, source link, description text, up to a list of comment previews, and a looping wave
 * animation. bindData is the entry point and calls the private binders in a fixed order, ending
 * with bindPlayView, which syncs the wave with the global player. onAttach and onDetached let the
 * adapter restart or stop the wave and the say-hi animation as rows enter or leave the screen.
 * Every view accessor runs findViewById on each access rather than caching. Click listeners for
 * comments and comment names are injected through setters and read when the click happens.
 */
package com.lorrenia.quasato.trend.viewholder

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.tweet.FromBean
import com.lorrenia.quasato.general.view.hashtag.TrendTextView
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.trend.bean.CommentsModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.view.StyledClickableSpan
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.view.UserNameView

/**
 * Open so subclasses can override bindData; each method brackets its body with AppMethodBeat.i and
 * AppMethodBeat.o using the same id, and every early return calls o first so the pair stays
 * balanced.
 */
open class TrendTweetRecordingSocialViewHolder : RecyclerView.ViewHolder {

    /**
     * The JvmName annotations give the property accessors a JVM name different from the explicit
     * setNeedShowSayHiGuide and getNeedShowSayHiGuide below, which would otherwise clash with the
     * generated getter and setter signatures.
     */
    @get:JvmName("needShowSayHiGuideValue") @set:JvmName("needShowSayHiGuideValue")
    var needShowSayHiGuide = false

    /**
     * Set only through the three-argument constructor; when false, a public post never shows the
     * pinned row even if it is marked top.
     */
    private var inProfile = false

    private var pageName: String? = null
    /**
     * Invoked by CommentNameSpan before it opens the tapped commenter's profile; null means only
     * the profile is opened.
     */
    var commentNameListener: CommentNameListener? = null

    /**
     * Each of these getters looks the view up again on every access, so repeated use inside one
     * bind repeats the search; the casts throw if the view has another type or is missing.
     */
    val txtUserName: UserNameView
        get() {
            AppMethodBeat.i(34589)
            val txtUserName = itemView.findViewById<View>(R.id.e7o) as UserNameView
            AppMethodBeat.o(34589)
            return txtUserName
        }

    val imgTrendMore: ImageView
        get() {
            AppMethodBeat.i(34598)
            val imgTrendMore = itemView.findViewById<View>(R.id.arw) as ImageView
            AppMethodBeat.o(34598)
            return imgTrendMore
        }

    val txtFollow: QuasaToButton
        get() {
            AppMethodBeat.i(34595)
            val txtFollow = itemView.findViewById<View>(R.id.ea4) as QuasaToButton
            AppMethodBeat.o(34595)
            return txtFollow
        }

    val tvLocation: TextView
        get() {
            AppMethodBeat.i(34592)
            val tvLocation = itemView.findViewById<View>(R.id.dkx) as TextView
            AppMethodBeat.o(34592)
            return tvLocation
        }

    val recommendReson: TextView
        get() {
            AppMethodBeat.i(34601)
            val txtUserInfo = itemView.findViewById<View>(R.id.dw2) as TextView
            AppMethodBeat.o(34601)
            return txtUserInfo
        }

    val txtDurtaion: TextView
        get() {
            AppMethodBeat.i(34604)
            val txtDurtaion = itemView.findViewById<View>(R.id.e1f) as TextView
            AppMethodBeat.o(34604)
            return txtDurtaion
        }

    val imgUserIcon: BadgeAvatarView
        get() {
            AppMethodBeat.i(34586)
            val imgUserIcon = itemView.findViewById<View>(R.id.as0) as BadgeAvatarView
            AppMethodBeat.o(34586)
            return imgUserIcon
        }

    val waveLayout: View
        get() {
            AppMethodBeat.i(34607)
            val waveLayout = itemView.findViewById<View>(R.id.chu)
            AppMethodBeat.o(34607)
            return waveLayout
        }

    val waveLine: LottieAnimationView
        get() {
            AppMethodBeat.i(34610)
            val waveLine = itemView.findViewById<View>(R.id.eg6) as LottieAnimationView
            AppMethodBeat.o(34610)
            return waveLine
        }

    val txtFrom: TextView
        get() {
            AppMethodBeat.i(34613)
            val txtFrom = itemView.findViewById<View>(R.id.dh3) as TextView
            AppMethodBeat.o(34613)
            return txtFrom
        }

    val txtFromName: TextView
        get() {
            AppMethodBeat.i(34615)
            val txtFromName = itemView.findViewById<View>(R.id.dh5) as TextView
            AppMethodBeat.o(34615)
            return txtFromName
        }

    /**
     * Declared nullable, and the binders use safe calls on it and on txStatus and ivProfilePin, so
     * a null result from findViewById skips those updates instead of throwing.
     */
    val lytProfilePin: View?
        get() {
            AppMethodBeat.i(34617)
            val lytProfilePin = itemView.findViewById<View>(R.id.bwz)
            AppMethodBeat.o(34617)
            return lytProfilePin
        }

    val txStatus: TextView?
        get() {
            AppMethodBeat.i(34619)
            val txStatus = itemView.findViewById<View>(R.id.e04) as TextView?
            AppMethodBeat.o(34619)
            return txStatus
        }

    val ivProfilePin: ImageView?
        get() {
            AppMethodBeat.i(34622)
            val ivProfilePin = itemView.findViewById<View>(R.id.b6g) as ImageView?
            AppMethodBeat.o(34622)
            return ivProfilePin
        }

    val txtRecordingDesc: TrendTextView
        get() {
            AppMethodBeat.i(34624)
            val txtRecordingDesc = itemView.findViewById<View>(R.id.dea) as TrendTextView
            AppMethodBeat.o(34624)
            return txtRecordingDesc
        }

    val rlCommentList: LinearLayout
        get() {
            AppMethodBeat.i(34626)
            val rlCommentList = itemView.findViewById<View>(R.id.cm3) as LinearLayout
            AppMethodBeat.o(34626)
            return rlCommentList
        }

    val tvSeeMore: TextView
        get() {
            AppMethodBeat.i(34628)
            val tvSeeMore = itemView.findViewById<View>(R.id.drr) as TextView
            AppMethodBeat.o(34628)
            return tvSeeMore
        }

    val ivAvatarComment: ImageView
        get() {
            AppMethodBeat.i(34630)
            val ivAvatarComment = itemView.findViewById<View>(R.id.ax9) as ImageView
            AppMethodBeat.o(34630)
            return ivAvatarComment
        }

    val rlCommentBottom: RelativeLayout
        get() {
            AppMethodBeat.i(34634)
            val rlCommentBottom = itemView.findViewById<View>(R.id.ckc) as RelativeLayout
            AppMethodBeat.o(34634)
            return rlCommentBottom
        }

    val lavSayHi: LottieAnimationView
        get() {
            AppMethodBeat.i(34636)
            val lavSayHi = itemView.findViewById<View>(R.id.bbb) as LottieAnimationView
            AppMethodBeat.o(34636)
            return lavSayHi
        }

    constructor(itemView: View) : super(itemView) {
        AppMethodBeat.i(34696)
        AppMethodBeat.o(34696)
    }

    /**
     * The hide flag is stored as inProfile, which enables the pinned-post row in bindTimeLocation.
     */
    constructor(itemView: View, hide: Boolean, pageName: String?) : this(itemView) {
        AppMethodBeat.i(34698)
        this.inProfile = hide
        this.pageName = pageName
        AppMethodBeat.o(34698)
    }

    /**
     * Null holder or model leaves the row untouched; a null user clears the name and hides the
     * follow button.
     */
    private fun bindUserInfo(holder: TrendTweetRecordingSocialViewHolder?, model: TrendTweetMusicViewModel?) {
        AppMethodBeat.i(34656)
        if (holder == null || model == null) {
            AppMethodBeat.o(34656)
            return
        }
        val postUser = model.user
        if (postUser != null) {
            // Verified type and pendant url and type are passed as null when the user has no
            // verifiedInfo or portraitPendantInfo.
            holder.imgUserIcon.setAvatarBadgeData(postUser.avatar, if (postUser.verifiedInfo == null) null else postUser.verifiedInfo!!.verifiedType,
                    if (postUser.portraitPendantInfo == null) null else postUser.portraitPendantInfo!!.url, if (postUser.portraitPendantInfo == null) null else postUser.portraitPendantInfo!!.type)

            holder.txtUserName.setUserInfo(ResourceUtils.formatText(postUser!!.stageName), 0, postUser!!.getVipLevelValue())

            // The color animation is turned on here and then switched off in every branch except a
            // visible noble user who has both a base and a light name color.
            holder.txtUserName.setColorAnimationStart(true)

            if (!postUser.isNoble || !postUser.isNobleVisiable) {
                holder.txtUserName.setNobleUserImg("")
                holder.txtUserName.setColorAnimationStart(false)
            } else {
                // Relies on nobleUserModel being non-null whenever isNoble and isNobleVisiable are
                // both true; otherwise the assertion throws.
                holder.txtUserName.setNobleUserImg(postUser.nobleUserModel!!.nobleImage)
                if (StringUtils.isEmpty(postUser.userNameColorModel?.baseColor) || StringUtils.isEmpty(postUser.userNameColorModel
                        ?.lightColor)) {
                    holder.txtUserName.setColorAnimationStart(false)
                } else {
                    holder.txtUserName.setNameColors(postUser.userNameColorModel?.baseColor, postUser.userNameColorModel?.lightColor)
                    holder.txtUserName.setColorAnimationStart(true)
                }
            }

            holder.txtUserName.setTextColor(if (postUser.isVip) ResourceUtils.getColor(R.color.jj) else ResourceUtils.getColor(R.color.a48))

            // Since && binds tighter than ||, the follow button is a candidate on "topic" always,
            // on "follow" only with a non-empty recommendSource, and on "square" only when the
            // author is not yet followed.
            if (pageName != null && (pageName!!.equals("topic") || pageName!!.equals("follow") && !model.recommendSource.isNullOrEmpty()
                            || pageName.equals("square") && !postUser!!.isFollowed)) {

                // The author's own posts never get a follow button; for others a followed author
                // gets the feed_p text and a non-clickable button, an unfollowed one gets feed_o
                // and a clickable button.
                if (!UserManager2.isCurrentUser(model.userId)) {
                    holder.txtFollow.visibility = View.VISIBLE
                    holder.txtFollow.setStyle(QuasaToButton.ButtonStyle.getSecond())
                    if (postUser!!.isFollowed) {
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
        } else {
            holder.txtUserName.setName("")
            holder.txtFollow.visibility = View.GONE
        }
        AppMethodBeat.o(34656)
    }

    /**
     * Fills the reason, duration, location, pin or privacy status and source rows; a null holder
     * or model returns without changes.
     */
    private fun bindTimeLocation(holder: TrendTweetRecordingSocialViewHolder?, model: TrendTweetMusicViewModel?) {
        AppMethodBeat.i(34662)
        if (holder == null || model == null) {
            AppMethodBeat.o(34662)
            return
        }
        val recommendReason = model.recommendReason
        if (recommendReason != null) {
            holder.recommendReson.text = recommendReason
            holder.recommendReson.visibility = View.VISIBLE
        } else {
            holder.recommendReson.visibility = View.GONE
        }
        // A missing music, recording or duration formats as 0.
        val duration = model.theMusic?.recording?.duration ?: 0
        holder.txtDurtaion.text = ResourceUtils.getFormattedString(R.string.cyd, duration)
        val distance = if (model.location != null) model.location!!.distance else ""
        val city = if (model.location != null) model.location!!.city else ""
        // Null distance or city becomes an empty string so bindDistance can work on non-null
        // values.
        bindDistance(holder, if (distance == null) "" else distance, if (city == null) "" else city)


        // isPublic null counts as not public, so such posts always show the status row with the
        // d1w text and c5w icon; public posts show it with d1y and br3 only when inProfile and
        // isTop is true.
        if (model.isPublic != null && model.isPublic!!) {
            if (inProfile && model.isTop != null && model.isTop!!) {
                holder.lytProfilePin?.visibility = View.VISIBLE
                holder.txStatus?.text = ResourceUtils.getString(R.string.d1y)
                holder.ivProfilePin?.setImageResource(R.drawable.br3)
                txStatus?.setTextColor(ResourceUtils.getColor(R.color.m7))
            } else {
                holder.lytProfilePin?.visibility = View.GONE
            }
        } else {
            holder.lytProfilePin?.visibility = View.VISIBLE
            holder.txStatus?.text = ResourceUtils.getString(R.string.d1w)
            holder.ivProfilePin?.setImageResource(R.drawable.c5w)
            txStatus?.setTextColor(ResourceUtils.getColor(R.color.m6))
        }

        val fromFamily = model.fromFamily
        if (fromFamily != null) {
            holder.txtFrom.visibility = View.VISIBLE
            holder.txtFromName.visibility = View.VISIBLE
            holder.txtFrom.setText(fromFamily.title)
            holder.txtFromName.setText(fromFamily.text)
            // A new listener is set on every bind, replacing the one left by the previously bound
            // post on this recycled row.
            holder.txtFromName.setOnClickListener(DeepLinkClickListener(fromFamily))
        } else {
            holder.txtFrom.visibility = View.GONE
            holder.txtFromName.visibility = View.GONE
        }
        AppMethodBeat.o(34662)
    }

    /**
     * Distance is preferred and city is the fallback; for example distance "" and city "X" shows
     * "X", and both empty hides the location view.
     */
    private fun bindDistance(holder: TrendTweetRecordingSocialViewHolder?, distance: String, city: String) {
        AppMethodBeat.i(34673)
        if (holder == null) {
            AppMethodBeat.o(34673)
            return
        }
        var locationStr = distance
        if (TextUtils.isEmpty(locationStr)) {
            locationStr = if (TextUtils.isEmpty(city)) "" else city
        }
        if (locationStr.length == 0) {
            holder.tvLocation.visibility = View.GONE
        } else {
            holder.tvLocation.visibility = View.VISIBLE
            holder.tvLocation.setText(locationStr)
        }
        AppMethodBeat.o(34673)
    }

    /**
     * Binding order is user info, time and location, description, comments, then the play state;
     * the description shows when the tweet has text or its recording has a song name, and is
     * hidden only when both are empty.
     */
    open fun bindData(model: TrendTweetMusicViewModel) {
        AppMethodBeat.i(34651)
        bindUserInfo(this, model)
        bindTimeLocation(this, model)
        val bean = model?.tweetBean
        val hasText = (bean?.text.isNullOrEmpty() && bean?.recoding?.songName.isNullOrEmpty()).not()
        if (hasText) {
            txtRecordingDesc.visibility = View.VISIBLE
            // The view is given the model's prepared textLayout instead of raw text.
            txtRecordingDesc.setTextLayout(model.textLayout)
        } else {
            txtRecordingDesc.visibility = View.GONE
        }
        bindComment(this, model)
        bindPlayView(model)
        AppMethodBeat.o(34651)
    }

    /**
     * Once UserPrefs.hasSayHiGuideShowed is true, any value passed is stored as false, so the
     * guide cannot be requested again.
     */
    fun setNeedShowSayHiGuide(value: Boolean) {
        AppMethodBeat.i(34583)
        needShowSayHiGuide = if (UserPrefs.hasSayHiGuideShowed) false else value
        AppMethodBeat.o(34583)
    }

    fun getNeedShowSayHiGuide(): Boolean {
        return needShowSayHiGuide
    }

    /**
     * Re-syncs the wave with the player when the row comes back on screen, since playback may have
     * changed while it was detached.
     */
    fun onAttach(model: TrendTweetMusicViewModel?) {
        AppMethodBeat.i(34675)
        if (model != null) {
            bindPlayView(model)
        }
        AppMethodBeat.o(34675)
    }

    /**
     * The say-hi animation is cancelled whatever the model, while the wave is cancelled only when
     * a model is given.
     */
    fun onDetached(model: TrendTweetMusicViewModel?) {
        AppMethodBeat.i(34678)
        cancelSayHiGiftAnimation()
        if (model != null) {
            stopWaveAnimation()
        }
        AppMethodBeat.o(34678)
    }

    /**
     * The wave runs only when the player is playing and its current item has this post's tweetId;
     * otherwise it is paused.
     */
    private fun bindPlayView(model: TrendTweetMusicViewModel) {
        AppMethodBeat.i(34681)
        val controller = PlayerController.get()
        if (controller.isPlaying() && PlayMode.currentItem()?.tweetId == model.tweetId) {
            startWaveAnimation()
        } else {
            pauseWaveAnimation()
            // A progress still near zero is given a start frame from the adapter position, so
            // neighbouring rows are out of step; for position 23 it is (23 % 10) / 10 = 0.3, and
            // positions 10 apart share a frame.
            if (waveLine.progress < 0.001f) {
                waveLine.progress = (adapterPosition % 10).toFloat() / 10
            }

        }
        AppMethodBeat.o(34681)
    }

    private fun startWaveAnimation() {
        AppMethodBeat.i(34684)
        // Resuming continues from the paused frame, and the check avoids resuming a wave that is
        // already running.
        if (!waveLine.isAnimating()) {
            waveLine.resumeAnimation()
        }
        AppMethodBeat.o(34684)
    }

    private fun stopWaveAnimation() {
        AppMethodBeat.i(34686)
        // Cancel is used on detach, whereas binding only pauses so the current frame is kept.
        waveLine.cancelAnimation()
        AppMethodBeat.o(34686)
    }

    private fun pauseWaveAnimation() {
        AppMethodBeat.i(34688)
        waveLine.pauseAnimation()
        AppMethodBeat.o(34688)
    }

    var commentListener: View.OnClickListener? = null

    /**
     * 评论列表
     */
    private fun bindComment(holder: TrendTweetRecordingSocialViewHolder, model: TrendTweetMusicViewModel) {
        AppMethodBeat.i(34669)
        // The row is recycled, so previews from the previously bound post must be removed before
        // new ones are added.
        holder.rlCommentList.removeAllViews()
        tvSeeMore.visibility = View.GONE
        val commentModel = model.comments
        if (commentModel != null) {
            // An empty or null item list adds no rows, but the see-more check below still runs.
            if (commentModel.items == null || commentModel.items!!.isEmpty()) {
            } else {
                commentModel?.items?.forEach {
                    val view = LayoutInflater.from(holder.itemView.context).inflate(R.layout.a0i, null)
                    val textView = view.findViewById<TextView>(R.id.dc9)
                    // Both this and holder are passed, and from bindData they are the same object.
                    val stageSpan = CommentNameSpan(it, Typeface.DEFAULT_BOLD, this, holder, model)
                    var comment = it.commentText
                    // Comments longer than 100 characters are cut to their first 100 plus "...",
                    // so a 150-character comment shows as 103 characters.
                    if (!comment.isNullOrEmpty() && comment!!.length > 100) {
                        comment = comment!!.subSequence(0, 100).toString() + "..."
                    }
                    val nameAndComment = it.user?.stageName + " " + comment
                    val spannable = SpannableString(nameAndComment)
                    // The bold clickable span covers the name plus the following space; for the
                    // name "Ann" it spans indexes 0 to 4, so only the name part opens a profile.
                    spannable.setSpan(stageSpan, 0, (it.user?.stageName?.length ?: 0) + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    textView.text = ResourceUtils.formatText(spannable)
                    textView.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
                    // LinkMovementMethod is needed for taps on the name span to reach its onClick.
                    textView.movementMethod = LinkMovementMethod.getInstance()
                    // The model is attached under R.id.bal so the shared commentListener can tell
                    // which post the tapped comment belongs to.
                    textView.setTag(R.id.bal, model)
                    // The listener reads commentListener at click time, so one set after binding
                    // still receives the taps.
                    textView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            AppMethodBeat.i(34640)
                            commentListener?.onClick(v)
                            AppMethodBeat.o(34640)
                        }
                    })
                    holder.rlCommentList.addView(view)
                }
            }
            // See-more depends on the comment count reported by the server, not on how many
            // preview rows were added; with number 3 it shows even if fewer items came back.
            if (commentModel.number > 2) {
                tvSeeMore.visibility = View.VISIBLE
            }
        }

        // Shows the signed-in user's avatar circle-cropped, with cmm as the placeholder and as the
        // image used when loading fails.
        GlideHelper.withView(ivAvatarComment)
                .loadString(UserManager2.getCurrentUser()?.avatar)
                .transform(CircleCrop())
                .placeholder(R.drawable.cmm)
                .error(R.drawable.cmm)
                .into(ivAvatarComment)

        // The elvis operator binds tighter than &&, so the say-hi animation sits on its last frame
        // only when the author is followed and is not the current user, and on its first frame
        // otherwise.
        if (model.user?.isFollowed ?: false && (model.user?.userID ?: "") != UserManager2.getCurrentUserId()) {
            lavSayHi.progress = 1.0f
        } else {
            lavSayHi.progress = 0f
        }
        AppMethodBeat.o(34669)
    }

    /**
     * Clickable, bold name span for one comment row; the profile and callback use the commenter's
     * userID.
     */
    private class CommentNameSpan(private val commentModel: CommentsModel.CommentModel, tf: Typeface, private val holder: TrendTweetRecordingSocialViewHolder,
                                  holder1: TrendTweetRecordingSocialViewHolder, model1: TrendTweetMusicViewModel) : StyledClickableSpan(tf) {

        override fun onClick(widget: View) {
            AppMethodBeat.i(34632)
            // Does nothing when the comment has no user or the user has no userID; otherwise it
            // notifies commentNameListener and then opens the profile from the top activity.
            commentModel.user?.let {
                it.userID?.let {
                    holder.commentNameListener?.onCommentNameClick(it)
                    ActivityJumpUtil.openProfile(StateManager.getInstance().topActivity, it)
                }
            }
            AppMethodBeat.o(34632)
        }
    }

    /**
     * Stored for later use by each comment row's click handler, including rows bound before this
     * call.
     */
    fun setOnCommentClickListener(onClickListener: View.OnClickListener) {
        AppMethodBeat.i(34690)
        this.commentListener = onClickListener
        AppMethodBeat.o(34690)
    }

    /**
     * The image folder is set before the animation file so the frames referenced by anim.json can
     * be found in that assets folder.
     */
    fun loadSayHiGiftAnimation() {
        AppMethodBeat.i(34657)
        lavSayHi.setImageAssetsFolder("lottie/trend/sayhi/images")
        lavSayHi.setAnimation("lottie/trend/sayhi/anim.json")
        AppMethodBeat.o(34657)
    }

    fun cancelSayHiGiftAnimation() {
        AppMethodBeat.i(34658)
        lavSayHi.cancelAnimation()
        AppMethodBeat.o(34658)
    }

    /**
     * Stores the listener CommentNameSpan calls with the commenter's userID.
     */
    fun setOnLogCommentName(onClickListener: CommentNameListener) {
        AppMethodBeat.i(34692)
        this.commentNameListener = onClickListener
        AppMethodBeat.o(34692)
    }

    interface CommentNameListener {
        fun onCommentNameClick(userId: String)
    }

    /**
     * Opens the source's deepLink through LinkRouter with the application instance as context when
     * the source name is tapped.
     */
    private class DeepLinkClickListener(fromFamily: FromBean) : View.OnClickListener {

        internal var bean: FromBean

        init {
            this.bean = fromFamily
        }

        override fun onClick(v: View) {
            AppMethodBeat.i(34655)
            LinkRouter.openUrl(App.INSTANCE, bean.deepLink)
            AppMethodBeat.o(34655)
        }
    }

    /**
     * The companion holds only the trace markers around its static initializer.
     */
    companion object {

        init {
            AppMethodBeat.i(34577)
            AppMethodBeat.o(34577)
        }
    }
}
