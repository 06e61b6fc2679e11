/*
 * Shows one user card in a trend list: the avatar, a styled name, the follow state, a distance
 * label and a three-column grid of that user's recordings. The constructor builds the grid's
 * handler and adapter once for each holder. It gives the adapter the same NearbyParentIndex object
 * that the holder keeps. Each bindData call first fills the user views from the model's user, then
 * writes the holder's current position into the index and hands the model's records to the grid
 * adapter.
 */
package com.lorrenia.quasato.trend.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.avatar.BadgeAvatarView
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.framework.utils.view.ViewFinder
import com.lorrenia.quasato.QuasaToApplication
import com.lorrenia.quasato.api.QuasatoApiClient
import com.lorrenia.quasato.feedaction.TrendMusicTweetHandler
import com.lorrenia.quasato.trend.adapter.NearbyParentIndex
import com.lorrenia.quasato.trend.adapter.TrendNearbyUserRecordingAdapter
import com.lorrenia.quasato.trend.bean.TrendBaseTweetViewModel
import com.lorrenia.quasato.trend.bean.TweetUserMusicViewModel
import com.lorrenia.quasato.trend.bean.TweetUserViewModel
import com.lorrenia.quasato.user.model.Family
import com.lorrenia.quasato.user.view.UserNameView
import com.lorrenia.quasato.view.animView.FollowView

abstract class TweetUserViewHolder(rootView: View,val logPage: String,val playListTag: String) : RecyclerView.ViewHolder(rootView) {
    val imgUserIcon: BadgeAvatarView by ViewFinder.bindView(this, R.id.as0)
    val txtUserName: UserNameView by ViewFinder.bindView(this, R.id.e7o)
    val tvLocation: TextView by ViewFinder.bindView(this, R.id.dkx)
    val tvFollow: FollowView by ViewFinder.bindView(this, R.id.ea4)
    val rccList: RecyclerView by ViewFinder.bindView(this, R.id.cfz)
    val userContainer:View by ViewFinder.bindView(this, R.id.e96)
    /**
     * Given to the grid adapter in init; bindUserRecordingsInfo sets its index on every bind.
     */
    val childIndex: NearbyParentIndex = NearbyParentIndex()
    internal var rootView: View = rootView

    /**
     * Read for the first time inside init when the handler is built, so it is resolved while the
     * holder is constructed.
     */
    private val httpClient:QuasatoApiClient by lazy { QuasaToApplication.getApplicationComponent().apiClient }

    init {
        //初始化UGC列表
        rccList.run {
            // Three columns, so six records fill two rows.
            layoutManager = GridLayoutManager(context, 3)
            // The same logPage string is used for all three label arguments of the handler.
            val recordTweetHandler = TrendMusicTweetHandler<TweetUserMusicViewModel>(logPage, logPage, logPage, httpClient, null, )
            recordTweetHandler.setPageTag(playListTag)
            // Created once for each holder; bindUserRecordingsInfo later casts rccList.adapter
            // back to this type, so putting a different adapter on rccList would make that cast
            // throw.
            adapter = TrendNearbyUserRecordingAdapter(recordTweetHandler, nearByParentIndex = childIndex)
        }
    }

    /**
     * A null or empty distance sets the label to GONE, so it takes no space; any other value is
     * shown after conversion to display text.
     */
    private fun bindDistance(holder: TweetUserViewHolder?, userDistance: String?) {
        if (holder == null) {
            return
        }
        if (TextUtils.isEmpty(userDistance)) {
            holder.tvLocation.visibility = View.GONE
        } else {
            holder.tvLocation.visibility = View.VISIBLE
            holder.tvLocation.text = ResourceUtils.toDisplayText(userDistance)
        }
    }

    private fun bindFamilySlogan(holder: TweetUserViewHolder?, familyInfo: Family?) {
        // Does nothing for a null holder; a null family is passed through unchanged.
        holder?.txtUserName?.setFamilySlogan(familyInfo)
    }

    /**
     * Nothing is updated when the model or its user is null.
     */
    private fun bindUserInfo(holder: TweetUserViewHolder?, model: TrendBaseTweetViewModel?) {
        if(holder == null) return
        val userModel = model?.user
        userModel?.let { userModel ->
            holder.imgUserIcon.setAvatarBadgeData(
                userModel.avatar,
                userModel.verifiedInfo?.verifiedType,
                userModel.portraitPendantInfo?.url,
                userModel.portraitPendantInfo?.type
            )
            // The trim removes leading and trailing characters with codes up to a space, control
            // characters included; for example "  Ana\n" becomes "Ana". Empty names skip the trim.
            var displayName: CharSequence? = ResourceUtils.toDisplayText(userModel.stageName)
            if (!TextUtils.isEmpty(displayName)) {
                displayName = displayName?.trim { it <= ' ' }
            }
            holder.txtUserName.setUserInfo(displayName, 0, userModel.vipLevel)

            // Noble styling needs both flags; otherwise the noble image is cleared with an empty
            // string and the colour animation is stopped, so a reused holder drops the previous
            // user's styling.
            if (userModel.isNoble && userModel.isNobleVisiable) {
                holder.txtUserName.setNobleUserImg(userModel.nobleUserModel?.nobleImage)
                // The colour animation runs only when both the base and the light colour are
                // present; if either is missing it is turned off.
                if (!StringUtils.isEmpty(userModel.userNameColorModel?.baseColor)
                    && !StringUtils.isEmpty(userModel.userNameColorModel?.lightColor)) {
                    holder.txtUserName.setNameColors(userModel.userNameColorModel?.baseColor, userModel.userNameColorModel?.lightColor)
                    holder.txtUserName.setColorAnimationStart(true)
                } else {
                    holder.txtUserName.setColorAnimationStart(false)
                }
            } else {
                holder.txtUserName.setNobleUserImg("")
                holder.txtUserName.setColorAnimationStart(false)
            }

            holder.tvFollow.setFollow(userModel.isFollowed)
            bindFamilySlogan(holder,userModel.family)


            bindDistance(holder, userModel.useLocationDistance)

        }
    }


    /**
     * Does nothing when holder or model is null. A new list is built on every bind, and only a
     * TweetUserViewModel supplies records. Any other model type, or null records, commits an empty
     * list and clears the grid.
     */
    private fun bindUserRecordingsInfo(holder: TweetUserViewHolder?, model: TrendBaseTweetViewModel?) {
        if(holder == null || model == null) return
        val adapter:TrendNearbyUserRecordingAdapter = holder.rccList.adapter as TrendNearbyUserRecordingAdapter
        //传递父tweet的adapter postion
        adapter.nearByParentIndex.index = holder.adapterPosition
        val data: MutableList<TweetUserMusicViewModel> = ArrayList()
        if(model is TweetUserViewModel){
            model.records?.run {
                data.addAll(this)
            }
        }
        adapter.commitData(data)


    }

    /**
     * User info is bound first, then recordings; overrides that skip super leave both unbound.
     */
    open fun bindData(data: TrendBaseTweetViewModel) {
        bindUserInfo(this, data)
        //绑定用户ugc作品
        bindUserRecordingsInfo(this, data)

    }
}
