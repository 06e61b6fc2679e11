/*
 * Mutable holder for a user's profile. Its fields are boxed, so id, imId, updatedAt, avatar,
 * verified and signature may each be null to mean unset. It offers a no-arg constructor used with
 * setters and an all-fields constructor.
 */
package com.lorrenia.quasato;

public class UserProfileModel {

    private Long id;

    private String imId;

    private Long updatedAt;

    private String avatar;

    private Boolean verified;

    private String signature;

    public UserProfileModel() {
    }

    public String getSignature() {
        return signature;
    }

    public Long getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns a boxed Boolean. Unboxing it in a condition throws NullPointerException when
     * verified was never set.
     */
    public Boolean isVerified() {
        return verified;
    }

    public String getImId() {
        return imId;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }


    /**
     * Arguments are stored as given, so any of them may be null.
     */
    public UserProfileModel(Long id, String imId, Long updatedAt, String avatar, Boolean verified, String signature) {
        this.id = id;
        this.imId = imId;
        this.updatedAt = updatedAt;
        this.avatar = avatar;
        this.verified = verified;
        this.signature = signature;
    }
}
