package com.lorrenia.common.view.rtlviewpager

import android.database.DataSetObserver
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

/**
 * Forwards every PagerAdapter call to delegate unchanged; subclasses remap positions. A change
 * notified on the delegate is passed on to whoever observes this wrapper, so the pager refreshes.
 */
internal open class DelegateRtlPagerAdapter(val delegate: PagerAdapter) : PagerAdapter() {

    init {
        delegate.registerDataSetObserver(object : DataSetObserver() {
            override fun onChanged() {
                this@DelegateRtlPagerAdapter.notifyDataSetChanged()
            }
        })
    }

    override fun getCount(): Int = delegate.count

    override fun isViewFromObject(view: View, `object`: Any): Boolean = delegate.isViewFromObject(view, `object`)

    override fun startUpdate(container: ViewGroup) {
        delegate.startUpdate(container)
    }

    @Suppress("DEPRECATION")
    override fun startUpdate(container: View) {
        delegate.startUpdate(container)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any = delegate.instantiateItem(container, position)

    @Suppress("DEPRECATION")
    override fun instantiateItem(container: View, position: Int): Any = delegate.instantiateItem(container, position)

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        delegate.destroyItem(container, position, obj)
    }

    @Suppress("DEPRECATION")
    override fun destroyItem(container: View, position: Int, obj: Any) {
        delegate.destroyItem(container, position, obj)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        delegate.setPrimaryItem(container, position, `object`)
    }

    @Suppress("DEPRECATION")
    override fun setPrimaryItem(container: View, position: Int, `object`: Any) {
        delegate.setPrimaryItem(container, position, `object`)
    }

    override fun finishUpdate(container: ViewGroup) {
        delegate.finishUpdate(container)
    }

    @Suppress("DEPRECATION")
    override fun finishUpdate(container: View) {
        delegate.finishUpdate(container)
    }

    override fun saveState(): Parcelable? = delegate.saveState()

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {
        delegate.restoreState(state, loader)
    }

    override fun getItemPosition(`object`: Any): Int = delegate.getItemPosition(`object`)

    override fun getPageTitle(position: Int): CharSequence? = delegate.getPageTitle(position)

    override fun getPageWidth(position: Int): Float = delegate.getPageWidth(position)
}
