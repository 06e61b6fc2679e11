/*
 * Declares the presenter contract for the seat-apply list. It is a BasePresenter bound to
 * ApplySeatListView. Subclasses implement the abstract operations for loading, approving, kicking,
 * inviting and toggling applies, and push results back through that view.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.quasato.ktv.bean.RoomConfigOptionItem
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.online.smgateway.bean.notify.ApplyJoinSeatNotify

/**
 * 上麦申请列表的 MVP Presenter 基类。
 */
abstract class ApplySeatListPresenter : BasePresenter<ApplySeatListView>() {

    /**
     * Fixes the view type to ApplySeatListView; every subclass inherits this binding and only
     * supplies the abstract operations below.
     */
    override fun getViewClass(): Class<ApplySeatListView> = ApplySeatListView::class.java

    /** 同意一个上麦申请。 */
    abstract fun approveSeatApply(user: UserInfo)

    /** 拉取上麦申请列表。 */
    abstract fun loadApplyList()

    /** 开始邀请上麦。 */
    abstract fun startInviteSeats()

    /** 停止邀请上麦。 */
    abstract fun stopInviteSeats()

    /** 处理上麦申请通知。 */
    abstract fun handleApplyNotify(notify: ApplyJoinSeatNotify)

    /** 清空上麦申请列表。 */
    abstract fun clearApplyList()

    /** 设置上麦申请开关状态。 */
    abstract fun setApplyEnabled(enabled: Boolean)

    /** 刷新麦位列表。 */
    abstract fun refreshSeatList()

    /** 批量更新上麦用户。 */
    abstract fun updateSeatUsers(users: List<Any>)

    /** 踢下麦用户。 */
    abstract fun kickSeatUser(user: UserInfo)

    /** 应用房间配置选项。 */
    abstract fun applyConfigOption(option: RoomConfigOptionItem)
}
