/*
 * Shows a centred dialog that lists microphone items in a vertical RecyclerView, driven by an MVP
 * presenter. newInstance puts the current microphone id in the arguments, and onViewCreated passes
 * it to the presenter. The presenter reports back through showData, showShopEntrance and
 * showError. Item taps go to presenter.setMicrophoneIcon. The positive button reads the
 * presenter's selected model, hands it to listener and dismisses. The shop entrance opens the
 * presenter's microphone id through LinkRouter.
 */
package com.lorrenia.recorder.recorderlib.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.recorder.recorderlib.analytics.RecordingEventTracker
import com.lorrenia.recorder.recorderlib.distortion2.MicrophonePresenter
import com.lorrenia.recorder.recorderlib.distortion2.MicrophoneView
import com.lorrenia.recorder.recorderlib.distortion.MicrophonePresenter as MicrophonePresenterImpl
import com.lorrenia.recorder.recorderlib.ui.adapter.MicrophoneVerticalAdapter
import com.lorrenia.recorder.recorderlib.ui.component.MicrophoneVerticalItemComponent
import com.lorrenia.recorderinterfacelib.bean.MicrophoneItemModel

class MicrophoneAdaptiveDialogFragment : MVPDialogFragment<MicrophonePresenter, MicrophoneView>(), MicrophoneView,
    MicrophoneVerticalItemComponent.ItemClickListener {
    private var tvTitle: TextView? = null
    private var tvShopEntrance: TextView? = null
    private var rvContent: RecyclerView? = null
    private var tvPositive: TextView? = null

    /**
     * Notified only when the presenter returns a non-null selected model as the positive button is
     * pressed.
     */
    var listener: ModelSelectListener? = null
    /**
     * Created on first use in onCreateView and then kept for the life of this fragment instance,
     * across view recreations.
     */
    private val adapter: MicrophoneVerticalAdapter by lazy {
        MicrophoneVerticalAdapter()
    }

    interface ModelSelectListener {
        fun onModelSelected(model: MicrophoneItemModel)
    }

    /**
     * Builds the presenter class imported under an alias, which implements the MicrophonePresenter
     * interface the base class expects.
     */
    override fun createPresenter(): MicrophonePresenter {
        AppMethodBeat.i(134075)
        val presenter = MicrophonePresenterImpl()
        AppMethodBeat.o(134075)
        return presenter
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(134072)
        val dialog = AppCompatDialog(context, R.style.h)
        AppMethodBeat.o(134072)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(134070)

        // The no-title feature is requested here, before the fragment's view becomes the dialog
        // content, as requestWindowFeature requires.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
        val view = inflater.inflate(R.layout.r, container, false)

        tvTitle = view.findViewById(R.id.R3)
        tvShopEntrance = view.findViewById(R.id.E3)
        rvContent = view.findViewById(R.id.I2)
        tvPositive = view.findViewById(R.id.w3)

        // The buy event is always tracked; the link opens only when the presenter has a microphone
        // id.
        tvShopEntrance?.setOnClickListener {
            AppMethodBeat.i(134055)
            RecordingEventTracker.trackBuyNow()
            val microphone = presenter().getMicrophoneId()

            if (microphone != null) {
                LinkRouter.openWithDefault(context, microphone)
            }
            AppMethodBeat.o(134055)
        }

        // The dialog closes even when no model is selected; dismissAllowingStateLoss avoids an
        // exception if the state was already saved.
        tvPositive?.setOnClickListener {
            AppMethodBeat.i(134058)
            val model = presenter().getSelectedMicrophone()

            if (model != null) {
                listener?.onModelSelected(model)
            }

            dismissAllowingStateLoss()
            AppMethodBeat.o(134058)
        }

        // Routes item taps from the adapter to onItemClick below.
        adapter.listener = this

        rvContent?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        rvContent?.adapter = adapter

        AppMethodBeat.o(134070)
        return view
    }

    override fun onItemClick(model: String) {
        AppMethodBeat.i(134084)
        presenter().setMicrophoneIcon(model)
        AppMethodBeat.o(134084)
    }

    /**
     * Window size and position are set in onStart, when the dialog window exists; the width is 7/9
     * of the screen in integer math, so 1080 px gives 7560 / 9 = 840 px.
     */
    override fun onStart() {
        AppMethodBeat.i(134068)
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ResourceUtils.getDrawable(R.color.n))
            attributes?.apply {
                gravity = Gravity.CENTER
                width = DeviceInfoUtils.getScreenWidth() * 7 / 9
                height = WindowManager.LayoutParams.WRAP_CONTENT
            }

            // Reassigns the changed attributes so the window applies the new gravity and size.
            setAttributes(attributes)
        }

        dialog?.setCancelable(true)

        dialog?.setCanceledOnTouchOutside(true)

        AppMethodBeat.o(134068)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(134073)
        super.onViewCreated(view, savedInstanceState)
        // The id may be null when the arguments are missing or newInstance got null; it is passed
        // to the presenter either way.
        presenter().setMicrophoneId(arguments?.getString(EXTRA_KEY_CURRENT_SELECT_MODEL))
        AppMethodBeat.o(134073)
    }

    override fun showData(models: List<MicrophoneVerticalItemComponent.MicrophoneItem>) {
        AppMethodBeat.i(134080)
        adapter.commitData(models)
        AppMethodBeat.o(134080)
    }

    /**
     * Any presenter error closes the dialog; the message and throwable are not shown.
     */
    override fun showError(errorMsg: String, t: Throwable?) {
        AppMethodBeat.i(134082)
        dismissAllowingStateLoss()
        AppMethodBeat.o(134082)
    }

    /**
     * GONE also frees the entrance's layout space when it is hidden.
     */
    override fun showShopEntrance(isShow: Boolean) {
        AppMethodBeat.i(134078)
        tvShopEntrance?.visibility = if (isShow) View.VISIBLE else View.GONE
        AppMethodBeat.o(134078)
    }

    companion object {
        private const val EXTRA_KEY_CURRENT_SELECT_MODEL = "extra_key_current_select_model"

        @JvmStatic
        fun newInstance(microphoneId: String?): MicrophoneAdaptiveDialogFragment {
            AppMethodBeat.i(134045)
            val fragment = MicrophoneAdaptiveDialogFragment()
            // bundleOf stores a null id as a null entry, which later reads back as null.
            fragment.arguments = bundleOf(EXTRA_KEY_CURRENT_SELECT_MODEL to microphoneId)
            AppMethodBeat.o(134045)
            return fragment
        }
    }
}
