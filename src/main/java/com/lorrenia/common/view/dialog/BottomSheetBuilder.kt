/*
 * Builds a Material bottom-sheet dialog with an optional title and one icon-and-text row per item.
 * Callers chain setTitle and setItems, then call create, which inflates the layout, adds the rows
 * and installs them as the dialog's content. The dialog object is made once and reused, so every
 * create call replaces the content of the same instance. A row click reports its view, index and
 * item to whichever listener is stored at click time.
 */
package com.lorrenia.common.view.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.common.R
import com.lorrenia.framework.utils.ResourceUtils

class BottomSheetBuilder(private val context: Context, private val fullScreen: Boolean) {

    /**
     * Built on the first create call and reused after that; fullScreen selects the styled
     * constructor, otherwise the default theme is used.
     */
    private val dialog by lazy {
        if (fullScreen) {
            BottomSheetDialog(context, R.style.f)
        } else {
            BottomSheetDialog(context)
        }
    }
    private var title: String? = null
    private val items = ArrayList<Item>()
    private var itemClickListener: OnItemClickListener? = null

    @SuppressLint("InflateParams")
    private fun buildContentView(): View {
        val contentView = LayoutInflater.from(context).inflate(R.layout.v, null)
        val contentContainer = contentView.findViewById<View>(R.id.u) as LinearLayout
        val titleTextView = contentView.findViewById<View>(R.id.n0) as TextView
        // Only a null title hides the header, so an empty string passed to setTitle still shows an
        // empty header.
        if (null == title) {
            titleTextView.visibility = TextView.GONE
        } else {
            titleTextView.visibility = TextView.VISIBLE
            titleTextView.text = title
        }
        items.forEach { item ->
            val text = TextView(context)
            // iconRes becomes the start drawable, and 0 leaves that side without an icon.
            text.setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
            text.compoundDrawablePadding = ResourceUtils.dpToPx(20.0f)
            text.text = item.text
            text.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            text.setPadding(ResourceUtils.dpToPx(24.0f), ResourceUtils.dpToPx(15.0f), 0, ResourceUtils.dpToPx(15.0f))
            text.background = ResourceUtils.getDrawable(R.drawable.Z)
            text.setTextColor(ResourceUtils.getColor(R.color.n))
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            )
            text.setOnClickListener {
                // The field is read when the click happens, so a later setItems call changes which
                // listener rows built earlier will notify.
                val l = itemClickListener
                if (null != l) {
                    // indexOf compares by identity because Item has no equals, so one Item
                    // instance listed twice reports its first index for both rows.
                    l.onItemClick(text, items.indexOf(item),item)
                }
            }
            contentContainer.addView(text, params)
        }
        return contentView
    }

    fun create(): BottomSheetDialog {
        // Each call inflates a new view, so setters called before create are reflected and the
        // previous content is replaced.
        dialog.setContentView(buildContentView())
        return dialog
    }

    fun setItems(items: List<Item>, listener: OnItemClickListener?): BottomSheetBuilder {
        // The caller's items are copied into this list, so later changes to the caller's list do
        // not alter the rows.
        this.items.clear()
        this.items.addAll(items)
        this.itemClickListener = listener
        return this
    }

    fun setTitle(title: String): BottomSheetBuilder {
        this.title = title
        return this
    }

    class Item(val iconRes: Int, val text: String)

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int,data:Item)
    }
}
