/*
 * Holds one song's server response, read from JSON through JsonUtils, and maps the resource URLs
 * in it to files in the app's download directory. The midi, guide vocal and instrumental file
 * names are the URL's last path segment prefixed with the resource version, and the path getters
 * join them to the download directory, caching non-null results in transient fields. getLyricInfo
 * and getNotes parse the downloaded lyric and midi files and cache the result only on success,
 * reporting failures through RecordingTracker with songId, so setSongId should be called first for
 * the reports to carry the id. The delete methods remove downloaded files but leave cached paths
 * and parsed data in place.
 */
package com.quasato.app.model;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.recorder.AppRouter;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.audio.SMKeyChange;
import com.lorrenia.quasato.general.recorder.LyricDownloader;
import com.lorrenia.quasato.general.recorder.performance.LyricInfo;
import com.lorrenia.quasato.general.recorder.performance.PitchCurve;
import com.lorrenia.quasato.general.recorder.performance.PitchPoint;
import com.lorrenia.quasato.general.recorder.report.RecordingTracker;
import com.lorrenia.quasato.utils.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌曲信息的bean
 */
public class GetUserSongResponse {

    @SerializedName("inner_score_radius")
    private long innerScoreRadius;
    @SerializedName("outer_score_radius")
    private long outerScoreRadius;
    @SerializedName("recommend_bit_rate")
    private int recommendBitRate;
    @SerializedName("instrumental")
    public Instrumental instrumental;
    @SerializedName("guide_vocal")
    private Guide guideVocal;
    @SerializedName("midi_info")
    private MidiInfo midiInfo;
    @SerializedName("lyric_size")
    private long lyricSize;
    @SerializedName("lyric_url")
    private String lyricUrl;
    @SerializedName("handicap")
    private Handicap handicap;
    @SerializedName("video_enabled")
    private boolean videoEnabled;
    @SerializedName("is_lyric_rtl")
    private boolean isLyricRtl;
    @SerializedName("key_changes")
    private List<KeyChangesArray> keyChanges;
    @SerializedName("is_premium")
    private boolean isPremium;
    /**
     * Only the value 1 turns noise reduction on in isNoiseReductionEnable; any other value,
     * including a missing field read as 0, means off.
     */
    @SerializedName("is_denoise")
    private int isDenoise;
    @SerializedName("chorus_rule_id")
    public long chorusRuleId;
    /**
     * One player id per lyric sentence; getLyricInfo applies it only when its length equals the
     * sentence count, and it skips null entries.
     */
    @SerializedName("player_list")
    public List<Integer> playerList;
    @SerializedName("correction_lyric_url")
    public String correctionLyricUrl; //校正歌词url
    @SerializedName("correction_lyric_size")
    public long correctionLyricFileByteSize; //校正歌词byte size
    @SerializedName("dict_bin_url")
    public String dictBinUrl; //dict bin url
    @SerializedName("dict_bin_size")
    public int dictBinFileByteSize; //dict_bin大小

    @SerializedName("category")
    private String category;
    @SerializedName("cover_image")
    private String coverImage;
    @SerializedName("title")
    private String title;
    @SerializedName("artist")
    private String artist;
    @SerializedName("is_dual_playable")
    private boolean isDualPlayable;

    @SerializedName("thresholds")
    private Threshold thresholds;

    @SerializedName("highest_score")
    private long highestScore;

    @SerializedName("highest_star_count")
    private long highestStarCount;

    /**
     * Compared against 1 in isDistortionToolEnable, so any other value leaves the tool off.
     */
    @SerializedName("distortion_debug_switch")
    private int isDistortionToolEnable = 0; //效果开关，默认关闭，服务端下发开启

    /**
     * Not part of the response; it is set through setSongId and sent with every error report from
     * getLyricInfo and getNotes.
     */
    private transient String songId;
    /**
     * These cached paths are filled on the first call whose file name is non-empty and then
     * returned as is; resetVocalPath clears vocalPath.
     */
    private transient String midiPath;
    private transient String instrumentalPath;
    private transient String vocalPath;
    private transient String lyric_path;

    // 重采样得到的音频路径
    private transient String resampledInstrumentalPath;
    /**
     * Like resampledInstrumentalPath, this is only stored through its setter and never computed,
     * unlike getVocalResamplePath; resetVocalPath clears it.
     */
    private transient String resampledVocalPath;

    // 解码得到的音频路径
    private transient String decodedInstrumentalPath;
    /**
     * Stored values set from outside, separate from the paths that getInstrumentalDecodePath and
     * getVocalDecodePath compute; resetVocalPath clears the vocal one.
     */
    private transient String decodedVocalPath;

