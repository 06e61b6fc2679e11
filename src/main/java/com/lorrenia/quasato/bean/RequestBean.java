package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;

/**
 * Request and small response bodies of the main ApiService, grouped as nested classes. The JSON
 * names are the server's snake_case keys; setters keep the names the callers use.
 */
public final class RequestBean {

    private RequestBean() {
    }

    /** Body of the picture (image post) calls: like, comment, delete, favourite, share, privacy. */
    public static class PictureDetailRequest {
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

    /** "Not interested" feedback on one item: its type (recording, user …) and id. */
    public static class DislikeRequest {
        @SerializedName("id")
        private String id;
        @SerializedName("type")
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /** One play of a recording, reported in batches to the view endpoint. */
    public static class ViewRequest {
        @SerializedName("recording_id")
        public String recordingId;
        @SerializedName("min_time")
        public long minTime;
        @SerializedName("session")
        public String session;
        @SerializedName("tracking_id")
        public String trackingId;

        public ViewRequest(String recordingId, long minTime, String session, String trackingId) {
            this.recordingId = recordingId;
            this.minTime = minTime;
            this.session = session;
            this.trackingId = trackingId;
        }
    }

    /** View report of a single item by id. */
    public static class SMViewRequest {
        @SerializedName("id")
        public String id;

        public SMViewRequest(String id) {
            this.id = id;
        }
    }

    /** Text of a new comment on a recording. */
    public static class PostCommentRequest {
        @SerializedName("comment")
        public String comment;

        public PostCommentRequest(String comment) {
            this.comment = comment;
        }
    }

    /** Text shared together with a recording. */
    public static class ShareBean {
        @SerializedName("content")
        public String content;

        public ShareBean(String content) {
            this.content = content;
        }
    }

    /** Reason of a report on a recording. */
    public static class ReportBean {
        @SerializedName("reason")
        public String reason;
        @SerializedName("type")
        public int type;
    }

    /** Result of the free-VIP grant. */
    public static class FreeVipBean {
        @SerializedName("code")
        public int code;
        @SerializedName("message")
        public String message;
    }

    /** Tips text the server wants shown, with an optional link. */
    public static class TipsBean {
        @SerializedName("content")
        public String content;
        @SerializedName("url")
        public String url;
    }
}
