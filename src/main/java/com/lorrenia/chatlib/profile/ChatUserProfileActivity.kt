/*
 * Shows a chat partner's profile screen and sends each user action to the presenter. The presenter
 * answers through the ChatUserProfileView callbacks, which fill the header, toolbar title,
 * checkboxes and block label, or open dialogs and the report screen. A caller starts the screen
 * through start or launch in the companion. These pack a ChatUserBean, a refresh flag and the chat
 * mode into the intent. onCreate reads these extras, hands the intent to the presenter, wires the
 * views and may then ask the presenter for data. The two checkboxes reach the presenter through
 * debounced RxBinding streams whose subscriptions are passed to addDispose.
 */
package com.lorrenia.chatlib.profile

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.bean.ChatTargetProfileBean
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.connect.MultiLoginBaseActivity
import com.lorrenia.chatlib.create.CreateConversationActivity
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean
import com.lorrenia.quasato.user.model.UserModel
import java.util.concurrent.TimeUnit

/**
 * 聊天对象的个人资料页面
 * 功能:
 * 1.显示聊天用户的图像、名称等个人资料信息
 * 2.清空聊天记录
 * 3.设置免打扰
 * 4.聊天置顶
 */
class ChatUserProfileActivity : MultiLoginBaseActivity<ChatUserProfilePresenter, ChatUserProfileView>(), ChatUserProfileView {
    private val mToolbar: Toolbar by bindView(R.id.o4)
    private val mUserProfileHeader: ChatUserProfileHeaderView by bindView(R.id.H3)
    private val mMuteNotification: CheckBox by bindView(R.id.a0)
    private val mPinToChatParent: View by bindView(R.id.s0)
    private val mPinToChat: CheckBox by bindView(R.id.b0)
    private val mTvCreateGroup: TextView by bindView(R.id.J4)
    private val mTvCleanHistory: TextView by bindView(R.id.C4)
    private val mTvBlock: TextView by bindView(R.id.v4)
    private val mTvReport: TextView by bindView(R.id.e5)
    /**
     * Report reason type, passed unchanged to AppRouter.jumpToReportWithFlag in showReportDialog.
     */
    private val REPORT_REASON_TYPE: Int = 4
    /**
     * Read from the intent in onCreate and null if the extra is missing; then the create-group
     * click builds a UserModel with null id, name and avatar, and the startup presenter call is
     * skipped.
     */
    private var mChatUserBean: ChatUserBean? = null

