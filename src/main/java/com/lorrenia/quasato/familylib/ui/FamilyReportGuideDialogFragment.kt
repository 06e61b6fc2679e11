/*
 * Shows a fixed-width family report guide dialog that cannot be dismissed by back press or outside
 * taps. As soon as its view is created it turns off the stored preference for showing the guide.
 * The view button opens the family report link for the current user's family. Both the view and
 * close buttons dismiss the dialog and log a click tagged with the PAGE and SOURCE arguments,
 * which create or newInstance put into the arguments bundle.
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
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeepLinkUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.user.UserManager2

class FamilyReportGuideDialogFragment : BaseDialogFragment() {
    private var tvView: TextView? = null
    private var ivClose: View? = null
    private var tvDesc: TextView? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A window feature has to be requested before the dialog's content is set, so it is done
        // here in onCreateDialog rather than after the view is inflated.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A color of 0 is fully transparent, so only the inflated layout's own background is
        // drawn.
        dialog.window?.setBackgroundDrawable(ColorDrawable(0))
        // Along with the next line, this leaves the two buttons wired in initView as the only ways
        // to close the dialog.
        isCancelable = false
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.family_R, container, false)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // This runs in onStart, once the dialog's window exists. The width is fixed at 280dp
        // converted to pixels, and the height wraps the content.
        dialog?.window?.setLayout(ResourceUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvView = view.findViewById(R.id.e6)
        tvDesc = view.findViewById(R.id.n5)
        ivClose = view.findViewById(R.id.P1)
        // The flag is cleared whenever the dialog's view is created, whether the user then taps
        // view or close.
        AppPreferences.setShouldShowFamilyReportGuide(false)
        this.initView()
    }

    private fun initView() {
        tvView?.setOnClickListener {
            // The family id is null when there is no current user or family, and it is passed on
            // as null.
            LinkRouter.openWithDefault(context, DeepLinkUtils.getFamilyReportUrl(UserManager2.getCurrentUser()?.family?.familyId))
            // This dismissal does not throw if the host's state has already been saved.
            this@FamilyReportGuideDialogFragment.dismissAllowingStateLoss()
            AppEventLogger.getInstance().trackClick(arguments?.getString("PAGE"), "task_button", arguments?.getString("SOURCE"), null)
        }
        ivClose?.setOnClickListener {
            this@FamilyReportGuideDialogFragment.dismissAllowingStateLoss()
            AppEventLogger.getInstance().trackClick(arguments?.getString("PAGE"), "close", arguments?.getString("SOURCE"), null)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The "PAGE" and "SOURCE" keys must match the ones initView reads when it logs clicks.
         */
        fun create(currentPageName: String, source: String): FamilyReportGuideDialogFragment {
            val fragment = FamilyReportGuideDialogFragment()
            val bundle = Bundle()
            bundle.putString("PAGE", currentPageName)
            bundle.putString("SOURCE", source)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(currentPageName: String, source: String): FamilyReportGuideDialogFragment {
            return create(currentPageName, source)
        }
    }
}
