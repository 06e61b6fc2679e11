/*
 * Turns each PictureDetailModel into a photo tile half the screen wide inside a RecyclerView, as a
 * BaseItemBinder. createViewHolder inflates the tile and sends taps on the whole row to the item
 * click listener. bindView then sizes the cover from the picture's aspect ratio, loads the picture
 * URL with Glide and shows or hides the private marker. It also makes a tap on the cover open the
 * picture detail screen. Every bind also logs the tile size and reports a show event with the
 * adapter position and image id.
 */
package com.lorrenia.quasato.profile.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.log.AppEventLogger
import com.lorrenia.framework.state.StateManager
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.Logger
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.common.CommonUtils
import com.lorrenia.quasato.lofter.detail.activity.PictureDetailActivity
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel

class ProfilePhotoBinder(listener: BaseItemBinder.OnItemClickListener,  pageName : String,
                         sourceName : String) : BaseItemBinder<PictureDetailModel, ProfilePhotoBinder.ViewHolder>(listener) {
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return createPhotoViewHolder(inflater, parent)
    }

    protected fun createPhotoViewHolder(inflater: LayoutInflater, parent: ViewGroup): ProfilePhotoBinder.ViewHolder {
        parent.context
        val root = inflater.inflate(R.layout.a93, parent, false)
        val view = ViewHolder(root)
        // The listener reads view.entity when the tap happens, not when the holder is made, so it
        // reports the entity bound most recently, or null if the holder was never bound.
        view.itemView.setOnClickListener { v -> itemClickListener.onItemClick(v, view.entity) }
        return view
    }

    override fun bindView(viewHolder: ViewHolder, entity:  PictureDetailModel) {
        bindPhoto(viewHolder, entity)
    }

    protected fun bindPhoto(viewHolder: ViewHolder, entity: PictureDetailModel) {
        viewHolder.entity = entity
        val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // The rate is height over width, so a 600-wide, 900-high picture gives 1.5. Without a
        // picture model the rate is null and lp.height stays WRAP_CONTENT. A zero width with a
        // positive height gives Infinity, which the clamp below turns into 1.4.
        val rate = if (entity.pictureModel != null) entity.pictureModel!!.height.toFloat() / entity.pictureModel!!.width else null
        // Every tile is half the screen width, whatever the picture's own width.
        val width = DisplayUtils.getScreenWidth() / 2
        lp.width = width
        if (rate != null) {
            // clamp the aspect ratio to [0.6, 1.4]
            if (rate > 1.4) {
                // With a 1080 px screen the width is 540, so a rate of 2.0 clamps to 756, a rate
                // of 0.5 clamps to 324 and a rate of 1.0 gives 540.
                lp.height = (width * 1.4).toInt()
            } else if (rate < 0.6) {
                lp.height = (width * 0.6).toInt()
            } else {
                lp.height = (width * rate).toInt()
            }
            Logger.verboseTagged("ProfilePhotoBinder","lp width: " + lp.width + "  height: " + lp.height)
        }
        // A fresh LayoutParams object is built on every bind and shared by the cover and its
        // frame, so a recycled holder never keeps the previous item's size.
        viewHolder.cover.layoutParams = lp
        viewHolder.layout.layoutParams = lp
        GlideHelper.withContext(CommonUtils.getAppContext())
                .loadString(
                        entity.pictureModel?.pictureUrl).placeholder( 0).error(
                        0).centerCrop().into(
                        viewHolder.cover)
        // A missing picture model or isPublic value is shown as private.
        if (entity.pictureModel?.isPublic == true) {
            viewHolder.privateImg.visibility = View.GONE
        } else {
            viewHolder.privateImg.visibility = View.VISIBLE
        }

        // Each bind replaces this listener, so it always captures the current entity. A picture
        // without an id makes the tap do nothing.
        viewHolder.cover.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val photoId = entity.pictureModel?.id
                if (photoId != null) {
                    val context = CommonUtils.getAppContext()
                    PictureDetailActivity.openPicture(context, photoId)
                }
            }
        })
        val sb = StringBuilder().append("item:" + entity.pictureModel?.id).append(
                "  width: " + entity.pictureModel?.width)
        sb.append("  height: " + entity.pictureModel?.height)
        Logger.verboseTagged("ProfilePhotoBinder",sb.toString())
        val viewParam = HashMap<String, Any?>()
        // This is the position the holder reports at bind time, read from the holder rather than
        // from the entity.
        viewParam.put("index", viewHolder.adapterPosition)
        viewParam.put("image_id", if (entity.pictureModel == null) null else entity.pictureModel!!.id)
        // This runs on every bind, so a tile that scrolls back into view is reported again.
        AppEventLogger.getInstance().trackShow(StateManager.getInstance().topPageName, "", StateManager.getInstance().currentSourceName,
                viewParam)
    }

    /**
     * The view lookups are lazy, so each findViewById runs once on first access and is then cached
     * for the holder's lifetime.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal var entity: PictureDetailModel? = null

        internal val cover: AppCompatImageView by lazy { itemView.findViewById<View>(R.id.b6f) as AppCompatImageView }
        internal val privateImg: AppCompatImageView by lazy { itemView.findViewById<View>(R.id.cbd) as AppCompatImageView }
        internal val layout: FrameLayout by lazy { itemView.findViewById<View>(R.id.bow) as FrameLayout }
    }
}
