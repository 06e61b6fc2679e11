/*
 * Draws the block of second-level categories that belongs to one first-level category: a triangle
 * indicator above a nested list that wraps its items into rows. createViewHolder paints the
 * indicator and the nested list with the style's second-level background. bindItem points the
 * indicator at the model's index, builds a new SecondClassifyAdapter whose chip taps are reported
 * with the parent's id, installs a wrapping flexbox layout and commits the model's list.
 * clickListener is read only at tap time.
 */
package com.lorrenia.quasato.general.view.classifylist.ui.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.classifylist.ui.ClassifyViewStyleModel
import com.lorrenia.quasato.general.view.classifylist.ui.TriangleIndicatorView
import com.lorrenia.quasato.general.view.classifylist.ui.adapter.SecondClassifyAdapter

class SecondClassifyParentComponent(classifyViewStyleModel: ClassifyViewStyleModel) :
    LegoComponent<SecondClassifyParentComponent.ViewHolder, SecondClassifyParentComponent.ParentModel>() {

    //点击监听
    var clickListener: ParentClickListener? = null

    //样式描述model
    private val classifyViewStyle = classifyViewStyleModel

    /**
     * Delegates to createViewHolder, so any change to holder setup belongs there.
     */
    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    override fun g(holder: ViewHolder, item: ParentModel) {
        bindItem(holder, item)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.second_classify_parent, parent, false)
        val viewHolder = ViewHolder(itemView)
        // The indicator and the nested list get the same secondBackground colour, and only once,
        // because that colour does not depend on the item.
        viewHolder.tivIndicator.indicatorColor = classifyViewStyle.secondBackground
        viewHolder.rvContent.setBackgroundColor(classifyViewStyle.secondBackground)
        return viewHolder
    }

    fun bindItem(holder: ViewHolder, model: ParentModel) {
        //设置好指示器index
        holder.tivIndicator.setIndex(model.currentIndexOfSpan)
        // A new adapter and layout manager are made on every bind, so a recycled holder never
        // keeps the previous parent's chips or listener; each bind allocates new objects.
        val adapter = SecondClassifyAdapter(classifyViewStyle)
        // The anonymous listener captures this bind's model, so a chip tap reports the parentId of
        // the block it was bound in, paired with the chip's secondId.
        adapter.listener = (object : SecondClassifyComponent.SecondClickListener {
            override fun onItemClick(secondId: Long?) {
                clickListener?.onItemClick(model.parentId, secondId)
            }
        })
        holder.rvContent.adapter = adapter
        // Chips are laid out left to right, wrap onto new lines when a row is full, start at the
        // leading edge and are centred vertically within each line.
        holder.rvContent.layoutManager = FlexboxLayoutManager(holder.itemView.context).apply {
            flexDirection = FlexDirection.ROW          // 设置主轴方向
            flexWrap = FlexWrap.WRAP              // 设置排列方式
            justifyContent = JustifyContent.FLEX_START  // 设置主轴排列方式
            alignItems = AlignItems.CENTER //交叉轴居中对齐
        }

        // The list is committed after the adapter and the layout manager are attached to the
        // RecyclerView.
        adapter.commitData(model.secondClassifyList)
    }

    interface ParentClickListener {
        //返回对应的一级分类Id，和二级Id
        fun onItemClick(primaryId: Long?, secondId: Long?)
    }

    /**
     * currentIndexOfSpan is what bindItem passes to the indicator's setIndex; it defaults to 0.
     */
    data class ParentModel(
        @JvmField var index: Int,//在所有一级中所处的位置
        @JvmField var parentId: Long?, //对应的一级分类Id
        @JvmField var secondClassifyList: List<SecondClassifyComponent.SecondModel>,
        @JvmField var currentIndexOfSpan: Int = 0 //指示器的index
    ) {
        override fun toString(): String {
            return "Model(index=$index, parentId=$parentId, secondClassifyList=$secondClassifyList, currentIndexOfSpan=$currentIndexOfSpan)"
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val tivIndicator: TriangleIndicatorView by bindView(R.id.tiv_indicator)

        val rvContent: RecyclerView by bindView(R.id.rv_content)
    }
}
