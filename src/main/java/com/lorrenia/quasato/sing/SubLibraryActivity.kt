/*
 * Shows one of two song library tabs, "my_songs" or "collab", under a collapsing header. onCreate
 * sets the layout, which triggers onContentChanged to wire the click and scroll listeners, then
 * handleIntent turns the intent into a TabBean, styles the header and swaps in the matching
 * fragment. onNewIntent repeats that for an instance that is reused. Scrolling the app bar fades
 * the top bar and switches colors and icons at a 0.7 collapse ratio, and isDuet, set while reading
 * the intent, decides which page source is reported.
 */
package com.lorrenia.quasato.sing

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.route.core.RouteIntents
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.activity.SearchActivity
import com.lorrenia.quasato.cache.PageSourceProvider
import com.lorrenia.quasato.common.log.PageSourceHelper
import com.lorrenia.quasato.playmanager.PlayManagerActivity
import com.lorrenia.quasato.sing.bean.TabBean
import com.lorrenia.quasato.view.PlayStatusBar

/**
 * 跳转到 SubLibraryActivity
 * 参数: sing_tab (TabBean),或 key_url
 */

class SubLibraryActivity : SMBaseActivity(), AppBarLayout.OnOffsetChangedListener, PageSourceProvider {

    /**
     * The views are bound lazily by id, so they resolve only after setContentView has installed
     * the layout in onCreate.
     */
    private val mTitle: TextView by ViewFinder.bindView(this, R.id.gz)
    private val mTtbTopBar: TranslucentTopBar by ViewFinder.bindView(this, R.id.d_5)
    private val mAppBarLayout: AppBarLayout by ViewFinder.bindView(this, R.id.ax)
    private val mBackView: ImageView by ViewFinder.bindView(this, R.id.am1)
    private val mSearchView: ImageView by ViewFinder.bindView(this, R.id.ams)
    private val mCtlToolBar: CollapsingToolbarLayout by ViewFinder.bindView(this, R.id.a03)
    private val mLytHeader: View by ViewFinder.bindView(this, R.id.bvm)
    private val mTvSongDesc: TextView by ViewFinder.bindView(this, R.id.dea)
    private val mTvSubTitle: TextView by ViewFinder.bindView(this, R.id.dv9)
    private val mIvHeaderLeft: ImageView by ViewFinder.bindView(this, R.id.a0l)
    private val mIvOnHeaderCover: ImageView by ViewFinder.bindView(this, R.id.b5g)
    private val mDividerView: View by ViewFinder.bindView(this, R.id.d49)
    private val playStatusBar: PlayStatusBar by ViewFinder.bindView(this, R.id.ca2)

    /**
     * Holds whether the current tab is "collab"; getPageSource reads it, and each handleIntent
     * call overwrites it.
     */
    private var isDuet: Boolean = false

    private fun handleIntent(intent: Intent) {
        AppMethodBeat.i(29068)
        // A tab extra takes precedence. The link (key_url, else the routed link) is matched by
        // substring and is used only when no tab extra is present.
        var singTabBean = intent.getParcelableExtra<TabBean>(KEV_SING_TAB)
        if (singTabBean == null) {
            // Falls back to the routed link when there is no key_url extra.
            val url = intent.getStringExtra("key_url") ?: RouteIntents.instance.getRouteUrl(intent)
            singTabBean = when {
                url == null -> null
                // "/sing_collab" is tested first, so a link that holds both it and "/mysongs"
                // opens the collab tab.
                url.contains("/sing_collab") -> TabBean(ResourceUtils.getString(R.string.baq), "collab", 0, false, "collab")
                url.contains("/sing_mysong") || url.contains("/mysongs") -> TabBean(ResourceUtils.getString(R.string.bfz), "my_songs", 0, false, "my_songs")
                else -> null
            }
        }

        if (singTabBean == null) {
            // With no tab found, the activity closes without styling the header or adding a
            // fragment.
            finish()
        } else {
            isDuet = singTabBean.key == "collab"
            setHeaderResource(singTabBean)
            loadTabFragment(singTabBean)
        }
        // The event is logged even when the activity is finishing, and then the key is null.
        AppEventLogger.getInstance().reportEvent(singTabBean?.key, "page_open", null,null,null)
        AppMethodBeat.o(29068)
    }

    private fun loadTabFragment(singTabBean: TabBean) {
        AppMethodBeat.i(29073)
        // This reads the activity's current intent, which onNewIntent updates before calling
        // handleIntent, so a reused instance sees the new extras.
        val pageSource = PageSourceHelper.getFromPageSource(intent)
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        if (singTabBean.key == "my_songs") {
            // replace swaps out any fragment already in the container, so a second intent does not
            // stack fragments.
            transaction.replace(R.id.d2x, SingMySongsFragment.newInstance())
        } else if (singTabBean.key == "collab") {
            val sectionFragment = SingCollabFragment.create()
            sectionFragment.setPlayDataSource(pageSource)
            transaction.replace(R.id.d2x, sectionFragment)
        }
        // commitAllowingStateLoss does not throw if the state has already been saved, which can be
        // the case when onNewIntent runs. A key other than the two above commits an empty
        // transaction.
        transaction.commitAllowingStateLoss()
        AppMethodBeat.o(29073)
    }