    /**
     * Parsed midi notes and lyrics, cached by getNotes and getLyricInfo; they stay null after a
     * failed parse, so the next call tries again.
     */
    private transient List<PitchPoint> notes;
    private transient LyricInfo lyricInfo;
    /**
     * Reused by getSMKeyChanges, which clears and refills this same list on each call, so a list
     * handed out earlier changes along with it.
     */
    private transient ArrayList<SMKeyChange> smkeyChanges = new ArrayList<>();


    /**
     * songId is not in the JSON, so it stays null until setSongId is called on the result.
     */
    public static GetUserSongResponse fromJsonString(String jsonString) {
        return JsonUtils.fromJson(jsonString, GetUserSongResponse.class);
    }

    public GetUserSongResponse() {
    }


    /**
     * Creates the download directory when it is missing, so each getter that calls this may create
     * it even when it then returns null.
     */
    private File getDownloadFileDir(Context context) {
        File downloadDir = new File(MediaFileUtils.getDownloadDirectory(context.getApplicationContext()));
        if (!downloadDir.exists()) {
            FileUtils.createDirectory(downloadDir);
        }
        return downloadDir;
    }

    /**
     * The lyric name comes from LyricDownloader rather than from the version-prefixed scheme that
     * the audio resources use.
     */
    public String getLyrics_FileName() {
        return LyricDownloader.getFileNameFromUrl(lyricUrl);
    }

    /**
     * Example: a url ending in /abc.mid with version 3 gives 3_abc.mid; a missing midiInfo, an
     * empty or literal "null" last segment, or a version of 0 or below gives null.
     */
    public String getMidi_FileName() {
        if (midiInfo != null) {
            String fileName = Uri.parse(midiInfo.getUrl()).getLastPathSegment();
            long version = midiInfo.getVersion();

            // The version prefix gives each version of the same remote file its own local name.
            if (!TextUtils.isEmpty(fileName) && !TextUtils.equals(fileName, "null") && version > 0) {
                return version + "_" + fileName;
            }
        }
        return null;
    }


    /**
     * Same naming rule as getMidi_FileName, applied to guideVocal, which resetVocalPath sets to
     * null.
     */
    public String getGuide_vocal_FileName() {
        if (guideVocal != null) {
            String fileName = Uri.parse(guideVocal.getUrl()).getLastPathSegment();
            long version = guideVocal.getVersion();
            if (!TextUtils.isEmpty(fileName) && !TextUtils.equals(fileName, "null") && version > 0) {
                return version + "_" + fileName;
            }
        }
        return null;
    }

    /**
     * Same naming rule as getMidi_FileName, applied to instrumental.
     */
    public String getInstrumental_FileName() {
        if (instrumental != null) {
            String fileName = Uri.parse(instrumental.getUrl()).getLastPathSegment();
            long version = instrumental.getVersion();
            if (!TextUtils.isEmpty(fileName) && !TextUtils.equals(fileName, "null") && version > 0) {
                return version + "_" + fileName;
            }
        }
        return null;
    }

    //校正歌词 filename
    public String getCorrectionLyricFileName() {
        // Unlike the audio names, no version prefix is added, so the name depends on the URL
        // alone.
        if (!TextUtils.isEmpty(correctionLyricUrl)) {
            return Uri.parse(correctionLyricUrl).getLastPathSegment();
        }
        return null;
    }

    //dict bin filename
    public String getDictBinFileName() {
        if (!TextUtils.isEmpty(dictBinUrl)) {
            return Uri.parse(dictBinUrl).getLastPathSegment();
        }
        return null;
    }


    /**
     * A null result is not cached, so the name is recomputed on each call until it becomes
     * non-empty; after that the stored path is returned without looking at midiInfo again.
     */
    public String getMidiPath(Context context) {
        if (midiPath == null) { // 缓存
            File path = getDownloadFileDir(context);
            String midi_fname = getMidi_FileName();
            if (!TextUtils.isEmpty(midi_fname)) {
                midiPath = new File(path, midi_fname).getAbsolutePath();
            }
        }
        return midiPath;
    }

    /**
     * Not cached: each call rebuilds the path, and a null or empty name gives null. Example:
     * 5_track.mp3.data loses .data (every occurrence, since replace is used) to become
     * 5_track.mp3, which then goes through FileUtils.removeExtension before the tag is appended.
     */
    private String getOtherFilePath(Context context, String fileName, String tag) {
        File path = getDownloadFileDir(context);
        if (!TextUtils.isEmpty(fileName)) {
            if (fileName.endsWith(".data")) {
                fileName = fileName.replace(".data", "");
            }
            fileName = FileUtils.removeExtension(fileName)+tag;
            Logger.verbose("getOtherFilePath: " + fileName);
            return new File(path, fileName).getAbsolutePath();
        }
        return null;
    }

    /**
     * The decoded and resampled paths come from the same versioned source name and differ only in
     * the appended tag.
     */
    public String getInstrumentalDecodePath(Context context) {
        return getOtherFilePath(context, getInstrumental_FileName(), "_decoded.wav");
    }

