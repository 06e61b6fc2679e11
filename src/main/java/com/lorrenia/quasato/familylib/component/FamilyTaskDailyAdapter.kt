/*
 * Renders one daily-task card as a LegoComponent. d builds a FamilyTaskDailyHolder through
 * createHolder, and g casts its arguments and hands them to bindData. bindData fills the holder,
 * routes card clicks to ExchangeInteraction.onItemClicked, shows or hides mongoliaView from
 * isJoinFamily, and mounts the task's child list in a nested RecyclerView. The
 * FamilyTaskChildItemAdapter it builds is kept in childAdapter, so moveChildItem reorders rows of
 * the most recently bound card only.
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
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskDailyHolder

class FamilyTaskDailyAdapter : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyTaskDailyAdapter.DailyTaskBean> {
    constructor(page: String, exchangeInteraction: ExchangeInteraction) : super() {
        AppMethodBeat.i(145170)
        this.page = page
        this.exchangeInteraction = exchangeInteraction
        AppMethodBeat.o(145170)
    }

    private val page: String
    val exchangeInteraction: ExchangeInteraction
    /**
     * Replaced on every bind whose list is non-null. It stays null until then, and moveChildItem
     * does nothing while it is null.
     */
    private var childAdapter: FamilyTaskChildItemAdapter? = null
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(145149)
        val holder: FamilyTaskDailyHolder = this.createHolder(parent)
        AppMethodBeat.o(145149)
        return holder
    }

    /**
     * holder must be a FamilyTaskDailyHolder and data must be non-null, or the casts throw.
     */
    override fun g(holder: RecyclerView.ViewHolder, `data`: FamilyTaskDailyAdapter.DailyTaskBean?) {
        AppMethodBeat.i(145155)
        this.bindData(holder as FamilyTaskDailyHolder, `data` as FamilyTaskDailyAdapter.DailyTaskBean)
        AppMethodBeat.o(145155)
    }

    fun createHolder(parent: ViewGroup): FamilyTaskDailyHolder {
        AppMethodBeat.i(145148)
        val holder: FamilyTaskDailyHolder = FamilyTaskDailyHolder(this.page, parent)
        AppMethodBeat.o(145148)
        return holder
    }

    /**
     * Both positions must be below the current row count. Example: with rows [A, B, C], moving A
     * from 0 to 2 removes A to give [B, C], then inserts it at 2 for [B, C, A]. The count of 3 is
     * read before the removal.
     */
    fun moveChildItem(bean: FamilyTaskListBean, fromPosition: Int, toPosition: Int) {
        AppMethodBeat.i(145159)
        val childAdapter = this.childAdapter
        if ((childAdapter) != null) {
            val itemCount: Int = childAdapter.getItemCount()
            if (fromPosition < itemCount && toPosition < itemCount) {
                childAdapter.data.remove(bean)
                childAdapter.data.add(toPosition, bean)
                childAdapter.notifyItemMoved(fromPosition, toPosition)
            }
        }
        AppMethodBeat.o(145159)
    }

    open fun bindData(holder: FamilyTaskDailyHolder, dataSource: DailyTaskBean) {
        AppMethodBeat.i(145153)
        holder.onBindData(dataSource)
        // Set on every bind, so a recycled holder's earlier listener is replaced.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(145139)
                this@FamilyTaskDailyAdapter.exchangeInteraction.onItemClicked()
                AppMethodBeat.o(145139)
            }
        })
        val joinFamily = dataSource.isJoinFamily
        // A null isJoinFamily leaves mongoliaView as an earlier bind left it. A value of 1 hides
        // it, and any other value shows it with the mask color.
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
        // With a null list, the nested RecyclerView keeps its previous adapter, and childAdapter
        // keeps pointing at that adapter.
        if (childList != null) {
            this.childAdapter = FamilyTaskChildItemAdapter(this.page, childList, dataSource, this.exchangeInteraction)
            val deviderDrawable: Drawable = ResourceUtils.getDrawable(R.drawable.family_task_divider)
            val divider: DividerItemDecoration = DividerItemDecoration(1, deviderDrawable)
            divider.showLastDevider(false)
            // The new divider is added only to a RecyclerView with no decorations at all, so
            // rebinding a recycled holder does not stack dividers. Any existing decoration,
            // whatever its type, blocks the add.
            if (holder.llRewardContainer.getItemDecorationCount() == 0) {
                holder.llRewardContainer.addItemDecoration(divider)
            }
            holder.llRewardContainer.setAdapter(this.childAdapter)
            holder.llRewardContainer.setLayoutManager(LinearLayoutManager(holder.itemView.getContext()))
            holder.llRewardContainer.setItemAnimator(DefaultItemAnimator())
        }
        AppMethodBeat.o(145153)
    }

    /**
     * Adds nothing to FamilyTaskBean. It only gives this component its own data type, built from
     * an existing bean.
     */
    class DailyTaskBean : FamilyTaskBean {
        constructor(orig: FamilyTaskBean) : super(orig) {
            AppMethodBeat.i(145137)
            AppMethodBeat.o(145137)
        }

    }

}
