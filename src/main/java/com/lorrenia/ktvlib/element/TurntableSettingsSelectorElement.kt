/*
 * Builds a labelled selector row: it inflates its own layout, and tapping the content area opens
 * or closes a vertical list of integers supplied through setList. Picking an item writes that
 * number into the value text and closes the list. The value property reads and writes that same
 * text. Showing the list also reveals a top divider and notifies the optional SelectorListener;
 * hiding it notifies no one.
 */
package com.lorrenia.ktvlib.element

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.common.view.decoration.DividerItemDecoration
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.TurntableSettingsSelectorAdapter

/**
 * 转盘页面设置中需要的选择器
 */
class TurntableSettingsSelectorElement @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), TurntableSettingsSelectorAdapter.OnItemClickListener {

    private val tvName: TextView by ViewFinder.bindView(this, R.id.ne)
    private val tvValue: TextView by ViewFinder.bindView(this, R.id.oe)
    private val rcyList: RecyclerView by ViewFinder.bindView(this, R.id.me)
    private val vSelectContent: View by ViewFinder.bindView(this, R.id.ke)
    private val vTopDivider : View by ViewFinder.bindView(this, R.id.mf)
    private val vContainer : ViewGroup by ViewFinder.bindView(this, R.id.q1)

    /**
     * Null until setSelectorListener is called, and showList skips the callback while it is null.
     */
    private var selectorListener : SelectorListener? = null;

    /**
     * Backed by the displayed text rather than a field, so it returns whatever onItemClick or a
     * caller last wrote.
     */
    var value: String
        get() {

            return tvValue.text.toString()
        }
        set(value) {

            tvValue.text = value
        }

    init {

        // Must run first in init, because every bound view is looked up among the children this
        // call adds.
        inflate(context, R.layout.T3, this)
        rcyList.layoutManager = LinearLayoutManager(context)
        // Applies only when the container's layout declares a LayoutTransition; otherwise the
        // null-safe call does nothing.
        vContainer.layoutTransition?.apply {
            setDuration(150L)
        }

        // Adds a divider of thickness 1 between rows, with none after the last item.
        rcyList.addItemDecoration(DividerItemDecoration(1, ResourceUtils.getDrawable(R.drawable.ktv_m0)).apply {
            showLastDevider(false)
        })

        vSelectContent.setOnClickListener { toggleList() }
    }

    private fun toggleList() {

        // GONE and INVISIBLE both count as hidden here, so either state opens the list.
        if (rcyList.visibility == View.VISIBLE) hideList() else showList()
    }

    fun hideList() {

        rcyList.visibility = View.GONE
        vTopDivider.visibility = View.GONE
    }

    fun showList() {

        rcyList.visibility = View.VISIBLE
        vTopDivider.visibility = View.VISIBLE
        // Fires on every show, including repeated calls while the list is already visible.
        selectorListener?.onListShown()
    }

    override fun onItemClick(value: Int) {

        // Stores the integer as decimal text, for example 15 becomes "15".
        tvValue.text = value.toString()
        hideList()
    }

    fun setList(list: List<Int>) {

        // Each call builds a new adapter that replaces the previous list.
        rcyList.adapter = TurntableSettingsSelectorAdapter(context, list, this)
    }

    fun setName(name: String) {

        tvName.text = name
    }

    fun setSelectorListener(listener: SelectorListener) {

        this.selectorListener = listener
    }

    interface SelectorListener {

        fun onListShown()
    }
}
