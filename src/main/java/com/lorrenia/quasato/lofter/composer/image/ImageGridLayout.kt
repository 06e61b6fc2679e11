/*
 * Shows the picked images in a three-column grid inside the composer, with an add cell after them.
 * The items live in models, and every change (load, set, append, remove) goes through
 * refreshAdapter, which rebuilds the adapter list and reports the new count. Taps on cells are not
 * handled here. They are forwarded to interaction, which may be null.
 */
package com.lorrenia.quasato.lofter.composer.image

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.horadrim.android.sargam.R
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.lofter.composer.base.ComposerAttachment
import com.lorrenia.quasato.lofter.composer.base.ComposerView

class ImageGridLayout :  RelativeLayout, ComposerView<ComposerAttachment>, ImageElementComponent.ItemInteraction,
    ImageElementAddComponent.AddListener {
    fun getType(): Int {
        return 2
    }

    /**
     * Looked up by id inside the layout that the constructor inflates.
     */
    private val recyclerViewDelegate = bindView<RecyclerView>(R.id.ci4)
    private val recyclerView: RecyclerView by recyclerViewDelegate
    private val modelsDelegate = lazy {
        arrayListOf<ImageAttachment.Item>()
    }
    private val models: MutableList<ImageAttachment.Item> by modelsDelegate
    private val adapterDelegate = lazy {
        ImageElementAdapter(this, this)
    }
    private val adapter: ImageElementAdapter by adapterDelegate
    var interaction: ImageInteractionListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.ag8, this, true)
    }

    /**
     * The view starts hidden until the first refresh.
     */
    override fun onCreate() {
        visibility = View.GONE
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = adapter
    }

    /**
     * Rebuilds the cell list from scratch each time. With 0 images it holds only the add cell,
     * with 4 images it holds those 4 followed by the add cell, and with 9 images it holds all 9
     * and no add cell. The count passed to onCountChanged never includes the add cell.
     */
    private fun refreshAdapter() {
        val dataList = arrayListOf<Any>()
        dataList.addAll(models)
        // Show the add cell while fewer than nine images are picked
        if (dataList.size < 9) {
            dataList.add(ImageElementAddComponent.AddModel())
        }
        adapter.commitData(dataList)
        interaction?.onCountChanged(models.size)
        visibility = if (dataList.size == 0) View.GONE else View.VISIBLE
    }

    /**
     * The index matches a position in models because the add cell, when present, always comes
     * last.
     */
    override fun onItemClick(index: Int) {
        interaction?.onImagePreview(models, index)
    }

    /**
     * Only forwards the request; models changes only when removeImage is called.
     */
    override fun onDeleteClick(index: Int) {
        interaction?.onImageRemove(index)
    }

    override fun onAddClick() {
        interaction?.onAddClick()
    }

    /**
     * An attachment of any other type fails the cast.
     */
    override fun bind(attachment: ComposerAttachment) {
        loadAttachment(attachment as ImageAttachment?)
    }

    fun loadAttachment(attachment: ImageAttachment?) {
        models.clear()
        appendImages(attachment?.items)
    }

    /**
     * A null or empty list still refreshes, so onCountChanged still fires. No cap is applied here,
     * so models can hold more than nine items.
     */
    fun appendImages(imageList: List<ImageAttachment.Item>?) {
        if (imageList != null && imageList.isNotEmpty()) {
            models.addAll(imageList)
        }
        refreshAdapter()
    }

    /**
     * An index outside models throws before any refresh happens.
     */
    fun removeImage(index: Int) {
        models.removeAt(index)
        refreshAdapter()
    }

    fun setImages(imageList: List<ImageAttachment.Item>?) {
        models.clear()
        appendImages(imageList)
    }

    interface ImageInteractionListener {
        fun onAddClick()
        fun onImageRemove(index: Int)
        fun onImagePreview(imageList: List<ImageAttachment.Item>, index: Int)
        fun onCountChanged(count: Int)
    }
}
