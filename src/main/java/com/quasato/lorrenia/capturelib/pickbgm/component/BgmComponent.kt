/*
 * Shows background-music rows in a RecyclerView. d and g hand off to inflateHolder and bindHolder.
 * Those pick a layout by source and fill a ViewHolder from a BgmItem. bindHolder reads the item's
 * prepared, preparing, spinning and playing flags to choose among the progress bar, the play icon,
 * the wave bar and a rotating round cover. It sends clicks and show events to the optional
 * ItemListener. BgmItem holds both the display fields and that playback state, and bindRecordings
 * fills it from a Recordings bean.
 */
package com.quasato.lorrenia.capturelib.pickbgm.component

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quavarex.lego.LegoComponent
import com.quasato.lorrenia.capturelib.R
import com.lorrenia.common.view.MusicWaveBar
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.startSelfRotate
import com.lorrenia.framework.utils.view.stopSelfRotate
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SongBean

/**
 * listener may be null, and then every click and log call in bindHolder does nothing. source only
 * picks the row layout.
 */
class BgmComponent(private val listener: ItemListener?, private val source: String = "bgm_default") : LegoComponent<BgmComponent.ViewHolder, BgmComponent.BgmItem>() {
    override fun d(viewGroup: ViewGroup): ViewHolder {
        return inflateHolder(viewGroup)
    }

    override fun g(holder: ViewHolder, data: BgmItem) {
        bindHolder(holder, data)
    }

    fun inflateHolder(parent: ViewGroup): ViewHolder {
        // Only "bgm_search" gives capture_M. Any other source, the default included, gives
        // capture_L.
        val song_bar = if (source == "bgm_search") R.layout.capture_M else R.layout.capture_L
        return ViewHolder(LayoutInflater.from(parent.context).inflate(song_bar, parent, false))
    }

