package com.lorrenia.chatlib.chat

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.MessageCallback
import com.lorrenia.chatlib.chat.component.gift.ChatGiftComponent
import com.lorrenia.chatlib.chat.intercept.BaseMessageClickHandler
import com.lorrenia.chatlib.chat.intercept.ChatTypeHandler
import com.lorrenia.chatlib.chat.intercept.ChatTypeListener
import com.lorrenia.chatlib.chat.intercept.MessageClickListener
import com.lorrenia.chatlib.chat.intercept.TextMessageMenuHandler
import com.lorrenia.chatlib.chat.model.MessageModel
import com.lorrenia.common.device.LocationPermissionHelper
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.live.download.DownloadListener
import com.lorrenia.live.model.GiftPlayModel
import com.lorrenia.live.module.gift.download.GiftDownloader
import com.lorrenia.quasato.general.view.RichEditText
import com.lorrenia.quasato.general.view.RichEditorHelper

/**
 * Base for chat screens. Subclasses supply chatType, targetBean and middlePageRequestCode, which
 * are passed on every launch of ChatFunctionMiddleActivity.
 */
abstract class ChatBaseFragment : Fragment() {
    abstract val chatType: Int
    abstract val targetBean: VoiceChatTargetBean
    abstract val middlePageRequestCode: Int

    object GiftErrorConsumer : io.reactivex.functions.Consumer<Throwable> {

        override fun accept(e: Throwable) {
            // Every AppMethodBeat.i(id) is paired with AppMethodBeat.o(id) using the same id
            // before the method returns. Keep the pair intact when editing a body.
            AppMethodBeat.i(138944);
            // Errors reaching this consumer end here. handleError has an empty body, so nothing is
            // rethrown or logged.
            handleError(e)
            AppMethodBeat.o(138944);
        }

        private fun handleError(e: Throwable) {
            AppMethodBeat.i(138947);
            AppMethodBeat.o(138947);
        }
    }

    object ErrorLogConsumer : io.reactivex.functions.Consumer<Throwable> {

        override fun accept(error: Throwable) {
            AppMethodBeat.i(138963);
            handleError(error);
            AppMethodBeat.o(138963);
        }

        private fun handleError(error: Throwable) {
            AppMethodBeat.i(138964);
            AppMethodBeat.o(138964);
        }
    }

    private inner class MentionListenerProvider : Function0<MentionListenerProvider.MentionClickListener> {

        override fun invoke(): MentionClickListener {
            AppMethodBeat.i(138974);
            val b = createListener()
            AppMethodBeat.o(138974);
            return b;
        }

        private fun createListener(): MentionClickListener {
            AppMethodBeat.i(138977);
            val a = MentionClickListener()
            AppMethodBeat.o(138977);
            return a;
        }

        inner class MentionClickListener : BaseMessageClickHandler() {

            override fun onMessage(model: MessageModel) {
                AppMethodBeat.i(138972);
                // The mention goes in first, so the cursor sits after it before the keyboard
                // opens.
                RichEditorHelper.insertAtUser(mEditMessage, model.senderName, model.senderId)
                // Showing the keyboard is delayed 50 ms rather than done in this call.
                mEditMessage.postDelayed({
                    AppMethodBeat.i(138971);
                    KeyboardUtils.showKeyboard(mEditMessage)
                    AppMethodBeat.o(138971);
                }, 50)
                AppMethodBeat.o(138972);
            }
        }
    }

    private inner class WelcomeListenerProvider : Function0<WelcomeListenerProvider.WelcomeMessageListener> {
        override fun invoke(): WelcomeMessageListener {
            AppMethodBeat.i(138979);
            val b = createListener()
            AppMethodBeat.o(138979);
            return b;
        }

        fun createListener(): WelcomeMessageListener {
            AppMethodBeat.i(138982);
            val a = WelcomeMessageListener()
            AppMethodBeat.o(138982);
            return a;
        }

        inner class WelcomeMessageListener : MessageClickListener {

            override fun onMessageClicked(model: MessageModel) {
                AppMethodBeat.i(138981);
                RichEditorHelper.insertAtUser(mEditMessage, model.senderName, model.senderId)
                // random() throws NoSuchElementException if the array is empty, so
                // chatlib_welcome_newers needs at least one entry.
                val message = ResourceUtils.getStringArray(R.array.chatlib_welcome_newers)
                        .random()
                // The greeting follows the mention inserted above.
                RichEditorHelper.insertText(mEditMessage, message)
                mEditMessage.postDelayed({
                    AppMethodBeat.i(138975);
                    KeyboardUtils.showKeyboard(mEditMessage)
                    AppMethodBeat.o(138975);
                }, 50)
                AppMethodBeat.o(138981);
            }
        }
    }

