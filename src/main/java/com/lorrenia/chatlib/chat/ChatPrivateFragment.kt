/*
 * Drives the one-to-one chat screen on top of ChatBaseFragment, using a PrivateChatPresenter and
 * acting as the IntimacyView that presenter reports back to. Target user lookups, follow requests
 * and intimacy data go through presenter(), while follow state for display is read first from
 * ChatInfoCache. Base-class hooks are overridden to hide group-only widgets, to block voice input
 * until the target is followed, and to switch stranger-chat controls on AppPreferences. Follow
 * button and notification updates are posted to the main handler, and the voice guide popup is
 * closed by an Rx timer registered with addDispose.
 */
package com.lorrenia.chatlib.chat

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.system.ChatNotificationMessageComponent
import com.lorrenia.chatlib.chat.group.IntimacyPresenter
import com.lorrenia.chatlib.chat.group.IntimacyView
import com.lorrenia.chatlib.chat.model.IntimacyEntranceInfo
import com.lorrenia.chatlib.chat.presenter.PrivateChatPresenter
import com.lorrenia.chatlib.chat.view.ChatRelationshipEntranceView
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.MainHandler
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.isActivityForeground
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.user.model.BaseUserModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ChatPrivateFragment : ChatBaseFragment<IntimacyPresenter, IntimacyView>(), IntimacyView {

    /**
     * Styled in onViewCreated; its visibility, text and listener change only inside the runnable
     * posted by showFollowBtn.
     */
    private val btnFollow: QuasaToButton by bindView(R.id.thumbnailCommunityFree)
    private val chatIntimacyEntranceView: ChatRelationshipEntranceView by bindView(R.id.thumbnailDeluxe)

    companion object {
        const val CHAT_RECORD_COUNT_MIN = 3

        @JvmStatic
        fun newInstance(bundle: Bundle?): ChatPrivateFragment {
            AppMethodBeat.i(139191)
            val fragment = ChatPrivateFragment()
            fragment.arguments = bundle
            AppMethodBeat.o(139191)
            return fragment
        }
    }

    /**
     * Returns "chat" only when intimacy equals 1. A null intimacy counts as 0, so intimacy 0, 2 or
     * null all give "chat_strange".
     */
    override fun getScenes(): String {
        AppMethodBeat.i(139252)
        val scenes = if ((presenter().getIntimacy()
                        ?: 0) == 1) "chat" else
            "chat_strange"
        AppMethodBeat.o(139252)
        return scenes
    }

    /**
     * Builds a new PrivateChatPresenter on each call and returns it typed as IntimacyPresenter.
     */
    override fun createPresenter(): IntimacyPresenter {
        AppMethodBeat.i(139230)
        val privateChatPresenter = PrivateChatPresenter()
        AppMethodBeat.o(139230)
        return privateChatPresenter
    }


    /**
     * Both receiver arguments are ignored; the call only reaches isShowGiftBoard.
     */
    override fun clickReturnForGift(receiveId: String, receiveName: String?) {
        AppMethodBeat.i(139266)
        isShowGiftBoard()
        AppMethodBeat.o(139266)
    }

    override fun getToUserInfo(): BaseUserModel? {
        AppMethodBeat.i(139258)
        val baseUserModel = presenter().getTargetUser()
        AppMethodBeat.o(139258)
        return baseUserModel
    }

    override fun getToUid(): Long {
        AppMethodBeat.i(139256)
        val targetUser = presenter().getTargetUser()
        // Falls back to 0 when there is no target user or its userID is not a valid Long; for
        // example "12ab" gives 0.
        val convertLong = targetUser?.userID?.toLongOrNull() ?: 0L
        AppMethodBeat.o(139256)
        return convertLong
    }

    override fun sendGiftWorkId(): String {
        AppMethodBeat.i(139261)
        // Uses the decimal target uid, so an unknown target gives "0".
        val workId = getToUid().toString()
        AppMethodBeat.o(139261)
        return workId
    }

    override fun selectGiftReceiver() {
        // Intentionally empty.
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(139226)
        // Runs after super, so the base class has finished its view setup before the button style
        // is set.
        super.onViewCreated(view, savedInstanceState)
        btnFollow.setStyle(QuasaToButton.ButtonStyle.second)
        AppMethodBeat.o(139226)
    }

    override fun onClickFollow() {
        AppMethodBeat.i(139239)
        super.onClickFollow()
        val userId = targetBean.targetId
        // The raw target id is converted with UserIdCodec before following. The listener in
        // showFollowBtn instead passes its userId as received.
        val convertUserId = UserIdCodec.convertEaseModeUserId(userId)
        presenter().follow(convertUserId)
        AppMethodBeat.o(139239)
    }

    override fun onClickPost() {
        AppMethodBeat.i(139243)
        super.onClickPost()
        // A null currentPageName becomes an empty string before the image creation link is built.
        LinkRouter.openWithDefault(context, DeepLinkUtils.getImageCreationUrl(currentPageName
                ?: ""))
        AppMethodBeat.o(139243)
    }

    override fun isFollowingTarget(): Boolean {
        AppMethodBeat.i(139245)
        val user = ChatInfoCache.getInstance().getCachedUser(targetBean.targetId)
        // Uses the cached user's follow flag and asks the base class only when the cache lookup
        // yields null.
        val isFollowingTarget = user?.isFollow ?: super.isFollowingTarget()
        AppMethodBeat.o(139245)
        return isFollowingTarget
    }

    override fun onClickStrangerMessage() {
        AppMethodBeat.i(139248)
        super.onClickStrangerMessage()
        // Hides the keyboard before the dialog opens; the dialog is skipped when the fragment has
        // no activity.
        KeyboardUtils.hideKeyboard(mEditMessage)
        activity?.let { StrangerMessageDescDialog(it).show() }
        AppMethodBeat.o(139248)
    }

    override fun logGiftContainerClick() {
        AppMethodBeat.i(139308)
        AppEventLogger.getInstance().trackClick("chat_conversation", "gift_chat_private", StateManager.getInstance().currentSourceName, null)
        AppMethodBeat.o(139308)
    }

    /**
     * Hides the base layout's button rows, task layout and notification dot.
     */
    private fun initGroupGone() {
        AppMethodBeat.i(139270)
        mButtonsRootView.visibility = View.GONE
        leftButtonsRootView.visibility = View.GONE
        mLayoutTask.visibility = View.GONE
        vNotificationDot.visibility = View.GONE
        AppMethodBeat.o(139270)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(139272)
        super.onActivityCreated(savedInstanceState)
        // Runs after super.onActivityCreated, so these GONE states override any visibility the
        // base class set there.
        initGroupGone()
        AppMethodBeat.o(139272)
    }

    override fun refreshNotifyFollow() {
        AppMethodBeat.i(139279)
        // Posted to the main handler so the adapter is changed on the main thread. Only
        // notification items with a follow action are refreshed; other rows stay as they are.
        MainHandler.getHandler().post(object : Runnable {
            override fun run() {
                AppMethodBeat.i(139197)
                mAdapter.data?.forEach {
                    if (it is ChatNotificationMessageComponent.NotificationItem) {
                        if (it.isFollowAction) {
                            mAdapter.notifyModelChanged(it)
                        }
                    }
                }
                AppMethodBeat.o(139197)
            }
        })
        AppMethodBeat.o(139279)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(139320)
        super.onDestroyView()
        AppMethodBeat.o(139320)
    }


    override fun onTouchVoice(view: View?, event: MotionEvent?): Boolean {
        AppMethodBeat.i(139304)
        // Until the target is followed the touch is refused with false. The toast shows only on
        // ACTION_DOWN, so one press gives one toast and not one per move or up event.
        if (!presenter().isFollowed()) {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                ToastUtils.showShortRes(R.string.chat_voice_need_follow)
            }
            AppMethodBeat.o(139304)
            return false
        }
        val onTouchVoice = super.onTouchVoice(view, event)
        AppMethodBeat.o(139304)
        return onTouchVoice
    }

    override fun initIntimacyEntrance(intimacyInfo: IntimacyEntranceInfo?) {
        AppMethodBeat.i(139283)
        // Binds the entrance using the converted target id; a null info is passed to the view as
        // is.
        chatIntimacyEntranceView.bind(intimacyInfo, UserIdCodec.convertEaseModeUserId(targetBean.targetId), currentPageName)
        AppMethodBeat.o(139283)
    }

    override fun updateIntimacy(text: String?) {
        AppMethodBeat.i(139286)
        chatIntimacyEntranceView.updateScore(text, currentPageName)
        AppMethodBeat.o(139286)
    }


    override fun showVoiceGuide() {
        AppMethodBeat.i(139291)
        // The guide shows only when the activity is in the foreground, no chat intercept claims
        // code 8, and the send button type is 11.
        activity?.takeIf {
            it.isActivityForeground()
        }?.run {
            if (chatIntercept?.onChatIntercept(8) == true) {
                AppMethodBeat.o(139291)
                return
            }
            if (mAnimSendBtn.type != 11) {
                AppMethodBeat.o(139291)
                return
            }
            activity?.let {
                val measuredPopup = MeasuredPopup(it)
                // In RTL there is no horizontal shift; otherwise the popup shifts left by the
                // content width. Vertically it moves up by the content height plus the button
                // height, then down 15dp. Example: content 200x80 px, button 120 px and 15dp = 45
                // px give offsets (-200, -155).
                val offsetX = if (ResourceUtils.isRtl()) 0 else -measuredPopup.measureContent()[0]
                val offsetY = -measuredPopup.measureContent()[1] - mAnimSendBtn.height + ResourceUtils.dpToPx(15)
                if (measuredPopup.isShowing) {
                    AppMethodBeat.o(139291)
                    return
                }
                measuredPopup.showBelowAnchor(mAnimSendBtn, offsetX, offsetY)
                // Dismiss the guide popup after five seconds
                addDispose(Observable.timer(5L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(DismissConsumer(measuredPopup)))
            }
        }
        AppMethodBeat.o(139291)

    }

    override fun setStrangerButtonType(buttonType: Int) {
        AppMethodBeat.i(139300)
        // When stranger chat is enabled, the send container is forced visible with button type 1
        // and the passed buttonType is ignored. Otherwise the base class handles it.
        if (AppPreferences.isStrangerChatEnabled()) {
            mSendMessageContainer.visibility = View.VISIBLE
            mStrangerSendContainer.sendButtonType = 1

        } else
            super.setStrangerButtonType(buttonType)
        AppMethodBeat.o(139300)
    }

    override fun showFollowBtn(isFollow: Boolean, userId: String, isHiddenButton: Boolean) {
        AppMethodBeat.i(139296)
        // A hidden flag or an empty userId always hides the button. Otherwise a visible button is
        // hidden once followed, and a gone button is shown with a new click listener only when not
        // followed. Repeated calls in the same state change nothing.
        MainHandler.getHandler().post(object : Runnable {
            override fun run() {
                AppMethodBeat.i(139201)
                if (isHiddenButton || userId.isEmpty()) {
                    btnFollow.visibility = View.GONE
                } else {
                    if (isFollow && btnFollow.visibility == View.VISIBLE) {
                        btnFollow.visibility = View.GONE
                    } else if (!isFollow && btnFollow.visibility == View.GONE) {
                        btnFollow.visibility = View.VISIBLE
                        btnFollow.text = ResourceUtils.getString(if (isFollow) R.string.chat_followed else R.string.chat_follow)
                        btnFollow.clickAble = !isFollow
                        btnFollow.setListener(object : QuasaToButton.ClickListener {
                            override fun onClick(view: View) {
                                AppMethodBeat.i(139205)
                                presenter().follow(userId)
                                AppMethodBeat.o(139205)
                            }
                        })
                    }
                }
                AppMethodBeat.o(139201)
            }
        })
        AppMethodBeat.o(139296)
    }

    fun isShowUserCard(): Boolean {
        AppMethodBeat.i(139298)
        // True when the stranger send button type is 1 or stranger chat is enabled; showSayHello
        // checks the same condition.
        val showUserCard = mStrangerSendContainer.sendButtonType == 1 || AppPreferences.isStrangerChatEnabled()
        AppMethodBeat.o(139298)
        return showUserCard
    }

    fun showHintGuide() {
        AppMethodBeat.i(139302)
        mEditMessage.setHint(R.string.chat_hint_guide)
        AppMethodBeat.o(139302)
    }

    override fun showSayHello(data: MutableList<Any>) {
        AppMethodBeat.i(139274)
        // Outside that condition the say-hello data is dropped and the base class never receives
        // it.
        if (mStrangerSendContainer.sendButtonType == 1 || AppPreferences.isStrangerChatEnabled())
            super.showSayHello(data)
        AppMethodBeat.o(139274)
    }

}
