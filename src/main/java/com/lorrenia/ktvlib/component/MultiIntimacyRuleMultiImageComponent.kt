/*
 * Shows a list of image-and-caption items in a RecyclerView nested inside one row. d calls
 * createViewHolder, which inflates R1 and adds the spacing decoration once per holder. g casts its
 * arguments and calls bind, which gives the nested list a new LegoAdapter with
 * MultiIntimacyRuleSingleImageComponent registered and commits the model's images to it.
 */
package com.lorrenia.ktvlib.component

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R

class MultiIntimacyRuleMultiImageComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val rcyImages: RecyclerView by bindView(R.id.ld)
    }

    data class Model(val images: List<MultiIntimacyRuleSingleImageComponent.Model>? = null)

    fun createViewHolder(group: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(group.context).inflate(R.layout.R1, group, false)
        val holder = ViewHolder(itemView)
        // Horizontal spacing between the images
        holder.rcyImages.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                // Each item gets 7dp on both sides, so neighbouring items end up 14dp apart and
                // the outer edges get 7dp.
                outRect.left = ResourceUtils.dpToPx(7)
                outRect.right = ResourceUtils.dpToPx(7)
            }
        })
        return holder
    }

    fun bind(holder: ViewHolder, model: Model) {
        // A new adapter on every bind drops the previous item's images with the old adapter.
        val adapter = LegoAdapter()
        adapter.register(MultiIntimacyRuleSingleImageComponent())
        holder.rcyImages.adapter = adapter
        // When images is null nothing is committed, so the new adapter leaves the nested list
        // empty.
        model.images?.let {
            adapter.commitData(it)
        }
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Any) {
        // Throws ClassCastException if the item is not this component's Model.
        bind(holder as ViewHolder, item as Model)
    }


}
