package com.lorrenia.quasato.country

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.prefs.AppPreferences

/**
 * The country picker's list: an optional row with the country in use at the top, then every
 * country of the app's country list sorted by name under its first letter. getScrollPosition gives
 * the row of a letter for the side bar.
 */
class CountryAdapter(context: Context, private val showCurrent: Boolean) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnCountryItemClickListener {
        fun onCountryItemClick(countryCode: String?, countryName: String?)

        fun onCountryClick(countryInfo: CountryInfo?)
    }

    var onCountryItemClicked: OnCountryItemClickListener? = null

    private class Row(val type: Int, val text: String, val info: CountryInfo?)

    private val rows = ArrayList<Row>()

    init {
        val countries = CoutryList.getCountryMap(context)
        if (showCurrent) {
            val code = AppPreferences.getCountryCode()
            val name = CoutryList.findKeyByValue(countries, code)
            if (code.isNotEmpty() && name.isNotEmpty()) {
                rows.add(Row(TYPE_CURRENT, name, CountryInfo(name, 0, code)))
            }
        }
        val names = countries.keys.filter { it.isNotEmpty() }.sortedWith(
            CountryNameComparator().thenBy(String.CASE_INSENSITIVE_ORDER) { it })
        var letter = ""
        for ((index, name) in names.withIndex()) {
            val head = name[0].uppercaseChar().let { if (it in 'A'..'Z') it.toString() else "#" }
            if (head != letter) {
                letter = head
                rows.add(Row(TYPE_LETTER, head, null))
            }
            rows.add(Row(TYPE_COUNTRY, name, CountryInfo(name, index + 1, countries[name])))
        }
    }

    /** The row of a letter's header, or -1 when no country starts with it. */
    fun getScrollPosition(letter: String?): Int {
        return rows.indexOfFirst { it.type == TYPE_LETTER && it.text == letter }
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_LETTER -> CharacterHolder(inflater.inflate(R.layout.app_country_letter_item, parent, false))
            TYPE_CURRENT -> CountryLocHolder(inflater.inflate(R.layout.app_country_current_item, parent, false))
            else -> CountryHolder(inflater.inflate(R.layout.app_country_item, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is CharacterHolder -> holder.mTextView.text = row.text
            is CountryLocHolder -> {
                holder.mTextView.text = row.text
                holder.mRootView.setOnClickListener { onClick(row) }
            }
            is CountryHolder -> {
                holder.mTextView.text = row.text
                holder.itemView.setOnClickListener { onClick(row) }
            }
        }
    }

    private fun onClick(row: Row) {
        val listener = onCountryItemClicked ?: return
        listener.onCountryItemClick(row.info?.countryCode, row.info?.countryName)
        listener.onCountryClick(row.info)
    }

    private companion object {
        const val TYPE_LETTER = 0
        const val TYPE_COUNTRY = 1
        const val TYPE_CURRENT = 2
    }
}
