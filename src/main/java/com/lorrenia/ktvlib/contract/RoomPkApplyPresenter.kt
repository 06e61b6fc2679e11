package com.lorrenia.ktvlib.contract

import android.os.Message
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyInfo

/** 收到的 PK 邀请列表 Presenter 抽象。 */
abstract class RoomPkApplyPresenter : BasePresenter<RoomPkApplyView>() {

    override fun getViewClass(): Class<RoomPkApplyView> = RoomPkApplyView::class.java

    /** 处理 PK 邀请相关消息。 */
    abstract fun handlePkMessage(msg: Message)

    /** 拉取收到的 PK 邀请列表。 */
    abstract fun loadPkApplies()

    /**
     * Cancels the given apply; accept, reject and cancel are separate calls, each for one entry.
     */
    abstract fun cancelPkApply(info: KtvRoomPkApplyInfo)

    /** 清空收到的 PK 邀请。 */
    abstract fun clearPkApplies()

    /**
     * Switch for the PK apply list; what disabling does to pending entries is up to the
     * implementation.
     */
    abstract fun setPkApplyEnabled(enabled: Boolean)

    /**
     * 判断两条邀请是否为同一条目。
     */
    abstract fun isSameApply(
        originalApply: KtvRoomPkApplyInfo?,
        targetApply: KtvRoomPkApplyInfo?
    ): Boolean

    /** 接受一个 PK 邀请。 */
    abstract fun acceptPkApply(info: KtvRoomPkApplyInfo)

    /** 拒绝一个 PK 邀请。 */
    abstract fun rejectPkApply(info: KtvRoomPkApplyInfo)
}
