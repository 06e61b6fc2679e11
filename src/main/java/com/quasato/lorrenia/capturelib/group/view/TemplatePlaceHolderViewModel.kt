/*
 * Holds data for one template placeholder: its number, its position and size in the template, and
 * mutable flags for user position, user recording and content.
 */
package com.quasato.lorrenia.capturelib.group.view

data class TemplatePlaceHolderViewModel(
    val placeHolderNum: Int,
    val xInTemplate: Int,
    val yInTemplate: Int,
    val widthInTemplate: Int,
    val heightInTemplate: Int,
    var isUserPosition: Boolean,
    var isUserRecord: Boolean,
    @Suppress("unused")
    private val isFullScreenPreview: Boolean,
    var hasContent: Boolean
)
