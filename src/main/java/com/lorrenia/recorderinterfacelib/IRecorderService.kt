/*
 * Contract the recorder module exposes to other modules. Callers set the page source and index,
 * build a song recording fragment, start a compose task by id, and read back the page source.
 * Callers normally reach it through RecorderServiceLocator, which tolerates the service being
 * absent.
 */
package com.lorrenia.recorderinterfacelib

import annotations.clazz.AbsClazzName
import annotations.clazz.MethodAnnotation
import com.lorrenia.baserecord.listener.RecordPageCallback
import com.lorrenia.framework.base.BaseFragment
import com.lorrenia.recorderinterfacelib.listener.RecordPanelListener
import com.lorrenia.quasato.controller.AudioVideoController
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.zeldaplugin.core.IService

@AbsClazzName("com.lorrenia.recorder.recorderlib.RecorderProvider")
interface IRecorderService : IService {

    @MethodAnnotation
    fun init()

    fun initPageSourceAndIndex(page: String?, source: String, index: Int)

    /**
     * 录歌
     */
    fun createSongRecordFragment(
        songRecordMode: String?,
        mediaBean: SMMediaBean?, avController: AudioVideoController?,
        songRecordFragmentListener: RecordPanelListener,
        baseRecordFragmentListener: RecordPageCallback,
        propsId: Long,
        page: String?,
        source: String?,
        captureSource: String?
    ): BaseFragment?

    /**
     * trigger compose task.
     */
    fun executeComposeTask(id: Long)

    /**
     * Declared non-null here, but the locator widens the result to nullable because the service
     * itself may not be found.
     */
    fun getPageSource(): String
}
