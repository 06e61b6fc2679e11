/*
 * Base FrameLayout for a KTV seat panel: subclasses draw the seats and hold the per-user views,
 * while the concrete helpers here change the shared SeatInfo records found through SeatUtils and
 * then ask the subclass to redraw. A call to refreshSeat with no payload asks for a full redraw of
 * that seat. A SeatPayloads value asks for a partial update of one property only, either star
 * light or mute status. Assigning seatListener stores it and hands it straight to the subclass
 * through bindSeatListener.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.lorrenia.framework.utils.JsonUtils
import com.lorrenia.ktvlib.utils.SeatUtils
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.ktvseat.SeatClickListener
import com.lorrenia.quasato.online.announcement.getCurrentUserInfo
import com.lorrenia.quasato.online.bean.EmojiMessageBean
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatIntimacyRelation
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem

/**
 * Each helper below changes a SeatInfo found through SeatUtils and then calls refreshSeat so
 * the subclass redraws that seat. An unknown seat id or user id does nothing.
 */
abstract class BaseSeatView
    @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    abstract fun getUserViewMap(): HashMap<Long, View>

    //设置座位监听器
    var seatListener: SeatClickListener? = null
        set(value) {
            field = value
            // The value is stored before it is forwarded, so the subclass is re-bound on every
            // assignment, including null.
            bindSeatListener(value)
        }

    abstract fun bindSeatListener(seatListener: SeatClickListener?)

    abstract fun updateIntimacy(status: Boolean, intimacyRelationMap: Map<String, SeatIntimacyRelation>?)

    abstract fun reset()

    //刷新座位数据
    abstract fun refreshSeat(seatInfo: SeatInfo, payloads: Any? = null)

    //刷新座位列表数据
    abstract fun setSeatListData(data: List<SeatInfo>)

    abstract fun setUserSpeaking(userId: Long, isSpeaking: Boolean)

    // starLight is parsed as a JSON map from user id to a long value, and each key is converted
    // with toLong. Users who are not seated are skipped. A parse error or a non-numeric key is
    // caught and printed, and entries already applied before the failure stay applied.
    fun applyBatchStarLight(starLight: String?) {
        if (starLight == null) return
        try {
            val data = JsonUtils.fromJsonLongMap(starLight)
            for (entry in data.entries) {
                val userId = entry.key.toLong()
                val seatInfo = SeatUtils.findSeatByUserId(userId)
                if (seatInfo != null) {
                    seatInfo.seatItem.starLight = entry.value
                    refreshSeat(seatInfo, SeatPayloads.STAR_LIGHT)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //弹出表情view
    abstract fun showEmoji(seatId: Int, bean: EmojiMessageBean)

    //转移位置
    fun moveUser(fromSeatId: Int, toSeatId: Int) {
        // The seat is cleared before it is filled, and the new seat always gets the current user,
        // not whoever sat at fromSeatId. If both ids are equal, the seat ends up filled with the
        // current user.
        clearSeat(fromSeatId)
        fillSelfUser(toSeatId)
    }

    //清除指定座位
    fun clearSeat(seatId: Int) {
        SeatUtils.findSeatById(seatId)?.let {
            it.userInfo = null
            // The new SeatItem carries only the seat id, so it replaces the old item and drops the
            // user id, name, star light and status.
            val seatItem = SeatItem().apply {
                this.seatId = it.seatId
            }
            it.updateSeatItem(seatItem)
            refreshSeat(it)
        }
    }

    //设置指定座位状态
    fun setSeatStatus(seatId: Int, status: Int) {
        SeatUtils.findSeatById(seatId)?.let { seatInfo ->
            when (status) {
                // Status 0 or 2 replaces the whole item with one that keeps only the seat id and
                // the status, then does a full redraw. Status 1 changes the status in place, keeps
                // the occupant and sends only a mute-status payload. Any other value is ignored.
                0, 2 -> {
                    val seatItem = SeatItem().apply {
                        this.seatId = seatInfo.seatId
                        this.seatStatus = status
                    }
                    seatInfo.updateSeatItem(seatItem)
                    refreshSeat(seatInfo)
                }
                1 -> {
                    seatInfo.seatItem.seatStatus = status
                    refreshSeat(seatInfo, SeatPayloads.MUTE_STATUS)
                }
            }
        }
    }

    //坐上自己
    fun fillSelfUser(seatId: Int) {
        // The current user is fetched before the lookup, and only uid and nickName are copied into
        // the fresh SeatItem. All other item fields start from their defaults.
        val user = getCurrentUserInfo()
        SeatUtils.findSeatById(seatId)?.let {
            it.userInfo = user
            val seatItem = SeatItem().apply {
                this.seatId = seatId
                this.userId = user.uid
                this.userName = user.nickName
            }
            it.updateSeatItem(seatItem)
            refreshSeat(it)
        }
    }

    //更新礼物接收者座位的星光值
    fun applyGiftStarLight(giftModel: GiftPlayModel) {
        SeatUtils.findSeatByUserId(giftModel.toUserId)?.let { seatInfo ->
            try {
                // If the conversion throws, the exception is caught and printed, and the seat is
                // left unchanged and is not refreshed.
                seatInfo.seatItem.starLight = giftModel.seatStarlight.toLong()
                refreshSeat(seatInfo, SeatPayloads.STAR_LIGHT)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
