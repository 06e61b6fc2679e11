/*
 * Shows a paged list of blocked users and turns taps, scrolling and dialog buttons into presenter
 * calls, while the presenter drives the screen back through the BlockUserView methods. onCreate
 * sets the layout, wires the views in initView, then asks for the first page with
 * loadBlockedUsers. Scrolling until the trailing loading row is visible calls loadMore. An unblock
 * tap goes to unblockUser, and the dialog from showUnblockDialog confirms through confirmUnblock.
 * The empty state and the error state share one ErrorLoadingView, configured differently by
 * showEmpty and showError.
 */
package com.lorrenia.quasato.profile.blocklist

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.component.LoadingItemComponent
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.STLoadingView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.view.ErrorLoadingView

class BlockUserListActivity : MVPActivity<BlockUserPresenter, BlockUserView>(), BlockUserView,
    BlockUserComponent.Listener {
    /**
     * These lazy lookups run on first access, so they must not be used before setContentView in
     * onCreate, or findViewById returns null and the non-null cast throws.
     */
    private val mToolBar by lazy { findViewById<View>(R.id.d8_) as Toolbar }
    private val mRecyclerView by lazy { findViewById<View>(R.id.ci4) as RecyclerView }
    private val mLoadingView by lazy { findViewById<View>(R.id.bru) as STLoadingView }
    private val mErrorEmptyView by lazy { findViewById<View>(R.id.a5j) as ErrorLoadingView }

    private val mAdapter by lazy { BlockUserListAdapter(this) }

    /**
     * The positive button calls confirmUnblock with no user argument, so the user being unblocked
     * comes from the presenter's own state, set when unblockUser was called.
     */
    private fun createUnblockDialog(title: String): SMAlertDialog {
        val dialogBuilder = SMAlertDialog.Builder(this).also { builder ->
            builder.setTitleText(title)
            builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.gp), DialogInterface.OnClickListener { _, _ ->
                presenter().confirmUnblock()
            })
            // The negative button only dismisses the dialog and leaves the presenter untouched.
            builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.profile_b), DismissClickListener.DISMISS_LISTENER)
            builder.setMessageText(ResourceUtils.getString(R.string.d2n))
        }
        return dialogBuilder.create()
    }

    private fun initView() {
        mToolBar.title = ResourceUtils.getString(R.string.gn)
        mToolBar.setNavigationOnClickListener {
            finish()
        }


        // Retrying from the error state reloads from the first page rather than calling loadMore.
        mErrorEmptyView.setOnRefreshClickListener {
            presenter().loadBlockedUsers()
        }

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Paging is checked only when the scroll state changes, not on every scrolled pixel.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val layoutManager = recyclerView.layoutManager
                if (null != layoutManager && layoutManager is LinearLayoutManager) {
                    val data = mAdapter.data
                    // findLastVisibleItemPosition gives -1 when nothing is visible, which the
                    // lastItem >= 0 check below rejects.
                    val lastItem = layoutManager.findLastVisibleItemPosition()

                    // Load the next page once the trailing loading item becomes visible
                    if (lastItem >= 0
                        && data != null && lastItem < data.size
                        && mAdapter.data[lastItem] is LoadingItemComponent.LoadingModel
                    ) {
                        // For example, with 20 users plus a loading row at index 20, lastItem 20
                        // is below size 21 and that row is a LoadingModel, so the next page is
                        // requested; at lastItem 19 nothing happens.
                        presenter().loadMore()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {}
        })

    }

    override fun createPresenter(): BlockUserPresenter {
        return createBlockListPresenter()
    }

    /**
     * This is the single place that picks the concrete presenter, BlockListPresenter.
     */
    fun createBlockListPresenter(): BlockUserPresenter {
        return BlockListPresenter()
    }

    /**
     * hideEmpty and hideError hide the same shared view.
     */
    fun hideEmpty() {
        mErrorEmptyView.visibility = View.GONE
    }

    fun hideError() {
        mErrorEmptyView.visibility = View.GONE
    }

    override fun hideLoading() {
        mLoadingView.stopLoading()
        mLoadingView.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aj)
        initView()
        presenter().loadBlockedUsers()
    }

    override fun onItemClicked(model: BlockUserComponent.BlockedUser) {
        ActivityJumpUtil.openProfileWithLog(this, model.id, LogRecordBean.obtain(currentPageName, sourceName))
    }

    override fun onItemUnblockClicked(model: BlockUserComponent.BlockedUser) {
        presenter().unblockUser(model)
    }

    /**
     * The empty state shows only the title text, with no content text and no refresh button, so an
     * empty list offers no retry.
     */
    fun showEmpty() {
        mErrorEmptyView.visibility = View.VISIBLE
        mErrorEmptyView.titleTv.visibility = View.VISIBLE
        mErrorEmptyView.titleTv.text = ResourceUtils.getString(R.string.gm)
        mErrorEmptyView.contentTv.visibility = View.GONE
        mErrorEmptyView.refreshLay.visibility = View.GONE
    }

    /**
     * The error state hides the title and shows the content text and the refresh button, whose
     * click reloads through loadBlockedUsers.
     */
    override fun showError() {
        mErrorEmptyView.visibility = View.VISIBLE
        mErrorEmptyView.titleTv.visibility = View.GONE
        mErrorEmptyView.contentTv.visibility = View.VISIBLE
        mErrorEmptyView.refreshLay.visibility = View.VISIBLE
    }

    /**
     * Clears any empty or error state first, so the spinner is not drawn on top of it.
     */
    override fun showLoading() {
        hideEmpty()
        hideError()
        mLoadingView.visibility = View.VISIBLE
        mLoadingView.startLoading()
    }

    /**
     * The list is committed even when it is empty, which clears rows that were shown before. The
     * adapter diffs it against the previous list.
     */
    override fun showModel(model: List<Any>) {
        if (model.isEmpty()) {
            showEmpty()
        } else {
            mErrorEmptyView.visibility = View.GONE
        }
        mAdapter.commitData(model)
    }

    /**
     * Null or non-positive resource ids are ignored. A valid id is resolved and passed to the
     * String overload below.
     */
    override fun showToast(strRes: Int?) {
        if (strRes != null && strRes > 0)
            showToast(ResourceUtils.getString(strRes))
    }

    override fun showUnblockDialog(userName: String?) {
        val dialone = createUnblockDialog(ResourceUtils.getString(R.string.gr, userName))
        dialone.show()
    }

    fun showToast(toastContent: String?) {
        if (toastContent != null)
            ToastUtils.showShort(toastContent)
    }

    /**
     * Holds no state, so the private constructor limits it to the one shared DISMISS_LISTENER
     * instance.
     */
    private class DismissClickListener private constructor() : DialogInterface.OnClickListener {

        override fun onClick(di: DialogInterface, which: Int) {
            di.dismiss()
        }

        companion object {

            val DISMISS_LISTENER: DismissClickListener = DismissClickListener()
        }
    }
}
