/*
 * Shows the family section of a profile page. It renders either a family card (role, rank, star
 * badge, title label and, for admins, owners and elders, pending join-request avatars) or a guide
 * inviting the user to join a family. setDataAndRefresh stores the group, profile-owner flag and
 * target user id, then refreshLayout turns that state into view visibility and content.
 * onViewCreated binds the views and also calls refreshLayout, so data supplied before the view
 * exists is drawn once it does. Event-bus subscriptions made in onCreate update the join button
 * and the moment-update area. onClick routes taps by view id, and most routes first pass a login
 * check.
 */
package com.lorrenia.quasato.profile

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.setChangeAlphaWhenPressed
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.framework.view.EnhancedRelativeLayout
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.family.model.FamilyEmptyModel
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.bean.ProfileFamilyGroup
import com.lorrenia.quasato.familyinterface.model.FamilyKeyLabelPair
import com.lorrenia.quasato.message.activity.FamilyApplyMessageActivity
import com.lorrenia.quasato.profile.family.FamilyAdapter
import com.lorrenia.quasato.profile.family.ProfileFamilySwitcher
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.user.view.UserNameView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.jetbrains.anko.textColor

class FamilyGroupFragment : BaseFragment(), PageSourceProvider, View.OnClickListener {

    companion object {
        /**
         * Stores source and page in the arguments Bundle under the keys "SOURCE" and "PAGE". Each
         * method in this class brackets its body with AppMethodBeat.i and AppMethodBeat.o using
         * the same number, and each exit path calls o before returning.
         */
        fun newInstance(source: String, page: String): FamilyGroupFragment {
            AppMethodBeat.i(43932)
            val fragment = FamilyGroupFragment()
            val bundle = Bundle()
            bundle.putString("SOURCE", source)
            bundle.putString("PAGE", page)
            fragment.arguments = bundle
            AppMethodBeat.o(43932)
            return fragment
        }
    }

    private var tvJoinFamily: TextView? = null
    private var tvHasFamilyArrow: View? = null
    private var familySwitcher: ProfileFamilySwitcher<String, FamilyAdapter.ContentHolder>? = null
    private var familyGroupGuideLayout: EnhancedRelativeLayout? = null
    private var familyCardLayout: EnhancedRelativeLayout? = null
    private var tvJoinGuide: TextView? = null
    private var tvJoinGuideTitle: TextView? = null
    private var tvJoinGuideImage: ImageView? = null
    private var joinReqLayout: FrameLayout? = null
    private var bgReqLayout: RelativeLayout? = null
    private var momentUpdateLayout: RelativeLayout? = null
    private var avatarOne: AvatarView? = null
    private var avatarTwo: AvatarView? = null
    private var redDot: View? = null

    private var vDefautlJoinGuideLayout: View? = null
    private var redPoint: ImageView? = null
    private var joinUser1: AvatarView? = null
    private var joinUser2: AvatarView? = null
    private var joinUser3: AvatarView? = null
    private var imageMore: AvatarView? = null
    private var joinUserNum: TextView? = null
    /**
     * Filled in onViewCreated with joinUser1..3 in that order, skipping any that were not found.
     * Its size caps how many join-request avatars refreshLayout can show.
     */
    private var ivjoinUsersLists = arrayListOf<AvatarView>()//加入者头像List

    //FamilyCardView
    private var ivFamilyRank: ImageView? = null// rank
    private var familyIcon: ImageView? = null//家族icon
    private var familyTitle: UserNameView? = null//标题名称
    private var txtFamilyMemberTitle: TextView? = null// 家族成员label
    private var familyRole: TextView? = null
    private var familyRootView: LinearLayout? = null

