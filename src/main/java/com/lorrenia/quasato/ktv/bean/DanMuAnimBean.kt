/*
 * Danmaku animation item that holds the bitmaps, user and notice payloads to draw, plus a
 * priority. The constructor copies its optional arguments into mutable fields and stamps a receive
 * time, which compareTo uses to break priority ties. Sorting therefore puts higher priority first
 * and, within one priority, earlier arrivals first.
 */
package com.lorrenia.quasato.ktv.bean

import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import android.os.SystemClock
import com.lorrenia.quasato.online.bean.GiftBroadcast
import com.lorrenia.quasato.online.bean.RoomAllNotifyBean
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class DanMuAnimBean(var id: Long = 0,
                    bitmap: Bitmap? = null,
                    var type: Int = 0,
                    userBean: UserInfo? = null,
                    badgeBitmap: Bitmap? = null,
                    bgBitmap: Bitmap? = null,
                    nobleTagBitmap: Bitmap? = null,
                    nobleDrawable: NinePatchDrawable? = null

                    ) : Comparable<DanMuAnimBean> {

    var bitmap: Bitmap? = null
    var userInfo: UserInfo? = null
    var badgeBitmap: Bitmap? = null
    var badgeBgBitmap: Bitmap? = null
    var nobleTagBitmap: Bitmap? = null
    var nobleDrawable: NinePatchDrawable? = null
    /**
     * Set once in init from SystemClock.elapsedRealtime(), which is monotonic, so wall-clock
     * changes do not affect ordering.
     */
    private var receive_time: Long

    var priority: Int = 0

    var isGuardUser = false
    var text = ""
    var danMuType = -1


    var allNotifyBean: RoomAllNotifyBean? = null

    var giftBroadcast: GiftBroadcast? = null

    //系统弹幕
    var roomSystemDanMuBean: RoomSystemDanmuBean? = null

    init {
        this.bitmap = bitmap
        this.userInfo = userBean
        this.badgeBitmap = badgeBitmap
        this.badgeBgBitmap= bgBitmap
        this.nobleTagBitmap =nobleTagBitmap
        this.nobleDrawable = nobleDrawable
        receive_time = SystemClock.elapsedRealtime()
    }

    // 优先级高的在前，同优先级按接收时间先后
    override
    fun compareTo(item: DanMuAnimBean): Int {
        // The operands are swapped so that a larger priority sorts first; e.g. this at 5 against
        // an item at 2 gives -1.
        val byPriority = item.priority.compareTo(priority)

        return if (byPriority == 0) {
            val ownTime = receive_time
            val otherTime = item.receive_time

            // Equal priority: the earlier receive time sorts first, and items stamped in the same
            // millisecond compare as 0.
            if (ownTime < otherTime) -1 else (if (ownTime == otherTime) 0 else 1)
        } else {
            byPriority
        }
    }

    override
    /**
     * Leaves out priority, receive_time, giftBroadcast and roomSystemDanMuBean.
     */
    fun toString(): String {
        return "DanMuAnimBean(userInfo=$userInfo, text='$text', type=$type, id=$id, bitmap=$bitmap, badgeBitmap=$badgeBitmap, badgeBgBitmap=$badgeBgBitmap, nobleTagBitmap=$nobleTagBitmap, nobleDrawable=$nobleDrawable, isGuardUser=$isGuardUser, allNotifyBean=$allNotifyBean, danMuType=$danMuType)"
    }


}
