/*
 * Shows categories that are not yet added as rows whose only visible control is an add button, and
 * pressing it passes "ADD" and the row's holder to the shared ItemClickListener. The container
 * calls d to inflate a row through createHolder, then g to fill it through bindCategory, which
 * also stores the category on the holder so the listener can tell which one was pressed.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 可添加栏目的adapter
 */

class TrendCategoryAddAdapter(mItemClickListener: TrendCategoryHoler.ItemClickListener) :
    com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, TrendDefCategory>() {

    val listener: TrendCategoryHoler.ItemClickListener

    init {
        AppMethodBeat.i(34220)
        listener = mItemClickListener
        AppMethodBeat.o(34220)
    }

    override fun d(group: ViewGroup?): RecyclerView.ViewHolder {
        AppMethodBeat.i(34212)
        // Throws if the container passes a null group.
        val holer = createHolder(group!!)
        AppMethodBeat.o(34212)
        return holer
    }

    override fun g(holder: RecyclerView.ViewHolder?, model: TrendDefCategory?) {
        AppMethodBeat.i(34205)
        // These casts are unchecked, so a holder not built by createHolder, or a null model,
        // throws here.
        bindCategory(holder as TrendCategoryHoler, model as TrendDefCategory)
        AppMethodBeat.o(34205)
    }

    fun createHolder(group: ViewGroup): TrendCategoryHoler {
        AppMethodBeat.i(34210)
        // The row is inflated unattached, and group only supplies layout params.
        val mAddView: View =
            LayoutInflater.from(group.context).inflate(R.layout.ac7, group, false)  //添加的栏目
        val holer = TrendCategoryHoler(mAddView)
        AppMethodBeat.o(34210)
        return holer
    }

    fun bindCategory(holder: TrendCategoryHoler, category: TrendDefCategory) {
        AppMethodBeat.i(34202)
        holder.mCategoryName?.text = category.name   //set the category name
        holder.mCategoryTab = category  // 绑定对应的栏目
        // Rows are recycled, so every bind resets all three controls, and in this list delete and
        // sort stay hidden.
        holder.mCategoryAdd?.visibility = View.VISIBLE  // 显示添加按钮
        holder.mCategoryDel?.visibility = View.GONE
        holder.mCategorySort?.visibility = View.GONE
        holder.mCategoryAdd?.setOnClickListener {
            listener.eidtCategory("ADD", holder)
        }
        AppMethodBeat.o(34202)
    }

}
