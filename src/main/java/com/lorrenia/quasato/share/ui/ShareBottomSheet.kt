/*
 * Shows share channels in a bottom sheet dialog after dropping those hidden by shareParams, and
 * launches the chosen share. The constructor fills the options view, sets it as the dialog content
 * and sizes the peek height. A click in an Activity context shares a recording by id or shares to
 * a platform, tracks it and notifies the listener. Every click then dismisses the sheet.
 */
package com.lorrenia.quasato.share.ui

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.horadrim.android.sargam.R
import com.lorrenia.quasato.share.ShareConstants
import com.lorrenia.quasato.share.ShareLauncher
import com.lorrenia.quasato.share.ShareTracker
import com.lorrenia.quasato.share.model.ShareParams
import java.util.Locale

class ShareBottomSheet(
    isVip: Boolean,
    val context: Context,
    shareList: List<ShareItemModel>,
    private val shareParams: ShareParams,
    extraParams: Map<String, Any?>? = null
) {

    /**
     * Set once a share is launched and never reset, so onDismiss and the hide tracking report true
     * after any launched share.
     */
    private var hasClicked = false

    private val dialog by lazy {
        BottomSheetDialog(context, R.style.i5)
    }

    private val gridLayout by lazy {
        ShareOptionsView(context)
    }

    /**
     * Read only when a callback fires, so it must be set before the first click or dismissal.
     */
    private var listener: ShareActionListener? = null

    init {
        // Drop the share channels listed (comma separated) in shareParams.hidden
        val hiddenTypes = shareParams.hidden?.split(",")?.map { it.lowercase(Locale.getDefault()) }
        val finalShareList = shareList.toMutableList()
        // Matching ignores case but not spaces: hidden "Mail,SMS" gives ["mail","sms"] and removes
        // an item tagged "Sms", while "Mail, SMS" would keep it. Items with a null tag are never
        // removed.
        if (hiddenTypes != null && hiddenTypes.isNotEmpty()) {
            val iterator = finalShareList.iterator()
            while (iterator.hasNext()) {
                if (hiddenTypes.contains(iterator.next().resolveTag()?.lowercase(Locale.getDefault()))) {
                    iterator.remove()
                }
            }
        }
        gridLayout.fillShareList(finalShareList)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setContentView(gridLayout)
        applyPeekHeight(gridLayout)
        gridLayout.mShareItemListener = object : ShareRecordGridLayout.ShareItemListener {
            override fun onShareItemClicked(model: ShareItemModel) {
                // Outside an Activity nothing is shared and hasClicked stays false, yet the sheet
                // is still dismissed.
                if (context is Activity) {
                    hasClicked = true
                    val recordingId = shareParams.extra?.getString(ShareConstants.getRecordIdKey())
                    // TextUtils.isEmpty is true for null, so the else branch always has a
                    // non-empty id for the !! below.
                    if (TextUtils.isEmpty(recordingId)) {
                        ShareLauncher.shareToPlatform(isVip, context, model.typeId, shareParams, null)
                        // VIP and regular shares use different tracker calls, and only the regular
                        // call receives extraParams.
                        if (isVip) ShareTracker.trackVipShareWithSource(
                            model.resolveTag(),
                            shareParams.shareSource
                        )
                        else ShareTracker.trackShareChannel(
                            model.resolveTag(),
                            shareParams.shareSource,
                            extraParams
                        )
                    } else {
                        ShareLauncher.shareRecordingById(
                            context,
                            recordingId!!,
                            model.typeId,
                            shareParams
                        )
                        ShareTracker.trackShareWithSource(
                            recordingId,
                            model.resolveTag(),
                            shareParams.shareSource
                        )
                    }
                    listener?.onShareItemClicked(model)
                }
                // hasClicked is set before this call, so the dismiss listener sees the click.
                dismiss()
            }

        }
        gridLayout.bottomCancel.setOnClickListener {
            dismiss()
        }
        // Fires for every dismissal, including an outside touch, which bypasses dismiss() and its
        // hide tracking.
        dialog.setOnDismissListener {
            listener?.onDismiss(hasClicked)
        }
    }

    fun setCanceledOnTouchOutside(cancel: Boolean) {
        dialog.setCanceledOnTouchOutside(cancel)
    }

    fun setListener(listener: ShareActionListener) {
        this.listener = listener
    }

    fun show() {
        // If show() throws, the exception is swallowed and the show event is not tracked.
        try {
            dialog.show()
            ShareTracker.trackShareWindowShow()
        } catch (e: Exception) {
        }
    }

    fun dismiss() {
        try {
            dialog.dismiss()
            ShareTracker.trackShareWindowHide(hasClicked)
        } catch (e: Exception) {
        }
    }

    // Expands the bottom sheet to the full measured height of the content
    fun applyPeekHeight(view: View) {
        // Must run after setContentView, because the view needs a parent with CoordinatorLayout
        // params or these casts throw.
        var p = view.parent as View
        var lp = p.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = lp.behavior
        if (behavior != null && behavior is BottomSheetBehavior<*>) {
            // Waits for layout so that measuredHeight is real. The listener removes itself, so the
            // peek is set once; content measuring 900 px gives a 900 px peek.
            view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    val height = view.measuredHeight
                    behavior.setPeekHeight(height)
                }
            })
        }
    }

    fun setGridEnabled(enable: Boolean) {
        gridLayout.setLogoVisible(enable)
    }

    /**
     * onShareItemClicked is called only after a share is launched from an Activity; onDismiss
     * receives hasClicked.
     */
    interface ShareActionListener {
        fun onShareItemClicked(model: ShareItemModel?)
        fun onDismiss(hasClicked: Boolean)
    }
}
