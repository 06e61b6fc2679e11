/*
 * Holds the state of the live room the user is in as one process-wide mutable singleton.
 * updateLiveModel copies the live id, host and cover from a LiveModel. When the live id changes to
 * a different one, it also wipes the per-session fields first. clearAll returns the room's
 * identity and most flags to their defaults. Fields with private setters change only through
 * updateLiveModel, showPanel and hidePanel. The is-prefixed properties and query methods only read
 * these fields and have no side effects.
 */
package com.lorrenia.quasato.livemodule.state

import android.text.TextUtils
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.online.bean.GuardianBean
import com.lorrenia.quasato.online.bean.OperateUserConfig

object LiveRoomState {
    // 1 = audio room, 2 = video room
    var roomType: Int = 2
    var liveId: Long = 0L
    var hostUid: String? = null
    var hostOnline: Boolean = false
    var logBypass: LogBypassBean? = null
    /**
     * Settable only through updateLiveModel, which also derives liveId, hostUid, hostNickname and
     * coverImage from it.
     */
    var liveModel: LiveModel? = null
        private set
    var moderator: Boolean = false
    var totalWatchTime: Long = 0L
    var lastHeartbeat: Long = 0L
    var guest: Boolean = false
    /**
     * Changed only by showPanel and hidePanel; read by isControlAllowed.
     */
    var panelVisible: Boolean = false
        private set
    var streamId: Long? = null
    var hostProfile: UserProfileBean? = null
    var lastSyncTime: Long = 0L
    var sessionToken: String? = null
    var hostNickname: String? = null
        private set
    var coverImage: String? = null
        private set
    var seatCount: Int = 0
    var guardianCheckPending = false
    var linkStatus: Int = -1
    var inviteAllowed: Boolean = false
    var chatLocked: Boolean = false
    var guardLevel: Int = 0
    var guardian: GuardianBean? = null
    var tagList: List<String>? = null
    var operateUserConfig: OperateUserConfig? = null
    var roomTitle: String? = null
    var audioOnly: Boolean = false
    var guardianLoaded: Boolean = false
    var followed: Boolean = false
    var viewerCount: Int = 0
    var sourceTag: String? = null
    var liveEnded: Boolean = false
    var liveStarted: Boolean = false
    var recordingEnabled: Boolean = false
    /** A co-host call of this live is running with the current user as the host. */
    var isHostCalling: Boolean = false
    /** A co-host call of this live is running with the current user as the guest. */
    var isGuestCalling: Boolean = false
    /** The room offers the sound-effect entrance (shown when the user's preference allows it too). */
    var isEffectSoundEnabled: Boolean = true

    // Boolean views of the fields above, in the is-form callers use.
    val isModerator: Boolean
        get() = moderator
    val isGuest: Boolean
        get() = guest
    val isAudioOnly: Boolean
        get() = audioOnly
    /** In an audio (voice-only) room. */
    val isInAudio: Boolean
        get() = isAudioRoom()
    val isLiveStarted: Boolean
        get() = liveStarted
    val isLiveEnded: Boolean
        get() = liveEnded
    /** The live is on air: started and not ended. */
    val isLiving: Boolean
        get() = liveStarted && !liveEnded
    val isEnded: Boolean
        get() = liveEnded
    val isHostOnline: Boolean
        get() = hostOnline
    val isFollowed: Boolean
        get() = followed
    /** The stream (broadcast) id of the current live, or 0. */
    val broadcastId: Long
        get() = streamId ?: 0L

    /**
     * Clears the guardian, title, timing, chat lock and co-host call fields. Both a live switch in
     * updateLiveModel and clearAll use it, while ids, host and room type are left untouched here.
     */
    private fun resetSessionFields() {
        guardianCheckPending = false
        guardianLoaded = false
        guardLevel = 0
        guardian = null
        roomTitle = null
        lastSyncTime = 0L
        lastHeartbeat = 0L
        totalWatchTime = 0L
        chatLocked = false
        isHostCalling = false
        isGuestCalling = false
    }

    private fun resetSession() {
        resetSessionFields()
    }

    fun hidePanel() {
        panelVisible = false
    }

    /**
     * A null model only clears liveModel, and every derived field keeps its value. Example: with
     * liveId 100 and model.live_id 200, the session is reset first. With liveId 0 (nothing loaded
     * yet) or the same id, the reset is skipped. logBypass is dropped on every non-null update.
     */
    fun updateLiveModel(model: LiveModel?) {
        if (model != null) {
            // Switching to another live drops the per-session state
            if (liveId != 0L && liveId != model.live_id) {
                resetSession()
            }
            logBypass = null
            liveId = model.live_id
            hostUid = model.creator?.uid
            hostNickname = model.creator?.nickName
            // The cover falls back to the creator's profile image when the live has no photo.
            coverImage = model.live_photo ?: model.creator?.profileImage
        }
        liveModel = model
    }

    fun showPanel() {
        panelVisible = true
    }

    fun accumulateHeartbeat(duration: Long) {
        // Adds to lastHeartbeat, so it holds a running total of durations rather than a timestamp.
        lastHeartbeat += duration
    }

    fun isAudioRoom(): Boolean = roomType == 1

    fun isAutoShowStickerPanel(): Boolean {
        return liveModel?.autoShowStickerPanel ?: false
    }

    /**
     * True for moderators even while the panel is hidden.
     */
    fun isControlAllowed(): Boolean = panelVisible || moderator

    fun addWatchTime(watchTime: Long) {
        totalWatchTime += watchTime
    }

    /**
     * Session fields are reset first, then the room's identity. updateLiveModel(null) only nulls
     * liveModel, so the id and host fields are cleared explicitly after it. roomType goes back to
     * 2 (video).
     */
    fun clearAll() {
        resetSessionFields()
        coverImage = null
        hostNickname = null
        liveEnded = false
        seatCount = 0
        roomType = 2
        updateLiveModel(null)
        liveId = 0L
        hostUid = null
        hostOnline = false
        logBypass = null
        moderator = false
        guest = false
        streamId = null
        hostProfile = null
        sessionToken = null
        linkStatus = -1
        inviteAllowed = false
        audioOnly = false
        sourceTag = null
        recordingEnabled = false
    }

    /**
     * Only the first entry of guardian.angels is checked, by comparing its userID string to the
     * decimal form of userId; for example, 42 matches "42". Null, 0, no guardian or an empty list
     * give false.
     */
    fun isGuardianAngel(userId: Long?): Boolean {
        if (userId == null || userId == 0L) {
            return false
        }
        val angels = guardian?.angels
        return if (angels != null && angels.isNotEmpty()) {
            TextUtils.equals(angels[0].userID, userId.toString())
        } else {
            false
        }
    }

    fun isPrivilegedUser(): Boolean {
        return moderator || guest
    }

    fun isPunishStickerOpen(): Boolean {
        return liveModel?.openPunishSticker ?: false
    }

    fun isSameHost(host: String?): Boolean {
        // Null-safe equality: a null host matches when hostUid is also null.
        return host == hostUid
    }

    fun isVideoRoom(): Boolean = roomType == 2

    /** Rooms with the sticker feature: the same rooms whose sticker panel shows its button. */
    fun isStickerEnabled(): Boolean = isAudioRoom()
}
