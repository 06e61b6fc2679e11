/*
 * Keeps a set of sticker views in step across a visual panel, a movement panel and the live API.
 * Sticker data arrives in three ways: from a LiveStickersEvent on the RxEventBus, from room
 * messages handled in onMessage, and from the picker through onStickerItemSelect. Each way builds
 * a view through addStickerView. That adds it to the visual panel and the local list, and once
 * live has started also to the movement panel and, if asked, to the server through updateSticker.
 * The visual panel reports removals, restores and clicks back through its Callback, which
 * setVisualPanel wires up.
 */
package com.lorrenia.livelib.room.call

import android.app.Activity
import android.os.Message
import android.view.View
import android.view.ViewTreeObserver
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.live.model.response.BaseResponse
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveStickerRequest
import com.lorrenia.livelib.bean.StickerData
import com.lorrenia.livelib.config.LivePrefs
import com.lorrenia.livelib.event.LiveStickersEvent
import com.lorrenia.livelib.network.LiveApiRepository
import com.lorrenia.livelib.room.anchortask.LiveRoomDelegate
import com.lorrenia.livelib.room.fragment.LiveStickerInputDialogFragment
import com.lorrenia.livelib.room.fragment.StickerSelectListener
import com.lorrenia.livelib.room.pk.PkViewUtil
import com.lorrenia.livelib.room.sticker.StickerTipPopup
import com.lorrenia.livelib.sticker.ImageStickerView
import com.lorrenia.livelib.sticker.OnStickerItemSelectListener
import com.lorrenia.livelib.sticker.Sticker
import com.lorrenia.livelib.sticker.StickerItemView
import com.lorrenia.livelib.sticker.StickersDialogFragment
import com.lorrenia.livelib.sticker.StickersMovementPanel
import com.lorrenia.livelib.sticker.StickersVisualPanel
import com.lorrenia.livelib.sticker.TextStickerView
import com.lorrenia.quasato.livemodule.state.LiveRoomState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

