/*
 * Shows a bottom-anchored dialog whose content is a fragment from ChatRouteHelper, placed in its
 * child container. While it exists, any DraftEvent on the RxEventBus closes it on the main thread.
 * That subscription is handed to PopupStateManager when the dialog is created and released through
 * it in onDestroy. onStart sizes the window to the full display width and a height computed from
 * the screen width. Callers open it through the companion's show.
 */
package com.lorrenia.chatlib.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.R
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.rx.RxEventBus
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.chatinterfacelib.ChatRouteHelper
import com.lorrenia.quasato.general.event.DraftEvent
import com.lorrenia.quasato.user.prompt.PopupStateManager
import io.reactivex.android.schedulers.AndroidSchedulers

class FamilyEventDialogFragment : DialogFragment() {

    private lateinit var familyEventFragment: Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(139224)
        super.onCreate(savedInstanceState)
        // The dismiss is observed on the main thread because events may be posted from other
        // threads and dialogs must be dismissed on the main thread.
        val draftEvent = RxEventBus.getInstance().observe(DraftEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread()).subscribe {
                AppMethodBeat.i(139268)
                dismissAllowingStateLoss()
                AppMethodBeat.o(139268)
            }
        PopupStateManager.addDisposable(draftEvent)
        AppMethodBeat.o(139224)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AppMethodBeat.i(139229)
        // A transparent window background lets the layout's own background define the visible
        // shape.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog?.window?.setWindowAnimations(R.style.DialogBottomAnimation)
        val view = inflater.inflate(R.layout.family_event_dialog_fragment, container, false)
        AppMethodBeat.o(139229)
        return view
    }

    override fun onDestroy() {
        AppMethodBeat.i(139244)
        super.onDestroy()
        PopupStateManager.releaseDisposables()
        AppMethodBeat.o(139244)
    }

    override fun onStart() {
        AppMethodBeat.i(139240)
        val dm = DisplayMetrics()
        // If activity is null, dm keeps its defaults and the window width passed below is 0.
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        // Dialog height derived from the screen width
        val hpx = (DeviceInfoUtils.getScreenWidth() * 0.33f + ResourceUtils.dp2px(58)) * 2.5 + ResourceUtils.dp2px(51)
        dialog?.window?.setLayout(
            dm.widthPixels,
            hpx.toInt()
        )
        // The gravity and size are set before super.onStart, which is where DialogFragment shows
        // its dialog.
        super.onStart()
        AppMethodBeat.o(139240)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AppMethodBeat.i(139236)
        super.onViewCreated(view, savedInstanceState)
        // A new fragment is fetched on each view creation and swapped in with replace, so the
        // container holds only one.
        familyEventFragment = ChatRouteHelper.getFamilyEventFragment()
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.family_event_container, familyEventFragment)
        // Allowing state loss avoids the exception a plain commit throws once state is saved, but
        // this commit can be lost on restore.
        transaction.commitAllowingStateLoss()
        AppMethodBeat.o(139236)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(139255)
        super.onDestroyView()
        AppMethodBeat.o(139255)
    }

    companion object {
        @SuppressLint("CheckResult")
        fun show(supportFragmentManager: FragmentManager) {
            AppMethodBeat.i(139259)
            // The class's simple name is the fragment tag, so a second show adds another instance
            // under the same tag.
            FamilyEventDialogFragment().showAllowingStateLoss(supportFragmentManager, FamilyEventDialogFragment::class.java.simpleName)
            AppMethodBeat.o(139259)
        }
    }
}
