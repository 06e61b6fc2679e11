/*
 * Shows a full-width dialog anchored to the bottom of the screen that hosts a
 * ChatGroupLivePageFragment. showDialog stores the family id in the arguments, and onCreate reads
 * it back. onViewCreated then passes the id in a new Bundle to the child page it places in
 * live_page_container. The dialog registers itself as the page's close listener, so when the page
 * asks to close, the whole dialog is dismissed.
 */
package com.lorrenia.chatlib.group.detail

import android.annotation.SuppressLint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.view.showAllowingStateLoss

/**
 * 直播的弹窗
 */
class ChatGroupLiveDialogFragment : DialogFragment(), ChatGroupLivePageFragment.OnCloseListener {


    private var familyId: String? = null

    private lateinit var chatGroupLiveDialogFragment: ChatGroupLivePageFragment


    /**
     * The child page calls this through the listener set in onViewCreated. Allowing state loss
     * lets the dialog close even after the host has saved its state.
     */
    override fun onClose() {
        dismissAllowingStateLoss()
    }

    companion object {

        var supportedLive = false
        var showEntrance: Int? = null
        var showEntranceMsg: String? = null
        fun createFragment(): ChatGroupLiveDialogFragment {
            return ChatGroupLiveDialogFragment()
        }

        /**
         * The id is passed as the "family_id" argument so the framework restores it when the
         * fragment is re-created. Showing with state loss allowed avoids an error when the manager
         * has already saved its state.
         */
        @SuppressLint("CheckResult")
        fun showDialog(supportFragmentManager: FragmentManager, familyId: String) {
            val fragment = createFragment()
            val args = Bundle()
            args.putString("family_id", familyId)
            fragment.arguments = args
            fragment.showAllowingStateLoss(supportFragmentManager, ChatGroupLiveDialogFragment::class.java.simpleName)
        }

        @JvmStatic
        fun newInstance(): ChatGroupLiveDialogFragment =
                createFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If there is no arguments bundle or no key, familyId stays null and is passed on to the
        // child page as null.
        arguments?.let {
            familyId = it.getString("family_id")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A color value of 0 is fully transparent, so only the background of the inflated layout
        // shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        dialog?.window?.setWindowAnimations(R.style.ChatBottomDialogAnimation)
        return inflater.inflate(R.layout.dialog_chat_group_live, container, false)
    }

    override fun onStart() {
        val dm = DisplayMetrics()
        @Suppress("DEPRECATION")
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // The width is the display's pixel width and the height wraps the content. With BOTTOM
        // gravity, this sizes the window as a full-width sheet at the bottom of the screen.
        dialog?.window?.setLayout(dm.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatGroupLiveDialogFragment = ChatGroupLivePageFragment()
        val bundle = Bundle()
        bundle.putString("family_id", familyId)
        chatGroupLiveDialogFragment.arguments = bundle
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // Using replace rather than add keeps only one page in the container if the view is
        // created again.
        fragmentTransaction.replace(R.id.live_page_container, chatGroupLiveDialogFragment)
        fragmentTransaction.commitAllowingStateLoss()
        chatGroupLiveDialogFragment.setOnUpdateListener(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
