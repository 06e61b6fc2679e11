/*
 * Shows one icon-and-text button inside a pendant item whose background and horizontal gravity
 * come from a position type fixed at construction. bindButton fills in the icon and text and sends
 * clicks on the whole view to the listener given to setClickBtnListener, passing the bound value.
 * The listener is read at click time, so it may be set before or after binding.
 */
package com.lorrenia.chatlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper

class PendantButtonView : FrameLayout {

    private val pendantItem: LinearLayout by bindView(R.id.q3)
    private val ivButton: ImageView by bindView(R.id.r3)
    private val tvButton: TextView by bindView(R.id.s3)

    fun bindButton(btnIconUrl: String?, btnText: String?, btnValue: String?) {
        // A null URL or null text leaves whatever the view already shows; the placeholder appears
        // while the icon loads.
        if (btnIconUrl != null) {
            GlideHelper.withContext(context)
                    .load(btnIconUrl)
                    .fitCenter()
                    .dontAnimate()
                    .placeholder(R.drawable.z)
                    .into(ivButton)
        }
        if (btnText != null) {
            tvButton.text = btnText
        }
        // Each call replaces the previous click handler, and a click with no listener set does
        // nothing.
        this.setOnClickListener {
            clickListener?.onButtonClick(btnValue)
        }
    }

    private var clickListener: OnButtonClickListener? = null

    fun setClickBtnListener(listener: OnButtonClickListener) {
        clickListener = listener
    }

    interface OnButtonClickListener {
        fun onButtonClick(value: String?)
    }

    constructor(context: Context, positionType: Int = 0) : this(context, null, positionType)
    constructor(context: Context, attrs: AttributeSet?, positionType: Int) : this(context, attrs, 0, positionType)
    constructor(context: Context, attrs: AttributeSet?, intStyDef: Int, positionType: Int) : super(context, attrs, intStyDef) {
        LayoutInflater.from(context).inflate(R.layout.d1, this, true)
        // 0 places the pendant at the end edge, 1 at the start edge.
        when (positionType) {
            // Any other position type runs neither branch and keeps the layout's own background
            // and gravity; layout params that are not FrameLayout params are left unchanged.
            0 -> {
                pendantItem.setBackgroundResource(R.drawable.x)
                (pendantItem.layoutParams as? FrameLayout.LayoutParams)?.let { layoutParams ->
                    layoutParams.gravity = Gravity.END
                    pendantItem.layoutParams = layoutParams
                }
            }
            1 -> {
                pendantItem.setBackgroundResource(R.drawable.y)
                (pendantItem.layoutParams as? FrameLayout.LayoutParams)?.let { layoutParams ->
                    layoutParams.gravity = Gravity.START
                    pendantItem.layoutParams = layoutParams
                }
            }
        }
    }

}
