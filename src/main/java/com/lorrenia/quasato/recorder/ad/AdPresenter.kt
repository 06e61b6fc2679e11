/*
 * Base presenter for the recorder ad dialog that ties it to the RecorderAdContract view type.
 */
package com.lorrenia.quasato.recorder.ad

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class AdPresenter : BasePresenter<RecorderAdContract>() {
    override fun getViewClass(): Class<RecorderAdContract> {
        return RecorderAdContract::class.java
    }
}
