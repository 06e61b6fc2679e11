/*
 * Lays out gift icons with their counts in a three-column grid. fillGift clears the grid, builds
 * one item per gift, aligns the item's content by column, and places it at the row and column
 * given by its index. When there are fewer gifts than columns, it pads the row with empty Space
 * cells. createLayoutParam gives each cell zero width and column weight 1, so the columns share
 * the width equally.
 */
package com.lorrenia.quasato.message.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView

import androidx.gridlayout.widget.GridLayout

import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.message.bean.MessageGiftBean

import ui.kit.util.DensityUtil

class MessageGiftGridLayout : GridLayout {
    /**
     * Every constructor fixes columnCount at 3, overriding any value read from XML attributes.
     */
    constructor(context: Context) : super(context) {
        AppMethodBeat.i(40593)
        columnCount = 3
        AppMethodBeat.o(40593)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        AppMethodBeat.i(40596)
        columnCount = 3
        AppMethodBeat.o(40596)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        AppMethodBeat.i(40601)
        columnCount = 3
        AppMethodBeat.o(40601)
    }

    /**
     * 在布局内部填充礼物
     */
    fun fillGift(giftList: List<MessageGiftBean>?) {
        AppMethodBeat.i(40564)
        removeAllViews()
        // A null list leaves the grid empty with no placeholders, while an empty list gets three
        // Space cells from addPlaceHolder.
        if (giftList == null) {
            AppMethodBeat.o(40564)
            return
        }
        for (i in 0..giftList.size - 1) {
            val messageGiftBean = giftList[i]
            val itemView = generateGiftItem(messageGiftBean.giftIcon, messageGiftBean.giftNum)
            adjustGravity(i, itemView)
            addView(itemView, createLayoutParam(i))
        }
        addPlaceHolder(giftList.size)
        AppMethodBeat.o(40564)
    }

    /**
     * 根据当前的所在的位置设置 Grid 和内部 ChildView 的排序规则
     */
    fun adjustGravity(position: Int, itemView: View) {
        AppMethodBeat.i(40576)
        val contentLayout = itemView.findViewById<View>(R.id.bno) as LinearLayout
        // Position 4 gives index 1 and is centered, and position 5 gives index 2 and aligns right;
        // any position divisible by the column count aligns left.
        val index = position % columnCount
        if (index == 0) {
            contentLayout.gravity = Gravity.LEFT
        } else if (index == columnCount - 1) {
            contentLayout.gravity = Gravity.RIGHT
        } else {
            contentLayout.gravity = Gravity.CENTER
        }
        AppMethodBeat.o(40576)
    }

    /**
     * 根据对齐填充占位
     */
    fun addPlaceHolder(count: Int) {
        AppMethodBeat.i(40571)
        if (count < columnCount) {
            val context = context
            // The range reduces to count through columnCount - 1, so one gift gets Space cells at
            // positions 1 and 2, keeping every column weighted.
            for (i in count..(columnCount - count + count - 1)) {
                addView(Space(context), createLayoutParam(i))
            }
        }
        AppMethodBeat.o(40571)
    }

    /**
     * 创建 GridLayout 参数
     */
    fun createLayoutParam(position: Int): LayoutParams {
        AppMethodBeat.i(40582)
        val layoutParams = LayoutParams(ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))
        // With three columns, position 4 maps to row 1, column 1.
        val rowSpec = spec(position / columnCount)
        val colSpec = spec(position % columnCount, 1f)
        layoutParams.rowSpec = rowSpec
        layoutParams.columnSpec = colSpec
        layoutParams.bottomMargin = DensityUtil.dp2px(context, 7f)
        layoutParams.topMargin = DensityUtil.dp2px(context, 7f)
        AppMethodBeat.o(40582)
        return layoutParams
    }

    /**
     * 创建礼物的View
     */
    fun generateGiftItem(imageUrl: String?, giftNum: String?): View {
        AppMethodBeat.i(40590)
        val context = context
        // Inflated without a parent, so its layout params come from createLayoutParam when
        // fillGift adds it.
        val itemView = inflate(context, R.layout.a5r, null)
        val ivIcon = itemView.findViewById<View>(R.id.adp) as ImageView
        val tvGiftNum = itemView.findViewById<View>(R.id.adx) as TextView
        tvGiftNum.text = "x $giftNum"
        // The same drawable shows while the image loads and when the load fails.
        GlideHelper.with(context).load(imageUrl).placeholder(R.drawable.a59).error(R.drawable.a59).into(ivIcon)
        AppMethodBeat.o(40590)
        return itemView
    }
}
