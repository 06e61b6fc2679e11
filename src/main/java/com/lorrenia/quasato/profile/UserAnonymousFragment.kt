/*
 * Shows the profile screen for a user without an account: a collapsible header with cover image,
 * avatar and login prompts, and a list of recording drafts that appears only when the presenter
 * returns entries. onViewCreated sets up notch insets, an event-bus subscription, click handlers,
 * the adapter and the header layout, then asks the presenter for data. onDataChanged switches
 * between the empty text and the list, and lets the header collapse only when the list has
 * entries. onOffsetChanged fades the title bar as the header scrolls, and the draft list can
 * trigger a one-time guide popup over its first visible row.
 */
package com.lorrenia.quasato.profile

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.appbar.FixAppBarLayoutBounceBehavior
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoAdapter
import com.lorrenia.common.device.NotchHelper
import com.lorrenia.common.device.NotchInsetsListener
import com.lorrenia.common.view.TranslucentTopBar
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.base.mvp.MVPFragment
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindOptionalView
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.setHeight
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.recorderinterfacelib.constants.RecorderConstants
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.MyRecordings
import com.lorrenia.quasato.profile.edit.AnonymousProfilePresenterContract
import com.lorrenia.quasato.profile.edit.AnonymousProfileView
import com.lorrenia.quasato.profile.presenter.ProfileListPresenter
import com.lorrenia.quasato.profile.view.TimedPopupWindow
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.android.schedulers.AndroidSchedulers

