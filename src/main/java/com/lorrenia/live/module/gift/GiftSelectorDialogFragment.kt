/*
 * Shows the gift selector as a bottom-sheet dialog that binds a GiftSelectorView, wires it to
 * caller-supplied listeners and feeds it banner and balance data from a GiftBannerPresenter.
 * Callers set giftWorkListener, giftViewListener and giftDialogCallback before the dialog is
 * created, because onCreateDialog, onViewCreated and onActivityCreated read them. On show the
 * sheet is forced expanded and the saved balances are lowered to the current ones in
 * GiftBackpackState; on dismiss the panel is reset and the listeners are told. The fragment
 * dismisses itself on stop and drops its listeners on destroy.
 */
package com.lorrenia.live.module.gift

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.live.R
import com.lorrenia.live.asset.GiftBackpackState
import com.lorrenia.live.model.GiftInfoModel
import com.lorrenia.live.model.response.GiftBannerResponse
import com.lorrenia.live.module.gift.listener.GiftPanelCallback
import com.lorrenia.live.module.gift.listener.GiftSelectorCallback
import com.lorrenia.live.module.gift.listener.GiftSendInfo
import com.lorrenia.live.module.gift.view.GiftSelectorView

class GiftSelectorDialogFragment : MVPDialogFragment<GiftSelectorPresenter, GiftSelectorContract>(), GiftSelectorContract, DialogInterface.OnShowListener {

    private var giftSelectorView: GiftSelectorView? = null
    /**
     * Supplies isAnonymous, quantity, sceneTag and sourceTag; nulled in onDestroy.
     */
    var giftWorkListener: GiftSendInfo? = null
    var giftViewListener: GiftSelectorCallback? = null

    var giftDialogCallback: GiftPanelCallback? = null
    /**
     * Gift to highlight again in the panel on the next show; cleared on dismiss.
     */
    var giftSelected: GiftInfoModel? = null

    override fun showBannerData(bannerData: GiftBannerResponse.PanelBanner?) {
        AppMethodBeat.i(71158)
        if (bannerData != null) {
            giftSelectorView?.setBannerData(bannerData)
        }
        AppMethodBeat.o(71158)
    }

    override fun createPresenter(): GiftSelectorPresenter {
        AppMethodBeat.i(71118)
        val giftBannerPresenter = createGiftBannerPresenter()
        AppMethodBeat.o(71118)
        return giftBannerPresenter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(71127)
        val bottomSheetDialog = BottomSheetDialog(context!!, R.style.e)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        var window = bottomSheetDialog.window
        if (window != null) {
            val isFullScreenDevice = com.lorrenia.framework.utils.DisplayUtils.isFullScreen(context)
            val isAnonymous = giftWorkListener?.isAnonymous ?: false
            // Fullscreen is added only on devices that are not already full-screen and only for
            // anonymous work; a missing listener counts as not anonymous.
            if (!isFullScreenDevice && isAnonymous) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            val attributes = window.attributes
            attributes.windowAnimations = R.style.b
            window.attributes = attributes
            // Hardware acceleration is enabled on the dialog window on Lollipop and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        }
        AppMethodBeat.o(71127)
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(71130)
        val rootView = inflater.inflate(R.layout.i, container, false)
        AppMethodBeat.o(71130)
        return rootView

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        AppMethodBeat.i(71135)
        super.onActivityCreated(savedInstanceState)
        val dialog = dialog
        if (dialog != null) {
            // Registers this fragment as the show listener, so onShow runs when the sheet appears.
            dialog.setOnShowListener(this)
        }
        presenter().refreshGoldCount()
        // Missing listener data falls back to quantity 0 and an empty sceneTag before the banner
        // request is sent.
        var workType = GiftBannerResponse.getWorkTypeByPage(giftWorkListener?.quantity
                ?: 0)
        var workId = giftWorkListener?.sceneTag ?: ""
        presenter().loadGiftBanner(workTypeByPage = workType, workId = workId)
        AppMethodBeat.o(71135)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(71134)
        super.onViewCreated(view, savedInstanceState)
        giftSelectorView = view.findViewById(R.id.C)
        // The view is set up with the quantity and whether a non-empty sourceTag exists, and is
        // then handed to the listener through onSelectorAttached.
        giftSelectorView?.init(giftWorkListener?.quantity ?: 0, !TextUtils.isEmpty(giftWorkListener?.sourceTag))
        giftSelectorView?.setIGiftViewListener(giftViewListener)
        giftViewListener?.onSelectorAttached(giftSelectorView)
        AppMethodBeat.o(71134)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(71141)
        // The panel is paused before the view is torn down.
        giftSelectorView?.onPause()
        super.onDestroyView()
        AppMethodBeat.o(71141)
    }

    override fun onStop() {
        AppMethodBeat.i(71137)
        // Stopping always dismisses the dialog; the state-loss variant does not throw when the
        // fragment state is already saved.
        dismissAllowingStateLoss()
        super.onStop()
        AppMethodBeat.o(71137)
    }

    fun getSelectorView(): GiftSelectorView? {
        return giftSelectorView
    }

    override fun onDestroy() {
        AppMethodBeat.i(71144)
        // Listeners are cleared so the fragment holds no reference to them after it is destroyed.
        giftViewListener = null
        giftWorkListener = null
        super.onDestroy()
        AppMethodBeat.o(71144)
    }

    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(71152)
        // The order is panel reset, then onPanelHide, then onPanelHidden; giftSelected is cleared
        // so a later show does not highlight it again.
        giftSelectorView?.resetPanel()
        giftViewListener?.onPanelHide()
        giftDialogCallback?.onPanelHidden()
        giftSelected = null
        super.onDismiss(dialog)
        AppMethodBeat.o(71152)
    }