    fun bindHolder(holder: ViewHolder, item: BgmItem) {
        // The holder's position is copied into the item on each bind. Until its first bind the
        // item keeps -1.
        item.adapterPosition = holder.adapterPosition
        // Both cover views load the same coverImage, and only while the view's context is alive.
        // One gets 4 dp rounded corners and the other a circle crop. The visibility code below
        // decides which one shows.
        holder.songCover.context?.let {
            if (it.isContextAlive) {
                GlideHelper.withContext(it).load(item.coverImage).withError(ResourceUtils.getDrawable(R.drawable.a)).withPlaceholder(ResourceUtils.getDrawable(R.drawable.q0))
                    .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(4f)))
                    .into(holder.songCover)
            }
        }
        holder.songCircleCover.context?.let {
            if (it.isContextAlive) {
                GlideHelper.withContext(it).load(item.coverImage).withError(ResourceUtils.getDrawable(R.drawable.q0)).withPlaceholder(ResourceUtils.getDrawable(R.drawable.q0))
                    .withCircleCropOptions()
                    .into(holder.songCircleCover)
            }
        }

        holder.tvSong.text = item.song?.title
        // TextUtils.isEmpty is true for null, so the `!!` below only runs on a non-empty name. The
        // else clears text a recycled holder may still show.
        if (!TextUtils.isEmpty(item.singerName)) {
            holder.tvSinger.text = ResourceUtils.formatText(item.singerName!!)
        } else {
            holder.tvSinger.text = ""
        }
        // These log calls fire on every bind of a usable item, so rebinding the same row repeats
        // them. initialFlag must be exactly true, and null counts as false.
        if (item.canUse) {
            holder.lytUse.visibility = View.VISIBLE
            if (item.initialFlag == true) {
                listener?.logCheckVideoShow(item)
            }
            listener?.logUseShootShow(item)
        } else {
            holder.lytUse.visibility = View.GONE
        }

        holder.ivPlay.setImageResource(
            if (item.playing)
                R.drawable.h
            else
                R.drawable.g
        )

        // Not prepared gives the square cover, the play icon, a stopped wave and no spinner.
        // Prepared and preparing shows the spinner, hides the icon and stops the wave. Prepared
        // but no longer preparing shows the icon again and goes to the spin check below.
        if (item.prepared) {
            holder.pbPreparing.visibility = View.VISIBLE
            holder.ivPlay.visibility = View.INVISIBLE
            if (item.preparing) {
                holder.pbPreparing.visibility = View.VISIBLE
                holder.mwbPlaying.stop()
            } else {
                holder.pbPreparing.visibility = View.GONE
                holder.ivPlay.visibility = View.VISIBLE
                // Both flags must hold. For example, playing true with spinning false falls to the
                // else branch, which pauses the wave and shows the still square cover.
                if (item.spinning && item.playing) {
                    holder.mwbPlaying.start()

                    holder.songCircleCover.visibility = View.VISIBLE
                    holder.songCover.visibility = View.INVISIBLE
                    // The round cover takes the place of the square one, and startSelfRotate is
                    // passed 6000 ms.
                    holder.songCircleCover.startSelfRotate(6 * 1000L)
                } else {
                    holder.mwbPlaying.visibility = View.VISIBLE
                    holder.mwbPlaying.pause()
                    holder.songCircleCover.stopSelfRotate()
                    holder.songCircleCover.visibility = View.INVISIBLE
                    holder.songCover.visibility = View.VISIBLE
                }
            }
        } else {
            holder.mwbPlaying.stop()
            holder.pbPreparing.visibility = View.GONE
            holder.songCircleCover.stopSelfRotate()
            holder.songCircleCover.visibility = View.INVISIBLE
            holder.songCover.visibility = View.VISIBLE
            holder.ivPlay.visibility = View.VISIBLE
        }

        // durationMs is in milliseconds. For example, bindRecordings turns a 30 s recording into
        // 30000.
        holder.tvDuration.text = DateUtils2.formatDuration(item.durationMs)

        // The handlers are set again on each bind, so they capture this item and not one from an
        // earlier bind of the same holder.
        holder.tvSingUse.setOnClickListener {
            listener?.onBgmUseClick(item)
        }
        holder.tvTrim.setOnClickListener {
            listener?.onBgmTrimClick(item)
        }
        holder.itemView.setOnClickListener {
            listener?.onItemClick(item)
        }
        holder.ivMore.setOnClickListener {
            listener?.showVideosPage(item)
        }

        // logItemShow runs on every bind, after the click handlers are in place.
        listener?.logItemShow(item)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val songCover: ImageView by bindView(R.id.q0)
        val songCircleCover: ImageView by bindView(R.id.r0)
        val tvSinger: TextView by bindView(R.id.O2)
        val tvTrim: TextView by bindView(R.id.A2)
        val tvSingUse: TextView by bindView(R.id.N2)
        val tvSong: TextView by bindView(R.id.P2)
        val ivPlay: ImageView by bindView(R.id.G)
        val lytUse: View by bindView(R.id.h1)
        val mwbPlaying: MusicWaveBar by bindView(R.id.j1)
        val pbPreparing: ProgressBar by bindView(R.id.n1)
        val ivMore: ImageView by bindView(R.id.j0)
        val tvDuration: TextView by bindView(R.id.x2)
    }

    /**
     * initialFlag only decides whether bindHolder calls logCheckVideoShow.
     */
    class BgmItem(val initialFlag: Boolean? = false) {
        //id
        var itemKey: String = hashCode().toString()
        var bgmUrl: String? = null
        //模型
        var song: SongBean? = null
        //bgm 时间
        var durationMs: Long = 0
        //播放中
        var playing: Boolean = false
            set(value) {
                field = value
            }
        //是否能用
        var canUse: Boolean = false

        //起始时间
        var soundStartMs: Int = 0
        //是否是视频
        var isVideo: Boolean? = false
        //cover
        var coverImage: String? = null
        //歌词开始的偏移时间
        var lyricStartOffset: Long = 0
        //歌词结束时间
        var lyricEndOffset: Long = 0
        //用户id
        var userId: String? = null
        var unusedCounter = 0

        //存储在什么部分
        var adapterPosition: Int = -1

        var preparing: Boolean = false
            set(value) {
                field = value
            }
        //播放中
        var spinning = false
            set(value) {
                field = value
            }
        //已经准备好
        var prepared = false
            set(value) {
                field = value
            }
        //歌手名字
        var singerName: String? = null


        var selected: Boolean? = false
        /**
         * Copies one recording into this item and returns the item for chaining. Seconds become
         * milliseconds: soundStartTime 12 gives 12000 as an Int, and duration 30 gives 30000L.
         * preparing is set but prepared is not, so bindHolder still draws the not-prepared state
         * until prepared is set.
         */
        fun bindRecordings(recordings: Recordings): BgmItem {
            itemKey = recordings.recording.smId
            bgmUrl = recordings.recording.bgmUrl
            song = recordings.song
            soundStartMs = recordings.recording.soundStartTime * 1000
            isVideo = recordings.isVideo()
            coverImage = recordings.recording.cover_image
            lyricStartOffset = recordings.lyricStartOffsetTime
            lyricEndOffset = recordings.recording.lyricEndTime
            durationMs = recordings.recording.duration * 1000L
            singerName = recordings.user.stageName
            userId = recordings.userId
            // preparing only matters after prepared is true, because bindHolder checks prepared
            // first.
            preparing = true
            return this
        }
    }

    /**
     * Each callback receives the item bound to the row that fired it.
     */
    public interface ItemListener {
        fun logUseShootShow(item: BgmItem?)
        fun logCheckVideoShow(item: BgmItem?)
        fun onBgmUseClick(item: BgmItem?)
        fun onBgmTrimClick(item: BgmItem?)
        fun onItemClick(item: BgmItem?)
        fun showVideosPage(item: BgmItem?)
        fun logItemShow(item: BgmItem?)
    }

}
