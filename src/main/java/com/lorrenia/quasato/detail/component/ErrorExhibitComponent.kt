/*
 * Renders a single list cell that is either loading or idle, driven by ExhibitModel.loading. While
 * loading, the spinner is shown, the media image is hidden and the foreground view ignores clicks.
 * Otherwise the image is shown and clicks on the foreground go to the listener passed to the
 * constructor.
 */
package com.lorrenia.quasato.detail.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.utils.ext.bindView

class ErrorExhibitComponent(
    private val listener: View.OnClickListener
) : LegoComponent<RecyclerView.ViewHolder, ErrorExhibitComponent.ExhibitModel>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: ExhibitModel) {
        bindHolder(holder as ViewHolder, model)
    }

    fun createHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.a0p,
            parent,
            false
        )
        return ViewHolder(itemView)
    }

    fun bindHolder(holder: ViewHolder, model: ExhibitModel) {
        // Both branches set every visibility and the click listener, so a recycled holder carries
        // nothing over from its previous state.
        if (model.loading) {
            holder.vewForeground.setOnClickListener(null)
            holder.csmLoading.visibility = View.VISIBLE
            holder.imgMedia.visibility = View.INVISIBLE
        } else {
            holder.vewForeground.setOnClickListener(listener)
            holder.csmLoading.visibility = View.INVISIBLE
            holder.imgMedia.visibility = View.VISIBLE
        }
    }

    class ViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        val imgMedia: ImageView by bindView(R.id.apw)

        val csmLoading: STLoadingView by bindView(R.id.zs)

        val vewForeground: View by bindView(R.id.ec8)
    }

    class ExhibitModel {
        @JvmField
        val loading: Boolean
        @JvmField
        val status: Int

        /**
         * This is the only constructor, and it always sets status to -1.
         */
        constructor(loading: Boolean) {
            this.loading = loading
            this.status = -1
        }
    }
}
