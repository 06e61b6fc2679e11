/*
 * Binds a recommended-family-users card that holds a horizontal nested list of users.
 * createViewHolder wires each holder once: item spacing, layout manager, adapter and the adapter's
 * callbacks. bindViewHolder stores the current model as a view tag under R.id.bal, and every
 * callback reads that tag back when it fires, so clicks act on whatever model is bound at that
 * moment. Follow and delete callbacks rebuild the users list, write it back to model.users, commit
 * it to the adapter and then notify the listener. trackExposure runs a per-holder main-thread
 * timer, cancelled on every call, that sets model.isShow after a delay.
 */
package com.lorrenia.quasato.trend.component

import com.lorrenia.framework.utils.DensityUtils
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.horadrim.android.sargam.R
import com.lorrenia.common.view.recyclerview.trace.TraceBindComponent
import com.lorrenia.common.view.recyclerview.trace.TraceScrollListener
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.quasato.familyinterface.bean.FamilyRecommendUser
import com.lorrenia.quasato.trend.adapter.TrendFamilyUserRecommendAdapter
import com.lorrenia.quasato.trend.bean.TrendRecommendFamilyViewModel
import com.lorrenia.quasato.trend.viewholder.TrendFamilyUserRecommendViewHolder
import com.lorrenia.quasato.user.UserManager2
import com.lorrenia.quasato.user.tourist.RxTempUserHelper
import java.util.concurrent.TimeUnit

/**
 * The listener is nullable and every forward uses a safe call, so with no listener the card still
 * updates its own list but reports nothing.
 */
