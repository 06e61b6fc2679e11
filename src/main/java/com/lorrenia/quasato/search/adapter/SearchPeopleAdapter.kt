/*
 * Binds search-result user rows in a multitype list by filling in a keyword-highlighted name,
 * avatar, verified badge and sid label. Each bind logs a show event, and a tap on the row logs a
 * click and then opens that user's profile. Two subclasses pick the row layout, and the follow
 * variant adds a description line and a follow button that logs a click and sends a follow
 * request. FollowCallback handles that request's result on the same holder, setting isFollow on
 * holder.people so later binds of that item show the button as not clickable.
 */
package com.lorrenia.quasato.search.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.QuasaToButton
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.log.counter.SequenceCounter
import com.lorrenia.framework.log.model.LogRecordBean
import com.lorrenia.framework.network.kit.ApiSubscriber
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil
import com.lorrenia.quasato.general.bean.SearchUser
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.user.UserManager
import com.lorrenia.quasato.user.model.FollowResponseBean

/**
 * Subclasses supply only the layout; binding, logging and holder creation are shared here.
 */
abstract class SearchPeopleAdapter(private val keyword: String?) : ItemViewBinder<SearchUser, SearallPeopleVHolder>() {

    abstract fun getLayoutId(): Int

    override fun bindView(holder: SearallPeopleVHolder, item: SearchUser) {
        // Stops RecyclerView from reusing this holder for other items, so a follow result that
        // arrives later still updates the row and the item it was bound with.
        holder.setIsRecyclable(false)
        holder.people = item
        holder.nameView?.setName(
            StringUtils.highlightKeyword(ResourceUtils.getSafeText(item.name), keyword, R.color.mq, false)
        )
        holder.header?.setAvatarUrl(item.profileImage)
        holder.itemView.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    // The search_key value joins the keyword and the current sequence number, so
                    // keyword "anna" with sequence 7 gives "anna_7". A null keyword gives
                    // "null_7", because Kotlin templates print null as "null".
                    AppEventLogger.getInstance().trackClick(
                        "search_result", "search_item_user", null,
                        CollectionUtils.buildMap<Any>(
                            "user_id", item.id,
                            "keyword", keyword,
                            "search_key", "${keyword}_${SequenceCounter.sequenceNumber}",
                            "recommend", 0,
                            "tab", "all",
                            "index", item.logIndex
                        ).apply {
                            // fillMap writes the bypass fields into the map being built, so they
                            // are sent with the click event.
                            LogBypassBean(item.rInfo, "search_result", item.logIndex.toString()).fillMap(this)
                        }
                    )
                    ActivityJumpUtil.openProfileWithLog(
                        v.context,
                        item.id,
                        LogRecordBean("search_result", "", 0)
                    )
                }
            }
        )
        // A null verifiedInfoModel hides the badge. Otherwise its verifiedType is passed on, even
        // when that value is null.
        if (item.verifiedInfoModel != null) {
            holder.header?.setVerifiedType(item.verifiedInfoModel?.verifiedType)
        } else {
            holder.header?.hideVerifiedBadge()
        }
        holder.sidView?.apply {
            // Only a positive sid is shown, so a sid of 0 or less removes the label from the
            // layout with GONE.
            if (item.sid > 0) {
                // Right-to-left locales use a different format string for the same sid value.
                if (ResourceUtils.isRtl()) {
                    text = String.format(ResourceUtils.getString(R.string.d9e), item.sid)
                } else {
                    text = String.format(ResourceUtils.getString(R.string.d9d), item.sid)
                }
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }

        }
        // Runs on every bind, so one row can log people_show several times as it is bound again.
        AppEventLogger.getInstance().trackShow("search_result", "people_show", null,
            CollectionUtils.buildMap<Any>(
                "user_id", item.id,
                "keyword", keyword,
                "search_key", "${keyword}_${SequenceCounter.sequenceNumber}",
                "recommend", 0,
                "tab", "all",
                "index", item.logIndex
            ).apply {
                LogBypassBean(item.rInfo, "search_result", item.logIndex.toString()).fillMap(this)
            }
        )
    }

    /**
     * Inflates with the parent's context and does not attach the view, because the RecyclerView
     * attaches it itself.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): SearallPeopleVHolder {
        return SearallPeopleVHolder(
            LayoutInflater.from(parent.context)
                .inflate(getLayoutId(), parent, false)
        )
    }

    class FollowPeopleAdapter(private val keyword: String?) : SearchPeopleAdapter(keyword) {

        override fun getLayoutId(): Int = R.layout.a9h

        override fun bindView(holder: SearallPeopleVHolder, item: SearchUser) {
            super.bindView(holder, item)
            // The description line uses the verified description first, then the signature, then a
            // fixed string.
            holder.tvType?.text = if (item.verifiedInfoModel != null && !TextUtils.isEmpty(item.verifiedInfoModel?.verifiedDesc)) {
                item.verifiedInfoModel?.verifiedDesc
            } else if (!TextUtils.isEmpty(item.signature)) {
                item.signature
            } else {
                ResourceUtils.getString(R.string.cku)
            }
            // The button is made visible before updateFollowButton, so that hiding it for the
            // current user takes effect last.
            holder.btnFollow?.visibility = View.VISIBLE
            updateFollowButton(item, holder)
            holder.btnFollow?.setListener(object : QuasaToButton.ClickListener {
                override fun onClick(view: View) {
                    AppEventLogger.getInstance().trackClick("search_result", "search_item_user_follow", null,
                        CollectionUtils.buildMap<Any>(
                            "user_id", item.id,
                            "keyword", keyword,
                            "search_key", "${keyword}_${SequenceCounter.sequenceNumber}",
                            "recommend", 0,
                            "tab", "all"
                        ).apply {
                            // This uses the holder's adapter position at tap time instead of
                            // logIndex, and the map has no "index" key.
                            LogBypassBean(item.rInfo, "search_result", holder.adapterPosition.toString()).fillMap(this)
                        }
                    )
                    sendFollowRequest(item.id, holder)
                }
            })
        }

        private fun updateFollowButton(people: SearchUser, holder: SearallPeopleVHolder) {
            val currentUID: String? = UserManager.getCurrentUserId()
            // Only the signed-in user's own row hides the button. Style and text are still set
            // below.
            if (people.id == currentUID) {
                holder.btnFollow?.visibility = View.GONE
            }
            holder.btnFollow?.style = QuasaToButton.ButtonStyle.second
            // A null isFollow counts as not followed, so the button stays clickable.
            if (people.isFollow == true) {
                holder.btnFollow?.setText(ResourceUtils.getString(R.string.feed_p))
                holder.btnFollow?.clickAble = false
            } else {
                holder.btnFollow?.setText(ResourceUtils.getString(R.string.feed_o))
                holder.btnFollow?.clickAble = true
            }
        }

        private fun sendFollowRequest(id: String?, holder: SearallPeopleVHolder) {
            val callback: FollowCallback = FollowCallback(holder)
            // The follow goes out with the fixed "find_friend" source, and the result is sent to a
            // FollowCallback bound to this holder.
            UserManager.followUser("find_friend", id!!).subscribe(callback)
        }
    }

    /**
     * Uses only the shared binding and has no follow button logic.
     */
    class CompactPeopleAdapter(keyword: String?) : SearchPeopleAdapter(keyword) {
        override fun getLayoutId(): Int = R.layout.a9f
    }
}

/**
 * Handles the result of one follow request and updates the holder it was created with.
 */
class FollowCallback(private val holder: SearallPeopleVHolder) : ApiSubscriber<FollowResponseBean>() {

    /**
     * Applies the same text and non-clickable state that updateFollowButton uses for followed
     * users.
     */
    override fun onData(model: FollowResponseBean) {
        holder.people?.isFollow = true
        holder.btnFollow?.setText(ResourceUtils.getString(R.string.feed_p))
        holder.btnFollow?.clickAble = false
        ToastUtils.showShort(ResourceUtils.getString(R.string.ah9))
    }

    /**
     * On server or network errors only a toast is shown, and the button keeps its state.
     */
    override fun onServerError(httpcode: Int, message: String) {
        ToastUtils.showShort(ResourceUtils.getString(R.string.ah6))
    }

    override fun onNetworkError(tr: Throwable) {
        ToastUtils.showShort(ResourceUtils.getString(R.string.feed_bg4))
    }

    override fun onFinished() {
    }
}
