/*
 * Screen that lists collab records for sending, started for a result. onCreate hands a
 * CollabListData to the presenter, then wires the toolbar, the retry and empty states, the list
 * and pull-to-refresh, and fires the first refresh. The presenter calls back through the
 * CollabView methods. Each of these posts its UI work with runOnUiThread, so a call from any
 * thread is safe. Scrolling near the end of the list asks for the next page, and the presenter's
 * loading flag absorbs repeated requests.
 */
package com.lorrenia.quasato.chat.post.collab

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView

/**
 * Acts as both the MVP host and the CollabView that its own presenter drives.
 */
class SendCollabActivity : MVPActivity<CollabPresenter, CollabView>() , CollabView {
    private val mRvList: RecyclerView by bindView(R.id.cs1)
    private val mContentContainer: ContentContainer by bindView(R.id.xv)
    private val mRefreshLayout: SwipeRefreshLayout by bindView(R.id.y7)
    private val mToolbar: Toolbar by bindView(R.id.d8c)

    /**
     * Created on first use, when initView attaches it to the list.
     */
    private val mAdapter: LegoAdapter by lazy { newLegoAdapter() }

    /**
     * Renders collab rows and the footer loader through registered components. It diffs each
     * committed list without detecting moves.
     */
    class SendPostAdapter:LegoAdapter() {
        init {
            AppMethodBeat.i(52378)
            setDiffUtilEnabled(true); setDiffUtilDetectMoves(false)
            register(SendCollabComponent())
            register(LoadMoreComponent())
            AppMethodBeat.o(52378)
        }
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, reqCode: Int) {
            AppMethodBeat.i(52415)
            val intent = Intent(activity, SendCollabActivity::class.java)
            activity.startActivityForResult(intent, reqCode)
            AppMethodBeat.o(52415)
        }
    }

    override fun createPresenter(): CollabPresenter {
        AppMethodBeat.i(52388)
        val collabPresenterImpl = CollabPresenterImpl()
        AppMethodBeat.o(52388)
        return collabPresenterImpl
    }

    /**
     * initData must run before initView, because initView ends with refresh(). Without the data,
     * the refresh URL would be empty and nothing would load.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(52416)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cz)
        initData()
        initView()
        AppMethodBeat.o(52416)
    }

    private fun initData() {
        AppMethodBeat.i(52422)
        val listData = newListData()
        presenter().setData(listData)
        AppMethodBeat.o(52422)
    }

    private fun initView() {
        AppMethodBeat.i(52429)
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationOnClickListener { onBackPressed() }

        // The warning state's click retries with a full refresh.
        mContentContainer.setWarningClickListener { presenter().refresh() }
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.mg))

        mRvList.adapter = mAdapter
        mRvList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRvList.addOnScrollListener(object:RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                AppMethodBeat.i(52385)
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = mRvList.layoutManager as LinearLayoutManager
                // 距离列表底部不足 3 项时加载更多
                if (layoutManager.itemCount <= layoutManager.findLastVisibleItemPosition() + 3) {
                    presenter().loadMore()
                }
                AppMethodBeat.o(52385)
            }
        })

        mRefreshLayout.setColorSchemeResources(R.color.mq)
        // A pull starts a refresh. If a load is already running, the presenter swaps the spinner
        // for the center loader.
        mRefreshLayout.setOnRefreshListener { presenter().refresh() }

        // Initial load of the first page.
        presenter().refresh()
        AppMethodBeat.o(52429)
    }

    private fun newLegoAdapter(): LegoAdapter = SendPostAdapter()

    private fun newListData(): CollabItem = CollabListData()

    override fun updateUI(data: CollabItem) {
        AppMethodBeat.i(52459)
        mToolbar.title = data.title
        AppMethodBeat.o(52459)
    }

    /**
     * The list passed in is the presenter's own models list, which keeps changing. The posted
     * runnable commits it as it stands when the runnable runs.
     */
    override fun commitModels(models: List<Any>) {
        AppMethodBeat.i(52434)
        runOnUiThread(object:Runnable{
            override fun run() {
                AppMethodBeat.i(52393)
                mAdapter.commitData(models)
                AppMethodBeat.o(52393)
            }
        })
        AppMethodBeat.o(52434)
    }

    override fun showCenterLoading() {
        AppMethodBeat.i(52443)
        runOnUiThread(object:Runnable{
            override fun run() {
                AppMethodBeat.i(52398)
                // Stops the pull spinner so that only the center loader shows.
                mRefreshLayout.isRefreshing = false
                mContentContainer.showLoading()
                AppMethodBeat.o(52398)
            }
        })
        AppMethodBeat.o(52443)
    }

    override fun showEmpty() {
        AppMethodBeat.i(52455)
        runOnUiThread(object:Runnable{
            override fun run() {
                AppMethodBeat.i(52406)
                mContentContainer.showEmpty()
                AppMethodBeat.o(52406)
            }
        })
        AppMethodBeat.o(52455)
    }

    override fun showContent() {
        AppMethodBeat.i(52452)
        runOnUiThread(object:Runnable{
            override fun run() {
                AppMethodBeat.i(52400)
                mContentContainer.showContent()
                AppMethodBeat.o(52400)
            }
        })
        AppMethodBeat.o(52452)
    }

    override fun showRetryView() {
        AppMethodBeat.i(52448)
        runOnUiThread(object:Runnable{
            override fun run() {
                AppMethodBeat.i(52401)
                mContentContainer.showWarningState()
                AppMethodBeat.o(52401)
            }
        })
        AppMethodBeat.o(52448)
    }

    /**
     * Redraws the row for one model on the UI thread. This method is not part of CollabView.
     */
    fun showModel(model:Any){
        AppMethodBeat.i(52438)
        runOnUiThread(object:Runnable{
            override fun run() {
                AppMethodBeat.i(52396)
                mAdapter.notifyModelChanged(model)
                AppMethodBeat.o(52396)
            }
        })
        AppMethodBeat.o(52438)
    }

    /**
     * Reports window focus changes to the AppMethodBeat tracer.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

}
