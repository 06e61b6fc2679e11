/*
 * Updates a counter label as the user types: each text change writes the current length into a
 * format string and sets a warning color once the length passes the limit, and the normal color
 * otherwise.
 */
package com.lorrenia.quasato.reported

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import org.jetbrains.anko.textColor

class DescriptionWatcher(mtvHint: TextView) : TextWatcher {

    private val hintView: TextView = mtvHint
    private val maxLength = 200

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val length = sequence?.length ?: 0
        hintView.text = ResourceUtils.getStringFormat(R.string.chv, length.toString())
        // The check is strictly greater, so 200 characters keep the normal color and 201 switch to
        // the warning one.
        if (length > maxLength) {
            hintView.textColor = ResourceUtils.getColor(R.color.jj)
        } else {
            hintView.textColor = ResourceUtils.getColor(R.color.a3q)
        }

    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

}