    override fun updateGiftSelectorMoney(gold: Long, silver: Int) {
        AppMethodBeat.i(71155)
        giftSelectorView?.apply {
            setGoldCount(gold)
            // Silver arrives as an Int and is widened to Long for the view.
            setSilverCount(silver.toLong())
        }
        AppMethodBeat.o(71155)
    }

    override fun onShow(dialog: DialogInterface) {
        AppMethodBeat.i(71150)
        val bottomSheetDialog = dialog as? BottomSheetDialog
        // Finds the sheet container inside the BottomSheetDialog and opens it fully; this step is
        // skipped if the cast or the lookup fails.
        bottomSheetDialog?.delegate?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            val mBottomSheetBehavior = BottomSheetBehavior.from<View>(it)
            mBottomSheetBehavior.setBottomSheetCallback(SheetStateCallback(mBottomSheetBehavior))
            mBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Saved balances are only ever lowered here, e.g. savedGems 500 with gems 300 becomes 300
        // and is shown, while savedGems 200 with gems 300 is left alone.
        if (GiftBackpackState.savedGems > GiftBackpackState.gems) {
            GiftBackpackState.savedGems = GiftBackpackState.gems
            giftSelectorView?.setGoldCount(GiftBackpackState.savedGems)
        }
        if (GiftBackpackState.savedLevel > GiftBackpackState.level) {
            GiftBackpackState.savedLevel = GiftBackpackState.level
            giftSelectorView?.setSilverCount(GiftBackpackState.savedLevel.toLong())
        }
        giftSelectorView?.onShow()
        giftDialogCallback?.onPanelShown()
        // The preselected gift is applied again after the panel's own onShow.
        giftSelected?.let {
            giftSelectorView?.refreshPanelsForGift(it)
        }
        AppMethodBeat.o(71150)
    }

    fun updateGiftReceiverUser() {
        AppMethodBeat.i(71165)
        giftSelectorView?.refreshUserInfo()
        AppMethodBeat.o(71165)
    }

    fun updateUserGold() {
        AppMethodBeat.i(71162)
        // Sends a fresh asset request; the presenter skips it when GiftBackpackState.enabled is
        // true.
        presenter().refreshGoldCount()
        AppMethodBeat.o(71162)
    }

    open fun createGiftBannerPresenter(): GiftBannerPresenter {
        AppMethodBeat.i(71115)
        val giftBannerPresenter = GiftBannerPresenter()
        AppMethodBeat.o(71115)
        return giftBannerPresenter
    }

    // Keeps the sheet expanded: any drag snaps it back open.
    private class SheetStateCallback(private val behavior: BottomSheetBehavior<*>) : BottomSheetBehavior.BottomSheetCallback() {

        override fun onStateChanged(view: View, newState: Int) {
            AppMethodBeat.i(71090)
            // Settling and every other state pass through unchanged.
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
            AppMethodBeat.o(71090)
        }

        override fun onSlide(view: View, slideOffset: Float) {
            AppMethodBeat.i(71092)
            AppMethodBeat.o(71092)
        }
    }
}
