/*
 * Turns a music-tweet feed item into a list row and sends each tap in that row to an optional
 * TrendMusicActionListener. It also sends that listener tracking maps built by
 * buildTrackingParams. onCreateViewHolder attaches the click handlers once per holder, and
 * onBindViewHolder stores the current model as the R.id.bal tag on every tappable view, so each
 * handler reads the model that is bound at the moment of the tap. The like, share, gift and follow
 * actions first check login state through RxTempUserHelper and act only when that check emits
 * true. bindItem reports an item's exposure once per model.
 */
package com.lorrenia.quasato.trend.component

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.TintContextWrapper
import androidx.collection.ArrayMap
import com.horadrim.android.sargam.R
import com.lorrenia.common.smdialogs.SMAlertDialog
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.framework.base.SMBaseActivity
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.pagetrack.PageTracker
import com.lorrenia.framework.utils.ContextUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.findActivity
import com.lorrenia.quasato.cache.RecordingDispatcher
import com.lorrenia.quasato.general.action.DialogUtils
import com.lorrenia.quasato.trend.bean.TrendTweetComment
import com.lorrenia.quasato.trend.bean.TrendTweetMusicViewModel
import com.lorrenia.quasato.trend.view.CommentItemClickListener
import com.lorrenia.quasato.trend.viewholder.TrendTweetMusicViewHolder
import com.lorrenia.quasato.user.LoginConfig
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import com.lorrenia.quasato.view.animView.HeartLikeAction
import java.util.concurrent.TimeUnit
import com.lorrenia.framework.utils.view.isContextAlive

/**
 * The unchecked-cast warning is suppressed because getModelFromTag casts the untyped view tag to
 * M. The component keeps no per-row state of its own; everything a handler needs comes from the
 * tag or the holder it captured.
 */
