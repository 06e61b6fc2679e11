/*
 * Reports uploaded photos for a room with a cover flag; the constructor copies the given photo
 * ids, in order, into a list that starts empty.
 */
package com.lorrenia.quasato.online.bean;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhotoSuccessBean {

    @SerializedName("photo_ids")
    public List<Long> photos = new ArrayList<>();

    @SerializedName("room_id")
    public long roomId;

    @SerializedName("is_cover")
    public boolean isCover;

    public PhotoSuccessBean(@NonNull long roomID, @NonNull boolean isCover, @NonNull Long... photos) {
        this.roomId = roomID;
        this.isCover = isCover;
        // Passing no ids leaves the list empty, and each call adds to this bean's own list.
        this.photos.addAll(Arrays.asList(photos));
    }
}
