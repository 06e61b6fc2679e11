/*
 * A task list holder that inflates item_family_task_daily under the parent without attaching it.
 * It passes the inflated view with the page string to FamilyTaskBaseHolder and looks up the reward
 * RecyclerView by id.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R

open class FamilyRiSingStarHolder(page: String, parentView: ViewGroup) : FamilyTaskBaseHolder(
    page,
    LayoutInflater.from(parentView.context).inflate(R.layout.item_family_task_daily, parentView, false)
) {

    init {
        AppMethodBeat.i(147493)
    }

    val llRewardContainer: RecyclerView by bindView(R.id.ll_reward_container)

    init {
        AppMethodBeat.o(147493)
    }
}
