/*
 * Binds a task row whose nested RecyclerView lists the child task items. createHolder builds a
 * FamilyTaskRegularHolder tied to page, and bindData fills it and sends row clicks to
 * mExchangeInteraction. When bean.list is non-null, bindData also builds a new
 * FamilyTaskChildItemAdapter, stores it in childAdapter and installs it with a fresh divider, a
 * linear layout and an animator. moveChildItem later reorders entries in whichever adapter was
 * stored last, so it does nothing until some bind has had a non-null list.
 */
package com.lorrenia.quasato.familylib.component

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.adapter.FamilyTaskChildItemAdapter
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskRegularHolder

class FamilyTaskRegularBinder(private val page: String, val mExchangeInteraction: ExchangeInteraction) : LegoComponent<RecyclerView.ViewHolder, FamilyTaskRegularBinder.FamilyTaskRegularBean>() {

    /**
     * One field for every row this component binds; each bind with a list replaces it, so it
     * refers to the most recently bound row's child adapter.
     */
    private var childAdapter : FamilyTaskChildItemAdapter? = null

    init {
        AppMethodBeat.i(145243)
        AppMethodBeat.o(145243)
    }

    override fun d(group: ViewGroup?): RecyclerView.ViewHolder {
        AppMethodBeat.i(145221)
        val viewHolder = createHolder(group!!)
        AppMethodBeat.o(145221)
        return viewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder?, data: FamilyTaskRegularBean?) {
        AppMethodBeat.i(145228)
        // Unchecked casts: a holder of another type or a null item throws.
        bindData(holder as FamilyTaskRegularHolder, data as FamilyTaskRegularBean)
        AppMethodBeat.o(145228)
    }

    fun createHolder(parent: ViewGroup) : FamilyTaskRegularHolder {
        AppMethodBeat.i(145218)
        val holder = FamilyTaskRegularHolder(page, parent)
        AppMethodBeat.o(145218)
        return holder
    }

    fun moveChildItem(gotChildTaskItemBean : FamilyTaskListBean, fromPosition : Int, toPosition : Int) {
        AppMethodBeat.i(145233)
        childAdapter?.let { adapter ->
            val itemCount = adapter.itemCount
            // Example: with itemCount 4, moving from 3 to 1 goes ahead, while a toPosition of 4
            // makes the call do nothing.
            if (fromPosition < itemCount && toPosition < itemCount) {
                // The bean is removed by equality rather than at fromPosition, then reinserted at
                // toPosition before the adapter is told about the move.
                adapter.data.remove(gotChildTaskItemBean)
                adapter.data.add(toPosition, gotChildTaskItemBean)
                adapter.notifyItemMoved(fromPosition, toPosition)
            }
        }
        AppMethodBeat.o(145233)
    }

    fun bindData(holder: FamilyTaskRegularHolder, bean: FamilyTaskRegularBean) {
        AppMethodBeat.i(145226)
        holder.onBindData(bean)

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(145210)
                mExchangeInteraction.onItemClicked();
                AppMethodBeat.o(145210)
            }
        })

        // Rows with a null list keep the adapter and decorations already on the recycled holder's
        // inner list.
        bean.list?.also {
            childAdapter = FamilyTaskChildItemAdapter(page, it, bean, mExchangeInteraction);
            val drawable: Drawable? = ResourceUtils.getDrawable(R.drawable.C);
            // Walks the decorations from the last index down so that removing one does not shift
            // the indexes still to visit; this keeps a rebound holder from stacking dividers.
            for (i in holder.llRewardContainer.itemDecorationCount - 1 downTo 0) {
                if (holder.llRewardContainer.getItemDecorationAt(i) is DividerItemDecoration) holder.llRewardContainer.removeItemDecorationAt(i)
            }
            // showLastDevider(false) leaves no divider after the final child item.
            holder.llRewardContainer.addItemDecoration(DividerItemDecoration(1, drawable
            ).apply { showLastDevider(false) });
            holder.llRewardContainer.adapter = childAdapter
            holder.llRewardContainer.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.llRewardContainer.itemAnimator = DefaultItemAnimator()
        }
        AppMethodBeat.o(145226)
    }


    /**
     * Passes the given task to the FamilyTaskBean constructor so that an existing task can be used
     * as this component's item type.
     */
    class FamilyTaskRegularBean(task : FamilyTaskBean) : FamilyTaskBean(task) {
        init {
            AppMethodBeat.i(145202)
            AppMethodBeat.o(145202)
        }
    }


}
