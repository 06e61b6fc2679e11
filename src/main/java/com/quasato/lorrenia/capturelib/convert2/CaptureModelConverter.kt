/*
 * Turns a CaptureGroupModel into a TemplateConfig, or null when no model is given. The template's
 * placeholders are copied first. Materials are then built from the model's selected materials and
 * from its group videos, each tied to a placeholder number. When asked, each placeholder still
 * lacking a material gets a default image. Two number lists, filled along the way, link these
 * steps, so the default step must run last.
 */
package com.quasato.lorrenia.capturelib.convert2

import com.quasato.lorrenia.capturefacade.bean.CaptureGroupModel
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.stvideosdk.core.model.TemplateConfig

object CaptureModelConverter {

    fun toProjectConfig(
        model: CaptureGroupModel?,
        keepUserPosition: Boolean = false,
        addDefaultMaterials: Boolean = false
    ): TemplateConfig? {
        AppMethodBeat.i(123347)
        // A null model yields null, and the closing AppMethodBeat call is repeated here so this
        // return is paired with the opening one.
        if (model == null) {
            AppMethodBeat.o(123347)
            return null
        }
        val config = TemplateConfig()
        config.localPath = model.templateDirPath
        // A missing version becomes 1.0, and the missing size, depth and frame-rate fields below
        // become 0.
        config.version = model.version?.toFloat() ?: 1.0f

        val templateInfo = TemplateConfig.TemplateInfo()

        templateInfo.let {
            it.path = model.templateInfo?.path
            it.type = model.templateInfo?.type
            it.renderDepth = model.templateInfo?.renderDepth?.toInt() ?: 0
            it.materialFrom = model.templateInfo?.materialFrom
            it.width = model.templateInfo?.width?.toInt() ?: 0
            it.height = model.templateInfo?.height?.toInt() ?: 0
            it.targetFramerate = model.templateInfo?.targetFrameRate?.toInt() ?: 0
            it.duration = model.getFinalDuration().toInt()
        }

        // These hold the template's placeholder numbers and the placeholder numbers that received
        // a material; their difference drives the default step.
        val placeholderNum = arrayListOf<Int>()
        val materialNum = arrayListOf<Int>()

        val placeholders = model.templateInfo?.placeholderList?.map {
            TemplateConfig.PlaceholderInfo().let { old ->
                old.number = it.num
                old.type = it.type
                old.renderDepth = it.renderDepth
                // User position is kept only when keepUserPosition is set; otherwise every
                // placeholder gets false.
                old.isUserPosition = if (keepUserPosition) it.isUserPosition else false
                old.x = it.x
                old.y = it.y
                old.width = it.width
                old.height = it.height
                old.trackInfo = it.trackInfoPath
                placeholderNum.add(old.number)
                old
            }
        }

        // This stays null when the model has no template info or placeholder list, which also
        // leaves the default step nothing to add.
        templateInfo.placeholders = placeholders

        config.template = templateInfo

        val materials = arrayListOf<TemplateConfig.MaterialInfo>()
        // Only selected materials are kept, and each one's id becomes the placeholder number it
        // fills.
        val audioMaterials = model.materialList.filter { it.isSelected }.map {
            TemplateConfig.MaterialInfo().apply {
                path = it.path
                placeholderNumber = it.id.toInt()
                width = it.videoWidth
                height = it.videoHeight
                startTime = it.startTime.toInt()
                endTime = it.endTime.toInt()
                needLoop = false
                loudness = it.loudness.toDouble()
                needDecrypt = it.needDecrypt
                materialNum.add(placeholderNumber)
            }
        }

        materials.addAll(audioMaterials)

        val groupMaterials = arrayListOf<TemplateConfig.MaterialInfo>()
        val map = model.groupVideos
        // Each group video fills the placeholder given by its key and runs from 0 to its duration;
        // its loudness falls back to -14.57 when it has no vocal audio or that audio has no
        // loudness.
        for (index in 0 until map.size()) {
            val keyPosition = map.keyAt(index)
            val item = map.valueAt(index)
            groupMaterials.add(TemplateConfig.MaterialInfo().apply {
                path = item.originVideoOutputFilePath
                placeholderNumber = keyPosition
                width = item.outputVideoWidth
                height = item.outputVideoHeight
                startTime = 0
                endTime = item.duration.toInt()
                needLoop = false
                loudness = item.audioVocal?.loudness?.toDouble() ?: (-14.57f).toDouble()
                needDecrypt = false

                materialNum.add(placeholderNumber)
            })
        }

        materials.addAll(groupMaterials)

        // Adds a default image material for each matching placeholder
        if (addDefaultMaterials) {
            // These are placeholders with no material so far: placeholders 1, 2 and 3 with a
            // material only for 2 give {1, 3}, so two defaults are added.
            val allIds = placeholderNum.subtract(materialNum)
            model.templateInfo?.placeholderList?.let {
                it.forEach {
                    // The loop walks the list, not the set, so a placeholder number listed twice
                    // gets two defaults.
                    if (allIds.contains(it.num)) {
                        val material = TemplateConfig.MaterialInfo()
                        material.path = TemplateRepository.defaultImageUrl()
                        material.placeholderNumber = it.num
                        material.scaleType = 3
                        TemplateRepository.defaultSize().let {
                            material.width = it.first
                            material.height = it.second
                        }
                        materials.add(material)
                    }
                }
            }
        }



        // The list holds selected materials first, then group videos, then defaults.
        config.materials = materials
        AppMethodBeat.o(123347)
        return config
    }
}

/**
 * The SDK template config of this group, as packed with a template video.
 */
fun CaptureGroupModel.toNativeVideoTemplateInfo(
    keepUserPosition: Boolean,
    addDefaultMaterials: Boolean
): TemplateConfig? = CaptureModelConverter.toProjectConfig(this, keepUserPosition, addDefaultMaterials)
