/*
 * Splits a gift list into pages of eight (four columns by two rows), shows each page as a
 * RecyclerView grid backed by its own LegoAdapter, and hands those views to a ViewPager. bindData
 * rebuilds three parallel lists, datas, adapters and pageViews, which share the page index, so
 * every per-page lookup indexes all three the same way. Item clicks come back through
 * GiftActionListener2. The selection is kept as a page index plus an item position, and the
 * visible page is taken from onPageSelected. Subclasses supply the item model and the child
 * adapter, and the outer GiftSelectionListener hears about binding, selection and preview
 * requests.
 */
package com.lorrenia.live.module.gift.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.framework.utils.FileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.live.GiftManager
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.module.gift.listener.GiftActionListener2
import com.lorrenia.live.module.gift.listener.GiftSelectionListener
import com.lorrenia.live.module.gift.model.BaseGiftComponentModel

abstract class BaseGiftPageAdapter(context: Context?, listener: GiftSelectionListener?, isShowGiftName: Boolean) : PagerAdapter(), ViewPager.OnPageChangeListener, GiftActionListener2 {
    /**
     * The page size is GRID_COL_COUNT * GRID_ROW_COUNT, and the column count also sets the
     * GridLayoutManager span.
     */
    private val GRID_COL_COUNT = 4
    private val GRID_ROW_COUNT = 2

    var mContext: Context? = null
    private val pageViews = ArrayList<RecyclerView>()
    protected var adapters = ArrayList<LegoAdapter>()
    protected var datas: MutableList<List<BaseGiftComponentModel>> = ArrayList()
    private var mItemSelectListener: GiftSelectionListener? = null
    var isShowGiftName = false

    var isInitData = false

    /**
     * oldPagePosition and oldPosition hold the last selection (page index, then item index within
     * that page), with -1 meaning none. currentPagePosition changes only in onPageSelected and
     * reset.
     */
    private var oldPosition = -1
    private var oldPagePosition = -1
    private var currentPagePosition = 0

    constructor() : this(null, null, false) {

    }

    init {
        mContext = context
        mItemSelectListener = listener
        this.isShowGiftName = isShowGiftName
    }

