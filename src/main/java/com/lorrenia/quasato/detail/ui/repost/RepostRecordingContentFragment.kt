/*
 * Shows a reposted recording inside a detail page and routes its clicks to the presenter. The
 * tweet bean and container type are read lazily from the fragment arguments. After the views are
 * looked up in onViewCreated, updateView fills in the cover, the song name with its grade, the
 * play count, the collab avatars and the sing button. Play, sing and avatar clicks go to the
 * DetailActionHandler presenter, whose page-source provider reads page and source names from the
 * host activity cast to SMBaseActivity. If the tweet has no recording, nothing is bound and the
 * views keep their layout defaults.
 */
package com.lorrenia.quasato.detail.ui.repost

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import androidx.fragment.app.FragmentActivity
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.detail.contract.SecondView
import com.lorrenia.quasato.detail.action.DetailActionHandler
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.framework.utils.CountFormatter

open class RepostRecordingContentFragment : MVPFragment<DetailActionHandler, SecondView>(), SecondView {
    /**
     * Read once from the arguments on first access and null when the arguments or the entry are
     * missing; the click listeners read this same value when they fire.
     */
    private val repostTweetBean by lazy {
        return@lazy arguments?.getParcelable<TweetBean>("extra_tweet_bean")
    }
    /**
     * Falls back to "sm" when the argument is absent, so the click log always carries a container
     * type.
     */
    private val containerType: String by lazy {
        return@lazy arguments?.getString("container_type") ?: "sm"
    }
    private val dataSource: TweetTrendLogBean? by lazy {
        return@lazy arguments?.getParcelable<TweetTrendLogBean>("key_tweet_log_params")
    }
    private var musicParent: View? = null
    private var ivRecordingCover: ImageView? = null
    private var ivRecordingPlay: ImageView? = null
    private var txtSongName: TextView? = null
    private var txtPlayNum: TextView? = null
    private var ivCollabInvitedUserAvatar: ImageView? = null
    private var ivCollabUserAvatar: ImageView? = null
    private var lyCollab: ViewGroup? = null
    private var btnSing: TextView? = null
    /**
     * Builds analytics params for the sing event. recording_id comes from recoding.recording,
     * while song_id and duration come from recoding.song. Each key is added only if every link in
     * its chain is non-null. For example, a bean with a song but no recording yields just song_id
     * and duration, and a null bean yields an empty map.
     */
    private fun getLogParams(bean: TweetBean?): Map<String, Any?> {
        val logParams = ArrayMap<String, Any?>()
        bean?.let {
            it.recoding?.let {
                it.recording?.let {
                    logParams["recording_id"] = it.id
                }
            }
        }
        bean?.let {
            it.recoding?.let {
                it.song?.let {
                    logParams["song_id"] = it.id
                    logParams["duration"] = it.duration
                }
            }
        }
        return logParams
    }

    /**
     * The provider resolves names each time it is asked, not once here, so it needs the fragment
     * to be attached to an SMBaseActivity at that moment; otherwise the cast throws.
     */
    override fun createPresenter(): DetailActionHandler {
        return DetailActionHandler(object : PageSourceProvider {
            override fun getCurrentPageName(): String {
                return (activity as SMBaseActivity).currentPageName
            }

            override fun getSourceName(): String {
                return (activity as SMBaseActivity).sourceName
            }

        })
    }

