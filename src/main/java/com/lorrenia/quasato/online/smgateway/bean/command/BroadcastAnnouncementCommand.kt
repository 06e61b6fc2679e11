/*
 * Decodes a broadcast announcement from protobuf bytes into a task id, a scene bit mask and a
 * content object parsed by Gson. parseData produces the protobuf message. handleCommandData casts
 * that message back to the announcement type and copies its fields into this object. Scenes are
 * bit flags (1, 2, 4) that are combined inside scene.
 */
package com.lorrenia.quasato.online.smgateway.bean.command

import com.google.gson.Gson
import com.google.protobuf.GeneratedMessageLite
import com.google.protobuf.InvalidProtocolBufferException
import com.lorrenia.quasato.online.bean.BroadcastAnnouncementContent

class BroadcastAnnouncementCommand @Throws(InvalidProtocolBufferException::class) constructor(data: ByteArray) : SMGatewayCommand<GeneratedMessageLite<*, *>>(data) {

    companion object {
        // 卡拉OK派对
        const val SCENE_KTV_PARTY = 1L
        // 卡拉OK多人演唱
        const val SCENE_KTV_MULTI = 2L
        // 直播
        const val SCENE_LIVE = 4L
    }

    /**
     * These fields stay 0 or null until handleCommandData runs.
     */
    @JvmField var taskId = 0L
    @JvmField var content: BroadcastAnnouncementContent? = null
    @JvmField var scene = 0L

    @Throws(InvalidProtocolBufferException::class)
    override fun parseData(data: ByteArray): GeneratedMessageLite<*, *> {
        return parseCommand(data)
    }

    override fun handleCommandData(originData: GeneratedMessageLite<*, *>) {
        // The cast succeeds only for the announcement message that parseData builds. Any other
        // message type throws ClassCastException.
        handleCommandData(originData as com.lorrenia.quasato.online.proto.BroadcastAnnouncementCommand)
    }

    /**
     * Returns true when every bit of the argument is set in this.scene. For example, scene 5
     * supports 4 and 1 but not 2. An argument of 0 always passes.
     */
    fun isSupportScene(scene: Long): Boolean {
        return (this.scene and scene) == scene
    }

    @Throws(InvalidProtocolBufferException::class)
    protected fun parseCommand(data: ByteArray): com.lorrenia.quasato.online.proto.BroadcastAnnouncementCommand {
        return com.lorrenia.quasato.online.proto.BroadcastAnnouncementCommand.parseFrom(data)
    }

    protected fun handleCommandData(originData: com.lorrenia.quasato.online.proto.BroadcastAnnouncementCommand) {
        val originDataJson = originData
        taskId = originDataJson.taskId
        scene = originDataJson.scene

        // Malformed JSON is printed and swallowed, and content keeps its previous value. A null or
        // empty string skips parsing entirely.
        try {
            if (!originDataJson.content.isNullOrEmpty()) {
                content = Gson().fromJson<BroadcastAnnouncementContent>(originDataJson.content, BroadcastAnnouncementContent::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
