/*
 * Describes one recording entry and gives it an identity made from userId, recordingId and songId.
 * buildKey joins those three into one string. equals and hashCode compare and hash the same three
 * fields through part, which turns null into the empty string. The remaining fields (visibility,
 * deletion, saved, local and status flags, cover, title, creation time, remark) are plain data and
 * play no part in identity, so two objects that differ only there are equal.
 */
package com.lorrenia.quasato;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.HashUtils;

public class RecordingKey {
    /**
     * Not part of the identity: two objects with different ids but the same user, recording and
     * song are equal and hash alike.
     */
    private Long id;

    private String userId;

    /**
     * This flag and the other Boolean fields are boxed and may be null; their getters return them
     * unchanged.
     */
    private Boolean isPublic;

    private String songId;

    private String recordingId;

    private Boolean isDeleted;

    private String coverUrl;

    private Long createdAt;

    private String title;

    private Boolean isSaved;

    private Boolean isLocal;

    private String status;

    private String remark;

    public Long getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getSongId() {
        return songId;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public Boolean getIsDeleted() {
        return isDeleted;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    /**
     * @return {@link #isSaved}
     */
    public Boolean getIsSaved() {
        return isSaved;
    }

    public Boolean getIsPublic() {
        return isPublic;
    }

    public Boolean getIsLocal() {
        return isLocal;
    }

    public String getStatus() {
        return status;
    }

    public String getRemark() {
        return remark;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public void setIsDeleted(Boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIsSaved(Boolean isSaved) {
        this.isSaved = isSaved;
    }

    public void setIsPublic(Boolean isPublic) {
        this.isPublic = isPublic;
    }

    public void setIsLocal(Boolean isLocal) {
        this.isLocal = isLocal;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public RecordingKey() {
    }

    public RecordingKey(Long id, String userId, Boolean isPublic, String songId, String recordingId, Boolean isDeleted, String coverUrl, Long createdAt, String title, Boolean isSaved, Boolean isLocal, String status, String remark) {
        this.id = id;
        this.userId = userId;
        this.isPublic = isPublic;
        this.songId = songId;
        this.recordingId = recordingId;
        this.isDeleted = isDeleted;
        this.coverUrl = coverUrl;
        this.createdAt = createdAt;
        this.title = title;
        this.isSaved = isSaved;
        this.isLocal = isLocal;
        this.status = status;
        this.remark = remark;
    }

    public String buildKey() {
        AppMethodBeat.i(66393);
        // Null parts become empty, so userId "u1", recordingId null and songId "s9" give "u1__s9".
        // The underscore separator is not escaped, so different triples can give the same string.
        // For example, ("a_b", "c", "d") and ("a", "b_c", "d") both give "a_b_c_d", yet equals is
        // false for them.
        String key = String.format("%s_%s_%s", userId != null ? userId : "", recordingId != null ? recordingId : "", songId != null ? songId : "");
        AppMethodBeat.o(66393);
        return key;
    }

    @Override
    public boolean equals(Object o) {
        AppMethodBeat.i(66389);
        if (this == o) {
            AppMethodBeat.o(66389);
            return true;
        } else {
            // instanceof also rejects null, so equals(null) returns false without reaching the
            // field comparison.
            if (o instanceof RecordingKey) {
                RecordingKey other = (RecordingKey) o;
                // Equality is decided part by part, with buildKey's treatment of null as empty.
                boolean equals = TextUtils.equals(part(userId), part(other.userId))
                        && TextUtils.equals(part(recordingId), part(other.recordingId))
                        && TextUtils.equals(part(songId), part(other.songId));
                AppMethodBeat.o(66389);
                return equals;
            }
            AppMethodBeat.o(66389);
            return false;
        }
    }

    @Override
    public int hashCode() {
        AppMethodBeat.i(66403);
        // Hashes the fields, null as empty, in a different order from buildKey. Equal keys must produce equal
        // hashes, so any change to which fields form the identity has to be made here and in
        // buildKey together.
        int hash = HashUtils.hash(part(userId), part(songId), part(recordingId));
        AppMethodBeat.o(66403);
        return hash;
    }

    /**
     * Shared by equals and hashCode so both apply the same null-to-empty rule as buildKey. A null
     * id and an empty id therefore count as the same part.
     */
    private static String part(String value) {
        return value != null ? value : "";
    }
}
