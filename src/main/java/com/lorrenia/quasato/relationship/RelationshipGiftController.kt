package com.lorrenia.quasato.relationship

import android.app.Activity
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.module.gift.download.GiftPlayManager
import com.lorrenia.live.module.gift.listener.UserListProvider
import com.lorrenia.live.module.gift.view.GiftBigPlayView
import com.lorrenia.live.module.gift.view.GiftRealtimePlayView
import com.lorrenia.live.module.gift.view.GiftSelectorView
import com.lorrenia.quasato.general.gift.GiftPanelPresenter
import com.lorrenia.quasato.user.model.BaseUserModel

/**
 * Gift panel presenter for the relationship page. The recipient and ids come from dataSource on
 * every call, not from a room.
 */
class RelationshipGiftController(
    context: Activity,
    private val dataSource: GiftDataSource,
    realtimeView: GiftRealtimePlayView?,
    bigPlayView: GiftBigPlayView?,
    sendListener: GiftPanelPresenter.GiftSendListener?
) : GiftPanelPresenter(context, sendListener), UserListProvider {


    /**
     * Playback goes through a GiftPlayManager bound to the given views, and either view may be
     * null. The manager reports gift clicks back to this presenter.
     */
    init {
        AppMethodBeat.i(53783)
        val manager = GiftPlayManager()
        manager.setBigPlayView(bigPlayView)
        manager.setRealtimePlayView(realtimeView)
        giftListener = manager
        manager.setGiftClickListener(this)
        AppMethodBeat.o(53783)
    }

    /**
     * There is no recipient list; the single recipient comes from getCurrentUser.
     */
    override fun getUserList(): MutableList<BaseUserModel>? = nullGiftList()

    override fun getCurrentUser(): BaseUserModel? {
        AppMethodBeat.i(53777)
        val toUserInfo = getToUserInfo()
        AppMethodBeat.o(53777)
        return toUserInfo
    }

    /**
     * Refuses with a toast while no recipient is set. Otherwise the base checks decide.
     */
    override fun canSendGift(model: GiftInfoModel?, index: Int): Boolean {
        AppMethodBeat.i(53779)
        if (getToUserInfo() == null) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.xn))
            AppMethodBeat.o(53779)
            return false
        }
        val canSendGift = super.canSendGift(model, index)
        AppMethodBeat.o(53779)
        return canSendGift
    }

    override fun onLuckyGiftPlay(model: GiftPlayModel?) {
    }

    override fun getSendTime(): Long {
        AppMethodBeat.i(53773)
        val sendTime = getToUid()
        AppMethodBeat.o(53773)
        return sendTime
    }

    override fun getQuantity(): Int {
        return 6
    }

    override fun dispatchSingleGift(model: GiftPlayModel?) {
        AppMethodBeat.i(53781)
        giftListener.playGift(model)
        AppMethodBeat.o(53781)
    }

    override fun isSelfSelected(): Boolean = false

    /**
     * This page has no room, so the room id and gift id are reported as 0.
     */
    override fun getRoomId(): Long {
        return 0L
    }

    override fun getGiftId(): Long {
        return 0L
    }

    /**
     * The scene tag is the recipient uid as a string, taken through sendGiftWorkId.
     */
    override fun getSceneTag(): String {
        AppMethodBeat.i(53767)
        val sceneTag = dataSource.sendGiftWorkId()
        AppMethodBeat.o(53767)
        return sceneTag
    }

    override fun onLoadStart() {
    }

    override fun reportGiftFailure(model: GiftInfoModel, errorCode: Int, subCode: Int, errorMessage: String?) {
        AppMethodBeat.i(53769)
        AppMethodBeat.o(53769)
    }

    /**
     * The base setup runs first, so the source and visibility set below override it.
     */
    override fun onSelectorAttached(view: GiftSelectorView?) {
        AppMethodBeat.i(53776)
        super.onSelectorAttached(view)
        view?.source = "RELATIONSHIP"
        view?.isUserDataCardVisible = false
        view?.isUserInfoVisible = true
        view?.iGiftViewSendToUser = this
        AppMethodBeat.o(53776)
    }

    override fun getComboCount(): Int {
        return 5
    }

    override fun getOrderId(): String {
        return ""
    }

    /**
     * Implemented by the hosting fragment. Recipient changes made there show up without rebuilding
     * the controller.
     */
    interface GiftDataSource {

        /**
         * 发送礼物的id
         */
        fun sendGiftWorkId(): String

        fun getIntimacyUid(): String?

        fun getToUid(): Long

        fun getScenes(): String

        fun getToUserInfo(): BaseUserModel?
    }

    /**
     * Nothing? admits only null, so getUserList always returns null.
     */
    fun nullGiftList(): Nothing? = null

    override fun getIntimacyUid(): String? {
        AppMethodBeat.i(53772)
        val intimacyUid = dataSource.getIntimacyUid()
        AppMethodBeat.o(53772)
        return intimacyUid
    }

    override fun getToUid(): Long {
        AppMethodBeat.i(53768)
        val toUid = dataSource.getToUid()
        AppMethodBeat.o(53768)
        return toUid
    }

    override fun getScenes(): String? {
        AppMethodBeat.i(53770)
        val scenes = dataSource.getScenes()
        AppMethodBeat.o(53770)
        return scenes
    }

    override fun getToUserInfo(): BaseUserModel? {
        AppMethodBeat.i(53771)
        val userInfo = dataSource.getToUserInfo()
        AppMethodBeat.o(53771)
        return userInfo
    }
}
