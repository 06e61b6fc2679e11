/*
 * Shows a video exhibit row in a list: each ViewHolder puts a cover image over a TextureView.
 * Binding loads the cover and shows it, and the first rendered frame hides it. The TextureView
 * listener wraps each SurfaceTexture in a Surface, keeps it on the holder and passes it to the
 * binder. Scroll events pass the stored surface to the binder again when the holder's adapter
 * position equals the expected one. When another holder gets an event with state 0, its cover is
 * shown again.
 */
package com.lorrenia.quasato.detail.component

import android.content.Context
import android.graphics.SurfaceTexture
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.playdetail.exhibit.ExhibitScrollEvent
import com.lorrenia.quasato.tweet.model.TweetContainerBean

/**
 * binder gets surface-available and surface-destroyed callbacks, each keyed by the bound model's
 * tweetContainer.
 */
class VideoExhibitComponent(context: Context, fixedParams: Map<String, Any?>, interaction: RecordExhibitComponent.Interaction, val binder: BaseExhibitComponent.SurfaceListener) : RecordExhibitComponent<VideoExhibitComponent.ViewHolder, VideoExhibitComponent.VideoModel>(context, fixedParams, interaction) {

    /**
     * Calls bindRecord first and then makes the cover visible again. A recycled holder whose cover
     * an earlier frame hid therefore shows the new cover until the new video renders.
     */
    fun bindVideo(holder: ViewHolder, model: VideoModel) {
        AppMethodBeat.i(48761)
        super.bindRecord(holder, model)
        holder.imgCover.visibility = View.VISIBLE
        GlideHelper.withView(holder.imgCover).loadString(model.player?.coverUrl).placeholder(R.color.cw).into(holder.imgCover)
        AppMethodBeat.o(48761)
    }

