/*
 * Shows a tray of four voice-repair levels (0 to 3), each a selectable progress item with a label
 * below it, plus a sentence-by-sentence entrance that swaps places with a tip text. Clicking an
 * item only reports its level to voiceRepairSelectorListener. The selection redraws once
 * currentSelectLevel is assigned, whose setter updates the items, the labels and the entrance.
 * Progress comes in through updateLevelProgress or setProgress, and clicking the entrance reports
 * currentSelectLevel to onRepairBySentencesClickListener.
 */
package com.lorrenia.quasato.general.recorder.ui

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.general.R

class VoiceRepairTrayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * 逐句修复入口点击的监听器
     */
    var onRepairBySentencesClickListener: OnRepairBySentencesClickListener? = null
    /**
     * 等级切换的监听器
     */
    var voiceRepairSelectorListener: VoiceRepairSelectorListener? = null

    private val tvTip: TextView by bindView(R.id.A2)
    private val vpsivNone: VoiceRepairSelectItemView by bindView(R.id.b3)
    private val vpsivMild: VoiceRepairSelectItemView by bindView(R.id.Z2)
    private val vpsivModerate: VoiceRepairSelectItemView by bindView(R.id.a3)
    private val vpsivDeep: VoiceRepairSelectItemView by bindView(R.id.Y2)

    /**
     * 进度选择的View列表
     */
    private val selectItemViews: ArrayList<VoiceRepairSelectItemView> = ArrayList()

    private val tvNone: TextView by bindView(R.id.m2)
    private val tvMild: TextView by bindView(R.id.k2)
    private val tvModerate: TextView by bindView(R.id.l2)
    private val tvDeep: TextView by bindView(R.id.j2)

    /**
     * 4个等级的下面的文字
     */
    private val levelTextViews: ArrayList<TextView> = ArrayList()

    private val tvRepairBySentencesEntrance: TextView by bindView(R.id.y2)

    /**
     * 当前已经选择的等级
     */
    var currentSelectLevel: Int = 0
        set(value) {
            field = value
            // Levels outside 0 to 3 map to index 0, so they select the first item while the field
            // keeps the raw value.
            val selectIndex = mapLevelToIndex(value)
            updateSelectItems(selectIndex)
            updateLevelTexts(selectIndex)
            // The entrance shows only when the chosen item reports complete; for example, level 2
            // with incomplete progress shows the tip instead.
            updateEntranceVisibility(selectItemViews[selectIndex].isComplete())
            // Level 0 never offers the entrance, whatever its item reports.
            if (value == 0) {
                updateEntranceVisibility(false)
            }
        }

    /**
     * 初始化View
     */
    private fun initViews() {
        // The layout is inflated into this view before any bound child view below is read.
        LayoutInflater.from(context).inflate(R.layout.q0, this)
        selectItemViews.add(vpsivNone)
        selectItemViews.add(vpsivMild)
        selectItemViews.add(vpsivModerate)
        selectItemViews.add(vpsivDeep)

        levelTextViews.add(tvNone)
        levelTextViews.add(tvMild)
        levelTextViews.add(tvModerate)
        levelTextViews.add(tvDeep)

        vpsivNone.setOnClickListener(this)
        vpsivMild.setOnClickListener(this)
        vpsivModerate.setOnClickListener(this)
        vpsivDeep.setOnClickListener(this)
        tvRepairBySentencesEntrance.setOnClickListener(this)
        // The initializer of currentSelectLevel writes its field without running the setter, so
        // the starting selection of level 0 is set here by hand.
        vpsivNone.isSelected = true
    }

    /**
     * 展示跳转入口
     * @param isShow Boolean true显示， false 不显示
     */
    private fun updateEntranceVisibility(isShow: Boolean) {
        // The entrance and the tip are kept mutually exclusive: exactly one of them is visible.
        tvRepairBySentencesEntrance.visibility = if (isShow) View.VISIBLE else View.GONE
        tvTip.visibility = if (isShow) View.GONE else View.VISIBLE
    }

    /**
     * 切换选择的Item
     * @param selectIndex Int 当前选择的Item
     */
    private fun updateSelectItems(selectIndex: Int) {
        selectItemViews.forEachIndexed { index, voiceRepairSelectItemView ->
            voiceRepairSelectItemView.isSelected = selectIndex == index
            // Unselected items lose partial progress, which is reset to 0, while completed items
            // keep theirs.
            if (selectIndex != index && !voiceRepairSelectItemView.isComplete()) {
                voiceRepairSelectItemView.progress = 0
            }
        }
    }

    /**
     * 切换当前显示哪个等级下的字符串
     * @param currentLevelIndex Int 当前激活的等级
     */
    private fun updateLevelTexts(currentLevelIndex: Int) {
        levelTextViews.forEachIndexed { index, textView ->
            if (currentLevelIndex == index && mapLevelToIndex(currentSelectLevel) == currentLevelIndex) {
                textView.setTextColor(ResourceUtils.getColor(R.color.m))
                textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                textView.text =
                        if (index != 0 && !selectItemViews[currentLevelIndex].isComplete()) {
                            getLevelLabel(index) + " " + selectItemViews[currentLevelIndex].progress + ResourceUtils.getString(R.string.V)
                        } else {
                            getLevelLabel(index)
                        }
            } else {
                textView.setTextColor(ResourceUtils.getColor(R.color.l))
                textView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                textView.text = getLevelLabel(index)

            }
        }

    }

    /**
     * 选择当前等级
     * @param level Int 当前选择的等级
     */
    private fun setSelectLevel(level: Int) {
        // The selection is not changed here; the view redraws only when currentSelectLevel is
        // assigned.
        voiceRepairSelectorListener?.onLevelSelected(level, true)
    }

    /**
     * 切换某个等级下的进度
     * @param level Int 哪个等级
     * @param progress Int 目标进度
     */
    fun updateLevelProgress(level: Int, progress: Int) {
        // Level 0 has no progress: the entrance is hidden and the tip shown, even if a different
        // level is current.
        if (level == 0) {
            updateEntranceVisibility(false)
            return
        }
        val selectIndex = mapLevelToIndex(level)
        // Unknown levels map to index 0 and are dropped here, so progress is stored only for
        // levels 1 to 3, whether or not they are current.
        if (selectIndex > 0) {
            selectItemViews[selectIndex].progress = progress
            // Labels and the entrance change only when the updated level is the current one;
            // the entrance then appears once it has completed.
            if (level == currentSelectLevel) {
                updateLevelTexts(selectIndex)
                updateEntranceVisibility(selectItemViews[selectIndex].isComplete())
            }
        }
    }

    /**
     * 设置当前等级下的进度
     */
    fun setProgress(progress: Int) {
        // Passes the raw currentSelectLevel, so when that is 0 this only hides the entrance.
        updateLevelProgress(currentSelectLevel, progress)
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.b3 -> setSelectLevel(0)
            R.id.Z2 -> setSelectLevel(1)
            R.id.a3 -> setSelectLevel(2)
            R.id.Y2 -> {
                setSelectLevel(3)
            }
            R.id.y2 -> {
                // Passes currentSelectLevel as stored, not the index it maps to.
                onRepairBySentencesClickListener?.onLevelClick(currentSelectLevel)
            }
        }
    }

    /**
     * 映射等级到数组
     * @param level Int 等级
     * @return Int 数组下标
     */
    private fun mapLevelToIndex(level: Int): Int {
        // Identity for 0 to 3; any other value falls back to index 0, the first item.
        return when (level) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            else -> 0
        }
    }

    /**
     * 获取对应等级的文案
     * @param index Int 等级
     * @return String
     */
    private fun getLevelLabel(index: Int): String =
            when (index) {
                0 -> ResourceUtils.getString(R.string.general_c0)
                1 -> ResourceUtils.getString(R.string.general_a0)
                2 -> ResourceUtils.getString(R.string.general_b0)
                3 -> ResourceUtils.getString(R.string.general_Z)
                else -> ""
            }

    interface OnRepairBySentencesClickListener {
        fun onLevelClick(currentLevel: Int)
    }

    /**
     * This block runs after the property initializers above it, so both lists already exist when
     * initViews fills them; placed above them, it would find the lists still null.
     */
    init {
        initViews()
    }
}
