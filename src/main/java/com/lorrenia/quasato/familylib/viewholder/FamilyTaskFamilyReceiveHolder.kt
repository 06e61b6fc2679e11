/*
 * Shows family rewards as swipeable pages. Construction inserts a pager layout into the row's
 * reward container. Callers fill viewList with page layouts, and init() connects a ViewPager
 * adapter backed by viewList, plus a CircleIndicator that follows the selected page. viewList is
 * the only shared state, and the adapter reads it on every count and page request. Any change to
 * the list must therefore be followed by a notify call on the adapter.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.general.view.banner.CircleIndicator
import java.util.ArrayList

class FamilyTaskFamilyReceiveHolder(page: String, parentView: ViewGroup) : FamilyTaskBaseHolder(page, LayoutInflater.from(parentView.context).inflate(R.layout.item_family_task_family_receive, parentView, false)) {

    val pager by bindView<ViewPager>(R.id.pager)
    val indicator by bindView<CircleIndicator>(R.id.indicator)
    val container by bindView<View>(R.id.container)
    /**
     * Pages shown by the pager, in order: entry i is page i, and the list size is the page count.
     */
    val viewList = ArrayList<LinearLayout>()

    // Creates a new vertical page each time it is read
    val pageLayout: LinearLayout
        get() = itemView.context.let {
            LinearLayout(it).apply {
                this.orientation = LinearLayout.VERTICAL
            }
        }

    init {
        // Inflate the pager layout into the reward container
        val rewardContainer = itemView.findViewById<LinearLayout>(R.id.ll_reward_container)
        rewardContainer.addView(LayoutInflater.from(itemView.context).inflate(R.layout.layout_family_task_receive_pager, rewardContainer, false))
    }

    /**
     * Each call sets a new adapter and registers one more page change listener, so repeated calls
     * stack listeners that all update the indicator.
     */
    fun init() {
        pager.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                // A plain identity match works because instantiateItem returns the page view
                // itself as its key.
                return view == `object`
            }

            override fun getCount(): Int {
                return viewList.size
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                container.removeView(viewList[position] as View)
            }

            // Reuses the stored layout instead of creating a page. Its layout params are changed
            // only after addView, because adding a child without params gives it the container's
            // defaults.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                (viewList[position]).let {
                    container.addView(it)
                    (it.layoutParams).width = ViewGroup.LayoutParams.MATCH_PARENT
                    (it.layoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
                    return it
                }
            }

            // Keeps the dots in step with the data. With 1 page the count is set to 0 rather than
            // 1; with 3 pages it is 3.
            override fun notifyDataSetChanged() {
                super.notifyDataSetChanged()
                indicator.setActivePos(pager.currentItem)
                if (viewList.size == 1) {
                    indicator.setCircleCount(0)
                } else {
                    indicator.setCircleCount(viewList.size)
                }
            }

        }
        // The selected and unselected dot drawables are set before the circle count is applied
        // below.
        indicator.mCurrentCircle = R.drawable.indicator_current_circle
        indicator.mOtherCircle = R.drawable.indicator_other_circle
        if (viewList.size == 1) {
            indicator.setCircleCount(0)
        } else {
            indicator.setCircleCount(viewList.size)
        }
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                indicator.setActivePos(position)
            }

        })
    }
    override fun needConfirm(): Boolean = true
}
