/*
 * Runs one KTV party singing turn inside a fragment. startRecord starts the progress ticker,
 * builds a RecordController from the room's current singer, song files and adapted audio
 * parameters, then starts scoring and registers itself for audio data, progress, record and error
 * callbacks. Encoded audio from the controller is forwarded straight to the party presenter.
 * Headphone, ear-back, effect and volume changes are written to the room state and, if a
 * controller is live, applied to it. The isRecordStart flag and the nullable partyController make
 * onRecordEnd and stopRecord act once per session; subclasses supply the UI hooks.
 */
package com.lorrenia.ktvlib.fragment

import android.os.Bundle
import android.util.Pair
import com.lorrenia.framework.log.provider.PageSourceProvider
import com.lorrenia.framework.recorder.AppRouter
import com.lorrenia.framework.utils.ResourceUtils
import com.lorrenia.ktvlib.R
import com.lorrenia.ktvlib.log.RecordLogParams
import com.lorrenia.ktvlib.party.RoomStateManager
import com.lorrenia.ktvlib.presenter.PartyPresenter
import com.lorrenia.ktvlib.utils.KtvRoomUtils
import com.lorrenia.recorderinterfacelib.model.SongRecordInfo
import com.lorrenia.quasato.audio.LyricSentence
import com.lorrenia.quasato.audio.SMMidiNote
import com.lorrenia.quasato.audio.SMNoteInfo
import com.lorrenia.quasato.audio.SystemAudioInfo
import com.lorrenia.quasato.audio.basic.AudioEffects
import com.lorrenia.quasato.audio.engine.IAudioEngine
import com.lorrenia.quasato.audio.media_service.ErrorProcessCallback
import com.lorrenia.quasato.audio.monitor.EarBackHelper
import com.lorrenia.quasato.audio.parms.effect.AEParam
import com.lorrenia.quasato.controller.RecordController
import com.lorrenia.quasato.controller.RecordSession
import com.lorrenia.quasato.general.bean.RecordingBean
import com.lorrenia.quasato.general.bean.Recordings
import com.lorrenia.quasato.general.bean.SMMediaBean
import com.lorrenia.quasato.general.bean.SongBean
import com.lorrenia.quasato.general.db2.AudioConfigManager
import com.lorrenia.quasato.general.db2.LatencyRepository
import com.lorrenia.quasato.general.recorder.ProgressTicker
import com.lorrenia.quasato.general.recorder.audio.AudioEffectManager
import com.lorrenia.quasato.general.recorder.audio.AudioFileUtils
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore
import com.lorrenia.quasato.online.cache.UserInfoCache
import com.lorrenia.quasato.online.smgateway.bean.Singer
import com.lorrenia.quasato.user.model.UserModel
import kotlin.math.abs

/**
 * Base for sing screens; subclasses implement the progress, start, error and finish hooks declared
 * near the end.
 */
abstract class BaseSingFragment : PartyBaseFragment(), PageSourceProvider, IAudioEngine.AudioDataCallback, ProgressTicker.ProgressListener, RecordController.RecordCallback, ErrorProcessCallback {
    /**
     * Last ear-back choice; read when recording starts and updated by onEarBackChange.
     */
    protected var mEnableEarBack = false
    /**
     * Headphone state, kept by onPlugHeadphone; it selects the plug or default latency, controller
     * muting and silent mode.
     */
    protected var mHasHeadphones = false
    /**
     * Non-null only between startRecordInternal and stopRecord; stopRecord clears it first so
     * later calls do nothing.
     */
    protected var partyController: RecordController? = null
    /**
     * Host fragment that supplies the presenter and shows the end tip; every use is null-safe.
     */
    protected var mPartyFragment: PartyFragment? = null

