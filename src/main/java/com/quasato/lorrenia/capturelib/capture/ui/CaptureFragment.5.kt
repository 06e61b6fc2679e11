package com.quasato.lorrenia.capturelib.capture.ui

import android.content.DialogInterface
import android.os.Handler
import android.os.Looper
import android.view.View
import com.quasato.lorrenia.capturefacade.listener.CaptureEventListener
import com.quasato.lorrenia.capturelib.R
import com.quasato.lorrenia.capturelib.capture.CapturePresenter
import com.quasato.lorrenia.capturelib.capture.RecordCaptureView
import com.quasato.lorrenia.capturelib.ditto.DittoListener
import com.quasato.lorrenia.capturelib.ditto.GuidePopup
import com.quasato.lorrenia.capturelib.group.fragment.GroupLoopListFragment
import com.quasato.lorrenia.capturelib.group.view.TemplateInteractionView
import com.quasato.lorrenia.capturelib.store.CaptureStore
import com.lorrenia.baserecord.listener.RecordEngineController
import com.lorrenia.baserecord.view.RecordFilterDialogFragment
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.dialog.LoadingDialog
import com.lorrenia.framework.base.BaseActivity
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.UiUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.download.PropsDownloader
import com.lorrenia.quasato.video.model.RecordFilterBean
import com.lorrenia.stvideosdk.core.surface.SurfaceCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class CaptureFragment : MVPFragment(), RecordCaptureView, SurfaceCallback, View.OnClickListener, DittoListener,
    RecordEngineController, GroupLoopListFragment.GroupListFragmentListener, TemplateInteractionView.PlaceholderActionListener, View.OnLayoutChangeListener {

    /**
     * Shared main-thread handler for the group list's delayed transactions, so one call to
     * removeCallbacksAndMessages can cancel all of them at once.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var outListener: CaptureEventListener? = null

    private var needCleanTopicEvent = false

    private var loadingDialog: LoadingDialog? = null

    private var mFilterTypes: List<RecordFilterBean>? = null
    private var mBeauties: List<RecordFilterBean>? = null
    private lateinit var mFilterDialogFragment: RecordFilterDialogFragment

    private fun showDittoTipGuideIfNeed() {
        // The guide shows once: the store flag is set right after it is first displayed.
        if (!CaptureStore.isDittoGuideShown() && (presenter() as CapturePresenter).canShowDittoGuide()) {
            val context = context
            // Popups need a live BaseActivity; otherwise the guide is skipped and the flag stays
            // unset, so it can show later.
            if (context != null && context is BaseActivity && !context.isActivityDestroyed()) {
                // tapping the guide jumps to the ditto tab
                GuidePopup(context) {
                    vpSwitchMode.currentItem = 3
                }.showAt(flSwitchMode)
                CaptureStore.markDittoGuideShown()
            }
        }
    }

    private fun showDittoView() {
        cvDittoContainer.isClickable = false
        vDittoBg.visibility = View.VISIBLE
        cvDittoContainer.visibility = View.VISIBLE
        toSmallWindowView(cvDittoContainer)
        rpvDittoSurfaceView.visibility = View.VISIBLE
    }

    private fun showErrorDialog() {
        context?.run {
            val builder = SMAlertDialog.Builder(this)
            // The only way out is the positive button, which closes the page.
            builder.setCancelableAndTouch(false)
            builder.setMessageFromRes(R.string.k0)
            builder.setPositiveButtonWithListener(R.string.W0) { _, _ ->
                closeCurrentPage()
            }
            builder.show()
        }
    }

    private fun showFilterDialog(type: Int, currentId: Int) {
        // Type 0 is the filter list and 1 is beauty; any other type shows nothing.
        val filters = when (type) {
            0 -> mFilterTypes
            1 -> mBeauties
            else -> return
        }
        mFilterDialogFragment = RecordFilterDialogFragment.newInstance(filters, currentId, type)
        mFilterDialogFragment.setDialogListener(object : RecordFilterDialogFragment.DialogListener {
            override fun onShowLevel(needShowLevel: Boolean) {
                showLevelSeekBar(true, needShowLevel)
            }

            override fun onShow(needShowLevel: Boolean) {
                getOutListener()?.onShowCaptureFilter(true)
                switchBusinessViews(false)
                showLevelSeekBar(true, needShowLevel)
            }

            override fun onDismiss(filters: List<RecordFilterBean>?, type: Int) {
                switchBusinessViews(true)
                switchRecodingViews(false)
                // A null list keeps the previous filters, and the level bar is left as it was.
                if (filters != null) {
                    if (type == 0) {
                        mFilterTypes = filters
                    } else if (type == 1) {
                        mBeauties = filters
                    }
                    showLevelSeekBar(false, false)
                }
                // The outer listener hears that the filter is hidden only in filter mode 0.
                if ((presenter() as CapturePresenter).getFilterMode() == 0) {
                    getOutListener()?.onShowCaptureFilter(false)
                }
            }
        })
        mFilterDialogFragment.setSelectListener(object : RecordFilterDialogFragment.SelectListener {
            override fun onSelectFilter(recordFilterBean: RecordFilterBean, type: Int) {
                val message = "Select $type Filter:${recordFilterBean.filterType}"
                if (type == 0) {
                    fsvFilters.setCurrentItem(recordFilterBean)
                    (presenter() as CapturePresenter).selectFilter(recordFilterBean)
                } else if (type == 1) {
                    (presenter() as CapturePresenter).selectBeauty(recordFilterBean)
                }
                // The seek bar shows the level times 100, so a level of 0.5 appears as 50.
                mBubbleSeekBar.setProgress(recordFilterBean.level * 100)
            }

            override fun onSelectSubFilter(parentFilter: RecordFilterBean, type: Int, subFilter: RecordFilterBean) {
                val message = "Select Sub Filter:${subFilter.filterType}, level:${subFilter.level}"
                if (type == 1) {
                    (presenter() as CapturePresenter).selectBeauty(parentFilter)
                }
                mBubbleSeekBar.setProgress(subFilter.level * 100)
            }
        })
        mLytFilter.visibility = View.VISIBLE
        // The panel goes on the back stack, so Back pops it. State loss is allowed, so a commit
        // after onSaveInstanceState does not throw.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.e, R.anim.d, R.anim.e, R.anim.d)
            .add(R.id.c1, mFilterDialogFragment, RecordFilterDialogFragment::class.java.simpleName)
            .addToBackStack(RecordFilterDialogFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }

    private fun showGroupMaxTimeTip() {
        DialogUtils.createAlertDialog(
            context, null, ResourceUtils.getString(R.string.b0),
            ResourceUtils.getString(R.string.V0), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )?.show()
    }

    private fun showJoinGroupTemplateTip() {
        // The tip shows when no user placeholder is found. That includes any null along the chain
        // and an empty placeholder list.
        val userPlaceholder = (presenter() as CapturePresenter).getCaptureInfo()?.videoInfo?.groupInfo
            ?.templateInfo?.placeholderList?.firstOrNull { it.isUserPosition }
        if (userPlaceholder == null) {
            DialogUtils.createAlertDialog(
                context, null, ResourceUtils.getString(R.string.t),
                ResourceUtils.getString(R.string.V0), DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
            )?.show()
        }
    }

    private fun showLevelSeekBar(isShow: Boolean, needShowLevel: Boolean) {
        if (isShow) {
            mLytFilter.visibility = View.VISIBLE
            mBubbleSeekBar.visibility = if (needShowLevel) View.VISIBLE else View.GONE
        } else {
            mBubbleSeekBar.visibility = View.GONE
            mLytFilter.visibility = View.GONE
        }
    }

    private fun showLoadingDialog() {
        // One dialog is created and reused, and it cannot be cancelled by the user. Without a
        // context this does nothing.
        context?.let { ctx ->
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(ctx, UiUtils.getLoadingDialogStyle())
                loadingDialog?.setCancelable(false)
            }
            loadingDialog?.show()
        }
    }

    private fun showOrHideCloseBtn(show: Boolean) {
        // INVISIBLE keeps the button's layout space, so nearby views do not shift.
        ivClose.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    private fun showOrHideDittoFragment(show: Boolean) {
        if (show) {
            switchBusinessViews(false)
            if (dittoFragment.isAdded) {
                fragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.a, 0)
                    ?.show(dittoFragment)?.commitNowAllowingStateLoss()
            } else {
                // This uses a fresh Handler, not the shared one, so clearing the group list's
                // callbacks never cancels the ditto add.
                Handler(Looper.getMainLooper()).postDelayed({
                    val transaction = fragmentManager?.beginTransaction()
                    transaction?.setCustomAnimations(R.anim.a, 0)
                    transaction?.add(R.id.a1, dittoFragment)
                    transaction?.commitAllowingStateLoss()
                }, 200L)
            }
        } else {
            if (needCleanTopicEvent) {
                (presenter() as CapturePresenter).clearTopicEvent()
                needCleanTopicEvent = false
            }
            // The topic event is cleared before this return, even when there is nothing to hide.
            // Returning here keeps business views from being switched on while the ditto page was
            // never shown.
            if (!dittoFragment.isAdded || dittoFragment.isHidden) {
                return
            }
            switchBusinessViews(true)
            if (dittoFragment.isAdded) {
                fragmentManager?.beginTransaction()?.setCustomAnimations(0, R.anim.b)
                    ?.hide(dittoFragment)?.commitNowAllowingStateLoss()
            }
        }
    }

    private fun showOrHideGroupListFragment(show: Boolean, changeCloseBtn: Boolean = true, changeBusinessViews: Boolean = true) {
        // Drops any delayed show or hide still pending from an earlier call. Without this, a late
        // 300 ms callback could re-show the list after a newer hide, or the reverse. It clears
        // every message on this handler, not just the group list's.
        handler.removeCallbacksAndMessages(null)
        if (show) {
            switchBusinessViews(false)
            showOrHideCloseBtn(false)
            if (changeCloseBtn) {
                switchGroupModeViews(show)
            }
            if (groupListFragment.isAdded) {
                handler.postDelayed({
                    val transaction = childFragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.c,
                        0
                    )?.show(groupListFragment)
                    transaction?.commitNowAllowingStateLoss()
                    initProgressBar()
                }, 300)
            } else {
                handler.postDelayed({
                    childFragmentManager?.beginTransaction()?.setCustomAnimations(R.anim.c,
                        0
                    )?.add(R.id.a1,
                        groupListFragment
                    )?.commitNowAllowingStateLoss()
                    initProgressBar()
                }, 300)
            }
            // Kept invisible until the delayed show runs initProgressBar.
            spbProgress.visibility = View.INVISIBLE
        } else {
            if (needCleanTopicEvent) {
                (presenter() as CapturePresenter).clearTopicEvent()
                needCleanTopicEvent = false
            }
            // The fragment is hidden at once, but the business views and close button come back
            // only after 300 ms.
            if (groupListFragment.isAdded && !groupListFragment.isHidden) {
                handler.postDelayed({
                    switchBusinessViews(changeBusinessViews)
                    showOrHideCloseBtn(changeBusinessViews)
                    if (changeCloseBtn) {
                        switchGroupModeViews(false)
                    }
                }, 300)
                childFragmentManager?.beginTransaction()?.run {
                    hide(groupListFragment).commitNowAllowingStateLoss()
                }
                // When business views stay off, the progress bar stays invisible too.
                spbProgress.visibility = if (changeBusinessViews) View.VISIBLE else View.INVISIBLE
            } else {
                // With the list not shown there is nothing to animate, so the views are restored
                // immediately.
                switchBusinessViews(changeBusinessViews)
                showOrHideCloseBtn(changeBusinessViews)
                if (changeCloseBtn) {
                    switchGroupModeViews(false)
                }
            }
        }

    }

    private fun showPropsView() {
        val fragment = CapturePropsDialogFragment.newInstance(
            (presenter() as CapturePresenter).getCurrentPropsId().toInt(),
            if (isGroupRecord()) 4 else 1
        )
        fragment.setDialogListener(object : CapturePropsDialogFragment.DialogListener {
            override fun onDismiss() {
                switchBusinessViews(true)
                switchRecodingViews(false)
                // Id 0 means no props, which shows the default entrance icon.
                if ((presenter() as CapturePresenter).getCurrentPropsId() == 0L) {
                    ivProps.setImageResource(R.drawable.T)
                } else {
                    addDispose(
                        PropsDownloader.loadProps((presenter() as CapturePresenter).getCurrentPropsId())
                            .map { it.iconUrl }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                changePropsEntranceIcon(it)
                            }, {
                                // If loading fails, the icon is reset through a null url rather
                                // than left stale.
                                changePropsEntranceIcon(null)
                            })
                    )
                }
            }

            override fun onShow() {
                switchBusinessViews(false)
            }
        })
        fragment.setSelectListener(object : CapturePropsDialogFragment.SelectListener {
            override fun onSelect(id: Int, name: String?) {
                (presenter() as CapturePresenter).selectProps(id, name ?: "")
            }
        })
        fragment.setCurrentSelectId((presenter() as CapturePresenter).getCurrentPropsId().toInt())
        fragment.showAllowingStateLoss(childFragmentManager, CapturePropsDialogFragment::class.java.simpleName)
    }

}
