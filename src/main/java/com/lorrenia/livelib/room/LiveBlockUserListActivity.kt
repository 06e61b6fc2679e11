/*
 * Lists the users who are blocked or muted in one live room, depending on the block type in the
 * intent, and lets the host unblock them. The activity only renders. BlockListPresenter is built
 * from the live id and block type, does the loading and unblocking, and reports back through
 * onDataLoaded, removeBlockUser and the show* methods. The loaded response is kept for the explain
 * dialog. The adapter's list holds the users followed by one trailing text row. ContentContainer
 * switches between the loading, warning, empty and content states.
 */
package com.lorrenia.livelib.room

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.ButtonType
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.viewFinder
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveBlockListResponse
import com.lorrenia.livelib.bean.LiveBlockUserInfo
import com.lorrenia.livelib.event.LiveSwitchEvent
import com.lorrenia.livelib.room.anchortask.BlockListPresenter
import com.lorrenia.livelib.room.component.BlockUserInfoComponent
import com.lorrenia.livelib.room.component.NoMoreBlockUserComponent
import com.lorrenia.livelib.room.contract.BlockUserListPresenter
import com.lorrenia.livelib.room.contract.BlockUserListView
import com.lorrenia.quasato.general.action.DialogUtils
import io.reactivex.android.schedulers.AndroidSchedulers

class LiveBlockUserListActivity : MVPActivity<BlockUserListPresenter, BlockUserListView>(), BlockUserListView, BlockUserInfoComponent.UnblockListener {

    private val toolBar by viewFinder<Toolbar>(R.id.Q9)
    private val ivExplain by viewFinder<View>(R.id.h2)
    private val tvBlockUserCount by viewFinder<TextView>(R.id.Z9)
    private val contentContainer by viewFinder<ContentContainer>(R.id.a0)
    private val recyclerView by viewFinder<RecyclerView>(R.id.r8)
    private val vAddTo by viewFinder<View>(R.id.U9)
    private val vBlockHeadLayout by viewFinder<View>(R.id.o)

