/*
 * Shows a draggable floating pendant at the bottom-end of an activity, built from a config entity
 * that the activity's ActivityFloatViewModel loads. attach first removes any previous pendant,
 * then observes the config and skips showing once the stored show count for the activity id has
 * reached maxCloseTimes. The single pendantView reference is shared across activities, and a
 * lifecycle observer drops it when its own activity is destroyed. Tapping the image opens the jump
 * link, and the optional close button dismisses the pendant, asking for confirmation on the last
 * allowed close.
 */
package com.lorrenia.quasato.pendant

import android.content.DialogInterface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.sing.entity.SingFloatConfigEntity
import com.lorrenia.quasato.view.DraggableViewAnimator
import com.lorrenia.quasato.view.viewmodel.ActivityFloatViewModel

object PendantManager {

    private var pendantView: DraggableViewAnimator? = null

    private var viewModel: ActivityFloatViewModel? = null

    @JvmStatic
    fun attach(activity: AppCompatActivity) {
        removeView()
        viewModel = ViewModelProvider(activity).get(ActivityFloatViewModel::class.java)
        activity.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Clears the reference only if it still belongs to this activity, so a pendant
                    // already attached to a newer activity is kept.
                    if (pendantView?.context === activity) pendantView = null
                    source.lifecycle.removeObserver(this)
                }
            }
        })
        // A null activityId skips the limit check; otherwise a missing maxCloseTimes counts as 0,
        // so any stored count of 0 or more hides the pendant.
        viewModel?.load()?.observe(activity, Observer<SingFloatConfigEntity> { entity ->
            if (entity.activityId != null
                && AppPreferences.getActivityShowCount(entity.activityId
                ?: 0L) >= entity.maxCloseTimes
                ?: 0
            ) {
                return@Observer
            }
            pendantView = buildPendantView(activity, entity)
            // Anchored bottom-end with a 70 dp bottom margin, and sized to wrap the 76 dp image
            // plus its margins and padding.
            activity.addContentView(pendantView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.BOTTOM or Gravity.END
                it.bottomMargin = ResourceUtils.dpToPx(70)
            })
            if (activity is SMBaseActivity) AppEventLogger.getInstance().trackShow(activity.getCurrentPageName(), null, null, mapOf("activity_id" to entity.activityId))
        })
    }

    @JvmStatic
    fun removeView() {
        pendantView?.let { pendant ->
            (pendant.parent as? ViewGroup)?.removeView(pendant)
        }
    }

    private fun buildPendantView(activity: AppCompatActivity, entity: SingFloatConfigEntity): DraggableViewAnimator {
        val pendant = DraggableViewAnimator(activity, true, true)
        val padding = ResourceUtils.dpToPx(4)
        pendant.setPadding(padding, padding, padding, padding)
        val content = FrameLayout(activity)
        val bg = ResourceUtils.dpToPx(76)
        val image = ImageView(activity)
        // The 10 dp top and end margins leave the top-end corner free for the 16 dp close button
        // that overlaps it.
        val imageParam = FrameLayout.LayoutParams(bg, bg).also {
            it.gravity = Gravity.BOTTOM
            val offset = ResourceUtils.dpToPx(10)
            it.topMargin = offset
            it.marginEnd = offset
        }
        content.addView(image, imageParam)
        Glide.with(activity).load(entity.imageUrl).into(image)
        image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Without a jumpUrl, the tap only logs the click.
                entity.jumpUrl?.let { scheme ->
                    LinkRouter.openUrl(activity, DeepLinkUtils.RouteUrls.buildUrl(scheme))
                }
                if (activity is SMBaseActivity) AppEventLogger.getInstance().trackClick(activity.getCurrentPageName(), "pendant_open", null, mapOf("activity_id" to entity.activityId))
            }
        })
        if (entity.showClose) {
            val btnBg = ResourceUtils.dpToPx(16)
            val close = ImageView(activity)
            close.setImageResource(R.drawable.cmi)
            close.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Reaching maxCloseTimes - 1 means this close is the last one allowed. With
                    // maxCloseTimes 3 and a stored count of 2, a dialog asks first and dismisses
                    // only on OK, while a count of 1 dismisses at once.
                    if (AppPreferences.getActivityShowCount(entity.activityId ?: 0L) >= (entity.maxCloseTimes ?: 0) - 1) {
                        val message = ResourceUtils.getFormattedString(R.string.cg, entity.maxCloseTimes ?: 0)
                        val title = ResourceUtils.getString(R.string.app_d22)
                        val okText = ResourceUtils.getString(R.string.app_d)
                        val dialog = DialogUtils.createMessageDialog(activity, null, message, title, DialogInterface.OnClickListener { _, _ ->
                            AppPreferences.markActivityDismissed(entity.activityId ?: 0L)
                            removeView()
                        }, okText)
                        dialog?.show()
                    } else {
                        AppPreferences.markActivityDismissed(entity.activityId ?: 0L)
                        removeView()
                    }
                    // Logged on every close tap, whether the pendant is dismissed now or waits for
                    // the dialog.
                    if (activity is SMBaseActivity) AppEventLogger.getInstance().trackClick(activity.getCurrentPageName(), "pendant_click", null, mapOf("activity_id" to entity.activityId))
                }
            })
            content.addView(close, FrameLayout.LayoutParams(btnBg, btnBg).also { it.gravity = Gravity.TOP or Gravity.END })
        }
        pendant.addView(content, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return pendant
    }
}