    /**
     * Data last passed to setDataAndRefresh. It is read by refreshLayout, by the event-bus filter
     * and by the click handlers, so those always see the latest group.
     */
    private var familyGroup: ProfileFamilyGroup? = null
    /**
     * True when the profile shown belongs to the viewer. That keeps the section visible even
     * without a family and hides the join button.
     */
    private var isMeProfile: Boolean = false
    private var targetUserId: String? = null
    private var tvFamilyRank: TextView? = null
    private var hideAll: Boolean = false

    private var vStarFamily: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(43906)
        super.onCreate(savedInstanceState)
        // Subscribing here rather than in onViewCreated means events can arrive before the views
        // are bound. The handlers only touch nullable view fields through ?., so those calls skip
        // their view updates.
        registerEventBus()
        AppMethodBeat.o(43906)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppMethodBeat.i(43908)
        val view = inflater.inflate(R.layout.sx, container, false)
        AppMethodBeat.o(43908)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(43913)
        super.onViewCreated(view, savedInstanceState)

        familyRootView = view.findViewById<View>(R.id.family_group_root_layout) as? LinearLayout

        familyGroupGuideLayout = view.findViewById<View>(R.id.c5f) as? EnhancedRelativeLayout
        joinReqLayout = view.findViewById<View>(R.id.b_x) as? FrameLayout
        bgReqLayout = view.findViewById<View>(R.id.jr) as? RelativeLayout
        redPoint = view.findViewById<View>(R.id.cid) as? ImageView
        joinUser1 = view.findViewById<View>(R.id.ba4) as? AvatarView
        joinUser2 = view.findViewById<View>(R.id.ba5) as? AvatarView
        joinUser3 = view.findViewById<View>(R.id.ba6) as? AvatarView
        imageMore = view.findViewById<View>(R.id.ba7) as? AvatarView
        joinUserNum = view.findViewById<View>(R.id.ba8) as? TextView
        tvJoinGuide = view.findViewById<View>(R.id.family_guild_desc) as? TextView
        tvJoinGuideTitle = view.findViewById<View>(R.id.family_guild_title) as? TextView
        tvJoinGuideImage = view.findViewById<View>(R.id.family_guide_image) as? ImageView
        tvJoinFamily = view.findViewById<View>(R.id.djl) as? TextView
        tvHasFamilyArrow = view.findViewById(R.id.di1)
        vDefautlJoinGuideLayout = view.findViewById(R.id.a1k)

        familySwitcher = view.findViewById(R.id.e_p)
        txtFamilyMemberTitle = view.findViewById(R.id.e7p)

        momentUpdateLayout = view.findViewById(R.id.c0u)
        avatarOne = view.findViewById(R.id.hr)
        avatarTwo = view.findViewById(R.id.ht)
        redDot = view.findViewById(R.id.a2u)
        vStarFamily = view.findViewById(R.id.dun)

        // Cleared first so that a recreated view does not append avatar views to the list left
        // over from an earlier view.
        ivjoinUsersLists.clear()
        joinUser1?.let {
            ivjoinUsersLists.add(it)
        }
        joinUser2?.let {
            ivjoinUsersLists.add(it)
        }
        joinUser3?.let {
            ivjoinUsersLists.add(it)
        }

        familyCardLayout = view.findViewById<View>(R.id.family_card_layout) as? EnhancedRelativeLayout
        familyIcon = view.findViewById(R.id.family_image)
        ivFamilyRank = view.findViewById<View>(R.id.family_rank) as? ImageView
        familyTitle = view.findViewById<View>(R.id.family_title) as? UserNameView
        familyRole = view.findViewById<View>(R.id.family_role) as? TextView
        tvFamilyRank = view.findViewById<View>(R.id.dg8) as? TextView

        // All of these views send taps to this fragment's onClick, which tells them apart by view
        // id.
        familyGroupGuideLayout?.setOnClickListener(this)
        vDefautlJoinGuideLayout?.setOnClickListener(this)
        joinReqLayout?.setOnClickListener(this)
        familyCardLayout?.setOnClickListener(this)
        tvJoinFamily?.setOnClickListener(this)
        txtFamilyMemberTitle?.setOnClickListener(this)

