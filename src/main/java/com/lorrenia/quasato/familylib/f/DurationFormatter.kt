/*
 * Turns a millisecond duration into a day-and-hour label, using localized unit strings and
 * dropping leftover minutes and seconds.
 */
package com.lorrenia.quasato.familylib.f

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R

object DurationFormatter {
    fun formatDuration(duration: Long): String {
        AppMethodBeat.i(147399)
        val builder = StringBuilder()
        val dtime = duration / (24 * 60 * 60 * 1000)
        // For example, 90,000,000 ms gives 1 day and 1 hour; a zero, negative or sub-hour duration
        // appends nothing and returns an empty string.
        val htime = duration % (24 * 60 * 60 * 1000) / (3600 * 1000)

        if (dtime > 0L) {
            builder.append(dtime.toString() + ResourceUtils.getString(R.string.time_unit_day))
        }
        if (htime > 0L) {
            builder.append(htime.toString() + ResourceUtils.getString(R.string.time_unit_hour))
        }
        val formatted = builder.toString()
        AppMethodBeat.o(147399)
        return formatted
    }
}
