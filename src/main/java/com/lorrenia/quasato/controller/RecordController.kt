/*
 * Drives one recording session on top of an AudioController engine and keeps the shared
 * RecordSession in step with it. The expected order is prepare (which builds the record params and
 * resets the state to 0), then startScoring (which starts the engine), then finishRecording, and
 * finally release. RecordSession's recordState and recordVoiceState gate which calls may act. The
 * engine reports back through the callback interfaces this class implements. Status and error
 * reports go to the listeners given in the constructor, and each round's score is scaled and
 * summed before it reaches scoreCallback.
 */
package com.lorrenia.quasato.controller

import android.content.Context
import android.text.TextUtils
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.quasato.audio.LyricSentence
import com.lorrenia.quasato.audio.SMKeyChange
import com.lorrenia.quasato.audio.SMMidiNote
import com.lorrenia.quasato.audio.SMNoteInfo
import com.lorrenia.quasato.audio.SMRecordParams
import com.lorrenia.quasato.audio.SystemAudioInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.engine.IAudioEngine
import com.lorrenia.quasato.audio.exception.SMAudioException
import com.lorrenia.quasato.audio.exception.SMIllegalArgumentException
import com.lorrenia.quasato.audio.media_service.AudioController
import com.lorrenia.quasato.audio.media_service.AudioServiceCallback
import com.lorrenia.quasato.audio.media_service.ErrorProcessCallback
import com.lorrenia.quasato.audio.parms.INoteCallback
import com.lorrenia.quasato.audio.parms.IScoreCallback
import com.lorrenia.quasato.audio.parms.effect.AEParam

