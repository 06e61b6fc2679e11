/*
 * Lists the languages the user can choose from and stores the one they tap. onCreate inflates the
 * layout, reads the entry source from the intent, sets up the toolbar and registers the list
 * component with the adapter. The presenter is asked to load languages on every onResume and on
 * each error-view refresh, and it answers through setLanguageList, onApiError or onNetError. These
 * callbacks switch between three states that exclude each other: list, empty view and error view.
 * Tapping an item saves and reports a valid choice, and the screen then closes in every case.
 */
package com.lorrenia.quasato.sing

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.view.CommonErrorView
import com.lorrenia.common.view.EmptyView
import com.lorrenia.framework.base.mvp.MVPActivity
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.diagnostics.SingLanguageStore
import com.lorrenia.quasato.nativead.model.EventStubI
import com.lorrenia.quasato.sing.artist.SingLanguageListPresenter
import com.lorrenia.quasato.sing.component.SingSelectLanguageComponent
import com.lorrenia.quasato.sing.contract.LanguagePresenter
import com.lorrenia.quasato.sing.contract.LanguageView

/**
 * @Description 选择语言activity
 */
class SingSelectLanguageActivity : MVPActivity<LanguagePresenter, LanguageView>(), LanguageView,
    SingSelectLanguageComponent.OnItemClickListener {
    private val mToolbar: Toolbar by bindView(
        R.id.bb3
    )
    private val mLanguageRecycler: RecyclerView by bindView(
        R.id.bb2
    )
    private val mLanguageEmpty: EmptyView by bindView(
        R.id.bb0
    )
    private val mLanguageError: CommonErrorView by bindView(
        R.id.bb1
    )
    private val mAdapter = LegoAdapter()
    private var mLanguageComponent: SingSelectLanguageComponent? = null
    /**
     * The entry source is read once from the intent in onCreate and passed unchanged to every
     * loadLanguages call.
     */
    private var mEntryFrom = 0
    override fun getCurrentPageName(): String? = "prefer_country"

    override fun createPresenter(): LanguagePresenter = buildPresenter()

    fun buildPresenter(): SingLanguageListPresenter {
        return SingLanguageListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.eq)
        initIntent()
        initTitleView()
        initListView()
        initListener()
    }

    /**
     * 解析传递过来的参数
     */
    private fun initIntent() {
        // If the extra is missing, this falls back to FROM_SING_ENTRY_TYPE (0).
        mEntryFrom = intent.getIntExtra(KEY_SING_ENTRY_FROM, FROM_SING_ENTRY_TYPE)
    }

    /**
     * 初始化recyclerView
     */
    private fun initListView() {
        mLanguageComponent = SingSelectLanguageComponent(this)
        // The component gets this activity as its click listener, so taps arrive in onClickItem.
        mAdapter.register(mLanguageComponent)
    }

    /**
     * 加载列表
     */
    override fun onContentChanged() {
        // The framework calls this when setContentView replaces the content, so the recycler is
        // looked up in the new layout and gets the adapter before initListView registers the
        // component.
        mLanguageRecycler.adapter = mAdapter
    }

    /**
     * 初始化监听器
     */
    private fun initListener() {
        mLanguageError.setOnRefreshClickListener { presenter().loadLanguages(mEntryFrom) }
        mLanguageEmpty.showIcon(true)
    }

    /**
     * 初始化标题
     */
    private fun initTitleView() {
        // statusBarColor exists only from API 21, so on older devices the status bar keeps its
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window

            //设置系统栏颜色
            window.statusBarColor = ResourceUtils.getColor(R.color.l_)
        }
        mToolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * 禁用swipeBack功能
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        com.quavarex.swipeback.SwipeBackManager.getInstance().setSwipeBackEnabled(this, false)
    }

    /**
     * 重新刷新数据
     */
    override fun onResume() {
        super.onResume()
        // Loading here and not in onCreate refreshes the list each time the screen comes back to
        // the foreground, the first start included.
        presenter().loadLanguages(mEntryFrom)
    }

    override fun onApiError(code: Int, message: String?) {
        // A null or empty message falls back to the generic string; e.g. "" shows R.string.czj,
        // while "timeout" is shown as it is. The code argument is not used.
        if (message != null) {
            if (message.isEmpty()) showError(ResourceUtils.getString(R.string.czj)) else showError(
                message
            )
        } else showError(ResourceUtils.getString(R.string.czj))
    }

    override fun onNetError() {
        showError(ResourceUtils.getString(R.string.feed_bg4))
    }

    /**
     * 更新视图方法
     */
    override fun setLanguageList(data: List<SingSelectLanguageComponent.Model>?) {
        // Both null and an empty list show the empty view. Only a non-empty list is committed to
        // the adapter; in the other case the adapter's earlier data is left as it was.
        if (data.isNullOrEmpty()) {
            showEmpty()
        } else {
            showContent()
            mAdapter.commitData(data)
        }
    }

    override fun onClickItem(name: String?, code: String?) {
        // A choice is saved, logged and broadcast only if both name and code are non-empty. A
        // blank item still falls through to finish, so the screen closes without changing
        // anything.
        if (name != null && name.isNotEmpty() && code != null && code.isNotEmpty()) {
            //存储用户选择的语言
            SingLanguageStore.saveLanguageName(code)
            //记录用户埋点
            logSelectLanguageRecord(code)
            //发送通知事件
            RxEventBus.getInstance().postSticky(EventStubI())
        }
        finish()
    }

    /**
     * 埋点json
     * "key": "language",
     * "eventPage": "library",
     * "eventModule": "switch_language",
     */
    private fun logSelectLanguageRecord(code: String) {
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["language"] = code
        AppEventLogger.getInstance().trackClick("library", "switch_language", null, params)
    }

    /**
     * Each show method sets all three views, so exactly one of list, error view and empty view is
     * visible at a time.
     */
    private fun showContent() {
        mLanguageRecycler.visibility = View.VISIBLE
        mLanguageError.visibility = View.GONE
        mLanguageEmpty.visibility = View.GONE
    }

    private fun showEmpty() {
        mLanguageRecycler.visibility = View.GONE
        mLanguageError.visibility = View.GONE
        mLanguageEmpty.visibility = View.VISIBLE
    }

    private fun showError(message: String) {
        mLanguageRecycler.visibility = View.GONE
        mLanguageError.visibility = View.VISIBLE
        mLanguageEmpty.visibility = View.GONE
        // The message replaces whatever tip text the error view showed before, since every error
        // path goes through here.
        mLanguageError.setTipContent(message)
    }

    companion object {
        /**
         * 传递模块的来源(默认是sing模块进入)
         */
        const val KEY_SING_ENTRY_FROM = "sing_entry_key_from"
        const val FROM_SING_ENTRY_TYPE = 0 // 旧版入口

        const val FROM_NEW_SING_ENTRY_TYPE = 1 // 新版入口
    }
}
