/*
 * Runs a screen where the user reorders a playlist's recordings by dragging and deletes selected
 * ones, then returns the resulting id order to the caller. start() puts the playlist model and
 * recordings into the Intent. onCreate passes that Intent to the presenter, builds the views and
 * asks the presenter to sort. User actions (drag, check, select all, delete, back) go to the
 * presenter, which answers through the RecordingsManageView callbacks below. Those callbacks
 * refresh the adapter, toggle the delete button, show dialogs, log events or finish with a result.
 * The single adapter field is shared by the item-check listener, the drag listener and the list
 * callbacks.
 */
package com.lorrenia.quasato.playlist

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.playlist.adapter.RecordingsManagerAdapter
import com.lorrenia.quasato.playlist.component.PlayListRecordingItemComponent
import com.lorrenia.quasato.playlist.contract.RecordingsManagePresenter
import com.lorrenia.quasato.playlist.contract.RecordingsManageView
import com.lorrenia.quasato.playlist.model.PlayListDetailModel
import com.lorrenia.quasato.playlist.presenter.PlayListEditPresenter3
import com.lorrenia.quasato.playlist.swap.ItemSwapListener
import com.lorrenia.quasato.playlist.touchhelper.DragSortHelp
import com.lorrenia.quasato.tweet.model.TweetContainerBean
import org.jetbrains.anko.toast

class PlayListRecordingsManagerActivity : MVPActivity<RecordingsManagePresenter, RecordingsManageView>(), RecordingsManageView {

