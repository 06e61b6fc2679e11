/*
 * Static helpers for the karaoke party room. They map ranks to badges and text, turn request error
 * codes into messages, build user lists from seats, singers and the room creator, and work out
 * queue waiting times. The object keeps no fields of its own; it reads shared state through
 * KtvRoomManager, PartyRoomHolder, UserInfoCache and UserManager2. Several list builders fall back
 * to a UserInfo built from the room's creator fields when nothing else is found, so the result is
 * not empty once a room is known.
 */
package com.lorrenia.ktvlib.utils

import android.content.Context
import android.net.Uri
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.request.RequestException
import com.lorrenia.ktvlib.fragment.MultiVoiceBottomFragment
import com.lorrenia.ktvlib.fragment.PartyBaseFragment
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.party.RoomStateManager
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.action.RatingUtils
import com.lorrenia.quasato.general.bean.UserInfoExtraBean
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.QueueItem
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.command.RoomMessageCommand
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatItem
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer
import java.util.concurrent.ConcurrentHashMap

object KtvRoomUtils {

    @JvmStatic
    @DrawableRes
    fun getRankDrawable(rank: Int): Int {
        // Only ranks 6, 5 and 4 have a badge; any other rank returns 0, which is not a resource
        // id.
        return when (rank) {
            6 -> {
                R.drawable.y2
            }
            5 -> {
                R.drawable.ktv_x2
            }
            4 -> {
                R.drawable.w2
            }
            else -> {
                0
            }
        }
    }

    @JvmStatic
    fun getRatioPercent(rank: Int, total: Int): Int {
        // The division is an integer division done before RatingUtils.toLevel, so rank 3 of total
        // 8 passes 37, not 37.5; a total of 0 throws ArithmeticException.
        return RatingUtils.toLevel(rank * 100 / total)
    }

    @JvmStatic
    fun checkCanOperate(): Boolean {
        // While the room's seats are locked it shows a toast and returns false, so the caller
        // should stop the action.
        if (KtvRoomManager.roomState.isSeatLocked()) {
            ToastUtils.showShortRes(R.string.H4)
            return false
        }
        return true
    }

    @JvmStatic
    fun getScoreComment(rank: Int): String {
        // Every rank other than 6, 5 and 4 gets the default string, including 0 and negative
        // ranks.
        return when (rank) {
            6 -> {
                ResourceUtils.getString(R.string.ktv_X1)
            }
            5 -> {
                ResourceUtils.getString(R.string.ktv_W1)
            }
            4 -> {
                ResourceUtils.getString(R.string.ktv_V1)
            }
            else -> {
                ResourceUtils.getString(R.string.ktv_Y1)
            }
        }
    }

    /**
     * Time still needed for the waiting queue and how many entries wait in it. Durations are in
     * seconds on the items and come back in milliseconds: two songs of 200 s and 180 s give
     * (380000, 2).
     */
    @JvmStatic
    fun getQueueDurationAndSingerCount(queueItems: List<QueueItem>?): Pair<Long, Int> {
        val items = queueItems ?: return Pair(0L, 0)
        var duration = 0L
        for (item in items) {
            duration += item.duration * 1000L
        }
        return Pair(duration, items.size)
    }

    @JvmStatic
    fun filterInviteUsers(inviteUsers: List<UserInfo>?, seatItems: List<SeatItem>?): List<UserInfo>? {
        // A null input gives null rather than an empty list. The result is a new list, so the
        // caller's list is left unchanged.
        inviteUsers ?: return null
        val users = ArrayList(inviteUsers)
        val iterator = users.iterator()
        // Uid index of seated users. Only seats with a positive seat id and a positive user id are
        // counted.
        val streamerSeats = ConcurrentHashMap<Long, SeatItem>()
        if (!seatItems.isNullOrEmpty()) {
            seatItems.forEach {
                if (it.seatId > 0 && it.userId > 0) {
                    streamerSeats[it.userId] = it
                }
            }
        }
        while (iterator.hasNext()) {
            val user = iterator.next()
            // Drops the current user. The !! throws if no current user id is known, and toLong
            // throws if the id is not numeric.
            if (user.uid == UserManager2.getCurrentUserId()!!.toLong()) {
                iterator.remove()
                continue
            }
            // Seated users are dropped as well. For example, invites [me, 7, 9] with user 9 on
            // seat 2 give [7].
            if (streamerSeats.containsKey(user.uid)) {
                iterator.remove()
            }
        }
        return users
    }

