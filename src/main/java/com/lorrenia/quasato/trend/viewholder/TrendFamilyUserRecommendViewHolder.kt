/*
 * Holds a family user recommendation row with a title, an action text and a nested list. bindData
 * copies the model's title and passes its users to an adapter that is created lazily.
 */
package com.lorrenia.quasato.trend.viewholder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.trend.adapter.TrendFamilyUserRecommendAdapter
import com.lorrenia.quasato.trend.bean.TrendRecommendFamilyViewModel
import com.lorrenia.quasato.trend.component.TrendFamilyUserRecommendComponent.RecommendActionListener

import io.reactivex.disposables.Disposable

class TrendFamilyUserRecommendViewHolder(itemView: View, val mInteraction: RecommendActionListener? = null) : RecyclerView.ViewHolder(itemView) {

    val txtTitle: TextView by ViewFinder.bindView(this, R.id.e7k)
    val txtAction: TextView by ViewFinder.bindView(this, R.id.e7j)
    val recyclerView: RecyclerView by ViewFinder.bindView(this, R.id.aw0)
    /**
     * A disposable handle that the code here never assigns or disposes.
     */
    var logShowTimeDown: Disposable? = null
    /**
     * The adapter is created on first access, so the first bindData call creates it.
     */
    val mAdapter: TrendFamilyUserRecommendAdapter by lazy { TrendFamilyUserRecommendAdapter() }

    init {
        AppMethodBeat.i(34396)
        AppMethodBeat.o(34396)
    }

    /**
     * Each call replaces the adapter data and refreshes the whole list.
     */
    fun bindData(model: TrendRecommendFamilyViewModel) {
        AppMethodBeat.i(34391)
        txtTitle.text = model.title
        mAdapter.setData(model.users)
        mAdapter.notifyDataSetChanged()
        AppMethodBeat.o(34391)

    }


}
