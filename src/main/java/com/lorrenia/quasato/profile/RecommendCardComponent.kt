/*
 * Renders recommended-user cards in a RecyclerView list and logs the user's taps and each card's
 * exposure. The base component calls onCreateViewHolder, which inflates the layout into the nested
 * ViewHolder. It then calls onBindData to fill the views and attach click handlers from a
 * RecommendModel, and bindItem to log an exposure. Each click first forwards the card's userId to
 * the optional listener, then logs an event with the holder's position and the page and source
 * names read from StateManager at that moment. The only state this code writes is the model's
 * reported flag, which keeps exposure logging to one event per model instance.
 */
package com.lorrenia.quasato.profile

import com.lorrenia.common.view.FollowButton
import com.lorrenia.common.view.avatar.AvatarView

public class RecommendCardComponent : com.lorrenia.common.view.recyclerview.trace.TraceBindComponent<androidx.recyclerview.widget.RecyclerView.ViewHolder, Any>() {

    /**
     * Delegates to createViewHolder so the holder is the nested ViewHolder type that onBindData
     * and bindItem later cast to; a holder of any other type would throw ClassCastException there.
     */
    public override fun onCreateViewHolder(viewGroup: android.view.ViewGroup): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        com.tencent.matrix.trace.core.AppMethodBeat.i(44448)
        val vh = createViewHolder(viewGroup)
        com.tencent.matrix.trace.core.AppMethodBeat.o(44448)
        return vh
    }

    /**
     * Both casts are unchecked: the item must be a RecommendModel and the holder must come from
     * createViewHolder, or a ClassCastException is thrown before any view is touched.
     */
    public override fun onBindData(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        o: Any
    ) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(44455)
        bindCard(
            holder as RecommendCardComponent.ViewHolder,
            o as RecommendCardComponent.RecommendModel
        )
        com.tencent.matrix.trace.core.AppMethodBeat.o(44455)
    }

    /**
     * Applies the same casts as onBindData, but only hands off to reportExposure; it does not set
     * any view.
     */
    public override fun bindItem(
        holder: androidx.recyclerview.widget.RecyclerView.ViewHolder,
        o: Any
    ) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(44462)
        reportExposure(
            holder as RecommendCardComponent.ViewHolder,
            o as RecommendCardComponent.RecommendModel
        )
        com.tencent.matrix.trace.core.AppMethodBeat.o(44462)
    }

    /**
     * Nullable, and every handler calls it with ?., so clicks still log with no listener set. It
     * is read when a click happens, not at bind time, so setting it after binding still takes
     * effect.
     */
    var listener: com.lorrenia.quasato.profile.RecommendCardComponent.OnCardActionListener? =
        null

    /**
     * attachToRoot is false because RecyclerView attaches item views itself, while passing
     * viewGroup still lets the root layout params of abv resolve against the parent.
     */
    fun createViewHolder(viewGroup: android.view.ViewGroup): com.lorrenia.quasato.profile.RecommendCardComponent.ViewHolder {
        com.tencent.matrix.trace.core.AppMethodBeat.i(44447)
        val view: android.view.View =
            android.view.LayoutInflater.from(viewGroup.getContext()).inflate(
                com.horadrim.android.sargam.R.layout.abv,
                viewGroup,
                false
            )
        val vh: com.lorrenia.quasato.profile.RecommendCardComponent.ViewHolder =
            RecommendCardComponent.ViewHolder(view)
        com.tencent.matrix.trace.core.AppMethodBeat.o(44447)
        return vh
    }

    /**
     * Sets every view on each call because a recycled holder still shows the previous card's
     * content; null model fields are passed straight through to the views.
     */
    fun bindCard(
        holder: com.lorrenia.quasato.profile.RecommendCardComponent.ViewHolder,
        model: com.lorrenia.quasato.profile.RecommendCardComponent.RecommendModel
    ) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(44454)
        holder.mImgAvatar.setVerifiedType(model.verifiedInfo?.verifiedType)
        holder.mImgAvatar.setAvatarUrl(model.avatarUrl)
        holder.mTvName.text = model.name
        holder.mTvReason.text = model.reason
        // Each setOnClickListener replaces the previous handler, so a recycled card fires only for
        // the model it was last bound to.
        holder.mImgDelete.setOnClickListener(
            fun(it: android.view.View) {
                com.tencent.matrix.trace.core.AppMethodBeat.i(44449)
                this.listener?.onDelete(model.userId)
                val params: MutableMap<String, Any> =
                    androidx.collection.ArrayMap<String, Any>()
                // Read when tapped, not when bound, so the index follows moves since binding; it
                // can be RecyclerView.NO_POSITION (-1) while the item is being removed.
                params.put("index", holder.adapterPosition)
                val userId: String? = model.userId
                // The page and source names are also read at tap time, so they reflect the screen
                // state at the click rather than at binding.
                val pageName: String? =
                    com.lorrenia.framework.state.StateManager.getInstance().getTopPageName()
                val sourceName: String? =
                    com.lorrenia.framework.state.StateManager.getInstance()
                        .getCurrentSourceName()
                val source: String? = model.source
                com.lorrenia.quasato.user.guide.GuideLogger.logClose(
                    userId,
                    pageName,
                    sourceName,
                    source,
                    params
                )
                com.tencent.matrix.trace.core.AppMethodBeat.o(44449)
            })
        // Tapping follow only notifies and logs; the button's look changes only when
        // model.followed changes and the card is bound again.
        holder.mBtnFollow.setOnClickListener(
            fun(it: android.view.View) {
                com.tencent.matrix.trace.core.AppMethodBeat.i(44451)
                this.listener?.onFollow(model.userId)
                val params: MutableMap<String, Any> =
                    androidx.collection.ArrayMap<String, Any>()
                params.put("index", holder.adapterPosition)
                val userId: String? = model.userId
                val pageName: String? =
                    com.lorrenia.framework.state.StateManager.getInstance().getTopPageName()
                val sourceName: String? =
                    com.lorrenia.framework.state.StateManager.getInstance()
                        .getCurrentSourceName()
                val source: String? = model.source
                com.lorrenia.quasato.user.guide.GuideLogger.logFollow(
                    userId,
                    pageName,
                    sourceName,
                    source,
                    params
                )
                com.tencent.matrix.trace.core.AppMethodBeat.o(44451)
            })
        // The avatar gets the same notify-then-log sequence, using logUserItem.
        holder.mImgAvatar.setOnClickListener(
            fun(it: android.view.View) {
                com.tencent.matrix.trace.core.AppMethodBeat.i(44452)
                this.listener?.onAvatarClick(model.userId)
                val params: MutableMap<String, Any> =
                    androidx.collection.ArrayMap<String, Any>()
                params.put("index", holder.adapterPosition)
                val userId: String? = model.userId
                val pageName: String? =
                    com.lorrenia.framework.state.StateManager.getInstance().getTopPageName()
                val sourceName: String? =
                    com.lorrenia.framework.state.StateManager.getInstance()
                        .getCurrentSourceName()
                val source: String? = model.source
                com.lorrenia.quasato.user.guide.GuideLogger.logUserItem(
                    userId,
                    pageName,
                    sourceName,
                    source,
                    params
                )
                com.tencent.matrix.trace.core.AppMethodBeat.o(44452)
            })
        // With followed true, the icon is set by updateFollowIcon(false, true) and the button is
        // disabled, so the follow cannot be tapped again. Both branches set enabled explicitly,
        // because a recycled button keeps whatever state it had before.
        if (model.followed) {
            holder.mBtnFollow.updateFollowIcon(false, true)
            holder.mBtnFollow.setEnabled(false)
        } else if (!model.followed) {
            holder.mBtnFollow.updateFollowIcon(false, false)
            holder.mBtnFollow.setEnabled(true)
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(44454)
    }

    /**
     * Deduplication lives on the model object, so rebinding the same instance logs nothing new,
     * while a fresh instance for the same user logs again.
     */
    fun reportExposure(
        holder: com.lorrenia.quasato.profile.RecommendCardComponent.ViewHolder,
        model: com.lorrenia.quasato.profile.RecommendCardComponent.RecommendModel
    ) {
        com.tencent.matrix.trace.core.AppMethodBeat.i(44459)
        // Report each card only once
        if (!model.reported) {
            // The flag is set before logging, so even if logUserItemNow throws, this card counts
            // as reported.
            model.reported = true
            val params: MutableMap<String, Any> =
                androidx.collection.ArrayMap<String, Any>()
            params.put("index", holder.adapterPosition)
            val userId: String? = model.userId
            val pageName: String? =
                com.lorrenia.framework.state.StateManager.getInstance().getTopPageName()
            val sourceName: String? =
                com.lorrenia.framework.state.StateManager.getInstance().getCurrentSourceName()
            val source: String? = model.source
            com.lorrenia.quasato.user.guide.GuideLogger.logUserItemNow(
                userId,
                pageName,
                sourceName,
                source,
                params
            )
        }
        com.tencent.matrix.trace.core.AppMethodBeat.o(44459)
    }

    public class RecommendModel {

        @JvmField
        public var userId: String? = null

        @JvmField
        public var name: String? = null

        @JvmField
        public var avatarUrl: String? = null

        @JvmField
        public var verifiedInfo: com.lorrenia.quasato.user.model.VerifiedInfoModel? = null

        @JvmField
        public var followed: Boolean = false

        @JvmField
        public var reason: String? = null

        @JvmField
        public var flagged: Boolean = false

        /**
         * Starts false and is written only by reportExposure.
         */
        @JvmField
        public var reported: Boolean = false

        @JvmField
        public var source: String? = null
    }

    /**
     * Every callback receives model.userId unchanged, which may be null.
     */
    public interface OnCardActionListener {

        public abstract fun onAvatarClick(userId: String?)

        public abstract fun onDelete(userId: String?)

        public abstract fun onFollow(userId: String?)
    }

    /**
     * The two init blocks surround the view properties, so the trace enter and exit calls bracket
     * their initializers, which run in declaration order.
     */
    public class ViewHolder(itemView: android.view.View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        init {
            com.tencent.matrix.trace.core.AppMethodBeat.i(44464)
        }

        /**
         * Each view property is delegated to ViewFinder.bindView with this holder and an id from
         * the item layout: avl, avm, avn, avp and avo in turn.
         */
        val mImgAvatar: com.lorrenia.common.view.avatar.AvatarView by com.lorrenia.framework.utils.view.ViewFinder.bindView<AvatarView>(
            this,
            com.horadrim.android.sargam.R.id.avl
        )

        val mImgDelete: androidx.appcompat.widget.AppCompatImageView by com.lorrenia.framework.utils.view.ViewFinder.bindView<androidx.appcompat.widget.AppCompatImageView>(
            this,
            com.horadrim.android.sargam.R.id.avm
        )

        val mBtnFollow: com.lorrenia.common.view.FollowButton by com.lorrenia.framework.utils.view.ViewFinder.bindView<FollowButton>(
            this,
            com.horadrim.android.sargam.R.id.avn
        )

        val mTvName: androidx.appcompat.widget.AppCompatTextView by com.lorrenia.framework.utils.view.ViewFinder.bindView<androidx.appcompat.widget.AppCompatTextView>(
            this,
            com.horadrim.android.sargam.R.id.avp
        )

        val mTvReason: androidx.appcompat.widget.AppCompatTextView by com.lorrenia.framework.utils.view.ViewFinder.bindView<androidx.appcompat.widget.AppCompatTextView>(
            this,
            com.horadrim.android.sargam.R.id.avo
        )

        init {
            com.tencent.matrix.trace.core.AppMethodBeat.o(44464)
        }
    }
}
