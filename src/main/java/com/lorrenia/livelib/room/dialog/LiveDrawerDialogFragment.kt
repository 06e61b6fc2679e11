/*
 * Shows a closable list of drawer groups in a vertical RecyclerView. Data arriving through
 * onDataShow is passed to the adapter, errors are dropped, and item clicks reaching onItemClick
 * are passed on to drawerInteraction.
 */
package com.lorrenia.livelib.room.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveDrawerGroupEntity
import com.lorrenia.livelib.bean.LiveDrawerItemBean
import com.lorrenia.livelib.room.adapter.LiveDrawerOuterAdapter

class LiveDrawerDialogFragment : BaseLiveDrawerDialogFragment() {
    private val imbClose: ImageButton by ViewFinder.bindView(this, R.id.imb_close)
    private val itemRecyclerView: RecyclerView by ViewFinder.bindView(this, R.id.item_recycler_view)
    private var pageAdapter: LiveDrawerOuterAdapter? = null
    override fun getLayoutId(): Int = R.layout.dialog_live_drawer

    /**
     * The adapter is created here, so any onDataShow call that comes before initView finds
     * pageAdapter null and its data is lost.
     */
    override fun initView(view: View, savedInstanceState: Bundle?) {
        pageAdapter = LiveDrawerOuterAdapter(this)
        itemRecyclerView.layoutManager = LinearLayoutManager(context)
        itemRecyclerView.adapter = pageAdapter
        // dismissAllowingStateLoss lets the close button work even after the fragment's state has
        // been saved, where a plain dismiss would throw.
        imbClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun showError(code: Int, error: String?) {
        // IGNORE
    }

    /**
     * Null data is ignored, so the list keeps whatever it showed before.
     */
    override fun onDataShow(data: MutableList<LiveDrawerGroupEntity>?) {
        data?.let {
            pageAdapter?.commitData(data)
        }
    }

    override fun onItemClick(entity: LiveDrawerItemBean) {
        drawerInteraction?.onItemClick(entity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The arguments bundle stays empty because this drawer takes no parameters.
         */
        @JvmStatic
        fun newInstance(): LiveDrawerDialogFragment {
            val fragment = LiveDrawerDialogFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
