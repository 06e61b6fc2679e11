/*
 * Shows a card recommending a family after a chorus recording, built from a
 * ShareRecommendFamilyModel read from the fragment arguments. onCreate reads the model,
 * onCreateView inflates the layout, and onViewCreated runs initView and then logs a show event, so
 * the model is set before any view is filled. initView fills the record text, family name, reason
 * and cover, wires the apply button and the family area, then fills the online strip and the
 * starter avatar. Both click paths end in recordFamilyRecommend, which tells them apart by the
 * clicked view id.
 */
package com.lorrenia.quasato.share.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.framework.utils.view.bindViews
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.familyinterface.FamilyServiceLocator
import com.lorrenia.quasato.share.model.ShareRecommendFamilyModel
import com.lorrenia.quasato.user.model.UserModel
import io.reactivex.disposables.Disposable

class ChorusRecordingRecommendFamilyFragment : BaseFragment() {

    /**
     * Opens the profile of the user who started the recording.
     */
    private class RecommendFamilyAvatarClickListener(private val model: UserModel, private val fragment: ChorusRecordingRecommendFamilyFragment) : View.OnClickListener {
        override fun onClick(v: View?) {
            AppMethodBeat.i(30084)
            // The user id comes from the model's startRecordingUser, and the fragment's context is
            // used for the jump.
            ActivityJumpUtil.openProfile(fragment.context, model.userID)
            AppMethodBeat.o(30084)
        }
    }

    init {
        AppMethodBeat.i(30160)
        AppMethodBeat.o(30160)
    }

    /**
     * Views are bound by id through delegates, so they are only usable once onCreateView has
     * returned the inflated layout.
     */
    private val tvRecordDesc: TextView by bindView(R.id.dwc)
    private val tvFamilyDesc: TextView by bindView(R.id.dg4)
    private val tvFamilyName: TextView by bindView(R.id.dg6)
    private val tvApply: TextView by bindView(R.id.da7)
    private val tvOnLineCount: TextView by bindView(R.id.dd2)
    private val ivFamilyCover: ImageView by bindView(R.id.b1c)
    private val ivFamilyLevel: ImageView by bindView(R.id.b1d)
    private val ivStartUser: AvatarView by bindView(R.id.b9w)
    private val lytOnLine: View by bindView(R.id.bwn)
    /**
     * Three avatar slots in order; setOnLineUsers indexes them 0 to 2.
     */
    private val avtAvatars: List<AvatarView> by bindViews(R.id.hw, R.id.hx, R.id.hy)
    private val lytFamily: View by bindView(R.id.bux)

    /**
     * Stays null when the arguments lack the parcelable; every reader uses safe calls, so the
     * views then keep their layout defaults.
     */
    private var recommendFamily: ShareRecommendFamilyModel? = null

    companion object {
        /**
         * Argument key read in onCreate.
         */
        private const val RECOMMEND_FAMILY = "recommend_family"
    }

    private fun initView() {
        AppMethodBeat.i(30134)
        val recordDesc = recommendFamily?.recordDesc
        // A null or empty description leaves the layout's own text in place.
        if (!recordDesc.isNullOrEmpty()) {
            tvRecordDesc.text = recommendFamily?.recordDesc
        }
        recommendFamily?.family?.let { familyInfo ->
            tvFamilyName.text = familyInfo.name
            tvFamilyDesc.text = recommendFamily?.recommendReason
            tvFamilyName.text = familyInfo.name
            val coverUrl = familyInfo.coverUrl
            // No image request is made for a null or empty url, so the cover keeps whatever the
            // layout sets.
            if (!coverUrl.isNullOrEmpty()) {
                GlideHelper.with(ivFamilyCover)
                    .load(familyInfo.coverUrl)
                    .transform(RoundedCorners(ResourceUtils.dpToPx(2)))
                    .into(ivFamilyCover)
            }
        }
        tvApply.setOnClickListener {
            AppMethodBeat.i(30079)
            // The id may be null when the model or family is absent and is passed on as is; the
            // Runnable given to joinFamily updates the button and logs the click, and the call's
            // result is handed to addDispose only when it is a Disposable.
            val id = recommendFamily?.family?.id
            (FamilyServiceLocator.joinFamily(id, false, Runnable {
                AppMethodBeat.i(30078)
                // Here it is the clicked apply view, since the Runnable takes no argument;
                // disabling it blocks a second join from this button.
                it.isEnabled = false
                tvApply.text = ResourceUtils.getString(R.string.aaf)
                tvApply.setTextColor(ResourceUtils.getColor(R.color.a63))
                // The apply view's id is R.id.da7, so this logs click 2.
                recordFamilyRecommend(it.id)
                AppMethodBeat.o(30078)
            }) as? Disposable)?.let { disposable ->
                addDispose(disposable)
            }
            AppMethodBeat.o(30079)
        }
        lytFamily.setOnClickListener {
            AppMethodBeat.i(30081)
            LinkRouter.openWithDefault(context, DeepLinkUtils.getFamilyHomeUrl(recommendFamily?.family?.id))
            // The family area has a different id, so this logs click 1.
            recordFamilyRecommend(it.id)
            AppMethodBeat.o(30081)
        }
        setOnLineUsers()
        setStartRecordingUserInfo()
        AppMethodBeat.o(30134)
    }

