/*
 * Drives the comment input box for one screen, in either common or picture mode. Targets come in
 * as event-bus events and are stored in shared fields. sendMessage checks the network and the
 * current user, then routes by hasReplyTarget and inputMode to one of four send methods. Each send
 * method first posts a pending item to the list. On the server result it posts UPDATE_FAKE,
 * matched by fake id, or RETRY. Drafts are kept per target id until a send or a change of picture
 * target. stop must be called to dispose the requests and the four bus subscriptions.
 */
package com.lorrenia.quasato.comment.input;

import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.horadrim.android.sargam.R;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.pagetrack.PageTracker;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.comment.bean.CommentItemBean;
import com.lorrenia.quasato.commentlog.state.PictureCommentReplyEvent;
import com.lorrenia.quasato.commentlog.state.ContentHolder;
import com.lorrenia.quasato.commentlog.state.ShareInfo;
import com.lorrenia.quasato.commentlog.state.StringHolder;
import com.lorrenia.quasato.comment.callback.CommentLogger;
import com.lorrenia.quasato.commentlist.action.CommentActionEvent;
import com.lorrenia.quasato.growth.purse.TaskRewardManager;
import com.lorrenia.quasato.nativead.model.StringIntEvent;
import com.lorrenia.quasato.nativead.model.StringIntPair;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.QuasaToApplication;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class CommentInputPresenter implements InputPresenter {
    /**
     * Target of plain comments and replies in common mode, set by ContentHolder and ShareInfo
     * events; it is also the draft key when no reply is active.
     */
    private String replyToCommentId;
    private TweetTrendLogBean trendLog;
    private String smId;
    /**
     * Target id in picture mode, set by StringHolder and PictureCommentReplyEvent events and by
     * setPictureCommentId.
     */
    private String pictureCommentId;
    /**
     * The three reply fields are filled together by a reply event and blanked together by
     * resetInputState; both reply senders refuse to send if any is empty.
     */
    private String replyCommentId;
    private String replyUserId;
    private String replyUserName;
    /**
     * Guards only loadUserAndSend, so a send made while the current user is being fetched is
     * dropped instead of starting a second fetch.
     */
    private boolean isPosting = false;
    /**
     * Routes sendMessage to dispatchReply when true; only the two reply events set it, and
     * resetInputState clears it.
     */
    private boolean hasReplyTarget = false;

    private QuasatoApiClient commentApi;
    private InputView view;
    /**
     * Unsent input keyed by target or replied-comment id, so switching between targets restores
     * the right text.
     */
    private final Map<String, CharSequence> drafts;

    /**
     * Holds the in-flight user fetch and post requests; stop disposes them all at once.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable;

    private io.reactivex.disposables.Disposable commentSubscription;
    private io.reactivex.disposables.Disposable replySubscription;
    private io.reactivex.disposables.Disposable pictureCommentSubscription;
    private io.reactivex.disposables.Disposable pictureReplySubscription;

    /**
     * Must be TYPE_COMMON or TYPE_PICTURE; any other value makes saving drafts and sending do
     * nothing, and getInputContent return null.
     */
    private int inputMode = 0;
    private static final int TYPE_COMMON = 0;
    private static final int TYPE_PICTURE = 1;

    /**
     * Subscribes to the four target events, so the presenter reacts to taps elsewhere in the app
     * until stop is called.
     */
    public CommentInputPresenter(InputView view, int inputMode) {
        drafts = new HashMap<>();
        //处理评论
        commentSubscription = RxEventBus.getInstance().observe(ContentHolder.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(new Consumer<ContentHolder>() {
                    @Override
                    public void accept(ContentHolder content) throws Exception {
                        if (content == null) {
                            return;
                        }
                        // Drops any reply target but keeps drafts, so an earlier reply draft can
                        // still be restored later.
                        resetInputState(false);
                        replyToCommentId = content.getContent();
                        // Builds the hint from the comment hint string plus the current user's
                        // stage name.
                        CommentInputPresenter.this.view.showInputView(ResourceUtils.getFormattedString(R.string.comment_input_hint, "") + ResourceUtils.formatText(UserManager2.INSTANCE.getStageName()));
                    }
                });

        pictureCommentSubscription = RxEventBus.getInstance().observe(StringHolder.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(new Consumer<StringHolder>() {
                    @Override
                    public void accept(StringHolder holder) throws Exception {
                        if (holder == null) {
                            return;
                        }
                        resetInputState(false);
                        pictureCommentId = holder.getText();
                        CommentInputPresenter.this.view.showInputView(ResourceUtils.getFormattedString(R.string.comment_input_hint, "") + ResourceUtils.formatText(UserManager2.INSTANCE.getStageName()));
                    }
                });

        replySubscription = RxEventBus.getInstance().observe(ShareInfo.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(new Consumer<ShareInfo>() {
                    @Override
                    public void accept(ShareInfo info) throws Exception {
                        // Incomplete events are ignored, leaving the previous target and hint in
                        // place.
                        if (info != null && info.isComplete()) {
                            // Unlike the comment events, no reset happens here: the four reply
                            // fields are simply overwritten.
                            hasReplyTarget = true;
                            replyToCommentId = info.getFirst();
                            replyCommentId = info.getSecond();
                            replyUserId = info.getThird();
                            replyUserName = info.getFourth();
                            String hint = ResourceUtils.getFormattedString(R.string.reply_input_hint, replyUserName);
                            CommentInputPresenter.this.view.showInputView(hint);
                        }
                    }
                });

        pictureReplySubscription = RxEventBus.getInstance().observe(PictureCommentReplyEvent.class)
                .compose(CacheTransformers.defaultTransformer())
                .subscribe(new Consumer<PictureCommentReplyEvent>() {
                    @Override
                    public void accept(PictureCommentReplyEvent info) throws Exception {
                        if (info != null && info.isValid()) {
                            hasReplyTarget = true;
                            pictureCommentId = info.getTargetId();
                            replyCommentId = info.getCommentId();
                            replyUserId = info.getUserId();
                            replyUserName = info.getUserName();
                            String hint = ResourceUtils.getFormattedString(R.string.reply_input_hint, replyUserName);
                            CommentInputPresenter.this.view.showInputView(hint);
                        }
                    }
                });

        this.view = view;
        this.inputMode = inputMode;
        this.commentApi = QuasaToApplication.getComponent().getApiClient();
        this.compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    }

    public void setPictureCommentId(String topicCommentId) {
        // Only a new id resets state; setting the same id again keeps the reply target and drafts.
        // A change also clears every draft.
        if (TextUtils.isEmpty(this.pictureCommentId) || !this.pictureCommentId.equals(topicCommentId)) {
            this.pictureCommentId = topicCommentId;
            resetInputState(true);
        }
    }

    @Override
    public void start() {

    }

    @Override
    public void saveInputDraft() {
        // Empty input is not stored, so an older draft under the same key survives. For example,
        // replying to comment "c7" saves under "c7", while a plain comment saves under the target
        // id.
        CharSequence inputContent = this.view.getInputContent();
        if (inputMode == TYPE_COMMON) {
            if (!TextUtils.isEmpty(inputContent)) {
                String key = replyToCommentId;
                if (hasReplyTarget && !TextUtils.isEmpty(replyCommentId)) {
                    key = replyCommentId;
                }
                drafts.put(key, inputContent);
            }
        } else if (inputMode == TYPE_PICTURE) {
            if (!TextUtils.isEmpty(inputContent)) {
                String key = pictureCommentId;
                if (hasReplyTarget && !TextUtils.isEmpty(replyCommentId)) {
                    key = replyCommentId;
                }
                drafts.put(key, inputContent);
            }
        }
    }

    @Override
    public CharSequence getInputContent() {
        // Uses the same key choice as saveInputDraft; returns null when no draft exists or the
        // mode is unknown.
        CharSequence content = null;
        if (inputMode == TYPE_COMMON) {
            String key = replyToCommentId;
            if (hasReplyTarget && !TextUtils.isEmpty(replyCommentId)) {
                key = replyCommentId;
            }
            content = drafts.get(key);
        } else if (inputMode == TYPE_PICTURE) {
            String key = pictureCommentId;
            if (hasReplyTarget && !TextUtils.isEmpty(replyCommentId)) {
                key = replyCommentId;
            }
            content = drafts.get(key);
        }
        return content;
    }

    @Override
    public void sendMessage(String msg) {
        // Checks happen in order: network, then user, then routing. A missing user causes a fetch
        // that calls back into this method.
        boolean netWork = NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext());
        if (!netWork) {
            view.sendMessageError(ResourceUtils.getString(R.string.network_unavailable));
            return;
        }
        BaseUserModel user = UserManager2.INSTANCE.getCurrentUser();
        if (user == null) {
            loadUserAndSend(msg);
            return;
        }
        if (hasReplyTarget) {
            dispatchReply(msg);
        } else {
            dispatchComment(msg);
        }
    }

    private void dispatchComment(String content) {
        if (inputMode == TYPE_COMMON) {
            sendCommonComment(content);
        } else if (inputMode == TYPE_PICTURE) {
            sendPictureComment(content);
        }
    }

    private void dispatchReply(String content) {
        if (inputMode == TYPE_COMMON) {
            sendReply(content);
        } else if (inputMode == TYPE_PICTURE) {
            sendPictureReply(content);
        }
    }

    private void loadUserAndSend(final String content) {
        if (isPosting) {
            return;
        }
        isPosting = true;
        ApiSubscriber<UserModel> userLoader = new ApiSubscriber<UserModel>() {
            @Override
            public void onNetworkError(Throwable e) {
                isPosting = false;
                view.sendMessageError(ResourceUtils.getString(R.string.network_error));
            }

            @Override
            public void onServerError(int code, String msg) {
                isPosting = false;
                view.sendMessageError(msg);
            }

            @Override
            public void onData(UserModel t) {
                isPosting = false;
                // Re-enters sendMessage, so the network and user checks run again with the fetched
                // user.
                sendMessage(content);
            }

            @Override
            public void onFinished() {

            }
        };
        UserManager2.INSTANCE.fetchCurrentUser().subscribe(userLoader);
        // Registered so stop can cancel a pending fetch.
        compositeDisposable.add(userLoader.getDisposable());


    }

    @Override
    public void stop() {
        // After this, RxJava's CompositeDisposable disposes anything added to it at once, so sends
        // made after stop are cancelled immediately.
        compositeDisposable.dispose();
        commentSubscription.dispose();
        replySubscription.dispose();
        pictureCommentSubscription.dispose();
        pictureReplySubscription.dispose();
    }

    private void sendCommonComment(String msg) {
        // An empty target reports an error instead of posting. A missing user returns silently,
        // because sendMessage has already handled that case.
        if (TextUtils.isEmpty(replyToCommentId)) {
            view.sendMessageError(ResourceUtils.getString(R.string.comment_target_missing));
            return;
        }
        BaseUserModel user = UserManager2.INSTANCE.getCurrentUser();
        if (user == null) {
            return;
        }
        // The timestamp is in seconds, for example 1700000000123 ms becomes 1700000000.
        final CommentItemBean pending = CommentItemBean.assembleCommonBean(replyToCommentId, System.currentTimeMillis() / 1000, msg, user.userID, user.stageName, user.avatar);
        /*添加fakeId，防止重复*/
        final long fakeId = pending.getFakeId();
        // Captured because resetInputState and later bus events can change the fields before the
        // response arrives.
        final String targetId = replyToCommentId;

        // The pending item appears in the list and the input box closes before the request is
        // made, so the user sees the comment at once.
        insertPendingComment(pending);
        DisposableCacheObserver<CommentItemBean> disposableComment = new ApiSubscriber<CommentItemBean>() {
            @Override
            public void onNetworkError(Throwable e) {
                // Network failures share the server-error path with code -1 and a generic message.
                onServerError(-1, ResourceUtils.getString(R.string.network_error));
            }

            @Override
            public void onServerError(int code, String msg) {
                view.sendMessageError(msg);
                // Marks the pending item as failed with the message, so the list can offer a
                // retry.
                retryComment(pending, msg);
                CommentLogger.reportPlayPost("add", false, trendLog);
            }

            @Override
            public void onData(CommentItemBean t) {
                // Copies the pending item's fake id onto the server copy, so UPDATE_FAKE can find
                // and replace the optimistic entry.
                t.setFakeId(fakeId);
                RxEventBus.getInstance().post(new CommentActionEvent(CommentActionEvent.CommentActionType.UPDATE_FAKE, t));
                // Uses the target captured at send time, so a later ContentHolder event does not
                // change it.
                if (targetId != null) {
                    // Posts the new comment id, the target and a count of 1; only top-level
                    // comments post this, replies do not.
                    RxEventBus.getInstance().post(new StringIntEvent(t.getCommentId(), targetId, 1));
                }
                CommentInputPresenter.this.view.sendMessageSuccess();
                AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Comment", null);
                CommentLogger.reportPlayPost("add", true, trendLog);

                TaskRewardManager.INSTANCE.reportCommentOnce();
            }

            @Override
            public void onFinished() {
                // Runs after either outcome and records the post with is_add 1. isDelivered()
                // picks success or failed.
                HashMap<String, Object> map = new HashMap<>();
                map.put("sm_id", smId);
                map.put("container_type", "record");
                TweetTrendLogBean.CREATOR.toParams(map, trendLog);
                map.put("data_source", PageTracker.Companion.getInstance().buildPathString(-1));
                map.put("is_add", 1);
                if (isDelivered()) {
                    map.put("result", "success");
                } else {
                    map.put("result", "failed");
                }
                AppEventLogger.getInstance().trackClick("playdetail:comments", "post_comment", "add", map);
            }
        };
        // Drafts are cleared right after the request is issued, without waiting for the result.
        commentApi.postComment(replyToCommentId, msg, disposableComment);
        compositeDisposable.add(disposableComment.getDisposable());
        resetInputState(true);
    }

    private void sendPictureComment(String msg) {
        if (TextUtils.isEmpty(pictureCommentId)) {
            view.sendMessageError(ResourceUtils.getString(R.string.comment_target_missing));
            return;
        }
        BaseUserModel user = UserManager2.INSTANCE.getCurrentUser();
        if (user == null) {
            return;
        }

        // Same optimistic flow as sendCommonComment, but against the picture target; the count
        // event here is a StringIntPair.
        final CommentItemBean pending = CommentItemBean.assemblePictureCommonBean(pictureCommentId, System.currentTimeMillis() / 1000, msg, user.userID, user.stageName, user.avatar);
        /*添加fakeId，防止重复*/
        final long fakeId = pending.getFakeId();
        final String targetId = pictureCommentId;

        insertPendingComment(pending);
        DisposableCacheObserver<CommentItemBean> disposableComment = new ApiSubscriber<CommentItemBean>() {

            @Override
            public void onNetworkError(Throwable e) {
                onServerError(-1, ResourceUtils.getString(R.string.network_error));
            }

            @Override
            public void onServerError(int code, String msg) {
                view.sendMessageError(msg);
                retryComment(pending, msg);
                CommentLogger.reportImagePost("add", false);
            }

            @Override
            public void onData(CommentItemBean t) {
                t.setFakeId(fakeId);
                RxEventBus.getInstance().post(new CommentActionEvent(CommentActionEvent.CommentActionType.UPDATE_FAKE, t));
                if (targetId != null) {
                    RxEventBus.getInstance().post(new StringIntPair(t.getCommentId(), targetId, 1));
                }
                CommentInputPresenter.this.view.sendMessageSuccess();
                AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Comment", null);
                CommentLogger.reportImagePost("add", true);
            }

            @Override
            public void onFinished() {

            }
        };
        // The same endpoint as sendPictureReply, with "0" in the slot where a reply passes the
        // replied comment id.
        commentApi.postPictureComment(pictureCommentId, msg, "0", disposableComment);
        compositeDisposable.add(disposableComment.getDisposable());
        resetInputState(true);
    }

    private void sendReply(String msg) {
        // All four reply fields must be present. They are blanked after every send, so a reply
        // event must come before each reply.
        if (TextUtils.isEmpty(replyToCommentId) || TextUtils.isEmpty(replyCommentId) || TextUtils.isEmpty(replyUserId) || TextUtils.isEmpty(replyUserName)) {
            view.sendMessageError(ResourceUtils.getString(R.string.comment_target_missing));
            return;
        }
        BaseUserModel user = UserManager2.INSTANCE.getCurrentUser();
        if (user == null) {
            return;
        }

        final CommentItemBean pending = CommentItemBean.assembleReplyBean(replyToCommentId, System.currentTimeMillis() / 1000, msg, user.userID, user.stageName, user.avatar, replyUserId, replyUserName);
        /*添加fakeId，防止重复*/
        final long fakeId = pending.getFakeId();

        insertPendingComment(pending);

        DisposableCacheObserver<CommentItemBean> disposableComment = new ApiSubscriber<CommentItemBean>() {

            @Override
            public void onNetworkError(Throwable e) {
                onServerError(-1, ResourceUtils.getString(R.string.network_error));
            }

            @Override
            public void onServerError(int code, String msg) {
                view.sendMessageError(msg);
                retryComment(pending, msg);
                CommentLogger.reportPlayPost("reply", false, trendLog);
            }

            @Override
            public void onData(CommentItemBean t) {
                t.setFakeId(fakeId);
                // Replies only swap the pending item; no count event is posted.
                RxEventBus.getInstance().post(new CommentActionEvent(CommentActionEvent.CommentActionType.UPDATE_FAKE, t));
                CommentInputPresenter.this.view.sendMessageSuccess();
                AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Comment", null);
                CommentLogger.reportPlayPost("reply", true, trendLog);
            }

            @Override
            public void onFinished() {
                HashMap<String, Object> map = new HashMap<>();
                map.put("sm_id", smId);
                TweetTrendLogBean.CREATOR.toParams(map, trendLog);
                map.put("is_add", 0);
                map.put("data_source", PageTracker.Companion.getInstance().buildPathString(-1));
                if (isDelivered()) {
                    map.put("result", "success");
                } else {
                    map.put("result", "failed");
                }
                AppEventLogger.getInstance().trackClick("playdetail:comments", "post_comment", "add", map);
            }
        };
        // The post goes under replyToCommentId and names the comment and user being replied to.
        commentApi.replyComment(replyToCommentId, msg, replyCommentId, replyUserId, disposableComment);
        compositeDisposable.add(disposableComment.getDisposable());
        resetInputState(true);
    }

    private void sendPictureReply(String msg) {
        if (TextUtils.isEmpty(pictureCommentId) || TextUtils.isEmpty(replyCommentId) || TextUtils.isEmpty(replyUserId) || TextUtils.isEmpty(replyUserName)) {
            view.sendMessageError(ResourceUtils.getString(R.string.comment_target_missing));
            return;
        }
        BaseUserModel user = UserManager2.INSTANCE.getCurrentUser();
        if (user == null) {
            return;
        }

        final CommentItemBean pending = CommentItemBean.assemblePictureReplyBean(pictureCommentId, System.currentTimeMillis() / 1000, msg, user.userID, user.stageName, user.avatar, replyUserId, replyUserName);
        /*添加fakeId，防止重复*/
        final long fakeId = pending.getFakeId();

        insertPendingComment(pending);

        DisposableCacheObserver<CommentItemBean> disposableComment = new ApiSubscriber<CommentItemBean>() {
            @Override
            public void onNetworkError(Throwable e) {
                onServerError(-1, ResourceUtils.getString(R.string.network_error));
            }

            @Override
            public void onServerError(int code, String msg) {
                view.sendMessageError(msg);
                retryComment(pending, msg);
                CommentLogger.reportImagePost("reply", false);
            }

            @Override
            public void onData(CommentItemBean t) {
                t.setFakeId(fakeId);
                RxEventBus.getInstance().post(new CommentActionEvent(CommentActionEvent.CommentActionType.UPDATE_FAKE, t));
                CommentInputPresenter.this.view.sendMessageSuccess();
                AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Comment", null);
                CommentLogger.reportImagePost("reply", true);
            }

            @Override
            public void onFinished() {

            }
        };
        // Picture replies reuse postPictureComment, passing the replied comment id as the third
        // argument.
        commentApi.postPictureComment(pictureCommentId, msg, replyCommentId, disposableComment);
        compositeDisposable.add(disposableComment.getDisposable());
        resetInputState(true);
    }

    private void insertPendingComment(CommentItemBean pending) {
        // The input box is hidden and emptied even when pending is null.
        view.hideInputView();
        view.cleanInputView();
        if (pending != null) {
            RxEventBus.getInstance().post(new CommentActionEvent(CommentActionEvent.CommentActionType.INSERT, pending));
        }
    }

    private void retryComment(CommentItemBean pending, String msg) {
        // Carries the failed pending item and the error text, so the list can mark that exact
        // entry.
        CommentActionEvent event = new CommentActionEvent(CommentActionEvent.CommentActionType.RETRY, pending);
        event.setErrorMessage(msg);
        RxEventBus.getInstance().post(event);
    }

    /**
     * Pass true after a send or a target change to also drop every draft. Pass false to keep
     * drafts when only switching targets.
     */
    private void resetInputState(boolean sendSuccess) {
        this.replyCommentId = "";
        this.replyUserId = "";
        this.replyUserName = "";
        this.hasReplyTarget = false;
        if (sendSuccess) {
            drafts.clear();
        }
    }
}
