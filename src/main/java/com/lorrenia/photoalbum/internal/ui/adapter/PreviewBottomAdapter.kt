/*
 * Backs a RecyclerView of Item thumbnails in which one item can be marked as selected. The owner
 * feeds items through setModels, addItem and removeItem, and moves the highlight with
 * setCurrentSelectedItem; each change ends in a notify call so rows rebind. Binding paints the
 * theme background only on the selected row and loads the thumbnail through the shared image
 * engine. Row taps and selection changes go back through the optional Interaction listener.
 */
package com.lorrenia.photoalbum.internal.ui.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.lorrenia.photoalbum.R
import com.lorrenia.photoalbum.internal.entity.AlbumSpec
import com.lorrenia.photoalbum.internal.entity.Item

/**
 * 预览底部adapter
 */
class PreviewBottomAdapter : RecyclerView.Adapter<PreviewBottomAdapter.ViewHolder>() {

    /**
     * Created empty on first access by ItemListFactory; indexes here match adapter positions.
     */
    private val mModels: MutableList<Item> by lazy(ItemListFactory)
    private var mInteraction: Interaction? = null
    private var mSelectedItem: Item? = null
    private var mBackgroundDrawable: Drawable? = null

    /**
     * Clears the current items before copying in the new ones; a null argument leaves the list
     * empty.
     */
    fun setModels(models: kotlin.collections.List<Item>?) {
        mModels.clear()
        models?.let {
            mModels.addAll(models)
            notifyDataSetChanged()
        }
    }

    fun setInteraction(interaction: Interaction?) {
        mInteraction = interaction
    }

    fun setCurrentSelectedItem(selectedItem: Item?) {
        mSelectedItem = selectedItem
        // Reports the index only when the item is in the list, e.g. the third item gives 2; the
        // full refresh then moves the highlight.
        mSelectedItem?.takeIf { mModels.contains(it) }?.let {
            mInteraction?.onBottomItemSelected(mModels.indexOf(it))
        }
        notifyDataSetChanged()
    }

    fun addItem(item: Item) {
        mModels.add(item)
        mSelectedItem = item
        notifyDataSetChanged()
    }

    fun removeItem(item: Item) {
        // The position is taken before removal so notifyItemRemoved gets the row's old index.
        val pos = mModels.indexOf(item)
        if (pos == -1)
            return
        val removed = mModels.remove(item)
        if (item == mSelectedItem)
            mSelectedItem = null
        if (removed)
            notifyItemRemoved(pos)
    }

    override fun getItemCount(): Int = mModels.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.album_h, parent, false)
    ).apply {
        itemView.setOnClickListener {
            val pos = adapterPosition
            // NO_POSITION means the holder is no longer tied to a data row, so the tap is ignored.
            if (pos == RecyclerView.NO_POSITION)
                return@setOnClickListener
            val item = mModels[pos]
            mInteraction?.onBottomItemClicked(item)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mModels[position]
        val selectedItem = mSelectedItem
        if (selectedItem != null && selectedItem == item) {
            holder.flParent.background = loadItemBackground(holder.itemView.context)
        } else {
            // Cleared explicitly because a recycled holder may still carry the highlight from
            // another item.
            holder.flParent.background = null
        }
        loadImage(holder.ivImage, item)
    }

    private fun loadImage(imageView: ImageView, item: Item) {
        if (item.isAnimated()) {
            AlbumSpec.getInstance().imageEngine.loadAnimatedThumbnail(imageView.context, imageView.height, null, imageView, item.uri)
        } else {
            AlbumSpec.getInstance().imageEngine.loadThumbnail(imageView.context, imageView.height, null, imageView, item.uri)
        }
    }

    private fun loadItemBackground(context: Context): Drawable? {
        // Resolved from the theme once and reused for every selected row; the TypedArray is
        // recycled after reading.
        if (mBackgroundDrawable == null) {
            val attributes = context.theme.obtainStyledAttributes(intArrayOf(R.attr.i))
            mBackgroundDrawable = attributes.getDrawable(0)
            attributes.recycle()
        }
        return mBackgroundDrawable
    }

    interface Interaction {
        fun onBottomItemClicked(item: Item)
        fun onBottomItemSelected(pos: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flParent by lazy(FlParentFinder(itemView))
        val ivImage by lazy(IvImageFinder(itemView))
    }
}
