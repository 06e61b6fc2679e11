/*
 * Shows a full-screen dialog that lists star-light values in a three-column grid, so the user can
 * pick one and confirm it. newInstance packs the list and the current value into the fragment
 * arguments. onViewCreated binds the views, then initView wires the clicks and the adapter, then
 * initData reads the arguments and marks the matching item. Item taps come back through
 * itemSelected, which moves the single selection and records the value. The confirm button passes
 * that value to starLightSelectListener and closes the dialog.
 */
package com.lorrenia.ktvlib.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.dialog.CommonBaseDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.KtvStageStarLightComponent
import com.lorrenia.quasato.general.action.DialogUtils

class KtvStageFullStarChooseDialog : CommonBaseDialogFragment(), KtvStageStarLightComponent.ItemSelectListener {

    private var imbClose: ImageButton? = null
    /**
     * 全部加星列表
     */
    private var rccFullStarLights: RecyclerView? = null
    /**
     * 确定修改
     */
    private var tvConfirm: TextView? = null
    /**
     * 根布局，点击布局除加星列表主体以外区域关闭弹框
     */
    private var lytRoot: View? = null

    /**
     * Filled from the arguments in initData; it stays null when no list was passed, which leaves
     * the grid empty.
     */
    private var starLists: List<Int>? = null
    /**
     * The value the dialog opened with; items equal to it start out selected.
     */
    private var targetStarLight: Int? = null
    /**
     * The value handed to the listener on confirm; it starts as targetStarLight and is replaced on
     * each itemSelected call.
     */
    private var selectedStarLight: Int? = 0

    /**
     * Created on first use in initView; it holds the Model items and the registered
     * KtvStageStarLightComponent, which reports taps back to this dialog.
     */
    private val adapter by lazy { LegoAdapter() }

    /**
     * 选中微星后的回调
     */
    var starLightSelectListener: OnStarLightSelectListener? = null