    private fun recordFamilyRecommend(buttonId: Int) {
        AppMethodBeat.i(30154)
        val params = mutableMapOf<String, Any>()
        // Maps the clicked view to the click value: R.id.da7 gives 2, any other id gives 1.
        when (buttonId) {
            R.id.da7 -> {
                params["click"] = 2
            }
            else -> {
                params["click"] = 1
            }
        }
        AppEventLogger.getInstance().trackClick(subPageName, "family_recommend", null, params)
        AppMethodBeat.o(30154)
    }

    private fun setOnLineUsers() {
        AppMethodBeat.i(30145)
        // Avatar urls of the listed online users, empty when the model, family or list is null.
        val onLineUserAvatars = recommendFamily?.family?.onLineUsers?.map { u -> u.avatar } ?: listOf()
        // With three or more avatars the family's onlineCount is shown, otherwise the list size;
        // e.g. 5 avatars with onlineCount 40 show 40, 2 avatars show 2, and 3 avatars with no
        // onlineCount give 0 and hide the strip.
        val onLineCount = if (onLineUserAvatars.size >= 3) {
            recommendFamily?.family?.onlineCount ?: 0
        } else {
            onLineUserAvatars.size
        }
        if (onLineCount > 0) {
            lytOnLine.visibility = View.VISIBLE
            tvOnLineCount.text = StringUtils.formatNumber(onLineCount)
            (0..2).forEach { i ->
                val avatar = onLineUserAvatars.getOrNull(i)
                // A slot past the end of a shorter list and a blank url both hide that avatar.
                if (avatar.isNullOrEmpty()) {
                    avtAvatars[i].visibility = View.GONE
                } else {
                    avtAvatars[i].visibility = View.VISIBLE
                    avtAvatars[i].setBorder(R.color.a6e, 0.5F)
                    avtAvatars[i].setAvatarUrl(avatar)
                }
            }
        } else {
            lytOnLine.visibility = View.GONE
        }
        AppMethodBeat.o(30145)
    }

    private fun setStartRecordingUserInfo() {
        AppMethodBeat.i(30148)
        // Without a starting user the avatar is neither loaded nor made clickable.
        recommendFamily?.startRecordingUser?.let { user ->
            ivStartUser.setAvatarUrl(user.avatar)
            ivStartUser.setOnClickListener(RecommendFamilyAvatarClickListener(user, this))
        }
        AppMethodBeat.o(30148)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(30117)
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so initView sees the model.
        recommendFamily = arguments?.getParcelable(RECOMMEND_FAMILY)
        AppMethodBeat.o(30117)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(30120)
        val view = inflater.inflate(R.layout.rw, container, false)
        AppMethodBeat.o(30120)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(30123)
        super.onViewCreated(view, savedInstanceState)
        initView()
        // trackShow
        AppEventLogger.getInstance().trackShow(subPageName, "family_recommend", null, null)
        AppMethodBeat.o(30123)
    }

    override fun getSubPageName(): String {
        // Sub page name shared by the show event and the click events.
        return "recording_result_collab"
    }

    override fun onDestroyView() {
        AppMethodBeat.i(30185)
        super.onDestroyView()
        AppMethodBeat.o(30185)
    }

}
