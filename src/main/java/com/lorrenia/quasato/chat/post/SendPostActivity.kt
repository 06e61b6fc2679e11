/*
 * Shows a vertical list whose data comes from a presenter in an MVP pair. initView sets up the
 * toolbar, a content container with loading, empty and warning states, a swipe-to-refresh layout
 * and the RecyclerView, then asks the presenter for the first data. The presenter,
 * SendPostListPresenter by default, reports back through the SendPostView methods. Each of these
 * switches to the UI thread before touching views. Rows are drawn by a LegoAdapter with a post
 * component and a load-more component registered. Other screens start this activity for a result
 * through launch.
 */
package com.lorrenia.quasato.chat.post

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.chat.post.collab.CollabItem

open class SendPostActivity : MVPActivity<SendPostPresenter, SendPostView>(), SendPostView {

    private val mRvList by bindView<RecyclerView>(R.id.cs1)
    private val mContentContainer by bindView<ContentContainer>(R.id.xv)
    private val mRefreshLayout by bindView<SwipeRefreshLayout>(R.id.y7)
    private val mToolbar by bindView<Toolbar>(R.id.d8c)
    /**
     * Built lazily on first use in initView; newLegoAdapter is its only factory.
     */
    private val mAdapter: LegoAdapter by lazy {
        newLegoAdapter()
    }

    private fun newLegoAdapter(): LegoAdapter {
        return SendPostAdapter()
    }


    /**
     * Open so subclasses can supply a different CollabItem; the default is a SendPostTab.
     */
    open protected fun newListData(): CollabItem {
        return SendPostTab()
    }


    class SendPostAdapter : LegoAdapter() {
        init {
            setDiffUtilEnabled(true)
            setDiffUtilDetectMoves(false)

            register(SendPostComponent())
            register(LoadMoreComponent())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cz)
        initView()
    }

    private fun initView() {
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        mToolbar.title = ResourceUtils.getString(R.string.clg)

        // Tapping the warning state retries with loadMore, the same call used for the first load
        // and for swipe-to-refresh.
        mContentContainer.setWarningClickListener {
            presenter().loadMore()
        }
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.mg))

        mRvList.adapter = mAdapter
        mRvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        mRvList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = mRvList.layoutManager as LinearLayoutManager
                // Fires when the last visible row is within three of the end. For example, with 20
                // items and row 17 last visible, 20 <= 17 + 3 holds and refresh() is called. This
                // check runs on every scroll callback while the condition stays true.
                if (lm.itemCount <= lm.findLastVisibleItemPosition() + 3) {
                    presenter().refresh()
                }
            }
        })

        mRefreshLayout.setColorSchemeResources(R.color.mq)
        mRefreshLayout.setOnRefreshListener {
            presenter().loadMore()
        }
        // Starts the first load; results arrive through the view methods below.
        presenter().loadMore()
    }

    override fun showCenterLoading() {
        // The outer run only executes its block; runOnUiThread runs at once when already on the UI
        // thread and otherwise posts to it.
        run {
            runOnUiThread {
                // Only this state clears the swipe spinner, so a pull-to-refresh ends once the
                // presenter asks for the center loader.
                mRefreshLayout.isRefreshing = false
                mContentContainer.showLoading()
            }
        }
    }

    override fun showRetryView() {
        run { runOnUiThread { mContentContainer.showWarningState() } }
    }

    override fun showContent() {
        run { runOnUiThread { mContentContainer.showContent() } }
    }

    override fun commitModels(models: List<Any?>) {
        // Posted to the UI thread like the other view methods, so the presenter can call it from
        // any thread; the list is passed to the adapter as given.
        runOnUiThread {
            mAdapter.commitData(models)
        }
    }

    override fun showEmpty() {
        run { runOnUiThread { mContentContainer.showEmpty() } }
    }

    override fun createPresenter(): SendPostPresenter {
        return SendPostListPresenter()
    }

    companion object {

        @JvmStatic
        fun launch(activity: Activity, requestCode: Int) {

            // Uses startActivityForResult, so the caller receives the outcome in onActivityResult
            // under requestCode; the intent carries no extras.
            val intent = Intent(activity, SendPostActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }

}
