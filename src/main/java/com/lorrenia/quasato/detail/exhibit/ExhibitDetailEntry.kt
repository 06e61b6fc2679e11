/*
 * Subclasses CorePresenter without adding or changing any behaviour.
 */
package com.lorrenia.quasato.detail.exhibit

import com.lorrenia.quasato.detail.content.CorePresenter

class ExhibitDetailEntry : CorePresenter()
