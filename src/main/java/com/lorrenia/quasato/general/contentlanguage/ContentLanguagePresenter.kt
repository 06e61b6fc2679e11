/*
 * Empty presenter contract for the content language screen, extending LifecyclePresenter.
 */
package com.lorrenia.quasato.general.contentlanguage

import com.lorrenia.framework.base.LifecyclePresenter

interface ContentLanguagePresenter: LifecyclePresenter {

}
