/*
 * Renders one drawer group as a horizontal row of entries. Each bind creates a fresh LegoAdapter
 * that holds a LiveDrawerEntryComponent sized to the screen width divided by 4.5. The group's
 * items are mapped to Models and committed to it. A divider view is shown above every group except
 * the one at position 0.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDrawerGroupEntity

class LiveDrawerOuterComponent(
    private val interaction: LiveDrawerEntryComponent.ItemClickListener
) : LegoComponent<LiveDrawerOuterComponent.ViewHolder, LiveDrawerGroupEntity>() {

    /**
     * The width is truncated to whole pixels, so about four and a half entries fit across. A
     * 1080-pixel screen gives 240 px, and a 1000-pixel screen gives 222.2, which becomes 222.
     */
    private fun createAdapter(): LegoAdapter = LegoAdapter().also {
        it.register(
            LiveDrawerEntryComponent(
                interaction,
                (DisplayUtils.getScreenWidth() / 4.5).toInt()
            )
        )
    }

    override fun d(parent: ViewGroup): ViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.livelib_y, parent, false)
        return ViewHolder(root)
    }

    override fun g(vh: ViewHolder, data: LiveDrawerGroupEntity) {
        val adapter = createAdapter()
        vh.recyclerView.adapter = adapter
        // When items is null nothing is committed, so the row stays empty.
        data.items?.map { LiveDrawerEntryComponent.Model(it) }?.let { adapter.commitData(it) }
        // Position 0 hides the divider. NO_POSITION (-1) also fails the check, so the divider is
        // hidden in that case too.
        vh.driver.visibility = if (vh.adapterPosition > 0) View.VISIBLE else View.GONE
    }

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView by bindView(R.id.j8)
        val driver: View by bindView(R.id.j0)

        init {
            // The horizontal layout manager is set once per holder. Each bind only swaps the
            // adapter.
            recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
        }
    }
}
