package com.lorrenia.quasato.newdetail.view2

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.tweet.GroupTplBean
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean

/**
 * 新版动态详情Presenter
 */
abstract class DetailPresenter : BasePresenter<DetailView>() {
    /**
     * Reports DetailView as the view type. DetailCommentPresenter overrides the same member with
     * DetailCommentView, so each presenter names the interface its own view implements.
     */
    override fun getViewClass(): Class<*> = DetailView::class.java

    /**
     * 更新[tweetContainer]外部tweetId用于使用延时加载的tweetId
     * @param tweetId String
     */
    abstract fun setTweetId(tweetId: String?)

    /**
     * 拉取数据
     */
    abstract fun refreshContent()

    /**
     * 更新点赞
     * @param starBean Recordings.StarBean
     */
    abstract fun changeStar(starBean: Recordings.StarBean)

    /**
     * 拉取新的点赞数据
     */
    abstract fun refreshLike()

    /**
     * 是否可以评论
     * @return Boolean
     */
    abstract fun canComment(): Boolean

    /**
     * 是否是自己的内容
     * @return Boolean
     */
    abstract fun isOwner(): Boolean

    /**
     * 是否投过票
     * @return Boolean
     */
    abstract fun isVoted(): Boolean

    /**
     * 是否是删除的content
     * @return Boolean
     */
    abstract fun isDeleted(): Boolean

    /**
     * 跳转到老版content
     */
    abstract fun openOldContent()

    /**
     * 投票
     */
    abstract fun submitVote(count: Int, itemId: Int, tipMessage: String)

    /**
     * 当前的player
     */
    abstract val player: MediaItem?

    /**
     * 点赞
     */
    abstract fun toggleLike()

    /**
     * 数据的sm_id
     * @return String?
     */
    abstract fun getSmId(): String?

    /**
     * tweet trend log
     * @return TweetTrendLogBean?
     */
    abstract fun getTrendLog(): TweetTrendLogBean?

    /**
     * 跳转上级页面的页面名
     */
    abstract var sourceName: String?

    /**
     * 当前ui展示使用的tweet container
     */
    abstract fun getTweetContainer(): TweetContainerBean?

    /**
     * tweet所在页面的配置信息
     */
    abstract fun getGroupTpl(): GroupTplBean?

    /**
     * 关闭广告
     */
    abstract fun dismissAd()

    /**
     * 开始播放当前内容
     */
    abstract fun startPlayback()

    /**
     * 屏蔽一个评论
     * @param smID 这里传入的是sm_id而不是comment id
     */
    abstract fun reportComment(smID: String)
}
