/*
 * Shows one tab of the family square. The tab bean and the rule strings come from arguments built
 * by newInstance. The tab's key decides how the presenter wraps each loaded item and what page
 * name is reported to event logging. RecommendPresenter gets a mapper that turns raw items into
 * card or rank models, while the adapter registers rule, recommend and rank components so each
 * model type can render. On the experience tab a rule row is put first in the list, and tapping it
 * opens a dialog of the rules.
 */
package com.lorrenia.quasato.familylib.ui

import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.familylib.FamilyHomeActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilySquareRankComponent
import com.lorrenia.quasato.familylib.component.FamilySquareRecommendComponent
import com.lorrenia.quasato.familylib.component.FamilySquareRuleComponent
import com.lorrenia.quasato.familylib.presenter.RecommendPresenter
import com.lorrenia.quasato.familylib.view2.FamilyTabView
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.base.BasePageFragment
import com.lorrenia.quasato.general.bean.TabBean
import com.lorrenia.quasato.general.bean.TabType
import com.lorrenia.quasato.user.prompt.PopupStateManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

/**
 * Family广场一级子页面的Fragment
 */
class FamilySquareSubFragment : BasePageFragment<FamilyInfoBean, FamilyTabView, RecommendPresenter>(), FamilyTabView,
    PageSourceProvider, FamilySquareRuleComponent.RuleClickListener,
    FamilySquareRecommendComponent.ItemActionListener,
    FamilySquareRankComponent.ItemClickListener {

    /**
     * Read from the arguments on first access. It is null when there are no arguments or the key
     * is absent, and in that case items map to rank rows.
     */
    private val tab: TabBean? by lazy {
        arguments?.getParcelable<TabBean>(EXTRA_TAB)
    }
    private val rules: ArrayList<String>? by lazy {
        arguments?.getStringArrayList(EXTRA_RULES)
    }

    override fun createPresenter(): RecommendPresenter {
        return RecommendPresenter(tab) {
            // RECOMMEND becomes a card model. HOT_RANK, every other key and a null tab all become
            // rank item models.
            when (tab?.key) {
                TabType.RECOMMEND -> FamilySquareRecommendComponent.FamilyCardModel(it)
                TabType.HOT_RANK -> FamilySquareRankComponent.RankItemModel(it)
                else -> FamilySquareRankComponent.RankItemModel(it)
            }
        }
    }

    override fun createAdapter(): LegoAdapter {
        return LegoAdapter().apply {
            register(FamilySquareRuleComponent(this@FamilySquareSubFragment))
            register(FamilySquareRecommendComponent(this@FamilySquareSubFragment, this@FamilySquareSubFragment, page))
            register(FamilySquareRankComponent(this@FamilySquareSubFragment, this@FamilySquareSubFragment))
        }
    }

    override fun onCreate(state: Bundle?) {
        // Assigned before super.onCreate, so any page-name lookup during the base onCreate already
        // sees the argument values. The visit log below uses the raw page name, without the tab
        // suffix.
        currentPageName = arguments?.getString("PAGE")
        sourceName = arguments?.getString("SOURCE")
        super.onCreate(state)
        AppEventLogger.getInstance().trackVisit(currentPageName, null, sourceName, null)
    }

    private var currentPageName: String? = null
    private var sourceName: String? = null

    /**
     * For example, page "square" on a HOT_RANK tab gives "square:ranking". A null page on any
     * other tab gives just ":".
     */
    override fun getCurrentPageName(): String {
        val type = when (tab?.key) {
            TabType.RECOMMEND -> "recommend"
            TabType.HOT_RANK -> "ranking"
            else -> ""
        }
        return (currentPageName ?: "") + ":" + type
    }

    override fun getSourceName(): String {
        return sourceName ?: ""
    }

    override fun setLayoutResId(): Int {
        return R.layout.fragment_family_square_sub
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.family_square_empty))
    }

    override fun onFail(message: String) {
        ToastUtils.showShort(message)
    }

    override fun onItemClick(id: String?) {
        this.context?.also {
            FamilyHomeActivity.Companion
                .start(it, id)
        }
    }

    override fun onJoinClick(familyId: String?) {
        // PopupStateManager.unblock runs whatever the login result is. requestFamilies(familyId,
        // true) is called only when the emitted status is true.
        RxTempUserHelper(requireActivity()).requestLoginStatus(false, null)
            .subscribe {
                PopupStateManager.unblock()
                if (it) presenter().requestFamilies(familyId, true)
            }
    }

    /**
     * A public entry that reloads through the base loadData with true.
     */
    fun onRefresh() {
        loadData(true)
    }

    override fun showList(items: List<Any>, hasMore: Boolean) {
        // Only the experience tab gets a rule row first. For example, three items become four
        // entries with RuleItemModel at index 0. hasMore is passed through unchanged.
        val listToShow = if (tab?.key == TabType.EXPERIENCE) {
            mutableListOf<Any>().also {
                it.add(FamilySquareRuleComponent.RuleItemModel())
                it.addAll(items)
            }
        } else {
            items
        }
        super.showList(listToShow, hasMore)
    }

    override fun onRuleClick() {
        // Rules are joined with CRLF into the dialog body, and a null rules list gives a null
        // message. The confirm button has an empty listener. show is skipped if no dialog is
        // returned.
        DialogUtils.createTextDialog(
            activity, ResourceUtils.getString(R.string.family_square_rule_title),
            rules?.joinToString(separator = "\r\n"),
            ResourceUtils.getString(R.string.family_square_rule_confirm),
            DialogInterface.OnClickListener { _, _ -> }
        )?.show()
    }

    companion object {
        private const val EXTRA_TAB = "extra_tab"
        private const val EXTRA_RULES = "extra_rules"

        /**
         * 构建Fragment的Bundle
         */
        fun newInstance(
            tabBean: TabBean,
            rules: ArrayList<String>?,
            pageName: String?,
            sourceName: String?
        ): FamilySquareSubFragment {
            // Page and source are stored under the literal keys "PAGE" and "SOURCE" that onCreate
            // reads. The tab and the rules use the private constants read by the lazy properties.
            return FamilySquareSubFragment().apply {
                arguments = Bundle().apply {
                    putString("PAGE", pageName)
                    putString("SOURCE", sourceName)
                    putParcelable(EXTRA_TAB, tabBean)
                    putStringArrayList(EXTRA_RULES, rules)
                }
            }
        }
    }
}
