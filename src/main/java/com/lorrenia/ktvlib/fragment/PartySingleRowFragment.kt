/*
 * Shows a single-column room list whose data comes from a ListLoadPresenter through the
 * ListLoadView callbacks, while subclasses supply the empty-state text and the join source.
 * onCreate subscribes to room change events and registers the row component. onViewCreated then
 * wires the RecyclerView, the LegoAdapter and the refresh helper, which calls back into onRefresh
 * and onLoadMore. Loaded pages go into legoAdapter through onDataChange, and the empty and error
 * states replace the list only while the adapter holds nothing. Tapping a room either opens it or,
 * when the host activity's intent asks for it, offers to hand the room back to the caller as a
 * chat share result.
 */
package com.lorrenia.ktvlib.fragment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.binding.bindView
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.ktvlib.KtvActivityJumper
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.PartySingleRowComponent
import com.lorrenia.ktvlib.contract.ListLoadPresenter
import com.lorrenia.ktvlib.contract.ListLoadView
import com.lorrenia.ktvlib.event.RoomInfoChangedEvent
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.list.LegoRefreshHelperV2
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.user.UserManager

/**
 * 房间排列为单排的麦房列表
 */
abstract class PartySingleRowFragment : MVPFragment<ListLoadPresenter, ListLoadView>(), ListLoadView, ItemClickListener, LegoRefreshHelperV2.RefreshListener {

    /**
     * 内容展示视图
     */
    protected val contentContainer: ContentContainer by bindView(R.id.s1)

    /**
     * 刷新视图
     */
    protected val refreshLayout: SwipeRefreshLayout by bindView(R.id.xd)

    /**
     * 列表
     */
    protected val recyclerView: RecyclerView by bindView(R.id.fd)

    /**
     * Held by the fragment rather than the view, so its rows are read by the state handlers and
     * patched by the event subscription.
     */
    protected val legoAdapter = LegoAdapter()

