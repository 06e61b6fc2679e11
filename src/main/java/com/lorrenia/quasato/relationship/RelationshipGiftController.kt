/*
 * Adapts the shared gift panel presenter to a relationship page that has no room. The receiver
 * uid, user, scenes, intimacy id and scene tag are read from a GiftDataSource on every access, and
 * room and gift ids are fixed at 0. The init block wraps the optional big and realtime play views
 * in a GiftPlayManager and installs it as giftListener, so dispatchSingleGift plays each sent gift
 * through it. Sending is refused with a toast until the data source supplies a receiver; otherwise
 * the base presenter's checks decide.
 */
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

class RelationshipGiftController(
    context: Activity,
    private val dataSource: GiftDataSource,
    realtimeView: GiftRealtimePlayView?,
    bigPlayView: GiftBigPlayView?,
    sendListener: GiftPanelPresenter.GiftSendListener?
) : GiftPanelPresenter(context, sendListener), UserListProvider {


    /**
     * Either play view may be null. The manager becomes giftListener, which dispatchSingleGift
     * relies on, and this controller is registered as its gift click listener.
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
     * No recipient list is offered; nullGiftList always returns null.
     */
    override fun getUserList(): MutableList<BaseUserModel>? = nullGiftList()

    override fun getCurrentUser(): BaseUserModel? {
        AppMethodBeat.i(53777)
        val toUserInfo = this.toUserInfo
        AppMethodBeat.o(53777)
        return toUserInfo
    }

    /**
     * Checks the receiver first. When the data source returns no user, a toast is shown and false
     * is returned without running the base checks. Otherwise the base presenter's result is
     * returned unchanged.
     */
    override fun canSendGift(model: GiftInfoModel?, index: Int): Boolean {
        AppMethodBeat.i(53779)
        if (toUserInfo == null) {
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

    override val sendTime: Long get() {
        AppMethodBeat.i(53773)
        val sendTime = this.toUid
        AppMethodBeat.o(53773)
        return sendTime
    }

    override val quantity: Int get() {
        return 6
    }

    /**
     * Each sent gift goes straight to the GiftPlayManager built in init, and a null model is
     * passed through as is.
     */
    override fun dispatchSingleGift(model: GiftPlayModel?) {
        AppMethodBeat.i(53781)
        giftListener.playGift(model)
        AppMethodBeat.o(53781)
    }

    override fun isSelfSelected(): Boolean = false

    /**
     * This page has no room, so the room id is always 0.
     */
    override val roomId: Long get() {
        return 0L
    }

    /** Gifts on this page are always sent under the sender's name. */
    override val isAnonymous: Boolean get() = false

    /**
     * The gift id is likewise fixed at 0.
     */
    override val giftId: Long get() {
        return 0L
    }

    /**
     * The scene tag is whatever the data source returns as the send-gift work id;
     * SpecialRelationshipFragment returns the receiver's uid as text.
     */
    override val sceneTag: String get() {
        AppMethodBeat.i(53767)
        val sceneTag = dataSource.sendGiftWorkId()
        AppMethodBeat.o(53767)
        return sceneTag
    }

    override fun onLoadStart() {
    }

    /**
     * Failures are not reported here; only the trace markers run.
     */
    override fun reportGiftFailure(model: GiftInfoModel, errorCode: Int, subCode: Int, errorMessage: String?) {
        AppMethodBeat.i(53769)
        AppMethodBeat.o(53769)
    }

    /**
     * Calls the base hook first, then tags the selector with the "RELATIONSHIP" source, hides the
     * user data card, shows user info and makes this controller the send-to-user target. A null
     * view skips everything after the base call.
     */
    override fun onSelectorAttached(view: GiftSelectorView?) {
        AppMethodBeat.i(53776)
        super.onSelectorAttached(view)
        view?.setSource("RELATIONSHIP")
        view?.setUserDataCardVisible(false)
        view?.setUserInfoVisible(true)
        view?.setIGiftViewSendToUser(this)
        AppMethodBeat.o(53776)
    }

    override val comboCount: Int get() {
        return 5
    }

    override val orderId: String get() {
        return ""
    }

    /**
     * Supplies the receiver-side values this controller reads. Nothing is cached, so the
     * implementer can change the receiver between sends.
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
     * Returns null typed as Nothing?, which fits wherever a MutableList<BaseUserModel>? is
     * expected.
     */
    fun nullGiftList(): Nothing? = null

    /**
     * This getter and the three below delegate straight to the data source on each read.
     */
    override val intimacyUid: String? get() {
        AppMethodBeat.i(53772)
        val intimacyUid = dataSource.getIntimacyUid()
        AppMethodBeat.o(53772)
        return intimacyUid
    }

    override val toUid: Long get() {
        AppMethodBeat.i(53768)
        val toUid = dataSource.getToUid()
        AppMethodBeat.o(53768)
        return toUid
    }

    override val scenes: String? get() {
        AppMethodBeat.i(53770)
        val scenes = dataSource.getScenes()
        AppMethodBeat.o(53770)
        return scenes
    }

    override val toUserInfo: BaseUserModel? get() {
        AppMethodBeat.i(53771)
        val userInfo = dataSource.getToUserInfo()
        AppMethodBeat.o(53771)
        return userInfo
    }
}
