/*
 * Binds live-room LiveModel items to cards in a multitype RecyclerView list and logs each card's
 * first appearance on screen. createViewHolder inflates the card, and the holder wires its view
 * fields and a throttled click that passes the current model and position to OnCoverClickListener.
 * bindView fills the cover, border, tags, location, title and online count. onBindFinished then
 * runs the exposure check, which sends a show event at most once per model. The fragment supplies
 * the context for image loads and the page name and category used in tracking.
 */
package com.lorrenia.livelib.holder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.log.LogBypassBean
import com.lorrenia.framework.utils.ActivityStateUtils
import com.lorrenia.framework.utils.CollectionUtils
import com.lorrenia.framework.utils.DensityUtils
import com.lorrenia.framework.utils.DeviceInfoUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.livelib.R
import com.lorrenia.livelib.fragment.LiveHallBaseFragment
import com.lorrenia.livelib.utils.TaillightFactory
import com.lorrenia.quasato.general.view.recyclerview.multitype.ItemViewBinder
import com.lorrenia.quasato.general.view.taillight.TailLightView
import com.lorrenia.quasato.live.model.LiveModel
import com.lorrenia.quasato.user.login.phone.ThrottleGate

class LiveHallBinder(private val fragment: LiveHallBaseFragment?, private val listener: OnCoverClickListener, private val showLights: Boolean) : ItemViewBinder<LiveModel, LiveHallBinder.LiveHallViewHolder>() {
    /**
     * Captured once, when the binder is built. It is null when fragment is null or has no context
     * at that moment, so each image load checks that it is alive first.
     */
    private val context: Context? = fragment?.context
    interface OnCoverClickListener {
        fun onCoverClick(liveModel: LiveModel?, position: Int)
    }

