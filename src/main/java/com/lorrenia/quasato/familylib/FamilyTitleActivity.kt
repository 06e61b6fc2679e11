/*
 * Shows a two-tab family title screen on top of an MVP base class. start passes the family id as
 * an extra. onCreate gives the presenter the Intent, inflates the layout, builds the tabs and then
 * asks the presenter to load pendants. The pendant image is then filled in or hidden by
 * showPendants. The tabs pair FamilyTitleFragment and FamilyTitleAnnouncementFragment with the two
 * entries of titles, and fragmentIndex picks the first selected tab from the FRAGMENT_INDEX extra.
 */
package com.lorrenia.quasato.familylib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.glidesdk.GlideApp
import com.lorrenia.quasato.familylib.bean.FamilyTitleButtonBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleInfoBean
import com.lorrenia.quasato.familylib.presenter.FamilyTitlePresenter
import com.lorrenia.quasato.familylib.ui.FamilyTitleAnnouncementFragment
import com.lorrenia.quasato.familylib.ui.FamilyTitleFragment
import com.lorrenia.quasato.familylib.view2.FamilyTitleInfoView

class FamilyTitleActivity : MVPActivity<FamilyTitlePresenter, FamilyTitleInfoView>(), FamilyTitleInfoView {

    companion object {
        /**
         * 启动家族头衔页
         */
        fun start(context: Context, familyId: String) {
            AppMethodBeat.i(144052)
            val intent = Intent(context, FamilyTitleActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra("familyId", familyId)
            context.startActivity(intent)
            AppMethodBeat.o(144052)
        }

        /**
         * Intent extra key for the index of the initially selected tab
         */
        const val FRAGMENT_INDEX = "sub_page"
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }

    /**
     * The loading, empty, network-error, API-error and data callbacks have no effect on this
     * screen beyond their trace markers.
     */
    override fun onShowLoading() {
    }

    override fun onShowEmpty() {
    }

    override fun onNetError() {
    }

    override fun onHideLoading() {
    }

    override fun onApiError(msg: String) {
        AppMethodBeat.i(144111)
        AppMethodBeat.o(144111)
    }

    override fun onDataChanged(data: FamilyTitleInfoBean) {
        AppMethodBeat.i(144105)
        AppMethodBeat.o(144105)
    }

    /**
     * The image is hidden when pendants is null or its background is null or empty; otherwise it
     * is shown and loaded through Glide with the application context. A click listener is attached
     * only when deeplink is non-null. For example, a blank background with a deeplink leaves the
     * image gone but still gives it a listener.
     */
    override fun showPendants(pendants: FamilyTitleButtonBean?) {
        AppMethodBeat.i(144102)
        if (pendants?.background.isNullOrEmpty()) {
            mPendantImageView.visibility = View.GONE
        } else {
            mPendantImageView.visibility = View.VISIBLE
            GlideApp.with(applicationContext)
                .load(pendants!!.background)
                .into(mPendantImageView)
        }
        if (pendants != null && null != pendants.deeplink) {
            mPendantImageView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    AppMethodBeat.i(144075)
                    // deeplink is read again at click time. It was non-null when the listener was
                    // attached.
                    LinkRouter.openExternal(this@FamilyTitleActivity, pendants.deeplink!!)
                    AppMethodBeat.o(144075)
                }
            })
        }
        AppMethodBeat.o(144102)
    }

    val mToolbar: Toolbar by ViewFinder.find(this, R.id.d5)
    private val mVtbPager: SlidingTabLayout by ViewFinder.find(this, R.id.b7)
    private val mVpgPager: ViewPager by ViewFinder.find(this, R.id.Z6)
    private val mPendantImageView: ImageView by ViewFinder.find(this, R.id.M0)

    /**
     * A string extra is tried first, so "1" selects index 1. When that string is absent or not
     * numeric, for example "x", it falls back to an Int extra, defaulting to 0. That fallback also
     * yields 0 when the key holds a String, since Bundle returns the default on a type mismatch.
     * Being lazy, it is read first in initView.
     */
    private val fragmentIndex: Int by lazy {
        AppMethodBeat.i(144058)
        val subPage = intent.getStringExtra(FRAGMENT_INDEX)?.toIntOrNull()
        val page = subPage ?: intent.getIntExtra(FRAGMENT_INDEX, 0)
        AppMethodBeat.o(144058)
        page
    }

    /**
     * The order must match the fragments list in initView: the first title labels the title
     * fragment and the second labels the announcement fragment.
     */
    private val titles =
        arrayOf(ResourceUtils.getString(R.string.family_K1), ResourceUtils.getString(R.string.t1))

    override fun createPresenter(): FamilyTitlePresenter {
        AppMethodBeat.i(144076)
        val familyTitlePresenter = FamilyTitlePresenter()
        AppMethodBeat.o(144076)
        return familyTitlePresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(144095)
        super.onCreate(savedInstanceState)
        // The presenter receives the Intent before loadPendants runs below, so the launch extras
        // are available to that request.
        presenter().setIntent(intent)
        setContentView(R.layout.family_r)
        initView()
        presenter().loadPendants()
        AppMethodBeat.o(144095)
    }

    private fun initView() {
        AppMethodBeat.i(144099)
        mToolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(144059)
                onBackPressed()
                AppMethodBeat.o(144059)
            }
        })
        val fragments = ArrayList<Fragment>()
        val titleFragment = FamilyTitleFragment()
        val familyTitleAnnouncementFragment = FamilyTitleAnnouncementFragment()
        fragments.add(titleFragment)
        fragments.add(familyTitleAnnouncementFragment)
        // With the limit equal to the page count (2), both pages stay created while the user
        // switches tabs.
        mVpgPager.offscreenPageLimit = fragments.size
        mVtbPager.setViewPager(mVpgPager, titles, supportFragmentManager, fragments)
        // The selection is applied after setViewPager so that the tabs already exist. For example,
        // FRAGMENT_INDEX "1" opens the announcement tab.
        mVtbPager.currentTab = fragmentIndex
        AppMethodBeat.o(144099)
    }

}
