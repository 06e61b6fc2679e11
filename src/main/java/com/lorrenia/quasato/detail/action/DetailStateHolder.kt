/*
 * Ties the state holder to the first presenter contract, adding no behavior.
 */
package com.lorrenia.quasato.detail.action

import com.lorrenia.quasato.detail.contract.FirstPresenter
import com.lorrenia.quasato.detail.contract.FirstView

class DetailStateHolder : FirstPresenter<FirstView>() {
}
