/*
 * Builds the list of play-center entries for a KTV room and shows it in a bottom-sheet drawer.
 * reloadGroups takes the pending drawer groups from GiftManager and filters each group's items by
 * category, show type, seat location, SDK level, user role and PK visibility. It then sets the
 * relation icon, drops empty groups, stores the result in groups and passes it to the dialog if
 * one exists. A change to any of the four observable flags runs reloadGroups again, as do
 * onPkConfigChanged and clearing a red dot, and red-dot totals reach PlayCenterListener after each
 * reload. The list is shown only after showDialog; release dismisses the dialog.
 */
package com.lorrenia.ktvlib.controller

import com.lorrenia.quasato.online.announcement.getCurrentUserInfo
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.framework.utils.view.subscribeQuietly
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.adapter.KtvDrawerOuterAdapter
import com.lorrenia.ktvlib.component.KtvDrawerEntryComponent
import com.lorrenia.ktvlib.party.PartyPreferences
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.live.GiftManager
import com.lorrenia.live.module.drawer.bean.DrawerGroupEntity
import com.lorrenia.live.module.drawer.bean.DrawerInfoEntity
import com.lorrenia.quasato.ktv.network.ApiServiceProvider
import io.reactivex.disposables.CompositeDisposable
import kotlin.properties.Delegates

/**
 * showType decides which items pass the show filter in reloadGroups, and a value of 1 also skips
 * the seat location check; listener receives the load, click and red-dot callbacks.
 */
