/*
 * Subclasses ActivityBoundPresenter without adding or changing any behaviour.
 */
package com.lorrenia.quasato.detail.exhibit

import com.lorrenia.quasato.detail.content.ActivityBoundPresenter

class ExhibitPresenterBridge : ActivityBoundPresenter()
