/*
 * Renders one category section, a title above a horizontal list of SongCategoryComponent tiles. d
 * builds the holder and gives its inner RecyclerView its own LegoAdapter, layout manager, animator
 * and spacing decoration. g turns the SingCategoriesBean into SongCategoryComponent.Model items
 * and commits them to that adapter. g depends on d having run first, because it casts the inner
 * list's adapter back to LegoAdapter. SpaceItemDecoration sizes the gaps from
 * SongCategoryComponent.avatarSize and the screen width.
 */
package com.lorrenia.quasato.sing.component

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.bean.SingCategoriesBean

class SongCategoriesComponent(private val listener: SongCategoryComponent.CategoryClickListener?) :
    com.quavarex.lego.LegoComponent<SongCategoriesComponent.ViewHolder, SongCategoriesComponent.Model>() {

    override fun d(parent: ViewGroup): ViewHolder {
        val viewHolder = ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.a_m, parent, false)
        )
        // Each holder gets its own adapter, so a recycled section row keeps it and g only replaces
        // its data.
        LegoAdapter().apply {
            setDiffUtilEnabled(false)
            register(SongCategoryComponent(listener))
            viewHolder.recyclerView.isFocusableInTouchMode = false
            viewHolder.recyclerView.adapter = this
            viewHolder.recyclerView.layoutManager =
                LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
            viewHolder.recyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
            viewHolder.recyclerView.addItemDecoration(SpaceItemDecoration())
        }
        return viewHolder
    }

    override fun g(holder: ViewHolder, item: Model) {
        // A fresh list is built on every bind; a null artists or infos list leaves it empty, and
        // the empty list is still committed.
        val data = mutableListOf<Any>()
        // Type 1 maps artists; any other type maps infos, whose id is turned into a String so both
        // kinds fit the Model's String targetId. The Model type becomes 1 or 2, the codes
        // CategoryClickListener documents.
        if (item.singCategoriesBean.type == 1) {
            item.singCategoriesBean.artists?.forEachIndexed { _, it ->
                data.add(
                    SongCategoryComponent.Model(1, it.name, it.id, it.profileImage)
                )
            }
        } else {
            item.singCategoriesBean.infos?.forEachIndexed { _, songCategoryBean -> data.add(SongCategoryComponent.Model(2, songCategoryBean.name, songCategoryBean.id.toString(), songCategoryBean.cover)) }
        }
        (holder.recyclerView.adapter as LegoAdapter).commitData(data)
        holder.categoryName.text = item.singCategoriesBean.name
    }

    inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        var recyclerView: RecyclerView = v.findViewById(R.id.ci4)

        var categoryName: TextView = v.findViewById(R.id.dbd)
    }

    data class Model(
        @JvmField var singCategoriesBean: SingCategoriesBean
    )

    inner class SpaceItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            val position = parent.getChildAdapterPosition(view)
            // Leading gap is 14 dp before the first item and otherwise half of what is left of the
            // screen width after three avatars and five 7 dp gaps. For example, with a 1080 px
            // screen, avatarSize 317 and dpToPx(7f) returning 21, the gap is (1080 - 951 - 105) /
            // 2 = 12 px.
            val margin = if (position == 0) {
                DensityUtils.dpToPx(14f)
            } else {
                (DisplayUtils.getScreenWidth() - SongCategoryComponent.avatarSize * 3 - DensityUtils.dpToPx(7f) * 5) / 2
            }
            // The leading side is the right edge in RTL layouts, so the gap moves there.
            if (ResourceUtils.isRtl()) {
                outRect.right = margin
            } else {
                outRect.left = margin
            }
            // The last item also gets a 14 dp trailing gap on the side opposite the leading gap,
            // mirroring the first item's 14 dp start.
            if (position == state.itemCount - 1) {
                if (ResourceUtils.isRtl()) {
                    outRect.left = DensityUtils.dpToPx(14f)
                } else {
                    outRect.right = DensityUtils.dpToPx(14f)
                }
            }
        }
    }
}
