/*
 * A FrameLayout that inflates its own layout and fills the info block of a tweet detail screen
 * from a TweetBean. setTweetBeanInfo is the entry point: it writes the comment count and then
 * branches on tweetType, sending "record" tweets to setRecordingInfo and loading the family card,
 * and sending every other type to setVideoInfo. setRecordingInfo fills the contest link, grade,
 * collab row, play count, reuse row and description. Clicks and one bind-time call report to the
 * PlayContentCallback, so setPlayContentOperatCallback has to be called before setTweetBeanInfo
 * for that call to arrive. setRecommendLiveParty works on its own and shows a horizontal list only
 * when more than two items are given.
 */
package com.lorrenia.quasato.newdetail.element

import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.framework.utils.view.longToDisplayString
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagView
import com.lorrenia.quasato.general.view.hashtag.TagLinkMovementMethod
import com.lorrenia.quasato.newdetail.callback.PlayContentCallback
import com.lorrenia.quasato.playdetail.CollabListActivity
import com.lorrenia.quasato.trend.adapter.TrendLivePartyAdapter
import com.lorrenia.quasato.trend.bean.LivePartyItem
import com.lorrenia.quasato.view.FamilyRecommendCardView

import com.lorrenia.framework.utils.CountFormatter

/**
 * 仅作为界面呈现
 */
class TweetBeanInfoElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setPlayContentOperatCallback runs, and every use goes through ?., so clicks
     * made before then do nothing.
     */
    private var playContentCallback: PlayContentCallback? = null   //控制播放的接口

    private val tvGradeDesc: TextView by bindView(R.id.dhn)
    private val tvPlayTimes: TextView by bindView(R.id.dop)
    private val htvView: HashTagView by bindView(R.id.akc)
    private val llMusicSingStatue: View by bindView(R.id.bob)
    private val ivMusicUseTime: TextView by bindView(R.id.dm7)
    private val llTweetUse: View by bindView(R.id.bqf)
    private val tvTweetUseTime: TextView by bindView(R.id.dxn)

    private val tvCommentSum: TextView by bindView(R.id.dch)

    private val lytContest: View by bindView(R.id.bu5)
    private val tvContest: TextView by bindView(R.id.dcx)

    private val llRecommendLiveParty: View by bindView(R.id.bp1)
    private val tvRecommendLivePartyTitle: TextView by bindView(R.id.dq4)
    private val rccRecommendLiveParty: RecyclerView by bindView(R.id.cfc)
    /**
     * Created with a null list and attached to the RecyclerView only when setRecommendLiveParty
     * gets a list it will show.
     */
    private val mLiveRecommendAdapter: TrendLivePartyAdapter by lazy { TrendLivePartyAdapter(null) }

    private val mFamilyRecommendCardViewLine: View by bindView(R.id.family_recommend_card_view_line)
    private val mFamilyRecommendCardView: FamilyRecommendCardView by bindView(R.id.family_recommend_card_view)

    init {
        // The lines below reach child views by id, so the layout must be inflated into this
        // FrameLayout first.
        View.inflate(context, R.layout.ahu, this)
        htvView.movementMethod = TagLinkMovementMethod.obtain()
        // This default click handler is replaced in setRecordingInfo when bgmUseNum is above zero.
        llTweetUse.setOnClickListener { playContentCallback?.onSeekStart() }
        // The divider line shows and hides together with the family card, through the card's own
        // callbacks.
        mFamilyRecommendCardView.setShowCallback { mFamilyRecommendCardViewLine.visibility = View.VISIBLE }
        mFamilyRecommendCardView.setHideCallback { mFamilyRecommendCardViewLine.visibility = View.GONE }
    }

    /**
     * set recording info
     */
    private fun setRecordingInfo(tweetBean: TweetBean?) {
        //比赛数据
        lytContest.visibility = View.GONE
        // The row was hidden just above, so a bean with no contest data does not keep the contest
        // row of the bean bound before it.
        tweetBean?.recoding?.contest?.let { contest ->
            if (!contest.text.isNullOrEmpty() && !contest.url.isNullOrEmpty()) {
                lytContest.visibility = View.VISIBLE
                tvContest.text = contest.text
                lytContest.setOnClickListener { LinkRouter.openUrl(context, contest.url) }
            } else {
                lytContest.visibility = View.GONE
            }
        }

        // Everything in this block runs only when the recording is present.
        tweetBean?.recoding?.recording?.let { conding ->
            //显示评级
            if (!TextUtils.isEmpty(conding.grade)) {
                // The grade shows only when parseGrade returns 2 or more; a result of 1 hides the
                // view even though the grade text is not empty.
                if (RatingUtils.parseGrade(conding.grade) >= 2) {
                    tvGradeDesc.text = conding.grade
                    tvGradeDesc.visibility = View.VISIBLE
                } else {
                    tvGradeDesc.visibility = View.GONE
                }
            } else {
                tvGradeDesc.visibility = View.GONE
            }

            //显示合唱的拓展数据
            if (conding.isCollabInvite) {
                llMusicSingStatue.visibility = View.VISIBLE
                // joins is held as a string, so null or a non-numeric value becomes 0. For example
                // "12" gives 12 and "abc" gives 0.
                val joins: Long = conding.joins?.let { it.toLongOrNull() } ?: 0
                // The stage name is HTML-escaped before it is colored, because the text is later
                // passed through Html.fromHtml and a name such as "<b>" would otherwise be read as
                // a tag.
                val createTxt = HashTagTextUtils.colorMarkup(ResourceUtils.getString(R.string.i6, tweetBean.recoding?.user?.stageName?.let { TextUtils.htmlEncode(it) }), "#366BA0")
                if (joins > 0) {
                    // R.string.bzl takes two arguments: the colored join count and the colored
                    // creator text.
                    ivMusicUseTime.text = Html.fromHtml(ResourceUtils.getString(R.string.bzl, HashTagTextUtils.colorMarkup(joins.longToDisplayString(), "#366BA0"), createTxt))
                } else {
                    // With a count of zero, a plain "0" is passed without color markup.
                    ivMusicUseTime.text = Html.fromHtml(ResourceUtils.getString(R.string.bzl, "0", createTxt))
                }
                // recoding was non-null when this block was entered, because its recording was
                // reached through it.
                llMusicSingStatue.setOnClickListener { CollabListActivity.start(context, tweetBean.recoding!!) }
            } else if (conding.isCollabJoin) {
                // A joined collab shows the join count of the invite recording, not of this
                // recording.
                val joins: Long = tweetBean.recoding?.recordingInvite?.joins?.let { it.toLongOrNull() } ?: 0
                // The row is hidden when the inviter has no stage name, but the click listener
                // below is still set.
                if (tweetBean.recoding?.user_invite?.stageName.isNullOrEmpty()) {
                    llMusicSingStatue.visibility = View.GONE
                } else {
                    val createTxt = HashTagTextUtils.colorMarkup(ResourceUtils.getString(R.string.i6, TextUtils.htmlEncode(tweetBean.recoding?.user_invite?.stageName
                            ?: "")), "#366BA0")
                    if (joins > 0) {
                        ivMusicUseTime.text = Html.fromHtml(ResourceUtils.getString(R.string.bzl, HashTagTextUtils.colorMarkup(joins.longToDisplayString(), "#366BA0"), createTxt))
                    } else {
                        ivMusicUseTime.text = Html.fromHtml(ResourceUtils.getString(R.string.bzl, "0", createTxt))
                    }
                    llMusicSingStatue.visibility = View.VISIBLE
                }
                // The click passes the startRecordingId of this recording to onTitleChanged.
                llMusicSingStatue.setOnClickListener { playContentCallback?.onTitleChanged(tweetBean.recoding!!.recording.startRecordingId) }
            } else {
                llMusicSingStatue.visibility = View.GONE
            }
            //显示播放次数
            tvPlayTimes.text = ResourceUtils.getString(R.string.c0n, CountFormatter.format(tweetBean?.displayNum))
            //转推显示处理
            if (conding.bgmUseNum > 0) {
                // The count is formatted by integerToDisplayString and colored before it goes
                // through Html.fromHtml.
                llTweetUse.visibility = View.VISIBLE
                val num = conding.bgmUseNum.integerToDisplayString()
                tvTweetUseTime.text = Html.fromHtml(ResourceUtils.getString(R.string.d_n, HashTagTextUtils.colorMarkup(num, "#366BA0")))
                // Binding reports true right away. A later click on the row calls onSeekEnd and
                // then reports false.
                playContentCallback?.onLikeStateChanged(true)
                llTweetUse.setOnClickListener {
                    playContentCallback?.let {
                        it.onSeekEnd()
                        it.onLikeStateChanged(false)
                    }
                }
            } else {
                // When the row is hidden, the listener from init or from an earlier bind stays on
                // it.
                llTweetUse.visibility = View.GONE
            }
            //显示视频名字
            var txt = HashTagTextUtils.linkMarkup(tweetBean?.user?.userID, tweetBean?.user?.stageName, "#366BA0")
            // The text reads "name: description", with "..." after the colon when the description
            // is empty.
            txt = if (!conding.recording_desc.isNullOrEmpty()) {
                "$txt: ${conding.recording_desc}"
            } else {
                "$txt: ..."
            }
            htvView.setXMlText(txt)
        }
    }

    /**
     * This is the non-recording branch. It hides the grade, collab and reuse rows and leaves the
     * contest row and family card unchanged.
     */
    private fun setVideoInfo(tweetBean: TweetBean) {
        //显示视频名字
        var txt = HashTagTextUtils.linkMarkup(tweetBean?.user?.userID, tweetBean?.user?.stageName, "#FF366BA0")
        // The text uses the same "name: text" or "name: ..." pattern as recordings, built from the
        // tweet's own text.
        txt = if (!tweetBean.text.isNullOrEmpty()) {
            "$txt: ${tweetBean.text}"
        } else {
            "$txt: ..."
        }
        htvView.setXMlText(txt)
        tvGradeDesc.visibility = View.GONE
        //显示播放次数
        tvPlayTimes.text = ResourceUtils.getString(R.string.c0n, CountFormatter.format(tweetBean?.displayNum))
        llMusicSingStatue.visibility = View.GONE
        llTweetUse.visibility = View.GONE
    }

    /**
     * 设置直播推荐列表，多于两项时才显示
     *
     * title为空不显示
     */
    fun setRecommendLiveParty(models: List<LivePartyItem>?, title: String?) {
        // There must be more than two items, so 3 items show the list and 2 hide it. A null list
        // fails the ListUtils check.
        if (!ListUtils.isEmpty(models) && (models?.size ?: 0) > 2) {
            if (title.isNullOrEmpty()) {
                tvRecommendLivePartyTitle.visibility = View.GONE
            } else {
                tvRecommendLivePartyTitle.text = title
                tvRecommendLivePartyTitle.visibility = View.VISIBLE
            }
            llRecommendLiveParty.visibility = View.VISIBLE
            // A new LinearLayoutManager is set on every call that shows the list.
            rccRecommendLiveParty.adapter = mLiveRecommendAdapter
            rccRecommendLiveParty.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            mLiveRecommendAdapter.setItems(models)
            // setItems is followed by a full refresh, so the whole list is redrawn.
            mLiveRecommendAdapter.notifyDataSetChanged()
        } else {
            llRecommendLiveParty.visibility = View.GONE
        }
    }

    fun setPlayContentOperatCallback(playContentOperatCallback: PlayContentCallback) {
        playContentCallback = playContentOperatCallback
    }

    fun setTweetBeanInfo(tweetBean: TweetBean) {
        // If the formatter returns null, "0" is shown.
        val sstr = tweetBean.commentNum.integerToDisplayString() ?: "0"
        tvCommentSum.text = ResourceUtils.getString(R.string.bga, sstr)
        //同时我们需要判断是录音
        if (tweetBean.tweetType == "record") {
            setRecordingInfo(tweetBean)
            // The family card loads only for recordings, keyed by tweetId.
            mFamilyRecommendCardView.loadData(tweetBean.tweetId, null)
        } else {
            setVideoInfo(tweetBean)
        }
    }
}
