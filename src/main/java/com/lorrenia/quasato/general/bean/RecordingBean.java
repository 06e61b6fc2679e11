/*
 * Models a published recording parsed from JSON with Gson, whose SerializedName annotations map
 * server keys onto camel-case fields while the other fields use the keys as spelled. The is...
 * methods classify the recording by comparing media_type against fixed strings such as "audio",
 * "video_native", "hook" and the collab invite and join variants. The broader checks are built by
 * OR-ing the single ones. The chorus helpers derive a local file name from mp4_media_url, place it
 * in the download directory from MediaFileUtils, and cache the resulting path in mChorusFilePath.
 * The bean also travels between components as a Parcelable through writeToParcel and the Parcel
 * constructor.
 */
package com.lorrenia.quasato.general.bean;

import android.content.Context;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.utils.FileUtils;
import com.lorrenia.quasato.utils.MediaFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecordingBean implements Parcelable {

    /**
     * Named values for comment_status; JSON without that key leaves the field at 0, which equals
     * COMMENT_STATUS_OPEN.
     */
    public static final int COMMENT_STATUS_OPEN = 0;
    public static final int COMMENT_STATUS_CLOSED = 1;

    public String id;
    public boolean is_public;
    public String media_type;
    public String media_url;
    public String web_url;
    public int views;
    public int likes;
    public int shares;
    public int play_count;
    public boolean has_liked;
    public boolean has_favored;
    public String publish_time;
    public String recording_desc;
    public String cover_image;
    public String promotion_id;
    public String promotion_url;
    public String masterhls;
    public String small_cover_image;
    public String song_id;
    public String user_id;
    public String recommend_reason;
    public String favorited_at;
    public boolean has_pined;
    public int num_comments;
    public int comment_status;
    public int player;
    public String mp4_media_url;
    /**
     * Refreshed by getChorusPath and carried through the parcel, so a path worked out earlier
     * survives being passed to another component.
     */
    public String mChorusFilePath;  // 本地保存路径
    public long mChorusFileSize;// 下载文件大小
    @SerializedName("start_recording_id")
    public String startRecordingId;
    public String start_recording_desc;
    @SerializedName("start_media_type")
    public String startMediaType;
    public String score;
    public String grade;
    public String joins;
    @SerializedName("share_mp4")
    public String shareMP4;
    @SerializedName("duration")
    public int duration;
    @SerializedName("shares_channel")
    public int sharesChannel;
    public @Nullable
    @SerializedName("in_playlist")
    boolean inPlaylist;
    @SerializedName("location")
    public String location;
    @SerializedName("distance")
    public String distance;
    /**
     * Both category lists start as empty lists rather than null because the Parcel constructor
     * fills them in place with readTypedList, which needs an existing list.
     */
    @SerializedName("categories")
    public List<Category> categories = new ArrayList<>();
    @SerializedName("start_categories")
    public List<Category> startCategories = new ArrayList<>();
    /**
     * Being transient, Gson neither reads nor writes it, and it is not parcelled either, so it is
     * null on any bean that was just parsed or unparcelled.
     */
    public transient SpannableStringBuilder tagAndCategorySpannable;
    @SerializedName("sm_id")
    public String smId;
    @SerializedName("sound_start_time")
    public int soundStartTime;
    @SerializedName("is_skip")
    public boolean isSkip;
    @SerializedName("audio_url")
    public String audioUrl; // 作品背景音乐的URL
    @SerializedName("bgm_use_num")
    public int bgmUseNum; // 作品的背景音乐使用次数
    @SerializedName("width")
    public int recordingWidth; // 作品的宽
    @SerializedName("height")
    public int recordingHeight; // 作品的高
    @SerializedName("cover_width")
    public int recordingCoverWidth; // 作品的封面的宽
    @SerializedName("cover_height")
    public int recordingCoverHeight; // 作品的封面的高
    @SerializedName("lyric_start")
    public long lyricStartTime;//歌词起始时间
    @SerializedName("lyric_end")
    public long lyricEndTime;//歌词结束时间
    @SerializedName("collect_num")
    public int collectNum;

    // 时长不超过 60 时允许下载
    public boolean isAllowDownload() {
        // Also true for 0, the value left when the duration key is absent, and for negative
        // values.
        return duration <= 60;
    }

    /**
     * The isEmpty guard makes null or "" give false; each of these single type checks matches
     * exactly one media_type string, case-sensitive.
     */
    public boolean isAudioCollabInvite() {
        return !TextUtils.isEmpty(media_type) && TextUtils.equals(media_type, "audio_collab_invite");
    }

    public boolean isVideoCollabInvite() {
        return !TextUtils.isEmpty(media_type) && TextUtils.equals(media_type, "video_collab_invite");
    }

    /**
     * True for either collab invite, audio or video.
     */
    public boolean isCollabInvite() {
        return isAudioCollabInvite() || isVideoCollabInvite();
    }

    public boolean isVideoCollabJoin() {
        return !TextUtils.isEmpty(media_type) && TextUtils.equals(media_type, "video_collab_join");
    }

    public boolean isAudioCollabJoin() {
        return !TextUtils.isEmpty(media_type) && TextUtils.equals(media_type, "audio_collab_join");
    }

    public boolean isCollabJoin() {
        return isVideoCollabJoin() || isAudioCollabJoin();
    }

    public boolean isAudioFreeStyle() {
        return !TextUtils.isEmpty(media_type) && TextUtils.equals(media_type, "audio_freestyle");
    }

    public boolean isNormalSoloAudio() {
        return !TextUtils.isEmpty(media_type) && TextUtils.equals(media_type, "audio");
    }

    public boolean isNormalSoloVideo() {
        return !TextUtils.isEmpty(media_type) && TextUtils.equals(media_type, "video_native");
    }

    public boolean isNormalSoloHook() {
        return !TextUtils.isEmpty(media_type) && TextUtils.equals(media_type, "hook");
    }

    /**
     * Counts "hook" as a solo alongside "audio" and "video_native".
     */
    public boolean isNormalSolo() {
        return isNormalSoloAudio() || isNormalSoloVideo() || isNormalSoloHook();
    }

    /**
     * Groups every audio-based type, the collab invite included, whereas isSupportAddPlayList
     * below leaves the invite out.
     */
    public boolean isAudioRecordMediaType() {
        return isNormalSoloAudio() || isAudioFreeStyle() || isAudioCollabJoin() || isAudioCollabInvite();
    }

    /**
     * Audio solos, audio joins and audio freestyles only; a null media_type gives false.
     */
    public boolean isSupportAddPlayList() {
        return "audio".equals(media_type)
                || "audio_collab_join".equals(media_type)
                || "audio_freestyle".equals(media_type);
    }

    public void setIs_public(boolean is_public) {
        this.is_public = is_public;
    }

    public String getId() {
        return id;
    }

    public String getRecordingDesc() {
        return recording_desc;
    }

    /**
     * 删除下载的文件
     */
    public void deleteChorusFile(Context context) {
        // Rebuilds the name with getChorusFileName; when that is null or empty nothing is deleted,
        // and any exception, including one from the directory lookup, is printed and swallowed, so
        // the caller gets no signal.
        try {
            String fileName = getChorusFileName();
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

    public String getBgmUrl() {
        // Falls back to media_url when audioUrl is null or empty, and that value may itself be
        // null.
        if (!TextUtils.isEmpty(this.audioUrl)) {
            return this.audioUrl;
        }
        return this.media_url;
    }

    public String getChorusFileName() {
        if (!TextUtils.isEmpty(mp4_media_url)) {
            Uri uri = Uri.parse(mp4_media_url);
            String dirName = null;
            List<String> segments = uri.getPathSegments();
            // Two segments are needed because the name comes from the segment before the last one.
            if (segments != null && segments.size() > 1) {
                dirName = segments.get(segments.size() - 2);
            }
            // Rejects the literal text "null" as well as an empty or missing segment.
            if (!TextUtils.isEmpty(dirName) && !TextUtils.equals(dirName, "null")) {
                String lastSegment = uri.getLastPathSegment();
                // The suffix keeps the dot, running from the last '.' of the file segment to its
                // end.
                String suffix = lastSegment.substring(lastSegment.lastIndexOf("."), lastSegment.length());
                return dirName + suffix;
            }
        }
        return null;
    }

    public String getChorusPath(Context context) {
        // Calls getDownloadFileDir first, which creates the directory when needed. When the file
        // name is null or empty, mChorusFilePath is left untouched and its existing value is
        // returned, which may come from a parcel or be null.
        File downloadDir = getDownloadFileDir(context);
        if (!TextUtils.isEmpty(getChorusFileName())) {
            File file = new File(downloadDir, getChorusFileName());
            mChorusFilePath = file.getAbsolutePath();
        }
        return mChorusFilePath;
    }

    public File getDownloadFileDir(Context context) {
        // Uses the application context for the directory lookup; createDirectory runs only when
        // the directory does not exist yet, and the File is returned either way.
        File file = new File(MediaFileUtils.getDownloadDirectory(context.getApplicationContext()));
        if (!file.exists()) {
            FileUtils.createDirectory(file);
        }
        return file;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes is the parcel layout; the Parcel constructor must read the same
        // types in the same order, so a field added here needs a matching read at the same
        // position. Booleans are written as one byte, 1 for true and 0 for false.
        dest.writeString(this.id);
        dest.writeByte(this.is_public ? (byte) 1 : (byte) 0);
        dest.writeString(this.media_type);
        dest.writeString(this.media_url);
        dest.writeString(this.web_url);
        dest.writeInt(this.views);
        dest.writeInt(this.likes);
        dest.writeInt(this.shares);
        dest.writeInt(this.play_count);
        dest.writeByte(this.has_liked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.has_favored ? (byte) 1 : (byte) 0);
        dest.writeString(this.publish_time);
        dest.writeString(this.recording_desc);
        dest.writeString(this.cover_image);
        dest.writeString(this.promotion_id);
        dest.writeString(this.promotion_url);
        dest.writeString(this.masterhls);
        dest.writeString(this.small_cover_image);
        dest.writeString(this.song_id);
        dest.writeString(this.user_id);
        dest.writeString(this.recommend_reason);
        dest.writeString(this.favorited_at);
        dest.writeByte(this.has_pined ? (byte) 1 : (byte) 0);
        dest.writeInt(this.num_comments);
        dest.writeInt(this.comment_status);
        dest.writeInt(this.player);
        dest.writeString(this.mp4_media_url);
        dest.writeString(this.mChorusFilePath);
        dest.writeLong(this.mChorusFileSize);
        dest.writeString(this.startRecordingId);
        dest.writeString(this.start_recording_desc);
        dest.writeString(this.startMediaType);
        dest.writeString(this.score);
        dest.writeString(this.grade);
        dest.writeString(this.joins);
        dest.writeString(this.shareMP4);
        dest.writeInt(this.sharesChannel);
        dest.writeString(this.location);
        dest.writeString(this.distance);
        // Each Category is written through its own writeToParcel; the reader rebuilds them with
        // Category.CREATOR.
        dest.writeTypedList(this.categories);
        dest.writeString(this.smId);
        dest.writeInt(this.soundStartTime);
        dest.writeInt((byte) (this.isSkip ? 1 : 0));
        dest.writeString(this.audioUrl);
        dest.writeInt(this.bgmUseNum);
        dest.writeInt(this.recordingWidth);
        dest.writeInt(this.recordingHeight);
        dest.writeInt(this.recordingCoverWidth);
        dest.writeInt(this.recordingCoverHeight);
        dest.writeLong(this.lyricStartTime);
        dest.writeLong(this.lyricEndTime);
        dest.writeInt(this.collectNum);
        dest.writeInt(this.duration);
        dest.writeTypedList(this.startCategories);
        dest.writeByte(this.inPlaylist ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at its Java default, with both category lists empty.
     */
    public RecordingBean() {
    }

    /**
     * Reads the sequence writeToParcel produced, turning any nonzero byte back into true.
     */
    protected RecordingBean(Parcel in) {
        this.id = in.readString();
        this.is_public = in.readByte() != 0;
        this.media_type = in.readString();
        this.media_url = in.readString();
        this.web_url = in.readString();
        this.views = in.readInt();
        this.likes = in.readInt();
        this.shares = in.readInt();
        this.play_count = in.readInt();
        this.has_liked = in.readByte() != 0;
        this.has_favored = in.readByte() != 0;
        this.publish_time = in.readString();
        this.recording_desc = in.readString();
        this.cover_image = in.readString();
        this.promotion_id = in.readString();
        this.promotion_url = in.readString();
        this.masterhls = in.readString();
        this.small_cover_image = in.readString();
        this.song_id = in.readString();
        this.user_id = in.readString();
        this.recommend_reason = in.readString();
        this.favorited_at = in.readString();
        this.has_pined = in.readByte() != 0;
        this.num_comments = in.readInt();
        this.comment_status = in.readInt();
        this.player = in.readInt();
        this.mp4_media_url = in.readString();
        this.mChorusFilePath = in.readString();
        this.mChorusFileSize = in.readLong();
        this.startRecordingId = in.readString();
        this.start_recording_desc = in.readString();
        this.startMediaType = in.readString();
        this.score = in.readString();
        this.grade = in.readString();
        this.joins = in.readString();
        this.shareMP4 = in.readString();
        this.sharesChannel = in.readInt();
        this.location = in.readString();
        this.distance = in.readString();
        // Fills the list created by the field initializer in place, building each item with
        // Category.CREATOR.
        in.readTypedList(this.categories, Category.CREATOR);
        this.smId = in.readString();
        this.soundStartTime = in.readInt();
        this.isSkip = in.readByte() != 0;
        this.audioUrl = in.readString();
        this.bgmUseNum = in.readInt();
        this.recordingWidth = in.readInt();
        this.recordingHeight = in.readInt();
        this.recordingCoverWidth = in.readInt();
        this.recordingCoverHeight = in.readInt();
        this.lyricStartTime = in.readLong();
        this.lyricEndTime = in.readLong();
        this.collectNum = in.readInt();
        this.duration = in.readInt();
        in.readTypedList(this.startCategories, Category.CREATOR);
        this.inPlaylist = in.readByte() != 0;
    }

    /**
     * Android looks up this CREATOR to rebuild RecordingBean instances from a parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Creator<RecordingBean> CREATOR = new Creator<RecordingBean>() {
        @Override
        public RecordingBean createFromParcel(Parcel source) {
            return new RecordingBean(source);
        }

        @Override
        public RecordingBean[] newArray(int size) {
            return new RecordingBean[size];
        }
    };
}
