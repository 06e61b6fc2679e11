/*
 * Inflates layout T1 and shows one string in its text view. d calls createViewHolder, and g casts
 * the holder and item and passes them to bind, which only sets the text.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R

class MultiIntimacyRuleTextComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvText: TextView by bindView(R.id.ch)
    }

    /**
     * text is non-null, so bind always sets a real string.
     */
    data class Model(val text: String)

    fun createViewHolder(group: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(group.context).inflate(R.layout.T1, group, false)
        return ViewHolder(itemView)
    }

    fun bind(holder: ViewHolder, model: Model) {
        holder.tvText.text = model.text
    }

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(group)
    }

    override fun g(holder: RecyclerView.ViewHolder, item: Any) {
        // Any item other than this class's Model makes the cast throw ClassCastException.
        bind(holder as ViewHolder, item as Model)
    }


}
