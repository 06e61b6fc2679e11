/*
 * Keeps one SeatIntimacyRelation model per fixed seat-pair id in modelList and hands that list to
 * a subclass through setData each time it changes. bindSeatRelationIds has to run first to build
 * the models. applyIntimacyRelations then updates each model in place from a map keyed by the same
 * ids. A null or empty map falls through to clearRelationData, which resets every model with null.
 */
package com.lorrenia.ktvlib.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatIntimacyRelation

//亲密关系展示View
abstract class BaseSeatRelationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    open val layoutId = 0
    open val modelList = mutableListOf<Any>()

    fun hide() {
        isVisible = false
    }

    /**
     * Replaces modelList with one fresh model per id in seatRelationIdList, so it holds four
     * models ordered "101-102", "103-104", "201-202", "203-204".
     */
    open fun bindSeatRelationIds() {
        val seatRelationObjectList: MutableList<Any> = mutableListOf()

        seatRelationIdList.forEach { seatId ->
            val model = SeatIntimacyRelation()
            model.seatRelationId = seatId
            seatRelationObjectList.add(model)
        }

        modelList.clear()
        modelList.addAll(seatRelationObjectList)
        setData(modelList)

    }

    fun clearRelationData() {

        val relationSet: MutableList<SeatIntimacyRelation> = mutableListOf()

        modelList.forEach { item ->
            if (item is SeatIntimacyRelation) {
                relationSet.add(item)
            }
        }
        // Resetting happens in place, so the same objects stay in modelList and setData receives
        // them again.
        relationSet.forEach {
            it.resetData(null)
        }
        setData(modelList)
    }
    abstract fun setData(list: List<Any>)

    fun show() {
        isVisible = true
    }

    fun applyIntimacyRelations(intimacyRelationMap: Map<String, SeatIntimacyRelation>?) {
        if (intimacyRelationMap.isNullOrEmpty()) {
            clearRelationData()
            return
        }
        val relationSet: MutableList<SeatIntimacyRelation> = mutableListOf()

        modelList.forEach { item ->
            if (item is SeatIntimacyRelation) {
                relationSet.add(item)
            }
        }

        relationSet.forEach {
            val seatRelationId = it.seatRelationId
            // An id missing from the map yields null, which resets that model with the same call
            // clearRelationData uses.
            it.resetData(intimacyRelationMap.get(seatRelationId))
        }

        setData(modelList)

    }

    val seatRelationIdList: List<String> by lazy {
        listOf("101-102", "103-104", "201-202", "203-204")
    }

}
