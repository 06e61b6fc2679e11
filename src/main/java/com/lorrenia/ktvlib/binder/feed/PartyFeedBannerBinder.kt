/*
 * Binds a feed item holding a list of banners to a BannerView. Each bind hands the list to the
 * view along with a listener that forwards clicks and selections to bannerListener together with
 * the feed bean, and sends one tracking event per bean. The binder remembers the holder most
 * recently attached to the window in bannerHolder. It starts that holder's carousel on attach and
 * stops it on detach, and startBanner and stopBanner let the owner stop and restart that same
 * view.
 */
package com.lorrenia.ktvlib.binder.feed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.bean.BannerBean
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.ktv.bean.feed.PartyFeedBannerBean

/**
 * Party Feed banner
 */
class PartyFeedBannerBinder(bannerListener: BannerListener, roomPage: String) :
    ItemViewBinder<PartyFeedBannerBean, PartyFeedBannerBinder.ViewHolder>() {
    val bannerListener: BannerListener
    /**
     * Last holder attached to the window; it is null before any attach and after that holder
     * detaches, and it is the only view that startBanner and stopBanner reach.
     */
    private var bannerHolder: ViewHolder? = null

    private val roomPage: String

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val bannerView: BannerView by bindView(R.id.M)

        init {
            AppMethodBeat.i(148720)
            AppMethodBeat.o(148720)
        }
    }

    init {
        AppMethodBeat.i(148756)
        this.bannerListener = bannerListener
        this.roomPage = roomPage
        AppMethodBeat.o(148756)
    }

    // Each banner bean is reported only once
    private fun reportExposure(banner: PartyFeedBannerBean) {
        AppMethodBeat.i(148728)
        // The flag lives on the bean, so rebinding the same bean after scrolling sends nothing,
        // while a new bean instance from a refresh is reported again.
        if (banner.logged) {
            AppMethodBeat.o(148728)
            return
        }
        banner.logged = true
        AppEventLogger.getInstance().trackClick(roomPage, "banner", "", null)
        AppMethodBeat.o(148728)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder?) {
        AppMethodBeat.i(148742)
        onHolderDetached(holder)
        AppMethodBeat.o(148742)
    }

    override fun bindView(holder: ViewHolder, banner: PartyFeedBannerBean) {
        AppMethodBeat.i(148723)
        bindBanner(holder, banner)
        AppMethodBeat.o(148723)
    }

    override fun createViewHolder(layoutInflater: LayoutInflater, viewGroup: ViewGroup): ViewHolder {
        AppMethodBeat.i(148715)
        val viewHolder = inflateHolder(layoutInflater, viewGroup)
        AppMethodBeat.o(148715)
        return viewHolder
    }

    override fun onViewAttachedToWindow(holder: ViewHolder?) {
        AppMethodBeat.i(148736)
        onHolderAttached(holder)
        AppMethodBeat.o(148736)
    }

    fun startBanner() {
        AppMethodBeat.i(148744)
        // Does nothing when no banner holder is currently attached.
        bannerHolder?.bannerView?.start()
        AppMethodBeat.o(148744)
    }

    fun stopBanner() {
        AppMethodBeat.i(148745)
        bannerHolder?.bannerView?.stop()
        AppMethodBeat.o(148745)
    }

    protected fun bindBanner(holder: ViewHolder, banner: PartyFeedBannerBean) {
        AppMethodBeat.i(148719)
        // A null list clears both the view and its listener, so a recycled holder does not keep
        // showing or reporting the previous bean's banners.
        if (banner.bannerList != null) {
            holder.bannerView.setBanner(banner.bannerList)
            // The listener captures this bind's bean, so callbacks name the feed item and not just
            // the tapped BannerBean; it is replaced on every bind.
            holder.bannerView.setListener(object : BannerView.BannerListener {
                override fun onBannerClick(model: BannerBean) {
                    AppMethodBeat.i(148701)
                    bannerListener?.onBannerClick(banner, model)
                    AppMethodBeat.o(148701)
                }

                override fun onBannerSelected(model: BannerBean) {
                    AppMethodBeat.i(148704)
                    bannerListener?.onBannerSelected(banner, model)
                    AppMethodBeat.o(148704)
                }
            })
        } else {
            holder.bannerView.setBanner(null)
            holder.bannerView.setListener(null)
        }
        // Runs on every bind whether or not the list is null; the logged flag in reportExposure
        // keeps it to one event per bean.
        reportExposure(banner)
        AppMethodBeat.o(148719)
    }

    protected fun inflateHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(148711)
        val view = inflater.inflate(R.layout.m2, parent, false)
        val viewHolder = ViewHolder(view)
        AppMethodBeat.o(148711)
        return viewHolder
    }

    protected fun onHolderAttached(holder: ViewHolder?) {
        AppMethodBeat.i(148733)
        super.onViewAttachedToWindow(holder)
        bannerHolder = holder
        holder?.bannerView?.start()
        AppMethodBeat.o(148733)
    }

    protected fun onHolderDetached(holder: ViewHolder?) {
        AppMethodBeat.i(148740)
        super.onViewDetachedFromWindow(holder)
        // The identity check means that detaching an older holder after a newer one has attached
        // does not drop the newer reference.
        if (bannerHolder === holder) bannerHolder = null
        holder?.bannerView?.stop()
        AppMethodBeat.o(148740)
    }
}
