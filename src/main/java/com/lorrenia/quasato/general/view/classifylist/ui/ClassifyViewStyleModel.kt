/*
 * Carries the colors and the red-dot flag used to style a two-level classify list; the adapters
 * pass one instance to each of their components. Every field is a mutable var that defaults to 0
 * or false.
 */
package com.lorrenia.quasato.general.view.classifylist.ui

data class ClassifyViewStyleModel(
        //一级背景颜色
        var primaryBackground: Int = 0,
        //一级条目背景颜色
        var primaryItemBackground: Int = 0,
        //一级条目是否需要展示小红点
        var primaryItemNeedDot: Boolean = false,
        //一级条目文字颜色
        var primaryTextColor: Int = 0,

        //二级父项背景颜色
        var secondBackground: Int = 0,
        //二级条目默认状态颜色
        var secondItemBackgroundNormal: Int = 0,
        //二级条目选中状态颜色
        var secondItemBackgroundSelected: Int = 0,
        //二级条目默认状态文字颜色
        var secondItemTextColorNormal: Int = 0,
        //二级条目选中状态文字颜色
        var secondItemTextColorSelected: Int = 0)
