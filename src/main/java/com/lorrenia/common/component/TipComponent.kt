/*
 * Shows one line of text in a list row. d inflates item_text into a ViewHolder, and g writes
 * TipModel.text into its tv_content view, replacing whatever an earlier bind left there.
 */
package com.lorrenia.common.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.R
import com.lorrenia.framework.utils.view.ViewFinder

class TipComponent : LegoComponent<TipComponent.ViewHolder, TipComponent.TipModel>() {


    override fun d(viewGroup: ViewGroup): ViewHolder {
        val viewHolder =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.item_text, viewGroup, false)
                .let(::ViewHolder)
        return viewHolder
    }

    override fun g(holder: ViewHolder, model: TipModel) {
        holder.mTvContent.text = model.text
    }



    /**
     * text is mutable, but a change appears only when g runs again for the holder.
     */
    data class TipModel(@JvmField var text: String)

    class ViewHolder constructor(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvContent: TextView by ViewFinder.bindView(this, R.id.tv_content)
    }


}
