/*
 * Shows a dialog for a publish task that did not complete, displaying its cover image and offering
 * cancel or retry. The task arrives as a Parcelable argument, so the dialog must be built through
 * newInstance for onCreate to find it. Cancel and back remove the task and reset the failure
 * markers. Retry restarts the upload in BackgroundService and routes to a main page. Each path
 * that closes the dialog also sets PopupStateManager.blocked to false, and posting an EmptyHolder
 * on RxBus closes a showing dialog from outside.
 */
package com.lorrenia.quasato.publish.fragment

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.NetworkUtils2
import com.lorrenia.framework.utils.RouteUrls
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.RxBus
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.SMAppDataUtils
import com.lorrenia.quasato.publish.upload.BackgroundService
import com.lorrenia.quasato.publish.upload.PublishTask
import com.lorrenia.quasato.publish.upload.PublishTaskManager
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.prompt.PopupStateManager

class PublishUncompletedDialogFragment : BaseDialogFragment() {

    /**
     * Stays null when the arguments lack the task; the cover load, retry restart and task removal
     * are then skipped.
     */
    private var publishTask: PublishTask? = null
    private lateinit var ivCover: ImageView
    private lateinit var cancelBtn: FrameLayout
    private lateinit var btnRetry: FrameLayout

    /**
     * Used only as an RxBus event type; posting an instance closes any showing dialog of this
     * class.
     */
    class EmptyHolder

    companion object {
        const val KEY_PUBLISH_TASK = "publish_task"

        fun newInstance(publishTask: PublishTask): PublishUncompletedDialogFragment {
            AppMethodBeat.i(36558)
            return PublishUncompletedDialogFragment().apply {
                val arg = Bundle().apply {
                    putParcelable(KEY_PUBLISH_TASK, publishTask)
                }
                arguments = arg
            }.also {
                AppMethodBeat.o(36558)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(36516)
        super.onCreate(savedInstanceState)
        arguments?.run {
            publishTask = getParcelable(KEY_PUBLISH_TASK)
        }
        // The subscription is handed to addDispose, and the handler switches to the main thread
        // before touching the dialog.
        RxBus.getDefault().observe(EmptyHolder::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe {
                    AppMethodBeat.i(36547)
                    AppMethodBeat.i(36552)
                    // The blocked flag is cleared only when a showing dialog is actually
                    // dismissed.
                    if (dialog?.isShowing == true) {
                        dismissAllowingStateLoss()
                        PopupStateManager.blocked = false
                    }
                    AppMethodBeat.o(36552)
                    AppMethodBeat.o(36547)
                }.let { addDispose(it) }
        AppMethodBeat.o(36516)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(36519)
        // A fully transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        val v = inflater.inflate(R.layout.wz, container, false)
        AppMethodBeat.o(36519)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(36528)
        super.onViewCreated(view, savedInstanceState)

        ivCover = view.findViewById(R.id.yx)
        cancelBtn = view.findViewById(R.id.m6)
        btnRetry = view.findViewById(R.id.nv)

        // Cancel dismisses first and then removes the task, which also clears the blocked flag and
        // the last failed publish id.
        cancelBtn.setOnClickListener {
            AppMethodBeat.i(36554)
            AppEventLogger.getInstance().trackClick("publish_uncompleted_dialog", "cancel", source, mutableMapOf())
            dismissAllowingStateLoss()
            removeTask()
            AppMethodBeat.o(36554)
        }
        // Outside taps and cancel are switched off, so the dialog closes only through the buttons,
        // the back key or an RxBus event.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        // Back dismisses the dialog and removes the task once, on key up, and the event is consumed.
        dialog?.setOnKeyListener { _, keyCode, event ->
            AppMethodBeat.i(36555)
            val isBack = keyCode == KeyEvent.KEYCODE_BACK
            if (isBack && event.action == KeyEvent.ACTION_UP) {
                dismissAllowingStateLoss()
                removeTask()
            }
            AppMethodBeat.o(36555)
            isBack
        }

        btnRetry.setOnClickListener {
            AppMethodBeat.i(36560)
            // When offline, a toast is shown and the dialog stays open with nothing logged or
            // dismissed, so the user can try again.
            if (!NetworkUtils2.isNetworkConnected(App.INSTANCE)) {
                ToastUtils.showLongRes(R.string.bg5)
                AppMethodBeat.o(36560)
                return@setOnClickListener
            }
            AppEventLogger.getInstance().trackClick("publish_uncompleted_dialog", "retry", source, mutableMapOf())
            dismissAllowingStateLoss()
            PopupStateManager.blocked = false
            // With a null task the dialog still closes and the flag is cleared, but no publish is
            // restarted and no page is opened.
            publishTask?.let {
                BackgroundService.startPublish(App.INSTANCE, it.publishId)
                // UserPrefs.canJumpToFamilyTab decides whether the family route or the default
                // route opens after the restart.
                LinkRouter.openUrl(App.INSTANCE, if (UserPrefs.canJumpToFamilyTab) RouteUrls.getFamilyRouteUrl() else RouteUrls.getDefaultRouteUrl())
            }
            AppMethodBeat.o(36560)
        }
        // The same drawable serves as placeholder and error image, so a missing or failing cover
        // looks like a loading one.
        publishTask?.run {
            val builder = GlideHelper.withView(ivCover)
                    .load(coverImage)
                    .placeholder(R.drawable.ap5)
                    .error(R.drawable.ap5)
                    .dontAnimate()
            builder.into(ivCover)
        }
        AppEventLogger.getInstance().trackShow("publish_uncompleted_dialog", "publish_tweet", source, mutableMapOf())
        AppMethodBeat.o(36528)
    }

    /**
     * Removes the task by publishId, clears the blocked flag and sets the last failed publish id
     * to -1. The flag and id are reset even when the task is null.
     */
    private fun removeTask() {
        AppMethodBeat.i(36532)
        publishTask?.run {
            PublishTaskManager.getInstance().removeTask(publishId)
        }
        PopupStateManager.blocked = false
        SMAppDataUtils.get().setLastFailedPublishId(-1L)
        AppMethodBeat.o(36532)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(36550)
        super.onDestroyView()
        AppMethodBeat.o(36550)
    }
}
