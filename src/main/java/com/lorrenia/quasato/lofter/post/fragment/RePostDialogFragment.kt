/*
 * Shows a small repost menu for one tweet, placed above or below an on-screen Y position, offering
 * a quick repost, a repost through the editor screen and a share sheet. Callers use one of the
 * companion show overloads: two of them build click-log parameters and wait for a login check,
 * then reach the third, which creates the fragment from arguments and sets the logging fields on
 * the instance. Each button logs a click (only when log parameters were set), runs its own action
 * (the repost buttons only after another login check), and then dismisses the menu.
 */
package com.lorrenia.quasato.lofter.post.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.collection.ArrayMap
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.detail.event.TweetSelection
import com.lorrenia.quasato.general.bean.tweet.TweetBean
import com.lorrenia.quasato.lofter.composer.converter.RepostHelper
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareParamsBuilder
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer

class RePostDialogFragment : DialogFragment() {

    /**
     * Anchor Y position and view height read from the arguments; both become 0 when the keys are
     * missing, because Bundle.getInt defaults to 0.
     */
    private var posY: Int? = null
    private var viewH: Int? = null
    private var tweetBean: TweetBean? = null
    /**
     * Logging context set only by the companion show, not kept in the arguments bundle; while
     * mLogParams is null, the three click trackers record nothing.
     */
    private var mLogParams: Map<String, Any>? = null
    private var mPageName: String? = null
    private var mDataSource: TweetTrendLogBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)

        val arguments = arguments
        if (arguments != null) {
            posY = arguments.getInt(KEY_Y)
            viewH = arguments.getInt(KEY_H)
            tweetBean = arguments.getParcelable(KEY_TWEET)
        }

    }

    /**
     * Builds the three buttons and places the window vertically from posY, using half the screen
     * height as the split. Example with a 2000 px screen and posY 600: 600 <= 1000, so the top
     * offset is 600 plus 10 dp and the down-pointing background is used. With posY 1400, the
     * offset is 1400 minus 200 dp, so the menu sits above the anchor.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawableResource(R.color.a4j)

        val inflate = inflater.inflate(R.layout.x0, container, false)
        val repostDirect = inflate.findViewById<View>(R.id.det)
        val tv_re_tweet = inflate.findViewById<View>(R.id.dh0)
        val tvShareMore = inflate.findViewById<View>(R.id.dt9)

        repostDirect.setOnClickListener {
            recordTweetFastRepostClicked(mLogParams, mPageName, mDataSource)

            // The quick repost runs only when the login check reports true; if the user does not
            // log in, the menu stays open.
            RxTempUserHelper(requireActivity()).requestLoginStatus(false, LoginConfig.emailLoginText).subscribe(object : Consumer<Boolean> {
                override fun accept(haveLoggedIn: Boolean) {
                    if (haveLoggedIn) {
                        repostDire()
                    }
                }
            })
        }
        tv_re_tweet.setOnClickListener {
            recordTweetRepostClicked(mLogParams, mPageName, mDataSource)

            RxTempUserHelper(requireActivity()).requestLoginStatus(false, LoginConfig.emailLoginText).subscribe(object : Consumer<Boolean> {
                override fun accept(haveLoggedIn: Boolean) {
                    if (haveLoggedIn) {
                        this@RePostDialogFragment.repost()
                    }
                }
            })
        }
        tvShareMore.setOnClickListener { share() }
        val y = posY ?: 0
        val y0 = DeviceInfoUtils.getScreenHeight() / 2
        // Show the menu below the anchor in the upper half of the screen, above it otherwise
        if (y <= y0) {
            dialog?.window?.setGravity(Gravity.TOP)
            val params = dialog?.window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.y = y + DensityUtils.dpToPx(10f)
            dialog?.window?.attributes = params
            inflate.findViewById<View>(R.id.bbm).setBackgroundResource(R.drawable.auh)

        } else {
            dialog?.window?.setGravity(Gravity.TOP)
            val params = dialog?.window?.attributes
            params?.width = WindowManager.LayoutParams.MATCH_PARENT
            params?.y = y - DensityUtils.dpToPx(200f)
            dialog?.window?.attributes = params
            inflate.findViewById<View>(R.id.bbm).setBackgroundResource(R.drawable.aue)

        }

        return inflate
    }

    /**
     * Sets full width and content height each time the dialog starts, after the window exists; the
     * width in onCreateView only changes attributes.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Sends the repost request straight from the tweet without the editor. The menu is dismissed
     * at once, without waiting for the result, so RepostObserver reports the outcome on its own; a
     * null observable from RepostHelper means no request is sent.
     */
    private fun repostDire() {
        val bean = tweetBean
        if (bean != null) {
            val observable = RepostHelper.repostFromTweet(bean)
            observable?.compose(CacheTransformers.defaultTransformer())?.subscribe(RepostObserver(bean))
        }
        dismissAllowingStateLoss()
    }

    /**
     * Opens the repost editor for the tweet, passing the data source so the next screen can carry
     * the same log context.
     */
    fun repost() {
        val bean = this.tweetBean
        if (bean != null) {
            PicassoActivity.openRepost(activity, bean, mDataSource)
        }
        dismissAllowingStateLoss()
    }

    fun share() {
        recordTweetShareClicked(mLogParams, mPageName, mDataSource)
        shareMore()
    }


    /**
     * Record tweets get the recording share dialog, and only when both the recording and its owner
     * are present. Every other tweet type gets the tweet detail share dialog. The menu is
     * dismissed in all cases, including when no dialog is shown.
     */
    private fun shareMore() {
        val bean = tweetBean
        if (bean != null) {
            if (bean.tweetType == "record") {
                val recoding = bean.recoding
                if (recoding != null) {
                    val shareParams = ShareParamsBuilder.buildRecordingsShareParams(recoding)
                    val owner = bean.user
                    if (owner != null) {
                        // The third argument tells whether the current user owns the recording;
                        // the fourth is the inverse of is_public. An empty page name is used when
                        // no top page is known.
                        ShareLauncher.showRecordingShareDialog(
                            fragmentManager,
                            owner,
                            recoding.userId == UserManager2.getCurrentUserId(),
                            !recoding.recording.is_public,
                            StateManager.getInstance().topPageName ?: "",
                            true, 0, shareParams, recoding.recording, mDataSource
                        )
                    }
                }
            } else {
                ShareLauncher.showTweetDetailDialog(
                    fragmentManager,
                    bean,
                    StateManager.getInstance().topPageName ?: "",
                    true,
                    mDataSource
                )
            }
        }
        dismissAllowingStateLoss()
    }

    /**
     * The three trackers differ only in the action name. Each copies the caller's map so the
     * shared params stay unchanged, adds data-source fields through toParams, and sends a click
     * with an empty page name when none is known.
     */
    private fun recordTweetShareClicked(logParams: Map<String, Any>?, pageName: String?, dataSource: TweetTrendLogBean?) {
        logParams?.let { params ->
            val logged: MutableMap<String, Any?> = params.toMutableMap()
            TweetTrendLogBean.CREATOR.toParams(logged, dataSource)
            val page = pageName ?: ""
            AppEventLogger.getInstance().trackClick(page, "share", "", logged)
        }
    }

    private fun recordTweetRepostClicked(logParams: Map<String, Any>?, pageName: String?, dataSource: TweetTrendLogBean?) {
        logParams?.let { params ->
            val logged: MutableMap<String, Any?> = params.toMutableMap()
            TweetTrendLogBean.CREATOR.toParams(logged, dataSource)
            val page = pageName ?: ""
            AppEventLogger.getInstance().trackClick(page, "repost", "", logged)
        }
    }

    private fun recordTweetFastRepostClicked(logParams: Map<String, Any>?, pageName: String?, dataSource: TweetTrendLogBean?) {
        logParams?.let { params ->
            val logged: MutableMap<String, Any?> = params.toMutableMap()
            TweetTrendLogBean.CREATOR.toParams(logged, dataSource)
            val page = pageName ?: ""
            AppEventLogger.getInstance().trackClick(page, "fast_repost", "", logged)
        }
    }

    companion object {
        private const val KEY_Y = "position_y"
        private const val KEY_TWEET = "tweet_bean"
        private const val KEY_H = "view_height"

        @JvmStatic
        fun newInstance(posY: Int, viewHeight: Int, tweetBean: TweetBean): RePostDialogFragment {
            val postDialogFragment = RePostDialogFragment()
            val arguments = Bundle()
            arguments.putInt(KEY_Y, posY)
            arguments.putInt(KEY_H, viewHeight)
            arguments.putParcelable(KEY_TWEET, tweetBean)
            postDialogFragment.arguments = arguments
            return postDialogFragment
        }

        /**
         * Logs with the tweet's own id and container type, and shows the menu only after the login
         * check succeeds.
         */
        @JvmStatic
        fun show(fm: FragmentManager?, posY: Int, viewHeight: Int, tweetBean: TweetBean, pageName: String?, dataSource: TweetTrendLogBean?) {
            fm?.let {
                showAfterLogin(it, posY, viewHeight, tweetBean, buildTweetParams(tweetBean), pageName, dataSource)
            }
        }

        /**
         * Same as the overload above, but takes the log fields from the trend view model,
         * including music details.
         */
        @JvmStatic
        fun show(fm: FragmentManager?, posY: Int, viewHeight: Int, tweetBean: TweetBean, model: TrendBaseTweetViewModel?, pageName: String?, dataSource: TweetTrendLogBean?) {
            fm?.let {
                showAfterLogin(it, posY, viewHeight, tweetBean, buildTrendParams(model), pageName, dataSource)
            }
        }

        /**
         * Shows the menu at once, without a login check. The other two overloads end here through
         * ShowAfterLoginListener.
         */
        @JvmStatic
        fun show(fm: FragmentManager?, posY: Int, viewHeight: Int, tweetBean: TweetBean, logParams: Map<String, Any>, pageName: String?, dataSource: TweetTrendLogBean?) {
            fm?.let {
                newInstance(posY, viewHeight, tweetBean).apply {
                    mLogParams = logParams
                    mPageName = pageName
                    mDataSource = dataSource
                }.showAllowingStateLoss(it, RePostDialogFragment::class.java.simpleName)
            }
        }

        /**
         * Builds sm_id and container_type. A repost is tagged with the inner tweet's type: a
         * repost of a "music" tweet gives "repost_music", and a null inner repost gives
         * "repost_null" through string templating.
         */
        private fun buildTweetParams(bean: TweetBean?): Map<String, Any> {
            val params = ArrayMap<String, Any>()
            bean?.tweetId?.let {
                params["sm_id"] = it
            }
            bean?.tweetType?.let { type ->
                if (type == "repost") {
                    val repost = bean.repost
                    params["container_type"] = "repost_${repost?.tweetType}"
                } else {
                    params["container_type"] = type
                }
            }
            return params
        }

        private fun buildTrendParams(model: TrendBaseTweetViewModel?): Map<String, Any> {
            val params = ArrayMap<String, Any>()
            model?.tweetId?.let {
                params["sm_id"] = it
            }
            model?.tweetType?.let { type ->
                if (type == "repost") {
                    val repost = model.repost
                    params["container_type"] = "repost_${repost?.tweetType}"
                } else {
                    params["container_type"] = type
                }
            }
            // Only music view models add song_id, duration, recording_id and media_type, each pair
            // only when the song or recording is present.
            if (model is TrendTweetMusicViewModel) {
                model.theMusic?.song?.let {
                    params["song_id"] = it.id
                    params["duration"] = it.duration
                }
                model.theMusic?.recording?.let {
                    params["recording_id"] = it.id
                    params["media_type"] = it.media_type
                }
            }
            return params
        }

        private fun showAfterLogin(
            fm: FragmentManager,
            posY: Int,
            viewHeight: Int,
            tweetBean: TweetBean,
            logParams: Map<String, Any>,
            pageName: String?,
            dataSource: TweetTrendLogBean?
        ) {
            // Uses the application context because no activity is available in the companion; the
            // listener holds all arguments so the same request can be shown after login.
            RxTempUserHelper(CommonUtils.getAppContext()).requestLoginStatus(false, LoginConfig.emailLoginText).subscribe(ShowAfterLoginListener(fm, posY, viewHeight, tweetBean, logParams, pageName, dataSource))
        }

        private class ShowAfterLoginListener(
            private val fm: FragmentManager,
            private val posY: Int,
            private val viewHeight: Int,
            private val tweetBean: TweetBean,
            private val logParams: Map<String, Any>,
            private val pageName: String?,
            private val dataSource: TweetTrendLogBean?
        ) : Consumer<Boolean> {
            override fun accept(haveLoggedIn: Boolean) {
                if (haveLoggedIn) {
                    show(fm, posY, viewHeight, tweetBean, logParams, pageName, dataSource)
                }
            }
        }
    }


    /**
     * Reports the result of a quick repost after the menu is gone, so it uses toasts and the event
     * bus instead of fragment views.
     */
    private class RepostObserver constructor(private val tweetBean: TweetBean) : ApiSubscriber<TweetBean>() {
        /**
         * Shows the server's detail text if there is one, otherwise a fallback string resource.
         */
        override fun onServerError(code: Int, detail: String?) {
            detail?.let {
                ToastUtils.showShort(it)
            } ?: ToastUtils.showShortRes(R.string.cif)
        }

        override fun onNetworkError(th: Throwable) {

        }

        /**
         * Posts the original tweet's id, or "-1" when it has none, together with the returned
         * repost, so bus subscribers can match the new tweet to its source.
         */
        override fun onData(bean: TweetBean) {
            ToastUtils.showShortRes(R.string.cii)
            RxEventBus.getInstance().post(TweetSelection(tweetBean.tweetId
                    ?: "-1", bean));
        }

        override fun onFinished() {

        }

    }
}
