package com.lorrenia.quasato.bean.RequestBean;

import com.google.gson.annotations.SerializedName;

/** Body of the picture (image post) calls: like, comment, delete, favourite, share, privacy. */
public class PictureDetailRequest {
    @SerializedName("image_id")
    private String image_id;
    @SerializedName("comment_id")
    private String comment_id;
    @SerializedName("parent_id")
    private String parent_id;
    @SerializedName("comment")
    private String comment;
    @SerializedName("comment_status")
    private Integer comment_status;
    @SerializedName("is_like")
    private Boolean is_like;
    @SerializedName("is_favorite")
    private Boolean is_favorite;
    @SerializedName("is_whatsapp")
    private Boolean is_whatsapp;
    @SerializedName("is_public")
    private Boolean is_public;

    public String getImage_id() {
        return image_id;
    }

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public Integer getComment_status() {
        return comment_status;
    }

    public void setComment_status(Integer comment_status) {
        this.comment_status = comment_status;
    }

    public void set_like(boolean like) {
        this.is_like = like;
    }

    public void set_favorite(boolean favorite) {
        this.is_favorite = favorite;
    }

    public void set_whatsapp(boolean whatsapp) {
        this.is_whatsapp = whatsapp;
    }

    public void set_public(boolean isPublic) {
        this.is_public = isPublic;
    }
}
