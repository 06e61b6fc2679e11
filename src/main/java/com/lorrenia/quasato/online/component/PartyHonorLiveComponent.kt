/*
 * Renders one feed row of a party honor list: a date label and three podium slots for the users
 * ranked first, second and third. The component's d and g entry points hand off to
 * createViewHolder, which inflates item_party_honor_live, and to bindHolder, which writes the
 * bean's dt into the date label and passes its list to ViewHolder.setData. setData picks out the
 * entries ranked 1, 2 and 3. It then fills each slot through a fresh HeadBinder and attaches a
 * click listener that opens that user's profile through the Router. Each method is bracketed by
 * AppMethodBeat.i/o calls for Matrix method tracing; these do not change any result.
 */
package com.lorrenia.quasato.online.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quavarex.lego.LegoComponent
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.router.Router
import com.lorrenia.quasato.ktv.bean.feed.PartyHonorLiveListBean
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.online.bean.PartyRankingUserModel
import com.lorrenia.quasato.online.binder.PartyHomeRankHeadBinder
import com.lorrenia.quasato.online.view.PartyRankItemHeadView
import com.lorrenia.quasato.onlinelib.R
import com.lorrenia.quasato.user.model.BaseUserModel

class PartyHonorLiveComponent : LegoComponent<RecyclerView.ViewHolder, Any>() {
    /**
     * Builds the row holder by delegating to createViewHolder.
     */
    override fun d(parent: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(121099)
        val viewHolder = createViewHolder(parent)
        AppMethodBeat.o(121099)
        return viewHolder
    }

    override fun g(holder: RecyclerView.ViewHolder, bean: Any?) {
        AppMethodBeat.i(121102)
        // Both casts are unchecked. A holder not made by this component, a bean of another type or
        // a null bean throws here instead of binding.
        bindHolder(holder as ViewHolder, bean as PartyHonorLiveListBean)
        AppMethodBeat.o(121102)
    }

