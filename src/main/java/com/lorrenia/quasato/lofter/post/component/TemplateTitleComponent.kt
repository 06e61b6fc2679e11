/*
 * Renders a single text title row inside a Lego-based RecyclerView list. d inflates the row layout
 * through createHolder and wraps it in Holder. g casts the generic holder back to Holder and
 * copies TitleModel.title into its TextView. AllStickerFragment treats any TitleModel in its data
 * as a full-width grid row.
 */
package com.lorrenia.quasato.lofter.post.component

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView

class TemplateTitleComponent : LegoComponent<RecyclerView.ViewHolder, TemplateTitleComponent.TitleModel>() {
    /**
     * Requires a non-null parent, because parent!! throws NullPointerException otherwise; the let
     * closes the trace bracket before returning the holder.
     */
    override fun d(parent: ViewGroup?): RecyclerView.ViewHolder {
        AppMethodBeat.i(38006)
        return createHolder(parent!!).let {
            AppMethodBeat.o(38006)
            it
        }
    }

    /**
     * The holder must be one built by d, or the cast to Holder throws ClassCastException.
     */
    override fun g(holder: RecyclerView.ViewHolder, model: TitleModel) {
        AppMethodBeat.i(38013)
        bind(holder as Holder, model as TitleModel)
        AppMethodBeat.o(38013)
    }

    fun createHolder(parent: ViewGroup): Holder {
        AppMethodBeat.i(38005)
        // Inflated with attachToRoot false, so parent only supplies layout params and RecyclerView
        // attaches the view itself.
        return ResourceUtils.getLayoutInflater().inflate(R.layout.a39, parent, false).let { Holder(it) }.let {
            AppMethodBeat.o(38005)
            it
        }
    }

    fun bind(holder: Holder, model: TitleModel) {
        AppMethodBeat.i(38009)
        holder.title.text = model.title
        AppMethodBeat.o(38009)
    }


    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView by bindView(R.id.dwc)
        init {
            AppMethodBeat.i(38014)
            AppMethodBeat.o(38014)
        }

    }

    class TitleModel(val title: String) {
        init {
            AppMethodBeat.i(38015)
            AppMethodBeat.o(38015)
        }
    }

}
