/*
 * Shows the user's YouTube sync records as a list and lets them refresh it, page through it, and
 * open any record. onCreate sets the layout, registers the item components on a single
 * LegoAdapter, subscribes to sync-detail events, and then asks the presenter for the first load
 * with false. The presenter reports back through the YoutubeRefreshView methods. setData fills the
 * adapter, and the other callbacks switch the ContentContainer between content, empty, warning and
 * loading states or spin the refresh icon. Event-bus updates go to presenter().updateDetail on the
 * main thread.
 */
package com.lorrenia.quasato.youtube

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.component.LoadMoreComponent
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.component.NoMoreDataComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.startSelfRotate
import com.lorrenia.framework.utils.view.stopSelfRotate
import com.lorrenia.quasato.playmanager.PlayFloatingController
import com.lorrenia.quasato.youtube.contract.YoutubeRefreshPresenter
import com.lorrenia.quasato.youtube.contract.YoutubeRefreshView
import com.lorrenia.quasato.youtube.wrapper.YoutubeSyncDetailWrapper
import com.lorrenia.quasato.youtube.component.YoutubeSyncHistoryItemComponent
import com.lorrenia.quasato.youtube.model.YoutubeSyncDetail
import com.lorrenia.quasato.youtube.search.YoutubeSyncListPresenter
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * YouTube同步记录界面
 */
class YoutubeSyncHistoryActivity : MVPActivity<YoutubeRefreshPresenter, YoutubeRefreshView>(), YoutubeRefreshView {

    /**
     * REFRESH_ROTATE_DURATION is the 600 ms value that showRefreshLoading passes to
     * startSelfRotate while a refresh is in progress.
     */
    companion object {
        //刷新状态轮转时长
        const val REFRESH_ROTATE_DURATION = 600L

        /**
         * 打开界面
         */
        fun start(activity: Activity) {
            // The intent carries no extras, because the screen fetches everything itself through
            // its presenter.
            val intent = Intent(activity, YoutubeSyncHistoryActivity::class.java)
            activity.startActivity(intent)
        }
    }

    //标题栏
    private val lytTitle: Toolbar by ViewFinder.bindView(this, R.id.d8c)

    //刷新状态图标
    private val ivRefresh: ImageView by ViewFinder.bindView(this, R.id.b71)

    //容器
    private val container: ContentContainer by ViewFinder.bindView(this, R.id.s6)

    //搜索列表
    private val rccSearch: RecyclerView by ViewFinder.bindView(this, R.id.cf4)

    //列表适配器
    private val adapter: LegoAdapter by lazy { LegoAdapter() }

    /**
     * This instance is what presenter() returns in every call below.
     */
    override fun createPresenter(): YoutubeSyncListPresenter = YoutubeSyncListPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before initView and initEvent run, since both of them use the views
        // bound to ids in it.
        setContentView(R.layout.fu)
        initView()
        initEvent()
        //加载数据
        presenter().loadSyncStatus(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any rotation left running when showRefreshLoading(false) was never called before
        // the screen closed.
        ivRefresh.stopSelfRotate()
    }

    override fun onStart() {
        super.onStart()
        // Tells the floating player that this screen is visible; onStop sends the matching paused
        // call.
        PlayFloatingController.onActivityResumed(this)
    }

    override fun onStop() {
        super.onStop()
        PlayFloatingController.onActivityPaused(this)
    }

    /**
     * 初始化界面
     */
    private fun initView() {
        //关闭界面
        lytTitle.setNavigationOnClickListener {
            finish()
        }

        //注册item
        adapter.register(YoutubeSyncHistoryItemComponent(object : YoutubeSyncHistoryItemComponent.SyncDetailClickListener {
            override fun onItemClick(detail: YoutubeSyncDetail) {
                // Status 1 opens the recording page through a deep link built from smId, or from
                // an empty string when smId is null. Every other status opens the sync-flow screen
                // for that record.
                if (detail.status == 1) {
                    //跳转到歌曲详情
                    LinkRouter.openRouteWithParams(
                            this@YoutubeSyncHistoryActivity,
                            DeepLinkUtils.getPlayRecordingUrl(smId = detail.smId.orEmpty()),
                            null, null
                    )
                } else {
                    //跳转到同步流程界面
                    YoutubeSyncDetailActivity.launch(this@YoutubeSyncHistoryActivity, detail)
                }
            }
        }))

        //注册加载更多item
        adapter.register(LoadingItemComponent(object : LoadMoreComponent.OnLoadMoreListener {
            // Reaching the loading item at the end of the list asks the presenter for more
            // records.
            override fun onLoadMore() {
                //加载更多
                presenter().refreshSyncList()
            }
        }))

        // The user's manual refresh passes true, while the first load in onCreate passes false.
        ivRefresh.setOnClickListener {
            //点击刷新
            presenter().loadSyncStatus(true)
        }

        adapter.register(NoMoreDataComponent())

        rccSearch.layoutManager = LinearLayoutManager(this)
        rccSearch.adapter = adapter
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * 初始化事件
     */
    private fun initEvent() {
        // The subscription goes to addDispose. Each YoutubeSyncDetailWrapper event is handled on
        // the main thread, and its syncDetail is passed to the presenter.
        addDispose(
                //更新YouTube同步详情
                RxEventBus.getInstance().observe(YoutubeSyncDetailWrapper::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { presenter().updateDetail(it.syncDetail) }
        )
    }

    /*覆写方法区*/

    override fun setData(data: List<Any>) {
        // Committing the data and then calling showContent replaces any empty, warning or loading
        // state that was shown before.
        adapter.commitData(data)
        container.showContent()
    }

    override fun showApiError(error: String) {
        container.showWarning(error)
    }

    override fun showEmpty() {
        // The empty message is set before showEmpty so the empty view displays this text.
        container.setEmptyViewMsg(ResourceUtils.getString(R.string.dcb))
        container.showEmpty()
    }

    override fun showLoading(isShow: Boolean) {
        container.setLoadingVisible(isShow)
    }

    override fun showNetError() {
        // Unlike showApiError, which shows the server's message, a network failure shows a fixed
        // string together with a retry option.
        container.showWarningWithRetry(ResourceUtils.getString(R.string.profile_bg4))
    }

    override fun showRefreshLoading(isLoading: Boolean) {
        if (isLoading) {
            // A true value starts spinning the icon, and a false value stops it.
            ivRefresh.startSelfRotate(REFRESH_ROTATE_DURATION)
        } else {
            ivRefresh.stopSelfRotate()
        }
    }

    val progressDialog: OptionDialogController by lazy { OptionDialogController(this) }
}
