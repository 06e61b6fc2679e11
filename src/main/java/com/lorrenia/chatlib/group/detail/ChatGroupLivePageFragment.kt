/*
 * Shows the family's live rooms as a paged list and lets the user start a broadcast. Rooms render
 * through ChatGroupLiveComponent, which calls back into onRoomClick. MinutePollingPresenter, built
 * with the family id from the arguments, drives the show* callbacks, which set the go-live button
 * and warning view from the static flags on ChatGroupLiveDialogFragment. Both the button and the
 * warning click go through checkIsSkipToLive. It checks the context, network and login before
 * startLive either opens the broadcast screen or explains why it cannot.
 */
package com.lorrenia.chatlib.group.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.ChatGroupLiveComponent
import com.lorrenia.chatlib.chat.presenter.MinutePollingPresenter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.NoOpObserver
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.liveinterfacelib.LiveRouter2
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class ChatGroupLivePageFragment : BasePageFragment<Any, PagedListView, MinutePollingPresenter>(), PagedListView, ChatGroupLiveComponent.RoomClickListener {

    /**
     * Read from the "family_id" argument; stays null when no arguments are supplied, and the
     * presenter then receives null.
     */
    private var familyId: String? = null

    /**
     * Assigned in onViewCreated; every show* callback writes its visibility, so none may run
     * before the view exists or the lateinit access throws.
     */
    private lateinit var liveBtn: ImageView

    /**
     * Set by the host through setOnUpdateListener and told to close after a successful jump to the
     * start-live screen.
     */
    private var onUpdateDialogListener: OnCloseListener? = null

    override fun createAdapter(): LegoAdapter = LegoAdapter().apply {
        register(ChatGroupLiveComponent(this@ChatGroupLivePageFragment))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            familyId = it.getString("family_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_chat_group_live_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        liveBtn = view.findViewById(R.id.live_btn)
        liveBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                checkIsSkipToLive()
            }
        })
    }

    private fun recordClickLog(action: String) {
        AppEventLogger.getInstance().trackClick("live", "other", action, null)
    }

    /**
     * A dead context does nothing and no network shows a toast. An anonymous user gets the login
     * prompt with its result discarded, so startLive is not reached on that click.
     */
    private fun checkIsSkipToLive() {
        if (!ActivityStateUtils.isContextAlive(context)) {
            return
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showShortRes(R.string.no_network)
            return
        }
        if (UserManager.instance.isAnonymous) {
            RxTempUserHelper(requireContext()).requestLoginStatus(true, LoginConfig.googleLoginText).subscribe(NoOpObserver())
        } else {
            startLive()
        }
    }

    private fun startLive() {
        if (!ActivityStateUtils.isContextAlive(context)) {
            return
        }
        // Only an entrance value of 1 opens the start-live screen; any other value, 0 included,
        // shows a message dialog instead.
        if (ChatGroupLiveDialogFragment.showEntrance == 1) {
            activity?.let {
                LiveRouter2.jumpToStartLive(it, "native_family-chat-shortcuts-create")
            }
            recordClickLog("golive")
            // Runs after the jump and the log, so the host hears of it only once navigation has
            // been started.
            this.onUpdateDialogListener?.onClose()
        } else {
            // Both buttons only dismiss. The message falls back to the local unavailable string
            // when showEntranceMsg is null, and back or outside taps cannot cancel the dialog. It
            // is shown only while the activity is alive.
            DialogUtils.createMessageDialogWithCancel(activity,
                null,
                ChatGroupLiveDialogFragment.showEntranceMsg ?: ResourceUtils.getString(R.string.family_live_unavailable),
                getString(R.string.confirm),
                ConfirmDismissListener.instance,
                getString(R.string.cancel),
                CancelDismissListener.instance,
                null).apply {
                this?.setCancelable(false)
            }?.apply {
                if (ActivityStateUtils.isContextAlive(activity)) {
                    show()
                }
            }
        }
    }

    override fun onRoomClick(userId: String?) {
        // A null userId does nothing. Otherwise the id goes into the click log's extras and then
        // that user's live room opens by deep link.
        userId?.let { toUserId ->
            HashMap<String, Any>().also { it["user_id"] = toUserId }
        }?.also {
            AppEventLogger.getInstance().trackClick("chat_conversation_live", "live_room", "", it)
        }?.also {
            LinkRouter.openWithDefault(context, DeepLinkUtils.RouteUrls.getLiveRoomUrl(userId, "native_family-chat-shortcuts"))
        }
    }

    fun setOnUpdateListener(onUpdateDialogListener: OnCloseListener) {
        this.onUpdateDialogListener = onUpdateDialogListener
    }

    interface OnCloseListener {
        fun onClose()
    }

    override fun createPresenter(): MinutePollingPresenter {
        return MinutePollingPresenter(familyId)
    }

    /**
     * Whenever items arrive, the go-live button follows the supportedLive flag.
     */
    override fun showList(items: List<Any>, hasMore: Boolean) {
        super.showList(items, hasMore)
        if (ChatGroupLiveDialogFragment.supportedLive) {
            liveBtn.visibility = View.VISIBLE
        } else {
            liveBtn.visibility = View.GONE
        }
    }

    /**
     * Uses the same warning layout as showNoContent. With live supported it offers a go-live
     * button; otherwise it hides that button and shows the unsupported tip. The click always
     * re-runs the go-live checks.
     */
    override fun showApiError(error: String) {
        liveBtn.visibility = View.GONE
        mContentContainer.showWarningState()
        if (ChatGroupLiveDialogFragment.supportedLive) {
            mContentContainer.setWarningMessage(ResourceUtils.getString(R.string.family_live_empty_tip))
            mContentContainer.setWarningButtonText(ResourceUtils.getString(R.string.family_live_go_live))
        } else {
            mContentContainer.setWarningMessage(ResourceUtils.getString(R.string.family_live_unsupported_tip))
            mContentContainer.hideWarningButton()
        }
        mContentContainer.setWarningDrawable(R.drawable.ic_family_live_empty)
        mContentContainer.setWarningClickListener {
            checkIsSkipToLive()
        }
    }

    override fun showNoContent() {
        liveBtn.visibility = View.GONE
        mContentContainer.showWarningState()
        if (ChatGroupLiveDialogFragment.supportedLive) {
            mContentContainer.setWarningMessage(ResourceUtils.getString(R.string.family_live_empty_tip))
            mContentContainer.setWarningButtonText(ResourceUtils.getString(R.string.family_live_go_live))
        } else {
            mContentContainer.setWarningMessage(ResourceUtils.getString(R.string.family_live_unsupported_tip))
            mContentContainer.hideWarningButton()
        }
        mContentContainer.setWarningDrawable(R.drawable.ic_family_live_empty)
        mContentContainer.setWarningClickListener { v ->
            checkIsSkipToLive()
        }
    }

    /**
     * Keeps the base network-error state but replaces its click with a forced reload, passing true
     * and an empty string to loadData.
     */
    override fun showNetError() {
        super.showNetError()
        liveBtn.visibility = View.GONE
        mContentContainer.setWarningClickListener {
            (presenter() as MinutePollingPresenter).loadData(true, "")
        }
    }
}
