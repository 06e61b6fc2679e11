/*
 * Shows one user's profile tab: the album strip, the top-three fan avatars, the sent and received
 * star totals, personal info rows, a friendship list and an optional tools entry, all filled from
 * a UserProfileBean passed in the fragment arguments. onViewCreated binds the views, then initView
 * sets layout managers, click listeners, direction-aware arrows, the gift-rank presenter, an
 * event-bus subscription and a visit log. setUserProfile then stores the user and tools models,
 * fills the friendship section and calls updateDataAndView, which fills the info rows and starts
 * an asynchronous album load. The fan avatars are redrawn whenever an AdEventStub event arrives,
 * and onClick routes taps by view id to the edit, album, gift-rank, deep-link or web pages.
 */
package com.lorrenia.quasato.profile.profiletab.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.horadrim.android.sargam.R
import com.lorrenia.framework.App
import com.lorrenia.framework.base.BaseMainFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.view.CircleImageView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.live.model.StarModel
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.album.AlbumExtra
import com.lorrenia.quasato.general.album.UserAlbumLoader
import com.lorrenia.quasato.general.bean.TabType
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.general.bean.UserProfileBean
import com.lorrenia.quasato.general.profile.ConstellationHelper
import com.lorrenia.quasato.general.profile.GenderConverter
import com.lorrenia.quasato.general.profile.MaritalStatusConverter
import com.lorrenia.quasato.nativead.model.AdEventStub
import com.lorrenia.quasato.profile.contract.GiftRankPresenter
import com.lorrenia.quasato.profile.editprofile.activity.EditProfileActivity
import com.lorrenia.quasato.profile.profiletab.adapter.ProfileFriendShipAdapter
import com.lorrenia.quasato.profile.profiletab.adapter.ProfileTabDetailAdapter
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.model.MyToolsModel
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.web.WebPage

class ProfileTabFragment : BaseMainFragment(), PageSourceProvider, View.OnClickListener {

    private val mRecyclerView by bindView<RecyclerView>(R.id.cs3)
    private val mWhiteSpace by bindView<View>(R.id.ege)
    private val mPersonalTitle by bindView<AppCompatTextView>(R.id.c8w)
    private val mContributeTextView by bindView<AppCompatTextView>(R.id.dcz)
    private val mAlbumTop by bindView<AppCompatTextView>(R.id.da1)
    private val mPersonalDesc by bindView<AppCompatTextView>(R.id.c8x)
    private val mAlbumLayout by bindView<LinearLayout>(R.id.ck6)
    private val mReceiveStars by bindView<AppCompatTextView>(R.id.dq0)
    private val mContribute by bindView<RelativeLayout>(R.id.ckj)
    private val mTopFans by bindView<RelativeLayout>(R.id.cns)
    private val mPersonalLayout by bindView<RelativeLayout>(R.id.clj)
    private val mPersonalInfoArrow by bindView<AppCompatImageView>(R.id.b5m)
    private val mTopFans1th by bindView<CircleImageView>(R.id.b9c)
    private val mTopFans2th by bindView<CircleImageView>(R.id.b9d)
    private val mTopFans3th by bindView<CircleImageView>(R.id.b9e)
    private val myToolsView by bindView<AppCompatTextView>(R.id.dma)
    private val mAlbumTitleView by bindView<AppCompatTextView>(R.id.da0)
    private val mTopFansArrowView by bindView<AppCompatTextView>(R.id.dx8)
    private val mCoutributeArrowView by bindView<AppCompatTextView>(R.id.dd0)
    private val mStoresTopDriver by bindView<View>(R.id.d2k)
    private val mMytoolsBottomDivider by bindView<View>(R.id.c3i)

    private val mInfo by bindView<AppCompatTextView>(R.id.diq)
    private val mSid by bindView<AppCompatTextView>(R.id.dtp)
    private val mMaritalStatus by bindView<AppCompatTextView>(R.id.dl_)
    private val mHometown by bindView<AppCompatTextView>(R.id.dia)
    private val mSchool by bindView<AppCompatTextView>(R.id.drb)
    private val mJobs by bindView<AppCompatTextView>(R.id.djh)

