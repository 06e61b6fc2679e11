/*
 * Models an album response: a total, a movie offered at two sizes, and a photo list read from
 * either "photos" or "photo_list". Each UserAlbumPhoto can be parcelled. It can also be stored in
 * a UserProfileModel by writing its JSON into the signature field, then rebuilt from that model
 * with the row id attached. Equality compares server photo ids when both sides have one, otherwise
 * local row ids, which is why hashCode is constant.
 */
package com.lorrenia.quasato.general.bean;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.UserProfileModel;

import java.util.List;

public class UserAlbum extends BaseResponseBean {
    @SerializedName("total")
    public int totalNum;
    @SerializedName("movie")
    public String movie;
    @SerializedName("movie_small")
    public String movieSmall;
    @SerializedName(value = "photos", alternate = {"photo_list"})
    public List<UserAlbumPhoto> photos;

    public static class UserAlbumPhoto implements Parcelable {
        @SerializedName("photo_id")
        public long photoId = -1;
        @SerializedName("cloud_url")
        public String cloudUrl;
        @SerializedName("recording_id")
        public String recordingId;
        @SerializedName("user_id")
        public String userId;
        @SerializedName("album_id")
        public String albumId;
        //将本地数据类的自增id进行保存,为了适应本地数据的更新操作
        public long rowId = -1;
        public String localPath;
        /**
         * Defaults to true, and updateAlbumPhotoLocal stores it in the model's verified flag.
         */
        public boolean uploaded = true;


        public UserAlbumPhoto() {
        }

        @Override
        public String toString() {
            return "UserAlbumPhoto{" +
                    "photoId=" + photoId +
                    ", cloudUrl='" + cloudUrl + '\'' +
                    ", recordingId='" + recordingId + '\'' +
                    ", userId='" + userId + '\'' +
                    ", albumId='" + albumId + '\'' +
                    ", rowId=" + rowId +
                    ", localPath='" + localPath + '\'' +
                    ", uploaded=" + uploaded +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            // A null or foreign object goes to Object.equals, which compares identity and so
            // yields false here.
            if (o == null || !(o instanceof UserAlbumPhoto)) return super.equals(o);
            if (this == o) return true;
            UserAlbumPhoto photo = (UserAlbumPhoto) o;
            // Example: photo ids 12 and 12 match. If either id is -1, rowIds 3 and 3 match
            // instead. If neither pair is set on both sides, two distinct objects are unequal.
            if (this.photoId != -1 && photo.photoId != -1)
                return this.photoId == photo.photoId;
            if (this.rowId != -1 && photo.rowId != -1)
                return this.rowId == photo.rowId;
            return false;
        }

        @Override
        public int hashCode() {
            // equals may match by photoId or by rowId, so no single field hashes consistently;
            // all photos share one hash value.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only the five server fields are written, in the order the Parcel constructor reads
            // them. A photo read back gets rowId -1, uploaded true and a null localPath from the
            // field defaults.
            dest.writeLong(this.photoId);
            dest.writeString(this.cloudUrl);
            dest.writeString(this.recordingId);
            dest.writeString(this.userId);
            dest.writeString(this.albumId);
        }

        protected UserAlbumPhoto(Parcel in) {
            this.photoId = in.readLong();
            this.cloudUrl = in.readString();
            this.recordingId = in.readString();
            this.userId = in.readString();
            this.albumId = in.readString();
        }

        /**
         * Reuses UserProfileModel columns as storage. updatedAt holds photoId, avatar the local
         * path, imId the user id and verified the upload flag. Signature holds the whole photo as
         * JSON, which fromAlbumPhotoLocal reads back.
         */
        public void updateAlbumPhotoLocal(UserProfileModel model) {
            model.setUpdatedAt(this.photoId);
            model.setAvatar(localPath);
            model.setImId(this.userId);
            model.setVerified(this.uploaded);
            model.setSignature(JsonUtils.toJson(this));
        }

        public UserProfileModel toAlbumPhotoLocal() {
            UserProfileModel model = new UserProfileModel();
            updateAlbumPhotoLocal(model);
            return model;
        }

        public static UserAlbumPhoto fromAlbumPhotoLocal(UserProfileModel model) {
            UserAlbumPhoto photo = null;
            if (model != null) {
                // A null model or unparsed JSON yields null. A parsed photo takes the model's id
                // as rowId, so equals can match it to its stored row.
                photo = JsonUtils.fromJsonSafe(model.getSignature(), UserAlbumPhoto.class);
                if (photo != null) {
                    photo.rowId = model.getId();
                }
            }
            return photo;
        }

        public static final Parcelable.Creator<UserAlbumPhoto> CREATOR = new Parcelable.Creator<UserAlbumPhoto>() {
            @Override
            public UserAlbumPhoto createFromParcel(Parcel source) {
                return new UserAlbumPhoto(source);
            }

            @Override
            public UserAlbumPhoto[] newArray(int size) {
                return new UserAlbumPhoto[size];
            }
        };
    }

    public boolean hasPhotos() {
        // True for a non-empty list, and also for an album that holds only a movie.
        return (this.photos != null && photos.size() > 0) || movieCount() > 0;
    }

    public int movieCount() {
        if (StringUtils.isEmpty(movie) && StringUtils.isEmpty(movieSmall))
            return 0;
        else
            return 1;
    }

    public String getMovieUrl() {
        String url;
        // When one URL is missing, the other is returned. When both are missing, movie is returned
        // as it is.
        if (StringUtils.isEmpty(movie) || StringUtils.isEmpty(movieSmall)) {
            if (StringUtils.isEmpty(movieSmall))
                url = movie;
            else
                url = movieSmall;
            return url;
        }

        // When both are present, Android 7.0 or later with a screen wider than 720 gets the full
        // movie, for example width 1080. Width 720 or an older system gets movieSmall.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && DeviceInfoUtils.getScreenWidth() > 720) {
            url = movie;
        } else {
            url = movieSmall;
        }
        return url;
    }
}