    //歌曲时长 单位毫秒
    protected var mMusicDurationMs: Long = 0
    /**
     * Progress ticker whose listener is this fragment (set in onCreate), so ticks arrive in the
     * abstract onUpdate.
     */
    protected val smKtvPartyTimer = ProgressTicker()
    /**
     * Adaptation mode passed to the latency lookup and controller; 0 unless the adapted audio info
     * gives a value other than -2.
     */
    private var ktvAdaptationType = 0
    /**
     * Latency picked from the exact lookup in configAudioInfoAndSongRecordInfo.
     */
    private var hardwareLatency = 0
    /**
     * Latency picked from the lookup with fallback; passed to prepare as the user-adjusted
     * latency.
     */
    private var userAdjustLatency = 0
    // 获取是否开始录制过了
    protected var isRecordStart = false

    /**
     * Null when the host fragment is missing or its presenter is not a PartyPresenter, in which
     * case audio data is dropped.
     */
    protected val partyPresenter: PartyPresenter?
        get() = mPartyFragment?.presenter as? PartyPresenter

    /**
     * Delegates to the activity when it is a PageSourceProvider, otherwise returns null;
     * getSourceName does the same.
     */
    override fun getCurrentPageName(): String? {
        return (activity as? PageSourceProvider)?.currentPageName
    }

    override fun getSourceName(): String? {
        return (activity as? PageSourceProvider)?.sourceName
    }

    /**
     * Recomputes both latency fields for the current adaptation type and audio format, then copies
     * the audio setup into the song record. It must run before controller.prepare, which reads
     * these fields, and runs again after a mode change.
     */
    private fun configAudioInfoAndSongRecordInfo(curAudioInfo: SystemAudioInfo, songRecordInfo: SongRecordInfo?) {
        // The headphone flag picks latencyPlug over latencyDefault in both lookups.
        val hardwareLatencyInfo = LatencyRepository.getInstance().getLatencyInfo(ktvAdaptationType, curAudioInfo.samplerate, curAudioInfo.recordChannelCount, curAudioInfo.streamType)
        hardwareLatency = if (mHasHeadphones) hardwareLatencyInfo.latencyPlug else hardwareLatencyInfo.latencyDefault

        val userAdjustLatencyInfo = LatencyRepository.getInstance().getLatencyInfoWithFallback(ktvAdaptationType, curAudioInfo.samplerate, curAudioInfo.recordChannelCount, curAudioInfo.streamType)
        userAdjustLatency = if (mHasHeadphones) userAdjustLatencyInfo.latencyPlug else userAdjustLatencyInfo.latencyDefault

        // Every write is skipped when there is no song record info, though the latency fields are
        // still updated.
        songRecordInfo?.audioInfo?.audioAdaptationType = ktvAdaptationType
        songRecordInfo?.audioInfo?.sampleRate = curAudioInfo.samplerate
        songRecordInfo?.audioInfo?.recorderChannelCount = curAudioInfo.recordChannelCount
        songRecordInfo?.audioInfo?.inputStreamType = curAudioInfo.streamType
        songRecordInfo?.audioInfo?.isPlugHeadphone = mHasHeadphones
        songRecordInfo?.audioInfo?.hardwareLatency = hardwareLatency
        songRecordInfo?.audioInfo?.adjustLatency = userAdjustLatency
        mPartyDataManager.setApplySeatCount(abs(hardwareLatency))
    }

    /**
     * 是否打开耳返
     */
    private fun openSystemEarBack(): Boolean {
        // 最低位为 1 时打开耳返
        return (RecordParamsStore.getInstance().sysEarBackScene and 1) == 1
    }