class RecordController(
    private val recordEntry: RecordSession,
    private val recordMode: Int,
    private val accompanyVolume: Int,
    private val recordListener: RecordCallback?,
    private val errorProcessListener: ErrorProcessCallback?
) : AudioServiceCallback, IScoreCallback, ErrorProcessCallback {

    /**
     * Pushed to the engine at the start of each startScoring call, so a change only takes effect
     * on the next start.
     */
    var timeOffset: Long = 0
    /**
     * Set by startScoring to 100 per lyric sentence, so 12 sentences give 1200.
     */
    var maxScore: Int = 0
        private set
    /**
     * Running total of scaled round scores; only onScoreChanged changes it, and only by adding.
     */
    var currentScore: Int = 0
        private set
    /**
     * True only after startScoring built note info from a non-empty lyric list; isScoreReady
     * reports it.
     */
    private var hasNotes: Boolean = false
    /**
     * Becomes null once the thread started by release has stopped and released it, after which
     * every engine?. call does nothing.
     */
    private var engine: AudioController?

    private val isDuetMode: Boolean
        get() = recordMode == 2

    init {
        try {
            engine = AudioController(recordMode)
            engine?.setStatusCallback(this)
            engine?.setErrorProcessCallback(this)
        } catch (ex: UnsatisfiedLinkError) {
            throw ex
        }

    }

    /**
     * Receives each round's scaled score together with the running total, rather than the engine's
     * raw values.
     */
    var scoreCallback: IScoreCallback? = null

    override fun onStatusChanged(newStatus: Int, oldStatus: Int) {
        // Only status 1 is forwarded, as onRecordEnd; every other status is ignored.
        when (newStatus) {
            1 -> recordListener?.onRecordEnd()
        }
    }

    override fun onError(log: String) {
        recordListener?.onError(log)
    }

    override fun onErrorProcess(errorType: Int) {
        errorProcessListener?.onErrorProcess(errorType)
    }

    // Each round's score is scaled by the configured ratio and capped at 100.
    override fun onScoreChanged(roundIndex: Int, curScore: Int, score: Int) {
        // A ratio of 1.2 turns a raw score of 90 into 108, which is capped to 100. A ratio that is
        // missing or not positive falls back to 1.
        val refactoredScore = (curScore * getAveScore()).coerceAtMost(100f).toInt()
        currentScore += refactoredScore
        scoreCallback?.onScoreChanged(roundIndex, refactoredScore, currentScore)
    }

    fun setPaused(isPaused: Boolean) {
        engine?.setEarsBack(isPaused)
    }

    fun setMuted(isMuted: Boolean) {
        engine?.setPlugHeadphone(isMuted)
    }

    fun setSilentMode(isSilent: Boolean) {
    }


    fun setAudioMode(mode: Int) {
        engine?.setGain(mode)
    }

    @Throws(SMAudioException::class)
    fun setNoteCallback(callback: INoteCallback?) {
        engine?.setNoteCallback(callback)
    }

    /**
     * The key changes go to the engine and are also kept on the session.
     */
    fun setKeyChanges(keyChanges: ArrayList<SMKeyChange>?) {
        engine?.setKeyChanges(keyChanges)
        recordEntry.keyChanges = keyChanges
    }

    /**
     * The session's volumeMap keeps the latest volume for each audio type as well as sending it to
     * the engine.
     */
    fun setVolume(audioType: Int, volume: Int) {
        recordEntry.volumeMap[audioType] = volume
        engine?.setVolume(audioType, volume)
    }

    @Throws(SMAudioException::class)
    fun startScoring(
        beginOffset: Long,
        voiceVolume: Int,
        accompanyVolume: Int,
        backVocalVolume: Int,
        audioEffect: AudioEffects?,
        lyric: List<LyricSentence>?,
        midiNotes: List<SMMidiNote>?
    ): Pair<Boolean, SMNoteInfo?> {
        // Starting is allowed only from state 0 (set by prepare) or state 3; any other state
        // returns (false, null) untouched.
        if (recordEntry.recordState == 0 || recordEntry.recordState == 3) {
            // The previous states are saved so they can be restored if the engine cannot be
            // initialised.
            val prevState = recordEntry.recordState
            val prevVoiceState = recordEntry.recordVoiceState
            recordEntry.recordState = 1
            recordEntry.recordVoiceState = 1
            recordEntry.setStarTime(beginOffset)
            // Inside run the engine is the innermost receiver, so setVolume and setAudioEffect
            // below call the engine directly. This skips this class's versions, and so does not
            // update volumeMap or effectType on the session.
            engine?.run {
                setTimeOffset(this@RecordController.timeOffset)
                // Must come after prepare, since it consumes the mRecordParams built there. A
                // non-zero result means failure and goes to the else branch.
                val ret = initService(recordEntry.mRecordParams)
                if (ret == 0) {
                    // Type 1 is accompaniment, 2 is voice and 3 is backing vocal. The parameter
                    // accompanyVolume shadows the constructor property of the same name.
                    setVolume(1, accompanyVolume)
                    setVolume(2, voiceVolume)
                    setVolume(3, backVocalVolume)
                    setAudioEffect(audioEffect, null)

                    var noteInfo: SMNoteInfo? = null
                    // With no lyric, recording still starts, but no score callback is set and
                    // maxScore and hasNotes keep their old values.
                    if (lyric != null) {
                        try {
                            noteInfo = buildNoteInfo(lyric, midiNotes)
                            setScoreCallback(this@RecordController)
                            maxScore = lyric.size * 100
                            hasNotes = lyric.isNotEmpty()
                        } catch (e: SMIllegalArgumentException) {
                            e.printStackTrace()
                        }

                    }
                    // The Boolean reports whether the engine's start returned 0.
                    return Pair(start() == 0, noteInfo)
                } else {
                    recordEntry.recordState = prevState
                    recordEntry.recordVoiceState = prevVoiceState
                    return Pair(false, null)
                }
            }
            // Reached only when engine is null, so the saved states are put back.
            recordEntry.recordState = prevState
            recordEntry.recordVoiceState = prevVoiceState
        }
        return Pair(false, null)
    }


    fun setAudioEffect(audioEffect: AudioEffects?, parm: AEParam? = null) {
        recordEntry.effectType = audioEffect
        engine?.setAudioEffect(audioEffect, parm)
    }

    fun finishRecording() {
        // Acts only while recording or in state 3; state 4 then marks the session as finished.
        if (recordEntry.isRecording || (recordEntry.recordState == 3)) {
            recordEntry.recordState = (4)
            engine?.run {
                stop()
                clearStatusCallback(this@RecordController)
                if (recordEntry.isVoiceRecording || recordEntry.recordVoiceState == 3) {
                    recordEntry.recordVoiceState = (4)
                    // The session takes the start and length of the range held in the record
                    // params.
                    recordEntry.mRecordParams?.apply {
                        recordEntry.setRange(start, length)
                    }
                }
            }
        }
    }

    fun prepare(
        context: Context?,
        recordDirPath: String,
        isB2SeparateAudio: Boolean,
        b5VideoFilePath: String?,
        decodedInstrumentalPath: String?,
        lyricsPath: String?,
        waterMarkPath: String?,
        voicePackPath: String?,
        voicePackMeta: String?,
        extraValue: Double,
        extraValueDuet: Double,
        duetClipRangeEnd: Long,
        smSystemAudioInfo: SystemAudioInfo,
        vocalPath: String,
        adaptationType: Int
    ) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if (TextUtils.isEmpty(recordDirPath)) {
            throw IllegalArgumentException(
                "the record dirpath could not be null!"
            )
        }

        // The decoded instrumental path is only required outside duet mode.
        if (!isDuetMode && TextUtils.isEmpty(decodedInstrumentalPath)) {
            throw java.lang.IllegalArgumentException(
                "the decodedInstrumentalPath could not be null!"
            )
        }

        recordEntry.setInstrumentalPaths(
            recordDirPath,
            isB2SeparateAudio,
            b5VideoFilePath,
            decodedInstrumentalPath,
            lyricsPath,
            waterMarkPath,
            voicePackPath,
            voicePackMeta
        )
        // The engine reads these parameters in startScoring. Output is fixed at two channels, and
        // the files are written under the session's record directory with the name "audio".
        recordEntry.mRecordParams = SMRecordParams.create().apply {
            sampleRate = smSystemAudioInfo.samplerate
            channelCount = 2
            recordChannelCount = smSystemAudioInfo.recordChannelCount
            buffersize = smSystemAudioInfo.bufferSize
            fileApath = vocalPath
            fileBpath = b5VideoFilePath
            setFileCpath(waterMarkPath)
            inputEnable = true
            outputEnable = true
            setRange(0, duetClipRangeEnd)
            outputDir = recordEntry.recordDir.absolutePath
            outputName = "audio"
            latencyadjust = extraValue
            // The constructor's accompanyVolume is the value stored here, while startScoring's
            // parameter of the same name sets the engine volume.
            pushSdkType = accompanyVolume
            hardwareLatency = extraValueDuet
            recorderStreamType = smSystemAudioInfo.streamType
            audioAdaptationType = adaptationType
        }
        // The session gets the same 0 to duetClipRangeEnd range as the record params.
        recordEntry.setRange(0, duetClipRangeEnd)
        // State 0 is what allows the next startScoring call to go ahead.
        recordEntry.recordState = 0
    }

    fun setAudioDataCallback(callback: IAudioEngine.AudioDataCallback?) {
        engine?.setAudioDataCallback(callback)
    }

    fun getElapsedTime(): Long {
        return engine?.recordVolume?.toLong() ?: 0L
    }

    fun isRecording(): Boolean {
        return engine?.isRunning ?: false
    }

    fun hasRecordFile(): Boolean {
        // The C path is set from waterMarkPath in prepare, so this is true when that path was
        // non-empty.
        return !TextUtils.isEmpty(recordEntry.mRecordParams.fileCpath)
    }

    fun release() {
        // The calling thread is captured so that the new thread can wait for it.
        val t = Thread.currentThread()
        // The background thread waits up to 500 ms for the caller to finish, then 100 ms more. It
        // then stops and releases the engine and clears the reference, so the caller returns at
        // once.
        Thread(
            Runnable {
                try {
                    t.join(500)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                try {
                    Thread.sleep(100)
                } catch (e: InterruptedException) {
                    e.printStackTrace()
                }

                engine?.run {
                    stop()
                    release()
                }
                engine = null
            }).start()
    }

    private fun getAveScore(): Float {
        val ratio = AppPreferences.scoreScale()
        val aveScore = if (ratio > 0) ratio else 1f
        return aveScore
    }

    fun isScoreReady(): Boolean {
        return hasNotes
    }

    interface RecordCallback {
        fun onError(errorMsg: String)
        fun onRecordEnd()
    }
}
