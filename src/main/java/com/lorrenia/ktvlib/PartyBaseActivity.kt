/*
 * Base class for party room activities. It keeps the screen on, and it owns a
 * PartyMessageDispatcher that is created in onCreate and released in onDestroy. Messages are
 * routed to that dispatcher either for every receiver or for every receiver except one fragment.
 * The notch flag is set true before super.onCreate, which makes isFullScreen false and skips both
 * translucent status and the keyboard resizer unless a subclass clears it with setNotchFeature.
 */
package com.lorrenia.ktvlib

import android.annotation.TargetApi
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.WindowManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils.ContentResizer
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.ktvlib.party.RoomStateManager
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.room.PartyMessageDispatcher

abstract class PartyBaseActivity<P : BasePresenter<V>, V : MvpView> : MVPActivity<P, V>() {
    private var mFullScreenKeyboardHandler: ContentResizer? = null
    private var notchFeature = false
    var partyEventManage: PartyMessageDispatcher? = null
    /**
     * Captured from KtvRoomManager.roomState when the activity object is constructed.
     */
    val dataManager: RoomStateManager = KtvRoomManager.roomState

    protected fun initTitleBar() {
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The resizer is attached only on API 18 and above while the notch flag is false;
        // onDestroy detaches it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && !notchFeature) {
            mFullScreenKeyboardHandler = KeyboardUtils.observeContent(this)
        }
    }

    override fun isFullScreen(): Boolean {
        return !notchFeature
    }

    protected val isNotchFeature: Boolean
        protected get() = notchFeature

    /**
     * Both fields are assigned before super.onCreate, so anything the superclass calls during
     * creation already sees notchFeature as true and a non-null dispatcher.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        notchFeature = true
        partyEventManage = PartyMessageDispatcher(this)
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        if (mFullScreenKeyboardHandler != null) {
            mFullScreenKeyboardHandler?.detach()
        }
        if (partyEventManage != null) {
            partyEventManage!!.release()
        }
        super.onDestroy()
    }

    protected fun setNotchFeature(notchFeature: Boolean) {
        this.notchFeature = notchFeature
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun setTranslucentStatus() {
        if (!notchFeature) {
            super.setTranslucentStatus()
        }
    }

    /**
     * Sends to every receiver of the dispatcher. The overload below skips the given fragment, so a
     * fragment can broadcast without getting its own message back.
     */
    open fun handleMessage(msg: Message) {
        if (partyEventManage != null) {
            partyEventManage!!.dispatchMessage(msg)
        }
    }

    fun handleMessage(partyBaseFragment: PartyBaseFragment, msg: Message) {
        if (partyEventManage != null) {
            partyEventManage!!.dispatchExcept(partyBaseFragment, msg)
        }
    }

    override fun configSwipeBack() {
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        const val BACK_CODE_PARTY_ROOM_EXIT = 10001
        const val BACK_CODE_PARTY_ROOM_CHANGE_ROOM_TYPE = 10002
    }
}
