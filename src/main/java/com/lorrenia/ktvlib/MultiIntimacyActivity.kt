/*
 * Shows the multi-person intimacy rules screen with an on/off switch, using a presenter and a
 * content container for loading, error and empty states. onCreate inflates the layout and
 * registers the four rule components, then asks the presenter to load. onDataChange sets the
 * switch from the result and commits the rule rows. Each switch tap sends the new checked state
 * through setAutoInvite, but only if the previous accepted tap was more than three seconds
 * earlier. The presenter then reports back through onOperateSuccess or onOperateError, and the
 * error path flips the switch back.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.ktvlib.component.MultiIntimacyRuleMultiImageComponent
import com.lorrenia.ktvlib.component.MultiIntimacyRuleSingleImageComponent
import com.lorrenia.ktvlib.component.MultiIntimacyRuleTextComponent
import com.lorrenia.ktvlib.component.MultiIntimacyRuleTitleComponent
import com.lorrenia.ktvlib.contract.ListOperateView
import com.lorrenia.ktvlib.contract.SeatPresenter
import com.lorrenia.ktvlib.presenter.MultiIntimacyPresenter

/**
 * 多人亲密度规则界面.
 *
 * @property [switchMultiIntimacyTime] 上次修改多人亲密度的时间
 */
class MultiIntimacyActivity : MVPActivity<SeatPresenter, ListOperateView>(), ListOperateView {

    companion object

    /**
     * Its components are registered in onCreate before loadSeats, so every rule type has a
     * renderer before data is committed.
     */
    private val legoAdapter = LegoAdapter()
    private val imgBackward: ImageView by bindView(R.id.L)
    private val imgSearch: ImageView by bindView(R.id.ge)
    private val txtTitle: TextView by bindView(R.id.jf)
    private val contentContainer: ContentContainer by bindView(R.id.s1)
    private val cbMultiIntimacyState: AppCompatCheckBox by bindView(R.id.s0)
    private val rcyRule: RecyclerView by bindView(R.id.md)
    /**
     * Starting at 0 means the first tap always passes the three-second check, since the current
     * epoch time is far above 3000.
     */
    private var switchMultiIntimacyTime: Long = 0L

    override fun createPresenter(): SeatPresenter {
        return MultiIntimacyPresenter().apply { setIntent(this@MultiIntimacyActivity.intent) }
    }

    /**
     * setContentView calls this hook, so the bound views exist here, before the adapter components
     * are registered.
     */
    override fun onContentChanged() {
        super.onContentChanged()
        imgSearch.visibility = View.INVISIBLE
        txtTitle.setText(R.string.i3)
        rcyRule.layoutManager = LinearLayoutManager(this)
        rcyRule.adapter = legoAdapter
        imgBackward.setOnClickListener { finish() }
        cbMultiIntimacyState.setOnClickListener {
            // By the time this listener runs, the checkbox has already toggled, so isChecked holds
            // the requested state; e.g. a tap at 12000 ms after an accepted one at 10000 ms gives
            // 2000 ≤ 3000 and is rejected.
            if (System.currentTimeMillis() - switchMultiIntimacyTime > 3000) {
                //0到1太快也不行
                presenter().setAutoInvite(cbMultiIntimacyState.isChecked)
                // Only accepted taps reset the window, so rejected taps do not extend it.
                switchMultiIntimacyTime = System.currentTimeMillis()
            } else {
                // Undo the automatic toggle, since this tap is not sent.
                cbMultiIntimacyState.isChecked = !cbMultiIntimacyState.isChecked
                ToastUtils.showShortRes(R.string.A3)
            }
        }
        // Tapping the warning reloads the seats and rules.
        contentContainer.setWarningClickListener { presenter().loadSeats() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ktv_m)
        legoAdapter.register(MultiIntimacyRuleTitleComponent())
        legoAdapter.register(MultiIntimacyRuleTextComponent())
        legoAdapter.register(MultiIntimacyRuleSingleImageComponent())
        legoAdapter.register(MultiIntimacyRuleMultiImageComponent())
        presenter().loadSeats()
    }

    override fun onDataChange(opened: Boolean, rules: List<Any>) {
        // Setting isChecked in code does not fire the click listener, so this does not trigger
        // setAutoInvite.
        cbMultiIntimacyState.isChecked = opened
        legoAdapter.commitData(rules)
        showContent()
    }

    override fun showApiError(msg: String) {
        contentContainer.showWarning(msg)
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showNetworkError(msg: String) {
        contentContainer.showWarningWithRetry(msg)
    }

    override fun showEmpty() {
        contentContainer.showEmpty()
    }

    override fun showContent() {
        contentContainer.showContent()
    }

    override fun onOperateSuccess() {
        ToastUtils.showShortRes(
            if (cbMultiIntimacyState.isChecked) {
                R.string.ktv_h3
            } else {
                R.string.ktv_g3
            }
        )
    }

    override fun onOperateError(errorMsg: String?) {
        // Flips back the toggle from the rejected tap, assuming the box still holds the requested
        // state.
        cbMultiIntimacyState.isChecked = !cbMultiIntimacyState.isChecked
        ToastUtils.showShort(errorMsg)
    }
}