    private lateinit var mResendInteraction: ChatTypeHandler
    /**
     * Built on first access. ChatInteractionDelegate's init is what first reads it.
     */
    private val mCellInteraction by lazy(MentionListenerProvider())
    /**
     * Holds the most recent started download so a timeout can tell whether it belongs to the
     * current gift. It is null once that download times out or fails.
     */
    private var lastGiftDownloadTask: com.liulishuo.filedownloader.a? = null
    private lateinit var bigGiftPlayFragment: BigGiftPlayFragment

    lateinit var mAdapter: MultiTypeAdapter
    lateinit var mEditMessage: RichEditText

    //权限
    private inner class CameraPermissionProvider : Function0<i.b.b0.b?> {

        override fun invoke(): i.b.b0.b? {
            AppMethodBeat.i(138999);
            val b = requestCameraPermission()
            AppMethodBeat.o(138999);
            return b;
        }

        private fun requestCameraPermission(): i.b.b0.b? {
            AppMethodBeat.i(139003);
            val activity: FragmentActivity? = this@ChatBaseFragment.activity
            // With no attached activity, no request is made and null is returned.
            val o = if (activity != null) {
                val o1 = g.k.a.b(activity).n("android.permission.CAMERA")
                o1?.A0(CameraPermissionConsumer(activity))
            } else {
                null
            }
            AppMethodBeat.o(139003);
            return o;
        }

        private inner class CameraPermissionConsumer(private val activity: FragmentActivity) : io.reactivex.functions.Consumer<g.k.a.a> {

            override fun accept(t: g.k.a.a) {
                AppMethodBeat.i(139002);
                onCameraPermissionResult(t)
                AppMethodBeat.o(139002);
            }

            private fun onCameraPermissionResult(granted: g.k.a.a) {
                AppMethodBeat.i(139006);
                // When b is set, the camera page opens and the function container is hidden. When
                // both b and c are unset, the app settings page opens instead. Any other result
                // does nothing.
                if (granted.b) {
                    ChatFunctionMiddleActivity.start(requireContext(), middlePageRequestCode, "camera", targetBean.targetId, chatType)
                    setFunctionContainerShow(false)
                } else if (!granted.c) {
                    LocationPermissionHelper.openPermissionSettingsForActivity(activity, 0)
                }
                AppMethodBeat.o(139006);
            }
        }
    }

    abstract fun setFunctionContainerShow(show: Boolean)

    private inner class AlbumPermissionConsumer(private val activity: FragmentActivity) : io.reactivex.functions.Consumer<g.k.a.a> {

        override fun accept(t: g.k.a.a) {
            AppMethodBeat.i(138997);
            onAlbumPermissionResult(t)
            AppMethodBeat.o(138997);
        }

        private fun onAlbumPermissionResult(permission: g.k.a.a) {
            AppMethodBeat.i(139001);
            // Same branching as the camera result, but the function container is left as it is.
            if (permission.b) {
                ChatFunctionMiddleActivity.start(requireContext(), middlePageRequestCode, "album", targetBean.targetId, chatType)
            } else if (!permission.c) {
                LocationPermissionHelper.openPermissionSettingsForActivity(activity, 0)
            }
            AppMethodBeat.o(139001);
        }

    }

    private inner class ChatInteractionProvider : Function0<ChatInteractionDelegate> {

        override fun invoke(): ChatInteractionDelegate {
            AppMethodBeat.i(138989);
            val b = createDelegate()
            AppMethodBeat.o(138989);
            return b;
        }

        private fun createDelegate(): ChatInteractionDelegate {
            AppMethodBeat.i(138993);
            val a = ChatInteractionDelegate()
            AppMethodBeat.o(138993);
            return a;
        }
    }

