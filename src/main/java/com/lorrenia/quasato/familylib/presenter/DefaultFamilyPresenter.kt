/*
 * Concrete FamilyKeyPresenter that adds nothing to its base class.
 */
package com.lorrenia.quasato.familylib.presenter

import com.lorrenia.quasato.familylib.view2.FamilyKeyPresenter

class DefaultFamilyPresenter : FamilyKeyPresenter()
