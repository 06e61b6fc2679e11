/*
 * Fills a family ranking header with its top three entries, one FamilyRankTopUserHeadElement view
 * per place. bindData passes the model to setHeadData. setHeadData takes the first three list
 * items in order. For each place it builds a FamilyRankTopUserHeadElement.Builder over the
 * matching view, fills it from that entry's user and applies it. Each place gets a click listener
 * that opens the user's profile. The AppMethodBeat.i and AppMethodBeat.o calls mark method entry
 * and exit for the Matrix tracer, paired by the same number.
 */
package com.lorrenia.quasato.familylib.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.component.FamilyRankHeadAdapter
import com.lorrenia.quasato.familylib.element.FamilyRankTopUserHeadElement
import com.lorrenia.quasato.familylib.model.FamilyRankBaseViewModel
import com.lorrenia.quasato.user.model.BaseUserModel

class FamilyRankHeadViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * Kotlin runs init blocks and property initializers in source order, so this entry mark and
     * the exit mark below bracket the three view delegates.
     */
    init {
        AppMethodBeat.i(147502)
    }

    val firstItemView: FamilyRankTopUserHeadElement by bindView(R.id.family_rank_first)
    val secondItemView: FamilyRankTopUserHeadElement by bindView(R.id.family_rank_second)
    val thirdItemView: FamilyRankTopUserHeadElement by bindView(R.id.family_rank_third)

    init {
        AppMethodBeat.o(147502)
    }

    /**
     * A null holder or model returns early and leaves the views untouched, so they keep whatever
     * they last showed. Every path ends with AppMethodBeat.o(147499) to close the entry mark.
     */
    private fun setHeadData(holder: FamilyRankHeadViewHolder?, model: FamilyRankHeadAdapter.FamilyRankHeadModel?) {
        AppMethodBeat.i(147499)
        if (holder == null) {
            AppMethodBeat.o(147499)
        } else if (model == null) {
            AppMethodBeat.o(147499)
        } else {
            var firstModel: FamilyRankBaseViewModel? = null
            var secondModel: FamilyRankBaseViewModel? = null
            var thirdModel: FamilyRankBaseViewModel? = null
            val items = model.items
            if (items != null) {
                // The first three entries fill the first, second and third places in order.
                for (item in items) {
                    // Each item fills the first slot that is still empty. Once all three are set,
                    // the rest of the loop changes nothing: a list of five uses items 0 to 2, and
                    // a list of two leaves thirdModel null.
                    if (firstModel == null) {
                        firstModel = item
                    } else if (secondModel == null) {
                        secondModel = item
                    } else if (thirdModel == null) {
                        thirdModel = item
                    }
                }
            }

            val firstBuilder = FamilyRankTopUserHeadElement.Builder(firstItemView)
            firstBuilder.setRankIndex(1)
            // The listener is cleared before the checks, so a recycled header whose first slot is
            // now empty or has no user does not keep the previous user's click action.
            firstItemView.setOnClickListener(null)
            if (firstModel != null) {
                val user = firstModel.user
                if (user != null) {
                    firstItemView.setOnClickListener(FirstItemClickListener(user))
                    firstBuilder.setAvatarUrl(user.avatar)
                    firstBuilder.setBadgeText(user.portraitPendantInfo?.url)
                    firstBuilder.setNickName(user.stageName)
                    firstBuilder.setStarText(firstModel.rankScore)
                    firstBuilder.setViewModel(firstModel)
                    firstBuilder.setBadgeType(user.verifiedInfo?.verifiedType)
                    firstBuilder.setBadgeLevel(BaseUserModel.CREATOR.getPendantType(user))
                    firstBuilder.setFrameUrl(BaseUserModel.CREATOR.getPendantWebpUrl(user, true))
                }
            }

            // apply runs even when no user was found, so the element still receives at least rank
            // index 1.
            firstBuilder.apply()

            val secondBuilder = FamilyRankTopUserHeadElement.Builder(secondItemView)
            secondBuilder.setRankIndex(2)
            secondItemView.setOnClickListener(null)
            if (secondModel != null) {
                val user = secondModel.user
                if (user != null) {
                    secondItemView.tag = user.userID
                    secondItemView.setOnClickListener(SecondItemClickListener(user))
                    secondBuilder.setAvatarUrl(user.avatar)
                    secondBuilder.setBadgeText(user.portraitPendantInfo?.url)
                    secondBuilder.setNickName(user.stageName)
                    secondBuilder.setStarText(secondModel.rankScore)
                    secondBuilder.setViewModel(secondModel)
                    secondBuilder.setBadgeType(user.verifiedInfo?.verifiedType)
                    secondBuilder.setBadgeLevel(BaseUserModel.CREATOR.getPendantType(user))
                    secondBuilder.setFrameUrl(BaseUserModel.CREATOR.getPendantWebpUrl(user, true))
                }
            }

            secondBuilder.apply()

            // The third place takes the same steps with rank index 3. With fewer than three items,
            // thirdModel is null and only the index and the cleared listener reach the view.
            val thirdBuilder = FamilyRankTopUserHeadElement.Builder(thirdItemView)
            thirdBuilder.setRankIndex(3)
            thirdItemView.setOnClickListener(null)
            if (thirdModel != null) {
                val user = thirdModel.user
                if (user != null) {
                    thirdItemView.tag = user.userID
                    thirdItemView.setOnClickListener(ThirdItemClickListener(user))
                    thirdBuilder.setAvatarUrl(user.avatar)
                    thirdBuilder.setBadgeText(user.portraitPendantInfo?.url)
                    thirdBuilder.setNickName(user.stageName)
                    thirdBuilder.setStarText(thirdModel.rankScore)
                    thirdBuilder.setViewModel(thirdModel)
                    thirdBuilder.setBadgeType(user.verifiedInfo?.verifiedType)
                    thirdBuilder.setBadgeLevel(BaseUserModel.CREATOR.getPendantType(user))
                    thirdBuilder.setFrameUrl(BaseUserModel.CREATOR.getPendantWebpUrl(user, true))
                }
            }

            thirdBuilder.apply()
            AppMethodBeat.o(147499)
        }
    }

    /**
     * This public entry point passes its non-null parameters on to setHeadData, which fills this
     * holder's own item views.
     */
    fun bindData(holder: FamilyRankHeadViewHolder, model: FamilyRankHeadAdapter.FamilyRankHeadModel) {
        AppMethodBeat.i(147489)
        setHeadData(holder, model)
        AppMethodBeat.o(147489)
    }

    /**
     * These hold the same values as the literal rank indices given to setRankIndex for the three
     * places.
     */
    companion object {
        const val INDEX_FIRST = 1
        const val INDEX_SECOND = 2
        const val INDEX_THIRD = 3
    }
}
