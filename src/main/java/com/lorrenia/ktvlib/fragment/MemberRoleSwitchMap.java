/*
 * Fills, once when the class loads, a table indexed by KTVMemberRole ordinal: CoFounder maps to 1,
 * Admin to 2, ContractSinger to 3, and any other role stays 0.
 */
package com.lorrenia.ktvlib.fragment;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.online.bean.KTVMemberRole;

/* Maps KTVMemberRole ordinals to switch case indices. */
class MemberRoleSwitchMap {
    static final int[] memberRoleOrdinals;

    static {
        AppMethodBeat.i(150098);
        int[] iArr = new int[KTVMemberRole.values().length];
        memberRoleOrdinals = iArr;
        try {
            // A NoSuchFieldError here skips only this entry, leaving it 0.
            iArr[KTVMemberRole.CoFounder.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            memberRoleOrdinals[KTVMemberRole.Admin.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            memberRoleOrdinals[KTVMemberRole.ContractSinger.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        AppMethodBeat.o(150098);
    }
}
