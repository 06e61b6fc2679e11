/*
 * Shows the saved search keywords as wrapping chips that can be searched again or all cleared. The
 * host activity must implement SearchNavigator, which onAttach checks. onViewCreated sets up the
 * list. Each time the fragment becomes visible it asks the presenter to load history, and the
 * result arrives through the SearchHistoryView callback showHistory. Tapping a keyword logs it and
 * hands it to the navigator. The delete icon opens a confirmation dialog that tells the presenter
 * to clear everything, and saveToHistory lets other code record a new keyword.
 */
package com.lorrenia.quasato.profile.search

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.decoration.SpacesItemDecoration
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.general.bean.SearchHistoryBean
import com.lorrenia.quasato.profile.edit.SearchHistoryPresenter
import com.lorrenia.quasato.profile.edit.SearchHistoryView
import com.lorrenia.quasato.profile.presenter.SearchHistoryPresenter as SearchHistoryPresenterImpl
import com.lorrenia.quasato.search.SearchNavigator
import com.lorrenia.quasato.search.adapter.BaseSearchHistoryAdapter
import com.lorrenia.quasato.search.adapter.SearchHistoryAdapter
import com.lorrenia.quasato.tracking.EventLogger

/**
 * 个人页搜索的搜索记录列表
 */
class ProfileSearchHistoryFragment : MVPFragment<SearchHistoryPresenter, SearchHistoryView>(), SearchHistoryView {

    /**
     * Container for the whole history section, hidden whenever the delivered list is empty.
     */
    private val lytHistory: View by bindView(R.id.bvo)
    private val rvHistory: RecyclerView by bindView(R.id.ajr)
    private val ivDelete: ImageView by bindView(R.id.b02)

    private var historyListFoldState = false
    private var mHistoryAdapter: SearchHistoryAdapter? = null
    private var mListener: SearchNavigator? = null

    private var logSourcePage: String? = null
    /**
     * Mirrors the flag from the latest onPrimary call, so the show event is logged only while that
     * call reported the first time the fragment became primary.
     */
    private var showFirstTime = false

    private fun initHistory() {
        // Flexbox wraps keyword chips into rows aligned to the start, and nested scrolling is
        // turned off for this list.
        var layoutManger = FlexboxLayoutManager(context)
        layoutManger.alignItems = AlignItems.FLEX_START
        layoutManger.justifyContent = JustifyContent.FLEX_START
        rvHistory.layoutManager = layoutManger
        rvHistory.isNestedScrollingEnabled = false

        // 8dp converted to pixels for the gap between chips.
        rvHistory.addItemDecoration(SpacesItemDecoration(ResourceUtils.dpToPx(8)))

        ivDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showDeleteAllDialog()
            }
        })
    }

    /** 搜索历史点击item */
    private fun recordHistoryItemClick(keyword: String) {
        val params = HashMap<String, Any>()
        params["keyword"] = keyword
        AppEventLogger.getInstance().trackClick("moments_search", "moments_history_search", logSourcePage, params)
    }

    /** 搜索历史显示 第一次显示的时候记录 */
    private fun recordSearchHistoryShow() {
        if (!showFirstTime) return
        AppEventLogger.getInstance().trackShow("moments_search", "moments_history_search", logSourcePage, null)
    }

    private fun showDeleteAllDialog() {
        // With no attached activity the dialog is simply not shown.
        activity?.let {

            val builder = SMAlertDialog.Builder(it).apply {
                setMessageFromRes(R.string.cjy)
                setPositiveButtonWithListener(R.string.search_a3, DialogInterface.OnClickListener { _, _ ->
                    presenter().clearHistory()
                    CommonUtils.showToast(context, R.string.a3v)
                })
                setNegativeButtonWithListener(R.string.profile_d, DialogInterface.OnClickListener { _, _ -> })
            }
            builder.show2()
        }
    }

    override fun createPresenter(): SearchHistoryPresenter = SearchHistoryPresenterImpl()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement SearchNavigator fails here with a RuntimeException, so an
        // attached fragment always has a navigator.
        if (context is SearchNavigator) {
            mListener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wt, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHistory()
    }

    /**
     * Storage of the keyword is left entirely to the presenter.
     */
    fun saveToHistory(key: String) {
        presenter().saveHistory(key)
    }

    override fun showHistory(list: List<SearchHistoryBean>) {
        historyListFoldState = false
        // An empty list hides the section and skips the show event.
        if (list.isEmpty()) {
            lytHistory.visibility = View.GONE
            return
        }

        recordSearchHistoryShow()

        lytHistory.visibility = View.VISIBLE
        // The adapter is built once per view from the first non-empty list, and later lists are
        // pushed into it through updateHistory.
        if (mHistoryAdapter == null) {
            mHistoryAdapter = SearchHistoryAdapter(list, object : BaseSearchHistoryAdapter.ItemClickListener {
                override fun onItemClick(bean: SearchHistoryBean) {
                    EventLogger.getInstance(QuasaToApplication.getAppContext()).logError("search", "click_history", bean.name)
                    // Every click is logged to EventLogger, but only entries of type 1 are also
                    // tracked and sent to the navigator with the keyword and the value 3.
                    when (bean.type) {
                        1 -> {
                            recordHistoryItemClick(bean.name)
                            mListener?.goSearch(bean.name, 3)
                        }
                    }
                }
            })
            rvHistory.adapter = mHistoryAdapter
        } else {
            mHistoryAdapter?.updateHistory(list)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the adapter makes showHistory build a new one for a recreated view and attach
        // it to the new RecyclerView, rather than update one bound to the destroyed view.
        mHistoryAdapter = null
    }

    override fun onFragmentVisible(isFirstVisible: Boolean) {
        super.onFragmentVisible(isFirstVisible)
        // History is reloaded on every visibility change, not only the first.
        presenter().loadHistory()
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        showFirstTime = isFirstPrime
    }


}
