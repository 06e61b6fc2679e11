/*
 * Shows an editable list of demo recordings, tweet drafts and native ad items, with a
 * DraftsPresenter supplying the data and selection state through the DraftsView callbacks.
 * onCreateView registers one binder per item class, and onViewCreated wires up the views and
 * listeners. The presenter is asked to refresh on every resume. Item clicks branch by item type
 * into publish or edit flows, while long clicks and the bottom delete bar send deletions to the
 * presenter after a confirmation dialog. Edit mode is read from the arguments when the view is
 * created, and it swaps the normal action row for the select-all and delete bar.
 */
package com.lorrenia.quasato.profile.newentrance.fragment

import android.content.DialogInterface
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils2
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.recorderinterfacelib.RecorderServiceLocator
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.adbinder.DraftsNativeAdBinder
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.draft.TweetDraft
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.db2.RecordingRepository
import com.lorrenia.quasato.general.event.PostTweetEvent
import com.lorrenia.quasato.general.publish.SendBindHelper
import com.lorrenia.quasato.general.publish.job.BaseJob
import com.lorrenia.quasato.general.view.recyclerview.multitype.MultiTypeAdapter
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView
import com.lorrenia.quasato.general.view.recyclerview.multitype.TypeRecyclerView.LoadingListener
import com.lorrenia.quasato.helpers.PublishLauncher
import com.lorrenia.quasato.helpers.RecordPublishManager
import com.lorrenia.quasato.lofter.post.activity.PicassoActivity
import com.lorrenia.quasato.nativead.bean.NativeAdBean
import com.lorrenia.quasato.profile.binder.BaseItemBinder
import com.lorrenia.quasato.profile.binder.DraftBinder
import com.lorrenia.quasato.profile.binder.TweetDraftBinder
import com.lorrenia.quasato.profile.edit.DraftsPresenter
import com.lorrenia.quasato.profile.edit.DraftsView
import com.lorrenia.quasato.profile.entity.ProfileItem
import com.lorrenia.quasato.profile.entity.ProfileTabItem
import com.lorrenia.quasato.profile.newentrance.activity.DraftsEditActivity
import com.lorrenia.quasato.profile.presenter.DraftListPresenter
import com.lorrenia.quasato.publish.tweet.DraftPublishTask
import com.lorrenia.quasato.publish.tweet.TweetPublishTask

/**
 * [DraftsDetailFragment] 是用来显示录的 demo 和 动态草稿的复杂列表的
 * 可编辑的列表
 */
class DraftsDetailFragment() : MVPFragment<DraftsPresenter, DraftsView>(), PageSourceProvider, DraftsView, LoadingListener, View.OnClickListener, BaseItemBinder.OnItemClickListener, BaseItemBinder.OnItemLongClickListener, DraftsNativeAdBinder.AdCloseListener, BaseItemBinder.OnItemSelectListener {

    companion object {
        private const val KEY_DRAFT_EDIT_MODE = "draft_edit_mode"

        @JvmStatic
        fun newInstance(source: String?, page: String, isEditMode: Boolean): DraftsDetailFragment {
            val fragment = DraftsDetailFragment()
            val bundle = Bundle()
            bundle.putString("SOURCE", source)
            bundle.putString("PAGE", page)
            bundle.putBoolean(KEY_DRAFT_EDIT_MODE, isEditMode)
            fragment.arguments = bundle
            return fragment
        }
    }

    //列表 view
    private var rccList: TypeRecyclerView? = null

    //顶部栏
    private var mToolBar: Toolbar? = null

    //列表为空时的文案提示
    private var ivEmpty: View? = null
    /**
     * lytEmpty is shown only by showLoadEmpty and lytError only by showLoadError; showChangedData
     * hides both.
     */
    private var lytEmpty: View? = null
    private var lytError: View? = null

    //列表的数据
    private val allDatas = mutableListOf<Any>()
    /**
     * showChangedData clears and refills this same list object rather than replacing it, then only
     * notifies the adapter; onCreateView hands it to adapter.setItems before that.
     */
    private val adapter: MultiTypeAdapter = MultiTypeAdapter()

    // 编辑态 和 正常态 的切换部分的 view
    private var llActionNormal: View? = null
    private var ivEdit: ImageView? = null

    //选中后显示的 bottom bar
    private var flDelete: View? = null
    private var ivSelectAll: ImageView? = null
    private var tvDeleteDone: View? = null
    private var llSelectAll: View? = null
    private var tvNoticeBottom: TextView? = null

    /**
     * The concrete presenter for this view is a DraftListPresenter.
     */
    override fun createPresenter() = DraftListPresenter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mToolBar = view.findViewById(R.id.d8_)

