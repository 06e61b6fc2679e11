/*
 * Runs the group chat screen on top of ChatBaseFragment and acts as the GroupInfoView that a
 * GroupChatPresenter drives with group details, side buttons, mentions, notifications and
 * topic-group state. The presenter pushes data in through the overridden show and refresh methods.
 * The fragment turns that data into visibility changes, dialogs and popups, and calls back into
 * the presenter for actions such as posting a notification or joining a group. Fields such as
 * buttonEnterValue, groupDetailBeanFamilyId and familyMemberRoleId are filled by
 * refreshChatGroupInfo and read later by click handlers, so those handlers fall back to targetBean
 * values until group details arrive. Gift sending keeps the chosen receiver in
 * lastGiftReceiverUser, which the gift-card flow and the member picker result set and
 * isShowGiftBoard clears.
 */
package com.lorrenia.chatlib.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.group.GroupInfoPresenter
import com.lorrenia.chatlib.chat.group.GroupInfoView
import com.lorrenia.chatlib.chat.presenter.GroupChatPresenter
import com.lorrenia.chatlib.group.detail.ChatGroupLiveDialogFragment
import com.lorrenia.chatlib.utils.ChatFlagUtils
import com.lorrenia.chatlib.utils.formatOpenEndTime
import com.lorrenia.chatlib.utils.formatOpenStartTime
import com.lorrenia.chatlib.utils.isTopicGroup
import com.lorrenia.chatlib.view.ChatCustomButtonView
import com.lorrenia.chatlib.view.PendantButtonView
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.BitmapUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.NetworkUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.date.DateUtils2
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.framework.utils.view.setWidth
import com.lorrenia.framework.utils.view.toLongOrZero
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatJoinTopicGroupBean
import com.lorrenia.quasato.chatinterfacelib.bean.FamilyChatTextBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupButton
import com.lorrenia.quasato.chatinterfacelib.bean.GroupChatButtonBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean
import com.lorrenia.quasato.chatinterfacelib.bean.GroupTopicExtraBean
import com.lorrenia.quasato.chatinterfacelib.position.Position
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.recorder.audio.UriUtils
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Implements ButtonListener so the KTV and live ChatCustomButtonView instances report clicks and
 * shows back through onButtonClick and onButtonShow.
 */
class ChatGroupFragment : ChatBaseFragment<GroupInfoPresenter, GroupInfoView>(), GroupInfoView, ChatCustomButtonView.ButtonListener {

    /**
     * Value from group details; 0 makes the task entry open the family list and show the task
     * icon, while any other value, including null before details load, opens the family group
     * list.
     */
    private var buttonEnterValue: Int? = null
    /**
     * Role type of the current user from group details, defaulting to 0 when absent; it is passed
     * on to FamilyGroupListActivity.
     */
    private var familyMemberRoleId: Int? = null
    /**
     * Family id from group details; the task entry uses it as a fallback when targetBean.familyId
     * is empty, while the live button prefers it over targetBean.familyId.
     */
    private var groupDetailBeanFamilyId: String? = null

    /**
     * One-shot flags so each button's show event is logged once; the event popup and family chat
     * event types share hasEventBtnShow.
     */
    private var hasEventBtnShow = false
    private var hasHomeBtnShow = false
    private var hasLiveBtnShow = false
    private var hasPartyBtnShow = false

    /**
     * Gift receiver picked from a gift card or from the member picker; getToUid and getToUserInfo
     * read it when a gift is sent.
     */
    private var lastGiftReceiverUser: UserModel? = null
    private val mChatButtonContainer: LinearLayout by ViewFinder.bindView(this, R.id.chat_button_container)
    private val mChatKtvButtonLayout: ChatCustomButtonView by ViewFinder.bindView(this, R.id.chat_ktv_button_layout)
    private val mChatLiveButtonLayout: ChatCustomButtonView by ViewFinder.bindView(this, R.id.chat_live_button_layout)
    private val ivGameRule: ImageView by ViewFinder.bindView(this, R.id.iv_game_rule)
    private val tvChatAtNum: TextView by ViewFinder.bindView(this, R.id.tv_chat_at_num)
    private val ivChatAt: ImageView by ViewFinder.bindView(this, R.id.iv_chat_at)
    /**
     * Reused only for measuring button label widths in setButtonLayoutMaxWidth; its text size is
     * set before each measurement.
     */
    private val paint = Paint()

    private val mIvTask: ImageView by ViewFinder.bindView(this, R.id.iv_task)
    private val mIvTaskDot: ImageView by ViewFinder.bindView(this, R.id.iv_task_dot)
    /**
     * Bottom bar for topic groups that takes the place of the input box while the user has not
     * joined or may not speak.
     */
    private val topicGroupBottomBtn: TextView by ViewFinder.bindView(this, R.id.topic_group_bottom_btn)
    private val topicGroupBottomContainer: View by ViewFinder.bindView(this, R.id.topic_group_bottom_container)

    override fun createPresenter(): GroupInfoPresenter {
        return GroupChatPresenter(requireContext())
    }

    override fun getScenes(): String? {
        return "chat_group"
    }

