/*
 * Wraps a list of GiftPropsInfo. The constructor starts it as an empty ArrayList, so a fresh
 * instance never holds null there.
 */
package com.lorrenia.live.model.response;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.live.model.GiftPropsInfo;

import java.util.ArrayList;
import java.util.List;

public class GiftPropsInfoResponse extends BaseResponse {
    public List<GiftPropsInfo> props_infos;

    public GiftPropsInfoResponse() {
        AppMethodBeat.i(70112);
        this.props_infos = new ArrayList<>();
        AppMethodBeat.o(70112);
    }
}
