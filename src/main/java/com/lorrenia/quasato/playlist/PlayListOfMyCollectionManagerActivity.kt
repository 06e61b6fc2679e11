/*
 * Runs a screen for managing a list of selectable playlists: a RecyclerView with per-item
 * checkboxes and drag reordering, whose user actions are all forwarded to a presenter. The
 * presenter answers through the view callbacks, which show lists, dialogs and progress, or close
 * the page. Back and toolbar navigation both go through sortPlayList. A saved order is returned to
 * the caller by saveSortData or dataSortChangeTip as string ids under "playlist_sort_ids" with
 * RESULT_OK.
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
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.playlist.contract.PlayListFavoritePresenter
import com.lorrenia.quasato.playlist.contract.PlayListFavoriteView
import com.lorrenia.quasato.playlist.adapter.PlayListOptionAdapter
import com.lorrenia.quasato.playlist.component.PlayListItemWithOptionComponent
import com.lorrenia.quasato.playlist.presenter.FavoritePlayListPresenter
import com.lorrenia.quasato.playlist.touchhelper.DragSortHelp

import org.jetbrains.anko.toast

/**
 * The activity is its own view: MVPActivity is typed with the presenter contract and this view
 * contract, and createPresenter supplies the concrete presenter.
 */
class PlayListOfMyCollectionManagerActivity : MVPActivity<PlayListFavoritePresenter, PlayListFavoriteView>(), PlayListFavoriteView {

    val toolbar by bindView<Toolbar>(R.id.d8c)
    private val btnDone by bindView<TextView>(R.id.a3g)
    private val rvRecordingsList by bindView<RecyclerView>(R.id.cs8)
    private val flDelete by bindView<FrameLayout>(R.id.a9d)
    private val cbAllSelect by bindView<CheckBox>(R.id.qm)
    private val llSelect by bindView<View>(R.id.bpk)
    private val emptyView by bindView<EmptyView>(R.id.e_w)
    /**
     * Built in initView; setData uses a safe call, so a list that arrives before then is not
     * committed.
     */
    private var adapter: PlayListOptionAdapter? = null
    /**
     * Lazy, so the dialog controller is only created the first time showProgress or
     * dismissProgress runs.
     */
    private val progressDialog by lazy {
        OptionDialogController(this)
    }

    override fun configSwipeBack() {

    }

    override fun createPresenter(): FavoritePlayListPresenter {
        return FavoritePlayListPresenter()
    }

    /**
     * super is not called, so back never closes the page directly; it closes only when the
     * presenter reaches closePage, sortComplete, saveSortData or a dataSortChangeTip button.
     */
    override fun onBackPressed() {
        checkDataSortChange()
    }

