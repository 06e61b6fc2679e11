package common.utils.text.format

/**
 * A count in its short display form (e.g. 1.2K).
 */
object CountFormatter {
    @JvmStatic
    fun formatCount(count: Int): String = com.lorrenia.framework.utils.CountFormatter.formatCount(count.toLong())

    @JvmStatic
    fun format(count: Int): String = formatCount(count)
}
