package com.lorrenia.photoalbum.internal.entity;

import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.lorrenia.photoalbum.MimeType;

/**
 * One picture or video of the album: its media-store id, mime type, content uri, file path, size
 * in bytes and duration in milliseconds (0 for pictures).
 */
public class Item implements Parcelable {
    public static final long ITEM_ID_CAPTURE = -1;

    public long id;
    public String mimeType;
    public Uri uri;
    public String path;
    public long size;
    public long duration;

    public Item() {
    }

    public Item(long id, String mimeType, String path, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.path = path;
        this.size = size;
        this.duration = duration;
        Uri contentUri;
        if (isImage()) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else if (isVideo()) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Files.getContentUri("external");
        }
        this.uri = ContentUris.withAppendedId(contentUri, id);
    }

    protected Item(Parcel in) {
        id = in.readLong();
        mimeType = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        size = in.readLong();
        duration = in.readLong();
    }

    /** Reads the row the cursor is on; the columns are those AlbumMediaLoader asks for. */
    public static Item valueOf(Cursor cursor) {
        return new Item(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)),
                cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)),
                cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)),
                cursor.getLong(cursor.getColumnIndexOrThrow("duration")));
    }

    public Uri getContentUri() {
        return uri != null ? uri : (path != null ? Uri.fromFile(new java.io.File(path)) : null);
    }

    public boolean isCapture() {
        return id == ITEM_ID_CAPTURE;
    }

    public boolean isImage() {
        return MimeType.isImage(mimeType);
    }

    public boolean isGif() {
        return MimeType.isGif(mimeType);
    }

    public boolean isAnimated() {
        return isGif();
    }

    public boolean isVideo() {
        return MimeType.isVideo(mimeType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Item)) {
            return false;
        }
        Item other = (Item) obj;
        return id == other.id
                && (mimeType == null ? other.mimeType == null : mimeType.equals(other.mimeType))
                && (uri == null ? other.uri == null : uri.equals(other.uri))
                && (path == null ? other.path == null : path.equals(other.path))
                && size == other.size && duration == other.duration;
    }

    @Override
    public int hashCode() {
        int result = Long.valueOf(id).hashCode();
        result = 31 * result + (mimeType != null ? mimeType.hashCode() : 0);
        result = 31 * result + (uri != null ? uri.hashCode() : 0);
        result = 31 * result + (path != null ? path.hashCode() : 0);
        result = 31 * result + Long.valueOf(size).hashCode();
        result = 31 * result + Long.valueOf(duration).hashCode();
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
