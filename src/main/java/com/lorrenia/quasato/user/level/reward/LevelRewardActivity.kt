/*
 * Shows the user's level rewards in a list and lets the user switch an avatar decoration on or
 * off. The activity sets up the views, asks LevelRewardPresenter for the rewards, and renders what
 * comes back through the LevelRewardView methods. When a decoration row reports a toggle through
 * onStateChange, a confirmation dialog appears. Confirming hands the request to the presenter,
 * which reports the result through notifyModelChanged. Cancelling rebinds the row from its
 * unchanged model.
 */
package com.lorrenia.quasato.user.level.reward

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.view.NoContentView
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R

class LevelRewardActivity : MVPActivity<LevelRewardPresenter, LevelRewardView>(), LevelRewardView, DecorationRewardComponent.OnStateChangeListener {

    private val mToolbar by bindView<Toolbar>(R.id.a2)
    private val mRecyclerView by bindView<RecyclerView>(R.id.w1)
    private val mNoContentView by bindView<NoContentView>(R.id.j4)
    private val mAdapter by lazy { LevelRewardAdapter(this) }
    private val mProgress by lazy { OptionDialogController(this) }

    companion object {
        @JvmStatic
        fun open(context: Context) {
            context.startActivity(Intent(context, LevelRewardActivity::class.java))
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_c)
        // Views and the adapter are set up before the first load is requested, so results have a
        // list to land in.
        initViews()
        presenter().loadRewards()
    }

    private fun initViews() {
        mToolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        // The empty view doubles as the retry control: a click reruns the same load as onCreate.
        mNoContentView.setListener(object : QuasaToButton.ClickListener {
            override fun onClick(view: View) {
                presenter().loadRewards()
            }
        })
        mRecyclerView.adapter = mAdapter
        mRecyclerView.itemAnimator = NoAlphaDefaultItemAnimator()
        mRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    override fun showModels(models: List<Any>) {
        mAdapter.commitData(models)
    }

    override fun showNoContentView(noContent: Boolean) {
        if (noContent) {
            mNoContentView.show()
        } else {
            mNoContentView.hide()
        }
    }

    override fun notifyModelChanged(model: DecorationRewardComponent.Model) {
        mAdapter.notifyModelChanged(model)
    }

    override fun showLoading() {
        mProgress.showDialogWithCancel(false, true)
    }

    override fun hideLoading() {
        mProgress.dismissDialog()
    }

    /**
     * Called by a decoration row with the state the user asked for; the model still holds the old
     * state until the server confirms the change.
     */
    override fun onStateChange(isActive: Boolean, model: DecorationRewardComponent.Model) {
        if (isActive) {
            showActivateDialog(model)
        } else {
            showDeactivateDialog(model)
        }
    }

    private fun showActivateDialog(model: DecorationRewardComponent.Model) {
        val dialog = ActivateDecorationDialog(this)
        val info = ResourceUtils.getFormattedString(R.string.c0, model.title)
        val span = StringUtils.setSpanStyle(info, model.title, android.graphics.Typeface.BOLD)
        StringUtils.setSpanColor(span, model.title, R.color.l)
        dialog.setTitleContent(span)
                .setActionText(ResourceUtils.getString(R.string.r1))
                .setActionClickListener {
                    presenter().setDecorationActive(true, model)
                }.setCancelClickListener {
                    // Cancel rebinds the row from the model, whose isActive was not changed, so
                    // the row goes back to the state held in the model.
                    mAdapter.notifyModelChanged(model)
                }.show()
    }

    /**
     * Mirrors showActivateDialog with the deactivation text and sends false to the presenter.
     */
    private fun showDeactivateDialog(model: DecorationRewardComponent.Model) {
        val dialog = ActivateDecorationDialog(this)
        val info = ResourceUtils.getFormattedString(R.string.j0, model.title)
        val span = StringUtils.setSpanStyle(info, model.title, android.graphics.Typeface.BOLD)
        StringUtils.setSpanColor(span, model.title, R.color.l)
        dialog.setTitleContent(span)
                .setActionText(ResourceUtils.getString(R.string.B1))
                .setActionClickListener {
                    presenter().setDecorationActive(false, model)
                }.setCancelClickListener {
                    mAdapter.notifyModelChanged(model)
                }.show()
    }

    /**
     * Supplies the concrete presenter; each call creates a new LevelRewardPresenterImpl.
     */
    override fun createPresenter(): LevelRewardPresenter {
        return LevelRewardPresenterImpl()
    }
}
