/*
 * Shows an SVGA animation entry that starts hidden and appears only after the animation at the
 * bound data's entryIcon URL has loaded. bindData stores the data and starts an asynchronous load.
 * Its completion callback shows and plays the animation only if no forced hide is active and the
 * stored data is still the same object, so a late load cannot override newer data or a forced
 * hide. hide, reset and refresh change forceHidden and visibility, and setVisibility refuses
 * VISIBLE while forceHidden is set.
 */
package com.lorrenia.quasato.online.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.svga.SvgaDownloader
import com.lorrenia.quasato.online.bean.RechargeParticularData
import com.lorrenia.quasato.onlinelib.R

class RechargeParticularEnterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by hide(true). It blocks setVisibility(VISIBLE) and the load callback until
     * refresh, reset or a plain hide() clears it.
     */
    private var forceHidden = false
    private var rechargeData: RechargeParticularData? = null

    init {
        AppMethodBeat.i(120945)
        visibility = View.GONE
        LayoutInflater.from(getContext()).inflate(R.layout.online_a0, this)
        AppMethodBeat.o(120945)
    }

    fun reset() {
        AppMethodBeat.i(120941)
        rechargeData = null
        forceHidden = false
        hide()
        AppMethodBeat.o(120941)
    }

    /**
     * The default argument is false, so a plain hide() also clears an earlier forced hide.
     */
    fun hide(isForceHide: Boolean = false) {
        AppMethodBeat.i(120932)
        forceHidden = isForceHide
        visibility = View.GONE
        (findViewById(R.id.Q1) as SVGAImageView).stopAnimation()
        AppMethodBeat.o(120932)
    }

    fun refresh() {
        AppMethodBeat.i(120926)
        forceHidden = false
        // Re-binds the last stored data, which starts a fresh load. After reset there is no data,
        // so nothing happens.
        rechargeData?.also {
            bindData(it)
        }
        AppMethodBeat.o(120926)
    }

    fun bindData(data: RechargeParticularData): Boolean {
        AppMethodBeat.i(120920)
        // The data is stored before the icon checks, so a later refresh retries it even when this
        // call returns false.
        rechargeData = data
        val entryIcon = data.entryIcon ?: run {
            AppMethodBeat.o(120920)
            return false
        }
        if (TextUtils.isEmpty(entryIcon)) {
            AppMethodBeat.o(120920)
            return false
        }

        SvgaDownloader.loadFromUrlCancellable(entryIcon, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                AppMethodBeat.i(120919)
                // The identity check drops a finished load whose data was replaced by a later
                // bindData or cleared by reset.
                if (!forceHidden && rechargeData === data) {
                    visibility = View.VISIBLE;
                    val drawable = SVGADrawable(videoItem);
                    (findViewById(R.id.Q1) as SVGAImageView).setImageDrawable(drawable)
                    (findViewById(R.id.Q1) as SVGAImageView).startAnimation();
                }
                AppMethodBeat.o(120919)
            }

            override fun onError() {
                AppMethodBeat.i(120924)
                visibility = View.GONE
                AppMethodBeat.o(120924)
            }
        })
        AppMethodBeat.o(120920)
        // True only means a load was started, not that the view will become visible.
        return true
    }

    // While force-hidden, requests to become visible are ignored.
    override fun setVisibility(visibility: Int) {
        AppMethodBeat.i(120928)
        if (forceHidden && visibility == VISIBLE) {
            AppMethodBeat.o(120928)
            return
        }
        super.setVisibility(visibility)
        AppMethodBeat.o(120928)
    }
}
