/*
 * Binds one music tweet from a TrendTweetMusicViewModel onto a feed card: bindData runs a fixed
 * chain of private binders, and each binder shows, hides or fills one region of the card (repost
 * frame, contest join, author, time and location, song, recording, action bar, symbol, family
 * pin). Most binders set visibility in every branch, so a recycled holder does not keep the
 * previous item's state. The pageName and inProfile fields are set only by the secondary
 * constructor and change which controls appear per screen. mCoverUrl remembers the last cover URL
 * so that rebinding the same recording skips a new image load. Subclasses can override
 * loadRecordingCover and setCoverLayout to change how the cover is handled.
 */
package com.lorrenia.quasato.trend.viewholder

import android.graphics.Color
import android.os.Build
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.setMarginsRelative
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.glidesdk.option.CoverWidthOption
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.contest.ContestRecordManager
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.view.hashtag.TrendTextView
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.bean.TweetSymbol
import com.lorrenia.quasato.trend.view.TrendTweetListCommentElement
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.quasato.utils.TrackTypeChecker
import com.lorrenia.quasato.view.FeedItemIntimacyView
import com.lorrenia.quasato.view.animView.HeartLikeAction
import com.lorrenia.quasato.view.animView.HeartView
import org.jetbrains.anko.leftPadding
import org.jetbrains.anko.rightPadding
import com.lorrenia.framework.utils.CountFormatter

/**
 * Every view property below is a getter, so each access runs findViewById again instead of caching
 * the view.
 */
