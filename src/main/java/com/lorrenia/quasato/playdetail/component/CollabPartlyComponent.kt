/*
 * Renders one list item for a recording: the owner's name, avatar, follow button, description with
 * tags, and a stats line. Click listeners are attached once when the holder is made and forward to
 * PartlyInteraction; taps on the name and the avatar both go to onAvatarClick. Binding reads
 * everything from Model.post, a Recordings, and its user.
 */
package com.lorrenia.quasato.playdetail.component

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.quavarex.lego.LegoComponent
import com.lorrenia.common.view.avatar.AvatarView
import com.lorrenia.common.view.avatar.decoration.DecorationRegistry
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.view.ListUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.view.hashtag.HashTagView
import com.lorrenia.quasato.general.view.hashtag.TagLinkMovementMethod
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.quasato.view.animView.FollowView
import com.lorrenia.framework.utils.CountFormatter

/**
 *
 * 合唱详情
 */
class CollabPartlyComponent(
        val interaction: PartlyInteraction
) : LegoComponent<CollabPartlyComponent.ViewHolder, CollabPartlyComponent.Model>() {

    /**
     * onCreateViewHolder时的初始化
     */
    override fun d(parent: ViewGroup): ViewHolder {
        return createViewHolder(parent)
    }

    /**
     * onBindViewHolder 数据绑定
     */
    override fun g(holder: ViewHolder, model: Model) {
        bind(holder, model)
    }

    /**
     * 创建ViewHolder
     */
    private fun createViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val root = LayoutInflater.from(context).inflate(R.layout.a8b, parent, false)
        val holder = ViewHolder(root)

        // Listeners carry no model reference, so the callbacks get no argument identifying the
        // bound post.
        holder.avatar.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                interaction.onAvatarClick()
            }
        })

        holder.follow.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                interaction.onFollowClick()
            }
        })

        holder.name.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                interaction.onAvatarClick()
            }

        })
        return holder
    }

    /**
     * 绑定数据
     *
     * @param holder ViewHolder
     * @param model 数据
     */
    private fun bind(holder: ViewHolder, model: Model) {
        // Each branch below sets both states of its view (color, badge, decoration, follow),
        // because holders are reused across binds.
        val user = model.post.user
        holder.name.setUserInfo(user.stageName, user.userLevel, user.vipLevel)
        // VIP users get color jj and others get a48, so the name color is reset on every bind.
        if (user.isVip) {
            holder.name.setTextColor(ResourceUtils.getColor(R.color.jj))
        } else {
            holder.name.setTextColor(ResourceUtils.getColor(R.color.a48))
        }
        holder.avatar.setAvatarUrl(user.avatar)

        // A null verifiedInfo and a null type both hide the badge.
        val verifyType = user.verifiedInfo?.verifiedType
        if (verifyType != null) {
            holder.avatar.setVerifiedType(verifyType)
        } else {
            holder.avatar.hideVerifiedBadge()
        }

        // Clearing is needed in this branch, or a recycled avatar would keep the previous user's
        // decoration.
        if (!user.isShowDecoration) {
            holder.avatar.clearDecoration()
        } else {
            val config = DecorationRegistry[user.decorationId]
            holder.avatar.setDecorationConfig(config)
        }

        // The current user's own post hides the follow button with INVISIBLE, not GONE, so the
        // button keeps its layout space.
        if (UserManager2.isCurrentUser(user.userID)) {
            holder.follow.visibility = View.INVISIBLE
        } else {
            holder.follow.visibility = View.VISIBLE
            holder.follow.setFollow(user.isFollowed)
        }

        // 标题和话题标签
        holder.desc.movementMethod = TagLinkMovementMethod.obtain()
        // The description is shown when either the text or the category list is non-empty; both go
        // to setXMlText together.
        if (!TextUtils.isEmpty(model.post.recording.recordingDesc) || !ListUtils.isEmpty(model.post.recording.categories)) {
            holder.desc.visibility = View.VISIBLE
            holder.desc.setXMlText(model.post.recording.recordingDesc, model.post.recording.categories)
        } else {
            holder.desc.visibility = View.GONE
        }

        // Builds one spannable line: an optional colored grade, then shares, likes and views, each
        // separated by three spaces.
        val countBuilder = SpannableStringBuilder()
        val grade: String? = model.post.recording.grade
        // The grade and its separator are added only when the grade is non-empty; a null or empty
        // grade makes the line start with the share count.
        if (!TextUtils.isEmpty(grade)) {
            countBuilder.append(CountFormatter.colorText(grade, ResourceUtils.getColor(R.color.u3), 12))
                    .append("   ")
        }

        val shareCount = model.post.recording.sharesChannel
        // Counts above 1.0 use one string resource and other counts use another. For example, 0 or
        // 1 share picks c0r and 2 picks c0q; likes and views below follow the same rule.
        if (shareCount > 1.0) {
            countBuilder.append(ResourceUtils.getString(R.string.c0q, CountFormatter.formatCount(shareCount)))
        } else {
            countBuilder.append(ResourceUtils.getString(R.string.c0r, CountFormatter.formatCount(shareCount)))
        }
        countBuilder.append("   ")
        val likesCount = model.post.recording.likes
        if (likesCount > 1.0) {
            countBuilder.append(ResourceUtils.getString(R.string.c0l, CountFormatter.formatCount(likesCount)))
        } else {
            countBuilder.append(ResourceUtils.getString(R.string.c0m, CountFormatter.formatCount(likesCount)))
        }
        countBuilder.append("   ")
        val playCount = model.post.recording.views
        if (playCount > 1.0) {
            countBuilder.append(ResourceUtils.getString(R.string.c0n, CountFormatter.formatCount(playCount)))
        } else {
            countBuilder.append(ResourceUtils.getString(R.string.c0o, CountFormatter.formatCount(playCount)))
        }

        holder.likes.text = countBuilder
        // joins is parsed from a string; a null recording, null joins or non-numeric text all fall
        // back to 0. For example, "12" gives 12 and "abc" gives 0.
        val joinsCount = model.post.recording?.joins?.toIntOrNull() ?: 0
        // Positive counts fill d7d with the number; zero or negative counts use d7e with a literal
        // 0, so -3 also shows d7e with 0.
        if (joinsCount > 0) {
            holder.joins.text = ResourceUtils.getString(R.string.d7d, joinsCount)
        } else {
            holder.joins.text = ResourceUtils.getString(R.string.d7e, 0)
        }
    }


    /**
     * Each view is fetched by its id through a ViewFinder property delegate tied to this holder.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: UserNameView by ViewFinder.bindView(this, R.id.dmb)
        val avatar: AvatarView by ViewFinder.bindView(this, R.id.ax1)
        val follow: FollowView by ViewFinder.bindView(this, R.id.ea4)
        val desc: HashTagView by ViewFinder.bindView(this, R.id.dea)
        val likes: TextView by ViewFinder.bindView(this, R.id.dkb)
        val joins: TextView by ViewFinder.bindView(this, R.id.djj)
    }

    /**
     * 事件回调
     */
    interface PartlyInteraction {

        /**
         * 头像点击事件
         */
        fun onAvatarClick()

        /**
         * 关注按钮点击
         */
        fun onFollowClick()

    }

    /**
     * 数据模型类
     */
    data class Model(val id: String, val post: Recordings)

}
