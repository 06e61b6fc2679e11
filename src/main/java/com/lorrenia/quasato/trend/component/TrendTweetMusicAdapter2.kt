/*
 * Binds feed items that carry a song or recording into view holders and turns each tap, attach,
 * detach and exposure into calls on a listener, usually with a tracking map. onBindViewHolder
 * stores the model as a tag under one id on the item view and on each clickable child. The
 * handlers are created once in onCreateViewHolder and read that tag back, so a recycled holder
 * acts on the model it was last bound to. buildTrackingParams builds the map from the model, the
 * holder position and the player state, and merges extraParams last. Follow and say-hi taps go
 * through nested listener classes that check login state first, and an unfollow also needs a
 * confirm dialog. bindItem reports exposure once per model and can schedule the say-hi guide
 * popup.
 */
package com.lorrenia.quasato.trend.component

import android.animation.Animator
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.App
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.isContextAlive
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.growth.purse.guide.RewardGuide
import com.lorrenia.quasato.player.PlayerController
import com.lorrenia.quasato.player.playlist.PlayMode
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.viewholder.TrendTweetRecordingSocialViewHolder
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.UserPrefs
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import io.reactivex.functions.Consumer

/**
 * 组件化:
 * 趋势中心
 * 推荐包含歌曲的瞬间列表
 */
