/*
 * Holds the capture song id and capture topic for the whole process. Each value sits in its own
 * map, created on first store under one fixed key, so each map holds at most one entry. The
 * setters ignore null or empty input, the getters return null until a value is stored, and clear()
 * drops both maps so the next store starts fresh.
 */
package com.lorrenia.baserecord

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.bean.TopicModel

object RecordTopicManager {
    private var songIdMap: MutableMap<String, String>? = null
    private var topicMap: MutableMap<String, TopicModel?>? = null

    private fun clearSongIdMap() {
        AppMethodBeat.i(133552)
        this.songIdMap?.clear()
        this.songIdMap = null
        AppMethodBeat.o(133552)
    }

    private fun storeSongId(id: String) {
        AppMethodBeat.i(133544)
        if (this.songIdMap == null) {
            this.songIdMap = mutableMapOf()
        }
        songIdMap?.put("capture_song_id", id)
        AppMethodBeat.o(133544)
    }

    fun setCaptureSongId(id: String?) {
        AppMethodBeat.i(133556)
        // Null or empty input leaves any earlier id in place rather than clearing it.
        if (!(id == null || id.isEmpty())) {
            storeSongId(id)
        }
        AppMethodBeat.o(133556)
    }

    fun setCaptureTopicName(topicName: String?) {
        AppMethodBeat.i(133542)
        // A blank name is ignored; a valid name is wrapped in a new TopicModel that holds only
        // that name.
        if (!(topicName == null || topicName.isEmpty())) {
            storeTopic(TopicModel(topicName))
        }
        AppMethodBeat.o(133542)
    }

    /**
     * Both maps are released; later getters return null until a setter or storeTopic runs again.
     */
    fun clear() {
        AppMethodBeat.i(133538)
        this.topicMap?.clear()
        this.topicMap = null
        clearSongIdMap()
        AppMethodBeat.o(133538)
    }

    val captureSongId: String?
        get() {
            AppMethodBeat.i(133549)
            val songId = this.songIdMap?.get("capture_song_id")
            AppMethodBeat.o(133549)
            return songId
        }
    val captureTopic: TopicModel?
        get() {
            AppMethodBeat.i(133535)
            val topicModel = this.topicMap?.get("capture_topic")
            AppMethodBeat.o(133535)
            return topicModel
        }

    /**
     * This is public and accepts null; storing null makes captureTopic return null, the same
     * result as never having set a topic.
     */
    fun storeTopic(topic: TopicModel?) {
        AppMethodBeat.i(133531)
        if (this.topicMap == null) {
            this.topicMap = mutableMapOf()
        }
        topicMap?.put("capture_topic", topic)
        AppMethodBeat.o(133531)
    }
}
