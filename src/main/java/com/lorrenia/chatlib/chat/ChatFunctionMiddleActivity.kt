/*
 * Launches one picker or selector screen for a chat, chosen by the function value it was started
 * with, then turns that screen's result into a ChatResultEvent on the RxEventBus and finishes.
 * start writes the intent extras that the lazy fields read back. onCreate dispatches to the
 * matching screen, and onActivityResult maps the request code back to a function name and posts a
 * success or cancel event. Each event carries the entering page's hash code, the target id and the
 * chat type. The camera file path is kept across recreation because the camera result is built
 * from it.
 */
package com.lorrenia.chatlib.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.event.ChatResultEvent
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.ktvinterfacelib.KtvRouter

class ChatFunctionMiddleActivity : BaseActivity() {
    private val functionValue: String? by lazy { intent.getStringExtra(FUNCTION_KEY) }
    /**
     * Is -1 when the extra is absent; it is copied into every posted event.
     */
    private val pageHashCode: Int by lazy {
        intent.getIntExtra(ENTER_PAGE_HASH_CODE_KEY, -1)
    }
    private val targetId: String? by lazy { intent.getStringExtra("targetId") }
    private val chatType: String? by lazy { intent.getStringExtra("chatType") }

    /**
     * Set when the camera is launched and read in onActivityResult to build the camera result,
     * since the returned intent is not used in that case; onSaveInstanceState and onCreate keep it
     * across recreation.
     */
    private var cameraPath: String? = null

    companion object {
        const val LOG_KEY = "-ChatFunctionMiddleActivity-"
        const val FUNCTION_KEY = "enter_function_key"
        const val ENTER_PAGE_HASH_CODE_KEY = "enter_function_page_hash_code_key"
        const val FUNCTION_KEY_RESULT_CAMERA_PATH = "function_key_camera_path"
        private const val REQUEST_CODE_SHARE = 1110
        private const val REQUEST_CODE_INVITE_COLLAB = 1111
        private const val REQUEST_CODE_SHARE_PARTY = 1112
        private const val REQUEST_CODE_SELECT_AT = 1113
        private const val REQUEST_CODE_SELECT_GIFT_MEMBER = 1114
        const val PAGE_NONE = "none"
        const val PAGE_SELECT_AT = "select_at"
        /**
         * The trailing space is part of the value, so callers must pass this constant rather than
         * a retyped string for onCreate to match it.
         */
        const val PAGE_SELECT_GIFT_MEMBER = "select_gift_member "

        fun start(context: Context, pageHashCode: Int, functionValue: String, targetId: String?, chatType: String?) {
            // Without both a target id and a chat type nothing is launched; the event helpers
            // dereference both with !!, relying on this check.
            if (targetId.isNullOrEmpty() || chatType.isNullOrEmpty()) {
                return
            }
            val intent = Intent(context, ChatFunctionMiddleActivity::class.java).apply {
                putExtra(FUNCTION_KEY, functionValue)
                putExtra("targetId", targetId)
                putExtra("chatType", chatType)
                putExtra(ENTER_PAGE_HASH_CODE_KEY, pageHashCode)
            }
            context.startActivity(intent)
        }
    }

    private fun postCanceledEventAndFinish(functionValue: String) {
        // Always posts, with an empty intent, so subscribers receive a cancel for the given
        // function name.
        RxEventBus.getInstance().post(ChatResultEvent(pageHashCode, functionValue, targetId!!, chatType!!, Activity.RESULT_CANCELED, Intent()))
        finish()
    }

