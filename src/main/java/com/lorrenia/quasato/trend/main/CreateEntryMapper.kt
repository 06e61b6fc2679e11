/*
 * Turns create-entrance models into component models for an Rx map step. It first drops the entry
 * with id 111 when the device check fails. It then gives each kept entry its position in the
 * filtered list.
 */
package com.lorrenia.quasato.trend.main

import com.lorrenia.quasato.contentclassify.category.model.CreateEntranceModel
import com.lorrenia.quasato.contentclassify.category.ui.component.CreateEntranceComponent
import com.quasato.lorrenia.capturelib.template.download.isDeviceSupported

import io.reactivex.functions.Function

/**
 * 固定的mapper
 */
internal object CreateEntryMapper : Function<List<CreateEntranceModel>, List<CreateEntranceComponent.Model>> {
    override fun apply(t: List<CreateEntranceModel>): List<CreateEntranceComponent.Model> {
      return mapToComponentModels(t);
    }

    fun mapToComponentModels(postEntryList: List<CreateEntranceModel>): MutableList<CreateEntranceComponent.Model> {
        val models = mutableListOf<CreateEntranceModel>()
        postEntryList.forEach { model ->
            // entry 111 is only shown on supported devices
            if (model.id != 111L || isDeviceSupported()) {
                models.add(model)
            }
        }
        val list = mutableListOf<CreateEntranceComponent.Model>()
        // Indices count only the kept entries. For example, ids [70, 111, 90] on an unsupported
        // device give 70 index 0 and 90 index 1.
        models.forEachIndexed { index, model ->
            list.add(CreateEntranceComponent.Model(
                index,
                model.id,
                model.imageUrl,
                model.name,
                model.jumpUrl,
                model.default))
        }
        return list
    }
}
