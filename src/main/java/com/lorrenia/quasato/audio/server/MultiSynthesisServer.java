/*
 * A synthesis-type SMAudioServer that adds one query: it marshals a list of source parameters into
 * two native values, sends them as custom parameter 14, then reads back one SMAudioInfo per
 * source.
 */
package com.lorrenia.quasato.audio.server;

import com.lorrenia.quasato.audio.exception.SMAudioException;
import com.lorrenia.quasato.audio.parms.AudioServerCustomParamUtils;
import com.lorrenia.quasato.audio.parms.SMAudioInfo;
import com.lorrenia.quasato.audio.parms.SMAudioServerParam;
import com.lorrenia.quasato.audio.parms.SMSourceParam;

import java.util.List;

public class MultiSynthesisServer extends SMAudioServer {
    public MultiSynthesisServer() throws SMAudioException {
        super(SMAudioServerParam.AudioServerType.MULTI_SYNTHESIS);
    }

    public List<SMAudioInfo> getAccompanimentInfos(List<SMSourceParam> accompaniments) throws SMAudioException {
        checkValid();


        long[] params = new long[2];
        AudioServerCustomParamUtils.createMultipleSourceParam(accompaniments, params);
        int ret = nativeSetCustomParam2(nativeHandle, 14, params[0], params[1]);
        // The results are collected and the marshalled parameters destroyed before ret is checked,
        // so that step runs on failure as well.
        List<SMAudioInfo> infos = AudioServerCustomParamUtils.destroyMultipleSourceParamAndGetResults(params, accompaniments.size());
        if (ret != 0) {
            throw new SMAudioException(ret, "Set accompaniment's params are illegal!");
        }

        return infos;
    }
}
