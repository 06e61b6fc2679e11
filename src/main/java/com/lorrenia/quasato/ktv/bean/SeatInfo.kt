/*
 * Client-side state for one mic seat: icon, label, id, the seated user, an attached emoji message
 * and a lazily built SeatItem. The state checks combine userInfo with seatItem.seatStatus, and
 * updateSeatItem refreshes that SeatItem in place from server data.
 */
package com.lorrenia.quasato.ktv.bean

import androidx.annotation.DrawableRes
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.bean.EmojiMessageBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem

/**
 * 麦位信息
 */
class SeatInfo  {

    constructor() {
        AppMethodBeat.i(158314)
        AppMethodBeat.o(158314)
    }

    
    /**
     * Writes the seat number into both this object's seatId and the SeatItem, which creates the
     * SeatItem on first access.
     */
    constructor(@KtvRoomSeatNo seatNo: Int) {
        AppMethodBeat.i(158312)
        seatItem?.seatId = seatNo
        this.seatId = seatNo
        AppMethodBeat.o(158312)
    }
    /**
     * 麦位头像
     */
    @DrawableRes
    var seatIcon = R.drawable.ktv_bg_mic_empty


    /**
     * 麦位号(文案)
     */
    var seatNumberText: String = ""


    /**
     * 麦位id
     */
    var seatId: Int = 0


    /**
     * Created once on first use and never replaced; updateSeatItem copies values into this same
     * instance.
     */
    val seatItem: SeatItem by lazy { SeatItem() }
    /**
     * 用户信息 @Nullable
     */
    var userInfo: UserInfo? = null

    /**
     * True only with no user and status 0; with no user and status 1, this method, isLockState and
     * isSpeakState all return false.
     */
    fun isEmptySeatState(): Boolean {
        return userInfo == null && seatItem?.seatStatus == 0
    }

    fun isLockState(): Boolean {
        return userInfo == null && seatItem?.seatStatus == 2
    }

    /**
     * Any seated user counts as speaking, whatever the seatStatus.
     */
    fun isSpeakState(): Boolean {
        return userInfo != null
    }

    private var emojiMessageBean: EmojiMessageBean? = null

    fun getEmojiMessageBean(): EmojiMessageBean? {
        return emojiMessageBean
    }

    fun setEmojiMessageBean(emojiMessageBean: EmojiMessageBean?) {
        this.emojiMessageBean = emojiMessageBean
    }


    /**
     * Copies the fields one by one, so code holding the seatItem reference sees the new values.
     */
    fun updateSeatItem(newSeatItem: SeatItem) {
        seatItem?.run {

            this.seatId = newSeatItem.seatId
            this.seatStatus = newSeatItem.seatStatus
            this.starLight = newSeatItem.starLight
            this.userId = newSeatItem.userId
            this.userName = newSeatItem.userName
            this.isSpeaking = newSeatItem.isSpeaking
            this.onlyUpdateSpeakAnim = newSeatItem.onlyUpdateSpeakAnim
        }
    }
}
