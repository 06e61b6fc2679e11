/*
 * Binds a feed list item that shows a description and opens its deeplink when tapped, logging one
 * exposure per bean and a click on each tap. It also plays an SVGA animation on the item's
 * SVGAImageView. Attaching a holder stores that view and starts playback. Detaching stops and
 * clears the view and forgets it. The binder is its own SVGACallback, so each finished run starts
 * again, which makes the animation loop. The svgaView and attached fields are shared by the whole
 * binder, so startSvga, pauseSvga and resumeIfStopped act only on the most recently attached
 * holder's view.
 */
package com.lorrenia.ktvlib.binder.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.BasePartyFeedBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedDeeplinkBean
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedVoiceChallengeEntrance
import com.lorrenia.quasato.online.announcement.EffectResourceManager
import java.util.HashMap

class PartyFeedVoiceChallengeEntranceBinder(roomPage: String) : ItemViewBinder<PartyFeedVoiceChallengeEntrance, PartyFeedVoiceChallengeEntranceBinder.ViewHolder>(), SVGACallback {

    /**
     * Page name sent with every exposure and click event; it can be read from outside but is
     * written only in init.
     */
    var roomPage = ""
        private set
    /**
     * Sent as container_type with both the show event and the click event.
     */
    private val cardType = "multi_deeplink_card"
    private var svgaView: SVGAImageView? = null
    /**
     * True between an attach and the next detach; startSvga returns early while it is false, so a
     * late onFinished after detach cannot restart playback.
     */
    private var attached = false

    init {
        AppMethodBeat.i(148927)
        this.roomPage = roomPage
        AppMethodBeat.o(148927)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val desc by bindView<TextView>(R.id.M1)
        val svgaView by bindView<SVGAImageView>(R.id.Q0)
    }

    /**
     * The bean's logged flag makes this fire once per bean, even when the same item is rebound on
     * scroll. The event carries the list position plus whatever LogBypassBean copies from rInfo.
     */
    private fun logExposure(bean: BasePartyFeedBean) {
        AppMethodBeat.i(148913)
        if (bean.logged) {
            AppMethodBeat.o(148913)
            return
        }
        bean.logged = true

        val param = HashMap<String, Any?>()
        param["container_type"] = cardType
        param["index"] = bean.posInList
        LogBypassBean(bean.rInfo, "card").fillMap(param)
        AppEventLogger.getInstance().trackShow(roomPage, "card", "", param)
        AppMethodBeat.o(148913)
    }

    /**
     * The listener is replaced on every bind, so a recycled item view opens the link and logs the
     * position of the item bound last.
     */
    private fun bindItemClick(holder: ViewHolder, deeplink: PartyFeedDeeplinkBean) {
        AppMethodBeat.i(148914)
        holder.itemView.setOnClickListener {
            AppMethodBeat.i(148891)
            LinkRouter.openUrl(holder.desc.context, deeplink.link)
            val param = HashMap<String, Any?>()
            param["container_type"] = cardType
            param["index"] = deeplink.posInList
            AppEventLogger.getInstance().trackClick(roomPage, "card", "", param)
            AppMethodBeat.o(148891)
        }
        AppMethodBeat.o(148914)
    }


    override fun bindView(holder: ViewHolder, item: PartyFeedVoiceChallengeEntrance) {
        AppMethodBeat.i(148911)
        bindItem(holder, item)
        AppMethodBeat.o(148911)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(148908)
        var holder = createHolder(inflater, parent)
        AppMethodBeat.o(148908)
        return holder
    }

    override fun onViewAttachedToWindow(holder: ViewHolder?) {
        AppMethodBeat.i(148917)
        onViewAttached(holder)
        AppMethodBeat.o(148917)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder?) {
        AppMethodBeat.i(148920)
        onViewDetached(holder)
        AppMethodBeat.o(148920)
    }

    /**
     * The callback is cleared before stopping so that no more events from this view reach the
     * binder; dropping the drawable releases the frames it holds.
     */
    fun releaseSvga() {
        AppMethodBeat.i(148922)
        svgaView?.callback = null
        svgaView?.stopAnimation()
        svgaView?.setImageDrawable(null)
        AppMethodBeat.o(148922)
    }

    /**
     * Restarting on each finish is what loops the animation.
     */
    override fun onFinished() {
        AppMethodBeat.i(148925)
        startSvga()
        AppMethodBeat.o(148925)
    }

    override fun onPause() {
    }

    override fun onRepeat() {
    }

    override fun onStep(frame: Int, percentage: Double) {
    }

    /**
     * Click binding, text and exposure all happen on each bind; only the exposure is guarded
     * against repeats.
     */
    open protected fun bindItem(holder: ViewHolder, entrance: PartyFeedVoiceChallengeEntrance) {
        AppMethodBeat.i(148910)
        bindItemClick(holder, entrance)
        holder.desc.text = entrance.desc
        logExposure(entrance)
        AppMethodBeat.o(148910)
    }

    open protected fun createHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(148904)
        val holder = ViewHolder(inflater.inflate(R.layout.r2, parent, false))
        AppMethodBeat.o(148904)
        return holder
    }

    /**
     * The check is true both when the view is not animating and when svgaView is null. In the null
     * case startSvga runs, but its null-safe calls do nothing.
     */
    fun resumeIfStopped() {
        AppMethodBeat.i(148924)
        val notAnimating = svgaView?.isAnimating != true
        if (attached && notAnimating) {
            startSvga()
        }
        AppMethodBeat.o(148924)
    }

    /**
     * The holder's view is stored before startSvga, which animates whatever svgaView holds at that
     * moment.
     */
    open protected fun onViewAttached(holder: ViewHolder?) {
        AppMethodBeat.i(148916)
        super.onViewAttachedToWindow(holder)
        attached = true
        svgaView = holder?.svgaView
        startSvga()
        AppMethodBeat.o(148916)
    }

    /**
     * The SVGA view is released before the field is nulled; in the reverse order releaseSvga would
     * find nothing to stop.
     */
    open protected fun onViewDetached(holder: ViewHolder?) {
        AppMethodBeat.i(148918)
        super.onViewDetachedFromWindow(holder)
        attached = false
        releaseSvga()
        svgaView = null
        AppMethodBeat.o(148918)
    }

    fun pauseSvga() {
        AppMethodBeat.i(148923)
        svgaView?.pauseAnimation()
        AppMethodBeat.o(148923)
    }

    /**
     * Needs both the attached state and the video entity loaded in EffectResourceManager. Each
     * call builds a fresh SVGADrawable and releases the previous one before setting and starting
     * the new drawable. The callback is attached only after startAnimation.
     */
    fun startSvga() {
        AppMethodBeat.i(148921)
        val videoEntity = EffectResourceManager.voiceChallengeVideo
        if (!attached || videoEntity == null) {
            AppMethodBeat.o(148921)
            return
        }
        val drawable = SVGADrawable(videoEntity)
        releaseSvga()
        svgaView?.callback = null
        svgaView?.setImageDrawable(drawable)
        svgaView?.startAnimation()
        svgaView?.callback = this@PartyFeedVoiceChallengeEntranceBinder
        AppMethodBeat.o(148921)
    }
}
