/*
 * View contract for templates; showTemplateList takes a list and selected index, both nullable and
 * defaulting to null, selectTemplateSuccess receives the chosen TemplateDbModel, and showError
 * reports failures.
 */
package com.quasato.lorrenia.capturelib.capture

import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureTemplateComponent
import com.quasato.lorrenia.capturelib.template.TemplateDbModel
import com.lorrenia.framework.base.mvp.MvpView

interface CaptureTemplateView : MvpView {

    /**
     * 显示模板列表
     * @param templateList 模板列表
     * @param selectedTemplateIndex 选中的模板位置下标
     *
     */
    fun showTemplateList(templateList: List<CaptureTemplateComponent.TemplateModel>? = null, selectedTemplateIndex: Int? = null)

    /**
     * 选择模板回调
     * @param template 模板
     */
    fun selectTemplateSuccess(template: TemplateDbModel)

    /**
     * 显示错误
     */
    fun showError(error: Throwable)
}
