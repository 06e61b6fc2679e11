/*
 * Shows a user's album photos in a RecyclerView, with an optional leading add cell. The photos sit
 * in an internal list filled by setItems. The editable flag and checkable mode decide whether the
 * add cell exists, and getItemCount, getItemViewType and onBindViewHolder all apply that same rule
 * so positions stay aligned with the list. In normal mode clicks go to the ItemClickListener; in
 * checkable mode they toggle photos in the checked set and redraw the list.
 */
package com.lorrenia.ktvlib.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.glidesdk.GlideHelper
import com.lorrenia.ktvlib.R
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.general.view.recyclerview.ItemClickListener

/**
 * 用户相册照片列表适配器，可编辑且未处于勾选模式时首项为添加入口
 */
class BuildAlbumAdapter(private val context: Context, private val editable: Boolean, private val itemClick: ItemClickListener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Switching mode adds or removes the add cell and shifts every photo's position, so the whole
     * list is redrawn. Leaving the mode also drops any selection.
     */
    var checkable: Boolean = false
        set(value) {
            AppMethodBeat.i(148019)
            field = value
            if (!value) {
                checked.clear()
            }
            notifyDataSetChanged()
            AppMethodBeat.o(148019)
        }

    /**
     * Photos selected in checkable mode. Only the photo click handler adds or removes entries, and
     * the set is emptied when checkable goes false.
     */
    val checked: MutableSet<UserAlbum.UserAlbumPhoto> = HashSet()


    /**
     * Returns the backing list itself, so later setItems calls show up through the same reference.
     */
    fun getItems(): List<UserAlbum.UserAlbumPhoto> {
        return itemList
    }

    fun setItems(value: List<UserAlbum.UserAlbumPhoto>) {
        AppMethodBeat.i(148025)
        itemList.clear()
        itemList.addAll(value)
        AppMethodBeat.o(148025)
    }

    private val itemList = ArrayList<UserAlbum.UserAlbumPhoto>()

    init {
        AppMethodBeat.i(148036)
        AppMethodBeat.o(148036)
    }

    override fun getItemCount(): Int {
        AppMethodBeat.i(148026)
        // There is one extra row for the add cell only when editable and not checkable. For
        // example, three photos give 4 rows while editing and 3 while checking.
        val count = itemList.size + if (editable && !checkable) {
            1
        } else {
            0
        }
        AppMethodBeat.o(148026)
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // The add cell can only sit at position 0; every other position is a photo row.
        return if (editable && !checkable && position == 0) {
            VIEW_TYPE_APPEND
        } else {
            VIEW_TYPE_ALBUM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppMethodBeat.i(148034)
        when (holder) {
            is AlbumViewHolder -> {
                // 添加入口占用首位时需偏移一位
                val offset = (if (editable && !checkable) 1 else 0)
                // With the add cell present, position 2 maps to itemList[1]; in checkable mode it
                // maps to itemList[2].
                val item = itemList[position - offset]
                holder.entity = item
                // The local file path is preferred, and the cloud URL is used only when localPath
                // is null.
                GlideHelper.withContext(context).loadString(item.localPath
                        ?: item.cloudUrl).into(holder.album)
                // The progress bar stays visible until the photo is marked as uploaded.
                holder.loading.visibility = if (item.uploaded) View.INVISIBLE else View.VISIBLE
                // The tick shows only for selected photos in checkable mode. Because rows are
                // recycled, it is reset to invisible in every other case.
                holder.select.visibility = if (checkable) {
                    if (checked.contains(item)) View.VISIBLE else View.INVISIBLE
                } else {
                    View.INVISIBLE
                }
            }
        }
        AppMethodBeat.o(148034)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        AppMethodBeat.i(148032)
        val holder = when (viewType) {
            VIEW_TYPE_APPEND -> {
                LayoutInflater.from(context).inflate(R.layout.item_build_album_append, parent, false).run {
                    return@run AppendViewHolder(this)
                }.apply {
                    itemView.setOnClickListener {
                        AppMethodBeat.i(148014)
                        // The add cell carries no photo, so the listener receives null as the
                        // entity.
                        itemClick?.onItemClick(it, null)
                        AppMethodBeat.o(148014)
                    }
                }
            }
            else -> {
                LayoutInflater.from(context).inflate(R.layout.item_build_album, parent, false).run {
                    return@run AlbumViewHolder(this)
                }.apply {
                    itemView.setOnClickListener {
                        AppMethodBeat.i(148015)
                        // In checkable mode a tap toggles the bound photo instead of reporting a
                        // click. A holder with no bound photo changes nothing, though the list is
                        // still redrawn.
                        if (checkable) {
                            (this as AlbumViewHolder).entity?.let {
                                if (checked.contains(it)) {
                                    checked.remove(it)
                                } else {
                                    checked.add(it)
                                }
                            }
                            notifyDataSetChanged()
                        } else {
                            // Normal mode hands the clicked view and its bound photo to the
                            // listener, if one was given.
                            itemClick?.onItemClick(it, (this as AlbumViewHolder).entity)
                        }
                        AppMethodBeat.o(148015)
                    }
                }
            }
        }
        AppMethodBeat.o(148032)
        return holder
    }

    class AlbumViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var entity: UserAlbum.UserAlbumPhoto? = null
        /**
         * Each child view is looked up by id on first access, then cached for the holder's
         * lifetime.
         */
        private val albumLazy = lazy {
            AppMethodBeat.i(148001)
            AppMethodBeat.i(148004)
            val albumFun = view.findViewById<View>(R.id.iv_album) as ImageView
            AppMethodBeat.o(148004)
            AppMethodBeat.o(148001)
            albumFun
        }
        private val selectLazy = lazy {
            AppMethodBeat.i(148010)
            AppMethodBeat.i(148012)
            val selectFun = view.findViewById<View>(R.id.iv_select) as ImageView
            AppMethodBeat.o(148012)
            AppMethodBeat.o(148010)
            selectFun
        }
        private val loadingLazy = lazy {
            AppMethodBeat.i(148005)
            AppMethodBeat.i(148007)
            val loadingFun = view.findViewById<View>(R.id.pb_loading) as ProgressBar
            AppMethodBeat.o(148007)
            AppMethodBeat.o(148005)
            loadingFun
        }

        init {
            AppMethodBeat.i(148027)
            AppMethodBeat.o(148027)
        }

        val album: ImageView
            get() {
                AppMethodBeat.i(148016)
                val albumFun = albumLazy.value
                AppMethodBeat.o(148016)
                return albumFun
            }
        val select: ImageView
            get() {
                AppMethodBeat.i(148018)
                val selectFun = selectLazy.value
                AppMethodBeat.o(148018)
                return selectFun
            }
        val loading: ProgressBar
            get() {
                AppMethodBeat.i(148022)
                val loadingFun = loadingLazy.value
                AppMethodBeat.o(148022)
                return loadingFun
            }
    }


    class AppendViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            AppMethodBeat.i(148013)
            AppMethodBeat.o(148013)
        }
    }

    companion object {
        /**
         * Any view type other than VIEW_TYPE_APPEND gets a photo row in onCreateViewHolder.
         */
        const val VIEW_TYPE_ALBUM = 0
        const val VIEW_TYPE_APPEND = 1

        init {
            AppMethodBeat.i(148038)
            AppMethodBeat.o(148038)
        }
    }
}
