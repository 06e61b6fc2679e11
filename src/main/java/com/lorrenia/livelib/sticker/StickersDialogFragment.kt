/*
 * Shows stickers in a bottom sheet dialog, grouped by category, and passes the picked sticker back
 * to a caller-supplied listener. newInstance stores the ids the caller already uses in the
 * arguments and keeps the listener in a field. Once the view exists, the presenter loads stickers.
 * showStickers turns each category into a header model followed by its sticker models. A
 * GridLayoutManager with a SpanSizeLookup lays them out, with each header filling a whole row.
 * Selecting a sticker forwards it and dismisses the dialog, and ContentContainer switches between
 * loading, error with retry, empty and content states.
 */
package com.lorrenia.livelib.sticker

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveStickersData
import com.lorrenia.livelib.bean.StickerData
import com.lorrenia.livelib.component.StickerComponent
import com.lorrenia.livelib.component.StickerTagComponent
import com.lorrenia.livelib.contract.LiveStickersPresenter
import com.lorrenia.livelib.contract.LiveStickersView
import com.lorrenia.livelib.presenter.LiveStickersDataPresenter

class StickersDialogFragment : MVPDialogFragment<LiveStickersPresenter, LiveStickersView>(), LiveStickersView, OnStickerItemSelectListener {

    companion object {
        private const val KEY_STICKER_IDS = "sticker_ids"

        @JvmStatic
        fun newInstance(existStickerIds: ArrayList<Int>?, stickerClickListener: OnStickerItemSelectListener?): StickersDialogFragment {
            val fragment = StickersDialogFragment()
            val bundle = Bundle()
            bundle.putIntegerArrayList(KEY_STICKER_IDS, existStickerIds)
            fragment.arguments = bundle
            // The listener is set only here and is not kept in the arguments.
            fragment.stickerClickListener = stickerClickListener
            return fragment
        }
    }

    private val SPAN_COUNT = 3
    private val models = ArrayList<Any>()
    private var existStickerIds: List<Int>? = null
    private lateinit var contentContainer: ContentContainer
    private lateinit var recyclerView: RecyclerView
    private var adapter: LegoAdapter? = null
    private var stickerClickListener: OnStickerItemSelectListener? = null

    /**
     * Spans are read from the same models list the adapter was given. For example, [tag, s1, s2,
     * s3, s4] gives the tag all 3 spans, puts s1 to s3 on the next row and s4 alone on a third.
     */
    private fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val model = models.getOrNull(position)
                    return if (model is StickerTagComponent.TagItemModel) { // Header
                        SPAN_COUNT
                    } else {
                        1
                    }
                }
            }

    override fun createPresenter(): LiveStickersPresenter = LiveStickersDataPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.StickersDialog)
        existStickerIds = (arguments?.getIntegerArrayList(KEY_STICKER_IDS))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)

        // Full width, height that wraps the content, and bottom gravity turn the dialog into a
        // bottom sheet, and the transparent background leaves the look to the layout.
        dialog.window?.run {
            val attributes = attributes
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT
            attributes.gravity = Gravity.BOTTOM
            this.attributes = attributes
            setWindowAnimations(R.style.BottomDialogAnimation)
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_stickers, container)
    }

    override fun onDestroy() {
        // Cleared so the destroyed fragment keeps no reference to the caller.
        stickerClickListener = null
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // dimAmount 0 stops the screen behind the dialog from dimming. The layout is reapplied now
        // that the dialog is shown.
        dialog?.run {
            if (window != null) {
                val attributes = window!!.attributes
                attributes.dimAmount = 0F
                window!!.attributes = attributes
                window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        contentContainer = view.findViewById(R.id.content_container)
        recyclerView = view.findViewById(R.id.recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, SPAN_COUNT).apply {
            spanSizeLookup = getSpanSizeLookup()
        }

        adapter = LegoAdapter()
        adapter?.register(StickerTagComponent())
        adapter?.register(StickerComponent(this))
        recyclerView.adapter = adapter

        val backgroundColor = ResourceUtils.getColor(R.color.stickers_background)
        contentContainer.setWarmingBackground(backgroundColor)
        contentContainer.setEmptyBackground(backgroundColor)
        // On an error, tapping the warning reloads the stickers through the presenter.
        contentContainer.setWarningClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                presenter().loadStickers()
            }
        })

        presenter().loadStickers()
    }

    override fun onStickerItemSelect(sticker: StickerData?) {
        stickerClickListener?.onStickerItemSelect(sticker)
        this.dismissAllowingStateLoss()
    }

    override fun showError(error: String) {
        contentContainer.showWarningWithRetry(error)
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showStickers(data: LiveStickersData) {
        // The list is rebuilt from scratch, so each load replaces earlier results and does not add
        // to them.
        models.clear()
        data?.stickersCategories?.forEach { category ->
            val tagModel = StickerTagComponent.TagItemModel(category.categoryName)
            models.add(tagModel)
            category.stickers?.forEach { sticker ->
                val exist = existStickerIds?.contains(sticker.stickerId) ?: false
                val stickerModel = StickerComponent.StickerItemModel(sticker, exist)
                models.add(stickerModel)
            }
        }
        adapter?.commitData(models)
        // If there are no categories, or the categories list is null, models stays empty and the
        // empty state is shown. A category with no stickers still adds its header, so it counts as
        // content.
        if (models.isEmpty()) {
            contentContainer.showEmpty()
        } else {
            contentContainer.showContent()
        }
    }
}