    @JvmStatic
    fun getSeatUsers(roomState: RoomStateManager?): ArrayList<UserInfo> {
        if (roomState == null) return ArrayList()
        val result = ArrayList<UserInfo>()
        // Each occupied seat (userId > 0) adds its cached or created UserInfo, in seat order; a
        // seat for which the cache gives null is skipped.
        roomState.getSeatItems()?.forEach {
            if (it.userId > 0) {
                val user = UserInfoCache.getInstance().getOrCreateUserInfo(it.userId, it.userName)
                if (user != null) {
                    result.add(user)
                }
            }
        }
        if (result.isEmpty()) {
            // The cache is tried first. A UserInfo is built by hand only when the cache gives null
            // and a room is present, and its uid falls back to 0.
            var user = UserInfoCache.getInstance().getOrCreateUserInfo(roomState.getRoom()?.creatorId, roomState.getRoom()?.creatorName)
            // Fall back to the room creator when nobody is on a seat
            if (user == null && roomState.getRoom() != null) {
                user = UserInfo().apply {
                    uid = roomState.getRoom()?.creatorId ?: 0L
                    nickName = roomState.getRoom()?.creatorName
                    profile_image = roomState.getRoom()?.creatorProfileImage
                }
            }
            if (user != null) {
                result.add(user)
            }
        }
        return result
    }

    @JvmStatic
    fun findOrCreateUserInfo(uid: Long, nickName: String = ""): UserInfo? {
        // Checks the cache first. When the cache gives null and uid is the creator of
        // PartyRoomHolder's room, a UserInfo with the Founder role is built from the room fields.
        // Any other unknown uid returns null.
        var user = UserInfoCache.getInstance().getOrCreateUserInfo(uid, nickName)
        val roomBean = PartyRoomHolder.getRoomBean()
        if (user == null && roomBean != null && uid == roomBean.creatorId) {
            user = UserInfo().apply {
                this.uid = roomBean.creatorId
                this.nickName = roomBean.creatorName
                this.profile_image = roomBean.creatorProfileImage
                roles = arrayListOf(KTVMemberRole.Founder.id)
            }
        }
        return user
    }

    @JvmStatic
    fun getUserInfo(uid: Long): UserInfo? {
        // Same as findOrCreateUserInfo with an empty nickname.
        return findOrCreateUserInfo(uid)
    }

    @JvmStatic
    fun getSingerUsers(roomState: RoomStateManager?): ArrayList<UserInfo> {
        val result = ArrayList<UserInfo>()
        if (roomState?.getSinger() != null) {
            val singer = roomState.getSinger()
            // Only an active singer adds users: the main singer first, then the chorus partner
            // when the entry is a chorus with extra data. Uids of 0 or below, and users the cache
            // does not return, are skipped.
            if (singer != null && Singer.isSingerActive(singer)) {
                val mainUid = singer.uid
                if (mainUid > 0) {
                    val mainSinger = UserInfoCache.getInstance().getUserInfo(mainUid)
                    if (mainSinger != null) {
                        result.add(mainSinger)
                    }
                }
                if (singer.queueExtra != null && singer.isChorus()) {
                    val partnerUid = singer.queueExtra.chorus_uid
                    if (partnerUid > 0) {
                        val partner = UserInfoCache.getInstance().getUserInfo(partnerUid)
                        if (partner != null) {
                            result.add(partner)
                        }
                    }
                }
            }
        }
        val roomBean = PartyRoomHolder.getRoomBean()
        if (result.isEmpty() && roomBean != null) {
            result.add(UserInfo().apply {
                nickName = roomBean.creatorName
                uid = roomBean.creatorId
                profile_image = roomBean.creatorProfileImage
            })
        }
        return result
    }

