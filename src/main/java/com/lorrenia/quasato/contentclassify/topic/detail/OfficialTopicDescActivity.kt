/*
 * Shows the description of the topic whose id arrives as the "id" Intent extra, and lets the user
 * apply to manage that topic. The presenter gets the launching Intent in createPresenter and loads
 * the data in onCreate. It then calls back through the TopicDescView methods: showLoading,
 * showError, showModel, showApplying and applyFinished. showModel switches the content container
 * between its empty and content states, fills the RecyclerView and sets up the apply button. A
 * click on that button can start the apply request, which runs showApplying and then
 * applyFinished.
 */
package com.lorrenia.quasato.contentclassify.topic.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.quasato.contentclassify.topic.detail.component.TopicDescAdapter
import com.lorrenia.quasato.contentclassify.topic.detail.presenter.TopicDescPresenter
import com.lorrenia.quasato.contentclassify.topic.detail.view.TopicDescView
import com.lorrenia.quasato.contentclassify.topic.detail.model.TopicDesc
import com.lorrenia.quasato.general.action.DialogUtils

class OfficialTopicDescActivity : MVPActivity<TopicDescPresenter, TopicDescView>(), TopicDescView {

    private val contentContainer: ContentContainer by bindView(R.id.xv)
    private val listView: RecyclerView by bindView(R.id.y7)
    private val btnApply: TextView by bindView(R.id.m0)
    /**
     * Built lazily, so the dialog controller is only created the first time showApplying or
     * applyFinished uses it.
     */
    private val progress by lazy { OptionDialogController(this) }

    companion object {
        /**
         * Only entry point shown here; the topic id goes under the "id" extra, inside the Intent
         * the presenter later receives.
         */
        fun start(context: Context, topicId: String) {
            AppMethodBeat.i(45398)
            context.startActivity(
                Intent(context, OfficialTopicDescActivity::class.java)
                    .putExtra("id", topicId)
            )
            AppMethodBeat.o(45398)
        }
    }

    override fun applyFinished(isSuccess: Boolean) {
        AppMethodBeat.i(45395)
        // The progress dialog is dismissed on both success and failure; a failed apply leaves the
        // button enabled and unchanged, so the user can try again.
        progress.dismissDialog()
        if (isSuccess) {
            // Same background and text as the already-joined branch of showModel. The button is
            // also disabled so the request cannot be sent twice.
            btnApply.setBackgroundResource(R.drawable.a2a)
            btnApply.setText(R.string.alh)
            btnApply.isEnabled = false
            val dialog = DialogUtils.createTextDialog(
                this,
                null,
                ResourceUtils.getString(R.string.d0_),
                ResourceUtils.getString(R.string.feed_a3),
                null
            )
            // createTextDialog may return null, so the dialog is shown only when one was built.
            dialog?.show()
        }
        AppMethodBeat.o(45395)
    }

    override fun createPresenter(): TopicDescPresenter {
        AppMethodBeat.i(45401)
        val presenter = TopicDescPresenter().apply {
            // Runs before onCreate calls loadTopicDesc, so the presenter already holds the Intent
            // with the topic id when loading starts.
            setIntent(intent)
        }
        AppMethodBeat.o(45401)
        return presenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(45403)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.di)
        // Loading starts only after setContentView, because the view callbacks touch the bound
        // views from this layout.
        presenter().loadTopicDesc()

        findViewById<Toolbar>(R.id.d8c).setNavigationOnClickListener {
            onBackPressed()
        }
        AppMethodBeat.o(45403)
    }

    override fun showApplying() {
        AppMethodBeat.i(45396)
        progress.showDialog()
        AppMethodBeat.o(45396)
    }

    fun showEmpty() {
        AppMethodBeat.i(45397)
        contentContainer.showEmpty()
        AppMethodBeat.o(45397)
    }

    override fun showError(msg: String, isApiError: Boolean?) {
        AppMethodBeat.i(45399)
        // isApiError is nullable. Only true gives the plain warning; false or null gives the
        // warning with a retry option.
        if (isApiError == true) {
            contentContainer.showWarning(msg)
        } else {
            contentContainer.showWarningWithRetry(msg)
        }
        AppMethodBeat.o(45399)
    }

    override fun showLoading() {
        AppMethodBeat.i(45393)
        contentContainer.showLoadingWithDefaultDelay()
        AppMethodBeat.o(45393)
    }

    override fun showModel(model: TopicDesc) {
        AppMethodBeat.i(45391)
        // A null or empty item list shows the empty state, but the apply-button setup below still
        // runs in both cases.
        if (model.items.isNullOrEmpty()) {
            showEmpty()
        } else {
            contentContainer.showContent()
            listView.layoutManager = LinearLayoutManager(this)
            listView.adapter = LegoAdapter().apply {
                register(TopicDescAdapter())
                // getOrNull lets a single-item list expand only its first entry without throwing.
                // The flags are set before commitData so the adapter sees them.
                model.items.getOrNull(0)?.isExpand = true
                model.items.getOrNull(1)?.isExpand = true
                commitData(model.items)
            }
        }

        // Only true counts as joined; null or false falls through to the clickable branch.
        if (model.hasJoin == true) {
            // 已经申请过了
            btnApply.setBackgroundResource(R.drawable.a2a)
            btnApply.setText(R.string.alh)
        } else {
            btnApply.setOnClickListener {
                // canApply is read at click time from the captured model, and null is treated as
                // not allowed, which shows an explanatory dialog instead of a request.
                if (model.canApply == true) {
                    presenter().applyTopicManager()
                } else {
                    val dialog = DialogUtils.createTextDialog(
                        this,
                        null,
                        ResourceUtils.getString(R.string.d09),
                        ResourceUtils.getString(R.string.feed_a3),
                        null
                    )
                    dialog?.show()
                }
            }
        }

        AppMethodBeat.o(45391)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
