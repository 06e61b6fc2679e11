/*
 * Serializable holder for an artist's id, profile image and name, read by Gson from id,
 * profile_image and name. Its equality and hash depend on the id alone.
 */
package com.lorrenia.quasato.bean.local;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecommendArtistBean implements Serializable {
    @SerializedName("id")
    @Nullable
    public String id;
    @SerializedName("profile_image")
    @Nullable
    public String profileImage;
    @SerializedName("name")
    @Nullable
    public String name;

    public RecommendArtistBean(@Nullable String id, @Nullable String profileImage, @Nullable String name) {
        this.id = id;
        this.profileImage = profileImage;
        this.name = name;
    }

    /**
     * Two beans with the same id are equal even when image or name differ, and TextUtils.equals
     * also treats two null ids as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RecommendArtistBean) {
            RecommendArtistBean other = (RecommendArtistBean) obj;
            return TextUtils.equals(this.id, other.id);
        }
        return false;
    }

    /**
     * Hashes only the id, consistent with equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
