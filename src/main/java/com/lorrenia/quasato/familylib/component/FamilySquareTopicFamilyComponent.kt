/*
 * Binds a titled section containing an "all" link and a horizontal strip of family items. Each
 * bind builds a fresh LegoAdapter, registers the item component, wraps every entry of
 * topicFamily.items in an item Model, and attaches the adapter with a horizontal
 * LinearLayoutManager. Touch events on the strip are forwarded to the optional TouchCallback. Item
 * spacing comes from a custom ItemDecoration, which is reset and re-added only when the Model's
 * fromRefresh is false.
 */
package com.lorrenia.quasato.familylib.component

import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.framework.utils.DensityUtils
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quavarex.lego.LegoAdapter
import com.quavarex.lego.LegoComponent
import com.lorrenia.framework.utils.DisplayUtils
import com.lorrenia.framework.utils.LinkRouter
import com.lorrenia.framework.utils.view.bindView
import com.lorrenia.quasato.familylib.R
import com.lorrenia.quasato.familylib.bean.FamilySquareBean

/**
 * 广场家族列表
 */
class FamilySquareTopicFamilyComponent(name: String?, val touchCallback: TouchCallback?) :
    LegoComponent<FamilySquareTopicFamilyComponent.ViewHolder, FamilySquareTopicFamilyComponent.Model>() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.family_F0, parent, false)
        return ViewHolder(v)
    }

    override fun onBindData(holder: ViewHolder, model: Model) {
        holder.apply {
            title.text = model.topicFamily.title
            all.text = model.topicFamily.allText
            all.setOnClickListener {
                LinkRouter.openUrl(itemView.context, model.topicFamily.allLink)
            }

            // The adapter is created and committed before it is attached, so the strip receives
            // its full list in one step.
            LegoAdapter().apply {
                register(FamilySquareTopicItemFamilyComponent())
                val models = ArrayList<Any>()
                // map is used only for its side effect: each bean is wrapped in an item Model in
                // list order, and a null items list commits an empty list.
                model.topicFamily.items?.map {
                    models.add(FamilySquareTopicItemFamilyComponent.Model(it))
                }
                commitData(models)
                recyclerView.layoutManager = LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                recyclerView.adapter = this

                // Reports true while the finger is down or moving and false on lift or cancel. Returning
                // false leaves the event to the RecyclerView, so scrolling still works.
                recyclerView.setOnTouchListener { _, event ->
                    when (event.action) {
                        // MOVE also reports true, so the callback can receive true many times in a
                        // row during one gesture.
                        MotionEvent.ACTION_DOWN,
                        MotionEvent.ACTION_MOVE -> {
                            touchCallback?.onTouch(true)
                        }
                        MotionEvent.ACTION_UP,
                        MotionEvent.ACTION_CANCEL -> {
                            touchCallback?.onTouch(false)
                        }
                    }
                    return@setOnTouchListener false
                }
                // When fromRefresh is true, the decoration already on the strip is kept. Otherwise
                // all decorations are removed first, so binding a recycled holder again does not
                // stack margins.
                if (!model.fromRefresh) {
                    while (recyclerView.itemDecorationCount > 0) {
                        recyclerView.removeItemDecorationAt(0)
                    }
                    recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                        internal var marginStart = DensityUtils.dpToPx(12f)
                        internal var itemMargin = DensityUtils.dpToPx(10f)
                        // With three items, position 0 gets left 12dp and right 0, position 1 gets
                        // left 10dp, and position 2 gets left 10dp and right 12dp. The 12dp and
                        // 10dp are converted to pixels once, when the decoration is created.
                        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                            val itemPosition = parent.getChildLayoutPosition(view)
                            // A one-item list only takes this branch, so its single item gets a
                            // 12dp start margin and no end margin.
                            if (itemPosition == 0) {
                                outRect.left = marginStart
                                outRect.right = 0
                            } else if (itemPosition == state.itemCount - 1) {
                                outRect.left = itemMargin
                                outRect.right = marginStart
                            } else {
                                outRect.left = itemMargin
                                outRect.right = 0
                            }

                            // 此处按照是RTL顺序处理
                            if (ResourceUtils.isRtl()) {
                                // Swapping mirrors the offsets for RTL, so the first item's 12dp
                                // ends up on its right side.
                                val offsetLeft = outRect.left
                                outRect.left = outRect.right
                                outRect.right = offsetLeft
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * fromRefresh decides whether onBindData rebuilds the item decoration.
     */
    data class Model(@JvmField var topicFamily: FamilySquareBean.TopicFamilyInfo, val fromRefresh: Boolean)

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rootView by bindView<RelativeLayout>(R.id.W4)
        val title by bindView<TextView>(R.id.X4)
        val all by bindView<TextView>(R.id.g)
        val recyclerView by bindView<RecyclerView>(R.id.o4)
    }

    /**
     * touch is true on down and move, and false on up or cancel.
     */
    interface TouchCallback {
        fun onTouch(touch: Boolean)
    }
}
