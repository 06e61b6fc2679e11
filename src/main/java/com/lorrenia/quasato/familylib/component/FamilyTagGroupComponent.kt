/*
 * Shows a tag list as a wrapping row of tag chips inside one list cell and keeps at most two tags
 * selected. d inflates the cell and g casts its arguments and hands them to bindTags. Each bind
 * builds a fresh adapter whose item component is given a click handler that closes over that
 * adapter. Tags whose names appear in the constructor's tags list start selected. Every accepted
 * click reports the full selected list to the listener and redraws all chips.
 */
package com.lorrenia.quasato.familylib.component

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.common.view.decoration.SpacesItemDecoration
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.ToastUtils
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familylib.R

//标签组
class FamilyTagGroupComponent(
    private val tags: ArrayList<CreateFamilyInfo.FamilyTag>?,
    onViewUpdateListener: OnSelectionChangedListener
) : com.quavarex.lego.LegoComponent<RecyclerView.ViewHolder, FamilyTagGroupComponent.TagListModel>() {
    /**
     * Assigned in the init block below from the non-null constructor argument.
     */
    val listener //标签选择监听
            : OnSelectionChangedListener?

    override fun d(group: ViewGroup): RecyclerView.ViewHolder {
        AppMethodBeat.i(145108)
        val inflateViewHolder = inflateViewHolder(group)
        AppMethodBeat.o(145108)
        return inflateViewHolder
    }

    /**
     * The casts are unchecked, so a null model or a holder from another component throws instead
     * of skipping the bind.
     */
    override fun g(holder: RecyclerView.ViewHolder, data: TagListModel?) {
        AppMethodBeat.i(145101)
        bindTags(holder as ViewHolder, data as TagListModel)
        AppMethodBeat.o(145101)
    }

    fun inflateViewHolder(group: ViewGroup): ViewHolder {
        AppMethodBeat.i(145104)
        val itemView = LayoutInflater.from(group.context)
            .inflate(R.layout.family_Y0, group, false)
        val viewHolder = ViewHolder(itemView)
        AppMethodBeat.o(145104)
        return viewHolder
    }

    /**
     * A new adapter is created and attached on every bind, so the click handler below always works
     * on the items shown by the latest bind.
     */
    fun bindTags(holder: ViewHolder, data: TagListModel) {
        AppMethodBeat.i(145099)
        val adapter = LegoAdapter()
        adapter.register(FamilyTagItemComponent(object :
            FamilyTagItemComponent.OnItemClickListener {
            override fun onItemClick(model: FamilyTagItemComponent.TagItemModel) {
                AppMethodBeat.i(145095)
                // The position comes from the item model and is checked against the adapter's
                // current data before indexing.
                if (model.position in 0 until adapter.data.size) {
                    val item = adapter.data[model.position] as FamilyTagItemComponent.TagItemModel
                    // The tag is toggled first and the selection is counted afterwards; for
                    // example, with two tags selected, a click on a third gives a count of 3, so
                    // the toggle is undone and a toast is shown, without calling the listener or
                    // refreshing. A click on a selected tag gives a count of at most 1 and is
                    // accepted.
                    item.familyTag.isSelect = !item.familyTag.isSelect
                    val selectedList = ArrayList<CreateFamilyInfo.FamilyTag>()
                    adapter.data.forEach {
                        if (it is FamilyTagItemComponent.TagItemModel && it.familyTag.isSelect) {
                            selectedList.add(it.familyTag)
                        }
                    }

                    //多选，最多两个，超出则撤销本次选择
                    if (selectedList.size > 2) {
                        item.familyTag.isSelect = !item.familyTag.isSelect
                        ToastUtils.showShortRes(R.string.family_V0)
                    } else {
                        listener?.onSelectionChanged(selectedList)
                        // The full refresh makes the item component rebind every chip, so the new
                        // isSelect values change the chip colours.
                        adapter.notifyDataSetChanged()
                    }
                }
                AppMethodBeat.o(145095)
            }
        }))
        val flexboxLayoutManager = FlexboxLayoutManager(holder.itemView.context)
        flexboxLayoutManager.alignItems = AlignItems.FLEX_START
        flexboxLayoutManager.justifyContent = JustifyContent.FLEX_START
        holder.tagRecycler.layoutManager = flexboxLayoutManager
        holder.tagRecycler.isNestedScrollingEnabled = false
        holder.tagRecycler.adapter = adapter

        // Without this check, binding the same holder again would stack another spacing decoration
        // each time.
        if (holder.tagRecycler.itemDecorationCount == 0) {
            holder.tagRecycler.addItemDecoration(SpacesItemDecoration(ResourceUtils.dpToPx(10)))
        }
        // Tags with a null name are skipped, so they can never cause a chip to start selected.
        val tagNames = ArrayList<String>()
        if (!tags.isNullOrEmpty()) for (tag in tags) {
            tag.tagName?.let {
                tagNames.add(it)
            }
        }
        val list = ArrayList<Any>()
        // isSelect is overwritten on the model's own tag objects each bind, so it replaces
        // whatever any earlier clicks had set; a null or empty constructor list clears every
        // selection.
        data.tagLists.forEach { tag ->
            tag.isSelect = if (tags.isNullOrEmpty()) false else tagNames.contains(tag.tagName)
            // The stored position is the tag's index in tagLists, which matches its index in the
            // committed list because both are built in the same order.
            list.add(FamilyTagItemComponent.TagItemModel(tag, data.tagLists.indexOf(tag)))
        }
        adapter.commitData(list)
        AppMethodBeat.o(145099)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tagRecycler: RecyclerView by bindView(R.id.Q4)
    }

    /**
     * Holds the tags to display; bindTags writes their isSelect flags directly.
     */
    class TagListModel(@JvmField var tagLists: List<CreateFamilyInfo.FamilyTag>)

    interface OnSelectionChangedListener {
        fun onSelectionChanged(tags: ArrayList<CreateFamilyInfo.FamilyTag>)
    }

    init {
        AppMethodBeat.i(145120)
        listener = onViewUpdateListener
        AppMethodBeat.o(145120)
    }
}
