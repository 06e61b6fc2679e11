/*
 * Shows a tab strip over a ViewPager of collab pages, with a ContentContainer switching between
 * loading, empty, warning and content states. Its presenter, a CollabTabPresenter, is asked for
 * data when the view is created and again on each warning click, and it answers through the
 * CollabView callbacks. onDataChanged builds one SingSubCollabFragment per tab, binds them to the
 * pager and selects the starting tab.
 */
package com.lorrenia.quasato.sing

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.sing.artist.CollabTabPresenter
import com.lorrenia.quasato.sing.bean.CollabTabBean
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.sing.contract.CollabPresenter
import com.lorrenia.quasato.sing.contract.CollabView
import java.util.concurrent.CopyOnWriteArrayList

class SingCollabFragment : MVPFragment<CollabPresenter, CollabView>(), CollabView {

    private var mTabs: CopyOnWriteArrayList<TabBean>? = null
    private val vtbPager: SlidingTabLayout by ViewFinder.bindView(this, R.id.eg1)
    private val vpgPager: ViewPager by ViewFinder.bindView(this, R.id.efn)
    private val contentContainer: ContentContainer by ViewFinder.bindView(this, R.id.xv)
    private var playDatasource = ""
    private var mPos = -1
    /**
     * Read lazily from the host activity's intent extra FRAGMENT_KEY, so the first access needs an
     * attached activity; it is empty when the extra is absent.
     */
    private val tabKey: String by lazy {
        AppMethodBeat.i(28896)
        val key = activity?.intent?.getStringExtra(FRAGMENT_KEY) ?: ""
        AppMethodBeat.o(28896)
        key
    }

    companion object {
        const val FRAGMENT_KEY = "sub_page"

        fun create(): SingCollabFragment {
            AppMethodBeat.i(28901)
            val fragment = SingCollabFragment()
            AppMethodBeat.o(28901)
            return fragment
        }
    }

    override fun createPresenter(): CollabPresenter {
        AppMethodBeat.i(28898)
        val presenter = CollabTabPresenter()
        AppMethodBeat.o(28898)
        return presenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppMethodBeat.i(28902)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.x9, container, false)
        AppMethodBeat.o(28902)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(28903)
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view loads its data again.
        presenter().loadInitialData()
        // Clicking the warning area repeats the initial load.
        contentContainer.setWarningClickListener {
            AppMethodBeat.i(28888)
            presenter().loadInitialData()
            AppMethodBeat.o(28888)
        }
        AppMethodBeat.o(28903)
    }

    fun setPlayDataSource(playDatasource: String) {
        AppMethodBeat.i(28905)
        this.playDatasource = playDatasource
        AppMethodBeat.o(28905)
    }

    override fun onDataChanged(model: CollabTabBean) {
        AppMethodBeat.i(28912)
        // Right-to-left layouts show the tabs mirrored and start on the last one.
        val position: Int = if (!model.tabs.isNullOrEmpty() && ResourceUtils.isRtl()) {
            // The reversed list replaces model.tabs on the passed model itself; for tabs A, B, C
            // it becomes C, B, A, and position 2 selects A.
            model.tabs = model.tabs!!.reversed().toMutableList()
            model.tabs!!.size - 1
        } else {
            0
        }
        model.tabs?.let { tabs ->
            val titles = tabs.map { it.name }.toTypedArray()
            val fragments = ArrayList<androidx.fragment.app.Fragment>()
            // Pages are added in the same order as the titles, so tab i shows the page built from
            // tabs[i].
            tabs.map { fragments.add(SingSubCollabFragment.newInstance(it)) }
            // The pages belong to childFragmentManager because they are nested inside this
            // fragment.
            vtbPager.setViewPager(vpgPager, titles, childFragmentManager, fragments)
            vtbPager.currentTab = position
        }
        // Content is shown even when model.tabs is null, which leaves the pager unset.
        contentContainer.showContent()
        AppMethodBeat.o(28912)
    }

    override fun onShowEmpty() {
        AppMethodBeat.i(28917)
        contentContainer.showEmpty()
        AppMethodBeat.o(28917)
    }

    override fun onShowError(msg: String) {
        AppMethodBeat.i(28919)
        // The message is set before switching state so that the warning shows it.
        contentContainer.setWarningMessage(msg)
        contentContainer.showWarningState()
        AppMethodBeat.o(28919)
    }

    override fun onShowLoading() {
        AppMethodBeat.i(28914)
        contentContainer.showLoading()
        AppMethodBeat.o(28914)
    }

    override fun onShowNetError(msg: String) {
        AppMethodBeat.i(28922)
        contentContainer.showWarningWithRetry(msg)
        AppMethodBeat.o(28922)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(28933)
        super.onDestroyView()
        AppMethodBeat.o(28933)
    }

}
