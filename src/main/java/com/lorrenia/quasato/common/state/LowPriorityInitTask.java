/*
 * Loader of type 3 that does no work of its own and reports success as soon as it is loaded.
 */
package com.lorrenia.quasato.common.state;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.state.StateLoader;

public class LowPriorityInitTask extends StateLoader {

    @Override
    protected void doLoad() {
        AppMethodBeat.i(56186);
        notifySuccess();
        AppMethodBeat.o(56186);
    }

    @Override
    public int getType() {
        return 3;
    }
}