        llActionNormal = view.findViewById(R.id.bm2)
        ivEdit = view.findViewById(R.id.b0r)
        tvNoticeBottom = view.findViewById(R.id.dnc)
        flDelete = view.findViewById(R.id.a9d)
        tvDeleteDone = view.findViewById(R.id.de6)
        llSelectAll = view.findViewById(R.id.bpl)
        ivSelectAll = view.findViewById(R.id.b7u)
        // The button flips its own selected state first and then passes the new state on;
        // refreshButtonsStatus can later overwrite this state.
        ivSelectAll?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                v.isSelected = !v.isSelected
                presenter().onSelectAllChanged(v.isSelected)
            }

        })

        lytEmpty = view.findViewById(R.id.bum)
        ivEmpty = view.findViewById(R.id.b0y)

        lytError = view.findViewById(R.id.bup)
        // Clicks on this view land in onClick, which asks the presenter to refresh.
        view.findViewById<View>(R.id.nv).setOnClickListener(this)

        rccList = view.findViewById<View>(R.id.cfa) as TypeRecyclerView
        // Pull-to-refresh is off, so onRefresh never comes from a pull gesture; scrolling to the
        // end can still trigger onLoadMore.
        rccList?.setPullRefreshEnabled(false)
        rccList?.setLoadingMoreEnabled(true)
        rccList?.setLoadingListener(this)
        rccList?.adapter = adapter
        rccList?.layoutManager = LinearLayoutManager(context)

        // This runs only after every view above is found, so its visibility and title changes take
        // effect. Missing arguments fall back to normal mode through the elvis operator.
        switchEditMode(arguments?.getBoolean(KEY_DRAFT_EDIT_MODE, false)
                ?: false)

        mToolBar?.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                activity?.finish()
            }

        })

        flDelete?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                showSelectDeleteDialog()
            }

        })
        // The delete bar stays unclickable until refreshButtonsStatus reports a selection.
        flDelete?.isClickable = false
        ivEdit?.setOnClickListener {
            // The !! throws if the fragment is no longer attached when the click arrives.
            DraftsEditActivity.launchDraftsEdit(activity!!)
            AppEventLogger.getInstance().trackClick(page, "ds_management", source, mutableMapOf())
        }

        // Assigning flags replaces every paint flag, anti-aliasing included, so the next line
        // turns anti-aliasing back on.
        tvNoticeBottom?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        tvNoticeBottom?.paint?.isAntiAlias = true
        tvNoticeBottom?.setOnClickListener {
            initCopyright()
        }
    }

    override fun getSourceName(): String {
        return source
    }

    override fun getCurrentPageName(): String {
        return page;
    }

    override fun finishActivity() {
        activity?.finish()
    }

    /**
     * Only the R.id.nv view is handled; clicks from any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.nv -> presenter().onRefresh()
        }
    }

    /**
     * The binders are registered before inflation so the adapter can resolve each item class. The
     * fragment is passed three times because it implements the click, long-click and select
     * listener interfaces, and the ad binder gets it as its AdCloseListener.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        adapter.register(ProfileItem::class.java, DraftBinder(this, this, this))
        adapter.register(ProfileTabItem::class.java, TweetDraftBinder(this, this, this))
        adapter.register(NativeAdBean::class.java, DraftsNativeAdBinder(this))
        adapter.setItems(allDatas)
        return inflater.inflate(R.layout.si, container, false)
    }

    /**
     * presenter().onStop() is called here as well as in onStop, so the presenter sees it again on
     * destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        presenter().onStop()
    }


    /**
     * Null items are dropped. Demo items publish only when publishing is allowed, recordings are
     * marked and saved before the editor opens, and tweet drafts publish or open the editor
     * depending on which view was clicked.
     */
    override fun onItemClick(view: View, item: Any?) {
        if (item == null) return
        when (item) {
            is ProfileItem -> { // demo 的发布流程
                if (!RecordPublishManager.isPublishAllowed()) {
                    ToastUtils.showLongRes(R.string.c64)
                    return
                }
                AppEventLogger.getInstance().trackClick(currentPageName, "post", sourceName, mutableMapOf())
                val recordId = item.data.id
                RecorderServiceLocator.executeComposeTask(recordId)
            }
            is MyRecordings -> { // demo 草稿的编辑流程
                item.clickedInDrafts = true // 从「草稿箱」点击
                RecordingRepository.getInstance().saveRecording(item) // 这一步为了标记一下 clickedInDrafts
                RecorderServiceLocator.initPageSourceAndIndex("", currentPageName, -1)
                AppEventLogger.getInstance().trackClick(currentPageName, "edit", sourceName, mutableMapOf())
                ActivityJumpUtil.openSongEdit(context, item.id)
            }
            is TweetDraft -> {
                // Only a click on the R.id.lx view publishes; a click on any other view of the row
                // opens the draft editor.
                if (view.id != R.id.lx) {//编辑
                    activity?.let {
                        AppEventLogger.getInstance().trackClick(currentPageName, "edit", sourceName, mutableMapOf())
                        PicassoActivity.launchFromDraft(it, item)
                    }
                } else {//发布
                    if (!RecordPublishManager.isPublishAllowed()) {
                        ToastUtils.showLongRes(R.string.c64)
                        return
                    }
                    val draftTweet = item as TweetDraft
                    val content = draftTweet.content
                    // Only a non-null content flagged as a repost uses TweetPublishTask; a null
                    // content or a non-repost goes to DraftPublishTask.
                    val job: BaseJob = if (content != null && content.isRepost) {
                        TweetPublishTask(draftTweet) // 转发草稿
                    } else {
                        DraftPublishTask(draftTweet) // 以图发动态草稿
                    }

                    // When send returns false, nothing more happens: no click is logged, the
                    // publish screen is not opened and the page stays open.
                    val tweetSended = SendBindHelper.send(job)
                    if (tweetSended) {
                        activity?.let {
                            AppEventLogger.getInstance().trackClick(currentPageName, "post", sourceName, mutableMapOf())
                            PublishLauncher.startPublish(it, PostTweetEvent(job.jobId, draftTweet.id))
                            // The screen closes right after the publish flow is launched.
                            it.finish()
                        }
                    }
                }
            }
        }
    }

    override fun onItemLongClick(view: View, item: Any?) {
        if (item == null) return
        // A TweetDraft or MyRecordings item gets no delete dialog on long click.
        if (item is ProfileTabItem || item is ProfileItem) { // 只有草稿才有长按删除
            showTweetDraftDeleteDialog(item)
        }
    }

    /**
     * The dialog is skipped when the activity is not alive, so the !! below is reached only after
     * that check. The negative button does nothing itself, and only the positive button passes the
     * item to the presenter.
     */
    private fun showTweetDraftDeleteDialog(item: Any) {
        if (!ActivityStateUtils.isAlive(activity)) {
            return
        }
        AppEventLogger.getInstance().trackShow(currentPageName, "ds_delete", sourceName, mutableMapOf())
        SMAlertDialog.Builder(activity!!).apply {
            setMessageFromRes(R.string.a50)
            setNegativeButtonWithListener(R.string.profile_d, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {}
            })
            setPositiveButtonWithListener(R.string.a4z, object : DialogInterface.OnClickListener {
                override fun onClick(dialog: DialogInterface, which: Int) {
                    presenter().onDeleteItem(item)
                }
            })
        }.show()
    }

    /**
     * pos is an adapter position and is converted to a data index before removal. Example: with 10
     * items and pos 3, the list shrinks to 9 and rows 3 to 8 (9 - 3 = 6 rows) are marked changed
     * so they rebind with their new positions.
     */
    override fun adClose(pos: Int) {
        val source = adapter.items
        if (source != null) {
            source.removeAt(adapter.transAdapterPosToDataPos(pos))
            adapter.notifyItemRemoved(pos)
            adapter.notifyItemRangeChanged(pos, source.size - pos)
        }
    }

    /**
     * The item is forwarded as is, null included.
     */
    override fun onItemSelect(view: View, item: Any?) {
        presenter().onItemSelected(item)
    }

    override fun onRefresh() {
        presenter().onRefresh()
    }

    override fun onPrimary(firstTime: Boolean) {
    }

    /**
     * Reaching the end of the list does not load another page here; it only reports onLoadComplete
     * to the presenter.
     */
    override fun onLoadMore() {
        presenter().onLoadComplete()
    }


    override fun onStop() {
        super.onStop()
        presenter().onStop()
    }

    /**
     * Pairs with onStop, so the presenter is started and stopped along with the fragment's visible
     * lifetime.
     */
    override fun onStart() {
        super.onStart()
        presenter().onStart()

    }

    /**
     * The list is reloaded on every resume, so returning from the editor or another screen shows
     * current drafts.
     */
    override fun onResume() {
        super.onResume()
        presenter().onRefresh()
    }


    /**
     * The error layout and ivEmpty are shown and the list is hidden.
     */
    override fun showLoadError() {
        lytError?.setVisibility(View.VISIBLE);
        lytEmpty?.setVisibility(View.GONE);
        ivEmpty?.setVisibility(View.VISIBLE);
        rccList?.setVisibility(View.GONE);
    }

    /**
     * Both the refresh and the load-more indicators are ended, whether or not more data exists.
     */
    override fun showLoadFinish(hasMoreData: Boolean) {
        rccList?.refreshComplete()
        rccList?.onLoadingMoreComplete()
    }

    /**
     * Same as the error state except that lytEmpty is shown instead of lytError.
     */
    override fun showLoadEmpty() {
        lytError?.setVisibility(View.GONE);
        lytEmpty?.setVisibility(View.VISIBLE);
        ivEmpty?.setVisibility(View.VISIBLE);
        rccList?.setVisibility(View.GONE);
    }

    /**
     * The whole list is replaced with datas on every call; items are never appended.
     */
    override fun showChangedData(datas: List<Any>, totalNum: String, isRefresh: Boolean) {
        lytError?.setVisibility(View.GONE);
        lytEmpty?.setVisibility(View.GONE);
        ivEmpty?.setVisibility(View.GONE);

        rccList?.setVisibility(View.VISIBLE);
        allDatas.clear()
        allDatas.addAll(datas)
        adapter.notifyDataSetChanged()
    }

    /**
     * position is a data index and is checked against the adapter's item count before conversion.
     * Example: with 5 items, positions 0 to 4 update a row, while -1 or 5 do nothing.
     */
    fun updateItemComposed(position: Int) {
        if (position >= 0 && position < CollectionUtils2.getSize(adapter.items)) {
            val adapterPosition = adapter.transDataPosToAdapterPos(position)
            adapter.notifyItemChanged(adapterPosition);
        }
    }

    override fun updateItemComposeProgress(position: Int) {
        if (position >= 0 && position < CollectionUtils2.getSize(adapter.items)) {
            val adapterPosition = adapter.transDataPosToAdapterPos(position)
            // Unlike updateItemComposed, this passes a payload, so the change is a partial update
            // that a binder can apply without a full rebind.
            adapter.notifyItemChanged(adapterPosition, mutableSetOf("")) // 只更新进度
        }
    }

    override fun refreshData() {
        adapter.notifyDataSetChanged()
    }

    /**
     * With nothing selected, the delete bar cannot be clicked, select-all is forced off and the
     * delete label is dimmed to 0.5. With a selection, select-all mirrors isSelectedAll.
     */
    override fun refreshButtonsStatus(isSelected: Boolean, isSelectedAll: Boolean) {
        flDelete?.isClickable = isSelected
        if (!isSelected) {
            ivSelectAll?.isSelected = false
        } else {
            ivSelectAll?.isSelected = isSelectedAll
        }

        if (isSelected) {
            tvDeleteDone?.alpha = 1F
        } else {
            tvDeleteDone?.alpha = 0.5F
        }
    }

    /**
     * 弹出选择性删除的提醒 dialog
     */
    private fun showSelectDeleteDialog() {
        // The dialog is built only while an activity is attached. Confirming runs
        // onDeleteSelected, and cancelling uses the shared dismiss listener.
        activity?.let {
            AppEventLogger.getInstance().trackShow(currentPageName, "ds_delete", sourceName, mutableMapOf())
            val message: String = ResourceUtils.getString(R.string.a6q)
            SMAlertDialog.Builder(it).apply {
                setMessageText(message)
                setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.profile_i), object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        presenter().onDeleteSelected()
                    }
                });
                setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.profile_d), SelectDeleteDismissListener);
            }.show()
        }

    }

    /**
     * 选择性删除 dialog 的取消按钮监听
     */
    private object SelectDeleteDismissListener : DialogInterface.OnClickListener {
        /**
         * A single shared instance serves every select-delete dialog, because it holds no state
         * and only dismisses the dialog it is given.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * 版权信息提示的 dialog
     */
    private fun initCopyright() {
        // The dialog has a null title and a listener that does nothing, and it is shown only when
        // createTextDialog returns a dialog.
        val dialog = DialogUtils.createTextDialog(context, null,
                getString(R.string.a2o), getString(R.string.bix), CopyrightDialogNoOpListener)
        if (dialog != null) {
            dialog.show()
        }
    }

    private object CopyrightDialogNoOpListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    /**
     * 切换 编辑态
     */
    fun switchEditMode(isEdit: Boolean) {
        // Both branches tell the presenter of the new mode before changing any views. Entering
        // edit mode also hides tvNoticeBottom, and leaving it does not touch that view.
        if (isEdit) {
            presenter().onEditModeChanged(true)
            llActionNormal?.visibility = View.GONE
            flDelete?.visibility = View.VISIBLE;
            llSelectAll?.visibility = View.VISIBLE;
            mToolBar?.setTitle(R.string.a6r)

            tvNoticeBottom?.visibility = View.GONE
        } else {
            presenter().onEditModeChanged(false)
            llActionNormal?.visibility = View.VISIBLE
            llSelectAll?.visibility = View.GONE;
            flDelete?.visibility = View.GONE;
            mToolBar?.setTitle(R.string.a6s)

        }
    }
}
