/*
 * Renders a pure-audio work on the detail page: it inflates a layout holding an AlbumView, binds
 * the record and a cover image, and reacts to scroll events by pausing, loading an album or
 * starting playback. Each ViewHolder pairs its AlbumView with an AlbumController. The holder's
 * isExpected flag and its model's recordingId are shared with the asynchronous album-load
 * callback. That callback decides whether a late result is still wanted. AudioModel snapshots the
 * tweet's counters and follow bits, and compares on them.
 */
package com.lorrenia.quasato.detail.component

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.album.UserAlbumLoader
import com.lorrenia.quasato.general.album.mv.AlbumController
import com.lorrenia.quasato.general.album.mv.AlbumView
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.playdetail.exhibit.ExhibitScrollEvent
import com.lorrenia.quasato.tweet.model.TweetContainerBean

/**
 * 详情页纯音频作品样式
 */
class AudioExhibitComponent(context: Context, fixedParams: Map<String, Any?>,
                            interaction: RecordExhibitComponent.Interaction) : RecordExhibitComponent<AudioExhibitComponent.ViewHolder, AudioExhibitComponent.AudioModel>(context, fixedParams, interaction) {

    override fun createHolder(parent: ViewGroup): ViewHolder {
        return createAudioViewHolder(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, data: AudioModel) {
        bindAudioItem(holder, data)
    }

    override fun onSummaryScrolled(holder: ViewHolder, event: ExhibitScrollEvent) {
        handleRecordEvent(holder, event)
    }

    fun createAudioViewHolder(parent: ViewGroup): ViewHolder {
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // view later.
        val view: View = LayoutInflater.from(appContext).inflate(R.layout.a0o, parent, false)
        return ViewHolder(view)
    }

    fun bindAudioItem(holder: ViewHolder, model: AudioModel) {
        super.bindRecord(holder, model)
        val player = model.player
        // A null player passes a null URL, leaving the R.color.cw placeholder.
        holder.mvCtrler.setCoverImage(player?.coverUrl, R.color.cw, true)
    }

    /**
     * The branches below run in order and each returns. If this is not the expected position,
     * playback pauses. At state 0 with no album, an album is loaded. If already playing, nothing
     * happens. If an album is present and not playing, playback starts. Expected, state 1, no
     * album and not playing matches no branch and does nothing.
     */
    protected fun handleRecordEvent(holder: ViewHolder, event: ExhibitScrollEvent) {
        super.onLyricRequest(holder, event)
        // isExpected is stored before any branch so a load that finishes later can tell whether
        // this holder is still the one to play.
        holder.isExpected = holder.adapterPosition == event.expected
        if (holder.adapterPosition != event.expected) {
            //  停止播放
            if (holder.mvCtrler.isPlaying) {
                holder.mvCtrler.pause()
            }
            return
        }
        if (holder.adapterPosition == event.expected && event.state == 0 && !holder.mvCtrler.hasAlbum()) {
            val player = holder.model.player
            player?.let {
                // The second recordingId is the params value handed back to AlbumLoadCallback,
                // where it is compared with the holder's current recording.
                UserAlbumLoader
                        .loadAlbumOnce(it.recordingId,
                                it.recordingId,
                                AlbumLoadCallback(holder))
            }
            return
        }

        if (holder.adapterPosition == event.expected && holder.mvCtrler.isPlaying) {
            return
            //  继续播放
        }

        //  开始新的回放
        if (holder.adapterPosition == event.expected && holder.mvCtrler.hasAlbum() && !holder.mvCtrler.isPlaying) {
            holder.mvCtrler.start()
            return
        }
    }

    class ViewHolder(view: View) : RecordExhibitComponent.ViewHolder<AudioModel>(view) {

        val album: AlbumView by bindView(R.id.b2)

        /**
         * The item view's context must be an SMBaseActivity, or this cast throws while the holder
         * is being built.
         */
        val mvCtrler: AlbumController = AlbumController(itemView.context as SMBaseActivity, album)

        /** Whether this holder was at the expected position on the latest scroll event. */
        var isExpected = false

        init {
            // autoPlay is switched off here. In this component, starts are issued explicitly by
            // handleRecordEvent and AlbumLoadCallback.
            mvCtrler.autoPlay = false
        }
    }

    /**
     * P is whatever params was passed to loadAlbumOnce, here the recordingId, and is compared with
     * == against the current one.
     */
    private class AlbumLoadCallback<P>(private val holder: ViewHolder) : UserAlbumLoader.AlbumLoadCallback<P> {

        override fun onAlbumLoadCallBack(success: Boolean, fromCache: Boolean, data: UserAlbum?, requestCode: Int, params: P) {
            val player = holder.model.player
            // The recordingId check drops results that arrive after this holder was rebound to
            // another recording. Only an album with photos replaces the current one, and playback
            // starts only if this holder is still at the expected position.
            if (player?.recordingId == params && success && data?.hasPhotos() == true) {
                val ctrl = holder.mvCtrler
                ctrl.album = data
                if (holder.isExpected) {
                    ctrl.start()
                }
            }
        }

    }

    /**
     * Equality covers only the fields declared here, not those of RecordModel.
     */
    class AudioModel(origin: TweetContainerBean, silent: Boolean, logRecordBean: LogRecordBean) : RecordExhibitComponent.RecordModel(origin, silent, logRecordBean) {
        /** 动态ID */
        val tweetId = origin.tweetBean?.tweetId ?: ""
        /** 关注标记 */
        var followFlags = 0
        /** 喜欢标记 */
        var liked = origin.tweetBean?.isLiked ?: false
        /** 评论数量 */
        var commentCount = origin.tweetBean?.commentNum?.toInt() ?: 0
        /** 转发数量 */
        var repostCount = origin.tweetBean?.repostNum?.toInt() ?: 0
        /** 分享数量 */
        var shareCount = origin.tweetBean?.shareNum?.toInt() ?: 0

        init {
            if (origin.tweetBean?.user?.isFollowed == true) {
                // The bits combine: if the tweet author and the recording's user are both
                // followed, followFlags is 0x01 or 0x02 = 0x03; the invited user adds 0x04.
                followFlags = followFlags or 0x01
            }
            if (origin.tweetBean?.recoding?.user?.isFollowed == true) {
                followFlags = followFlags or 0x02
            }
            if (origin.tweetBean?.recoding?.user_invite?.isFollowed == true) {
                followFlags = followFlags or 0x04
            }
        }

        /**
         * Any change in like state, follow bits or a counter makes two models for the same tweetId
         * unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is AudioModel) return false
            if (tweetId != other.tweetId) return false
            if (followFlags != other.followFlags) return false
            if (liked != other.liked) return false
            if (commentCount != other.commentCount) return false
            if (repostCount != other.repostCount) return false
            if (shareCount != other.shareCount) return false
            return true
        }

        override fun hashCode(): Int {
            // Hashes the same six fields that equals compares, so equal models give equal hashes.
            var result = tweetId.hashCode()
            result = 31 * result + followFlags
            result = 31 * result + liked.hashCode()
            result = 31 * result + commentCount
            result = 31 * result + repostCount
            result = 31 * result + shareCount
            return result
        }
    }

}
