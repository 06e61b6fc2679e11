/*
 * Passes Java parameter objects to native code through create and destroy calls that take a
 * caller-supplied long[] handle, with the two calls of each pair matched by name. The create
 * methods send callbacks, AGC settings, score maps, source lists or flattened lyric and MIDI
 * timings. The destroy methods for score, source and finish-result params also carry results back
 * in Java objects. Most wrappers return the native status unchanged. The source-list creation path
 * and the source and score destroy paths turn a nonzero status into SMAudioException.
 */
package com.lorrenia.quasato.audio.parms;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.quasato.audio.LyricSentence;
import com.lorrenia.quasato.audio.SMMidiNote;
import com.lorrenia.quasato.audio.SMNoteInfo;
import com.lorrenia.quasato.audio.exception.SMAudioException;

import java.util.ArrayList;
import java.util.List;

public class AudioServerCustomParamUtils {
    private static native int nativeCreateCheckMidiParam(int[] midiNotes, int[] sentTimes, int[] wordTimes, int midiNum, long[] handle);

    private static native int nativeCreateGetFinishResultParam(SMFinishResult finishResult, long[] handle);

    public static native int nativeCreateInitAgcParams(AgcParams agcParams, long[] handle);

    private static native int nativeCreateMultipleSourceParam(SMSourceParam[] sourceParams, int sourceNum, long[] handle, int mode);

    private static native int nativeCreateScoreMapParams(SMScoreMap scoreMap, long[] handle);

    /**
     * Takes the flat arrays built by createScoreParams together with their element counts (notes,
     * sentences, words), not their array lengths. midiNotes is null when the note list was null
     * and midiNum is 0.
     */
    private static native int nativeCreateScoreParams(int[] midiNotes, int midiNum, int[] sentTimes, int sentNum, int[] wordTimes, int wordsNum, long[] handle, int mode);

    private static native int nativeCreateSetNewScoreCallbackParam(INewScoreCallback callback, long[] handle);

    private static native int nativeCreateSetNoteCallbackParam(INoteCallback callback, long[] handle);

    private static native int nativeCreateSetScoreCallbackParam(IScoreCallback callback, long[] handle);

    private static native int nativeCreateSetStartSaveAudioCallbackParam(IStartSaveAudioCallback callback, long[] handle);

    private static native int nativeCreateSetVolumeCallbackParam(IVolumeCallback callback, long[] handle);

    public static native int nativeDestoryInitAgcParams(long[] handle);

    private static native int nativeDestoryScoreMapParams(long[] handle);

    private static native int nativeDestroyCheckMidiAndGetResult(long[] handle);

    private static native int nativeDestroyGetFinishResultParamAndGetResult(long[] handle, SMFinishResult finishResult);

    /**
     * Receives an audioInfos array that already holds one SMAudioInfo per source, and the Java
     * side returns those same objects.
     */
    private static native int nativeDestroyMultipleSourceParamAndGetResult(long[] handle, int mode, SMAudioInfo[] audioInfos, int sourceNum);

    private static native int nativeDestroyScoreParamAndGetResult(long[] handle, int mode, SMNoteInfo noteInfo);

    private static native int nativeDestroySetNewScoreCallbackParamAndGetResult(long[] handle);

    private static native int nativeDestroySetNoteCallbackParamAndGetResult(long[] handle);

    private static native int nativeDestroySetScoreCallbackParamAndGetResult(long[] handle);

    private static native int nativeDestroySetStartSaveAudioCallbackParamAndGetResult(long[] handle);

    private static native int nativeDestroySetVolumeCallbackParamAndGetResult(long[] handle);

    /**
     * The caller's result object is passed in here and passed again to
     * destroyFinishResultParamAndGetResult. Both calls return the native status without checking
     * it.
     */
    public static int createFinishResultParam(SMFinishResult finishResult, long[] smHandle) {
        AppMethodBeat.i(99161);
        int result = nativeCreateGetFinishResultParam(finishResult, smHandle);
        AppMethodBeat.o(99161);
        return result;
    }

    public static int createAgcParams(AgcParams agcParams, long[] smHandle) {
        AppMethodBeat.i(99182);
        int result = nativeCreateInitAgcParams(agcParams, smHandle);
        AppMethodBeat.o(99182);
        return result;
    }