class TrendFamilyUserRecommendComponent(val listener: RecommendActionListener?) :
    TraceBindComponent<RecyclerView.ViewHolder, TrendRecommendFamilyViewModel>() {

    interface RecommendActionListener {
        fun onAvatarClicked(userId: String?)
        fun onFollowAllClicked(users: List<Any>)
        fun onFollowClicked(userId: String)
        fun onActionClick()
        fun onMoreClick(params: Map<String, Any>?)
        fun onUserDeleted(userId: String?, model: TrendRecommendFamilyViewModel)
        fun onExposeLog(params: Map<String, Any>?)
        fun onFollowLog(params: Map<String, Any>?)
        fun onClickLog(params: Map<String, Any>?)
        fun onShowMoreLog(params: Map<String, Any>?)
        fun onDismissLog(params: Map<String, Any>?)
    }

    /**
     * On KITKAT and newer this uses isAttachedToWindow; older versions fall back to checking that
     * the item view still has a parent.
     */
    private fun isViewAttached(holder: TrendFamilyUserRecommendViewHolder): Boolean {
        return holder.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                itemView.isAttachedToWindow
            } else {
                itemView.parent != null
            }
        }
    }


    /**
     * Both entries carry the holder's adapterPosition, which is NO_POSITION (-1) when the holder
     * is not currently bound to a position.
     */
    private fun getLogParams(holder: TrendFamilyUserRecommendViewHolder, model: TrendRecommendFamilyViewModel): Map<String, Any> {
        val params = ArrayMap<String, Any>()
        params["index"] = holder.adapterPosition
        params["data_source_index"] = holder.adapterPosition

        return params
    }

    /**
     * The cast requires holders made by createViewHolder; any other ViewHolder type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, model: TrendRecommendFamilyViewModel) {
        bindViewHolder(holder as TrendFamilyUserRecommendViewHolder, model)
    }

    /**
     * Exposure tracking is kept apart from data binding, and each call restarts the holder's
     * exposure timer.
     */
    override fun bindItem(holder: RecyclerView.ViewHolder, model: TrendRecommendFamilyViewModel) {
        trackExposure(holder as TrendFamilyUserRecommendViewHolder, model)
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(parent)
    }

    /**
     * The safe cast yields null when no model has been tagged yet, so callbacks fired before the
     * first bind return early.
     */
    private fun getModelFromTag(v: View, key: Int): TrendRecommendFamilyViewModel? {
        return v.getTag(key) as? TrendRecommendFamilyViewModel
    }

    fun createViewHolder(parent: ViewGroup): TrendFamilyUserRecommendViewHolder {
        val holder = TrendFamilyUserRecommendViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.acg, parent, false), listener)
        val layoutManager = LinearLayoutManager(parent.context).apply {
            orientation = RecyclerView.HORIZONTAL
        }
        // Spacing example at padding 12px: the first item gets (12,0,6,0), middle items get
        // (6,0,6,0) and the last gets (6,0,12,0), so each gap between items is 12px. A single item
        // matches position 0 and only gets the first-item offsets.
        val padding = DensityUtils.dpToPx(6f)
        holder.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                super.getItemOffsets(outRect, view, parent, state)
                val position = parent.getChildAdapterPosition(view)
                // A view that is being removed has no adapter position and keeps zero offsets.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val size = state.itemCount
                when (position) {
                    0 -> outRect.set(padding, 0, padding / 2, 0)
                    else -> {
                        if (size > 0 && position == size - 1) {
                            outRect.set(padding / 2, 0, padding, 0)
                        } else {
                            outRect.set(padding / 2, 0, padding / 2, 0)
                        }
                    }
                }
            }
        })
        holder.recyclerView.layoutManager = layoutManager
        (holder.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        holder.recyclerView.adapter = holder.mAdapter
        holder.recyclerView.addOnScrollListener(TraceScrollListener())
        holder.mAdapter.recommendCallback = object : TrendFamilyUserRecommendAdapter.RecommendCallback {
            override fun onAvatarClick(userId: String?) {
                listener?.onAvatarClicked(userId)
            }

            override fun onDelete(userId: String?) {
                // Keeps every entry except FamilyRecommendUser items whose userID equals userId,
                // so duplicate matches are all removed. With a null userId, users whose ID, member
                // or user is null also compare equal and are dropped. If model.users is null, the
                // model ends up with an empty list.
                val model = getModelFromTag(holder.itemView, R.id.bal) ?: return
                val list = mutableListOf<Any>()
                if (model.users != null) {
                    for (user in model.users!!) {
                        if (user !is FamilyRecommendUser || user.familyMember?.user?.userID != userId) {
                            list.add(user)
                        }
                    }
                }
                model.users = list
                holder.mAdapter.commitData(list)
                listener?.onUserDeleted(userId, model)
            }

            override fun onFollow(userId: String?) {
                // Null or empty IDs are ignored. Anonymous users get a login prompt with no state
                // change and no listener call.
                if (userId.isNullOrEmpty()) return

                if (UserManager2.isAnonymous) {
                    RxTempUserHelper(parent.context).requestLoginStatus(true, "")
                    return
                }
                val model = getModelFromTag(holder.itemView, R.id.bal)
                if (model != null) {
                    val list = mutableListOf<Any>()
                    if (model.users != null) {
                        for (e in model.users!!) {
                            list.add(e)
                            // The new list holds the same objects, so the followed flag is set on
                            // the shared user objects. The listener is still told about the follow
                            // when no model is tagged.
                            if (e is FamilyRecommendUser && e.familyMember?.user?.userID == userId) {
                                e.familyMember?.user?.isFollowed = true
                            }
                        }
                    }
                    model.users = list
                    holder.mAdapter.commitData(list)
                }
                listener?.onFollowClicked(userId)
            }

            // Only users not yet followed go into unFollowed, and a null isFollowed counts as not
            // followed. An entry whose member or user is null is therefore reported even though no
            // flag could be set on it.
            override fun onFollowAll() {
                val model = getModelFromTag(holder.itemView, R.id.bal) ?: return

                val unFollowed = mutableListOf<Any>()
                val list = mutableListOf<Any>()
                if (model.users != null) {
                    for (e in model.users!!) {
                        list.add(e)
                        (e as? TrendRecommendFamilyViewModel)?.isShowFolled = true
                        (e as? FamilyRecommendUser)?.apply {
                            val isFollowed = familyMember?.user?.isFollowed ?: false
                            if (!isFollowed) {
                                familyMember?.user?.isFollowed = true
                                unFollowed.add(this)
                            }
                        }
                    }
                }
                model.users = list
                holder.mAdapter.commitData(list)
                listener?.onFollowAllClicked(unFollowed)
            }

            // Each adapter log callback forwards to the listener method for the event it carries.
            override fun onAllClickLog(logParams: MutableMap<String, Any>) {
                listener?.onClickLog(logParams)
            }

            override fun onUserExposure(logParams: MutableMap<String, Any>) {
                listener?.onExposeLog(logParams)
            }

            override fun onUserLogClick(logParams: MutableMap<String, Any>) {
                listener?.onClickLog(logParams)
            }

            override fun onAllExposure(logParams: MutableMap<String, Any>) {
                listener?.onExposeLog(logParams)
            }

            // The adapter sends the per-user item-shown event here.
            override fun onUserDismissLog(logParams: MutableMap<String, Any>) {
                listener?.onExposeLog(logParams)
            }
        }

        // onActionClick always fires. onMoreClick fires only once a model is tagged, using
        // position-based log params.
        holder.txtAction.setOnClickListener {
            listener?.onActionClick()
            val userFamiliesModel = getModelFromTag(holder.itemView, R.id.bal)
            if (userFamiliesModel != null) {
                listener?.onMoreClick(getLogParams(holder, userFamiliesModel))
            }
        }
        return holder
    }

    /**
     * The tag is the only link from the holder's callbacks to the model. Rebinding a recycled
     * holder replaces it, so later clicks act on the new model.
     */
    fun bindViewHolder(holder: TrendFamilyUserRecommendViewHolder, model: TrendRecommendFamilyViewModel) {
        holder.itemView.setTag(R.id.bal, model)
        holder.bindData(model)
    }

    /**
     * Disposing the pending timer stops a rebound or recycled holder from marking its previous
     * model as shown.
     */
    private fun cancelShowTimer(holder: TrendFamilyUserRecommendViewHolder, tag: String?) {
        if (holder.logShowTimeDown != null && holder.logShowTimeDown?.isDisposed == false) {
            holder.logShowTimeDown?.dispose()
            holder.logShowTimeDown = null
        }
    }


    /**
     * Exposure is marked at most once per model: after isShow is set, only the cancel step runs.
     * The item is skipped when its top is at or below the visible height and its bottom reaches
     * the screen height. For example, with a visible height of 1800 and a screen height of 1920, a
     * 300px item at top 1850 is skipped (1850 ≥ 1800 and 2150 ≥ 1920), while one at top 1700 is
     * timed.
     */
    fun trackExposure(holder: TrendFamilyUserRecommendViewHolder, model: TrendRecommendFamilyViewModel) {
        cancelShowTimer(holder, "onViewVisible")
        if (model.isShow) return

        val loc = IntArray(2)
        holder.itemView.getLocationInWindow(loc)
        val height = holder.itemView.height
        if (loc[1] >= DeviceInfoUtils.getVisibleScreenHeight() && loc[1] + height >= DeviceInfoUtils.getScreenHeight()) {
            return
        }
        // mark the item as shown once it is still attached after the configured delay
        holder.logShowTimeDown = io.reactivex.android.schedulers.AndroidSchedulers.mainThread().scheduleDirect(Runnable {
            // Both checks must pass: a holder that was detached or lost its adapter position
            // during the delay does not mark the model.
            if (isViewAttached(holder) && holder.adapterPosition != RecyclerView.NO_POSITION) {
                model.isShow = true
            }
        }, AppPreferences.getExposureDelayMillis(), TimeUnit.MILLISECONDS)
    }


}
