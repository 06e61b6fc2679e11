/*
 * Base presenter for capture templates; subclasses load a template list with a selected id and
 * handle picks, reporting results through CaptureTemplateView.
 */
package com.quasato.lorrenia.capturelib.capture

import com.quasato.lorrenia.capturelib.capture.ui.component.CaptureTemplateComponent
import com.lorrenia.framework.base.mvp.BasePresenter

abstract class CaptureTemplatePresenter : BasePresenter<CaptureTemplateView>() {

    /**
     * Tells BasePresenter which view interface this presenter binds to.
     */
    override fun getViewClass(): Class<*> {
        return CaptureTemplateView::class.java
    }


    /**
     * 加载模板列表
     * @param templateList 模板列表
     * @param seletedTemplateId 选中的模板
     *
     */
    abstract fun loadTemplateList(templateList: List<CaptureTemplateComponent.TemplateModel>, seletedTemplateId: Long)

    /**
     * 选择模板
     * @param templateId 模板id
     *
     */
    abstract fun selectTemplate(templateId: Long?)
}
