/*
 * A dialog fragment that shows a titled list of two choices. Either choice asks its presenter to
 * clear the recommend notification, passing false for the first item and true for the second. It
 * then dismisses the dialog and finishes the hosting activity. show builds a fresh instance and
 * adds it to the activity's support fragment manager, tagged with the class's simple name.
 */
package com.lorrenia.quasato.view

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.framework.base.mvp.MVPDialogFragment
import com.lorrenia.framework.base.mvp.MvpView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.showAllowingStateLoss

class LogoutDialog : MVPDialogFragment<RecommendNotificationPresenter, MvpView>(), MvpView {

    companion object {

        @JvmStatic
        fun newInstance(): LogoutDialog {
            return LogoutDialog()
        }

        @JvmStatic
        fun show(context: AppCompatActivity) {
            val newInstance = newInstance()
            val fragmentManager = context.supportFragmentManager
            newInstance.showAllowingStateLoss(fragmentManager, LogoutDialog::class.java.simpleName)
        }
    }

    override fun createPresenter(): RecommendNotificationPresenter {
        return RecommendNotificationPresenter()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // context!! throws if the fragment is not attached when the dialog is built.
        val alertDialog: SMAlertDialog = SMAlertDialog.Builder(context!!).run {
            setItems(arrayOf(ResourceUtils.getString(R.string.bai), ResourceUtils.getString(R.string.bah)), DialogInterface.OnClickListener { _, which ->
                when (which) {
                    0 -> {
                        // With no activity attached, the tap does nothing and the dialog stays
                        // open.
                        activity?.let {
                            presenter().clearRecommendNotification(it, false)
                            dismissAllowingStateLoss()
                            it.finish()
                        }
                    }
                    1 -> {
                        activity?.let {
                            presenter().clearRecommendNotification(it, true)
                            dismissAllowingStateLoss()
                            it.finish()
                        }
                    }
                }
            })
            setTitleRes(R.string.baj)
            create()
        }

        return alertDialog
    }
}
