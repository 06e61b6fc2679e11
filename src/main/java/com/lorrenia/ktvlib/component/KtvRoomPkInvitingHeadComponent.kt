/*
 * Binds a random-match header card with a title, description, invite text and a background image.
 * A tap on the invite text is forwarded to an optional RandomMatchListener. d and g only wrap the
 * public inflateHolder and bindItem, so the same inflate and bind steps can be called directly.
 * Each bind copies fields from a RandomInvitingModel and keeps no state between binds.
 */
package com.lorrenia.ktvlib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.online.announcement.RoundCornerTransformation

/**
 * listener may be null, in which case taps on the invite text do nothing.
 */
class KtvRoomPkInvitingHeadComponent(val listener: RandomMatchListener?) :
    LegoComponent<KtvRoomPkInvitingHeadComponent.ViewHolder, KtvRoomPkInvitingHeadComponent.RandomInvitingModel>() {

    override fun d(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(156867)
        val holder = inflateHolder(parent)
        AppMethodBeat.o(156867)
        return holder
    }

    override fun g(vh: ViewHolder, item: RandomInvitingModel) {
        AppMethodBeat.i(156876)
        bindItem(vh, item)
        AppMethodBeat.o(156876)
    }

    fun inflateHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(156865)
        val vh = ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.D1, parent, false))
        AppMethodBeat.o(156865)
        return vh
    }

    fun bindItem(vh: ViewHolder, item: RandomInvitingModel) {
        AppMethodBeat.i(156873)
        vh.tvRandomTitle.text = item.title
        vh.tvRandomDesc.text = item.desc

        vh.tvRandomInviting.text = item.inviteText

        // CenterCrop runs before the corner transformation, so the 10 dp corners, converted to
        // pixels, are cut from the already cropped image.
        GlideHelper.withView(vh.imgRandomBg)
            .loadString(item.bgUrl)
            .transform(
                CenterCrop(),
                RoundCornerTransformation(DensityUtils.dpToPx(10.0f).toFloat())
            )
            .into(vh.imgRandomBg)

        // The click handler is replaced on each bind, so it always reaches the current listener.
        vh.tvRandomInviting.setOnClickListener {
            listener?.onRandomMatching()
        }
        AppMethodBeat.o(156873)
    }

    interface RandomMatchListener {
        fun onRandomMatching()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgRandomBg: ImageView by bindView(R.id.c5)
        val tvRandomTitle: TextView by bindView(R.id.Og)
        val tvRandomDesc: TextView by bindView(R.id.Ng)
        val tvRandomInviting: TextView by bindView(R.id.Mg)
    }

    class RandomInvitingModel {
        @JvmField
        var title: String? = null
        @JvmField
        var desc: String? = null
        @JvmField
        var subtitle: String? = null
        @JvmField
        var inviteText: String? = null
        @JvmField
        var bgUrl: String? = null
        @JvmField
        var timestamp = 0L
    }
}
