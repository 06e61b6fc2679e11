/*
 * Builds and maintains the seat list held in KtvRoomManager.roomState, where every lookup and
 * update in this object reads or writes. createDefaultSeats makes the nine labelled entries, and
 * updateSeats later merges a server GetSeatRes into those same objects by seatId. The room's seat
 * rules, copied in by updateRoomSeatRules, decide which icon getSeatIcon returns for all seats.
 * One BaseSeatView is held weakly: bindSeatView hides the previous one and pushes the current
 * seats and intimacy data into the new one, so the view only gets data that is already in
 * roomState.
 */
package com.lorrenia.ktvlib.utils

import android.view.View
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.view.BaseSeatView
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.SeatInfo
import com.lorrenia.quasato.online.announcement.getCurrentUserInfo
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.gateway.callback.GatewayListener
import com.lorrenia.quasato.online.smgateway.bean.multichat.GetSeatRes
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * 麦位工具类
 */
object SeatUtils {

    /**
     * Held weakly so this object does not keep a discarded view alive; once it is collected,
     * getSeatView returns null.
     */
    private var seatViewRef: WeakReference<BaseSeatView>? = null

    /**
     * 创建默认9个麦位数据
     */
    @JvmStatic
    fun createDefaultSeats(): List<SeatInfo> {
        val seats = mutableListOf<SeatInfo>()
        
        // 麦位 seatId: 100, 101-104
        val normalSeatIds = listOf(100, 101, 102, 103, 104)
        // 麦位 seatId: 201-204
        val inRoomSeatIds = listOf(201, 202, 203, 204)
        
        // Order is host 100, then 101-104, then 201-204, so the list index matches the label
        // number; for example, index 5 is seat 201, labelled 5.
        val allSeatIds = normalSeatIds + inRoomSeatIds
        
        allSeatIds.forEach { seatId ->
            val seatInfo = SeatInfo().apply {
                this.seatId = seatId
                seatNumberText = getSeatNumberText(seatId)
                // seatItem is nullable on a new SeatInfo; if it is null, the safe call skips this
                // assignment.
                seatItem?.seatId = seatId
            }
            seats.add(seatInfo)
        }
        
        return seats
    }

    /**
     * 根据麦位ID查找麦位
     */
    @JvmStatic
    fun findSeatById(seatId: Int): SeatInfo? {
        // Returns null both when no list exists and when no seat has this id; if ids repeat, the
        // first match wins.
        return KtvRoomManager.roomState.getSeatInfos()?.find { it.seatId == seatId }
    }

    /**
     * 查找当前用户的麦位
     */
    @JvmStatic
    fun findSeatOfCurrentUser(): SeatInfo? {
        val currentUser = getCurrentUserInfo()
        return KtvRoomManager.roomState.getSeatInfos()?.find {
            // Empty seats have a null userInfo, so they compare as null and never match a non-null
            // uid.
            it.userInfo?.uid == currentUser.uid
        }
    }

    /**
     * 根据用户ID查找麦位
     */
    @JvmStatic
    fun findSeatByUserId(userId: Long): SeatInfo? {
        return KtvRoomManager.roomState.getSeatInfos()?.find {
            it.userInfo?.uid == userId
        }
    }

    /**
     * 获取麦位序号文本
     * 100 为主持人麦位，其余麦位依次为 1-8 号
     */
    @JvmStatic
    fun getSeatNumberText(seatId: Int): String {
        // For example, 202 is formatted with 6. Any id outside these nine, such as 105, gets an
        // empty string.
        return when (seatId) {
            100 -> ResourceUtils.getString(R.string.party_room_host)
            101 -> ResourceUtils.getString(R.string.party_room_no, 1 )
            102 -> ResourceUtils.getString(R.string.party_room_no, 2 )
            103 -> ResourceUtils.getString(R.string.party_room_no, 3 )
            104 -> ResourceUtils.getString(R.string.party_room_no, 4 )
            201 -> ResourceUtils.getString(R.string.party_room_no, 5 )
            202 -> ResourceUtils.getString(R.string.party_room_no, 6 )
            203 -> ResourceUtils.getString(R.string.party_room_no, 7 )
            204 -> ResourceUtils.getString(R.string.party_room_no, 8 )
            else -> ""
        }
    }

