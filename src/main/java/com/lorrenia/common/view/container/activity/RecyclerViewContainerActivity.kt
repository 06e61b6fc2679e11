/*
 * Paging list activity, built on ContainerActivity, that shows presenter data in a vertical
 * RecyclerView. When enableLoadNextPage is true, a loading-more model is appended after the first
 * page. A scroll listener then asks the presenter for the next page once that row is the last
 * visible item, and later pages are inserted just before it. Subclasses register their item
 * components in registerComponent and decide whether paging is on.
 */
package com.lorrenia.common.view.container.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.R
import com.lorrenia.common.view.container.adapter.RecyclerViewContainerAdapter
import com.lorrenia.common.view.container.component.LoadingMoreComponent
import com.lorrenia.common.view.paging.PagingPresenter
import com.lorrenia.common.view.paging.PagingView
import com.lorrenia.framework.utils.ResourceUtils

abstract class RecyclerViewContainerActivity<P : PagingPresenter<V>, V : PagingView> : ContainerActivity<P, V>(), PagingView {

    val adapter: RecyclerViewContainerAdapter by lazy { RecyclerViewContainerAdapter() }

    private val loadingModel: LoadingMoreComponent.LoadingModel by lazy {
        LoadingMoreComponent.LoadingModel(ResourceUtils.getString(R.string.common_loading))
    }

    private fun checkIfNeedLoadNextPage(recyclerView: RecyclerView?) {
        recyclerView?.layoutManager?.let { layoutManager ->
            if (layoutManager is LinearLayoutManager) {
                val position = layoutManager.findLastVisibleItemPosition()
                // The loading model is the last item, so seeing it at the last visible position
                // means the end of the list is on screen; this can run on repeated scroll
                // callbacks while the row stays visible.
                if (position >= 0 && adapter.data[position] is LoadingMoreComponent.LoadingModel) {
                    presenter().loadNextPage()
                }
            }
        }
    }

    private fun enableNextPage() {
        if (enableLoadNextPage()) {
            adapter.addComponent(LoadingMoreComponent())
            findViewById<RecyclerView>(R.id.defaultContainerContent).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    checkIfNeedLoadNextPage(recyclerView)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls trigger a check, while onScrollStateChanged checks in
                    // either direction.
                    if (dy <= 0) return
                    checkIfNeedLoadNextPage(recyclerView)
                }
            })
        }
    }

    override val contentLayout: Int
        get() = R.layout.layout_default_container_content

    override val titleLayout: Int
        get() = R.layout.layout_default_container_title

    override fun initView() {
        super.initView()
        findViewById<RecyclerView>(R.id.defaultContainerContent).apply {
            layoutManager = LinearLayoutManager(this@RecyclerViewContainerActivity, LinearLayoutManager.VERTICAL, false)
            itemAnimator = NoAlphaDefaultItemAnimator()
        }
        // The loading-more component and the subclass components are added before the adapter is
        // set on the RecyclerView.
        enableNextPage()
        registerComponent()
        findViewById<RecyclerView>(R.id.defaultContainerContent).adapter = adapter
    }

    override fun loadFirstPageSuccess(data: MutableList<Any>?) {
        data?.let {
            if (enableLoadNextPage()) {
                // The loading model is appended to the caller's list, and that same list becomes
                // the adapter data, so the row stays last.
                it.add(loadingModel)
            }
            adapter.data = it
            adapter.notifyDataSetChanged()
        }
    }

    open fun loadNextPageFail(code: Int?, msg: String?) {
        // do nothing
    }

    open fun loadNextPageSuccess(data: MutableList<Any>?) {
        data?.let {
            // Inserting at size - 1 keeps the loading row last; e.g. with 10 items plus the row at
            // index 10, a page of 5 fills indexes 10 to 14 and the row moves to 15.
            adapter.data.addAll(adapter.data.size - 1, it)
            adapter.notifyDataSetChanged()
        }
    }

    override fun setLoadingMoreVisibility(visibly: Int) {
        // Shows or hides the loading row by setting the visibility of the item view at the last
        // adapter position; nothing happens if that holder is not currently bound.
        findViewById<RecyclerView>(R.id.defaultContainerContent).findViewHolderForAdapterPosition(adapter.data.size - 1)?.itemView?.visibility = visibly
    }

    abstract fun registerComponent()

    abstract fun enableLoadNextPage(): Boolean
}
