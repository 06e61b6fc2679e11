/*
 * Renders suggestion entries as title, description and image rows in a vertical RecyclerView
 * backed by a LegoAdapter. The constructor inflates the layout, registers one component per row
 * kind and attaches the adapter. setData then turns each bean into the matching model by its type
 * string and commits the whole list at once.
 */
package com.lorrenia.livelib.room.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.livelib.R
import com.lorrenia.livelib.bean.LiveSuggestBean
import com.lorrenia.livelib.room.component.LiveSuggestDescComponent
import com.lorrenia.livelib.room.component.LiveSuggestImageComponent
import com.lorrenia.livelib.room.component.LiveSuggestTitleComponent

class RoomLiveSuggestView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Kotlin runs the adapter initializer before this body, so registering components here
        // works; recyclerView has no initializer and is assigned here before any use.
        AppMethodBeat.i(130781)
        View.inflate(context, R.layout.layout_room_live_suggest, this)
        recyclerView = findViewById(R.id.live_suggest_rv)
        adapter.register(LiveSuggestTitleComponent())
        adapter.register(LiveSuggestDescComponent())
        adapter.register(LiveSuggestImageComponent())
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(RoomLiveSuggestItemDecoration())
        recyclerView.adapter = adapter
        AppMethodBeat.o(130781)
    }

    private val recyclerView: RecyclerView
    private val adapter = LegoAdapter()

    fun setData(suggestList: List<LiveSuggestBean>) {
        AppMethodBeat.i(130775)
        // An empty list is ignored, so rows from the previous call stay on screen.
        if (suggestList.isNotEmpty()) {
            val models = mutableListOf<Any>()
            suggestList.forEach {
                // Types other than title, image or text are dropped; for example, title, video,
                // text yields two models, kept in input order.
                when (it.type) {
                    "title" -> models.add(LiveSuggestTitleComponent.LiveSuggestTitleModel(it.content))
                    "image" -> models.add(LiveSuggestImageComponent.LiveSuggestImageModel(it.content))
                    "text" -> models.add(LiveSuggestDescComponent.LiveSuggestDescModel(it.content))
                }
            }
            adapter.commitData(models)
        }
        AppMethodBeat.o(130775)
    }
}
