/*
 * Feeds record-mode labels into a gallery pager, one TextView per string in datas, and reports
 * taps through ItemClickListener as the index of the tapped label.
 */
package com.quasato.lorrenia.capturelib.capture.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quasato.lorrenia.capturelib.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.baserecord.view.viewpagergallery.adater.GalleryPagerAdapter

class RecordModeAdapter(
    val context: Context, var datas: Array<String>?,
    var defaultPosition: Int = 0,
    var itemClickListener: ItemClickListener? = null
) : GalleryPagerAdapter() {

    init {
        AppMethodBeat.i(122589)
        AppMethodBeat.o(122589)
    }

    override fun getCount(): Int {
        AppMethodBeat.i(122573)
        // A null array yields zero pages instead of failing.
        val count = datas?.size ?: 0
        AppMethodBeat.o(122573)
        return count
    }

    override fun getView(position: Int, convertView: View?, container: ViewGroup): View {
        AppMethodBeat.i(122567)
        // Only a null convertView is inflated, with attachToRoot false so the view is returned
        // unattached to the container.
        val view = convertView as TextView? ?: LayoutInflater.from(context)
            .inflate(R.layout.u0, container, false) as TextView
        val c = view
        c.apply {
            text = datas?.get(position)
            tag = position
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppMethodBeat.i(122561)
                    // The index is found from the shown label, not the bound position, so
                    // duplicates resolve to the first match: in [Photo, Video, Photo] tapping the
                    // third gives 0, and a label missing from datas gives -1.
                    datas?.apply {
                        // Position of the clicked mode, looked up by its label
                        val curPosition = this.indexOfFirst { it == c.text.toString() }
                        itemClickListener?.onItemClick(curPosition)
                    }
                    AppMethodBeat.o(122561)
                }
            })
        }
        AppMethodBeat.o(122567)
        return view
    }


    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
}
