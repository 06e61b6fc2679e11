package com.lorrenia.common.view.press

/**
 *  点击等功能类接口
 */
interface ViewEffect {
}
