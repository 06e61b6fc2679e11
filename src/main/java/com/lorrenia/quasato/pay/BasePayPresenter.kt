/*
 * Generic base presenter for payment screens, bound to any PayView subtype.
 */
package com.lorrenia.quasato.pay

import com.lorrenia.framework.base.mvp.BasePresenter

abstract class BasePayPresenter<V : PayView> : BasePresenter<V>() {

}
