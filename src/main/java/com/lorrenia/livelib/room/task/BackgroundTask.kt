/*
 * Base class for live room tasks run as a Runnable: subclasses start asynchronous work in run and
 * register each subscription with addDisposable, and onDestroy disposes them all together. Both
 * methods synchronise on the task, and the destroyed flag makes a subscription added after
 * destruction be disposed at once. reportError collects host, address, user and live fields into a
 * map and passes it to reportEvent, which forwards it to AppRouter's error reporting. Both
 * reporting methods catch and print any exception.
 */
package com.lorrenia.livelib.room.task

import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 后台任务基础类
 *
 */
abstract class BackgroundTask : Runnable {

    private var disposables: CompositeDisposable? = null

    private var destroyed = false

    private val tag: String = javaClass.simpleName

    init {
        // Calls an open method during construction, so a subclass override would run before that
        // subclass's own properties are initialised.
        getDisposable()
    }

    @Synchronized
    private fun disposeSubscriptions() {
        destroyed = true
        // The container is cleared only if it was not already disposed; destroyed stays true
        // either way.
        disposables?.let {
            if (!it.isDisposed) {
                it.dispose()
                disposables = null
            }
        }
    }

    @Synchronized
    protected fun addDisposable(disposable: Disposable) {
        if (destroyed) {
            disposable.dispose()
            return
        }
        // Created lazily, so a task that never subscribes never allocates one.
        if (disposables == null) {
            disposables = CompositeDisposable()
        }
        disposables!!.add(disposable)
    }

    abstract fun disposeSubscription(): Long

    open fun getDisposable() {
        Logger.verboseTagged(tag, "onCreate")
    }

    open fun onDestroy() {
        Logger.verboseTagged(tag, "onDestroy")
        disposeSubscriptions()
    }

    override fun run() {
        Logger.verboseTagged(tag, "run")
    }

    /**指定错误码的上报*/
    protected fun reportError(errCode: String, retCode: String, message: String) {
        try {
            val liveModel = LiveRoomState.liveModel
            val params = HashMap<String, Any?>()
            params.put("host_id", liveModel?.creator?.uid)
            // Splits room_addr on ":" and drops trailing empty parts, so "a:b" gives ip "a" and
            // port "b", while "a" gives port null.
            var hostRoom: Array<String>? = liveModel?.room_addr?.split(":".toRegex())
                ?.dropLastWhile { it.isEmpty() }
                ?.toTypedArray()
            if (hostRoom != null) {
                params.put("ip", hostRoom.getOrNull(0))
                params.put("port", hostRoom.getOrNull(1))
            }
            params.put("user_id", UserPrefs.getCurrentUserId())
            params.put("live_id", liveModel?.live_id)
            params.put("retCode", retCode)
            params.put("message", message)
            // Passes the same map, so reportEvent puts "message" into it again with the same
            // value.
            reportEvent(errCode, message, params)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    protected fun reportEvent(errCode: String, message: String, params: MutableMap<String, Any?>?) {
        try {
            // A caller's map is changed in place; only a null map gets a fresh one.
            val secParams = params ?: HashMap<String, Any?>()
            secParams.put("message", message)
            // The second argument joins code and message, e.g. "104001026-stream info changed".
            AppRouter.reportErrorWithExtras(errCode, "$errCode-$message", secParams)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
