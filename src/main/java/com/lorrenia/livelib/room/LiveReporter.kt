/*
 * Sends live-room analytics through AppEventLogger, adding live_id and broadcaster_id from
 * LiveRoomState. The generic report methods share one path: they skip when LiveRoomState.liveId is
 * 0, use the caller's map or a new HashMap, add the common keys, then call one logger method. That
 * method is trackClick for reportEvent, reportEvent with "broadcasting" for reportBroadcasting,
 * trackQuit for reportExposure and trackShow for reportAction. reportWatchResult instead takes its
 * values from a LiveModel and marks the model so later calls for it do nothing, while
 * reportWatchEnd routes end-of-watch figures through reportExposure.
 */
package com.lorrenia.livelib.room

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.livemodule.state.LiveRoomState

/**
 * Live-room event reporting.
 * Adds the common parameters (live_id, broadcaster_id) to the reported events.
 */
class LiveReporter private constructor() {
    fun updateLiveDuration(duration: Long) {
        // no-op
    }

    fun resetTracking() {
        // no-op
    }

    /**
     * Writes into the map it is given, so a map passed to any report method comes back with these
     * keys added and any existing live_id or broadcaster_id overwritten; a null host uid becomes
     * an empty string.
     */
    private fun putCommonParams(params: MutableMap<String, Any>) {
        AppMethodBeat.i(130975)
        params["live_id"] = LiveRoomState.liveId
        params["broadcaster_id"] = LiveRoomState.hostUid ?: ""
        AppMethodBeat.o(130975)
    }

    /**
     * General Event Report (Click)
     * Supports optional parameters and source
     *
     * @param page   Page identifier
     * @param module Interaction object/element
     * @param params Additional parameters (optional)
     * @param source Source identifier (optional)
     */
    fun reportEvent(
        page: String,
        module: String,
        params: MutableMap<String, Any>? = null,
        source: String? = ""
    ) {
        AppMethodBeat.i(130977)
        // A liveId of 0 is treated as no active room and the event is dropped; the trace exit runs
        // before returning.
        if (LiveRoomState.liveId == 0L) {
            AppMethodBeat.o(130977)
            return
        }
        val map = params ?: HashMap()
        putCommonParams(map)
        AppEventLogger.getInstance().trackClick(page, module, source, map)
        AppMethodBeat.o(130977)
    }

    /**
     * Unlike reportEvent, it has no default arguments, and it passes "broadcasting" as the
     * logger's third argument with module after it.
     */
    fun reportBroadcasting(page: String, module: String, params: MutableMap<String, Any>?, source: String?) {
        AppMethodBeat.i(131027)
        if (LiveRoomState.liveId == 0L) {
            AppMethodBeat.o(131027)
            return
        }
        val map = params ?: HashMap()
        putCommonParams(map)
        AppEventLogger.getInstance().reportEvent(page,"broadcasting",module,source,map)
        AppMethodBeat.o(131027)
    }

    /**
     * General Exposure Report
     *
     * @param page   Page identifier
     * @param module Interaction object
     * @param params Additional parameters (optional)
     * @param source Source identifier (optional)
     */
    /** Shorthand for an exposure event without extra parameters. */
    fun reportShow(page: String, module: String) = reportExposure(page, module)

    /** Shorthand for a click event without extra parameters. */
    fun reportClick(page: String, module: String) = reportEvent(page, module)

    fun reportExposure(
        page: String,
        module: String,
        params: MutableMap<String, Any>? = null,
        source: String? = ""
    ) {
        // Sends through trackQuit; reportShow and reportWatchEnd reach the logger through this
        // method.
        AppMethodBeat.i(131006)
        if (LiveRoomState.liveId == 0L) {
            AppMethodBeat.o(131006)
            return
        }
        val map = params ?: HashMap()
        putCommonParams(map)
        AppEventLogger.getInstance().trackQuit(page, module, source, map)
        AppMethodBeat.o(131006)
    }

    /**
     * General Action Report
     */
    fun reportAction(
        page: String,
        module: String,
        params: MutableMap<String, Any>? = null,
        source: String? = ""
    ) {
        AppMethodBeat.i(131016)
        if (LiveRoomState.liveId == 0L) {
            AppMethodBeat.o(131016)
            return
        }
        val map = params ?: HashMap()
        putCommonParams(map)
        AppEventLogger.getInstance().trackShow(page, module, source, map)
        AppMethodBeat.o(131016)
    }

