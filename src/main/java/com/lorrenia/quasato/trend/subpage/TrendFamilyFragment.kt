/*
 * Hosts one child fragment under a trend tab and picks it from the family id held in the tab's
 * tag: a family moment feed when an id is present, otherwise the page supplied by
 * FamilyServiceLocator. The tab travels through newInstance's argument bundle and is read back in
 * onCreate. The child is first built when the fragment first becomes visible. After that, event
 * bus subscriptions for the current user remove the child and add a new one. addFragment and
 * removeFragment share childFragment and keep UserPrefs.hasFamily in step with the choice.
 */
package com.lorrenia.quasato.trend.subpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.model.FamilyCodeMessagePair
import com.lorrenia.quasato.familyinterface.model.FamilyKeyValuePair
import com.lorrenia.quasato.familyinterface.model.FamilyNamePair
import com.lorrenia.quasato.familyinterface.model.FamilyTitleContentPair
import com.lorrenia.quasato.trend.tabchannel.TrendTabCategory
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.UserPrefs
import io.reactivex.android.schedulers.AndroidSchedulers
import com.lorrenia.quasato.user.hasFamily

/**
 * Trend家族 fragment
 */
class TrendFamilyFragment : BaseFragment() {

    /**
     * Holds the child currently in the container so removeFragment can target it; each addFragment
     * call overwrites it.
     */
    private var childFragment: Fragment? = null

    var trendTab: TrendTabCategory? = null

    companion object {
        /**
         * The tab is stored under "trend_tabs", the key onCreate reads; a null tab leads to a null
         * family id and so to the generic page.
         */
        fun newInstance(trendTab: TrendTabCategory?): TrendFamilyFragment {
            AppMethodBeat.i(32313)
            val fragment = TrendFamilyFragment()
            val bundle = Bundle()
            bundle.putParcelable("trend_tabs", trendTab)
            fragment.arguments = bundle
            AppMethodBeat.o(32313)
            return fragment
        }
    }

    override fun getSubPageName(): String {
        return getCurrentPageName()
    }

    private fun getCurrentPageName() = "trend_family"

    private fun addFragment(familyId: String?) {
        AppMethodBeat.i(32307)
        val transaction = childFragmentManager.beginTransaction()
        // Null, empty and "0" all mean no family. For example, tag "0" gives the locator page with
        // hasFamily false, while tag "123" gives the moment feed for family 123 with hasFamily
        // true.
        if (!familyId.isNullOrEmpty() && familyId != "0") {
            childFragment = FamilyMomentFragment.newInstance(familyId, true, getCurrentPageName(), getCurrentPageName())
            transaction.replace(R.id.d9t, childFragment!!)
            UserPrefs.hasFamily = true
        } else {
            childFragment = FamilyServiceLocator.getPageFragment(getCurrentPageName(), getCurrentPageName())
            transaction.replace(R.id.d9t, childFragment!!)
            UserPrefs.hasFamily = false
        }
        // Allowing state loss lets a swap go through even if an event arrives after state was
        // saved, though that change may not survive a state restore.
        transaction.commitAllowingStateLoss()
        AppMethodBeat.o(32307)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(32292)
        super.onCreate(savedInstanceState)
        // This must be set before onFragmentVisible, because getFamilyId reads trendTab.
        trendTab = arguments?.getParcelable("trend_tabs")
        AppMethodBeat.o(32292)
    }

    private fun getFamilyId(): String? {
        AppMethodBeat.i(32285)
        // The tab's tag serves as the family id.
        val tag = trendTab?.tag
        AppMethodBeat.o(32285)
        return tag
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(32323)
        val root = inflater.inflate(R.layout.xy, container, false)
        AppMethodBeat.o(32323)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(32295)
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions start once the view exists; each handler commits fragment transactions, so
        // it is moved to the main thread.
        registerRxEvent()
        AppMethodBeat.o(32295)
    }

    override fun onFragmentVisible(isFirstTime: Boolean) {
        AppMethodBeat.i(32299)
        super.onFragmentVisible(isFirstTime)
        // Only the first visibility builds the child; later changes come only from the event
        // handlers.
        if (isFirstTime)
            addFragment(getFamilyId())
        AppMethodBeat.o(32299)
    }

    private fun registerRxEvent() {
        AppMethodBeat.i(32315)
        // Each event type carries the user id in a different field (key, name, title, code), and
        // only events for the current user act. The paired value or content becomes the new family
        // id.
        addDispose(RxEventBus.getInstance().observe(FamilyKeyValuePair::class.java)
                .filter { it.key == UserManager.currentUserId }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    removeFragment()
                    addFragment(it.value)
                })
        addDispose(RxEventBus.getInstance().observe(FamilyNamePair::class.java)
                .filter { it.name == UserManager.currentUserId }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    removeFragment()
                    addFragment(it.value)
                })
        addDispose(RxEventBus.getInstance().observe(FamilyTitleContentPair::class.java)
                .filter { it.title == UserManager.currentUserId }
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    removeFragment()
                    addFragment(it.content)
                })
        // This event always falls back to the no-family page by passing an empty id.
        addDispose(RxEventBus.getInstance().observe(FamilyCodeMessagePair::class.java)
                .filter { it.code == UserManager.currentUserId }
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    removeFragment()
                    addFragment("")
                })
        AppMethodBeat.o(32315)
    }

    private fun removeFragment() { // 家族父fragment 有可能已经被卸载
        AppMethodBeat.i(32319)
        // If either fragment is detached, no transaction is made; addFragment's replace still
        // swaps the container afterward.
        if (isAdded && childFragment != null && childFragment!!.isAdded) {
            val transaction = childFragmentManager.beginTransaction()
            transaction.remove(childFragment!!)
            transaction.commitAllowingStateLoss()
        }
        AppMethodBeat.o(32319)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(32341)
        super.onDestroyView()
        AppMethodBeat.o(32341)
    }
}
