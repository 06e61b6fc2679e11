/*
 * Provides an abstract live-room Activity that reads the host uid, live id and model from the
 * shared LiveRoomState object, so every subclass sees the same values. Live messages go through
 * handleLiveMessage. It first posts each message to a lazily created DelegateDispatcher and then
 * passes it to the subclass's handleMessage. Lifecycle callbacks are relayed to that dispatcher,
 * which is destroyed, cleared and dropped in onDestroy. A notch check made in onCreate controls
 * both full-screen mode and the translucent status bar.
 */
package com.lorrenia.livelib.room

import android.annotation.TargetApi
import android.os.Bundle
import android.os.Message
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.livelib.room.call.BaseRoomDelegate
import com.lorrenia.livelib.room.call.DelegateDispatcher
import com.lorrenia.livelib.signal.LiveMessageHandler
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState

/**
 * 直播相关的Activity基类
 */
abstract class LiveBaseActivity : SMBaseActivity(), LiveMessageHandler {
    /**
     * Set in onCreate before super.onCreate runs, so it already has its value during the base
     * class's creation.
     */
    @JvmField
    var isNotchFeature = false

    @JvmField
    var mDelegateManager: DelegateDispatcher? = null

    /**
     * Falls back to an empty string when no host uid is stored, so callers never get null.
     */
    val creatorUid: String
        get() = LiveRoomState.hostUid ?: ""

    val liveId: Long
        get() = LiveRoomState.liveId

    val liveModel: LiveModel?
        get() = LiveRoomState.liveModel

    /**
     * Builds the dispatcher on first read and caches it. The lifecycle methods use the field
     * directly, so they do nothing until this property has been read.
     */
    val delegateManager: DelegateDispatcher?
        get() = mDelegateManager ?: DelegateDispatcher().also { mDelegateManager = it }

    /**
     * 是否是全屏的页面，子类应根据具体需求重载该方法
     */
    override fun isFullScreen(): Boolean {
        return !isNotchFeature
    }

    override fun handleLiveMessage(msg: Message) {
        handleLiveMessage(null, msg)
    }

    /**
     * 由子类处理直播相关的消息通知
     */
    protected abstract fun handleMessage(delegate: BaseRoomDelegate?, msg: Message)

    /**
     * 处理直播相关的消息通知
     */
    fun handleLiveMessage(delegate: BaseRoomDelegate?, msg: Message) {
        delegateManager?.postMessage(delegate, msg)
        // The dispatcher gets each message before the subclass does. The delegate is null when the
        // message arrives through the LiveMessageHandler interface.
        handleMessage(delegate, msg)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isNotchFeature = DeviceInfoUtils.hasNotch(this)
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        mDelegateManager?.stop()
    }

    override fun onResume() {
        super.onResume()
        mDelegateManager?.start()
    }

    override fun onPause() {
        super.onPause()
        mDelegateManager?.resume()
    }

    override fun onStop() {
        super.onStop()
        mDelegateManager?.hide()
    }

    override fun onRestart() {
        super.onRestart()
        mDelegateManager?.pause()
    }

    override fun onDestroy() {
        mDelegateManager?.destroy()
        mDelegateManager?.clearDelegates()
        // Clearing the field means a later read of delegateManager builds a new, empty dispatcher
        // instead of reusing the destroyed one.
        mDelegateManager = null
        super.onDestroy()
    }

    fun isNoNullLiveModel(): Boolean {
        // Returns true only when a model exists and its creator is set.
        return LiveRoomState.liveModel?.creator != null
    }

    @TargetApi(19)
    override open fun setTranslucentStatus() {
        if (!isNotchFeature) {
            super.setTranslucentStatus()
        }
    }

    fun setLiveModel(model: LiveModel) {
        LiveRoomState.updateLiveModel(model)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    override fun configSwipeBack() {}
}
