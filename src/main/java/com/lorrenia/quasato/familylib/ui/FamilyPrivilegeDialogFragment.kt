/*
 * Shows a fixed-width dialog that cannot be cancelled, presenting a family's privileges as
 * centered icon-and-name tiles along with a description and the family creator's avatar, name and
 * slogan. newInstance stores both beans in the arguments Bundle, onCreate reads them back into
 * data and familyHomeBean, and onViewCreated then fills the views from them through initView. The
 * skip button starts a login check before following a deeplink. Both skip and close log a click
 * and dismiss the dialog, and they are the only ways out because the back key and outside touches
 * are disabled.
 */
package com.lorrenia.quasato.familylib.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.decoration.SpacesItemDecoration
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyHomeBean
import com.lorrenia.quasato.familylib.bean.FamilyPrivilegeBean
import com.lorrenia.quasato.familylib.component.FamilyPrivilegeGuideComponent
import com.lorrenia.quasato.familylib.view.FamilyLightView
import com.lorrenia.quasato.familylib.view2.EmptyPresenter
import com.lorrenia.quasato.familylib.view2.EmptyView2
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.model.BaseUserModel
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer

class FamilyPrivilegeDialogFragment : MVPDialogFragment<EmptyPresenter, EmptyView2>(), EmptyView2,
    FamilyPrivilegeGuideComponent.ItemClickListener, PageSourceProvider {
    private var rvContent: RecyclerView? = null
    private var tvDesc: TextView? = null
    private var tvSkip: TextView? = null
    private var ivClose: View? = null
    private var vTailLightView: FamilyLightView? = null
    private var vFamilyCreatorAvatar: BadgeAvatarView? = null
    private var tvFamilyCreatorName: TextView? = null
    private var adapter: LegoAdapter? = null

    /**
     * Set from the arguments in onCreate, so any value assigned to these fields before the
     * fragment is created is overwritten by what newInstance stored.
     */
    var data: FamilyPrivilegeBean? = null
    var familyHomeBean: FamilyHomeBean? = null

    companion object {
        const val KEY_PRIVILEGE_DATA = "key_privilege_data"
        const val KEY_FAMILY_HOME_BEAN = "key_family_home_bean"

        @JvmStatic
        fun newInstance(data: FamilyPrivilegeBean?, familyHomeBean: FamilyHomeBean?): FamilyPrivilegeDialogFragment {
            AppMethodBeat.i(146691)
            return FamilyPrivilegeDialogFragment().apply {
                val args = Bundle().also {
                    it.putParcelable(KEY_PRIVILEGE_DATA, data)
                    it.putParcelable(KEY_FAMILY_HOME_BEAN, familyHomeBean)
                }
                this.arguments = args
                AppMethodBeat.o(146691)
            }
        }
    }

    override fun createPresenter(): EmptyPresenter {
        AppMethodBeat.i(146725)
        val presenter = EmptyPresenter()
        AppMethodBeat.o(146725)
        return presenter
    }

    override fun getCurrentPageName(): String {
        AppMethodBeat.i(146766)
        // Falls back to this class's name when the host is not an SMBaseActivity, so click logging
        // always has a page name.
        val name = (activity as? SMBaseActivity)?.currentPageName
            ?: FamilyPrivilegeDialogFragment::class.java.name
        AppMethodBeat.o(146766)
        return name
    }

    override fun getSourceName(): String {
        AppMethodBeat.i(146770)
        // Empty when the host is not an SMBaseActivity or has no source name.
        val source = (activity as? SMBaseActivity)?.sourceName ?: ""
        AppMethodBeat.o(146770)
        return source
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(146733)
        super.onCreate(savedInstanceState)
        // Arguments are kept across recreation, so these reads restore the beans on every create,
        // not just the first.
        data = arguments?.getParcelable(KEY_PRIVILEGE_DATA)
        familyHomeBean = arguments?.getParcelable(KEY_FAMILY_HOME_BEAN)
        AppMethodBeat.o(146733)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppMethodBeat.i(146739)
        val v: View = inflater.inflate(R.layout.dialog_family_privilege, container, false)
        // Remember when the privilege dialog was shown
        UserPrefs.privilegeGuideShowTime = System.currentTimeMillis()
        rvContent = v.findViewById(R.id.rv_content)
        tvSkip = v.findViewById(R.id.tv_skip)
        tvDesc = v.findViewById(R.id.tv_desc)
        ivClose = v.findViewById(R.id.iv_close)
        vTailLightView = v.findViewById(R.id.v_tail_light)
        vFamilyCreatorAvatar = v.findViewById(R.id.v_family_creator_avatar)
        tvFamilyCreatorName = v.findViewById(R.id.tv_family_creator_name)

        // Works on the dialog that the DialogFragment has already built. The transparent
        // background lets the layout's own background show, and disabling cancel and outside
        // touches leaves skip and close as the only exits.
        val d: Dialog? = dialog
        d?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        d?.window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        d?.setCancelable(false)
        d?.setCanceledOnTouchOutside(false)
        AppMethodBeat.o(146739)
        return v
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(146742)
        super.onViewCreated(view, savedInstanceState)
        initView()
        AppMethodBeat.o(146742)
    }

    override fun onStart() {
        AppMethodBeat.i(146745)
        super.onStart()
        // Set in onStart after super.onStart has shown the window, so the 280dp width and wrapped
        // height apply to the live window on every start.
        val width: Int = com.lorrenia.framework.utils.ResourceUtils.dp2px(280)
        dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        AppMethodBeat.o(146745)
    }

    private fun initView() {
        AppMethodBeat.i(146762)
        adapter = LegoAdapter()
        adapter?.register(FamilyPrivilegeGuideComponent(this))
        rvContent?.adapter = adapter
        // Flexbox wraps the tiles into rows and centers each row, so a short last row sits in the
        // middle, and the decoration adds 15dp of spacing.
        val flexboxLayoutManager = FlexboxLayoutManager(context).also {
            it.justifyContent = JustifyContent.CENTER
        }
        rvContent?.layoutManager = flexboxLayoutManager
        rvContent?.addItemDecoration(SpacesItemDecoration(com.lorrenia.framework.utils.ResourceUtils.dp2px(15)))
        // Each privilege becomes one tile model carrying its icon and name. If data or its
        // privilege list is null, nothing is committed and the list stays empty.
        data?.privileges?.map {
            FamilyPrivilegeGuideComponent.Model(
                hashCode(),
                it.privilegeIcon,
                it.privilegeName,
                null
            )
        }?.also {
            adapter?.commitData(it)
        }
        tvSkip?.also {
            it.text = data?.privilegeInfo?.jumpButtonText
            it.setOnClickListener {
                AppMethodBeat.i(146696)
                // Only follow the deeplink once the user is logged in
                val ctx = requireContext()
                RxTempUserHelper(ctx).requestLoginStatus(false, LoginConfig.googleLoginText)
                    .subscribe(object : Consumer<Boolean> {
                        override fun accept(t: Boolean) {
                            AppMethodBeat.i(146694)
                            if (t) {
                                LinkRouter.openWithDefault(ctx, data?.privilegeInfo?.jumpButtonDeeplink)
                            }
                            AppMethodBeat.o(146694)
                        }
                    })
                // The click is logged and the dialog closed right away, whatever the login
                // outcome. The deeplink opens only if the subscriber later receives true.
                AppEventLogger.getInstance()
                    .trackClick(getCurrentPageName(), "privilege", getSourceName(), null)
                dismiss()
                AppMethodBeat.o(146696)
            }
        }
        tvDesc?.text = data?.privilegeInfo?.description
        ivClose?.also {
            it.setOnClickListener {
                AppMethodBeat.i(146700)
                AppEventLogger.getInstance()
                    .trackClick(getCurrentPageName(), "close", getSourceName(), null)
                dismiss()
                AppMethodBeat.o(146700)
            }
        }
        // Creator details and the slogan are set only when the family has a creator; otherwise
        // these views keep their layout defaults.
        familyHomeBean?.family?.creator?.also {
            tvFamilyCreatorName?.text = it.stageName
            vFamilyCreatorAvatar?.setAvatarBadgeData(
                it.avatar,
                BaseUserModel.CREATOR.getVerifiedType(it),
                BaseUserModel.CREATOR.getPendantUrl(it),
                BaseUserModel.CREATOR.getPendantType(it)
            )
            vTailLightView?.setFamilySlogan(familyHomeBean?.family)
        }
        AppMethodBeat.o(146762)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(146786)
        super.onDestroyView()
        AppMethodBeat.o(146786)
    }

    override fun onItemClick(model: FamilyPrivilegeGuideComponent.Model) {
    }

}
