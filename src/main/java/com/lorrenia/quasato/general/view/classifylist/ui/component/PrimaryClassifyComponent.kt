/*
 * Draws one first-level category row. createViewHolder inflates the row and sets the name colour
 * once from the shared style model. bindItem then fills in the icon, the name, the selection
 * background and a red-dot count taken from a PrimaryModel. Taps are passed to clickListener with
 * the model's id and the holder's current adapter position. The style model is fixed at
 * construction. clickListener is read only when a tap happens, so it can be set or swapped after
 * rows are bound.
 */
package com.lorrenia.quasato.general.view.classifylist.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyViewStyleModel

/**
 * 一级分类的lego
 */
class PrimaryClassifyComponent(classifyViewStyleModel: ClassifyViewStyleModel) :
    LegoComponent<PrimaryClassifyComponent.ViewHolder, PrimaryClassifyComponent.PrimaryModel>() {

    //点击监听
    var clickListener: PrimaryClickListener? = null
    //样式描述model
    private val classifyViewStyle = classifyViewStyleModel

    /**
     * Delegates to createViewHolder, so any change to holder setup belongs there.
     */
    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, item: PrimaryModel) {
        bindItem(holder, item)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.primary_classify_item, parent, false)
        val viewHolder = ViewHolder(itemView)
        // The name colour does not depend on the item, so it is set once here and bindItem never
        // touches it.
        viewHolder.tvName.setTextColor(classifyViewStyle.primaryTextColor)
        return viewHolder
    }

    fun bindItem(holder: ViewHolder, model: PrimaryModel) {
        //图标，名字
        GlideHelper.withView(holder.itemView)
            .load(model.imageUrl)
            .into(holder.ivIcon)
        // A null name shows as empty text, so a recycled holder never keeps the previous item's
        // name.
        holder.tvName.text = model.name ?: ""

        // Both branches set a background, so a recycled holder that was selected before is reset
        // when it shows an unselected item.
        if (model.isSelected) {
            holder.ivIcon.setBackgroundResource(R.drawable.bg_primary_classify_selected)
        } else {
            holder.ivIcon.setBackgroundResource(classifyViewStyle.primaryItemBackground)
        }
        //如果配置不需要显示小红点，或者已选中二级数量为0，则隐藏小红点
        if (!classifyViewStyle.primaryItemNeedDot || model.selectSecondCount <= 0) {
            // The text is cleared as well as hidden, so a stale count is never shown when the dot
            // becomes visible again.
            holder.tvDot.visibility = View.GONE
            holder.tvDot.text = ""
        } else {
            holder.tvDot.visibility = View.VISIBLE
            // Counts above 99 show the overflow string resource instead of the number. For
            // example, 100 shows that string and 99 shows "99".
            holder.tvDot.text = if (model.selectSecondCount > 99) {
                ResourceUtils.getString(R.string.classify_count_overflow)
            } else {
                model.selectSecondCount.toString()
            }
        }

        // Each bind replaces the previous click handler, so the handler always uses the model of
        // the current bind.
        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, not at bind time, so it reflects moves that
            // happened after binding; it is RecyclerView.NO_POSITION (-1) if the holder is no
            // longer tied to an adapter position.
            clickListener?.onItemClick(model.id, holder.adapterPosition)
        }
    }

    interface PrimaryClickListener {
        //返回对应的一级分类Id
        fun onItemClick(primaryId: Long?, position: Int)
    }

    data class PrimaryModel(
        @JvmField var index: Int,//处于一级所有的排位
        @JvmField var id: Long?, //对应的一级分类id
        @JvmField var imageUrl: String?, //一级分类icon地址
        @JvmField var name: String?, //一级分类名字
        @JvmField var isSelected: Boolean = false, //一级分类是否被选中
        @JvmField var selectSecondCount: Int = 0, //该一级分类，被选中的二级分类数量
    ) {
        /**
         * Prints all six fields under the label "Model".
         */
        override fun toString(): String {
            return "Model(index=$index, id=$id, imageUrl=$imageUrl, name=$name, isSelected=$isSelected, selectSecondCount=$selectSecondCount)"
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        //icon
        val ivIcon: ImageView by bindView(R.id.iv_icon)

        //名字
        val tvName: TextView by bindView(R.id.tv_name)

        //数量小红点
        val tvDot: TextView by bindView(R.id.tv_dot)
    }
}