    /**
     * Converts the list to an array and passes its size and mode 2. A nonzero native status
     * becomes an SMAudioException that carries the status. A null list fails with
     * NullPointerException before any native call.
     */
    public static void createMultipleSourceParam(List<SMSourceParam> paramList, long[] smHandle) throws SMAudioException {
        AppMethodBeat.i(99156);
        int result = nativeCreateMultipleSourceParam(paramList.toArray(new SMSourceParam[0]), paramList.size(), smHandle, 2);
        if (result != 0) {
            SMAudioException e = new SMAudioException(result, "Set accompaniment's params are illegal!");
            AppMethodBeat.o(99156);
            throw e;
        }
        AppMethodBeat.o(99156);
    }

    public static int createScoreMapParams(SMScoreMap scoreMap, long[] scoreHandle) {
        AppMethodBeat.i(99149);
        int result = nativeCreateScoreMapParams(scoreMap, scoreHandle);
        AppMethodBeat.o(99149);
        return result;
    }

    /**
     * sentList must hold at least one sentence; a null or empty list throws SMAudioException with
     * code -1. midiNotesList may be null.
     */
    public static int createScoreParams(List<LyricSentence> sentList, List<SMMidiNote> midiNotesList, long[] scoreHandle) throws SMAudioException {
        AppMethodBeat.i(99141);
        if (sentList == null || sentList.size() <= 0) {
            SMAudioException e = new SMAudioException(-1, "sents list can't be null");
            AppMethodBeat.o(99141);
            throw e;
        }
        // Sentence times are stored as start/end pairs. Two sentences spanning 0–1500 and
        // 1600–3000 give sentTimes {0, 1500, 1600, 3000}, and their words are gathered in sentence
        // order for the next loop.
        int sentNum = sentList.size();
        int[] sentTimes = new int[(sentNum * 2)];
        List<LyricSentence.LyricWord> allLyricsList = new ArrayList<>();
        int i = 0;
        while (i < sentNum) {
            LyricSentence sent = sentList.get(i);
            sentTimes[i * 2] = sent.getStartTime();
            sentTimes[(i * 2) + 1] = sent.getEndTime();
            allLyricsList.addAll(sent.getLine());
            i++;
        }
        // Word times use the same pair layout across all sentences. With three words in the first
        // sentence and two in the second, wordTimes has 10 slots and the fourth word's start sits
        // at index 6.
        int wordsNum = allLyricsList.size();
        int[] wordTimes = new int[(wordsNum * 2)];
        for (i = 0; i < wordsNum; i++) {
            LyricSentence.LyricWord word = allLyricsList.get(i);
            wordTimes[i * 2] = word.getStartTime();
            wordTimes[(i * 2) + 1] = word.getEndTime();
        }
        // Each note takes three slots: start, duration and cents. A note at 500 lasting 200 with
        // 1200 cents fills {500, 200, 1200}. An empty list gives a zero-length array, while a null
        // list leaves midiNotes null.
        int[] midiNotes = null;
        int midiNum = 0;
        if (midiNotesList != null) {
            midiNum = midiNotesList.size();
            midiNotes = new int[(midiNum * 3)];
            for (i = 0; i < midiNum; i++) {
                SMMidiNote note = midiNotesList.get(i);
                midiNotes[i * 3] = note.getStartTime();
                midiNotes[(i * 3) + 1] = note.getDuration();
                midiNotes[(i * 3) + 2] = note.getCents();
            }
        }
        // The counter i is reused to hold the native status, which is returned unchecked. Mode 2
        // is the same value the destroy side passes.
        i = nativeCreateScoreParams(midiNotes, midiNum, sentTimes, sentNum, wordTimes, wordsNum, scoreHandle, 2);
        AppMethodBeat.o(99141);
        return i;
    }

    /**
     * Like the other callback creators, this returns the native status unchanged. Its destroy
     * counterpart takes only the handle.
     */
    public static int createNewScoreCallbackParam(INewScoreCallback callback, long[] scoreHandle) {
        AppMethodBeat.i(99167);
        int result = nativeCreateSetNewScoreCallbackParam(callback, scoreHandle);
        AppMethodBeat.o(99167);
        return result;
    }