    /**
     * Returns false, which makes selectFirstItem pass over the first item, when
     * GiftManager.isNormalDanmuEnabled is true for the string chosen by whether the gift is lucky
     * coins. A null gift is treated as not lucky coins.
     */
    private fun isDefaultSelectItem(giftModel: GiftInfoModel?): Boolean {
        if (GiftManager.isNormalDanmuEnabled(if (giftModel?.isLuckyCoins() == true) {
                    "KTV"
                } else {

                    ""
                })) {
            return false
        }
        return true
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Clears everything bindData builds along with the selection state, so each bind starts with
     * no selection on page 0.
     */
    private fun reset() {
        pageViews.clear();
        adapters.clear();
        datas.clear();
        oldPosition = -1;
        oldPagePosition = -1;
        currentPagePosition = 0;
    }

    /**
     * 提交礼物列表数据
     * @param giftList
     */
    fun bindData(giftList: List<GiftInfoModel>) {
        reset()
        val pageCount: Int = GRID_COL_COUNT * GRID_ROW_COUNT
        var i = 0

        val allCount = giftList.size

        // Each pass of the outer loop takes up to eight gifts for one page. For example, 19 gifts
        // give pages of 8, 8 and 3, and an empty list gives no pages at all.
        while (i < allCount) {


            val tempGiftList = ArrayList<GiftInfoModel>()
            var k = 0
            while (k < pageCount && i < allCount) {
                tempGiftList.add(giftList[i])
                k++
                i++
            }

            val adapter: LegoAdapter = generateChildAdapter(mContext)
            // mContext must be non-null whenever the list is non-empty, or this line throws.
            val view = RecyclerView(mContext!!)


            val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

            view.isFocusableInTouchMode = false
            view.overScrollMode = View.OVER_SCROLL_NEVER
            view.layoutManager = GridLayoutManager(mContext, GRID_COL_COUNT)
            view.itemAnimator = NoAlphaDefaultItemAnimator()
            view.layoutParams = lp
            // The adapter is then cast to GiftAdapter so it can receive item clicks.
            // generateChildAdapter must therefore return a GiftAdapter, or binding throws
            // ClassCastException.
            view.adapter = adapter;

            (adapter as GiftAdapter).listener = this

            val moduleList: ArrayList<BaseGiftComponentModel> = ArrayList()
            for (gift in tempGiftList) {
                moduleList.add(generateComponentModel(gift))
            }

            adapter.commitData(moduleList)

            datas.add(moduleList)
            adapters.add(adapter)
            pageViews.add(view)
        }

        // All three lists are reversed together, so a page index still names the matching data,
        // adapter and view.
        if (ResourceUtils.shouldReversePages()) {
            adapters.reverse()
            pageViews.reverse()
            datas.reverse()
        }

        // Because getItemPosition returns POSITION_NONE, this makes the ViewPager drop every page
        // and create it again from the new pageViews.
        notifyDataSetChanged()
        isInitData = true

        // This runs after isInitData is set and the pages exist, so any selection call made from
        // the callback sees the new data.
        mItemSelectListener?.onGiftListBound()

    }

    abstract fun generateComponentModel(gift: GiftInfoModel): BaseGiftComponentModel

    abstract fun generateChildAdapter(ctx: Context?) : LegoAdapter

    /**
     * Any exception from removing the view is printed and swallowed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        try {
            container.removeView(obj as View?)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getCount() = pageViews.size

    override fun getItemPosition(objects: Any) = PagerAdapter.POSITION_NONE

    /**
     * instantiateItem returns the page view itself as the key, so comparing by identity is enough.
     */
    override fun isViewFromObject(view: View, obj: Any) = view === obj

    /**
     * Scans the pages in order and returns the first model matched by isSameGift, or null if none
     * matches.
     */
    fun getGiftModelByGift(gift: GiftInfoModel): BaseGiftComponentModel? {
        datas.forEach {
            it.forEach {
                if (it.gift.isSameGift(gift)) {
                    return it
                }
            }
        }
        return null
    }


    /**
     * Works like the scan above but matches on gift_id alone.
     */
    fun getGiftModelByGiftId(giftId: Int): BaseGiftComponentModel? {
        datas.forEach {
            it.forEach {
                if (it.gift.gift_id == giftId) {
                    return it
                }
            }
        }
        return null
    }


    /**
     * 获取当前礼物被选中所在的 page index
     */
    fun getGiftSelectPageIndex(): Int {
        // Returns -1 while nothing is selected.
        return oldPagePosition
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        try {
            // Any exception from addView is printed, and the same view is still returned as the
            // key.
            container.addView(pageViews[position])
        } catch (e: Exception) {
            e.printStackTrace();

        }

        return pageViews[position]
    }

    fun notifyAllPages() {
        adapters.forEach { it.notifyDataSetChanged() }
    }

    fun notifyPageByGiftId(giftId: Int) {
        // index starts at 0 and ends on the last page holding giftId, so an id that matches
        // nothing refreshes page 0.
        var index = 0
        datas.forEachIndexed { tempIndex, list ->
            list.forEach {
                if (it.gift.gift_id == giftId) {
                    index = tempIndex
                }
            }
        }

        if (index < adapters.size) {
            adapters[index].notifyDataSetChanged()
        }

    }


    override fun onGiftClickDownLoad(gift: GiftInfoModel?) {
        mItemSelectListener?.onGiftPreview(gift)
    }

    override fun onPageSelected(position: Int) {
        currentPagePosition = position
    }

    override fun onGiftSelected(giftModel: GiftInfoModel?, position: Int) {
        // A null gift or a veto from the listener ends the call here before any state changes.
        // With no listener, selection is allowed.
        val gift = giftModel ?: return
        if (mItemSelectListener?.canSelect(gift) == false) {
            return
        }
        // A second click on the selected slot of the same page is ignored, so the listener is not
        // called again.
        if ((oldPagePosition == currentPagePosition) && (oldPosition == position)) {
            return
        }
        // Every selected model on the previous page is cleared and that page is refreshed before
        // the new mark is set.
        if (oldPagePosition != -1) {
            val oldModels = datas[oldPagePosition]
            oldModels.forEach {
                if (it.isSelected) {
                    it.isSelected = false
                }
            }
            adapters[oldPagePosition].notifyDataSetChanged()
        }
        // The new selection is found by isSameGift on the page last reported by onPageSelected.
        // position is stored only for the repeat check above.
        val currentModels = datas[currentPagePosition]
        currentModels.forEach {
            if (it.gift.isSameGift(gift)) {
                it.isSelected = true
            }
        }
        adapters[currentPagePosition].notifyDataSetChanged()
        oldPosition = position
        oldPagePosition = currentPagePosition

        // Lucky-coins gifts go to onGiftSpecialItemSelect, and all other gifts go to
        // onGiftItemSelect.
        if (gift.isLuckyCoins()) {
            mItemSelectListener?.onGiftSpecialItemSelect(gift)
        } else {
            mItemSelectListener?.onGiftItemSelect(gift)
        }

    }

    fun selectFirstItem() {
        if (datas.isEmpty()) {
            return
        }
        // Starts from the last page when ResourceUtils.shouldSelectFromEnd() is true, and from
        // page 0 otherwise.
        val pos = if (ResourceUtils.shouldSelectFromEnd()) {
            datas.size - 1
        } else {
            0
        }
        if (pos >= datas.size) {
            return
        }
        val currentModels = datas[pos]
        if (currentModels.isEmpty()) {
            return
        }

        var selectIndex = 0
        // The second item is chosen only when isDefaultSelectItem rejects the first and a second
        // item exists. A page with one item selects that item.
        if (!isDefaultSelectItem(currentModels[0].gift) && currentModels.size > 1) {
            selectIndex = 1
        }
        val selectGift = currentModels[selectIndex]
        // Marks the chosen model and records it as the selection. currentPagePosition is left
        // unchanged.
        selectGift.isSelected = true
        oldPosition = selectIndex
        oldPagePosition = pos

        if (oldPagePosition < adapters.size) {
            adapters[oldPagePosition].notifyDataSetChanged()
        }

        if (selectGift.gift.isLuckyCoins()) {
            mItemSelectListener?.onGiftSpecialItemSelect(selectGift.gift)
        } else {
            mItemSelectListener?.onGiftItemSelect(selectGift.gift)
        }
    }

    fun selectItem(gift: GiftInfoModel) {
        var findGift: GiftInfoModel? = null
        var findIndex = 0
        var findPos = -1
        // Every model is rewritten: matches are marked and all others are cleared. If several
        // models match, the last one found sets findIndex and findPos.
        datas.forEachIndexed { index, list ->
            list.forEachIndexed { itemIndex, it ->
                if (it.gift.isSameGift(gift)) {
                    it.isSelected = true
                    findGift = it.gift
                    findIndex = index
                    findPos = itemIndex
                } else {
                    it.isSelected = false
                }
            }
        }

        // The old page is refreshed only when it differs from the new one, because the new page is
        // refreshed just below.
        if (oldPagePosition != -1 && oldPagePosition != findIndex) {
            if (oldPagePosition < adapters.size) {
                adapters[oldPagePosition].notifyDataSetChanged()
            }
        }

        // With no match, findIndex stays 0 and findPos stays -1. Page 0 is then refreshed before
        // selectFirstItem picks a default.
        oldPagePosition = findIndex
        oldPosition = findPos
        if (oldPagePosition < adapters.size) {
            adapters[oldPagePosition].notifyDataSetChanged()
        }

        if (findGift != null) {
            if (findGift!!.isLuckyCoins()) {
                mItemSelectListener?.onGiftSpecialItemSelect(findGift!!)
            } else {
                mItemSelectListener?.onGiftItemSelect(findGift!!)
            }
        } else {
            selectFirstItem();
        }

    }

    fun updateGiftDownloadState(giftModel: GiftInfoModel) {
        // A model matches by isSameGift or by an equal downloadUrl. Its downloadState becomes 2
        // when its localFilePath is a file and 0 otherwise. Only the adapter of the last matching
        // page (page 0 if nothing matches) is refreshed.
        var index = 0
        datas.forEachIndexed { tempIndex, list ->
            list.forEach {
                if (it.gift.isSameGift(giftModel) || it.gift.downloadUrl == giftModel.downloadUrl) {
                    it.downloadState = if (FileUtils.isFile(it.gift.localFilePath)) {
                        2
                    } else {
                        0
                    }
                    index = tempIndex
                }
            }
        }
        if (index < adapters.size) {
            adapters[index].notifyDataSetChanged()
        }
    }

    //更新亲密礼物限制
    fun updateIntimacyGiftStatus() {
        // Only redraws every page; no model data changes here.
        adapters.forEach {
            it.notifyDataSetChanged()
        }
    }
}