    private inner class ChatInteractionDelegate : TextMessageMenuHandler(), ChatTypeListener, MessageCallback {

        private val resendInteraction: ChatTypeHandler;
        private val cellInteraction: MentionListenerProvider.MentionClickListener;

        init {
            AppMethodBeat.i(138988);
            // mResendInteraction is lateinit. It must be assigned before this delegate is
            // constructed, or this read throws UninitializedPropertyAccessException.
            resendInteraction = mResendInteraction
            cellInteraction = mCellInteraction
            AppMethodBeat.o(138988);
        }

        override fun onChatTypeChanged(type: Int) {
            AppMethodBeat.i(138990);
            resendInteraction.onChatTypeChanged(type)
            AppMethodBeat.o(138990);
        }

        override fun onMessage(model: MessageModel) {
            AppMethodBeat.i(138995);
            cellInteraction.onMessage(model)
            AppMethodBeat.o(138995);
        }
    }

    abstract fun updateChatGiftDownloadStatus(messageId: String?, downloaded: Boolean)

    private inner class GiftDownloadListener(
            private val model: GiftPlayModel,
            private val messageModel: ChatGiftComponent.GiftMessageModel) : DownloadListener() {

        override fun onDownloadProgress(task: com.liulishuo.filedownloader.a?, soFarBytes: Int, totalBytes: Int) {
            AppMethodBeat.i(138948);
            super.onDownloadProgress(task, soFarBytes, totalBytes)
            // Multiplying as Long avoids Int overflow once soFarBytes passes about 21 million.
            // Example: 512 of 2048 bytes gives 25. totalBytes must be non-zero, because integer
            // division by zero throws.
            var progress = (soFarBytes.toLong() * 100 / totalBytes).toInt()
            // Clamps to 1..100, so a just-started download still reports 1 rather than 0.
            progress = if (progress <= 0) {
                1
            } else if (progress > 100) {
                100
            } else {
                progress
            }
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().b {
                AppMethodBeat.i(138930);
                messageModel.setProgress2(progress)
                messageModel.setPlaying(true)
                mAdapter.notifyModelChanged(messageModel)
                AppMethodBeat.o(138930);
            }
            AppMethodBeat.o(138948);
        }

        override fun onDownloadTimeout(task: com.liulishuo.filedownloader.a?, soFarBytes: Boolean) {
            AppMethodBeat.i(138938);
            super.onDownloadTimeout(task, soFarBytes)
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().b {
                AppMethodBeat.i(138927);
                val last = lastGiftDownloadTask
                // Plays the gift only when the timed-out task matches the latest started one and
                // the play fragment is still added. Timeouts from older tasks only reset the
                // status.
                if (last?.id == task?.id && bigGiftPlayFragment.isAdded()) {
                    bigGiftPlayFragment.playGiftByGiftPlayModel(model, false)
                }
                updateChatGiftDownloadStatus(messageModel.messageId, false)
                // Cleared inside the block passed to b, after the id comparison above has read it.
                lastGiftDownloadTask = null
                AppMethodBeat.o(138927);
            }
            // Called here in the callback itself, not inside the block passed to b.
            GiftDownloader.startDownloads()
            AppMethodBeat.o(138938);
        }

        override fun onDownloadStarted(task: com.liulishuo.filedownloader.a?) {
            AppMethodBeat.i(138942);
            super.onDownloadStarted(task)
            lastGiftDownloadTask = task
            AppMethodBeat.o(138942);
        }

        override fun onDownloadError(task: com.liulishuo.filedownloader.a?, throwable: Throwable?) {
            AppMethodBeat.i(138952);
            super.onDownloadError(task, throwable)
            io.reactivex.android.schedulers.AndroidSchedulers.mainThread().b {
                AppMethodBeat.i(138933);
                ToastUtils.showShort(ResourceUtils.getString(R.string.chatlib_gift_download_failed))
                updateChatGiftDownloadStatus(messageModel.messageId, false)
                AppMethodBeat.o(138933);
            }
            GiftDownloader.startDownloads()
            // Unlike the timeout path, this is cleared directly in the callback, not inside the
            // block.
            lastGiftDownloadTask = null
            AppMethodBeat.o(138952);
        }
    }

    /**
     * Invoking this has no effect.
     */
    private val NoOpAction = object : Function0<Unit> {
        override fun invoke() {
            // do nothing
            AppMethodBeat.i(139038);
            doNothing()
            AppMethodBeat.o(139038);
        }

        private fun doNothing() {}
    }

    private val EmptyCallback = object : Function0<Unit> {
        override fun invoke() {
            AppMethodBeat.i(139045);
            doNothing()
            AppMethodBeat.o(139045);
        }

        private fun doNothing() {}
    }

}
