/*
 * Binds a live-entrance feed card that shows a description and plays two SVGA animations while
 * attached. It reports one show event per bean, and on tap it posts a MutableCountFlag on the
 * event bus and logs a click. Animation state lives on the binder, not the holder: attaching
 * stores the holder's two SVGA views and sets attached, while detaching stops and clears them and
 * drops the references. playAnimations runs only when attached and when both videos from
 * EffectResourceManager are loaded. As the SVGA callback, the binder replays both views whenever
 * one finishes, which makes them loop.
 */
package com.lorrenia.ktvlib.binder.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.BasePartyFeedBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedDeeplinkBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedLiveEntrance
import com.lorrenia.quasato.online.announcement.EffectResourceManager
import com.lorrenia.quasato.online.model.MutableCountFlag

import java.util.HashMap

/**
 * 直播入口卡片
 */
class PartyFeedLiveEntranceBinder(roomPage: String) :
    ItemViewBinder<PartyFeedLiveEntrance, PartyFeedLiveEntranceBinder.ViewHolder>(), SVGACallback {
    /**
     * Sent as container_type in both the show and the click events.
     */
    private val containerType: String
    /**
     * True between attach and detach; it gates both playAnimations and resumeAnimationIfNeeded.
     */
    private var attached = false
    /**
     * Views of the last attached holder, so with more than one attached card only the latest is
     * driven, and any detach nulls them, even one for a different holder.
     */
    private var bgSvgaView: SVGAImageView? = null
    private var tvSvgaView: SVGAImageView? = null
    var roomPage: String
        private set

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val desc: TextView by bindView(R.id.M1)
        val bgSvga: SVGAImageView by bindView(R.id.X7)
        val tvSvga: SVGAImageView by bindView(R.id.Y7)

        init {
            AppMethodBeat.i(148758)
            AppMethodBeat.o(148758)
        }
    }

    init {
        AppMethodBeat.i(148874)
        this.roomPage = roomPage
        containerType = "live_deeplink_card"
        AppMethodBeat.o(148874)
    }

    private fun playSvga(svgaImageView: SVGAImageView?, videoEntity: SVGAVideoEntity) {
        AppMethodBeat.i(148827)
        // The callback is removed while the new video is set and started, then set back, so only
        // the finish of this run reaches onFinished.
        svgaImageView?.callback = null
        svgaImageView?.setVideoItem(videoEntity)
        svgaImageView?.startAnimation()
        svgaImageView?.callback = this
        AppMethodBeat.o(148827)
    }

    private fun clearSvga(svgaImageView: SVGAImageView?) {
        AppMethodBeat.i(148843)
        // Removing the callback before stopping keeps the stop from reaching onFinished, which
        // would restart playback.
        svgaImageView?.callback = null
        svgaImageView?.stopAnimation(true)
        svgaImageView?.setImageDrawable(null)
        AppMethodBeat.o(148843)
    }

    // Each card is reported only once
    private fun reportCardExposure(item: BasePartyFeedBean) {
        AppMethodBeat.i(148786)
        // The logged flag on the bean limits this to one event per bean instance, however often
        // the bean is rebound.
        if (item.logged) {
            AppMethodBeat.o(148786)
            return
        }
        item.logged = true
        val extra = HashMap<String, Any?>()
        extra["container_type"] = containerType
        extra["index"] = item.posInList
        // Adds fields taken from the bean's rInfo to the same map before it is sent.
        LogBypassBean(item.rInfo, "card").fillMap(extra)
        AppEventLogger.getInstance().trackShow(roomPage, "card", "", extra)
        AppMethodBeat.o(148786)
    }

    private fun bindClickListener(holder: ViewHolder, item: PartyFeedDeeplinkBean) {
        AppMethodBeat.i(148791)
        // The lambda captures this bind's bean, so the logged index is that of the item currently
        // shown; the listener is replaced on each bind.
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(148751)
            RxEventBus.getInstance().post(MutableCountFlag(1, true))
            val eventMap = HashMap<String, Any>()
            eventMap["container_type"] = containerType
            eventMap["index"] = item.posInList
            AppEventLogger.getInstance().trackClick(roomPage, "card", "", eventMap)
            AppMethodBeat.o(148751)
        }
        AppMethodBeat.o(148791)
    }

    override fun bindView(holder: ViewHolder, partyFeedLiveEntrance: PartyFeedLiveEntrance) {
        AppMethodBeat.i(148779)
        bindItem(holder, partyFeedLiveEntrance)
        AppMethodBeat.o(148779)
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(148767)
        val viewHolder = inflateHolder(layoutInflater, viewGroup)
        AppMethodBeat.o(148767)
        return viewHolder
    }

    override fun onViewAttachedToWindow(holder: ViewHolder?) {
        AppMethodBeat.i(148800)
        onHolderAttached(holder)
        AppMethodBeat.o(148800)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder?) {
        AppMethodBeat.i(148810)
        onHolderDetached(holder)
        AppMethodBeat.o(148810)
    }

    /**
     * Called when either view finishes, since both have this binder as their callback;
     * playAnimations then clears and restarts both, so they begin together again.
     */
    override fun onFinished() {
        AppMethodBeat.i(148846)
        playAnimations()
        AppMethodBeat.o(148846)
    }

    /**
     * The remaining SVGACallback methods are required by the interface and do nothing here.
     */
    override fun onPause() {
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

    fun clearSvgas() {
        AppMethodBeat.i(148833)
        clearSvga(bgSvgaView)
        clearSvga(tvSvgaView)
        AppMethodBeat.o(148833)
    }

    protected fun bindItem(holder: ViewHolder, entrance: PartyFeedLiveEntrance) {
        AppMethodBeat.i(148773)
        // bindClickListener takes a PartyFeedDeeplinkBean, so the entrance bean is passed as that
        // type.
        bindClickListener(holder, entrance)
        holder.desc.text = entrance.desc
        reportCardExposure(entrance)
        AppMethodBeat.o(148773)
    }

    protected fun inflateHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(148765)
        val view = layoutInflater.inflate(R.layout.o2, viewGroup, false)
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(148765)
        return viewHolder
    }

    fun resumeAnimationIfNeeded() {
        AppMethodBeat.i(148816)
        // Only the background view is checked, and a null view counts as not animating;
        // playAnimations then skips null views through the ?. calls.
        val animating = bgSvgaView?.isAnimating ?: false
        if (attached && !animating) {
            playAnimations()
        }
        AppMethodBeat.o(148816)
    }

    protected fun onHolderAttached(holder: ViewHolder?) {
        AppMethodBeat.i(148797)
        super.onViewAttachedToWindow(holder)
        attached = true
        bgSvgaView = holder?.bgSvga
        tvSvgaView = holder?.tvSvga
        playAnimations()
        AppMethodBeat.o(148797)
    }

    protected fun onHolderDetached(holder: ViewHolder?) {
        AppMethodBeat.i(148804)
        super.onViewDetachedFromWindow(holder)
        attached = false
        // Views are stopped and cleared before the references are dropped, so neither the
        // animation nor its callback outlives the attach.
        clearSvgas()
        bgSvgaView = null
        tvSvgaView = null
        AppMethodBeat.o(148804)
    }

    fun pauseAnimations() {
        AppMethodBeat.i(148839)
        // Pauses in place, without clearing the frames or the callbacks as clearSvgas does.
        bgSvgaView?.pauseAnimation()
        tvSvgaView?.pauseAnimation()
        AppMethodBeat.o(148839)
    }

    fun playAnimations() {
        AppMethodBeat.i(148822)
        val bgVedio = EffectResourceManager.liveEntranceVideo
        val tvVedio = EffectResourceManager.liveEntranceTvVideo
        if (!attached || bgVedio == null || tvVedio == null) {
            AppMethodBeat.o(148822)
            return
        }
        // Both views are cleared first so that a replay starts from the beginning and the two stay
        // in step.
        clearSvgas()
        playSvga(bgSvgaView, bgVedio)
        playSvga(tvSvgaView, tvVedio)
        AppMethodBeat.o(148822)
    }
}
