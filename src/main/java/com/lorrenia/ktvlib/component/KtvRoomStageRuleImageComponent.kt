/*
 * Shows an item holding one image: d inflates the item layout through createViewHolder, and g
 * starts a Glide load of Model.image through bindViewHolder.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.ktvlib.R

class KtvRoomStageRuleImageComponent : LegoComponent<KtvRoomStageRuleImageComponent.ViewHolder, KtvRoomStageRuleImageComponent.Model>() {
    // Creates the item view holder
    override fun d(viewGroup: ViewGroup): ViewHolder = createViewHolder(viewGroup)

    fun createViewHolder(viewGroup: ViewGroup): ViewHolder {
        return ViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.G1, viewGroup, false))
    }

    // Binds the model to the view holder
    override fun g(holder: ViewHolder, model: Model) = bindViewHolder(holder, model)
    fun bindViewHolder(holder: ViewHolder, model: Model) {
        // No placeholder is set; loading into the same ImageView lets Glide drop any request a
        // recycled holder made for an earlier model.
        GlideApp.with(holder.image)
                .load(model.image)
                .into(holder.image)
    }

    /**
     * image is handed to Glide unchanged as the load source.
     */
    data class Model(val image: String)
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val image by bindView<ImageView>(R.id.S3)
    }
}
