/*
 * Displays a tappable resource entry, an icon with an optional text label, and stays gone until
 * the icon image has loaded. setResourceData stores the data, configures the label and starts an
 * image load through Glide. A counter lets only the most recent load make the view visible and log
 * a show event. setShowStatus(false) hides the view and, through the setVisibility override,
 * blocks it from becoming visible again until setShowStatus(true) reloads the stored data.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.KtvResourceData

class KtvResourceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    interface ClickListener {
        fun onResourceClick(data: KtvResourceData)
    }

    private val ivResourceIcon: ImageView by ViewDelegateUtils.bindView(this, R.id.zd)
    private val tvResourceName: TextView by ViewDelegateUtils.bindView(this, R.id.Ad)
    private var resourceData: KtvResourceData? = null
    private var isHidden = false
    /**
     * Bumped on every setResourceData call; each image load captures the value it started with so
     * late results can be recognised as stale.
     */
    private var loadToken = 0

    var clickListener: ClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.n3, this, true)
        setOnClickListener {
            // Clicks before any data has been stored are ignored, and no click event is logged for
            // them.
            if (resourceData != null) {
                clickListener?.onResourceClick(resourceData!!)
                AppEventLogger.getInstance().trackClick(
                    "party_room",
                    "new_pendant",
                    "",
                    null
                )
            }
        }
        visibility = View.GONE
    }

    fun setResourceData(data: KtvResourceData?) {
        // Incrementing even for null data cancels the effect of any load still in flight, so an
        // older image cannot show the view after it was cleared.
        loadToken++
        if (data == null) {
            visibility = View.GONE
        } else {
            resourceData = data
            // A showType other than 1 or 2 leaves the label exactly as a previous call set it.
            when (data.showType) {
                1 -> tvResourceName.visibility = View.INVISIBLE
                2 -> {
                    tvResourceName.visibility = View.VISIBLE
                    tvResourceName.text = data.buttonText
                }
            }
            val token = loadToken
            GlideHelper.withView(this)
                .load(data.icon)
                .dontAnimate()
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(drawable: Drawable, transition: Transition<in Drawable>?) {
                        // Example: call A captures token 1, then call B raises it to 2; if A's
                        // image arrives last, 1 != 2 and it is dropped.
                        if (token != loadToken) return
                        ivResourceIcon.setImageDrawable(drawable)
                        // This goes through the overridden setVisibility, so while hidden by
                        // setShowStatus the image is set but the view stays gone.
                        visibility = View.VISIBLE
                        AppEventLogger.getInstance().trackShow(
                            "party_room",
                            "new_pendant",
                            "",
                            null
                        )
                    }
                })
        }

    }

    fun setShowStatus(isShow: Boolean) {
        if (isShow) {
            isHidden = false
            setResourceData(resourceData)
        } else {
            isHidden = true
            visibility = View.GONE
        }
    }

    // While hidden through setShowStatus, requests to become visible are ignored.
    override fun setVisibility(visibility: Int) {
        if (!isHidden || visibility != View.VISIBLE) {
            super.setVisibility(visibility)
        }
    }

}
