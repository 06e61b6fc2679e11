/*
 * Holds the two text views of a country list row, one for the country and one for the code, each
 * found through the bindItemView delegate.
 */
package com.lorrenia.quasato.user.login.phone.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.framework.utils.ext.bindItemView
import com.lorrenia.quasato.user.R

class SelectCountryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvCountry: TextView by bindItemView(R.id.i2)

    val tvCode: TextView by bindItemView(R.id.g2)

}
