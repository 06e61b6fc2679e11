/*
 * Shows a four-column grid of first-level categories and, below the row of the selected one, a
 * full-width panel with that category's second-level items. bindData fills the flat data list with
 * the primaries and inserts a copy of the matching panel model. The adapter reports taps back
 * through onPrimaryClassify and onSecondClassify, which edit data and secondClassifyData and push
 * data again with commitData. secondClassifyData keeps the panel models, matched to categories by
 * parentId, and holds the selection state that getSelectedIds reads, while data holds at most one
 * panel at a time.
 */
package com.lorrenia.quasato.general.view.classifylist.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.general.R
import com.lorrenia.quasato.general.view.classifylist.ui.adapter.PrimaryClassifyAdapter
import com.lorrenia.quasato.general.view.classifylist.ui.component.PrimaryClassifyComponent
import com.lorrenia.quasato.general.view.classifylist.ui.component.SecondClassifyParentComponent
import kotlin.math.min

/**
 * Serves as the adapter's own listener, so taps on either level pass through this view before the
 * outer Listener is told.
 */
class ClassifyView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), PrimaryClassifyAdapter.PrimaryClassifyListener {

    var listener: Listener? = null
    lateinit var classifyViewStyle: ClassifyViewStyleModel

    private var adapter: PrimaryClassifyAdapter? = null

    private val rvClassify: RecyclerView by bindView(R.id.rv_classify)

    /**
     * Mixed list given to the adapter: every PrimaryModel in order, plus at most one ParentModel
     * placed after the selected primary's row.
     */
    var data = arrayListOf<Any>()
    //第二级数据站位容器
    var secondClassifyData = arrayListOf<SecondClassifyParentComponent.ParentModel>()
    /**
     * At 1 or below, onSecondClassify changes no selection and only forwards the tap.
     */
    var maxSelectedCount: Int = 1

    /**
     * Column count of the grid; also used to find row boundaries and each panel's
     * currentIndexOfSpan.
     */
    private val spanCount = 4

    interface Listener {
        //一级选中 id：一级id
        fun onPrimarySelected(id: Long) {}

        //二级选中
        fun onSecondarySelected(parentId: Long, id: Long, isBeyond: Boolean)

        //滑动
        fun onScrollOffset(offset: Int) {}
    }


    /**
     * Inflation has to come first so rvClassify can be bound, and readStyleAttributes sets the
     * lateinit classifyViewStyle that setupAdapter reads later.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_classify_view, this, true)
        rvClassify.itemAnimator = NoAlphaDefaultItemAnimator()
        readStyleAttributes(context, attrs)
    }

    /**
     * Must run while data holds no panel, so an index in data equals the primary's index among
     * primaries.
     */
    private fun insertSecondClassify(model: SecondClassifyParentComponent.ParentModel) {
        //计算第一个选中的一级索引
        val primaryIndex = data.indexOfFirst { baseComponentData ->
            baseComponentData is PrimaryClassifyComponent.PrimaryModel && baseComponentData.isSelected
        }

        var insertIndex = primaryIndex
        if (primaryIndex >= 0) {
            // Moves to the start of the next row. Example: selected index 5 gives (5 / 4 + 1) * 4
            // = 8; if data has only 6 items, min clamps it to 6, the end of the list.
            insertIndex = min((primaryIndex / spanCount + 1) * spanCount, data.size)
        }

        // Puts a copy into data rather than the stored model, so later field writes on the shown
        // panel go to that copy.
        data.add(insertIndex, model.copy())

    }

