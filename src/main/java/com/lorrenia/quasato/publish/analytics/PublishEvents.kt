/*
 * Builds analytics payloads for the recording and publish flow and passes each one to
 * AppEventLogger as an upload, click or visit event. Each tracking method copies its arguments
 * into a string-keyed map and sends it in one logger call. Where the caller does not pass a
 * category and action, the method supplies fixed ones. The shared state is the logger and
 * RecordingRepository singletons. updateRecordingPage is the one method that writes data, editing
 * the draft stored on a saved recording; the others only report.
 */
package com.lorrenia.quasato.publish.analytics

import android.text.TextUtils
import androidx.collection.ArrayMap
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.recorderinterfacelib.model.SongRecordDraftInfo
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.general.db2.RecordingRepository

object PublishEvents {
    /**
     * Sent as an upload under "recording"/"change_cover", with the ids stored exactly as given, so
     * a null id becomes a null entry rather than the empty string trackCoverChangeResult
     * substitutes.
     */
    @JvmStatic
    fun trackCoverChangeChannel(source: String?, recordingId: String?, songId: String?, result: Boolean, chooseChannel: Int) {
        AppMethodBeat.i(36553)
        val map = ArrayMap<String, Any?>().apply {
            put("recording_id", recordingId)
            put("song_id", songId)
            put("result", result)
            put("choose_channel", chooseChannel)
        }
        AppEventLogger.getInstance().trackUpload("recording", "change_cover", source, map)
        AppMethodBeat.o(36553)
    }

    /**
     * Uses the same category and action as trackCoverChangeChannel but is sent as a click with a
     * null source.
     */
    @JvmStatic
    fun trackCoverChangeResult(recordingId: String?, songId: String?, channel: Int, result: String?) {
        AppMethodBeat.i(36542)
        val map = ArrayMap<String, Any?>().apply {
            // Null and empty ids both collapse to an empty string, so a call with recordingId null
            // sends "recording_id" = "".
            put("recording_id", if (TextUtils.isEmpty(recordingId)) "" else recordingId)
            put("song_id", if (TextUtils.isEmpty(songId)) "" else songId)
            put("channel", channel)
            put("result", result)
        }
        AppEventLogger.getInstance().trackClick("recording", "change_cover", null, map)
        AppMethodBeat.o(36542)
    }

    /**
     * Click event whose category, action and source all come from the caller. The Int flags pass
     * through unchanged, with publicFlag stored under the key "public".
     */
    @JvmStatic
    fun trackPublishDetail(category: String?, action: String?, source: String?, songId: String?,
                           mediaType: String?, filter: String?, audioEffect: String?,
                           camera: Int, publicFlag: Int, coverChange: Int, description: Int,
                           recordingLength: Long, reason: String?, beautyEnable: Int) {
        AppMethodBeat.i(36518)
        val map = ArrayMap<String, Any?>().also {
            it.put("song_id", songId)
            it.put("media_type", mediaType)
            it.put("filter", filter)
            it.put("audio_effect", audioEffect)
            it.put("camera", camera)
            it.put("public", publicFlag)
            it.put("cover_change", coverChange)
            it.put("description", description)
            it.put("recording_length", recordingLength)
            it.put("reason", reason)
            it.put("beauty_enable", beautyEnable)
        }
        AppEventLogger.getInstance().trackClick(category, action, source, map)
        AppMethodBeat.o(36518)
    }

    /**
     * Stores page on the upload-log entity inside the draft JSON kept in the recording's extras,
     * then writes the recording back through the repository.
     */
    @JvmStatic
    fun updateRecordingPage(recordingId: Long, page: String?) {
        AppMethodBeat.i(36537)
        val recordingBean = RecordingRepository.getInstance().findRecordingById(recordingId)
        // The label lets the inner block reach the recording bean, because inside the nested run
        // blocks "this" is the draft and then the log entity.
        recordingBean?.run recording@{
            val draft = SongRecordDraftInfo.fromJsonStr(extras, lyricStartOffset)
            draft?.run {
                // If the recording is missing, its extras do not parse into a draft, or the draft
                // has no log entity, the method returns without writing anything.
                logUploadRecordEntity?.run {
                    setPage(page)
                    // The whole draft, now carrying the new page, is serialized back into extras,
                    // replacing the previous JSON.
                    this@recording.extras = JsonUtils.toJson(draft)
                    RecordingRepository.getInstance().saveRecording(
                            RecordingRepository.getInstance().findRecordingById(recordingId))
                }
            }
        }
        AppMethodBeat.o(36537)
    }

    /**
     * Keys and values are passed to buildMap as alternating arguments, so adding a field means
     * adding a key and a value in that order.
     */
    @JvmStatic
    fun trackSaveRecording(category: String?, action: String?, source: String?, songId: String?,
                           mediaType: String?, recordingLength: Long, saveTime: Long, saveSize: Long) {
        AppMethodBeat.i(36522)
        AppEventLogger.getInstance().trackClick(category, action, source, CollectionUtils.buildMap(
                "song_id", songId,
                "media_type", mediaType,
                "recording_length", recordingLength,
                "save_time", saveTime,
                "save_size", saveSize
        ))
        AppMethodBeat.o(36522)
    }

