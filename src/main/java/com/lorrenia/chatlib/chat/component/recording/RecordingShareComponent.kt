/*
 * Renders a chat cell for a shared recording, showing the owner, cover, title, description and an
 * optional bottom button, and sends taps to the matching screens. ShareRecordingModel.update
 * copies fields from the message's ShareRecordingEntity. bindShareModel then writes those fields
 * into the views and stores ids in view tags. The click listeners are attached once per holder and
 * read the tags when tapped, so a recycled holder acts on whichever item it currently shows. Taps
 * on the container and the bottom button go to the click interceptor before their default action
 * runs.
 */
package com.lorrenia.chatlib.chat.component.recording

import android.app.Activity
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lorrenia.chatlib.R
import com.lorrenia.chatlib.chat.component.base.BaseCellComponent
import com.lorrenia.chatlib.chat.component.base.ChatBaseComponent
import com.lorrenia.chatlib.chat.component.base.ClickInterceptor
import com.lorrenia.chatlib.chat.component.base.LongPressListener
import com.lorrenia.chatlib.chat.component.viewholder.ShareViewHolder
import com.lorrenia.chatlib.chat.model.SelectMessageModel
import com.lorrenia.chatlib.entity.ShareRecordingEntity
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.isActivityFinishingOrDestroyed
import com.lorrenia.framework.utils.view.setTopMargin
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.imsdk.entity.MissiveEntity
import io.rong.imlib.model.Conversation

class RecordingShareComponent(clickInterceptor: ClickInterceptor?, longPressListener: LongPressListener?) : ChatBaseComponent<ShareViewHolder, RecordingShareComponent.ShareRecordingModel>(clickInterceptor, longPressListener) {

	override fun newViewHolder(parent: ViewGroup): ShareViewHolder = createShareViewHolder(parent)