    /**
     * Builds a new adapter and layout manager on each call, which bindData makes on every rebind.
     */
    private fun setupAdapter() {
        rvClassify.setBackgroundColor(classifyViewStyle.primaryBackground)
        adapter = PrimaryClassifyAdapter(classifyViewStyle)
        adapter?.listener = this
        rvClassify.adapter = adapter
        val layoutManager = GridLayoutManager(context, spanCount, RecyclerView.VERTICAL, false)
        rvClassify.layoutManager = layoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position >= 0 && position < data.size) {

                    // A panel fills the whole row (4 spans), while each primary takes one column.
                    if (data[position] is SecondClassifyParentComponent.ParentModel) spanCount else 1
                } else {
                    1
                }
            }
        }
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet?){
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClassifyView)
        // One attribute per ClassifyViewStyleModel field, named after it. The default grid and
        // unselected-item backgrounds are transparent: opaque, they would match the white primary
        // text and the dark unselected text drawn on them.
        classifyViewStyle = ClassifyViewStyleModel(
                primaryBackground = typedArray.getColor(R.styleable.ClassifyView_primaryBackground, Color.TRANSPARENT),
                primaryItemBackground = typedArray.getResourceId(R.styleable.ClassifyView_primaryItemBackground, R.color.classify_primary_drawable),
                primaryItemNeedDot = typedArray.getBoolean(R.styleable.ClassifyView_primaryItemNeedDot, false),
                primaryTextColor = typedArray.getColor(R.styleable.ClassifyView_primaryTextColor, 0xFFFFFFFF.toInt()),
                secondBackground = typedArray.getColor(R.styleable.ClassifyView_secondBackground, 0xFFEFEFF4.toInt()),
                secondItemBackgroundNormal = typedArray.getColor(R.styleable.ClassifyView_secondItemBackgroundNormal, Color.TRANSPARENT),
                secondItemBackgroundSelected = typedArray.getColor(R.styleable.ClassifyView_secondItemBackgroundSelected, 0xFFFFFFFF.toInt()),
                secondItemTextColorNormal = typedArray.getColor(R.styleable.ClassifyView_secondItemTextColorNormal, 0xFF333333.toInt()),
                secondItemTextColorSelected = typedArray.getColor(R.styleable.ClassifyView_secondItemTextColorSelected, 0xFFFF4572.toInt())
        )
        typedArray.recycle()
    }

    /**
     * Brings the item at position target in data to the top of the list and reports the offset
     * only when it is already on screen.
     */
    private fun scrollToTarget(target: Int) {
        val layoutManager = rvClassify.layoutManager as GridLayoutManager
        val findFirstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val findLastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

        var move = false

        if (target < findFirstVisibleItemPosition) {
            rvClassify.smoothScrollToPosition(target)

        } else if (target <= findLastVisibleItemPosition) {

            // Child indexes count from the first visible position, so the child's top is how far
            // to scroll to reach the top edge.
            val top = rvClassify.getChildAt(target - findFirstVisibleItemPosition).top
            rvClassify.smoothScrollBy(0, top)
            listener?.onScrollOffset(top)

        } else {
            rvClassify.smoothScrollToPosition(target)
            // Scrolling to a position below the screen stops once it appears at the bottom edge,
            // so move asks the listener for a second scroll.
            move = true
        }

        // Registered on every call and removed after its first onScrolled; only when move is set
        // does it align the target's top again, with bounds checked because the target may not yet
        // be laid out.
        rvClassify.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (move) {
                    move = false
                    val mIndex = target - layoutManager.findFirstVisibleItemPosition()
                    if (mIndex >= 0 && mIndex < rvClassify.childCount) {
                        val top = rvClassify.getChildAt(mIndex).top
                        rvClassify.smoothScrollBy(0, top)
                    }
                }
                recyclerView.removeOnScrollListener(this)
            }
        })
    }


    /**
     * Null ids end the call with no callback at all.
     */
    override fun onSecondClassify(parentId: Long?, id: Long?) {
        if (parentId == null || id == null) {
            return
        }

        // Counts selected items across every panel model, not only the one shown.
        if (maxSelectedCount > 1) {
            //全部选中的时候，增加去掉的  自由选择
            var hasSelectedCount = 0
            secondClassifyData.forEach { parentModel->
                val selectedCount = parentModel.secondClassifyList?.count { secondModel->
                    secondModel.isSelected
                } ?: 0
                hasSelectedCount+=selectedCount
            }
            val parentModel = secondClassifyData.firstOrNull { it.parentId ==parentId }
            val onSelectModel = parentModel?.secondClassifyList?.firstOrNull { it.id == id }
            if (onSelectModel != null) {
                // At the limit, only selecting is refused; deselecting still works. Example: max 3
                // with 3 selected: tapping an unselected item reports isBeyond = true and changes
                // nothing, while tapping a selected one clears it.
                if (hasSelectedCount >= maxSelectedCount && !onSelectModel.isSelected) {
                    listener?.onSecondarySelected(parentId, id, true)
                    return
                } else {
                    // selectSecondCount on the parent primary moves by one in step with the toggle
                    // below, so it must be read before isSelected flips.
                    val primaryModel = data.firstOrNull { it is PrimaryClassifyComponent.PrimaryModel && it.id == parentId } as PrimaryClassifyComponent.PrimaryModel?
                    if (primaryModel != null) {
                        if(onSelectModel.isSelected){
                            primaryModel.selectSecondCount--
                        }else{
                            primaryModel.selectSecondCount++
                        }
                    }
                    onSelectModel.isSelected = !onSelectModel.isSelected
                    adapter?.commitData(data)
                }
            }
        }
        // Reached in single-select mode, when the tapped item is not found, or after a toggle;
        // isBeyond is false in every one of these cases.
        listener?.onSecondarySelected(parentId, id, false)
    }

    /**
     * The outer listener hears of the tap before the repeat-tap check, so a tap on the already
     * selected category is still reported.
     */
    override fun onPrimaryClassify(id: Long?, position:Int) {
        if (id == null) {
            return
        }
        listener?.onPrimarySelected(id)

        var firstSelectedIndex = -1
        var firstOnSelectIndex = -1

        var secondModelOnSelectIndex:SecondClassifyParentComponent.ParentModel? = null

        //索引只按一级数据计数
        var primaryIndex = 0
        data.forEach { baseComponentData ->
            if (baseComponentData is PrimaryClassifyComponent.PrimaryModel) {
                if (baseComponentData.isSelected) {

                    if (baseComponentData.id == id) {
                        //重复点击
                        return
                    }
                    firstSelectedIndex = primaryIndex
                } else if (baseComponentData.id == id) {

                    firstOnSelectIndex = primaryIndex
                }
                // Leaves only the tapped category selected.
                baseComponentData.isSelected = baseComponentData.id == id
                primaryIndex++
            } else if (baseComponentData is SecondClassifyParentComponent.ParentModel) {
                // Remembers the panel now in data so it can be reused or removed.
                secondModelOnSelectIndex = baseComponentData
            }
        }



        /**
         * 执行template内二级展示效果
         */
        if (firstSelectedIndex >= 0 && firstOnSelectIndex >= 0 && firstSelectedIndex / spanCount == firstOnSelectIndex / spanCount) {
            //处于同一行二级效果不变

            if (secondModelOnSelectIndex != null) {
                //更新数据源  prepare
                val toModel = secondClassifyData.firstOrNull { it.parentId ==id }
                // Example: old index 1 and new index 3 both give row 0 (1 / 4, 3 / 4), so the
                // panel stays put and only its contents switch. If the new category has no panel
                // model, the code falls through and the panel is removed.
                if (toModel != null) {
                    secondModelOnSelectIndex!!.parentId = toModel.parentId
                    secondModelOnSelectIndex!!.secondClassifyList = toModel.secondClassifyList
                    secondModelOnSelectIndex!!.currentIndexOfSpan = toModel.currentIndexOfSpan
                    adapter?.commitData(data)
                    return
                }

            }

        }

        // Different rows, no earlier selection or no reusable panel: drop the old panel, then
        // insert the new one after the tapped category's row.
        if (secondModelOnSelectIndex != null) {
            data.remove(secondModelOnSelectIndex as Any)
        }
        //列表变更
        val secondData = secondClassifyData.firstOrNull { it.parentId ==id }

        if (secondData != null) {
            insertSecondClassify(secondData)
        }

        adapter?.commitData(data)
        // Searches data after the insert, so the position includes the panel when it sits above
        // the tapped category.
        scrollToTarget(data.indexOfFirst { it is PrimaryClassifyComponent.PrimaryModel && it.id == id })


    }

    /**
     * Reads selection from secondClassifyData; items with a null id are skipped by mapNotNull.
     */
    fun getSelectedIds(): List<Long> {
        val selectedIds: MutableList<Long> = mutableListOf()

        secondClassifyData.forEach {parentModel->
            val list = parentModel.secondClassifyList.orEmpty().filter {
                it.isSelected
            }

            selectedIds.addAll(list.mapNotNull {
                it.id
            })
        }
        return selectedIds
    }

    /**
     * Creates the adapter, so commitData calls made before this do nothing.
     */
    fun bindData(primaryData: List<PrimaryClassifyComponent.PrimaryModel>, secondData:  List<SecondClassifyParentComponent.ParentModel>) {

        setupAdapter()

        data.clear()
        secondClassifyData.clear()

        data.addAll(primaryData)
        // currentIndexOfSpan comes from the model's position in secondData. Example: the seventh
        // model (index 6) gets 6 % 4 = 2.
        secondData.forEachIndexed { index, parentModel ->
            parentModel.currentIndexOfSpan = index % spanCount
            secondClassifyData.add(parentModel)
        }

       // Only the first preselected primary gets its panel shown.
       val defaultPrimary =  primaryData.firstOrNull { it.isSelected }
        if (defaultPrimary != null) {
            val parentModel = secondClassifyData.firstOrNull { it.parentId ==defaultPrimary.id }
            if (parentModel != null) {
                insertSecondClassify(parentModel)
            }
        }
        adapter?.commitData(data)

    }

    /**
     * Passes the flag straight to the inner RecyclerView.
     */
    fun setClassifyNestedScrollingEnabled(isNestedScrollingEnabled: Boolean){
        rvClassify.isNestedScrollingEnabled = isNestedScrollingEnabled
    }

}
