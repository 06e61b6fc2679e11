/*
 * Shows a tabbed pager for a KTV room built from a RoomBean. onCreate shows the loading state
 * first. If the intent carries a parcelable room it is used directly; otherwise the room is
 * fetched using the roomId string extra, and the response's room field is used. initViewPager is
 * the single place that creates the adapter, binds the tabs and switches the container to content.
 * So the loader stays up when neither extra is present, the request fails, or the response has no
 * room.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.rx.CacheTransformers
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.ktvlib.adapter.PartyStarPagerAdapter
import com.lorrenia.quasato.ktv.bean.RoomBean
import com.lorrenia.quasato.ktv.bean.RoomExtraBean
import com.lorrenia.quasato.ktv.network.ApiServiceProvider

class PartyStarActivity : SMBaseActivity() {

    private val toolbar: Toolbar by ViewFinder.findView(this, R.id.lf)
    private val tabLayout: SlidingTabLayout by ViewFinder.findView(this, R.id.Ze)
    private val contentContainer: ContentContainer by ViewFinder.findView(this, R.id.s1)
    private val viewPager: ViewPager by ViewFinder.findView(this, R.id.Nj)

    private var homePagerAdapter: PartyStarPagerAdapter? = null

    private fun initViewPager(roomBean: RoomBean) {
        AppMethodBeat.i(157473)
        homePagerAdapter = PartyStarPagerAdapter(supportFragmentManager, roomBean)
        homePagerAdapter?.let { adapter ->
            viewPager.adapter = adapter
            tabLayout.setViewPager(viewPager)
            // Keeps every page except the visible one alive, so switching tabs never destroys a
            // page; with 3 pages the limit is 2.
            viewPager.offscreenPageLimit = adapter.count - 1
            // Passing false jumps to the first tab without a scroll animation.
            viewPager.setCurrentItem(0, false)
        }
        contentContainer.showContent()
        AppMethodBeat.o(157473)
    }

    private fun requestRoomBean(roomId: String) {
        AppMethodBeat.i(157475)
        val subscriber = object : ApiSubscriber<RoomExtraBean>() {
            override fun onData(t: RoomExtraBean) {
                AppMethodBeat.i(157458)
                handleRoomExtra(t)
                AppMethodBeat.o(157458)
            }

            override fun onFinished() {
                AppMethodBeat.i(157462)
                Logger.verboseTagged(TAG, "onFinish")
                AppMethodBeat.o(157462)
            }

            // Server and network errors are only logged. Nothing switches the container away from
            // loading, so the loader stays visible.
            override fun onServerError(errorCode: Int, errorMessage: String?) {
                AppMethodBeat.i(157465)
                Logger.criticalTagged(TAG, "onApiError $errorCode, $errorMessage")
                AppMethodBeat.o(157465)
            }

            override fun onNetworkError(tr: Throwable) {
                AppMethodBeat.i(157467)
                Logger.criticalTagged(TAG, "onNetError")
                AppMethodBeat.o(157467)
            }

            fun handleRoomExtra(bean: RoomExtraBean) {
                AppMethodBeat.i(157453)
                // A null room leaves the loading view in place.
                bean.room?.let {
                    initViewPager(it)
                }
                AppMethodBeat.o(157453)
            }
        }
        // roomId must be a numeric string. toLong throws NumberFormatException for anything else,
        // before any request is built.
        ApiServiceProvider.getService()
            .getKtvRoom(roomId.toLong())
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(subscriber)
        // The subscription's disposable is handed to addDispose along with the activity's other
        // disposables.
        addDispose(subscriber.disposable)
        AppMethodBeat.o(157475)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(157470)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.Y3)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener {
            finish()
        }
        // Loading is shown before either path, and only initViewPager replaces it with content.
        contentContainer.showLoading()
        // The parcelable room takes priority; the roomId extra is read only when it is absent.
        val roomBean = intent.getParcelableExtra<RoomBean>("ktv_room_bean")
        if (null != roomBean) {
            initViewPager(roomBean)
        } else {
            val roomId = intent.getStringExtra("roomId")
            // With neither extra present, nothing is loaded and the loader remains.
            roomId?.let {
                requestRoomBean(it)
            }
        }
        AppMethodBeat.o(157470)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    companion object {
        private const val TAG = "PartyStarActivity"
    }
}
