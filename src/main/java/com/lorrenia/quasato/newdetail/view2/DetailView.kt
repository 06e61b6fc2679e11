/*
 * Contract the content detail screen implements for DetailPresenter, which names it through
 * getViewClass. The presenter uses it to switch between loading, content and error states, push
 * updated tweet containers and star data, and open the screen's dialogs. It also asks the screen
 * to navigate, for example to finish or to open the old content screen. Each method carries only
 * the data to display.
 */
package com.lorrenia.quasato.newdetail.view2

import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.quasato.bean.VoteAlertResponse
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.UsherBean
import com.lorrenia.quasato.playdetail.bean.DataInfo
import com.lorrenia.quasato.playdetail.bean.RecordingVoteBean
import com.lorrenia.quasato.share.model.ShareCallbackResp
import com.lorrenia.quasato.trend.bean.LivePartyItem
import com.lorrenia.quasato.tweet.model.TweetContainerBean

interface DetailView : MvpView {

    fun showLoading()
    fun showContent()
    fun showApiError(errorMessage: String)
    fun onDataChanged(tweetContainer: TweetContainerBean)
    fun onStarChanged(starBean: Recordings.StarBean)
    fun showUnavailableDialog(message: String?)
    fun setVoteProgressStatus(enable: Boolean)
    fun showRecommendLiveParty(recommendLiveParty: List<LivePartyItem>, tweetId: String)
    fun showUsherLayout(usherEntryBean: UsherBean)
    fun finishActivity()
    fun openOldContentActivity(tweetContainer: TweetContainerBean)
    fun showContentGuide(position: Int)
    fun showShareResultDialog(shareResult: ShareCallbackResp?)
    fun showVoteTipDialog(tipData: DataInfo)
    fun refreshUiLike()
    fun showLotteryDialog(alert: VoteAlertResponse)
    fun showVoteInfo(voteInfo: RecordingVoteBean)
    fun jumpCollabPage(postBean: Recordings)

    /**
     * Empty companion object, so DetailView.Companion exists as a target for extension members.
     */
    companion object
}
