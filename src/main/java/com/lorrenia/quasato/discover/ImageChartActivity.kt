/*
 * Shows a list of image charts as a grid in an MVP activity backed by a ContestListPresenter.
 * onCreate sets the layout, which makes the framework call onContentChanged. That hook builds the
 * list and only then asks the presenter to load contests, so the adapter and layout manager are in
 * place before data arrives. The grid has six spans: the first and last items take full rows, and
 * three cells share each row between them, spaced by a custom item decoration.
 */
package com.lorrenia.quasato.discover

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.discover.binder.WorkChartDetailBinder
import com.lorrenia.quasato.discover.component.ImageChartComponent
import com.lorrenia.quasato.discover.contract.DiscoverPresenter
import com.lorrenia.quasato.discover.data.ContestListPresenter
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView

class ImageChartActivity : MVPActivity<DiscoverPresenter, MvpView>(), MvpView, WorkChartDetailBinder.ClickListener {

    private val mTxtTitle: TextView by bindView(R.id.e76)
    private val mImbBackward: ImageButton by bindView(R.id.am1)
    private val mImbRule: ImageButton by bindView(R.id.amq)

    private val mBtnPeriod: Button by bindView(R.id.ne)

    private val mLytError: View by bindView(R.id.bup)
    private val mLytLoading: View by bindView(R.id.bwc)
    private val mLytRefresh: View by bindView(R.id.boe)

    private val mRccList: TypeRecyclerView by bindView(R.id.cfa)

    /**
     * This is the grid's span count. Inner items take column/3 = 2 spans, so three fit on a row.
     */
    private val column = 6
    /**
     * These are pixel offsets, and integer math applies: spacing/2 = 1, spacing*2/3 = 2 and
     * spacing/3 = 1.
     */
    private val spacing = 3

    private fun initRecyclerView(rccList: TypeRecyclerView) {
        AppMethodBeat.i(51007)
        // Pull-to-refresh and load-more are switched on before the adapter and layout manager are
        // attached.
        mRccList.setPullRefreshEnabled(true)
        mRccList.setLoadingMoreEnabled(true)
        mRccList.setLoadMoreBesideNum(8)

        val adapter = LegoAdapter()
        val component = ImageChartComponent()
        // Chart clicks from the component are routed to ComponentCallback.
        component.listener = ComponentCallback()
        adapter.register(component)
        rccList.adapter = adapter
        val gridLayoutManager = object : GridLayoutManager.SpanSizeLookup(){
            override fun getSpanSize(position: Int): Int {
                AppMethodBeat.i(50995)
                // adapter.itemCount is read on every call, so the full-width last slot follows the
                // data as it grows. With 11 items, positions 0 and 10 each take all 6 spans, and
                // positions 1 to 9 fill three rows of three.
                val spanSize= if (position==0||position == adapter.itemCount-1){
                    column
                }else{
                    column/3
                }
                AppMethodBeat.o(50995)
                return spanSize
            }
        }
        val layoutManager = GridLayoutManager(this, column)
        layoutManager.spanSizeLookup = gridLayoutManager
        rccList.layoutManager = layoutManager

        rccList.addItemDecoration(object : androidx.recyclerview.widget.RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: androidx.recyclerview.widget.RecyclerView, state: androidx.recyclerview.widget.RecyclerView.State) {
                AppMethodBeat.i(50998)
                val childLayoutPosition = parent.getChildLayoutPosition(view)
                // Full-width first and last items get no offsets.
                if (childLayoutPosition == 0||childLayoutPosition == adapter.itemCount-1){
                    outRect.set(0,0,0,0)
                }else if (childLayoutPosition == 1){
                    // Position 1 gets only a 1px bottom gap and no top gap beneath the first item.
                    outRect.set(0,0,0,spacing/2)
                }
                else{
                    outRect.set(0,spacing/2,0,spacing/2)
                    // Grid cells start at position 1, so position%3 picks the column. Positions 1,
                    // 4 and 7 are on the left (2px right), 3, 6 and 9 are on the right (2px left),
                    // and 2, 5 and 8 are in the middle (1px each side). This gives 3px between any
                    // two neighbours, equal to spacing.
                    if(childLayoutPosition%3 == 1){
                        outRect.right = spacing * 2/3
                    }else if(childLayoutPosition %3 ==0){
                        outRect.left = spacing *2/3
                    }else{
                        outRect.left = spacing /3
                        outRect.right = spacing /3
                    }
                }

                AppMethodBeat.o(50998)
            }
        })
        AppMethodBeat.o(51007)
    }

    /**
     * 创建presenter
     */
    override fun createPresenter(): DiscoverPresenter {
        AppMethodBeat.i(51005)
        val presenter = ContestListPresenter()
        AppMethodBeat.o(51005)
        return presenter
    }


    override fun OnClick(item: Recordings, position: Int) {
    }



    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Window focus changes are reported to the Matrix tracer after the framework handles them.
        AppMethodBeat.at(this, hasFocus)
    }

    override fun onContentChanged() {
        AppMethodBeat.i(51003)
        super.onContentChanged()

        // This runs here because setContentView in onCreate triggers onContentChanged, so the
        // layout is already set. The list is built before loadContests so that results have an
        // adapter to land in.
        initRecyclerView(mRccList)
        presenter().loadContests()
        AppMethodBeat.o(51003)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(51002)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fr)
        AppMethodBeat.o(51002)
    }

    private class ComponentCallback : ImageChartComponent.OnChartClickListener {
        override fun onClick() {}
    }
}
