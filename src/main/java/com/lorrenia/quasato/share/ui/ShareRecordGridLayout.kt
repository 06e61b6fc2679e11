/*
 * Lays out share targets as grid cells, one per ShareItemModel. Each cell is inflated from a
 * layout and tagged with its typeId. setVideoUnableShare later finds the video targets by that tag
 * and dims them. Clicks are sent to mShareItemListener. columnCount must be positive before
 * fillShareItems runs, because cell positions are divided by it.
 */
package com.lorrenia.quasato.share.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.share.model.ShareType
import org.jetbrains.anko.textColor

class ShareRecordGridLayout : GridLayout {

    /**
     * Applied to each name as cells are built; cells made before it is set keep their old colour.
     */
    var textColor:Int ?=null
    constructor(context: Context) : super(context) {
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

    }

    /**
     * Maps the list index to a cell. With columnCount 4, position 5 goes to row 1, column 1. Zero
     * width plus weight 1f lets the columns share the width equally, and each cell gets a 24dp top
     * margin.
     */
    private fun createLayoutParam(position: Int): GridLayout.LayoutParams {

        val layoutParams = GridLayout.LayoutParams(ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT))

        val row = GridLayout.spec(position / columnCount, 1f)
        val column = GridLayout.spec(position % columnCount, 1f)

        layoutParams.topMargin = ResourceUtils.dpToPx(24)
        layoutParams.rowSpec = row
        layoutParams.columnSpec = column
        return layoutParams
    }

    private fun generateShareItem(c: ShareItemModel): View {
        // Inflated with no parent; its layout params come from createLayoutParam when the cell is
        // added.
        val view = inflate(getContext(), R.layout.mm, null)
        val icon = view.findViewById<ImageView>(R.id.auq)
        val name = view.findViewById<TextView>(R.id.av8)
        val click = view.findViewById<View>(R.id.avr)
        textColor?.let {
            name.textColor = it
        }
        // A target named TYPE_IN_APP.type shows the app name instead of its own name.
        if (c.shareTypeName == ShareType.TYPE_IN_APP.type) {
            name.setText(ResourceUtils.getString(R.string.app_name))
        } else {
            name.setText(c.shareTypeName)
        }

        icon.setImageResource(c.icon)

        // The listener is read at click time, so it can be set after filling.
        click.setOnClickListener {
            mShareItemListener?.onShareItemClicked(c)
        }

        // The tag is the boxed Int typeId; findViewWithTag compares tags with equals, so lookups
        // by typeId match.
        view.setTag(c.typeId)
        return view

    }

    var mShareItemListener: ShareRecordGridLayout.ShareItemListener? = null
    fun fillShareItems(shareItemList: List<ShareItemModel>?) {
        // Clears the old cells first, so a null or empty list leaves the grid empty.
        removeAllViews()
        shareItemList ?: return
        if (shareItemList.isNotEmpty()) {
            for (i in 0..shareItemList.size - 1) {
                addView(generateShareItem(shareItemList[i]), createLayoutParam(i))
            }
        }

    }

    /**
     * Changes only the alpha of the three video targets (0.5 when unable, 1 otherwise). Clicks
     * still fire, and targets not in the grid are skipped.
     */
    fun setVideoUnableShare(unable: Boolean) {
        findViewWithTag<View>(ShareType.TYPE_INSTAGRAM.typeId)?.apply {
            if (unable) {
                alpha = 0.5f
            } else {
                alpha = 1f
            }
        }
        findViewWithTag<View>(ShareType.TYPE_YOUTUBE.typeId)?.apply {
            if (unable) {
                alpha = 0.5f
            } else {
                alpha = 1f
            }
        }
        findViewWithTag<View>(ShareType.TYPE_FACEBOOK_VIDEO.typeId)?.apply {
            if (unable) {
                alpha = 0.5f
            } else {
                alpha = 1f
            }
        }
    }

    /**
     * Receives the model of the cell that was clicked.
     */
    interface ShareItemListener {
        fun onShareItemClicked(share: ShareItemModel)
    }
}
