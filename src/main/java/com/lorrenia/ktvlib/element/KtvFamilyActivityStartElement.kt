/*
 * Shows a popup announcing a family activity, with the room cover image and the activity name. The
 * view starts invisible. Unlike the star result popup, showActivity shows itself even when
 * activity is null, leaving the title without text. Cancel and the click mask only hide the popup,
 * while OK hides it and then passes the activity's detail link to the caller.
 */
package com.lorrenia.ktvlib.element

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.ktv.bean.FamilyActivityBean

class KtvFamilyActivityStartElement @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val tvCancel by ViewFinder.bindView<TextView>(this, R.id.p0)
    private val tvOk by ViewFinder.bindView<TextView>(this, R.id.Va)
    private val tvFamilyTitle by ViewFinder.bindView<TextView>(this, R.id.m2)
    private val ivRoomCover by ViewFinder.bindView<ImageView>(this, R.id.Nd)
    private val lvClickMask by ViewFinder.bindView<View>(this, R.id.i1)

    init {
        LayoutInflater.from(context).inflate(R.layout.f3, this, true)
        visibility = View.INVISIBLE
    }

    fun hide() {
        visibility = View.INVISIBLE
    }

    val isVisible: Boolean
        get() = visibility == View.VISIBLE


    fun showActivity(roomCover: String?, activity: FamilyActivityBean?, clickCatMore: (String?) -> Unit) {
        visibility = View.VISIBLE
        tvFamilyTitle.text = activity?.activityName
        // The 4 dp corner radius is converted to pixels before it is handed to Glide's
        // RoundedCorners transformation.
        GlideHelper.with(this).asBitmap().load(roomCover)
            .transform(RoundedCorners(DensityUtils.dpToPx(4F))).centerCrop().into(ivRoomCover)
        // The listeners are replaced on each call, so only the latest activity and callback are
        // used.
        tvCancel.setOnClickListener {
            hide()
        }
        tvOk.setOnClickListener {
            hide()
            // The link passed here is null when activity is null or has no detailLink, so the
            // callback must accept null.
            clickCatMore.invoke(activity?.detailLink)
        }
        lvClickMask.setOnClickListener {
            hide()
        }
    }
}
