/*
 * Shows a guide dialog for the family album and records when it was shown. The dialog cannot be
 * dismissed by back press or an outside tap, so it closes only through its skip or close controls.
 * The view is inflated and the dialog window configured in onCreateView, the width is set in
 * onStart, and the click listeners are attached in onViewCreated. Skip starts a login-status
 * request whose result posts a KeywordEvent, while close only dismisses.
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
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.EventBusHolder
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.general.event.KeywordEvent
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

class FamilyAlbumGuideDialogFragment : BaseDialogFragment() {
    private var tvSkip: TextView? = null
    private var ivClose: View? = null
    private var tvDesc: TextView? = null

    companion object {
        @JvmStatic
        fun newInstance() = FamilyAlbumGuideDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_family_album_guide, container, false)
        // The show time is saved each time the view is inflated, so recreating the view overwrites
        // the stored time.
        UserPrefs.setFamilyAlbumGuideShowTime(System.currentTimeMillis())
        tvSkip = view.findViewById(R.id.tv_skip)
        tvDesc = view.findViewById(R.id.tv_desc)
        ivClose = view.findViewById(R.id.iv_close)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        return view
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            // 280 is converted from dp to pixels, so the width matches across screen densities;
            // the height follows the content.
            setLayout(ResourceUtils.dpToPx(280), ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        tvSkip?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The context is taken when the click happens, while the fragment is still
                // attached; only the success callback is given, so an error emission has no
                // handler here.
                RxTempUserHelper(requireContext()).requestLoginStatus(false, LoginConfig.googleLoginText).subscribe {
                    EventBusHolder.getInstance().post(KeywordEvent())
                }
                // Dismissal happens straight after subscribing and does not wait for the
                // login-status result.
                dismiss()
            }
        })
        ivClose?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }
}
