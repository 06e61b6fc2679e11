/*
 * Shows a bottom-sheet dialog around a CustomEQEffectTrayView for an EQ preset chosen by a string
 * argument. create() stores the preset type in the fragment arguments. onViewCreated then binds
 * the views, sets the title and applies that preset. Band and enable events from the tray are
 * passed to customEQParamsChangeListener, and the last enable flag is kept in isChangedEQParams.
 * That flag goes to customEQDialogDismissListener when the dialog closes. Window styling (status
 * bar, fullscreen, navigation bar colours) depends on DisplayUtils.getScreenAspectType() and the
 * notch and navigation-bar checks.
 */
package com.lorrenia.recorder.recorderlib.fragment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.hideStatusBar
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.recorder.recorderlib.R
import com.lorrenia.quasato.general.recorder.audio.EqualizerManager
import com.lorrenia.quasato.general.recorder.ui.CustomEQEffectTrayView
import com.lorrenia.quasato.general.recorder.ui.EqParamListener

class CustomEQDialogFragment : BaseDialogFragment() {

    /**
     * Called once from onDismiss with isChangedEQParams, whether the dialog was closed by back,
     * confirm, an outside tap or a cancel.
     */
    var customEQDialogDismissListener: DismissListener? = null
    var customEQParamsChangeListener: ParamsChangeListener? = null

    private var customEQ: CustomEQEffectTrayView? = null
    private var tvCustomEQName: TextView? = null
    private var ivBack: ImageView? = null
    private var ivConfirm: ImageView? = null
    /**
     * Holds the enable flag from the tray's most recent onEqEnabledChanged call, or false if none
     * arrived; it is what the dismiss listener receives.
     */
    private var isChangedEQParams = false

    interface DismissListener {
        fun onDialogDismissed(changed: Boolean)
    }

    interface ParamsChangeListener {
        fun onEqBandChanged(index: Int, allParams: FloatArray?)
        fun onEqParamsChanged(isReset: Boolean, allParams: FloatArray?)
    }

    /**
     * Hides the status bar only when there is a window, DeviceInfoUtils reports no notch and the
     * aspect type is 0; it runs from the show listener and again from each onStart.
     */
    private fun isHideStatusBar() {
        AppMethodBeat.i(134029)
        if (dialog?.window != null && !DeviceInfoUtils.hasNotch(context) && DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.hideStatusBar()
        }
        AppMethodBeat.o(134029)
    }