    /**
     * 根据服务器返回的麦位数据更新列表
     */
    @JvmStatic
    fun updateSeats(res: GetSeatRes) {
        
        // 使用现有的seatInfos
        val currentSeats = KtvRoomManager.roomState.getSeatInfos()

        // Seats with no matching server item keep their earlier userInfo and state; only their
        // icon is refreshed below.
        KtvRoomManager.roomState.setSeatItems( res.seatItems)
        KtvRoomManager.roomState.setSeatIntimacy( res.intimacyRelationMap)
        // Computed once from the stored room rules and applied to every seat, so a rule change
        // shows only if updateRoomSeatRules ran before this.
        val seatIcon = getSeatIcon()
        
        // 根据 seatId 匹配并更新麦位信息
        currentSeats?.forEach { seat ->
            seat.seatIcon = seatIcon
            // Linear search per seat; if the server sends duplicate seatIds, the first item is
            // used.
            val seatItem = res.seatItems.find { it.seatId == seat.seatId }
            if (seatItem != null) {
                // 使用 UserInfoCache 获取或创建 UserInfo
                val userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(
                    seatItem.userId,
                    seatItem.userName
                )
                seat.userInfo = userInfo

                // 更新 SeatItem 以应用服务器返回的状态数据
                seat.updateSeatItem(seatItem)
            }

        }
    }

    /**
     * The old whoCanSeat is compared before it is overwritten, so the notification fires only on a
     * real change. When no room is stored, nothing is copied or sent.
     */
    @JvmStatic
    fun updateRoomSeatRules(message: GatewayListener, newRoomBean: RoomBean) {
        val roomBean = KtvRoomManager.roomState.getRoom()
        roomBean?.let {
            // 上麦权限变化时发出通知
            if (it.whoCanSeat != newRoomBean.whoCanSeat) {
                message.onMessage(700219, null)
            }
            it.whoCanSeat = newRoomBean.whoCanSeat
            it.isOnlyFamilyCanSit = newRoomBean.isOnlyFamilyCanSit
            it.isOnlyHighLevelCanSit = newRoomBean.isOnlyHighLevelCanSit
        }
    }

    /**
     * Family-only takes precedence when both flags are set; with neither flag or no room, the
     * default icon is returned.
     */
    fun getSeatIcon(): Int {
        var iconRes = com.lorrenia.ktvlib.R.drawable.ic_seat_default
        KtvRoomManager.roomState.getRoom()?.let {
            if (it.isOnlyFamilyCanSit) {
                iconRes = com.lorrenia.ktvlib.R.drawable.ic_seat_family_only
            } else if (it.isOnlyHighLevelCanSit) {
                iconRes = com.lorrenia.ktvlib.R.drawable.ic_seat_high_level_only
            }
        }
        return iconRes
    }

    fun getSeatView(): BaseSeatView? {
        return seatViewRef?.get()
    }

    fun getUserViewMap(): HashMap<Long, View> {
        // With no bound view, this returns a new empty map, so anything written into it is not
        // kept.
        return getSeatView()?.getUserViewMap() ?: hashMapOf()
    }

    // 主动设置麦位View
    fun bindSeatView(view: BaseSeatView) {
        // 隐藏旧麦位View
        getSeatView()?.visibility = View.GONE
        // If the same view is bound again, it is hidden above and then shown here.
        view.visibility = View.VISIBLE
        seatViewRef = WeakReference(view)
        val roomInfoManager = KtvRoomManager.roomState
        val list = roomInfoManager.getSeatInfos()
        if (list != null) {
            // The seat list is pushed only when present, but intimacy is always pushed, defaulting
            // to false and a null map; toMutableMap gives the view its own copy.
            view.setSeatListData(list)
        }
        view.updateIntimacy(
            roomInfoManager.getRoomExtra()?.isMultiIntimacyMode ?: false,
            roomInfoManager.getSeatIntimacyMap()?.toMutableMap()
        )
    }

}