    private fun setHeaderResource(tabBean: TabBean) {
        AppMethodBeat.i(29072)
        // Keys other than the two handled here change only the title texts below.
        when (tabBean.key) {
            "my_songs" -> {
                mLytHeader.background = ResourceUtils.getDrawable(R.drawable.of)
                mIvHeaderLeft.setImageResource(R.drawable.bw_)
                mTvSongDesc.text = ResourceUtils.getString(R.string.bg1)
                mIvOnHeaderCover.setImageResource(R.drawable.bw9)
            }
            "collab" -> {
                mLytHeader.background = ResourceUtils.getDrawable(R.drawable.fj)
                mTvSongDesc.text = ResourceUtils.getString(R.string.vs)
                mIvHeaderLeft.setImageResource(R.drawable.boj)
                mIvOnHeaderCover.setImageResource(R.drawable.boi)
            }
        }
        mTitle.text=tabBean.name
        mTvSubTitle.text = tabBean.name
        AppMethodBeat.o(29072)
    }

    override fun getPageSource(): String {
        AppMethodBeat.i(29046)
        // Each early return must call AppMethodBeat.o with the same id as the entry call, so the
        // trace pairs stay matched.
        if (isDuet) {
            AppMethodBeat.o(29046)
            return "duet_list"
        }
        val currentPageName = getCurrentPageName()
        AppMethodBeat.o(29046)
        return currentPageName
    }

    override fun onContentChanged() {
        AppMethodBeat.i(29055)
        super.onContentChanged()
        // This activity listens to its own app bar, so onOffsetChanged runs on every scroll of the
        // header.
        mAppBarLayout.addOnOffsetChangedListener(this)
        mBackView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(29014)
                finish()
                AppMethodBeat.o(29014)
            }
        })
        mSearchView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(29016)
                AppEventLogger.getInstance().trackClick("library", "search_button", null, null)
                SearchActivity.launchSearch(this@SubLibraryActivity, 2)
                AppMethodBeat.o(29016)
            }
        })

        playStatusBar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(29020)
                PlayManagerActivity.launch(this@SubLibraryActivity)
                AppMethodBeat.o(29020)
            }
        })
        AppMethodBeat.o(29055)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(29049)
        super.onCreate(savedInstanceState)
        // setContentView calls onContentChanged, so the listeners are wired before handleIntent
        // runs.
        setContentView(R.layout.f1)
        handleIntent(intent)
        AppMethodBeat.o(29049)
    }

    override fun onNewIntent(intent: Intent) {
        AppMethodBeat.i(29052)
        super.onNewIntent(intent)
        // setIntent must come before handleIntent, because loadTabFragment reads getIntent() to
        // find the page source.
        setIntent(intent)
        handleIntent(intent)
        AppMethodBeat.o(29052)
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        AppMethodBeat.i(29061)
        // verticalOffset runs from 0 when the header is fully expanded to minus the collapsible
        // range when it is collapsed. For example, with a height of 600, a minimum of 200 and an
        // offset of -280, the ratio is 280/400 = 0.7, so the top bar is 70% opaque.
        val ratio = Math.abs(verticalOffset * 1.0f / (mCtlToolBar.height - mCtlToolBar.minimumHeight))
        mTtbTopBar.alpha = ratio
        mDividerView.alpha = ratio

        // Below 0.7 the header is still mostly showing and the first set of colors and icons
        // applies. From 0.7 on, the second set replaces it.
        if (ratio < 0.7) {
            changeStatusViewColor(true)
            mTitle.setTextColor(ResourceUtils.getColor(R.color.a5w))
            mBackView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cev))
            mSearchView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cf7))
            playStatusBar.setWaveColor(ResourceUtils.getColor(R.color.lf))
        } else if (ratio >= 0.7) {
            changeStatusViewColor(false)
            mTitle.setTextColor(ResourceUtils.getColor(R.color.m4))
            mBackView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cew))
            mSearchView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.cf4))
            playStatusBar.setWaveColor(ResourceUtils.getColor(R.color.le))
        }

        AppMethodBeat.o(29061)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this,hasFocus)
    }

    companion object {
        private const val KEV_SING_TAB = "sing_tab"
        fun launch(context: Context, tab: String?) {
            AppMethodBeat.i(29039)
            val intent = Intent(context,SubLibraryActivity::class.java)
            // The tab argument does not change the tab that opens: every launch opens "my_songs".
            intent.putExtra(KEV_SING_TAB, TabBean(ResourceUtils.getString(R.string.bfz), "my_songs", 0, false, "my_songs"))
            intent.putExtra("tab", tab)
            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing instance forward, and that
            // instance then gets this intent through onNewIntent instead of onCreate.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            context.startActivity(intent)
            AppMethodBeat.o(29039)
        }
    }
}