    private val mInfoLayout by bindView<LinearLayout>(R.id.a_4)
    private val mSidLayout by bindView<LinearLayout>(R.id.aa3)
    private val mMaritalStatusLayout by bindView<LinearLayout>(R.id.a_a)
    private val mHometownLayout by bindView<LinearLayout>(R.id.a9z)
    private val mSchoolLayout by bindView<LinearLayout>(R.id.a_w)
    private val mJobsLayout by bindView<LinearLayout>(R.id.a_5)
    private val mBioLayout by bindView<LinearLayout>(R.id.bmd)
    private val mContainer by bindView<LinearLayout>(R.id.cby)

    private val mBioDivider by bindView<View>(R.id.jz)

    private val friendshipInfoContainer by bindView<LinearLayout>(R.id.acl)
    private val friendshipInfoList by bindView<RecyclerView>(R.id.acm)
    private val friendshipInfoNoData by bindView<LinearLayout>(R.id.acn)
    private val friendshipInfoNoDataIv by bindView<ImageView>(R.id.aco)
    private val friendshipInfoNoDataTv by bindView<TextView>(R.id.acp)

    /**
     * Read once from the arguments. The !! throws if the fragment was created without arguments,
     * so newInstance is the expected way to build it. A null bean makes setUserProfile return
     * early, leaving the views in their layout defaults.
     */
    private val userProfileBean: UserProfileBean? by lazy {
        arguments!!.getParcelable<UserProfileBean>(KEY_PROFILE_USER)
    }
    /**
     * Replaced by a new adapter on each updateDataAndView run. The album callback later pushes
     * photos into it.
     */
    private var mProfileTabDetailAdapter: ProfileTabDetailAdapter? = null
    /**
     * Created in initView with the application instance. updateDataAndView builds one from the
     * activity only if it is still null, which happens when initView returned early.
     */
    private var mTopGiftPresenter: GiftRankPresenter? = null
    private var mUserModel: UserModel? = null
    private var myToolsModel: MyToolsModel? = null
    /**
     * Stays null until the first bus event, and updateTopFansView does nothing while it is null.
     */
    private var starModelList: List<StarModel>? = null
    /**
     * Starts empty and is replaced by the loaded album's photo list. The album click handler reads
     * its size to decide whether to open the album.
     */
    private var mImageList: MutableList<UserAlbum.UserAlbumPhoto>? = ArrayList()