    companion object {

        private const val EXTRA_KEY_STAR_LIGHTS = "extra_star_lights"
        private const val EXTRA_KEY_CURRENT_STAR_LIGHT = "extra_current_star_lights"

        fun newInstance(
            starLights: List<Int>?,
            targetStarLight: Int?,
        ): KtvStageFullStarChooseDialog {
            // Inputs go into the arguments, so they are restored if the fragment is recreated; a
            // null targetStarLight is stored as 10, and a null list is stored as null.
            AppMethodBeat.i(157624)
            val fragment = KtvStageFullStarChooseDialog()
            val bundle = Bundle()
            /**
             * 当前微星
             */
            bundle.putInt(EXTRA_KEY_CURRENT_STAR_LIGHT, targetStarLight ?: 10)
            // The list is copied into an ArrayList, so any List type can be stored.
            bundle.putIntegerArrayList(EXTRA_KEY_STAR_LIGHTS, starLights?.let { ArrayList(it) })
            fragment.arguments = bundle
            AppMethodBeat.o(157624)
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(157652)
        super.onCreate(savedInstanceState)
        // setStyle has to be called before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(STYLE_NORMAL, R.style.ktv_f)
        AppMethodBeat.o(157652)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        AppMethodBeat.i(157654)
        val view = inflater.inflate(R.layout.ktv_U, container, false)
        AppMethodBeat.o(157654)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(157657)
        super.onViewCreated(view, savedInstanceState)
        imbClose = view.findViewById(R.id.X3)
        rccFullStarLights = view.findViewById(R.id.id)
        tvConfirm = view.findViewById(R.id.Hf)
        lytRoot = view.findViewById(R.id.R8)
        // The fields are bound first because both helpers use them, and initView registers the
        // component before initData commits the models.
        initView()
        initData()
        AppMethodBeat.o(157657)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(157661)
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog?.window
        if (window != null) {
            // Makes the status bar transparent and lets the window draw behind it; it is guarded
            // because statusBarColor needs API 21.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
            }
            // Full-screen size, so lytRoot spans the screen and a tap outside the list body
            // reaches its dismiss handler.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        AppMethodBeat.o(157661)
        return dialog
    }

    /**
     * 初始化页面
     */
    private fun initView() {
        AppMethodBeat.i(157670)
        imbClose?.setOnClickListener {
            dismiss()
        }
        tvConfirm?.setOnClickListener {
            confirmModifyStarLight()
        }
        lytRoot?.setOnClickListener {
            dismissAllowingStateLoss()
        }
        adapter.register(KtvStageStarLightComponent(this))
        // Three columns, so seven values lay out as rows of 3, 3 and 1.
        rccFullStarLights?.layoutManager = GridLayoutManager(context, 3)
        rccFullStarLights?.adapter = adapter
        AppMethodBeat.o(157670)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        AppMethodBeat.i(157676)
        starLists = arguments?.getIntegerArrayList(EXTRA_KEY_STAR_LIGHTS)
        // newInstance always writes this key, so the value is the passed target or 10;
        // Bundle.getInt would return 0 only if the key were absent.
        targetStarLight = arguments?.getInt(EXTRA_KEY_CURRENT_STAR_LIGHT)
        selectedStarLight = targetStarLight
        // Each value becomes one Model, and only items equal to targetStarLight start selected;
        // with [5, 10, 20] and no target given, the 10 item is preselected.
        starLists?.let { list ->
            adapter.commitData(list.map {
                KtvStageStarLightComponent.Model(it).apply {
                    selected = it == targetStarLight
                }
            })
        }
        AppMethodBeat.o(157676)
    }

    /**
     * 确认修改按钮
     */
    private fun confirmModifyStarLight() {
        AppMethodBeat.i(157673)
        // If the user picked nothing, the opening value is sent; the 0 fallback applies only when
        // selectedStarLight is null.
        starLightSelectListener?.onStarLightSelected(selectedStarLight ?: 0)
        dismissAllowingStateLoss()
        AppMethodBeat.o(157673)
    }

    /**
     * 显示二次确认弹框
     */
    private fun showConfirmModifyDialog(starLight: Int) {
        AppMethodBeat.i(157678)
        // The positive button reports starLight and closes both the message dialog and this
        // dialog; the negative button closes only the message dialog.
        DialogUtils.createMessageDialog(context, "", ResourceUtils.getString(R.string.ktv_h1), ResourceUtils.getString(R.string.cb),
            DialogInterface.OnClickListener { dialog, _ ->
                starLightSelectListener?.onStarLightSelected(starLight)
                dialog?.dismiss()
                dismiss()
            }, ResourceUtils.getString(R.string.ktv_p), DismissClickListener)
            ?.show()
        AppMethodBeat.o(157678)
    }

    override fun itemSelected(model: KtvStageStarLightComponent.Model) {
        AppMethodBeat.i(157664)
        // Sets selected on the tapped item and clears it on all others, matching by starLightId;
        // entries that are not a Model are left as they are.
        adapter.data.forEach {
            if (it is KtvStageStarLightComponent.Model) {
                it.selected = it.starLightId == model.starLightId
            }
        }
        // A full refresh, because any item's selected flag may have changed.
        adapter.notifyDataSetChanged()
        selectedStarLight = model.starLight
        AppMethodBeat.o(157664)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(157692)
        super.onDestroyView()
        AppMethodBeat.o(157692)
    }

    /**
     * The caller implements this and sets it on starLightSelectListener; it receives the chosen
     * value once per confirm.
     */
    interface OnStarLightSelectListener {

        fun onStarLightSelected(starLight: Int)

    }

    /**
     * A shared, stateless negative-button handler that closes only the message dialog it belongs
     * to.
     */
    private object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {
            AppMethodBeat.i(157639)
            dialog?.dismiss()
            AppMethodBeat.o(157639)
        }
    }

}
