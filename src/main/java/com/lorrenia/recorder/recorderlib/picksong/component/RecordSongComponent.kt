/*
 * Turns SongItem objects into RecyclerView rows for a song-picking list, showing cover art, title
 * tags, artist, playback state, an uploader badge and a sing count. The caller owns each SongItem
 * and sets its mutable flags (inUse, preparing, loaded, circleCover), together with hasBgm from
 * bindSong. The row reflects those flags only when it is bound again. The scene string picks the
 * row layout and title colour when the holder is created and when it is bound. Taps on the use
 * button and on the row, plus every bind, are sent to the optional listener.
 */
package com.lorrenia.recorder.recorderlib.picksong.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.MusicWaveBar
import com.lorrenia.common.view.tag.MultiTagTextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.startSelfRotate
import com.lorrenia.framework.utils.view.stopSelfRotate
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.picksong.bean.RecordPickSongBean
import com.lorrenia.recorderinterfacelib.RecorderRouter
import com.lorrenia.quasato.general.bean.SongBean

/**
 * Only the scene value "song_search" changes anything; any other value, including null and the
 * default, gets the standard layout and title colour.
 */
class RecordSongComponent(private val listener: RecordSongListener?, private val scene: String? = "song_default") : LegoComponent<RecordSongComponent.ViewHolder, RecordSongComponent.SongItem>() {

    /**
     * logItemShow runs on every bind, so the same item can be reported many times as rows scroll
     * and rebind.
     */
    interface RecordSongListener {
        fun onSongUseClick(item: SongItem?)

        fun onItemClick(item: SongItem?)

        fun logItemShow(item: SongItem?)
    }

    /**
     * Per-row state owned by the caller; bindItem reads these flags, so changing one has no
     * visible effect until the row is rebound.
     */
    class SongItem {
        /**
         * Until bindSong runs, the id comes from this object's hash code.
         */
        var songId = this.hashCode().toString()
        var song: SongBean? = null
        var inUse = false
        var preparing = false
        var circleCover = false
        var loaded = false
        var bgmUrl: String? = null
        var hasBgm = false

        /**
         * Returns this so that creating an item and binding its song can be chained.
         */
        fun bindSong(songBean: SongBean): SongItem {
            this.songId = songBean.id
            this.song = songBean
            // Only a RecordPickSongBean can supply a track URL, taken from the recording of its
            // first rank entry; another SongBean, an empty rankList or any null link in the chain
            // leaves it null.
            bgmUrl = (songBean as? RecordPickSongBean)?.rankList?.getOrNull(0)?.recording?.bgmUrl
            // An empty URL counts as no track, so the play icon stays hidden for that row.
            hasBgm = !bgmUrl.isNullOrEmpty()
            return this
        }
    }

    /**
     * d builds a holder through createViewHolder and g binds it through bindItem.
     */
    override fun d(viewGroup: ViewGroup): ViewHolder =
        viewGroup.createViewHolder()

    override fun g(vh: ViewHolder, item: SongItem) {
        vh.bindItem(item)
    }

    private fun ViewGroup.createViewHolder(): ViewHolder {
        val layoutId = when (scene) {
            "song_search" -> R.layout.item_record_song_search
            else -> R.layout.item_record_song
        }
        // The view is not attached here because RecyclerView attaches item views itself.
        val view = LayoutInflater.from(context).inflate(layoutId, this, false)
        return ViewHolder(view)
    }

