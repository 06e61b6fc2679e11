/*
 * Shows a family's title screen: a three-column grid of users holding titles and a vertical list
 * of title descriptions, both filled through the FamilyTitleInfoView callbacks that
 * FamilyTitlePresenter calls. onCreate reads the family id and hands the activity intent to the
 * presenter. onViewCreated then wires the views and starts the first load. Later reloads come from
 * pull-to-refresh, the warning click and FamilyTitleItem events on RxEventBus. Touch listeners on
 * both lists switch swipe refresh off while a gesture is in progress and back on when it ends.
 */
package com.lorrenia.quasato.familylib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.util.NoAlphaDefaultItemAnimator
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.view.findView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.view2.FamilyTitleInfoView
import com.lorrenia.quasato.familylib.bean.FamilyTitleButtonBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleInfoBean
import com.lorrenia.quasato.familylib.component.FamilyTitleDescItemComponent
import com.lorrenia.quasato.familylib.component.FamilyTitleUserItemComponent
import com.lorrenia.quasato.familylib.presenter.FamilyTitlePresenter
import com.lorrenia.quasato.familylib.title.FamilyTitleItem

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

/**
 * 家族称号列表Fragment
 */

class FamilyTitleFragment : MVPFragment<FamilyTitlePresenter, FamilyTitleInfoView>(), FamilyTitleInfoView {

    private val mContentContainer by findView<ContentContainer>(R.id.W)
    private val mRecyclerTitleUsers by findView<RecyclerView>(R.id.a5)
    private val mRecyclerTitleDesc by findView<RecyclerView>(R.id.Z4)
    private val mSwipeRefresh by findView<SwipeRefreshLayout>(R.id.N4)
    private val mTitleUserItemAdapter by lazy { FamilyTitleUserItemAdapter() }
    private val mTitleDescItemAdapter by lazy { FamilyDescItemAdapter() }
    private val mBtnLayout by findView<LinearLayout>(R.id.M)
    private val mBtnSetTitle by findView<Button>(R.id.S)
    private val mBottomSpace by findView<View>(R.id.B)

    /**
     * Read from the activity intent in onCreate; while it is null the set-title button does
     * nothing.
     */
    private var mFamilyId: String? = null
    /**
     * Set by onDataChanged before the description items are built, and passed only to the first
     * description item.
     */
    private var showFirstLine = true

    /**
     * An error shows the warning and gives the button bar color e, the same background as the
     * empty state.
     */
    override fun onApiError(msg: String) {
        mContentContainer.showWarning(msg)
        mBtnLayout.setBackgroundColor(ResourceUtils.getColor(R.color.e))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.family_Z, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        presenter().loadTitleInfo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so the id and the presenter's intent are set before
        // the first loadTitleInfo call.
        mFamilyId = activity?.intent?.getStringExtra("familyId")
        presenter().setIntent(activity?.intent)
        // The logged page source is "title" when the sub_page extra is non-empty, otherwise
        // "family_info".
        val subpage = activity?.intent?.getStringExtra("sub_page")
        if (!subpage.isNullOrEmpty()) {
            AppEventLogger.getInstance().trackShow("title_title", "title_show", "title", null)
        } else {
            AppEventLogger.getInstance().trackShow("title_title", "title_show", "family_info", null)
        }
    }

