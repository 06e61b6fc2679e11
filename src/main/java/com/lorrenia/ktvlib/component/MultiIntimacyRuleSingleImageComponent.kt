/*
 * Fills one item layout (S1) with an image and an optional caption. d calls createViewHolder to
 * inflate the layout. g casts its arguments and calls bind, which loads the image through
 * GlideHelper and sets the caption text and visibility.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R

class MultiIntimacyRuleSingleImageComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView by bindView(R.id.S3)
        val text: TextView by bindView(R.id.ff)
    }

    data class Model(
        val image: String? = null,
        val text: String? = null
    )

    fun createViewHolder(group: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(group.context).inflate(R.layout.S1, group, false)
        return ViewHolder(itemView)
    }

    fun bind(holder: ViewHolder, model: Model) {
        // model.image goes to the loader unchanged, and this method does not check it for null.
        GlideHelper.withView(holder.image)
            .load(model.image)
            .into(holder.image)
        holder.text.text = model.text
        // Visibility is set both ways on every bind. For example, text "" gives GONE and "Hi"
        // gives VISIBLE, so a reused holder never keeps a hidden caption from an earlier item.
        holder.text.visibility = if (model.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Any) {
        bind(holder as ViewHolder, item as Model)
    }


}