        tvJoinFamily?.setChangeAlphaWhenPressed(0.5f)

        familySwitcher?.adapter = FamilyAdapter()

        // Draws whatever data setDataAndRefresh may already have stored before the view existed.
        refreshLayout()

        AppMethodBeat.o(43913)
    }

    //刷新UI，非本人且没有家族信息时隐藏家族入口
    private fun refreshLayout() {
        AppMethodBeat.i(43949)
        // Hides the whole section when someone else's profile has no family. It returns early, so
        // the join button and guide content stay untouched.
        if (!isMeProfile && (familyGroup == null || familyGroup?.familyInfo == null)) {
            familyRootView?.visibility = View.GONE
            joinReqLayout?.visibility = View.GONE
            familyCardLayout?.visibility = View.GONE
            familyGroupGuideLayout?.visibility = View.GONE
            vDefautlJoinGuideLayout?.visibility = View.GONE
            AppMethodBeat.o(43949)
            return
        }
        // A null group or a null canApply counts as not able to apply.
        setJoinButton(familyGroup?.canApply ?: false)
        if (familyGroup != null && familyGroup?.familyInfo != null) {
            familyRootView?.visibility = View.VISIBLE
            familyCardLayout?.visibility = View.VISIBLE
            familyGroupGuideLayout?.visibility = View.GONE
            vDefautlJoinGuideLayout?.visibility = View.GONE

            // The show event is logged only when the card view was found, not on every branch that
            // reaches here.
            if (familyCardLayout != null) {
                AppEventLogger.getInstance().trackShow("profile", "family_extrance", null, null)
            }
            val isFamilyAdmin = familyGroup?.familyInfo?.isAdmin() ?: false
            val isFamilyOwner = familyGroup?.familyInfo?.isOwner() ?: false
            val isElder = familyGroup?.familyInfo?.isElder() ?: false

            // The join-request strip is considered only for admins, owners and elders. For other
            // roles its visibility is left as it was.
            if (isFamilyAdmin || isFamilyOwner || isElder) {
                val userList = familyGroup?.familyJoinUsers
                // Resets every avatar and the "more" image first, so a shorter list than last time
                // does not leave stale avatars visible.
                joinUser1?.visibility = View.GONE
                joinUser2?.visibility = View.GONE
                joinUser3?.visibility = View.GONE
                imageMore?.visibility = View.GONE

                // The strip stays hidden when there are no pending users or no avatar views to put
                // them in.
                if (userList.isNullOrEmpty() || ivjoinUsersLists.isEmpty()) {
                    joinReqLayout?.visibility = View.GONE
                } else {
                    if (joinReqLayout != null) {
                        AppEventLogger.getInstance().trackShow("profile", "family_info", null, null)
                    }

                    joinReqLayout?.visibility = View.VISIBLE
                    // A null useUnreadStyle is treated as false. The unread style swaps the
                    // background, shows the red point and changes the count text color together.
                    if (familyGroup?.useUnreadStyle ?: false) {
                        bgReqLayout?.background = ResourceUtils.getDrawable(R.drawable.x9)
                        redPoint?.visibility = View.VISIBLE
                        joinUserNum?.textColor = ResourceUtils.getColor(R.color.a5w)
                    } else {
                        bgReqLayout?.background = ResourceUtils.getDrawable(R.drawable.rz)
                        redPoint?.visibility = View.GONE
                        joinUserNum?.textColor = ResourceUtils.getColor(R.color.e9)
                    }

                    familyCardLayout?.setTopMargin(4)
                    val userSize = userList.size
                    // Only as many users as there are avatar views get shown. For example, with 5
                    // users and 3 views, indices 0 to 2 are filled and the loop breaks at i = 3. A
                    // user whose avatar is null leaves that slot hidden.
                    for (i in 0 until userSize) {
                        if (i > ivjoinUsersLists.size - 1) {
                            break
                        }
                        val avatarView = ivjoinUsersLists[i]
                        userList[i].avatar?.let {
                            avatarView.visibility = View.VISIBLE
                            avatarView.setBorder(R.color.ek, 2f)
                            avatarView.setAvatarUrl(it)
                        }
                    }

                    // The count comes from joinUserNum, not from the list size, so the plural text
                    // and the "more" image can reflect users not in the list. For example, 5 shows
                    // the "more" image, while 3 keeps it hidden as set earlier.
                    val count = familyGroup?.joinUserNum?.toInt()
                    if (count != null) {
                        joinUserNum?.text = ResourceUtils.getQuantityString(R.plurals.family_apply_members, count)
                        if (count > 3) {
                            imageMore?.setDrawableWithBorder(ResourceUtils.getDrawable(R.drawable.b3s))
                            imageMore?.visibility = View.VISIBLE
                        }
                    }
                }
            }

            //加载家族公会信息
            val info = familyGroup?.familyInfo
            if (info != null) {
                info.coverUrl?.let { cover ->
                    if (familyIcon != null) {
                        // The request is built only when the icon view exists, and the cover image
                        // has a placeholder while it loads.
                        val iconRequest = GlideHelper.withFragment(this)
                            .loadString(cover)
                            .placeholder(R.drawable.a6g)
                        familyIcon?.let(iconRequest::into)
                    }
                }

                info.level?.icon?.let { levelIcon ->
                    if (ivFamilyRank != null) {
                        val levelRequest = GlideHelper.withFragment(this)
                            .loadString(levelIcon)
                            .placeholder(R.drawable.a6g)
                        ivFamilyRank?.let(levelRequest::into)
                    }
                }

                familyTitle?.setName(info.name)
                familyRole?.text = info.role?.name

                val isInFamily = info.isInFamily()
                val isMember = info.isMember()
                // The role label shows only for someone in the family who is not a plain member. A
                // plain member, or someone outside the family, gets no role label.
                familyRole?.visibility = if (isInFamily && !isMember) View.VISIBLE else View.GONE
                // When rank is null, tvFamilyRank keeps whatever text and visibility it had
                // before.
                if (info.rank != null) {

                    val rankNumber = info.rank?.toInt()
                    rankNumber?.apply {
                        val rank = this.toString()
                        // Ranks up to 100 show the rank text. For example, rank 42 formats
                        // R.string.adf with "42". Above 100, a member sees the member count
                        // instead, if it is non-null and non-zero.
                        if (this <= 100) {
                            tvFamilyRank?.text = ResourceUtils.formatString(R.string.adf, rank)
                            tvFamilyRank?.visibility = View.VISIBLE
                        } else {
                            // 家族成员
                            if (familyGroup?.familyInfo?.isMember() == true && familyGroup?.familyInfo?.totalCount != null && familyGroup?.familyInfo?.totalCount != 0) {
                                tvFamilyRank?.visibility = View.VISIBLE
                                // Picks one string for a count above 1 and another for exactly 1.
                                // For example, totalCount 8 uses R.string.ac2 and totalCount 1
                                // uses R.string.abs.
                                if ((familyGroup?.familyInfo?.totalCount ?: 0) > 1) {
                                    tvFamilyRank?.text = ResourceUtils.formatString(R.string.ac2, familyGroup?.familyInfo?.totalCount)
                                } else {
                                    tvFamilyRank?.text = ResourceUtils.formatString(R.string.abs, familyGroup?.familyInfo?.totalCount)
                                }
                            } else {
                                tvFamilyRank?.visibility = View.GONE
                            }
                        }
                    }

                }

                vStarFamily?.visibility = if (info.isStarFamily) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // A new listener is set on each refresh, capturing the current info. A tap
                // therefore opens the description URL of the family drawn last.
                vStarFamily?.setOnClickListener(StarFamilyClickListener(info))

                // 家族信息label
                info.familyTitle?.apply {
                    if (titleName.isNullOrEmpty()) {
                        txtFamilyMemberTitle?.visibility = View.GONE
                    } else {
                        txtFamilyMemberTitle?.text = titleName
                        txtFamilyMemberTitle?.visibility = View.VISIBLE
                    }
                }

                info.familyLabel?.apply {
                    familyTitle?.setFamilyTopic(type, icon, deeplink)
                }
            }
        } else {
            familyRootView?.visibility = View.VISIBLE
            joinReqLayout?.visibility = View.GONE
            familyCardLayout?.visibility = View.GONE
            tvJoinGuideTitle?.setText(familyGroup?.guideTitle)
            isAdded
            // When guideTexts is null, the switcher gets a one-item list built from
            // guideDescription.
            val guideTexts = familyGroup?.guideTexts ?: listOf(familyGroup?.guideDescription ?: "")
            familySwitcher?.setModels(guideTexts)

            familyGroupGuideLayout?.visibility = View.VISIBLE

            // Mirrors the guide image horizontally in right-to-left layouts, and resets it
            // otherwise in case it had been mirrored before.
            if (ResourceUtils.isRtl()) {
                tvJoinGuideImage?.scaleX = -1f
            } else {
                tvJoinGuideImage?.scaleX = 1f
            }

            if (familyGroupGuideLayout != null) {
                AppEventLogger.getInstance().trackShow("profile", "nofamily_card", null, null)
            }

            // With no guide title and no guide texts, the default guide replaces the custom one.
            // This overrides the VISIBLE set a few lines above.
            if (TextUtils.isEmpty(familyGroup?.guideTitle) && (familyGroup?.let { it.guideTexts } == null || familyGroup?.guideTexts?.isEmpty() == true)
            ) {
                familyGroupGuideLayout?.visibility = View.GONE
                vDefautlJoinGuideLayout?.visibility = View.VISIBLE
            } else {
                familyGroupGuideLayout?.visibility = View.VISIBLE
                vDefautlJoinGuideLayout?.visibility = View.GONE
            }
        }
        AppMethodBeat.o(43949)
    }

    /**
     * Hides the same five views as the early return in refreshLayout but keeps the stored data. A
     * later refreshLayout, for example from setDataAndRefresh, can show them again.
     */
    fun hideAllView() {
        AppMethodBeat.i(43935)
        familyRootView?.visibility = View.GONE
        joinReqLayout?.visibility = View.GONE
        familyCardLayout?.visibility = View.GONE
        familyGroupGuideLayout?.visibility = View.GONE
        vDefautlJoinGuideLayout?.visibility = View.GONE
        AppMethodBeat.o(43935)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(43981)
        super.onDestroyView()
        AppMethodBeat.o(43981)
    }


    private fun registerEventBus() {
        AppMethodBeat.i(43953)
        // Only events whose key equals the displayed family id pass the filter. A null family id
        // matches only a null key. Matching events disable the join button on the main thread.
        addDispose(RxEventBus.getInstance().observe(FamilyKeyLabelPair::class.java).filter { keyLabel ->
            AppMethodBeat.i(43929)
            val filter = keyLabel.key == familyGroup?.familyInfo?.id
            AppMethodBeat.o(43929)
            return@filter filter
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            AppMethodBeat.i(43927)
            setJoinButton(false)
            AppMethodBeat.o(43927)
        })
        // Any FamilyEmptyModel event clears the moment-update area, whatever family it concerns.
        addDispose(RxEventBus.getInstance().observe(FamilyEmptyModel::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe {
            AppMethodBeat.i(43930)
            setFamilyMomentUpdateView(null)
            AppMethodBeat.o(43930)
        })
        AppMethodBeat.o(43953)
    }

    //设置加入按钮状态
    private fun setJoinButton(canApply: Boolean) {
        AppMethodBeat.i(43931)
        val userManager = UserManager2
        val family = userManager.getCurrentUser()?.family
        // The current user counts as having a family only when the family object exists and its
        // familyId is non-empty.
        val hasFamily = family != null && !TextUtils.isEmpty(family.familyId)
        val isSelf = targetUserId?.equals(userManager.getCurrentUserId()) ?: false
        // The join button is hidden, and the arrow shown, when the viewer already has a family, is
        // on their own profile, or is the target user. Otherwise canApply decides whether the
        // button is enabled and which of two texts it shows.
        if (hasFamily || isMeProfile || isSelf) {

            tvJoinFamily?.visibility = View.GONE
            tvHasFamilyArrow?.visibility = View.VISIBLE
        } else {
            tvJoinFamily?.isEnabled = canApply
            tvJoinFamily?.visibility = View.VISIBLE
            tvHasFamilyArrow?.visibility = View.GONE

            if (canApply) {
                tvJoinFamily?.text = ResourceUtils.getString(R.string.am6)
            } else {
                tvJoinFamily?.text = ResourceUtils.getString(R.string.aaf)
            }
        }
        AppMethodBeat.o(43931)
    }

    override fun onStart() {
        AppMethodBeat.i(43924)
        super.onStart()
        // The guide switcher rotates only while the fragment is started, and it is stopped again
        // in onStop.
        familySwitcher?.startAutoSwitch()
        AppMethodBeat.o(43924)
    }

    override fun onStop() {
        AppMethodBeat.i(43928)
        super.onStop()
        familySwitcher?.stopAutoSwitch()
        AppMethodBeat.o(43928)
    }

    override fun getCurrentPageName(): String {
        AppMethodBeat.i(43901)
        val currentPageName = page
        AppMethodBeat.o(43901)
        return currentPageName
    }

    override fun getSourceName(): String {
        AppMethodBeat.i(43904)
        val sourceName = source
        AppMethodBeat.o(43904)
        return sourceName
    }

    override fun onClick(v: View) {
        AppMethodBeat.i(43922)
        when (v.id) {
            // Both the custom and the default guide open the family entry, but only after the
            // login check reports true. A false result does nothing.
            R.id.a1k, R.id.c5f -> {
                AppEventLogger.getInstance().trackClick("profile", "nofamily_card", null, mapOf("text_key" to familyGroup?.textKey))
                RxTempUserHelper(requireActivity()).requestLoginStatus(false).subscribe {
                    AppMethodBeat.i(43910)
                    if (it) {
                        activity?.apply {
                            FamilyServiceLocator.openFamilyEntry(this)
                        }
                    }
                    AppMethodBeat.o(43910)
                }
            }
            R.id.family_card_layout -> {
                AppEventLogger.getInstance().trackClick("profile", "family_extrance", null, null)
                RxTempUserHelper(requireActivity()).requestLoginStatus(false).subscribe {
                    AppMethodBeat.i(43919)
                    if (it) {
                        activity?.apply {
                            // Whether the moment-update area is currently visible is passed both
                            // as the text "true"/"false" and as a boolean.
                            val hasMomentUpdate = if (momentUpdateLayout?.visibility == View.VISIBLE) "true" else "false"
                            FamilyServiceLocator.openFamilyMoment(
                                this,
                                familyGroup?.familyInfo?.id,
                                hasMomentUpdate,
                                momentUpdateLayout?.visibility == View.VISIBLE,
                                0
                            )
                        }
                    }
                    AppMethodBeat.o(43919)
                }
            }
            R.id.b_x -> {
                // The strip is hidden and the card margin reset before the login check, so they
                // stay that way even if login is declined.
                familyCardLayout?.setTopMargin(ResourceUtils.dpToPx(0))
                joinReqLayout?.visibility = View.GONE
                AppEventLogger.getInstance().trackClick("profile", "family_info", null, null)
                RxTempUserHelper(requireActivity()).requestLoginStatus(false).subscribe {
                    AppMethodBeat.i(43914)
                    if (it) {
                        activity?.apply {
                            FamilyApplyMessageActivity.start(this, 0, familyGroup?.familyInfo?.role?.type)
                        }
                    }
                    AppMethodBeat.o(43914)
                }
            }
            R.id.djl -> {
                //加入家族
                if (UserManager2.isAnonymous) {
                    RxTempUserHelper(requireActivity()).requestLoginStatus(false).subscribe {
                        AppMethodBeat.i(43903)
                        if (it) {
                            setJoinButton(true)
                        }
                        AppMethodBeat.o(43903)
                    }
                } else {
                    val info = familyGroup?.familyInfo
                    // The callback disables the button once the join call completes. The returned
                    // value is tracked for disposal only when it is a Disposable.
                    FamilyServiceLocator.joinFamily(info?.id, true) {
                        AppMethodBeat.i(43905)
                        setJoinButton(false)
                        AppMethodBeat.o(43905)
                    }.let {
                        if (it is Disposable) addDispose(it)
                    }
                }
            }
            // Opens the family home link only when a family id exists. Otherwise the tap does
            // nothing.
            R.id.e7p -> familyGroup?.familyInfo?.id?.apply {
                LinkRouter.openWithDefault(context, DeepLinkUtils.getFamilyHomeUrl(this))
            }
        }
        AppMethodBeat.o(43922)
    }

    fun setDataAndRefresh(familyGroup: ProfileFamilyGroup?, isMeProfile: Boolean, targetUserId: String?) {
        AppMethodBeat.i(43933)
        this.familyGroup = familyGroup
        this.isMeProfile = isMeProfile
        this.targetUserId = targetUserId

        // Before the fragment is added, only the fields are stored, and onViewCreated draws them
        // later.
        if (isAdded) {
            refreshLayout()
        }
        AppMethodBeat.o(43933)
    }

    /**
     * Holds the bean rather than a URL string, so the URL is read from it at tap time.
     */
    private class StarFamilyClickListener(private val bean: FamilyInfoBean) : View.OnClickListener {

        override fun onClick(v: View) {
            AppMethodBeat.i(43920)
            LinkRouter.openUrl(v.context, bean.starFamilyDescUrl)
            AppMethodBeat.o(43920)
        }
    }

    //更新家族动态按钮,其中的头像最多显示两个
    fun setFamilyMomentUpdateView(avatars: List<String>?) {
        AppMethodBeat.i(43917)

        // A null or empty list hides the area, both avatars and the red dot.
        if (avatars.isNullOrEmpty()) {
            momentUpdateLayout?.visibility = View.GONE
            avatarOne?.visibility = View.GONE
            avatarTwo?.visibility = View.GONE
            redDot?.visibility = View.GONE
        } else {
            // Non-empty avatars are applied only while the family card is visible. Otherwise every
            // view keeps its previous state.
            if (familyCardLayout?.visibility == View.VISIBLE) {
                avatarOne?.visibility = View.GONE
                avatarTwo?.visibility = View.GONE

                // For example, ["a", "b", "c"] shows "a" and "b", while ["a"] shows only avatarOne
                // with avatarTwo left hidden.
                if (avatars.size >= 2) {
                    avatarOne?.setBorder(R.color.ek, 1f)
                    avatarOne?.setAvatarUrl(avatars[0])
                    avatarTwo?.setBorder(R.color.ek, 1f)
                    avatarTwo?.setAvatarUrl(avatars[1])

                    avatarOne?.visibility = View.VISIBLE
                    avatarTwo?.visibility = View.VISIBLE
                } else {
                    avatarOne?.setBorder(R.color.ek, 1f)
                    avatarOne?.setAvatarUrl(avatars[0])

                    avatarOne?.visibility = View.VISIBLE
                }
                redDot?.visibility = View.VISIBLE
                momentUpdateLayout?.visibility = View.VISIBLE
            }
        }
        AppMethodBeat.o(43917)
    }
}
