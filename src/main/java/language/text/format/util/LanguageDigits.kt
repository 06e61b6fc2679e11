package language.text.format.util

import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * The text with its ASCII digits written in the digits of the current locale (for example
 * Arabic-Indic digits in Arabic); every other character stays as it is.
 */
fun String.convertCharToLanguage(): String {
    val zero = DecimalFormatSymbols.getInstance(Locale.getDefault()).zeroDigit
    if (zero == '0') return this
    val source = this
    return buildString(source.length) {
        for (c in source) append(if (c in '0'..'9') zero + (c - '0') else c)
    }
}
