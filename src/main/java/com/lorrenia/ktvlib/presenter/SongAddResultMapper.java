/*
 * Applied to a MultiPlayerAddSongRes, hands it together with the stored Observable to
 * MultiVoicePresenter.access$50100 and returns that stored Observable.
 */
package com.lorrenia.ktvlib.presenter;

import com.lorrenia.quasato.online.smgateway.bean.response.MultiPlayerAddSongRes;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class SongAddResultMapper implements Function {
    public final Observable source;

    public SongAddResultMapper(Observable source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object data) throws Exception {
        Observable source = this.source;
        MultiVoicePresenter.access$50100(source, (MultiPlayerAddSongRes) data);
        // The stored source is returned rather than the input, so the input is used only by the
        // call above.
        return source;
    }
}
