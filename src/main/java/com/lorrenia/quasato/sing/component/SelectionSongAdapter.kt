/*
 * Renders each song row of a themed song list and routes its two click targets. bindSong rewrites
 * every view on each bind, because rows are recycled. For the two special sourceType values, the
 * sing button hands the song to SongPickHelper and row clicks are ignored. For any other source,
 * the sing button starts a recording under this adapter's page source, and the row opens song
 * detail. When logEnabled is set, each click also sends a tag_result click event that carries
 * categoryId.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.diagnostics.TagStyler
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.search.dialog.SongPickHelper
import com.lorrenia.quasato.view.viewHolder.SingCommonSongListViewHolder

/**
 * 主题歌单详情歌曲列表
 */
class SelectionSongAdapter(
    private val logEnabled: Boolean,
    private val categoryId: String,
    private val sourceType: Int
) : com.quavarex.lego.LegoComponent<SingCommonSongListViewHolder, SelectionSongAdapter.SongModel>(), PageSourceProvider {

    /**
     * The page name and the source name are both selection_detail; both are pushed into
     * RecorderServiceLocator before a recording starts.
     */
    override fun getCurrentPageName(): String =  "selection_detail"

    override fun getSourceName(): String = "selection_detail"

    override fun d(viewGroup: ViewGroup): SingCommonSongListViewHolder = createHolder(viewGroup)

    override fun g(viewHolder: SingCommonSongListViewHolder, model: SongModel) = bindSong(viewHolder, model)

    private fun createHolder(parent: ViewGroup): SingCommonSongListViewHolder {
        return SingCommonSongListViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.a0k, parent, false
            )
        )
    }

    /**
     * Every branch sets background, text colour, text and start drawable, so no style from a
     * previously bound song survives on a reused row.
     */
    private fun bindSong(viewHolder: SingCommonSongListViewHolder, model: SongModel) {
        val song = model.song

        // for these source types the song is picked instead of being recorded
        val isSingSource = sourceType == 17 || sourceType == 16
        viewHolder.authorTextView.text = song?.artist
        // Padding is reset first because only showType 1 adds the 4dp/2dp badge padding, and a row
        // reused after a type-1 song would otherwise keep it.
        viewHolder.uploaderTextView.setPadding(0, 0, 0, 0)
        when (song?.showType) {
            1 -> {
                viewHolder.uploaderTextView.background = ResourceUtils.getDrawable(R.drawable.t5)
                viewHolder.uploaderTextView.setTextColor(ResourceUtils.getColor(R.color.jj))
                viewHolder.uploaderTextView.text = ResourceUtils.toDisplayText(song?.showDesc ?: "")
                viewHolder.uploaderTextView.setPadding(
                    ResourceUtils.dpToPx(4),
                    ResourceUtils.dpToPx(2),
                    ResourceUtils.dpToPx(4),
                    ResourceUtils.dpToPx(2)
                )
                // Clears any start icon left by a showType 3 or default binding.
                viewHolder.uploaderTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0
                )
            }
            // showType 3 shows showDesc as plain text with the bki start icon, while any other
            // value shows the app name with the c2n icon.
            3 -> {
                viewHolder.uploaderTextView.background = null
                viewHolder.uploaderTextView.setTextColor(ResourceUtils.getColor(R.color.a1r))
                viewHolder.uploaderTextView.text = ResourceUtils.toDisplayText(song.showDesc ?: "")
                viewHolder.uploaderTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.bki,
                    0,
                    0,
                    0
                )
            }
            else -> {
                viewHolder.uploaderTextView.background = null
                viewHolder.uploaderTextView.setTextColor(ResourceUtils.getColor(R.color.a1r))
                viewHolder.uploaderTextView.setText(R.string.app_name)
                viewHolder.uploaderTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.c2n,
                    0,
                    0,
                    0
                )
            }
        }
        // A sing_count of zero or below hides the count view rather than showing 0.
        if (song.sing_count > 0) {
            viewHolder.detailTextView.visibility = View.VISIBLE
            viewHolder.detailTextView.text = song.sing_count.toString()
        } else {
            viewHolder.detailTextView.visibility = View.GONE
        }

        // A null or empty title clears the previous song's title on a recycled row.
        viewHolder.nameTextView.setText(song?.title)
        song?.run {
            TagStyler.applyTags(
                viewHolder.nameTextView,
                is_vip,
                token_price,
                false,
                showScore,
                isSupoortCorrectAudio(),
                isLimitFree
            )
        }
        // The placeholder and the error image are the same drawable, so a missing or failing cover
        // looks the same as one that is still loading.
        GlideHelper
            .with(viewHolder.itemView.context)
            .load(song?.cover_image)
            .placeholder(R.drawable.cn3)
            .error(R.drawable.cn3)
            .into(viewHolder.headImageView)

        viewHolder.freeImageView.visibility = if (song.isUnlockVipSongPlayad) View.VISIBLE else View.GONE
        viewHolder.singView.setOnClickListener {
            if (isSingSource) {
                // Song pick source: the song is handed over with index 0 and a fixed search log
                // record, and no recording is started.
                SongPickHelper.openSong(it.context, song, 0, LogRecordBean.obtain("search", "", 0))
            } else {
                // The page source is set with index -1 just before recording, so the recorder sees
                // selection_detail as the origin.
                RecorderServiceLocator.initPageSourceAndIndex(
                    getCurrentPageName(), getSourceName(), -1
                )

                // adapterPosition is read at click time, so it reflects the row's current place
                // even after list changes.
                RecordingDispatcher.startSongRecording(
                    viewHolder.itemView.context,
                    song,
                    viewHolder.adapterPosition,
                    this@SelectionSongAdapter
                )
            }
            // A sing-button click is logged as item_song.
            if (logEnabled) logSongItem(song)
        }
        viewHolder.itemView.setOnClickListener {
            if (isSingSource) {
                // For the song pick sources the row body is inert; only the sing button acts.
                return@setOnClickListener
            }
            ActivityJumpUtil.openSongDetail(viewHolder.itemView.context, song.title, song.id)
            if (logEnabled) logSongSingItem(song)
        }
        if (isSingSource) {
            viewHolder.singTextView.text = ResourceUtils.getString(R.string.brm)
        } else {
            viewHolder.singTextView.text = ResourceUtils.getString(R.string.feed_am)

        }


    }

    /**
     * Builds an ArrayMap of song id, categoryId as tag_id, and the song's page and pos, then sends
     * it as an item_song click under tag_result.
     */
    private fun logSongItem(bean: SongBean) {
        val map: MutableMap<String, Any?> = ArrayMap()
        map["song_id"] = bean.id
        map["tag_id"] = categoryId
        map["p_page"] = bean.page
        map["pos"] = bean.pos
        AppEventLogger.getInstance().trackClick("tag_result", "item_song", null, map)
    }

    /**
     * Same payload as logSongItem, sent as item_song_sing; it fires from the row click.
     */
    private fun logSongSingItem(bean: SongBean) {
        val map: MutableMap<String, Any?> = ArrayMap()
        map["song_id"] = bean.id
        map["tag_id"] = categoryId
        map["p_page"] = bean.page
        map["pos"] = bean.pos
        AppEventLogger.getInstance().trackClick("tag_result", "item_song_sing", null, map)
    }

    /**
     * Equality comes from song alone, and toString prints Model(...) rather than the class name.
     */
    data class SongModel(var song: SongBean) {
        override fun toString(): String = "Model(song=$song)"
    }
}
