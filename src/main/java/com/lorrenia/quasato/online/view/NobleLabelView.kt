/*
 * Image view that shows a noble label picture, loaded with Glide, and found either by privilege id
 * through EffectResourceManager or from a URL given directly. It stays GONE until an image has
 * loaded, and goes back to GONE whenever there is no image or the load fails.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.effect.resource.EffectResourceManager

class NobleLabelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        AppMethodBeat.i(120873)
        visibility = View.GONE
        // Setting a click listener, even one that does nothing, makes the view clickable, so taps
        // on the label are consumed instead of reaching the parent.
        setOnClickListener(NoOpClickListener)
        AppMethodBeat.o(120873)
    }

    fun showNobleLabel(privilege_id: String?) {
        AppMethodBeat.i(120858)
        val effectModel = EffectResourceManager.getInstance().findNobleEffect(privilege_id)
        // An unknown id, or an effect whose img is empty, hides the label.
        if (effectModel == null || TextUtils.isEmpty(effectModel.img)) {
            visibility = View.GONE
        } else {
            showNobleLabelByUrl(effectModel.img)
        }
        AppMethodBeat.o(120858)
    }

    fun showNobleLabelByUrl(url: String?) {
        AppMethodBeat.i(120866)
        if (TextUtils.isEmpty(url)) {
            visibility = View.GONE
        } else {
            // While loading, the previous visibility and background stay in place; the loaded
            // drawable is set as the background, not as image content, so it is stretched to the
            // view's bounds.
            GlideHelper.withContext(context).load(url).dontAnimate().into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    AppMethodBeat.i(120843)
                    visibility = View.VISIBLE
                    background = resource
                    AppMethodBeat.o(120843)
                }

                override fun onLoadFailed(drawable: Drawable?) {
                    AppMethodBeat.i(120852)
                    visibility = View.GONE
                    AppMethodBeat.o(120852)
                }
            })
        }
        AppMethodBeat.o(120866)
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            // no-op
        }
    }
}
