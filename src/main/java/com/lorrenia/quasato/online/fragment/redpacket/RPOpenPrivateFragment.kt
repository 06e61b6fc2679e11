/*
 * Shows the dialog for an opened private red packet, with the sender's nickname, avatar and gold
 * amount taken from a RedEnvelopeMsgBean. The companion methods put the bean into the fragment's
 * arguments under KEY_ENVELOPE_MSG. onCreate reads the bean back into redEnvelopeMsgBean, and the
 * base class's onCreateDialog later calls onCreateDialogView, so the bean is already loaded when
 * the views are bound. Tapping the close button or the content text dismisses the dialog. The
 * see-more button swaps the people layout for the avatars container through
 * ToggleVisibilityClickListener.
 */
package com.lorrenia.quasato.online.fragment.redpacket

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.view.applyClickEffect
import com.lorrenia.framework.utils.view.showAllowingStateLoss
import com.lorrenia.quasato.online.bean.RedEnvelopeMsgBean
import com.lorrenia.quasato.onlinelib.R

class RPOpenPrivateFragment: RedPacketAbstractDialogFragment() {
    /**
     * Stays null until onCreate restores it from the arguments. Every binding reads it
     * null-safely, so a missing bean leaves the name empty and the diamond count at 0.
     */
    private var redEnvelopeMsgBean : RedEnvelopeMsgBean?= null

    companion object {
        const val KEY_ENVELOPE_MSG = "EnvelopeMsg"

        /**
         * Does nothing when the activity is null or is not a FragmentActivity, because only a
         * FragmentActivity exposes supportFragmentManager.
         */
        fun showFromActivity(activity: Activity?, bean: RedEnvelopeMsgBean?) {
            AppMethodBeat.i(104749)
            if (activity != null) {
                if (activity is FragmentActivity) {
                    showInManager(activity.supportFragmentManager, bean)
                }
            }
            AppMethodBeat.o(104749)
        }

        /**
         * The bean may be null and is stored as given. Passing it through the arguments Bundle,
         * not a field, lets the FragmentManager restore it when the fragment is recreated.
         */
        fun showInManager(manager: FragmentManager, bean: RedEnvelopeMsgBean?) {
            AppMethodBeat.i(104745)
            val frag = RPOpenPrivateFragment().apply {
                val arg = Bundle()
                arg.putParcelable(KEY_ENVELOPE_MSG, bean)
                arguments = arg
            }
            frag.showAllowingStateLoss(manager, "javaClass")
            AppMethodBeat.o(104745)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(104764)
        super.onCreate(savedInstanceState)
        redEnvelopeMsgBean = arguments?.getParcelable(KEY_ENVELOPE_MSG)
        AppMethodBeat.o(104764)
    }

    /**
     * The base dialog enables cancel-on-outside-touch, and this override turns it off, so a tap
     * outside no longer closes the packet.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        AppMethodBeat.i(104767)
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        AppMethodBeat.o(104767)
        return dialog
    }

    override fun onCreateDialogView(): View {
        AppMethodBeat.i(104773)
        val inflater = LayoutInflater.from(context)
        // Inflated with no parent, so the root's layout params are not applied. The dialog width
        // instead comes from the window attributes the base class sets.
        val dialogView = inflater.inflate(R.layout.dialog_red_packet_open_private, null)

        val dialogContentView: TextView? = dialogView.findViewById(R.id.dialog_content)
        val dialogSeeMoreBtn: TextView? = dialogView.findViewById(R.id.dialog_see_more)
        val peopleLayoutView: View? = dialogView.findViewById(R.id.people_layout)
        val dialogAvatarsContainer: View? = dialogView.findViewById(R.id.dialog_avatars_container)

        val ivHeader: BadgeAvatarView? = dialogView.findViewById(R.id.iv_header)
        val tvUserNames: TextView? = dialogView.findViewById(R.id.tv_user_names)
        val tvDiamondCount: TextView? = dialogView.findViewById(R.id.tv_diamond_count)
        val dialogClosedBtn: View? = dialogView.findViewById(R.id.dialog_close_btn)

        tvUserNames?.apply {
            text = redEnvelopeMsgBean?.user_info?.nickName
        }

        ivHeader?.apply {
            setAvatarBadgeData(redEnvelopeMsgBean?.user_info?.profile_image)
        }
        dialogClosedBtn?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AppMethodBeat.i(104753)
                dismiss()
                AppMethodBeat.o(104753)
            }
        })
        dialogContentView?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                AppMethodBeat.i(104760)
                dismiss()
                AppMethodBeat.o(104760)
            }
        })

        dialogClosedBtn?.applyClickEffect()
        dialogContentView?.applyClickEffect()
        // Argument order matters: the listener hides people_layout and the see-more button, and
        // shows the avatars container and the content text.
        dialogSeeMoreBtn?.setOnClickListener(ToggleVisibilityClickListener(peopleLayoutView, dialogAvatarsContainer, dialogSeeMoreBtn, dialogContentView))

        tvDiamondCount?.apply {
            // Shows 0 when the bean or its gold is null. Otherwise gold goes through toInt before
            // being turned into text.
            text = (redEnvelopeMsgBean?.gold ?: 0).toInt().toString()
        }
        AppMethodBeat.o(104773)
        return dialogView
    }


    override fun onDestroyView() {
        AppMethodBeat.i(104785)
        super.onDestroyView()
        AppMethodBeat.o(104785)
    }
}
