package com.lorrenia.ktvlib.presenter;

import com.lorrenia.quasato.online.smgateway.bean.response.MultiPlayerAddSongRes;

import i.b.c0.f_2;
import i.b.o;

/**
 * Passes each MultiPlayerAddSongRes with source to MultiVoicePresenter.access$50100. The mapped
 * value is source itself, not the response.
 */
public final class SongAddResultMapper implements f_2 {
    public final o source;

    public SongAddResultMapper(o source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object data) throws Exception {
        o source = this.source;
        MultiVoicePresenter.access$50100(source, (MultiPlayerAddSongRes) data);
        return source;
    }
}