    /**
     * liveModel is replaced on every bind, so a click on this recycled holder reports the item it
     * currently shows, not one bound earlier.
     */
    class LiveHallViewHolder(view: View, var mListener: OnCoverClickListener?) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.live_root_view)
        var mLiveRootView: View? = null
        @BindView(R.id.hot_num)
        var hotNum: TextView? = null
        @BindView(R.id.location_lay)
        var locationLay: View? = null
        @BindView(R.id.location_txv)
        var locationTxv: TextView? = null
        @BindView(R.id.title)
        var title: TextView? = null
        @BindView(R.id.close_place_holder)
        var closePlaceHolder: View? = null
        @BindView(R.id.cover_img)
        var coverImg: ImageView? = null
        @BindView(R.id.border_img)
        var borderImg: ImageView? = null
        @BindView(R.id.root_view)
        var rootView: View? = null
        @BindView(R.id.light_view)
        var lightView: TailLightView? = null
        @BindView(R.id.online_num_layout)
        var onLineNumLayout: LinearLayout? = null
        // 右上角标签
        @BindView(R.id.top_card_right_lay)
        var topCardRightLay: ViewGroup? = null

        var liveModel: LiveModel? = null

        init {
            // This must run before the click listener is set because it fills the view fields;
            // mLiveRootView!! throws if the layout has no live_root_view.
            ButterKnife.bind(this, view)
            mLiveRootView!!.setOnClickListener {
                // Taps that ThrottleGate reports as too soon are dropped, so a burst of taps fires
                // onCoverClick once.
                if (ThrottleGate.isThrottled())
                    return@setOnClickListener

                // adapterPosition is read at click time, so it reflects moves since binding; it is
                // RecyclerView.NO_POSITION (-1) when the holder has no position.
                mListener?.onCoverClick(liveModel, adapterPosition)
            }
        }
    }

    private fun bindHolder(holder: LiveHallViewHolder, model: LiveModel?) {
        // A null model returns early and leaves the holder showing whatever it was last bound to.
        model ?: return
        holder.liveModel = model
        var coverUrl = ""
        // This stays null unless the creator and its anchor level model both exist. In that case
        // live_photo is used, falling back to the creator's profile image when live_photo is
        // empty.
        var imageUrl: String? = null
        var levelIconUrl = ""
        val creator = model.creator
        if (creator != null) {
            coverUrl = model.creator.profileImage ?: ""
            val anchorLevelModel = model.creator.anchorLevelModel
            if (anchorLevelModel != null) {
                levelIconUrl = anchorLevelModel.levelIconUrl ?: ""
                imageUrl = if (TextUtils.isEmpty(model.live_photo)) coverUrl else model.live_photo
            }
        }
        // 右上角标签
        if (holder.topCardRightLay!!.visibility == View.VISIBLE)
            // The tag area only holds children while it is visible, so clearing it here removes
            // the previous item's tag before a new one may be added.
            holder.topCardRightLay!!.removeAllViews()
        val firstImageItem = TaillightFactory.findFirstImageItem(model.liveIcons)
        if (firstImageItem != null) {
            holder.topCardRightLay!!.visibility = View.VISIBLE
            val view = firstImageItem.createView(LayoutInflater.from(holder.topCardRightLay!!.context), holder.topCardRightLay!!)
            // If the first image item produces no view, the area is hidden again, so an empty
            // container is never shown.
            if (view != null)
                holder.topCardRightLay!!.addView(view)
            else
                holder.topCardRightLay!!.visibility = View.GONE
        } else {
            holder.topCardRightLay!!.visibility = View.GONE
        }
        // Skips the cover load when the context is null or its activity is no longer alive.
        if (ActivityStateUtils.isContextAlive(context))
            GlideHelper.withContext(context!!).load(imageUrl)
                .placeholder(R.drawable.live_cover_placeholder)
                .transform(CenterCrop())
                .into(holder.coverImg!!)
        // Reset on every bind so a recycled card does not keep the previous item's border; it
        // becomes visible again below only when border_image_url is non-empty.
        holder.borderImg!!.visibility = View.INVISIBLE
        val lights = TaillightFactory.createTaillights(model.liveIcons, showLights)
        // An empty or absent taillight list hides the light view instead of showing it empty.
        if (!CollectionUtils.isCollectionEmpty(lights)) {
            holder.lightView!!.visibility = View.VISIBLE
            holder.lightView!!.tailLights = lights
        } else {
            holder.lightView!!.visibility = View.GONE
        }
        if (TextUtils.isEmpty(model.country) && TextUtils.isEmpty(model.lactionLabel)) {
            holder.locationTxv!!.visibility = View.GONE
        } else {
            holder.locationTxv!!.visibility = View.VISIBLE
            // lactionLabel takes priority over country; when only country is set, country is
            // shown.
            holder.locationTxv!!.text = if (TextUtils.isEmpty(model.lactionLabel)) model.country else model.lactionLabel
        }
        if (!TextUtils.isEmpty(model.border_image_url)) {
            holder.borderImg!!.visibility = View.VISIBLE
            if (ActivityStateUtils.isContextAlive(context)) {
                GlideHelper.withContext(context!!).load(model.border_image_url).into(holder.borderImg!!)
            }
        }
        holder.title!!.text = model.name
        holder.hotNum!!.text = model.online_users
        // The cast requires rootView's layout params to be MarginLayoutParams and throws
        // ClassCastException otherwise.
        val layoutParams = holder.rootView!!.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = DensityUtils.dpToPx(0f)
        holder.rootView!!.layoutParams = layoutParams
        // Both branches set visibility explicitly because a recycled holder may still carry the
        // other state.
        if (model.isCloseModel) {
            holder.onLineNumLayout!!.visibility = View.GONE
            holder.locationLay!!.visibility = View.GONE
        } else {
            holder.onLineNumLayout!!.visibility = View.VISIBLE
            holder.locationLay!!.visibility = View.VISIBLE
        }
    }

    private fun trackRoomShow(liveModel: LiveModel, position: Int) {
        // live_id is sent as both live_id and room_id, and position as both position_id and index.
        // room_owner_id is added only for closed rooms, and category_id only when a fragment
        // exists.
        val params = HashMap<String, Any?>()
        params["live_id"] = liveModel.live_id
        params["broadcaster_id"] = liveModel.creator?.uid
        params["position_id"] = position
        params["room_id"] = liveModel.live_id
        params["room_index"] = liveModel.index
        params["tag"] = liveModel.label
        params["people"] = liveModel.online_users
        params["index"] = position
        params["container_type"] = "live_room"
        if (liveModel.isCloseModel)
            params["room_owner_id"] = liveModel.creator?.uid

        if (fragment != null)
            params["category_id"] = fragment.categoryId

        // The map is handed to LogBypassBean, together with the model's rInfo, the page name and
        // the position as text, before trackShow sends it under the room type.
        LogBypassBean(liveModel.rInfo, fragment?.subPageName, "" + position).fillMap(params)
        AppEventLogger.getInstance().trackShow(fragment?.subPageName, "room", null, params)
    }

    override fun bindView(holder: LiveHallViewHolder, item: LiveModel) {
        bindItem(holder, item)
    }

    override fun createViewHolder(inflater: LayoutInflater, group: ViewGroup): LiveHallViewHolder {
        return createHolder(inflater, group)
    }

    override fun onBindFinished(holder: LiveHallViewHolder, item: LiveModel) {
        // Exposure is checked from the after-bind hook, so it runs each time a card is bound.
        checkExposure(holder, item)
    }

    protected open fun bindItem(holder: LiveHallViewHolder, model: LiveModel) {
        bindHolder(holder, model)
    }

    protected open fun createHolder(inflater: LayoutInflater, group: ViewGroup): LiveHallViewHolder {
        return LiveHallViewHolder(inflater.inflate(R.layout.live_hall_item_layout, group, false), listener)
    }

    /**
     * Open hooks like this one let a subclass change the layout, the binding or the exposure rule
     * while the overrides above keep delegating to them.
     */
    protected open fun checkExposure(holder: LiveHallViewHolder, model: LiveModel) {
        // Runs the base after-bind behaviour before any exposure logic.
        super.onBindFinished(holder, model)
        // isShow lives on the model, so a model rebound after scrolling is never logged twice.
        if (model.isShow)
            return

        val locate = IntArray(2)
        holder.itemView.getLocationInWindow(locate)
        val itemHeight = holder.itemView.height
        // The item is skipped when its top is at or below the visible height and its bottom
        // reaches the screen height. For example, with visible height 1800 and screen height 2000,
        // a 300-high card at top 1850 gives 1850≥1800 and 2150≥2000, so it is not logged.
        if (locate[1] >= DeviceInfoUtils.getVisibleScreenHeight() && locate[1] + itemHeight >= DeviceInfoUtils.getScreenHeight())
            return

        // The flag is set before tracking, so every later bind of this model returns early.
        model.isShow = true
        trackRoomShow(model, getPosition(holder))
    }
}
