/*
 * Builds one push-settings row inside a given container and fills it from a PushItemBean: up to
 * three thumbnails, a title, a checkbox and a count line. The constructor adds the row to the
 * container, so each instance adds exactly one child. bind can then be called repeatedly, and the
 * checkbox listener writes the user's choice back into the bean.
 */
package com.lorrenia.quasato.push

import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideApp

class PushItemView(private val target: ViewGroup) {
    private val icon1: ImageView
    private val icon2: ImageView
    private val icon3: ImageView
    private val missText: TextView
    private val checkBox: CheckBox
    private val titleText: TextView

    init {
        AppMethodBeat.i(53903)
        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly below.
        val itemView = LayoutInflater.from(target.context).inflate(R.layout.a2w, target, false)
        icon1 = itemView.findViewById(R.id.awc)
        icon2 = itemView.findViewById(R.id.awd)
        icon3 = itemView.findViewById(R.id.awe)
        missText = itemView.findViewById(R.id.dlr)
        checkBox = itemView.findViewById(R.id.checkbox)
        titleText = itemView.findViewById(R.id.dwc)
        target.addView(itemView)
        AppMethodBeat.o(53903)
    }

    fun bind(bean: PushItemBean) {
        AppMethodBeat.i(53899)

        // All three image slots follow the same rule. A null URL hides the view with GONE;
        // otherwise Glide loads it with 2 dp rounded corners and a solid color placeholder.
        if (bean.imageUrl1 == null) {
            icon1.visibility = View.GONE
        } else {
            icon1.visibility = View.VISIBLE
            GlideApp.with(icon1.context)
                    .load(bean.imageUrl1)
                    .transform(RoundedCorners(DensityUtils.dpToPx(2f).toInt()))
                    .placeholder(ColorDrawable(ResourceUtils.getColor(R.color.k6)))
                    .into(icon1)
        }

        if (bean.imageUrl2 == null) {
            icon2.visibility = View.GONE
        } else {
            icon2.visibility = View.VISIBLE
            GlideApp.with(icon2.context)
                    .load(bean.imageUrl2)
                    .transform(RoundedCorners(DensityUtils.dpToPx(2f).toInt()))
                    .placeholder(ColorDrawable(ResourceUtils.getColor(R.color.k6)))
                    .into(icon2)
        }

        if (bean.imageUrl3 == null) {
            icon3.visibility = View.GONE
        } else {
            icon3.visibility = View.VISIBLE
            GlideApp.with(icon3.context)
                    .load(bean.imageUrl3)
                    .transform(RoundedCorners(DensityUtils.dpToPx(2f).toInt()))
                    .placeholder(ColorDrawable(ResourceUtils.getColor(R.color.k6)))
                    .into(icon3)
        }

        titleText.setText(bean.titleResId)
        // The listener is removed before setting isChecked so the programmatic change does not
        // fire a listener from an earlier bind, which may hold a different bean.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = bean.checked
        checkBox.setOnCheckedChangeListener(PushItemCheckListener(bean))

        // A zero count shows a fixed string. Otherwise the count goes through highlightNumber with
        // the bean's prefix resource; a count of 5 passes the text "5".
        if (bean.count == 0) {
            missText.setText(R.string.ahr)
        } else {
            missText.text = highlightNumber(bean.prefixResId, bean.count.toString())
        }

        AppMethodBeat.o(53899)
    }

    private class PushItemCheckListener(private val bean: PushItemBean) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            AppMethodBeat.i(53897)
            // Only the bean's checked flag is updated here.
            bean.checked = isChecked
            AppMethodBeat.o(53897)
        }
    }

}
