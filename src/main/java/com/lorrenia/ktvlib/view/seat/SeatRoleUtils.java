package com.lorrenia.ktvlib.view.seat;

import com.lorrenia.quasato.online.bean.KTVMemberRole;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

/**
 * Compares the room roles of two seat users: founder over co-founder over admin over everyone
 * else. A contract singer ranks as a plain member here.
 */
public final class SeatRoleUtils {

    private SeatRoleUtils() {
    }

    /** True when viewer's highest room role ranks below target's. */
    public static boolean isLowerRole(UserInfo viewer, UserInfo target) {
        return rank(viewer) < rank(target);
    }

    private static int rank(UserInfo user) {
        int best = 0;
        if (user == null || user.roles == null) {
            return best;
        }
        for (Integer id : user.roles) {
            if (id == null) {
                continue;
            }
            KTVMemberRole role = KTVMemberRole.getRoleByID(id);
            int value = role == KTVMemberRole.Founder ? 3
                    : role == KTVMemberRole.CoFounder ? 2
                    : role == KTVMemberRole.Admin ? 1 : 0;
            best = Math.max(best, value);
        }
        return best;
    }
}