    companion object {
        const val KEY_PLAYLIST_MODEL = "playlist_model"
        const val KEY_PLAYLIST_RECORDINGS = "playlist_recordings"
        const val KEY_PLAY_LIST_SORT_ID = "playlist_sort_ids"
        const val EDIT_DESC_COUNT_LIMIT = 120

        /**
         * Launched for a result: on RESULT_OK the caller reads the new id order under
         * KEY_PLAY_LIST_SORT_ID, which saveSortData and the confirm button of dataSortChangeTip
         * set.
         */
        fun start(activity: Activity, playListInfo: PlayListDetailModel, playTweetBeanList: ArrayList<TweetContainerBean>, requestCode: Int) {
            val intent = Intent(activity, PlayListRecordingsManagerActivity::class.java)
            intent.putExtra(KEY_PLAYLIST_MODEL, playListInfo)
            intent.putParcelableArrayListExtra(KEY_PLAYLIST_RECORDINGS, playTweetBeanList)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    val toolbar: Toolbar by ViewFinder.find(this, R.id.d8c)
    val btnDone: TextView by ViewFinder.find(this, R.id.a3g)

    val rvRecordingsList: RecyclerView by ViewFinder.find(this, R.id.cs8)
    val flDelete: FrameLayout by ViewFinder.find(this, R.id.a9d)
    val tvDelete: TextView by ViewFinder.find(this, R.id.de2)
    val cbAllSelect: CheckBox by ViewFinder.find(this, R.id.qm)//全选框

    /**
     * Assigned once in initView; later users go through safe calls, so a null adapter makes list
     * updates no-ops and makes isAllowSwap return false.
     */
    private var adapter: RecordingsManagerAdapter? = null

    /**
     * Created on first use by showProgress or dismissProgress.
     */
    val progressDialog: OptionDialogController by lazy {
        OptionDialogController(this)
    }

    /**
     * Both toolbar navigation and onBackPressed come here, and onBackPressed skips super, so the
     * page closes only through finish() in closePage, saveSortData or the buttons of
     * dataSortChangeTip.
     */
    private fun checkDataSortChange() {
        (presenter() as RecordingsManagePresenter).saveSort()
    }

    private fun initView() {
        setSupportActionBar(toolbar)
        // The title is built from the presenter's current key, which is why onCreate assigns
        // presenter().intent before calling initView.
        toolbar.title = ResourceUtils.getFormattedString(R.string.c2p, presenter().getCurrentKey())
        toolbar.setNavigationOnClickListener {
            checkDataSortChange()
        }

        btnDone.setOnClickListener {
            presenter().deleteRecordings()
        }

        flDelete.setOnClickListener {
            presenter().deleteSelectedRecordings()
        }

        // Every change is forwarded to the presenter, but only checking, not unchecking, is
        // logged.
        cbAllSelect.setOnCheckedChangeListener { _, isChecked ->
            presenter().setDeleteMode(isChecked)
            if (isChecked)
                AppEventLogger.getInstance().trackClick(currentPageName, "select_all_btn", sourceName, baseParams)
        }

        adapter = RecordingsManagerAdapter(object : PlayListRecordingItemComponent.RecordingItemListener {
            override fun onRecordingChecked(checked: Boolean, smId: String) {
                if (checked) {
                    // The baseParams getter builds a new map on each read, so adding sm_id here
                    // does not leak into other events.
                    val baseParams = baseParams
                    baseParams["sm_id"] = smId
                    AppEventLogger.getInstance().trackClick(currentPageName, "select_song", sourceName, baseParams)
                }
                presenter().updateSelection(checked, smId)
            }

        })
        // On a drop, the adapter moves the row first, then the presenter gets the same two
        // positions, so its order stays in step with what is shown.
        val swapListener = object : ItemSwapListener {
            override fun isAllowSwap(): Boolean {
                return adapter?.isAllowSwap() ?: false
            }

            override fun onItemSwapped(fromPosition: Int, toPosition: Int) {
                adapter?.onItemSwapped(fromPosition, toPosition)
                presenter().moveRecording(fromPosition, toPosition)
            }
        }
        // DragSortHelp wraps the swap listener as the ItemTouchHelper callback; attaching it to
        // the RecyclerView is what enables drag sorting.
        val dragSortHelp = DragSortHelp(swapListener)
        val manager = LinearLayoutManager(this)
        rvRecordingsList.layoutManager = manager
        rvRecordingsList.adapter = adapter
        val itemTouchHelper = ItemTouchHelper(dragSortHelp)
        itemTouchHelper.attachToRecyclerView(rvRecordingsList)
    }

    override fun closePage() {
        finish()
    }

    override fun getCurrentPageName(): String {
        return "playlist_song_manage"
    }

    override fun createPresenter(): PlayListEditPresenter3 {
        return PlayListEditPresenter3()
    }

    /**
     * Confirming logs the ids and returns them with RESULT_OK. Cancelling finishes without setting
     * a result, so the caller gets the default RESULT_CANCELED.
     */
    override fun dataSortChangeTip(smIds: List<String>) {
        val builder = SMAlertDialog.Builder(this)
        builder.setMessageRes(R.string.c36)
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.bz6), DialogInterface.OnClickListener { _, _ ->
            val baseParams = baseParams
            baseParams.put("sm_ids", smIds.toString())
            AppEventLogger.getInstance().trackClick(currentPageName, "change_song_order", sourceName, baseParams)
            val resultData = Intent()
            resultData.putStringArrayListExtra(KEY_PLAY_LIST_SORT_ID, smIds as ArrayList<String>)
            setResult(Activity.RESULT_OK, resultData)
            finish()
        })
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.bz1), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
            finish()
        })
        builder.show()
    }

    /**
     * Logs a successful delete. A null or empty remaining list closes the page without setting a
     * result; otherwise the adapter shows the remaining rows.
     */
    override fun deleteComplete(playListModelList: List<PlayListRecordingItemComponent.SelectableRecording>?, smIds: List<String>) {
        //删除歌曲埋点
        val baseParams = baseParams
        baseParams["sm_ids"] = smIds.toString()
        baseParams["result"] = "success"
        AppEventLogger.getInstance().trackClick(currentPageName, "delete_song", sourceName, baseParams)

        if (playListModelList == null || playListModelList.isEmpty()) {
            closePage()
        } else {
            adapter?.setRecordings(playListModelList)
        }
    }

    /**
     * Only logs the failure; the shown list and selection are left as they were.
     */
    override fun deleteFailed(smIds: List<String>) {
        //删除歌曲埋点
        val baseParams = baseParams
        baseParams["sm_ids"] = smIds.toString()
        baseParams["result"] = "failed"
        AppEventLogger.getInstance().trackClick(currentPageName, "delete_song", sourceName, baseParams)
    }

    override fun dismissProgress() {
        progressDialog.dismissDialog()
    }

    /**
     * 添加表id
     */
    val baseParams: MutableMap<String, Any>
        get() = mutableMapOf<String, Any>().apply {
            // Each event carries playlist_id from the presenter's sort key, or an empty string
            // when it is null.
            this["playlist_id"] = presenter().getSortKey() ?: ""
        }

    override fun onBackPressed() {
        checkDataSortChange()
    }

    /**
     * Order matters: the layout must be set before the ViewFinder views are used, and the intent
     * must reach the presenter before initView reads its key.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b9)
        presenter().intent = intent
        initView()
        // Called after initView so that the recordings delivered through showPlayListRecordings
        // land in an adapter that already exists.
        presenter().sortRecordings()

    }

    /**
     * Logs the edit with the final id order, returns it with RESULT_OK and closes the page.
     */
    override fun saveSortData(smIds: List<String>) {
        // 数据排序埋点
        val baseParams = baseParams
        baseParams["sm_ids"] = smIds.toString()
        AppEventLogger.getInstance().trackClick(currentPageName, "edit_complete", sourceName, baseParams)
        val resultData = Intent()
        resultData.putStringArrayListExtra(KEY_PLAY_LIST_SORT_ID, smIds as ArrayList<String>?)
        setResult(Activity.RESULT_OK, resultData)
        finish()
    }

    override fun showApiError(message: String) {
        this.toast(message)
    }

    /**
     * The message is formatted with the number of selected items, for example 3. Only the positive
     * button calls sureToDelete; the negative one just dismisses the dialog.
     */
    override fun showDeleteDialog(size: Int) {
        val message = ResourceUtils.getFormattedString(R.string.c2g, size)
        val builder = SMAlertDialog.Builder(this)
        builder.setMessage(message)
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.profile_i), DialogInterface.OnClickListener { _, _ ->
            presenter().sureToDelete()
        })
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.profile_d), DialogInterface.OnClickListener { dialog, _ ->
            dialog.dismiss()
        })
        builder.show()
    }

    /**
     * A null list is ignored, so the rows already shown stay in place.
     */
    override fun showPlayListRecordings(playListModelList: List<PlayListRecordingItemComponent.SelectableRecording>?) {
        playListModelList?.let {
            adapter?.setRecordings(playListModelList)
        }
    }

    override fun showProgress() {
        progressDialog.showDialog()

    }

    /**
     * When deleting is not allowed, the delete area stays visible at half opacity but is not
     * clickable, so its click listener, deleteSelectedRecordings, cannot fire.
     */
    override fun updateDeleteStatus(canDelete: Boolean) {
        flDelete.isClickable = canDelete
        if (canDelete) {
            tvDelete.alpha = 1F
        } else {
            tvDelete.alpha = 0.5F
        }
    }
}
