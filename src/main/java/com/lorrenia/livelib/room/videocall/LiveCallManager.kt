/*
 * Holds shared call state for a live room in one lazily created singleton: a list of call models,
 * a caller map keyed by long id, the current call mode string, an active flag and an optional
 * controller. Callers add and remove models, and the count getters sort each model by its
 * connectMode, with 1 counted as split and 0 as multi. The mode checks compare callMode against
 * "SPLIT" and "MULTI", ignoring case. reset clears everything except callMode, which
 * resetToMultiMode restores separately.
 */
package com.lorrenia.livelib.room.videocall

import android.util.LongSparseArray
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.bean.LiveCallerBean
import com.lorrenia.livelib.room.call.LiveCallController
import com.lorrenia.livelib.room.sdk.LiveCallModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState

class LiveCallManager private constructor() {
    companion object {
        /**
         * Built once, on first access, and SYNCHRONIZED makes concurrent first reads share that
         * one instance.
         */
        val instance: LiveCallManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppMethodBeat.i(129810)
            val inst = LiveCallManager()
            AppMethodBeat.o(129810)
            inst
        }

        val TAG = "LiveCallManager"
    }

    private var delegate: LiveCallController? = null
    private var active = false
    /**
     * Models whose connectMode is neither 0 nor 1 are counted by neither count getter and are
     * dropped by both remove*Models filters.
     */
    private var callModels: ArrayList<LiveCallModel> = ArrayList()
    /**
     * The map is created on first read of callerMap; hasActiveCallers and reset both read it, so
     * they create it if it does not exist yet.
     */
    private val callerMapLazy = lazy { LongSparseArray<LiveCallerBean>() }

    val callerMap: LongSparseArray<LiveCallerBean>
        get() {
            AppMethodBeat.i(129836)
            val value = callerMapLazy.value
            AppMethodBeat.o(129836)
            return value
        }

    /**
     * Any string is accepted; a value other than SPLIT or MULTI, ignoring case, makes isSplitMode
     * and isMultiMode both false.
     */
    var callMode: String = "MULTI"
        set(value) {
            AppMethodBeat.i(129832)
            field = value
            AppMethodBeat.o(129832)
        }

    val isActive: Boolean
        get() {
            return active
        }
    val isDelegateEnabled: Boolean
        get() {
            AppMethodBeat.i(129842)
            // False when no controller has been set, or after reset.
            val isEnabled = delegate?.hasActiveCallWindow() ?: false
            AppMethodBeat.o(129842)
            return isEnabled
        }
    val isSplitMode: Boolean
        get() {
            AppMethodBeat.i(129855)
            val boolean = callMode.equals("SPLIT", ignoreCase = true)
            AppMethodBeat.o(129855)
            return boolean
        }
    val isMultiMode: Boolean
        get() {
            AppMethodBeat.i(129858)
            val boolean = callMode.equals("MULTI", ignoreCase = true)
            AppMethodBeat.o(129858)
            return boolean
        }
    val hasActiveCallers: Boolean
        get() {
            AppMethodBeat.i(129860)
            val boolean = callerMap.size() != 0
            AppMethodBeat.o(129860)
            return boolean
        }
    val roleParams: HashMap<String, Any>
        get() {
            AppMethodBeat.i(129862)
            val map: HashMap<String, Any> = HashMap()
            // 1 for a non-audio room and 0 for an audio room; a new map is built on each read.
            val role: Int =
                if (!LiveRoomState.isAudioRoom())
                    1
                else
                    0

            map["role"] = role
            AppMethodBeat.o(129862)
            return map
        }
    val splitModelCount: Int
        get() {
            AppMethodBeat.i(129851)
            val size = callModels.count { it.connectMode == 1 }
            AppMethodBeat.o(129851)
            return size
        }
    val multiModelCount: Int
        get() {
            AppMethodBeat.i(129852)
            val size = callModels.count { it.connectMode == 0 }
            AppMethodBeat.o(129852)
            return size
        }
    val totalCount: Int
        get() {
            AppMethodBeat.i(129853)
            // Example: connectModes [0, 1, 1, 2] give 2 + 1 = 3, not the list size of 4.
            val size = splitModelCount + multiModelCount
            AppMethodBeat.o(129853)
            return size
        }

    fun setDelegate(controller: LiveCallController) {
        AppMethodBeat.i(129838)
        delegate = controller
        AppMethodBeat.o(129838)
    }

    fun addCallModel(model: LiveCallModel) {
        AppMethodBeat.i(129844)
        callModels.add(model)
        AppMethodBeat.o(129844)
    }

    fun removeCallByUserId(userId: String) {
        AppMethodBeat.i(129845)
        // Only the first model with that fromUid is removed; any duplicates stay.
        val find = callModels.firstOrNull { it.fromUid == userId }
        if (find != null) {
            callModels.remove(find)
        }
        AppMethodBeat.o(129845)
    }

    fun removeSplitModels() {
        AppMethodBeat.i(129847)
        callModels = ArrayList(callModels.filter { it.connectMode == 0 })
        AppMethodBeat.o(129847)
    }

    fun removeMultiModels() {
        AppMethodBeat.i(129849)
        callModels = ArrayList(callModels.filter { it.connectMode == 1 })
        AppMethodBeat.o(129849)
    }

    fun reset() {
        AppMethodBeat.i(129841)
        // callMode is left as it is here, so resetToMultiMode must also be called to return to
        // MULTI.
        delegate = null
        callModels.clear()
        active = false
        callerMap.clear()
        AppMethodBeat.o(129841)
    }

    fun resetToMultiMode() {
        callMode = "MULTI"
    }

    fun setActive(active: Boolean) {
        this.active = active
    }

}
