/*
 * Passes its CoolStageView to LyricPresenter and leaves bindStageData for subclasses.
 */
package com.lorrenia.ktvlib.contract

import com.lorrenia.ktvlib.presenter.LyricPresenter

/** 以舞台视图构造的 LyricPresenter。 */
abstract class CoolStageHolder(view: CoolStageView) : LyricPresenter(view) {
    abstract fun bindStageData()
}