    private val legoHelper = LegoRefreshHelperV2()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both run before onViewCreated attaches the adapter to the RecyclerView, so the component
        // is registered and events can already patch rows.
        registerRxEvent()
        setAdapter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.ktv_l0, container, false)
    }

    /**
     * commitData replaces the shown rows, and hasMore tells the helper whether scrolling to the
     * end should ask for another page.
     */
    override fun onDataChange(data: List<Any>, hasMore: Boolean) {
        legoAdapter.commitData(data)
        contentContainer.showContent()
        legoHelper.setHasMore(hasMore)
    }

    override fun onItemClick(view: View, item: Any?, vararg payloads: Any) {
        // Null items and items that are not RoomBean are ignored.
        val roomInfo = item as? RoomBean ?: return
        val activity = activity
        // The offline check runs only while the fragment is added to an activity; the dialog's
        // button listener does nothing extra, and it cannot be cancelled by back or an outside
        // tap.
        if (activity != null && isAdded && !NetworkUtils.isNetworkConnected(activity)) {
            val noNetworkDialog = DialogUtils.createTextDialog(activity, "", ResourceUtils.getString(R.string.t7), ResourceUtils.getString(R.string.ktv_g), { _, _ -> })
            noNetworkDialog?.setCancelable(false)
            noNetworkDialog?.show()
            return
        }

       // Read from the host activity's intent extra "type", which is 1 when the extra or intent is
       // missing; values other than 1 and 2 make the click do nothing.
       val stateFromActivity = getStateFromActivity(activity)
        when (stateFromActivity) {
            1 -> {
                val page = activity as? PageSourceProvider
                // Page names come from the host only if it implements PageSourceProvider;
                // otherwise both are passed as null.
                KtvActivityJumper.openPartyRoomWithSource(activity, roomInfo, LogRecordBean.obtain(page?.currentPageName, page?.sourceName), getJoinRoomSource())
            }
            2 -> {
                // Null when the activity is null, in which case the click does nothing.
                val dialog = createShareToChatDialog(activity, roomInfo) ?: return
                // Keeps the dialog from being shown on an activity that is already finishing or
                // destroyed.
                if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                    dialog.show()
                }
            }
        }
    }

    /**
     * The pull spinner is stopped after every load, but loadFinish is only signalled for a
     * load-more request.
     */
    override fun onLoadFinish(isLoadMore: Boolean) {
        legoHelper.refreshComplete()
        if (isLoadMore) legoHelper.loadFinish()
    }

    override fun onLoadMore() {
        presenter().loadFirstPage()
    }

    override fun onRefresh() {
        presenter().loadNextPage()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshLayout.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n))
        recyclerView.adapter = legoAdapter
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        // The helper needs the list, this listener and the swipe layout before it can drive
        // refresh and load-more.
        legoHelper.setRecyclerView(recyclerView)
        legoHelper.setOnRefreshListener(this)
        legoHelper.setSwipeRefreshLayout(refreshLayout)
        // The retry button on the warning view shows the loading state first, then reloads through
        // onRefresh.
        contentContainer.setWarningClickListener {
            showLoading()
            onRefresh()
        }
    }

    /**
     * Open so subclasses can register other components; the default component gets this fragment
     * as its click listener, which routes taps to onItemClick, and nothing is registered if the
     * fragment has no context yet.
     */
    open fun setAdapter() {
        val context = context ?: return
        legoAdapter.register(PartySingleRowComponent(context, this))
    }

    /**
     * Skipped while rows are already shown, so a later empty or failed page leaves the existing
     * list visible; the two error handlers below follow the same rule.
     */
    override fun showLoadEmpty() {
        if (legoAdapter.data.isEmpty()) {
            contentContainer.setEmptyViewMsg(getEmptyText())
            contentContainer.showEmpty()
        }
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showNetError() {
        if (legoAdapter.data.isEmpty()) {
            contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.X5))
            contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.W5))
        }
    }

    override fun showServerError() {
        if (legoAdapter.data.isEmpty()) {
            contentContainer.setWarningConnectMessage(getString(R.string.ktv_C))
            contentContainer.showWarningWithRetry(getString(R.string.ktv_V5))
        }
    }


    /**
     * 创建分享房间给聊天对象的dialog;
     *
     * @param activity activity
     *   @param model  房间数据
     */
    private fun createShareToChatDialog(activity: Activity?, model: RoomBean?): SMAlertDialog? {
        // Returns null if either the activity or the room is missing.
        if (activity != null && model != null) {
            val dialogBuilder = SMAlertDialog.Builder(activity)
            // The positive button hands the room back to the caller, and the negative button only
            // closes the dialog.
            dialogBuilder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.ib), PartySingleRowFragment.ShareToChatClickListener(model, activity))
            dialogBuilder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.ktv_a), PartySingleRowFragment.DismissClickListener())
            dialogBuilder.setMessageText(ResourceUtils.getString(R.string.O7))
            return dialogBuilder.create()
        }
        return null
    }

    /**
     * Packs the room and its creator into a ChatShareBean, stores it as a RESULT_OK extra under
     * "key_chat_share_bean" and finishes the host, so whoever started the host activity for a
     * result receives the chosen room.
     */
    private class ShareToChatClickListener(private val bean: RoomBean, private val activity: Activity) : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            val userName = UserManager.getStageName()
            // Deep link to the room by its id, tagged with the chat-message source.
            val webPageUrl: String = DeepLinkUtils.getPartyRoomUrlById(bean.id, "native_chat-message")
            // The verified info is null when the room has no owner, and the share text is
            // formatted with the user's stage name.
            val chatShareBean = ChatShareBean(
                bean.creatorId.toString(),
                bean.creatorProfileImage,
                bean.creatorName,
                false,
                bean.owner?.verifiedInfo,
                bean.id.toString(),
                bean.name,
                ResourceUtils.getString(R.string.N7, userName ?: ""),
                bean.coverImage,
                true,
                ResourceUtils.getString(R.string.ktv_d0),
                webPageUrl,
                "ktv"
            )
            val intent = Intent()
            intent.putExtra("key_chat_share_bean", chatShareBean)
            // The result is set before finish so that it is delivered with the closing activity.
            activity.setResult(Activity.RESULT_OK, intent)
            dialog.dismiss()
            if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
                activity.finish()
            }
        }
    }

    private class DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private fun getStateFromActivity(activity: Activity?): Int {
        return activity?.intent?.getIntExtra("type", 1) ?: 1

    }

    /**
     * 空视图显示文本
     */
    abstract fun getEmptyText(): String

    /**
     * 进入房间的来源
     */
    abstract fun getJoinRoomSource(): String?

    /** RxBus监听房间变化 */
    private fun registerRxEvent() {
        // The subscription is handed to addDispose; failures in the stream are only logged under
        // TAG.
        addDispose(RxEventBus.getInstance()
            .observe(RoomInfoChangedEvent::class.java)
            .subscribe({ (roomId, curData, changeType) ->
                // 256: 整个房间, 257: 封面, 258: 人数, 259: 等级, 4/5/6: 守护
                if (((changeType == 256
                            || changeType == 257
                            || changeType == 258
                            || changeType == 259)
                            || changeType == 4
                            || changeType == 5
                            || changeType == 6)
                    && curData != null
                ) {
                    // Each row is checked, so every row with the event's room id is updated. For
                    // example, a 258 event for room 42 copies onlineCount and singerCount into
                    // each row with id 42 and redraws those positions.
                    for (i in legoAdapter.data.indices) {
                        val roomBean = legoAdapter.data[i]
                        if (roomBean is RoomBean && roomBean.id == roomId) {
                            when (changeType) {
                                256 -> {
                                    // Code 256 swaps in the new object, so later partial events
                                    // modify that object; the other codes copy fields into the
                                    // existing bean.
                                    legoAdapter.data[i] = curData
                                }
                                257 -> {
                                    roomBean.coverImage = curData.coverImage
                                }
                                258 -> {
                                    roomBean.onlineCount = curData.onlineCount
                                    roomBean.singerCount = curData.singerCount
                                }
                                259 -> {
                                    roomBean.level = curData.level
                                    roomBean.levelImage = curData.levelImage
                                }
                                4,
                                5,
                                6 -> {
                                    roomBean.guardian = curData.guardian
                                }
                                else -> { }
                            }
                            // Each matching row is redrawn, whichever change type applied.
                            legoAdapter.notifyItemChanged(i)
                        }
                    }
                }
            }) { e: Throwable ->
                Logger.criticalTagged(TAG, e.message)
            })
    }
}