    @JvmStatic
    fun getVerifiedType(info: UserInfo?): Int {
        if (info == null) return 0
        // Gives 0 when the user or its verified info is missing.
        return info.extraBean.verifiedInfo?.verifiedType ?: 0
    }

    @JvmStatic
    fun calcWaitingTime(list: List<QueueItem>?): Pair<Long, Int> {
        var waitingIndex = 0
        var timeStamp = 0L
        val myKey = UserManager2.getCurrentUserId() ?: ""
        run loop@{
            // Adds up the durations of the entries ahead of the current user and returns the
            // user's 1-based position. For example, durations of 200, 180, 240 and 300 s with the
            // user fifth give 200000+180000+240000+210000 = 830000 ms and position 5. If the user
            // is not in the queue, every entry counts and the position stays 0.
            list?.forEachIndexed { index, threadSafeQueueItem ->
                if (myKey != threadSafeQueueItem.userInfo?.uid?.toString()) {
                    // Items after the first three count with 70% of their duration
                    if (index < 3) {
                        timeStamp += threadSafeQueueItem.duration * 1000L
                    } else {
                        timeStamp += (threadSafeQueueItem.duration * 1000L * 0.7).toLong()
                    }
                } else {
                    // return@loop leaves only the run block, so later entries are not visited and
                    // the function still returns the pair.
                    waitingIndex = index + 1
                    return@loop
                }
            }
        }
        return timeStamp to waitingIndex
    }

    @JvmStatic
    fun getErrorMessage(e: RequestException): String {
        // Codes -3, -2 and 1 share a generic message with the code appended. The listed codes map
        // to fixed strings, and two of those strings have the code formatted in. Any other code
        // gets KtvRoomManager's common tip plus the code.
        return when (val code = e.errCode) {
            -3, -2, 1 -> "${ResourceUtils.getString(R.string.l5)}(${ResourceUtils.getString(R.string.ktv_y)} : $code)"
            100005 -> ResourceUtils.getString(R.string.Aa)
            102001 -> ResourceUtils.getString(R.string.t5)
            102002 -> ResourceUtils.getString(R.string.p6)
            102004 -> ResourceUtils.getString(R.string.o6)
            102018 -> ResourceUtils.getString(R.string.n6)
            103002 -> ResourceUtils.getString(R.string.u5)
            103003 -> ResourceUtils.getString(R.string.v5)
            103004 -> ResourceUtils.getString(R.string.w5)
            103304 -> ResourceUtils.getString(R.string.ktv_d1, code)
            103324 -> ResourceUtils.getString(R.string.ktv_e1, code)
            else -> "${KtvRoomManager.getCommonErrorTip(code)}(${ResourceUtils.getString(R.string.ktv_y)} : $code)"
        }

    }

    @JvmStatic
    fun getPendantType(userInfo: UserInfoExtraBean?): Int {
        // Gives 0 when the bean or its pendant info is missing.
        return userInfo?.portraitPendantInfo?.type?.toInt() ?: 0
    }

    @JvmStatic
    fun getPendantUrl(userInfo: UserInfoExtraBean?): String {
        // Gives an empty string when the bean or its pendant info is missing.
        return userInfo?.portraitPendantInfo?.url ?: ""
    }

    @JvmStatic
    fun showAnnouncement(activity: Context?, roomBean: RoomBean?) {
        // Does nothing for a dead or null context or a null room. A null or empty announcement
        // shows the default text instead.
        if (ActivityStateUtils.isContextAlive(activity) && activity != null && roomBean != null) {
            DialogUtils.createTextDialog(activity, ResourceUtils.getString(R.string.M8), if (roomBean.announcement.isNullOrEmpty()) ResourceUtils.getString(R.string.C9) else roomBean.announcement, ResourceUtils.getString(R.string.ktv_g), null)?.show()
        }
    }

