/*
 * Shows the paged ranking of gift senders for the PK id held by PkManager, switching between
 * loading, no-content and list states. onShow shows the loading state and fetches page 1. Each
 * response updates topGiftUsers and page, and updateListView picks the state to show. Scrolling to
 * the end asks for the next page until pageSum is reached. Tapping a row posts that user on RxBus,
 * and a LiveSessionHolder event from the bus closes the dialog.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LivePkTopGiftResponse
import com.lorrenia.livelib.event.LiveSessionHolder
import com.lorrenia.livelib.event.LiveUserItem
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.adapter.LivePkTopGiftAdapter
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.recyclerview.XRecyclerView
import com.lorrenia.quasato.live.model.LiveUserModel
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * PK页面最赞列表
 */
class PkTopGiftDialog(activity: Activity, private val userId: Long) :
    SizedLiveDialog(activity) {

    private lateinit var loadingView: STLoadingView
    private lateinit var errorView: View
    private lateinit var notContentTxv: TextView
    private lateinit var usersRecycler: XRecyclerView

    private lateinit var adapter: LivePkTopGiftAdapter
    private lateinit var tipView: View
    /**
     * Rows shown by the adapter; null or empty makes updateListView show the no-content state.
     */
    private var topGiftUsers: ArrayList<LiveUserModel>? = null
    /**
     * Next page to request; starts at 1 and is reset to 1 on dismiss.
     */
    private var page = 1

    override fun isBottomSheet(): Boolean = true

    override fun getLayoutRes(): Int = R.layout.dialog_pk_top_gift

    override fun setupWindowViews(window: Window) {
        loadingView = window.findViewById(R.id.lyt_loading)
        errorView = window.findViewById(R.id.lyt_error)
        notContentTxv = errorView.findViewById(R.id.tv_message_2)
        tipView = window.findViewById(R.id.iv_tip)
        val closeView: View = window.findViewById(R.id.ll_nodata_refresh)
        // Hidden for the dialog's whole life; nothing here makes it visible again.
        closeView.visibility = View.GONE

        topGiftUsers = arrayListOf()
        adapter = LivePkTopGiftAdapter(getActivity())
        adapter.setOnItemClickListener(object : LivePkTopGiftAdapter.OnItemClickListener {
            override fun onItemClick(user: LiveUserModel?) {
                // The tapped user is tagged with this dialog's userId as liveId before being
                // posted.
                val userInfo = UserInfo.parseFromUserModel(user)
                userInfo.liveId = userId
                RxBus.getDefault()
                    .post(LiveUserItem(userInfo))
            }
        })
        adapter.setData(topGiftUsers)

        usersRecycler = window.findViewById(R.id.live_room_users_recycler)
        usersRecycler.layoutManager = LinearLayoutManager(getActivity()?.applicationContext, LinearLayoutManager.VERTICAL, false)
        usersRecycler.adapter = adapter
        // Only load-more paging is used; pulling down does nothing, which is why onRefresh is
        // empty.
        usersRecycler.setPullRefreshEnabled(false)
        usersRecycler.setLoadingMoreEnabled(true)
        usersRecycler.setLoadingListener(object : XRecyclerView.LoadingListener {
            override fun onRefresh() {}

            override fun onLoadMore() {
                requestTopGifts(userId)
            }
        })

        tipView.setOnClickListener {
            showConfirmDialog()
        }

        // A LiveSessionHolder received from RxBus closes the dialog; the subscription goes through
        // addDisposable, so the base onDismiss disposes it.
        addDisposable(RxBus.getDefault().toObservable(LiveSessionHolder::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dismissDialog() })
    }

    override fun onShow() {
        super.onShow()
        showLoadingView()
        // Views from setupWindowViews are already bound here because the base show() calls onShow
        // last.
        requestTopGifts(userId)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears the adapter and rewinds paging so a later request starts again from page 1.
        adapter.clearData()
        page = 1
    }

    /**
     * Sends liveId together with PkManager's current PK id and the page counter. Every outcome
     * ends with updateListView and onLoadingMoreComplete, so the load-more state is always
     * completed.
     */
    private fun requestTopGifts(liveId: Long) {
        LiveApiRepository.fetchLivePkRankList(liveId, PkManager.instance.getPkId(), page,
            object : ApiSubscriber<LivePkTopGiftResponse>() {
                override fun onData(t: LivePkTopGiftResponse) {
                    t?.let {
                        // Page 1 replaces the list with the response's list; later pages append to
                        // it.
                        if (page == 1) {
                            topGiftUsers = it.topGiftList
                        } else {
                            topGiftUsers?.addAll(it.topGiftList!!)
                        }
                        // Example: with pageSum 3, the responses for pages 1 and 2 advance page to
                        // 2 and then 3, and the page 3 response turns load-more off and leaves
                        // page at 3.
                        if (it.pageSum == page) {
                            usersRecycler.setLoadingMoreEnabled(false)
                        } else {
                            page++
                        }
                    }
                    updateListView()
                    usersRecycler.onLoadingMoreComplete()
                }

                // Errors leave topGiftUsers unchanged, so rows already loaded stay visible and an
                // empty list shows the no-content state.
                override fun onNetworkError(tr: Throwable) {
                    updateListView()
                    usersRecycler.onLoadingMoreComplete()
                }

                override fun onServerError(code: Int, message: String) {
                    Logger.warningTagged("DialogUserListPk", "code=$code; message=$message")
                    updateListView()
                    usersRecycler.onLoadingMoreComplete()
                }

                override fun onFinished() {}
            })
    }

    private fun updateListView() {
        // Null and empty lists both show the error view. Otherwise the adapter is handed the
        // current list again, since a page 1 response may have replaced the list object.
        if (topGiftUsers != null) {
            if (topGiftUsers!!.size == 0) {
                showErrorView()
            } else {
                showContentView()
                adapter.setData(topGiftUsers)
                adapter.notifyDataSetChanged()
            }
        } else {
            showErrorView()
        }
    }

    private fun showContentView() {
        usersRecycler.visibility = View.VISIBLE
        loadingView.visibility = View.GONE
        errorView.visibility = View.GONE
    }

    private fun showLoadingView() {
        usersRecycler.visibility = View.GONE
        loadingView.visibility = View.VISIBLE
        errorView.visibility = View.GONE
    }

    private fun showErrorView() {
        usersRecycler.visibility = View.GONE
        loadingView.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        notContentTxv.setText(R.string.no_content)
    }

    private fun showConfirmDialog() {
        // Shows the PK tip text with a single OK button, but only while the activity is alive.
        if (ActivityStateUtils.activityState.isAlive(getActivity())) {
            val dialog = DialogUtils.createTextDialog(getActivity()!!, "",
                ResourceUtils.getString(R.string.pk_top_gift_tip), ResourceUtils.getString(R.string.ok),
                DismissOnClickListener)
            dialog?.show()
        }
    }

    /**
     * Stateless, so one shared instance serves every tip dialog; it just closes the dialog that
     * was clicked.
     */
    private object DismissOnClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    override fun getWidth(): Int = -1
}
