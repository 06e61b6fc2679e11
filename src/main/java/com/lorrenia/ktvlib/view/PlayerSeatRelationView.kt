/*
 * A grid of seat relations shown in a RecyclerView, driven by a LegoAdapter with a single
 * registered component. The constructor inflates layout C3 and sets up the grid first, so the
 * component is registered before bindSeatRelationIds commits the first data. bindSeatRelationIds
 * turns each id in seatRelationIdList into a relation model and puts one placeholder in front.
 * onMeasure gives the component a cell width, which is one ninth of the measured width.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.PlayerSeatRelationComponent
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatIntimacyRelation

class PlayerSeatRelationView : BaseSeatRelationView {

    private val recyclerView: RecyclerView by ViewDelegateUtils.bindView(this, R.id.ud)
    private val adapter = LegoAdapter()
    private val component = PlayerSeatRelationComponent()

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.C3, this, true)
        setupLayoutManager()
        bindSeatRelationIds()
    }

    private fun setupLayoutManager() {
        // The grid has nine columns. With one span for the placeholder and two for each relation,
        // the first row holds the placeholder plus four relations (1 + 4×2 = 9), and later rows
        // hold four relations with one column left over.
        val gridLayoutManager = GridLayoutManager(context, 9)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The leading placeholder takes one of the nine columns, every other item two.
            override fun getSpanSize(position: Int): Int {
                val data = adapter.data
                // An empty list or a position past the end falls back to two spans instead of
                // indexing out of range.
                if (data == null || data.isEmpty() || position >= data.size) {
                    return 2
                }
                return when (val model = data[position]) {
                    is SeatIntimacyRelation -> {
                        if (model.isPlaceHolder) {
                            1
                        } else {
                            2
                        }
                    }
                    else -> {
                        2
                    }
                }
            }
        }
        recyclerView.layoutManager = gridLayoutManager
        adapter.register(component)
        recyclerView.adapter = adapter
    }

    override fun bindSeatRelationIds() {
        val list: MutableList<Any> = mutableListOf()
        // The placeholder always comes first, so position 0 is the only one-span cell.
        val gapRelation = SeatIntimacyRelation()
        gapRelation.isPlaceHolder = true
        list.add(gapRelation)

        seatRelationIdList.forEach {
            val relation = SeatIntimacyRelation()
            relation.seatRelationId = it
            list.add(relation)
        }

        // modelList is cleared and refilled in place, so the same list instance is handed to
        // setData on every rebind.
        modelList.clear()
        modelList.addAll(list)
        setData(modelList)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthSize = measuredWidth
        val seatRelationWidth = component.relationWidth
        // The width is set only while the component still reports none, and the adapter is then
        // redrawn. For example, a 1080px measure gives 120px per cell. Once the component reports
        // a positive width, later measures skip this.
        if (seatRelationWidth <= 0) {
            component.setSeatWidth(widthSize / 9)
            adapter.notifyDataSetChanged()
        }
    }

    override fun setData(list: List<Any>) {
        // Every data update goes through the adapter's commitData, including the one from
        // bindSeatRelationIds.
        adapter.commitData(list)
    }

}
