/*
 * Opens and hosts the chat screen for one private or group conversation inside a ChatFragment. The
 * companion launchers build a ChatTargetProfileBean, fill in the name and portrait from
 * ChatInfoCache when an entry exists, and send it in an Intent with a conversation-type code.
 * handleIntent reads these values in onCreate and onNewIntent. It either creates the fragment
 * directly or first asks the server to join a family group chat to get a group id. The targetId
 * and chatType it sets are compared by the RxEventBus subscriptions, and finish defers closing
 * while a sent-message flag is set.
 */
package com.lorrenia.chatlib.chat

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.lorrenia.chatlib.ChatMessageMapper
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ChatTargetProfileBean
import com.lorrenia.chatlib.bean.request.FamilyChatGroup
import com.lorrenia.chatlib.bean.request.FamilyChatJoin
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.recording.RecordingShareComponent
import com.lorrenia.chatlib.chat.component.sendstatus.ShareCellComponent2
import com.lorrenia.chatlib.chat.intercept.Interceptor
import com.lorrenia.chatlib.connect.MultiLoginBaseActivity
import com.lorrenia.chatlib.event.MissiveRequest
import com.lorrenia.chatlib.event.StringPair
import com.lorrenia.chatlib.network.ChatApiHolder
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.chatlib.utils.rongTypeToCode
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.prefs.RemoteConfigManager
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.keyboard.KeyboardUtils.ContentResizer
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.toIntOrZero
import com.lorrenia.live.module.gift.download.GiftManager
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.general.bean.ChatFinishEvent
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.prompt.AppUpgradeDialog
import io.rong.imlib.model.Conversation.ConversationType

/**
 * 聊天页面 Activity。
 *
 */
