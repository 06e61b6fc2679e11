/*
 * Shows a party room's control-center list, which a presenter loads and this fragment renders
 * through a LegoAdapter with title, divider and item components. The presenter reports results
 * through the ChangedDataView callbacks, and each callback switches the ContentContainer between
 * loading, content, empty and warning states. Clicking an item clears its red dot, saves that
 * item's update time, opens its deep link and logs the click.
 */
package com.lorrenia.ktvlib.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.component.PartyControlCenterDividerComponent
import com.lorrenia.ktvlib.component.PartyControlCenterItemComponent
import com.lorrenia.ktvlib.component.PartyControlCenterTitleComponent
import com.lorrenia.ktvlib.contract.ChangedDataPresenter
import com.lorrenia.ktvlib.contract.ChangedDataView
import com.lorrenia.ktvlib.presenter.PartyControlCenterPresenter
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener
import com.lorrenia.quasato.online.announcement.LiveGuidePrefs

class PartyControlCenterFragment : MVPFragment<ChangedDataPresenter, ChangedDataView>(), ChangedDataView, PageSourceProvider, ItemClickListener {
    private val legoAdapter = LegoAdapter()
    private val imgBackward: ImageView by bindView(R.id.L)
    private val imgSearch: ImageView by bindView(R.id.ge)
    private val txtTitle: TextView by bindView(R.id.jf)
    private val contentContainer: ContentContainer by bindView(R.id.s1)
    private val recyclerView: RecyclerView by bindView(R.id.v1)

    /**
     * The fragment arguments, including the roomId bundle from newInstance, are copied into the
     * presenter's intent as extras; with null arguments the intent carries no extras.
     */
    override fun createPresenter(): ChangedDataPresenter = PartyControlCenterPresenter().apply {
        this.intent = Intent().apply {
            arguments?.let { putExtras(it) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Diffing is on so commitData can update rows in place; move detection is off, so
        // reordered items are not detected as moves.
        legoAdapter.setDiffUtilEnabled(true)
        legoAdapter.setDiffUtilDetectMoves(false)
        legoAdapter.register(PartyControlCenterTitleComponent())
        legoAdapter.register(PartyControlCenterDividerComponent())
        // The item component gets this fragment as its click listener, which routes item taps to
        // onItemClick.
        legoAdapter.register(PartyControlCenterItemComponent(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.O0, container, false)
    }

    /**
     * Only PartyControlCenterItemComponent.Model clicks are handled; title and divider rows are
     * ignored.
     */
    override fun onItemClick(view: View, item: Any?, vararg payloads: Any?) {
        if (item is PartyControlCenterItemComponent.Model) {
            // A copy with showRedDot set to false replaces the row, so the dot disappears
            // immediately without reloading.
            legoAdapter.notifyModelChanged(item.copy(showRedDot = false))
            // With a null inner model only the red dot is cleared; a null type is stored under an
            // empty-string key.
            item.model?.let { model ->
                LiveGuidePrefs.putPartyControlCenterRedDotTime(model.type ?: "", model.lastUpdateTime)
                LinkRouter.openWithDefault(activity, model.deepLink)
                AppEventLogger.getInstance().trackClick(getCurrentPageName(), model.type, getSourceName(), null)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        imgBackward.setOnClickListener { activity?.finish() }
        imgSearch.visibility = View.GONE
        txtTitle.text = ResourceUtils.getString(R.string.ktv_s0)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = legoAdapter
        // A tap on the warning view reloads the data with the same call used on first display.
        contentContainer.setWarningClickListener {
            presenter().loadChangedData()
        }
        presenter().loadChangedData()
    }

    override fun showApiError(msg: String?) {
        contentContainer.showWarning(msg)
    }

    override fun showChangedData(list: List<Any>) {
        // Data is committed before showContent so the list is filled when it becomes visible.
        legoAdapter.commitData(list)
        contentContainer.showContent()
    }

    override fun showEmpty() {
        contentContainer.showEmpty()
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showNetworkError(msg: String?) {
        // Network errors use the retry warning, while API errors at showApiError use the plain
        // warning.
        contentContainer.showWarningWithRetry(msg)
    }

    /**
     * This page name and the source name below are passed to trackClick for item clicks.
     */
    override fun getCurrentPageName(): String = "control_center"

    override fun getSourceName(): String = "party_room"

    companion object {
        fun newInstance(roomId: Long): PartyControlCenterFragment {
            return PartyControlCenterFragment().apply {
                // The "roomId" key is how createPresenter's forwarded extras reach the presenter.
                arguments = bundleOf("roomId" to roomId)
            }
        }
    }
}
