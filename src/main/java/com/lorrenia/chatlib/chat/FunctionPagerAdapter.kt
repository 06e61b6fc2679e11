/*
 * Pages through lists of chat function buttons, with one RecyclerView page for each button list.
 * setData replaces the lists and notifies the pager. Because getItemPosition returns
 * POSITION_NONE, every existing page is then destroyed and rebuilt. instantiateItem inflates each
 * page, gives it its own LegoAdapter with a ChatFunctionComponent wired to the listener, and
 * tracks it by position through a weak reference.
 */
package com.lorrenia.chatlib.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter

import com.quavarex.lego.LegoAdapter
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.function.ChatFunctionComponent
import com.lorrenia.quasato.chatinterfacelib.bean.GroupButton

import java.lang.ref.WeakReference

class FunctionPagerAdapter(val interaction: ChatFunctionComponent.ItemClickListener) : PagerAdapter() {

    /**
     * Weak references let page views be garbage collected, and destroyItem removes a view only if
     * its reference is still live.
     */
    private val views = HashMap<Int, WeakReference<View>>()
    private val pageLists = ArrayList<List<GroupButton>>()
    /**
     * Overwritten on each bind, so it holds the adapter of whichever page was instantiated last.
     */
    private var functionAdapter: LegoAdapter? = null

    private fun bindRecycler(recycleView: RecyclerView, position: Int) {
        val legoAdapter = LegoAdapter()
        functionAdapter = legoAdapter
        functionAdapter?.also {
            val functionComponent = ChatFunctionComponent(interaction)
            it.register(functionComponent)
        }
        recycleView.adapter = functionAdapter
        functionAdapter?.commitData(pageLists[position])
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        views[position]?.get()?.let { view ->
            container.removeView(view)
        }
    }

    override fun getCount(): Int = pageLists.size

    override fun getItemPosition(`object`: Any): Int {
        return PagerAdapter.POSITION_NONE
    }

    /**
     * Each page uses its own root view as its key object, which is why instantiateItem returns the
     * view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean = view == `object`

    fun setData(pageLists: List<List<GroupButton>>) {
        this.pageLists.clear()
        this.pageLists.addAll(pageLists)
        notifyDataSetChanged()
    }

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        // The page is inflated without a parent and added to the container by hand. Its position
        // indexes pageLists, so it must be below getCount.
        val view = LayoutInflater.from(container.context).inflate(R.layout.layout_function_page, null)
        val recycleView = view.findViewById<RecyclerView>(R.id.function_recycler_view)
        bindRecycler(recycleView, position)
        container.addView(view)
        views[position] = WeakReference(view)
        return view
    }
}
