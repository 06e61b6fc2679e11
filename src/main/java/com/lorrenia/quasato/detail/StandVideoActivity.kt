/*
 * Hosts the video detail fragment for a tweet, reading the id, container and log parameters from
 * the launching intent. A route intent without an id closes the page at once, and a route intent
 * that asks for sharing sets a flag that is read on leaving. Back presses go to the fragment
 * first; only when it does not consume them does the activity either send an externally opened
 * page home or share the fragment's URL, and then close. The companion launcher opens
 * ContentActivity, not this activity.
 */
package com.lorrenia.quasato.detail

import android.content.Context
import android.os.Bundle
import app.route.core.util.RouteUtils as RouteIntentChecker
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.AppLogger
import com.lorrenia.framework.utils.RouteManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.quasato.R
import com.lorrenia.quasato.activity.MainActivity
import com.lorrenia.quasato.activity.SplashActivity
import com.lorrenia.quasato.common.intent.IntentHelper
import com.lorrenia.quasato.detail.ui.StandVideoFragment
import com.lorrenia.quasato.newdetail.ContentActivity
import com.lorrenia.quasato.player.PlayerHolder
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.share.ShareUtils

/**
 * 视频详情页面
 */
class StandVideoActivity : BaseActivity() {

    private var detailFragment: StandVideoFragment? = null
    /**
     * Set only for route intents that request sharing; on back it makes handleBackNavigation share
     * the fragment's URL, unless the home redirect returns first.
     */
    private var shouldShareOnExit = false

    override fun getPageName(): String = "video_detail"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_stand_video)
        val tweetId = intent.getStringExtra("sm_id")
        val container = intent.getParcelableExtra<TweetContainerBean?>("extra_tweet_container")
        val logBean = intent.getParcelableExtra<TweetTrendLogBean>("key_tweet_log_params")
        // Stays false for non-route intents even when an id is present, so only route launches
        // pass true to the fragment.
        var isSMTweet = false
        if (RouteIntentChecker.isRouteIntent(intent)) {
            isSMTweet = tweetId.isNullOrEmpty().not()
            if (!isSMTweet) {
                finish()
                return
            }
            if (IntentHelper.isShareRequested(intent)) {
                shouldShareOnExit = true
            }
        }
        // A missing log bean is replaced by a default instance, so the fragment always receives
        // one.
        val fragment = StandVideoFragment.newInstance(tweetId, container, logBean
                ?: TweetTrendLogBean(), isSMTweet)
        // replace swaps out any fragment restored after recreation rather than stacking a second
        // one in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fm_stand_video, fragment).commit()
        detailFragment = fragment
    }

    // 留空：跳过基类的默认实现
    override fun initWindowStyle() {}

    override fun onBackPressed() {

        // A null fragment and a false result both count as unhandled, because the check compares
        // with true.
        if (detailFragment?.handleBackPressed() != true) {
            handleBackNavigation()
            super.onBackPressed()
        }
    }

    override fun finish() {
        // Runs before every finish, including the early one in onCreate, where the fragment is
        // still null and the call is skipped.
        detailFragment?.onActivityFinish()
        super.finish()
    }

    private fun handleBackNavigation() {
        // An externally opened page with no previous activity, or with the main or splash screen
        // behind it, routes to home; the return skips the share step, but the caller still runs
        // super.onBackPressed.
        if (IntentHelper.isOpenedExternally(intent)) {
            StateManager.getInstance().let {
                val activity = it.getPreviousActivity()
                if (activity == null || activity is MainActivity || activity is SplashActivity) {
                    RouteManager.route(this, DeepLinkUtils.getHomeUrl())
                    AppLogger.log("StandVideoActivity", "goBackTo popular")
                    return
                }
            }
        }
        if (shouldShareOnExit) {
            if (detailFragment?.shareUrl.isNullOrEmpty() == false) {
                // The elvis return covers the URL becoming null between the check and this read.
                ShareUtils.shareTextPlain(this, detailFragment?.shareUrl ?: return)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Pauses the shared player every time this page comes to the front.
        PlayerHolder.getPlayerInstance().pause()
    }

    companion object Launcher {
        /**
         * Opens ContentActivity with the container, a false flag and a null last argument, so this
         * launcher never reaches StandVideoActivity itself.
         */
        fun start(context: Context,
                  tweetId: String,
                  container: TweetContainerBean,
                  logBean: TweetTrendLogBean?,
                  videoQuality: String?) {
            // ContentActivity takes no video quality: the page picks its own stream.
            ContentActivity.startWithContainer(
                    context,
                    tweetId,
                    container,
                    false,
                    logBean,
                    null)
        }
    }
}
