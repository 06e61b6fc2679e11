/*
 * Shows a list in a RecyclerView whose items and paging state are pushed in by the presenter
 * through onDataChanged and onLoadCompleted. The presenter is given the host activity's intent in
 * onAttach and first loads when the fragment first becomes primary. Three registered item
 * components report taps back to this fragment. It then opens a profile, queues a recording in
 * PlayerFacade, reloads, or builds a confirmation dialog whose buttons are handled by two small
 * listener classes.
 */
package com.lorrenia.quasato.playdetail.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.BackPressedListener
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.view.list.LegoRefreshHelper
import com.lorrenia.quasato.playdetail.collab.CollabRecordingPresenter
import com.lorrenia.quasato.playdetail.component.CollabErrorComponent
import com.lorrenia.quasato.playdetail.component.CollabPartlyComponent
import com.lorrenia.quasato.playdetail.component.CollabRecordComponent
import com.lorrenia.quasato.playdetail.c.PlayDetailPresenter
import com.lorrenia.quasato.playdetail.c.PlayDetailView
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import language.text.format.util.convertCharToLanguage

class CollabListFragment :
    MVPFragment<PlayDetailPresenter, PlayDetailView>(),
    BackPressedListener,
    PlayDetailView,
    LegoRefreshHelper.RefreshListener,
    CollabPartlyComponent.PartlyInteraction,
    CollabRecordComponent.RecordInteraction,
    CollabErrorComponent.ErrorInteraction {
    /**
     * Looked up through bindView and first used in onViewCreated, after onCreateView has inflated
     * the layout.
     */
    private val rccRecycler: RecyclerView by bindView(R.id.cff)

    /**
     * Held by the fragment rather than the view: components are registered once in onCreate, and
     * the same adapter is re-attached each time onViewCreated runs.
     */
    private val legoAdapter = LegoAdapter()
    private val legoHelper = LegoRefreshHelper()

    override fun createPresenter(): CollabRecordingPresenter = CollabRecordingPresenter()

    /**
     * Requires the host context to be an Activity, because the cast below throws otherwise.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // the presenter reads its arguments from the host activity's intent
        presenter().intent = (context as Activity).intent
    }

    /**
     * Always consumes the back press by finishing the host activity, and reports true even when no
     * activity is attached.
     */
    override fun onBackPressed(): Boolean {
        activity?.finish()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each component gets this fragment as its interaction callback, so item taps come back
        // through the interfaces this class implements.
        legoAdapter.register(CollabPartlyComponent(this))
        legoAdapter.register(CollabRecordComponent(this))
        legoAdapter.register(CollabErrorComponent(this))

        // Load-more starts off and is switched on only by onLoadCompleted with hasNext true.
        legoHelper.setLoadMoreEnabled(false)
        legoHelper.setOnRefreshListener(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.wg, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Toolbar>(R.id.d8_).setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        view.findViewById<View>(R.id.mu).setOnClickListener {
            presenter().loadMore()
        }
        rccRecycler.layoutManager = LinearLayoutManager(context)
        rccRecycler.adapter = legoAdapter
        legoHelper.setRecyclerView(rccRecycler)
    }

    /**
     * Only the first time the fragment becomes primary triggers a refresh; later ones keep
     * whatever list was last committed.
     */
    override fun onPrimary(firstPrime: Boolean) {
        super.onPrimary(firstPrime)
        if (firstPrime) {
            presenter().refresh()
        }
    }

    override fun onDataChanged(data: List<Any>) {
        legoAdapter.commitData(data)
    }

    /**
     * Load-more is enabled first, then both the refresh and load-more indicators are ended, so one
     * call settles whichever load was running; for example, hasNext false turns load-more off and
     * stops both.
     */
    override fun onLoadCompleted(hasNext: Boolean) {
        legoHelper.setLoadMoreEnabled(hasNext)
        legoHelper.refreshComplete()
        legoHelper.loadMoreComplete()
    }

    override fun onLoadMore() {
        presenter().followUser()
    }

    /**
     * A refresh started by the helper loads nothing here; reloads come from onPrimary and
     * onRefreshClick.
     */
    override fun onRefresh() {
        // do nothing
    }

    override fun onAvatarClick() {
        // Requires the host to be an SMBaseActivity; the profile user ID is null when the
        // presenter has no current user.
        val activity = context as SMBaseActivity
        val recordSourceBean = LogRecordBean(activity.getCurrentPageName(), activity.getSourceName(), 0)
        ActivityJumpUtil.openProfileWithLog(activity, presenter().getCurrentUser()?.userID, recordSourceBean)

    }

    override fun onFollowClick() {
        val currentUser = presenter().getCurrentUser()
        // A null user counts as not followed, so it takes the loadData branch instead of the
        // dialog.
        if (currentUser?.isFollowed == true) {
            showUnfollowDialog()
        } else {
            presenter().loadData()
        }
    }

    fun onPlayRecord(record: Recordings, openDetail: Boolean) {
        // Builds play extras from the current page's log record with position 0 and queues only
        // this single record.
        val activity = context as SMBaseActivity
        val sourceBean = LogRecordBean.obtain(activity.getCurrentPageName(), activity.getSourceName())
        val defaultExtras = PlayExtras.fromLogRecord(sourceBean).apply {
            position = 0
        }
        PlayerFacade.queueSingle(record, defaultExtras, activity.getCurrentPageName())

    }

    /**
     * 显示取消关注的弹出框
     */
    private fun showUnfollowDialog() {
        // Returns silently when detached or when there is no current user, so the dialog never
        // opens without a user to show.
        val context = context ?: return
        val user = presenter()?.getCurrentUser() ?: return
        val contentView = LayoutInflater.from(context).inflate(R.layout.qh, null)
        val builder = SMAlertDialog.Builder(context)
        builder.setCustomView(contentView)
        // The dialog is created before the listeners so that both button handlers can close it.
        val alertDialog = builder.create()
        val avatarView = contentView.findViewById<ImageView>(R.id.hl)
        val nameTextView = contentView.findViewById<TextView>(R.id.d6v)
        GlideHelper.withFragment(this).load(user.avatar).transform(CircleCrop()).dontAnimate().into(avatarView)
        // The prefix string, stage name and "?" are joined first, and convertCharToLanguage runs
        // on the whole result.
        nameTextView.text = "${ResourceUtils.getString(R.string.d2i)}${user.stageName}?".convertCharToLanguage()
        val confirmButton = contentView.findViewById<View>(R.id.oj)
        confirmButton.setOnClickListener(UnfollowConfirmListener(alertDialog, this))
        val cancelButton = contentView.findViewById<View>(R.id.m6)
        cancelButton.setOnClickListener(UnfollowCancelListener(alertDialog))
        alertDialog.show()
    }

    override fun onRecordClick(record: Recordings) {
        // Every record tap passes openDetail as true.
        onPlayRecord(record, true)
    }

    override fun onRefreshClick() {
        presenter().refresh()
    }

}
