/*
 * Shows a dialog that fills up to three avatar slots from a list of portrait URLs passed through
 * its arguments. The confirm button starts playback and logs a click, and the cancel button only
 * dismisses. newInstance stores the list and the deeplink flag in a Bundle, and onCreate reads
 * them back into fields before onViewCreated uses them. A show event is logged once the views are
 * bound, tagged with whether a deeplink opened the dialog.
 */
package com.lorrenia.quasato.guide.userfollow

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.state.StateManager
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.player.PlayExtras
import com.lorrenia.quasato.player.PlayerFacade
import com.lorrenia.quasato.player.playlist.PlayMode

class UserFollowDialogFragment : BaseDialogFragment() {
    private lateinit var civUserAvatarOne: ImageView
    private lateinit var civUserAvatarTwo: ImageView
    private lateinit var civUserAvatarThree: ImageView
    private lateinit var cancelBtn: TextView
    private lateinit var okBtn: TextView

    private var portraits: ArrayList<String>? = null
    private var isDeeplinkOpen: Boolean = false //是否deeplink直接触发open

    companion object {
        const val KEY_PORTRAITS = "key_portraits"
        const val KEY_DEEPLINK_OPEN = "key_deeplink_open"

        /**
         * Values travel in arguments rather than constructor fields, so they are still there after
         * the system recreates the fragment.
         */
        fun newInstance(portraits: ArrayList<String>, deeplinkOpen: Boolean): UserFollowDialogFragment {
            return UserFollowDialogFragment().apply {
                arguments = Bundle().apply {
                    putStringArrayList(KEY_PORTRAITS, portraits)
                    putBoolean(KEY_DEEPLINK_OPEN, deeplinkOpen)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments, portraits stays null and isDeeplinkOpen stays false, so no avatar is
        // loaded and the show reason becomes "default".
        arguments?.let {
            portraits = it.getStringArrayList(KEY_PORTRAITS)
            isDeeplinkOpen = it.getBoolean(KEY_DEEPLINK_OPEN, false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Makes the dialog window transparent so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.y4, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        civUserAvatarOne = view.findViewById(R.id.v8)
        civUserAvatarTwo = view.findViewById(R.id.v9)
        civUserAvatarThree = view.findViewById(R.id.v_)
        // Each slot is filled only if the list reaches that index, and entries past the third are
        // ignored. For example, two URLs fill slots one and two and leave slot three as the layout
        // defines it. Failed or pending loads show the same placeholder image.
        this.portraits?.let {
            if (it.size > 0) {
                val firstUrl = it[0]
                GlideHelper.withView(civUserAvatarOne)
                        .load(firstUrl)
                        .placeholder(R.drawable.cmm)
                        .error(R.drawable.cmm)
                        .dontAnimate()
                        .into(civUserAvatarOne)
                civUserAvatarOne.visibility = View.VISIBLE
            }
            if (it.size > 1) {
                val secondUrl = it[1]
                GlideHelper.withView(civUserAvatarTwo)
                        .load(secondUrl)
                        .placeholder(R.drawable.cmm)
                        .error(R.drawable.cmm)
                        .dontAnimate()
                        .into(civUserAvatarTwo)
                civUserAvatarTwo.visibility = View.VISIBLE
            }
            if (it.size > 2) {
                val thirdUrl = it[2]
                GlideHelper.withView(civUserAvatarThree)
                        .load(thirdUrl)
                        .placeholder(R.drawable.cmm)
                        .error(R.drawable.cmm)
                        .dontAnimate()
                        .into(civUserAvatarThree)
                civUserAvatarThree.visibility = View.VISIBLE
            }
        }

        cancelBtn = view.findViewById(R.id.pa)
        okBtn = view.findViewById(R.id.c6c)

        cancelBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }

        okBtn.setOnClickListener {
            // Plays PlayMode.getItems() from index 0, tagging the playback with a "player_list"
            // log record.
            PlayerFacade.playPlayers(
                PlayMode.getItems(),
                0,
                PlayExtras.fromLogRecord(LogRecordBean("player_list", "", 0)),
                null
            )
            // The click is logged before the dismiss, tagged with the current source name and no
            // extra parameters.
            AppEventLogger.getInstance().trackClick("float_guide", "open", StateManager.getInstance().getCurrentSourceName(), mutableMapOf())
            dismissAllowingStateLoss()
        }

        val params = mutableMapOf<String, Any>()
        // The reason parameter is "deeplink" when newInstance was given true, otherwise "default".
        params["reason"] = if (isDeeplinkOpen) "deeplink" else "default"
        // This runs on every onViewCreated, so a recreated view logs another show event.
        AppEventLogger.getInstance().trackShow("float_guide", "", StateManager.getInstance().getCurrentSourceName(), params)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
