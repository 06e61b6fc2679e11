/*
 * Shows one drawer group as a row that holds a horizontal list of that group's entries. Each bind
 * builds a new LegoAdapter, registers a KtvDrawerEntryComponent that carries the shared click
 * listener, wraps the group's items in Model objects and commits them. A divider is shown only on
 * rows after the first position.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.live.module.drawer.bean.DrawerGroupEntity

class KtvDrawerOuterComponent(private val interaction: KtvDrawerEntryComponent.DrawerEntryClickListener) : LegoComponent<KtvDrawerOuterComponent.ViewHolder, DrawerGroupEntity>() {

    // 创建内部适配器
    private fun createAdapter() = LegoAdapter().apply {
        register(KtvDrawerEntryComponent(interaction))
    }

    override fun d(group: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.ktv_p1, group, false)
        return ViewHolder(view)
    }

    override fun g(vh: ViewHolder, item: DrawerGroupEntity) {
        // A new adapter on every bind means a recycled holder never keeps the entries of the group
        // it showed before.
        val adapter = createAdapter()
        vh.recyclerView.adapter = adapter
        // When items is null, nothing is committed and the new adapter stays empty.
        item.items?.map { model -> KtvDrawerEntryComponent.Model(model) }?.let { adapter.commitData(it) }
        // Position 0 and NO_POSITION (-1) hide the divider, and position 1 or higher shows it.
        vh.driver.visibility = if (vh.adapterPosition > 0) View.VISIBLE else View.GONE
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val recyclerView by bindView<RecyclerView>(R.id.jd)
        val driver by bindView<View>(R.id.X1)

        init {
            // The layout manager is set once per holder because it does not depend on the bound
            // item.
            recyclerView.layoutManager = LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
        }
    }
}