    private fun checkDataSortChange() {
        presenter().sortPlayList()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.e2)
        initView()
        // Runs after initView, so any view callback it triggers already finds the adapter and
        // views set up.
        presenter().cancelSort()
    }

    private fun initView() {
        setSupportActionBar(toolbar)
        toolbar.title = ResourceUtils.getString(R.string.c2u)
        toolbar.setNavigationOnClickListener {
            checkDataSortChange()
        }

        btnDone.setOnClickListener {
            presenter().deleteSelected()
        }

        flDelete.setOnClickListener {
            presenter().loadPlayList()
        }
        // Starts unclickable; updateDeleteStatus is the only place that changes this.
        flDelete.isClickable = false

        // When deleteComplete unchecks the box after it was checked, this listener fires again and
        // passes false to setEditMode.
        cbAllSelect.setOnCheckedChangeListener { buttonView, isChecked ->
            presenter().setEditMode(isChecked)
        }
        adapter = PlayListOptionAdapter(object : PlayListItemWithOptionComponent.PlayListOptionListener {
            override fun onItemChecked(isChecked: Boolean, playListId: Long) {
                presenter().updateSelection(isChecked, playListId)
            }

            override fun onItemSwapped(fromPosition: Int, toPosition: Int) {
                presenter().moveItem(fromPosition, toPosition)
            }
        }, "collect")
        // The drag callback wraps the same adapter instance the list displays, and ItemTouchHelper
        // attaches it to that list.
        val callBack = DragSortHelp(adapter)
        rvRecordingsList.layoutManager = LinearLayoutManager(this)
        rvRecordingsList.adapter = adapter
        ItemTouchHelper(callBack).attachToRecyclerView(rvRecordingsList)
    }

    /**
     * Null and empty lists both lead to showEmpty. With three items, the empty view is hidden, the
     * delete and select panels are shown, and the three items are committed to the adapter.
     */
    private fun setData(playListModelList: List<PlayListItemWithOptionComponent.SelectablePlayList>?) {
        if (playListModelList == null || playListModelList.isEmpty()) {
            showEmpty()
        } else {
            emptyView.visibility = View.GONE
            if (flDelete.visibility != View.VISIBLE) {
                flDelete.visibility = View.VISIBLE
            }
            if (llSelect.visibility != View.VISIBLE) {
                llSelect.visibility = View.VISIBLE
            }
            adapter?.commitPlayList(playListModelList)
        }
    }

    override fun closePage() {
        finish()
    }

    /**
     * Shows the empty state whatever list was on screen before.
     */
    override fun showApiError(message: String) {
        toast(message)
        showEmpty()
    }

    override fun showProgress() {
        progressDialog.showDialog()
    }

    override fun dismissProgress() {
        progressDialog.dismissDialog()
    }

    /**
     * The count is formatted into the message. Confirming calls saveSort; cancelling only
     * dismisses the dialog.
     */
    override fun showDeleteFavorite(count: Int) {
        val message = ResourceUtils.getFormattedString(R.string.c29, count)
        SMAlertDialog.Builder(this).apply {
            setMessageText(message)
            setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.profile_i)) { dialogInterface, i ->
                presenter().saveSort()
            }
            setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.profile_d)) { dialog, which ->
                dialog.dismiss()
            }
            show()
        }
    }

    /**
     * updateList is not used here; the page simply closes.
     */
    override fun sortComplete(updateList: List<PlayListItemWithOptionComponent.SelectablePlayList>?) {
        finish()
    }

    override fun deleteComplete(updateList: List<PlayListItemWithOptionComponent.SelectablePlayList>?) {
        cbAllSelect.isChecked = false
        setData(updateList)
    }

    override fun updateDeleteStatus(isCanDelete: Boolean) {
        flDelete.isClickable = isCanDelete
    }

    override fun showPlayList(updateList: List<PlayListItemWithOptionComponent.SelectablePlayList>?) {
        setData(updateList)
    }

    /**
     * putStringArrayListExtra needs strings, so ids are converted in order, e.g. [12, 7] becomes
     * ["12", "7"].
     */
    override fun saveSortData(listIds: List<Long>) {
        val intent = Intent()
        intent.putStringArrayListExtra("playlist_sort_ids", ArrayList(listIds.map { it.toString() }))
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Both buttons close the page, but only the positive one sets a result. The negative one
     * leaves the activity's default RESULT_CANCELED.
     */
    override fun dataSortChangeTip(listIds: List<Long>) {
        SMAlertDialog.Builder(this).apply {
            setMessageFromRes(R.string.c2m)
            setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.bz6)) { dialog, which ->
                val intent = Intent()
                intent.putStringArrayListExtra("playlist_sort_ids", ArrayList(listIds.map { it.toString() }))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
            setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.bz1)) { dialog, which ->
                dialog.dismiss()
                finish()
            }
            show()
        }
    }

    /**
     * Hides both action panels so that no selection or delete control is visible without items.
     */
    fun showEmpty() {
        emptyView.visibility = View.VISIBLE
        flDelete.visibility = View.GONE
        llSelect.visibility = View.GONE
    }

    companion object {
        /**
         * The caller receives the ids in onActivityResult under this requestCode.
         */
        fun start(context: Activity, requestCode: Int) {
            val intent = Intent(context, PlayListOfMyCollectionManagerActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }
    }
}
