/*
 * Shows the family control panel. On create it sets up a toolbar and a card list, then asks the
 * presenter to load data. The presenter answers through the view methods, which switch the content
 * container between loading, content, empty and warning states. showList stores the bean, the
 * agency flag and the current join type, and later clicks read them. The Join_Setting button opens
 * a bottom sheet of the bean's join types, and every other button opens its deep link.
 */
package com.lorrenia.quasato.familylib

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.common.view.dialog.LoadingDialog2
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.bean.FamilyControlCenterBean
import com.lorrenia.quasato.familylib.component.FamilyControlCenterButtonComponent
import com.lorrenia.quasato.familylib.component.FamilyControlCenterCardComponent
import com.lorrenia.quasato.familylib.component.FamilyJoinTypeComponent
import com.lorrenia.quasato.familylib.presenter.ControlCenterPresenter
import com.lorrenia.quasato.familylib.view2.FamilyControlPresenter
import com.lorrenia.quasato.familylib.view2.FamilyControlView

class FamilyControlCenterActivity : MVPActivity<FamilyControlPresenter, FamilyControlView>(), FamilyControlView, FamilyControlCenterButtonComponent.ControlClickListener {

    private val toolBar: Toolbar by bindView(R.id.d5)
    private val recyclerView: RecyclerView by bindView(R.id.q4)
    private val contentContainer: ContentContainer by bindView(R.id.f0)

    /**
     * Created in initView, and onCreate runs initView before it loads data, so a later showList
     * call finds the adapter in place.
     */
    private var adapter: LegoAdapter? = null
    /**
     * Stays null until showList runs, and only a true value shows the agency toast in onItemClick.
     */
    private var isAgencyFamily: Boolean? = null
    private var mSTLoading: LoadingDialog2? = null
    /**
     * The join type currently in force. showList seeds it, and each JoinTypeModel in the sheet
     * receives it alongside its option.
     */
    private var joinType: Int? = null
    private var familyControlCenterBean: FamilyControlCenterBean? = null
    override fun getCurrentPageName(): String {
        return "family_control"
    }

    private fun initView() {
        toolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        toolBar.title = getString(R.string.family_T)
        adapter = LegoAdapter()
        adapter?.register(FamilyControlCenterCardComponent(this))
        recyclerView.adapter = adapter
        // Retry from a warning reloads in the same way onCreate does.
        contentContainer.setWarningClickListener {
            presenter().loadControlCenter()
        }
    }

    private fun onJoinTypeClick(joinType: Int) {
        // Picking the type already in force skips the presenter. Otherwise the stored value
        // changes only inside the callback passed to removeMember, so until that runs the sheet
        // keeps showing the old type.
        if (this.joinType != joinType) {
            presenter().removeMember(joinType) {
                ToastUtils.showShortRes(R.string.family_U0)
                this.joinType = joinType
            }
        } else {
            this.joinType = joinType
        }
    }

    private fun showJoinTypeDialog() {
        // Does nothing before showList has stored a bean, or when the bean lists no join types.
        if (familyControlCenterBean?.joinTypes.isNullOrEmpty()) return
        val bottomSheetDialog = BottomSheetDialog(this, R.style.a)
        bottomSheetDialog.setContentView(R.layout.family_s)
        // R.layout.family_s must contain R.id.q4; otherwise this throws.
        val recyclerView: RecyclerView = bottomSheetDialog.findViewById(R.id.q4)!!
        val adapter = LegoAdapter()
        adapter.register(FamilyJoinTypeComponent(object : FamilyJoinTypeComponent.OnJoinTypeClickListener {
            override fun onItemClick(joinType: Int?, deepLink: String?) {
                // A null join type is ignored: the sheet stays open and nothing is logged.
                joinType?.let {
                    adapter.notifyDataSetChanged()
                    bottomSheetDialog.dismiss()
                    AppEventLogger.getInstance().trackClick(currentPageName, "family_join_set", null, mapOf("set" to it))
                    onJoinTypeClick(it)
                }
            }
        }))
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(this)
        val models = mutableListOf<Any>()
        familyControlCenterBean?.joinTypes?.forEach {
            models.add(FamilyJoinTypeComponent.JoinTypeModel(it, joinType))
            adapter.commitData(models)
        }
        bottomSheetDialog.findViewById<View>(R.id.j5)?.setOnClickListener {
            bottomSheetDialog.dismiss()
        }
        bottomSheetDialog.show()
    }

    override fun showList(data: FamilyControlCenterBean) {
        familyControlCenterBean = data
        val models = mutableListOf<Any>()
        isAgencyFamily = data.isAgencyFamily
        // Each card carries its list position; for example, items [a, b] become CardModel(a, 0)
        // and CardModel(b, 1).
        data.items?.forEachIndexed { index, it ->
            models.add(FamilyControlCenterCardComponent.CardModel(it, index))
        }
        joinType = data.joinType
        adapter?.commitData(models)
        // Content is shown even when items is null, which leaves an empty list instead of the
        // empty state.
        contentContainer.showContent()
    }

    override fun showApiError(errorStr: String) {
        contentContainer.showWarning(errorStr)
    }

    override fun showEmpty() {
        contentContainer.showEmpty()
    }

    override fun showNetError() {
        contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.family_o))
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showLoadingView() {
        mSTLoading = LoadingDialog2(this)
        // Because the dialog cannot be cancelled, it stays up until hideLoadingView dismisses it
        // and clears the reference.
        mSTLoading!!.setCancelable(false)
        mSTLoading!!.show()
    }

    override fun hideLoadingView() {
        mSTLoading?.let {
            it.dismiss()
            mSTLoading = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.family_g)
        initView()
        // Loading starts after initView, so results and retries have an adapter and a listener to
        // use.
        presenter().loadControlCenter()
    }

    override fun onItemClick(model: FamilyControlCenterButtonComponent.ControlButtonModel) {
        AppEventLogger.getInstance().trackClick(currentPageName, model.button.key, source, null);
        // The toast does not stop the click, and the action below still runs for agency families.
        if (isAgencyFamily == true) {
            ToastUtils.showShortRes(R.string.family_r)
        }
        // Only this exact key opens the join-type sheet, and every other key is routed by its deep
        // link.
        if (model.button.key == "Join_Setting") {
            showJoinTypeDialog()
        } else {
            LinkRouter.openUrl(this, model.button.deeplink)
        }
    }

    override fun createPresenter(): FamilyControlPresenter {
        return ControlCenterPresenter()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }
}