open class TrendTweetMusicViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var pageName: String? = null
    private var inProfile: Boolean = false
    /**
     * Last cover URL sent to Glide for this holder; loadRecordingCover compares it to skip a
     * reload of the same image.
     */
    var mCoverUrl: String = ""

    val imgUserIcon: BadgeAvatarView get() = itemView.findViewById(R.id.as0)
    val txtUserName: UserNameView get() = itemView.findViewById(R.id.e7o)
    val tvLocation: TextView get() = itemView.findViewById(R.id.dkx)
    val txtFollow: FollowButton get() = itemView.findViewById(R.id.c4t)
    val imgTrendMore: ImageView get() = itemView.findViewById(R.id.arw)
    val txtTime: TextView get() = itemView.findViewById(R.id.dw2)
    val txtFrom: TextView get() = itemView.findViewById(R.id.dh3)
    val txtFromName: TextView get() = itemView.findViewById(R.id.dh5)

    /** pin**/
    val lytProfilePin: View get() = itemView.findViewById(R.id.bwz)
    val txStatus: TextView get() = itemView.findViewById(R.id.e04)
    val ivProfilePin: ImageView get() = itemView.findViewById(R.id.b6g)

    /** symbol**/
    val lytSymbol: View get() = itemView.findViewById(R.id.byl)
    val txSymbol: TextView get() = itemView.findViewById(R.id.dvj)
    val ivSymbol: ImageView get() = itemView.findViewById(R.id.b8y)

    /** for you**/
    val lyForYou: View get() = itemView.findViewById(R.id.bc4)
    val txForYou: TextView get() = itemView.findViewById(R.id.e01)
    val txNvPop: TextView get() = itemView.findViewById(R.id.e03)
    val ivCloseForYou: View get() = itemView.findViewById(R.id.vr)

    val ivCloseTweet: View get() = itemView.findViewById(R.id.vu)
    val txtRecordingDesc: TrendTextView get() = itemView.findViewById(R.id.dea)
    val tvOriginImageDesc: TrendTextView get() = itemView.findViewById(R.id.dec)
    val originParent: View get() = itemView.findViewById(R.id.bdv)
    val originParentInner: View get() = itemView.findViewById(R.id.bdw)
    val musicCard: View get() = itemView.findViewById(R.id.q1)
    val musicParent: View get() = itemView.findViewById(R.id.bd0)
    val txtSongName: TextView get() = itemView.findViewById(R.id.e6_)
    val txtPlayNum: TextView get() = itemView.findViewById(R.id.e40)

    val ivRecordingCover: ImageView get() = itemView.findViewById(R.id.aqh)
    val ivRecordingPlay: ImageView get() = itemView.findViewById(R.id.aqj)
    val lyLike: View get() = itemView.findViewById(R.id.bch)
    val lyComment: View get() = itemView.findViewById(R.id.dce)
    val tvGift: View get() = itemView.findViewById(R.id.dh_)
    val vGift: View get() = itemView.findViewById(R.id.ea6)
    val lyShare: View get() = itemView.findViewById(R.id.dte)
    val tvShareNum: TextView get() = itemView.findViewById(R.id.dte)
    val heartView: HeartView get() = itemView.findViewById(R.id.d9u)
    val txtLikeNum: TextView get() = itemView.findViewById(R.id.dkc)
    val tvCommentNum: TextView get() = itemView.findViewById(R.id.dce)


    /**contest**/
    val lytJoin: View get() = itemView.findViewById(R.id.bw4)
    val tvJoin: View get() = itemView.findViewById(R.id.dji)
    val tvJoinMusic: View get() = itemView.findViewById(R.id.djm)
    val tvGrade: TextView get() = itemView.findViewById(R.id.e69)

    /**trend功能区**/
    val llTrendFunction: View get() = itemView.findViewById(R.id.bqe)

    /**family**/
    val lytFamilyMomentPin: View get() = itemView.findViewById(R.id.buz)

    /**trend动态评论**/
    val eleComment: TrendTweetListCommentElement get() = itemView.findViewById(R.id.a45)

    /**亲密度view **/
    val vIntimacyView: FeedItemIntimacyView?
        get() = itemView.findViewById(R.id.eab)

    /**
     * Created on first access and bound to the heart and like-count views found at that moment.
     */
    val heartViewControl: HeartLikeAction by lazy {
        HeartLikeAction(heartView, txtLikeNum, null)
    }

    /**
     * With only the primary constructor, pageName stays null and inProfile stays false, so every
     * page-specific branch falls to its default; this one also gives the gift column weight 1 with
     * width 0 so it shares the row's space by weight.
     */
    constructor(itemView: View, hide: Boolean, pageName: String?) : this(itemView) {
        this.inProfile = hide
        this.pageName = pageName
        tvGift.visibility = View.VISIBLE
        (vGift.layoutParams as LinearLayout.LayoutParams).weight = 1f
        vGift.layoutParams.width = 0
    }

    /**
     * Each binder handles its own region and most reset visibility in both branches; an early
     * return inside one binder does not stop the binders after it.
     */
    fun bindData(model: TrendTweetMusicViewModel) {
        bindRepostInfo(this, model)
        bindJoin(this, model)
        bindUserInfo(this, model)
        bindTimeLocation(this, model)
        bindSongInfo(this, model)
        bindRecordingInfo(this, model)
        bindFunctionBar(this, model)
        bindTweetSymbolInfo(this,model)
        bindFamilyMomentPinInfo(this,model)
    }

    private fun bindRepostInfo(holder: TrendTweetMusicViewHolder?, model: TrendTweetMusicViewModel?) {
        model ?: return
        holder?.apply {
            val repost = model.repost
            if (repost == null) {
                // Without a repost the start margin is the dimension minus 6dp and the inner
                // padding adds 6dp back, so content starts exactly at the dimension, e.g. (D -
                // 6dp) + 0 + 6dp = D, with no framed background.
                originParent.setMarginsRelative((ResourceUtils.getDimension(R.dimen.a1k)).toInt() - DensityUtils.dpToPx(6f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f))
                originParent.setPadding(DensityUtils.dpToPx(0f), DensityUtils.dpToPx(0f), DensityUtils.dpToPx(0f), DensityUtils.dpToPx(0f))
                originParentInner.setPadding(DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f), DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f))
                originParent.setBackgroundColor(Color.TRANSPARENT)

                musicParent.setBackgroundResource(R.drawable.alo)
                tvJoinMusic.setBackgroundResource(R.drawable.yc)
                tvOriginImageDesc.visibility = View.GONE
            } else {
                // A repost gets a framed background and full start margin D plus 6dp outer and 6dp
                // inner padding, so its content sits at D + 12dp.
                originParent.setBackgroundResource(R.drawable.alo)
                tvJoinMusic.setBackgroundResource(R.drawable.jl)
                musicParent.setBackgroundResource(R.drawable.aop)
                // A null textLayout or null text counts as length 0, so the reposted text view is
                // hidden.
                if ((repost.textLayout?.text?.length ?: 0) > 0) {
                    tvOriginImageDesc.setTextLayout(repost.textLayout)
                    tvOriginImageDesc.visibility = View.VISIBLE
                } else {
                    tvOriginImageDesc.visibility = View.GONE
                }
                originParent.setMarginsRelative((ResourceUtils.getDimension(R.dimen.a1k)).toInt(), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(12f), DensityUtils.dpToPx(20f))
                originParent.setPadding(DensityUtils.dpToPx(6f), DensityUtils.dpToPx(10f), DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f))
                originParentInner.setPadding(DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f), DensityUtils.dpToPx(6f), DensityUtils.dpToPx(0f))
            }
        }
    }

    /**
     * Shows the contest join entry only for a locally added item whose recording is found in
     * RecordingRepository, is not a collab type, while the contest tracker is active, and only on
     * the first local item.
     */
    private fun bindJoin(holder: TrendTweetMusicViewHolder?, model: TrendTweetMusicViewModel?) {
        holder ?: return
        model ?: return
        if (model.isLocalAddedItem) {
            val mainRecording = model.music?.recording?.id?.let { id ->
                RecordingRepository.getInstance().findRecordingByRecordingId(id)
            }
            if (null != mainRecording && !TrackTypeChecker.isCollabStatusCode(mainRecording.typeOrDefault) && ContestRecordManager.ActivityTracker.isActive() && !model.isNotFirstLocalAddedItem) {
                holder.lytJoin.visibility = View.VISIBLE
                // Binding also writes this recording id into the shared ContestRecordManager
                // tracker, so every visible bind of such an item updates that state.
                ContestRecordManager.ActivityTracker.setRecordingId(mainRecording.recordingId)
            } else {
                holder.lytJoin.visibility = View.GONE
            }
        } else {
            holder.lytJoin.visibility = View.GONE
        }
    }

    private fun bindSongInfo(holder: TrendTweetMusicViewHolder?, model: TrendTweetMusicViewModel?) {
        model ?: return
        holder?.apply {
            val songName = model.theMusic?.song?.title
            // INVISIBLE rather than GONE keeps the title's space so the card layout does not
            // shift.
            if (songName.isNullOrEmpty()) {
                txtSongName.visibility = View.INVISIBLE
            } else {
                txtSongName.visibility = View.VISIBLE
                txtSongName.text = songName
            }
        }
    }

    /**
     * When the music has no recording the whole music card is hidden and nothing else in this
     * method runs.
     */
    private fun bindRecordingInfo(holder: TrendTweetMusicViewHolder?, model: TrendTweetMusicViewModel?) {
        model ?: return
        holder?.apply {
            val hasMusic = model.theMusic?.recording != null
            if (hasMusic) {
                setMusicViewVisibility(holder, View.VISIBLE)
                val recordingBean = model.theMusic?.recording
                loadRecordingCover(holder, recordingBean)
                setCoverLayout(holder, recordingBean)

                //设置grade
                val builder = SpannableStringBuilder()
                val grade = model.theMusic?.recording?.grade
                if (grade.isNullOrEmpty()) {
                    tvGrade.visibility = View.GONE
                } else {
                    // The grade is formatted with a color resource and size 12; if that produces
                    // empty text the grade view is hidden even though the raw grade was non-empty.
                    val code = CountFormatter.formatWithColor(
                        grade, ResourceUtils.getColor(R.color.u3), 12)
                    if (code.toString().isNotEmpty()) {
                        tvGrade.visibility = View.VISIBLE
                        // On API 19 and lower the plain grade string is shown instead of the
                        // formatted span.
                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            tvGrade.text = grade
                        } else {
                            builder.append(code)
                            tvGrade.text = builder
                        }
                    } else {
                        tvGrade.visibility = View.GONE
                    }
                }
                //设置亲密度view
                model.tweetBean?.recoding?.intimacyInfo?.let {
                    vIntimacyView?.visibility = View.VISIBLE
                    vIntimacyView?.updateIntimacy(it.intimacyRelationShip, it.intimacyLevel)
                } ?: run {
                    vIntimacyView?.visibility = View.GONE
                }

                txtPlayNum.visibility = View.VISIBLE
                // A view count above 1 picks d1l and 0, 1 or null picks d1k, e.g. 1 view uses d1k
                // and 2 views use d1l; a null count is shown as "0".
                val format = if ((recordingBean?.views ?: 0) > 1) {
                    ResourceUtils.getString(R.string.d1l, recordingBean?.views.integerToDisplayString() ?: "0")
                } else {
                    ResourceUtils.getString(R.string.d1k, recordingBean?.views.integerToDisplayString() ?: "0")
                }
                txtPlayNum.text = ResourceUtils.formatText(format)
                bindPlayStateButton(holder, recordingBean?.id, recordingBean?.is_public)

                // The collab invite flag is read from the reposted recording when a repost exists,
                // otherwise from the tweet's own recording.
                val tweetRecording = if (model.tweetBean?.repost == null) {
                    model.tweetBean?.recoding?.recording
                } else {
                    model.tweetBean?.repost?.recoding?.recording
                }
                if (tweetRecording?.isCollabInvite == true) {
                    tvJoinMusic.visibility = View.VISIBLE // 协唱邀请
                } else {
                    tvJoinMusic.visibility = View.GONE
                }
            } else {
                setMusicViewVisibility(holder, View.GONE)
            }
        }
    }

    /**
     * Open so subclasses can change how the cover loads; nothing is loaded when the recording is
     * null.
     */
    open fun loadRecordingCover(holder: TrendTweetMusicViewHolder, recordingBean: RecordingBean?) {
        val url = recordingBean ?: return
        // Skips Glide when the URL equals the last one, so rebinding the same item does not
        // restart the crossfade; a null cover is stored as an empty string.
        if (mCoverUrl != url.cover_image) {
            mCoverUrl = url.cover_image ?: ""
            GlideHelper.withContext(CommonUtils.getAppContext()).load(mCoverUrl)
                .withOption(CoverWidthOption.urlWidthOption,
                    CoverWidthOption.calculateWidth(holder.ivRecordingCover.context, 2))
                .withTransitionOptions(DrawableTransitionOptions.withCrossFade())
                .withErrorResource(R.drawable.cny)
                .into(holder.ivRecordingCover)
        }
    }

    /**
     * Empty hook called right after the cover load so subclasses can resize or restyle the cover.
     */
    open fun setCoverLayout(holder: TrendTweetMusicViewHolder, recordingBean: RecordingBean?) {
        // for override
    }

    /**
     * Sets the play icon to one fixed drawable.
     */
    private fun bindPlayStateButton(holder: TrendTweetMusicViewHolder, recordingId: String?, isPublic: Boolean?) {
        holder.ivRecordingPlay.setImageResource(R.drawable.bxi)
    }

    /**
     * Only the music card container is toggled; its children keep their own visibility.
     */
    private fun setMusicViewVisibility(holder: TrendTweetMusicViewHolder?, visibility: Int) {
        holder ?: return
        holder.musicCard.visibility = visibility
    }

    private fun bindUserInfo(holder: TrendTweetMusicViewHolder?, model: TrendTweetMusicViewModel?) {
        model ?: return
        holder?.apply {
            if (model.user != null) {
                val user = model.user ?: return
                val verifyType = user.verifiedInfo?.verifiedType
                imgUserIcon.setAvatarBadgeData(user.avatar, verifyType, user.portraitPendantInfo?.url, user.portraitPendantInfo?.type)
                // Color animation is switched on here and then overridden below, so it ends up on
                // only for a visible noble user with both base and light colors set.
                txtUserName.setUserInfo(ResourceUtils.formatText(user.stageName), 0, user.vipLevel)
                txtUserName.setFamilySlogan(null)
                txtUserName.setColorAnimationStart(true)
                if (user.isNoble && user.isNobleVisiable) {
                    txtUserName.setNobleUserImg(user.nobleUserModel?.nobleImage)
                    if (!StringUtils.isNullOrEmpty(user.userNameColorModel?.baseColor)
                        && !StringUtils.isNullOrEmpty(user.userNameColorModel?.lightColor)
                    ) {
                        txtUserName.setNameColors(user.userNameColorModel?.baseColor, user.userNameColorModel?.lightColor);
                        txtUserName.setColorAnimationStart(true)
                    } else {
                        txtUserName.setColorAnimationStart(false)
                    }
                } else {
                    txtUserName.setNobleUserImg("");
                    txtUserName.setColorAnimationStart(false)
                }
                // VIP users get one name color and all others another, applied after the noble
                // styling.
                val color = if (user.isVip) {
                    ResourceUtils.getColor(R.color.jj)
                } else {
                    ResourceUtils.getColor(R.color.a48)
                }
                txtUserName.setTextColor(color)

                // Follow button rules: always on "topic", on "follow" only for recommended items,
                // on "square" only for users not yet followed; e.g. a followed user on "square"
                // hides the button.
                if (pageName == "topic" || (pageName == "follow" && !model.recommendSource.isNullOrEmpty())
                    || (pageName == "square" && !user.isFollowed)) {
                    // The button is never shown on the current user's own tweet.
                    if (!UserManager.isCurrentUser(model.userId)) {
                        txtFollow.visibility = View.VISIBLE
                        // Already followed users get a disabled button whose icon reflects friend
                        // status; otherwise it is enabled with the plain follow icon.
                        if (user.isFollowed) {
                            txtFollow.updateFollowIcon(user.isFriend, true)
                            txtFollow.isEnabled = false
                        }else {
                            txtFollow.updateFollowIcon(false, false)
                            txtFollow.isEnabled = true
                        }
                    } else {
                        txtFollow.visibility = View.GONE
                    }
                } else {
                    txtFollow.visibility = View.GONE
                }
            } else {
                // With no user only the name is cleared and the follow button hidden; the avatar
                // keeps whatever it showed before.
                txtUserName.setName("")
                txtFollow.visibility = View.GONE
            }
        }
    }

    private fun bindTimeLocation(holder: TrendTweetMusicViewHolder?, model: TrendTweetMusicViewModel?) {
        model ?: return
        holder?.apply {
            // The square page never shows the post time.
            if (pageName == "square") {
                txtTime.visibility = View.GONE
            } else {
                val time = model.createTimeString
                if (null != time) {
                    txtTime.text = time
                    txtTime.visibility = View.VISIBLE
                } else {
                    txtTime.visibility = View.GONE
                }
            }
            // Comments are bound on every page, whatever the time branch was.
            eleComment.bindComments(model.commentList)
            // Null distance or city become empty strings so bindDistance can choose between them.
            bindDistance(
                holder, model.location?.distance ?: "", model.location?.city ?: "")
            // Only an explicit true counts as public; false or null goes to the else branch and
            // shows the status row with the d1w text.
            val isPublic = model.isPublic
            if (isPublic == true) {
                // A public tweet shows the pin row only when in a profile and marked top.
                if (inProfile && model.isTop == true) {
                    lytProfilePin?.visibility = View.VISIBLE
                    txStatus.text = ResourceUtils.getString(R.string.d1y)
                    ivProfilePin.setImageResource(R.drawable.br3)
                    txStatus.setTextColor(ResourceUtils.getColor(R.color.m7))
                } else {
                    lytProfilePin?.visibility = View.GONE
                }
            } else {
                lytProfilePin?.visibility = View.VISIBLE
                txStatus.text = ResourceUtils.getString(R.string.d1w)
                ivProfilePin.setImageResource(R.drawable.c5w)
                txStatus.setTextColor(ResourceUtils.getColor(R.color.m6))
            }

            // When the tweet comes from a family, the title and name are shown and tapping the
            // name opens the bean's deep link; the click listener is replaced on each bind.
            val bean = model.fromFamily
            if (bean != null) {
                txtFrom.visibility = View.VISIBLE
                txtFromName.visibility = View.VISIBLE
                txtFrom.text = bean.title
                txtFromName.text = bean.text
                txtFromName.setOnClickListener {
                    LinkRouter.openUrl(App.INSTANCE, bean.deepLink)
                }
            } else {
                txtFrom.visibility = View.GONE
                txtFromName.visibility = View.GONE
            }
            // Padding is set on the start side only: right padding in RTL, left in LTR; 0 on the
            // square page and 16dp elsewhere, with the opposite side left unchanged.
            if (pageName == "square") {
                if (ResourceUtils.isRtl()) {
                    txtFrom.rightPadding = 0
                } else {
                    txtFrom.leftPadding = 0
                }
            } else {
                if (ResourceUtils.isRtl()) {
                    txtFrom.rightPadding = ResourceUtils.dpToPx(16)
                } else {
                    txtFrom.leftPadding = ResourceUtils.dpToPx(16)
                }
            }
        }
    }

    private fun bindDistance(holder: TrendTweetMusicViewHolder?, distance: String, city: String) {
        holder ?: return
        // Distance wins over city; city is used only when distance is empty, e.g. distance "" and
        // city "A" shows "A"; both empty hides the view.
        var text = if (distance.isNullOrEmpty() && city.isNullOrEmpty()) {
            ""
        } else if (distance.isNullOrEmpty()) {
            city
        } else {
            distance
        }

        if (text.isEmpty()) {
            holder.tvLocation.visibility = View.GONE
        } else {
            holder.tvLocation.visibility = View.VISIBLE
            holder.tvLocation.text = text
        }
    }

    private fun bindFunctionBar(holder: TrendTweetMusicViewHolder?, model: TrendTweetMusicViewModel?) {
        model ?: return
        holder?.apply {
            // more btn
            if (inProfile && UserManager.isCurrentUser(model.userId)) {
                this.imgTrendMore.visibility = View.VISIBLE
            } else {
                this.imgTrendMore.visibility =
                    if (pageName == "family_main_moment"
                        || pageName == "family_moment"
                        || pageName == "family_main_cover"
                    ) {
                        val familyRoleId = UserManager.getCurrentUser()?.familyRoleId
                        if (familyRoleId == 30 || familyRoleId == 20 || familyRoleId == 10) View.VISIBLE else View.GONE
                    } else {
                        View.GONE
                    }
            }

            // A tweet not explicitly valid, or one with a repost not explicitly valid, hides the
            // whole function bar and skips the rest of this method, so description, likes,
            // comments and share are not rebound.
            if (model.tweetBean?.valid != true || (model.tweetBean?.repost != null && model.tweetBean?.repost?.valid != true)) {
                llTrendFunction.visibility = View.GONE
                return
            }
            llTrendFunction.visibility = View.VISIBLE
            val desc = model.tweetBean?.text
            if (desc.isNullOrEmpty()) {
                txtRecordingDesc.visibility = View.GONE
            } else {
                txtRecordingDesc.visibility = View.VISIBLE
                txtRecordingDesc.setTextLayout(model.textLayout)
            }
            // Liked state sets the heart and count color; an unliked or null state uses the
            // unliked heart and a fixed color.
            if (model.isLiked == true) {
                heartView.setLike(HeartView.HeartState.LIKE, false)
                txtLikeNum.setTextColor(ResourceUtils.getColor(R.color.jj))
            } else {
                heartView.setLike(HeartView.HeartState.UNLIKE, false)
                txtLikeNum.setTextColor(Color.parseColor("#cc9197A3"))
            }
            // A null like count shows as empty text rather than "0".
            txtLikeNum.text = model.likeNum?.integerToDisplayString() ?: ""

            // Comments count as open unless the tweet or the recording flag is explicitly false;
            // when closed the entry stays visible but disabled with a blank count.
            if (model.isCommentOpen != false && model.music?.recordings?.isCommentOpen != false) {
                lyComment.visibility = View.VISIBLE
                lyComment.isEnabled = true
                tvCommentNum.text = model.commentNum?.integerToDisplayString() ?: ""
            } else {
                lyComment.visibility = View.VISIBLE
                lyComment.isEnabled = false
                tvCommentNum.text = ""
            }

            // Shares and reposts are summed with nulls as 0, e.g. 3 shares and 2 reposts display
            // as 5.
            tvShareNum.text = ((model.realTweet?.shareNum ?: 0) + (model.realTweet?.repostNum
                ?: 0)).integerToDisplayString() ?: ""

            // Full opacity and the play icon appear unless the tweet or its repost is explicitly
            // marked invalid.
            if (model.tweetBean?.valid != false && model.tweetBean?.repost?.valid != false) {
                lyShare.alpha = 1F
                ivRecordingPlay.visibility = View.VISIBLE
            } else {
                lyShare.alpha = 0.5F
                ivRecordingPlay.visibility = View.GONE
            }
        }
    }

    private fun bindTweetSymbolInfo(holder: TrendTweetMusicViewHolder?, model: TrendTweetMusicViewModel?) {
        // Hidden first, before the null checks, so an item without a symbol never shows the
        // previous item's symbol.
        lytSymbol.visibility = View.GONE
        model ?: return
        holder ?: return
        model.tweetSymbol?.let { tweetSymbol ->
            if (!tweetSymbol.symBolDesc.isNullOrEmpty()) {
                lytSymbol.visibility = View.VISIBLE
                txSymbol.text = tweetSymbol.symBolDesc
                setSymbolIcon(tweetSymbol)
            }
        }
    }

    private fun setSymbolIcon(item: TweetSymbol) {
        // The image load is skipped when the view's context is not alive, so Glide is not started
        // for an ended activity.
        if (ActivityStateUtils.isContextAlive(itemView.context)) {
            if (!item.symBolIcon.isNullOrEmpty()) {
                GlideHelper.withContext(itemView.context).load(item.symBolIcon)
                    .withErrorResource(R.drawable.bs0)
                    .into(ivSymbol)
            }
        }
    }

    /**
     * On pages other than the three family pages this returns without touching the pin view,
     * leaving its layout default.
     */
    private fun bindFamilyMomentPinInfo(holder: TrendTweetMusicViewHolder?, model: TrendTweetMusicViewModel?) {
        if (pageName != "family_main_moment" && pageName != "family_moment"
            && pageName != "family_main_cover") {
            return
        }
        // Reset before the null checks so a recycled family row does not keep an old pin.
        lytFamilyMomentPin.visibility = View.GONE
        model ?: return
        holder ?: return

        // The pin is shown only when isTop is explicitly true; false or null hide it.
        lytFamilyMomentPin.visibility = if (model.isTop == true) View.VISIBLE else View.GONE
    }
}