    public static int createNoteCallbackParam(INoteCallback callback, long[] scoreHandle) {
        AppMethodBeat.i(99170);
        int result = nativeCreateSetNoteCallbackParam(callback, scoreHandle);
        AppMethodBeat.o(99170);
        return result;
    }

    public static int createScoreCallbackParam(IScoreCallback callback, long[] scoreHandle) {
        AppMethodBeat.i(99164);
        int result = nativeCreateSetScoreCallbackParam(callback, scoreHandle);
        AppMethodBeat.o(99164);
        return result;
    }

    public static int destroyAgcParams(long[] agcParamsHandle) {
        AppMethodBeat.i(99183);
        int result = nativeDestoryInitAgcParams(agcParamsHandle);
        AppMethodBeat.o(99183);
        return result;
    }

    public static int destroyScoreMapParams(long[] scoreHandle) {
        AppMethodBeat.i(99150);
        int result = nativeDestoryScoreMapParams(scoreHandle);
        AppMethodBeat.o(99150);
        return result;
    }

    /**
     * The caller supplies finishResult instead of having one created here, so the caller keeps the
     * instance to read after the call. The status is returned, not checked.
     */
    public static int destroyFinishResultParamAndGetResult(long[] smHandle, SMFinishResult finishResult) {
        AppMethodBeat.i(99163);
        int result = nativeDestroyGetFinishResultParamAndGetResult(smHandle, finishResult);
        AppMethodBeat.o(99163);
        return result;
    }

    /**
     * Creates sourceNum empty SMAudioInfo objects before the native call and, on status 0, returns
     * them in array order. A nonzero status throws SMAudioException. A negative sourceNum fails
     * when the array is created, and 0 still makes the native call with an empty array.
     */
    public static List<SMAudioInfo> destroyMultipleSourceParamAndGetResults(long[] smHandle, int sourceNum) throws SMAudioException {
        AppMethodBeat.i(99157);
        SMAudioInfo[] audioInfos = new SMAudioInfo[sourceNum];
        for (int i = 0; i < sourceNum; i++) {
            audioInfos[i] = new SMAudioInfo();
        }
        int result = nativeDestroyMultipleSourceParamAndGetResult(smHandle, 2, audioInfos, sourceNum);
        if (result != 0) {
            SMAudioException e = new SMAudioException(result, "destroyMultipleSourceParamAndGetResult error!");
            AppMethodBeat.o(99157);
            throw e;
        }
        List<SMAudioInfo> audioInfoList = new ArrayList<>(sourceNum);
        for (int i = 0; i < sourceNum; i++) {
            audioInfoList.add(audioInfos[i]);
        }
        AppMethodBeat.o(99157);
        return audioInfoList;
    }

    /**
     * Creates a fresh SMNoteInfo for the native call with mode 2 and returns it only when the
     * status is 0. Any other status throws SMAudioException with that status, so callers never
     * receive the object on failure.
     */
    public static SMNoteInfo destroyScoreParamAndGetResult(long[] scoreHandle) throws SMAudioException {
        AppMethodBeat.i(99146);
        SMNoteInfo noteInfo = new SMNoteInfo();
        int result = nativeDestroyScoreParamAndGetResult(scoreHandle, 2, noteInfo);
        if (result == 0) {
            AppMethodBeat.o(99146);
            return noteInfo;
        }
        SMAudioException e = new SMAudioException(result, "destroyScoreParamAndGetResult error!");
        AppMethodBeat.o(99146);
        throw e;
    }

    public static int destroyNewScoreCallbackParam(long[] scoreHandle) {
        AppMethodBeat.i(99168);
        int result = nativeDestroySetNewScoreCallbackParamAndGetResult(scoreHandle);
        AppMethodBeat.o(99168);
        return result;
    }

    public static int destroyNoteCallbackParam(long[] scoreHandle) {
        AppMethodBeat.i(99171);
        int result = nativeDestroySetNoteCallbackParamAndGetResult(scoreHandle);
        AppMethodBeat.o(99171);
        return result;
    }

    public static int destroyScoreCallbackParam(long[] scoreHandle) {
        AppMethodBeat.i(99165);
        int result = nativeDestroySetScoreCallbackParamAndGetResult(scoreHandle);
        AppMethodBeat.o(99165);
        return result;
    }
}
