/*
 * Holds a template's width and height together with the list of its placeholder models.
 */
package com.quasato.lorrenia.capturelib.group.view

data class TemplateViewModel(
    @Suppress("MemberVisibilityCanBePrivate")
    val width: Int,
    @Suppress("MemberVisibilityCanBePrivate")
    val height: Int,
    val placeHolderList: List<TemplatePlaceHolderViewModel>
)