    fun createViewHolder(parent: ViewGroup): ViewHolder {
        AppMethodBeat.i(121095)
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_party_honor_live, parent, false)
        val holder = ViewHolder(view)
        AppMethodBeat.o(121095)
        return holder
    }

    fun bindHolder(holder: ViewHolder, bean: PartyHonorLiveListBean) {
        AppMethodBeat.i(121101)
        // Set on every bind, so a recycled row never shows the previous row's date.
        holder.mTvDate.text = bean.dt
        holder.setData(bean.list)
        AppMethodBeat.o(121101)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The three podium slots are looked up once in init and reused on every bind of this
         * holder.
         */
        private var firstItemView: PartyRankItemHeadView
        private var secondItemView: PartyRankItemHeadView
        private var thirdItemView: PartyRankItemHeadView
        val mTvDate: TextView = itemView.findViewById(R.id.tv_date)
        var userBean: PartyRankingList.RankUserBean? = null

        init {
            AppMethodBeat.i(121114)
            firstItemView = itemView.findViewById(R.id.rank_first_item)
            secondItemView = itemView.findViewById(R.id.rank_second_item)
            thirdItemView = itemView.findViewById(R.id.rank_third_item)
            AppMethodBeat.o(121114)
        }

        /**
         * Buckets entries by rank and ignores any rank outside 1 to 3. A null or empty list leaves
         * all three slots empty. For ranks [2, 1, 2, 5], first is the second entry, second is the
         * third entry, rank 5 is dropped and third stays null.
         */
        fun setData(datas: List<PartyRankingList.RankUserBean>?) {
            AppMethodBeat.i(121109)
            var first: PartyRankingList.RankUserBean? = null
            var second: PartyRankingList.RankUserBean? = null
            var third: PartyRankingList.RankUserBean? = null
            if (datas != null) {
                for (data in datas) {
                    // On duplicate ranks the later entry overwrites the earlier one, so the last
                    // match in list order wins.
                    if (data.rank == 1) {
                        first = data
                    } else if (data.rank == 2) {
                        second = data
                    } else if (data.rank == 3) {
                        third = data
                    }
                }
            }
            // Each slot is reset and rebound even when no entry holds its rank
            firstItemView.apply {
                var binder = PartyRankItemHeadView.HeadBinder(this)
                binder.skip(PartyHomeRankHeadBinder.firstRankStyle())
                // Clears the listener left by an earlier bind of this recycled view, so an empty
                // slot does not open a former user's profile.
                setOnClickListener(null)
                setBackgroundVisibility(View.GONE)
                // Runs only when the entry and its userInfo are both non-null. Inside it, this is
                // the user model, which the listener keeps for its userID, and this@user names it
                // explicitly for the binder calls.
                first?.userInfo?.apply user@{
                    setOnClickListener(FirstItemProfileListener(this, this@ViewHolder, binder, first))
                    binder.setAvatarUrl(avatar)
                    binder.setName(portraitPendantInfo?.url)
                    binder.setNickName(stageName)
                    binder.setStarText(first?.rankScore)
                    binder.setUser(this@user)
                    binder.setBadgeLevel(verifiedInfo?.verifiedType)
                    binder.setRank(BaseUserModel.CREATOR.getPendantType(this@user))
                    // Unlike the other two slots, the first passes true as the extra argument to
                    // getPendantWebpUrl and sets no tag on its view.
                    binder.setRankText(BaseUserModel.CREATOR.getPendantWebpUrl(this@user, true))
                }
                // Called outside the user block, after all setters, so an empty slot is still
                // bound with just its rank style.
                binder.bind()
            }
            secondItemView.apply {
                var binder = PartyRankItemHeadView.HeadBinder(this)
                binder.skip(PartyHomeRankHeadBinder.secondRankStyle())
                setOnClickListener(null)
                setBackgroundVisibility(View.GONE)
                second?.userInfo?.apply user@{
                    // Tags the slot with the ranked user's id.
                    setTag(userID)
                    setOnClickListener(SecondItemProfileListener(this, this@ViewHolder, binder, second))
                    binder.setAvatarUrl(avatar)
                    binder.setName(portraitPendantInfo?.url)
                    binder.setNickName(stageName)
                    binder.setStarText(second?.rankScore)
                    binder.setUser(this@user)
                    binder.setBadgeLevel(verifiedInfo?.verifiedType)
                    binder.setRank(BaseUserModel.CREATOR.getPendantType(this@user))
                    binder.setRankText(BaseUserModel.CREATOR.getPendantWebpUrl(this@user))
                }
                binder.bind()
            }
            thirdItemView.apply {
                var binder = PartyRankItemHeadView.HeadBinder(this)
                binder.skip(PartyHomeRankHeadBinder.thirdRankStyle())
                setOnClickListener(null)
                setBackgroundVisibility(View.GONE)
                third?.userInfo?.apply user@{
                    setTag(userID)
                    setOnClickListener(ThirdItemProfileListener(this, this@ViewHolder, binder, third))
                    binder.setAvatarUrl(avatar)
                    binder.setName(portraitPendantInfo?.url)
                    binder.setNickName(stageName)
                    binder.setStarText(third?.rankScore)
                    binder.setUser(this@user)
                    binder.setBadgeLevel(verifiedInfo?.verifiedType)
                    binder.setRank(BaseUserModel.CREATOR.getPendantType(this@user))
                    binder.setRankText(BaseUserModel.CREATOR.getPendantWebpUrl(this@user))
                }
                binder.bind()
            }
            AppMethodBeat.o(121109)
        }

        /**
         * Opens the profile of the user captured at bind time. The holder is kept only to reach
         * its itemView context when the click happens.
         */
        private class FirstItemProfileListener(
            private val model: PartyRankingUserModel,
            private val holder: ViewHolder,
            binder: PartyRankItemHeadView.HeadBinder,
            rankUser: PartyRankingList.RankUserBean?
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(121090)
                // Reads userID from the model captured when the slot was bound, not from the
                // current list, so a click always targets the user shown when the listener was
                // attached.
                Router.call("app", "/jump2ProfileActivity", holder.itemView.context, model.userID, null)
                AppMethodBeat.o(121090)
            }
        }

        private class SecondItemProfileListener(
            private val model: PartyRankingUserModel,
            private val holder: ViewHolder,
            binder: PartyRankItemHeadView.HeadBinder,
            rankUser: PartyRankingList.RankUserBean?
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(121094)
                Router.call("app", "/jump2ProfileActivity", holder.itemView.context, model.userID, null)
                AppMethodBeat.o(121094)
            }
        }

        private class ThirdItemProfileListener(
            private val model: PartyRankingUserModel,
            private val holder: ViewHolder,
            binder: PartyRankItemHeadView.HeadBinder,
            rankUser: PartyRankingList.RankUserBean?
        ) : View.OnClickListener {
            override fun onClick(v: View?) {
                AppMethodBeat.i(121092)
                Router.call("app", "/jump2ProfileActivity", holder.itemView.context, model.userID, null)
                AppMethodBeat.o(121092)
            }
        }
    }
}