class UserAnonymousFragment : MVPFragment<AnonymousProfilePresenterContract, AnonymousProfileView>(), PageSourceProvider,
    AppBarLayout.OnOffsetChangedListener, AnonymousProfileView {

    private val ivBackground: ImageView by bindView(R.id.axl)
    private val tvLogin: TextView by bindView(R.id.dl0)
    private val flUserInfoView: FrameLayout by bindView(R.id.aah)
    private val llUserFollowingView: View by bindView(R.id.bqj)
    private val lytTopbar: CollapsingToolbarLayout? by bindOptionalView(R.id.byw)
    private val lytTitle: TranslucentTopBar? by bindOptionalView(R.id.byr)
    private val imgAvatar: BadgeAvatarView by bindView(R.id.ane)
    private val lytHeader: AppBarLayout by bindView(R.id.bvm)
    private val emptyTvView: TextView by bindView(R.id.dfj)
    private val rvList: RecyclerView by bindView(R.id.cs1)

    /**
     * Set to true by recorder events while the user is anonymous, and reset to false when
     * onPrimary(false) fetches again.
     */
    private var needRefreshDraftData: Boolean = false
    private val legoAdapter = LegoAdapter()
    /**
     * A no-argument Handler binds to the looper of the thread that builds the fragment; clearing
     * it before each post keeps at most one guide callback pending.
     */
    private val guideHandler = Handler()

    /**
     * Insets are applied only when the device reports support; otherwise the top bar keeps the
     * sizes from its layout.
     */
    private fun adaptNotch() {
        NotchHelper.dispatchNotchInfo(activity?.window, object : NotchInsetsListener {
            override fun onInsetsChanged(isSupport: Boolean, statusbarHeight: Int, notchHeight: Int) {
                if (isSupport) {
                    lytTopbar?.minimumHeight = notchHeight
                    lytTitle?.updateNotchInsets(notchHeight, statusbarHeight)
                }
            }
        })
    }

    /**
     * Makes the user-info block a square as wide as the screen, then places the 84dp following row
     * so its top sits 37dp above that square's bottom edge. For example, on a 1080px screen where
     * dpToPx(37) gives 111px, the top margin is 969px.
     */
    private fun refreshFollowLayout() {
        flUserInfoView.setHeight(com.lorrenia.framework.utils.DisplayUtils.getScreenWidth())

        // CollapsingToolbarLayout.LayoutParams extends FrameLayout.LayoutParams, so it can be
        // stored under the wider declared type.
        val params: FrameLayout.LayoutParams = CollapsingToolbarLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.height = ResourceUtils.dpToPx(84)
        val screenWidth = com.lorrenia.framework.utils.DisplayUtils.getScreenWidth()
        params.setMargins(
            ResourceUtils.dpToPx(16),
            screenWidth - ResourceUtils.dpToPx(37),
            ResourceUtils.dpToPx(16),
            0
        )
        llUserFollowingView.layoutParams = params
    }

    /**
     * The isAdded guard ignores presenter results that arrive after the fragment is detached. With
     * the behavior set to null, the header no longer scrolls with the list, so the title is hidden
     * by hand. Restoring the behavior lets scrolling collapse the header and drive
     * onOffsetChanged.
     */
    private fun setCoordinatorEnabled(isEnabled: Boolean) {
        if (!isAdded) {
            return
        }
        val params = lytHeader.layoutParams as CoordinatorLayout.LayoutParams
        if (isEnabled) {
            params.behavior = FixAppBarLayoutBounceBehavior()
        } else {
            params.behavior = null
            lytTitle?.alpha = 0f
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adaptNotch()
        // Events only mark the drafts for refresh, and only while the current user is anonymous;
        // events from a logged-in session are ignored.
        addDispose(
            RxEventBus.getInstance().observe(RecorderConstants::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (UserManager.isAnonymous) {
                        needRefreshDraftData = true
                    }
                })
        // The screen starts in its empty state with the header locked, until onDataChanged reports
        // recordings.
        emptyTvView.visibility = View.VISIBLE
        setCoordinatorEnabled(false)
        rvList.visibility = View.GONE
        lytHeader.addOnOffsetChangedListener(this)
        imgAvatar.setAvatarBadgeData("", -1, "", 0)
        rvList.layoutManager = LinearLayoutManager(context)
        rvList.adapter = legoAdapter
        // Draft rows, the login text and the following row all open the guest login flow. The
        // empty text opens the empty-state deep link instead.
        legoAdapter.register(RecordingDraftComponent(object : View.OnClickListener {
            override fun onClick(v: View?) {
                showLoginAct()
            }
        }))
        tvLogin.setOnClickListener {
            showLoginAct()
        }
        llUserFollowingView.setOnClickListener {
            showLoginAct()
        }
        emptyTvView.setOnClickListener {
            LinkRouter.openWithDefault(activity, DeepLinkUtils.RouteUrls.getEmptyStateLink())
        }
        val bgUrl = UserManager.currentUser?.coverImage
        // The cover is loaded only for a non-empty coverImage; otherwise ivBackground keeps
        // whatever the layout gives it.
        if (!bgUrl.isNullOrEmpty()) {
            GlideHelper
                .withContext(CommonUtils.getAppContext())
                .load(bgUrl)
                .centerCrop()
                .into(ivBackground)
        }
        refreshFollowLayout()
        // Fetching comes last, so the adapter and layout manager are ready when onDataChanged
        // runs.
        presenter().fetchData()
    }

    private fun showLoginAct() {
        RxTempUserHelper(requireActivity()).requestLoginStatus(
            false, LoginConfig.GUEST_LOGIN_TEXT
        )
    }

    override fun onDestroyView() {
        // The listener is detached before the view is torn down, so header offsets no longer reach
        // this fragment.
        lytHeader.removeOnOffsetChangedListener(this)
        super.onDestroyView()
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout?, offset: Int) {
        // The ratio is the scrolled distance over the header height minus 48dp and a dimension.
        // For example, with a 600px header, 144px and 96px, the range is 360px, and an offset of
        // -180 gives 0.5. The result is not clamped, so offsets past the range give values above
        // 1.
        val percentage =
            Math.abs(offset * 1.0f / (lytHeader.height - ResourceUtils.dpToPx(48) - ResourceUtils.getDimensionPixelSize(R.dimen.a1i)))

        lytTitle?.alpha = percentage
        if (percentage == 0f) { //如果透明度为0 就是全透明
        } else if (percentage < 0.7) {
            changeStatusViewColor(true)
        } else {
            changeStatusViewColor(false)
        }
    }

    /**
     * A guide attempt happens on every call, but data is fetched again only when called with
     * false.
     */
    override fun onPrimary(primary: Boolean) {
        showAnonymousRecordingGuide()
        if (!primary) {
            presenter().fetchData()
            needRefreshDraftData = false
        }
    }

    override fun getSourceName() = "profile"

    override fun getCurrentPageName(): String {
        return "profile"
    }

    override fun getSubPageName(): String {
        return "UserAnonymousFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.y3, container, false)
    }

    override fun createPresenter(): ProfileListPresenter {
        return ProfileListPresenter()
    }

    /**
     * commitData receives the list in both cases, and the guide check runs after it because it
     * reads legoAdapter.data.
     */
    override fun onDataChanged(recordings: List<MyRecordings>) {
        // An empty result locks the header again, hides the list and brings back the empty text.
        if (recordings.isNotEmpty()) {
            emptyTvView.visibility = View.GONE
            rvList.visibility = View.VISIBLE
            setCoordinatorEnabled(true)
        } else {
            emptyTvView.visibility = View.VISIBLE
            rvList.visibility = View.GONE
            setCoordinatorEnabled(false)
        }
        legoAdapter.commitData(recordings)
        showAnonymousRecordingGuide()
    }

    private fun showAnonymousRecordingGuide() {
        // The guide needs a visible fragment, an unset preference and a non-empty adapter.
        if (!isVisible || AppPreferences.isAnonymousRecordingGuideShown() || legoAdapter.data.isEmpty()) {
            return
        }
        guideHandler.removeCallbacksAndMessages(null)
        guideHandler.postDelayed({
            // The conditions are checked again after the 40ms delay, because visibility or the
            // preference may have changed in the meantime.
            if (!isVisible || AppPreferences.isAnonymousRecordingGuideShown()) {
                return@postDelayed
            }
            // The preference is stored before the anchor view is looked up. If no row is found,
            // the guide counts as shown and is not tried again.
            AppPreferences.setAnonymousRecordingGuideShown(true)
            val layoutManager = rvList.layoutManager
            if (layoutManager !is LinearLayoutManager) return@postDelayed
            val position = layoutManager.findFirstVisibleItemPosition()
            activity?.let {
                // An empty or not yet laid out list can report no visible position, and then no
                // view is found and the callback ends without a popup.
                val childView = rvList.layoutManager?.findViewByPosition(position) ?: return@postDelayed
                val popupWindow = TimedPopupWindow(it)
                popupWindow.showAnchored(childView)
                popupWindow.dismissAfter(3000)
            }
        }, 40)
    }
}
