/*
 * Adapts the shared gift panel presenter to chat. Most send values are read from the DataSource
 * that the chat screen supplies, and playback goes to a GiftPlayManager wired to the given play
 * views. Construction creates that manager and links it in both directions before any gift is
 * handled. Group chats need a chosen receiver: on load start the host is asked to pick one, and
 * sending is refused with a toast while none is set. Failed sends are reported to the event logger
 * with the target, balance and scene.
 */
package com.lorrenia.chatlib.chat

import android.app.Activity
import com.lorrenia.chatlib.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.module.gift.download.GiftPlayManager
import com.lorrenia.live.module.gift.listener.UserListProvider
import com.lorrenia.live.module.gift.view.GiftBigPlayView
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView
import com.lorrenia.live.module.gift.view.GiftSelectorView
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.BaseUserModel

class ChatGiftPresenter(context: Activity, private val dataResource: DataSource, realtimePlayView: GiftRealtimePlayView?, bigPlayView: GiftBigPlayView?, sendListener: GiftPanelPresenter.GiftSendListener?) : GiftPanelPresenter(context, sendListener), UserListProvider {

    /**
     * Implemented by the hosting chat screen. The overriding properties below call it on every
     * access, so changes on the host side take effect without rebuilding the presenter.
     */
    interface DataSource {
        fun selectGiftReceiver()
        fun sendGiftWorkId(): String
        val scenes: String
        val toUid: Long
        val toUserInfo: BaseUserModel?
    }

    init {
        // The manager becomes the base presenter's giftListener and sends its gift clicks back to
        // this presenter. Either play view may be null and is passed on as given.
        val giftPlayManager = GiftPlayManager()
        giftPlayManager.setBigPlayView(bigPlayView)
        giftPlayManager.setRealtimePlayView(realtimePlayView)
        giftListener = giftPlayManager
        giftPlayManager.setGiftClickListener(this)
    }

    override val sendTime: Long get() {
        return toUid
    }

    override fun dispatchSingleGift(model: GiftPlayModel?) {
    }

    override fun onLuckyGiftPlay(model: GiftPlayModel?) {}

    override fun onLoadStart() {
        // Only the scene "chat_group" asks the host to choose a receiver. Every other scene closes
        // the gift selector instead.
        when (scenes) {
            "chat_group" -> dataResource.selectGiftReceiver()
            else -> dismissGiftSelector()
        }
    }

    fun setSingleGiftPlay(model: GiftPlayModel) {
        // Clearing first leaves only the given model in pendingGifts and drops any earlier queued
        // entries.
        pendingGifts.clear()
        pendingGifts.add(model)
    }

    override fun onSelectorAttached(view: GiftSelectorView?) {
        // The base setup runs first, then the chat-specific settings. A null view skips the
        // settings.
        super.onSelectorAttached(view)
        view?.setSource("CHAT")
        view?.setUserDataCardVisible(false)
        view?.setUserInfoVisible(true)
        view?.setIGiftViewSendToUser(this)
    }

    override val comboCount: Int get() {
        return 4
    }

    override fun reportGiftFailure(infoModel: GiftInfoModel, giftCount: Int, result: Int, reason: String?) {
        // The payload combines the failing gift and count with the current target, current user
        // id, gem balance and scene. work_type is the same fixed value in every report.
        val params = mutableMapOf<String, Any?>()
        params["result"] = result
        params["reason"] = reason
        params["gift_id"] = infoModel.gift_id
        params["gift_count"] = giftCount
        params["touid"] = toUid
        params["userid"] = UserManager2.getCurrentUserId()
        params["balance"] = GiftBackpackState.gems
        params["work_type"] = 4
        params["gift_scenes"] = scenes
        AppEventLogger.getInstance().reportEvent("chat_conversation", "send", "gift", StateManager.getInstance().getCurrentSourceName(), params)
    }

    fun getPlaceholderList(): Nothing? {
        return null
    }

    override fun isSelfSelected(): Boolean {
        return false
    }

    override fun canSendGift(model: GiftInfoModel?, count: Int): Boolean {
        // In a group chat with no receiver yet, the send is refused before the base checks run.
        // Other scenes go straight to the base check.
        if (scenes == "chat_group" && toUserInfo == null) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.chat_gift_select_receiver_tip))
            return false
        }
        return super.canSendGift(model, count)
    }

    override val intimacyUid: String? get() {
        return null
    }

    override fun getCurrentUser(): BaseUserModel? {
        // This comes from the data source's receiver, so in a group chat it stays null until the
        // host selects someone.
        return toUserInfo
    }

    override val quantity: Int get() {
        return 5
    }

    override fun getUserList(): MutableList<BaseUserModel>? {
        // Always yields null, so this provider offers no user list.
        return getPlaceholderList()
    }

    override val giftId: Long get() {
        return 0
    }

    override val orderId: String get() {
        return ""
    }

    override val sceneTag: String get() {
        // The work id is fetched from the data source each time the tag is read.
        return dataResource.sendGiftWorkId()
    }

    override val toUid: Long get() {
        return dataResource.toUid
    }

    override val toUserInfo: BaseUserModel? get() {
        return dataResource.toUserInfo
    }

    override val roomId: Long get() {
        return 0L
    }

    /** Gifts in chat always name their sender. */
    override val isAnonymous: Boolean get() {
        return false
    }

    override val scenes: String get() {
        return dataResource.scenes
    }
}
