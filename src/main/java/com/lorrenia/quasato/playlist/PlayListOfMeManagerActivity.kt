/*
 * Hosts an editable list of the user's play lists, supporting row selection, drag reordering and
 * deletion, and hands every user action to a PlayListEditPresenter2 while drawing whatever that
 * presenter calls back with. onCreate inflates the layout, initView wires the listeners, adapter
 * and drag helper, and only then is presenter().saveSort() called. Back presses and the toolbar's
 * navigation both go through presenter().sortPlayList(). The page then ends through
 * dataSortChangeTip, saveSortData, sortComplete or closePage. Callers open it with start, so they
 * can read the ordered ids returned under KEY_PLAY_LIST_SORT_ID.
 */
package com.lorrenia.quasato.playlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.EmptyView
import com.lorrenia.common.view.OptionDialogController as ProgressDialogWrapper
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.playlist.adapter.PlayListOptionAdapter
import com.lorrenia.quasato.playlist.component.PlayListItemWithOptionComponent
import com.lorrenia.quasato.playlist.contract.PlayListManagePresenter
import com.lorrenia.quasato.playlist.contract.PlayListManageView
import com.lorrenia.quasato.playlist.presenter.PlayListEditPresenter2
import com.lorrenia.quasato.playlist.touchhelper.DragSortHelp

import org.jetbrains.anko.toast

