/*
 * Function object that returns each item unchanged; FamilyKeyedPresenter passes it as its mapper.
 */
package com.lorrenia.quasato.familylib.view2

internal object IdentityMapper : (Any) -> Any {
    override fun invoke(item: Any): Any {
        return item
    }
}
