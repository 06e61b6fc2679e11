/*
 * Paged list view for member titles that adds set-failure reporting, a per-member title update,
 * and a loading dialog.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.quasato.user.model.FamilyTitle

interface MemberTitleView : PagedListView {
    fun showTitleSetFailed(error: String?)

    /**
     * memberId may be null, but currentTitle may not.
     */
    fun updateMemberTitle(memberId: String?, currentTitle: FamilyTitle)

    fun showLoadingDialog()

    fun hideLoadingDialog()
}
