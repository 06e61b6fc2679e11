/*
 * Runs a family search screen. A query typed into the text field is submitted with the keyboard's
 * search action; that logs a click event with the query and passes the query to the presenter, and
 * the results are listed with FamilySearchComponent rows. Rx subscriptions on the field and on the
 * clear icon manage the cursor, the clear icon's visibility and the keyboard, and each
 * subscription is registered through addDispose. Row callbacks open a family's home page or ask
 * the presenter to apply to join.
 */
package com.lorrenia.quasato.familylib.ui

import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.collection.ArrayMap
import com.jakewharton.rxbinding2.view.RxView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.framework.utils.keyboard.KeyboardUtils
import com.lorrenia.quasato.familylib.FamilyHomeActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilySearchComponent
import com.lorrenia.quasato.familylib.presenter.FamilySearchPresenter
import com.lorrenia.quasato.familylib.view2.FamilyInfoView
import com.lorrenia.quasato.familylib.view2.FamilyJoinPresenter
import com.lorrenia.quasato.general.base.BasePageFragment
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * Family搜索页面
 */
class FamilySearchFragment : BasePageFragment<FamilyInfoBean, FamilyInfoView, FamilyJoinPresenter>(), FamilyInfoView,
    FamilySearchComponent.SearchInteraction {

    private val ivBack: ImageView by bindView(R.id.iv_back)
    private val etSearch: EditText by bindView(R.id.et_search)
    private val ivDelete: ImageView by bindView(R.id.iv_delete)

    override fun setLayoutResId(): Int = R.layout.fragment_family_search

    override fun createPresenter(): FamilyJoinPresenter = FamilySearchPresenter()

    /**
     * All three base-class loading switches return false: no refresh, no load on primary and no
     * load-more.
     */
    override fun needRefresh() = false
    override fun needLoadOnPrimary() = false
    override fun needLoadMore() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initSearchView()
        ivBack.setOnClickListener {
            KeyboardUtils.helper.hideKeyboard(etSearch)
            activity?.onBackPressed()
        }
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.family_search_empty))
    }

    private fun initSearchView() {
        addDispose(
            RxTextView.editorActionEvents(etSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The cursor is hidden and the keyboard dismissed for every editor action, not
                    // only for search.
                    etSearch.isCursorVisible = false
                    KeyboardUtils.helper.hideKeyboardFromToken(etSearch.windowToken)
                    val query = it.view().text.toString()
                    // Logging and the presenter call happen only for IME_ACTION_SEARCH. Other
                    // actions just close the keyboard.
                    if (it.actionId() == EditorInfo.IME_ACTION_SEARCH) {
                        val params: ArrayMap<String, Any> = ArrayMap()
                        params["search_key"] = query
                        AppEventLogger.getInstance()
                            .trackClick("family_search", "search", null, params)
                        // The query is passed on as typed, so an empty or blank string still
                        // reaches the presenter.
                        presenter().joinFamily(query)
                    }
                })

        addDispose(
            RxTextView.textChangeEvents(etSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Both branches show the cursor; only the clear icon depends on emptiness.
                    // RxBinding emits the current text when the subscription starts, so the icon's
                    // visibility is set as soon as this runs.
                    if (it.text().toString().isEmpty()) {
                        etSearch.isCursorVisible = true
                        ivDelete.visibility = View.GONE
                    } else {
                        etSearch.isCursorVisible = true
                        ivDelete.visibility = View.VISIBLE
                    }
                })

        addDispose(
            RxView.clicks(ivDelete)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Clearing the text fires the text-change subscription above, which hides this
                    // clear icon.
                    etSearch.setText("")
                    etSearch.isCursorVisible = true
                    KeyboardUtils.helper.showKeyboard(etSearch)
                })

        addDispose(
            RxView.clicks(etSearch)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Tapping the field brings back the cursor that a submitted search hid.
                    etSearch.isCursorVisible = true
                })
    }

    override fun createAdapter(): LegoAdapter {
        val adapter = LegoAdapter()
        adapter.setDiffUtilEnabled(true)
        // This fragment receives the component's item-click and join-click callbacks.
        adapter.register(FamilySearchComponent(this))
        return adapter
    }

    override fun onFail(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested on each resume, but only on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            etSearch.requestFocus()
        }
    }

    override fun onItemClick(id: String?) {
        // Nothing opens if the fragment has no context.
        context?.also {
            FamilyHomeActivity.Companion
                .start(it, id)
        }
    }

    override fun onJoinClick(familyId: String?) {
        presenter().applyToFamily(familyId)
    }
}