    /**
     * A missing intent or extra gives 0, which onCreate treats as invalid.
     */
    private val liveId: Long by lazy { intent?.getLongExtra(KEY_LIVE_ID, 0L) ?: 0L }
    /**
     * Defaults to the black list when the extra is absent. Any other value leaves the title and
     * empty-view message unset and the count text blank.
     */
    private val blockType by lazy { intent?.getIntExtra(KEY_BLOCK_TYPE, BLOCK_TYPE_BLACK_LIST) ?: 0 }
    private var response: LiveBlockListResponse? = null
    private val legoAdapter = LegoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.livelib_a)
        // Checked after setContentView but before initView, so a finished activity registers no
        // listeners and never calls loadData.
        if (liveId == 0L) {
            finish()
            return
        }
        initView()
        initData()
    }

    private fun initData() {
        presenter().loadData()
    }

    private fun initView() {
        toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        legoAdapter.register(BlockUserInfoComponent(this))
        legoAdapter.register(NoMoreBlockUserComponent())
        recyclerView.adapter = legoAdapter

        ivExplain.setOnClickListener { showExplain() }

        // Tapping the warning view repeats the same load that initData starts.
        contentContainer.setWarningClickListener(View.OnClickListener { presenter().loadData() })

        contentContainer.setDrawable(R.drawable.a0)
        contentContainer.setBackgroundColor(Color.WHITE)
        contentContainer.setWarmingBackground(Color.WHITE)
        contentContainer.setEmptyBackground(Color.WHITE)

        when (blockType) {
            BLOCK_TYPE_BLACK_LIST -> {
                toolBar.title = ResourceUtils.getString(R.string.O4)
                contentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.livelib_f5))
            }
            BLOCK_TYPE_MUTE_LIST -> {
                toolBar.title = ResourceUtils.getString(R.string.Q4)
                contentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.livelib_g5))
            }
        }

        vAddTo.setOnClickListener {
            onAddToClick()
        }
    }

    private fun onAddToClick() {
        // Only posts LiveSwitchEvent(true) on the global bus and closes. Nothing is added to the
        // list here.
        RxEventBus.getInstance().post(LiveSwitchEvent(true))
        finish()
    }

    private fun setBlockUserCount(blockUserCount: Int) {
        tvBlockUserCount.text = when (blockType) {
            BLOCK_TYPE_BLACK_LIST -> {
                ResourceUtils.getFormattedString(R.string.M4, blockUserCount)
            }
            BLOCK_TYPE_MUTE_LIST -> {
                ResourceUtils.getFormattedString(R.string.R4, blockUserCount)
            }
            else -> ""
        }
    }

    private fun showExplain() {
        // Does nothing until data has loaded, and also when the response has no explanation.
        val explain = response?.explain ?: return
        val dialog = DialogUtils.createTextDialog(
            this,
            null,
            explain,
            ResourceUtils.getString(R.string.livelib_d),
            DismissClickListener
        )
        dialog?.show()
    }

    override fun createPresenter(): BlockUserListPresenter {
        // Builds the presenter from the two intent extras, which are read lazily on first use.
        return BlockListPresenter(liveId, blockType)
    }

    override fun itIsTimeToUnblockUser(item: LiveBlockUserInfo) {
        // Removes the row straight away, with no confirmation dialog, unlike onUnblockClick.
        removeBlockUser(item)
    }

    override fun onUnblockClick(item: LiveBlockUserInfo) {
        showUnblockUserTips(item)
    }

    private fun showUnblockUserTips(stageUser: LiveBlockUserInfo) {
        val text = when (blockType) {
            BLOCK_TYPE_BLACK_LIST -> {
                ResourceUtils.getFormattedString(R.string.livelib_n5, stageUser.stageName)
            }
            BLOCK_TYPE_MUTE_LIST -> {
                ResourceUtils.getFormattedString(R.string.livelib_p5, stageUser.stageName)
            }
            else -> return
        }
        SMAlertDialog.Builder(this)
            .setMessage(
                text
            )
            .setNegativeButton(
                ResourceUtils.getString(
                    R.string.livelib_a
                )
            ).setPositiveButton(ResourceUtils.getString(R.string.livelib_l6)).setPositiveListener(object : SMAlertDialog.OnButtonClickListener {
                override fun onClick(dialog: SMAlertDialog, buttonType: ButtonType) {
                    // Only the positive button triggers the unblock; no listener is set for the
                    // negative button.
                    presenter().unblockUser(stageUser)
                }

            }).show()

    }

    override fun onDataLoaded(data: LiveBlockListResponse) {
        this.response = data
        contentContainer.showContent()
        if (data.explain.isNullOrEmpty()) {
            ivExplain.visibility = View.GONE
        } else {
            ivExplain.visibility = View.VISIBLE
        }
        vBlockHeadLayout.visibility = View.VISIBLE

        val userList = data.userList
        val size = userList?.size ?: 0
        setBlockUserCount(size)
        if (userList.isNullOrEmpty()) {
            // A null or empty list shows the empty view, and the adapter keeps whatever data it
            // held before.
            showEmpty()
        } else {
            // Capacity is the user count plus one for the trailing text row added below; for
            // example, 3 users give a 4-item list.
            val dataList = ArrayList<Any>(size + 1)
            dataList.addAll(userList)
            dataList.add(ResourceUtils.getString(R.string.P4))
            legoAdapter.commitData(dataList)
        }
    }

    override fun removeBlockUser(item: LiveBlockUserInfo) {
        // The body always runs on the main thread, whichever thread calls this, and any exception
        // inside it is only printed.
        AndroidSchedulers.mainThread().scheduleDirect {
            try {
                val data = legoAdapter.data ?: return@scheduleDirect

                // The index is read before removal so notifyItemRemoved gets the row's old
                // position. An item that is not in the list gives -1, but remove then returns
                // false and nothing is notified.
                val index: Int = data.indexOf(item)
                if (legoAdapter.data?.remove(item) == true) {
                    legoAdapter.notifyItemRemoved(index)
                    // 列表末尾的提示项不计入人数
                    val size = (legoAdapter.data?.size ?: 0) - 1
                    setBlockUserCount(size)
                    // Example: 3 users plus the text row make 4 items; after one removal 3 items
                    // remain, which counts as 2. At 0 the empty view replaces the lone text row.
                    if (size <= 0) {
                        showEmpty()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    override fun showApiError(error: String) {
        // Shows a plain warning, whereas showNetworkError uses showWarningWithRetry.
        contentContainer.showWarning(error)
    }

    override fun showEmpty() {
        contentContainer.showEmpty()
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showNetworkError(error: String) {
        contentContainer.showWarningWithRetry(error)
    }

    /**
     * One stateless object serves every explain dialog and only dismisses it.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            dialog?.dismiss()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        const val KEY_LIVE_ID = "key_live_id"
        const val KEY_BLOCK_TYPE = "key_block_user_type"
        /**
         * Values for KEY_BLOCK_TYPE; when the extra is missing, blockType falls back to
         * BLOCK_TYPE_BLACK_LIST.
         */
        const val BLOCK_TYPE_BLACK_LIST = 0
        const val BLOCK_TYPE_MUTE_LIST = 1
    }
}
