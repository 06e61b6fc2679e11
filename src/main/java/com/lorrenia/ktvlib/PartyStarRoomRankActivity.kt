/*
 * Shows daily and weekly party-star room ranks in two tabs. The intent extras type, index, roomId
 * and region are packed into nested pairs and handed to RoomRankPagerAdapter. The adapter builds
 * both rank fragments up front, resolving each tab's starting index, the numeric room id and the
 * region, with failed parses falling back to defaults. The activity opens on the weekly tab only
 * when type is exactly "weekly". Each new instance posts RoomRankOpenEvent, so instances opened
 * earlier finish themselves.
 */
package com.lorrenia.ktvlib

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.flyco.tablayout.SlidingTabLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.rtlviewpager.CompatibleRtlViewPager
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.event.RoomRankOpenEvent
import com.lorrenia.ktvlib.fragment.PartyStarRoomRankGroupFragment
import com.lorrenia.quasato.online.announcement.PartyPrefs

class PartyStarRoomRankActivity : SMBaseActivity() {

    companion object {
        /**
         * Shared by every instance through the companion. While it is empty, clicks on the rule
         * button are ignored.
         */
        var ruleUrl: String = ""

        fun start(activity: Activity) {
            AppMethodBeat.i(157477)
            val intent = android.content.Intent(activity, PartyStarRoomRankActivity::class.java)
            activity.startActivity(intent)
            AppMethodBeat.o(157477)
        }
    }

    private val ivBack: View by ViewFinder.findView(this, R.id.K)
    private val tabLayout: SlidingTabLayout by ViewFinder.findView(this, R.id.af)
    private val tabPager: CompatibleRtlViewPager by ViewFinder.findView(this, R.id.cf)

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(157507)
        super.onCreate(savedInstanceState)
        // The pairs are ((type, index), (roomId, region)). Any extra may be null, and the adapter
        // turns each null into its default.
        val infoPair = intent?.let {
            Pair(Pair(it.getStringExtra("type"), it.getStringExtra("index")),
                Pair(it.getStringExtra("roomId"), it.getStringExtra("region")))
        }
        setContentView(R.layout.O3)
        ivBack.setOnClickListener {
            onBackPressed()
        }

        val pagerAdapter = RoomRankPagerAdapter(supportFragmentManager, infoPair)
        // A limit equal to the page count (2) is above count minus one, so both rank pages stay
        // alive.
        tabPager.offscreenPageLimit = pagerAdapter.count
        tabPager.adapter = pagerAdapter
        tabLayout.setViewPager(tabPager)
        // This check is an exact match, unlike the adapter's substring test. With type
        // "daily,weekly", the pager opens on daily, yet the index extra applies to both tabs.
        val defShowIndex = if (infoPair?.first?.first == "weekly") 1 else 0
        tabPager.setCurrentItem(defShowIndex, false)
        findViewById<View>(R.id.ae).setOnClickListener {
            if (TextUtils.isEmpty(ruleUrl)) return@setOnClickListener
            LinkRouter.openUrl(this, ruleUrl)
        }
        // Post before subscribing so that only rank pages opened earlier close themselves
        RxEventBus.getInstance().post(RoomRankOpenEvent())
        // Each later instance's post reaches this subscriber and finishes this activity. Events
        // are observed on the main thread, where finish is called.
        addDispose(RxEventBus.getInstance().observe(RoomRankOpenEvent::class.java).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe { handleCloseEvent(it) })
        AppMethodBeat.o(157507)
    }

    /**
     * The event's contents are not read; receiving any RoomRankOpenEvent is enough to finish.
     */
    private fun handleCloseEvent(event: RoomRankOpenEvent) {
        AppMethodBeat.i(157498)
        finish()
        AppMethodBeat.o(157498)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    class RoomRankPagerAdapter(fm: FragmentManager, deepLinkPair: Pair<Pair<String?, String?>, Pair<String?, String?>>? = null) : FragmentStatePagerAdapter(
        fm) {
        /**
         * Both fragments are created once in init, and getItem hands back these same instances.
         */
        private val fragList: List<Fragment>
        private var typeIndexPair = deepLinkPair?.first
        private var roomIdRegionPair = deepLinkPair?.second
        private val titles = listOf(
            ResourceUtils.getString(R.string.ktv_t0),
            ResourceUtils.getString(R.string.Z2))

        /**
         * Kotlin runs initializers in declaration order. typeIndexPair and roomIdRegionPair are
         * assigned above this block, so they are set before the helpers below read them.
         */
        init {
            AppMethodBeat.i(157495)
            fragList = listOf(
                PartyStarRoomRankGroupFragment.createRankFragment("daily", getDefaultShowIndexByType("daily"), getRoomId(), getRegion()),
                PartyStarRoomRankGroupFragment.createRankFragment("weekly", getDefaultShowIndexByType("weekly"), getRoomId(), getRegion()))
            AppMethodBeat.o(157495)
        }

        /**
         * Daily defaults to PartyPrefs.partyRankTabIndex and weekly to 0. The index extra
         * overrides the default only when the type extra contains this tab's name. Since the test
         * is a substring match, "daily,weekly" applies the index to both tabs. With type "weekly"
         * and index "2", daily keeps its prefs default and weekly opens at 2.
         */
        private fun getDefaultShowIndexByType(type: String): Int {
            AppMethodBeat.i(157492)
            val indexTypes = typeIndexPair?.first
            var showIndex = if (type == "daily") PartyPrefs.partyRankTabIndex else 0
            if (TextUtils.isEmpty(indexTypes) || indexTypes?.contains(type) != true) {
                AppMethodBeat.o(157492)
                return showIndex
            }
            try {
                // A non-numeric index is swallowed and the default kept. A numeric one is used as
                // given, with no range check here.
                typeIndexPair?.second?.let { showIndex = it.toInt() }
            } catch (e: Exception) {
            }
            AppMethodBeat.o(157492)
            return showIndex
        }

        private fun getRegion(): String {
            AppMethodBeat.i(157474)
            // A missing region becomes an empty string.
            val region = roomIdRegionPair?.second ?: ""
            AppMethodBeat.o(157474)
            return region
        }

        private fun getRoomId(): Long {
            AppMethodBeat.i(157479)
            // A missing roomId gives 0 without logging. A non-numeric one such as "abc" is logged
            // and also gives 0.
            val roomId: Long = try {
                roomIdRegionPair?.first?.toLong() ?: 0L
            } catch (e: Exception) {
                Logger.verbose("invalid roomId")
                0L
            }
            AppMethodBeat.o(157479)
            return roomId
        }

        override fun getCount(): Int {
            AppMethodBeat.i(157484)
            val size = fragList.size
            AppMethodBeat.o(157484)
            return size
        }

        override fun getItem(position: Int): Fragment {
            AppMethodBeat.i(157481)
            // Valid positions are 0 (daily) and 1 (weekly); anything else throws
            // IndexOutOfBoundsException.
            val fragment = fragList[position]
            AppMethodBeat.o(157481)
            return fragment
        }

        override fun getPageTitle(position: Int): CharSequence {
            AppMethodBeat.i(157488)
            val pageTitle = titleAt(position)
            AppMethodBeat.o(157488)
            return pageTitle
        }

        fun titleAt(position: Int): String {
            AppMethodBeat.i(157485)
            // titles must keep the same order and size as fragList, since both lists are indexed
            // by the same pager position.
            val title = titles[position]
            AppMethodBeat.o(157485)
            return title
        }

    }
}
