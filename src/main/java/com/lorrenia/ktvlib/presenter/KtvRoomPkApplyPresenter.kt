package com.lorrenia.ktvlib.presenter

import android.os.Message
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.contract.RoomPkApplyPresenter
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKAcceptRequest
import com.lorrenia.quasato.online.smgateway.bean.request.KtvRoomPKRefuseRequest
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyInfo
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkApplyNotify
import com.lorrenia.quasato.online.smgateway.bean.roompk.KtvRoomPkExpiredNotify
import com.lorrenia.quasato.user.UserManager2

/**
 * Room PK invitations this room has received. The list comes from the gateway's apply list and
 * is reloaded when a new invitation arrives (700220); accepting, refusing or an expiry
 * (700221) takes the entry off the list.
 */
class KtvRoomPkApplyPresenter : RoomPkApplyPresenter() {

    private val applies = ArrayList<KtvRoomPkApplyInfo>()
    private var enabled = true

    override fun handlePkMessage(msg: Message) {
        when (msg.what) {
            700220 -> if (msg.obj is KtvRoomPkApplyNotify) loadPkApplies()
            700221 -> (msg.obj as? KtvRoomPkExpiredNotify)?.let { notify ->
                // The room's own invitation to another room expiring does not touch this list.
                if (!notify.isCurrentRoomApplyExpired) {
                    applies.firstOrNull { it.pkId == notify.roomPkId }?.let { cancelPkApply(it) }
                }
            }
        }
    }

    override fun loadPkApplies() {
        if (!enabled) return
        if (applies.isEmpty()) view?.showLoading()
        addDisposable(
            KtvRoomManager.getPkApplyList()
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({ res ->
                    if (!enabled) return@subscribe
                    applies.clear()
                    res.applyList?.let { applies.addAll(it) }
                    if (applies.isEmpty()) view?.showEmpty() else view?.onDataLoaded(ArrayList<Any>(applies))
                }, { error ->
                    view?.showError(error.message ?: ResourceUtils.getString(R.string.network_error))
                })
        )
    }

    override fun cancelPkApply(info: KtvRoomPkApplyInfo) {
        val index = applies.indexOfFirst { isSameApply(it, info) }
        if (index < 0) return
        val removed = applies.removeAt(index)
        view?.removeListItem(removed)
        if (applies.isEmpty()) view?.showEmpty()
    }

    override fun clearPkApplies() {
        applies.clear()
        view?.showEmpty()
    }

    override fun setPkApplyEnabled(enabled: Boolean) {
        this.enabled = enabled
        if (!enabled) clearPkApplies()
    }

    override fun isSameApply(originalApply: KtvRoomPkApplyInfo?, targetApply: KtvRoomPkApplyInfo?): Boolean {
        if (originalApply == null || targetApply == null) return false
        if (originalApply === targetApply) return true
        return originalApply.pkId != null && originalApply.pkId == targetApply.pkId
    }

    override fun acceptPkApply(info: KtvRoomPkApplyInfo) {
        val request = KtvRoomPKAcceptRequest().also {
            it.roomPkId = info.pkId
            it.opUid = UserManager2.getCurrentUserId()?.toLongOrNull() ?: 0L
            it.opUsername = UserManager2.getCurrentUser()?.stageName
        }
        addDisposable(
            KtvRoomManager.acceptPk(request)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({ cancelPkApply(info) }, { error ->
                    view?.showError(error.message ?: ResourceUtils.getString(R.string.network_error))
                })
        )
    }

    override fun rejectPkApply(info: KtvRoomPkApplyInfo) {
        val request = KtvRoomPKRefuseRequest().also {
            it.roomPkId = info.pkId
            it.opUid = UserManager2.getCurrentUserId()?.toLongOrNull() ?: 0L
            it.opUsername = UserManager2.getCurrentUser()?.stageName
        }
        // The entry leaves the list right away; a failed refusal simply lets it expire.
        cancelPkApply(info)
        addDisposable(
            KtvRoomManager.refusePk(request)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe({}, {})
        )
    }
}
