/*
 * Shows a non-cancelable guide dialog built from a parcelable bean passed through the fragment
 * arguments. newInstance stores the bean, onCreate reads it back, onCreateView inflates the layout
 * and styles the window, and onViewCreated records the show in preferences before initView binds
 * texts and clicks. The skip button checks login status and opens the bean's deep link only when
 * logged in, while the close icon just dismisses.
 */
package com.lorrenia.quasato.familylib.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilyTitleGuideBean
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

/**
 * 家族特权引导弹框
 */
class FamilyTitleGuideDialogFragment : BaseDialogFragment() {
    /**
     * Null when arguments hold no bean; the views then keep the layout's default texts.
     */
    var data: FamilyTitleGuideBean? = null

    private var ivClose: View? = null
    private var tvSkip: TextView? = null
    private var tvDesc: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        data = arguments?.getParcelable(KEY_TITLE_GUIDE_DATA)

    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_family_title_guide, container, false)
        tvSkip = view.findViewById(R.id.tv_skip)
        tvDesc = view.findViewById(R.id.tv_desc)
        ivClose = view.findViewById(R.id.iv_close)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The back key and outside touches cannot close the dialog, so only the skip and close
        // views dismiss it.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return view
    }

    override fun onStart() {
        super.onStart()
        // Sets the window to 280 dp wide each time the dialog starts, with height following the
        // content.
        dialog?.window?.setLayout(ResourceUtils.dp(280), ViewGroup.LayoutParams.WRAP_CONTENT)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs each time the view is created, so a recreated dialog stamps the times again and
        // raises the show count once more.
        AppPreferences.setFamilyTitleGuideTime(System.currentTimeMillis())
        AppPreferences.lastShowFollowDialogTime = System.currentTimeMillis()
        AppPreferences.familyTitleGuideShowCount = AppPreferences.familyTitleGuideShowCount + 1

        initView()
    }


    private fun initView() {
        if (data?.guideButton?.isNotEmpty() == true) {
            tvSkip?.text = data?.guideButton
        }
        tvSkip?.setOnClickListener {
            // The context is taken before dismiss, because the login callback may fire after the
            // fragment has detached, when requireContext would throw.
            val ctx = requireContext()
            RxTempUserHelper(ctx).requestLoginStatus(false, LoginConfig.googleLoginText).subscribe { isLogin ->
                if (isLogin) {
                    LinkRouter.openWithDefault(ctx, data?.guideDeepLink)
                }
            }
            dismiss()
        }
        tvDesc?.text = data?.guideDesc
        ivClose?.setOnClickListener {
            dismiss()
        }
    }


    companion object {

        /**
         * The one key that both newInstance and onCreate use for the bean.
         */
        private const val KEY_TITLE_GUIDE_DATA = "key_privilege_data"

        @JvmStatic
        fun newInstance(bean: FamilyTitleGuideBean?): FamilyTitleGuideDialogFragment {
            val fragment = FamilyTitleGuideDialogFragment()
            val b = Bundle()
            b.putParcelable(KEY_TITLE_GUIDE_DATA, bean)
            fragment.arguments = b
            return fragment
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
