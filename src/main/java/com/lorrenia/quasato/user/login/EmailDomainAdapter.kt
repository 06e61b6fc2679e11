/*
 * Suggests full email addresses for an autocomplete field. The Filter built in init pairs the
 * typed text with entries of domains. performFiltering builds the candidate list, and
 * publishResults swaps it into suggestions and notifies observers. getCount, getItem and getView
 * all read suggestions, not the domains array handed to ArrayAdapter, so what is shown changes
 * only after a publish. Most methods open with AppMethodBeat.i and call the matching
 * AppMethodBeat.o before every return, so a new early return needs its own o call.
 */
package com.lorrenia.quasato.user.login

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.tencent.matrix.trace.core.AppMethodBeat
import java.util.Locale

/**
 * domains becomes ArrayAdapter's backing list, but it is read only by the filter.
 */
class EmailDomainAdapter(context: Context, private val layoutResId: Int, private val domains: Array<String>) :
    ArrayAdapter<String>(context, layoutResId, domains) {

    /**
     * Starts empty, so getCount is 0 until the first filter run with at least one match.
     */
    private var suggestions = ArrayList<String>()
    private val filter: Filter

    init {
        AppMethodBeat.i(75770)
        filter = object : Filter() {
            // Gives the picked suggestion back unchanged as the text for the field; a non-String
            // result would fail the cast.
            override fun convertResultToString(resultValue: Any?): CharSequence {
                AppMethodBeat.i(75756)
                var suggestion = resultValue as String
                AppMethodBeat.o(75756)
                return suggestion
            }

            override fun performFiltering(sequence: CharSequence?): FilterResults {
                AppMethodBeat.i(75750)
                // Null or empty input returns results with count 0, which publishResults ignores,
                // so the earlier suggestions stay.
                if (sequence == null || sequence.isEmpty()) {
                    AppMethodBeat.o(75750)
                    return FilterResults()
                }
                val input = sequence.toString()
                val result = ArrayList<String>()
                // complete the input with each domain, or keep the domains matching the text after '@'
                for (domain in domains) {
                    if (input.contains("@")) {
                        if (input[input.length - 1] == '@') {
                            result.add(StringBuilder(input).append(domain).toString())
                        } else {
                            val split = input.split("@")
                            if (domain.contains(split[1].lowercase(Locale.getDefault()))) {
                                result.add(StringBuilder(split[0]).append('@').append(domain).toString())
                            }
                        }
                    } else {
                        result.add(StringBuilder(input).append('@').append(domain).toString())
                    }
                }
                var filterResult = FilterResults()
                filterResult.values = result
                filterResult.count = result.size
                AppMethodBeat.o(75750)
                return filterResult
            }

            override fun publishResults(sequence: CharSequence?, result: FilterResults?) {
                AppMethodBeat.i(75765)
                // A result with no matches is skipped, so the previous list keeps showing instead
                // of an empty one.
                if (result != null && result.values is ArrayList<*> && result.count > 0) {
                    suggestions.clear()
                    suggestions = result.values as ArrayList<String>
                    notifyDataSetChanged()
                }
                AppMethodBeat.o(75765)
            }
        }
        AppMethodBeat.o(75770)
    }

    fun getSuggestion(position: Int): String {
        AppMethodBeat.i(75762)
        // Positions at or past the end give an empty string instead of throwing.
        if (suggestions.size <= position) {
            AppMethodBeat.o(75762)
            return ""
        } else {
            val string = suggestions[position]
            AppMethodBeat.o(75762)
            return string
        }
    }

    override fun getCount(): Int {
        AppMethodBeat.i(75757)
        var count = suggestions.size
        AppMethodBeat.o(75757)
        return count
    }

    override fun getFilter(): Filter {
        return filter
    }

    override fun getItem(position: Int): String? {
        AppMethodBeat.i(75766)
        var item = getSuggestion(position)
        AppMethodBeat.o(75766)
        return item
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        AppMethodBeat.i(75753)
        var view = convertView ?: LayoutInflater.from(parent.context).inflate(this.layoutResId, parent, false)
        // Unlike getItem, this indexes directly and throws for an out-of-range position. A view
        // that is not a TextView is returned without any text set.
        var domain = suggestions[position]
        if (view is TextView) {
            view.textDirection = View.TEXT_DIRECTION_LOCALE
            view.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            view.text = domain
        }
        AppMethodBeat.o(75753)
        return view
    }
}
