package com.lorrenia.quasato.general.view.guideview

import android.app.Activity
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R

/**
 * A guide made by GuideBuilder: a mask over the activity with a hole around the target view and
 * the builder's components laid out next to it.
 */
class Guide internal constructor(private val config: GuideBuilder.Config) {

    private var maskView: MaskView? = null
    private var checkLocInWindow = false

    /**
     * Measures the target with getLocationInWindow (true) or getLocationOnScreen (false).
     */
    fun setCheckLocInWindow(check: Boolean) {
        checkLocInWindow = check
    }

    /**
     * Adds the mask to the activity's window. Does nothing without an activity or when already
     * shown.
     */
    fun show(activity: Activity?) {
        if (activity == null || maskView != null) return
        val decor = activity.window.decorView as ViewGroup
        val mask = MaskView(activity)
        mask.overlayAlpha = config.alpha
        mask.graphStyle = config.graphStyle
        mask.corner = config.corner.toFloat()
        mask.outsideTouchable = config.outsideTouchable
        mask.onMaskTap = {
            if (config.autoDestroy) dismiss()
        }

        val decorLoc = locationOf(decor)
        val fulling = if (config.fullingViewId != View.NO_ID) activity.findViewById<View>(config.fullingViewId) else null
        if (fulling != null) {
            val loc = locationOf(fulling)
            mask.fullingRect.set(RectF((loc[0] - decorLoc[0]).toFloat(), (loc[1] - decorLoc[1]).toFloat(),
                    (loc[0] - decorLoc[0] + fulling.width).toFloat(), (loc[1] - decorLoc[1] + fulling.height).toFloat()))
        } else {
            mask.fullingRect.set(0f, 0f, decor.width.toFloat(), decor.height.toFloat())
        }

        config.targetView?.let { target ->
            val loc = locationOf(target)
            val rect = Rect(loc[0] - decorLoc[0], loc[1] - decorLoc[1],
                    loc[0] - decorLoc[0] + target.width, loc[1] - decorLoc[1] + target.height)
            rect.inset(-config.padding, -config.padding)
            mask.targetRect.set(RectF(rect))
        }

        val inflater = LayoutInflater.from(activity)
        config.components.forEach { component ->
            val view = component.getView(inflater)
            mask.addView(view, MaskView.LayoutParams(component.getAnchor(), component.getFitPosition(),
                    component.getXOffset(), component.getYOffset()))
        }

        // MainActivity's back key finds a shown guide by this tag and dismisses it.
        mask.tag = Guide::class.java
        mask.setTag(R.id.app_guide_view_tag, this)
        decor.addView(mask, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        maskView = mask
        config.listener?.onShown()
    }

    /**
     * Removes the mask; the listener hears onDismiss once per shown guide.
     */
    fun dismiss() {
        val mask = maskView ?: return
        maskView = null
        (mask.parent as? ViewGroup)?.removeView(mask)
        config.listener?.onDismiss()
    }

    private fun locationOf(view: View): IntArray {
        val loc = IntArray(2)
        if (checkLocInWindow) view.getLocationInWindow(loc) else view.getLocationOnScreen(loc)
        return loc
    }
}