    /**
     * Holders are recycled, so every view property is set on each path here; otherwise a row could
     * keep the previous song's state.
     */
    private fun ViewHolder.bindItem(item: SongItem) {
        val song = item.song
        // Image loads are skipped when the view's context fails the isContextAlive check.
        songCover.context?.takeIf { it.isContextAlive }?.let {
            GlideHelper.withContext(it)
                .loadString(song?.cover_image).withError(ResourceUtils.getDrawable(R.drawable.song_cover_placeholder))
                .withPlaceholder(ResourceUtils.getDrawable(R.drawable.song_cover_placeholder))
                .withBitmapTransform(RoundedCorners(DensityUtils.dpToPx(4.0f)))
                .into(songCover)
        }

        // The circular cover is loaded on every bind, even while it is hidden, so it can be shown
        // when the row turns into the playing row.
        songCircleCover.context?.takeIf { it.isContextAlive }?.let {
            GlideHelper.withContext(it)
                .loadString(song?.cover_image).withError(ResourceUtils.getDrawable(R.drawable.song_cover_placeholder))
                .withPlaceholder(ResourceUtils.getDrawable(R.drawable.song_cover_placeholder))
                .withCircleCropOptions()
                .into(songCircleCover)
        }

        tvSong.setText(song?.title)
        when (scene) {
            "song_search" -> tvSong.setTextColor(ResourceUtils.getColor(R.color.song_title_search))
            else -> tvSong.setTextColor(ResourceUtils.getColor(R.color.song_title))
        }
        // A null song is passed as no tags: false flags and a price of 0. The sixth flag is always
        // false.
        RecorderRouter.updateSongTag(
            tvSong,
            song?.is_vip ?: false,
            song?.token_price ?: 0,
            song?.hd ?: false,
            song?.showScore ?: false,
            false,
            song?.isLimitFree == true
        )

        // A null or empty artist clears the text, so a recycled row shows no old singer.
        if (!song?.artist.isNullOrEmpty()) {
            tvSinger.text = ResourceUtils.toDisplayText(song?.artist)
        } else {
            tvSinger.text = ""
        }

        if (item.inUse) {
            lytUse.visibility = View.VISIBLE
        } else {
            lytUse.visibility = View.GONE
        }
        ivPlay.setImageResource(if (item.inUse) R.drawable.ic_song_play_selected else R.drawable.ic_song_play)

        // Playback views appear only when the item is loaded and has a track. While preparing, the
        // spinner shows, the play icon is hidden and the wave stops.
        if (item.loaded && item.hasBgm) {
            pbPreparing.visibility = View.VISIBLE
            ivPlay.visibility = View.INVISIBLE
            if (item.preparing) {
                pbPreparing.visibility = View.VISIBLE
                mwbPlaying.stopWave()
            } else {
                pbPreparing.visibility = View.GONE
                ivPlay.visibility = View.VISIBLE
                // Example: loaded, hasBgm, not preparing, circleCover true but inUse false takes
                // the else branch, giving the wave and the square cover. Only an in-use item with
                // circleCover swaps to the rotating circular cover.
                if (item.circleCover && item.inUse) {
                    mwbPlaying.hideWave()
                    songCircleCover.visibility = View.VISIBLE
                    songCover.visibility = View.INVISIBLE
                    songCircleCover.startSelfRotate(6000L)
                } else {
                    mwbPlaying.visibility = View.VISIBLE  // visible
                    mwbPlaying.startWave()
                    songCircleCover.stopSelfRotate()
                    songCircleCover.visibility = View.INVISIBLE
                    songCover.visibility = View.VISIBLE
                }
            }
        } else {
            // Resets every animation and the cover for rows that are not loaded or have no track;
            // the play icon still shows whenever a track exists.
            mwbPlaying.stopWave()
            pbPreparing.visibility = View.GONE
            songCircleCover.stopSelfRotate()
            songCircleCover.visibility = View.INVISIBLE
            songCover.visibility = View.VISIBLE
            ivPlay.visibility = if (item.hasBgm) View.VISIBLE else View.GONE
        }

        // A showType of 1 shows a padded badge, 3 shows showDesc with an icon, and any other
        // value, null included, shows the default uploader text.
        when (song?.showType ?: 0) {
            1 -> {
                tvUploader.background = ResourceUtils.getDrawable(R.drawable.bg_song_show_type)
                tvUploader.setTextColor(ResourceUtils.getColor(R.color.song_show_type))
                tvUploader.text = ResourceUtils.toDisplayText(song?.showDesc ?: "")
                tvUploader.setPadding(ResourceUtils.dp2px(4), ResourceUtils.dp2px(2), ResourceUtils.dp2px(4), ResourceUtils.dp2px(2))
                tvUploader.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
            }
            3 -> {
                tvUploader.background = null
                tvUploader.setTextColor(ResourceUtils.getColor(R.color.song_uploader))
                tvUploader.text = ResourceUtils.toDisplayText(song?.showDesc ?: "")
                tvUploader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_song_show_desc, 0, 0, 0)
            }
            else -> {
                tvUploader.background = null
                tvUploader.setTextColor(ResourceUtils.getColor(R.color.song_uploader))
                tvUploader.setText(R.string.song_uploader_default)
                tvUploader.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_song_uploader, 0, 0, 0)
            }
        }

        // A count of exactly 0 hides the view; any other value is shown as text.
        if (song?.sing_count == 0) {
            tvSongCount.visibility = View.GONE
        } else {
            tvSongCount.visibility = View.VISIBLE
            tvSongCount.text = song?.sing_count.toString()
        }

        // Listeners are set again on each bind so they capture the item bound now, not one from an
        // earlier recycle.
        tvSingUse.setOnClickListener {
            listener?.onSongUseClick(item)
        }

        itemView.setOnClickListener {
            listener?.onItemClick(item)
        }

        listener?.logItemShow(item)
    }

    /**
     * Child views are looked up by id through bindView delegates.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val songCover: ImageView by bindView(R.id.song_cover)
        val songCircleCover: ImageView by bindView(R.id.song_circle_cover)
        val tvSinger: TextView by bindView(R.id.tv_singer)
        val tvSingUse: TextView by bindView(R.id.tv_sing_use)
        val tvSong: MultiTagTextView by bindView(R.id.tv_song)
        val ivPlay: ImageView by bindView(R.id.iv_play)

        val lytUse: View by bindView(R.id.lyt_use)

        // 显示当前正在播放
        val mwbPlaying: MusicWaveBar by bindView(R.id.mwb_playing)
        // 显示正在 prepare
        val pbPreparing: ProgressBar by bindView(R.id.pb_preparing)
        val tvUploader: TextView by bindView(R.id.tv_uploader)
        val tvSongCount: TextView by bindView(R.id.tv_song_count)
    }
}
