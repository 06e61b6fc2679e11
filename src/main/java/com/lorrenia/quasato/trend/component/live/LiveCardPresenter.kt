/*
 * Fills a LiveCardViewHolder from a FamilyItemModel subtype and drives its animated background.
 * bindModel registers with a LifecycleDispatcher passed as extra, loads the icon, sets texts and
 * avatars, starts the animation and wires clicks. Resume, pause and window focus show or hide the
 * animation. clearModel hides it and unregisters. Every bind logs the model asynchronously, and
 * every click opens the model's actionUrl and logs it with the "card" tag.
 */
package com.lorrenia.quasato.trend.component.live

import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.analytics.TrendLogHelper
import com.lorrenia.quasato.view.common.BasePresenter
import com.lorrenia.quasato.view.common.LifecycleDispatcher

class LiveCardPresenter<M: FamilyItemModel>(viewer: LiveCardViewHolder, extra: Any?): BasePresenter<M, LiveCardViewHolder>(viewer, extra), LifecycleDispatcher.LifecycleListener {

    override fun bindModel(model: M) {
        super.bindModel(model)
        (extra as? LifecycleDispatcher)?.addListener(this)
        // The icon is loaded through GlideHelper with the presenter's context2 into ivIcon.
        GlideHelper.withContext(context2).load(model.iconUrl).into((viewer as LiveCardViewHolder).ivIcon)
        (viewer as LiveCardViewHolder).title.text = model.title
        (viewer as LiveCardViewHolder).info.text = model.infoText
        (viewer as LiveCardViewHolder).avatarViewGroup.setAvatarUrls(model.userIcons)
        (viewer as LiveCardViewHolder).animationBackground.onShown()
        (viewer as LiveCardViewHolder).singBtn.setOnClickListener {
            // The button and the whole card run the same handler. Each lambda captures this bind's
            // model, and the next bind replaces both lambdas.
            trackCardClick(model)
        }
        (viewer as LiveCardViewHolder).view.setOnClickListener {
            trackCardClick(model)
        }
        // Logged asynchronously on every bind, whereas a click logs synchronously.
        TrendLogHelper.logModelEventAsync(model)
    }

    private fun trackCardClick(model: M) {
        LinkRouter.openRoute(context2, model.actionUrl)
        TrendLogHelper.logModelEvent(model, "card")
    }

    override fun onResume() {
        // The hasModel guard keeps an unbound card from restarting its animation.
        if (this.hasModel()) {
            (viewer as LiveCardViewHolder).animationBackground.onShown()
        }
    }

    override fun onPause() {
        (viewer as LiveCardViewHolder).animationBackground.onHidden()
    }

    override fun onWindowFocusChanged(isFocused: Boolean) {
        if (this.hasModel()) {
            if (isFocused) {
                (viewer as LiveCardViewHolder).animationBackground.onShown()
            } else {
                (viewer as LiveCardViewHolder).animationBackground.onHidden()
            }
        }
    }

    /**
     * Hides the animation and unregisters before super.clearModel runs.
     */
    override fun clearModel() {
        (viewer as LiveCardViewHolder).animationBackground.onHidden()
        (extra as? LifecycleDispatcher)?.removeListener(this)
        super.clearModel()
    }
}
