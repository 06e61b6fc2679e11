/*
 * Shows a row with a title and an action button. bindModel fills both texts from a
 * VerifiedActionModel and connects the button's clicks, through RxBinding, to the constructor's
 * listener, which receives the model's deepLink. Clicks pass through throttleFirst, so after one
 * click, further clicks within 3 seconds are dropped. d and g only hand off to newViewHolder and
 * bindModel, after casting to this file's types.
 */
package com.lorrenia.livelib.room.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.livelib.R
import java.util.concurrent.TimeUnit

class LiveVerifiedDialogActionComponent(val listener: (deepLink: String) -> Unit) : LegoComponent<RecyclerView.ViewHolder, Any>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(131173)
        val viewHolder = newViewHolder(parent)
        AppMethodBeat.o(131173)
        return viewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Any) {
        AppMethodBeat.i(131167)
        bindModel(holder as ViewHolder, item as VerifiedActionModel)
        AppMethodBeat.o(131167)
    }

    fun newViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(131170)
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_live_verified_dialog_action, parent, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(131170)
        return viewHolder
    }

    fun bindModel(holder: ViewHolder, model: VerifiedActionModel) {
        AppMethodBeat.i(131164)
        holder.txtTitle.text = model.title
        holder.txtButton.text = model.actionText
        // throttleFirst lets the first click through and drops the rest for 3 seconds. For
        // example, clicks at 0s, 1s and 3.5s call the listener twice. The lambda captures the
        // model from this bind, so it sends that model's deepLink.
        com.jakewharton.rxbinding2.view.RxView.clicks(holder.txtButton).throttleFirst(3L, TimeUnit.SECONDS).doOnNext(io.reactivex.functions.Consumer<Any> {
            AppMethodBeat.i(131161)
            listener.invoke(model.deepLink)
            AppMethodBeat.o(131161)
        }).subscribe()
        AppMethodBeat.o(131164)
    }

    /**
     * All three fields are non-null. toString prints the label Model rather than the class name.
     */
    data class VerifiedActionModel(@JvmField val title: String, @JvmField val actionText: String, @JvmField val deepLink: String) {
        override fun toString(): String {
            return "Model(title=$title, actionText=$actionText, deepLink=$deepLink)"
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both views come from ViewFinder.bindView property delegates keyed on this holder and the
         * view ids.
         */
        val txtTitle: TextView by ViewFinder.bindView(this, R.id.txt_title)
        val txtButton: TextView by ViewFinder.bindView(this, R.id.txt_button)
    }
}
