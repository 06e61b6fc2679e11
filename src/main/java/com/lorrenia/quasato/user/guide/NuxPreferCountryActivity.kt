/*
 * Screen where a new user picks a preferred country during onboarding. onCreate registers
 * NuxPreferCountryComponent on a LegoAdapter and asks the presenter to load countries. Results
 * arrive through setCountryList, while onNetError and onApiError show failures. The recycler,
 * empty view and error view are shown one at a time. Picking a country marks it selected, stores
 * the code in UserPrefs, the presenter and AppPreferences, logs the click, then routes onward
 * through judgeJumpPage and finishes; an empty list skips the screen the same way.
 */
package com.lorrenia.quasato.user.guide

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.CommonErrorView
import com.lorrenia.common.view.EmptyView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.user.R
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.component.NuxPreferCountryComponent

/**
 * 选择喜爱地区页面
 */
class NuxPreferCountryActivity : MVPActivity<BaseCountryGuidePresenter, CountryGuideView>(), CountryGuideView, NuxPreferCountryComponent.OnCountryClickListener {
    /**
     * Created in onCreate with this activity, which implements OnCountryClickListener, and
     * registered on mAdapter so item clicks reach onClickItem.
     */
    private var mComponent: NuxPreferCountryComponent? = null
    /**
     * These views come from the bindView delegate and refer to the layout set by setContentView in
     * onCreate, so they are only used after that call.
     */
    private val mCountryRecycler: RecyclerView by bindView(R.id.B)
    private val mCountryEmpty: EmptyView by bindView(R.id.z)
    private val mCountryError: CommonErrorView by bindView(R.id.A)

    /**
     * One adapter for the activity's lifetime: onContentChanged attaches it to the recycler, and
     * setCountryList commits data to it.
     */
    private val mAdapter = LegoAdapter()


    /**
     * Supplies the presenter that presenter() returns for loadCountries and saveCountry.
     */
    override fun createPresenter(): CountryGuidePresenter {
        return CountryGuidePresenter()
    }


    /**
     * Because super is not called, the back key does nothing, so the only ways out are picking a
     * country, the empty view's feedback action or an empty list.
     */
    override fun onBackPressed() {
        //不允许点击后退，此业务点击返回无其余操作
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Swipe-back is disabled as well, matching the blocked back key.
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Setting the layout triggers onContentChanged, which attaches mAdapter to the recycler
        // before any data arrives.
        setContentView(R.layout.user_h)
        mComponent = NuxPreferCountryComponent(this)
        mAdapter.register(mComponent!!)
        // statusBarColor exists only from Lollipop (API 21), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.let {
                it.statusBarColor = ResourceUtils.getColor(R.color.d)
            }
        }
        initListener()
        logPageRecord()
        // The load is started last so the retry and feedback listeners are already wired when a
        // result or error comes back.
        presenter().loadCountries()
    }

    private fun initListener() {
        // Retry from the error view repeats the same load.
        mCountryError.setOnRefreshClickListener(View.OnClickListener {
            presenter().loadCountries()
        })
        mCountryEmpty.showIcon(true)
        mCountryEmpty.setFeedBackMsg(ResourceUtils.getString(R.string.N0))
        // The empty view's feedback action routes onward without saving any country and without
        // finishing this page.
        mCountryEmpty.setFeedBackListener(View.OnClickListener {
            judgeJumpPage()
        })
    }

    private fun judgeJumpPage() {
        // A non-empty content language code means the user goes straight to the main screen;
        // otherwise the language check runs with the next-step extra this activity was started
        // with, which can be null.
        if (AppPreferences.contentLanguageCode.isNotEmpty()) {
            AppRouter.jumpToMain(this)
        } else {
            AppRouter.checkNuxLanguage(this, intent.getStringExtra(REGIST_NEXT_STEP))
        }
    }

    /**
     * Sends a click event for the prefer_country page carrying the chosen code, which may be an
     * empty string.
     */
    private fun logClickRecord(countryCode: String) {
        val params = LinkedHashMap<String, Any>()
        params["prefer_country"] = countryCode
        AppEventLogger.getInstance().trackClick("prefer_country", "country", null, params)
    }

    private fun logPageRecord() {
        AppEventLogger.getInstance().trackVisit("prefer_country", null, null, null)
    }

    /**
     * 回写首选地区到本地
     */
    private fun setPreferCountryToLocal(countryCode: String) {
        AppPreferences.setPreferCountry(countryCode)
    }

    /**
     * Called by the framework after setContentView, so the recycler exists here and the adapter
     * can be attached before data is committed.
     */
    override fun onContentChanged() {
        mCountryRecycler.adapter = mAdapter
    }

    // 状态
    private fun showContent() {
        mCountryRecycler.visibility = View.VISIBLE
        mCountryError.visibility = View.GONE
        mCountryEmpty.visibility = View.GONE
    }

    private fun showEmpty() {
        mCountryRecycler.visibility = View.GONE
        mCountryError.visibility = View.GONE
        mCountryEmpty.visibility = View.VISIBLE
    }

    private fun showError(msg: String) {
        mCountryRecycler.visibility = View.GONE
        mCountryError.visibility = View.VISIBLE
        mCountryEmpty.visibility = View.GONE
        mCountryError.setTipContent(msg)
    }

    /**
     * An empty list leaves nothing to choose, so the screen routes onward and closes right away; a
     * non-empty list shows the recycler and replaces the adapter data.
     */
    override fun setCountryList(data: List<NuxPreferCountryComponent.PreferCountryModel>) {
        if (data.isEmpty()) {
            judgeJumpPage()
            finish()
        } else {
            showContent()
            mAdapter.commitData(data)
        }

    }

    fun onNetError() {
        showError(ResourceUtils.getString(R.string.B))
    }

    /**
     * A null or empty server message falls back to a generic string: msg = "" and msg = null show
     * the same fallback, while msg = "Timeout" is shown as is.
     */
    fun onApiError(code: Int, msg: String?) {
        msg?.let {
            if (it.isEmpty()) {
                showError(ResourceUtils.getString(R.string.T))
            } else {
                showError(it)
            }
        } ?: let { showError(ResourceUtils.getString(R.string.T)) }
    }


    /**
     * Every item whose countryCode equals the clicked code is marked selected and all others are
     * cleared; a null code clears them all. notifyDataSetChanged then redraws every row.
     */
    override fun onClickItem(contryCode: String?) {
        val datas = mAdapter.data
        datas.forEach {
            if (it is NuxPreferCountryComponent.PreferCountryModel) {
                it.selected = it.countryCode == contryCode
            }
        }
        mAdapter.notifyDataSetChanged()
        // Null becomes an empty string, so the prefs, the save call and the log all receive a
        // non-null code.
        val code = if (contryCode.isNullOrEmpty()) "" else contryCode ?: ""
        UserPrefs.countryCode = code
        presenter().saveCountry(code)
        setPreferCountryToLocal(code)
        logClickRecord(code)
        // Routing runs after the code has been stored, and finish() then takes this page off the
        // back stack.
        judgeJumpPage()
        finish()
    }

    /**
     * Same page name as the one used in the visit and click events.
     */
    override fun getCurrentPageName(): String {
        return "prefer_country"
    }

    companion object {
        const val REGIST_NEXT_STEP = "next_step"
    }
}