    companion object {

        /**
         * Type strings compared against bean.type and buttonType values delivered with the button
         * data.
         */
        private const val TYPE_PARTY_BTN = "party_btn"
        private const val TYPE_LIVE_BTN = "live_btn"
        private const val TYPE_HOME_BTN = "home_btn"
        private const val TYPE_FAMILY_CHAT_EVENT = "family_Chat_Event"
        private const val TYPE_EVENT_POPUP_BTN = "event_popup"

        /**
         * Codes shared by topicExtra.groupIn and topicExtra.canChat; the value 1 means joined for
         * groupIn and allowed to speak for canChat.
         */
        const val  TOPIC_GROUP_CHAT_NORMAL = 1//允许发言
        const val  TOPIC_GROUP_CHAT_TIME_LIMIT = 2 //不在时间限制内
        const val  TOPIC_GROUP_CHAT_GRADE_LIMIT = 3 //等级限制

        private const val LOG_ONLINE_PARAM = "num"
        /**
         * Tag used to find an already shown create-group guide so a second one is not added.
         */
        private const val FM_TAG_CREATE_NEW_GROUP = "fm_tag_create_new_group"

        @JvmStatic
        fun newInstance(bundle: Bundle?): ChatGroupFragment {
            val fragment = ChatGroupFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Swaps the join bar for the input box first, then lets optTopicGroupBottom apply the returned
     * topic state, which can hide the input again when speaking is still restricted; finally it
     * shows the returned text dialog, whose button only dismisses it.
     */
    override fun applyJoinGroupSuccess(bean: ChatJoinTopicGroupBean) {
        topicGroupBottomContainer.visibility = View.GONE
        sendMessageContainerLl?.visibility = View.VISIBLE
        bean.topicExtra?.run {
            optTopicGroupBottom(this)
        }
        val dialog = DialogUtils.createTextDialog(requireContext(), bean.dialogTitle, bean.dialogContent, bean.dialogBtnText,
                DialogInterface.OnClickListener { di, _ -> di?.dismiss() })
        dialog?.show()
    }

    /**
     * Read once from the "id" argument; showTopicBtn compares it with the id query parameter of a
     * topic link.
     */
    private val topicId : String? by lazy {
        arguments?.getString("id")
    }

    @SuppressLint("NewApi", "InflateParams")
    private fun getGuidePopWindow(targetView: LinearLayout, guideText: String?): PopupWindow {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_chat_guide_pop, null)
        val button = view.findViewById<Button>(R.id.btn_talk)
        val guideTextView = view.findViewById<TextView>(R.id.tv_text)
        guideTextView.text = guideText
        val popupWindow = PopupWindow(view, DeviceInfoUtils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true)
        button.setOnClickListener {
            AppEventLogger.getInstance().trackClick(currentPageName, "talk_button", null, null)
            sendMessage(false)
            popupWindow.dismiss()
        }
        popupWindow.isTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0))
        val offsets = calculatePopWindowPos(targetView, view)
        // showAsDropDown places the popup below the anchor, so a negative y offset of popup height
        // plus anchor height plus 5dp lifts it until its bottom edge sits 5dp above the anchor's
        // top.
        popupWindow.showAsDropDown(targetView, offsets[0], -offsets[1])
        return popupWindow
    }

    /**
     * Measures the content unconstrained to learn its natural height before it is shown. Worked
     * example with assumed pixels: the popup measures 120px, the anchor is 150px tall and 5dp is
     * 15px, so offsets[1] becomes 285. The x offset is a fixed 12dp inset from the anchor's left
     * edge.
     */
    private fun calculatePopWindowPos(anchorView: View, contentView: View): IntArray {
        val offsets = IntArray(2)
        anchorView.getLocationOnScreen(IntArray(2))
        contentView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val measuredHeight = contentView.measuredHeight
        offsets[0] = ResourceUtils.dpToPx(12)
        offsets[1] = measuredHeight + anchorView.height + ResourceUtils.dpToPx(5)
        return offsets
    }

    /**
     * For topic groups the gift card opens only when both groupIn and canChat equal 1; a missing
     * bean or a non-topic group goes straight to the base handler. Example: groupIn 1 with canChat
     * 2 (time limit) does nothing.
     */
    override fun clickGiftCard(receiveId: String, receiveName: String?) {
        val bean = presenter().getGroupDetail2()
        if (bean != null && bean.isTopicGroup()) {
            val groupIn = bean.topicExtra?.groupIn
            if (groupIn != null && groupIn == TOPIC_GROUP_CHAT_NORMAL) {
                val canChat = bean.topicExtra?.canChat
                if (canChat != null && canChat == TOPIC_GROUP_CHAT_NORMAL) {
                    super.clickGiftCard(receiveId, receiveName)
                }
            }
        } else {
            super.clickGiftCard(receiveId, receiveName)
        }
    }

    /**
     * Same topic-group gate as clickGiftCard: the early returns leave the fragment untouched
     * unless the user has joined and may speak.
     */
    override fun clickReturnForGift(receiveId: String, receiveName: String?) {
        val bean = presenter().getGroupDetail2()
        if (bean != null && bean.isTopicGroup()) {
            val groupIn = bean.topicExtra?.groupIn
            if (groupIn != null && groupIn == TOPIC_GROUP_CHAT_NORMAL) {
                val canChat = bean.topicExtra?.canChat
                if (canChat != null && canChat == TOPIC_GROUP_CHAT_NORMAL) {

                } else {
                    return
                }
            } else {
                return
            }
        }
        KeyboardUtils.helper.hideKeyboard(mEditMessage)
        // The receiver is stored before it is validated; an empty or missing user id resets it to
        // null and shows a toast instead of continuing the gift flow.
        val receiverUser = presenter().findUser2(receiveId)
        this.lastGiftReceiverUser = receiverUser
        if (receiverUser?.userID.isNullOrEmpty()) {
            this.lastGiftReceiverUser = null
            ToastUtils.showShort(ResourceUtils.getString(R.string.gift_receiver_invalid))
        } else {
            // The gift flow continues only when the openChatGift preference is on.
            if (AppPreferences.openChatGift) {
                chatGiftController?.showTouristLogin()
            }
        }
    }

    /**
     * Rebuilds the pendant button column from scratch on every call, so repeated pushes do not
     * stack views; with no live context nothing changes, and with no items the container stays
     * empty and hidden.
     */
    private fun checkIsAddItemsButton(model: GroupChatButtonBean) {
        val context = context ?: return
        if (!context.isContextAlive) return
        mChatButtonContainer.removeAllViews()
        if (ListUtils.isEmpty(model.items)) {
            mChatButtonContainer.visibility = View.GONE
            return
        }
        mChatButtonContainer.visibility = View.VISIBLE
        model.items?.forEach { bean ->
            val buttonView = PendantButtonView(requireContext())
            buttonView.bindButton(bean.icon, bean.text, bean.deeplink)
            buttonView.setClickBtnListener(object : PendantButtonView.OnButtonClickListener {
                override fun onButtonClick(link: String?) {
                    bean.type?.let { logButtonClick(it) }
                    // The event popup type opens the family event dialog instead of following its
                    // deeplink; other types open the link only when it is non-null.
                    if (bean.type == TYPE_EVENT_POPUP_BTN) {
                        FamilyEventDialogFragment.show(childFragmentManager)
                    } else {
                        if(link != null){
                            LinkRouter.openUrl(context, link)
                        }
                    }
                }
            })
            // Show logging runs as each view is added; the flags in logButtonShow stop repeat
            // calls from logging again.
            bean.type?.let { logButtonShow(it) }
            mChatButtonContainer.addView(buttonView)
        }
    }

    private fun checkIsAddKtvButton(model: GroupChatButtonBean, isNeedAnim: Boolean) {
        // A null ktvButton hides the view; otherwise the view binds the button data and reports
        // back to this fragment as its ButtonListener.
        if (model.ktvButton == null) {
            mChatKtvButtonLayout.visibility = View.GONE
            return
        }
        mChatKtvButtonLayout.bind(model.ktvButton!!, this, isNeedAnim)
    }

    private fun checkIsAddLiveButton(model: GroupChatButtonBean, isNeedAnim: Boolean) {
        // Same rule as the KTV button: a null liveButton hides the view, otherwise it is bound
        // with this fragment as listener.
        if (model.liveButton == null) {
            mChatLiveButtonLayout.visibility = View.GONE
            return
        }
        mChatLiveButtonLayout.bind(model.liveButton!!, this, isNeedAnim)
    }

    @SuppressLint("InflateParams")
    private fun showEditNotificationDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_edit_group_notification, null)
        val dialog = DialogUtils.createViewDialog(requireContext(), view, true)
        val contentEdit = view.findViewById<EditText>(R.id.tv_content)
        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            KeyboardUtils.helper.hideKeyboard(contentEdit)
            dialog?.dismiss()
        }

        if (context.isContextAlive && dialog != null) {
            dialog.show()
        }

        // A touch on the decor view outside the dialog bounds plus touch slop hides the keyboard
        // and closes the dialog; the listener returns true, so it consumes every touch that
        // reaches the decor view.
        dialog?.window?.decorView?.setOnTouchListener { _, event ->
            if (isDialogOutOfBounds(requireContext(), event, dialog.window)) {
                KeyboardUtils.helper.hideKeyboard(contentEdit)
                dialog?.dismiss()
            }
            true
        }
        contentEdit.setText(currentNotification)
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the EditText in this dialog receive the soft
        // keyboard, and the visible soft input mode asks for it to open.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        // The keyboard is requested after a 300 ms delay while the dialog window is being shown,
        // and the caret is moved to the end of the prefilled text.
        contentEdit.postDelayed({
            KeyboardUtils.helper.showKeyboard(contentEdit)
            contentEdit.setSelection(contentEdit.length())
        }, 300)

        val lengthView = view.findViewById<TextView>(R.id.tv_text_length)
        val doneButton = view.findViewById<View>(R.id.btn_done)
        // The counter shows the current length against 200; for example, a 35-character
        // notification fills group_notification_length with 35 and 200.
        lengthView.text = ResourceUtils.getString(R.string.group_notification_length, contentEdit.length(), 200)
        contentEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                lengthView.text = ResourceUtils.getString(R.string.group_notification_length, editable?.length ?: 0, 200)
                // Done stays disabled only while the text is empty.
                doneButton.isEnabled = editable == null || editable.isNotEmpty()
            }
        })
        doneButton.setOnClickListener {
            // Empty text and a missing network both stop here without closing the dialog.
            if (contentEdit.length() == 0) return@setOnClickListener
            if (!NetworkUtils.isNetworkAvailable(requireContext())) {
                ToastUtils.showShort(getString(R.string.network_unavailable))
                return@setOnClickListener
            }
            val text = contentEdit.text.toString()
            KeyboardUtils.helper.hideKeyboard(contentEdit)
            presenter().sendMessage(text) {
                ToastUtils.showShortRes(R.string.group_notification_updated)
                setCurrentGroupNotification(text)
                dialog?.dismiss()
            }

        }
    }

    /**
     * Event coordinates are relative to the decor view, so the check compares them with its size
     * widened by the window touch slop on each side. Example with slop 16 and width 600: x = -10
     * or 610 counts as inside, and x = -20 or 620 counts as outside. A null window counts as
     * outside.
     */
    private fun isDialogOutOfBounds(context: Context, event: MotionEvent, window: Window?): Boolean {
        window?.let {
            val x = event.x.toInt()
            val y = event.y.toInt()
            val slop = ViewConfiguration.get(context).scaledWindowTouchSlop
            val decorView = it.decorView
            return !(x >= -slop && y >= -slop && x <= decorView.width + slop && y <= decorView.height + slop)
        }
        return true
    }

    /**
     * Handles Position events on the main thread: offsetX 1 shows the task entry when the chat
     * belongs to a family, and any other value hides it.
     */
    private fun initGroupRxBus() {
        addDispose(RxEventBus
                .getInstance()
                .observeSticky(Position::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (it.offsetX == 1) {
                        if (targetBean.familyId.isNullOrEmpty()) {
                            mLayoutTask.visibility = View.GONE
                        } else {
                            mLayoutTask.visibility = View.VISIBLE

                            // For cached topic groups, the member list is refreshed each time such
                            // an event arrives.
                            val topicGroup = ChatInfoCache.getInstance().getCachedGroup(targetBean.targetId)
                            if(topicGroup != null && topicGroup.isTopicGroup()) {
                                presenter().refreshMembers()
                            }
                        }
                    } else {
                        mLayoutTask.visibility = View.GONE
                    }

                })
    }

    /**
     * Sizes the left button column, the KTV button and the live button to the widest label so they
     * line up. Each text label needs its measured width plus 42dp, and a KTV or live button that
     * has images and an icon takes a fixed 80dp. Example with assumed pixels: labels of 90px and
     * 150px plus 126px give 216 and 276, and an icon button gives 240, so all three widths become
     * 276 plus 1dp plus 6dp. With no entries, the widths stay unchanged.
     */
    private fun setButtonLayoutMaxWidth(model: GroupChatButtonBean) {
        val list = arrayListOf<Float>()
        val buttonWidth = BitmapUtils.dpToPx(requireContext(), 42f)
        paint.textSize = ResourceUtils.getDimension(R.dimen.chat_button_text_size)
        model.items?.let { items ->
            for (index in 0 until items.size) {
                // Items without text are skipped and add no width.
                val text = items[index].text ?: continue
                val textWidth = paint.measureText(text) + buttonWidth
                list.add(textWidth)
            }
        }

        model.ktvButton?.let {
            if (!ListUtils.isEmpty(it.imgs)) {
                if (it.icon.isNullOrEmpty()) {
                    paint.textSize = ResourceUtils.getDimension(R.dimen.chat_button_text_size)
                    val textWidth = paint.measureText(it.text) + buttonWidth
                    list.add(textWidth)
                } else {
                    list.add(BitmapUtils.dpToPx(requireContext(), 80f).toFloat())
                }
            } else {
                paint.textSize = ResourceUtils.getDimension(R.dimen.chat_button_text_size)
                val textWidth = paint.measureText(it.text) + buttonWidth
                list.add(textWidth)
            }
        }

        model.liveButton?.let {
            if (!ListUtils.isEmpty(it.imgs)) {
                if (it.icon.isNullOrEmpty()) {
                    paint.textSize = ResourceUtils.getDimension(R.dimen.chat_button_text_size)
                    val textWidth = paint.measureText(it.text) + buttonWidth
                    list.add(textWidth)
                } else {
                    list.add(BitmapUtils.dpToPx(requireContext(), 80f).toFloat())
                }
            } else {
                paint.textSize = ResourceUtils.getDimension(R.dimen.chat_button_text_size)
                val textWidth = paint.measureText(it.text) + buttonWidth
                list.add(textWidth)
            }
        }
        var maxButtonWidth = 0f
        for (index in 0 until list.size) {
            if (maxButtonWidth < list[index]) {
                maxButtonWidth = list[index]
            }
        }
        if (maxButtonWidth != 0f) {
            val totalBar = BitmapUtils.dpToPx(requireContext(), 1f)
            leftButtonsRootView.setWidth(maxButtonWidth.toInt() + totalBar + BitmapUtils.dpToPx(requireContext(), 6f))
            mChatKtvButtonLayout.setWidth(maxButtonWidth.toInt() + totalBar + BitmapUtils.dpToPx(requireContext(), 6f))
            mChatLiveButtonLayout.setWidth(maxButtonWidth.toInt() + totalBar + BitmapUtils.dpToPx(requireContext(), 6f))
        }
    }

    /**
     * Side buttons are shown only when flagShow allows them. For the topic_group business type,
     * the bottom bar starts as a disabled, empty placeholder and the input box stays hidden until
     * optTopicGroupBottom receives the topic state.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (ChatFlagUtils.canShowButtons(flagShow)) {
            mButtonsRootView.visibility = View.VISIBLE
            leftButtonsRootView.visibility = View.VISIBLE
        } else {
            mButtonsRootView.visibility = View.GONE
            leftButtonsRootView.visibility = View.GONE
        }

        if("topic_group" == targetBean.businessType) {
            topicGroupBottomContainer.visibility = View.VISIBLE
            topicGroupBottomBtn.isEnabled = false
            topicGroupBottomBtn.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            topicGroupBottomBtn.text = ""
            sendMessageContainerLl?.visibility = View.GONE
        }
    }

    override fun onButtonClick(buttonType: String?, onLineNum: Int) {
        // Logs the click with the online count, then calls setMuted with false for the cached
        // group before dispatching on the button type; types other than live and party do nothing
        // more.
        buttonType?.let { logButtonClick(it, onLineNum) }

        val groupBean = ChatInfoCache.getInstance().getGroup(targetBean.targetId)
        groupBean?.id?.let {
            presenter().setMuted(it, false)
        }

        when (buttonType) {
            TYPE_LIVE_BTN -> {
                (groupDetailBeanFamilyId ?: targetBean.familyId)?.let {
                    ChatGroupLiveDialogFragment.showDialog(childFragmentManager, it)
                }
            }
            TYPE_PARTY_BTN -> {
                val group = ChatInfoCache.getInstance().getGroup(targetBean.targetId)
                group?.id?.let {
                    FamilyServiceLocator.openFamilyGroup(childFragmentManager, it)
                }
            }
        }
    }

    override fun onButtonShow(buttonType: String, onLineNum: Int) {
        logButtonShow(buttonType, onLineNum)
    }

    /**
     * Live and party clicks carry the online count under the "num" key; all other types are logged
     * without extra data.
     */
    private fun logButtonClick(type: String, onLineNum: Int = 0) {
        when (type) {
            TYPE_LIVE_BTN, TYPE_PARTY_BTN -> {
                val map = HashMap<String, Any>()
                map[LOG_ONLINE_PARAM] = onLineNum
                AppEventLogger.getInstance().trackClick(currentPageName, type, null, map)
            }
            else -> {
                AppEventLogger.getInstance().trackClick(currentPageName, type, null, null)
            }
        }
    }

    /**
     * Each known type is logged at most once per fragment instance, while unknown types and
     * repeats fall through without logging. The event popup and family chat event types share one
     * flag, so only the first of the two is logged.
     */
    private fun logButtonShow(type: String, onLineNum: Int = 0) {
        when {
            type == TYPE_HOME_BTN && !hasHomeBtnShow -> {
                AppEventLogger.getInstance().trackShow(currentPageName, type, null, null)
                hasHomeBtnShow = true
            }
            type == TYPE_PARTY_BTN && !hasPartyBtnShow -> {
                val map = HashMap<String, Any>()
                map[LOG_ONLINE_PARAM] = onLineNum
                AppEventLogger.getInstance().trackShow(currentPageName, type, null, map)
                hasPartyBtnShow = true
            }
            type == TYPE_LIVE_BTN && !hasLiveBtnShow -> {
                val map = HashMap<String, Any>()
                map[LOG_ONLINE_PARAM] = onLineNum
                AppEventLogger.getInstance().trackShow(currentPageName, type, null, map)
                hasLiveBtnShow = true
            }
            type == TYPE_EVENT_POPUP_BTN && !hasEventBtnShow -> {
                hasEventBtnShow = true
                AppEventLogger.getInstance().trackShow(currentPageName, type, null, null)
            }
            type == TYPE_FAMILY_CHAT_EVENT && !hasEventBtnShow -> {
                hasEventBtnShow = true
                AppEventLogger.getInstance().trackShow(currentPageName, type, null, null)
            }
        }
    }

    override fun onDestroy() {
        // Clears the home, party and live show flags before the base teardown.
        hasPartyBtnShow = false
        hasHomeBtnShow = false
        hasLiveBtnShow = false
        super.onDestroy()
    }

    /**
     * 添加@inputFilter
     *
     */
    @SuppressLint("WrongConstant", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribes to Position events so the task entry can react to them for the rest of the
        // view's life.
        initGroupRxBus()

        mLayoutTask.setOnClickListener {
            // A null buttonEnterValue, which holds until group details load, takes the group-list
            // branch.
            if (buttonEnterValue == 0) {
                mIvTaskDot.visibility = View.GONE
                AppEventLogger.getInstance().trackClick(currentPageName,"task", "",null)
                FamilyServiceLocator.openFamilyList(requireContext())
            } else {
                AppEventLogger.getInstance().trackClick(currentPageName,"family_group_list_enter", "",null)
                // Unlike the live button, this branch prefers targetBean.familyId and falls back
                // to the id from group details; with neither, the click stops after the first log.
                val familyId = if (targetBean.familyId.isNullOrEmpty()) groupDetailBeanFamilyId
                else targetBean.familyId
                if (familyId.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                FamilyGroupListActivity.start(
                        if (targetBean.familyId.isNullOrEmpty()) groupDetailBeanFamilyId
                        else targetBean.familyId, familyMemberRoleId, requireContext(), currentPageName
                )
                AppEventLogger.getInstance().trackClick(currentPageName, "chat_list", "", null)
            }
        }

        ivChatAt.setOnClickListener {
            val lastVisiblePosition = lastVisiblePosition()
            // Position 0 skips locating a mention.
            if (lastVisiblePosition != 0) {
                presenter().locateMention(mAdapter.data, lastVisiblePosition)
            }
        }
        // The filter reacts only when the inserted text is exactly "@": it opens the member picker
        // and returns an empty string, so the character is dropped. Any other input returns null,
        // which keeps it unchanged, so pasting "@abc" does not open the picker.
        mEditMessage.addFilter(object : InputFilter {
            override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
                if ("@" == source.toString()) {
                    ChatFunctionMiddleActivity.start(requireContext(), middlePageRequestCode, "select_at", targetBean.targetId, chatType)
                    functionContainerShow = false
                    return ""
                }
                return null
            }
        })
    }

    override fun showGroupChatButtons(model: GroupChatButtonBean?, isNeedAnim: Boolean) {
        // A null model hides the KTV, live and item buttons; otherwise widths are computed before
        // the views are rebuilt and bound.
        if (model == null) {
            mChatKtvButtonLayout.visibility = View.GONE
            mChatLiveButtonLayout.visibility = View.GONE
            mChatButtonContainer.visibility = View.GONE
        } else {
            setButtonLayoutMaxWidth(model)
            checkIsAddItemsButton(model)
            checkIsAddLiveButton(model, isNeedAnim)
            checkIsAddKtvButton(model, isNeedAnim)
        }
    }

    override fun showGroupGameRule(show: Boolean) {
        if (show) {
            ivGameRule.visibility = View.VISIBLE
            ivGameRule.setOnClickListener {
                startActivity(Intent(requireContext(), GroupChatRuleActivity::class.java))
            }
        } else {
            ivGameRule.visibility = View.GONE
        }
    }

    override fun showMention(size: Int) {
        // The mention badge appears only for a positive count; zero or a negative value hides both
        // the icon and the number.
        if (size > 0) {
            ivChatAt.visibility = View.VISIBLE
            tvChatAtNum.visibility = View.VISIBLE
            tvChatAtNum.text = size.toString()
        } else {
            ivChatAt.visibility = View.GONE
            tvChatAtNum.visibility = View.GONE
        }
    }

    override fun showTopicBtn(topicBtnIcon: String?, topicName: String?, topicDeepLink: String?) {
        // Replaces the left column with a single topic button. A link whose id query parameter
        // equals this fragment's topicId calls chatIntercept with 2; any other link opens with its
        // targetId parameter replaced by this chat's target id. A null link does nothing.
        leftButtonsRootView.removeAllViews()
        val buttonView = PendantButtonView(requireContext(), 1)
        buttonView.bindButton(topicBtnIcon, topicName, topicDeepLink)
        buttonView.setClickBtnListener(object : PendantButtonView.OnButtonClickListener {
            override fun onButtonClick(link: String?) {
                link?.let {
                    if(UriUtils.getQueryParameter(it, "id") == topicId){
                        chatIntercept?.onChatIntercept(2)
                    }else{
                        LinkRouter.openWithDefault(
                            context,
                            UriUtils.replaceQueryParam(it, "targetId", targetBean.targetId)
                        )
                    }
                }
            }
        })
        leftButtonsRootView.addView(buttonView)
    }

    private fun refreshAt() {
        // Uses the same position rule as the mention button: position 0 skips appending members.
        val lastVisiblePosition = lastVisiblePosition()
        if (lastVisiblePosition != 0) {
            presenter().appendMembers(mAdapter.data, lastVisiblePosition)
        }
    }

    private fun toSelectGiftMembers() {
        // Closes the gift selector before opening the member picker; the function key, trailing
        // space included, must match the key checked in onFunctionResult.
        chatGiftController?.dismissGiftSelector()
        ChatFunctionMiddleActivity.start(requireContext(), middlePageRequestCode, "select_gift_member ", targetBean.targetId, chatType)
    }

    override fun refreshChatGroupInfo(groupDetailBean: GroupDetailBean) {
        // Saves role, button mode and family id for later clicks. When neither the target nor the
        // group details carry a family id, the task entry is hidden. Otherwise buttonEnterValue 0
        // shows the task icon with a dot, unless the task was shown or clicked earlier the same
        // day; any other value shows the group list icon.
        familyMemberRoleId = groupDetailBean.selfUserBean?.role?.type ?: 0
        buttonEnterValue = groupDetailBean.buttonEnterValue
        groupDetailBeanFamilyId = groupDetailBean.familyId
        if (targetBean.familyId.isNullOrEmpty() && groupDetailBean.familyId.isNullOrEmpty()) {
            mLayoutTask.visibility = View.GONE
            mIvInfo.visibility = View.VISIBLE
            return
        }
        mLayoutTask.visibility = View.VISIBLE
        if (buttonEnterValue == 0) {
            mIvTask.setImageResource(R.drawable.ic_family_task)
            if (DateUtils2.isSameDay(System.currentTimeMillis(), UserPrefs.getTaskShowTime())
                    || DateUtils2.isSameDay(System.currentTimeMillis(), UserPrefs.getTaskClickTime())) {
                mIvTaskDot.visibility = View.GONE
            } else {
                mIvTaskDot.visibility = View.VISIBLE
            }
        } else {
            mIvTask.setImageResource(R.drawable.ic_group_list)
        }
        mIvInfo.visibility = View.VISIBLE
    }

    override fun refreshSideButtons() {
        super.refreshSideButtons()
        refreshAt()
    }

    override fun selectGiftReceiver() {
        toSelectGiftMembers()
    }

    override fun sendGiftWorkId(): String {
        return targetBean.targetId
    }

    override fun getToUid(): Long {
        // Returns 0 when no receiver is set; otherwise it returns the user id parsed by
        // toLongOrZero.
        val receiver = lastGiftReceiverUser
        val userID = receiver?.userID
        return if (userID == null) 0L else userID.toLongOrZero()
    }

    override fun getToUserInfo(): BaseUserModel? {
        return lastGiftReceiverUser
    }

    /**
     * Last known notification text; it starts empty and is updated by presenter pushes and by a
     * successful edit.
     */
    private var currentNotification: String? = ""

    override fun setCurrentGroupNotification(chatGroupNotification: String?) {
        this.currentNotification = chatGroupNotification
    }

    @SuppressLint("InflateParams")
    override fun showChatGroupNotification(chatGroupNotification: String?) {
        setCurrentGroupNotification(chatGroupNotification)
        val view = layoutInflater.inflate(R.layout.dialog_group_notification, null)
        val dialog = DialogUtils.createViewDialog(requireContext(), view, true)
        val notificationText = view.findViewById<View>(R.id.tv_content) as TextView
        val scrollView = view.findViewById<ScrollView>(R.id.scroll_view)

        val bean = ChatInfoCache.getInstance().getCachedGroup(targetBean.targetId)

        view.findViewById<View>(R.id.iv_close).setOnClickListener {
            dialog?.dismiss()
        }
        if (context.isContextAlive) {
            dialog?.show()
            if(!chatGroupNotification.isNullOrEmpty()){
                UserPrefs.lastGroupNotification = chatGroupNotification
            }
            vNotificationDot.visibility = View.GONE
        }
        // Runs after layout so the text height is known; text taller than 200dp caps the scroll
        // view at 200dp so the rest scrolls.
        scrollView.post {
            if (notificationText.height > ResourceUtils.dpToPx(200)) {
                val params = scrollView.layoutParams
                params.height = ResourceUtils.dpToPx(200)
                scrollView.layoutParams = params
            }
        }
        // A null or empty notification shows the empty-notification string instead.
        notificationText.text = if(chatGroupNotification.isNullOrEmpty()) getString(R.string.group_notification_empty) else chatGroupNotification

        (view.findViewById<View>(R.id.iv_group_avatar) as AvatarView).setAvatarUrl(bean?.image)
        bean?.groupName?.let {
            // 群名中 "[" 之后的部分不显示
            val end = it.indexOf("[")
            (view.findViewById<View>(R.id.tv_group_name) as TextView).text = if (end >= 0) it.subSequence(0, end) else it
        }
    }

    override fun showChatGuidePop(model: FamilyChatTextBean, familyId: String) {
        // The guide text also becomes mSendMessage, which the popup's talk button sends; a null
        // guide text shows nothing.
        model.guideText?.let {
            mSendMessage = it
            showFamilyChatPop(it, familyId)
        }
    }

    private fun showFamilyChatPop(guideText: String, familyId: String) {
        if (!context.isContextAlive) return
        // Records that the popup was shown for this family before showing it; a timer, handed to
        // addDispose, dismisses it after 10 seconds if it is still open.
        UserPrefs.setChatPopShown(familyId)
        AppEventLogger.getInstance().trackShow(currentPageName, "talk_button", null, null)
        val guidePopWindow = getGuidePopWindow(mSendMessageContainer, guideText)
        addDispose(Observable.timer(10, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (guidePopWindow.isShowing) {
                        guidePopWindow.dismiss()
                    }
                })
    }

    override fun showProgressBar() {
        mSTProgress.show(false, false)
    }

    override fun hideProgressBar() {
        mSTProgress.hide()
    }

    override fun showCreateFamilyChildGroupChatDialog() {
        // Shown only when flagShow allows it and no dialog with the same tag is present, and the
        // shown preference is set before the dialog appears. Confirm opens the family group list
        // with targetBean.familyId, and the task entry is the view the dismiss animation targets.
        if (!ChatFlagUtils.canShowCreateGroupGuide(flagShow)) return
        if (childFragmentManager.findFragmentByTag(FM_TAG_CREATE_NEW_GROUP) == null) {
            val dialog = CreateSmallFamilyGroupGuideDialog()
            dialog.callback = object : CreateSmallFamilyGroupGuideDialog.DismissCallback {
                override fun getDismissAnimTargetView(): View? {
                    return mLayoutTask
                }

                override fun onConfirm() {
                    FamilyGroupListActivity.start(targetBean.familyId, familyMemberRoleId, requireContext(), currentPageName)
                }
            }
            UserPrefs.setCreateFamilyChildGroupShown(true)
            dialog.show(childFragmentManager, FM_TAG_CREATE_NEW_GROUP)
        }
    }

    override fun isShowGiftBoard() {
        // Resets the receiver so a fresh gift board starts without the previous choice.
        lastGiftReceiverUser = null
        super.isShowGiftBoard()
    }

    override fun onFunctionResult(functionValue: String, resultCode: Int, data: Intent) {
        // Handles the gift member picker result. On RESULT_OK with an id, a UserModel built from
        // the converted id, name and avatar becomes the receiver; an open selector is refreshed,
        // otherwise showTouristLogin is called. An empty id or a non-OK result also calls
        // showTouristLogin.
        super.onFunctionResult(functionValue, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (functionValue) {
                "select_gift_member " -> {
                    Logger.v("-ChatFunctionMiddleActivity-", "chat page success:select gift member")
                    val memberId = data.getStringExtra("id")
                    val name = data.getStringExtra("name")
                    val avatar = data.getStringExtra("avatar")
                    if (memberId.isNullOrEmpty()) {
                        chatGiftController?.showTouristLogin()
                    } else {
                        val convertEaseModeUserId: String = UserIdCodec.convertEaseModeUserId(memberId)
                        lastGiftReceiverUser = UserModel().apply {
                            this.userID = convertEaseModeUserId
                            this.stageName = name
                            this.avatar = avatar
                        }
                        if (chatGiftController?.isGiftSelectorShowing() == true) {
                            chatGiftController?.refreshReceiverUser()
                        } else {
                            chatGiftController?.showTouristLogin()
                        }
                    }
                }
            }
        } else {
            when (functionValue) {
                "select_gift_member " -> {
                    chatGiftController?.showTouristLogin()
                }
            }
        }
    }

    override fun logGiftContainerClick() {
        // Uses the fixed page name "chat_conversation" and the current source name instead of
        // currentPageName.
        AppEventLogger.getInstance().trackClick("chat_conversation", "gift_chat_group", StateManager.getInstance().currentSourceName, null)
    }

    override fun onItemClicked(key: String) {
        // When presenter().canLoadMore() returns true the notification opens in edit mode,
        // otherwise it opens read-only; either way the dot is hidden, the key is marked as shown
        // and the function panel closes.
        super.onItemClicked(key)
        when (key) {
            "notification" -> {
                if (presenter().canLoadMore()) {
                    showEditNotificationDialog()
                } else {
                    showChatGroupNotification(currentNotification)
                }
                vNotificationDot.visibility = View.GONE
                UserPrefs.setGroupButtonShown(key)
                functionContainerShow = false
            }
        }
    }

    override fun onNewChatGroupNotification(chatGroupNotification: String?) {
        // The dot appears only when the new text differs from the last notification saved by
        // showChatGroupNotification.
        setCurrentGroupNotification(chatGroupNotification)
        if (chatGroupNotification != UserPrefs.lastGroupNotification) {
            vNotificationDot.visibility = View.VISIBLE
        }
    }

    override fun showChatGroupDrawer(drawer: ArrayList<GroupButton>) {
        // An empty drawer returns without updating the panel; any button flagged as new whose key
        // has not yet been marked shown turns on the notification dot.
        if (ListUtils.isEmpty(drawer)){
            return
        }
        drawer.forEach {
            if (it.isNew == true) {
                if (!UserPrefs.hasGroupButtonShown(it.key ?: "")) {
                    vNotificationDot.visibility = View.VISIBLE
                }
            }
        }
        moveFunctionPanelContainer?.updateDrawer(drawer)
    }

    override fun optTopicGroupBottom(topicExtraBean: GroupTopicExtraBean?) {
        // Chooses the bottom bar from the topic state. With a null state, a cached topic group
        // gets a disabled blank placeholder and otherwise nothing changes. A groupIn other than 1
        // gives an enabled bold join button that calls loadGroupInfo. A joined user whose canChat
        // is not 1 gets a disabled bar showing the open hours for code 2, or btnText otherwise.
        // When both are 1, the bar is hidden and the input box is shown.
        if(topicExtraBean == null){
            val bean = ChatInfoCache.getInstance().getCachedGroup(targetBean.targetId) ?: return
            if(bean.isTopicGroup()){
                topicGroupBottomContainer.visibility = View.VISIBLE
                topicGroupBottomBtn.isEnabled = false
                topicGroupBottomBtn.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                topicGroupBottomBtn.text = ""
                sendMessageContainerLl?.visibility = View.GONE
            }
            return
        }
        if(topicExtraBean.groupIn != TOPIC_GROUP_CHAT_NORMAL){
            topicGroupBottomBtn.isEnabled = true
            topicGroupBottomContainer.visibility = View.VISIBLE
            sendMessageContainerLl?.visibility = View.GONE
            topicGroupBottomBtn.text = ResourceUtils.getString(R.string.join_group)
            topicGroupBottomBtn.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            topicGroupBottomBtn.setOnClickListener {
                presenter().loadGroupInfo()
            }
            return
        }
        if(topicExtraBean.groupIn == TOPIC_GROUP_CHAT_NORMAL &&
                topicExtraBean.canChat != TOPIC_GROUP_CHAT_NORMAL){
            topicGroupBottomContainer.visibility = View.VISIBLE
            sendMessageContainerLl?.visibility = View.GONE
            topicGroupBottomBtn.isEnabled = false
            topicGroupBottomBtn.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            when (topicExtraBean.canChat) {
                TOPIC_GROUP_CHAT_TIME_LIMIT -> {
                    val startTime = topicExtraBean.formatOpenStartTime()
                    val endTime = topicExtraBean.formatOpenEndTime()
                    // Example: formatted times "09:00" and "18:00" fill topic_group_open_time; if
                    // either formatted time is null or empty, btnText is shown instead.
                    topicGroupBottomBtn.text = if(startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) topicExtraBean.btnText
                        else ResourceUtils.getString(R.string.topic_group_open_time , startTime, endTime)
                }
                else ->{
                    topicGroupBottomBtn.text = topicExtraBean.btnText
                }
            }
        }else{
            if(topicExtraBean.groupIn == TOPIC_GROUP_CHAT_NORMAL &&
                    topicExtraBean.canChat == TOPIC_GROUP_CHAT_NORMAL){
                topicGroupBottomContainer.visibility = View.GONE
                sendMessageContainerLl?.visibility = View.VISIBLE
            }
        }
    }

}
