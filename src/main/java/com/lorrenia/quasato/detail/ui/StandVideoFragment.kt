package com.lorrenia.quasato.detail.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.lorrenia.framework.base.BackPressedListener
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.R
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import io.reactivex.disposables.Disposable

/**
 * The video post of StandVideoActivity: the post it was given, or the one its id loads (sm/detail),
 * shown in a VideoContentFragment. Back goes to that page first; the post's link is what the
 * activity shares on exit.
 */
class StandVideoFragment : Fragment() {

    var shareUrl: String? = null
        private set

    private var loading: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context).apply { id = R.id.fl_stand_video_content }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            shareUrl = savedInstanceState.getString(KEY_SHARE_URL)
            if (childFragmentManager.findFragmentById(R.id.fl_stand_video_content) != null) return
        }
        val args = requireArguments()
        val tweet = args.getParcelable<TweetContainerBean>(KEY_CONTAINER)?.tweetBean
        if (tweet != null) {
            show(tweet)
            return
        }
        val tweetId = args.getString(KEY_ID) ?: return
        loading = QuasaToApplication.getApplicationComponent().apiClient.api().getTweet(tweetId)
            .compose(CacheTransformers.defaultTransformer())
            .subscribeWith(object : ApiSubscriber<TweetContainerBean>() {
                override fun onData(container: TweetContainerBean) {
                    container.tweetBean?.let { if (isAdded) show(it) }
                }

                override fun onServerError(code: Int, msg: String?) {}
                override fun onNetworkError(th: Throwable) {}
                override fun onFinished() {}
            }).disposable
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_SHARE_URL, shareUrl)
    }

    private fun show(tweet: TweetBean) {
        shareUrl = DeepLinkUtils.getPlayVideoUrl(tweet.tweetId)
        val content = VideoContentFragment.newInstance(tweet.tweetId, "sm",
            requireArguments().getParcelable(KEY_LOG), true)
        (content as? BaseContentFragment<*, *>)?.updateData(tweet)
        childFragmentManager.beginTransaction().replace(R.id.fl_stand_video_content, content).commitAllowingStateLoss()
    }

    /** True when the shown page took the back press. */
    fun handleBackPressed(): Boolean =
        (childFragmentManager.findFragmentById(R.id.fl_stand_video_content) as? BackPressedListener)?.onBackPressed() == true

    /** The activity is closing: the video stops and no load is left running. */
    fun onActivityFinish() {
        loading?.dispose()
        PlayerHolder.getPlayerInstance().pause()
    }

    companion object {
        private const val KEY_ID = "sm_id"
        private const val KEY_CONTAINER = "extra_tweet_container"
        private const val KEY_LOG = "key_tweet_log_params"
        private const val KEY_SHARE_URL = "stand_video_share_url"

        @JvmStatic
        fun newInstance(tweetId: String?, container: TweetContainerBean?, logBean: TweetTrendLogBean,
                        isSMTweet: Boolean): StandVideoFragment = StandVideoFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_ID, tweetId)
                putParcelable(KEY_CONTAINER, container)
                putParcelable(KEY_LOG, logBean)
                putBoolean("is_sm_tweet", isSMTweet)
            }
        }
    }
}
