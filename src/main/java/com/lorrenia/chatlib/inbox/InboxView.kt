/*
 * Empty MVP view interface that InboxBasePresenter uses as its view type.
 */
package com.lorrenia.chatlib.inbox

import com.lorrenia.framework.base.mvp.MvpView

interface InboxView : MvpView {
}
