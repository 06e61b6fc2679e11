/*
 * A RecyclerView row holder that builds one BgmLabelAdapter per holder, refills it from a
 * LabelEntity's list on every bind, and registers itself as that adapter's click listener. A
 * tapped LabelBean is passed on to the optional LabelListener, and the tap is dropped when no
 * listener was supplied.
 */
package com.quasato.lorrenia.capturelib.pickbgm.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.pickbgm.adapter.BgmLabelAdapter
import com.quasato.lorrenia.capturelib.pickbgm.component.LabelListener
import com.lorrenia.framework.utils.view.bindHolderView
import com.lorrenia.quasato.general.bean.LabelBean
import com.lorrenia.quasato.general.entity.LabelEntity

class BgmLabelHolder(item: View, val bgmInteraction: LabelListener?) : RecyclerView.ViewHolder(item), BgmLabelAdapter.OnItemClickListener {

    val recyclerView by bindHolderView<RecyclerView>(R.id.v1)
    val mAdapter: BgmLabelAdapter

    init {
        val context = item.context
        mAdapter = BgmLabelAdapter(context, this)
    }

    /**
     * Replaces the adapter's whole list and redraws every row, because notifyDataSetChanged
     * carries no per-item change information.
     */
    fun bindData(labelEntity: LabelEntity) {
        mAdapter.setData(labelEntity.list)
        mAdapter.notifyDataSetChanged()
    }

    fun logItemClick(label: LabelBean) {

    }

    override fun onItemClick(label: LabelBean) {
        bgmInteraction?.onLabelSelected(label)
    }

}
