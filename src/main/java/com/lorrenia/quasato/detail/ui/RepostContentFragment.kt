/*
 * Shows a reposted tweet. One hashtag-aware line carries the original author's at-tag and the
 * repost text. Below it sits a child fragment chosen by the repost's type, inside a container that
 * opens the repost or plays its recording when clicked, and logs an event. onViewCreated binds the
 * views and then runs updateView, and updateData runs it again after super.updateData, so the
 * inherited text refresh also runs through the super calls. If the repost is missing or not valid,
 * only its text is shown, and tapping it asks for confirmation before finishing the activity.
 */
package com.lorrenia.quasato.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.detail.content.FragmentPresenter
import com.lorrenia.quasato.detail.content.FragmentView
import com.lorrenia.quasato.detail.exhibit.ExhibitPageScope
import com.lorrenia.quasato.detail.ui.repost.RepostImageContentFragment
import com.lorrenia.quasato.detail.ui.repost.RepostRecordingAudioContentFragment
import com.lorrenia.quasato.detail.ui.repost.RepostRecordingVideoContentFragment
import com.lorrenia.quasato.detail.ui.repost.RepostTextContentFragment
import com.lorrenia.quasato.detail.ui.repost.RepostVideoContentFragment
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils
import com.lorrenia.quasato.general.view.hashtag.HashTagView
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

class RepostContentFragment : TextContentFragment(), FragmentView {

    companion object {

        /**
         * Puts the id, log params and container type into the arguments under the same three keys
         * that TextContentFragment.newInstance uses.
         */
        fun newInstance(
            tweetId: String?,
            containerType: String?,
            logParams: TweetTrendLogBean?
        ): Fragment {
            // Each AppMethodBeat.i is paired with an AppMethodBeat.o carrying the same number, and
            // every return path, including early ones, closes its pair first.
            AppMethodBeat.i(48253)
            val fragment = RepostContentFragment()
            val bundle = Bundle()
            bundle.putString("sm_id", tweetId)
            bundle.putParcelable("key_tweet_log_params", logParams)
            bundle.putString("container_type", containerType)
            fragment.arguments = bundle
            AppMethodBeat.o(48253)
            return fragment
        }
    }

    private var repostContainer: LinearLayout? = null
    private var txtRepostContent: HashTagView? = null
    /**
     * Holds the child fragment picked by the latest updateView, and stays null until a repost type
     * matches one of the branches.
     */
    private var repostFmContent: Fragment? = null

    /**
     * presenter() casts the base presenter to FragmentPresenter, so the object created here has to
     * be one.
     */
    override fun createPresenter(): ExhibitPageScope {
        AppMethodBeat.i(48232)
        val entry = ExhibitPageScope()
        AppMethodBeat.o(48232)
        return entry
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppMethodBeat.i(48242)
        val root = inflater.inflate(R.layout.x1, container, false)
        AppMethodBeat.o(48242)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(48244)
        super.onViewCreated(view, savedInstanceState)
        txtRepostContent = view.findViewById<HashTagView>(R.id.e4n)
        repostContainer = view.findViewById<LinearLayout>(R.id.bp8)
        // Tweet data can arrive through updateData before the views are bound, and updateView then
        // skips its work, so this call catches the view up.
        updateView()
        AppMethodBeat.o(48244)
    }

    override fun updateData(tweet: TweetBean) {
        AppMethodBeat.i(48246)
        super.updateData(tweet)
        updateView()
        AppMethodBeat.o(48246)
    }

