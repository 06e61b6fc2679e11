/*
 * Shows a bottom-sheet menu for a tweet or recording with four actions: fast repost, share, repost
 * with comment and cancel. newInstance packs the tweet id, tweet bean and trend log bean into the
 * arguments. onCreate wraps those arguments in an Intent for a RepostPresenter, onCreateView binds
 * the four text views, and onViewCreated wires their clicks. The presenter's pageNumber picks each
 * action's branch: when it equals RECORDING the recordings data drives sharing and reposting,
 * otherwise the tweet bean does. Fast repost and repost with comment first go through a login
 * status request and act only when it emits true.
 */
package com.lorrenia.quasato.detail.ui.social

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.interfaces.LogParamsInterface
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.detail.comment.post.RepostPresenter
import com.lorrenia.quasato.detail.tweetlog.RecordingPresenter
import com.lorrenia.quasato.detail.tweetlog.RecordingView
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareHelper2
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.share.ui.PlayDetailShareDialogFragment
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap

class MenuRepostFragment : MVPDialogFragment<RecordingPresenter, RecordingView>(), RecordingView {
    /**
     * These views are bound in onCreateView and given listeners in onViewCreated, so reading them
     * before the view exists throws an uninitialized-property error.
     */
    private lateinit var tvFastRepost: TextView
    private lateinit var share: TextView
    private lateinit var repost: TextView
    private lateinit var cancel: TextView

    companion object {
        const val TWEET_ID_KEY = "tweet_id"
        const val TWEET_BEAN_KEY = "tweet_bean"
        const val RECOEDING_KEY = "recording"
        const val TYPE_KEY = "type"
        /**
         * Compared against presenter.pageNumber to choose the recording branch over the tweet
         * branch in the share and repost actions.
         */
        const val RECORDING = 1

        /**
         * A null tweetBean or tweetTrendLogBean is stored as null, and onViewCreated then skips
         * the video check.
         */
        fun newInstance(tweetId: String, tweetBean: TweetBean?, tweetTrendLogBean: TweetTrendLogBean?): MenuRepostFragment {
            AppMethodBeat.i(47995)
            val fragment = MenuRepostFragment()
            val b = Bundle()
            b.putString(TWEET_ID_KEY, tweetId)
            b.putParcelable(TWEET_BEAN_KEY, tweetBean)
            // The trend log bean goes under a literal key rather than one of the companion
            // constants.
            b.putParcelable("key_tweet_log_params", tweetTrendLogBean)
            fragment.arguments = b
            AppMethodBeat.o(47995)
            return fragment
        }
    }

