package common.text.util.format

import android.text.BidiFormatter

/**
 * Text shown around user-supplied names: the name keeps its own direction (an Arabic stage name
 * inside an English sentence stays readable).
 */
object CountFormatter {
    @JvmStatic
    fun format(text: String): CharSequence = BidiFormatter.getInstance().unicodeWrap(text)
}
