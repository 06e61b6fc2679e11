/*
 * Builds a Lego list adapter for a family recommendation section with two registered components:
 * one for single recommended users and one for a follow-all entry. Each component's listener
 * forwards its events to recommendCallback, renaming some on the way, so the owner handles
 * deletes, follows, avatar taps and logging through one interface. List updates are diffed, but
 * moves are not detected.
 */
package com.lorrenia.quasato.trend.adapter

import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.quasato.trend.bean.TrendRecommendFamilyViewModel
import com.lorrenia.quasato.trend.component.TrendAllUserRecommendComponent
import com.lorrenia.quasato.trend.component.TrendUserRecommendComponent
import com.lorrenia.quasato.view.common.CommonLegoAdapter

class TrendFamilyUserRecommendAdapter : CommonLegoAdapter() {

    /**
     * Read at the moment each event fires, so it may be set after construction; while it is null,
     * every event is dropped.
     */
    var recommendCallback: RecommendCallback? = null

    init {
        AppMethodBeat.i(33512)
        setDiffUtilEnabled(true)
        setDiffUtilDetectMoves(false)
        val userRecommendComponent = TrendUserRecommendComponent().apply {
            listener = (object : TrendUserRecommendComponent.ItemActionListener {
                override fun onDelete(userId: String?) {
                    AppMethodBeat.i(33514)
                    this@TrendFamilyUserRecommendAdapter.recommendCallback?.onDelete(userId)
                    AppMethodBeat.o(33514)
                }

                override fun onFollow(userId: String?) {
                    AppMethodBeat.i(33516)
                    this@TrendFamilyUserRecommendAdapter.recommendCallback?.onFollow(userId)
                    AppMethodBeat.o(33516)
                }

                override fun onAvatarClick(userId: String?) {
                    AppMethodBeat.i(33510)
                    this@TrendFamilyUserRecommendAdapter.recommendCallback?.onAvatarClick(userId)
                    AppMethodBeat.o(33510)
                }

                // Follow tracking goes to onUserLogClick, avatar exposure to onUserExposure and
                // onItemShown to onUserDismissLog; each log map is passed on unchanged.
                override fun onFollowTracked(logParams: MutableMap<String, Any>) {
                    AppMethodBeat.i(33524)
                    this@TrendFamilyUserRecommendAdapter.recommendCallback?.onUserLogClick(logParams)
                    AppMethodBeat.o(33524)
                }

                override fun onAvatarExposed(logParams: MutableMap<String, Any>) {
                    AppMethodBeat.i(33526)
                    this@TrendFamilyUserRecommendAdapter.recommendCallback?.onUserExposure(logParams)
                    AppMethodBeat.o(33526)
                }

                override fun onItemShown(logParams: MutableMap<String, Any>) {
                    AppMethodBeat.i(33519)
                    this@TrendFamilyUserRecommendAdapter.recommendCallback?.onUserDismissLog(logParams)
                    AppMethodBeat.o(33519)
                }
            })
        }
        val allUserRecommendComponent = TrendAllUserRecommendComponent().apply {
            listener = (object : TrendAllUserRecommendComponent.RecommendListener {
                // The clicked model is not forwarded, so the owner learns only that follow-all was
                // tapped.
                override fun onFollowClicked(model: TrendRecommendFamilyViewModel) {
                    AppMethodBeat.i(33511)
                    this@TrendFamilyUserRecommendAdapter.recommendCallback?.onFollowAll()
                    AppMethodBeat.o(33511)
                }

                // The log map is forwarded as is: follow reports go to onAllClickLog, and shown
                // events go to onAllExposure.
                override fun onFollowReported(logParams: MutableMap<String, Any>) {
                    AppMethodBeat.i(33517)
                    this@TrendFamilyUserRecommendAdapter.recommendCallback?.onAllClickLog(logParams)
                    AppMethodBeat.o(33517)
                }

                override fun onItemShown(logParams: MutableMap<String, Any>) {
                    AppMethodBeat.i(33515)
                    this@TrendFamilyUserRecommendAdapter.recommendCallback?.onAllExposure(logParams)
                    AppMethodBeat.o(33515)
                }
            })

        }

        register(allUserRecommendComponent)
        register(userRecommendComponent)
        AppMethodBeat.o(33512)
    }

    /**
     * Implemented by the owner of the section. The user events carry the userId given by
     * TrendUserRecommendComponent, which may be null, and the log methods receive the components'
     * parameter maps.
     */
    interface RecommendCallback {
        fun onDelete(userId: String?)

        fun onFollow(userId: String?)

        fun onAvatarClick(userId: String?)

        fun onUserLogClick(logParams: MutableMap<String, Any>)

        fun onUserExposure(logParams: MutableMap<String, Any>)

        fun onUserDismissLog(logParams: MutableMap<String, Any>)

        fun onAllExposure(logParams: MutableMap<String, Any>)

        fun onAllClickLog(logParams: MutableMap<String, Any>)

        fun onFollowAll()
    }
}
