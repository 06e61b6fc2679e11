/*
 * Shows a list of report entries and titles loaded by a FamilyReportPresenter, which is handed the
 * host activity's intent before the first load. The presenter answers through the GenericDataView
 * methods. showData fills the list, the error callbacks show a warning only while the list is
 * still empty, and showErrorDialog blocks the screen until the user confirms and the activity
 * closes.
 */
package com.lorrenia.quasato.familylib.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.OptionDialogController
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.ReportItemComponent
import com.lorrenia.quasato.familylib.component.ReportTitleComponent
import com.lorrenia.quasato.familylib.presenter.FamilyReportPresenter
import com.lorrenia.quasato.familylib.view2.GenericDataPresenter
import com.lorrenia.quasato.familylib.view2.GenericDataView
import com.lorrenia.quasato.general.action.DialogUtils

class FamilyReportFragment : MVPFragment<GenericDataPresenter<GenericDataView>, GenericDataView>(),
    GenericDataView {
    private val contentContainer: ContentContainer by ViewFinder.bindView(this, R.id.content_container)
    private val rvList: RecyclerView by ViewFinder.bindView(this, R.id.rv_list)
    private val legoAdapter = LegoAdapter()
    /**
     * Created on first use, so no progress controller exists until the presenter first asks for
     * one.
     */
    private val mSTProgress: OptionDialogController by lazy { OptionDialogController(context) }

    private var apiErrorDialog: SMAlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.fragment_family_report, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The intent is set before the first loadData so the load can use it.
        presenter().setIntent(this.activity?.intent)
        legoAdapter.register(ReportItemComponent())
        legoAdapter.register(ReportTitleComponent())
        rvList.adapter = legoAdapter
        rvList.layoutManager = LinearLayoutManager(rvList.context)
        rvList.itemAnimator = DefaultItemAnimator()
        // Retrying from the warning view reruns the same load.
        contentContainer.setWarningClickListener(View.OnClickListener { presenter().loadData() })
        presenter().loadData()
    }

    override fun onNetError() {
        // An empty adapter means nothing has been shown yet. Once items are on screen, a failed
        // reload leaves them in place instead of replacing them with the warning.
        if (legoAdapter.itemCount == 0) {
            contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.warning_connect_message))
            contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.network_error))
        }
    }

    override fun onApiError(message: String?) {
        if (legoAdapter.itemCount == 0) {
            contentContainer.setWarningConnectMessage(ResourceUtils.getString(R.string.warning_connect_message))
            // Shows the server's message through showWarning instead of the retry variant that
            // network errors use.
            contentContainer.showWarning(message)
        }
    }

    override fun showData(data: ArrayList<Any>) {
        contentContainer.showContent()
        legoAdapter.commitData(data)
    }

    override fun showErrorDialog(message: String?) {
        // A new dialog is built on every call and the field keeps only the latest one. Confirming
        // dismisses it and finishes the host activity, and cancelling is disabled, so the user's
        // only way on is to leave this screen.
        apiErrorDialog = DialogUtils.createTextDialog(context,
                "",
                message,
                ResourceUtils.getString(R.string.confirm),
                DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface?.dismiss()
                    (context as? Activity)?.finish()
                })
        apiErrorDialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            show()
        }
    }

    override fun showProgressDialog() {
        mSTProgress.showDialog()
    }

    override fun dismissProgressDialog() {
        mSTProgress.dismissDialog()
    }

    override fun createPresenter(): GenericDataPresenter<GenericDataView> = FamilyReportPresenter()
}