	/**
	 * Avatar, image and nick use shared stateless listener objects. The container and button
	 * listeners keep the holder so they can pass its bound item to the interceptor.
	 */
	fun createShareViewHolder(viewGroup: ViewGroup): ShareViewHolder {
		val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.chat_i0, viewGroup, false)
		return ShareViewHolder(view).apply {
			img.setOnClickListener(imageClickListener)
			bottomBtn.setOnClickListener(BottomBtnClickListener(this))
			msgContainer.setOnClickListener(MsgContainerClickListener(this))
			msgAvatar.setOnClickListener(msgAvatarClickListener)
			msgNick.setOnClickListener(msgNickClickListener)
			ivCenterIcon.setImageResource(R.drawable.H)
			msgAvatar.setBorder(R.color.d, 0.5f)
		}
	}

	override fun g(holder: ShareViewHolder, item: RecordingShareComponent.ShareRecordingModel) {
		bindShareModel(holder as ShareViewHolder, item as ShareRecordingModel)
	}

	fun bindShareModel(holder: ShareViewHolder, mdl: ShareRecordingModel) {
		bindChatCell(holder, mdl)
		// Tags are set before the Activity check below, so taps still resolve the right ids even
		// when the rest of the binding is skipped.
		holder.img.tag = mdl.senderIMId
		holder.msgContainer.tag = mdl.recordingId
		holder.msgAvatar.tag = mdl.senderId
		holder.msgNick.tag = mdl.senderId
		val context = holder.img.context ?: return
		// Returns before any image load when the Activity is finishing or destroyed. In that case
		// text and visibility keep their values from the previous bind.
		if ((context as? Activity)?.isActivityFinishingOrDestroyed == true) {
			return
		}
		holder.img.setAvatarUrl(mdl.userAvatar)
		holder.msgAvatar.setAvatarUrl(mdl.avatarUrl)
		GlideHelper.withContext(context).load(mdl.coverUrl).dontAnimate().into(holder.msgCover)
		holder.msgNick.text = mdl.nickName
		holder.msgTitle.text = mdl.title
		if (TextUtils.isEmpty(mdl.description)) {
			holder.msgDescription.visibility = View.GONE
		} else {
			holder.msgDescription.visibility = View.VISIBLE
			// A null or empty coverUrl allows three trimmed description lines; a cover limits it
			// to two.
			if (mdl.coverUrl?.isEmpty() ?: true) {
				holder.msgDescription.setTrimLines(3)
			} else {
				holder.msgDescription.setTrimLines(2)
			}
			// The span is built once and cached on the model, so later binds reuse it. update()
			// clears the cache only when the description text changes.
			if (mdl.descriptionSpan == null) {
				mdl.descriptionSpan = ChatMessageUtils.buildNoticeText(holder.itemView.context, mdl.description)
			}
			holder.msgDescription.text = mdl.descriptionSpan
		}
		if (TextUtils.isEmpty(mdl.bottomText)) {
			holder.bottomBtn.visibility = View.GONE
			// Clearing the tag makes BottomBtnClickListener's String cast fail, so a tap on a
			// hidden button does nothing.
			holder.bottomBtn.tag = null
		} else {
			holder.bottomBtn.visibility = View.VISIBLE
			holder.bottomBtn.text = mdl.bottomText
			holder.bottomBtn.tag = mdl.recordingId ?: ""
		}
		// Private conversations get no top margin. Other conversation types get 3dp above the
		// image and 5dp above the container.
		holder.img.setTopMargin(if (mdl.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(3))
		holder.msgContainer.setTopMargin(if (mdl.conversationType == Conversation.ConversationType.PRIVATE) 0 else ResourceUtils.dpToPx(5))
	}

	open class ShareRecordingModel : SelectMessageModel() {

		@JvmField
		var descriptionSpan: SpannableStringBuilder? = null
		/**
		 * Captured once from messageId when the model is constructed; update() does not refresh
		 * it.
		 */
		@JvmField
		var msgId = messageId
		override var senderId: String? = ""
		@JvmField
		var avatarUrl: String? = ""
		@JvmField
		var nickName: String? = ""
		@JvmField
		var coverUrl: String? = ""
		@JvmField
		var title: String? = ""
		@JvmField
		var description: String? = ""
		@JvmField
		var recordingId: String? = ""
		@JvmField
		var bottomText: String? = ""

		override fun update(entity: MissiveEntity?) {
			super.update(entity)
			(entity?.content as? ShareRecordingEntity)?.let {
				senderId = it.ownerId.toString()
				avatarUrl = it.ownerAvatar
				nickName = it.ownerName
				it.ownerIsVerified
				coverUrl = it.recordingCover
				title = it.recordingName
				// Compared before description is overwritten, so a changed text discards the
				// cached span and an unchanged one keeps it.
				if (description != it.recordingDesc) {
					descriptionSpan = null
				}
				description = it.recordingDesc
				recordingId = it.recordingId
				// An empty string hides the bottom button at bind time; only inviteChorus shows it
				// with the localized label.
				bottomText = if (it.inviteChorus) ResourceUtils.getString(R.string.chat_X0) else ""
			}
		}
	}

	/**
	 * Opens a chat using the sender IM id stored in the image's tag.
	 */
	private object imageClickListener : View.OnClickListener {
		override fun onClick(v: View) {
			(v.tag as? String)?.let {
				ChatMessageUtils.openChatWithImId(v.context, it)
			}
		}
	}

	private inner class BottomBtnClickListener(private val holder: ShareViewHolder) : View.OnClickListener {
		override fun onClick(v: View) {
			(v.tag as? String)?.let { recordingId ->
				val action = { ChatMessageUtils.openRecordingDetail(v.context, recordingId) }
				// Runs the action unless the click interceptor consumes the click.
				if (clickInterceptor?.interceptClick(v, holder.item, action) != true) {
					action()
				}
			}
		}
	}

	private inner class MsgContainerClickListener(private val holder: ShareViewHolder) : View.OnClickListener {
		override fun onClick(v: View) {
			(v.tag as? String)?.let { recordingId ->
				val action = { ChatMessageUtils.openRecordingShare(v.context, recordingId) }
				// Runs the action unless the click interceptor consumes the click.
				if (clickInterceptor?.interceptClick(v, holder.item, action) != true) {
					action()
				}
			}
		}
	}

	/**
	 * Avatar and nick both carry senderId in their tags and open the same user profile.
	 */
	private object msgAvatarClickListener : View.OnClickListener {
		override fun onClick(v: View) {
			(v.tag as? String)?.let {
				ChatMessageUtils.openUserProfile(v.context, it)
			}
		}
	}

	private object msgNickClickListener : View.OnClickListener {
		override fun onClick(v: View) {
			(v.tag as? String)?.let {
				ChatMessageUtils.openUserProfile(v.context, it)
			}
		}
	}
}