class ChatActivity :
    MultiLoginBaseActivity<BasePresenter<MvpView>, MvpView>(), MvpView, Interceptor  {

    companion object {
        /**
         * 跳转到指定的聊天页面
         *
         * @param context 上下文
         * @param chatBean 家族 ID
         * @param targetId 目标 ID
         * @param conversationType 会话类型
         * @param chatMode 私信模式
         * @param shareMessage 分享消息内容
         * @param key 群聊入口 key
         * @param sourceName 来源名称
         *
         */
        fun launchChat(context: Context,
                       chatBean:String?,
                       targetId: String?,
                       conversationType: ConversationType?,
                       chatMode: Int = 1,
                       requestMessage: String? = "",
                       key: String = "",
                       sourceName:String? = "",
                       chatRequestModel: Boolean = false,
                       requestFlag: Boolean = true,
                       shareMessage: String? = null
        ) {
            // Returns without launching anything when either value is missing, e.g. targetId ""
            // with type PRIVATE.
            if (targetId.isNullOrEmpty() || conversationType == null) return
            // The chatBean argument is stored as the family id, and a null requestMessage becomes
            // an empty string.
            val bean = ChatTargetProfileBean().apply {
                this.targetId = targetId
                this.chatMode = chatMode
                this.requestMessage = requestMessage?:""
                this.shareMessage = shareMessage
                this.familyId = chatBean
            }
            // Every type other than PRIVATE takes the group path.
            if (conversationType == ConversationType.PRIVATE)
                launchPrivateChat(context, bean, sourceName, chatRequestModel, requestFlag)
            else
                launchGroupChat(context, bean, key, sourceName, requestFlag)
        }

        /**
         * 打开群聊。
         *
         * @param context 上下文
         * @param chatTargetProfileBean 聊天目标信息
         * @param key 群聊入口 key
         * @param sourceName 来源名称
         */
        @JvmStatic
        fun launchGroupChat(context: Context, chatTargetProfileBean: ChatTargetProfileBean, key: String, sourceName: String?, requestFlag: Boolean) {
            // On a cache miss the bean keeps the name and portrait it already had.
            ChatInfoCache.getInstance().getGroup(chatTargetProfileBean.targetId)?.let { group ->
                chatTargetProfileBean.stageName = group.name
                chatTargetProfileBean.portrait = group.portraitUri.toString()
                // businessType comes from a second cache lookup and stays null if that lookup
                // misses.
                chatTargetProfileBean.businessType = ChatInfoCache.getInstance().getCachedGroup(chatTargetProfileBean.targetId)?.businessType
            }
            startChatActivity(context, chatTargetProfileBean, ConversationType.GROUP, key, sourceName, requestFlag = requestFlag)
        }

        /**
         * 打开私信聊天。
         *
         * @param context 上下文
         * @param chatTargetProfileBean 聊天目标信息
         * @param sourceName 来源名称
         */
        @JvmStatic
        fun launchPrivateChat(context: Context, chatTargetProfileBean: ChatTargetProfileBean, sourceName: String?, chatRequestModel: Boolean, requestFlag: Boolean) {
            ChatInfoCache.getInstance().getUserInfoById(chatTargetProfileBean.targetId)?.let { userInfo ->
                //补充缓存中的用户信息
                chatTargetProfileBean.stageName = userInfo.name
                chatTargetProfileBean.portrait = userInfo.portraitUri.toString()
            }
            startChatActivity(context, chatTargetProfileBean, ConversationType.PRIVATE, sourceName = sourceName, chatRequestModel = chatRequestModel, requestFlag = requestFlag)
        }

        /**
         * 根据用户信息打开私信。
         *
         * @param context 上下文
         * @param userModel 用户信息
         * @param sourceName 来源名称
         */
        @JvmStatic
        fun launchPrivateChat(context: Context, userModel: UserModel?, sourceName: String? = "", chatRequestModel: Boolean = false, requestFlag: Boolean = true) {
            // A null userModel launches nothing.
            userModel?.let { user ->
                val bean = ChatTargetProfileBean().apply {
                    this.targetId = UserIdCodec.convertSmUserId(user.userID?:"")
                    this.portrait = user.avatar
                    this.stageName = user.stageName
                    // 1 when the user has chat enabled, otherwise 2; startChatActivity overrides
                    // this to 1 when chatRequestModel is true.
                    this.chatMode =
                        if (user.isChatEnable) 1
                        else 2
                }
                // Caches the user so later lookups by this id, such as in launchPrivateChat(bean),
                // can find the profile.
                ChatInfoCache.getInstance().cacheUser(ChatMessageUtils.toChatUserBean(user))
                startChatActivity(context, bean, ConversationType.PRIVATE, sourceName = sourceName, chatRequestModel = chatRequestModel, requestFlag = requestFlag)
            }
        }

        /**
         * 启动聊天
         *
         * @param context 上下文
         * @param bean 聊天目标信息
         * @param type 会话类型
         * @param key 群聊入口 key
         * @param sourceName 来源名称
         */
        private fun startChatActivity(context: Context, bean: ChatTargetProfileBean, type: ConversationType, key: String = "", sourceName: String? = "", chatRequestModel: Boolean = false, requestFlag: Boolean = true) {
            // Last guard shared by all launchers: an empty target id starts no activity.
            if (TextUtils.isEmpty(bean.targetId)) return
            val intent = Intent(context, ChatActivity::class.java)
            if (chatRequestModel)
                bean.chatMode = 1
            intent.putExtra("chatBean", bean)
            // Sent as a string code; handleIntent passes it to ChatFragment, and registerRxEvent
            // compares it with codes built the same way from incoming missives.
            intent.putExtra("chatType", type.rongTypeToCode().toString())
            // Omitted when empty, so handleIntent falls back to the "from_page_source" extra.
            if (!sourceName.isNullOrEmpty())
                intent.putExtra("KEY_SOURCENAME", sourceName)
            if (key.isNotEmpty()) {
                intent.putExtra("group_entry_key", key)
            }
            intent.putExtra("chatRequestModel", chatRequestModel)
            context.startActivity(intent)
        }
    }

    /**
     * No presenter is used; the fragment does the chat work.
     */
    override fun createPresenter(): BasePresenter<MvpView>? = null

    /**
     * Created only on first use, which is the family-join request in handleIntent.
     */
    private val stProgress: OptionDialogController by lazy { OptionDialogController(this) }

    private var targetId:String ?= null
    private var chatType:String ?= null
     private var businessType:String ?= null

    /**
     * Set to true only when a MissiveRequest for this conversation is observed, and read and reset
     * by finish.
     */
    private var hasSendMessage:Boolean?=null


    private var mGlobalKeyboardHandler:ContentResizer?=null

    /*
     * 点击录音分享，或点击不是 party_room / playlive / chat 的分享链接时，弹出提示并拦截
     */
    private fun doInterceptMissiveClick(item: BaseCellComponent.CellModel, expect: (() -> Unit)?): Boolean {
        // Recording shares are always intercepted with the upgrade dialog.
        if (item is RecordingShareComponent.ShareRecordingModel) {
            AppUpgradeDialog.show(this)
            return true
        }
        if (item is ShareCellComponent2.ShareModel) {
            // Hosts are compared case-insensitively, so "Party_Room" passes; a link with no host
            // fails every comparison and is intercepted.
            val uri = Uri.parse(item.actionLink)
            if (!"party_room".equals(uri.host, true) && !"playlive".equals(uri.host, true) && !"chat".equals(uri.host, true)) {
                AppUpgradeDialog.show(this)
                return true
            }
        }
        // Any other cell model is left to the default click handling.
        return false
    }

    override fun onMultiLoginSuccess() {

    }

    /**
     * Also passed to GiftManager by preloadedGift.
     */
    override fun getCurrentPageName(): String {
        return "chat_conversation"
    }

    /**
     * Returns true when the action was handled here. Action 2 always closes the page, action 3 may
     * block a message click, and any other action is not handled.
     */
    override fun onChatIntercept(action: Int, vararg args: Any?): Boolean {
        when (action) {
            // 关闭聊天页
            2 -> {
                finish()
                return true
            }
            // 点击消息
            3 -> {
                // Without a CellModel as the first argument, the click is not intercepted.
                val item = args.getOrNull(0) as? BaseCellComponent.CellModel
                if (item != null) {
                    // The second argument is cast to a no-argument callback when it has a
                    // compatible type, otherwise it is null.
                    val expectAction = args.getOrNull(1) as? () -> Unit
                    // Only builds that are not the full version check clicks; the full version
                    // never intercepts.
                    return if (!AppConfig.isFullVersion()) {
                        doInterceptMissiveClick(item, expectAction)
                    } else {
                        false
                    }
                } else
                    return false
            }
        }
        return false
    }

    override fun finish() {
        // The flag is reset before the deferred call, so a second finish during the wait goes
        // straight to super.finish instead of sending another event.
        if (hasSendMessage == true) {
            hasSendMessage = false
            ChatFinishEvent.send({
                super.finish()
            }, 0)
        } else {
            super.finish()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must provide chat_fragment_container, which handleIntent fills.
        setContentView(R.layout.activity_chat)
        mGlobalKeyboardHandler = KeyboardUtils.observeContent(this)
        val intent = this.intent
        // Runs before registerRxEvent, so the StringPair posted here reaches only subscribers that
        // already exist, not this instance.
        handleIntent(intent)

        AppRouter.addPlayActivity(ChatActivity::class.java)
        registerRxEvent()
        preloadedGift()

    }

    /**
     * By now this instance is subscribed, so its own StringPair post can also match it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        val chatType = intent.getStringExtra("chatType")
        // Without a parcelable bean, a fresh bean is filled from plain extras; each check passes
        // on null or empty, and targetId falls back to "".
        val cb = intent.getParcelableExtra<ChatTargetProfileBean>("chatBean")?: ChatTargetProfileBean().apply {
            if(this.targetId?.isEmpty() != false){
                this.targetId = intent.getStringExtra("targetId")?:""
            }
            if(this.familyId?.isEmpty() != false){
                this.familyId = intent.getStringExtra("familyId")
            }
            if(this.businessType?.isEmpty() != false){
                this.businessType = intent.getStringExtra("business_type")
            }
        }
        targetId = cb.targetId
        businessType = cb.businessType
        // Other open chat screens with the same target and business type react to this in
        // registerRxEvent.
        RxEventBus.getInstance().post(StringPair(targetId, businessType))
        val key = intent.getStringExtra("group_entry_key")
        // Uses the launcher's key first, then the generic source extra.
        val sourceName = intent.getStringExtra("KEY_SOURCENAME")?:intent.getStringExtra("from_page_source")

        val id = intent.getStringExtra("id")
        // Family path: there is no target yet, so a group id is requested for familyId, converted
        // with toIntOrZero.
        if(cb.targetId.isNullOrEmpty() && !cb.familyId.isNullOrEmpty()) {
            // dismissDialog in onFinished closes this dialog.
            stProgress.showDialog()
            ChatApiHolder.getApi().requestJoinFamilyChat(
                FamilyChatJoin(cb.familyId.toIntOrZero())
            ).compose(CacheTransformers.defaultTransformer()).subscribe(object : ApiSubscriber<FamilyChatGroup?>() {
                // A server or network failure closes the screen.
                override fun onServerError(code: Int, message: String?) {
                    finish()
                }

                override fun onFinished() {
                    stProgress.dismissDialog()
                }

                override fun onNetworkError(tr: Throwable) {
                    finish()
                }

                // If the group or its groupId is null, no fragment is added and the screen stays
                // open.
                override fun onData(group: FamilyChatGroup?) {
                    group?.groupId?.let {
                        // 群聊会话类型
                        val type = 2.toString()
                        targetId = it
                        cb.targetId = it
                        this@ChatActivity.chatType = type
                        val fragment = ChatFragment.create(type, cb, key, sourceName,id = id)
                        // The commit runs synchronously and tolerates saved state, because the
                        // callback can arrive after onSaveInstanceState.
                        supportFragmentManager.beginTransaction().replace(R.id.chat_fragment_container, fragment).commitNowAllowingStateLoss()
                    }

                }
            })
        } else if (!cb.targetId.isNullOrEmpty() && !chatType.isNullOrEmpty()) {
            // Direct path: both the target and the type came with the Intent.
            targetId = cb.targetId
            this.chatType = chatType
            val fragment = ChatFragment.create(chatType, cb, key, sourceName,id = id)
            supportFragmentManager.beginTransaction().replace(R.id.chat_fragment_container, fragment).commitNowAllowingStateLoss()
        } else {
            // Without a target id, and without a family id or type code, there is nothing to show.
            finish()
        }
    }

    /**
     * 预加载礼物
     */
    private fun preloadedGift() {
        // Gift preloading only runs when the remote config flag is on.
        if (RemoteConfigManager.getBoolean("enable_chat_gift_preload")) {
            GiftManager.getInstance().init(currentPageName)
        }
    }

    private fun registerRxEvent() {
        addDispose(RxEventBus.getInstance()
            .observe(MissiveRequest::class.java)
            .filter {
                // Maps the missive's category and id into the same id and code format that
                // handleIntent stored, so equality means the message belongs to this conversation.
                val targetId = ChatMessageMapper.toTargetId(it.missiveEntity.category, it.missiveEntity.targetId)
                val chatType = ChatMessageMapper.toConversationType(it.missiveEntity.category).rongTypeToCode().toString()
                this@ChatActivity.targetId == targetId &&
                        this@ChatActivity.chatType == chatType
            }.subscribe {
                // Marks that a message was sent here, which makes the next finish go through
                // ChatFinishEvent.
                hasSendMessage = true
            })
        addDispose(RxEventBus.getInstance()
            .observe(StringPair::class.java)
            .subscribe {
                // A null businessType on either side counts as "", so a pair of ("42", null)
                // matches a screen with target "42" and no business type.
                if(it.first == targetId && (it.second?:"" == (businessType ?:""))){
                    StateManager.getInstance().clearActivitiesTo(this@ChatActivity)
                }
            }

        )


    }
}