class PlayListOfMeManagerActivity :
        MVPActivity<PlayListManagePresenter, PlayListManageView>(), PlayListManageView {

    /**
     * Each view is resolved by findViewById on first access, so none may be touched before
     * setContentView; onCreate keeps that order by calling initView afterwards.
     */
    val toolbar: Toolbar by lazy { findViewById(R.id.d8c) }
    private val btnDone: TextView by lazy { findViewById(R.id.a3g) }
    private val rvRecordingsList: RecyclerView by lazy { findViewById(R.id.cs8) }
    private val flDelete: FrameLayout by lazy { findViewById(R.id.a9d) }
    private val cbAllSelect: CheckBox by lazy { findViewById(R.id.qm) }
    private val llSelect: View by lazy { findViewById(R.id.bpk) }
    private val progressDialog: ProgressDialogWrapper by lazy { ProgressDialogWrapper(this) }
    private val emptyView: EmptyView by lazy { findViewById(R.id.e_w) }

    /**
     * Stays null until initView runs; setData uses a safe call, so data arriving earlier is
     * dropped.
     */
    private var adapter: PlayListOptionAdapter? = null

    override fun configSwipeBack() {
        // 不提供滑动返回
    }

    private fun initView() {
        setSupportActionBar(toolbar)
        setTitle(R.string.c2t)
        // The navigation arrow takes the same path as the back key, so both leave through the
        // presenter.
        toolbar.setNavigationOnClickListener {
            checkDataSortChange()
        }
        btnDone.setOnClickListener {
            presenter().cancelSort()
        }
        flDelete.setOnClickListener {
            presenter().loadPlayList()
        }
        // Starts unclickable, and only updateDeleteStatus turns it on or off.
        flDelete.isClickable = false
        // Also fires when deleteComplete unchecks the box in code, so the presenter gets
        // setEditMode(false) then too.
        cbAllSelect.setOnCheckedChangeListener { _, isChecked ->
            presenter().setEditMode(isChecked)
        }
        // Row callbacks are forwarded unchanged: a check toggle passes the play list id, and a
        // drag passes the start and end adapter positions.
        adapter = PlayListOptionAdapter(object : PlayListItemWithOptionComponent.PlayListOptionListener {
            override fun onItemChecked(checked: Boolean, id: Long) {
                presenter().updateSelection(checked, id)
            }

            override fun onItemSwapped(start: Int, end: Int) {
                presenter().moveItem(start, end)
            }
        }, "my")
        // ItemTouchHelper drives drags through DragSortHelp, which wraps the adapter; it is
        // attached only after the adapter is set on the RecyclerView.
        val dragOptionCallback = DragSortHelp(adapter)
        rvRecordingsList.layoutManager = LinearLayoutManager(this)
        rvRecordingsList.adapter = adapter
        val itemTouchHelper = ItemTouchHelper(dragOptionCallback)
        itemTouchHelper.attachToRecyclerView(rvRecordingsList)
    }

    private fun setData(playListModelList: List<PlayListItemWithOptionComponent.SelectablePlayList>?) {
        // A null or empty list gives the same result, for example after the last item is deleted.
        if (playListModelList == null || playListModelList.isEmpty()) {
            showEmpty()
        } else {
            emptyView.visibility = View.GONE
            // Brings back the controls that showEmpty hid when an earlier list was empty.
            if (flDelete.visibility != View.VISIBLE) {
                flDelete.visibility = View.VISIBLE
            }
            if (llSelect.visibility != View.VISIBLE) {
                llSelect.visibility = View.VISIBLE
            }
            adapter?.commitPlayList(playListModelList)
        }
    }

    /**
     * Does not call super, so the back key never closes the page by itself.
     */
    override fun onBackPressed() {
        checkDataSortChange()
    }

    private fun checkDataSortChange() {
        presenter().sortPlayList()
    }

    /**
     * The list is ignored, and the page finishes without setting any result.
     */
    fun sortComplete(playListModelList: List<PlayListItemWithOptionComponent.SelectablePlayList>?) {
        finish()
    }

    override fun dataSortChangeTip(listIds: List<Long>) {
        val dialog = SMAlertDialog.Builder(this)
        dialog.setMessageFromRes(R.string.c2m)
        // Confirming sends the ids back as strings in their current order, for example [12, 7]
        // becomes ["12", "7"], with RESULT_OK.
        dialog.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.bz6)) { _, _ ->
            val intent = Intent()
            val list = arrayListOf<String>()
            listIds.forEach {
                list.add(it.toString())
            }
            intent.putStringArrayListExtra(KEY_PLAY_LIST_SORT_ID, list)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        dialog.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.bz1)) { dialog, _ ->
            dialog.dismiss()
            // Declining finishes without calling setResult, so the caller receives Android's
            // default RESULT_CANCELED.
            finish()
        }
        dialog.show()
    }

    /**
     * Returns the same result as confirming in dataSortChangeTip, but without asking first.
     */
    override fun saveSortData(listIds: List<Long>) {
        val intent = Intent()
        val list = arrayListOf<String>()
        listIds.forEach {
            list.add(it.toString())
        }
        intent.putStringArrayListExtra(KEY_PLAY_LIST_SORT_ID, list)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun showApiError(message: String) {
        toast(message)
        // After an API error the list area switches to the empty state, even if rows were showing.
        showEmpty()
    }

    override fun showProgress() {
        progressDialog.showDialog()
    }

    override fun dismissProgress() {
        progressDialog.dismissDialog()
    }

    override fun updateDeleteStatus(canDelete: Boolean) {
        flDelete.isClickable = canDelete
    }

    override fun deleteComplete(playListModelList: List<PlayListItemWithOptionComponent.SelectablePlayList>?) {
        // 取消全选按钮状态
        cbAllSelect.isChecked = false
        // The select-all box is cleared before the new list is shown, so it cannot stay checked
        // after the deletion.
        setData(playListModelList)
    }

    override fun showPlayList(playListModelList: List<PlayListItemWithOptionComponent.SelectablePlayList>?) {
        setData(playListModelList)
    }

    override fun showConfirmDeleteDialog(deleteNum: Int) {
        // deleteNum is filled into the formatted message; cancelling only closes the dialog, and
        // the selection is left as it was.
        val message = ResourceUtils.getFormattedString(R.string.c23, deleteNum)
        val dialog = SMAlertDialog.Builder(this)
        dialog.setMessageText(message)
        dialog.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.profile_i)) { _, _ ->
            // 这里是删除操作
            presenter().deleteSelected()
        }
        dialog.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.profile_d)) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        dialog.show()
    }

    override fun closePage() {
        finish()
    }

    /**
     * Public, so it can be called from outside as well as from setData and showApiError.
     */
    fun showEmpty() {
        emptyView.visibility = View.VISIBLE
        flDelete.visibility = View.GONE
        llSelect.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.e2)
        initView()
        // Runs after initView, so any callback the presenter makes straight away finds the views
        // and adapter ready.
        presenter().saveSort()
    }

    override fun createPresenter(): PlayListEditPresenter2 {
        return PlayListEditPresenter2()
    }

    companion object {
        /**
         * The caller reads the returned id strings from its result intent under this key.
         */
        const val KEY_PLAY_LIST_SORT_ID = "playlist_sort_ids"

        fun start(context: Activity, requestCode: Int) {
            val intent = Intent(context, PlayListOfMeManagerActivity::class.java)
            // The result comes back through startActivityForResult, which is why an Activity is
            // needed and not just any Context.
            context.startActivityForResult(intent, requestCode)
        }
    }
}
