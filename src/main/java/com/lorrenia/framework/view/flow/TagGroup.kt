/*
 * Fills a FlowLayout with views built by a FlowAdapter and reads state back from them. setAdapter
 * registers a listener that clears the children and adds one view per model item through addTag.
 * The accessors treat every child as a TagView, reading checked state and text by child index.
 */
package com.lorrenia.framework.view.flow

import android.content.Context
import android.util.AttributeSet
import com.tencent.matrix.trace.core.AppMethodBeat

class TagGroup : FlowLayout {

    private var adapter: FlowAdapter? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        AppMethodBeat.i(66185)
        AppMethodBeat.o(66185)
    }

    /**
     * Nothing is added when no adapter is set or createView returns null, so child indexes can
     * fall behind model positions.
     */
    protected fun addTag(tag: Any) {
        AppMethodBeat.i(66178)
        val tagView = adapter?.createView(this, tag)
        if (tagView != null) addView(tagView)
        AppMethodBeat.o(66178)
    }

    /**
     * The cast throws ClassCastException if the child at index is not a TagView.
     */
    protected fun getTagAt(index: Int): TagView {
        AppMethodBeat.i(66177)
        val view = getChildAt(index) as TagView
        AppMethodBeat.o(66177)
        return view
    }

    fun getAdapter(): FlowAdapter? {
        return adapter
    }

    protected fun getCheckedTag(): TagView? {
        AppMethodBeat.i(66182)
        // -1 means no tag is checked, which makes this return null.
        val index = checkedTagIndex
        val tagView: TagView? = if (index != -1) getTagAt(index) else null
        AppMethodBeat.o(66182)
        return tagView
    }

    /**
     * Scans the children in order and returns the index of the first checked one, or -1 if none is
     * checked or there are no children.
     */
    protected val checkedTagIndex: Int
        get() {
            AppMethodBeat.i(66183)
            val count = childCount
            for (i in 0 until count) {
                val v = getTagAt(i)
                if (v?.mIsChecked ?: false) {
                    AppMethodBeat.o(66183)
                    return i
                }
            }
            AppMethodBeat.o(66183)
            return -1
        }

    /**
     * Children whose text is null are skipped, so array positions may not match child indexes.
     */
    val tags: Array<String?>
        get() {
            AppMethodBeat.i(66180)
            val count = childCount
            val temp: MutableList<String?> = ArrayList()
            for (i in 0 until count) {
                val v = getTagAt(i)
                if (v?.text != null) {
                    temp.add(v.text.toString())
                }
            }
            val tags = temp.toTypedArray()
            AppMethodBeat.o(66180)
            return tags
        }

    fun setAdapter(adapter: FlowAdapter) {
        AppMethodBeat.i(66175)
        this.adapter = adapter
        // rebuild all tag views whenever the adapter's models change
        adapter.setListener(object: FlowAdapter.ModelListener<List<Any>>{
            override fun onModelsChanged(model: List<Any>) {
                AppMethodBeat.i(66172)
                // Clearing first keeps views from an earlier model list from remaining alongside
                // the new ones; children are then added in list order.
                removeAllViews()
                for (o: Any in model) {
                    addTag(o)
                }
                AppMethodBeat.o(66172)
            }

        })
        AppMethodBeat.o(66175)
    }
}