@Suppress("UNCHECKED_CAST")
abstract class TrendTweetMusicComponent2<VH : TrendTweetMusicViewHolder, M : TrendTweetMusicViewModel>(
		val listener: TrendMusicActionListener<M>?,
		private val extraParams: Map<String, Any?>?
) : TraceBindComponent<VH, M>() {
	/**
	 * Returns null when the view has no R.id.bal tag, which is the case before the first bind.
	 * Every handler then does nothing. A tag of another type would fail at the point of use, not
	 * here.
	 */
	private fun getModelFromTag(view: View, tagId: Int): M? {
		return view.getTag(tagId)?.let {
			it as M
		}
	}

	/**
	 * Builds a new ArrayMap on each call. index and data_source_index both take adapterPosition,
	 * which can be RecyclerView.NO_POSITION (-1) while the row is detached. Optional fields are
	 * added only when non-null, and reason only when it is non-empty. r_info is always put, even
	 * as null. extraParams are copied last, so a key such as "index" supplied there overrides the
	 * computed one.
	 */
	fun buildTrackingParams(holder: VH, model: M?): Map<String, Any?> {
		return ArrayMap<String, Any?>().apply {
			put("index", holder.adapterPosition)
			put("data_source_index", holder.adapterPosition)
			model?.tweetId?.let {
				put("sm_id", it)
			}
			model?.tweetType?.let {
				put("sm_type", it)
			}
			model?.containerType?.let {
				put("container_type", it)
			}
			model?.theMusic?.song?.let {
				put("song_id", it.id)
				put("duration", it.duration)
			}
			model?.theMusic?.recording?.let {
				put("recording_id", it.id)
				put("media_type", it.media_type)
			}
			if (!model?.recommendSource.isNullOrEmpty()) {
				put("reason", model?.recommendSource)
			}
			put("data_source", PageTracker.instance.buildPathString())
			put("r_info", model?.tweetBean?.rInfo)
			extraParams?.let { putAll(it) }
		}
	}

	/**
	 * Wires every listener once per holder. The lambdas capture the holder rather than a model, so
	 * a recycled holder reports whatever model its views were last tagged with.
	 */
	override fun onCreateViewHolder(parent: ViewGroup): VH {
		return createViewHolder(parent).apply {
			itemView.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onItemClick(buildTrackingParams(this, it))
					listener?.onItemDetail(view.context, adapterPosition, it, adapterPosition)
				}
			}
			// ivCloseForYou sends share tracking and onShareTo, not a close action.
			ivCloseForYou.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onShareClick(buildTrackingParams(this, it))
					listener?.onShareTo(view.context, it)
				}
			}
			ivCloseTweet.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onCloseTweetClick(view.context, it)
				}
			}
			originParent.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onItemClick(buildTrackingParams(this, it))
					listener?.onMusicClick(view.context, it, adapterPosition)
				}
			}
			imgUserIcon.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onAvatarTrack(buildTrackingParams(this, it), it.user?.userID)
					listener?.openAvatarProfile(view.context, it.user?.userID)
				}
			}
			txtUserName.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onUserNameTrack(buildTrackingParams(this, it), it.user?.userID)
					listener?.openUserProfile(view.context, it.user?.userID)
				}
			}
			lyComment.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onCommentClick(buildTrackingParams(this, it))
					listener?.onCommentEntryClick(view.context, it, adapterPosition)
				}
			}
			// Comment taps read the model from itemView's tag, because the comment element's own
			// views are not tagged in onBindViewHolder.
			eleComment.setCommentItemClickListener(
					object : CommentItemClickListener {
						override fun onCommentClick(comment: TrendTweetComment) {
							getModelFromTag(this@apply.itemView, R.id.bal)?.let {
								listener?.onCommentItemClick(buildTrackingParams(this@apply, it), comment.comment_id)
								listener?.onCommentReplyClick(eleComment.context, adapterPosition, it, adapterPosition)
							}
						}

						override fun onUserClick(comment: TrendTweetComment) {
							getModelFromTag(this@apply.itemView, R.id.bal)?.let {
								listener?.onCommentUserClick(buildTrackingParams(this@apply, it), comment.user?.id)
							}
						}
					}
			)
			// A tap here or on the cover fires three callbacks in order: music tracking, the
			// generic item-click tracking, then the music action.
			musicParent.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onMusicTrack((buildTrackingParams(this, it)))
					listener?.onItemClick(buildTrackingParams(this, it))
					listener?.onMusicClick(view.context, it, adapterPosition)
				}
			}
			ivRecordingCover.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onMusicTrack((buildTrackingParams(this, it)))
					listener?.onItemClick(buildTrackingParams(this, it))
					listener?.onMusicClick(view.context, it, adapterPosition)
				}
			}
			imgTrendMore.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					listener?.onMoreClick(buildTrackingParams(this, it))
					listener?.onMoreMenuClick(view.context, it, adapterPosition)
				}
			}
			txtFollow.setOnClickListener(FollowClickListener(this))
			lyShare.setOnClickListener(ShareClickListener(this))
			// throttleFirst lets the first click in each 500 ms window through and drops the rest.
			// For example, taps at 0, 200 and 600 ms deliver the ones at 0 and 600. The result is
			// observed on the main thread, so the consumer can touch views.
			com.jakewharton.rxbinding2.view.RxView.clicks(lyLike)
					.throttleFirst(500, TimeUnit.MILLISECONDS)
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(LikeClickConsumer(this))
			// The join bar is hidden and the local-added flag cleared before the listener is told.
			// The listener therefore sees the model already updated.
			tvJoin.setOnClickListener { view ->
				getModelFromTag(view, R.id.bal)?.let {
					lytJoin.visibility = View.GONE
					it.isLocalAddedItem = false
					listener?.onJoinClick(view.context, adapterPosition, it)
				}
			}
			// The model comes from heartView's tag, not tvJoinMusic's own. The context is
			// unwrapped from TintContextWrapper so that an activity hosted behind AppCompat
			// tinting is still recognised. Only an SMBaseActivity starts recording, and that
			// activity must also implement PageSourceProvider or the cast throws. A repost uses
			// the reposted tweet's recordings. Recording starts at index 0.
			tvJoinMusic.setOnClickListener { view ->
				val model = getModelFromTag(heartView, R.id.bal)
				model?.let {
					val context = (view.context as? TintContextWrapper)?.let { wp -> wp.baseContext }
							?: view.context
					if (context is SMBaseActivity) {
						val recordings = if (it.tweetBean?.repost != null) it.tweetBean?.repost?.recoding
						else it.tweetBean?.recoding
						RecordingDispatcher.startRecording(context, recordings, 0, context as PageSourceProvider)
					}
				}
			}
			com.jakewharton.rxbinding2.view.RxView.clicks(tvGift)
					.throttleFirst(500, TimeUnit.MILLISECONDS)
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
					.subscribe(GiftClickConsumer(this))
		}
	}

	/**
	 * Every view whose handler calls getModelFromTag must be tagged here. Adding a clickable view
	 * without tagging it leaves its tap silently ignored.
	 */
	override fun onBindViewHolder(holder: VH, model: M) {
		holder.itemView.setTag(R.id.bal, model)
		holder.imgUserIcon.setTag(R.id.bal, model)
		holder.txtUserName.setTag(R.id.bal, model)
		holder.ivRecordingCover.setTag(R.id.bal, model)
		holder.lyComment.setTag(R.id.bal, model)
		holder.imgTrendMore.setTag(R.id.bal, model)
		holder.txtFollow.setTag(R.id.bal, model)
		holder.lyShare.setTag(R.id.bal, model)
		holder.heartView.setTag(R.id.bal, model)
		holder.musicParent.setTag(R.id.bal, model)
		holder.originParent.setTag(R.id.bal, model)
		holder.lyLike.setTag(R.id.bal, model)
		holder.tvJoin.setTag(R.id.bal, model)
		holder.tvJoinMusic.setTag(R.id.bal, model)
		holder.ivCloseForYou.setTag(R.id.bal, model)
		holder.ivCloseTweet.setTag(R.id.bal, model)
		holder.tvGift.setTag(R.id.bal, model)
		holder.bindData(model)
		// originParent takes taps only when tweetType is exactly "repost"; for other types its
		// click listener never fires.
		holder.originParent.isClickable = model.tweetType == "repost"
	}

	/**
	 * The exposure check uses the row's top in window coordinates. The row counts as shown when
	 * its top lies above the visible screen height, or when its bottom (top plus height) lies
	 * above the full screen height. For example, top 300 with visible height 2000 passes. isShow
	 * is set before dispatch, so a later rebind returns early.
	 */
	override fun bindItem(holder: VH, model: M) {
		// The exposure is tracked only once per model
		if (model.isShow) {
			return
		}
		val location = IntArray(2)
		holder.itemView.getLocationInWindow(location)
		val viewHeight = holder.itemView.height
		val locationY = location[1]
		if (locationY < DeviceInfoUtils.getVisibleScreenHeight() ||
				locationY + viewHeight < DeviceInfoUtils.getScreenHeight()
		) {
			model.isShow = true
			// The params are built on the calling thread while the holder's position is still
			// current. Only the listener call is moved to the computation scheduler, so
			// onItemExposed runs off the main thread.
			val params = buildTrackingParams(holder, model)
			io.reactivex.schedulers.Schedulers.computation().scheduleDirect {
				listener?.onItemExposed(params)
			}
		}
	}

	abstract fun createViewHolder(parent: ViewGroup): VH

	/**
	 * Anonymous users are sent to login and no follow state changes. A followed user gets a
	 * confirmation list dialog with a single unfollow entry. An unfollowed user is marked followed
	 * locally before onFollowClick is called.
	 */
	inner class FollowClickListener(private val holder: VH) : View.OnClickListener {
		inner class FollowConfirmListener(
				private val model: M,
				private val userId: String,
				private val params: Map<String, Any?>,
				private val view: View
		) : DialogInterface.OnClickListener {
			/**
			 * Any tap on the dialog's entry unfollows, whatever the index. This updates the model
			 * and icon locally and disables the button before notifying the listener.
			 */
			override fun onClick(di: DialogInterface?, i: Int) {
				model.user?.isFollowed = false
				holder.txtFollow.updateFollowIcon(model.user?.isFriend ?: false, true)
				holder.txtFollow.isEnabled = false
				listener?.onUnfollowConfirmed(userId, params)
			}
		}

		override fun onClick(view: View) {
			getModelFromTag(view, R.id.bal)?.let {
				if (UserManager2.isAnonymous) {
					RxTempUserHelper(view.context)
							.requestLoginStatus(true, "")
				} else {
					val context: Context? = view.context
					val userId: String? = it.user?.userID
					if (context != null && userId != null) {
						val map = buildTrackingParams(holder, it)
						if (it.user?.isFollowed == true) {
							val alertDialog: SMAlertDialog? = DialogUtils.createListDialog(
									context,
									null,
									arrayOf(ResourceUtils.getString(R.string.d2i)),
									FollowConfirmListener(it, userId, map, view),
									null
							)
							// The dialog is built regardless but shown only while the context is
							// still alive. This avoids showing a window for a finished activity.
							if (ContextUtils.isContextAlive(context)) {
								alertDialog?.show()
							}
						} else {
							it.user?.isFollowed = true
							listener?.onFollowClick(userId, map)
						}
					}
				}
			}
		}
	}

	/**
	 * Both the tracking call and the animation request wait for a true login result. The model is
	 * captured when the tap happens, not when login completes.
	 */
	inner class ShareClickListener(private val holder: VH) : View.OnClickListener {
		override fun onClick(view: View) {
			getModelFromTag(view, R.id.bal)?.let {
				RxTempUserHelper(holder.lyShare.context)
						.requestLoginStatus(false, LoginConfig.emailLoginText)
						.subscribe(ShareLoginConsumer(it))
			}
		}

		private inner class ShareLoginConsumer(private val model: M) : io.reactivex.functions.Consumer<Any> {
			override fun accept(value: Any) {
				handleShareLogin(value as Boolean)
			}

			private fun handleShareLogin(b: Boolean) {
				if (b) {
					listener?.onShareClick(buildTrackingParams(holder, model))
					val location = IntArray(2)
					// The animation receives lyShare's window Y coordinate and its height, in the
					// listener's x and y slots respectively.
					this@ShareClickListener.holder.lyShare.getLocationInWindow(location)
					listener?.onShowShareAnimation(
							location[1],
							holder.lyShare.height,
							model,
							holder.adapterPosition
					)
				}
			}
		}
	}

	/**
	 * Each throttled like click starts a login check; only a true result reaches onLikeConfirmed.
	 */
	inner class LikeClickConsumer(private val holder: VH) : io.reactivex.functions.Consumer<Any> {
		inner class LikeLoginConsumer : io.reactivex.functions.Consumer<Any> {
			override fun accept(value: Any) {
				handleLikeLogin(value as Boolean)
			}

			private fun handleLikeLogin(b: Boolean) {
				if (b) {
					onLikeConfirmed(holder)
				}
			}
		}

		override fun accept(value: Any) {
			RxTempUserHelper(holder.heartView.context)
					.requestLoginStatus(false, LoginConfig.facebookLoginText)
					.subscribe(LikeLoginConsumer())
		}
	}

	/**
	 * The model is re-read from heartView's tag after login, so it reflects the current bind.
	 * onLikeClick receives the inverted like state, with null treated as not liked: null or false
	 * gives true. A second login check then gates the heart animation.
	 */
	private fun onLikeConfirmed(holder: VH) {
		getModelFromTag(holder.heartView, R.id.bal)?.let {
			listener?.onLikeClick(!(it.isLiked ?: false), buildTrackingParams(holder, it))
			RxTempUserHelper(holder.heartView.context)
					.requestLoginStatus(false, LoginConfig.facebookLoginText)
					.subscribe(HeartClickConsumer(it, holder))
		}
	}

	/**
	 * The gift tap is tracked before login. The gift request follows only after a true login
	 * result and only if an Activity can be found from the row's context.
	 */
	private inner class GiftClickConsumer(private val holder: VH) : io.reactivex.functions.Consumer<Any> {
		override fun accept(value: Any) {
			getModelFromTag(holder.tvGift, R.id.bal)?.let {
				listener?.onGiftTrack(buildTrackingParams(holder, it))
				RxTempUserHelper(holder.heartView.context)
						.requestLoginStatus(false, LoginConfig.signupText)
						.subscribe(GiftLoginConsumer(it))
			}
		}

		private inner class GiftLoginConsumer(private val model: M) : io.reactivex.functions.Consumer<Any> {
			override fun accept(value: Any) {
				handleGiftLogin(value as Boolean)
			}

			private fun handleGiftLogin(b: Boolean) {
				if (b) {
					val context: Activity? = holder.itemView.context.findActivity()
					context?.let { c ->
						listener?.onGiftRequested(c, model)
					}
				}
			}
		}
	}

	private inner class HeartClickConsumer(private val model: M, private val holder: VH) :
			io.reactivex.functions.Consumer<Any> {
		override fun accept(value: Any) {
			handleHeartLogin(value as Boolean)
		}

		private fun handleHeartLogin(b: Boolean) {
			if (b) {
				listener?.onHeartAction(holder.heartViewControl, model)
			}
		}
	}

	/**
	 * Implemented by the host screen. Callbacks with a trackingParams map only report analytics,
	 * while the others carry out the action. Several taps call one of each, tracking first.
	 */
	interface TrendMusicActionListener<M : TrendTweetMusicViewModel> {
		fun onJoinClick(context: Context, currentPosition: Int, item: M)

		fun onLikeClick(isLiked: Boolean, trackingParams: Map<String, Any?>)

		fun onShareClick(trackingParams: Map<String, Any?>)

		/**
		 * 打开个人主页, 点击 Avatar
		 * @param context Context
		 * @param userId String?
		 */
		fun openAvatarProfile(context: Context, userId: String?)

		/**
		 * 打开个人主页, 点击 用户名
		 * @param context Context
		 * @param userId String?
		 */
		fun openUserProfile(context: Context, userId: String?)

		fun onItemClick(trackingParams: Map<String, Any?>)

		/**
		 * 详情页
		 */
		fun onItemDetail(context: Context, currentPosition: Int, item: M, source: Int)

		fun onShareTo(context: Context, item: M)

		/**
		 * 更多
		 */
		fun onMoreMenuClick(context: Context, item: M, source: Int)

		fun onCloseTweetClick(context: Context, item: M)

		fun onMusicClick(context: Context, item: M, source: Int)

		/**
		 * 评论作品.
		 */
		fun onCommentEntryClick(context: Context, item: M, source: Int)

		fun onCommentReplyClick(context: Context, currentPosition: Int, item: M, source: Int)

		fun onFollowClick(userId: String, trackingParams: Map<String, Any?>)

		fun onItemExposed(trackingParams: Map<String, Any?>)

		fun onHeartAction(heartLike: HeartLikeAction, item: M)

		fun onMusicTrack(trackingParams: Map<String, Any?>)

		fun onCommentItemClick(trackingParams: Map<String, Any?>, commentId: String?)

		fun onMoreClick(trackingParams: Map<String, Any?>)

		fun onCommentClick(trackingParams: Map<String, Any?>)

		fun onCommentUserClick(trackingParams: Map<String, Any?>, userId: String?)

		fun onAvatarTrack(trackingParams: Map<String, Any?>, userId: String?)

		fun onGiftTrack(trackingParams: Map<String, Any?>)

		fun onGiftRequested(context: Context, item: M)

		fun onUnfollowConfirmed(userId: String, trackingParams: Map<String, Any?>)

		/**
		 * Receives lyShare's window Y coordinate and height in x and y, plus the model and holder
		 * position from ShareClickListener.
		 */
		fun onShowShareAnimation(x: Int, y: Int, model: M, position: Int)

		fun onUserNameTrack(trackingParams: Map<String, Any?>, userId: String?)
	}
}