    private fun postSuccessEventAndFinish(functionValue: String, data: Intent?) {
        // With a null result intent no event is posted, but the activity still finishes.
        data?.apply {
            RxEventBus.getInstance().post(ChatResultEvent(pageHashCode, functionValue, targetId!!, chatType!!, Activity.RESULT_OK, data))
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request codes not listed in the success branch post nothing and do not finish the
        // activity.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Request code used by the gallery picker
                1 -> {
                    Logger.verboseTagged(LOG_KEY, "call back success:album")
                    postSuccessEventAndFinish("album", data)
                }
                // Request code used by the camera capture
                2 -> {
                    Logger.verboseTagged(LOG_KEY, "call back success:camera")
                    // The subscriber reads the camera file path from this new intent under
                    // FUNCTION_KEY_RESULT_CAMERA_PATH, not from the camera's own result.
                    val cameraData = Intent().apply {
                        putExtra(FUNCTION_KEY_RESULT_CAMERA_PATH, cameraPath)
                    }
                    postSuccessEventAndFinish("camera", cameraData)
                }
                REQUEST_CODE_SHARE -> {
                    Logger.verboseTagged(LOG_KEY, "call back success:post")
                    postSuccessEventAndFinish("share_tweet", data)
                }
                REQUEST_CODE_INVITE_COLLAB -> {
                    Logger.verboseTagged(LOG_KEY, "call back success:duet")
                    postSuccessEventAndFinish("duet", data)
                }
                REQUEST_CODE_SHARE_PARTY -> {
                    Logger.verboseTagged(LOG_KEY, "call back success:party")
                    postSuccessEventAndFinish("parties", data)
                }
                REQUEST_CODE_SELECT_AT -> {
                    Logger.verboseTagged(LOG_KEY, "call back success:select at")
                    postSuccessEventAndFinish(PAGE_SELECT_AT, data)
                }
                REQUEST_CODE_SELECT_GIFT_MEMBER -> {
                    Logger.verboseTagged(LOG_KEY, "call back success:select gift member")
                    postSuccessEventAndFinish(PAGE_SELECT_GIFT_MEMBER, data)
                }
            }
        } else {
            // Only the at-member selector reports its own name on cancel; every other cancelled
            // request, including the gift member selector, is reported as PAGE_NONE.
            when (requestCode) {
                REQUEST_CODE_SELECT_AT -> {
                    Logger.verboseTagged(LOG_KEY, "call back canceled:select at")
                    postCanceledEventAndFinish(PAGE_SELECT_AT)
                }
                else -> {
                    Logger.verboseTagged(LOG_KEY, "call back canceled:none")
                    postCanceledEventAndFinish(PAGE_NONE)
                }
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Back always reports PAGE_NONE, whichever function screen led here.
        postCanceledEventAndFinish(PAGE_NONE)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(FUNCTION_KEY_RESULT_CAMERA_PATH, cameraPath)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the screen was already launched, so only the camera path is restored
        // and nothing is relaunched; the pending result still arrives in onActivityResult.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString(FUNCTION_KEY_RESULT_CAMERA_PATH)
            return
        }
        // A null or unmatched function value launches nothing.
        when (functionValue) {
            "album" -> {
                Logger.verboseTagged(LOG_KEY, "click album")
                MediaFileUtils.pickImageFromGalleryCompat(this)
            }
            "camera" -> {
                Logger.verboseTagged(LOG_KEY, "click camera")
                cameraPath = MediaFileUtils.captureImageToFile(this)
            }
            "share_tweet" -> {
                Logger.verboseTagged(LOG_KEY, "click share")
                AppRouter.launchRecordSelector(this, REQUEST_CODE_SHARE, 1)
            }
            "duet" -> {
                Logger.verboseTagged(LOG_KEY, "click duet")
                AppRouter.launchRecordSelector(this, REQUEST_CODE_INVITE_COLLAB, 2)
            }
            "parties" -> {
                Logger.verboseTagged(LOG_KEY, "click parities")
                KtvRouter.launchPartyHistoryForShareToChat(this, REQUEST_CODE_SHARE_PARTY)
            }
            PAGE_SELECT_AT -> {
                Logger.verboseTagged(LOG_KEY, "click select at")
                // The selector needs the cached group for targetId; if it is not cached, a cancel
                // for this function is posted at once instead.
                val groupBean = ChatInfoCache.getInstance().getCachedGroup(targetId)
                if (groupBean != null) {
                    SelectGroupMemberActivity.launchForResult(this, groupBean, true, REQUEST_CODE_SELECT_AT)
                } else {
                    postCanceledEventAndFinish(PAGE_SELECT_AT)
                }
            }
            PAGE_SELECT_GIFT_MEMBER -> {
                Logger.verboseTagged(LOG_KEY, "click select gift member")
                val groupBean = ChatInfoCache.getInstance().getCachedGroup(targetId)
                if (groupBean != null) {
                    SelectGroupMemberActivity.launchForResult(this, groupBean, false, REQUEST_CODE_SELECT_GIFT_MEMBER)
                } else {
                    postCanceledEventAndFinish(PAGE_SELECT_GIFT_MEMBER)
                }
            }
        }
    }
}
