/*
 * Renders one row holding two default playlist tiles and opens a playlist's detail screen when a
 * tile is tapped. d builds the row through createViewHolder, and g fills it through bindModel,
 * which writes the first list entry into the Record views and the second into the Like views. Each
 * cover is a local bitmap picked by getPlaceholderBitmap from the playlist's flags. Each tap first
 * logs a click through trackPlayListClick and then starts PlayListDetailActivity with that
 * playlist's id.
 */
package com.lorrenia.quasato.profile

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.integerToDisplayString
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.playlist.PlayListDetailActivity
import com.lorrenia.quasato.playlist.model.PlayListDetailModel

class PlayListDefaultItemComponent : LegoComponent<PlayListDefaultItemComponent.ViewHolder, PlayListDefaultItemComponent.PlayListsModel>() {

    override fun d(group: ViewGroup): ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: ViewHolder, model: PlayListDefaultItemComponent.PlayListsModel) {
        bindModel(holder, model)
    }

    /**
     * Holds two parallel tiles, Record and Like, each made of a clickable container, a name, a
     * song count and a cover, all resolved through bindView property delegates.
     */
    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rlPlaylistLike: View by bindView(R.id.clt)
        val tvNameLike: TextView by bindView(R.id.dmi)
        val tvCountLike: TextView by bindView(R.id.dd7)
        val ivCoverLike: ImageView by bindView(R.id.azi)
        val rlPlaylistRecord: View by bindView(R.id.clu)
        val tvNameRecord: TextView by bindView(R.id.dmn)
        val tvCountRecord: TextView by bindView(R.id.dd8)
        val ivCoverRecord: ImageView by bindView(R.id.azk)
    }

    data class PlayListsModel constructor(val playLists: List<PlayListDetailModel>) {
        override fun toString(): String = "Model(playLists=$playLists)"
    }

    /**
     * Get the cover image for the given default playlist, chosen by its type.
     */
    fun getPlaceholderBitmap(model: PlayListDetailModel): Bitmap = when {
        // Likes is tested before covers, so a model flagged as both gets the likes bitmap; any
        // other playlist gets the drawable that bindModel also uses as its placeholder and error
        // image.
        model.isMyLikesPlayList -> ResourceUtils.getBitmap(R.drawable.bhv)
        model.isMyCoversPlayList -> ResourceUtils.getBitmap(R.drawable.bhw)
        else -> ResourceUtils.getBitmap(R.drawable.cn3)
    }

    fun createViewHolder(group: ViewGroup): PlayListDefaultItemComponent.ViewHolder {
        return PlayListDefaultItemComponent.ViewHolder(LayoutInflater.from(group.context).inflate(R.layout.a94, null))
    }

    /**
     * Track the [PlayListDetailModel] that was clicked by user.
     */
    fun trackPlayListClick(model: PlayListDetailModel) {
        val extras: MutableMap<String, Any?> = mutableMapOf()
        extras["playlist_id"] = model.playListId
        // Any playlist not flagged as covers is reported as my_like, including one that carries
        // neither flag.
        val itemName = if (model.isMyCoversPlayList) {
            "my_cover"
        } else {
            "my_like"
        }
        // The page and source names are read from StateManager when the click happens, not when
        // the row is bound.
        AppEventLogger.getInstance().trackClick(StateManager.getInstance().topPageName, itemName, StateManager.getInstance().getCurrentSourceName(), extras)
    }

    fun bindModel(holder: ViewHolder, model: PlayListsModel) {
        // With fewer than two playlists this method sets nothing on the views, and any entries
        // after index 1 are ignored.
        if (model.playLists.size >= 2) {
            // After the size check, getOrNull always finds index 0 here; that entry fills the
            // Record tile.
            model.playLists.getOrNull(0)?.also { item ->
                holder.tvNameRecord.text = item.name
                // The song total is formatted for display and inserted into a string resource,
                // with "0" shown when formatting yields null.
                holder.tvCountRecord.text = ResourceUtils.getString(R.string.c2e, item.songTotal.integerToDisplayString() ?: "0")
                // The local bitmap goes through Glide with animations disabled, so the cover is
                // set directly without a transition.
                GlideHelper.withContext(holder.ivCoverRecord.context)
                    .load(getPlaceholderBitmap(item))
                    .placeholder(R.drawable.cn3)
                    .error(R.drawable.cn3)
                    .dontAnimate()
                    .into(holder.ivCoverRecord)
                // A new listener replaces the old one on every bind, so a reused row opens the
                // playlist it shows now.
                holder.rlPlaylistRecord.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            trackPlayListClick(item)
                            PlayListDetailActivity.start(holder.itemView.context, item.playListId)
                        }
                    }
                )
            }
            // Index 1 fills the Like tile in the same way as index 0 fills the Record tile.
            model.playLists.getOrNull(1)?.also { item ->
                holder.tvNameLike.text = item.name
                holder.tvCountLike.text = ResourceUtils.getString(R.string.c2e, item.songTotal.integerToDisplayString() ?: "0")
                GlideHelper.withContext(holder.ivCoverLike.context)
                    .load(getPlaceholderBitmap(item))
                    .placeholder(R.drawable.cn3)
                    .error(R.drawable.cn3)
                    .dontAnimate()
                    .into(holder.ivCoverLike)
                holder.rlPlaylistLike.setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View) {
                            trackPlayListClick(item)
                            PlayListDetailActivity.start(holder.itemView.context, item.playListId)
                        }
                    }
                )
            }
        }
    }
}
