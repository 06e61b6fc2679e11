/*
 * Represents one comment, either parsed by Gson from the server or assembled locally as a
 * placeholder whose fakeId is not -1. The static assemble factories give each local item a new
 * fake id and attach either a recording id or a picture id. They also build author models that
 * copy display extras from the logged-in user. The display text is built lazily by one of the
 * buildCommentContent overloads and cached. merge later copies a server item onto a local one.
 * Like counts are clamped to zero on both read and write.
 */
package com.lorrenia.quasato.comment.bean;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ClickableSpan;

import com.google.gson.annotations.SerializedName;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils;
import com.lorrenia.quasato.message.notify.ViewHelper;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.UserModel;

public class CommentItemBean {

    @SerializedName("comment_id")
    private String commentId;

    @SerializedName("recording_id")
    private String recordingId;

    @SerializedName("image_id")
    private String pictureId;

    @SerializedName("user_id")
    private String userId;

    private String comment;

    @SerializedName("num_likes")
    private int likeCount;

    @SerializedName("create_time")
    private long createTime;

    @SerializedName("is_hot")
    private boolean isHot; // 表明该评论是否是热门评论

    @SerializedName("is_liked")
    private boolean isLiked;

    @SerializedName("user")
    private UserModel user;

    @SerializedName("reply_user")
    private UserModel replyUser;

    /**
     * Only -1 counts as real in isFake; createFakeId starts at 1, so every factory-built item is
     * fake.
     */
    private long fakeId = -1; // 本地标记id 如果这个值不为-1表示是假数据

    private boolean isNeedResend = false; // 是否是需要重发的假数据 仅当这是一个假数据的时候有效

    private boolean isCommentExpanded = false; //comment是否已经展开

    private SpannableStringBuilder localCommentContentBuilder; // 不在网络解析对象中，本地构建后数据。SpannableStringBuilder
    private String errorMessage;
    /**
     * Both tokens are passed as format arguments to string R.xh and then replaced in the reply
     * variant of buildCommentContent.
     */
    private static final String PLACE_HOLDER_REPLIED_USER = "@replied_user@";
    private static final String PLACE_HOLDER_COMMENT_CONTENT = "comment_content";


    /**
     * Shared base for recording comments: a new fake id, the recording id, text, author id and
     * time; pictureId stays null and the user models are left for the callers.
     */
    private static CommentItemBean assemble(String recordingId, long createTime, String comment, String userId) {
        AppMethodBeat.i(57124);
        CommentItemBean commentItemBean = new CommentItemBean();
        commentItemBean.setFakeId(createFakeId());
        commentItemBean.setRecordingId(recordingId);
        commentItemBean.setComment(comment);
        commentItemBean.setUserId(userId);
        commentItemBean.setCreateTime(createTime);
        AppMethodBeat.o(57124);
        return commentItemBean;
    }

    public static CommentItemBean assembleCommonBean(String recordingId, long createTime, String comment, String userId, String userName, String avatar) {
        AppMethodBeat.i(57115);
        CommentItemBean commentItemBean = assemble(recordingId, createTime, comment, userId);
        commentItemBean.setUser(assembleUserModel(userId, userName, avatar));
        AppMethodBeat.o(57115);
        return commentItemBean;
    }

    /**
     * Picture counterpart of assemble; recordingId stays null instead.
     */
    private static CommentItemBean assemblePicture(String pictureId, long createTime, String comment, String userId) {
        AppMethodBeat.i(57127);
        CommentItemBean commentItemBean = new CommentItemBean();
        commentItemBean.setFakeId(createFakeId());
        commentItemBean.setPictureId(pictureId);
        commentItemBean.setComment(comment);
        commentItemBean.setUserId(userId);
        commentItemBean.setCreateTime(createTime);
        AppMethodBeat.o(57127);
        return commentItemBean;
    }

    public static CommentItemBean assemblePictureCommonBean(String pictureId, long createTime, String comment, String userId, String userName, String avatar) {
        AppMethodBeat.i(57118);
        CommentItemBean commentItemBean = assemblePicture(pictureId, createTime, comment, userId);
        commentItemBean.setUser(assembleUserModel(userId, userName, avatar));
        AppMethodBeat.o(57118);
        return commentItemBean;
    }