    private fun updateView() {
        val recording = repostTweetBean?.recoding?.recording
        // Everything below, including all click listeners, is set up only when the repost carries
        // a recording.
        if (recording != null) {
            musicParent?.apply {
                this.visibility = View.VISIBLE
                setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        activity?.let {
                            // The recording is played through a container bean that wraps the
                            // repost tweet with two empty strings.
                            val containerBean = TweetContainerBean("", "", repostTweetBean)
                            presenter().playTweetRecording(it, containerBean)
                        }
                        val params = HashMap<String, Any>()
                        params["container_type"] = containerType
                        // sm_id is logged as an empty string when the tweet id is null.
                        params["sm_id"] = repostTweetBean?.tweetId ?: ""
                        AppEventLogger.getInstance().trackShow((activity as SMBaseActivity).currentPageName, "content", (activity as SMBaseActivity).sourceName, params)
                    }
                })
            }
            // The cover is loaded only for a non-empty URL; otherwise the ImageView keeps its
            // existing drawable.
            if (!recording.cover_image.isNullOrEmpty()) {
                ivRecordingCover?.apply {
                    GlideHelper.withView(this).loadString(recording.cover_image).placeholder(R.drawable.cn3).into(this)
                }
            }
            val songName = repostTweetBean?.recoding?.songName
            if (!songName.isNullOrEmpty()) {
                txtSongName?.visibility = View.VISIBLE
                val desc = SpannableStringBuilder(songName)
                val gradeStr = repostTweetBean?.recoding?.recording?.grade
                // The grade is appended directly after the song name, styled with color u3 at size
                // 17. For example, name "Song" with grade "A" shows "SongA", with only "A" styled.
                if (!gradeStr.isNullOrEmpty()) {
                    var grade = CountFormatter.styledText(gradeStr, ResourceUtils.getColor(R.color.u3), 17)
                    desc.append(grade)
                }
                txtSongName?.text = ResourceUtils.formatText(desc)
            } else {
                // INVISIBLE rather than GONE keeps the row's space so the layout does not shift.
                txtSongName?.visibility = View.INVISIBLE
            }
            txtPlayNum?.visibility = View.VISIBLE
            // Formats recording.views into string resource d7i.
            var playNum = ResourceUtils.getString(R.string.d7i, recording.views)
            txtPlayNum?.text = playNum
            // Collab joins show both the owner and invited avatars, each loaded with a 30dp corner
            // radius.
            if (recording.isCollabJoin()) {
                lyCollab?.visibility = View.VISIBLE
                //展示两个头像
                ivCollabUserAvatar?.let { img ->
                    GlideHelper.withView(img).loadString(repostTweetBean?.recoding?.user?.avatar).placeholder(R.drawable.cmm).transform(RoundedCorners(DensityUtils.dpToPx(30f))).dontAnimate().into(img)
                }
                ivCollabInvitedUserAvatar?.let { img ->
                    GlideHelper.withView(img).loadString(repostTweetBean?.recoding?.user_invite?.avatar).placeholder(R.drawable.cmm).transform(RoundedCorners(DensityUtils.dpToPx(30f))).dontAnimate().into(img)
                }
                // Avatar listeners need a FragmentActivity, so they are attached only while the
                // fragment has one.
                activity?.let {
                    ivCollabUserAvatar?.setOnClickListener(CollabUserClickListener(it, this, recording))
                    ivCollabInvitedUserAvatar?.setOnClickListener(CollabInvitedClickListener(it, this, recording))
                }
            } else {
                lyCollab?.visibility = View.GONE
            }
            // The label depends on whether the recording is a collab invite, while the click
            // action below stays the same.
            if (recording.isCollabInvite()) {
                btnSing?.setText(R.string.am7)
            } else {
                btnSing?.setText(R.string.feed_am)
            }
            btnSing?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The event is tracked before sharing, so it is logged even when sharing is
                    // skipped for a missing activity or bean.
                    presenter().trackSingEvent(getLogParams(repostTweetBean))
                    activity?.let { activity ->
                        repostTweetBean?.let {
                            presenter().shareTweetRecording(activity, it)
                        }
                    }
                }
            })
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All views must be looked up before updateView runs, because updateView only touches
        // non-null fields.
        musicParent = view?.findViewById(R.id.bd0)
        ivRecordingCover = view?.findViewById(R.id.aqh)
        ivRecordingPlay = view?.findViewById(R.id.aqj)
        txtSongName = view?.findViewById(R.id.e6_)
        txtPlayNum = view?.findViewById(R.id.e40)
        lyCollab = view?.findViewById(R.id.bdt)
        btnSing = view?.findViewById(R.id.o_)
        ivCollabInvitedUserAvatar = view?.findViewById(R.id.ao7)
        ivCollabUserAvatar = view?.findViewById(R.id.ao8)
        updateView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the recording owner's user id to the presenter's forwardText. The id is read from the
     * fragment at click time, not from the bean passed in.
     */
    private class CollabUserClickListener(
        private val activity: FragmentActivity,
        private val fragment: RepostRecordingContentFragment,
        bean: RecordingBean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.presenter().forwardText(activity, fragment.repostTweetBean?.recoding?.user?.userID)
        }

    }

    /**
     * Sends the invited collaborator's user id to the presenter's shareText, also read from the
     * fragment at click time.
     */
    private class CollabInvitedClickListener(
        private val activity: FragmentActivity,
        private val fragment: RepostRecordingContentFragment,
        bean: RecordingBean
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            fragment.presenter().shareText(activity, fragment.repostTweetBean?.recoding?.user_invite?.userID)
        }

    }
}