class KtvPlayCenterDrawerController(
    private val context: Context,
    extraId: Long,
    private val showType: Int,
    private var listener: PlayCenterListener?
) : View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
    KtvDrawerEntryComponent.DrawerEntryClickListener {

    /**
     * The start value -100 lies outside every seat range tested in reloadGroups, so items with
     * location 1, 2 or 3 stay hidden until a seat is set, unless showType is 1. Like the other
     * three flags, it reloads only when the new value differs, so assigning the same value does
     * nothing.
     */
    var currentSeatId: Int by Delegates.observable(-100) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            reloadGroups()
        }
    }
    var videoModeOpen: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            reloadGroups()
        }
    }

    var isShowPkEntrance: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            reloadGroups()
        }
    }

    var isOpenRelation: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue != newValue) {
            reloadGroups()
        }
    }

    /**
     * Copied into the PK item on each reload; set by onPkConfigChanged and zeroed when the PK
     * entry is clicked.
     */
    private var pkUnread: Int = 0

    private var dialog: ControllerDialog? = null

    /**
     * Declared inner so that its adapter and close button can call back into the controller.
     */
    inner class ControllerDialog(context: Context) : BottomSheetDialog(context) {
        private val lytDialog: ViewGroup by ViewFinder.bindView(this, R.id.R8)
        private val imbClose: ImageButton by ViewFinder.bindView(this, R.id.X3)
        private val tvTitle: TextView by ViewFinder.bindView(this, R.id.if__2)
        private val itemRecyclerView: RecyclerView by ViewFinder.bindView(this, R.id.T5)

        private val adapter = KtvDrawerOuterAdapter(this@KtvPlayCenterDrawerController)

        init {
            setContentView(R.layout.ktv_x)
            itemRecyclerView.layoutManager = LinearLayoutManager(context)
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            // Removes the dim and makes the window and the parent of lytDialog transparent, so
            // only the layout's own background shows.
            window?.run {
                setDimAmount(0f)
                setBackgroundDrawableResource(android.R.color.transparent)
                val bgContainer = lytDialog.parent as? ViewGroup
                bgContainer?.setBackgroundResource(android.R.color.transparent)
            }
        }

        /**
         * Dialog calls this after setContentView, so the close listener and adapter are attached
         * once the content views exist.
         */
        override fun onContentChanged() {
            imbClose.setOnClickListener(this@KtvPlayCenterDrawerController)
            itemRecyclerView.adapter = adapter
        }

        /**
         * The title comes from the last group and stays unchanged on empty data. The red dot is
         * also recomputed here, so during a reload with the dialog open the listener gets
         * updatePlayCenterRedDot twice.
         */
        fun commitListData(data: List<DrawerGroupEntity>) {
            adapter.commitData(data)
            if (data.isNotEmpty()) {
                tvTitle.text = data.last().title
            }
            updateRedDot(data)
        }
    }

    private val dismissDisposables = CompositeDisposable()
    private val clearDisposables = CompositeDisposable()

    // 有效显示的数据
    private val groups = ArrayList<DrawerGroupEntity>()

    fun isGroupsEmpty(): Boolean = groups.isEmpty()

    fun release() {
        dialog?.run {
            dismiss()
        }
        clearDisposables.clear()
    }

    /**
     * Each call creates a new dialog and replaces the stored reference, then reloads so it gets
     * the current list. If the list comes out empty, the dialog that was just shown is dismissed
     * at once.
     */
    fun showDialog() {
        dialog = ControllerDialog(context)
        dialog?.run {
            setOnShowListener(this@KtvPlayCenterDrawerController)
            setOnDismissListener(this@KtvPlayCenterDrawerController)
            show()
        }
        reloadGroups()
    }

    override fun onClick(view: View) {
        if (view.id == R.id.X3) {
            dialog?.dismiss()
        }
    }

    override fun onShow(dialog: DialogInterface) {
    }

    override fun onDismiss(dialog: DialogInterface) {
        dismissDisposables.clear()
    }

    /**
     * Null or empty pending groups give an empty list, which clears groups and dismisses a showing
     * dialog.
     */
    fun reloadGroups() {
        val pendingGroups = GiftManager.pendingDrawerGroups

        val groups = if (!pendingGroups.isNullOrEmpty()) {
            pendingGroups
        } else {
            listOf()
        }

        var newOuterItems: List<DrawerGroupEntity> = groups
            .map {
                // 处理一层数据
                DrawerGroupEntity(it.title, it.items?.let { items ->

                    items
                        // 过滤出想要显示的标签
                        .filter {
                            // Only these categories pass: 12, 23, 24, 29, 1 to 8, and 33 to 39,
                            // which includes PK 34 and relation 35.
                            val cate = it.category
                            cate == CATEGORY_LUCKY_TURNTABLE
                                || cate == 29
                                || cate == 23
                                || cate == 24
                                || cate in 1..8
                                || cate in 33..39
                        }
                        // 显示层过滤
                        .filter {
                            (it.show == 0 || it.show == showType)
                                && (showType == 1
                                || when (it.location) {
                                // Worked example for a showType other than 1: seat 150 passes
                                // locations 1 and 3 but not 2, seat 100 passes 2 and 3 but not 1,
                                // and seat -100 passes only 0 and unknown locations. An item with
                                // show 0 matches every showType.
                                0 -> true
                                1 -> currentSeatId in 101..204
                                2 -> currentSeatId == 100
                                3 -> currentSeatId in 100..204
                                else -> true
                            })
                        }
                        // 当前平台版本控制
                        .filter {
                            when (it.category) {
                                // Categories 33 and 36 need an API level above M, and 36 also
                                // needs videoModeOpen.
                                33 -> Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                                36 -> videoModeOpen && Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                                else -> true
                            }
                        }
                        // 按角色过滤
                        .filter {
                            // Items without roleLimit always pass; otherwise the user must hold at
                            // least one listed role, and null roles fail.
                            it.roleLimit.isNullOrEmpty() || run {
                                val roles = getCurrentUserInfo().roles
                                it.roleLimit.any { role ->
                                    roles?.contains(role) ?: false
                                }
                            }
                        }
                        .filter {
                            @Suppress("MoveVariableDeclarationIntoWhen")
                            val cate = it.category
                            when (cate) {
                                // Writes pkUnread into the item as a side effect of filtering,
                                // then keeps the PK entry only when isShowPkEntrance is set.
                                CATEGORY_PK -> {
                                    it.unReadCount = pkUnread
                                    isShowPkEntrance
                                }
                                else -> true
                            }
                        }

                })
            }

        // filter keeps the same item objects, so these changes and the ones above persist on the
        // GiftManager entities across reloads. The relation entry loses its image and gets g2 when
        // isOpenRelation is set or the room is in multi-intimacy mode, otherwise f2.
        newOuterItems = newOuterItems
            // 设置关系入口图标
            .map {
                it.items?.run {
                    this.find { it.category == CATEGORY_RELATION }?.run {
                        image = null
                        resId = if (isOpenRelation) {
                            R.drawable.g2
                        } else {
                            if (KtvRoomManager.roomState.getRoomExtra()?.isMultiIntimacyMode == true) {
                                R.drawable.g2
                            } else {
                                R.drawable.f2
                            }
                        }
                    }
                }
                it
            }
            .filter {
                // Groups left with no items are dropped, so the dialog title comes from the last
                // group that still has items.
                !(it.items.isNullOrEmpty())
            }

        // 提交显示数据
        this.groups.clear()
        this.groups.addAll(newOuterItems)

        val jumpDialog = this.dialog
        // An empty list dismisses a showing dialog; otherwise the list, even an empty one, goes to
        // any existing dialog that is not showing.
        if (isGroupsEmpty() && jumpDialog?.isShowing == true) {
            jumpDialog.dismiss()
        } else {
            jumpDialog?.commitListData(this.groups)
        }
        updateRedDot(this.groups)

        listener?.onPlayCenterLoadComplete()
    }

    /**
     * Does nothing when there is no PK config. The unread count is kept only when acceptPk is true
     * and todayNotAcceptPk is false, so a null in either field gives 0; for example acceptPk true
     * with todayNotAcceptPk null sets pkUnread to 0.
     */
    fun onPkConfigChanged(unReadCount: Int) {
        KtvRoomManager.roomState.getPkConfig()?.run {
            pkUnread = if (acceptPk == true && todayNotAcceptPk == false) {
                unReadCount
            } else {
                0
            }
            reloadGroups()
        }
    }

    private fun updateRedDot(groups: List<DrawerGroupEntity>) {
        // The dot flag looks only at the last group's items, while unread counts are summed over
        // all groups; items with 2 and 3 unread in different groups give 5.
        val showRedDot = groups.lastOrNull()?.items?.any { it.isShowRedDot } ?: false
        var unReadCount = 0

        groups.forEach {
            it.items?.forEach { entity ->
                if (entity.unReadCount > 0) {
                    unReadCount += entity.unReadCount
                }
            }
        }

        listener?.updatePlayCenterRedDot(
            showRedDot, unReadCount
        )
    }

    /**
     * A PK click zeroes pkUnread so the next reload writes 0 into the PK item. An unread count is
     * cleared directly with a red-dot recount and no reload; otherwise a red-dot flag goes through
     * clearRedDot, which reloads.
     */
    override fun onEntryClick(entity: DrawerInfoEntity) {
        when (entity.category) {
            CATEGORY_PK -> {
                pkUnread = 0
            }
            CATEGORY_LUCKY_TURNTABLE -> {
                PartyPreferences.isNeedShowTurntableGuide = false
            }
        }
        listener?.onDrawerItemClick(entity)
        dialog?.dismiss()
        if (entity.unReadCount > 0) {
            entity.unReadCount = 0
            updateRedDot(this.groups)
        } else if (entity.isShowRedDot) {
            clearRedDot(entity)
        }
        logDrawerItem(entity)
    }

    private fun logDrawerItem(entity: DrawerInfoEntity) {
        // Logs only when log extras and a record exist, adding tab_id and icon_id to the base room
        // parameters.
        KtvRoomManager.roomState.getLogExtras()?.run {
            if (record != null) {
                val map = KtvRoomManager.roomState.getBaseLogRecordParams().toMutableMap()
                map["tab_id"] = entity.tabId
                map["icon_id"] = entity.iconId
                record?.run {
                    AppEventLogger.getInstance().trackClick(page, "drawer_item", source, map)
                }
            }
        }
    }

    /**
     * The flag is cleared and the list reloaded before the request is sent, and the shown code
     * never restores it, so the dot disappears locally whatever the request returns.
     */
    private fun clearRedDot(entity: DrawerInfoEntity) {
        entity.isShowRedDot = false
        reloadGroups()

        // 更新红点状态
        val disposable = ApiServiceProvider.getService().clickDrawerIcon("ktv", entity.iconId)
            .compose(CacheTransformers.defaultTransformer())
        subscribeQuietly(disposable)
    }

    interface PlayCenterListener {
        fun onPlayCenterLoadComplete()
        fun onDrawerItemClick(info: DrawerInfoEntity)
        fun updatePlayCenterRedDot(show: Boolean, totalRedDot: Int)
    }

    /**
     * These categories get special handling in reloadGroups and onEntryClick and also fall inside
     * the category whitelist.
     */
    companion object {
        public const val CATEGORY_RELATION = 35
        public const val CATEGORY_PK = 34
        public const val CATEGORY_LUCKY_TURNTABLE = 12
    }
}
