/*
 * Shows up to a fixed number of same-size child views in one row, each shifted from its neighbour
 * by item size minus spacing so that they overlap. The constructor reads the styled attributes and
 * builds every child once, and setItemList later binds data into those children. Subclasses create
 * and bind the items, and the direction decides which child, and so which drawing layer, receives
 * each data item.
 */
package com.lorrenia.quasato.general.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.annotation.IntDef
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R

abstract class ChainListView<V : View, T> : LinearLayout {
    private var layoutDirection = 0
    private var itemCount = 0
    private var itemSize = 0
    private var itemSpacing = 0
    private var childViews: ArrayList<V>? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Defaults are 3 items, 28dp size, 6dp spacing and NORMAL direction.
        val styleableAttrs = context.obtainStyledAttributes(attrs, R.styleable.ChainListView)
        itemCount = styleableAttrs.getInt(R.styleable.ChainListView_itemCount, 3)
        itemSize = styleableAttrs.getDimension(R.styleable.ChainListView_itemSize, ResourceUtils.dpToPx(28).toFloat()).toInt()
        itemSpacing = styleableAttrs.getDimension(R.styleable.ChainListView_itemSpacing, ResourceUtils.dpToPx(6).toFloat()).toInt()
        layoutDirection = styleableAttrs.getInt(R.styleable.ChainListView_layoutDirection, 0)
        // createItemView runs here, during construction, before a subclass's own properties are
        // initialized.
        buildChildViews()
        styleableAttrs.recycle()
    }

    /**
     * 隐藏所有子 view
     */
    private fun hideAllViews() {
        childViews?.forEach { it.visibility = View.GONE }
    }

    /**
     * 创建内部的子 view
     */
    private fun buildChildViews() {
        orientation = LinearLayout.HORIZONTAL
        isHorizontalScrollBarEnabled = false
        // Offset between neighbouring children. With the defaults it is 28dp - 6dp = 22dp, so the
        // margins are 44, 22 and 0dp and the row is 72dp wide.
        val actualSize = itemSize - itemSpacing
        val container = RelativeLayout(context)
        childViews = ArrayList(itemCount)
        for (i in 0 until itemCount) {
            val child = createItemView(context)
            child.id = child.hashCode() + i
            val layoutParam = RelativeLayout.LayoutParams(itemSize, itemSize)
            layoutParam.addRule(RelativeLayout.ALIGN_PARENT_START)
            // NORMAL puts child 0 farthest from the start and the last child at the start; REVERSE
            // mirrors this.
            val margin = if (layoutDirection == LayoutDirection.REVERSE) {
                actualSize * i
            } else {
                actualSize * (itemCount - i - 1)
            }
            // In RTL the margin goes on the right, so the row still grows away from the start
            // edge.
            if (!ResourceUtils.isRtl()) {
                layoutParam.leftMargin = margin
            } else {
                layoutParam.rightMargin = margin
            }
            container.addView(child, layoutParam)
            childViews?.add(child)
        }
        container.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        addView(container)
    }

    fun setItemList(dataList: List<T>?) {
        dataList?.let { data ->
            if (!data.isNullOrEmpty()) {
                hideAllViews()
                // Both directions bind data item 0 to the child at the start. NORMAL fills
                // children from the last one backwards and REVERSE from the first, and later-added
                // children draw on top. Items beyond itemCount get no child and are dropped, and a
                // null or empty list changes nothing.
                var rightIndex = itemCount - 1
                data.forEachIndexed { index, item ->
                    val childView = childViews?.getOrNull(if (layoutDirection == LayoutDirection.REVERSE) {
                        itemCount - 1 - rightIndex
                    } else {
                        rightIndex
                    })
                    childView?.let {
                        bindItemView(it, item, index)
                        it.visibility = View.VISIBLE
                    }
                    rightIndex--
                }
            }
        }
    }

    abstract fun createItemView(context: Context): V

    abstract fun bindItemView(view: V, data: T, dataIndex: Int)

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(LayoutDirection.NORMAL, LayoutDirection.REVERSE)
    annotation class LayoutDirection {
        companion object {
            const val NORMAL = 0
            const val REVERSE = 1
        }
    }
}
