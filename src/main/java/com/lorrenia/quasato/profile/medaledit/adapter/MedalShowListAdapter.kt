/*
 * Backs a list of medal slots: it remembers the view holder of the last clicked slot and changes
 * that slot's views and data when a medal image is picked, cleared or deleted. One registered
 * component reports clicks; the handler stores the holder in mHolder, passes it to
 * onItemClickListener, refreshes the previous row, then records the new position.
 * updateCurrentItemState and setItemLocationInWindow act only on that stored holder, so they do
 * nothing before the first click.
 */
package com.lorrenia.quasato.profile.medaledit.adapter

import android.view.View
import com.quavarex.lego.LegoAdapter
import com.lorrenia.framework.utils.Logger
import com.lorrenia.framework.utils.StringUtils
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.quasato.general.bean.MedalDataEntity
import com.lorrenia.quasato.profile.medaledit.activity.ProfileMedalActivity

class MedalShowListAdapter(userID: String) : LegoAdapter() {
    private var isClearLocation = false
    var onItemClickListener: OnItemClickListener? = null
    var mHolder: MedalShowListComponent.ViewHolder? = null
    var userID: String
    var isEditState = false
    /**
     * -1 means nothing has been clicked yet, and updateLastItemState skips the refresh in that
     * case.
     */
    var lastPosition: Int
    private var currentImageUrl: String
    /**
     * Holds the window x and y of the selected slot's background; emptying a slot replaces it with
     * a new zeroed array.
     */
    private var itemLocationInWindow: IntArray

    companion object {
        val TAG: String = MedalShowListAdapter::class.java.toString()
    }

    init {
        this.userID = userID
        this.lastPosition = -1
        this.currentImageUrl = ""
        this.itemLocationInWindow = IntArray(2)
        setDiffUtilEnabled(true)
        isDiffUtilDetectMoves = false
        val component = MedalShowListComponent(this.userID)
        component.listener = MedalShowListComponent.ItemClickListener { holder, model ->
            Logger.verboseTagged(TAG, "onItemClick position :" + holder.layoutPosition)
            mHolder = holder
            onItemClickListener?.onItemClick(holder)
            // This must run before lastPosition is overwritten: if the last click was row 2 and
            // row 5 is clicked, row 2 is refreshed and then lastPosition becomes 5.
            updateLastItemState()
            lastPosition = holder.layoutPosition

        }
        register(component)
    }

    fun getItemLocationInWindow(): IntArray {
        return itemLocationInWindow
    }

    fun setItemLocationInWindow() {
        if (null == mHolder) {
            return
        }
        // Writes into the existing array, so an array already returned by getItemLocationInWindow
        // sees the new values unless it was replaced after an empty slot.
        mHolder!!.itemBackground?.getLocationInWindow(itemLocationInWindow)
    }


    /**
     * Acts only when the holder belongs to ProfileMedalActivity; sort becomes the 1-based
     * position, so row 0 gets "1".
     */
    fun updateCurrentItemState(model: MedalDataEntity, deleteImg: Boolean) {
        var holder = mHolder ?: return
        if (holder.itemView.context is ProfileMedalActivity) {
            model.sort = (holder.layoutPosition + 1).toString()
            // With no image, each call toggles the slot between the centred add icon and the empty
            // background.
            if (StringUtils.isEmpty(model.imgUrl)) {
                mHolder!!.medalImageDelete?.visibility = View.INVISIBLE
                if (mHolder!!.itemBackground?.visibility == View.VISIBLE) {
                    mHolder!!.medalAddImageCenter?.visibility = View.VISIBLE
                    mHolder!!.itemBackground?.visibility = View.GONE
                    itemLocationInWindow = IntArray(2)
                } else {
                    isClearLocation = false
                    mHolder!!.medalAddImageCenter?.visibility = View.GONE
                    mHolder!!.itemBackground?.visibility = View.VISIBLE

                }
                setMedalGone(model)

            } else {
                // This is set first because deleteLastItemImage clears every row whose URL equals
                // currentImageUrl, which removes the picked image from any slot that already shows
                // it.
                currentImageUrl = model.imgUrl ?: ""
                deleteLastItemImage()
                isClearLocation = false
                mHolder!!.medalImageDelete?.visibility = View.VISIBLE
                mHolder!!.itemBackground?.visibility = View.VISIBLE
                mHolder!!.medalAddImageCenter?.visibility = View.GONE
                holder.layoutPosition
                // With deleteImg, the URL is cleared and the slot is drawn empty instead of
                // loading the image.
                if (deleteImg) {
                    model.imgUrl = ""
                    setMedalGone(model)
                } else {
                    setMedalVisiable(model)
                }

            }

        }
    }

    // Clears the image of every item that shows the currently selected image.
    private fun deleteLastItemImage() {
        for (i in 0 until data.size) {
            if (currentImageUrl == (data as ArrayList<MedalDataEntity>)[i].imgUrl) {
                (data as ArrayList<MedalDataEntity>)[i].imgUrl = ""
                // Each cleared row is notified so it rebinds without the image.
                notifyItemChanged(i)

            }
        }
    }

    private fun setMedalGone(model: MedalDataEntity) {
        // A null holder counts as position 0 here, but the context lookup below then returns
        // early.
        if ((mHolder?.layoutPosition ?: 0) < 0 || (mHolder?.layoutPosition ?: 0) >= data.size) {
            return
        }
        val context = mHolder?.itemView?.context ?: return
        mHolder?.medalImageShow?.let {
            // Loading an empty string with placeholder 0 clears whatever image the view showed.
            GlideHelper.withContext(context).load("").placeholder(0).apply { into(it) }
        }

        mHolder?.medalImageShowbg?.visibility = View.GONE
        mHolder?.medalAddImage?.visibility = View.GONE
        mHolder?.itemBackground?.visibility = View.VISIBLE
        mHolder?.layoutPosition?.let {
            data.set(it, model)
        }

    }

    private fun setMedalVisiable(model: MedalDataEntity) {
        if ((mHolder?.layoutPosition ?: 0) < 0 || (mHolder?.layoutPosition ?: 0) >= data.size) {
            return
        }
        val context = mHolder?.itemView?.context ?: return
        // The fragment-activity image loader below needs this activity type.
        if (context !is ProfileMedalActivity) {
            return
        }

        mHolder?.medalImageShow?.let {
            GlideHelper.withFragmentActivity(context).load(model.imgUrl).placeholder(0).apply { into(it) }
        }

        mHolder?.medalImageShowbg?.visibility = View.VISIBLE
        mHolder?.medalAddImage?.visibility = View.GONE
        mHolder?.itemBackground?.visibility = View.GONE
        mHolder?.layoutPosition?.let {
            (data as ArrayList<MedalDataEntity>).set(it, model)
        }
    }


    // Refreshes the previously selected item when another one was clicked.
    private fun updateLastItemState() {
        // The refresh is skipped when no row was clicked before or the same row was clicked again,
        // and the bounds check covers a shrunken list.
        if (lastPosition != -1 && !(mHolder != null && lastPosition == mHolder!!.layoutPosition)) {
            if (lastPosition < data.size) {
                notifyItemChanged(lastPosition)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(holder: MedalShowListComponent.ViewHolder?)
    }
}
