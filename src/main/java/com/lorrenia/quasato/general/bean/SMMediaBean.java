/*
 * Carries the data for one song-recording session as a Gson-mapped object that can also travel as
 * an Android Parcelable: the song, the recording, the user, an optional invite user, a media-type
 * string and the lyric and pitch file paths. Most song getters and fluent setters read or write
 * the shared SongBean held in song, so they need that field to be non-null. The media-type
 * predicates pass mMediaType to TrackTypeChecker, and their results are combined into chorus and
 * solo checks. The start-recording accessors prefer the invite user over the plain user, and
 * writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.quasato.app.model.GetUserSongResponse;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.App;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.utils.MediaFileUtils;
import com.lorrenia.quasato.utils.TrackTypeChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SMMediaBean implements Parcelable {

    /**
     * Starts with an empty SongBean so the song-backed setters can run right away, and sets index
     * and tagId to -1.
     */
    public SMMediaBean() {
        AppMethodBeat.i(79968);
        song = new SongBean();
        index = -1;
        tagId = -1L;
        AppMethodBeat.o(79968);
    }

    @SerializedName("recording")
    public RecordingBean recording;

    @SerializedName("user")
    public UserModel user;

    @SerializedName("song")
    public SongBean song;

    @SerializedName("userInvite")
    public UserModel userInvite;

    /**
     * Read only through the TrackTypeChecker-based predicates and getMedia_type, and set through
     * setMediaType.
     */
    @SerializedName("mMediaType")
    private String mMediaType;

    @SerializedName("chorusRuleId")
    public long chorusRuleId;

    /**
     * Replaced wholesale by updateParams. The Parcel constructor allocates a new ArrayList before
     * filling it, so the restored field is not null.
     */
    @SerializedName("playerList")
    public List<Integer> playerList;

    @SerializedName("reportFromSource")
    private String reportFromSource;

    @SerializedName("index")
    private int index;

    @SerializedName("dictBinFilePath")
    public String dictBinFilePath;

    @SerializedName("correctLyricFilePath")
    public String correctLyricFilePath; // 纠偏用的标准歌词地址

    @SerializedName("lyricStartTime")
    private int lyricStartTime;

    @SerializedName("rInfo")
    private String rInfo;

    @SerializedName("duetSource")
    private String duetSource;

    @SerializedName("tagId")
    public long tagId;

    private String sourceId;

    /**
     * Applies the same defaults as the no-arg constructor, then overwrites each field in exactly
     * the order writeToParcel wrote them. song ends up as whatever the parcel held, not the fresh
     * SongBean. A new field has to be added at the same position here and in writeToParcel, or
     * every later read shifts.
     */
    protected SMMediaBean(Parcel in) {
        AppMethodBeat.i(80110);
        song = new SongBean();
        index = -1;
        tagId = -1L;
        recording = in.readParcelable(RecordingBean.class.getClassLoader());
        user = in.readParcelable(UserModel.class.getClassLoader());
        song = in.readParcelable(SongBean.class.getClassLoader());
        userInvite = in.readParcelable(UserModel.class.getClassLoader());
        mMediaType = in.readString();
        chorusRuleId = in.readLong();
        playerList = new ArrayList<>();
        in.readList(playerList, Integer.class.getClassLoader());
        reportFromSource = in.readString();
        lyricStartTime = in.readInt();
        index = in.readInt();
        tagId = in.readLong();
        correctLyricFilePath = in.readString();
        dictBinFilePath = in.readString();
        rInfo = in.readString();
        duetSource = in.readString();
        sourceId = in.readString();
        AppMethodBeat.o(80110);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
     * given size with every slot null.
     */
    public static final Creator<SMMediaBean> CREATOR = new Creator<SMMediaBean>() {
        @Override
        public SMMediaBean createFromParcel(Parcel in) {
            AppMethodBeat.i(79965);
            SMMediaBean item = new SMMediaBean(in);
            AppMethodBeat.o(79965);
            return item;
        }

        @Override
        public SMMediaBean[] newArray(int size) {
            AppMethodBeat.i(79963);
            SMMediaBean[] array = new SMMediaBean[size];
            AppMethodBeat.o(79963);
            return array;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This and isChorusEnable forward straight to song and throw a NullPointerException if song
     * has been set to null.
     */
    public boolean isHookeEnable() {
        AppMethodBeat.i(80067);
        boolean boolean1 = song.isHookeEnable();
        AppMethodBeat.o(80067);
        return boolean1;
    }

    public boolean isChorusEnable() {
        AppMethodBeat.i(80068);
        boolean boolean1 = song.isChorusEnable();
        AppMethodBeat.o(80068);
        return boolean1;
    }

    /**
     * True only for a song status of 2 or Integer.MIN_VALUE; every other status, including 0,
     * gives false.
     */
    public boolean isStatusValid() {
        return song.status == 2 || song.status == Integer.MIN_VALUE;
    }

    public boolean isSoloHookMediaType() {
        AppMethodBeat.i(80070);
        boolean isHookType = TrackTypeChecker.isHookType(mMediaType);
        AppMethodBeat.o(80070);
        return isHookType;
    }

    public boolean isSoloAudioMediaType() {
        AppMethodBeat.i(80073);
        boolean isVideo = TrackTypeChecker.isAudio(mMediaType);
        AppMethodBeat.o(80073);
        return isVideo;
    }

    public boolean isSoloVideoMediaType() {
        AppMethodBeat.i(80075);
        boolean isVideo = TrackTypeChecker.isVideoNative(mMediaType);
        AppMethodBeat.o(80075);
        return isVideo;
    }

    public boolean isAudioCollabInviteMediaType() {
        AppMethodBeat.i(80076);
        boolean isCollab = TrackTypeChecker.isAudioCollabInvite(mMediaType);
        AppMethodBeat.o(80076);
        return isCollab;
    }

    public boolean isAudioCollabJoinMediaType() {
        AppMethodBeat.i(80078);
        boolean isCollab = TrackTypeChecker.isAudioCollabJoin(mMediaType);
        AppMethodBeat.o(80078);
        return isCollab;
    }

    public boolean isVideoCollabInviteMediaType() {
        AppMethodBeat.i(80077);
        boolean isCollab = TrackTypeChecker.isVideoCollabInvite(mMediaType);
        AppMethodBeat.o(80077);
        return isCollab;
    }

    public boolean isVideoCollabJoinMediaType() {
        AppMethodBeat.i(80079);
        boolean isCollab = TrackTypeChecker.isVideoCollabJoin(mMediaType);
        AppMethodBeat.o(80079);
        return isCollab;
    }

    /**
     * True when the media type matches any of the four collab predicates. isChorusInvite and
     * isChorusJoin split the same four into invite and join. isSoloMediaType covers solo audio or
     * video only, not the hook type checked by isSoloHookMediaType.
     */
    public boolean isChorus() {
        AppMethodBeat.i(80082);
        boolean chorus = isAudioCollabInviteMediaType() ||
                isAudioCollabJoinMediaType() ||
                isVideoCollabInviteMediaType() ||
                isVideoCollabJoinMediaType();
        AppMethodBeat.o(80082);
        return chorus;
    }

    public boolean isChorusInvite() {
        AppMethodBeat.i(80088);
        boolean invite = isAudioCollabInviteMediaType() ||
                isVideoCollabInviteMediaType();
        AppMethodBeat.o(80088);
        return invite;
    }

    public boolean isChorusJoin() {
        AppMethodBeat.i(80087);
        boolean join = isAudioCollabJoinMediaType() ||
                isVideoCollabJoinMediaType();
        AppMethodBeat.o(80087);
        return join;
    }

    public boolean isSoloMediaType() {
        AppMethodBeat.i(80085);
        boolean isSolo = isSoloAudioMediaType() || isSoloVideoMediaType();
        AppMethodBeat.o(80085);
        return isSolo;
    }

    /**
     * The only song getter that guards against a null song; the getters below dereference it
     * directly.
     */
    public String getSongId() {
        if (song != null) {
            return song.id;
        }
        return null;
    }

    public String getSongName() {
        return song.title;
    }

    public String getSongerName() {
        return song.artist;
    }

    public String getCoverImgUrl() {
        return song.cover_image;
    }

    public String getDescription() {
        return song.description;
    }

    public long getDurationTime() {
        return (long) song.duration;
    }

    public String getMedia_type() {
        return mMediaType;
    }

    @Nullable
    public String getRInfo() {
        return rInfo;
    }

    @Nullable
    public String getDuetSource() {
        return duetSource;
    }

    public int getHookStart() {
        return song.hookStart;
    }

    public int getHookEnd() {
        return song.hookEnd;
    }

    public RecordingBean getRecording() {
        return recording;
    }

    public SMMediaBean setRecording(RecordingBean recording) {
        this.recording = recording;
        return this;
    }

    public SongBean getSong() {
        return song;
    }

    public UserModel getUser() {
        return user;
    }

    public UserModel getUserInvite() {
        return userInvite;
    }

    public String getReportFromSource() {
        return reportFromSource;
    }

    /**
     * Returns this so calls can be chained, as the song-field setters below also do, e.g. new
     * SMMediaBean().setSongId(id).setSongName(name).
     */
    public SMMediaBean setMediaType(String mediaType) {
        this.mMediaType = mediaType;
        return this;
    }

    /**
     * Writes into the current SongBean, so a later setSong call drops this value along with the
     * old object.
     */
    public SMMediaBean setSongId(String songId) {
        song.id = songId;
        return this;
    }

    public SMMediaBean setSongName(String songName) {
        song.title = songName;
        return this;
    }

    public SMMediaBean setSongerName(String songerName) {
        song.artist = songerName;
        return this;
    }

    public SMMediaBean setCoverImgUrl(String coverImgUrl) {
        song.cover_image = coverImgUrl;
        return this;
    }

    public SMMediaBean setDescription(String description) {
        song.description = description;
        return this;
    }

    public SMMediaBean setDurationTime(int durationTime) {
        song.duration = durationTime;
        return this;

    }

    public SMMediaBean setUser(UserModel user) {
        this.user = user;
        return this;
    }

    public SMMediaBean setSong(SongBean song) {
        this.song = song;
        return this;
    }

    public SMMediaBean setUserInvite(UserModel userInvite) {
        this.userInvite = userInvite;
        return this;
    }

    public SMMediaBean setHookStart(int hookStart) {
        song.hookStart = hookStart;
        return this;
    }

    public SMMediaBean setHookEnd(int hookEnd) {
        song.hookEnd = hookEnd;
        return this;
    }

    public boolean isVip() {
        return song.is_vip;
    }

    public SMMediaBean setVip(boolean vip) {
        song.is_vip = vip;
        return this;
    }

    public SMMediaBean setTokenPrice(int tokenPrice) {
        song.token_price = tokenPrice;
        return this;
    }

    public SMMediaBean setRInfo(String rInfo) {
        this.rInfo = rInfo;
        return this;
    }

    public SMMediaBean setDuetSource(String duetSource) {
        this.duetSource = duetSource;
        return this;
    }

    public SMMediaBean setStatus(int status) {
        song.status = status;
        return this;
    }

    /**
     * Copies the chorus rule and the player list from the response. The list is assigned by
     * reference, so it is the same List object the response holds.
     */
    public void updateParams(GetUserSongResponse response) {
        this.chorusRuleId = response.chorusRuleId;
        this.playerList = response.playerList;
    }

    public int getTokenPrice() {
        return song.token_price;
    }

    public int getStatus() {
        return song.status;
    }

    /**
     * The field order here is the parcel layout the Parcel constructor reads back. The nested
     * Parcelables go through writeParcelable, so a null one is restored as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        AppMethodBeat.i(80102);
        dest.writeParcelable(recording, flags);
        dest.writeParcelable(user, flags);
        dest.writeParcelable(song, flags);
        dest.writeParcelable(userInvite, flags);
        dest.writeString(mMediaType);
        dest.writeLong(chorusRuleId);
        dest.writeList(playerList);
        dest.writeString(reportFromSource);
        dest.writeInt(lyricStartTime);
        dest.writeInt(index);
        dest.writeLong(tagId);
        dest.writeString(correctLyricFilePath);
        dest.writeString(dictBinFilePath);
        dest.writeString(rInfo);
        dest.writeString(duetSource);
        dest.writeString(sourceId);
        AppMethodBeat.o(80102);
    }

    /**
     * With an invite user and a recording, the recording's player value is mirrored: 1 gives 2, 2
     * gives 1, and anything else gives 0. Without an invite user, recording.player is returned
     * unchanged, or 0 when there is no recording. Example: userInvite set and player 1 returns 2,
     * while userInvite null and player 1 returns 1.
     */
    public int getStartRecordingPlayer() {
        if (null != userInvite && null != recording) {
            if (recording.player == 1) {
                return 2;
            } else if (recording.player == 2) {
                return 1;
            }
            return 0;
        }

        return null == recording ? 0 : recording.player;
    }

    /**
     * Prefers the invite user, then the plain user, else null. getStartRecordingUserName and
     * getStartRecordingUserAvatar use the same order, but the name falls back to an empty string
     * instead of null.
     */
    @Nullable
    public UserModel getStartRecordingUser() {
        if (null != userInvite) {
            return userInvite;
        }

        if (null != user) {
            return user;
        }

        return null;
    }

    /**
     * With both an invite user and a recording, returns the recording's startRecordingId.
     * Otherwise returns the recording's own id, or an empty string when there is no recording.
     */
    public String getStartRecordingsId() {
        if (null != userInvite && null != recording) {
            return recording.startRecordingId;
        }

        return null == recording ? "" : recording.id;
    }

    public String getStartRecordingUserName() {
        if (null != userInvite) {
            return userInvite.stageName;
        }

        if (null != user) {
            return user.stageName;
        }

        return "";
    }

    @Nullable
    public String getStartRecordingUserAvatar() {
        if (null != userInvite) {
            return userInvite.avatar;
        }

        if (null != user) {
            return user.avatar;
        }

        return null;
    }

    public int getLyricStartTime() {
        return lyricStartTime;
    }

    public void setLyricStartTime(int lyricStartTime) {
        this.lyricStartTime = lyricStartTime;
    }

    /**
     * Prints userInvite under the label userStartRecording and leaves out tagId, sourceId and the
     * two file paths.
     */
    @Override
    public String toString() {
        AppMethodBeat.i(80095);
        String smMediaBean = "SMMediaBean{" +
                "chorusRuleId=" + chorusRuleId +
                ", index=" + index +
                ", lyricStartTime=" + lyricStartTime +
                ", mMediaType='" + mMediaType + '\'' +
                ", playerList=" + playerList +
                ", recording=" + recording +
                ", reportFromSource='" + reportFromSource + '\'' +
                ", song=" + song +
                ", user=" + user +
                ", userStartRecording=" + userInvite +
                ", rInfo=" + rInfo +
                ", duetSource=" + duetSource +
                '}';
        AppMethodBeat.o(80095);
        return smMediaBean;
    }


    public int getIndex() {
        return index;
    }

    public SMMediaBean setIndex(int index) {
        this.index = index;
        return this;
    }

    public void setReportFromSource(String reportFromSource) {
        this.reportFromSource = reportFromSource;
    }

    /**
     * Picks a clip range: it starts at (0, 0) and takes the song's hook range when that range is
     * usable.
     */
    public Pair<Long, Long> getClipRecommendTime() {
        AppMethodBeat.i(80093);

        long startTimeLong = 0;
        long endTimeLong = 0;

        // The hook range counts only if it ends after it starts and its end is above 0.
        if (getHookEnd() > getHookStart() && getHookEnd() > 0) {
            startTimeLong = getHookStart();
            endTimeLong = getHookEnd();
        }

        // A usable lyric range on the recording replaces the hook range, so it wins when both are
        // set. Example: a hook of 30000–45000 and recording lyrics of 10000–20000 yield (10000,
        // 20000); if neither range is usable, the result is (0, 0).
        if (recording != null && recording.lyricEndTime > 0 && recording.lyricEndTime > recording.lyricStartTime) {
            startTimeLong = recording.lyricStartTime;
            endTimeLong = recording.lyricEndTime;
        }

        Pair<Long, Long> pair = new Pair<>(startTimeLong, endTimeLong);
        AppMethodBeat.o(80093);
        return pair;
    }

    /**
     * Resolves each relative name against the app's download directory and stores the absolute
     * path. A null argument leaves the matching field unchanged. Example: a pitchRectifyFilePath
     * of "a.bin" becomes the download directory plus /a.bin in dictBinFilePath.
     */
    public void updateRepairVoiceParams(String lyricRectifyFilePath, String pitchRectifyFilePath) {
        AppMethodBeat.i(80113);
        if (lyricRectifyFilePath != null) {
            correctLyricFilePath = new File(MediaFileUtils.getDownloadDirectory(App.INSTANCE), lyricRectifyFilePath).getAbsolutePath();
        }
        if (pitchRectifyFilePath != null) {
            dictBinFilePath = new File(MediaFileUtils.getDownloadDirectory(App.INSTANCE), pitchRectifyFilePath).getAbsolutePath();
        }
        AppMethodBeat.o(80113);
    }

    /**
     * Returns an empty string when there is no recording, but a recording whose cover is null
     * still yields null.
     */
    public String getStartRecordingCover() {
        if (null != recording) return recording.cover_image;
        return "";
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceId() {
        return sourceId;
    }
}
