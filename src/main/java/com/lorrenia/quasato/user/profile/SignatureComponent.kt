/*
 * Renders the signature row in a LegoComponent list and reports taps on it through ClickListener.
 * d inflates R.layout.e0 into a ViewHolder. g casts its arguments and hands them to bindModel,
 * which shows the signature, or a fallback string resource when the signature is empty. The tap
 * handler reads clickListener when the tap happens, so a listener set after binding still receives
 * clicks.
 */
package com.lorrenia.quasato.user.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R

class SignatureComponent : LegoComponent<RecyclerView.ViewHolder, SignatureComponent.SignatureModel>() {

    var clickListener: ClickListener? = null

    override fun d(group: ViewGroup?): RecyclerView.ViewHolder {
        AppMethodBeat.i(76634)
        // group!! throws a NullPointerException if null is passed in.
        val holder = createViewHolder(group!!)
        AppMethodBeat.o(76634)
        return holder
    }

    /**
     * holder must be this component's ViewHolder and model a SignatureModel, or the casts throw.
     */
    override fun g(holder: RecyclerView.ViewHolder?, model: SignatureModel?) {
        AppMethodBeat.i(76645)
        bindModel(holder as ViewHolder, model as SignatureModel)
        AppMethodBeat.o(76645)
    }

    fun createViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(76632)
        // Passing false for attachToRoot uses the parent only for layout parameters; the list
        // attaches the view itself.
        val view = LayoutInflater.from(group.context).inflate(R.layout.e0, group, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(76632)
        return holder
    }

    fun bindModel(holder: ViewHolder, model: SignatureModel) {
        AppMethodBeat.i(76642)
        // Only an empty string triggers the R.string.Y1 fallback; a blank string such as a single
        // space is shown as is.
        if (model.signature.isNotEmpty()) {
            holder.tvSignature.text = model.signature
        } else {
            holder.tvSignature.text = ResourceUtils.getString(R.string.Y1)
        }
        // The handler is replaced on every bind, so a recycled holder keeps exactly one click
        // handler.
        holder.layout.setOnClickListener {
            AppMethodBeat.i(76620)
            clickListener?.onClick()
            AppMethodBeat.o(76620)
        }
        AppMethodBeat.o(76642)
    }

    class SignatureModel {
        var signature: String = ""
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val layout by bindView<LinearLayout>(R.id.w)
        val tvSignature by bindView<TextView>(R.id.j3)

        init {
            AppMethodBeat.i(76631)
            AppMethodBeat.o(76631)
        }
    }

    interface ClickListener {
        fun onClick()
    }
}
