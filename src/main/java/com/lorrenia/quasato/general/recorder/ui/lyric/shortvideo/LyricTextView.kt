/*
 * Shows one lyric sentence as plain TextView text and implements LyricTextBase so that
 * SwitcherLyricView can drive it. setLyricSentence joins the sentence's word texts into the text,
 * and reset clears it. updateTime and the normal size and color setters leave the view unchanged.
 * Only the select size, color and style, the gravity, the shadow and the max lines change how it
 * looks.
 */
package com.lorrenia.quasato.general.recorder.ui.lyric.shortvideo

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.general.recorder.performance.LyricInfo

class LyricTextView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : TextView(context, attrs, defStyleAttr), LyricTextBase {

    init {
        AppMethodBeat.i(81721)
        AppMethodBeat.o(81721)
    }

    override fun setLyricSentence(sentence: LyricInfo.LyricSentence) {
        AppMethodBeat.i(81678)
        text = joinWords(sentence.words)
        val startTime = sentence.start
        AppMethodBeat.o(81678)
    }

    override fun updateTime(time: Long) {
    }

    private fun joinWords(list: List<LyricInfo.LyricWord>?): String {
        AppMethodBeat.i(81711)
        val builder = StringBuilder()
        // Words are appended with no separator, so any spacing must be part of each word's text; a
        // null list gives empty text.
        list?.forEach {
            builder.append(it.text)
        }
        val string = builder.toString()
        AppMethodBeat.o(81711)
        return string
    }

    override fun setNormalTextSize(size: Int) {
        AppMethodBeat.i(81683)
        AppMethodBeat.o(81683)
    }

    override fun setSelectTextSize(size: Int) {
        AppMethodBeat.i(81685)
        // The size is in pixels, not sp, which matches the pixel dimensions SwitcherLyricView
        // reads from its attributes.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size.toFloat())
        AppMethodBeat.o(81685)
    }

    override fun setNormalTextColor(color: Int) {
        AppMethodBeat.i(81690)
        AppMethodBeat.o(81690)
    }

    override fun setSelectTextColor(color: Int) {
        AppMethodBeat.i(81693)
        setTextColor(color)
        AppMethodBeat.o(81693)
    }

    override fun setSelectTextStyle(style: Int) {
        AppMethodBeat.i(81697)
        // Keeps the current typeface family and applies only the style flags, such as
        // Typeface.BOLD.
        setTypeface(typeface, style)
        AppMethodBeat.o(81697)
    }

    override fun setTextGravity(gravity: Int) {
        AppMethodBeat.i(81699)
        setGravity(gravity)
        AppMethodBeat.o(81699)
    }

    override fun setTextShadow(radius: Float, dx: Float, dy: Float, color: Int) {
        AppMethodBeat.i(81703)
        setShadowLayer(radius, dx, dy, color)
        AppMethodBeat.o(81703)
    }

    override fun reset() {
        AppMethodBeat.i(81714)
        text = ""
        AppMethodBeat.o(81714)
    }

    override fun setLyricMaxLines(lyricMaxLins: Int) {
        AppMethodBeat.i(81706)
        // Caps how many lines a long sentence may wrap to.
        maxLines = lyricMaxLins
        AppMethodBeat.o(81706)
    }

}
