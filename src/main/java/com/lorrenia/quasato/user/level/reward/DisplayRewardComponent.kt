/*
 * Renders a read-only reward row with an image, title and description, with no listener or
 * interactive state. The two LegoComponent overrides forward to createViewHolder and bindModel.
 * The cast in the bind step requires a holder created by this component's createViewHolder.
 */
package com.lorrenia.quasato.user.level.reward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.user.R

internal class DisplayRewardComponent : LegoComponent<RecyclerView.ViewHolder, DisplayRewardComponent.Model>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Model) {
        bindModel(holder as ViewHolder, item as Model)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.W, null, false)
        return ViewHolder(view)
    }

    fun bindModel(holder: ViewHolder, item: Model) {
        with(holder) {
            tvTitle.text = item.title
            tvDescription.text = item.description
            // A placeholder shows until the image loads, and the image is cropped to fill the
            // view.
            GlideHelper.withContext(itemView.context).load(item.image).placeholder(R.drawable.m0).centerCrop().into(ivImage)
        }
    }

    data class Model(
        val image: String,
        val title: String,
        val description: String
    )

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val ivImage: CircleImageView by bindView(R.id.t0)
        val tvTitle: TextView by bindView(R.id.n3)
        val tvDescription: TextView by bindView(R.id.k2)
    }
}
