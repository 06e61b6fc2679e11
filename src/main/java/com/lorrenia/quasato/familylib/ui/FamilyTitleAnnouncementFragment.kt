/*
 * Shows a family title announcement that AnnouncementPresenter loads, and switches
 * ContentContainer between loading, content, empty and warning states as the presenter reports
 * back through the AnnouncementView callbacks. The first load starts in onPrimary. Later loads
 * come from pull-to-refresh or from the warning's retry click. The edit button opens
 * EdittextActivity for a result under REQUEST_NAME, and onActivityResult writes the returned text
 * into the announcement view. The swipe-refresh enabled flag is shared by the scroll touch
 * listener, the retry click and onHideLoading, which each turn it off or back on.
 */
package com.lorrenia.quasato.familylib.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lorrenia.common.view.ContentContainer
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.find
import com.lorrenia.quasato.familylib.EdittextActivity
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTitleAnnouncementBean
import com.lorrenia.quasato.familylib.presenter.AnnouncementPresenter
import com.lorrenia.quasato.familylib.view2.AnnouncementView

class FamilyTitleAnnouncementFragment : MVPFragment<AnnouncementPresenter, AnnouncementView>(), AnnouncementView {

    private val mContentContainer: ContentContainer by find(R.id.W)
    private val mFamilyAnnoucement: TextView by find(R.id.A0)
    private val mScrollView: NestedScrollView by find(R.id.z4)
    private val mSwipeRefresh: SwipeRefreshLayout by find(R.id.N4)
    private val mBtnLayout: LinearLayout by find(R.id.M)
    private val mEditButton: Button by find(R.id.I)
    private val mBottomSpace: View by find(R.id.B)


    /**
     * Holds the text returned by the editor; it is null when the result intent lacks the extra.
     */
    private var mDescription: String? = null
    /**
     * Request code checked in onActivityResult to tell the editor's result apart from other
     * results.
     */
    private val REQUEST_NAME = 0x1001

    override fun createPresenter()  = AnnouncementPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (presenter() as AnnouncementPresenter).setIntent(activity?.intent)

        // Despite its name this is the "sub_page" string extra: missing or empty logs the show
        // event with source "family_info", any other value logs it with "title".
        val bundle = activity?.intent?.getStringExtra("sub_page")
        if (bundle.isNullOrEmpty()) {
            AppEventLogger.getInstance().trackShow("title_rules", "title_show", "family_info", null)
        } else {
            AppEventLogger.getInstance().trackShow("title_rules", "title_show", "title", null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.family_J, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {

        mSwipeRefresh.setColorSchemeResources(R.color.i)
        mSwipeRefresh.setOnRefreshListener {
            (presenter() as AnnouncementPresenter).loadAnnouncement()
        }
        mContentContainer.setWarningClickListener {
            // Pull-to-refresh stays off during the retry load; onHideLoading turns it back on.
            mSwipeRefresh.isEnabled = false
            (presenter() as AnnouncementPresenter).loadAnnouncement()
        }
        if (ResourceUtils.isRtl()) {
            mFamilyAnnoucement.textDirection = View.TEXT_DIRECTION_RTL
        } else {
            mFamilyAnnoucement.textDirection = View.TEXT_DIRECTION_LTR
        }
        mEditButton.setOnClickListener {
            editAnnoucement()
        }
        // While a finger is down or moving on the scroll view, pull-to-refresh cannot start; UP or
        // CANCEL turns it back on. Returning false leaves the event for the scroll view to handle.
        mScrollView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> mSwipeRefresh.isEnabled = false
                MotionEvent.ACTION_MOVE -> mSwipeRefresh.isEnabled = false
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mSwipeRefresh.isEnabled = true
            }
            false
        }
    }

    private fun editAnnoucement() {
        // Opens the editor seeded with the announcement text currently displayed, so editing
        // starts from what the user sees.
        EdittextActivity.startEditForResult(this, REQUEST_NAME,
                getString(R.string.J1), mFamilyAnnoucement.text.toString(), 1500,
                getString(R.string.I1), EdittextActivity.getFamilyTitleType())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled edit or a result for another request code leaves the text untouched. A
        // missing extra sets the text to null, which blanks the view.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NAME) {
            mDescription = data?.getStringExtra(EdittextActivity.getResultKey())
            mFamilyAnnoucement.text = mDescription
        }
    }

    override fun onApiError(msg: String) {
        mContentContainer.showWarning(msg)
        // Uses the same button-bar color as the empty state.
        mBtnLayout.setBackgroundColor(ResourceUtils.getColor(R.color.e))
    }

    override fun onNetError() {
        // The retry click on this warning runs the warning listener set in initView.
        mContentContainer.showWarningWithRetry(ResourceUtils.getString(R.string.family_R1))
    }

    override fun onPrimary(isFirstPrime: Boolean) {
        super.onPrimary(isFirstPrime)
        // Loads only when this is both the first time the fragment becomes primary and its first
        // visibility.
        if (isFirstPrime && isFirstVisible) {
            (presenter() as AnnouncementPresenter).loadAnnouncement()
        }
    }

    override fun onShowAnnouncement(model: FamilyTitleAnnouncementBean?) {
        // A null model, or an announcement that is null or empty, both give the empty state with
        // message s1; "Hello" gives content and color y.
        if (model?.announcement.isNullOrEmpty()) {
            mContentContainer.showEmpty()
            mBtnLayout.setBackgroundColor(ResourceUtils.getColor(R.color.e))
            mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.s1))
        } else {
            mContentContainer.showContent()
            mBtnLayout.setBackgroundColor(ResourceUtils.getColor(R.color.y))
            mFamilyAnnoucement.text = model?.announcement
        }
        // The edit controls are shown only for role ids 30 and 20; unknown roles leave them as they are
        model?.selfRoleId?.toInt()?.let { roleId ->
            if (roleId == 30 || roleId == 20) {
                mBottomSpace.visibility = View.VISIBLE
                mBtnLayout.visibility = View.VISIBLE
            } else {
                mBottomSpace.visibility = View.GONE
                mBtnLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Unlike onShowAnnouncement, this sets no empty message and leaves the text untouched.
     */
    fun onShowEmpty() {
        mContentContainer.showEmpty()
        mBtnLayout.setBackgroundColor(ResourceUtils.getColor(R.color.e))
    }

    override fun onShowLoading() {
        // During pull-to-refresh the spinner already shows progress, so the container's loading
        // view is skipped to avoid hiding the current content.
        if (!mSwipeRefresh.isRefreshing) {
            mContentContainer.showLoading()
        }
    }

    /**
     * Same text and state handling as onShowAnnouncement, but the edit controls' visibility is
     * left unchanged.
     */
    override fun refreshAnnoucement(description: String?) {
        if (description.isNullOrEmpty()) {
            mContentContainer.showEmpty()
            mBtnLayout.setBackgroundColor(ResourceUtils.getColor(R.color.e))
            mContentContainer.setEmptyViewMsg(ResourceUtils.getString(R.string.s1))
        } else {
            mContentContainer.showContent()
            mBtnLayout.setBackgroundColor(ResourceUtils.getColor(R.color.y))
            mFamilyAnnoucement.text = description
        }
    }

    /**
     * Stops the spinner and re-enables pull-to-refresh, undoing the disable set by the retry
     * click.
     */
    override fun onHideLoading() {
        mSwipeRefresh.isRefreshing = false
        mSwipeRefresh.isEnabled = true

    }
}