    private fun initView() {
        // Each FamilyTitleItem posted on the bus triggers a reload two seconds later, delivered on
        // the main thread; the subscription is handed to addDispose.
        addDispose(RxEventBus.getInstance().observe(FamilyTitleItem::class.java).delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe {
            presenter().loadTitleInfo()
        })
        mSwipeRefresh.setColorSchemeResources(R.color.i)
        mSwipeRefresh.setOnRefreshListener {
            presenter().loadTitleInfo()
        }
        mRecyclerTitleUsers.apply {
            // Nested scrolling is off on both lists.
            setNestedScrollingEnabled(false)
            setAdapter(mTitleUserItemAdapter)
            // Users are laid out three per row.
            layoutManager = GridLayoutManager(activity, 3)
            itemAnimator = NoAlphaDefaultItemAnimator()
        }
        mRecyclerTitleDesc.apply {
            setNestedScrollingEnabled(false)
            setAdapter(mTitleDescItemAdapter)
            setLayoutManager(LinearLayoutManager(activity))
            itemAnimator = NoAlphaDefaultItemAnimator()
        }
        // Retrying from the warning turns swipe refresh off during the reload; onHideLoading turns
        // it back on.
        mContentContainer.setWarningClickListener {
            mSwipeRefresh.isEnabled = false
            presenter().loadTitleInfo()
        }
        mBtnSetTitle.setOnClickListener {
            // The deep link is built from the family id and the value 1, then opened through
            // LinkRouter.
            mFamilyId?.apply {
                LinkRouter.openWithDefault(activity, DeepLinkUtils.getFamilyTitleUrl(this, 1))
            }
        }

        // DOWN and MOVE disable swipe refresh, and UP or CANCEL re-enable it. The listener returns
        // false, so the RecyclerView still receives and scrolls with the event.
        mRecyclerTitleUsers.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    mSwipeRefresh.isEnabled = false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mSwipeRefresh.isEnabled = true
                }
                MotionEvent.ACTION_DOWN -> {
                    mSwipeRefresh.isEnabled = false
                }
            }
            return@setOnTouchListener false
        }

        // Same swipe-refresh toggle as for the user grid.
        mRecyclerTitleDesc.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    mSwipeRefresh.isEnabled = false
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    mSwipeRefresh.isEnabled = true
                }

                MotionEvent.ACTION_DOWN -> {
                    mSwipeRefresh.isEnabled = false
                }
            }
            return@setOnTouchListener false
        }
    }

    override fun onShowLoading() {
        // The full-screen loading view is shown only when the load was not started by a pull
        // refresh, which already shows its own spinner.
        if (!mSwipeRefresh.isRefreshing) {
            mContentContainer.showLoading()
        }

    }

    override fun onHideLoading() {
        // Ends any pull-refresh spinner and re-enables swipe, undoing the disable set by the
        // warning click or a touch gesture.
        mSwipeRefresh.isRefreshing = false
        mSwipeRefresh.isEnabled = true
    }

    /**
     * Uses DiffUtil, so commitData updates only the items that changed; it renders UserItemModel
     * entries.
     */
    class FamilyTitleUserItemAdapter : LegoAdapter() {
        init {
            setDiffUtilEnabled(true)
            register(FamilyTitleUserItemComponent())
        }

    }

    /**
     * Renders TitleDescItem entries, also with DiffUtil.
     */
    class FamilyDescItemAdapter : LegoAdapter() {
        init {
            setDiffUtilEnabled(true)
            register(FamilyTitleDescItemComponent())
        }
    }

    override fun onNetError() {
        mContentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.family_R1))

    }

    override fun onDataChanged(data: FamilyTitleInfoBean) {
        mContentContainer.showContent()
        mBtnLayout.setBackgroundColor(ResourceUtils.getColor(R.color.y))
        // selfRoleId converted with toInt: 30 or 20 shows the button bar and bottom space, and any
        // other value hides them. A null role leaves their visibility unchanged.
        data.selfRoleId?.toInt()?.apply {
            if (this == 30 || this == 20) {
                mBottomSpace.visibility = View.VISIBLE
                mBtnLayout.visibility = View.VISIBLE
            } else {
                mBottomSpace.visibility = View.GONE
                mBtnLayout.visibility = View.GONE
            }
        }
        // For a null or empty users list the grid is hidden and its adapter is not given new data.
        if (data.users.isNullOrEmpty()) {
            showFirstLine = false
            mRecyclerTitleUsers.visibility = View.GONE
        } else {
            showFirstLine = true
            mRecyclerTitleUsers.visibility = View.VISIBLE
            val userItems = arrayListOf<Any>()
            // map is used only for its side effect of adding each wrapped user.
            data.users?.map { userItems.add(FamilyTitleUserItemComponent.UserItemModel(it)) }
            mTitleUserItemAdapter.commitData(userItems)
        }
        // A null items list leaves the description list unchanged. For example, with no users and
        // items [a, b], the result is TitleDescItem(a, false) and TitleDescItem(b, true).
        data.items?.apply {
            val items = arrayListOf<Any>()
            this.forEachIndexed { index, it ->
                if (index == 0) {
                    items.add(FamilyTitleDescItemComponent.TitleDescItem(it, showFirstLine))
                } else {
                    items.add(FamilyTitleDescItemComponent.TitleDescItem(it, true))
                }
            }
            mTitleDescItemAdapter.commitData(items)
        }
    }

    /**
     * The empty state uses the same bar background as the API error.
     */
    override fun onShowEmpty() {
        mContentContainer.showEmpty()
        mBtnLayout.setBackgroundColor(ResourceUtils.getColor(R.color.e))

    }

    override fun createPresenter(): FamilyTitlePresenter {
        return FamilyTitlePresenter()
    }


    /**
     * Left empty, so pendant data from the presenter is ignored here.
     */
    override fun showPendants(data: FamilyTitleButtonBean?) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
