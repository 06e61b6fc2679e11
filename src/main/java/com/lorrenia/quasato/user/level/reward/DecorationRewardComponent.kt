/*
 * Renders a decoration reward row with an image, title, description and checkbox, and passes user
 * toggles to the listener given in the constructor. The model is stored as the checkbox tag only
 * after the bound state is set, so checked changes caused by binding are not reported.
 */
package com.lorrenia.quasato.user.level.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R

class DecorationRewardComponent(private var stateListener: OnStateChangeListener?) : LegoComponent<RecyclerView.ViewHolder, DecorationRewardComponent.Model>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Model) {
        bindModel(holder as ViewHolder, item as Model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.V, null, false)
        return ViewHolder(view).apply {
            // Attached once per holder; it reads the model from the tag instead of capturing one,
            // so a recycled holder reports for whichever item was bound last.
            cbActive.setOnCheckedChangeListener { buttonView, isChecked ->
                // The tag is cleared after the first reported change, so only one change per bind is delivered
                (buttonView.tag as? Model)?.run {
                    stateListener?.onStateChange(isChecked, this)
                    buttonView.tag = null
                }
            }
        }
    }

    fun bindModel(holder: ViewHolder, item: Model) {
        with(holder) {
            tvTitle.text = item.title
            tvDescription.text = item.description
            // Clearing the tag first means setting isChecked cannot report the rebind. For
            // example, binding an active model into an unchecked holder fires the listener with a
            // null tag, so nothing is reported.
            cbActive.tag = null
            cbActive.isChecked = item.isActive
            cbActive.tag = item
            GlideHelper.withContext(itemView.context).load(item.image).placeholder(R.drawable.m0).centerCrop().into(ivImage)
        }
    }

    data class Model(
        val image: String,
        var isActive: Boolean,
        val title: String,
        val description: String
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: CircleImageView by bindView(R.id.t0)
        val tvTitle: TextView by bindView(R.id.n3)
        val tvDescription: TextView by bindView(R.id.k2)
        val cbActive: CheckBox by bindView(R.id.q)
    }

    interface OnStateChangeListener {

        fun onStateChange(isActive: Boolean, model: Model)
    }
}
