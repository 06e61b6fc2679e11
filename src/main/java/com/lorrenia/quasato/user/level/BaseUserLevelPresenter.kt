/*
 * Abstract MVP presenter base, bound to UserLevelView2, that subclasses implement to load level
 * info.
 */
package com.lorrenia.quasato.user.level

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BaseUserLevelPresenter : BasePresenter<UserLevelView2>() {

    abstract fun loadLevelInfo()
}
