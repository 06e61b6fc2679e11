/*
 * Builds one titled section of popular song categories whose body is a nested three-column grid. g
 * and d cast and forward to bindData and createViewHolder. createViewHolder sets up each holder's
 * own LegoAdapter, grid layout manager and SpaceItemDecoration once. bindData later turns the
 * section bean into SongCategoryComponent.Model rows and commits them to that adapter. The
 * category click listener reaches every grid cell through the SongCategoryComponent registered on
 * each adapter.
 */
package com.lorrenia.quasato.sing.component

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.bean.Artist
import com.lorrenia.quasato.bean.SingCategoriesBean
import com.lorrenia.quasato.bean.SongCategoryBean

/**
 * 热门歌曲分类模块
 */
class PopularSongCategoriesComponent(private var listener: SongCategoryComponent.CategoryClickListener?) : LegoComponent<RecyclerView.ViewHolder, PopularSongCategoriesComponent.Model>() {

    /**
     * Column count shared by the GridLayoutManager and SpaceItemDecoration, so the decoration's
     * row arithmetic matches the grid's layout.
     */
    private val spanCount: Int = 3

    override fun g(holder: RecyclerView.ViewHolder, model: Model) {
        // The cast requires a holder made by createViewHolder; any other ViewHolder type throws
        // ClassCastException.
        bindData(holder as ViewHolder, model)
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    fun bindData(holder: ViewHolder, model: Model) {
        // Rows are rebuilt from scratch on each bind; when the chosen list is null nothing is
        // added, and the empty list is committed, which empties the grid.
        val data = ArrayList<Any>()
        // Type 1 sections read artists and tag each row with 1; any other type reads infos, tags
        // rows with 2 and turns the numeric id into a string so both shapes fit the same Model.
        if (model.singCategoriesBean.type == 1) {
            model.singCategoriesBean.artists?.forEachIndexed { index, any ->
                val item = any as Artist
                val categoryData = SongCategoryComponent.Model(1, item.name, item.id, item.profileImage)
                data.add(categoryData)
            }
        } else {
            model.singCategoriesBean.infos?.forEachIndexed { index, any ->
                val item = any as SongCategoryBean
                val categoryData = SongCategoryComponent.Model(2, item.name, item.id.toString(), item.cover)
                data.add(categoryData)
            }
        }
        holder.adapter.commitData(data)
        holder.categoryName.text = model.singCategoriesBean.name
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.a_n, parent, false)
        val holder = ViewHolder(view)
        holder.adapter.setDiffUtilEnabled(false)
        // Registering SongCategoryComponent with this component's listener sends clicks in the
        // grid to the same listener the section was given.
        holder.adapter.register(SongCategoryComponent(this.listener))
        holder.recyclerView.isFocusableInTouchMode = false
        holder.recyclerView.adapter = holder.adapter
        holder.recyclerView.layoutManager = GridLayoutManager(parent.context, spanCount)
        holder.recyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        holder.recyclerView.addItemDecoration(SpaceItemDecoration())
        return holder
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var recyclerView: RecyclerView
        var categoryName: TextView

        /**
         * Each holder owns its adapter, so a bindData call only replaces this holder's grid.
         */
        val adapter = LegoAdapter()

        init {
            recyclerView = itemView.findViewById(R.id.ci4)
            categoryName = itemView.findViewById(R.id.dbd)
        }
    }

    data class Model(var singCategoriesBean: SingCategoriesBean)

    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            // Worked example with spanCount 3: position 4 is in row 4 / 3 = 1, so it gets a 10dp
            // top gap, while positions 0 to 2 in row 0 get none; a position of -1 also gives row 0
            // under integer division.
            val position = parent.getChildAdapterPosition(view)
            val column = position % spanCount
            val space = DensityUtils.dpToPx(7f).toInt()
            // The horizontal gap goes on the leading side of the current layout direction.
            if (ResourceUtils.isRtl()) {
                outRect.right = space
            } else {
                outRect.left = space
            }
            if (position / spanCount >= 1) {
                outRect.top = DensityUtils.dpToPx(10f).toInt()
            }
        }
    }

}