    private fun updateView() {
        AppMethodBeat.i(48252)
        // The method touches activity and childFragmentManager, which need the fragment to be
        // attached.
        if (!isAdded) {
            AppMethodBeat.o(48252)
            return
        }
        if (txtRepostContent != null) {

            //被转发内容不存在或已失效
            if (tweetBean?.repost == null || !tweetBean?.repost!!.valid) {
                // A null repost text falls back to an empty string before the spannable is built.
                val text = if (tweetBean?.repost?.text == null) {
                    ""
                } else {
                    tweetBean?.repost?.text
                }
                val spannable = HashTagTextUtils.buildSpannable(text, activity)
                txtRepostContent?.setXMlText(spannable)
                // Confirming the dialog finishes the hosting activity.
                txtRepostContent?.setOnClickListener {
                    AppMethodBeat.i(48230)
                    val confirmMessage = ResourceUtils.getString(R.string.zo)
                    showConfirmExitDialog(confirmMessage)
                    Logger.verboseTagged(TAG, "showConfirmExitDialog")
                    AppMethodBeat.o(48230)
                }
                // In this case the container gets no click listener and no child fragment is
                // committed.
                AppMethodBeat.o(48252)
                return
            }
            // Computed once here and captured by the click lambda below, which each updateView
            // replaces along with this value.
            val isRecord =
                tweetBean != null && tweetBean?.repost != null && "record" == tweetBean?.repost!!.tweetType
            // Builds the at-tag markup, then ":", then the text. For example, text "hi" gives the
            // markup followed by ":hi", and null text gives just the markup and the colon.
            val sb = StringBuilder()
            sb.append(
                HashTagTextUtils.atTagMarkup(
                    tweetBean?.repost?.user?.userID,
                    tweetBean?.repost?.user?.stageName
                )
            ).append(":")
            val categoryText = tweetBean?.repost?.text
            sb.append(if (categoryText == null) "" else categoryText)
            val spannable = HashTagTextUtils.buildSpannable(sb.toString(), activity)
            txtRepostContent?.setXMlText(spannable)

            //转发内容
            val bean = tweetBean?.repost
            // "video", "image" and "text" each map to one fragment, and "record" splits on whether
            // the recording is audio or video. Any other type, or a recording that is neither,
            // leaves repostFmContent as it was.
            if (bean != null && bean.tweetType == "video") {
                repostFmContent = RepostVideoContentFragment.newInstance(bean, dataSource, containerType)
            } else if (bean != null && bean.tweetType == "image") {
                repostFmContent = RepostImageContentFragment.newInstance(bean, dataSource, containerType)
            } else if (bean != null && bean.tweetType == "text") {
                repostFmContent = RepostTextContentFragment.create(bean)
            } else if (bean != null && bean.tweetType == "record") {

                if (bean.recoding?.isAudio() == true) {
                    repostFmContent = RepostRecordingAudioContentFragment.newInstance(bean, dataSource, containerType)
                } else if (bean.recoding?.isVideo() == true) {
                    repostFmContent =
                        RepostRecordingVideoContentFragment.create(bean, dataSource, containerType)
                }
            }
            // A record repost is played through the presenter with 0 passed, while other reposts
            // open their detail page. The click is then logged either way.
            repostContainer?.setOnClickListener {

                val activity = activity
                if (null != activity) {
                    if (isRecord) {
                        presenter().playRecording(tweetBean?.repost?.recoding, 0, activity as SMBaseActivity)
                    } else {
                        val post = tweetBean?.repost
                        if (null != post) {
                            presenter().openTweetDetail(activity, post)
                        }
                    }
                }

                val map = kotlin.collections.HashMap<String, Any?>()
                // container_type falls back to "sm" when null, and sm_id falls back to "" when the
                // repost or its id is missing or empty.
                map["container_type"] = if (containerType == null) {
                    "sm"
                } else {
                    containerType
                }
                map["sm_id"] =
                    if (tweetBean == null || tweetBean?.repost == null || tweetBean?.repost?.tweetId.isNullOrEmpty()) {
                        ""
                    } else {
                        tweetBean?.repost?.tweetId
                    }
                AppEventLogger.getInstance().trackShow((activity as SMBaseActivity).currentPageName, "content", (activity as SMBaseActivity).sourceName, map)
            }
            // Each run swaps a new instance into the slot. commitAllowingStateLoss keeps a commit
            // made after state is saved from throwing, though that change can be lost on restore.
            repostFmContent?.let {
                childFragmentManager.beginTransaction().replace(R.id.bxk, it)
                    .commitAllowingStateLoss()
            }
        }
        AppMethodBeat.o(48252)
    }


    /**
     * Builds a text dialog with one button whose handler dismisses it and finishes the activity.
     * Touching outside does not cancel it, and it is shown only while ActivityStateUtils reports
     * the activity alive.
     */
    private fun showConfirmExitDialog(confirmMessage: String) {
        AppMethodBeat.i(48255)
        val dialog = DialogUtils.createTextDialog(
            activity,
            null,
            confirmMessage,
            resources.getString(R.string.bix)
        ) { dialog, which ->
            AppMethodBeat.i(48248)
            dialog.dismiss()
            activity?.finish()
            AppMethodBeat.o(48248)
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
        }
        if (dialog != null && ActivityStateUtils.isAlive(activity)) {
            dialog.show()
        }
        AppMethodBeat.o(48255)
    }

    /**
     * Narrows the base presenter so that playRecording and openTweetDetail can be called on it.
     */
    override fun presenter(): FragmentPresenter {
        AppMethodBeat.i(48238)
        val presenter = super.presenter() as FragmentPresenter
        AppMethodBeat.o(48238)
        return presenter
    }

    override fun onDestroyView() {
        AppMethodBeat.i(48265)
        super.onDestroyView()
        AppMethodBeat.o(48265)
    }
}
