/*
 * Shows a recharge prompt dialog built from a RechargeDialogConfig. initView fills in the title,
 * description, optional item list and button from the config and wires up the clicks.
 * setDialogTitle gives the title its two-color look, and SpaceItemDecoration pads the list items
 * evenly. A button tap plays a short scale bounce, opens the deeplink and logs a click, while
 * tapping container or the close view closes the dialog. A show event is logged once per initView
 * call.
 */
package com.lorrenia.live.dialog

import android.content.Context
import android.graphics.Rect
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.animation.ScaleAnimation
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.live.R
import com.lorrenia.live.adapter.OnlineRechargeAdapter
import com.lorrenia.live.model.RechargeDialogConfig

class OnlineRechargeDialog(ctx: Context, config: RechargeDialogConfig) :
    BaseRechargeDialog(ctx, config) {

    private val container: ViewGroup by bindView(R.id.container)
    private val rechargeTitle: TextView by bindView(R.id.recharge_title)
    private val rechargeDesc: TextView by bindView(R.id.recharge_desc)
    private val rechargeList: RecyclerView by bindView(R.id.recharge_list)
    private val rechargeListContainer: ViewGroup by bindView(R.id.recharge_list_container)
    private val rechargeButton: Button by bindView(R.id.recharge_button)
    private val rechargeClose: View by bindView(R.id.recharge_close)

    override val layoutId: Int get() {
        return R.layout.dialog_online_recharge
    }

    override fun initView() {
        AppMethodBeat.i(71709)
        // The list area starts INVISIBLE rather than GONE, so it keeps its space in the layout
        // when config.list is null and no adapter is set.
        rechargeListContainer.visibility = View.INVISIBLE
        val list = config.list
        if (list != null) {
            rechargeList.adapter = OnlineRechargeAdapter(context, list)
            rechargeListContainer.visibility = View.VISIBLE
        }
        val space = DensityUtils.dpToPx(5f)
        // The decoration is added on each initView run, with the same space value for every item.
        rechargeList.addItemDecoration(SpaceItemDecoration(space))
        // A null descArgs is replaced by an empty string before formatting, and the highlight
        // color is passed as a resource id.
        rechargeDesc.text =
            StringUtils.formatWithHighlight(config.descFormat, config.descArgs ?: "", R.color.recharge_desc_highlight)
        setDialogTitle()
        rechargeButton.text = config.buttonText
        // On tap the button animates first, then the deeplink opens, then the click is tracked
        // with the same logParams as the show event below.
        rechargeButton.setOnClickListener {
            playScaleAnim(it)
            openDeeplink()
            AppEventLogger.getInstance().trackClick("recharge_dialog", "list_button", "", logParams)
        }
        // The container and the close view both dismiss the dialog through the same close() call.
        container.setOnClickListener { close() }
        rechargeClose.setOnClickListener { close() }
        AppEventLogger.getInstance().trackShow("recharge_dialog", "list_button", "", logParams)
        AppMethodBeat.o(71709)
    }

    /**
     * Leaves the title view untouched when config.title is null.
     */
    private fun setDialogTitle() {
        AppMethodBeat.i(71711)
        val title = config.title
        if (title != null) {
            // Text after the first line break is shown in the highlight color
            val split = title.indexOf("\n")
            // An index of -1 (no break) or 0 (title starts with the break) takes the plain branch.
            // For "Top up\nNow" the break is at 6, so indices 7 to 10 ("Now") are colored. A title
            // that ends in the break gets an empty span.
            if (split > 0) {
                val span = SpannableStringBuilder(title)
                span.setSpan(
                    ForegroundColorSpan(ResourceUtils.getColor(R.color.recharge_title_highlight)),
                    split + 1,
                    title.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                rechargeTitle.text = span
            } else {
                rechargeTitle.text = title
            }
        }
        AppMethodBeat.o(71711)
    }

    /**
     * Scales the view from 80% to full size on both axes around its own center (pivot 0.5, 0.5
     * relative to self) over 200 ms. It ends at normal size, so repeated taps do not shrink it.
     */
    fun playScaleAnim(view: View) {
        AppMethodBeat.i(71713)
        ScaleAnimation(
            .8f,
            1f,
            .8f,
            1.0f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f,
            ScaleAnimation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 200L
            view.startAnimation(this)
        }
        AppMethodBeat.o(71713)
    }

    /**
     * Pads every item by space on all four sides, whatever its position, so neighbouring items end
     * up 2 × space apart while the outer edges get space once. If space is 10 px, the inner gaps
     * are 20 px.
     */
    inner class SpaceItemDecoration(val space: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            AppMethodBeat.i(71667)
            outRect.left = space
            outRect.right = space
            outRect.top = space
            outRect.bottom = space
            AppMethodBeat.o(71667)
        }
    }
}