    @JvmStatic
    fun setOnlineNumberStyle(onlineNumber: TextView, isOnline: Boolean) {
        // End padding is the same in both states; the icon, icon gap, text colour and start
        // padding switch between the online and offline values.
        val paddingEnd = ResourceUtils.getDimension(R.dimen.ktv_h).toInt()
        if (isOnline) {
            onlineNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.n1, 0, 0, 0)
            onlineNumber.compoundDrawablePadding = ResourceUtils.getDimension(R.dimen.ktv_g).toInt()
            onlineNumber.setTextColor(ResourceUtils.getColor(R.color.ktv_v))
            onlineNumber.setPaddingRelative(ResourceUtils.getDimension(R.dimen.j).toInt(), 0, paddingEnd, 0)
        } else {
            onlineNumber.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.m1, 0, 0, 0)
            onlineNumber.compoundDrawablePadding = ResourceUtils.getDimension(R.dimen.f).toInt()
            onlineNumber.setTextColor(ResourceUtils.getColor(R.color.ktv_u))
            onlineNumber.setPaddingRelative(ResourceUtils.getDimension(R.dimen.i).toInt(), 0, paddingEnd, 0)
        }
    }

    fun isRoomPlaying(roomState: RoomStateManager?): Boolean {
        if (roomState == null) return false
        val roomBean =  roomState.getRoom() ?: return false
        // In mode 0 the room counts as playing when the current user is queued, ready for chorus,
        // on the mic or on stage. In mode 1 it counts as playing only while seats are locked.
        // Other modes, and a missing room, give false.
        return when(roomBean.roomMode) {
            0 -> {
                roomState.isMeInQueue() || roomState.isMeReadyChorus() || roomState.isMeInMic() || roomState.isOnStage()
            }
            1 -> {
                roomState.isSeatLocked()
            }
            else -> {
               false
            }
        }
    }

    // Returns false only when a valid context belongs to a logged-in user
    fun ensureLogin(context: Context?, callback: Consumer<Boolean>? = null): Boolean {
        if (context != null) {
            if (UserManager2.isAnonymous) {
                // For an anonymous user it starts a login request and returns true at once. The
                // login result arrives later through the callback, or goes to an empty consumer
                // when no callback is given.
                RxTempUserHelper(context).requestLoginStatus(false, null).subscribe(callback ?: Consumer<Boolean> { })
                return true
            }
            return false
        }
        // A null context also returns true, without any prompt.
        return true
    }

    fun checkLoginState(context: Context?): Boolean {
        // Gives the same result and prompt as ensureLogin with no callback.
        return ensureLogin(context)
    }

    fun getDefaultScale(context: Context?, position: Int): Float {
        // Ignores both arguments and always returns 1.
        return 1f
    }

    fun makeUserSpan(fragment: PartyBaseFragment, user: UserInfo): ClickableSpan {
        // A MultiVoiceBottomFragment gets a span tied to the fragment itself. Any other fragment
        // gets one built from its child fragment manager and actionUserDelegate.
        return if (fragment is MultiVoiceBottomFragment) {
            SeatUserNameSpan(fragment, user)
        } else {
            UserNameSpan(fragment.childFragmentManager, fragment.actionUserDelegate, user)
        }
    }

    fun isGiftChallengeMessage(message: RoomMessageCommand?): Boolean {
        // True only for notifyType 2 with a gift challenge item present.
        return message != null && message.notifyType == 2 && message.giftChallengeItem != null
    }

    @JvmStatic
    fun isPartyRoomUri(uri: String?, roomId: String?): Boolean {
        // Both values must be non-empty. The result is true only when the host is party_room and
        // the roomId query parameter equals roomId exactly, so a roomId parameter of 42 matches
        // "42". Parse failures are printed and give false.
        if (uri.isNullOrEmpty() || roomId.isNullOrEmpty()) return false
        return try {
            val uriObj = Uri.parse(uri)
            uriObj.host == "party_room" && roomId == uriObj.getQueryParameter("roomId")
        } catch (ex: Exception) {
            ex.printStackTrace()
            false
        }
    }

}
