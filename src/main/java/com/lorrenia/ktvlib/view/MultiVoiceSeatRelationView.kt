/*
 * Shows seat-relation items in a two-column grid. The constructor inflates the layout, sets up the
 * RecyclerView with a LegoAdapter that has MultiSeatRelationComponent registered, then calls
 * bindSeatRelationIds from the base class. Callers push items through setData, which hands the
 * whole list to the adapter.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.MultiSeatRelationComponent

class MultiVoiceSeatRelationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : BaseSeatRelationView(context, attrs, defStyleAttr) {

    private val recyclerView: RecyclerView by ViewFinder.findView(this, R.id.ud)
    private val adapter = LegoAdapter()

    init {
        AppMethodBeat.i(156256)
        // Inflation has to come first, because initView reads recyclerView, which is looked up
        // among this view's children by id.
        LayoutInflater.from(context).inflate(R.layout.D3, this, true)
        initView()
        bindSeatRelationIds()
        AppMethodBeat.o(156256)
    }

    private fun initView() {
        AppMethodBeat.i(156249)
        // With two spans, items fill each row in pairs, left then right.
        val gridLayoutManager = GridLayoutManager(context, 2)
        recyclerView.layoutManager = gridLayoutManager
        adapter.register(MultiSeatRelationComponent())
        recyclerView.adapter = adapter

        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                AppMethodBeat.i(156233)
                super.getItemOffsets(outRect, view, parent, state)
                // Each item gets the same space above and below, so two stacked rows end up twice
                // this dimension apart, while left and right offsets stay zero.
                val space = ResourceUtils.getDimenPixel(R.dimen.z)
                outRect.top = space
                outRect.bottom = space
                AppMethodBeat.o(156233)
            }
        })
        AppMethodBeat.o(156249)
    }

    override fun setData(list: List<Any>) {
        AppMethodBeat.i(156254)
        adapter.commitData(list)
        AppMethodBeat.o(156254)
    }
}