    /**
     * Report Watch Result (Visit)
     */
    fun reportWatchResult(liveModel: LiveModel?, source: String?, resultCode: Int) {
        AppMethodBeat.i(130971)
        // There are three guards: no model, already recorded, or live_stream_start_time still at
        // -1; none of them depends on LiveRoomState.liveId.
        if (liveModel == null) {
            AppMethodBeat.o(130971)
            return
        }
        if (liveModel.isWatchResultRecord) {
            AppMethodBeat.o(130971)
            return
        }
        if (liveModel.live_stream_start_time == -1L) {
            AppMethodBeat.o(130971)
            return
        }
        // Set before the event is built, so a repeat call for the same model stops at the
        // isWatchResultRecord check.
        liveModel.isWatchResultRecord = true
        val params: MutableMap<String, Any> = HashMap()
        // These values come from the model itself, not from putCommonParams.
        params["live_id"] = liveModel.live_id
        params["broadcaster_id"] = liveModel.creator.uid ?: ""
        params["stream_type"] = liveModel.stream_type
        params["result"] = liveModel.result
        params["video_load_time"] = liveModel.videoLoadTime
        params["result_code"] = resultCode
        params["source_type"] = liveModel.sourceType

        // Only a positive enter time is used; entering at 1000 ms with the clock at 4500 ms gives
        // a record_cost_time of 3500.
        if (liveModel.enter_room_start_time > 0) {
            val recordCostTime = System.currentTimeMillis() - liveModel.enter_room_start_time
            params["record_cost_time"] = recordCostTime
        }
        AppEventLogger.getInstance().reportEvent("live_room", "visit", "watch_live", source, params)
        AppMethodBeat.o(130971)
    }

    /**
     * Report Watch End (Exposure)
     */
    fun reportWatchEnd() {
        AppMethodBeat.i(131040)
        if (LiveRoomState.liveId == 0L) {
            AppMethodBeat.o(131040)
            return
        }
        // Only video rooms with a non-null liveModel report; otherwise nothing is sent.
        if (LiveRoomState.isVideoRoom()) {
            val liveModel = LiveRoomState.liveModel
            if (liveModel != null) {
                val params: MutableMap<String, Any> = HashMap()
                params["stream_type"] = liveModel.stream_type
                params["buffer"] = liveModel.buffer
                params["watch_time"] = liveModel.liveTime
                params["live_time"] = liveModel.liveTime
                params["video_load_time"] = liveModel.videoLoadTime
                params["end_type"] = liveModel.end_type
                val logBypass = LiveRoomState.logBypass
                // fillMap takes a map of nullable values, hence the unchecked cast of the same map
                // instance. Its entries are added before reportExposure checks liveId again and
                // adds the common keys.
                if (logBypass != null) {
                    @Suppress("UNCHECKED_CAST")
                    logBypass.fillMap(params as MutableMap<String, Any?>)
                }
                // report exposure
                reportExposure("live_room", "watch_live", params)
                // Summary texts are built but never used
                val streamTypeText = "stream_type:" + liveModel.stream_type
                val bufferText = "buffer:" + liveModel.buffer
                val watchTimeText = "watch_time:" + liveModel.liveTime
                val videoLoadTimeText = "video_load_time:" + liveModel.videoLoadTime
                val endTypeText = "end_type:" + liveModel.end_type
            }
        }
        AppMethodBeat.o(131040)
    }

    fun reportPageEvent(page: String, name: String) {
        AppMethodBeat.i(130986)
        // Uses null params and an empty source, so a fresh map is created for the common keys.
        reportEvent(page, name)
        AppMethodBeat.o(130986)
    }

    fun reportPageEventWithParams(page: String, name: String, params: MutableMap<String, Any>) {
        AppMethodBeat.i(130983)
        // The given map has live_id and broadcaster_id added in place by reportEvent.
        reportEvent(page, name, params)
        AppMethodBeat.o(130983)
    }

    companion object {
        /**
         * Single shared reporter; the constructor is private.
         */
        @JvmField
        val instance: LiveReporter = LiveReporter()

        init {
            AppMethodBeat.i(131043)
            AppMethodBeat.o(131043)
        }
    }
}