    companion object {
        private const val KEY_PROFILE_USER = "key_profile_user"
        // Stores the source and page strings under the keys SOURCE and PAGE, next to the bean. A
        // null bean is accepted and only means no profile data is shown.
        fun newInstance(source: String, page: String, bean: UserProfileBean?): ProfileTabFragment {
            val fragment = ProfileTabFragment()
            val bundle = Bundle()
            bundle.putString("SOURCE", source)
            bundle.putString("PAGE", page)
            bundle.putParcelable(KEY_PROFILE_USER, bean)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Builds the short info line from the gender and the star sign of the birthday. For example, a
     * shown gender with no birthday gives "<gender>; ", which the trim step turns into "<gender>".
     */
    private fun getUserInfoString(): String {
        var userInfo = ""

        // Genders 0 and 3 add nothing. A null model also passes this check, so formatGender
        // receives null in that case.
        if (mUserModel?.gender != 0 && mUserModel?.gender != 3) {
            userInfo += GenderConverter.formatGender(mUserModel?.gender) + "; "
        }

        // Birthdays starting with "0" are skipped. The constellation is appended without a
        // separator, so it always ends the string.
        if (!StringUtils.isEmpty(mUserModel?.birthday)) {
            if (!mUserModel?.birthday!!.startsWith("0")) {
                userInfo += ConstellationHelper.getConstellationOfMonthDay(mUserModel?.birthday)
            }
        }

        // Drop a trailing separator left when no birthday follows the gender
        if (userInfo.trim().endsWith(";")) {
            // Works on the trimmed text, so "<gender>; " loses both the space and the semicolon.
            userInfo = userInfo.trim().substring(0, userInfo.trim().length - 1)
        }

        return userInfo
    }

    /**
     * Leaves at once when there is no activity or it is finishing. That skips listeners, layout
     * managers, the presenter, the bus subscription and the visit log, although onViewCreated
     * still calls setUserProfile afterwards.
     */
    private fun initView() {
        val activity = this@ProfileTabFragment.activity
        if (activity == null || ActivityStateUtils.isFinishedOrDestroyed(activity)) return
        // The album photos scroll horizontally.
        mRecyclerView.layoutManager =
            LinearLayoutManager(activity).apply { orientation = LinearLayoutManager.HORIZONTAL }
        // Keeps the horizontal friendship list out of the parent's nested scrolling.
        friendshipInfoList.isNestedScrollingEnabled = false
        friendshipInfoList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Every tappable area goes to onClick, which tells them apart by view id. mPersonalLayout
        // and mPersonalTitle get identical handling there.
        mAlbumLayout.setOnClickListener(this)
        mContribute.setOnClickListener(this)
        mTopFans.setOnClickListener(this)
        mPersonalLayout.setOnClickListener(this)
        mPersonalTitle.setOnClickListener(this)
        myToolsView.setOnClickListener(this)
        friendshipInfoContainer.setOnClickListener(this)

        mTopGiftPresenter = GiftRankPresenter(App.INSTANCE)

        // RTL layouts get the bij arrow, other layouts get b1u. The text views set it as the
        // relative end drawable, so it sits on the trailing side in both directions.
        if (ResourceUtils.isRtl()) {
            mPersonalInfoArrow.setBackgroundResource(R.drawable.bij)
            mTopFansArrowView.setBackgroundResource(R.drawable.bij)
            mCoutributeArrowView.setBackgroundResource(R.drawable.bij)
            mAlbumTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.bij,
                0
            )
            myToolsView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.bij,
                0
            )
        } else {
            mPersonalInfoArrow.setBackgroundResource(R.drawable.b1u)
            mTopFansArrowView.setBackgroundResource(R.drawable.b1u)
            mCoutributeArrowView.setBackgroundResource(R.drawable.b1u)
            mAlbumTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.b1u,
                0
            )
            myToolsView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,
                0,
                R.drawable.b1u,
                0
            )
        }
        // Each AdEventStub on the bus re-reads the presenter's top three users on the main thread
        // and redraws the avatars. The event's content is not used.
        addDispose(
            RxEventBus.getInstance().observe(AdEventStub::class.java)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe { _ ->
                    starModelList = mTopGiftPresenter?.getTopThreeUsers()
                    updateTopFansView()
                }
        )


        // The visit is logged with self set to 1 when the profile belongs to the signed-in user,
        // and to 0 otherwise.
        AppEventLogger.getInstance().trackVisit(
            currentPageName,
            "profile",
            sourceName,
            CollectionUtils.buildMap(
                "self",
                if (userProfileBean?.user?.userID == UserManager2.getCurrentUserId()) 1 else 0
            )
        )
    }

    /**
     * Stores the user and tools models that the other methods read. It asks the presenter to
     * refresh the received ranking for this user, then fills the friendship section before the
     * rest of the views.
     */
    private fun setUserProfile(userProfileBean: UserProfileBean?) {
        if (userProfileBean == null) return
        mUserModel = userProfileBean.user
        myToolsModel = userProfileBean.myToolsModel
        mUserModel?.userID?.let {
            mTopGiftPresenter?.refreshGuide(it, GiftRankPresenter.TYPE_RECEIVE)
        }
        val friendShipList = userProfileBean.friendShipList
        // A null friendship object hides the whole section. An empty or null user list shows the
        // default text and image instead of the list. Otherwise a new adapter is set on the list.
        if (friendShipList != null) {
            friendshipInfoContainer.visibility = View.VISIBLE
            if (friendShipList.users.isNullOrEmpty()) {
                friendshipInfoList.visibility = View.GONE
                friendshipInfoNoData.visibility = View.VISIBLE
                friendshipInfoNoDataTv.text = friendShipList.defaultText
                GlideHelper.withContext(requireContext()).load(friendShipList.defaultImage)
                    .placeholder(R.drawable.bid)
                    .dontAnimate()
                    .centerCrop()
                    .into(friendshipInfoNoDataIv)
            } else {
                friendshipInfoList.visibility = View.VISIBLE
                friendshipInfoNoData.visibility = View.GONE
                friendshipInfoList.adapter = ProfileFriendShipAdapter(friendShipList.users)
            }
        } else {
            friendshipInfoContainer.visibility = View.GONE
        }

        updateDataAndView()
    }

    /**
     * The album title and album entry appear only on the signed-in user's own profile and are
     * hidden on anyone else's.
     */
    private fun showAddPhoto() {
        if (mUserModel?.userID == UserManager2.getCurrentUserId()) {
            mAlbumTop.visibility = View.VISIBLE
            mAlbumLayout.visibility = View.VISIBLE
        } else {
            mAlbumTop.visibility = View.GONE
            mAlbumLayout.visibility = View.GONE
        }
    }

    /**
     * Runs only while the fragment is added, and does nothing when the user id is null. All views
     * below therefore keep their layout defaults when there is no id.
     */
    private fun updateDataAndView() {
        if (!isAdded) return
        mUserModel?.userID?.let { userId ->
            mProfileTabDetailAdapter = ProfileTabDetailAdapter(userId)
            mRecyclerView.adapter = mProfileTabDetailAdapter
            // The strip starts empty until the album callback commits photos.
            mProfileTabDetailAdapter?.data = ArrayList()
            activity?.takeIf { mTopGiftPresenter == null }?.let { activity ->
                mTopGiftPresenter = GiftRankPresenter(activity.applicationContext)
            }

            mPersonalDesc.text = getString(R.string.d3j) + mUserModel?.signature
            mReceiveStars.text = mUserModel?.starlightStr // Receive stars
            mContributeTextView.text = mUserModel?.wealthStr

            // getUserInfoString is evaluated twice here, once for the check and once for the text.
            // An empty result hides the info row.
            if (!TextUtils.isEmpty(getUserInfoString())) {
                mInfo.text = getUserInfoString()
                mInfoLayout.visibility = View.VISIBLE
            } else {
                mInfoLayout.visibility = View.GONE
            }

            // The sid row is shown only for a positive value. For example, a sid of 0 or a null
            // sid hides it.
            mUserModel?.sid?.takeIf { it > 0 }?.let { sid ->
                mSidLayout.visibility = View.VISIBLE
                mSid.text = sid.toString()
            } ?: run {
                mSidLayout.visibility = View.GONE
            }

            if (!TextUtils.isEmpty(mUserModel?.hometown)) {
                mHometown.text = mUserModel?.hometown
                mHometownLayout.visibility = View.VISIBLE
            } else {
                mHometownLayout.visibility = View.GONE
            }

            // The row needs non-empty formatted text and a status other than 8. Either condition
            // failing hides it.
            if (!TextUtils.isEmpty(MaritalStatusConverter.formatMaritalStatus(mUserModel?.maritalStatus))) {
                if (mUserModel?.maritalStatus != 8) {
                    mMaritalStatus.text = MaritalStatusConverter.formatMaritalStatus(mUserModel?.maritalStatus)
                    mMaritalStatusLayout.visibility = View.VISIBLE
                } else {
                    mMaritalStatusLayout.visibility = View.GONE
                }
            } else {
                mMaritalStatusLayout.visibility = View.GONE
            }
            val schoolArray = mUserModel?.education

            // Both branches pick the last entry of the list. For example, with three schools the
            // index is 3 - 1 = 2, and with one school it is 0.
            if (!CollectionUtils.isCollectionEmpty(schoolArray)) {
                val size: Int = schoolArray!!.size
                if (size > 1) {
                    mSchool.text = schoolArray[size - 1]?.school
                } else {
                    mSchool.text = schoolArray[0]?.school
                }
                mSchoolLayout.visibility = View.VISIBLE
            } else {
                mSchoolLayout.visibility = View.GONE
            }

            val jobArray = mUserModel?.career
            // Same rule as schools: the last career entry's position is shown.
            if (!CollectionUtils.isCollectionEmpty(jobArray)) {
                val size = jobArray!!.size
                if (size > 1) {
                    mJobs.text = jobArray!![size - 1]?.careerPosition
                } else {
                    mJobs.text = jobArray!![0]?.careerPosition
                }
                mJobsLayout.visibility = View.VISIBLE
            } else {
                mJobsLayout.visibility = View.GONE
            }

            // Someone else's profile gets a 50dp bottom padding, while the user's own profile gets
            // none.
            if (userId == UserManager2.getCurrentUserId()) {
                mContainer.setPadding(0, 0, 0, ResourceUtils.dpToPx(0))
            } else {
                mContainer.setPadding(0, 0, 0, ResourceUtils.dpToPx(50))
            }

            // A non-empty URL only sets the label and leaves the visibility as it already was. An
            // empty or null URL hides the entry, which also decides the two dividers set at the
            // end of this method.
            if (!myToolsModel?.myToolsUrl.isNullOrEmpty()) {
                myToolsView.text = myToolsModel?.myToolsName
            } else {
                myToolsView.visibility = View.GONE
            }

            // The sid row is not part of this check. When the other five rows are all hidden, the
            // divider goes away and the bio block loses its 13dp top padding.
            if (mInfoLayout.visibility == View.GONE && mMaritalStatusLayout.visibility == View.GONE && mHometownLayout.visibility == View.GONE && mSchoolLayout.visibility == View.GONE && mJobsLayout.visibility == View.GONE) {
                mBioDivider.visibility = View.GONE
                mBioLayout.setPadding(0, 0, 0, ResourceUtils.dpToPx(10))
            } else {
                mBioDivider.visibility = View.VISIBLE
                mBioLayout.setPadding(0, ResourceUtils.dpToPx(13), 0, ResourceUtils.dpToPx(10))

            }

            // The album loads asynchronously, so the callback checks isAdded again. A null album
            // or null photo list falls back to showAddPhoto. An empty list hides the strip and
            // spacer, then applies showAddPhoto. A non-empty list shows the strip and album entry,
            // hides the title, and commits the photos to the adapter.
            UserAlbumLoader.loadUserAlbumWithTag(userId, null, object : UserAlbumLoader.AlbumLoadCallback<Void> {
                override fun onAlbumLoadCallBack(isInCache: Boolean, isRefresh: Boolean, album: UserAlbum?, loadResult: Int, tag: Void?) {
                    if (!isAdded) return
                    album?.photos?.let { photos ->
                        mImageList?.clear()
                        mImageList = photos
                        if ((mImageList?.size ?: 0) <= 0) {
                            mRecyclerView.visibility = View.GONE
                            mWhiteSpace.visibility = View.GONE
                            showAddPhoto()
                        } else {
                            mRecyclerView.visibility = View.VISIBLE
                            mWhiteSpace.visibility = View.VISIBLE
                            mAlbumLayout.visibility = View.VISIBLE
                            mAlbumTop.visibility = View.GONE
                        }
                        mProfileTabDetailAdapter?.commitData(album.photos)
                        mProfileTabDetailAdapter?.notifyDataSetChanged()
                    } ?: run {
                        showAddPhoto()
                    }
                }

            })
            // The dividers around the tools entry follow its visibility
            if (myToolsView.visibility == View.VISIBLE) {
                // This runs right after the album load starts and depends only on the tools entry,
                // not on the album result.
                mStoresTopDriver.visibility = View.VISIBLE
                mMytoolsBottomDivider.visibility = View.VISIBLE
            } else {
                mStoresTopDriver.visibility = View.GONE
                mMytoolsBottomDivider.visibility = View.GONE
            }
        }
    }

    /**
     * An empty list loads the three default images. Otherwise each of the first three slots gets
     * that fan's portrait, with the same default image as placeholder. For example, with two fans
     * the third avatar is left unchanged.
     */
    private fun updateTopFansView() {
        if (!isAdded) return
        if (starModelList != null) {
            activity?.let { activity ->
                if (starModelList!!.isEmpty()) {
                    GlideHelper.withFragmentActivity(activity)
                        .load(R.drawable.cnf)
                        .into(mTopFans1th)
                    GlideHelper.withFragmentActivity(activity)
                        .load(R.drawable.cng)
                        .into(mTopFans2th)
                    GlideHelper.withFragmentActivity(activity)
                        .load(R.drawable.cnh)
                        .into(mTopFans3th)
                }
                if (starModelList!!.size >= 1) {
                    GlideHelper.withFragmentActivity(activity)
                        .load(starModelList!![0].portrait)
                        .fitCenter()
                        .placeholder(R.drawable.cnf)
                        .dontAnimate()
                        .into(mTopFans1th)
                }
                if (starModelList!!.size >= 2) {
                    GlideHelper.withFragmentActivity(activity)
                        .load(starModelList!![1].portrait)
                        .fitCenter()
                        .placeholder(R.drawable.cng)
                        .dontAnimate()
                        .into(mTopFans2th)
                }
                if (starModelList!!.size >= 3) {
                    GlideHelper.withFragmentActivity(activity)
                        .load(starModelList!![2].portrait)
                        .fitCenter()
                        .placeholder(R.drawable.cnh)
                        .dontAnimate()
                        .into(mTopFans3th)
                }
            }
        }
    }

    /**
     * Used for logging, together with the source.
     */
    override fun getCurrentPageName(): String {
        return page
    }

    override fun getSourceName(): String {
        return source
    }

    /**
     * Identifies this page as the profile tab.
     */
    override fun getSubPageName(): String {
        return TabType.PROFILE.name
    }

    override fun onPrimary(isFirst: Boolean) {
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Opens the deep link for this user's special relations. Nothing happens without a
            // user id.
            R.id.acl -> {
                mUserModel?.userID?.let { userId ->
                    val deepLinkUrl: String = DeepLinkUtils.getSpecialRelationUrl(userId)
                    LinkRouter.openWithDefault(this.context, deepLinkUrl)
                }
            }
            R.id.c8w -> {
                // Only the info and marital status part is logged
                var userInfo = StringBuilder()
                // The logged info reads "<label>_<info line>_<label><maritalStatus>_", where
                // maritalStatus is the raw value rather than the formatted text. The user is then
                // sent to the profile editor.
                userInfo.append(getString(R.string.alr))
                    .append("_").append(getUserInfoString()).append("_")
                userInfo.append(getString(R.string.byf)).append(mUserModel?.maritalStatus).append("_")
                StringBuilder().append(getString(R.string.d4y)).append(mUserModel?.hometown)
                    .append("_")
                StringBuilder().append(getString(R.string.d8r)).append(mSchool.text).append("_")
                StringBuilder().append(getString(R.string.d8h)).append(mJobs.text)
                AppEventLogger.getInstance().trackClick(
                    currentPageName,
                    "personal_info",
                    sourceName,
                    CollectionUtils.buildMap("user_id", mUserModel?.userID, "info", userInfo.toString())
                )
                EditProfileActivity.launch(activity, mUserModel)
            }
            R.id.ck6 -> {

                // Another user's profile with no photos ignores the tap. The user's own profile
                // always opens the album, even when it is empty.
                if ((mImageList?.size ?: 0) <= 0 && mUserModel?.userID != UserManager2.getCurrentUserId()) {
                    return
                }

                AppEventLogger.getInstance().trackClick(currentPageName, "album", sourceName, null)
                val extra = AlbumExtra.createDefault()
                ActivityJumpUtil.openAlbumForUser(activity, mUserModel?.userID, extra)
            }
            R.id.ckj -> {
                //send stars
                ActivityJumpUtil.openProfileGiftRankWithCategory(activity, mUserModel?.userID, GiftRankPresenter.TYPE_SEND, getString(R.string.bya), mUserModel?.wealthStr)
            }
            // Same logging and editor launch as the personal title tap.
            R.id.clj -> {
                // Only the info and marital status part is logged
                var userInfo = StringBuilder()
                userInfo.append(getString(R.string.alr))
                    .append("_").append(getUserInfoString()).append("_")
                userInfo.append(getString(R.string.byf)).append(mUserModel?.maritalStatus).append("_")
                StringBuilder().append(getString(R.string.d4y)).append(mUserModel?.hometown)
                    .append("_")
                StringBuilder().append(getString(R.string.d8r)).append(mSchool.text).append("_")
                StringBuilder().append(getString(R.string.d8h)).append(mJobs.text)
                AppEventLogger.getInstance().trackClick(
                    currentPageName,
                    "personal_info",
                    sourceName,
                    CollectionUtils.buildMap("user_id", mUserModel?.userID, "info", userInfo.toString())
                )
                EditProfileActivity.launch(activity, mUserModel)
            }
            R.id.cns -> {
                //receive stars
                ActivityJumpUtil.openProfileGiftRankWithCategory(activity, mUserModel?.userID, GiftRankPresenter.TYPE_RECEIVE, getString(R.string.byl), mUserModel?.starlightStr)
            }

            R.id.dma -> {
                //click my tools
                WebPage.launchUrl(activity, myToolsModel?.myToolsUrl)
            }
            else -> {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is not attached here, and the container is used only for layout parameters.
        return inflater.inflate(R.layout.wv, container, false)
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * The order matters: the views are bound first, initView then creates the presenter and layout
     * managers, and setUserProfile relies on both.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        initView()
        setUserProfile(userProfileBean)
    }
}
