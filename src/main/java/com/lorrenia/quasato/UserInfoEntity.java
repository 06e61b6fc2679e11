/*
 * Holds one user's identity and display data, and is the object UserInfoEntityDao reads and
 * writes. equals compares all seven fields, using TextUtils.equals so that two null strings count
 * as equal. hashCode feeds the same seven fields to HashUtils.hash. Because setters change fields
 * that equals depends on, mutating an instance changes which objects it equals.
 */
package com.lorrenia.quasato;

import android.text.TextUtils;

import com.lorrenia.framework.utils.HashUtils;

public class UserInfoEntity {
    private long id;
    /**
     * The "" defaults hold only after the no-arg constructor. The full constructor stores whatever
     * it is passed, including null from a database read.
     */
    private String imId = "";
    private String avatarUrl = "";
    private String stageName = "";
    private String signature = "";
    private boolean verified;
    private int vipLevel;

    public UserInfoEntity(long id, String imId, String avatarUrl, String stageName, String signature, boolean verified, int vipLevel) {
        this.id = id;
        this.imId = imId;
        this.avatarUrl = avatarUrl;
        this.stageName = stageName;
        this.signature = signature;
        this.verified = verified;
        this.vipLevel = vipLevel;
    }

    public String getAvatar() {
        return avatarUrl;
    }

    public long getId() {
        return id;
    }

    /**
     * Gives the decimal text of id; for example, 42 gives "42".
     */
    public String getIdString() {
        return String.valueOf(id);
    }

    public String getImId() {
        return imId;
    }

    public boolean isVerified() {
        return verified;
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument, or one of another type, is not an instance, so it falls through to
        // false.
        if (obj instanceof UserInfoEntity) {
            UserInfoEntity labelObj = (UserInfoEntity) obj;

            // The reference check returns true at once when both sides are the same object,
            // skipping the seven field comparisons.
            return this == labelObj
                    || (this.id == labelObj.getId() &&
                                 TextUtils.equals(this.imId, labelObj.getImId()) &&
                                 TextUtils.equals(this.stageName, labelObj.getStageName()) &&
                                 TextUtils.equals(this.avatarUrl, labelObj.getAvatar()) &&
                                 TextUtils.equals(this.signature, labelObj.getSignature()) &&
                                 this.verified == labelObj.verified &&
                                 this.vipLevel == labelObj.vipLevel);
        }
        return false;
    }

    public String getSignature() {
        return signature;
    }

    public String getStageName() {
        return stageName;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(id, imId, avatarUrl, stageName, signature, verified, vipLevel);
    }

    public void setAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    /**
     * Leaves id at 0, verified false, vipLevel 0 and the four strings empty.
     */
    public UserInfoEntity() {}
}
