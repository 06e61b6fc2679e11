/*
 * Compound LinearLayout that shows a family strip with a nine-patch background, an optional icon
 * and an optional slogan. Both constructors end in initViews, which inflates the layout into this
 * view and caches the three child views. setFamilySlogan then fills them from a FamilyInfoBean. It
 * hides the whole container when the bean is null, and it hides the icon or slogan when its field
 * is empty.
 */
package com.lorrenia.quasato.familylib.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.utils.ninepatch.NinePatchTarget
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.user.TouchAreaExpander

class FamilyLightView :LinearLayout{

    private var icon : ImageView? = null
    private var slogan : TextView? = null
    private var container : LinearLayout? = null

    /**
     * Two-argument constructor used for XML inflation; it passes defStyle 0, so initViews runs
     * once, through the three-argument constructor.
     */
    constructor(context:Context,attrs: AttributeSet?) : this(context,attrs,0) {
        AppMethodBeat.i(147430)
        AppMethodBeat.o(147430)
    }

    constructor(context:Context,attrs: AttributeSet?,defStyle:Int) : super(context,attrs,defStyle) {
        AppMethodBeat.i(147434)
        initViews()
        AppMethodBeat.o(147434)
    }

    private fun initViews() {
        AppMethodBeat.i(147418)
        // With attachToRoot set to true, the returned view is this layout itself, so the lookups
        // search its newly inflated children.
        val view = LayoutInflater.from(context).inflate(R.layout.family_q1,this,true)
        container = view.findViewById<LinearLayout>(R.id.O6)
        icon = view.findViewById<ImageView>(R.id.N6)
        slogan = view.findViewById<TextView>(R.id.P6)
        AppMethodBeat.o(147418)
    }

    fun setFamilySlogan(family:FamilyInfoBean?) {
        AppMethodBeat.i(147422)
        val familyLight = container
        val familyLightIcon = icon
        val familySlogan = slogan
        // If any of the three ids was not found in the layout, the field stays null and the method
        // does nothing.
        if (familyLight==null || familyLightIcon == null || familySlogan == null) {
            AppMethodBeat.o(147422)
            return
        }
        if (family == null) {
            familyLight.visibility = View.GONE
        } else {
            familyLight.visibility = View.VISIBLE
            // androidBackground is used when it is non-empty, otherwise background. For example,
            // an empty androidBackground with a set background loads background.
            val slice = if(TextUtils.isEmpty(family.androidBackground)) family.background else family.androidBackground
            // The image is loaded as a bitmap and handed to NinePatchTarget together with the
            // container.
            GlideHelper.withView(this@FamilyLightView).asBitmap().load(slice).into(NinePatchTarget(context,familyLight))

            if (!TextUtils.isEmpty(family.icon)) {
                GlideHelper.withContext(context).load(family.icon).into(familyLightIcon)
                familyLightIcon.visibility = View.VISIBLE
            } else {
                familyLightIcon.visibility = View.GONE
            }
            if (!TextUtils.isEmpty(family.slogan)) {
                familySlogan.text = family.slogan
                familySlogan.visibility = View.VISIBLE
            } else {
                familySlogan.visibility = View.GONE
            }
            // This runs on every non-null bind, after the child visibilities are set.
            TouchAreaExpander.expandTouchArea(familyLight, 10, 10, 0, 0)
        }
        AppMethodBeat.o(147422)
    }

}
