/*
 * Renders one double-rewards task card as a LegoComponent. d creates the holder through
 * createHolder, and g casts and delegates to bindData. bindData fills the holder, forwards card
 * clicks to onItemClicked, masks or unmasks mongoliaView and mounts the child rows.
 * doubleRewardsEnabled is fixed at construction and passed to both the holder and each
 * FamilyTaskChildItemAdapter built here. childAdapter holds the adapter of the latest card bound
 * with a list, and that is the one moveChildItem edits.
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
import com.lorrenia.quasato.familylib.viewholder.FamilyTaskDoubleRewardsHolder

class FamilyTaskDoubleRewardsAdapter : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyTaskDoubleRewardsAdapter.DoubleRewardsTaskBean> {
    constructor(page: String, exchangeInteraction: ExchangeInteraction, doubleRewardsEnabled: Boolean) : super() {
        AppMethodBeat.i(145176)
        this.page = page
        this.exchangeInteraction = exchangeInteraction
        this.doubleRewardsEnabled = doubleRewardsEnabled
        AppMethodBeat.o(145176)
    }

    private val page: String
    val exchangeInteraction: ExchangeInteraction
    /**
     * Read only when holders and child adapters are created. Changing it takes a new component
     * instance.
     */
    private val doubleRewardsEnabled: Boolean
    private var childAdapter: FamilyTaskChildItemAdapter? = null
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(145154)
        val holder: FamilyTaskDoubleRewardsHolder = this.createHolder(parent)
        AppMethodBeat.o(145154)
        return holder
    }

    /**
     * The casts throw unless holder came from d and data is non-null.
     */
    override fun g(holder: RecyclerView.ViewHolder, `data`: FamilyTaskDoubleRewardsAdapter.DoubleRewardsTaskBean?) {
        AppMethodBeat.i(145165)
        this.bindData(holder as FamilyTaskDoubleRewardsHolder, `data` as FamilyTaskDoubleRewardsAdapter.DoubleRewardsTaskBean)
        AppMethodBeat.o(145165)
    }

    fun createHolder(parent: ViewGroup): FamilyTaskDoubleRewardsHolder {
        AppMethodBeat.i(145150)
        val holder: FamilyTaskDoubleRewardsHolder = FamilyTaskDoubleRewardsHolder(this.page, parent, this.doubleRewardsEnabled)
        AppMethodBeat.o(145150)
        return holder
    }

    fun moveChildItem(bean: FamilyTaskListBean, fromPosition: Int, toPosition: Int) {
        AppMethodBeat.i(145169)
        val childAdapter = this.childAdapter
        if ((childAdapter) != null) {
            val itemCount: Int = childAdapter.getItemCount()
            // Rejects positions at or past the row count. For rows [A, B, C, D], moving D from 3
            // to 1 removes D and reinserts it at 1, giving [A, D, B, C].
            if (fromPosition < itemCount && toPosition < itemCount) {
                childAdapter.data.remove(bean)
                childAdapter.data.add(toPosition, bean)
                childAdapter.notifyItemMoved(fromPosition, toPosition)
            }
        }
        AppMethodBeat.o(145169)
    }

    open fun bindData(holder: FamilyTaskDoubleRewardsHolder, dataSource: DoubleRewardsTaskBean) {
        AppMethodBeat.i(145161)
        holder.onBindData(dataSource)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(145144)
                this@FamilyTaskDoubleRewardsAdapter.exchangeInteraction.onItemClicked()
                AppMethodBeat.o(145144)
            }
        })
        val joinFamily = dataSource.isJoinFamily
        // An isJoinFamily of 1 hides mongoliaView, and any other value shows it tinted with the
        // mask color. Null leaves it untouched.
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
            // A new child adapter is built on every bind, so a reused holder's rows are replaced,
            // not merged.
            this.childAdapter = FamilyTaskChildItemAdapter(this.page, childList, dataSource, this.exchangeInteraction, this.doubleRewardsEnabled)
            val deviderDrawable: Drawable = ResourceUtils.getDrawable(R.drawable.family_task_divider)
            val divider: DividerItemDecoration = DividerItemDecoration(1, deviderDrawable)
            divider.showLastDevider(false)
            // Adds the divider only if no DividerItemDecoration is attached yet. Other decoration
            // types do not block it, and rebinding never adds a second divider.
            if ((0 until holder.llRewardContainer.itemDecorationCount).none { holder.llRewardContainer.getItemDecorationAt(it) is DividerItemDecoration }) {
                holder.llRewardContainer.addItemDecoration(divider)
            }
            holder.llRewardContainer.setAdapter(this.childAdapter)
            holder.llRewardContainer.setLayoutManager(LinearLayoutManager(holder.itemView.getContext()))
            holder.llRewardContainer.setItemAnimator(DefaultItemAnimator())
        }
        AppMethodBeat.o(145161)
    }

    /**
     * Carries no extra fields. It exists so this component's data type is distinct, and it is
     * built from an existing FamilyTaskBean.
     */
    class DoubleRewardsTaskBean : FamilyTaskBean {
        constructor(orig: FamilyTaskBean) : super(orig) {
            AppMethodBeat.i(145145)
            AppMethodBeat.o(145145)
        }

    }

}
