/*
 * Represents one recording entry, which Gson fills from JSON and which travels between Android
 * components as a Parcelable. The recording, its owner, song, contest, star and usher details hang
 * off public fields. Static helpers walk a list of entries and change follow, like or view state
 * on the entries that match a user id or recording id. Equality and hashing depend only on the
 * nested recording's id. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.UserModel;

import java.util.ArrayList;
import java.util.List;

public class Recordings implements Parcelable {
    public AwardBean award;
    public UserModel user;
    public UserModel shared_by;
    @Nullable
    public UserModel user_invite; // 记录唱歌用户
    public RecordingBean recording;
    public UsherBean usher;
    public ContestBean contest;
    /**
     * Marked transient, so Gson skips it; writeToParcel does not write it either.
     */
    public transient String duetSource;
    public SongBean song;
    public StarBean star;
    public int singSongRank = 0;
    public List<RecordingRankTagBean> rankTags = new ArrayList<>();
    public RecordingRankTagBean rankTagInfo = null;
    @SerializedName("intimacy_info")
    public DetailContentIntimacyInfo intimacyInfo;
    public boolean isShow = false;
    @SerializedName("teach_song")
    public SongBean teachSong;
    @Nullable
    @SerializedName("r_info")
    public String rInfo;
    public RecordingBean recordingInvite;

    /**
     * A null type gives false. The match is exact and case-sensitive against four values, so
     * "hook", which isVideo accepts, is not audio.
     */
    public static boolean isAudioType(String mediaType) {
        if (mediaType == null) return false;


        return
                mediaType.equals("audio") ||
                        mediaType.equals("audio_collab_invite") ||
                        mediaType.equals("audio_collab_join") ||
                        mediaType.equals("audio_freestyle");
    }

    /**
     * 判断录音id是否与给定的id相同
     *
     * @param recordings 录音
     * @return 是否相同
     */
    public static boolean isSameRecord(String originRcordId, Recordings recordings) {
        // TextUtils.isEmpty rejects both null and "", so an empty id never matches, even a
        // recording whose id is also empty.
        if (!TextUtils.isEmpty(originRcordId) && recordings != null && recordings.recording != null && originRcordId.equals(recordings.recording.id)) {
            return true;
        }
        return false;
    }

    /**
     * 更新Recordings集合中用户的关注状态
     *
     * @param userId          用户id
     * @param recordings      Recordings集合
     * @param isFollowed      是否关注
     */
    public static void updateListFollow(String userId, List<Recordings> recordings, boolean isFollowed) {
        // A null or empty list does nothing. Each entry decides for itself whether its user
        // matches, so every entry by the same user is updated.
        if (recordings != null && recordings.size() > 0) {
            for (Recordings recording : recordings) {
                recording.updateFollowIfSame(userId, isFollowed);
            }
        }
    }

    /**
     * 更新Recordings集合中录音的点赞状态
     *
     * @param originRecordId 录音id
     * @param recordings     Recordings集合
     * @param hasLike        是否点赞
     */
    public static void updateListLike(String originRecordId, List<Recordings> recordings, boolean hasLike) {
        if (recordings != null && recordings.size() > 0) {
            for (Recordings recording : recordings) {
                // Every entry with a matching recording id is updated, including duplicates of the
                // same recording in the list.
                if (isSameRecord(originRecordId, recording)) {
                    recording.updateLike(hasLike);
                }
            }
        }
    }

    /**
     * 更新Recordings集合中录音的观看数量
     *
     * @param originRecordId 录音id
     * @param recordings     Recordings集合
     * @param nums           新增加的数量
     */
    public static void updateListViewNum(String originRecordId, List<Recordings> recordings, int nums) {
        if (recordings != null && recordings.size() > 0) {
            for (Recordings recordings1 : recordings) {
                // nums may be negative; updateViewNum clamps the result at zero.
                if (isSameRecord(originRecordId, recordings1)) {
                    recordings1.updateViewNum(nums);
                }
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Two entries are equal only when both have a recording and TextUtils.equals finds the ids
        // equal, which includes two null ids.
        if (obj != null && obj instanceof Recordings) {
            RecordingBean recordingBean = ((Recordings) obj).recording;
            if (recordingBean != null && recording != null) {
                return TextUtils.equals(recordingBean.id, recording.id);
            }
        } else {
            return false;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Stays consistent with equals: equal ids give equal hashes, and a missing recording or id
        // hashes to 0.
        return recording == null || recording.id == null ? 0 : recording.id.hashCode();
    }

    public void updateViewNum(int nums) {
        if (recording != null) {
            // Example: with views 3 and nums -5 the sum is -2, which the next lines store as 0.
            int viewNum = recording.views + nums;
            recording.views = viewNum;
            recording.views = (viewNum < 0 ? 0 : viewNum);
        }
    }

    /**
     * 录音评论功能可不可用
     *
     * @param commentType 0 表示开启
     * @return true代表开启
     */
    public static boolean isCommentOpen(int commentType) {
        // Only 0 means open, and any other value means closed; updateCommentStatus writes 1 for
        // closed.
        return commentType == 0;
    }

    /**
     * A positive lyricStartTime is used as it is. Otherwise a "hook" recording falls back to
     * song.hookStart, and in every other case the result is 0. Example: lyricStartTime 0,
     * media_type "hook" and hookStart 12000 give 12000.
     */
    public long getLyricStartOffsetTime() {
        long offset = 0;
        if (recording != null) {
            if (recording.lyricStartTime <= 0) {
                if (song != null && "hook".equals(recording.media_type)) {
                    offset += song.hookStart;
                }
            } else {
                offset += recording.lyricStartTime;
            }
        }
        return offset;
    }

    public RecordingBean getRecording() {
        return recording;
    }

    public String getSongName() {
        // Returns "" rather than null when no song is attached.
        return song != null ? song.title : "";
    }

    @Nullable
    public UserModel getStartRecordingUser() {
        if (user_invite != null) {
            return user_invite;
        } else {
            return user;
        }
    }

    public UserModel getUser() {
        return user;
    }

    public String getUserId() {
        // Returns "" when user is null, but passes through user.userID unchanged, which may itself
        // be null.
        return user == null ? "" : user.userID;
    }

    public boolean hasIntimacyInfo() {
        // A relationship value of 0 counts as no intimacy, even when the info object is present.
        return intimacyInfo != null && intimacyInfo.intimacyRelationShip != 0;
    }

    public boolean isAudio() {
        return recording != null && isAudioType(recording.media_type);
    }

    public boolean isCommentOpen() {
        return recording != null && isCommentOpen(recording.comment_status);
    }

    /**
     * update comment status
     *
     * @param commentType true代表开启评论功能
     */
    public void updateCommentStatus(boolean commentType) {
        if (recording != null) {
            recording.comment_status = commentType ? 0 : 1;
        }
    }

    /**
     * 判断是不是我的录音
     *
     * @return true代表是
     */
    public boolean isMyRecording() {
        // Whether this is the current user is decided by the UserManager2 singleton, using the
        // owner's id.
        return user != null && UserManager2.INSTANCE.isCurrentUser(user.userID);
    }

    /**
     * 是不是教唱歌曲
     *
     * @return true代表是
     */
    public boolean isTeachSong() {
        return teachSong != null;
    }

    /**
     * 是否是视频录音
     */
    public boolean isVideo() {
        if (recording == null) return false;

        // Five media types count as video, "hook" among them.
        return "video_native".equals(recording.media_type) ||
                "hook".equals(recording.media_type) ||
                "video_collab_invite".equals(recording.media_type) ||
                "video_collab_join".equals(recording.media_type) ||
                "video_freestyle".equals(recording.media_type);
    }

    /**
     * 更新关注状态（用户）
     *
     * @param isFollow true表示关注
     */
    public void updateFollow(boolean isFollow) {
        if (user != null) {
            user.setFollowed(isFollow);
        }
    }

    /**
     * 更新内部录音关注状态（用户）
     *
     * @param userId   用户id
     * @param isFollow true表示关注
     */
    public void updateFollowIfSame(String userId, boolean isFollow) {
        // Requires a non-empty userId that equals the owner's id, so updateListFollow touches only
        // that user's entries.
        if (user != null && !TextUtils.isEmpty(userId) && userId.equals(user.userID)) {
            user.setFollowed(isFollow);
        }
    }

    /**
     * 更新喜欢/不喜欢状态
     *
     * @param has_like true表示喜欢, false表示不喜欢
     */
    public void updateLike(boolean has_like) {
        // Nothing happens when the state already matches, so repeated calls with the same value do
        // not change the count again. Example: has_liked true with likes 0, unliked, computes -1
        // and stores 0.
        if (recording != null && recording.has_liked != has_like) {
            recording.has_liked = has_like;
            int likeNum = has_like ? recording.likes + 1 : recording.likes - 1;
            recording.likes = likeNum;
            recording.likes = (likeNum < 0 ? 0 : likeNum);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read constructor reads these fields back in exactly this order, so the two must
        // change together. award, intimacyInfo, isShow and duetSource are not written and keep
        // their defaults after unparceling.
        dest.writeParcelable(this.recording, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.song, flags);
        dest.writeParcelable(this.shared_by, flags);
        dest.writeParcelable(this.user_invite, flags);
        dest.writeParcelable(this.contest, flags);
        dest.writeParcelable(this.star, flags);
        dest.writeParcelable(this.usher, flags);
        dest.writeInt(this.singSongRank);
        // writeTypedList accepts a null list, and the matching createTypedArrayList then yields
        // null rather than an empty list.
        dest.writeTypedList(this.rankTags);
        dest.writeParcelable(this.rankTagInfo, flags);
        dest.writeParcelable(this.teachSong, flags);
        dest.writeString(this.rInfo);
        dest.writeParcelable(this.recordingInvite, flags);
    }

    /**
     * Gson uses this no-arg constructor, so field initializers such as the empty rankTags list
     * apply to parsed objects.
     */
    public Recordings() {
    }

    protected Recordings(Parcel in) {
        this.recording = in.readParcelable(RecordingBean.class.getClassLoader());
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.song = in.readParcelable(SongBean.class.getClassLoader());
        this.shared_by = in.readParcelable(UserModel.class.getClassLoader());
        this.user_invite = in.readParcelable(UserModel.class.getClassLoader());
        this.contest = in.readParcelable(ContestBean.class.getClassLoader());
        this.star = in.readParcelable(StarBean.class.getClassLoader());
        this.usher = in.readParcelable(UsherBean.class.getClassLoader());
        this.singSongRank = in.readInt();
        // Replaces the initializer's empty list, and can leave null when null was written.
        this.rankTags = in.createTypedArrayList(RecordingRankTagBean.CREATOR);
        this.rankTagInfo = in.readParcelable(RecordingRankTagBean.class.getClassLoader());
        this.teachSong = in.readParcelable(SongBean.class.getClassLoader());
        this.rInfo = in.readString();
        this.recordingInvite = in.readParcelable(RecordingBean.class.getClassLoader());
    }

    /**
     * Android uses this creator to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Recordings> CREATOR = new Parcelable.Creator<Recordings>() {
        @Override
        public Recordings createFromParcel(Parcel source) {
            return new Recordings(source);
        }

        @Override
        public Recordings[] newArray(int size) {
            return new Recordings[size];
        }
    };

    /**
     * Holds a cover image, description and url, read from snake_case JSON keys. The Parcel order
     * is cover, description, url, on both write and read.
     */
    public static class UsherBean implements Parcelable {
        @SerializedName("cover_image_url")
        public String coverImage;
        @SerializedName("description")
        public String description;
        @SerializedName("url")
        public String url;

        public UsherBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.coverImage);
            dest.writeString(this.description);
            dest.writeString(this.url);
        }

        protected UsherBean(Parcel in) {
            this.coverImage = in.readString();
            this.description = in.readString();
            this.url = in.readString();
        }

        public static final Parcelable.Creator<UsherBean> CREATOR = new Parcelable.Creator<UsherBean>() {
            @Override
            public UsherBean createFromParcel(Parcel source) {
                return new UsherBean(source);
            }

            @Override
            public UsherBean[] newArray(int size) {
                return new UsherBean[size];
            }
        };
    }

    /**
     * Not Parcelable; Recordings never writes its award field into a Parcel.
     */
    public static class AwardBean {
        public String text;
        public String icon;
        public String deeplink;
    }

    /**
     * Holds a starlight total and a list of users. The list is parceled through UserModel.CREATOR,
     * so UserModel must stay Parcelable.
     */
    public static class StarBean implements Parcelable {
        public long starlight;
        public List<UserModel> users;

        public StarBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.starlight);
            // Written after starlight, matching the read order in the Parcel constructor below.
            dest.writeTypedList(this.users);
        }

        protected StarBean(Parcel in) {
            this.starlight = in.readLong();
            this.users = in.createTypedArrayList(UserModel.CREATOR);
        }

        public static final Parcelable.Creator<StarBean> CREATOR = new Parcelable.Creator<StarBean>() {
            @Override
            public StarBean createFromParcel(Parcel source) {
                return new StarBean(source);
            }

            @Override
            public StarBean[] newArray(int size) {
                return new StarBean[size];
            }
        };
    }
}