    /**
     * Rebuilds the current media cache for a user who joined as the second chorus singer, so the
     * rest of the flow finds a media object.
     */
    private fun recoverSingMedia(singer: Singer, dataManager: RoomStateManager) {
        val recording = RecordingBean()
        recording.player = singer.queueExtra.sing_part
        val userInfo = UserInfoCache.getInstance().getOrCreateUserInfo(singer.uid, singer.userName)
        val songBean = SongBean()
        songBean.id = singer.song_id.toString()

        val recordings = Recordings()
        val userModel = UserModel()
        userModel.userID = singer.uid.toString()
        // Falls back to an empty avatar when the cache returns no user info.
        userModel.avatar = if (userInfo != null) userInfo.profile_image else ""
        recordings.user_invite = userModel
        // The same UserModel serves as both inviter and user.
        recordings.user = userModel
        recordings.recording = recording
        recordings.song = songBean

        val mediaBean = SMMediaBean()
        // The media is always typed as a collab join at index 0, whatever the song.
        mediaBean.setMediaType("audio_collab_join")
                .setSong(recordings.song)
                .setRecording(recordings.recording)
                .setUserInvite(recordings.user_invite)
                .setUser(recordings.user)
                .index = 0
        // Keyed by the singer's singing_id so the cached media matches the current turn.
        dataManager.setCacheId(singer.singing_id)
        dataManager.setCurrentMediaCache(mediaBean)
    }

