/*
 * Shows a one-line party-honor guide whose closing word is underlined: d inflates the online_q
 * layout and g binds a GuideModel through bindGuide. The model's mode picks the leading title, the
 * link word is appended after a space and styled by StringUtils with an underlining span, and taps
 * on the whole text go to the optional ItemClickListener.
 */
package com.lorrenia.quasato.online.component

import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.onlinelib.R

class PartyHonorGuideComponent(val itemClickListener: ItemClickListener? = null) : LegoComponent<RecyclerView.ViewHolder, PartyHonorGuideComponent.GuideModel>() {

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return newViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: GuideModel) {
        bindGuide(holder as ViewHolder, model)
    }

    fun newViewHolder(parent: ViewGroup) = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.online_q, parent, false)
    )

    fun bindGuide(holder: ViewHolder, model: GuideModel) {
        // Modes 0 and 1 pick different titles; any other mode yields an empty title, so content
        // becomes a space followed by the word.
        val title = when (model.mode) {
            0 -> ResourceUtils.getString(R.string.online_q0)
            1 -> ResourceUtils.getString(R.string.online_p0)
            else -> ""
        }
        val word = ResourceUtils.getString(R.string.online_o0)
        val content = "$title $word"

        val clickableSpan = UnderlineClickableSpan()
        val result = StringUtils.replaceWordToSpan(SpannableStringBuilder(content),
            word, word, 0, -1, clickableSpan, R.color.i)
        holder.tvContent.text = result
        // The span's onClick is empty, so this view listener forwards taps along with the model;
        // with no listener set, taps do nothing.
        holder.tvContent.setOnClickListener {
            itemClickListener?.onItemClick(it, model)
        }
    }

    class GuideModel(@JvmField var mode: Int)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvContent = itemView.findViewById<TextView>(R.id.a2)
    }

    private class UnderlineClickableSpan : ClickableSpan() {
        override fun onClick(v: View) {
        }
        override fun updateDrawState(ds: TextPaint) {
            // Only styles the text, making it anti-aliased and underlined; because super is not
            // called, the paint's existing color is kept.
            ds.isAntiAlias = true
            ds.isUnderlineText = true
        }
    }
}
