/*
 * Follow-tab list whose empty state shows a message with a clickable, colored call-to-action
 * phrase; tapping it posts a LiveHomeSwitchTabEvent with argument 0 on the event bus.
 * onViewCreated finds the empty message view and gives it 15dp side margins. showEmpty later fills
 * that view, using getClickEmptyText to locate the phrase inside the formatted message and place
 * the spans. Item offsets keep no top spacing.
 */
package com.lorrenia.livelib.fragment

import android.graphics.Rect
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.SafeLinkMovementMethod
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.livelib.R
import com.lorrenia.livelib.contract.LiveHallContract
import com.lorrenia.livelib.event.LiveHomeSwitchTabEvent
import com.lorrenia.livelib.presenter.LiveHallFollowPresenter

/**
 * @Description 关注List
 */
class LiveHallFollowCategoryFragment : LiveHallBaseFragment() {

    private var txvEmptyMsg: TextView? = null

    override fun isFollowTab(): Boolean? {
        return isFollowTabPage()
    }

    /**
     * Created on first use and reused for every empty-state rendering.
     */
    private val mEmptyClickSpan by lazy {
        EmptyTipClickSpan()
    }

    protected fun isFollowTabPage(): Boolean {
        return true
    }

    override fun getSubPageName(): String {
        return "live_hall_${getCategoryId()}"
    }

    override fun getPresenter(categoryID: String): LiveHallContract.Presenter {
        return LiveHallFollowPresenter(categoryID, this, source)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        txvEmptyMsg = view.findViewById(R.id.empty_message)
        val params = txvEmptyMsg?.layoutParams
        // Margins are applied only when the existing params support them, and reassigning
        // layoutParams makes the change take effect.
        if (params is ViewGroup.MarginLayoutParams) {
            params.marginStart = DensityUtils.dpToPx(15f)
            params.marginEnd = DensityUtils.dpToPx(15f)
        }
        txvEmptyMsg?.layoutParams = params
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setItemOffsets(outRect: Rect, position: Int) {
        super.setItemOffsets(outRect, position)
        // Overrides whatever top offset the base class set, so items have no top gap.
        outRect.top = 0
    }

    override fun showEmpty() {
        // Does nothing while the fragment is detached or before the content container exists.
        if (activity == null) return
        if (contentContainer == null) return
        txvEmptyMsg?.let {
            it.visibility = View.VISIBLE
            // The click phrase is formatted into the tip, then fetched again on its own so its
            // position can be found.
            val string = ResourceUtils.getString(R.string.not_follow_tip, ResourceUtils.getString(R.string.not_follow_click_tip_new))
            val placeString = ResourceUtils.getString(R.string.not_follow_click_tip_new)
            val ss = getClickEmptyText(string, placeString, R.color.empty_tip_link, mEmptyClickSpan)
            it.text = ss
            // Without a link movement method, the TextView would not deliver taps to the
            // ClickableSpan.
            it.movementMethod = SafeLinkMovementMethod.obtain()
        }
        contentContainer.showEmpty()
    }

    private fun getClickEmptyText(origin: String, word: String, colorId: Int, clickSpan: ClickableSpan): SpannableStringBuilder {
        val index = origin.indexOf(word)
        // End is start plus length: a phrase found at index 10 with 6 characters gives the range
        // 10 to 16.
        val end = index + word.length
        val ss = SpannableStringBuilder(origin)
        StringUtils.setClickSpan(ss, index, end, clickSpan)
        StringUtils.setTextColor(ss, index, end, colorId)
        return ss
    }

    companion object {
        fun newInstance(source: String, categoryId: Int): LiveHallBaseFragment {
            return LiveHallFollowCategoryFragment().apply {
                arguments = Bundle().apply {
                    putString("SOURCE", source)
                    putInt("CATEGORY_ID", categoryId)
                }
            }
        }
    }

    private class EmptyTipClickSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            RxEventBus.getInstance().post(LiveHomeSwitchTabEvent(0))
        }

        /**
         * super is not called, so the paint keeps its color and the link color comes from the
         * separate color span; only anti-aliasing and underline are set here.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.isAntiAlias = true
            ds.isUnderlineText = true
        }
    }
}
