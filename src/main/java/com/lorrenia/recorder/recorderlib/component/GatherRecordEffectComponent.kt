/*
 * Renders one selectable audio-effect entry in a RecyclerView list and reports taps to an optional
 * listener. The two overrides delegate to createViewHolder and bindModel. bindModel stores the
 * Model on the holder. The click listener installed at creation reads that stored Model when
 * tapped, so one listener keeps working for every later rebind of the same holder.
 */
package com.lorrenia.recorder.recorderlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.quasato.audio.basic.AudioEffects

class GatherRecordEffectComponent(val listener: EffectChangeListener?): LegoComponent<RecyclerView.ViewHolder, GatherRecordEffectComponent.Model>() {

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(136172)
        val holder = createViewHolder(group)
        AppMethodBeat.o(136172)
        return holder
    }

    /**
     * The holder must be this component's ViewHolder, as created by d; any other holder type
     * throws ClassCastException at this cast.
     */
    override fun g(holder: RecyclerView.ViewHolder, `object`: Model) {
        AppMethodBeat.i(136179)
        bindModel(holder as ViewHolder, `object` as Model)
        AppMethodBeat.o(136179)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(136170)

        val context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.B, parent,false)

        val holder = ViewHolder(view)
        // Reads holder.model at tap time, so a recycled holder reports the Model it was last bound
        // to; an unbound holder, a null effect or a null listener yields no callback.
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(136159)
            holder.model?.effect?.let {
                listener?.onEffectChanged(it)
            }
            AppMethodBeat.o(136159)
        }
        AppMethodBeat.o(136170)
        return holder
    }

    fun bindModel(holder: ViewHolder, model: Model) {
        AppMethodBeat.i(136177)
        holder.model = model
        holder.itemView.isSelected = model.isChecked
        holder.imgEffectIcon.setImageResource(model.icon)
        holder.txtEffectName.text = model.name
        holder.txtEffectMark.text = model.mark
        // INVISIBLE rather than GONE keeps the mark's space in the layout, so entries with and
        // without a mark keep the same size; null and empty strings both hide it.
        holder.txtEffectMark.visibility = if (model.mark.isNullOrEmpty()) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
        AppMethodBeat.o(136177)
    }

    data class Model(
        val effect: AudioEffects?,
        val name: String?,
        val icon: Int,
        val mark: String?,
        val isChecked: Boolean
    )

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {

        internal var model: Model? = null

        val imgEffectIcon: ImageView by bindView(R.id.h0)
        val txtEffectName: TextView by bindView(R.id.W3)
        val txtEffectMark: TextView by bindView(R.id.V3)
    }

    interface EffectChangeListener {
        fun onEffectChanged(effect: AudioEffects)
    }

}