    /**
     * Reply on a picture; the reply user gets only an id and a name, so its avatar stays null.
     */
    public static CommentItemBean assemblePictureReplyBean(String pictureId, long createTime, String comment, String userId, String userName, String avatar
            , String replyUserId, String replyUserName) {
        AppMethodBeat.i(57122);
        CommentItemBean commentItemBean = assemblePicture(pictureId, createTime, comment, userId);
        commentItemBean.setUser(assembleUserModel(userId, userName, avatar));
        commentItemBean.setReplyUser(assembleReplyUserModel(replyUserId, replyUserName));
        AppMethodBeat.o(57122);
        return commentItemBean;
    }

    public static CommentItemBean assembleReplyBean(String recordingId, long createTime, String comment, String userId, String userName, String avatar
            , String replyUserId, String replyUserName) {
        AppMethodBeat.i(57119);
        CommentItemBean commentItemBean = assemble(recordingId, createTime, comment, userId);
        commentItemBean.setUser(assembleUserModel(userId, userName, avatar));
        commentItemBean.setReplyUser(assembleReplyUserModel(replyUserId, replyUserName));
        AppMethodBeat.o(57119);
        return commentItemBean;
    }

    private static UserModel assembleReplyUserModel(String replyUserId, String replyUserName) {
        AppMethodBeat.i(57133);
        UserModel userModel = new UserModel();
        userModel.userID = replyUserId;
        userModel.stageName = replyUserName;
        AppMethodBeat.o(57133);
        return userModel;
    }

    /**
     * The badges come from the logged-in user whatever userId is passed. With no current user,
     * verifiedInfo is null, vipLevel is 0 and the noble, name-color, pendant and family fields
     * keep their defaults.
     */
    private static UserModel assembleUserModel(String userId, String userName, String avatar) {
        AppMethodBeat.i(57131);
        UserModel userNow = UserManager2.INSTANCE.getCurrentUser();
        UserModel userModel = new UserModel();
        userModel.userID = userId;
        userModel.stageName = userName;
        userModel.avatar = avatar;
        userModel.verifiedInfo = userNow != null ? userNow.verifiedInfo : null;
        userModel.vipLevel = userNow != null ? userNow.vipLevel : 0;
        // Derived rather than copied: a vipLevel of 3 gives true, and 0 gives false.
        userModel.isVip = userModel.vipLevel > 0;
        if (userNow != null) {
            userModel.nobleUserModel = userNow.nobleUserModel;
            userModel.isNoble = userNow.isNoble;
            userModel.isNobleVisiable = userNow.isNobleVisiable;
            userModel.userNameColorModel = userNow.userNameColorModel;
            userModel.portraitPendantInfo = userNow.portraitPendantInfo;
            userModel.family = userNow.family;
        }
        AppMethodBeat.o(57131);
        return userModel;
    }

    // 本地假数据 id 计数器，每次生成新的假数据 id 时自增
    private static long sFakeIdIndex = 0;

    /**
     * Pre-increment makes the ids run 1, 2, 3 and so on for the life of the process, distinct from
     * the -1 sentinel.
     */
    private static long createFakeId() {
        sFakeIdIndex += 1;
        return sFakeIdIndex;
    }

    /**
     * Builds only once: a cached builder returns early, so later setComment calls do not refresh
     * the text. A null or empty comment yields an empty builder; any other text goes through
     * HashTagTextUtils.
     */
    public void buildCommentContent(Context context) {
        AppMethodBeat.i(57108);
        if (localCommentContentBuilder != null) {
            // Calling o before the early return keeps the trace enter and exit pair balanced on
            // every path.
            AppMethodBeat.o(57108);
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            localCommentContentBuilder = new SpannableStringBuilder();
        } else {
            localCommentContentBuilder = HashTagTextUtils.buildSpannable(comment, context);
        }
        AppMethodBeat.o(57108);
    }

