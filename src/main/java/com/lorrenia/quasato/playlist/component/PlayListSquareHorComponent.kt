/*
 * Renders one playlist category as a titled, horizontally scrolling list with a "more" action.
 * Each bind creates a new PlayListSquareHItemAdapter and a horizontal LinearLayoutManager and
 * fills the adapter from the model's container. Every adapter shares the component-wide
 * itemIdsByTitle map, and it receives the list title as its key. Tapping the action logs a click
 * event first and then opens the category detail screen for the container's category id and title.
 */
package com.lorrenia.quasato.playlist.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.playlist.PlayListCategoryDetailAc
import com.lorrenia.quasato.playlist.adpter.PlayListSquareHItemAdapter
import com.lorrenia.quasato.playlist.model.PlayListCategoryModelContainer

/**
 * 歌单列表
 */
class PlayListSquareHorComponent : TraceBindComponent<PlayListSquareHorComponent.PlayListSquareHorHolder, PlayListSquareHorComponent.PlayListSquareModel>() {

    /**
     * This map lives as long as the component and is keyed by list title, so two categories with
     * the same title share one entry.
     */
    private val itemIdsByTitle = mutableMapOf<String, ArrayList<Long>>()

    override fun onCreateViewHolder(parent: ViewGroup): PlayListSquareHorHolder {
        return PlayListSquareHorHolder(LayoutInflater.from(parent.context).inflate(R.layout.a85, parent, false))
    }

    override fun onBindViewHolder(holder: PlayListSquareHorHolder, model: PlayListSquareModel) {
        // Each bind replaces this title's entry with a new empty list before the new adapter gets
        // the map.
        itemIdsByTitle[model.container.getListTitle()] = arrayListOf()
        val context = holder.itemView.context
        holder.txtTitle.text = model.container.getListTitle()
        // The adapter and layout manager are rebuilt on every bind rather than reused from the
        // recycled holder.
        val adapter = PlayListSquareHItemAdapter(itemIdsByTitle, model.container.getListTitle())
        holder.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        holder.recyclerView.adapter = adapter
        adapter.items = model.container.getPlayList()

        holder.txtAction.setOnClickListener {
            // A null title is logged with an empty module name, and the "from" value is always
            // "cards".
            AppEventLogger.getInstance().trackClick("playlist_square", "more_btn", StateManager.getInstance().getCurrentPageName(), mapOf(
                "module_name" to (model.container.getListTitle() ?: ""),
                "from" to "cards"
                        )
            )
            PlayListCategoryDetailAc.start(context,model.container.getCateId(), model.container.getListTitle())
        }
    }

    /**
     * Left empty on purpose, because onBindViewHolder does all the binding.
     */
    override fun bindItem(holder: PlayListSquareHorHolder, model: PlayListSquareModel) {

    }


    class PlayListSquareHorHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val txtTitle: TextView by bindView(R.id.e4d)
        val txtAction: TextView by bindView(R.id.e7j)
        val recyclerView: RecyclerView by bindView(R.id.aw0)
    }

    /**
     * Holds only the container; the title, the playlists and the category id are all read from it
     * at bind time.
     */
    class PlayListSquareModel(playListContainer: PlayListCategoryModelContainer) {
        val container: PlayListCategoryModelContainer = playListContainer
    }

}
