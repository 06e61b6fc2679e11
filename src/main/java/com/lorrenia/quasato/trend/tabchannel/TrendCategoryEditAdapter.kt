/*
 * Shows the user's added categories, where taps on the name report "SELECT", the delete button
 * reports "DEL" and a touch-down on the sort handle reports "SORT" to the shared listener. d
 * inflates the same row layout as the add list, and g binds it through bindDiyCategory. Delete and
 * sort appear when TrendCategoryHoler.isEdit() is true or the bound category is dirty, but never
 * for a category marked diy. A long press on the name sets dirty through enterEditMode.
 */
package com.lorrenia.quasato.trend.tabchannel

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat

/**
 * 已添加栏目的adapter
 */

class TrendCategoryEditAdapter(mItemClickListener: TrendCategoryHoler.ItemClickListener) :
    com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, TrendDiyCategory>() {

    val listener: TrendCategoryHoler.ItemClickListener

    init {
        AppMethodBeat.i(34247)
        listener = mItemClickListener
        AppMethodBeat.o(34247)
    }

    override fun d(group: ViewGroup?): RecyclerView.ViewHolder {
        AppMethodBeat.i(34240)
        val holer = createHolder(group!!)
        AppMethodBeat.o(34240)
        return holer
    }

    override fun g(holder: RecyclerView.ViewHolder?, model: TrendDiyCategory?) {
        AppMethodBeat.i(34234)
        bindDiyCategory(holder as TrendCategoryHoler, model as TrendDiyCategory)
        AppMethodBeat.o(34234)
    }

    /**
     * 进入编辑模式
     */
    private fun enterEditMode(holer: TrendCategoryHoler): Boolean {
        AppMethodBeat.i(34243)
        // startEdit() is evaluated first on every long press, and a true result, or a row already
        // dirty or marked diy, leaves the row unchanged and reports false.
        if (listener.startEdit() || holer.mCategoryTab?.dirty == true || holer.mCategoryTab?.diy == true) {
            AppMethodBeat.o(34243)
            return false
        }

        //进入编辑状态，显示删除和排序控件
        holer.mCategoryTab?.dirty = true
        // dirty is set on the bound category, not the holder, so bindDiyCategory keeps these
        // controls visible when that category is bound again.
        holer.mCategoryDel?.visibility = View.VISIBLE
        holer.mCategorySort?.visibility = View.VISIBLE
        AppMethodBeat.o(34243)
        return true
    }

    fun createHolder(group: ViewGroup): TrendCategoryHoler {
        AppMethodBeat.i(34237)
        val mAddView: View =
            LayoutInflater.from(group.context).inflate(R.layout.ac7, group, false)  //添加的栏目
        val holer = TrendCategoryHoler(mAddView)
        AppMethodBeat.o(34237)
        return holer
    }

    fun bindDiyCategory(holder: TrendCategoryHoler, category: TrendDiyCategory) {
        AppMethodBeat.i(34232)
        holder.mCategoryName?.text = category.name   //set the category name
        holder.mCategoryTab = category  // 绑定对应的栏目
        holder.mCategoryDel?.setOnClickListener { listener.eidtCategory("DEL", holder) }
        holder.mCategoryAdd?.visibility = View.GONE  // 隐藏添加的按钮
        // Example: with isEdit() false, dirty true and diy false, the control is VISIBLE; with diy
        // true it is GONE whatever the edit state.
        holder.mCategoryDel?.visibility =
            if ((TrendCategoryHoler.isEdit() || holder.mCategoryTab?.dirty == true) && holder.mCategoryTab?.diy != true) View.VISIBLE else View.GONE
        holder.mCategorySort?.visibility =
            if ((TrendCategoryHoler.isEdit() || holder.mCategoryTab?.dirty == true) && holder.mCategoryTab?.diy != true) View.VISIBLE else View.GONE

        // SORT is reported on ACTION_DOWN, and returning false leaves the touch unconsumed for the
        // view's own handling.
        holder.mCategorySort?.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                listener.eidtCategory("SORT", holder)
            }
            return@setOnTouchListener false
        }
        holder.mCategoryName?.setOnLongClickListener {
            // When enterEditMode returns false the long press is not consumed, so releasing it can
            // still trigger the click listener below.
            return@setOnLongClickListener enterEditMode(holder)
        }

        holder.mCategoryName?.setOnClickListener {
            listener.eidtCategory("SELECT", holder)
        }

        AppMethodBeat.o(34232)
    }

}