    public void buildCommentContent(Context context, ClickableSpan span) {
        AppMethodBeat.i(57109);
        if (localCommentContentBuilder != null) {
            AppMethodBeat.o(57109);
            return;
        }
        if (TextUtils.isEmpty(comment)) {
            localCommentContentBuilder = new SpannableStringBuilder();
        }
        SpannableStringBuilder tempSpan = ViewHelper.highlightText(ResourceUtils.getString(R.string.xh, PLACE_HOLDER_REPLIED_USER, PLACE_HOLDER_COMMENT_CONTENT), PLACE_HOLDER_REPLIED_USER, "@" + replyUser.stageName
                , 1, -1, span, R.color.j8);
        localCommentContentBuilder = tempSpan;
        // Substitution runs on the already highlighted builder, so the mention span survives next
        // to the comment's own spans.
        localCommentContentBuilder = StringUtils.replacePlaceholder(localCommentContentBuilder, PLACE_HOLDER_COMMENT_CONTENT, HashTagTextUtils.buildSpannable(comment, context), 0, -1, null, -1);
        AppMethodBeat.o(57109);
    }


    public String getComment() {
        return comment;
    }

    public SpannableStringBuilder getCommentContent() {
        return localCommentContentBuilder;
    }

    public String getCommentId() {
        return commentId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public long getFakeId() {
        return fakeId;
    }

    /**
     * A negative stored count is written back as 0, so -2 from the server reads as 0 from then on.
     */
    public int getLikeCount() {
        if (likeCount < 0) {
            likeCount = 0;
        }
        return likeCount;
    }

    public String getPictureId() {
        return pictureId;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public UserModel getReplyUser() {
        return replyUser;
    }

    public UserModel getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isCommentExpanded() {
        return isCommentExpanded;
    }

    /**
     * 是否是本地假消息
     */
    public boolean isFake() {
        return fakeId != -1;
    }

    public boolean isHot() {
        return isHot;
    }

    public boolean isLiked() {
        return isLiked;
    }

    /**
     * True until either buildCommentContent overload has cached text.
     */
    public boolean isNeedBuildCommentContent() {
        return localCommentContentBuilder == null;
    }

    /**
     * Overwrites the ids, text, likes, time and liked flag from the other item, nulls included.
     * isHot, isNeedResend, isCommentExpanded, errorMessage and the cached text are kept. Author
     * and reply models are updated field by field, created if absent, only when the source has
     * them, so the extras copied at assembly stay.
     */
    public void merge(CommentItemBean commentItemBean) {
        AppMethodBeat.i(57113);
        if (commentItemBean == null) {
            AppMethodBeat.o(57113);
            return;
        }

        this.commentId = commentItemBean.getCommentId();
        this.recordingId = commentItemBean.getRecordingId();
        this.pictureId = commentItemBean.getPictureId();
        this.userId = commentItemBean.getUserId();
        this.comment = commentItemBean.getComment();
        // Goes through the getter, so a negative source count arrives as 0.
        this.likeCount = commentItemBean.getLikeCount();
        this.createTime = commentItemBean.getCreateTime();
        this.isLiked = commentItemBean.isLiked();

        if (commentItemBean.getUser() != null) {
            UserModel user = commentItemBean.getUser();
            if (this.user == null) {
                this.user = new UserModel();
            }
            this.user.userID = user.userID;
            this.user.stageName = user.stageName;
            this.user.avatar = user.avatar;
            // verifiedInfo is copied for the author only, not for the reply user below.
            this.user.verifiedInfo = user.verifiedInfo;
        }

        if (commentItemBean.getReplyUser() != null) {
            UserModel replyUser = commentItemBean.getReplyUser();
            if (this.replyUser == null) {
                this.replyUser = new UserModel();
            }
            this.replyUser.userID = replyUser.userID;
            this.replyUser.stageName = replyUser.stageName;
            this.replyUser.avatar = replyUser.avatar;
        }

        // Taken over last: merging an item whose fakeId is -1 turns a local placeholder into a
        // real one.
        this.fakeId = commentItemBean.getFakeId();
        AppMethodBeat.o(57113);
    }

    /**
     * The resend flag counts only on a fake item; a real item always answers false.
     */
    public boolean needResend() {
        AppMethodBeat.i(57111);
        boolean needResend = isNeedResend && isFake();
        AppMethodBeat.o(57111);
        return needResend;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentExpanded(boolean commentExpanded) {
        isCommentExpanded = commentExpanded;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setFakeId(long fakeId) {
        this.fakeId = fakeId;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }

    /**
     * Clamps on write, so -1 is stored as 0.
     */
    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount < 0 ? 0 : likeCount;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setNeedResend(boolean needResend) {
        isNeedResend = needResend;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public void setReplyUser(UserModel replyUser) {
        this.replyUser = replyUser;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
