/*
 * Mirrors page positions for ViewPager when ResourceUtils.isRtl() returns true. Each
 * position-taking callback maps position p to count - p - 1 before passing it to the wrapped
 * adapter, so pager position 0 reaches the delegate's last page. The direction is checked on every
 * call rather than cached.
 */
package com.lorrenia.common.view.rtlviewpager

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.lorrenia.framework.utils.ResourceUtils

internal class ReverseToRtlAdapter(adapter: PagerAdapter) : DelegateRtlPagerAdapter(adapter) {

    override fun destroyItem(container: View, position: Int, obj: Any) {
        // Example: with count 4, pager position 0 reaches the delegate as 3 and position 3 as 0;
        // outside RTL, positions pass through unchanged.
        val outPosition = if (ResourceUtils.isRtl()) count - position - 1 else position
        super.destroyItem(container, outPosition, obj)
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val outPosition = if (ResourceUtils.isRtl()) count - position - 1 else position
        super.destroyItem(container, outPosition, obj)
    }

    override fun getItemPosition(`object`: Any): Int {
        var position = super.getItemPosition(`object`)
        if (ResourceUtils.isRtl()) {
            // Real indexes are mirrored in the same way as the other callbacks.
            if (position != PagerAdapter.POSITION_UNCHANGED && position != PagerAdapter.POSITION_NONE) {
                position = count - position - 1
            } else {
                // In RTL, POSITION_UNCHANGED is reported as POSITION_NONE, so on
                // notifyDataSetChanged the pager destroys and re-creates the item instead of
                // keeping it in place.
                position = PagerAdapter.POSITION_NONE
            }
        }
        return position
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val outPosition = if (ResourceUtils.isRtl()) count - position - 1 else position
        return super.getPageTitle(outPosition)
    }

    override fun getPageWidth(position: Int): Float {
        val outPosition = if (ResourceUtils.isRtl()) count - position - 1 else position
        // The position is mirrored so the width belongs to the page the pager lays out at that
        // position; CompatibleRtlViewPager's scroll conversion reads page widths through this
        // method.
        return super.getPageWidth(outPosition)
    }

    override fun instantiateItem(container: View, position: Int): Any {
        val outPosition = if (ResourceUtils.isRtl()) count - position - 1 else position
        return super.instantiateItem(container, outPosition)
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val outPosition = if (ResourceUtils.isRtl()) count - position - 1 else position
        return super.instantiateItem(container, outPosition)
    }

    override fun setPrimaryItem(container: View, position: Int, `object`: Any) {
        val outPosition = if (ResourceUtils.isRtl()) count - position - 1 else position
        super.setPrimaryItem(container, outPosition, `object`)
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        val outPosition = if (ResourceUtils.isRtl()) count - position - 1 else position
        super.setPrimaryItem(container, outPosition, `object`)
    }
}
