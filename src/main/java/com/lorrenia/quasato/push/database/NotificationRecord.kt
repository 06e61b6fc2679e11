/*
 * Stores one notification as a DBFlow row keyed by uniqueId, with its raw JSON kept in message so
 * getNotification can parse it. Records sort by priority and then start time. Times are Unix
 * seconds, and isExpired, isNotStarted and the one-week cutoff in NotificationDao all compare
 * against them.
 */
package com.lorrenia.quasato.push.database

import com.raizlabs.android.dbflow.annotation.Column
import com.raizlabs.android.dbflow.annotation.ColumnIgnore
import com.raizlabs.android.dbflow.annotation.PrimaryKey
import com.raizlabs.android.dbflow.annotation.Table
import com.raizlabs.android.dbflow.structure.BaseModel
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.quasato.push.bean.NotificationBean

@Table(database = PushDatabaseConstants::class)
class NotificationRecord() : BaseModel(), Comparable<NotificationRecord> {

    @Column
    @PrimaryKey
    var uniqueId: String = ""

    @Column
    var targetUserId: String? = null

    /**
     * 展示状态
     * 0 未显示
     * 1 已显示
     * 2 已隐藏/不显示
     */
    @Column
    var displayState: Int = 0

    /**
     * 推送类型
     */
    @Column
    var pushType: String? = null

    /**
     * 子类型
     */
    @Column
    var category: String? = null

    /**
     * 主触发类型
     */
    @Column
    var triggerType: String? = null

    /**
     * 子触发类型
     */
    @Column
    var triggerSubType: String? = null


    @Column
    var startTime: Long? = null

    @Column
    var endTime: Long? = null

    /**
     * 优先级
     */
    @Column
    var priority: Int? = null

    @Column
    var message: String? = null

    @ColumnIgnore
    private var notification: NotificationBean? = null

    /**
     * Copies the identity, type, trigger, time and priority fields from the bean, and keeps the
     * raw JSON as message.
     */
    constructor(bean: NotificationBean, message: String) : this() {
        this.message = message
        uniqueId = bean.uniqueId
        targetUserId = bean.targetUserId
        pushType = bean.pushType
        startTime = bean.startTime
        endTime = bean.endTime
        priority = bean.priority
        triggerType = bean.triggerType
        triggerSubType = bean.triggerSubType
    }

    /**
     * Higher priority compares greater, and nulls read as 0. On equal priority, the earlier start
     * compares greater. For example, priorities 1 and 0 give 1, and equal priorities with starts
     * 100 and 200 give 1 for the start-100 record, so an ascending sort puts it last.
     */
    override operator fun compareTo(other: NotificationRecord): Int = when {
        (this.priority ?: 0) > (other.priority ?: 0) -> 1
        (this.priority ?: 0) < (other.priority ?: 0) -> -1
        (this.startTime ?: 0L) > (other.startTime ?: 0L) -> -1
        (this.startTime ?: 0L) < (other.startTime ?: 0L) -> 1
        else -> 0
    }

    /**
     * Returns the held notification if one is set, otherwise parses message with Gson. Returns
     * null when both are null.
     */
    fun getNotification(): NotificationBean? {
        notification?.let { return it }
        message?.let {
            return Gsons.defaultGson().fromJson(message, NotificationBean::class.java)
        }
        return null
    }

    /**
     * 插入时过滤掉闹钟
     */
    override fun insert(): Long {
        // Alarm rows, matched ignoring case, are never stored, and 0 is returned instead of a row
        // id.
        if ("alarm".equals(pushType, ignoreCase = true)) return 0
        return super.insert()
    }

    /**
     * A null endTime counts as 0, so such a record is always expired. For example, an endTime of
     * 1000 with a current time of 1001 s gives true.
     */
    fun isExpired(): Boolean = System.currentTimeMillis() / 1000 > (endTime ?: 0)

    /**
     * A null startTime counts as 0, so such a record is treated as already started.
     */
    fun isNotStarted(): Boolean = (startTime ?: 0L) > System.currentTimeMillis() / 1000
}
