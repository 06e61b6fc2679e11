/*
 * Lets the user pick friends and send them a share, where the kind of share comes from an integer
 * extra set by one of the companion launchers. createPresenter maps that kind to one of five
 * presenters. onCreate finishes at once when the extra is missing; otherwise it inflates the
 * layout, which triggers onContentChanged to wire the views, subscribes to CheckFriendEvent and
 * hands the intent to the presenter before loading friends. The presenter then drives the screen
 * through the FriendShareView callbacks. Whether the adapter already holds rows decides how
 * showModels and showError switch the content container between loading, content and warning
 * states.
 */
package com.lorrenia.quasato.share.friend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.quavarex.lego.util.StickyHeaderRecyclerViewContainer
import com.lorrenia.common.component.StickySepComponent
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.chatinterfacelib.bean.ChatRecordingBean
import com.lorrenia.quasato.chatinterfacelib.bean.ChatShareBean
import com.lorrenia.quasato.general.view.list.LegoRefreshHelper
import com.lorrenia.quasato.share.UnifyAdapter
import com.lorrenia.quasato.share.model.CheckFriendEvent

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 分享给朋友
 */

class ShareToFriendsActivity : MVPActivity<FriendSharePresenter, FriendShareView>(), FriendShareView,
    LegoRefreshHelper.RefreshListener {

    private val mToolbar by ViewDelegateUtils.bindView<Toolbar>(this, R.id.d8c)
    private val mBtnShare by ViewDelegateUtils.bindView<Button>(this, R.id.o9)
    private val mRvFriends by ViewDelegateUtils.bindView<RecyclerView>(this, R.id.cry)
    private val mContainer by ViewDelegateUtils.bindView<ContentContainer>(this, R.id.xn)
    private val mStickyContainer by ViewDelegateUtils.bindView<StickyHeaderRecyclerViewContainer>(
        this,
        R.id.d2f
    )

    private val mFriendsAdapter: UnifyAdapter by lazy {
        UnifyAdapter(this@ShareToFriendsActivity)
    }
    private val mProgress: OptionDialogController by lazy {
        OptionDialogController(this@ShareToFriendsActivity)
    }
    /**
     * Read once from the launching intent. When the extra is absent it defaults to
     * SHARE_TYPE_ERROR (-1), which makes onCreate finish without loading anything.
     */
    private val mShareType: Int by lazy {
        intent.getIntExtra(SHARE_TO_FRIEND_TYPE, SHARE_TYPE_ERROR)
    }

    companion object {
        const val SHARE_TO_FRIEND_TYPE = "share_to_friend_type"
        const val SHARE_TYPE_ERROR = -1
        const val SHARE_TYPE_RECORDING_BY_MESSAGE = 1
        const val SHARE_TYPE_RECORDING_BY_CHAT = 2
        const val SHARE_TYPE_VIP = 3
        const val SHARE_TYPE_CHAT_CUSTOM_SHARE = 4
        const val SHARE_TYPE_CHAT_CUSTOM_SHARE_V2 = 5

        /**
         * All launchers start this activity with their extras. The key strings are not read here;
         * the extras reach the presenter through the intent that onCreate assigns to it.
         */
        @JvmStatic
        fun shareRecordingByMessage(
            context: Context,
            recordingId: String?,
            songId: String?
        ) {
            val intent = Intent(context, ShareToFriendsActivity::class.java)
            intent.putExtra("key_song_id", songId)
            intent.putExtra("key_recording_id", recordingId)
            intent.putExtra(SHARE_TO_FRIEND_TYPE, SHARE_TYPE_RECORDING_BY_MESSAGE)
            context.startActivity(intent)
        }

        fun startChatRecording(
            context: Context,
            recordingId: String?,
            songId: String?,
            bean: ChatRecordingBean?
        ) {
            val intent = Intent(context, ShareToFriendsActivity::class.java)
            intent.putExtra("key_recording_id", recordingId)
            intent.putExtra("key_song_id", songId)
            intent.putExtra("key_share_chat_recording_bean", bean)
            intent.putExtra(SHARE_TO_FRIEND_TYPE, SHARE_TYPE_RECORDING_BY_CHAT)
            context.startActivity(intent)
        }

        @JvmStatic
        fun shareVip(context: Context) {
            val intent = Intent(context, ShareToFriendsActivity::class.java)
            intent.putExtra(SHARE_TO_FRIEND_TYPE, SHARE_TYPE_VIP)
            context.startActivity(intent)
        }

        /**
         * startChatShare and startChatShareV2 write the bean under the same key and differ only in
         * the type value. That value alone picks ChatSharePresenter or DirectFriendSharePresenter.
         */
        fun startChatShare(context: Context, bean: ChatShareBean?) {
            val intent = Intent(context, ShareToFriendsActivity::class.java)
            intent.putExtra("key_share_chat_share_bean", bean)
            intent.putExtra(SHARE_TO_FRIEND_TYPE, SHARE_TYPE_CHAT_CUSTOM_SHARE)
            context.startActivity(intent)
        }

        fun startChatShareV2(context: Context, bean: ChatShareBean?) {
            val intent = Intent(context, ShareToFriendsActivity::class.java)
            intent.putExtra("key_share_chat_share_bean", bean)
            intent.putExtra(SHARE_TO_FRIEND_TYPE, SHARE_TYPE_CHAT_CUSTOM_SHARE_V2)
            context.startActivity(intent)
        }
    }

    /**
     * Any value without its own branch falls to ShareSongPresenter, so an unexpected type such as
     * 7 behaves like a message recording share.
     */
    override fun createPresenter(): FriendSharePresenter {
        return when (mShareType) {
            SHARE_TYPE_VIP -> ShareSelectedFriendsPresenter()
            SHARE_TYPE_RECORDING_BY_CHAT -> ShareRecordingPresenter()
            SHARE_TYPE_RECORDING_BY_MESSAGE -> ShareSongPresenter()
            SHARE_TYPE_CHAT_CUSTOM_SHARE -> ChatSharePresenter()
            SHARE_TYPE_CHAT_CUSTOM_SHARE_V2 -> DirectFriendSharePresenter()
            else -> ShareSongPresenter()
        }
    }

    /**
     * Created eagerly, but given its listener and RecyclerView only in onContentChanged, once the
     * views exist.
     */
    private val legoHelper = LegoRefreshHelper()

    /**
     * Runs when setContentView installs the layout, so the id-bound view delegates can resolve
     * here.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        setSupportActionBar(mToolbar)
        // VIP shares get their own button label and title; every other type shares the send label.
        if (mShareType == SHARE_TYPE_VIP) {
            mBtnShare.text = ResourceUtils.getString(R.string.profile_a3)
            setTitle(R.string.cp3)
        } else {
            mBtnShare.text = ResourceUtils.getString(R.string.share_friends_send)
            setTitle(R.string.coa)
        }
        mToolbar.setNavigationOnClickListener { finish() }
        // This find-friends action is the empty-list state; showError replaces it with a retry
        // action once a load fails with no rows shown, and showModels sets it again.
        setFindFriendsWarning()

        mRvFriends.adapter = mFriendsAdapter
        mRvFriends.itemAnimator = NoAlphaDefaultItemAnimator()
        mStickyContainer.e(StickySepComponent().e())

        legoHelper.setOnRefreshListener(this)
        legoHelper.setRecyclerView(mRvFriends)

        mBtnShare.setOnClickListener { presenter().submit() }

        // The container stays in loading until the presenter answers with showModels or showError.
        mContainer.showLoading()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning before setContentView means no views are wired and the presenter never loads.
        if (mShareType == SHARE_TYPE_ERROR) {
            finish()
            return
        }
        setContentView(R.layout.en)
        // Subscribed before the first load so selection events raised while rows arrive are not
        // missed; addDispose holds the subscription.
        initDisposable()
        // The presenter needs the intent's extras, so this must come before loadFriends.
        presenter().intent = intent
        presenter().loadFriends()
    }

    private fun initDisposable() {
        // Each CheckFriendEvent forwards its id, group flag and checked state to the presenter,
        // switched to the main thread because the presenter drives views.
        addDispose(
            RxEventBus.getInstance().observe(CheckFriendEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
                    presenter().searchFriends(event.id, event.isGroup, event.checked)
                }
        )
    }

    override fun showLoading() {
        // A dialog separate from the container's own loading state; hideLoading dismisses it.
        mProgress.showDialogWithCancel(false, false)
    }

    override fun hideLoading() {
        mProgress.dismissDialog()
    }

    /**
     * Every exit path goes through here, including toolbar navigation, the warning actions and
     * share success, so all of them get the same exit animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.ei, R.anim.ej)
    }

    override fun showModels(models: List<Any>, hasMore: Boolean) {
        // An empty page shows the find-friends warning state only while no rows are committed;
        // otherwise the rows already in the adapter stay shown.
        if (models.isEmpty()) {
            if (mFriendsAdapter.getData().isEmpty()) {
                setFindFriendsWarning()
                mContainer.showWarningState()
            } else {
                mContainer.showContent()
            }
        } else {
            mContainer.showContent()
            mFriendsAdapter.commitData(models)
        }
        // Called for every page, empty or not, so the helper stops its load-more state; hasMore
        // false then turns off further onLoadMore calls.
        legoHelper.loadMoreComplete()
        legoHelper.setLoadMoreEnabled(hasMore)
    }

    private fun setFindFriendsWarning() {
        mContainer.setWarningMessage(ResourceUtils.getString(R.string.cof))
        mContainer.setWarningButtonText(ResourceUtils.getString(R.string.cog))
        // Leaving for the find-friends route also closes this screen, so returning does not land
        // on the empty list.
        mContainer.setWarningClickListener {
            LinkRouter.openUrl(this@ShareToFriendsActivity, DeepLinkUtils.RouteUrls.findFriendsUrl())
            finish()
        }
    }

    /**
     * With nothing shown, the error becomes the warning state with a retry. For example, a failed
     * first load shows the message with the retry button. Once rows exist, say 20 friends and a
     * failed next page, only a toast appears and the list stays.
     */
    override fun showError(message: String?) {
        if (mFriendsAdapter.getData().isEmpty()) {
            mContainer.setWarningMessage(message)
            mContainer.setWarningButtonText(ResourceUtils.getString(R.string.ac))
            // Retry shows loading first, then reloads from the start through the presenter.
            mContainer.setWarningClickListener {
                mContainer.showLoading()
                presenter().loadFriends()
            }
            mContainer.showWarningState()
        } else {
            // A null message skips the toast but still restores the content view.
            if (message != null) ToastUtils.showShort(message)
            mContainer.showContent()
        }
    }

    override fun notifyModelChanged(model: Any) {
        mFriendsAdapter.notifyModelChanged(model)
    }

    override fun showShareSuccessDialog(dialogContent: String) {
        // The presenter may answer after the activity is gone, so the toast and finish run only
        // while it is alive.
        if (ActivityStateUtils.isAlive(this)) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.cok))
            finish()
        }
    }

    override fun closeSelf() {
        finish()
    }

    /**
     * Lets the presenter replace the label that onContentChanged set.
     */
    override fun showActionContent(msg: String?) {
        mBtnShare.text = msg
    }

    override fun showToast(msg: String?) {
        if (msg != null) ToastUtils.showShort(msg)
    }

    /**
     * The presenter fetches the next page and delivers it through showModels, which resets the
     * load-more state.
     */
    override fun onLoadMore() {
        presenter().loadMoreFriends()
    }

    override fun onRefresh() {
    }

    override fun getCurrentPageName(): String {
        return "share_to_friend"
    }
}
