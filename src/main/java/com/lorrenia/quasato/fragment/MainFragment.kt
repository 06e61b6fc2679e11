package com.lorrenia.quasato.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.route.core.Router
import com.google.android.material.tabs.TabLayout
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BackHandledFragment
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.activity.UserBanDialogActivity
import com.lorrenia.quasato.adapter.FragmentTabManager
import com.lorrenia.quasato.contract.MainTabBasePresenter
import com.lorrenia.quasato.contract.MainTabView
import com.lorrenia.quasato.detail.bean.UserIsBannedBean
import com.lorrenia.quasato.invite.getDefaultIndex
import com.lorrenia.quasato.invite.getMeIndex
import com.lorrenia.quasato.invite.getMessageIndex
import com.lorrenia.quasato.invite.getPartyIndex
import com.lorrenia.quasato.invite.getSingIndex
import com.lorrenia.quasato.invite.getTabId
import com.lorrenia.quasato.invite.getTabName
import com.lorrenia.quasato.invite.getTabNames
import com.lorrenia.quasato.invite.indexOfId
import com.lorrenia.quasato.nativead.model.CountEvent
import com.lorrenia.quasato.party.fragment.BaseEntertainmentFragment
import com.lorrenia.quasato.presenter.MainTabPresenter

/**
 * The home screen's tab host: a bottom TabLayout with the flavor's tabs (moment, party, sing,
 * message, me) and a container that shows one tab fragment at a time. Tab fragments come from
 * FragmentTabManager and are created the first time their tab is selected; the others are hidden,
 * not destroyed. MainActivity hands it the intents it gets (tab links, publish actions).
 */
class MainFragment : MVPFragment<MainTabBasePresenter, MainTabView>(), MainTabView {

    var tabPosition = -1
    var lastTabPositionSelect = -1
    var lastTabPositionClick = -1

    private val tabManager: FragmentTabManager = AdapterFactory()
    private var tabLayout: TabLayout? = null
    private var currentTab: Fragment? = null
    private var messageType: String? = null
    private var pendingIntent: Intent? = null

