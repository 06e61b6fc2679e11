/*
 * Shows guess-search words in a RecyclerView, one inflated row per word. update replaces the whole
 * list and redraws it; each bind sets the row's text, attaches a click handler that passes the
 * word to the optional callback, and logs a show event with the keyword.
 */
package com.lorrenia.quasato.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.quasato.bean.SearchSuppose

class SupposeGuessAdapter(private val itemClickListener: ((word: SearchSuppose.Word) -> Unit)?) : RecyclerView.Adapter<SupposeGuessAdapter.ViewHolder>() {
    private val innerData = ArrayList<SearchSuppose.Word>()


    override fun getItemCount(): Int = innerData.size

    /**
     * The words are copied into innerData, so later changes to the caller's list are not seen;
     * notifyDataSetChanged rebinds every visible row.
     */
    fun update(list: List<SearchSuppose.Word>) {
        innerData.clear()
        innerData.addAll(list)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val word = innerData[position]
        (holder.itemView as? TextView)?.let {
            it.text = word.text
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener?.invoke(word)
            }
        })
        // Logged on every bind, so a row scrolled back into view or rebound after update logs
        // again.
        AppEventLogger.getInstance().trackShow("search", "guess_search", null, mapOf("keyword" to word.text))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Padding is zeroed after inflation, overriding any padding the layout sets on the row.
        return (LayoutInflater.from(parent.context).inflate(R.layout.a9l, parent, false)).apply { setPadding(0, 0, 0, 0) }.let {
            ViewHolder(it)
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

}
