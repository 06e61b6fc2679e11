/*
 * Concrete ContestPresenter that keeps all inherited behaviour, so it can be instantiated.
 */
package com.lorrenia.quasato.discover.data

import com.lorrenia.quasato.discover.contract.ContestPresenter

class DefaultContestPresenter : ContestPresenter()