    /** Publish button of the local post page: what was recorded and how it is published. */
    @JvmStatic
    fun logPublishClick(category: String?, action: String?, source: String?, songId: String?,
                        mediaType: String?, audioEffect: String?, recordMode: String?, filter: String?,
                        publicFlag: Int, coverChange: Int, description: Int, recordingLength: Long,
                        result: String?, recordSource: String?) {
        // Unlike most methods here, this one and the two after it have no AppMethodBeat enter/exit
        // calls.
        val map = ArrayMap<String, Any?>().also {
            it.put("song_id", songId)
            it.put("media_type", mediaType)
            it.put("audio_effect", audioEffect)
            it.put("record_mode", recordMode)
            it.put("filter", filter)
            it.put("public", publicFlag)
            it.put("cover_change", coverChange)
            it.put("description", description)
            it.put("recording_length", recordingLength)
            it.put("result", result)
            it.put("record_source", recordSource)
        }
        AppEventLogger.getInstance().trackClick(category, action, source, map)
    }

    /** "Record again" on the local post page. */
    @JvmStatic
    fun logRecordAgainClick(category: String?, action: String?, source: String?, songId: String?,
                            mediaType: String?, recordingLength: Long?, headsetType: Int, singPart: Int) {
        // recordingLength is nullable here, so the entry can be null where other methods always
        // send a number.
        val map = ArrayMap<String, Any?>().also {
            it.put("song_id", songId)
            it.put("media_type", mediaType)
            it.put("recording_length", recordingLength)
            it.put("headset_type", headsetType)
            it.put("sing_part", singPart)
        }
        AppEventLogger.getInstance().trackClick(category, action, source, map)
    }

    /** The recording was created on the server and the page goes on to edit its post. */
    @JvmStatic
    fun logCreateRecordComplete(source: String?, songId: String?, recordMode: String?) {
        // Sent as an upload rather than a click, with the category and action fixed and only the
        // source coming from the caller.
        val map = ArrayMap<String, Any?>().also {
            it.put("song_id", songId)
            it.put("record_mode", recordMode)
        }
        AppEventLogger.getInstance().trackUpload("recording", "create_complete", source, map)
    }

    /**
     * Visit event with no parameter map; the category, action and source are all the caller's.
     */
    @JvmStatic
    fun trackSimpleEvent(category: String?, action: String?, source: String?) {
        AppMethodBeat.i(36524)
        AppEventLogger.getInstance().trackVisit(category, action, source, null)
        AppMethodBeat.o(36524)
    }

    /**
     * The network type is read when this call runs, not when the measured operation began, so a
     * network change in between is reported as the later type.
     */
    @JvmStatic
    fun trackNetworkCost(category: String?, action: String?, source: String?,costTime: Long, size: Long,
                         mediaType: String?, reason: String?, c1: Int) {
        AppMethodBeat.i(36527)
        val map = ArrayMap<String, Any?>().apply {
            put("network", NetworkUtils2.getNetworkType(QuasaToApplication.getAppContext()))
            put("cost_time", costTime)
            put("size", size)
            put("media_type", mediaType)
            put("reason", reason)
            put("c1", c1)
        }
        AppEventLogger.getInstance().trackUpload(category, action, source, map)
        AppMethodBeat.o(36527)
    }

    /**
     * Same payload as trackNetworkCost without the media_type and c1 entries.
     */
    @JvmStatic
    fun trackNetworkCostNoMedia(category: String?, action: String?, source: String?,  costTime: Long, size: Long, reason: String?) {
        AppMethodBeat.i(36531)
        val map = ArrayMap<String, Any?>().apply {
            put("network", NetworkUtils2.getNetworkType(QuasaToApplication.getAppContext()))
            put("cost_time", costTime)
            put("size", size)
            put("reason", reason)
        }
        AppEventLogger.getInstance().trackUpload(category, action, source, map)
        AppMethodBeat.o(36531)
    }

    /**
     * Click under "preview"/"change_effect"; the effect name is passed through as given.
     */
    @JvmStatic
    fun trackEffectChange(source: String?, songId: String?, audioEffect: String?) {
        AppMethodBeat.i(36548)
        val map = ArrayMap<String, Any?>().also {
            it.put("song_id", songId)
            it.put("audio_effect", audioEffect)
        }
        AppEventLogger.getInstance().trackClick("preview", "change_effect", source, map)
        AppMethodBeat.o(36548)
    }

    /**
     * Opening of the edit screen is sent as a visit, while trackEditDone reports the finish as a
     * click under the same "edit" category.
     */
    @JvmStatic
    fun trackEditStart(source: String?) {
        AppMethodBeat.i(36544)
        AppEventLogger.getInstance().trackVisit("edit", "edit", source, null)
        AppMethodBeat.o(36544)
    }

    @JvmStatic
    fun trackEditDone(source: String?) {
        AppMethodBeat.i(36545)
        AppEventLogger.getInstance().trackClick("edit", "done", source, null)
        AppMethodBeat.o(36545)
    }
}
