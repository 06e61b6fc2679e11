/*
 * Bottom-sheet dialog that lists video qualities for the user to pick from. newInstance stores the
 * quality IDs and the current quality in the arguments, and onCreate reads them back.
 * onViewCreated registers a LiveVideoQualityComponent whose selection is forwarded to listener
 * before the dialog closes. It then calls initData to build one QualityItem per ID, flagging the
 * current one. The listener is cleared in onDestroy.
 */
package com.lorrenia.livelib.room.dialog

import android.app.Dialog
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.room.component.LiveVideoQualityComponent

/**
 * 直播间内的视频画质切换对话框 bottomSheet
 */
class LiveVideoQualityDialogFragment : BaseDialogFragment() {

    //画质选择的回调
    var listener: QualitySelectListener? = null


    private lateinit var recyclerView: RecyclerView

    private val adapter: LegoAdapter by lazy { LegoAdapter() }

    private var qualityList: IntArray? = null


    /**
     * initData treats 4 as "no current quality".
     */
    private var curQuality: Int = 4


    private fun initData() {
        // If the current quality is 4 or no list was supplied, the list becomes [0] and 0 is
        // selected, giving a single row. For example, list [1, 2] with current 2 yields rows 1 and
        // 2, and only 2 is marked.
        curQuality = if (curQuality == 4 || qualityList == null) {
            this.qualityList = intArrayOf(0)
            0
        } else this.curQuality

        val list: MutableList<Any> = ArrayList()
        // Each quality ID must be a valid index into this string array, because the ID selects the
        // row's label.
        val textList = ResourceUtils.getStringArray(R.array.live_video_quality_texts)
        qualityList?.forEach {
            val qualityItem = LiveVideoQualityComponent.QualityItem(
                it,
                textList[it],
                it== curQuality

            )
            list.add(qualityItem)
        }
        // This runs from onViewCreated after the component is registered, so the adapter can bind
        // the items.
        adapter.commitData(list)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LiveBottomSheetDialog)

        this.qualityList = arguments?.getIntArray(QUALITY_LIST)
        // getInt yields 0 when the key is absent, and the elvis operator gives 0 when there are no
        // arguments.
        this.curQuality = arguments?.getInt(CUR_QUALITY) ?: 0


    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Requires the fragment to be attached, because context is force-unwrapped.
        val dialog = BottomSheetDialog(context!!, theme)
        // Fullscreen is requested only when DeviceInfoUtils reports no notch.
        if (!DeviceInfoUtils.hasNotch(context))
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        dialog.setCanceledOnTouchOutside(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            dialog.window?.setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
            )

        // apply runs on the possibly-null attributes and sets the bottom-sheet animation.
        // Reassigning the attributes below makes the window take up the change.
        val layoutParams = dialog.window?.attributes.apply {
            this?.windowAnimations = R.style.LiveBottomSheetAnimation
        }

        if (layoutParams != null) dialog.window?.attributes = layoutParams

        return dialog

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_live_video_quality, container)
    }

    override fun onDestroy() {
        listener = null
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.rv_video_quality)

        adapter.register(LiveVideoQualityComponent(
            object : QualitySelectListener {
                override fun onQualitySelected(quality: Int) {
                    listener?.onQualitySelected(quality)
                    // dismissAllowingStateLoss lets the dialog close even if the host state has
                    // already been saved.
                    dismissAllowingStateLoss()
                }
            }
        ))

        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Adds 10dp above every row, including the first.
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dpToPx(10f)))
        recyclerView.adapter = adapter


        initData()

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    internal inner class SpaceItemDecoration(private val space: Int) :
        RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            outRect.top = space
        }
    }


    interface QualitySelectListener {
        fun onQualitySelected(quality: Int)

    }


    companion object {
        private const val CUR_QUALITY = "cur_quality"
        private const val QUALITY_LIST = "quality_list"

        @JvmStatic
        fun newInstance(qualities: IntArray?, curQuality : Int): LiveVideoQualityDialogFragment {
            val bundle = Bundle()
            bundle.putIntArray(QUALITY_LIST, qualities)
            bundle.putInt(CUR_QUALITY, curQuality)
            val fragment = LiveVideoQualityDialogFragment()
            fragment.arguments = bundle
            return fragment
        }

    }
}
