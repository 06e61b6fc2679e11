/*
 * Renders a family recharge task card as a LegoComponent. d creates a
 * FamilyTaskFamilyRechargeHolder through createHolder, and g casts its arguments for bindData.
 * bindData binds the holder, sends card clicks to onItemClicked, sets the mongoliaView mask from
 * isJoinFamily, and mounts the child rows in a nested RecyclerView with a freshly built divider.
 * The latest FamilyTaskChildItemAdapter is kept in childAdapter, which moveChildItem edits in
 * place.
 */
package com.lorrenia.quasato.familylib.component

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.adapter.FamilyTaskChildItemAdapter
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskFamilyRechargeHolder

class FamilyTaskFamilyRechargeAdapter : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyTaskFamilyRechargeAdapter.FamilyRechargeTaskBean> {
    constructor(page: String, exchangeInteraction: ExchangeInteraction) : super() {
        AppMethodBeat.i(145215)
        this.page = page
        this.exchangeInteraction = exchangeInteraction
        AppMethodBeat.o(145215)
    }

    private val page: String
    val exchangeInteraction: ExchangeInteraction
    /**
     * Holds only the adapter from the most recent bind with a non-null list. Adapters of earlier
     * cards cannot be reached from here.
     */
    private var childAdapter: FamilyTaskChildItemAdapter? = null
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(145191)
        val holder: FamilyTaskFamilyRechargeHolder = this.createHolder(parent)
        AppMethodBeat.o(145191)
        return holder
    }

    /**
     * Requires a holder created by d and non-null data, or the casts throw.
     */
    override fun g(holder: RecyclerView.ViewHolder, `data`: FamilyTaskFamilyRechargeAdapter.FamilyRechargeTaskBean?) {
        AppMethodBeat.i(145200)
        this.bindData(holder as FamilyTaskFamilyRechargeHolder, `data` as FamilyTaskFamilyRechargeAdapter.FamilyRechargeTaskBean)
        AppMethodBeat.o(145200)
    }

    fun createHolder(parent: ViewGroup): FamilyTaskFamilyRechargeHolder {
        AppMethodBeat.i(145187)
        val holder: FamilyTaskFamilyRechargeHolder = FamilyTaskFamilyRechargeHolder(this.page, parent)
        AppMethodBeat.o(145187)
        return holder
    }

    fun moveChildItem(bean: FamilyTaskListBean, fromPosition: Int, toPosition: Int) {
        AppMethodBeat.i(145205)
        val childAdapter = this.childAdapter
        if ((childAdapter) != null) {
            val itemCount: Int = childAdapter.getItemCount()
            // Only positions below the row count are accepted. Moving B in [A, B, C] from 1 to 0
            // removes B, inserts it at 0 to yield [B, A, C], then animates the move.
            if (fromPosition < itemCount && toPosition < itemCount) {
                childAdapter.data.remove(bean)
                childAdapter.data.add(toPosition, bean)
                childAdapter.notifyItemMoved(fromPosition, toPosition)
            }
        }
        AppMethodBeat.o(145205)
    }

    open fun bindData(holder: FamilyTaskFamilyRechargeHolder, dataSource: FamilyRechargeTaskBean) {
        AppMethodBeat.i(145197)
        holder.onBindData(dataSource)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(145180)
                this@FamilyTaskFamilyRechargeAdapter.exchangeInteraction.onItemClicked()
                AppMethodBeat.o(145180)
            }
        })
        val joinFamily = dataSource.isJoinFamily
        // An isJoinFamily equal to 1 hides mongoliaView, and other values show it with the mask
        // color. Null skips the step and keeps the earlier state.
        if (joinFamily != null) {
            if (joinFamily.toInt() == 1) {
                holder.mongoliaView.setVisibility(View.GONE)
            } else {
                holder.mongoliaView.setVisibility(View.VISIBLE)
                val v: View = holder.mongoliaView
                val maskColor: Int = R.color.family_task_mask
                v.setBackgroundColor(ResourceUtils.getColor(maskColor))
            }
        }
        val childList: ArrayList<FamilyTaskListBean>? = dataSource.list
        if (childList != null) {
            // Each bind builds a new child adapter over the task's list and its parent bean.
            this.childAdapter = FamilyTaskChildItemAdapter(this.page, childList, dataSource, this.exchangeInteraction)
            val deviderDrawable: Drawable = ResourceUtils.getDrawable(R.drawable.family_task_divider)
            val divider: DividerItemDecoration = DividerItemDecoration(1, deviderDrawable)
            divider.showLastDevider(false)
            // Walks from the last index down so that each removal leaves the lower indices valid.
            // Every DividerItemDecoration is removed, other decorations stay, and the fresh
            // divider is added afterwards, so a rebind ends with exactly one such divider.
            for (i in holder.llRewardContainer.getItemDecorationCount() - 1 downTo 0) {
                if (holder.llRewardContainer.getItemDecorationAt(i) is DividerItemDecoration) holder.llRewardContainer.removeItemDecorationAt(i)
            }
            holder.llRewardContainer.addItemDecoration(divider)
            // The adapter, layout manager and animator are all reset on each bind.
            holder.llRewardContainer.setAdapter(this.childAdapter)
            holder.llRewardContainer.setLayoutManager(LinearLayoutManager(holder.itemView.getContext()))
            holder.llRewardContainer.setItemAnimator(DefaultItemAnimator())
        }
        AppMethodBeat.o(145197)
    }

    /**
     * Adds nothing to FamilyTaskBean beyond a distinct type for this component, built from an
     * existing bean.
     */
    class FamilyRechargeTaskBean : FamilyTaskBean {
        constructor(orig: FamilyTaskBean) : super(orig) {
            AppMethodBeat.i(145175)
            AppMethodBeat.o(145175)
        }

    }

}
