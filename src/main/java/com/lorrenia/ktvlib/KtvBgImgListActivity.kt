/*
 * Shows a room's background images as tabbed pages, with an optional explain overlay on top. The
 * activity reads the room id from the intent and asks the presenter to load images. The presenter
 * reports back through the view callbacks, which switch the content container between loading,
 * empty, warning and content states. onDataLoaded builds one list fragment per non-empty tab, and
 * showExplain and closeExplain add and remove the overlay, which both the back key and the
 * overlay's own back button close.
 */
package com.lorrenia.ktvlib

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.flyco.tablayout.SlidingTabLayout
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.utils.ext.bindView
import com.lorrenia.ktvlib.contract.KtvBgImgPresenter
import com.lorrenia.ktvlib.contract.KtvBgImgView
import com.lorrenia.ktvlib.fragment.KtvBgImgExplainFragment
import com.lorrenia.ktvlib.fragment.KtvBgImgListFragment
import com.lorrenia.ktvlib.presenter.BgImagePresenter
import com.lorrenia.quasato.ktv.bean.KtvBgImgResponse

class KtvBgImgListActivity : MVPActivity<KtvBgImgPresenter, KtvBgImgView>(), KtvBgImgView {

    /**
     * Read once, on first use; it falls back to 0 when the extra is missing, which initData treats
     * as no room.
     */
    private val roomId by lazy { intent.getLongExtra(KEY_ROOM_ID, 0) }

    private val tvTitle: TextView by bindView(R.id.jf)

    private val vBack: View by bindView(R.id.L)

    private val ivExplain: View by bindView(R.id.e6)

    private val contentContainer: ContentContainer by bindView(R.id.s1)

    private val tabLayout: SlidingTabLayout by bindView(R.id.af)

    private val tabLayoutContainer: View by bindView(R.id.bf)

    private val viewPager: ViewPager by bindView(R.id.Pj)

    private var explainFragment: KtvBgImgExplainFragment? = null

    override fun createPresenter(): KtvBgImgPresenter {
        return BgImagePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first because initView works on views inside it.
        setContentView(R.layout.ktv_b)
        initView()
        initData()
    }

    override fun onBackPressed() {
        // While the overlay is shown, back only closes it; the activity finishes on a later press.
        if (!closeExplain()) {
            super.onBackPressed()
        }
    }

    // Returns true when the explain overlay was shown and has been removed.
    private fun closeExplain(): Boolean {
        explainFragment?.let { fragment ->
            if (fragment.isAdded) {
                supportFragmentManager.beginTransaction().apply {
                    // Only an exit animation is set, since this transaction just removes the
                    // overlay.
                    setCustomAnimations(0, R.anim.F)
                    remove(fragment)
                    commit()
                }
                // The listener and the reference are cleared so any later call finds nothing and
                // returns false.
                fragment.listener = null
                explainFragment = null
                return true
            }
        }
        return false
    }

    private fun initData() {
        if (roomId == 0L) {
            finish()
            return
        }
        presenter().loadBgImages(roomId)
    }

    private fun initView() {
        tvTitle.setText(R.string.ktv_j0)
        vBack.setOnClickListener {
            finish()
        }
        // It stays hidden until a loaded response carries explain text.
        ivExplain.visibility = View.GONE
        // Retrying from the warning state reloads the same room.
        contentContainer.setWarningClickListener {
            presenter().loadBgImages(roomId)
        }
    }

    override fun showLoading() {
        contentContainer.showLoading()
    }

    override fun showEmpty() {
        contentContainer.showEmpty()
    }

    override fun showNetworkError(msg: String) {
        contentContainer.showWarningWithRetry(msg)
    }

    override fun showApiError(msg: String) {
        contentContainer.showWarning(msg)
    }

    fun showContent() {
        contentContainer.showContent()
    }

    override fun onDataLoaded(response: KtvBgImgResponse) {
        val tabStrList = mutableListOf<String>()
        val fragmentList = ArrayList<Fragment>()
        // Tabs with a null or empty image list are skipped for both lists, so titles and fragments
        // stay aligned by index; a null name becomes an empty title. For example, three tabs with
        // the second empty give two pages.
        response.bgTabList?.forEach { tab ->
            val tabName = tab.tabName ?: ""
            if (!tab.bgList.isNullOrEmpty()) {
                tabStrList.add(tabName)
                val fragment =
                    KtvBgImgListFragment(roomId, tab.bgList!!)
                fragmentList.add(fragment)
            }
        }
        // With zero or one page the tab strip is hidden and only the pager shows.
        if (fragmentList.size <= 1) {
            tabLayoutContainer.visibility = View.GONE
        } else {
            tabLayoutContainer.visibility = View.VISIBLE
        }
        tabLayout.setViewPager(viewPager, tabStrList.toTypedArray(), this, fragmentList)
        val explain = response.explain
        if (explain.isNullOrEmpty()) {
            ivExplain.visibility = View.GONE
        } else {
            ivExplain.visibility = View.VISIBLE
            // The click handler keeps this response's text; a reload sets a new handler.
            ivExplain.setOnClickListener {
                showExplain(explain)
            }
        }
        showContent()
    }

    private fun showExplain(explain: String) {
        val f = KtvBgImgExplainFragment.newInstance(explain)
        f.listener = (object : KtvBgImgExplainFragment.OnBackClickListener {
            override fun onBackClick() {
                closeExplain()
            }
        })
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.D, 0)
            replace(R.id.Oe, f, TAG_EXPLAIN_FRAGMENT)
            commit()
        }
        // Kept so closeExplain can find and remove this overlay.
        explainFragment = f
    }

    companion object {

        const val KEY_ROOM_ID = "key_room_id"

        const val TAG_EXPLAIN_FRAGMENT = "tag_explain_fragment"
    }
}
