/*
 * Carries one danmu item through its animation: pre-rendered images, the payload that produced it,
 * and its ordering data. compareTo sorts higher priority first and then older arrivals first, so a
 * sorted queue shows the most important and then the oldest item. releaseResource drops the heavy
 * image references.
 */
package com.lorrenia.quasato.online.bean.danmu

import android.graphics.Bitmap
import android.graphics.drawable.NinePatchDrawable
import android.os.SystemClock
import com.lorrenia.quasato.online.bean.GiftBroadcast
import com.lorrenia.quasato.online.bean.RoomAllNotifyBean
import com.lorrenia.quasato.online.bean.RoomSystemDanmuBean
import com.lorrenia.quasato.online.bean.TaskEnergyReward
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class DanMuAnimBean(var id: Long = 0, var bitmap: Bitmap? = null, var type: Int = 0,
                         var userInfo: UserInfo? = null,
                         var badgeBitmap: Bitmap? = null,//徽章
                         var badgeBgBitmap: Bitmap? = null,//背景
                         var nobleTagBitmap: Bitmap? = null,//贵族标志图片
                         var nobleDrawable: NinePatchDrawable? = null) : Comparable<DanMuAnimBean> {

    var text: String = ""
    var isGuardUser = false//是否是守护
    var rewardBitmap: Bitmap? = null//奖品图片
    var allNotifyBean: RoomAllNotifyBean? = null//全房间通知
    var roomSystemDanMuBean: RoomSystemDanmuBean? = null//系统通知
    var taskEnergyReward: TaskEnergyReward? = null//活动礼物
    var danMuType: Int = -1
    var giftBroadcast: GiftBroadcast? = null
    var priority: Int = 0
    /**
     * Set from the monotonic elapsedRealtime clock when the item is created, so changes to the
     * wall clock do not affect tie ordering.
     */
    var receive_time = SystemClock.elapsedRealtime()
    var intimacyUserInfo: UserInfo? = null
    var intimacyType = 0

    /**
     * 清理动画中占用内存的对象
     */
    fun releaseResource() {
        // Only these four fields are cleared; badgeBgBitmap and rewardBitmap keep their
        // references.
        bitmap = null
        badgeBitmap = null
        nobleTagBitmap = null
        nobleDrawable = null
    }

    override fun toString(): String {
        return "DanMuAnimBean(userInfo=$userInfo, text='$text', type=$type, id=$id, bitmap=$bitmap, badgeBitmap=$badgeBitmap, badgeBgBitmap=$badgeBgBitmap, nobleTagBitmap=$nobleTagBitmap, nobleDrawable=$nobleDrawable, isGuardUser=$isGuardUser, rewardBitmap=$rewardBitmap, allNotifyBean=$allNotifyBean, roomSystemDanMuBean=$roomSystemDanMuBean, taskEnergyReward=$taskEnergyReward, danMuType=$danMuType, giftBroadcast=$giftBroadcast, priority=$priority, receive_time=$receive_time, intimacyUserInfo=$intimacyUserInfo, intimacyType=$intimacyType)"
    }


    override fun compareTo(other: DanMuAnimBean): Int {
        // The operands are swapped to sort in descending order: if this has priority 5 and other
        // has 2, 2.compareTo(5) = -1 puts this first.
        var p = other.priority.compareTo(priority)
        if (p == 0) {
            // With equal priorities, receive times 1000 and 2000 give -1, so the item received at
            // 1000 goes first.
            p = receive_time.compareTo(other.receive_time)
        }
        return p
    }


}
