/*
 * Shows a task card with an inner list of its subtasks. d builds a FamilyRiSingStarHolder for the
 * page. g routes binding to bindHolder, which fills the card and sends card clicks to
 * exchangeInteraction. When the model has a list, bindHolder also attaches a new
 * FamilyTaskChildItemAdapter to the holder's inner RecyclerView. childAdapter is replaced on every
 * such bind, so removeTaskItem only works on the list of the card bound most recently.
 */
package com.lorrenia.quasato.familylib.component

import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.adapter.FamilyTaskChildItemAdapter
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.viewholder.FamilyRiSingStarHolder

class SingStarComponent(
    private val page: String,
    val exchangeInteraction: ExchangeInteraction
) : LegoComponent<FamilyRiSingStarHolder, SingStarComponent.TaskItemModel>() {

    /**
     * Holds the adapter from the latest bind that had a task list, and stays null until such a
     * bind happens.
     */
    private var childAdapter: FamilyTaskChildItemAdapter? = null

    fun removeTaskItem(grabBean: FamilyTaskListBean, parentIndex: Int, childIndex: Int) {
        AppMethodBeat.i(144882)
        // Nothing is removed unless an adapter exists and both indices are below its current item
        // count.
        if (childAdapter != null && childAdapter!!.itemCount > parentIndex && childIndex < childAdapter!!.itemCount) {
            childAdapter!!.data.remove(grabBean)
        }
        AppMethodBeat.o(144882)
    }

    class TaskItemModel(task: FamilyTaskBean) : FamilyTaskBean(task) {
        init {
            AppMethodBeat.i(144864)
            AppMethodBeat.o(144864)
        }
    }

    fun bindHolder(holder: FamilyRiSingStarHolder, model: TaskItemModel) {
        AppMethodBeat.i(144877)
        holder.onBindData(model)
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(144866)
            exchangeInteraction.onItemClicked()
            AppMethodBeat.o(144866)
        }
        // With a null list, the inner RecyclerView is left untouched and keeps any adapter from an
        // earlier bind of this holder.
        val taskList = model.list
        if (taskList != null) {
            childAdapter =
                FamilyTaskChildItemAdapter(page, taskList, model, exchangeInteraction)
            val dividerItemDecoration = DividerItemDecoration(
                1,
                ResourceUtils.getDrawable(R.drawable.family_task_divider)
            )
            dividerItemDecoration.showLastDevider(false)
            // A holder is bound again when it is reused, and addItemDecoration adds rather than
            // replaces, so without this check every rebind would stack one more divider.
            val hasDivider = (0 until holder.llRewardContainer.itemDecorationCount)
                .any { holder.llRewardContainer.getItemDecorationAt(it) is DividerItemDecoration }
            if (!hasDivider) holder.llRewardContainer.addItemDecoration(dividerItemDecoration)
            holder.llRewardContainer.adapter = childAdapter
            holder.llRewardContainer.layoutManager = LinearLayoutManager(holder.itemView.context)
            holder.llRewardContainer.itemAnimator = DefaultItemAnimator()
        }
        AppMethodBeat.o(144877)
    }

    override fun d(parent: ViewGroup): FamilyRiSingStarHolder {
        AppMethodBeat.i(144870)
        val familyRiSingStarHolder = FamilyRiSingStarHolder(page, parent)
        AppMethodBeat.o(144870)
        return familyRiSingStarHolder
    }

    override fun g(holder: FamilyRiSingStarHolder, model: TaskItemModel) {
        AppMethodBeat.i(144879)
        bindHolder(holder, model)
        AppMethodBeat.o(144879)
    }

    init {
        AppMethodBeat.i(144894)
        AppMethodBeat.o(144894)
    }
}