abstract class TrendTweetMusicAdapter2<VH : TrendTweetRecordingSocialViewHolder, M : TrendTweetMusicViewModel>(
    listener: TrendTweetMusicListener<M>?,
    private val extraParams: Map<String, Any?>?
) : TraceBindComponent<VH, M>() {
    /**
     * Every call site uses a safe call, so a null listener turns each tap into a no-op except for
     * changes to the holder's own state.
     */
    var listener: TrendTweetMusicListener<M>? = listener
        private set

    /**
     * Called once for each new holder, before any click handler is attached to its views.
     */
    abstract fun createViewHolder(parent: ViewGroup): VH

    /**
     * 点击响应处理事件
     */
    interface TrendTweetMusicListener<M : TrendTweetMusicViewModel> {
        /**
         * By the time this is called, the model's user has already been marked as followed.
         */
        fun onFollow(userID: String?, params: Map<String, Any?>)
        fun onUnfollow(userID: String?, params: Map<String, Any?>)
        fun onIconClick(userID: String?, params: Map<String, Any?>)
        fun onUserNameClick(userID: String?, params: Map<String, Any?>)
        fun onItemClick(params: Map<String, Any?>)
        fun onCommentBottomClick(params: Map<String, Any?>)
        fun onWaveClick(params: Map<String, Any?>)
        fun onSayHi(model: M, params: Map<String, Any?>)
        /**
         * Fires only when the say-hi animation ends normally, not when it is cancelled.
         */
        fun onSayHiComplete(model: M)
        fun onChatOpen(model: M, params: Map<String, Any?>)
        fun onExposed(params: Map<String, Any?>)
        fun onExposureReport(params: Map<String, Any?>)
        /**
         * Every call in this class passes holder.adapterPosition as both traceId and
         * sourcePosition.
         */
        fun onDetailOpen(context: Context, traceId: Int, model: M, sourcePosition: Int)
        fun openIconProfile(context: Context?, userID: String?)
        fun openNameProfile(context: Context?, userID: String?)
        fun onCommentDetail(context: Context, model: M, position: Int)
        fun onWaveDetail(context: Context, model: M, position: Int)
    }

    /**
     * Optional keys are added only when their source value is non-null, except r_info, which is
     * always present. Because extraParams is merged last, an extra "index" key would replace the
     * holder position.
     */
    fun buildTrackingParams(holder: VH, model: M?): Map<String, Any?> {
        val params = ArrayMap<String, Any?>()
        // adapterPosition is RecyclerView's NO_POSITION (-1) when the holder is not tied to an
        // adapter position, and both keys then carry -1.
        params["index"] = holder.adapterPosition
        params["data_source_index"] = holder.adapterPosition
        model?.tweetId?.let { params["sm_id"] = it }
        model?.tweetType?.let { params["container_type"] = it }
        model?.theMusic?.song?.let { params["song_id"] = it.id }
        model?.tweetBean?.recoding?.recording?.let {
            params["recording_length"] = it.duration
            // duration is added only when the player's current item is this recording. It is the
            // player position divided by 1000, so 83000 becomes 83.
            if (PlayMode.currentItem != null) {
                val currentPlaying = PlayMode.currentItem
                if (currentPlaying?.recordingId == it.id) {
                    val playController = PlayerController.get()
                    params["duration"] = playController.currentPosition / 1000
                }
            }
        }
        model?.recommendReason?.let { params["description"] = it }
        // Follow state is sent as 1 or 0 rather than as a boolean.
        model?.user?.let {
            if (it.isFollowed) {
                params["following"] = 1
            } else {
                params["following"] = 0
            }
        }
        model?.theMusic?.recording?.let {
            params["recording_id"] = it.id
            params["media_type"] = it.media_type
        }
        // A null or empty recommendSource leaves the "reason" key out.
        if (model?.recommendSource.isNullOrEmpty().not()) {
            params["reason"] = model?.recommendSource
        }
        model?.tweetBean?.recoding?.recording?.grade?.let {
            params["data_grade"] = it
        }
        // Put without a null check, so the key is present even when its value is null.
        params["r_info"] = model?.tweetBean?.rInfo

        // Merged after all model-derived keys, so an entry with the same key overrides them.
        extraParams?.let {
            params.putAll(it)
        }
        return params
    }

    /**
     * Handlers are attached once per holder, not on each bind. Each one reads the model from the
     * tapped view's tag and returns silently if that view has not been tagged yet. The tracking
     * call always comes before the navigation call.
     */
    override fun onCreateViewHolder(parent: ViewGroup): VH {
        val holder = createViewHolder(parent)
        holder.itemView.setOnClickListener { v ->
            val model = getTaggedModel(v, R.id.bal)
            model ?: return@setOnClickListener
            listener?.onItemClick(buildTrackingParams(holder, model))
            listener?.onDetailOpen(v.context, holder.adapterPosition, model, holder.adapterPosition)
            // This makes the next bindItem for this holder try to show the say-hi guide.
            holder.setNeedShowSayHiGuide(true)
        }
        holder.imgUserIcon.setOnClickListener { v ->
            val model = getTaggedModel(v, R.id.bal)
            model ?: return@setOnClickListener
            listener?.onIconClick(model.user?.userID, buildTrackingParams(holder, model))
            listener?.openIconProfile(v.context, model.user?.userID)
        }

        // The wave area's width is set to 13/24 of the screen width, once per holder. For example,
        // 1080 px gives 585 px.
        val screenWidth = DisplayUtils.getScreenWidth()
        val targetHeight = 13f * screenWidth / 24f
        holder.waveLayout.layoutParams.width = targetHeight.toInt()
        holder.waveLayout.setOnClickListener { v ->
            val model = getTaggedModel(v, R.id.bal)
            model ?: return@setOnClickListener
            listener?.onWaveClick(buildTrackingParams(holder, model))
            listener?.onWaveDetail(v.context, model, holder.adapterPosition)
        }

        holder.txtUserName.setOnClickListener { v ->
            val model = getTaggedModel(v, R.id.bal)
            model ?: return@setOnClickListener
            listener?.onUserNameClick(model.user?.userID, buildTrackingParams(holder, model))
            listener?.openNameProfile(v.context, model.user?.userID)
        }

        // The follow button takes its own listener type, so the logic lives in
        // FollowClickListener, which keeps a reference to this holder.
        holder.txtFollow.setListener(FollowClickListener(this, holder))
        holder.rlCommentList.setOnClickListener { v ->
            val model = getTaggedModel(v, R.id.bal)
            model ?: return@setOnClickListener
            holder.setNeedShowSayHiGuide(true)
            listener?.onItemClick(buildTrackingParams(holder, model))
            listener?.onDetailOpen(v.context, holder.adapterPosition, model, holder.adapterPosition)
        }
        holder.rlCommentBottom.setOnClickListener { v ->
            val model = getTaggedModel(v, R.id.bal)
            model ?: return@setOnClickListener
            holder.setNeedShowSayHiGuide(true)
            listener?.onCommentBottomClick(buildTrackingParams(holder, model))
            listener?.onCommentDetail(v.context, model, holder.adapterPosition)
        }

        holder.lavSayHi.setOnClickListener(SayHiClickListener(this, holder))
        holder.setOnCommentClickListener { v ->
            val model = getTaggedModel(v, R.id.bal)
            model ?: return@setOnCommentClickListener
            holder.setNeedShowSayHiGuide(true)
            listener?.onItemClick(buildTrackingParams(holder, model))
            listener?.onDetailOpen(v.context, holder.adapterPosition, model, holder.adapterPosition)
        }
        // The callback only supplies the commenter's uid, so the model is read from the item
        // view's tag and the uid is passed instead of the post author's id.
        holder.setOnLogCommentName(object : TrendTweetRecordingSocialViewHolder.CommentNameListener {
            override fun onCommentNameClick(uid: String) {
                holder.itemView ?: return
                val model = getTaggedModel(holder.itemView, R.id.bal) ?: return
                listener?.onUserNameClick(uid, buildTrackingParams(holder, model))
            }
        })
        holder.loadSayHiGiftAnimation()
        return holder
    }


    /**
     * Unlike bindItem, this method does not check or set isShow, so it reports on every call.
     */
    fun reportExposure(holder: VH) {
        val model = getTaggedModel(holder.itemView, R.id.bal)
        model ?: return
        listener?.onExposureReport(buildTrackingParams(holder, model))
    }

    override fun onViewAttachedToWindow(holder: VH) {
        super.onViewAttachedToWindow(holder)
        // The model may be null if the holder has not been bound yet.
        holder.onAttach(getTaggedModel(holder.itemView, R.id.bal))
    }

    override fun onViewDetachedFromWindow(holder: VH) {
        super.onViewDetachedFromWindow(holder)
        holder.onDetached(getTaggedModel(holder.itemView, R.id.bal))
    }

    /**
     * Each view whose handler calls getTaggedModel must be tagged here. A view left untagged makes
     * its tap do nothing. Tags are set before bindData runs.
     */
    override fun onBindViewHolder(holder: VH, model: M) {
        holder.itemView.setTag(R.id.bal, model)
        holder.imgUserIcon.setTag(R.id.bal, model)
        holder.txtUserName.setTag(R.id.bal, model)
        holder.imgTrendMore.setTag(R.id.bal, model)
        holder.txtFollow.setTag(R.id.bal, model)
        holder.rlCommentBottom.setTag(R.id.bal, model)
        holder.rlCommentList.setTag(R.id.bal, model)
        holder.lavSayHi.setTag(R.id.bal, model)
        holder.waveLayout.setTag(R.id.bal, model)
        holder.bindData(model)
    }

    /**
     * The guide flag works once: it is cleared on the first bind after a tap. The guide is posted
     * 100 ms later only if the item's bottom edge lies above the screen height. For example, a top
     * of 1500 with a height of 400 on a 2000 px screen gives 1900, so the guide is posted. A top
     * of 1700 gives 2100, so the flag is cleared with no guide shown.
     */
    override fun bindItem(holder: VH, model: M) {
        if (holder.getNeedShowSayHiGuide()) {
            holder.setNeedShowSayHiGuide(false)
            val listPosition = IntArray(2)
            holder.itemView.getLocationInWindow(listPosition)
            if (listPosition[1] + holder.itemView.height < DeviceInfoUtils.getScreenHeight()) {
                holder.itemView.postDelayed(SayHiGuideRunnable(holder), 100)
            }
        }
        // isShow lives on the model, so an exposure already sent is not sent again when the item
        // is recycled and bound again.
        if (model.isShow) return
        val listPosition = IntArray(2)
        holder.itemView.getLocationInWindow(listPosition)
        // The item counts as exposed if its top is above the visible screen height or if its whole
        // height fits above the screen height.
        if (listPosition[1] < DeviceInfoUtils.getVisibleScreenHeight() || listPosition[1] + holder.itemView.height < DeviceInfoUtils.getScreenHeight()) {
            model.isShow = true
            // The params are built on the calling thread, but onExposed then runs on an RxJava
            // computation thread, so the listener receives it off that thread.
            val params = buildTrackingParams(holder, model)
            io.reactivex.schedulers.Schedulers.computation().scheduleDirect(Runnable {
                listener?.onExposed(params)
            })
        }
    }

    /**
     * Handles follow taps. A followed user gets an unfollow confirm dialog, and an unfollowed user
     * is followed at once.
     */
    class FollowClickListener<VH : TrendTweetRecordingSocialViewHolder, M : TrendTweetMusicViewModel>(
        val adapter: TrendTweetMusicAdapter2<VH, M>,
        val holder: VH
    ) : QuasaToButton.ClickListener {
        override fun onClick(v: View) {
            val model = adapter.getTaggedModel(v, R.id.bal) ?: return
            // An anonymous user only gets a login request, and no follow state changes.
            if (UserManager2.isAnonymous) {
                RxTempUserHelper(v.context).requestLoginStatus(true, "")
                return
            }
            val context = v.context
            val userID = model.user?.userID
            if (context == null || userID == null) return
            val params = adapter.buildTrackingParams(holder, model)
            val isFollowed = model.user?.isFollowed ?: false
            // A missing user already returned above, so the false fallback only covers a null
            // isFollowed chain.
            if (isFollowed) {
                // The dialog lists a single item, and selecting it runs UnfollowConfirmListener.
                val items = arrayOf(ResourceUtils.getString(R.string.d2i))
                val listener = UnfollowConfirmListener(model, userID, params, this, v)
                DialogUtils.createListDialog(
                    context,
                    null,
                    items,
                    listener,
                    null
                )?.apply {
                    // The dialog is shown only when isContextAlive is true for the context.
                    if (context.isContextAlive)
                        show()
                }
            } else {
                // The model is flipped before the listener is told, and the button text is not
                // changed here, unlike the unfollow path.
                model.user?.isFollowed = true
                adapter.listener?.onFollow(userID, params)
            }
        }

        /**
         * Captures the model, user id, params and click listener at tap time, so the params sent
         * on unfollow still say following = 1.
         */
        private class UnfollowConfirmListener<VH : TrendTweetRecordingSocialViewHolder, M : TrendTweetMusicViewModel>(
            val model: M,
            val userId: String,
            val params: Map<String, Any?>,
            val followListener: FollowClickListener<VH, M>,
            val view: View
        ) :
            DialogInterface.OnClickListener {
            /**
             * The dialog has a single item, so any selection confirms. The button then shows the
             * follow text again and is clickable.
             */
            override fun onClick(dialog: DialogInterface?, which: Int) {
                model.user?.isFollowed = false
                followListener.holder.txtFollow.setText(R.string.feed_o)
                followListener.holder.txtFollow.setClickAble(true)
                followListener.adapter.listener?.onUnfollow(userId, params)
            }
        }

    }

    /**
     * Handles say-hi taps. The action only runs after the login check emits true.
     */
    class SayHiClickListener<VH : TrendTweetRecordingSocialViewHolder, M : TrendTweetMusicViewModel>(
        val adapter: TrendTweetMusicAdapter2<VH, M>,
        val holder: VH
    ) :
        View.OnClickListener {
        override fun onClick(v: View) {
            val model = adapter.getTaggedModel(v, R.id.bal) ?: return
            val activity = StateManager.getInstance().topActivity
            val listener = SayHiResultListener(model, this, v)
            // Uses the top activity rather than v.context to request login, and the result is sent
            // to SayHiResultListener.
            RxTempUserHelper(activity!!).requestLoginStatus(false)
                .subscribe(listener)
        }

        private class SayHiResultListener<VH : TrendTweetRecordingSocialViewHolder, M : TrendTweetMusicViewModel>(
            private val model: M?,
            private val clickListener: SayHiClickListener<VH, M>,
            private val view: View
        ) :
            Consumer<Boolean> {
            /**
             * A false result does nothing. The user's own post calls onSayHi and shows a toast. A
             * user not yet followed calls onSayHi and plays the animation. A followed user opens a
             * private chat instead.
             */
            override fun accept(it: Boolean) {
                if (!it) return
                model ?: return
                val user = model.user ?: return
                when {
                    user.userID == UserManager2.getCurrentUserId() -> {
                        clickListener.adapter.listener?.onSayHi(model, clickListener.adapter.buildTrackingParams(clickListener.holder, model))
                        ToastUtils.showShortRes(R.string.bfu)
                    }

                    !user.isFollowed -> {
                        clickListener.adapter.listener?.onSayHi(model, clickListener.adapter.buildTrackingParams(clickListener.holder, model))
                        // The view stays unclickable until the animation ends or is cancelled,
                        // which blocks repeated say-hi taps.
                        view.isClickable = false
                        clickListener.holder.lavSayHi.playAnimation()
                        // Both the end and cancel callbacks clear all animator listeners, so each
                        // tap adds exactly one fresh listener.
                        clickListener.holder.lavSayHi.addAnimatorListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator?) {

                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                clickListener.adapter.listener?.onSayHiComplete(model)
                                clickListener.holder.lavSayHi.removeAllAnimatorListeners()
                                view.isClickable = true
                            }

                            override fun onAnimationCancel(animation: Animator?) {
                                clickListener.holder.lavSayHi.removeAllAnimatorListeners()
                                view.isClickable = true
                            }

                            override fun onAnimationStart(animation: Animator?) {

                            }

                        })
                    }
                    else -> {
                        clickListener.adapter.listener?.onChatOpen(model, clickListener.adapter.buildTrackingParams(clickListener.holder, model))
                        // Launched with the application instance as context, not the view's
                        // context.
                        ChatServiceProxy.launchPrivateChat(App.INSTANCE, user)
                    }

                }
            }
        }
    }

    /**
     * Returns null when nothing is tagged under tagID. Because M is erased, the cast is unchecked
     * and a tag of another type only fails where it is used.
     */
    private fun getTaggedModel(itemView: View, tagID: Int): M? {
        @Suppress("UNCHECKED_CAST")
        return itemView.getTag(tagID) as M?
    }

    companion object {
        /**
         * Anchors the guide popup on the say-hi view, then records in UserPrefs that the guide was
         * shown.
         */
        private class SayHiGuideRunnable(val holder: TrendTweetRecordingSocialViewHolder) : Runnable {
            override fun run() {
                RewardGuide.showPopup(holder.lavSayHi, ResourceUtils.getString(R.string.cjl))
                UserPrefs.hasSayHiGuideShowed = true
            }

        }
    }
}
