/*
 * Declares what a record screen's fragments call to drive the recording engine: hiding and back
 * handling, audio and video service setup, mode switching, and reading or replacing the filter and
 * beauty parameters they share.
 */
package com.lorrenia.baserecord.listener

import com.lorrenia.baserecord.model.BaseRecordFilterAndBeautyToolsModel

interface RecordEngineController {
    /**
     * 当Fragment被隐藏的时候
     */
    fun onFragmentHide()

    /**
     * 初始化音频服务
     */
    fun initAudioServer()

    /**
     * 更新视频服务
     */
    fun updateVideoServer()

    /**
     * 切换模式
     *
     * @param newMode 新的模式
     */
    fun changeMode(newMode: Int)

    /**
     * 点击了返回按钮
     */
    fun onBackPressed()

    /**
     * 更新参数数据
     */
    fun updateEachOtherCommonParams(newData: BaseRecordFilterAndBeautyToolsModel?)

    /**
     * 获取各个Fragment之间共用的参数数据
     */
    fun getEachOtherCommonParams(): BaseRecordFilterAndBeautyToolsModel
}
