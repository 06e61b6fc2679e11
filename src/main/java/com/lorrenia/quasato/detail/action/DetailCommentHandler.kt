/*
 * Ties the comment handler to the third presenter contract, adding no behavior.
 */
package com.lorrenia.quasato.detail.action

import com.lorrenia.quasato.detail.contract.ThirdPresenter
import com.lorrenia.quasato.detail.contract.ThirdView

class DetailCommentHandler: ThirdPresenter<ThirdView>() {
}
