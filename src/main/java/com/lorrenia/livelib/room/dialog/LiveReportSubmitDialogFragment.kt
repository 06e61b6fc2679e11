/*
 * Shows a bottom-sheet form for filing a report, with a reason title, a description counted
 * against 200 characters, and a horizontal row of photos, and hands every edit and the submit tap
 * to a LiveReportPresenter. onViewCreated wires the clicks, the photo list and the text watcher,
 * then passes the arguments bundle to the presenter's loadReport. The LiveReportView overrides
 * update the screen: form data, photos, a loading dialog, submit enablement and success. A photo
 * is added in three steps: a gallery pick (request 1), then a square crop (result 203), then
 * setPhotoUrl at the slot saved in tempSelectPhotoPos. The custom dialog class and its show
 * listener keep the sheet expanded and not hideable.
 */
package com.lorrenia.livelib.room.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quavarex.lego.LegoAdapter
import com.theartofdev.edmodo.cropper.CropImage
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.BasePresenter
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.MediaFileUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.view.FixAdjustInputModeBottomSheetDialog
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveReportBean
import com.lorrenia.livelib.room.anchortask.ReportPresenter
import com.lorrenia.livelib.room.component.LiveReportPhotoComponent
import com.lorrenia.livelib.room.contract.LiveReportPresenter
import com.lorrenia.livelib.room.contract.LiveReportView

class LiveReportSubmitDialogFragment : MVPDialogFragment<LiveReportPresenter, LiveReportView>(), LiveReportView {

    private val ivClose: View by bindView(R.id.i1)

    private val vChangeReason: View by bindView(R.id.Q)

    private val tvReason: TextView by bindView(R.id.z8)

    private val eTvDes: EditText by bindView(R.id.x8)

    private val tvCount: TextView by bindView(R.id.w8)

    private val rvPhoto: RecyclerView by bindView(R.id.y8)

    private val vSubmit: View by bindView(R.id.A8)

    /**
     * One photo component is registered, so each row, including an empty slot that starts a pick,
     * is drawn by LiveReportPhotoComponent.
     */
    private val legoAdapter = LegoAdapter()

    /**
     * Lazy, so the controller is only built from the activity on first use; hideLoading in
     * onDestroyView builds it even if loading was never shown.
     */
    private val mStprogress: OptionDialogController by lazy {
        return@lazy OptionDialogController(activity)
    }

    override fun createPresenter(): LiveReportPresenter {
        return createLiveReportPresenter()
    }

