/*
 * Binds one chat comment row: message text, sender name and avatar, a bubble or guardian style, a
 * name colour effect, tail lights and a selection checkbox. d inflates the row and attaches the
 * check-limit listener once per holder. g rebinds everything for each comment, resetting the text
 * style before the apply helpers override it. The message is written into both tvComment and
 * tvGuardianComment, and showGuardianComment chooses which one is visible. Selection lives in
 * CommentEntry.selected, which is reached through the item view's tag, and both selection changes
 * and the selection limit go through MessageSelectionListener.
 */
package com.lorrenia.ktvlib.component

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.utils.ninepatch.NinePatchHelper
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.common.view.shimmer.LinearGradientTextView
import com.lorrenia.framework.App
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.MessageSelectionListener
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.room.KtvRoomManager
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.ktvlib.utils.UserMentionSpan
import com.lorrenia.live.effect.resource.EffectResourceManager
import com.lorrenia.quasato.general.comment.ReadMoreTextView
import com.lorrenia.quasato.general.view.InterceptableCheckBox
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.online.announcement.UserTailLightUtils
import com.lorrenia.quasato.online.bean.MessageCommentBean
import com.lorrenia.quasato.online.smgateway.bean.UserInfo

class MessageCommentComponent(private val selectMsgListener: MessageSelectionListener) :
    LegoComponent<MessageCommentComponent.ViewHolder, MessageCommentComponent.CommentEntry>() {

    override fun d(viewGroup: ViewGroup): ViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.t1, viewGroup, false)
        val holder = ViewHolder(view)
        // This listener depends only on selectMsgListener and not on the bound entry, so it is set
        // once at creation rather than on every bind.
        setCheckLimitListener(holder.cbCheckBox, selectMsgListener)

        return holder
    }

    override fun g(holder: ViewHolder, model: CommentEntry) {
        val comment = model.comment
        val info = comment?.userBean

        holder.tvComment.text = UserMentionSpan.linkifyHashtags(comment?.message, null)
        holder.tvGuardianComment.text = UserMentionSpan.linkifyHashtags(comment?.message, null)
        // Background, visibility and text colour are reset on every bind because the bubble path
        // in applyBubble replaces them on a reused holder.
        holder.tvGuardianComment.setBackgroundResource(R.drawable.ktv_n)
        holder.tvGuardianComment.visibility = View.GONE
        // This tag is the identity token that the image callbacks in applyBubble compare against.
        holder.tvGuardianComment.tag = comment
        holder.tvComment.setTextColor(ResourceUtils.getColor(R.color.I))
        holder.tvComment.setBackgroundResource(R.drawable.ktv_P)
        if (info != null) {
            holder.tvName.text = info.nickName
            holder.civAvatar.visibility = View.VISIBLE

            // A missing verifiedInfo gives badge type 0.
            val badgeType = info.extraBean.verifiedInfo?.verifiedType ?: 0
            holder.civAvatar.setAvatarBadgeData(
                info.profile_image,
                badgeType,
                KtvRoomUtils.getPendantUrl(info.extraBean),
                KtvRoomUtils.getPendantType(info.extraBean)
            )
        } else {
            // Without user info the name falls back to fromUserName. The avatar stays INVISIBLE so
            // it still keeps its space, and the stale tags are cleared.
            holder.tvName.text = comment?.fromUserName
            holder.civAvatar.visibility = View.INVISIBLE
            holder.civAvatar.tag = null
            holder.tvName.tag = null
            holder.rootView.tag = null
        }

        applyBubble(info, holder)

        applyNameColor(info, holder)

        applyTailLights(info, holder)

        bindCheckState(holder.itemView, holder.cbCheckBox, model, selectMsgListener)
    }

    // Guardians get the guardian comment style; other users with a bubble effect get its image as a nine-patch background.
    private fun applyBubble(
        info: UserInfo?,
        holder: ViewHolder
    ) {
        // A sender is the guardian when their uid, as a string, equals the room's guardian user
        // id.
        val isGuardian =
            (info != null && KtvRoomManager.roomState.getGuardianUserId() == info.uid.toString())
        // Plain text is shown when there is no user info, or when a non-guardian has an empty
        // bubbleInfoId. A guardian skips the bubble check.
        if (info == null || (!isGuardian && TextUtils.isEmpty(info.extraBean.bubbleInfoId))) {
            showGuardianComment(holder, false)
            return
        }

        if (isGuardian) {
            showGuardianComment(holder, true)
            return
        }
        val bubbleInfoId: String = info.extraBean?.bubbleInfoId ?: ""
        // An unknown bubble id, or an effect with no image, falls back to plain text.
        val bubbleModel = EffectResourceManager.getInstance().findBubbleEffect(bubbleInfoId)
        if (bubbleModel == null || TextUtils.isEmpty(bubbleModel.img)) {
            showGuardianComment(holder, false)
            return
        }

        // From here until the image callback runs, neither text view is visible, since
        // tvGuardianComment was set to GONE in g.
        holder.tvComment.visibility = View.GONE
        // A load that ends after the holder was rebound to another comment is ignored.
        val bound = holder.tvGuardianComment.tag
        // A software ARGB_8888 bitmap, not a hardware one, is requested before it is handed to
        // NinePatchHelper.
        GlideHelper.withContext(App.INSTANCE)
            .asBitmap()
            .load(bubbleModel.img)
            .format(DecodeFormat.PREFER_ARGB_8888)
            .disallowHardwareConfig().into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    if (holder.tvGuardianComment.tag !== bound) return
                    val patch =
                        NinePatchHelper.createNinePatchDrawable(
                            App.INSTANCE,
                            resource,
                            null
                        )
                    holder.tvGuardianComment.background = patch
                    holder.tvGuardianComment.visibility = View.VISIBLE
                    // Any exception from parsing the bubble's colour leaves the ktv_m default.
                    var color = ResourceUtils.getColor(R.color.ktv_m)
                    try {
                        color = Color.parseColor(bubbleModel.color)
                    } catch (ignored: Exception) {
                    }
                    holder.tvGuardianComment.setTextColor(color)
                }

                // A failed load shows the plain comment, but only if the holder still shows the
                // same comment.
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    if (holder.tvGuardianComment.tag !== bound) return
                    showGuardianComment(holder, false)
                }
            })
    }

    private fun applyNameColor(
        info: UserInfo?,
        holder: ViewHolder
    ) {
        // Animation and colour are reset on every bind so a reused row does not keep the previous
        // sender's effect. For example, vipLevel 2 gives colour K, while 0 or no user gives I.
        holder.tvName.setHasColorAnimation(false)
        holder.tvName.setTextColor(ResourceUtils.getColor(if (info != null && info.vipLevel > 0) R.color.K else R.color.I))
        if (info == null || TextUtils.isEmpty(info.extraBean.nameHighId)) {
            return
        }
        val model = EffectResourceManager.getInstance().findNameHighEffect(
            info.extraBean.nameHighId
        )
        // The gradient animation is turned on only when the effect exists and has both a base
        // colour and a highlight colour. Otherwise the plain colour set above stays.
        if (model != null && !TextUtils.isEmpty(model.color) && !TextUtils.isEmpty(model.highlightColor)) {
            val baseColor = Color.parseColor(model.color)
            val lightColor = Color.parseColor(model.highlightColor)
            holder.tvName.setBaseColor(baseColor)
            holder.tvName.setLightColor(lightColor)
            holder.tvName.setHasColorAnimation(true)
        }
    }

    private fun applyTailLights(
        info: UserInfo?,
        holder: ViewHolder
    ) {
        // Passing null when there is no user info clears tail lights left over from the row's
        // previous comment.
        if (info != null) {
            holder.tailLightView.setTailLights(UserTailLightUtils.getUserTailLights(info))
        } else {
            holder.tailLightView.setTailLights(null)
        }
    }

    private fun setCheckLimitListener(
        checkbox: InterceptableCheckBox,
        listener: MessageSelectionListener
    ) {
        checkbox.setOnCheckLimitListener(CheckLimitListener(listener))
    }

    private fun bindCheckState(
        itemView: View,
        checkbox: InterceptableCheckBox,
        entry: CommentEntry,
        selectMsgListener: MessageSelectionListener
    ) {

        // Storing the entry on the item view lets CheckedChangeListener find the currently bound
        // entry when a check event fires, not the entry that existed when the listener was made.
        itemView.setTag(R.id.f7, entry)
        // The listener is removed first so the setChecked calls below do not report a selection
        // change for a row that is only being rebound.
        checkbox.setOnCheckedChangeListener(null)
        if (entry.selected) {
            itemView.setAlpha(1f)
            checkbox.setChecked(true)
        } else {
            checkbox.setChecked(false)
            // Selected rows are always fully opaque. An unselected row is dimmed to 0.5 when
            // checkSelectLimit(true) returns false, for example once the listener refuses further
            // selections.
            if (selectMsgListener.checkSelectLimit(true)) {
                itemView.setAlpha(1f)
            } else {
                itemView.setAlpha(0.5f)
            }
        }
        checkbox.setOnCheckedChangeListener(
            CheckedChangeListener(
                itemView,
                checkbox,
                selectMsgListener
            )
        )
    }

    private fun showGuardianComment(holder: ViewHolder, show: Boolean) {
        if (show) {
            holder.tvComment.visibility = View.GONE
            holder.tvGuardianComment.visibility = View.VISIBLE
        } else {
            holder.tvComment.visibility = View.VISIBLE
            holder.tvGuardianComment.visibility = View.GONE
        }
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView: ViewGroup by bindView(R.id.Wd)
        val civAvatar: BadgeAvatarView by bindView(R.id.d1)
        val tvName: LinearGradientTextView by bindView(R.id.yg)
        val tvComment: ReadMoreTextView by bindView(R.id.Ff)
        val tvGuardianComment: TextView by bindView(R.id.ag)
        val tailLightView: TailLightView by bindView(R.id.ef)
        val cbCheckBox: InterceptableCheckBox by bindView(R.id.u0)
    }

    /**
     * A mutable per-row state object. CheckedChangeListener writes selected, and bindCheckState
     * reads it to restore the checkbox on rebind.
     */
    class CommentEntry {
        @JvmField
        var comment: MessageCommentBean? = null

        @JvmField
        var selected = false
    }

    private class CheckedChangeListener(
        private val view: View,
        private val checkbox: InterceptableCheckBox,
        private val listener: MessageSelectionListener
    ) : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            val entry = view.getTag(R.id.f7)
            // A row with no stored entry ignores the event.
            if (entry != null) {
                val commentEntry = entry as CommentEntry
                commentEntry.selected = isChecked
                // This sets the state the box already has, and a CompoundButton whose state does
                // not change does not call its listener, so this does not recurse.
                checkbox.setChecked(isChecked)
                listener.selectMessage(commentEntry)
            }
        }
    }

    class CheckLimitListener(private val listener: MessageSelectionListener) :
        InterceptableCheckBox.CheckLimitListener {
        /**
         * The listener's answer is returned unchanged. A refusal also shows the R.string.Ha toast.
         */
        override fun allowCheck(newState: Boolean): Boolean {
            val allow = listener.checkSelectLimit(newState)
            if (!allow) {
                ToastUtils.showShortRes(R.string.Ha)
            }
            return allow
        }
    }
}