    override fun createPresenter(): MainTabBasePresenter = MainTabPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_main_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val layout = view.findViewById<TabLayout>(R.id.app_main_tab_layout)
        tabLayout = layout
        val names = getTabNames()
        for (i in names.indices) {
            val tab = layout.newTab()
            tab.customView = createTabView(layout, i)
            layout.addTab(tab, false)
        }
        layout.addOnTabSelectedListener(MainTabSelectedListener(layout, this, names))
        val intent = pendingIntent
        pendingIntent = null
        if (intent == null || !handleIntent(intent)) {
            selectTab(getDefaultIndex())
        }
        presenter().checkUserBanned()
        presenter().fetchFamilyMomentUpdate()
        presenter().fetchDiscoveryPosition()
    }

    private fun createTabView(layout: TabLayout, position: Int): View {
        val view = LayoutInflater.from(layout.context).inflate(R.layout.app_main_tab_item, layout, false)
        view.findViewById<TextView>(R.id.app_main_tab_title).text = getString(titleOf(getTabId(position)))
        return view
    }

    private fun titleOf(tabId: Int): Int = when (tabId) {
        0 -> R.string.app_tab_moment
        1 -> R.string.app_tab_party
        2 -> R.string.app_tab_sing
        3 -> R.string.app_tab_message
        else -> R.string.app_tab_me
    }

    /** Selects the tab at a position; the tab listener then shows its fragment. */
    private fun selectTab(position: Int) {
        val layout = tabLayout ?: return
        val tab = layout.getTabAt(position) ?: return
        if (tab.isSelected) {
            selectFragment(layout, position)
        } else {
            tab.select()
        }
    }

    /** Shows the fragment of a position (creating it the first time) and hides the others. */
    fun selectFragment(layout: TabLayout, position: Int) {
        if (!isAdded) {
            return
        }
        tabPosition = position
        val manager = childFragmentManager
        val transaction = manager.beginTransaction()
        var target = findTabFragment(position)
        if (target == null) {
            target = tabManager.getOrCreateFragment(position, messageType)
            if (target != null) {
                transaction.add(R.id.app_main_tab_container, target, "main_tab_$position")
            }
        }
        for (i in 0 until layout.tabCount) {
            val other = findTabFragment(i)
            if (i != position && other != null && other.isAdded) {
                transaction.hide(other)
            }
        }
        if (target != null) {
            transaction.show(target)
        }
        transaction.commitAllowingStateLoss()
        currentTab = target
    }

    /** The tab's fragment: made by tabManager, or restored by the child manager under its tag. */
    private fun findTabFragment(position: Int): Fragment? =
        tabManager.getCachedFragment(position)
            ?: if (isAdded) childFragmentManager.findFragmentByTag("main_tab_$position") else null

    fun logTabClicked(position: Int) {
        AppEventLogger.getInstance().trackClick("main", "tab", getTabName(position), null)
    }

    /** Asks the shown tab to reload, as a second tap on its tab does. */
    fun refreshCurrentTab(tab: TabLayout.Tab) {
        RxEventBus.getInstance().post(CountEvent(tab.position))
    }

    override fun showTrendTabRedDot(show: Boolean, dotNum: Int) {
        showDot(indexOfId(0), show, dotNum)
    }

    override fun showDiscoveryTabRedDot(show: Boolean) {
        showDot(getPartyIndex(), show, 0)
    }

    private fun showDot(position: Int, show: Boolean, count: Int) {
        val view = tabLayout?.getTabAt(position)?.customView ?: return
        val dot = view.findViewById<View>(R.id.app_main_tab_dot)
        val number = view.findViewById<TextView>(R.id.app_main_tab_count)
        if (show && count > 0) {
            dot.visibility = View.GONE
            number.visibility = View.VISIBLE
            number.text = if (count > 99) "99+" else count.toString()
        } else {
            number.visibility = View.GONE
            dot.visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun showUserBannedDialog(data: UserIsBannedBean) {
        val context = context ?: return
        val intent = Intent(context, UserBanDialogActivity::class.java)
        intent.putExtra("user_title", data.title)
        intent.putExtra("user_msg", data.text)
        intent.putExtra("deeplink", data.deeplink)
        intent.putExtra("user_is_ban", data.isBan == true)
        startActivity(intent)
    }

    override fun getCurrentPositionOfDiscovery(): Int {
        val home = findTabFragment(getPartyIndex()) as? BaseEntertainmentFragment ?: return -1
        return home.getCurrentPagePosition()
    }

    fun getCurrentTab(): Fragment? = currentTab

    override fun getSubPageName(): String? {
        val tab = currentTab as? com.lorrenia.framework.base.BaseFragment
        val name = tab?.subPageName
        return if (name.isNullOrEmpty()) getTabName(tabPosition) else name
    }

    fun toSingTab() {
        selectTab(getSingIndex())
    }

    /** The shown tab may take the back press (a BackHandledFragment); else the activity does. */
    fun onBackPressed(): Boolean {
        val tab = currentTab
        return tab is BackHandledFragment && tab.isAdded && tab.onBackPressed()
    }

    /** Handles an intent of MainActivity without letting a bad extra break the home screen. */
    fun safeHandleIntent(intent: Intent?, isNew: Boolean) {
        if (intent == null) {
            return
        }
        if (tabLayout == null) {
            pendingIntent = intent
            return
        }
        try {
            handleIntent(intent)
        } catch (e: Exception) {
            Logger.debugTagged("MainFragment", "handleIntent failed: $e")
        }
    }

    /**
     * A publish action opens the moment tab and posts the publish event for its pages; a routed
     * link (sm://index/..., sm://library, sm://chatinbox) opens the tab it names. Returns whether
     * a tab was chosen.
     */
    private fun handleIntent(intent: Intent): Boolean {
        if ("publish_tweet" == intent.action) {
            val moment = indexOfId(0)
            selectTab(if (moment >= 0) moment else getDefaultIndex())
            val event = intent.getParcelableExtra<Parcelable>("publish_event")
                ?: intent.getParcelableExtra<Parcelable>("family_publish_event")
            if (event != null) {
                RxEventBus.getInstance().post(event)
            }
            return true
        }
        val url = intent.getStringExtra(Router.EXTRA_ROUTE_URL) ?: intent.dataString ?: return false
        val path = Uri.parse(url).let { (it.host ?: "") + (it.path ?: "") }
        messageType = intent.getStringExtra("type") ?: messageType
        val position = when {
            path.contains("discovery") -> getPartyIndex()
            path.contains("chatinbox") -> getMessageIndex()
            path.contains("vocal_enter") || path.contains("library") -> getSingIndex()
            path.endsWith("/me") || path == "me" -> getMeIndex()
            path.contains("home") -> getDefaultIndex()
            else -> return false
        }
        selectTab(if (position >= 0) position else getDefaultIndex())
        val subPage = intent.getStringExtra("index")?.toIntOrNull()
        val home = findTabFragment(getPartyIndex())
        if (position == getPartyIndex() && subPage != null && home is BaseEntertainmentFragment) {
            // a tab made just now gets its view when the transaction runs: turn the page after it
            if (home.view != null) home.navPage(subPage, false)
            else view?.post { if (home.view != null) home.navPage(subPage, false) }
        }
        return true
    }
}