    /**
     * The listener is installed once per holder. It reads holder.model only when a callback fires,
     * so a recycled holder reports whichever model is bound at that time.
     */
    fun inflateHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(48757)
        val v = LayoutInflater.from(appContext).inflate(R.layout.a0r, group, false)
        val holder = ViewHolder(v)
        holder.ttrVideo.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                AppMethodBeat.i(48768)
                // The Surface is kept on the holder so scroll events can offer it to the binder
                // again and the destroy callback can release it.
                val s = Surface(surface)
                holder.surface = s
                binder.onSurfaceAvailable(holder.model.tweetContainer, s)
                AppMethodBeat.o(48768)
            }

            override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
                AppMethodBeat.i(48770)
                AppMethodBeat.o(48770)
            }

            // The binder is told before release so it can stop drawing into the surface. Returning
            // true tells TextureView that nothing more will render into the texture and it may
            // release it.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                AppMethodBeat.i(48775)
                holder.surface?.let {
                    binder.onSurfaceDestroyed(holder.model.tweetContainer, it)
                    it.release()
                }
                // Cleared so handlePlayEvent never passes a released surface to the binder.
                holder.surface = null
                AppMethodBeat.o(48775)
                return true
            }

            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
                AppMethodBeat.i(48772)
                // The first frame of video hides the cover, and the check skips the visibility
                // write on later frames.
                if (holder.imgCover.visibility == View.VISIBLE) {
                    holder.imgCover.visibility = View.INVISIBLE
                }
                AppMethodBeat.o(48772)
            }
        }
        AppMethodBeat.o(48757)
        return holder
    }

    override fun createHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(48758)
        val holder = inflateHolder(group)
        AppMethodBeat.o(48758)
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, item: VideoModel) {
        AppMethodBeat.i(48764)
        bindVideo(holder, item)
        AppMethodBeat.o(48764)
    }

    override fun onSummaryScrolled(holder: ViewHolder, event: ExhibitScrollEvent) {
        AppMethodBeat.i(48774)
        handlePlayEvent(holder, event)
        AppMethodBeat.o(48774)
    }

    /**
     * Runs onLyricRequest first. For example, with expected 3, a holder at position 3 offers its
     * surface again, which does nothing if no texture is available yet. A holder at position 5
     * shows its cover only when state is 0 and keeps its current look for any other state.
     */
    protected fun handlePlayEvent(holder: ViewHolder, event: ExhibitScrollEvent) {
        AppMethodBeat.i(48773)
        super.onLyricRequest(holder, event)
        if (holder.adapterPosition == event.expected) {
            holder.surface?.let {
                binder.onSurfaceAvailable(holder.model.tweetContainer, it)
            }
        } else if (holder.adapterPosition != event.expected && event.state == 0) {
            holder.imgCover.visibility = View.VISIBLE
        }
        AppMethodBeat.o(48773)
    }

    /**
     * Copies fields from the tweet when it is built, so later changes to origin are not seen by
     * equals or hashCode.
     */
    class VideoModel(origin: TweetContainerBean, needShowLyric: Boolean, logRecordBean: LogRecordBean) : RecordExhibitComponent.RecordModel(origin, needShowLyric, logRecordBean) {
        @JvmField
        val tweetId: String
        @JvmField
        var followFlags: Int
        @JvmField
        var liked: Boolean
        @JvmField
        var commentCount: Int
        @JvmField
        var repostCount: Int
        @JvmField
        var shareCount: Int

        init {
            AppMethodBeat.i(48771)
            // A missing tweet gives an empty id.
            tweetId = origin.tweetBean?.tweetId ?: ""
            // Bit mask of followed users: 1 tweet author, 2 recording user, 4 invited user
            val flagFollow1 = if (origin.tweetBean?.user?.isFollowed == true) 1 else 0
            val flagFollow2 = if (origin.tweetBean?.recoding?.user?.isFollowed == true) 2 else 0
            val flagFollow4 = if (origin.tweetBean?.recoding?.user_invite?.isFollowed == true) 4 else 0
            // For example, a followed author and a followed invited user give 1 + 4 = 5.
            followFlags = flagFollow1 + flagFollow2 + flagFollow4
            liked = origin.tweetBean?.isLiked == true
            // A null tweet or null count gives 0.
            commentCount = origin.tweetBean?.commentNum?.toInt() ?: 0
            repostCount = origin.tweetBean?.repostNum?.toInt() ?: 0
            shareCount = origin.tweetBean?.shareNum?.toInt() ?: 0
            AppMethodBeat.o(48771)
        }

        /**
         * Compares only the six copied fields and never calls super.equals, so models that differ
         * only in inherited state such as needShowLyric compare equal.
         */
        override fun equals(other: Any?): Boolean {
            AppMethodBeat.i(48762)
            if (this === other) {
                AppMethodBeat.o(48762)
                return true
            }
            if (other !is VideoModel) {
                AppMethodBeat.o(48762)
                return false
            }
            if (tweetId != other.tweetId) {
                AppMethodBeat.o(48762)
                return false
            }
            if (followFlags != other.followFlags) {
                AppMethodBeat.o(48762)
                return false
            }
            if (liked != other.liked) {
                AppMethodBeat.o(48762)
                return false
            }
            if (commentCount != other.commentCount) {
                AppMethodBeat.o(48762)
                return false
            }
            if (repostCount != other.repostCount) {
                AppMethodBeat.o(48762)
                return false
            }
            if (shareCount != other.shareCount) {
                AppMethodBeat.o(48762)
                return false
            }
            AppMethodBeat.o(48762)
            return true
        }

        /**
         * Combines the same six fields that equals uses, each step multiplying by 31, so equal
         * models get equal hashes.
         */
        override fun hashCode(): Int {
            AppMethodBeat.i(48765)
            var result = tweetId.hashCode()
            result = 31 * result + followFlags
            result = 31 * result + liked.hashCode()
            result = 31 * result + commentCount
            result = 31 * result + repostCount
            result = 31 * result + shareCount
            AppMethodBeat.o(48765)
            return result
        }
    }

    class ViewHolder(view: View) : RecordExhibitComponent.ViewHolder<VideoModel>(view) {
        val imgCover: ImageView by bindView(R.id.aoa)
        val ttrVideo: TextureView by bindView(R.id.d_7)
        /**
         * Null until the texture is available and again after it is destroyed.
         */
        var surface: Surface? = null

        init {
            AppMethodBeat.i(48766)
            AppMethodBeat.o(48766)
        }
    }

    init {
        AppMethodBeat.i(48777)
        AppMethodBeat.o(48777)
    }
}
