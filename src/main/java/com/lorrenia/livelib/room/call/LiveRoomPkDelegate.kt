package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Message
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.dialog.DialogPkMenuFragment
import com.lorrenia.livelib.room.pk.PkManager
import com.lorrenia.livelib.room.pk.RandomPkManager
import com.lorrenia.livelib.room.pk.event.LivePkSendReqEvent
import com.lorrenia.livelib.room.pk.event.PkSourceEvent
import com.lorrenia.livelib.room.pk.event.RandomPkDetailCloseEvent
import com.lorrenia.livelib.room.pk.fragment.LivePkMenuDetailFragment
import com.lorrenia.livelib.room.pk.fragment.LivePkPunishFragment
import com.lorrenia.livelib.room.pk.fragment.LiveRandomPkMenuDetailFragment
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The broadcaster's PK entry in the live room: opens the PK menu (message 83, from the
 * entertainment panel), the punishment picker (message 109), and forwards the invites chosen in
 * the menu to the PK manager.
 */
class LiveRoomPkDelegate(activity: Activity, delegate: LiveRoomDelegate, private val pkContainer: ViewGroup?) :
    LiveRoomBasePresenter(activity, delegate) {

    private var selectedPropsId: Int? = null

    init {
        addDisposable(RxEventBus.getInstance().observe(LivePkSendReqEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { onInviteChosen(it) })
        addDisposable(RxEventBus.getInstance().observe(PkSourceEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { openMenuEntry(it) })
        addDisposable(RxEventBus.getInstance().observe(RandomPkDetailCloseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { dismiss(LiveRandomPkMenuDetailFragment::class.java.simpleName) })
    }

    override fun onMessage(message: Message?) {
        when (message?.what) {
            MSG_OPEN_PK_MENU -> showPkMenu()
            MSG_OPEN_PUNISH -> showPunishPicker()
        }
    }

    private fun fragmentActivity(): FragmentActivity? {
        val host = activity as? FragmentActivity ?: return null
        return if (ActivityStateUtils.isAlive(host)) host else null
    }

    private fun showPkMenu() {
        val host = fragmentActivity() ?: return
        // the menu shows the random-PK round of this live's model
        LiveRoomState.liveModel?.let { RandomPkManager.applyLiveModel(it) }
        DialogPkMenuFragment().show(host.supportFragmentManager, DialogPkMenuFragment::class.java.simpleName)
    }

    private fun showPunishPicker() {
        val host = fragmentActivity() ?: return
        LivePkPunishFragment.newInstance(selectedPropsId, object : LivePkPunishFragment.PkPunishListener {
            override fun onPropsSelected(propsId: Int) {
                selectedPropsId = propsId
            }
        }).show(host.supportFragmentManager, LivePkPunishFragment::class.java.simpleName)
    }

    /** A PK menu entry was picked (type 0 friends, 1 random, 2 all): its page opens over the menu. */
    private fun openMenuEntry(event: PkSourceEvent) {
        val host = fragmentActivity() ?: return
        if (event.type == 1) {
            LiveRandomPkMenuDetailFragment.createWithSource(event.source)
                .show(host.supportFragmentManager, LiveRandomPkMenuDetailFragment::class.java.simpleName)
        } else {
            LivePkMenuDetailFragment.newInstance(event.type)
                .show(host.supportFragmentManager, LivePkMenuDetailFragment::class.java.simpleName)
        }
    }

    private fun dismiss(tag: String) {
        val host = activity as? FragmentActivity ?: return
        (host.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
    }

    /** An invite picked in the PK menu goes to the other broadcaster through the PK manager. */
    private fun onInviteChosen(event: LivePkSendReqEvent) {
        val user = event.liveUserModel
        val targetLiveId = user.liveId?.toLongOrNull() ?: return
        val targetUid = user.uid?.toLongOrNull() ?: return
        val selfUid = LiveRoomState.hostUid?.toLongOrNull() ?: return
        PkManager.instance.forwardInvite(LiveRoomState.liveId, targetLiveId, selfUid, targetUid, event.pkType, user)
    }

    /** The live ended: every PK dialog of the room closes. */
    fun dismissAllPkDialogs() {
        val host = activity as? FragmentActivity ?: return
        for (tag in arrayOf(DialogPkMenuFragment::class.java.simpleName, LivePkPunishFragment::class.java.simpleName,
                LivePkMenuDetailFragment::class.java.simpleName, LiveRandomPkMenuDetailFragment::class.java.simpleName)) {
            (host.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismissAllowingStateLoss()
        }
    }

    /** The room is left or switched: the PK of this room is over for this screen. */
    fun resetPkState() {
        selectedPropsId = null
        clearPkPanel()
        PkManager.instance.releasePk()
    }

    /** The keyboard closed: the PK panel goes back to its place. */
    fun clearPkPanel() {
        pkContainer?.translationY = 0f
    }

    /** The keyboard opened: the PK panel moves up above it. */
    fun setPkPanelMode(keyboardHeight: Int) {
        pkContainer?.translationY = -keyboardHeight.toFloat()
    }

    companion object {
        const val MSG_OPEN_PK_MENU = 83
        const val MSG_OPEN_PUNISH = 109
    }
}
