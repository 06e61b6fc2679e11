/*
 * Paged invite list presenter fed by FamilyInviteDataSource, with IdentityMapper passing each bean
 * through unchanged and null as the third argument.
 */
package com.lorrenia.chatlib.invite

import com.lorrenia.quasato.general.base.PagedListView
import com.lorrenia.chatlib.bean.FamilyInviteInfoBean
import com.lorrenia.quasato.general.base.PagedListPresenter

class FamilyInviteListPresenter : PagedListPresenter<FamilyInviteInfoBean, PagedListView>(
    FamilyInviteDataSource(), IdentityMapper, null
)
