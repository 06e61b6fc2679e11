/*
 * Shows group-chat function buttons in a ViewPager, eight per page, with a circle indicator for
 * the page count and the active page. pageLists starts from a default list chosen by app flavor.
 * init must be called to create the adapter and hand it those pages. updateDrawer re-chunks a new
 * list, updates the indicator and the adapter, and keeps the pages in pageLists. If updateDrawer
 * runs before init, the adapter is still null, so the pages are only stored and init later loads
 * them.
 */
package com.lorrenia.chatlib.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.FunctionPagerAdapter
import com.lorrenia.chatlib.chat.function.ChatFunctionComponent
import com.lorrenia.config.AppConfig
import com.lorrenia.framework.utils.ViewDelegateUtils
import com.lorrenia.quasato.chatinterfacelib.bean.GroupButton
import com.lorrenia.quasato.general.view.banner.CircleIndicator

class ChatGroupFunctionButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    private var functionPagerAdapter: FunctionPagerAdapter? = null
    private val mFunctionViewPager: ViewPager by ViewDelegateUtils.delegateNoNull(this, R.id.function_view_pager)
    private val mIndicator: CircleIndicator by ViewDelegateUtils.delegateNoNull(this, R.id.function_indicator)
    /**
     * Default pages, set before init runs: the main flavor gets five buttons, any other flavor
     * gets three, and each fits on one page.
     */
    private var pageLists = getDefaultItems().chunked(8)


    init {
        View.inflate(context, R.layout.view_chat_group_function_button, this)
        // This view listens to its own pager so that page selection can move the indicator.
        mFunctionViewPager.addOnPageChangeListener(this)
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    /**
     * Splits the list into pages of eight and sets the indicator to match. For example, 10 buttons
     * make pages of 8 and 2, and the indicator shows 2 circles. With zero or one page, the
     * indicator is hidden.
     */
    private fun choppedLists(sourceLists: List<GroupButton>): List<List<GroupButton>> {
        val chunkedLists = sourceLists.chunked(8)
        if (chunkedLists.size <= 1) {
            mIndicator.visibility = View.GONE
        } else {
            mIndicator.visibility = View.VISIBLE
            mIndicator.setCircleCount(chunkedLists.size)
        }
        return chunkedLists
    }

    /**
     * Reads the pager's current item rather than taking a position argument, so it reflects
     * whatever page the pager is on.
     */
    private fun updateIndicatorPos() {
        val currentPosition = mFunctionViewPager.currentItem
        mIndicator.setActivePos(currentPosition)
    }

    fun init(interaction: ChatFunctionComponent.ItemClickListener) {
        functionPagerAdapter = FunctionPagerAdapter(interaction)
        mFunctionViewPager.adapter = functionPagerAdapter
        functionPagerAdapter?.setData(pageLists)
    }

    override fun onPageSelected(position: Int) {
        updateIndicatorPos()
    }

    fun updateDrawer(drawer: ArrayList<GroupButton>) {
        val pages = choppedLists(drawer)
        functionPagerAdapter?.setData(pages)
        pageLists = pages
    }

    companion object {

        private const val CHUNKED_PAGE_SIZE = 8

        private val LOCAL_DEFAULT_ITEMS = listOf(
            GroupButton("album", false),
            GroupButton("camera", false),
            GroupButton("parties", false),
            GroupButton("duet", false),
            GroupButton("share_tweet", false)
        )

        /**
         * Main flavor returns the shared constant list. Other flavors get a new three-item list
         * (album, camera, parties) on each call.
         */
        private fun getDefaultItems(): List<GroupButton> {
            return if (AppConfig.isMainFlavor()) {
                LOCAL_DEFAULT_ITEMS
            } else {
                listOf(
                    GroupButton("album", false),
                    GroupButton("camera", false),
                    GroupButton("parties", false)
                )
            }
        }

    }

}
