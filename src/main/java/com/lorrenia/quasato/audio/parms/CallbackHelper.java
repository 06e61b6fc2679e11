/*
 * Static score-notification entry points, each taking an SMScoreCallback plus timing, note or
 * sentence values, and returning nothing to the caller.
 */
package com.lorrenia.quasato.audio.parms;

/**
 * 评分回调的通知方法，目前均为空实现
 */
public final class CallbackHelper {

    public static void notifyScoreChanged(SMScoreCallback scoreCallback, int startMS, boolean isFinished) {
    }

    public static void notifyNote(SMScoreCallback scoreCallback, int note, int start, int duration) {
    }

    public static void notifyNewScore(SMScoreCallback scoreCallback, int sentenceId, int currentScore, int targetScore, int rank) {

    }
}