    /**
     * Builds the dialog from a custom layout rather than builder buttons. The passed name becomes
     * the title text, the cancel view only dismisses, and the action view dismisses and then calls
     * the presenter's openChatHistory. Each call creates a new dialog.
     */
    private fun createBlockDialog(profileName: String): SMAlertDialog {
        AppMethodBeat.i(143407)
        val mBlockDialog = SMAlertDialog.Builder(this).create()
        // Inflated without attaching to a parent, since setView below makes the dialog its
        // container.
        val layout = LayoutInflater.from(this@ChatUserProfileActivity).inflate(R.layout.t0, null, false)
        val title = layout.findViewById<TextView>(R.id.n4)
        title.text = profileName
        val btnCancel = layout.findViewById<TextView>(R.id.o)
        btnCancel.setOnClickListener(DismissClickListener(mBlockDialog))
        val blockAction = layout.findViewById<TextView>(R.id.m)
        blockAction.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppMethodBeat.i(143288)
                // Dismissed before the presenter call, so this dialog is already closing whatever
                // the presenter shows next.
                mBlockDialog.dismiss()
                (presenter() as ChatUserProfilePresenter).openChatHistory()
                AppMethodBeat.o(143288)
            }
        })
        val dialogTitle = layout.findViewById<TextView>(R.id.z0)
        // This header text is a string resource formatted with another string resource, not with
        // the user name; the name goes into the title view set above.
        dialogTitle.text = ResourceUtils.getString(R.string.chat_t1, ResourceUtils.getString(R.string.chat_g))
        mBlockDialog.setView(layout)
        AppMethodBeat.o(143407)
        return mBlockDialog
    }


    /**
     * Uses builder buttons instead of a custom layout. The positive button calls the presenter's
     * openBlockDialog, and the negative button uses the shared DismissOnClickListener.
     */
    private fun createClearHistoryDialog(): SMAlertDialog {
        AppMethodBeat.i(143414)
        val builder = SMAlertDialog.Builder(this@ChatUserProfileActivity)
        builder.setPositiveButtonTextWithListener(ResourceUtils.getString(R.string.chat_o),
                                                  object : DialogInterface.OnClickListener {
                                                      override fun onClick(dialog: DialogInterface?, which: Int) {
                                                          AppMethodBeat.i(143285)
                                                          (presenter() as ChatUserProfilePresenter).openBlockDialog()
                                                          AppMethodBeat.o(143285)
                                                      }
                                                  })
        builder.setNegativeButtonTextWithListener(ResourceUtils.getString(R.string.m), DismissOnClickListener)
        builder.setMessageText(ResourceUtils.getString(R.string.chat_y1))
        val clearDialog = builder.create()
        AppMethodBeat.o(143414)
        return clearDialog
    }


    /**
     * Called from onCreate after setContentView and after the presenter has received the intent.
     * Each click target maps to exactly one presenter call.
     */
    private fun initViews() {
        AppMethodBeat.i(143365)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                AppMethodBeat.i(143293)
                onBackPressed()
                AppMethodBeat.o(143293)
            }
        })
        // Starts group creation with this one user preselected, copying id, stage name and avatar
        // from mChatUserBean.
        mTvCreateGroup.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppMethodBeat.i(143297)
                val userModel = UserModel()
                userModel.userID = mChatUserBean?.id
                userModel.stageName = mChatUserBean?.stageName
                userModel.avatar = mChatUserBean?.profileImage

                CreateConversationActivity.launchCreate(this@ChatUserProfileActivity, arrayListOf(userModel))
                AppMethodBeat.o(143297)
            }
        })
        // The block label's click goes to toggleMute, the report label's to toggleBlock and the
        // clean-history label's to togglePin; only updateUserBlockState changes a label's text.
        mTvBlock.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppMethodBeat.i(143301)
                (presenter() as ChatUserProfilePresenter).toggleMute()
                AppMethodBeat.o(143301)
            }
        })
        mTvReport.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppMethodBeat.i(143303)
                (presenter() as ChatUserProfilePresenter).toggleBlock()
                AppMethodBeat.o(143303)
            }
        })
        mTvCleanHistory.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                AppMethodBeat.i(143304)
                (presenter() as ChatUserProfilePresenter).togglePin()
                AppMethodBeat.o(143304)
            }
        })

        // checkedChanges emits the current state on subscribe and on every later change. debounce
        // passes a value on only after 500 ms with no newer value, so quick toggles collapse into
        // the last state: on, off, on within 300 ms yields a single true. debounce delivers on
        // RxJava's computation scheduler, so accept runs off the main thread.
        addDispose(com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(mMuteNotification).debounce(500, TimeUnit.MILLISECONDS).subscribe(object : io.reactivex.functions.Consumer<Any> {
            override fun accept(t: Any) {
                AppMethodBeat.i(143305)
                // The cast holds because checkedChanges emits Boolean values.
                onMuteChanged(t as Boolean)
                AppMethodBeat.o(143305)
            }

            private fun onMuteChanged(isMuted: Boolean) {
                AppMethodBeat.i(143306)
                (presenter() as ChatUserProfilePresenter).updatePinState(isMuted)
                AppMethodBeat.o(143306)
            }
        }))

        addDispose(com.jakewharton.rxbinding2.widget.RxCompoundButton.checkedChanges(mPinToChat).debounce(500, TimeUnit.MILLISECONDS).subscribe(object : io.reactivex.functions.Consumer<Any> {
            override fun accept(t: Any) {
                AppMethodBeat.i(143307)
                onPinChanged(t as Boolean)
                AppMethodBeat.o(143307)
            }

            private fun onPinChanged(isPin: Boolean) {
                AppMethodBeat.i(143308)
                (presenter() as ChatUserProfilePresenter).updateBlockState(isPin)
                AppMethodBeat.o(143308)
            }
        }))
        AppMethodBeat.o(143365)
    }

    /**
     * Returns a UserProfilePresenter under the ChatUserProfilePresenter type; the nested i/o pairs
     * bracket its construction for Matrix tracing.
     */
    override fun createPresenter(): ChatUserProfilePresenter {
        AppMethodBeat.i(143372)
        AppMethodBeat.i(143369)
        val presenter = UserProfilePresenter()
        AppMethodBeat.o(143369)

        AppMethodBeat.o(143372)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(143360)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.chat_o)
        // Null when the activity was started without this extra, for example not through start or
        // launch.
        mChatUserBean = intent.getParcelableExtra(KEY_PROFILE_USER_BEAN)
        (presenter() as ChatUserProfilePresenter).setIntent(intent)
        initViews()
        // start always sets this flag to true; the presenter's openReportDialog is skipped when no
        // bean arrived.
        if (intent.getBooleanExtra(KEY_NEED_UPDATE_DATA, false) && mChatUserBean != null) {
            (presenter() as ChatUserProfilePresenter).openReportDialog()
        }

        // Chat mode defaults to 1 when missing, so only an explicit other value hides the pin row;
        // for example, chatMode 2 sets it GONE.
        if (intent.getIntExtra(KEY_CHAT_MODE, 1) == 1) {
            mPinToChatParent.visibility = View.VISIBLE
        } else {
            mPinToChatParent.visibility = View.GONE
        }
        AppMethodBeat.o(143360)
    }

    /**
     * When onMultiLoginSuccess fires, the presenter is handed the same launch intent again, as in
     * onCreate.
     */
    override fun onMultiLoginSuccess() {
        AppMethodBeat.i(143376)
        (presenter() as ChatUserProfilePresenter).setIntent(intent)
        AppMethodBeat.o(143376)
    }

    /**
     * Formats the user name into a string resource and shows a freshly built block dialog with it
     * as the title.
     */
    override fun showBlockDialog(userName: String) {
        AppMethodBeat.i(143394)
        val profileName = ResourceUtils.getString(R.string.chat_v1, userName)
        createBlockDialog(profileName).show()
        AppMethodBeat.o(143394)
    }

    override fun showChatHistoryDialog() {
        AppMethodBeat.i(143390)
        createClearHistoryDialog().show()
        AppMethodBeat.o(143390)
    }

    /**
     * Leaves this activity and opens the report screen for the given id, with the fixed reason
     * type and a false flag.
     */
    override fun showReportDialog(emUserId: String) {
        AppMethodBeat.i(143400)
        AppRouter.jumpToReportWithFlag(this@ChatUserProfileActivity, REPORT_REASON_TYPE, emUserId, false)
        AppMethodBeat.o(143400)
    }

    /**
     * Setting isChecked to a new value fires checkedChanges, so this state flows back through the
     * debounced stream to the presenter's updateBlockState 500 ms later; an unchanged value emits
     * nothing.
     */
    override fun updatePinState(isTop: Boolean) {
        AppMethodBeat.i(143388)
        mPinToChat.isChecked = isTop
        AppMethodBeat.o(143388)
    }

    /**
     * Only the label text changes; the click still calls toggleMute.
     */
    override fun updateUserBlockState(isBlocked: Boolean) {
        AppMethodBeat.i(143383)
        if (isBlocked) {
            mTvBlock.text = getString(R.string.chat_A1)
        } else {
            mTvBlock.text = getString(R.string.chat_u1)
        }
        AppMethodBeat.o(143383)
    }

    /**
     * Fills the header and uses the stage name as the toolbar title.
     */
    override fun updateUserData(userBean: ChatUserBean) {
        AppMethodBeat.i(143379)
        mUserProfileHeader.setUserBean(userBean)
        mToolbar.setTitle(userBean.stageName)
        AppMethodBeat.o(143379)
    }

    /**
     * As with updatePinState, a changed value re-enters the mute stream and reaches the
     * presenter's updatePinState after the debounce.
     */
    override fun updateUserMuteState(isMuted: Boolean) {
        AppMethodBeat.i(143386)
        mMuteNotification.isChecked = isMuted
        AppMethodBeat.o(143386)
    }

    /**
     * Passes window focus changes to Matrix tracing along with the activity.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * The extra keys are written by start and read back in onCreate.
     */
    companion object {
        const val KEY_CHAT_MODE = "key_chat_mode"
        const val KEY_NEED_UPDATE_DATA = "key_need_update_data"
        const val KEY_PROFILE_USER_BEAN = "key_chat_user_bean"

        fun start(context: Context, chatTargetProfileBean: ChatTargetProfileBean) {
            AppMethodBeat.i(143281)
            // A cached user for targetId wins; only on a cache miss is a bean built from the
            // target profile fields.
            val userBean = ChatInfoCache.getInstance().getCachedUser(chatTargetProfileBean.targetId) ?: buildUserBean(chatTargetProfileBean)
            val intent = Intent(context, ChatUserProfileActivity::class.java)
            intent.putExtra(KEY_PROFILE_USER_BEAN, userBean)
            // Always true, so screens opened this way make the startup presenter call in onCreate.
            intent.putExtra(KEY_NEED_UPDATE_DATA, true)
            intent.putExtra(KEY_CHAT_MODE, chatTargetProfileBean.chatMode)
            context.startActivity(intent)
            AppMethodBeat.o(143281)
        }

        /**
         * id is targetId passed through UserIdCodec.convertEaseModeUserId, while imId keeps
         * targetId unchanged.
         */
        private fun buildUserBean(bean: ChatTargetProfileBean): ChatUserBean {
            AppMethodBeat.i(143284)
            val chatUserBean = ChatUserBean()
            chatUserBean.id = UserIdCodec.convertEaseModeUserId(bean.targetId)
            chatUserBean.imId = bean.targetId
            chatUserBean.profileImage = bean.portrait
            chatUserBean.stageName = bean.stageName
            AppMethodBeat.o(143284)
            return chatUserBean
        }


        /**
         * JvmStatic lets Java code call launch without going through Companion; it only delegates
         * to start.
         */
        @JvmStatic
        fun launch(context: Context, bean: ChatTargetProfileBean) {
            AppMethodBeat.i(143433)
            start(context, bean)
            AppMethodBeat.o(143433)
        }
    }
}
