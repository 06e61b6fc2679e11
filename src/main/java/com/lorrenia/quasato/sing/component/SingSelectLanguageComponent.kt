/*
 * Renders one row of a language list with a selection mark and reports taps on it.
 * createViewHolder attaches a press-scale click action once per holder. bindModel stores the model
 * on the holder and fills in the text and mark. A tap reads that stored model and passes its name
 * and code to the OnItemClickListener.
 */
package com.lorrenia.quasato.sing.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.press.PressScaleEffect
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView

/**
 * 伴奏语言选择组件
 */
class SingSelectLanguageComponent(listener: OnItemClickListener) : LegoComponent<RecyclerView.ViewHolder, SingSelectLanguageComponent.Model>() {

    private val listener: OnItemClickListener

    init {
        this.listener = listener
    }

    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: RecyclerView.ViewHolder, model: Model) {
        bindModel(holder as ViewHolder, model)
    }

    /**
     * Reads holder.model at tap time, so it reports whatever bindModel last stored; bindModel must
     * have run on this holder before a tap can be handled.
     */
    private fun onItemClick(viewHolder: ViewHolder) {
        listener?.onClickItem(viewHolder.model.name, viewHolder.model.code)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.avk, parent, false)
        val holder = ViewHolder(view)

        PressScaleEffect.attach(holder.languageItem).setClickAction {
            onItemClick(holder)
        }
        return holder
    }

    fun bindModel(holder: ViewHolder, model: Model) {
        holder.model = model
        // A null name or isSelect skips that update, so the text or mark visibility stays as the
        // previously bound row left it.
        model.name?.also { languageName ->
            holder.languageItemTv.text = ResourceUtils.getLanguageDisplayName(languageName)
        }
        model.isSelect?.also { isSelect ->
            holder.languageItemRb.visibility = if (isSelect) View.VISIBLE else View.GONE
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val languageItem: RelativeLayout by bindView(R.id.cwl)

        val languageItemTv: TextView by bindView(R.id.cwn)

        val languageItemRb: ImageView by bindView(R.id.cwm)

        /**
         * Written by bindModel and read by onItemClick when the row is tapped.
         */
        lateinit var model: Model
    }

    data class Model(var code: String?, var name: String?, var isSelect: Boolean?)

    interface OnItemClickListener {

        fun onClickItem(name: String?, code: String?)
    }

}