class StickerOverlayPresenter(activity: Activity, delegate: LiveRoomDelegate?) :
    LiveRoomBasePresenter(activity, delegate),
    StickersVisualPanel.Callback, OnStickerItemSelectListener {
    /**
     * Found in bindView; its first non-zero measured height is what updateDragLimit uses.
     */
    private var anchorView: View? = null
    private var visualPanel: StickersVisualPanel? = null
    private var movementPanel: StickersMovementPanel? = null
    /**
     * Set and cleared by messages 76/77 and 110/111; the sticker panels stay hidden while either
     * is true.
     */
    private var isKeyboardOpen = false
    private var isEmojiPanelOpen = false
    private var inputDialog: LiveStickerInputDialogFragment? = null
    private var stickerPopup: StickerTipPopup? = null
    /**
     * Compared with dm_error in updateSticker's response; when they match and a pre-edit copy
     * exists, the edited title and content are rolled back.
     */
    private val successCode = 1029
    /**
     * Every sticker view currently added. Lookups by id use firstOrNull, so when two stickers
     * share an id only the first is found.
     */
    private val stickers: MutableList<Sticker> = ArrayList()

    init {
        // Each event replaces the whole set: existing stickers are cleared, then each item has its
        // position converted and is added without sending its position back to the server.
        addDisposable(RxEventBus.getInstance().observe(LiveStickersEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    if (stickers.isNotEmpty()) {
                        resetStickers()
                    }
                    if (it != null) {
                        // A null stickers list counts as empty, so such an event just clears the
                        // overlay.
                        for (stickerData in it.stickers ?: emptyList()) {
                            stickerData.conversionPosition()
                            addStickerView(stickerData, null, false)
                        }
                    }
                })
        )
    }

    /**
     * Unknown categories return early and add nothing. replaceId and updatePosition only matter
     * once live has started. That work is posted to the visual panel's queue so it runs after the
     * current pass. The sticker then joins the movement panel, and if updatePosition is true its
     * current position is copied into the data and sent with replaceId.
     */
    private fun addStickerView(stickerData: StickerData, replaceId: Int?, updatePosition: Boolean?) {
        val sticker = createStickerView(stickerData) ?: return
        sticker.assignData(stickerData)
        visualPanel?.addSticker(sticker)
        stickers.add(sticker)
        if (isLiveStarted()) {
            visualPanel?.post {
                movementPanel?.addSticker(sticker)
                if (updatePosition == true) {
                    val pos = sticker.getPosition()
                    stickerData.xPos = pos.x
                    stickerData.yPos = pos.y
                    updateSticker(stickerData, false, replaceId, null)
                }
            }
        }
    }

    /**
     * Clears both panels and the list together so they don't disagree; used on event refresh,
     * message 18 and destroy.
     */
    private fun resetStickers() {
        visualPanel?.clearStickers()
        movementPanel?.clearStickers()
        stickers.clear()
    }

    /**
     * Maps stickerCategory 1, 2 and 3 to item, text and image views; any other value gives null.
     */
    private fun createStickerView(stickerData: StickerData): Sticker? {
        return when (stickerData.stickerCategory) {
            1 -> StickerItemView(activity)
            2 -> TextStickerView(activity)
            3 -> ImageStickerView(activity)
            else -> null
        }
    }

    /**
     * Removes from the visual panel the first sticker sharing the given id; the entry stays in
     * stickers and in the movement panel here.
     */
    private fun highlightSticker(stickerData: StickerData) {
        val oldSticker = stickers.firstOrNull { it.getStickerId() == stickerData.stickerId }
        if (oldSticker != null) {
            visualPanel?.removeSticker(oldSticker)
        }
    }

    /**
     * Example: bottom 1200, anchor rect top 200 and height 400, dimen h 100 and g 20 gives 1200 -
     * 200 - 400 - (100 - 40) = 540. That limit is set on the visual panel and also stored in the
     * shared static on StickersMovementPanel.
     */
    private fun updateDragLimit(lambdaBottom: Int) {
        val anchor = PkViewUtil.getAnchorPkRect(activity)
        val limit = lambdaBottom - anchor.top - anchor.height() -
                (ResourceUtils.getDimenPx(R.dimen.h) - ResourceUtils.getDimenPx(R.dimen.g) * 2)
        visualPanel?.setDragLimitHeight(limit)
        StickersMovementPanel.sharedValue = limit
    }

    /**
     * While the drag guide flag is set, it is cleared and the drag hint is shown. The edit guide
     * follows on dismiss unless audio-only mode is on at that moment; otherwise it goes straight
     * to the edit guide.
     */
    private fun showStickerPopup(targetSticker: Sticker) {
        if (!LivePrefs.isStickerDragGuide) {
            showStickerEditor(targetSticker)
            return
        }
        LivePrefs.isStickerDragGuide = false
        stickerPopup = StickerTipPopup(activity)
        if (stickerPopup != null) {
            stickerPopup?.setOnDismissListener {
                if (!LiveRoomState.isAudioOnly) {
                    showStickerEditor(targetSticker)
                }
            }
        }
        stickerPopup?.showHint(targetSticker.getStickerView())
    }

    /**
     * Shows the edit warning only for editable stickers and only while the edit guide flag is set,
     * clearing the flag so it appears once.
     */
    private fun showStickerEditor(targetSticker: Sticker) {
        val stickerData = targetSticker.getStickerData()
        if (stickerData == null || !stickerData.isEditable()) return
        if (!LivePrefs.isStickerEditGuide) return
        LivePrefs.isStickerEditGuide = false
        stickerPopup = StickerTipPopup(activity)
        stickerPopup?.showWarning(targetSticker.getStickerView())
    }

    /**
     * Sends either a removal by id or a full update, with replaceId 0 when none is given. Server
     * errors show the server's message and network errors a fixed string. oldData is only used to
     * roll back on the successCode response, and the subscription is added to the presenter's
     * disposables.
     */
    private fun updateSticker(stickerData: StickerData?, deleteOnly: Boolean, replaceId: Int?, oldData: StickerData?) {
        if (stickerData == null) return
        val observable = if (deleteOnly) {
            LiveApiRepository.getApiService().removeLiveSticker(stickerData.stickerId)
        } else {
            val request = LiveStickerRequest()
            request.id = stickerData.stickerId
            request.title = stickerData.title
            request.content = stickerData.content
            // The server gets the position as a ratio from getPositionRatio, not the raw xPos/yPos
            // set in addStickerView.
            stickerData.getPositionRatio().let {
                request.xPos = it.x
                request.yPos = it.y
            }
            request.replaceId = replaceId ?: 0
            LiveApiRepository.getApiService().updateLiveSticker(request)
        }
        val observer = object : ApiSubscriber<BaseResponse>() {
            override fun onServerError(code: Int, message: String?) {
                ToastUtils.showShort(message)
            }

            override fun onNetworkError(throwable: Throwable) {
                ToastUtils.showShortRes(R.string.livelib_D4)
            }

            override fun onData(t: BaseResponse?) {
                t ?: return
                // 服务端返回该错误码时恢复为修改前的内容
                if (t.dm_error == successCode && oldData != null) {
                    stickerData.title = oldData.title
                    stickerData.content = oldData.content
                    // Reapplies the restored data to the matching view so the screen shows the
                    // rolled-back values.
                    stickers.firstOrNull { s -> s.getStickerId() == stickerData.stickerId }?.applyData(stickerData)
                    ToastUtils.showShort(t.error_msg)
                }
            }

            override fun onFinished() {
            }
        }
        observable.compose(CacheTransformers.defaultTransformer())
                .subscribe(observer)
        addDisposable(observer.disposable)
    }

    /**
     * The movement panel and server removal only happen once live has started; the list entry is
     * dropped in every case.
     */
    override fun onStickerRemoved(sticker: Sticker) {
        if (isLiveStarted()) {
            movementPanel?.removeSticker(sticker)
            updateSticker(sticker.getStickerData(), true, null, null)
        }
        stickers.remove(sticker)
    }

    /**
     * Re-sends the sticker as an update, with no replaceId and no rollback copy, once live has
     * started.
     */
    override fun onStickerRestored(sticker: Sticker) {
        if (isLiveStarted()) {
            updateSticker(sticker.getStickerData(), false, null, null)
        }
    }

    /**
     * Delete-area visibility is forwarded as room events 7009 (shown) and 7010 (hidden).
     */
    override fun onDeleteAreaShown() {
        postEvent(7009)
    }

    override fun onDeleteAreaHidden() {
        postEvent(7010)
    }

    /**
     * Guides are shown only once live has started and audio-only mode is off.
     */
    override fun onStickerLoaded(sticker: Sticker) {
        if (isLiveStarted() && !LiveRoomState.isAudioOnly) {
            showStickerPopup(sticker)
        }
    }

    override fun bindView(view: View?) {
        super.bindView(view)
        anchorView = view?.findViewById(R.id.P2)
        if (isLiveStarted()) {
            val viewTreeObserver = anchorView?.viewTreeObserver
            // Waits for the first pre-draw with a non-zero height, then removes itself so the
            // limit is computed once; returning true lets every draw proceed.
            viewTreeObserver?.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    val height = anchorView?.height ?: 0
                    if (height > 0) {
                        anchorView?.viewTreeObserver?.removeOnPreDrawListener(this)
                        updateDragLimit(height)
                    }
                    return true
                }
            })
        }
    }

    override fun onStickerClicked(sticker: Sticker) {
        val stickerData = sticker.getStickerData()
        // The copy is taken before the dialog can change anything, so the server callback can roll
        // back to it.
        val oldData = stickerData?.clone()
        if (stickerData == null || !stickerData.isEditable()) return

        val fragmentManager = hostFragmentManager
        if (fragmentManager != null) {
            // The dialog needs a host fragment manager; the visual panel is hidden while it is
            // open and shown again from onDismiss.
            inputDialog = LiveStickerInputDialogFragment.newInstance(fragmentManager)
            inputDialog?.inputCallback = (object : StickerSelectListener {
                override fun onConfirm(newData: StickerData, modified: Boolean) {
                    // Unchanged input sends nothing. A changed sticker is updated on screen first,
                    // then on the server with the pre-edit copy.
                    if (!modified) return
                    stickers.firstOrNull { s -> s.getStickerId() == newData.stickerId }?.let {
                        it.applyData(newData)
                        updateSticker(newData, false, null, oldData)
                    }
                }

                override fun onDismiss() {
                    visualPanel?.visibility = View.VISIBLE
                }
            })
            inputDialog?.showInputView(stickerData)
            visualPanel?.visibility = View.INVISIBLE
        }
    }

    override fun onMessage(msg: Message?) {
        super.onMessage(msg)
        when (msg?.what) {
            18 -> resetStickers()
            7008 -> {
                //打开所有贴纸列表
                val fragmentManager = hostFragmentManager
                if (fragmentManager != null) {
                    // Gives the dialog the ids of all current stickers, with this presenter as its
                    // selection listener.
                    val stickerIDList: ArrayList<Int> = ArrayList()
                    for (sticker in stickers) {
                        stickerIDList.add(sticker.getStickerId())
                    }
                    StickersDialogFragment.newInstance(stickerIDList, this@StickerOverlayPresenter).showAllowingStateLoss(fragmentManager, StickersDialogFragment::class.simpleName)
                }
            }
            7006 -> {
                //更新贴纸位置
                val updateSticker = msg.obj as? StickerData
                updateSticker?.let {
                    updateSticker.conversionPosition()
                    val oldSticker = stickers.firstOrNull { it.getStickerId() == updateSticker.stickerId }
                    // Adds a new view when no sticker has that id or the panel's updateSticker
                    // returns null. Any sticker named by a non-zero replaceId is taken off the
                    // visual panel first, and the new position is sent with no replaceId.
                    if (oldSticker == null || visualPanel?.updateSticker(oldSticker, updateSticker) == null) {
                        if (updateSticker.replaceId != 0) {
                            stickers.firstOrNull { it.getStickerId() == updateSticker.replaceId }?.let {
                                visualPanel?.removeSticker(it)
                            }
                        }
                        addStickerView(updateSticker, null, true)
                    }
                }
            }

            7007 -> {
                //直接高亮
                val stickerData = msg.obj as? StickerData
                if (stickerData != null) {
                    highlightSticker(stickerData)
                }
            }

            // 76 and 110 each set their own flag. Either flag being set hides both panels and the
            // input dialog, with a toast during live.
            76, 110 -> {
                if (msg.what == 76) {
                    isKeyboardOpen = true
                } else if (msg.what == 110) {
                    isEmojiPanelOpen = true
                }
                if (isKeyboardOpen || isEmojiPanelOpen) {
                    visualPanel?.visibility = View.GONE
                    movementPanel?.visibility = View.GONE
                    inputDialog?.hideInputView()
                    if (isLiveStarted()) {
                        ToastUtils.showShortRes(R.string.R3)
                    }
                }
            }
            // Panels come back only once both flags are clear; for example, 77 after both 76 and
            // 110 leaves them hidden until 111 arrives.
            77, 111 -> {
                if (msg.what == 77) {
                    isKeyboardOpen = false
                } else if (msg.what == 111) {
                    isEmojiPanelOpen = false
                }
                if (!isKeyboardOpen && !isEmojiPanelOpen) {
                    visualPanel?.visibility = View.VISIBLE
                    movementPanel?.visibility = View.VISIBLE
                }
            }

            // Closes the input dialog and any guide popup.
            3010 -> {
                inputDialog?.hideInputView()
                stickerPopup?.dismiss()
            }
        }
    }

    /**
     * The old panel is reset and its visibility carried over, so the new panel starts in the same
     * state. All current stickers are then re-added to it on the visual panel's queue, which does
     * nothing if no visual panel is set yet.
     */
    fun setMovementPanel(panel: StickersMovementPanel) {
        val visibility = movementPanel?.visibility
        movementPanel?.reset()
        movementPanel = panel
        if (visibility != null)
            movementPanel?.visibility = visibility
        visualPanel?.post {
            for (sticker in stickers) {
                movementPanel?.addSticker(sticker)
            }
        }
    }

    override fun onDestroy() {
        resetStickers()
        // Detaching the callback stops the visual panel from calling into this presenter after
        // destroy.
        visualPanel?.callback = null
        super.onDestroy()
    }

    /**
     * Until this runs, addStickerView and resetStickers skip the null panel and no sticker is
     * shown.
     */
    fun setVisualPanel(panel: StickersVisualPanel) {
        this.visualPanel = panel
        this.visualPanel?.callback = this@StickerOverlayPresenter
    }

    /**
     * Ignored while keyboard or emoji input is open. Title and content are reset to their
     * defaults, then one sticker is picked to replace: the first editable one for editable data,
     * otherwise the first of category 3. That sticker is taken off the visual panel, and its id is
     * sent as replaceId along with the new sticker's position.
     */
    override fun onStickerItemSelect(stickerData: StickerData?) {
        if (isKeyboardOpen || isEmojiPanelOpen) {
            ToastUtils.showShortRes(R.string.livelib_O3)
            return
        }
        stickerData ?: return
        stickerData.title = stickerData.titleDefault
        stickerData.content = stickerData.contentDefault

        //可编辑贴纸替换已有的可编辑贴纸，不可编辑贴纸替换第一个类别为3的贴纸。
        var oldSticker: Sticker? = if (stickerData.isEditable()) {
            stickers.firstOrNull {
                it.getStickerData()?.isEditable() == true
            }
        } else {
            stickers.firstOrNull {
                it.getStickerCategory() == 3
            }
        }
        if (oldSticker != null) {
            if (oldSticker.getStickerData() != null) {
                highlightSticker(oldSticker.getStickerData()!!)
            }
        }
        addStickerView(stickerData, oldSticker?.getStickerId(), true)
    }
}