    /**
     * createPresenter delegates here, so the presenter is always a ReportPresenter.
     */
    fun createLiveReportPresenter(): LiveReportPresenter {
        return ReportPresenter()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate because setStyle only affects a dialog created after it.
        setStyle(STYLE_NORMAL, R.style.h)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With a non-null container, this two-argument inflate attaches the layout to it and
        // returns the container rather than the layout root.
        return inflater.inflate(R.layout.livelib_B0, container)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // the activity is required even when a context is already attached
        val activityContext = activity as Context
        // Falls back to the activity when no context is attached.
        val dialogContext = context ?: activityContext
        return LiveReportSubmitAdjustDialog(dialogContext, R.style.c).apply {
            // The fullscreen flag is added only when the device reports no navigation bar.
            if (!DeviceInfoUtils.hasNavigationBar(dialogContext)) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            }
            window?.run {
                // Resize mode lets the window shrink when the keyboard opens, so the description
                // field is not covered.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
            setCanceledOnTouchOutside(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window?.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }

            // The animation style is written into the attributes object and then assigned back, so
            // the window applies the change.
            window?.attributes?.also {
                it.windowAnimations = R.style.b
            }?.let { lp ->
                window?.attributes = lp
            }
        }.apply {
            // A second apply, so the listener receives the finished dialog itself.
            setOnShowListener(BottomSheetShowListener(this))
        }

    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ivClose.setOnClickListener { dismissAllowingStateLoss() }
        // The presenter enables or disables this button through updateSubmitState.
        vSubmit.setOnClickListener { (presenter() as LiveReportPresenter).submit() }
        // Nothing happens unless the presenter holds a report and a host has set
        // reselectReportReasonListener; the host receives the current report.
        vChangeReason.setOnClickListener {
            (presenter() as LiveReportPresenter).getReport()?.let { reselectReportReasonListener?.onReselect(it) }
        }

        rvPhoto.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        legoAdapter.register(LiveReportPhotoComponent(object : LiveReportPhotoComponent.PhotoSelectListener {
            override fun onPhotoDelete(deletePhoto: LiveReportBean.ReportPhoto) {
                (presenter() as LiveReportPresenter).deletePhoto(deletePhoto)
            }

            override fun onEmptyPhotoClick(pos: Int) {
                // The activity result carries no slot index, so it is kept here until the crop
                // result (203) reads it.
                tempSelectPhotoPos = pos
                // Request code 1 matches the first branch of onActivityResult.
                startActivityForResult(
                    android.content.Intent(android.content.Intent.ACTION_PICK).setType("image/*"), 1
                )
            }
        }))
        rvPhoto.adapter = legoAdapter

        eTvDes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // For example, 205 characters shows "205/200" in the warning color, while 200
                // shows "200/200" in gray; the text reaches the presenter either way.
                val cnt = s?.length ?: 0
                tvCount.text = "$cnt/200"
                if (cnt > 200) {
                    tvCount.setTextColor(ResourceUtils.getColor(R.color.g))
                } else {
                    tvCount.setTextColor(Color.parseColor("#ff565656"))
                }
                (presenter() as LiveReportPresenter).setDescription(s?.toString())
            }
        })

        (presenter() as LiveReportPresenter).loadReport(arguments)
    }

    /**
     * Any result other than OK or 204, such as a cancelled pick, leaves tempSelectPhotoPos
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                1 -> {
                    // Without a URI the method returns and the slot position is kept.
                    val imageUri = data?.data ?: return
                    CropImage.activity(imageUri).run {
                        // Crops to a 1:1 frame at 640x640; starting with this fragment sends the
                        // result back to this onActivityResult.
                        setAspectRatio(1, 1)
                        setRequestedSize(640, 640)
                        start(requireContext(), this@LiveReportSubmitDialogFragment)
                    }
                }
                // result of the crop screen
                203 -> {
                    // A null intent returns here before the slot position is reset.
                    val imageUri = CropImage.getActivityResult(data ?: return)
                        .uri
                    // TextUtils.isEmpty is true for null, so setPhotoUrl and its !! only run when
                    // a non-empty path was resolved.
                    val file = MediaFileUtils.getPathFromUri(imageUri)
                    if (!TextUtils.isEmpty(file)) {
                        (presenter() as LiveReportPresenter).setPhotoUrl(tempSelectPhotoPos, file!!)
                    }
                    // -1 marks that no pick is pending.
                    tempSelectPhotoPos = -1
                }
            }
        } else if (resultCode == 204) {
            // cropping failed
            ToastUtils.showShortRes(R.string.livelib_n)
            // A failed crop also clears the pending slot.
            tempSelectPhotoPos = -1
        }
    }


    override fun onDestroyView() {
        // Dismisses the loading dialog before the view goes away so it does not stay on screen.
        hideLoading()
        super.onDestroyView()
    }


    /**
     * setText fires the text watcher, so the counter updates and the description is sent back to
     * the presenter via setDescription.
     */
    override fun refreshData(data: LiveReportBean) {
        tvReason.text = data.reasonBean?.reasonTitle
        eTvDes.setText(data.reportDes)
        // Places the cursor at the end of the loaded description, or at 0 when it is null.
        eTvDes.setSelection(data.reportDes?.length ?: 0)
        // A null photo list is shown as an empty list.
        refreshPhoto(data.photo ?: ArrayList())
    }

    override fun refreshPhoto(photos: MutableList<LiveReportBean.ReportPhoto>) {
        legoAdapter.commitData(photos)
    }

    override fun showLoading() {
        mStprogress.showDialog()
    }

    override fun hideLoading() {
        mStprogress.dismissDialog()
    }

    override fun submitSuccess() {
        // Dismisses first, then shows the success toast.
        dismissAllowingStateLoss()
        ToastUtils.showShortRes(R.string.livelib_i3)
    }

    override fun submitFailed(errorMsg: String?) {
        ResourceUtils.getString(R.string.h3)
    }

    override fun updateSubmitState(canSubmit: Boolean) {
        // A disabled button is shown at half opacity.
        vSubmit.alpha = if (canSubmit) 1f else 0.5f
        vSubmit.isEnabled = canSubmit
    }

    private var tempSelectPhotoPos = -1

    /**
     * Set by the host; while null, tapping the reason does nothing.
     */
    var reselectReportReasonListener: ReselectReportReasonListener? = null

    interface ReselectReportReasonListener {
        fun onReselect(old: LiveReportBean)
    }

    /**
     * On attach, the window background and the parent of the fragment's view are made transparent,
     * so only the layout's own drawing shows.
     */
    inner class LiveReportSubmitAdjustDialog(
        context: Context,
        theme: Int
    ) : FixAdjustInputModeBottomSheetDialog(context, theme) {
        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            window?.run {
                setBackgroundDrawableResource(android.R.color.transparent)
                ((view?.parent) as? ViewGroup)?.run {
                    setBackgroundResource(android.R.color.transparent)
                }
            }
        }
    }

    /**
     * Looks up the design_bottom_sheet view through the dialog's delegate; if it exists, the sheet
     * is made non-hideable, given the state callback and expanded.
     */
    private class BottomSheetShowListener constructor(
        private val dialog: LiveReportSubmitAdjustDialog?
    ) : DialogInterface.OnShowListener {
        override fun onShow(di: DialogInterface?) {
            val bottomSheet =
                (dialog?.delegate)?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (bottomSheet != null) {
                val behavior = BottomSheetBehavior.from(bottomSheet)
                behavior.isHideable = false
                behavior.setBottomSheetCallback(
                    BottomSheetStateCallback(
                        behavior
                    )
                )
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        /**
         * Holds the sheet's behavior so it can reset the state from inside the callback.
         */
        private class BottomSheetStateCallback constructor(
            private val behavior: BottomSheetBehavior<*>?
        ) : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // keep the sheet expanded when the user starts dragging it
                if (BottomSheetBehavior.STATE_DRAGGING == newState) {
                    behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        }
    }

    companion object {

        /**
         * The bean is stored under "KEY_REPORT_DATA", and onViewCreated passes the whole arguments
         * bundle to the presenter's loadReport.
         */
        @JvmStatic
        fun newInstance(reportBean: LiveReportBean): LiveReportSubmitDialogFragment {
            return LiveReportSubmitDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_REPORT_DATA", reportBean)
                }
            }
        }
    }

}
