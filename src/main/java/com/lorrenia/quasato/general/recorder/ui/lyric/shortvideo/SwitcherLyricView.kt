/*
 * Shows lyrics one line at a time in a ViewSwitcher. Its two children come from a LyricViewFactory
 * that is built from the style attribute and configured from XML attributes. setLyric creates a
 * LyricWrapper that reports back to this view, and updateTime passes each playback time to it.
 * When the line changes, onLineChanged loads the sentence into the hidden child and shows it with
 * the switch animation. resetSentences clears both children.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ViewSwitcher
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.recorder.performance.LyricInfo

class SwitcherLyricView(context: Context, attrs: AttributeSet) : ViewSwitcher(context, attrs), LyricWrapper.LyricListener {

    /**
     * 样式
     */
    var style = 0
        set(value) {
            AppMethodBeat.i(81771)
            // Each assignment replaces the factory and drops any settings made on the previous
            // one; init relies on this to create the factory before configuring it.
            sentenceViewFactroy = LyricViewFactory(context, value)
            field = value
            AppMethodBeat.o(81771)
        }

    var lyricWraper: LyricWrapper? = null
    var sentenceViewFactroy: LyricViewFactory? = null
    private var skipMode: Boolean = false


    init {
        AppMethodBeat.i(81808)
        setAnimateFirstView(false)
        val typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.SwitcherLyricView
        )
        // This must stay before the factory setters below, because they are skipped through ?.
        // while the factory is null.
        style = typedArray.getInt(R.styleable.SwitcherLyricView_lyricStyle, 0)
        if (!isHardwareLayerSupported()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        sentenceViewFactroy?.setNormalTextSize(typedArray.getDimensionPixelSize(
                R.styleable.SwitcherLyricView_normalTextSize,
                DensityUtils.spToPx(22f).toInt()
        ))
        sentenceViewFactroy?.setSelectTextSize(typedArray.getDimensionPixelSize(
                R.styleable.SwitcherLyricView_selectTextSize,
                DensityUtils.spToPx(24f).toInt()
        ))
        sentenceViewFactroy?.setNormalTextColor(typedArray.getColor(
                R.styleable.SwitcherLyricView_normalTextColor,
                ResourceUtils.getColor(R.color.A)
        ))
        // -0x1 as an ARGB int is 0xFFFFFFFF, opaque white.
        sentenceViewFactroy?.setSelectTextColor(typedArray.getColor(
                R.styleable.SwitcherLyricView_selectTextColor, -0x1))
        sentenceViewFactroy?.setSelectTextStyle(typedArray.getInt(
                R.styleable.SwitcherLyricView_selectTextStyle, Typeface.BOLD))
        // Combines both flags, which places the text at the leading top corner.
        sentenceViewFactroy?.setTextGravity(typedArray.getInt(
                R.styleable.SwitcherLyricView_textGravity, Gravity.START or Gravity.TOP))
        sentenceViewFactroy?.setShadowRadius(typedArray.getFloat(
                R.styleable.SwitcherLyricView_shadowRadius, 0f))
        sentenceViewFactroy?.setShadowDx(typedArray.getFloat(
                R.styleable.SwitcherLyricView_shadowDx, 0f))
        sentenceViewFactroy?.setShadowDy(typedArray.getFloat(
                R.styleable.SwitcherLyricView_shadowDy, 0f))
        // -0x1000000 as an ARGB int is 0xFF000000, opaque black.
        sentenceViewFactroy?.setShadowColor(typedArray.getColor(
                R.styleable.SwitcherLyricView_shadowColor, -0x1000000))
        sentenceViewFactroy?.setLyricMaxLines(typedArray.getInteger(
                R.styleable.SwitcherLyricView_lyricMaxLines, 4))
        skipMode = typedArray.getBoolean(R.styleable.SwitcherLyricView_skipMode, false)
        // The array is recycled only after the last attribute read, since reading it after recycle
        // is not allowed.
        typedArray.recycle()
        // inAnimation and outAnimation are dereferenced here, so the layout must supply them, for
        // example through android:inAnimation and android:outAnimation.
        inAnimation.interpolator = CubicBezierInterpolator()
        outAnimation.interpolator = CubicBezierInterpolator()

        // ViewSwitcher.setFactory creates both children at once, which is why the factory is
        // configured above, before this call.
        setFactory(sentenceViewFactroy)
        AppMethodBeat.o(81808)
    }

    /** 硬件加速支持  */
    private fun isHardwareLayerSupported(): Boolean {
        return true
    }

    fun setSkipMode(skipMode: Boolean) {
        this.skipMode = skipMode
    }

    override fun onLineChanged(index: Int, sentence: LyricInfo.LyricSentence) {
        AppMethodBeat.i(81788)
        // nextView is the hidden child. It gets the sentence before showNext swaps it in, so the
        // two children take turns from line to line.
        val textView = nextView as? LyricTextBase
        textView?.setLyricSentence(sentence)
        showNext()
        AppMethodBeat.o(81788)
    }

    override fun onLineProgress(index: Int, sentence: LyricInfo.LyricSentence, percent: Float) {
        AppMethodBeat.i(81790)

        AppMethodBeat.o(81790)
    }

    fun resetSentences() {
        AppMethodBeat.i(81795)
        (currentView as? LyricTextBase)?.reset()
        (nextView as? LyricTextBase)?.reset()
        AppMethodBeat.o(81795)
    }

    fun updateTime(time: Long) {
        AppMethodBeat.i(81783)
        // The wrapper runs first so that any line change has already switched children by the time
        // currentView is read below.
        lyricWraper?.setTime(time)
        @Suppress("NAME_SHADOWING") val currentView = currentView
        // The time goes to the displayed child, which is checked to implement LyricTextBase.
        if (currentView is LyricTextBase) {
            currentView.updateTime(time)
        }
        AppMethodBeat.o(81783)
    }

    fun setLyric(lyricInfo: LyricInfo) {
        AppMethodBeat.i(81779)
        // Each call makes a new wrapper with no current line and copies skipMode at this moment,
        // so setSkipMode only affects lyrics set after it.
        lyricWraper = LyricWrapper()
        with(lyricWraper!!) {
            setLyricInfo(lyricInfo)
            setListener(this@SwitcherLyricView)
            setSkipMode(this@SwitcherLyricView.skipMode)
        }
        AppMethodBeat.o(81779)
    }

}
