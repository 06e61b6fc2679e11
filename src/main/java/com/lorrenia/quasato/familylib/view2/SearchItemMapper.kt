/*
 * Mapper that turns a FamilyInfoBean into a FamilySearchComponent.FamilyItemModel for search
 * results. It copies the display fields and computes an integer status.
 */
package com.lorrenia.quasato.familylib.view2

import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familylib.component.FamilySearchComponent

internal object SearchItemMapper : (FamilyInfoBean) -> Any {

    override fun invoke(bean: FamilyInfoBean): Any {
        // Item state from membership, pending application, capacity and join type
        val status = when {
            // Branches are tried in order, so the first match wins. For example, a member of a
            // full family still gets 0, and an applicant to a family with joinType 2 gets 2.
            bean.isInFamily() -> 0
            bean.isApplying() -> 2
            // Capacity needs an exact match. With totalCount 50 and maxCount 50 the status is 3,
            // but with totalCount 51 and maxCount 50 it falls through to the later branches.
            bean.totalCount == bean.maxCount -> 3
            bean.joinType == 2 -> 4
            else -> 1
        }
        // level may be null, so its icon is passed as null in that case.
        return FamilySearchComponent.FamilyItemModel(
            bean.id,
            bean.coverUrl,
            bean.level?.icon,
            bean.name,
            bean.totalCount,
            bean.maxCount,
            status,
            bean.familyLabel
        )
    }
}
