/*
 * Lets the user pick a daily start and end time with four NumberPickers, an hour and a minute for
 * each end. The constructor inflates the layout, looks up the pickers and gives them 0–23 or 0–59
 * ranges, two-digit labels and wrapping. setTimeRange loads the local hour and minute of two
 * epoch-millisecond instants. getTime returns the raw picker values, and getTimeRange turns them
 * into Dates on the current day. Every picker access is null-safe, so a missing picker reads as 0.
 */
package com.lorrenia.chatlib.view

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker

import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.ResourceUtils

import java.util.Calendar
import java.util.Date

class OpenPeriodView : LinearLayout {

    private var hourStartPicker: NumberPicker? = null
    private var minuteStartPicker: NumberPicker? = null
    private var hourEndPicker: NumberPicker? = null
    private var minuteEndPicker: NumberPicker? = null

    /**
     * Values below 10 get a leading zero, so 7 shows as "07" while 12 stays "12".
     */
    private fun padTwoDigits(dateNum: Int): String{
        return if (dateNum < 10) "0$dateNum" else dateNum.toString()
    }

    private fun setupPicker(picker: NumberPicker?) {
        picker?.setFormatter { value -> padTwoDigits(value) }
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values change by scrolling rather than by typing.
        picker?.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // With wrapping on, scrolling past the maximum returns to the minimum, for example from 59
        // to 0 for minutes.
        picker?.wrapSelectorWheel = true
        setDividerColor(picker)
    }

    private fun initPickers() {
        setHourPicker(hourStartPicker)
        setHourPicker(hourEndPicker)
        setMinutePicker(minuteStartPicker)
        setMinutePicker(minuteEndPicker)
    }

    // Recolours the picker's private selection divider via reflection; failures are ignored.
    private fun setDividerColor(picker: NumberPicker?) {
        try {
            // On later versions the field is left alone and the default divider stays.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                val selectionDivider = NumberPicker::class.java.getDeclaredField("mSelectionDivider")
                selectionDivider.isAccessible = true
                selectionDivider.set(picker, ColorDrawable(ResourceUtils.getColor(R.color.i)))
            }
        } catch (e: Exception) {
        }
    }

    private fun setHourPicker(picker: NumberPicker?) {
        // The range is set before the value, so 0 falls inside it.
        picker?.minValue = 0
        picker?.maxValue = 23
        picker?.value = 0
        setupPicker(picker)
    }

    private fun setMinutePicker(picker: NumberPicker?) {
        picker?.minValue = 0
        picker?.maxValue = 59
        picker?.value = 0
        setupPicker(picker)
    }

    fun setTimeRange(startTimeMillis: Long, endTimeMillis: Long) {
        val startCalendar = Calendar.getInstance()
        startCalendar.setTime(Date(startTimeMillis))
        val endCalendar = Calendar.getInstance()
        endCalendar.setTime(Date(endTimeMillis))
        // Calendar.getInstance uses the default time zone, so only the local wall-clock hour and
        // minute are kept and the date is dropped; an instant at 09:05 local time sets 9 and 5.
        hourStartPicker?.value = startCalendar[Calendar.HOUR_OF_DAY]
        minuteStartPicker?.value = startCalendar[Calendar.MINUTE]
        hourEndPicker?.value = endCalendar[Calendar.HOUR_OF_DAY]
        minuteEndPicker?.value = endCalendar[Calendar.MINUTE]
    }

    // Returns [startHour, startMinute, endHour, endMinute].
    fun getTime(): List<Int> {
        val arr = arrayListOf<Int>()
        arr.add(0, hourStartPicker?.value ?: 0)
        arr.add(1, minuteStartPicker?.value ?: 0)
        arr.add(2, hourEndPicker?.value ?: 0)
        arr.add(3, minuteEndPicker?.value ?: 0)
        return arr
    }

    fun getTimeRange(): Pair<Date, Date> {
        val calendarStart = Calendar.getInstance()
        // Each calendar starts at the current instant, so the date part is today.
        calendarStart.set(Calendar.HOUR_OF_DAY, hourStartPicker?.value ?: 0)
        calendarStart.set(Calendar.MINUTE, minuteStartPicker?.value ?: 0)
        // Only seconds are cleared, so the current milliseconds remain; no day is added when the
        // end is earlier than the start, so 22:00 to 06:00 yields an end Date before the start
        // Date.
        calendarStart.set(Calendar.SECOND, 0)
        val calendarEnd = Calendar.getInstance()
        calendarEnd.set(Calendar.HOUR_OF_DAY, hourEndPicker?.value ?: 0)
        calendarEnd.set(Calendar.MINUTE, minuteEndPicker?.value ?: 0)
        calendarEnd.set(Calendar.SECOND, 0)
        val dateStart = calendarStart.time
        val dateEnd = calendarEnd.time
        return Pair(dateStart, dateEnd)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, intStyDef: Int) : super(context, attrs, intStyDef) {
        // Inflating attaches the layout to this view and must come before the findViewById
        // lookups, which must in turn come before initPickers.
        LayoutInflater.from(context).inflate(R.layout.A0, this, true)
        hourStartPicker = findViewById(R.id.a4)
        minuteStartPicker = findViewById(R.id.b4)
        hourEndPicker = findViewById(R.id.Q0)
        minuteEndPicker = findViewById(R.id.R0)
        initPickers()
    }
}
