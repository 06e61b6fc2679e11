/*
 * Draws one second-level category chip and reports a tap on it as the chip's own id. Creating the
 * holder only inflates the layout. All styling happens in bindItem because the background and text
 * colours depend on whether the model is selected. A "new" tag is shown or hidden per model, and
 * clickListener is read only when a tap happens.
 */
package com.lorrenia.quasato.general.view.classifylist.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyViewStyleModel

/**
 * 二级分类的lego
 */
class SecondClassifyComponent(classifyViewStyleModel: ClassifyViewStyleModel) :
    LegoComponent<SecondClassifyComponent.ViewHolder, SecondClassifyComponent.SecondModel>() {

    //点击监听
    var clickListener: SecondClickListener? = null

    //样式描述model
    private val classifyViewStyle = classifyViewStyleModel

    /**
     * Delegates to createViewHolder, so any change to holder setup belongs there.
     */
    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, item: SecondModel) {
        bindItem(holder, item)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.second_classify_item, parent, false)
        // No style is applied here, because every styled property is reset on each bind.
        return ViewHolder(itemView)
    }

    fun bindItem(holder: ViewHolder, model: SecondModel) {
        // A null name shows as empty text, so a recycled chip does not keep an old label.
        holder.tvName.text = model.name ?: ""

        // The background and the text colour are both chosen by isSelected, and both branches
        // assign a value, so recycled chips always reset to the right state.
        holder.tvName.setBackgroundColor(
            if (model.isSelected) {
                classifyViewStyle.secondItemBackgroundSelected
            } else {
                classifyViewStyle.secondItemBackgroundNormal
            }
        )

        holder.tvName.setTextColor(
            if (model.isSelected) {
                classifyViewStyle.secondItemTextColorSelected
            } else {
                classifyViewStyle.secondItemTextColorNormal
            }
        )

        // GONE rather than INVISIBLE, so a hidden tag takes no space in the chip.
        holder.tvNew.visibility = if (model.isNew) View.VISIBLE else View.GONE

        holder.itemView.setOnClickListener {
            // The id may be null and is passed on unchanged; the listener gets no position.
            clickListener?.onItemClick(model.id)
        }
    }

    interface SecondClickListener {
        fun onItemClick(secondId: Long?)
    }

    data class SecondModel(
        @JvmField var index: Int,//处于二级所有的排位
        @JvmField var id: Long?, //二级分类id
        @JvmField var name: String?, //二级名字
        @JvmField var isSelected: Boolean = false, //是否被选中了
        @JvmField var isNew: Boolean = false, //是否显示 new 标签
    ) {
        /**
         * Prints all five fields under the label "Model".
         */
        override fun toString(): String {
            return "Model(index=$index, id=$id, name=$name, isSelected=$isSelected, isNew=$isNew)"
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        //名字
        val tvName: TextView by bindView(R.id.tv_second_name)

        val tvNew: TextView by bindView(R.id.tv_new)
    }
}
