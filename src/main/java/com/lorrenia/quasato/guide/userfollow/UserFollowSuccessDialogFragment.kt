/*
 * Shows a dialog built from a UserModel found in its arguments, with a tip that names the user and
 * shows their avatar. Confirming dismisses the dialog, logs a click whose parameters come from the
 * player's current media item, and opens that user's profile. Cancel only dismisses. There is no
 * factory here, so callers must put the parcelable under KEY_USER_MODEL themselves.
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
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.lorrenia.framework.base.BaseDialogFragment
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.player.playlist.MediaItem
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean
import com.lorrenia.quasato.user.model.UserModel

class UserFollowSuccessDialogFragment : BaseDialogFragment() {

    private lateinit var civUserAvatar: ImageView
    private lateinit var tvTipText: TextView
    private lateinit var cancelBtn: TextView
    private lateinit var okBtn: TextView

    private var userModel: UserModel? = null

    companion object {
        /**
         * If no parcelable is stored under this key, userModel stays null: the tip and avatar are
         * left as the layout sets them, and openProfile gets a null ID.
         */
        const val KEY_USER_MODEL = "user_model"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userModel = it.getParcelable(KEY_USER_MODEL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return inflater.inflate(R.layout.y5, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        tvTipText = view.findViewById(R.id.dwa)
        civUserAvatar = view.findViewById(R.id.v7)
        cancelBtn = view.findViewById(R.id.pa)
        okBtn = view.findViewById(R.id.c6c)

        cancelBtn.setOnClickListener {
            dismissAllowingStateLoss()
        }

        okBtn.setOnClickListener {
            dismissAllowingStateLoss()
            // When nothing is playing, generateParams returns null and the click is logged without
            // parameters.
            AppEventLogger.getInstance().trackClick("floating", "visit", null, generateParams(PlayerController.getCurrentMediaItem()))
            ActivityJumpUtil.openProfile(context, userModel?.userID)
        }

        userModel?.run {
            // A null stageName is shown as an empty string in the formatted tip.
            tvTipText.text = ResourceUtils.getString(R.string.d4j, this.stageName ?: "")
            GlideHelper.withView(civUserAvatar)
                    .load(this.avatar)
                    .placeholder(R.drawable.cmm)
                    .error(R.drawable.cmm)
                    .dontAnimate()
                    .into(civUserAvatar)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds a click-log map from the given media item, adding sm_id, user_id and following as 1
     * or 0. For example, a followed item gives following = 1. It then lets
     * TweetTrendLogBean.toParams add fields from the current play source into the same map. It
     * returns null when there is no media item.
     */
    private fun generateParams(currentMediaItem: MediaItem?): ArrayMap<String, Any>? {

        currentMediaItem?.run {
            val map = ArrayMap<String, Any>()
            map.put("sm_id", this.smId)
            map.put("user_id", this.userId)
            map.put("following", if (this.isFollowed) 1 else 0)

            val log = PlayerController.getPlaySource()

            TweetTrendLogBean.toParams(map, log)
            return map
        }

        return null
    }

}
