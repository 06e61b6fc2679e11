/*
 * Base list component for feed items that show a user, with avatar, name and follow button. d
 * builds a holder and attaches its click listeners. g stores the bound model as a view tag, and
 * the listeners read it back at click time, so g must have run before a click can find a model.
 * bindItem reports each model's exposure at most once, using the model's isShow flag. Follow and
 * unfollow set user.isFollowed and the button state at once, then tell the optional listener.
 */
package com.lorrenia.quasato.trend.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.collection.ArrayMap
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.horadrim.android.sargam.R
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TweetUserMusicViewModel
import com.lorrenia.quasato.trend.bean.TweetUserViewModel
import com.lorrenia.quasato.trend.viewholder.TweetUserViewHolder
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper

/**
 * Subclasses supply the holder through createViewHolder. When listener is null, clicks still log
 * and still change follow state, but nothing is forwarded. extraParams is merged into every
 * tracking map.
 */
abstract class BaseTweetUserAdapter<VH: TweetUserViewHolder, M: TrendBaseTweetViewModel>(
        val listener: UserActionListener?,
        private val extraParams: Map<String, Any?>?): TraceBindComponent<VH, M>() {

    /**
     * userId arguments may be null. onItemExposed is called on an RxJava computation thread, not
     * the main thread.
     */
    interface UserActionListener {
        fun onItemExposed(extraParams: Map<String, Any?>)
        fun onUserNameClicked(context: Context, userId: String?)
        fun onAvatarClicked(context: Context, userId: String?)
        fun onFollowClicked(userId: String?, extraParams: Map<String, Any?>)
        fun onUnfollowClicked(userId: String?, extraParams: Map<String, Any?>)
    }

    /**
     * Each listener looks up the model by tag when clicked, so a recycled holder always acts on
     * the model bound to it last.
     */
    override fun d(parent: ViewGroup): VH {
        val holder = createViewHolder(parent)
        holder.imgUserIcon.setOnClickListener { view ->
            AppMethodBeat.i(33433)
            // Avatar and container clicks both log a click event and route to onAvatarClicked;
            // name clicks go to onUserNameClicked without logging.
            getModelFromTag(view, R.id.bal)?.let {
                logUserEvent(holder, it)
                listener?.onAvatarClicked(view.context, it.user?.userID)
            }
            AppMethodBeat.o(33433)
        }
        holder.userContainer.setOnClickListener { view ->
            AppMethodBeat.i(33435)
            getModelFromTag(view, R.id.bal)?.let {
                logUserEvent(holder, it)
                listener?.onAvatarClicked(view.context, it.user?.userID)
            }
            AppMethodBeat.o(33435)
        }
        holder.txtUserName.setOnClickListener { view ->
            AppMethodBeat.i(33436)
            getModelFromTag(view, R.id.bal)?.let {
                listener?.onUserNameClicked(view.context, it.user?.userID)
            }
            AppMethodBeat.o(33436)
        }
        holder.tvFollow.setOnClickListener { view ->
            AppMethodBeat.i(33438)
            // Anonymous users get a login request, and nothing is changed or forwarded.
            if(UserManager2.isAnonymous) {
                RxTempUserHelper(view.context).requestLoginStatus(true, "")
                AppMethodBeat.o(33438)
                return@setOnClickListener
            }
            getModelFromTag(view, R.id.bal)?.let {
                val userId = it.user?.userID
                // A missing context or user id ends the click silently.
                val context = view.context ?: return@let
                val targetUserId = userId ?: return@let
                val trackParams = buildTrackingParams(holder, it)
                // Unfollowing goes through a dialog. Following is applied at once: the model flag
                // and button change before the listener is told.
                if (it.user?.isFollowed == true) {
                    showUnfollowDialog(context, it, holder)
                } else {
                    it.user?.isFollowed = true

                    holder.tvFollow.setFollow(true)
                    listener?.onFollowClicked(targetUserId, trackParams)
                }
            }
            AppMethodBeat.o(33438)
        }
        return holder
    }

    /**
     * The same model is tagged on every clickable view so that getModelFromTag works whichever
     * view fired.
     */
    override fun g(holder: VH, model: M) {
        holder.itemView.setTag(R.id.bal, model)
        holder.imgUserIcon.setTag(R.id.bal, model)
        holder.txtUserName.setTag(R.id.bal, model)
        holder.tvFollow.setTag(R.id.bal, model)
        holder.rccList.setTag(R.id.bal, model)
        holder.userContainer.setTag(R.id.bal, model)
        holder.bindData(model)
    }

    override fun bindItem(holder: VH, model: M) {
        // isShow is set below before reporting, so later binds of the same model skip exposure.
        if (model.isShow) {
            return
        }
        val position = IntArray(2)
        holder.itemView.getLocationInWindow(position)
        val height = holder.itemView.height
        val top = position[1]
        // Exposure is reported only once per model
        if (position[1] < DeviceInfoUtils.getVisibleScreenHeight() || top + height < DeviceInfoUtils.getScreenHeight()) {
            model.isShow = true
            // Params are built before scheduling, so index reflects the adapter position at bind
            // time.
            val params = buildTrackingParams(holder, model)
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect {
                AppMethodBeat.i(33439)
                listener?.onItemExposed(params)
                (model as? TweetUserViewModel)?.let {
                    logRecordExposures(it.records)
                }
                AppMethodBeat.o(33439)
            }
        }
    }

    abstract fun createViewHolder(parent: ViewGroup): VH

    /**
     * Position 3, tweetId t1, user u9 and extraParams {from=feed} give {index=3, sm_id=t1,
     * user_id=u9, from=feed}. Because extraParams is added last, it overrides any same-named key.
     */
    private fun buildTrackingParams(holder: VH, model: M?): MutableMap<String, Any?> {
        val trackParams: MutableMap<String, Any?> = ArrayMap()
        trackParams["index"] = holder.adapterPosition
        model?.tweetId?.let { trackParams["sm_id"] = it }
        model?.user?.let { trackParams["user_id"] = it.userID }
        this.extraParams?.let { trackParams.putAll(it) }
        return trackParams
    }

    @Suppress("UNCHECKED_CAST")
    private fun getModelFromTag(view: View, key: Int): M? = (view.getTag(key) as? TrendBaseTweetViewModel) as M?

    private fun logMusicExposure(model: TweetUserMusicViewModel, index: Int) {
        // Missing music, user or recording fields are sent as empty strings. index is the position
        // within the records list, not the adapter position.
        AppEventLogger.getInstance().trackShow("nearby", "user", null,
            CollectionUtils.buildMap("user_id", model.music?.user?.userID ?: "",
                "index", index, "recording_id", model.music?.recording?.id ?: "",
                "media_type", model.music?.recording?.media_type ?: ""))
    }

    private fun logRecordExposures(list: List<TweetUserMusicViewModel>?) {
        list?.forEachIndexed { index, musicModel ->
            logMusicExposure(musicModel, index)
        }
    }

    private fun logUserEvent(holder: VH, model: M) {
        AppEventLogger.getInstance().trackClick("nearby", "user", null, buildTrackingParams(holder, model))
    }

    @SuppressLint("InflateParams")
    private fun showUnfollowDialog(context: Context?, model: M?, holder: VH?) {
        // Any null argument, or a model without a user, means no dialog is shown.
        if (model == null || context == null || holder == null) return
        val params = buildTrackingParams(holder, model)
        val user = model.user ?: return
        val view = LayoutInflater.from(context).inflate(R.layout.qh, null)
        val builder = SMAlertDialog.Builder(context)
        builder.setCustomView(view)
        val dialog = builder.create()
        val imgAvatar = view.findViewById<ImageView>(R.id.hl)
        GlideHelper.withContext(context)
            .load(user.avatar)
            .transform(CircleCrop())
            .dontAnimate()
            .into(imgAvatar)
        val txtTitle = view.findViewById<TextView>(R.id.d6v)
        // The title is a string resource followed by the user's stageName and a question mark.
        val txtContent = ResourceUtils.getString(R.string.d2i) + user.stageName + "?"
        val displayTxtContent = ResourceUtils.toDisplayText(txtContent)
        txtTitle.text = displayTxtContent
        val txtCancel = view.findViewById<View>(R.id.oj)
        // The oj view clears the follow flag, resets the button, tells the listener and closes the
        // dialog.
        txtCancel.setOnClickListener {
            AppMethodBeat.i(33440)
            model.user?.isFollowed = false
            holder.tvFollow.setFollow(false)
            listener?.onUnfollowClicked(user.userID, params)
            dialog.cancel()
            AppMethodBeat.o(33440)
        }
        val txtConfirm = view.findViewById<View>(R.id.m6)
        // The m6 view only closes the dialog, leaving follow state unchanged.
        txtConfirm.setOnClickListener {
            AppMethodBeat.i(33437)
            dialog.cancel()
            AppMethodBeat.o(33437)
        }
        dialog.show()
    }
}
