/*
 * Holds a chat host's uid and numeric status, with status codes copied from HostStatusEnum numbers
 * when ChatHostCommand loads; isHostActive decides from both fields whether a host is still
 * active.
 */
package com.lorrenia.quasato.online.smgateway.bean;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.online.proto.HostStatusEnum;

public class ChatHost {
    public int status;
    public long uid;

    public static class ChatHostCommand {
        public static final int FINISH;
        public static final int GIVEUP;
        public static final int INIT;
        public static final int SINGING;

        static {
            AppMethodBeat.i(118968);
            INIT = HostStatusEnum.INIT.getNumber();
            SINGING = HostStatusEnum.SINGING.getNumber();
            FINISH = HostStatusEnum.FINISH.getNumber();
            GIVEUP = HostStatusEnum.GIVEUP.getNumber();
            AppMethodBeat.o(118968);
        }
    }

    /**
     * True only for a non-null host with a positive uid whose status is INIT or SINGING; e.g. uid
     * 42 with SINGING gives true, while uid 0, FINISH, GIVEUP or any other status gives false.
     */
    public static boolean isHostActive(ChatHost instance) {
        if (instance != null && instance.uid > 0) {
            int status = instance.status;
            if (status == ChatHostCommand.INIT || status == ChatHostCommand.SINGING) {
                return true;
            }
        }
        return false;
    }
}