    /**
     * For aspect type 0 the window is made fullscreen; then, if the context is alive and a
     * navigation bar exists, the bar colour (API 21+) and divider colour (API 28+) are set to the
     * same resource, and any Throwable from these calls is caught and ignored.
     */
    private fun setNavBarColor() {
        AppMethodBeat.i(134026)
        if (DisplayUtils.getScreenAspectType() == 0) {
            dialog?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        if (context.isContextAlive && DisplayUtils.hasNavigationBar(context)) {
            try {
                val intT = Build.VERSION.SDK_INT
                if (intT >= Build.VERSION_CODES.LOLLIPOP) {
                    dialog?.window?.navigationBarColor = ResourceUtils.getColor(R.color.a)
                }
                if (intT >= Build.VERSION_CODES.P) {
                    dialog?.window?.navigationBarDividerColor = ResourceUtils.getColor(R.color.a)
                }
            } catch (t: Throwable) {
            }
        }
        AppMethodBeat.o(134026)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(134020)
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog, so that the theme passed to BottomSheetDialog
        // there is this style.
        setStyle(STYLE_NORMAL, R.style.c)
        AppMethodBeat.o(134020)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(134024)

        // context!! throws if the fragment is not attached when the dialog is built.
        val dialog = BottomSheetDialog(context!!, theme).apply {
        setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )
        }
        // Runs when the dialog actually appears, so the status-bar check uses the shown window.
        setOnShowListener {
            AppMethodBeat.i(134014)
            isHideStatusBar()
            AppMethodBeat.o(134014)
        }
    }
        setNavBarColor()
        AppMethodBeat.o(134024)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(134021)
        // attachToRoot is false because the dialog fragment places the returned view itself.
        val view = inflater.inflate(R.layout.recorderlib_l, container, false)
        AppMethodBeat.o(134021)
        return view
    }

    override fun onDismiss(dialog: DialogInterface) {
        AppMethodBeat.i(134031)
        // The listener runs before super.onDismiss, while the fragment is still in its dismissing
        // state.
        customEQDialogDismissListener?.onDialogDismissed(isChangedEQParams)
        super.onDismiss(dialog)
        AppMethodBeat.o(134031)
    }

    override fun onStart() {
        AppMethodBeat.i(134027)
        super.onStart()
        isHideStatusBar()
        AppMethodBeat.o(134027)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(134023)
        super.onViewCreated(view, savedInstanceState)

        customEQ = view.findViewById(R.id.D)
        ivBack = view.findViewById(R.id.o0)
        ivConfirm = view.findViewById(R.id.y0)
        tvCustomEQName = view.findViewById(R.id.l3)
        // Back and confirm both just dismiss; what the host learns comes only through onDismiss
        // and the changed flag.
        ivBack?.setOnClickListener {
            AppMethodBeat.i(134015)
            dismiss()
            AppMethodBeat.o(134015)
        }
        ivConfirm?.setOnClickListener {
            AppMethodBeat.i(134016)
            dismiss()
            AppMethodBeat.o(134016)
        }
        customEQ?.setOnCustomEQParamsChangeListener(object : EqParamListener {
            override fun onEqBandChanged(index: Int, allParams: FloatArray) {
                AppMethodBeat.i(134018)
                customEQParamsChangeListener?.onEqBandChanged(index, allParams)
                AppMethodBeat.o(134018)
            }

            // When enable is true the title switches to the EQ_CUSTOM preset name; the same enable
            // value is passed on as the isReset argument.
            override fun onEqEnabledChanged(enable: Boolean, allParams: FloatArray) {
                AppMethodBeat.i(134017)
                isChangedEQParams = enable
                if (enable) {
                    tvCustomEQName?.text = EqualizerManager.getInstance().getPresetName("EQ_CUSTOM")
                }
                customEQParamsChangeListener?.onEqParamsChanged(enable, allParams)
                AppMethodBeat.o(134017)
            }
        })
        // Falls back to EQ_CUSTOM when there are no arguments or when create(null) stored a null
        // string.
        val type = arguments?.getString(KEY_EQ_TYPE)
            ?: "EQ_CUSTOM"
        setCustomEQTitle(type)

        // The preset is applied after the title, so the tray already has its type set when the
        // preset values load.
        customEQ?.applyPreset(type)
        AppMethodBeat.o(134023)
    }

    /**
     * Can be called by the host to rename the dialog; before onViewCreated both views are null and
     * the call does nothing.
     */
    fun setCustomEQTitle(type: String) {
        AppMethodBeat.i(134032)
        tvCustomEQName?.text = EqualizerManager.getInstance().getPresetName(type)
        customEQ?.setTitle(type)
        AppMethodBeat.o(134032)
    }
    /**
     * Reapplies a preset to the tray without changing the title; it does nothing until the view
     * has been created.
     */
    fun updateCustomEQParam(eqType: String) {
        AppMethodBeat.i(134033)
        customEQ?.applyPreset(eqType)
        AppMethodBeat.o(134033)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(134042)
        super.onDestroyView()
        AppMethodBeat.o(134042)
    }

    companion object {
        const val KEY_EQ_TYPE = "key_eq_type"


        /**
         * Stores eqType under KEY_EQ_TYPE; a null value makes onViewCreated use EQ_CUSTOM.
         */
        fun create(eqType: String?): CustomEQDialogFragment {
            AppMethodBeat.i(134013)
            val fragment = CustomEQDialogFragment()
            val bundle = Bundle()
            bundle.putString(KEY_EQ_TYPE, eqType)
            fragment.arguments = bundle
            AppMethodBeat.o(134013)
            return fragment
        }


    }
}
