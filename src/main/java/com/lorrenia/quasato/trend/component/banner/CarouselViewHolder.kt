/*
 * Holds the carousel item view, in which the BannerView's page indicator is moved into a separate
 * container and restyled. A tap on a second child view opens a route. Otherwise it offers the same
 * pass-through calls as BannerViewHolder: assigning banners and a listener, and starting or
 * stopping cycling.
 */
package com.lorrenia.quasato.trend.component.banner

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.view.banner.BannerView
import com.lorrenia.quasato.view.common.ItemViewProvider

class CarouselViewHolder(val view: View) : ItemViewProvider {

    private val banner: BannerView = view.findViewById(R.id.k5)
    /**
     * Receives the indicator moved out of the banner in init.
     */
    private val indicatorContainer: LinearLayout = view.findViewById(R.id.bm9)

    init {
        // Moves the page indicator out of the banner into the separate container.
        (banner.mIndicator.parent as ViewGroup).removeView(banner.mIndicator)
        indicatorContainer.addView(banner.mIndicator)
        // Replaces the indicator's drawables for the current page and for the other pages.
        banner.mIndicator.mCurrentCircle = R.drawable.cln
        banner.mIndicator.mOtherCircle = R.drawable.clm
        // Adds 10 dp of top padding, converted to pixels.
        banner.mIndicator.setPadding(0,  ResourceUtils.dpToPx(10),0,0)
        // The listener is a single stateless object, so every holder shares the same instance.
        view.findViewById<View>(R.id.e7j).setOnClickListener(CarouselClickListener)
    }

    fun bindBanners(model: CarouselComponent.CarouselModel) {
        banner.banner = model.banners
    }

    fun setBannerListener(listener: BannerView.BannerListener?) {
        banner.listener = listener
    }

    fun startBanner() {
        banner.start()
    }

    fun stopBanner() {
        banner.stop()
    }

    override val itemView: View
        get() = view

    private object CarouselClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            // Passes null to the helper and opens the returned route with the clicked view's
            // context.
            val uri = DeepLinkUtils.getProfileMedalUrl(null)
            LinkRouter.openRoute(v.context, uri)
        }

    }

}
