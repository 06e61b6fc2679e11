/*
 * Adds paged loading to a LegoAdapter by keeping a single LoadingModel as the last data item,
 * rendered by LoadingMoreComponent. Binding that last position while the model is idle asks the
 * LoadMoreListener for the next page, and tapping the row retries. The caller reports the outcome
 * through loadMoreComplete, loadMoreEnd or loadMoreFail. An optional connectivity receiver resets
 * the failure text once the network returns.
 */
package com.quasato.lorrenia.capturelib.pickbgm.adapter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quasato.lorrenia.capturelib.pickbgm.adapter.LoadingMoreComponent.LoadingModel
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.quasato.general.R

open class LegoPageAdapter : LegoAdapter() {

    private var mRequestLoadMoreListener: LoadMoreListener? = null
    /**
     * mLoading stops autoLoadMore from calling onLoadMore again until a completion method clears
     * it.
     */
    private var mLoading = false
    var mLoadMoreEnable = false

    private var recyclerView: RecyclerView? = null

    // state: 1 = can load more, 2 = loading, 3 = load failed
    private lateinit var loadMoreModel: LoadingModel

    private val netStatusReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            netConnected()
        }
    }

    init {
        // Handles a tap on the loading row: it marks loading, sets state 2 so the row redraws as
        // loading, then requests the page directly without autoLoadMore's idle check.
        this.register(LoadingMoreComponent {
            if (mRequestLoadMoreListener != null) {
                mLoading = true
                mLoadMoreEnable = true
                loadMoreModel.state = 2
                if (data != null) {
                    notifyItemChanged(loadMoreViewPosition)
                }
                mRequestLoadMoreListener?.onLoadMore()
            }
        })
        val defaultText = ResourceUtils.getString(R.string.load_more)
        val defaultError = ResourceUtils.getString(com.quasato.lorrenia.capturelib.R.string.network_error)
        loadMoreModel = LoadingModel(defaultText, defaultError)
    }

    private fun autoLoadMore(position: Int) {
        if (getLoadMoreViewCount() == 0) {
            return
        }
        // Only the last adapter position triggers a load, and only from state 1, so a failed row
        // in state 3 waits for a tap.
        if (position < itemCount - 1) {
            return
        }
        if (loadMoreModel.state != 1) {
            return
        }
        loadMoreModel.state = 2
        if (!mLoading) {
            mLoading = true
            // The request is posted to the RecyclerView when one is held, which keeps it out of
            // the current bind pass; otherwise it is called immediately.
            recyclerView?.let {
                it.post(object : Runnable {
                    override fun run() {
                        mRequestLoadMoreListener?.onLoadMore()
                    }

                })
            } ?: run {
                mRequestLoadMoreListener?.onLoadMore()
            }
        }
    }

    private fun getLoadMoreViewCount(): Int {
        return if (mRequestLoadMoreListener == null || !mLoadMoreEnable) {
            0
        } else {
            if (ListUtils.isEmpty(data)) {
                0
            } else {
                1
            }
        }
    }

    /**
     * The load-more model sits at the last index, so with empty data this is -1.
     */
    private val loadMoreViewPosition: Int get() = data.size - 1

    fun loadMoreComplete() {
        mLoading = false
        // A failed state 3 is kept through completion, so the row shows its error until it is
        // tapped.
        if (loadMoreModel.state != 3) {
            loadMoreModel.state = 1
        }
        if (data != null) {
            notifyItemChanged(loadMoreViewPosition)
        }
    }

    fun loadMoreEnd() {
        mLoading = false
        mLoadMoreEnable = false
        loadMoreModel.state = 1
        if (data != null) {
            notifyItemRemoved(loadMoreViewPosition)
        }
    }

    fun loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return
        }
        mLoading = false
        loadMoreModel.error = ResourceUtils.getString(R.string.load_more_error)
        loadMoreModel.state = 3
        notifyItemChanged(loadMoreViewPosition)
    }

    fun netConnected() {
        if (NetworkUtils.isConnected(App.INSTANCE)) {
            if (loadMoreModel.state == 3) {
                // The error text is reset only while the last item is a LoadingModel. The state
                // stays 3, so loading still needs a tap.
                if (ListUtils.getOrNull(data, data.lastIndex) is LoadingModel) {
                    loadMoreModel.error = ResourceUtils.getString(R.string.load_more)
                    notifyItemChanged(loadMoreViewPosition)
                }
            }
        }
    }

    /**
     * Both bind overloads check for auto-loading first, so a payload-only rebind of the last row
     * also triggers it.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        autoLoadMore(position)
        super.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        autoLoadMore(position)
        super.onBindViewHolder(holder, position, payloads)
    }

    fun registerNetReceiver() {
        try {
            // Any registration exception is swallowed. The receiver stays on the application
            // context until unregisterNetReceiver runs.
            App.INSTANCE.registerReceiver(netStatusReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        } catch (e: Exception) {
        }
    }

    override fun setData(models: MutableList<Any>?) {
        models?.let {
            // Removing the model before appending it keeps exactly one copy at the end; for
            // example, [a, model, b] becomes [a, b, model]. A null list is passed on without the
            // model.
            if (it.contains(loadMoreModel)) {
                it.remove(loadMoreModel)
            }
            it.add(loadMoreModel)
        }
        super.setData(models)
    }

    fun setRequestLoadMoreListener(loadMore: LoadMoreListener){
        mRequestLoadMoreListener = loadMore
        // Attaching a listener clears the loading flag and enables the loading row.
        mLoading = false
        mLoadMoreEnable = true
    }

    fun unregisterNetReceiver() {
        try {
            App.INSTANCE.unregisterReceiver(netStatusReceiver)
        } catch (e: Exception) {
        }
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }
}
