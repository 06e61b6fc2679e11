/*
 * Shows a banner with a scrolling background image, a title, a description and a join button,
 * filled from a DuetBannerBean. Data comes in through setDataAndRefresh, which stores it and
 * redraws at once only while the fragment is added. onViewCreated binds the views and then calls
 * refreshLayout, so data given before the view exists is shown then. refreshLayout hides the root
 * view unless there is non-empty data.
 */
package com.lorrenia.quasato.profile

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.view.PinballImageView
import com.lorrenia.quasato.general.bean.DuetBannerBean

class DuetBannerFragment : BaseFragment(), PageSourceProvider {

    companion object {
        /**
         * Source and page names travel in the arguments bundle under the "SOURCE" and "PAGE" keys.
         */
        fun newInstance(source: String, page: String): DuetBannerFragment {
            val args = Bundle()
            args.putString("SOURCE", source)
            args.putString("PAGE", page)
            val fragment = DuetBannerFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private var rootView: EnhancedRelativeLayout? = null

    private var pbiGhostImage: PinballImageView? = null

    private var txtTitle: TextView? = null

    private var txtMsg: TextView? = null

    private var btnJoin: TextView? = null

    /**
     * Last banner data given to setDataAndRefresh; null or empty data hides the banner.
     */
    private var data: DuetBannerBean? = null

    override fun getCurrentPageName(): String {
        return page
    }

    override fun getSourceName(): String {
        return source
    }

    fun hideAllView() {
        rootView?.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.xf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe casts leave a field null if the view is missing or of another type, and every later
        // use goes through ?. so such a view is simply skipped.
        rootView = view.findViewById<View>(R.id.cwb) as? EnhancedRelativeLayout
        pbiGhostImage = view.findViewById<View>(R.id.c8f) as? PinballImageView
        txtTitle = view.findViewById<View>(R.id.e76) as? TextView
        txtMsg = view.findViewById<View>(R.id.e3f) as? TextView
        btnJoin = view.findViewById<View>(R.id.mu) as? TextView
        refreshLayout()
    }

    /**
     * Reveals the root and fills the views only when data is non-null and not empty; every other
     * path falls through to the GONE at the end.
     */
    fun refreshLayout() {
        data?.run {
            if (!this.isEmpty()) {
                rootView?.visibility = View.VISIBLE

                // The image is only requested while an activity is attached and the image view was
                // found.
                activity?.let { activity ->
                    pbiGhostImage?.let { animImg ->
                        GlideHelper.with(activity).loadString(this.background).into(object : CustomViewTarget<PinballImageView, Drawable>(animImg) {
                            // Clearing and failure are left empty, so a failed load keeps whatever
                            // the image view already shows.
                            override fun onResourceCleared(placeholder: Drawable?) {
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                            }

                            // Inside the target, view is the PinballImageView passed to it; the
                            // drawable is set before scrolling starts so the scroll has content.
                            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                                view.setDrawable(resource)
                                view.autoStart = true
                                view.startScroll()
                            }

                        })
                    }
                }

                txtTitle?.text = this.title
                txtMsg?.text = this.desc
                btnJoin?.setOnClickListener {
                    AppEventLogger.getInstance().trackClick("profile", "duet_button", "", null)
                    // The URL is read from the field when the button is clicked, so a later
                    // setDataAndRefresh changes where the button leads.
                    LinkRouter.openWithDefault(activity, this@DuetBannerFragment.data!!.url)
                }
                // Returning here skips the hide below, which is only reached when data is null or
                // empty.
                return
            }
        }
        rootView?.visibility = View.GONE
    }

    /**
     * When the fragment is not added, the data is only stored; onViewCreated shows it later.
     */
    fun setDataAndRefresh(data: DuetBannerBean?) {
        this.data = data
        if (isAdded) {
            refreshLayout()
        }
    }
}