    public String getVocalDecodePath(Context context) {
        return getOtherFilePath(context, getGuide_vocal_FileName(), "_decoded.wav");
    }

    public String getInstrumentalResamplePath(Context context) {
        return getOtherFilePath(context, getInstrumental_FileName(), "_resample.wav");
    }

    public String getVocalResamplePath(Context context) {
        return getOtherFilePath(context, getGuide_vocal_FileName(), "_resample.wav");
    }

    /**
     * Cached the same way as getMidiPath.
     */
    public String getInstrumentalPath(Context context) {
        if (instrumentalPath == null) { // 缓存
            File path = getDownloadFileDir(context);
            String instrument_fname = getInstrumental_FileName();
            if (!TextUtils.isEmpty(instrument_fname)) {
                instrumentalPath = new File(path, instrument_fname).getAbsolutePath();
            }
        }
        return instrumentalPath;
    }

    /**
     * Cached like getMidiPath; after resetVocalPath, guideVocal is null, so this recomputes and
     * returns null.
     */
    public String getVocalPath(Context context) {
        if (vocalPath == null) {
            File path = getDownloadFileDir(context);
            String vocalPath_fname = getGuide_vocal_FileName();
            if (!TextUtils.isEmpty(vocalPath_fname)) {
                vocalPath = new File(path, vocalPath_fname).getAbsolutePath();
            }
        }
        return vocalPath;
    }

    /**
     * This is the same directory and name that getLyricInfo parses from.
     */
    public String getLyricPath(Context context) {
        if (lyric_path == null) {
            File path = getDownloadFileDir(context);
            String lyrics_fname = getLyrics_FileName();
            if (!TextUtils.isEmpty(lyrics_fname)) {
                lyric_path = new File(path, lyrics_fname).getAbsolutePath();
            }
        }
        return lyric_path;
    }

    public long getLyric_size() {
        return lyricSize;
    }

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public int getRecommend_bit_rate() {
        return recommendBitRate;
    }

    public Instrumental getInstrumental() {
        return instrumental;
    }

    public Guide getGuide_vocal() {
        return guideVocal;
    }

    public String getLyric_url() {
        return lyricUrl;
    }

    public MidiInfo getMidi_info() {
        return midiInfo;
    }

    /**
     * Passes false for reportError.
     */
    public LyricInfo getLyricInfo(Context context) {
        return getLyricInfo(false, context);
    }

    public LyricInfo getLyricInfo(boolean reportError, Context context) {
        // Only a successful parse is cached; a failed one leaves lyricInfo null, so the next call
        // repeats both the work and the error report.
        if (lyricInfo == null) {
            File path = getDownloadFileDir(context);
            String lyrics_fname = getLyrics_FileName();
            if (!TextUtils.isEmpty(lyrics_fname)) {
                String fullLocalPath = new File(path, lyrics_fname).getAbsolutePath();
                // localPath is recorded only when parsing returns an object.
                this.lyricInfo = LyricInfo.fromFile(fullLocalPath);
                if (lyricInfo != null) {
                    lyricInfo.localPath = fullLocalPath;
                }
            }
            // The URL and the right-to-left flag are copied from the response, so the lyric object
            // carries them itself.
            if (lyricInfo != null) {
                lyricInfo.lyricUrl = lyricUrl;
                lyricInfo.mIsLyricRtl = isLyricRtl();
                //每个歌词句子添加PlayerId
                List<LyricInfo.LyricSentence> lyric = lyricInfo.lyric;
                // Example: 12 sentences and 12 player ids give id i to sentence i; 12 sentences
                // and 10 ids assign none and report the song.
                if (lyric != null && playerList != null) {
                    if (lyric.size() == playerList.size()) {
                        int size = lyricInfo.lyric.size();
                        for (int i = 0; i < size; i++) {
                            LyricInfo.LyricSentence lyricSentence = lyricInfo.lyric.get(i);
                            // A null id leaves that sentence's player unchanged.
                            if (playerList.get(i) != null) {
                                lyricSentence.setPlayer(playerList.get(i));
                            }
                        }
                    } else {
                        // On a length mismatch the lyrics are still cached and returned without
                        // player ids.
                        String songLyricUrl = reportError ? "" : "";
                        RecordingTracker.reportSongError(songId, songLyricUrl);
                    }
                }
            } else {
                // Reached when there is no lyric file name or when parsing failed; both a song
                // error and a tagged error carrying the song id are reported.
                String songLyricUrl = reportError ? "" : "";
                RecordingTracker.reportSongError(songId, songLyricUrl);
                AppRouter.reportTaggedError(songLyricUrl, getParams());
            }
        }
        return lyricInfo;
    }

