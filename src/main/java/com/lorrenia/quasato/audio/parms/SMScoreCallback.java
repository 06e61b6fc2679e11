package com.lorrenia.quasato.audio.parms;

/**
 * 组合评分相关回调的接口
 */
public interface SMScoreCallback extends IimListener, IScoreCallback, INoteCallback,INewScoreCallback {

}
