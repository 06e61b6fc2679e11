/*
 * Shows a bottom sheet with a year picker and a month picker and reports the chosen date to a
 * listener as an integer. The init block finds the views first, then hides the month picker, fills
 * the labels and wires the listeners; initData would fail if the pickers were not found yet. The
 * year list holds a leading resource string at index 0, then the current year and the 30 years
 * before it. Confirming sends yyyyMM, such as 202405, or sends 1 for the leading entry. setDate
 * takes the same codes, plus "0" to leave the pickers unchanged.
 */
package com.lorrenia.quasato.user.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.user.R
import java.text.DecimalFormat
import java.util.ArrayList
import java.util.Calendar

class DateBottomSheetView(context: Context) : BottomSheetDialog(context) {
    var listener: DateConfirmListener? = null
    private var mCalender = Calendar.getInstance()
    private val mInterval = 30
    private val mYearList: ArrayList<String> by lazy(YearListFactory)
    private val mMonthList: ArrayList<String> by lazy(MonthListFactory)
    private var startYear = mCalender.get(Calendar.YEAR)
    private var endYear = startYear - mInterval
    /**
     * Months count down, so index 0 is "12" and index 11 is "01".
     */
    private var startMonth = 12
    private var endMonth = 1
    private var mTvSave: TextView
    private var mMonthPicker: NumberPicker
    private var mYearPicker: NumberPicker

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.L, null)
        mTvSave = root.findViewById<View>(R.id.b3) as TextView
        mMonthPicker = root.findViewById<View>(R.id.t1) as NumberPicker
        mYearPicker = root.findViewById<View>(R.id.p4) as NumberPicker
        setContentView(root)
        initView()
        initData()
        setListener()
    }

    private fun initData() {
        // Clearing first keeps a repeated call from adding duplicate entries.
        mYearList.clear()
        mMonthList.clear()
        //写入年list
        for (year in startYear downTo endYear) {
            mYearList.add(year.toString())
        }
        // Inserting at index 0 shifts every year by one slot, so picker index i greater than 0
        // shows startYear - (i - 1).
        mYearList.add(
                0,
                ResourceUtils.getString(
                        R.string.A1
                )
        )

        mYearPicker.displayedValues = mYearList.toTypedArray()
        // The "00" pattern pads single digits, so 3 becomes "03" and the year and month join into
        // six digits.
        val d = DecimalFormat("00")
        //写入月份List
        for (month in startMonth downTo endMonth) {
            mMonthList.add(d.format(month))
        }
        mMonthPicker.displayedValues = mMonthList.toTypedArray()
        mYearPicker.minValue = 0
        mYearPicker.maxValue = mYearList.size - 1
        mMonthPicker.minValue = 0
        mMonthPicker.maxValue = mMonthList.size - 1
    }

    private fun initView() {
        // The month picker starts hidden because the year picker opens on the leading entry at
        // index 0.
        mMonthPicker.visibility = View.INVISIBLE
    }

    fun setDate(date: String) {
        // Any other string must start with four year digits and two month digits. A shorter string
        // throws StringIndexOutOfBoundsException, and non-digits throw NumberFormatException. For
        // example, "202405" becomes setDate(2024, 5).
        if (date == "0") {
            return
        } else if (date == "1") {
            mYearPicker.value = 0
            return
        } else {
            setDate(date.toString().substring(0, 4).toInt(), date.toString().substring(4, 6).toInt())
        }
    }

    private fun setListener() {
        // The month picker is shown only while a real year is selected.
        mYearPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            if (newVal == 0) {
                mMonthPicker.visibility = View.INVISIBLE
            } else {
                mMonthPicker.visibility = View.VISIBLE
            }
        }
        mTvSave.setOnClickListener {
            try {
                val date: Int?
                if (mYearPicker.value == 0) {
                    date =
                            Integer.valueOf(
                                    "1"
                            )
                } else {
                    // For example, year "2024" and month "05" join to "202405", which becomes
                    // 202405.
                    val timeString = String.format(
                            "%s%s",
                            mYearList[mYearPicker.value],
                            mMonthList[mMonthPicker.value]
                    )
                    date = timeString.toInt()
                }
                if (date != null) {
                    listener?.onDateConfirmed(date)
                }
                // The sheet closes only after the listener runs. If an exception is thrown, the
                // error is only logged and the sheet stays open.
                dismiss()
            } catch (e: Exception) {
                Logger.debug(e.toString())
            }
        }
    }

    private fun setDate(year: Int, month: Int) {
        mCalender.set(Calendar.YEAR, year)
        mCalender.set(Calendar.MONTH, month)
        // A year outside the listed range matches nothing, so the year picker and the month
        // picker's visibility stay as they were.
        mYearList.firstOrNull { it == year.toString() }?.let {
            mYearPicker.value = mYearList.indexOf(it)
            mMonthPicker.visibility = View.VISIBLE
        }
        // month entries are stored zero-padded to two digits
        mMonthList.firstOrNull { it == DecimalFormat("00").format(month) }
                ?.let {
                    // Month 5 matches "05", which sits at index 7 because the list counts down
                    // from 12.
                    mMonthPicker.value = mMonthList.indexOf(it)
                }
    }


    /**
     * These factories supply the empty lists that the lazy delegates create on first access.
     */
    private object YearListFactory : () -> ArrayList<String> {
        override fun invoke(): ArrayList<String> = ArrayList()
    }

    private object MonthListFactory : () -> ArrayList<String> {
        override fun invoke(): ArrayList<String> = ArrayList()
    }

    interface DateConfirmListener {
        fun onDateConfirmed(value: Int)
    }
}
