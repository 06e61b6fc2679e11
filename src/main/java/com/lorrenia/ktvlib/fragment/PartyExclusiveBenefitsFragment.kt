/*
 * Shows a refreshable list of reward tasks for one room, built on an MVP base where the presenter
 * fetches data and this fragment implements the view callbacks. The room id is read from the
 * arguments in onCreate. The list is loaded through presenter claimReward(roomId) the first time
 * the fragment becomes primary, on pull-to-refresh and on the warning's click. The presenter
 * answers through showLoading, showData, showNoContent, the error methods and loadFinish. The task
 * component gets this fragment as its ActionHandler; exchange calls requestReward, and a success
 * reaches showReward, which opens the family screen from JSON and then reloads the list.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.Gsons
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.ActionHandler
import com.lorrenia.ktvlib.component.PartyExclusiveBenefitsDividerComponent
import com.lorrenia.ktvlib.component.PartyExclusiveBenefitsTaskComponent
import com.lorrenia.ktvlib.component.PartyExclusiveBenefitsTitleComponent
import com.lorrenia.ktvlib.contract.PartyBenefitsPresenter
import com.lorrenia.ktvlib.contract.PartyBenefitsView
import com.lorrenia.ktvlib.presenter.PartyExclusiveBenefitsPresenter
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.general.view.list.LegoRefreshHelperV2
import com.lorrenia.quasato.ktv.bean.PartyExclusiveBenefitsRewardBean

class PartyExclusiveBenefitsFragment : MVPFragment<PartyBenefitsPresenter, PartyBenefitsView>(), PartyBenefitsView, ActionHandler {
    companion object {

        /**
         * The id is put in the arguments bundle rather than a field, so a recreated fragment reads
         * it again in onCreate.
         */
        fun newInstance(roomId: Long): PartyExclusiveBenefitsFragment {
            val fragment = PartyExclusiveBenefitsFragment()
            fragment.arguments = bundleOf("roomId" to roomId)
            return fragment
        }
    }

    /**
     * Stays 0 when the arguments are null or lack the key, because getLong returns 0 for a missing
     * key and the elvis covers null arguments.
     */
    private var roomId: Long = 0L

    private val imgBackward: ImageView by ViewFinder.bindView(this, R.id.L)
    private val imgSearch: ImageView by ViewFinder.bindView(this, R.id.ge)
    private val txtTitle: TextView by ViewFinder.bindView(this, R.id.jf)

    private val contentContainer: ContentContainer by ViewFinder.bindView(this, R.id.x0)
    private val rvList: RecyclerView by ViewFinder.bindView(this, R.id.u1)
    private val lytRefresh: SwipeRefreshLayout by ViewFinder.bindView(this, R.id.v1)

    /**
     * Both are created lazily on first use, which happens in onViewCreated.
     */
    private val adapter by lazy { LegoAdapter() }
    private val refreshHelper by lazy { LegoRefreshHelperV2() }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        roomId = arguments?.getLong("roomId") ?: 0L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.P0, container, false)

    /**
     * Only the first prime loads. Later primes keep the list already shown, and fresh data then
     * comes from pull-to-refresh or the warning click.
     */
    override fun onPrimary(isFirstPrime: Boolean) {
        if (isFirstPrime) {
            loadData()
        }
    }

    private fun loadData() = presenter().claimReward(roomId)

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        imgBackward.setOnClickListener { activity?.finish() }
        imgSearch.visibility = View.GONE
        txtTitle.text = ResourceUtils.getString(R.string.ktv_o0)
        adapter.register(PartyExclusiveBenefitsTitleComponent())
        adapter.register(PartyExclusiveBenefitsDividerComponent())
        // A null page is passed on as an empty string.
        adapter.register(PartyExclusiveBenefitsTaskComponent(page ?: "", this))
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.itemAnimator = NoAlphaDefaultItemAnimator()
        rvList.adapter = adapter
        // The click listener is registered in a callback posted to the container's message queue,
        // so it runs after the rest of this setup.
        contentContainer.post {
            contentContainer.setWarningClickListener {
                loadData()
            }
        }
        lytRefresh.setColorSchemeColors(ResourceUtils.getColor(R.color.ktv_n))
        refreshHelper.setRecyclerView(rvList)
        lytRefresh.isEnabled = true
        refreshHelper.setSwipeRefreshLayout(lytRefresh)
        // Load-more is off, so onLoadMore is left empty and each refresh reloads the whole list.
        refreshHelper.setLoadMoreEnabled(false)
        refreshHelper.setOnRefreshListener(object : LegoRefreshHelperV2.RefreshListener {
            override fun onRefresh() {
                loadData()
            }

            override fun onLoadMore() {
            }
        })
    }

    /**
     * Null type or key values are passed to the presenter unchanged, together with the room id.
     */
    override fun exchange(type: String?, key: String?) = presenter().requestReward(roomId, type, key)

    override fun openDeepLink(link: String) {
        LinkRouter.openWithDefault(context, link)
    }

    override fun createPresenter(): PartyBenefitsPresenter {
        return PartyExclusiveBenefitsPresenter()
    }

    /**
     * Clears both the layout's own spinner and the helper's loading state, whichever one started
     * the load.
     */
    override fun loadFinish() {
        lytRefresh.isRefreshing = false
        refreshHelper.loadFinish()
    }

    /**
     * While hasPendingReward is true, the error replaces the content with a warning. Otherwise a
     * toast shows it and the current list stays visible.
     */
    override fun showApiError(error: String) {
        if (presenter().hasPendingReward()) {
            contentContainer.showWarning(error)
        } else {
            ToastUtils.showShort(error)
        }
    }

    override fun showData(items: List<Any>) {
        adapter.commitData(items)
        contentContainer.showContent()
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    /**
     * Same split as showApiError. Only the warning branch offers a retry, and that retry runs
     * loadData through the listener set in onViewCreated.
     */
    override fun showNetError() {
        if (presenter().hasPendingReward()) {
            contentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.j5))
        } else {
            ToastUtils.showShortRes(R.string.j5)
        }
    }

    override fun showNoContent() {
        contentContainer.showEmpty()
    }

    override fun showReward(data: PartyExclusiveBenefitsRewardBean) {
        // expDesc is overwritten before serialization so the JSON carries this text. Nothing
        // changes when expInfo is null.
        data.expInfo?.expDesc = ResourceUtils.getString(R.string.ktv_c2)
        // A serialization exception gives null, so the family screen is skipped while the list is
        // still reloaded.
        val dataJson = try {
            Gsons.getGson().toJson(data)
        } catch (e: Exception) {
            null
        }
        if (!dataJson.isNullOrEmpty()) {
            FamilyServiceLocator.openFamilyFromJson(activity, dataJson)
        }
        // The list is reloaded after every reward, whether or not the family screen was opened.
        loadData()
    }

    override fun showRewardError(error: String?) {
        // A null error shows nothing, and so does a context that is no longer alive, since the
        // dialog needs that context.
        error ?: return
        if (!ActivityStateUtils.isContextAlive(context)) {
            return
        }
        DialogUtils.createTextDialog(context, "", error, ResourceUtils.getString(R.string.ktv_g)) { dialog, _ ->
            dialog.dismiss()
        }?.show()
    }
}