    override fun createPresenter(): RecordingPresenter {
        AppMethodBeat.i(47968)
        // The host activity must implement PageSourceProvider, or this cast throws
        // ClassCastException when the presenter is created. The RepostPresenter is returned as the
        // RecordingPresenter type.
        val repostPresenter = RepostPresenter(activity as com.lorrenia.framework.log.provider.PageSourceProvider)
        AppMethodBeat.o(47968)
        return repostPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(47976)
        super.onCreate(savedInstanceState)
        // The presenter gets the arguments as extras on a fresh Intent. If the fragment has no
        // arguments, setIntent is never called.
        arguments?.let {
            val intent = Intent().apply {
                putExtras(it)
            }
            presenter().setIntent(intent)
        }
        AppMethodBeat.o(47976)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(47990)
        // Uses the fragment's context when attached and otherwise casts the activity, with the
        // dialog fragment's own theme.
        val dialog = BottomSheetDialog(context ?: activity as Context, theme)
        AppMethodBeat.o(47990)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(47979)
        val view = inflater.inflate(R.layout.fragment_menu_repost, container, false)

        tvFastRepost = view.findViewById(R.id.tv_fast_repost)
        share = view.findViewById(R.id.tv_share)
        repost = view.findViewById(R.id.tv_repost)
        cancel = view.findViewById(R.id.tv_cancel)

        AppMethodBeat.o(47979)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(47982)
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // Only the tweet type "video" hides fast repost. Any other type, a null type or a
            // missing bean leaves it visible.
            it.getParcelable<TweetBean?>(TWEET_BEAN_KEY)?.tweetType?.apply {
                when (this) {
                    "video" -> {
                        tvFastRepost.visibility = View.GONE
                    }
                }
            }
        }
        cancel.setOnClickListener { dismissAllowingStateLoss() }
        // Stops the presenter and dismisses the menu before opening a share dialog. The context
        // must implement LogParamsInterface to supply the current page name.
        share.setOnClickListener {
            val presenter = presenter()
            presenter.stop()
            dismissAllowingStateLoss()
            val pageSourceProvider = context as LogParamsInterface
            if (presenter.pageNumber == RECORDING) {
                val recordings = presenter.recordings
                if (recordings != null) {
                    // The same false flag goes both to the share item list and to the dialog
                    // factory.
                    val shareType = false
                    val shareParam = ShareParamsBuilder.buildRecordingsShareParams(recordings)
                    val recordid = shareParam.extra?.getString(ShareConstants.getRecordIdKey())
                    // Share info is loaded only when the built share params carry a record id in
                    // their extras.
                    if (recordid != null) {
                        ShareParamsBuilder.loadShareInfo(recordid)
                    }
                    // A missing recording or a null is_public counts as not public, so true is
                    // passed as the third share item flag.
                    val isPublic = recordings.recording?.is_public ?: false
                    val shareItems = ArrayList(ShareHelper2.getShareItems(recordings.isVideo, shareType, !isPublic, true, recordings.isAudio))
                    val fragment = PlayDetailShareDialogFragment.newInstance(false, shareType, pageSourceProvider.currentPageName, shareItems, shareParam, presenter.tweetTrendLog)

                    // Media index 0 is selected. The owner flag is true only when the recording's
                    // user id equals the current user id.
                    fragment.setCurrentMedia(0, recordings.user.userID == UserManager2.getCurrentUserId(), recordings.recording)
                    // If the context is no longer alive, the built dialog is never shown.
                    if (ActivityStateUtils.isContextAlive(context)) {
                        activity?.let { fragment.showAllowingStateLoss(it.supportFragmentManager, PlayDetailShareDialogFragment::class.java.simpleName) }
                    }
                }
            } else {
                val tweetBean = presenter.tweetBean
                if (tweetBean != null) {
                    (activity as? FragmentActivity)?.let {
                        // With a null tweet bean or a host that is not a FragmentActivity, no
                        // share dialog opens.
                        ShareLauncher.showTweetShareDialog(it.supportFragmentManager, tweetBean, pageSourceProvider.currentPageName, presenter.tweetTrendLog)
                    }
                }
            }
        }
        tvFastRepost.setOnClickListener {
            (presenter() as RecordingPresenter).play()
            RxTempUserHelper(activity ?: return@setOnClickListener).requestLoginStatus(
                    false,
                    LoginConfig.emailLoginText).subscribe(io.reactivex.functions.Consumer<Boolean> {
                // Reload happens only when the login request emits true. False emissions do
                // nothing.
                if (it) {
                    (presenter() as RecordingPresenter).reload()
                }
            })
        }
        repost.setOnClickListener {
            // A detached fragment returns early. Otherwise the repost with comment flow runs only
            // after a true login status.
            RxTempUserHelper(activity ?: return@setOnClickListener).requestLoginStatus(
                    false,
                    LoginConfig.emailLoginText)
                    .subscribe(io.reactivex.functions.Consumer<Boolean> {
                        if (it) {
                            repostWithCommentAction()
                        }
                    })
        }
        AppMethodBeat.o(47982)
    }

    /**
     * Pauses the presenter, then either opens the record repost screen or logs a click and opens
     * the tweet repost screen. In every case the menu is dismissed afterward, even when nothing
     * launched.
     */
    private fun repostWithCommentAction() {
        AppMethodBeat.i(47986)
        val presenter = presenter() as RecordingPresenter
        presenter.pause()
        val recording = presenter.recordings
        if (presenter.pageNumber == RECORDING) {
            if (recording != null) {
                // With no context attached, nothing launches, but the dismiss below still runs.
                context?.let { ctx ->
                    val ugcId = presenter.tweetUrl
                    // A missing stage name becomes an empty string and a missing user id becomes
                    // "-1", so the launcher never gets null for either.
                    val userName = recording.user.stageName ?: ""
                    val userID = recording.user.userID ?: "-1"
                    val recordinglink = recording.recording.cover_image
                    val des = recording.recording.recordingDesc
                    PicassoActivity.launchRepostFromRecord(ctx, ugcId, userName, userID, recordinglink, des, presenter.tweetTrendLog)
                }
            }

        } else {
            val tweetBean = presenter.tweetBean
            if (tweetBean != null) {
                val topicId: String? = presenter.tweetId
                val params = HashMap<String, Any?>()
                // Example: a null tweetId logs container_type as "sm". Otherwise the tweet id
                // itself is logged.
                params["container_type"] = topicId ?: "sm"
                // Trend log fields are merged into the same map before sm_id and adult_content are
                // added.
                TweetTrendLogBean.toParams(params, presenter.tweetTrendLog)
                params["sm_id"] = presenter.tweetUrl
                BaseUserModel.getAdultContentLogType(presenter.tweetBean?.grade?.let { it }).apply {
                    params["adult_content"] = this
                }
                // The activity must implement LogParamsInterface for the page and source names
                // used in the click event.
                val logParamsInterface = activity as LogParamsInterface
                AppEventLogger.getInstance().trackClick(logParamsInterface.currentPageName, "repost_comment", logParamsInterface.sourceName, params)
                PicassoActivity.launchRepostFromTweet(context, tweetBean, presenter.tweetTrendLog)
            }
        }

        // Uses plain dismiss, unlike the AllowingStateLoss variant the other actions use.
        dismiss()
        AppMethodBeat.o(47986)
    }


    /**
     * Adds nothing beyond the superclass behaviour.
     */
    override fun onDestroyView() {
        AppMethodBeat.i(47999)
        super.onDestroyView()
        AppMethodBeat.o(47999)
    }
}
