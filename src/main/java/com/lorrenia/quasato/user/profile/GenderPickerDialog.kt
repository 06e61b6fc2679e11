/*
 * Shows a dialog with a NumberPicker for choosing a gender. It previews the chosen label and
 * reports the result through GenderPickerListener. onCreate sets the layout and then calls
 * bindInitialValues, which fills the picker from the string array R.array.f and preselects the
 * current user's gender. Next it calls bindListeners to wire the two buttons and value changes.
 * The views are bindView-delegated properties, first read after setContentView. The picker index
 * is what onConfirmed receives.
 */
package com.lorrenia.quasato.user.profile

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.widget.NumberPicker
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserManager2

class GenderPickerDialog(val mContext: Context) : Dialog(mContext) {
    interface GenderPickerListener {
        fun onConfirmed(value: Int)
        fun onCancelled()
    }

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this block and
     * the one after the properties bracket the constructor's initialization.
     */
    init {
        AppMethodBeat.i(76557)
    }

    private val genderPicker: NumberPicker by bindView(R.id.T)
    private val tvPositive: TextView by bindView(R.id.T2)
    private val tvNegative: TextView by bindView(R.id.f2)
    private val tvGender: TextView by bindView(R.id.z2)
    private val genderNames: Array<String> by lazy {
        AppMethodBeat.i(76504)
        val result = mContext.resources.getStringArray(R.array.f)
        AppMethodBeat.o(76504)
        result
    }

    var listener: GenderPickerListener? = null

    private val pickerValue: Int
        get() {
            AppMethodBeat.i(76545)
            val result = genderPicker.value
            AppMethodBeat.o(76545)
            return result
        }

    init {
        AppMethodBeat.o(76557)
    }

    /**
     * Maps 0 to 3 to separate string resources, not to genderNames entries. Any other value
     * returns null, so tvGender shows empty text.
     */
    private fun labelForGender(gender: Int): String? {
        AppMethodBeat.i(76551)
        val result = when (gender) {
            0 -> {
                ResourceUtils.getString(R.string.q0)
            }
            1 -> {
                ResourceUtils.getString(R.string.p0)
            }
            2 -> {
                ResourceUtils.getString(R.string.o0)
            }
            3 -> {
                ResourceUtils.getString(R.string.r0)
            }
            else -> null
        }
        AppMethodBeat.o(76551)
        return result
    }

    private fun bindInitialValues() {
        AppMethodBeat.i(76542)
        genderPicker.displayedValues = genderNames
        genderPicker.minValue = 0
        // The range runs from 0 to size-1, so the picker value is an index into genderNames; for
        // example, 4 names give 0 to 4-1, which is 3.
        genderPicker.maxValue = genderNames.size - 1
        val user = UserManager2.getCurrentUser()
        // With no current user, the picker starts at 0.
        setPickerValue(user?.gender ?: 0)
        // The label is taken from the picker's value rather than from user.gender, so it matches
        // what the picker shows.
        tvGender.text = labelForGender(pickerValue)
        AppMethodBeat.o(76542)
    }

    private fun setPickerValue(value: Int) {
        AppMethodBeat.i(76543)
        genderPicker.value = value
        AppMethodBeat.o(76543)
    }

    private fun bindListeners() {
        AppMethodBeat.i(76550)
        tvPositive.setOnClickListener {
            AppMethodBeat.i(76509)
            // The dialog is dismissed before the listener is notified; pickerValue still reads the
            // picker afterwards.
            dismiss()
            listener?.onConfirmed(pickerValue)
            AppMethodBeat.o(76509)
        }
        tvNegative.setOnClickListener {
            AppMethodBeat.i(76513)
            dismiss()
            listener?.onCancelled()
            AppMethodBeat.o(76513)
        }
        genderPicker.setOnValueChangedListener { _, _, newVal ->
            AppMethodBeat.i(76512)
            // Keeps the preview label in step with scrolling; the old value is ignored.
            tvGender.text = labelForGender(newVal)
            AppMethodBeat.o(76512)
        }
        AppMethodBeat.o(76550)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(76536)
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.user_M)
        bindInitialValues()
        bindListeners()
        AppMethodBeat.o(76536)
    }
}
