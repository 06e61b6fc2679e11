package com.lorrenia.quasato.general.view.guideview

import android.view.View

/**
 * Collects the settings of a guide (target view, mask, highlight shape, components) and creates the
 * Guide that shows them.
 */
class GuideBuilder {

    /**
     * Told when the guide's mask has been added to and removed from the window.
     */
    interface Listener {
        fun onShown()
        fun onDismiss()
    }

    internal class Config {
        var targetView: View? = null
        var fullingViewId: Int = View.NO_ID
        var alpha: Int = 255
        var graphStyle: Int = GuideComponent.ROUNDRECT
        var corner: Int = 0
        var padding: Int = 0
        var autoDestroy: Boolean = true
        var outsideTouchable: Boolean = false
        var listener: Listener? = null
        val components = mutableListOf<GuideComponent>()
    }

    private val config = Config()

    fun setTargetView(view: View?): GuideBuilder {
        config.targetView = view
        return this
    }

    /**
     * The view (by id, looked up in the activity) whose area the mask covers.
     */
    fun setHightTargetView(id: Int): GuideBuilder {
        config.fullingViewId = id
        return this
    }

    /**
     * Mask opacity, 0 (clear) to 255 (opaque).
     */
    fun setAlpha(alpha: Int): GuideBuilder {
        config.alpha = alpha.coerceIn(0, 255)
        return this
    }

    /**
     * GuideComponent.CIRCLE or GuideComponent.ROUNDRECT.
     */
    fun setHighTargetGraphStyle(style: Int): GuideBuilder {
        config.graphStyle = style
        return this
    }

    /** Corner radius of the round-rect highlight, in px. */
    fun setHighTargetCorner(corner: Int): GuideBuilder {
        config.corner = corner
        return this
    }

    /** Space added around the target on each side of the highlight, in px. */
    fun setHighTargetPadding(padding: Int): GuideBuilder {
        config.padding = padding
        return this
    }

    /**
     * When true, a tap on the mask dismisses the guide.
     */
    fun setAutoDestroy(autoDestroy: Boolean): GuideBuilder {
        config.autoDestroy = autoDestroy
        return this
    }

    /**
     * When true, touches go through the mask to the views below it.
     */
    fun setOutsideTouchable(touchable: Boolean): GuideBuilder {
        config.outsideTouchable = touchable
        return this
    }

    fun setOnVisibilityChangedListener(listener: Listener?): GuideBuilder {
        config.listener = listener
        return this
    }

    /**
     * Adds a component shown on the mask; the component handles the clicks on its own view.
     */
    fun setOnClickListener(component: GuideComponent): GuideBuilder {
        config.components.add(component)
        return this
    }

    fun createGuide(): Guide {
        return Guide(config)
    }
}
