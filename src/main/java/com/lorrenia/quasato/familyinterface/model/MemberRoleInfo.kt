package com.lorrenia.quasato.familyinterface.model

import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean

/**
 * Bus event with a member's role in a family: memberId is the user id, nickname the family id
 * and role that member's role there (null once the family is gone).
 */
class MemberRoleInfo(val memberId: String?, val nickname: String?, val role: FamilyInfoBean.RoleBean?)