    /**
     * Returns a raw map holding song_id, or null when songId is empty; that null is passed to
     * AppRouter.reportTaggedError as is.
     */
    private Map getParams() {
        if (!TextUtils.isEmpty(songId)) {
            Map<String, Object> params = new HashMap<>();
            params.put("song_id", songId);
            return params;
        }
        return null;
    }

    /**
     * Parses the midi file in the download directory into pitch points and caches them; a null
     * curve is reported and nothing is cached, while a missing file name returns null without a
     * report.
     */
    public List<PitchPoint> getNotes(Context context) {
        if (notes == null) {
            File path = getDownloadFileDir(context);
            String midi_fname = getMidi_FileName();
            if (!TextUtils.isEmpty(midi_fname)) {
                PitchCurve curve = PitchCurve.parseResponse(new File(path, midi_fname).getAbsolutePath());
                if (curve != null)
                    this.notes = curve.toPitchPoints();
                else
                    RecordingTracker.reportSongError(songId, "");
            }
        }
        return notes;
    }

    public List<KeyChangesArray> getKeyChanges() {
        return keyChanges;
    }

    public boolean isIs_premium() {
        return isPremium;
    }

    public boolean isLyricRtl() {
        return isLyricRtl;
    }

    /**
     * Each call rebuilds the list from keyChanges and sorts it by SMKeyChange's natural ordering;
     * when keyChanges is null, the shared list is returned empty.
     */
    public ArrayList<SMKeyChange> getSMKeyChanges() {
        if (getKeyChanges() != null) {
            smkeyChanges.clear();
            for (KeyChangesArray item : getKeyChanges()) {
                SMKeyChange change = new SMKeyChange(item.getKey(), item.getScale(), (float) item.getTime());
                smkeyChanges.add(change);
            }
            Collections.sort(smkeyChanges);
        }
        return smkeyChanges;
    }

    public boolean isNoiseReductionEnable() {
        return isDenoise == 1;
    }

    /**
     * 效果开关，默认关闭，服务端下发开启
     */
    public boolean isDistortionToolEnable() {
        return isDistortionToolEnable == 1;
    }

    public String getResampledInstrumentalPath() {
        return resampledInstrumentalPath;
    }

    public void setResampledInstrumentalPath(String resampledInstrumentalPath) {
        this.resampledInstrumentalPath = resampledInstrumentalPath;
    }

    public String getResampledVocalPath() {
        return resampledVocalPath;
    }

    public void setResampledVocalPath(String resampledVocalPath) {
        this.resampledVocalPath = resampledVocalPath;
    }

    public String getDecodedInstrumentalPath() {
        return decodedInstrumentalPath;
    }

    public void setDecodedInstrumentalPath(String decodedInstrumentalPath) {
        this.decodedInstrumentalPath = decodedInstrumentalPath;
    }

    public String getDecodedVocalPath() {
        return decodedVocalPath;
    }

    public void setDecodedVocalPath(String decodedVocalPath) {
        this.decodedVocalPath = decodedVocalPath;
    }

    public String toJsonString() {
        return JsonUtils.toJson(this);
    }

    /**
     * Drops guideVocal together with every cached vocal path, so vocal file names and all vocal
     * paths come back null afterwards.
     */
    public void resetVocalPath() {
        vocalPath = null;
        decodedVocalPath = null;
        resampledVocalPath = null;
        guideVocal = null;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Exact match on the category string; a missing category is not free style.
     */
    public boolean isFreeStyle() {
        return "free_style".equals(category);
    }

    /**
     * 删除 下载的 歌词文件
     */
    public void deleteLyricFile(Context context) {
        // Resolves the directory without creating it, ignores the result of delete and only prints
        // exceptions; the cached lyric_path and lyricInfo are kept.
        try {
            String fileName = getLyrics_FileName();
            String path = MediaFileUtils.getDownloadDirectory(context);
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(path, fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除 下载的 伴奏文件
     */
    public void deleteInstrumentalFile(Context context) {
        // Same pattern as deleteLyricFile, for the versioned instrumental file; the decoded and
        // resampled copies are not removed.
        try {
            String fileName = getInstrumental_FileName();
            String path = MediaFileUtils.getDownloadDirectory(context);
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(path, fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 删除 下载的人声文件
     */
    public void deleteVocalFile(Context context) {
        // Vocal counterpart; after resetVocalPath the name is null, so nothing is deleted.
        try {
            String fileName = getGuide_vocal_FileName();
            String path = MediaFileUtils.getDownloadDirectory(context);
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(path, fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param fileName 删除范围下载的歌曲文件
     */
    public void deleteDecryptFile(Context context, String fileName) {
        // fileName is resolved relative to the download directory; an empty or null name deletes
        // nothing.
        try {
            String path = MediaFileUtils.getDownloadDirectory(context);
            if (!TextUtils.isEmpty(fileName)) {
                File file = new File(path, fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
