/*
 * Subclasses FragmentPresenter without adding or changing any behaviour.
 */
package com.lorrenia.quasato.detail.exhibit

import com.lorrenia.quasato.detail.content.FragmentPresenter

class ExhibitPageScope : FragmentPresenter()
