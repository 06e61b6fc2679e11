/*
 * Renders a family receive-task card as a LegoComponent whose rows are spread across the pages in
 * holder.viewList. d builds the holder through createHolder, which runs init before returning it,
 * and g casts its arguments and calls bindData. bindData places each row by index, trims pages and
 * rows left over from an earlier bind, sizes the container to the visible rows and refreshes
 * holder.pager's adapter. Each row gets a ReceiveItemRunnable, which claims that row's reward
 * through ExchangeInteraction.receiveReward.
 */
package com.lorrenia.quasato.familylib.component

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTaskBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskListBean
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskFamilyReceiveHolder

class FamilyTaskFamilyReceiveAdapter : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyTaskFamilyReceiveAdapter.FamilyReceiveTaskBean> {
    constructor(page: String, exchangeInteraction: ExchangeInteraction) : super() {
        AppMethodBeat.i(145201)
        this.page = page
        this.exchangeInteraction = exchangeInteraction
        AppMethodBeat.o(145201)
    }

    private val page: String
    val exchangeInteraction: ExchangeInteraction
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(145181)
        val holder: FamilyTaskFamilyReceiveHolder = this.createHolder(parent)
        AppMethodBeat.o(145181)
        return holder
    }

    override fun g(holder: RecyclerView.ViewHolder, `data`: FamilyTaskFamilyReceiveAdapter.FamilyReceiveTaskBean?) {
        AppMethodBeat.i(145189)
        this.bindData(holder as FamilyTaskFamilyReceiveHolder, `data` as FamilyTaskFamilyReceiveAdapter.FamilyReceiveTaskBean)
        AppMethodBeat.o(145189)
    }

    fun createHolder(parent: ViewGroup): FamilyTaskFamilyReceiveHolder {
        AppMethodBeat.i(145178)
        val viewHolder: FamilyTaskFamilyReceiveHolder = FamilyTaskFamilyReceiveHolder(this.page, parent)
        // init runs once per holder here, before any bind.
        viewHolder.init()
        AppMethodBeat.o(145178)
        return viewHolder
    }

    fun moveChildItem(bean: FamilyTaskListBean, fromPosition: Int, toPosition: Int) {
        AppMethodBeat.i(145192)
        AppMethodBeat.o(145192)
    }

    open fun bindData(holder: FamilyTaskFamilyReceiveHolder, item: FamilyReceiveTaskBean) {
        AppMethodBeat.i(145186)
        holder.onBindData(item)
        // Replaces any earlier listener on a recycled holder. The whole card reports clicks
        // through onItemClicked.
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(145171)
                this@FamilyTaskFamilyReceiveAdapter.exchangeInteraction.onItemClicked()
                AppMethodBeat.o(145171)
            }
        })
        val joinFamily = item.isJoinFamily
        // A value of 1 hides mongoliaView, and any other value shows it with the mask color. Null
        // leaves it as it was.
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
        val list: ArrayList<FamilyTaskListBean>? = item.list
        if (list != null) {
            // Items are laid out in pages of at most 4 rows each
            for (intIndexedValue in list.withIndex()) {
                val bean: FamilyTaskListBean = intIndexedValue.value
                // A page is added only when index / 4 reaches past the pages already held, so a
                // rebound holder reuses its pages. Example: the item at index 9 goes to page 9 / 4
                // = 2, slot 9 % 4 = 1.
                if (holder.viewList.size <= intIndexedValue.index / 4) {
                    holder.viewList.add(holder.pageLayout)
                }
                holder.addItem(
                    intIndexedValue.index % 4,
                    holder.viewList.get(intIndexedValue.index / 4),
                    bean,
                    item.type,
                    ReceiveItemRunnable(bean, this, holder, item),
                    this.exchangeInteraction,
                    R.layout.family_task_receive_item
                )
            }
            // The page count is rounded up. Ten items give 10 / 4 + 1 = 3 pages, eight give 2, and
            // an empty list gives 0, which empties viewList.
            val itemCount = list.size / 4 + if (list.size % 4 == 0) 0 else 1
            while (holder.viewList.size > itemCount) {
                holder.viewList.removeAt(holder.viewList.size - 1)
            }
            // Drop surplus rows from the last page
            var lastView = holder.viewList.getOrNull(itemCount - 1)
            // A full last page, when the size is divisible by 4, is left as is. With 10 items, the
            // last page keeps 10 % 4 = 2 rows. An empty list gives getOrNull(-1), which is null,
            // so nothing is trimmed.
            if (lastView != null && list.size % 4 != 0) {
                while (lastView.childCount > list.size % 4) {
                    lastView.removeViewAt(lastView.childCount - 1)
                }
            }
            // Height is 68dp per row for up to 4 rows, plus 24dp when there is more than one page.
            // For example, 10 items give 4 × 68 + 24 = 296dp, 3 items give 204dp, and none give 0.
            holder.container.getLayoutParams().height = list.size.coerceAtMost(4) * ResourceUtils.dpToPx(68) +
                    (if (list.size > 4) ResourceUtils.dpToPx(24) else 0)
            // Passing the layout params back is what makes the new height take effect.
            holder.container.setLayoutParams(holder.container.getLayoutParams())
        }
        // Runs even when the list is null, so the pager redraws from whatever viewList already
        // holds.
        holder.pager.getAdapter()?.notifyDataSetChanged()
        AppMethodBeat.o(145186)
    }

    class FamilyReceiveTaskBean : FamilyTaskBean {
        constructor(orig: FamilyTaskBean) : super(orig) {
            AppMethodBeat.i(145163)
            AppMethodBeat.o(145163)
        }

    }

    /**
     * Ties one row to its parent task. run claims the row's reward with the parent's type, the row
     * bean, isSingleClick true and the parent bean.
     */
    private class ReceiveItemRunnable : Runnable {
        constructor(bean: FamilyTaskListBean, adapter: FamilyTaskFamilyReceiveAdapter, holder: FamilyTaskFamilyReceiveHolder, item: FamilyReceiveTaskBean) : super() {
            this.bean = bean
            this.adapter = adapter
            this.taskBean = item
        }

        private val bean: FamilyTaskListBean
        private val adapter: FamilyTaskFamilyReceiveAdapter
        private val taskBean: FamilyTaskFamilyReceiveAdapter.FamilyReceiveTaskBean
        override fun run() {
            AppMethodBeat.i(145177)
            this.adapter.exchangeInteraction.receiveReward(this.taskBean.type, this.bean, true, this.taskBean)
            AppMethodBeat.o(145177)
        }

    }

    companion object {
        init {
            AppMethodBeat.i(145204)
            AppMethodBeat.o(145204)
        }
    }

}
