/*
 * Empty event class that ModifySloganPresenter posts on RxEventBus after a style switch succeeds.
 */
package com.lorrenia.quasato.familylib.ui.modifyslogan

class SloganPlaceholder {
}
