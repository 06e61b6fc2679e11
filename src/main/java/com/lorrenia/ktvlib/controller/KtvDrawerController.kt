/*
 * Builds and shows a bottom-sheet drawer of entry items for a KTV room. It takes drawer groups
 * from GiftManager, or a built-in fallback group when none are loaded, and filters each item by
 * category, background-music limit, show mode and seat location. The result goes to the open
 * dialog's adapter, or straight to the callback's red-dot update when no dialog is showing.
 * Changes to currentSeatId or bgMusicLimit, and unread counts of zero or less, trigger
 * rebuildGroups. Entry clicks clear some preference flags, notify the callback, dismiss the
 * dialog, clear the item's red dot and log the click.
 */
package com.lorrenia.ktvlib.controller

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.KtvDrawerOuterAdapter
import com.lorrenia.ktvlib.component.KtvDrawerEntryComponent
import com.lorrenia.ktvlib.party.PartyPreferences
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.live.GiftManager
import com.lorrenia.live.drawer.DrawerRepository
import com.lorrenia.live.module.drawer.bean.DrawerGroupEntity
import com.lorrenia.live.module.drawer.bean.DrawerInfoEntity
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.disposables.CompositeDisposable

class KtvDrawerController(private val context: Context, private val roomId: Long, private val showMode: Int, callback: DrawerCallback?) : DialogInterface.OnShowListener, DialogInterface.OnDismissListener, View.OnClickListener, KtvDrawerEntryComponent.DrawerEntryClickListener {

    var callback: DrawerCallback? = callback
        private set

    /**
     * Starts at -100, which falls outside every seat range tested in rebuildGroups, so items with
     * location 1, 2 or 3 stay hidden until a real seat id is set (unless showMode is 1). Assigning
     * the same value again does not rebuild.
     */
    var currentSeatId: Int by kotlin.properties.Delegates.observable(-100, { _, old, new ->
        if (old != new) {
            rebuildGroups()
        }
    })
    /**
     * When true, rebuildGroups drops category-1 items; only an actual change triggers a rebuild.
     */
    var bgMusicLimit: Boolean by kotlin.properties.Delegates.observable(false, { _, old, new ->
        if (old != new) {
            rebuildGroups()
        }
    })

    /**
     * Reads the unread count from the built-in category-38 item, which setUnReadCount keeps in
     * step with the loaded groups; falls back to 0.
     */
    val unReadCount2: Int
        get() = findDefaultItem(defaultDrawerItems.asList())?.unReadCount ?: 0

    interface DrawerCallback {
        fun onDrawerItemClick(item: DrawerInfoEntity)
        fun updateDrawerRedDot(hasRedDot: Boolean, count: Int)

    }

    /**
     * Set only between showDialog and dismissal; rebuildGroups uses it to choose between
     * refreshing the list and calling the callback directly.
     */
    private var dialog: ControllerDialog? = null
    private val onDismissDisposables = CompositeDisposable()
    private val disposables = CompositeDisposable()
    private val groupEntities = ArrayList<DrawerGroupEntity>()

    /**
     * Drops the dialog reference here as well as in onDismiss, so later rebuilds report through
     * the callback.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        disposables.clear()
        dialog = null
    }

    /**
     * Writes the count into the category-38 item of every loaded group and into the built-in copy,
     * so the copy step in rebuildGroups sees one value. Only a count of zero or less rebuilds at
     * once; a positive count shows on the next rebuild.
     */
    fun setUnReadCount(count: Int) {
        GiftManager.drawerGroups?.forEach {
            findDefaultItem(it.items)?.unReadCount = count
        }
        findDefaultItem(defaultDrawerItems.asList())?.unReadCount = count
        if (count <= 0) {
            rebuildGroups()
        }
    }


    override fun onClick(view: View) {
        if (view.id == R.id.X3) {
            dialog?.dismiss()
        }
    }


    /**
     * With the reference cleared, later rebuilds report red dots through the callback instead of
     * the closed dialog.
     */
    override fun onDismiss(dialog: DialogInterface) {
        onDismissDisposables.clear()
        this.dialog = null
    }

    override fun onShow(dialog: DialogInterface) {

    }