    /**
     * With no current media, a second chorus singer gets it rebuilt; any other case asks the host
     * fragment to close the sing view with "exception".
     */
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        // Must be set before startRecord schedules updates, or ticks would not reach onUpdate.
        smKtvPartyTimer.setListener(this)
        if(mPartyDataManager.getCurrentMedia() == null){
            val singer = mPartyDataManager.getSinger()
            if (singer?.isMeChorusSecondary == true) {
                recoverSingMedia(singer, mPartyDataManager)
            }else{
                mPartyFragment?.forceFinishSingView("exception")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Codec configuration bytes go to the presenter separately from frames, through pushAudioData.
     */
    override fun onCodecConfig(data: ByteArray) {
        partyPresenter?.pushAudioData(data)
    }

    /** The frame layout is not needed here: the presenter pushes the encoded frames as they come. */
    override fun onFrameInfo(sampleRate: Int, channels: Int, frameSize: Int) {}

    /**
     * Each frame is pushed with its capture timestamp and lyric time so the presenter can align
     * audio with lyrics.
     */
    override fun onData(data: ByteArray, length: Int, timestamp: Long, lyricTime: Long) {
        partyPresenter?.pushAudioFrame(data, length, timestamp, lyricTime, null)
    }

    /**
     * Hook for subclasses; the base does nothing.
     */
    open fun addSingerCoin(coin: Int, delay: Int, isSync: Boolean) {}

    /**
     * Sets up and starts one recording. If there is no singer it returns silently; any exception
     * during setup is logged and ends the turn via stopSingFromErrorOrException.
     */
    private fun startRecordInternal(playerId: Long, sdkType: Int) {
        val singer = mPartyDataManager.getSinger() ?: return

        val currentMedia = mPartyDataManager.getCurrentMedia()
        val currentSongResponse = mPartyDataManager.getCurrentSongResponse()
        val songRecordInfo= mPartyDataManager.getCurrentSongRecord()

        try {
            // Singer duration is in seconds; for example 215 becomes 215000 ms.
            mMusicDurationMs = (singer.duration * 1000L)
            val session = RecordSession()
            session.setRecordType("audio")
            session.setMediaType(if (currentMedia?.isChorus == true)
                "audio_collab_join"
            else
                "audio")
            // Role 2 marks the second chorus singer, 1 every other singer.
            val chorusRole = if (singer.isMeChorusSecondary)
                2
            else
                1
            val controller = RecordController(session, chorusRole, sdkType, this, this)
            partyController = controller

            // The player id is used as the controller's time offset.
            controller.timeOffset = playerId

            val fileRoot = AppRouter.getRecordDirPath(activity, "")

            // Only a solo singer gets the room's vocal path; chorus passes an empty path.
            val audioPath = if (singer.isSolo) {
                mPartyDataManager.getVocalPath()
            } else {
                ""
            }

            //音源
            var pureTrackPath = currentSongResponse?.getInstrumentalPath(
                    activity)
            // .data 伴奏文件去掉后缀

            var isDataInstrument  = false
            // A .data instrumental is flagged and passed without the suffix, for example
            // "song.data" becomes "song".
            if (AudioFileUtils.isDataFile(pureTrackPath)) {
                isDataInstrument = true
                pureTrackPath = pureTrackPath?.replace(".data", "")
            }

            //演唱者的声音
            val vocalPath = currentSongResponse?.getVocalPath(
                    activity)

            //获取音频参数

            val curAudioInfo: SystemAudioInfo = AudioConfigManager.getAdaptedParams()

            // Reset on each start so a previous session's mode does not carry over.
            ktvAdaptationType  = 0
            if(curAudioInfo.adaptationTypeForSystemEarBack != -2){
                ktvAdaptationType = curAudioInfo.adaptationTypeForSystemEarBack
            }

            // Runs before prepare because prepare takes the latency values this call sets.
            configAudioInfoAndSongRecordInfo(curAudioInfo,songRecordInfo)

            controller.prepare(activity, fileRoot, isDataInstrument, pureTrackPath,
                    currentSongResponse?.decodedInstrumentalPath,
                    currentSongResponse?.resampledInstrumentalPath,
                    vocalPath,
                    currentSongResponse?.decodedVocalPath,
                    currentSongResponse?.resampledVocalPath, userAdjustLatency.toDouble(), hardwareLatency.toDouble(), mMusicDurationMs, curAudioInfo, audioPath, ktvAdaptationType)
            // 设置升降调
            controller.setKeyChanges(currentSongResponse?.getSMKeyChanges())
            mPartyDataManager.setEarBackEnable(mEnableEarBack)
            mPartyDataManager.setPlugHeadphone(mHasHeadphones)

            // 初始化静音状态
            controller.setMuted(mHasHeadphones)

            // Stored volumes use -1 for unset: slot 2 (singing) defaults to 70, slots 1 (playback)
            // and 3 (score) to 50.
            var singingVolume = RecordParamsStore.getInstance().getKtvVolumePrefix(2).let {
                if (it == -1) 70 else it
            }
            var playVolume = RecordParamsStore.getInstance().getKtvVolumePrefix(1).let {
                if (it == -1) 50 else it
            }
            var scoreVolume = RecordParamsStore.getInstance().getKtvVolumePrefix(3).let {
                if (it == -1) 50 else it
            }

            // 开启打分器
            val effect = AudioEffectManager.getInstance().getEffectByName2(RecordParamsStore.getInstance().ktvAudioEffect)
            // Null unless the singer is solo and both lyrics and notes are available.
            val scoreParams = this.generateRecordScoreParams()
            val scoreResult = controller.startScoring(0, singingVolume, playVolume,scoreVolume,
                    effect, scoreParams?.first, scoreParams?.second)

            // 开启成功
            if (scoreResult.first) {
                val noteInfo = scoreResult.second
                // When scoring started in mode 3 while the controller is not recording, the mode
                // is normalized, latencies are recomputed for it, and the new hardware latency
                // goes to the controller.
                if (ktvAdaptationType == 3 && !(controller.isRecording())) {
                    ktvAdaptationType = EarBackHelper.normalizeMode(3)

                    configAudioInfoAndSongRecordInfo(curAudioInfo, songRecordInfo)
                    controller.setAudioMode(hardwareLatency)
                }

                controller.setAudioDataCallback(this)

                // Silent mode only with a record file, a score volume above 0 and no headphones;
                // with the default of 50 and no headphones it turns on.
                val isSilent =  (controller.hasRecordFile()&&(scoreVolume > 0) && !mHasHeadphones)
                controller.setSilentMode(isSilent)

                mPartyDataManager.setScoreNote(controller.maxScore, noteInfo)
                onRecordStarted(noteInfo, controller.maxScore)

                //设置耳返
                controller.setPaused(mEnableEarBack)
                // Set only when scoring started, so onRecordEnd acts only for a session that
                // reached this point.
                isRecordStart = true
            }

            // These log values are written whether or not scoring started.
            RecordLogParams.getInstance().putExtra("song_id", currentSongResponse?.getSongId())
            RecordLogParams.getInstance().putExtra("song_length", mMusicDurationMs / 1000)
            RecordLogParams.getInstance().putExtra("media_type", if (currentMedia?.isChorus == true) "collab" else "solo")
            RecordLogParams.getInstance().isRecording = !singer.isMeChorusSecondary
            RecordLogParams.getInstance().setStartTime(System.currentTimeMillis())
            RecordLogParams.getInstance().putExtra("adaptationType", ktvAdaptationType)
            // Without song record info, -1 or -9999 is logged in place of the value.
            RecordLogParams.getInstance().putExtra("sampleRate", songRecordInfo?.audioInfo?.sampleRate ?: -1)
            RecordLogParams.getInstance().putExtra("recordChannels", songRecordInfo?.audioInfo?.recorderChannelCount ?: -1)
            RecordLogParams.getInstance().putExtra("inputStreamType", songRecordInfo?.audioInfo?.inputStreamType ?: -1)
            RecordLogParams.getInstance().putExtra("is_use_headphones", songRecordInfo?.audioInfo?.isPlugHeadphone ?: -1)
            RecordLogParams.getInstance().putExtra("hardwareLatency", songRecordInfo?.audioInfo?.hardwareLatency ?: -9999)
            RecordLogParams.getInstance().putExtra("userAdjustLatency", songRecordInfo?.audioInfo?.adjustLatency ?: -9999)

        } catch (e: Exception) {
            RecordLogParams.getInstance().isRecording = !singer.isMeChorusSecondary
            RecordLogParams.getInstance().putExtra("song_id", "0")
            RecordLogParams.getInstance().putExtra("song_length", 0)
            RecordLogParams.getInstance().setStartTime(System.currentTimeMillis())
            e.printStackTrace()
            stopSingFromErrorOrException()
        }
    }

    /**
     * Builds lyric sentences and MIDI notes for the scorer; returns null for chorus singers or
     * when either list is missing.
     */
    protected fun generateRecordScoreParams(): Pair<List<LyricSentence>, List<SMMidiNote>>? {
        val singer = mPartyDataManager.getSinger() ?: return null
         val currentSongResponse = mPartyDataManager.getCurrentSongResponse()?: return null
        if(!singer.isSolo){
            return null
        }

        val lyricInfo = (currentSongResponse)?.getLyricInfo( true, activity)
         val smLyricSentBeanList = lyricInfo?.getSmLyricSentBeanList()
         val smMidiNotes = currentSongResponse.getNotes(activity)?.let { pitchPoints ->
             pitchPoints.map {
                 SMMidiNote().apply {
                     // Note times are converted from seconds to ms, for example 1.25 becomes 1250;
                     // pitch is cut to whole cents.
                     this.startTime = (it.startTime * 1000).toInt()
                     this.duration = (it.duration * 1000).toInt()
                     this.cents = it.pitch.toInt()
                 }
             }
         }

         if(smLyricSentBeanList==null||smMidiNotes==null){ return null }
         return Pair(smLyricSentBeanList, smMidiNotes)
    }

    /**
     * Stored in the room state even when no controller is live.
     */
    open fun onEffectSelect(effect: AudioEffects, param: AEParam?) {
        mPartyDataManager.setAudioEffect(effect, param)
        partyController?.setAudioEffect(effect, param)
    }

    /**
     * Muting and silent mode follow the new headphone state at once; mHasHeadphones is updated
     * last and is read by later volume changes and the next start.
     */
    open fun onPlugHeadphone(headPhone: Boolean) {
        mPartyDataManager.setPlugHeadphone(headPhone)
        partyController?.setMuted(headPhone)
        // The raw stored value is used here, so an unset -1 counts as non-zero and can enable
        // silent mode.
        val curRecordVolume = RecordParamsStore.getInstance().getKtvVolumePrefix(3)
        val state = partyController?.let { it.hasRecordFile() && curRecordVolume != 0 && !headPhone  } == true
        partyController?.let {
            it.setSilentMode(state)
        }

        mHasHeadphones = headPhone

    }

    /**
     * Stored in the room state, passed to the controller through setPaused, and cached for the
     * next startRecordInternal.
     */
    open fun onEarBackChange(enable: Boolean) {
        mPartyDataManager.setEarBackEnable(enable)
        partyController?.setPaused(enable)
        mEnableEarBack = enable
    }

    /**
     * Slot 3 is the score volume; only it changes the silent mode input directly.
     */
    open fun onVolumeChange(volumeType: Int, volume: Int) {

        mPartyDataManager.setTrackVolume(volumeType, volume)
        partyController?.setVolume(volumeType, volume)

        // A change to slot 3 uses the new value, so volume 0 turns silent mode off; other slots
        // read the stored slot 3 value.
        val curState =  partyController?.let { it.hasRecordFile() && (if (volumeType == 3) volume else RecordParamsStore.getInstance().getKtvVolumePrefix(3)) != 0 && !mHasHeadphones } == true

        partyController?.let {
            it.setSilentMode(curState)
        }
    }

    /**
     * Runs once per started session because the flag is cleared first.
     */
    override fun onRecordEnd() {
        if (!isRecordStart)
            return

        isRecordStart = false
        if (mPartyFragment?.isAdded == true) {
            val singer = mPartyDataManager.getSinger()
            val controller = partyController
            // A solo turn counts as long at 60000 ms of elapsed controller time or more.
            val isLongSolo = singer?.isSolo == true && controller != null && controller.getElapsedTime() >= 60 * 1000

            // With a ready score the tip shows a comment chosen from the score percentage,
            // otherwise a fixed string.
            if (controller != null && controller.isScoreReady()) {
                val percent = KtvRoomUtils.getRatioPercent(controller.currentScore, controller.maxScore)
                val comment = KtvRoomUtils.getScoreComment(percent)
                mPartyFragment?.showSingEndTip(comment, 2, isLongSolo, controller.currentScore, controller.maxScore)
            } else {
                mPartyFragment?.showSingEndTip(ResourceUtils.getString(R.string.ktv_va), 2, isLongSolo)
            }

        }
        // Runs even when the host fragment is no longer added, so the controller is always
        // released here.
        stopRecord()
    }

    open fun startRecord(playerId: Long, sdkType: Int) {
        // The ticker starts before the controller is built.
        smKtvPartyTimer.scheduleUpdate(0)
        startRecordInternal(playerId, sdkType)
    }

    abstract fun setExpand(isExpand: Boolean)
    abstract override fun onUpdate(lineStarTime: Long)
    abstract fun onRecordStarted(noteInfo: SMNoteInfo?, maxScore: Int)
    abstract fun stopSingFromErrorOrException()
    abstract fun finishSing()

    /**
     * Saves elapsed time to the room state, then finishes and releases the controller; an
     * exception skips the remaining steps and is not rethrown.
     */
    open fun stopRecord() {
        val controller = partyController
        if (controller != null) {
            partyController = null //置空，避免重复调用
            try {
                mPartyDataManager.setSongTiming(controller.getElapsedTime())
                controller.finishRecording()
                controller.release()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Code 20018 resets the audio mode only when mode 3 is active; other codes are ignored.
     */
    override fun onErrorProcess(errorCode: Int) {
        if (errorCode == 20018) {
            if (ktvAdaptationType == 3) {
                AudioConfigManager.resetAudioMode()
            }
        }
    }

    /**
     * Any engine error ends the turn through the subclass; the log text is not used.
     */
    override fun onError(log: String) {
        stopSingFromErrorOrException()
    }
}
