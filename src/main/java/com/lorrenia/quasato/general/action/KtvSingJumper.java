/*
 * Forwards a sing request to the router path "/jump2KtvSing" of the "app" module, passing context,
 * song, source code and log record in that order, so the handler registered there must take them
 * in that order.
 */
package com.lorrenia.quasato.general.action;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.router.Router;
import com.lorrenia.quasato.general.bean.SongBean;

public class KtvSingJumper {

    public static void jumpToKtvSing(Context context, SongBean songBean, int from,
                                     LogRecordBean recordBean) {
        AppMethodBeat.i(82039);
        Router.INSTANCE.call("app", "/jump2KtvSing", context, songBean, from, recordBean);
        AppMethodBeat.o(82039);
    }


}