    /**
     * The dialog exists before the rebuild, so the first result goes to commitListData rather than
     * the callback.
     */
    fun showDialog() {
        dialog = ControllerDialog(context).apply {
            setOnShowListener(this@KtvDrawerController)
            setOnDismissListener(this@KtvDrawerController)
            show()
        }
        rebuildGroups()
    }

    /**
     * Category 38 marks the item whose unread count is tracked; only the first match is used.
     */
    private fun findDefaultItem(list: List<DrawerInfoEntity>?): DrawerInfoEntity? {
        return list?.firstOrNull {
            it.category == 38
        }
    }

    /**
     * True if any item in any group shows a red dot; null lists count as having none.
     */
    private fun hasRedDot(list: List<DrawerGroupEntity>?): Boolean {
        return list?.any { it.items?.any { it.isShowRedDot() } ?: false } ?: false
    }

    /**
     * Clears the flag locally and rebuilds before sending the click report, so the dot disappears
     * without waiting on the network.
     */
    private fun handleRedDotClick(item: DrawerInfoEntity) {
        item.setShowRedDot(false)
        rebuildGroups()
        subscribeQuietly(ApiServiceProvider.getService().clickDrawerIcon("ktv", item.iconId).compose(CacheTransformers.defaultTransformer()))
    }


    private fun logItemClick(item: DrawerInfoEntity) {
        // Logs only when the room state has a log record; extras are the base parameters plus tab
        // and icon ids.
        KtvRoomManager.roomState.getLogExtras()?.record?.let {
            val extApp = KtvRoomManager.roomState.getBaseLogRecordParams().toMutableMap()
            extApp["tab_id"] = item.tabId
            extApp["icon_id"] = item.iconId
            AppEventLogger.getInstance().trackClick(it.getPage(), "drawer_item", it.getSource(), extApp)
        }
    }

    private fun rebuildGroups() {
        // Without loaded drawer groups, request them and show the built-in items meanwhile
        val rawList = GiftManager.drawerGroups?.takeIf {
            it.isNotEmpty()
        } ?: let {
            // The preload is requested on every rebuild while groups are empty; the fallback group
            // adds the location item only when that preference is enabled.
            DrawerRepository.getInstance().preloadDrawerList(roomId)
            listOf(DrawerGroupEntity(ResourceUtils.getString(R.string.ktv_u0), if (!AppPreferences.isLocationDrawerEnabled()) {
                defaultDrawerItems.toList()
            } else {
                defaultDrawerItems.toMutableList().apply {
                    add(locationDrawerItem)
                }.toList()
            }))
        }
        val filtered = rawList.map { group ->
            val groupAfterFilter = group.items?.asSequence()?.filter {
                // Items whose category is not listed are dropped whatever the other checks say;
                // for example, category 9 never appears.
                val filterByCategory = it.category in listOf(
                        12,
                        29,
                        23,
                        24,
                        38,
                        39
                ) || it.category in listOf(
                        1,
                        2,
                        3,
                        4,
                        5,
                        6,
                        7,
                        8
                )
                val filterByBg = bgMusicLimit.not() || it.category != 1
                // Show 0 means every mode; otherwise it must equal showMode.
                val filterByShowType = it.show == 0 || it.show == showMode
                // Location rules depend on the current seat id unless showMode is 1
                val filterByLocation = when {
                    showMode == 1 -> true
                    it.location == 0 -> true
                    // Location 2 needs seat 100, location 1 needs 101..204, and location 3 accepts
                    // either; for example, seat 150 passes locations 1 and 3 but not 2.
                    it.location == 2 -> currentSeatId == 100
                    it.location == 1 -> currentSeatId in 101..204
                    it.location == 3 -> currentSeatId in 100..204
                    else -> true
                }
                val accept = filterByCategory && filterByBg && filterByShowType && filterByLocation
                accept
            }?.toList()
            // Copies the built-in unread count onto the filtered category-38 item, so loaded
            // groups show the value set through setUnReadCount.
            val drawerLocalDef = findDefaultItem(defaultDrawerItems.asList())
            val filterByDef = findDefaultItem(groupAfterFilter)
            if (drawerLocalDef != null && filterByDef != null && filterByDef.unReadCount != drawerLocalDef.unReadCount) {
                filterByDef.unReadCount = drawerLocalDef.unReadCount
            }
            DrawerGroupEntity(group.title, groupAfterFilter)
        }.filter {
            it.items?.isNotEmpty() ?: false
        }
        groupEntities.clear()
        groupEntities.addAll(filtered)
        // With a dialog, commitListData updates the adapter and reports red dots itself; otherwise
        // the callback gets the filtered red-dot state and unReadCount2.
        dialog?.commitListData(groupEntities) ?: let {
            callback?.updateDrawerRedDot(hasRedDot(filtered), unReadCount2)
        }
    }

