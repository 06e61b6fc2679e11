/*
 * Compound LinearLayout that inflates a reward list and a check-in button, both driven by the
 * host. The RecyclerView uses a Flexbox layout that wraps rows, centres items, spaces them with
 * transparent gaps and fades them in and out. updateAwards fills the list with one item model per
 * reward. showCheckInResult instead commits a single success model through the same adapter. The
 * host sets the button's clickable state, text and listener.
 */
package com.lorrenia.quasato.user.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxItemDecoration
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.checkIn.CheckInAwardAdapter
import com.lorrenia.quasato.user.checkIn.CheckInAwardComponent
import com.lorrenia.quasato.user.checkIn.CheckInSuccessComponent
import com.lorrenia.quasato.user.model.CheckInAwardModel
import com.lorrenia.quasato.user.model.CheckInResultModel
import jp.wasabeef.recyclerview.animators.FadeInAnimator

/**
 * JvmOverloads generates constructors with and without defStyle, which defaults to 0; attrs has no
 * default, so callers must always pass it, possibly null.
 */
class CheckInAwardView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    /** 奖品间隔(dp) */
    private val awardSpacing = 8f
    /** 奖品宽度(dp) */
    private val awardWidth = 68
    /**
     * The reward items and the check-in result both go through this one adapter.
     */
    private val adapter: CheckInAwardAdapter by lazy { CheckInAwardAdapter() }
    /**
     * Reused buffer, cleared at the start of each updateAwards call so it holds only the latest
     * rewards.
     */
    private val awardDataList: ArrayList<CheckInAwardComponent.CheckInAwardItemModel> by lazy { ArrayList<CheckInAwardComponent.CheckInAwardItemModel>() }

    private lateinit var recyclerView: RecyclerView
    private lateinit var checkInButton: QuasaToButton

    init {
        initViews()
    }

    /** 初始化 */
    private fun initViews() {
        // With attachToRoot true, the layout's views become children of this view, and the
        // returned contentView is this view itself.
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_check_in_award, this, true)
        this.recyclerView = contentView.findViewById(R.id.rv_award_list)
        this.checkInButton = contentView.findViewById(R.id.btn_check_in)
        checkInButton.setStyle(QuasaToButton.ButtonStyle.getFirst())
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.CENTER
        layoutManager.flexWrap = FlexWrap.WRAP

        val itemDecoration = FlexboxItemDecoration(context)
        val space = ResourceUtils.dpToPx(awardSpacing)
        // The drawable is transparent, and its intrinsic width and height are the gap size, so
        // with BOTH orientation it spaces items the same amount horizontally and vertically.
        val divider: ColorDrawable = object : ColorDrawable() {
            override fun getIntrinsicHeight(): Int {
                return space
            }

            override fun getIntrinsicWidth(): Int {
                return space
            }
        }
        divider.setColor(Color.TRANSPARENT)
        itemDecoration.setDrawable(divider)
        itemDecoration.setOrientation(FlexboxItemDecoration.BOTH)

        recyclerView.layoutManager = layoutManager
        val animator = FadeInAnimator()
        // Fade-in and fade-out durations, in milliseconds.
        animator.addDuration = 350
        animator.removeDuration = 350
        recyclerView.itemAnimator = animator
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(itemDecoration)
    }


    /** 根据下标和奖品信息构建一个奖品Item数据 */
    private fun buildAwardItem(haveChecked: Boolean, checkInCount: Int, pos: Int, model: CheckInAwardModel): CheckInAwardComponent.CheckInAwardItemModel =
        CheckInAwardComponent.CheckInAwardItemModel(pos,
            type = model.awardType ?: 1,
            haveChecked = haveChecked,
            checkInCount = checkInCount,
            awardIconUrl = model.checkInAwardImage ?: "",
            awardDescription = model.checkInAwardDescription ?: "",
            awardHaveCheckedIn = model.haveCheckedIn ?: false,
            largestAwardWidth = awardWidth * 2 + awardSpacing
        )

    /** 更新界面上的奖品数据列表 */
    fun updateAwards(haveChecked: Boolean, checkInCount: Int, model: ArrayList<CheckInAwardModel>) {
        awardDataList.clear()
        // Each item keeps its list index as pos. Null fields take defaults: type 1, empty image
        // URL and description, and not checked in. largestAwardWidth works out to 68 * 2 + 8 = 144
        // for every item.
        model.forEachIndexed { pos, item ->
            awardDataList.add(buildAwardItem(haveChecked, checkInCount, pos, item))
        }
        // commitData takes a List<Any>?, so the typed items are copied into an untyped list.
        val dataSet = ArrayList<Any>()
        dataSet.addAll(awardDataList)
        adapter.commitData(dataSet)
    }


    /** 刷新签到提示界面的数据 */
    fun showCheckInResult(result: CheckInResultModel) {
        val dataSet = ArrayList<Any>()
        // The result is committed as the only item; a missing image URL becomes an empty string
        // and missing counts become 0.
        dataSet.add(CheckInSuccessComponent.AwardModel(
            awardImageUrl = result.awardImageUrl ?: "",
            awardCount = result.increaseAwardNum ?: 0,
            awardTotalCount = result.totalAwardNum ?: 0
        ))
        adapter.commitData(dataSet as List<Any>?)
    }

    /** 设置底部签到按钮状态 enable or disable */
    fun setButtonEnable(value: Boolean) {
        // Enabled shows the check-in text and disabled shows the checked-in text; setButtonText
        // can replace either one afterwards.
        checkInButton.setClickAble(value)
        if (value) {
            checkInButton.setText(ResourceUtils.getString(R.string.check_in))
        } else {
            checkInButton.setText(ResourceUtils.getString(R.string.checked_in))
        }

    }

    fun setButtonText(text: String) {
        checkInButton.setText(text)
    }

    /** 设置底部签到按钮的监听器 */
    fun setCheckInListener(listener: QuasaToButton.ClickListener) {
        checkInButton.setListener(listener)
    }
}
