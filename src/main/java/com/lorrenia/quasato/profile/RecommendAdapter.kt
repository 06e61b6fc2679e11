/*
 * Adapter for recommended-user cards. It registers one RecommendCardComponent whose avatar, follow
 * and delete actions are passed on with the user id to recommendCallback.
 */
package com.lorrenia.quasato.profile

import com.lorrenia.common.view.recyclerview.trace.TraceLegoAdapter

/**
 * 推荐关注的用户适配器
 */
class RecommendAdapter : TraceLegoAdapter(){

    init {
        setDiffUtilEnabled(true)
        // Diffing is on but move detection is off.
        setDiffUtilDetectMoves(false)
        register(
            RecommendCardComponent().apply {
                listener = (object : RecommendCardComponent.OnCardActionListener {
                    override fun onAvatarClick(userId: String?) {
                        recommendCallback?.onAvatarClick(userId)
                    }

                    override fun onFollow(userId: String?) {
                        recommendCallback?.onFollow(userId)
                    }

                    override fun onDelete(userId: String?) {
                        recommendCallback?.onDelete(userId)
                    }
                })
            }
        )
    }

    /**
     * Initialized after the init block runs, which does no harm because the card listener reads it
     * only when an action fires; while it is null, actions are dropped.
     */
    var recommendCallback: RecommendCallback? = null

    interface RecommendCallback {
        fun onAvatarClick(userId: String?)
        fun onFollow(userId: String?)
        fun onDelete(userId: String?)
    }
}