    override fun onEntryClick(item: DrawerInfoEntity) {
        // Categories 8 and 12 switch off their one-time guide flags when opened.
        when (item.category) {
            8 -> PartyPreferences.isShowDrawerGiftChallengeFlag = false
            12 -> PartyPreferences.isNeedShowTurntableGuide = false
        }
        callback?.onDrawerItemClick(item)
        dialog?.dismiss()
        // The red-dot check runs after dismissal; it reads only the item's own state, so the order
        // does not affect it.
        if (item.isShowRedDot()) {
            handleRedDotClick(item)
        }
        logItemClick(item)
    }


    companion object {

        /**
         * Kept in the companion, so these items and their unread counts are shared by every
         * controller instance. The first item is category 38.
         */
        private val defaultDrawerItems = arrayOf(DrawerInfoEntity().apply {
            isDynamic = false
            resId = R.drawable.h2
            name = ResourceUtils.getString(R.string.J4)
            category = 38
        }, DrawerInfoEntity().apply {
            isDynamic = false
            resId = R.drawable.i2
            name = ResourceUtils.getString(R.string.K4)
            category = 2
        }, DrawerInfoEntity().apply {
            isDynamic = false
            resId = R.drawable.j2
            name = ResourceUtils.getString(R.string.L4)
            category = 3
        })

        /**
         * Show 2 and location 3 make this item appear only when showMode is 2 and the seat id is
         * in 100..204.
         */
        private val locationDrawerItem = DrawerInfoEntity().apply {
            isDynamic = false
            resId = R.drawable.e2
            name = ResourceUtils.getString(R.string.I4)
            category = 7
            show = 2
            location = 3
        }

    }


    /**
     * An inner class, so it can reach the controller's callback and findDefaultItem.
     */
    inner class ControllerDialog(context: Context) : BottomSheetDialog(context) {

        /**
         * Bound to the dialog's content layout, which the transparency handling in
         * onAttachedToWindow relies on.
         */
        private val lytDialog: ViewGroup by bindView(R.id.R8)

        private val imbClose: ImageButton by bindView(R.id.X3)

        private val itemRecyclerView: RecyclerView by bindView(R.id.T5)

        /**
         * Declared before init because setContentView there calls onContentChanged, which assigns
         * this adapter.
         */
        private val adapter = KtvDrawerOuterAdapter(this@KtvDrawerController)

        init {
            setContentView(R.layout.ktv_x)
            itemRecyclerView.layoutManager = LinearLayoutManager(context)
        }

        /**
         * The red dot is set if any group has one; the unread count comes from the last group
         * holding a category-38 item.
         */
        private fun updateRedDot(data: List<DrawerGroupEntity>) {
            var hasRedDot = false
            var unReadCount = 0
            data.forEach {
                if (it.items?.any { it.isShowRedDot() } ?: false) {
                    hasRedDot = true
                }
                findDefaultItem(it.items)?.let { item ->
                    unReadCount = item.unReadCount
                }
            }
            callback?.updateDrawerRedDot(hasRedDot, unReadCount)
        }

        fun commitListData(data: List<DrawerGroupEntity>) {
            adapter.commitData(data)
            updateRedDot(data)
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            window?.let {
                // Zero dim and transparent window, plus a transparent parent of the content
                // layout, so only the drawer layout itself is drawn.
                it.setDimAmount(0f)
                it.setBackgroundDrawableResource(android.R.color.transparent)
                lytDialog.parent.let { parentView ->
                    (parentView as? ViewGroup)?.setBackgroundResource(android.R.color.transparent)
                }
            }
        }

        override fun onContentChanged() {
            // Wired here because this runs once the content view is set, when the bound views can
            // be found.
            imbClose.setOnClickListener(this@KtvDrawerController)
            itemRecyclerView.adapter = adapter
        }

    }

}
