/*
 * Places clickable placeholder views over a camera template area, scaling template coordinates to
 * this view's pixels and centring the template along one axis. bindTemplate stores the model,
 * computes scale and offset with calculateScale, then adds one PlaceholderView per model entry in
 * list order, plus a full-size user-position overlay. relayoutPlaceholders repeats the geometry
 * for the existing views once setTemplateStatus has marked the template applied. Clicks go to the
 * listener with a 500 ms lockout. Long clicks and placeholder button callbacks either toggle the
 * overlay for the user's slot or request a delete, and the update methods keep placeholder numbers
 * and flags in the model and the views in step.
 */
package com.quasato.lorrenia.capturelib.group.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.math.MathUtils
import kotlin.math.roundToInt

/**
 * 此控件处理合拍时展示区域的交互逻辑.
 *
 */
class TemplateInteractionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    PlaceholderView.OnPlaceholderClickListener,
    View.OnClickListener,
    View.OnLongClickListener {

    // 缩放后展示宽度是否与view区域宽度相等
    private var fitWidth: Boolean = false

    // 拉伸后多余的部分在x轴或y轴上的偏移量
    private var contentOffset = 0

    /**
     * Factor from template units to view pixels. It stays 0 until calculateScale runs on a
     * laid-out view, so placeholders added before layout get zero size until relayoutPlaceholders
     * is called.
     */
    private var scale = 0f

    private var templateModel: TemplateViewModel? = null

    var listener: PlaceholderActionListener? = null

    /**
     * Only set through setTemplateStatus; relayoutPlaceholders does nothing while it is false.
     */
    private var templateApplied = false

    /**
     * Full-size overlay created by addUserPositionView; null between clearPlaceholders and the end
     * of bindTemplate.
     */
    private var userPlaceholder: PlaceholderView? = null
    /**
     * One view per model placeholder, kept in the same order as the model list because
     * layoutPlaceholder looks views up by that index. The user overlay is not in this list.
     */
    val placeholderViews = ArrayList<PlaceholderView>()

    /**
     * A single instance is kept so onDetachedFromWindow can cancel the exact callback posted by
     * disableClickTemporarily.
     */
    private val enableClickRunnable = EnableClickRunnable()
    private var clickEnabled = true

    /**
     * Every callback receives the placeholder number the view was bound with.
     */
    interface PlaceholderActionListener {
        fun onPlaceholderClick(num: Int)

        fun onScaleClick(num: Int, isClicked: Boolean)

        fun onDeleteClick(num: Int)
    }

    // 根据模板与控件的宽高比计算缩放比例及居中偏移量
    private fun calculateScale() {
        // Before layout the view has no size, so the previous scale and offset are kept.
        if (width == 0 || height == 0) return
        templateModel?.run {
            if (width <= 0 || height <= 0) return
            // Inside run, the bare width and height are the template's; this compares
            // height-to-width ratios. Example: a 1080x1920 view (1.78) and a 720x1440 template
            // (2.0) take this branch, giving scale = 1920/1440 = 1.333, a scaled width of 960, and
            // contentOffset = (1080-960)/2 = 60 on the x axis.
            if (height.toFloat() / width > this@TemplateInteractionView.height.toFloat() / this@TemplateInteractionView.width) {
                fitWidth = false
                scale = (this@TemplateInteractionView.height.toFloat() / height)
                val w = (width * scale).roundToInt()
                contentOffset = (this@TemplateInteractionView.width - w) / 2
            } else {
                // The template is relatively wider or equal, so it fits the width and is centred
                // vertically. Example: a 1080x1080 template in a 1080x1920 view gives scale 1, h
                // 1080, and contentOffset = (1920-1080)/2 = 420 on the y axis.
                fitWidth = true
                scale = this@TemplateInteractionView.width.toFloat() / width
                val h = (height * scale).roundToInt()
                contentOffset = (this@TemplateInteractionView.height - h) / 2
            }
        }
    }

    /**
     * 清除子View
     */
    private fun clearPlaceholders() {
        removeAllViews()
        placeholderViews.clear()
        userPlaceholder = null
    }

    /**
     * Starts with number -1 and GONE; handlePlaceholderOperation later shows it with a real
     * number. It is added after the placeholders, so the FrameLayout draws it above them.
     */
    private fun addUserPositionView() {
        PlaceholderView(context).apply {
            updatePlaceholder(-1)
            isUserPosition = true
            updateOperationVisibility(true)
            layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            onPlaceholderClickListener = this@TemplateInteractionView
            setOnClickListener(this@TemplateInteractionView)
            setOnLongClickListener(this@TemplateInteractionView)
            visibility = View.GONE
        }.also {
            addView(it)
            userPlaceholder = it
        }
    }

    /**
     * The fitted axis maps directly by scale, while the centred axis also adds contentOffset and
     * is clamped into the view. Example with offset 420 and scale 1: yInTemplate 0 and height 1080
     * give y = 420, and since 420 + 1080 stays within 1920, h = 1080.
     */
    private fun addPlaceholderView(placeHolderViewModel: TemplatePlaceHolderViewModel) {
        PlaceholderView(context).apply {
            isUserPosition = placeHolderViewModel.isUserPosition
            updatePlaceholder(placeHolderViewModel.placeHolderNum,placeHolderViewModel.hasContent)
            val x: Float
            val y: Float
            val w: Int
            val h: Int
            if (fitWidth) {
                x = placeHolderViewModel.xInTemplate * scale
                val yOffset = placeHolderViewModel.yInTemplate * scale + contentOffset
                y = MathUtils.clamp(yOffset, 0f, this@TemplateInteractionView.height.toFloat())
                w = (placeHolderViewModel.widthInTemplate * scale).roundToInt()
                h =
                    (placeHolderViewModel.heightInTemplate * scale).toInt().let {
                        // When the unclamped position starts above the top or runs past the
                        // bottom, the truncated height is enlarged by contentOffset.
                        if (yOffset < 0 || yOffset + it > this@TemplateInteractionView.height) {
                            it + contentOffset
                        } else it
                    }
            } else {
                // Same mapping with the axes swapped: x carries the centring offset and is clamped
                // to the view width.
                val xOffset = placeHolderViewModel.xInTemplate * scale + contentOffset
                x = MathUtils.clamp(xOffset, 0f, this@TemplateInteractionView.width.toFloat())
                y = placeHolderViewModel.yInTemplate * scale
                w =
                    (placeHolderViewModel.widthInTemplate * scale).toInt().let {
                        if (xOffset < 0 || xOffset + it > this@TemplateInteractionView.width) {
                            it + contentOffset
                        } else it
                    }
                h = (placeHolderViewModel.heightInTemplate * scale).roundToInt()
            }
            this.x = x
            this.y = y
            layoutParams = LayoutParams(w, h)
            onPlaceholderClickListener = this@TemplateInteractionView
            setOnClickListener(this@TemplateInteractionView)
            setOnLongClickListener(this@TemplateInteractionView)
        }.also {
            this.addView(it)
            this.placeholderViews.add(it)
        }
    }

    /**
     * Blocks onClick for 500 ms, after which EnableClickRunnable turns clicks back on.
     */
    private fun disableClickTemporarily(){
        clickEnabled = false
        postDelayed(enableClickRunnable, 500)
    }

    /**
     * 展位图操作按钮点击逻辑，区分是展位还是用户位置：
     *
     * 展位：删除（已在录制区则不删除，即isUserRecord == true 的情况）
     *
     * 用户位置：上下缩放
     */
    override fun onPlaceholderClick2(num: Int, isUserPosition: Boolean, isUserRecord: Boolean) {
        // Called from a PlaceholderView operation button. enableShowOperation takes its default of
        // true here, unlike the long-click path, which passes the view's own flag.
        handlePlaceholderOperation(num, isUserPosition, isUserRecord)
    }

    /**
     * Affects only placeholderViews; the user overlay is controlled by setUserPositionOperation.
     */
    fun setShowOperationEnabled(enable: Boolean) {
        placeholderViews.forEach { it.enableShowOperation = enable }
    }

    /**
     * Leaves overlay mode: hides the overlay and makes every placeholder visible again.
     */
    fun showPlaceholders(){
        userPlaceholder?.visibility = View.GONE
        placeholderViews.forEach {
            if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
        }
    }

    fun isTemplateApplied() = templateApplied

    /**
     * Requires placeholderViews to still match the model list in size and order from bindTemplate,
     * since each model entry is applied to the view at the same index. Scale is recomputed first
     * so that a size change since binding is taken into account.
     */
    fun relayoutPlaceholders(){
            if(templateApplied){
                templateModel?.also { model->
                    calculateScale()
                    model.placeHolderList.forEachIndexed { index, placeHolderViewModel ->
                        layoutPlaceholder(placeHolderViewModel,index)
                    }
                }
            }
    }

    /**
     * 设置用户位置展位图是否需要上下缩放操作
     */
    fun setUserPositionOperation(isShow: Boolean) {
        userPlaceholder?.apply {
            enableShowOperation = isShow
            updateOperationVisibility(isShow)
        }

    }

    /**
     * Changes only the model entry marked as user position; no view is updated here.
     */
    fun markUserRecord(isUserRecord: Boolean) {
        templateModel?.placeHolderList?.find {
            it.isUserPosition
        }?.isUserRecord = isUserRecord
    }

    private fun handlePlaceholderOperation(
        num: Int,
        isUserPosition: Boolean,
        isUserRecord: Boolean,
        enableShowOperation:Boolean = true
    ) {
        // The user slot toggles the overlay: pressing the same number again closes it, and any
        // other number opens it.
        if (isUserPosition) {
            // The overlay already shows this number, so this press closes it.
            if (userPlaceholder != null && num == userPlaceholder!!.templatePlaceholderNum) {
                //当userPlaceholder所在位置存在当前点击位置，上下缩放肯定需要消失
                listener?.onScaleClick(num, false)
                userPlaceholder?.apply {
                    visibility = View.GONE
                }
                //显示其他所有占位图
                placeholderViews.forEach { it.visibility = View.VISIBLE }
                userPlaceholder?.updatePlaceholder(-1)
            } else {
                //显示上下缩放
                listener?.onScaleClick(num, true)
                userPlaceholder?.apply {
                    visibility = View.VISIBLE
                }
                // While the overlay shows, all regular placeholders are hidden, so only the
                // overlay is visible.
                placeholderViews.forEach { it.visibility = View.GONE }
                userPlaceholder?.updatePlaceholder(num)
                userPlaceholder?.updateOperationVisibility(true)
            }
        } else {
            // A regular placeholder asks for deletion only when it is not in the recording area
            // and its operations are enabled.
            if (!isUserRecord && enableShowOperation) {
                listener?.onDeleteClick(num)
            }
        }
    }

    /**
     * Repositions an already created view using the same math as addPlaceholderView, but keeps its
     * listeners and state.
     */
    private fun layoutPlaceholder(placeHolderViewModel: TemplatePlaceHolderViewModel, index:Int){
        placeholderViews[index].apply {
            val x: Float
            val y: Float
            val w: Int
            val h: Int
            if (fitWidth) {
                x = placeHolderViewModel.xInTemplate * scale
                val yOffset = placeHolderViewModel.yInTemplate * scale + contentOffset
                y = MathUtils.clamp(yOffset, 0f, this@TemplateInteractionView.height.toFloat())
                w = (placeHolderViewModel.widthInTemplate * scale).roundToInt()
                h =
                    (placeHolderViewModel.heightInTemplate * scale).toInt().let {
                        if (yOffset < 0 || yOffset + it > this@TemplateInteractionView.height) {
                            it + contentOffset
                        } else it
                    }
            } else {
                val xOffset = placeHolderViewModel.xInTemplate * scale + contentOffset
                x = MathUtils.clamp(xOffset, 0f, this@TemplateInteractionView.width.toFloat())
                y = placeHolderViewModel.yInTemplate * scale
                w =
                    (placeHolderViewModel.widthInTemplate * scale).toInt().let {
                        if (xOffset < 0 || xOffset + it > this@TemplateInteractionView.width) {
                            it + contentOffset
                        } else it
                    }
                h = (placeHolderViewModel.heightInTemplate * scale).roundToInt()
            }
            this.x = x
            this.y = y
            layoutParams = LayoutParams(w, h)
        }
    }

    /**
     * 更改占位图状态，目前状态包括：是否有内容、是否在录制区。
     */
    fun updatePlaceholderState(num: Int, hasContent: Boolean,isUserRecord:Boolean) {
        // Only the first view with this number is changed. The model's hasContent is updated only
        // when such a view exists, because that lookup runs inside apply.
        placeholderViews.find {
            it.templatePlaceholderNum == num
        }?.apply {
            this.isUserRecord = isUserRecord
            needShowOperation = hasContent
            templateModel?.placeHolderList?.find {
                it.placeHolderNum == num
            }?.hasContent = hasContent
        }
    }

    /**
     * Order matters here: scale must be known before placeholders are sized, and old children are
     * removed before new ones are added.
     */
    fun bindTemplate(templateViewModel: TemplateViewModel) {
        templateModel = templateViewModel
        calculateScale()
        clearPlaceholders()
        templateViewModel.placeHolderList.forEach { placeHolder ->
            addPlaceholderView(placeHolder)
        }
        // Added last so it is the topmost child.
        addUserPositionView()
    }

    /**
     * Moves the user slot to num. It shows all placeholders, then clears the old user entry in
     * both model and view, keeping its isUserRecord but setting hasContent to false. It then marks
     * num as the user position, with content and not recording. Because clearing happens first,
     * passing the current number leaves it marked again. If num has no model entry, the old slot
     * simply stays cleared.
     */
    fun setCurrentUserPosition(num: Int) {
        userPlaceholder?.apply {
            if (visibility == View.VISIBLE) visibility = View.GONE
        }
        placeholderViews.forEach {
            if (it.visibility != View.VISIBLE) it.visibility = View.VISIBLE
        }
        var isUserRecord = false
        templateModel?.let { model->
            model.placeHolderList.find {
                it.isUserPosition
            }?.apply {
                isUserRecord = this.isUserRecord
                placeholderViews.find { holder ->
                    holder.isUserPosition
                }?.apply {
                    isUserPosition = false
                    updatePlaceholderState(templatePlaceholderNum,false,isUserRecord)
                }
                this.isUserPosition = false
            }
            model.placeHolderList.find {
                it.placeHolderNum == num
            }?.apply {
                placeholderViews.find { holder -> holder.templatePlaceholderNum == num }?.apply {
                    isUserPosition = true
                    updatePlaceholderState(num, true,false)
                    enableShowOperation = true
                }
                isUserPosition = true
            }
        }
    }

    /**
     * Must be called with true before relayoutPlaceholders has any effect.
     */
    fun setTemplateStatus(templateSetSuccess: Boolean) {
        templateApplied = templateSetSuccess
    }

    override fun onClick(v: View?) {
        if (v is PlaceholderView) {
            // Taps on the user slot and taps during the lockout are ignored.
            if (!v.isUserPosition && clickEnabled) {
                listener?.onPlaceholderClick(v.templatePlaceholderNum)
                disableClickTemporarily()
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This drops a pending re-enable and enables clicks again right away.
        removeCallbacks(enableClickRunnable)
        clickEnabled = true
    }

    /**
     * Returning true for a PlaceholderView consumes the long press, so Android does not also
     * deliver onClick for it.
     */
    override fun onLongClick(v: View?): Boolean {
        var consumed = false
        if (v is PlaceholderView) {
            handlePlaceholderOperation(
                v.templatePlaceholderNum,
                v.isUserPosition,
                v.isUserRecord,
                v.enableShowOperation
            )
            consumed = true
        }
        return consumed
    }

    /**
     * An inner class so it can reset the outer clickEnabled flag.
     */
    private inner class EnableClickRunnable: Runnable{
        override fun run() {
            clickEnabled = true
        }
    }
}
