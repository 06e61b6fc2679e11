/*
 * Builds and binds the list row for one AtUserRecordModel. d and g only delegate to
 * createViewHolder and bindViewHolder, which inflate the row and fill in a circular avatar and the
 * stage name with the search keyword highlighted. A tap on the row passes the model's id to
 * listener.
 */
package com.lorrenia.quasato.contentclassify.atuser.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.model.AtUserRecordModel
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindItemView
import com.lorrenia.glidesdk.GlideHelper

class AtUserComponent : LegoComponent<AtUserComponent.ViewHolder, AtUserRecordModel>() {

    var listener: OnUserSelectListener? = null


    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(45003)
        val createViewHolder = createViewHolder(parent)
        AppMethodBeat.o(45003)
        return createViewHolder
    }

    override fun g(holder: ViewHolder, model: AtUserRecordModel) {
        AppMethodBeat.i(44996)
        bindViewHolder(holder, model)
        AppMethodBeat.o(44996)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(45000)
        // attachToRoot is false so that the RecyclerView can attach the row itself.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ayf, parent, false)
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(45000)
        return viewHolder
    }

    fun bindViewHolder(holder: ViewHolder, model: AtUserRecordModel) {
        AppMethodBeat.i(44993)
        // The same drawable serves as the placeholder while loading and as the fallback when the
        // URL fails to load.
        GlideHelper.withContext(holder.itemView.context)
                .load(model.url)
                .placeholder(R.drawable.cmm)
                .error(R.drawable.cmm)
                .transform(CircleCrop())
                .into(holder.ivAvatar)
        // A null lightContent is passed on as an empty keyword.
        holder.tvStageName.text = StringUtils.highlightKeyword(model.stageName, model.lightContent
                        ?: "", R.color.mq,
                false)
        // Each bind replaces the click handler left by the row's previous model. Rows whose model
        // has a null id ignore taps.
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(44998)
            model.id?.let { listener?.onUserSelected(it) }
            AppMethodBeat.o(44998)
        }
        AppMethodBeat.o(44993)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val ivAvatar: ImageView by bindItemView(R.id.axa)
        val tvStageName: TextView by bindItemView(R.id.dum)

    }

    interface OnUserSelectListener {
        fun onUserSelected(userId: String)
    }
}
