/*
 * Drives a comment list for either a recording (mode 0) or a picture (mode 1). It holds the hot
 * list, the normal list, a paging cursor, the counts and the comment the user last selected.
 * start() picks the first-page loader by mode, and loadMore() then follows the cursor stored in
 * callback until the server returns an empty one; every request's observer disposable is collected
 * in one CompositeDisposable. The RxEventBus subscriptions are field initializers, so they exist
 * from construction and feed status changes, list edits, logging triggers and delete requests back
 * into the same lists and view. init() must supply the picture before picture comments can load,
 * and clickCommentItem2() must set selectedComment before openCommentUser(), reportComment() or
 * deleteComment() act on it.
 */
package com.lorrenia.quasato.comment.callback;

import android.app.Activity;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.horadrim.android.sargam.R;
import com.lorrenia.framework.App;
import com.lorrenia.framework.base.LifecyclePresenter;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.NetworkUtils2;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.comment.bean.CommentBean;
import com.lorrenia.quasato.comment.bean.CommentItemBean;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.commentlist.action.CommentActionEvent;
import com.lorrenia.quasato.commentlog.state.FlagState;
import com.lorrenia.quasato.commentlog.state.LabeledValue;
import com.lorrenia.quasato.commentlog.state.PictureCommentReplyEvent;
import com.lorrenia.quasato.commentlog.state.PictureHolder;
import com.lorrenia.quasato.commentlog.state.ShareInfo;
import com.lorrenia.quasato.commentlog.state.TrendLogHolder;
import com.lorrenia.quasato.events.PictureCommentEvent;
import com.lorrenia.quasato.nativead.model.StringIntEvent;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.growth.purse.TaskRewardManager;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;
import com.lorrenia.quasato.nativead.model.StringIntPair;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.reported.ReportLauncher;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.UserModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CommentPresenter implements LifecyclePresenter {
    private static final String TAG = CommentPresenter.class.getSimpleName();
    private Activity activity;
    private CompositeDisposable disposables;

    private CommentListView view;
    private QuasatoApiClient api;
    /**
     * The content whose comments are shown; mode decides whether recording or pictureDetail is
     * read by start(), the subscriptions and the ownership check.
     */
    private MediaItem recording;
    private PictureDetailModel pictureDetail;

    /**
     * -1 marks a count that is not yet known: the logging subscriptions act only once commentNum
     * is 0 or more, which a first-page load or setCommentNum makes it. hotCommentCount starts at
     * -1 the same way.
     */
    private int commentNum = -1;
    private int hotCommentCount = -1;

    /**
     * These list objects are the ones passed to view.onCommentsLoaded. The hot list and the normal
     * list can each hold an object for the same comment id, which removeCommentFromLists and
     * likeOrUnlikeComment look up by id to keep in step.
     */
    private ArrayList<CommentItemBean> comments = new ArrayList<>();
    private ArrayList<CommentItemBean> hotComments = new ArrayList<>();

    // 0: recording comments, 1: picture comments
    private int mode = 0;
    /**
     * Used as request keys by the first-page loaders and as ids in the log calls, rather than the
     * ids inside recording or pictureDetail.
     */
    private String recordingId;
    private String pictureId;
    /**
     * Paging cursor returned with each page and sent back by loadMore. An empty or null value
     * means there is no further page, and the error paths clear it so loadMore stops asking the
     * server.
     */
    private String callback;
    /**
     * Set only by clickCommentItem2, after the commenter's user id is checked. openCommentUser,
     * reportComment, deleteComment and both delete requests read it.
     */
    private CommentItemBean selectedComment;

    /**
     * Only view and mode come from the caller, and the API client is taken from the application
     * component. The event-bus subscriptions below are field initializers, so Java runs them
     * before this body; they are registered before view and mode are assigned.
     */
    public CommentPresenter(int mode, CommentListView view) {
        this.view = view;
        this.mode = mode;
        api = QuasaToApplication.getComponent().getApiClient();
        disposables = new CompositeDisposable();
    }

    /**
     * Reacts to a LabeledValue whose label equals the current recording's media id. If
     * Recordings.isCommentOpen accepts its value, an empty normal list triggers a fresh start()
     * while a loaded one is shown again; otherwise the view shows its empty state.
     * loadRecordingComments posts such an event itself when the server reports comments closed.
     */
    private Disposable recordingEventSubscription = RxEventBus
            .getInstance()
            .observe(LabeledValue.class)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(new Consumer<LabeledValue>() {
                @Override
                public void accept(LabeledValue event) throws Exception {
                    if (event != null && recording != null && event.label.equals(recording.getMediaId())) {
                        if (Recordings.isCommentOpen(event.value)) {
                            if (comments == null || comments.size() == 0) {
                                start();
                            } else {
                                // Lists already loaded are handed back to the view without a new
                                // request.
                                view.onCommentsLoaded(hotComments, comments);
                            }
                        } else {
                            view.showEmptyView();
                        }
                    }
                }
            });

    /**
     * Same handling for pictures, keyed by the picture model id. Here the open state is read from
     * pictureDetail.pictureModel, not from the event, of which only the key is compared.
     */
    private Disposable pictureEventSubscription = RxEventBus
            .getInstance()
            .observe(StringIntPair.class)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(new Consumer<StringIntPair>() {
                @Override
                public void accept(StringIntPair pair) throws Exception {
                    if (pair != null && pictureDetail != null && pictureDetail.pictureModel != null && pair.getKey().equals(pictureDetail.pictureModel.id)) {
                        if (pictureDetail.pictureModel.isCommentOpen()) {
                            if (comments == null || comments.size() == 0) {
                                start();
                            } else {
                                view.onCommentsLoaded(hotComments, comments);
                            }
                        } else {
                            view.showEmptyView();
                        }
                    }
                }
            });

    /**
     * Applies list edits announced on the bus. This includes the DELETE that deleteComment posts
     * itself, so the local lists change before any server reply arrives.
     */
    private Disposable commentActionSubscription = RxEventBus
            .getInstance()
            .observe(CommentActionEvent.class)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(new Consumer<CommentActionEvent>() {
                @Override
                public void accept(CommentActionEvent event) throws Exception {
                    if (event != null) {
                        CommentItemBean bean = event.getComment();
                        switch (event.getType()) {
                            case INSERT:
                                // Inserted comments go to index 0 of the normal list, so the
                                // newest appears first; the hot list is left as it is.
                                comments.add(0, bean);
                                view.onCommentAdded(bean);
                                break;
                            case DELETE:
                                // A deleted comment may also sit in the other list;
                                // removeCommentFromLists removes both and reports them to the
                                // view.
                                removeCommentFromLists(bean);
                                break;
                            case UPDATE_FAKE:
                                view.onCommentRemoved(bean);
                                break;
                            case RETRY:
                                view.showCommentError(bean, event.getErrorMessage());
                                break;
                        }
                    }
                }
            });

    /**
     * Writes a play-detail comment log only when the count is known (commentNum of 0 or more), the
     * player item has a non-empty log source and recordingId is set. The logged count is whatever
     * the latest load or setCommentNum stored.
     */
    private Disposable playSubscription = RxEventBus.getInstance()
            .observe(TrendLogHolder.class)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(new Consumer<TrendLogHolder>() {
                @Override
                public void accept(TrendLogHolder holder) throws Exception {
                    MediaItem playerItem = holder.getPlayerController();
                    if (commentNum >= 0 && playerItem != null && !TextUtils.isEmpty(playerItem.getLogSource()) && recordingId != null) {
                        CommentLogger.addPlayComment("playdetail:comments", recordingId, commentNum,
                                playerItem.getLogSource(), holder.trendLog);
                    }
                }
            });

    /**
     * The holder's picture detail is only checked for presence. The log itself uses this
     * presenter's pictureId and commentNum.
     */
    private Disposable pictureDetailSubscription = RxEventBus.getInstance()
            .observe(PictureHolder.class)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(new Consumer<PictureHolder>() {
                @Override
                public void accept(PictureHolder holder) throws Exception {
                    PictureDetailModel pictureDetail = holder.getPictureDetail();
                    if (commentNum >= 0 && pictureDetail != null) {
                        CommentLogger.addImageComment("imagedetail:comments", pictureId, commentNum,
                                "image");
                    }
                }
            });

    /**
     * An enabled FlagState triggers deleteComment(), which acts on selectedComment; a null or
     * disabled state does nothing.
     */
    private Disposable deleteSubscription = RxEventBus.getInstance()
            .observe(FlagState.class)
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(flagState -> onDeleteEvent(flagState));

    private void onDeleteEvent(FlagState flagState) throws Exception {
        if (flagState != null && flagState.getEnabled()) {
            deleteComment();
        }
    }

    /**
     * Reached from likeOrUnlikeComment when the bean already reports itself liked. It needs a
     * network connection and a server comment id, so a comment that has no id yet sends nothing.
     */
    private void likeComment(CommentItemBean bean) {
        if (!checkNetwork()) return;
        if (TextUtils.isEmpty(bean.getCommentId())) return;
        if (mode == 0) {
            likeRecordingComment(bean);
        } else if (mode == 1) {
            likePictureComment(bean);
        }
    }

    /**
     * On success the view is refreshed with the caller's bean, not with the empty response. Under
     * the Rx contract only one of onError or onComplete ends a stream, so one success or one
     * failure log is written per request.
     */
    private void likeRecordingComment(CommentItemBean bean) {
        DisposableCacheObserver<EmptyResponse> observer = new DisposableCacheObserver<EmptyResponse>() {
            @Override
            public void onResult(EmptyResponse emptyResponse) {
                handleResponse(emptyResponse);
            }

            @Override
            public void onError(Throwable e) {
                // A failed like also asks the view to save its input draft, as each like and
                // unlike error path here does.
                view.saveInputDraft();
                CommentLogger.reportPlayDetailResult("like_comment", false);
            }

            @Override
            public void onComplete() {
                CommentLogger.reportPlayDetailResult("like_comment", true);
            }

            void handleResponse(EmptyResponse bean1) {
                CommentPresenter.this.view.onCommentUpdated(bean);
            }
        };
        api.likeComment(bean.getCommentId(), observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Same flow as the recording like. The request takes the picture id first and the comment id
     * second, and results are logged under image detail.
     */
    private void likePictureComment(CommentItemBean bean) {
        DisposableCacheObserver<EmptyResponse> observer = new DisposableCacheObserver<EmptyResponse>() {
            @Override
            public void onResult(EmptyResponse emptyResponse) {
                handleResponse(emptyResponse);
            }

            @Override
            public void onComplete() {
                CommentLogger.reportImageDetailResult("like_comment", true);
            }

            @Override
            public void onError(Throwable e) {
                view.saveInputDraft();
                CommentLogger.reportImageDetailResult("like_comment", false);
            }

            void handleResponse(EmptyResponse bean1) {
                CommentPresenter.this.view.onCommentUpdated(bean);
            }
        };
        api.likePictureComment(bean.getPictureId(), bean.getCommentId(), observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Appends the next page to the normal list only; hot comments come only from the first-page
     * load. The view receives the page data even when it is null or empty.
     */
    private void loadMoreRecordingComments() {
        DisposableCacheObserver<CommentBean> observer = new DisposableCacheObserver<CommentBean>() {
            @Override
            public void onResult(CommentBean bean) {
                handleResponse(bean);
            }

            @Override
            public void onError(Throwable e) {
                // Clearing the cursor on failure makes notifyLoadMoreFinish report that no page is
                // left.
                callback = "";
                notifyLoadMoreFinish();
            }

            @Override
            public void onComplete() {
                notifyLoadMoreFinish();
            }

            void handleResponse(CommentBean commentBean) {
                // A null page clears the cursor, so the onComplete that follows reports no more
                // pages.
                if (commentBean == null) {
                    callback = "";
                    return;
                }
                List<CommentItemBean> data = commentBean.getData();
                callback = commentBean.getCallback();
                if (data != null && !data.isEmpty()) {
                    comments.addAll(data);
                }
                CommentPresenter.this.view.onMoreCommentsLoaded(data);
            }
        };

        api.loadMoreRecordingComments(callback, observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Tells the view whether another page exists: a non-empty cursor gives true. After a page
     * whose cursor is empty, the view receives false and loadMore will not call the server again.
     */
    private void notifyLoadMoreFinish() {
        view.onLoadMoreFinish(!TextUtils.isEmpty(callback));
    }

    /**
     * Matches loadMoreRecordingComments except for the API call. Both share callback and comments,
     * so mode alone decides which one loadMore uses.
     */
    private void loadMorePictureComments() {
        DisposableCacheObserver<CommentBean> observer = new DisposableCacheObserver<CommentBean>() {
            @Override
            public void onResult(CommentBean bean) {
                handleResponse(bean);
            }

            @Override
            public void onError(Throwable e) {
                callback = "";
                notifyLoadMoreFinish();
            }

            @Override
            public void onComplete() {
                notifyLoadMoreFinish();
            }

            void handleResponse(CommentBean commentBean) {
                if (commentBean == null) {
                    callback = "";
                    return;
                }
                List<CommentItemBean> data = commentBean.getData();
                callback = commentBean.getCallback();
                if (data != null && !data.isEmpty()) {
                    comments.addAll(data);
                }
                CommentPresenter.this.view.onMoreCommentsLoaded(data);
            }
        };

        api.loadMorePictureComments(callback, observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * A bean with a reply user is sent as a reply, otherwise as a new comment; mode then picks the
     * recording or the picture endpoint. clickCommentItem2 calls this for comments marked
     * needResend.
     */
    private void sendComment(CommentItemBean bean) {
        if (bean == null) return;
        if (bean.getReplyUser() == null) {
            sendNewComment(bean);
        } else {
            sendReply(bean);
        }
    }

    private void sendNewComment(CommentItemBean bean) {
        if (mode == 0) {
            sendRecordingComment(bean);
        } else if (mode == 1) {
            sendPictureComment(bean);
        }
    }

    /**
     * Posts a new comment on the bean's recording. A server error shows the server's message and a
     * network error a fixed string; both log a failed add.
     */
    private void sendRecordingComment(CommentItemBean bean) {

        DisposableCacheObserver<CommentItemBean> observer = new ApiSubscriber<CommentItemBean>() {
            @Override
            public void onServerError(int code, String message) {
                CommonUtils.showToast(message);
                CommentLogger.reportPlayResend("add", false);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                CommonUtils.showToast(ResourceUtils.getString(R.string.bg6));
                CommentLogger.reportPlayResend("add", false);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onData(CommentItemBean commentItemBean) {
                CommonUtils.showToast(R.string.xf);
                // The server returns the stored comment. Copying the local bean's fake id onto it
                // lets the view match its placeholder, and clearing needResend marks it as sent
                // before it goes to view.onCommentRemoved.
                commentItemBean.setFakeId(bean.getFakeId());
                commentItemBean.setNeedResend(false);
                view.onCommentRemoved(commentItemBean);
                CommentLogger.reportPlayResend("add", true);
                // The bus event is built from the local bean's ids, not from the server reply.
                RxEventBus.getInstance().post(new StringIntEvent(bean.getCommentId(), bean.getRecordingId(), 1));
                AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Comment" ,null);
                // Of the four send paths, only this one reports to TaskRewardManager.
                TaskRewardManager.INSTANCE.reportCommentOnce();
            }
        };

        api.postComment(bean.getRecordingId(), bean.getComment(), observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * The replied-to comment is given by bean.getCommentId() and the target user by
     * bean.getReplyUser(); without a reply user nothing is sent.
     */
    private void replyToRecordingComment(CommentItemBean bean) {
        if (bean.getReplyUser() == null)
            return;

        final UserModel replyUser = bean.getReplyUser();

        DisposableCacheObserver<CommentItemBean> observer = new ApiSubscriber<CommentItemBean>() {
            @Override
            public void onServerError(int code, String message) {
                CommonUtils.showToast(message);
                CommentLogger.reportPlayResend("reply", false);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                CommonUtils.showToast(R.string.bg6);
                CommentLogger.reportPlayResend("reply", false);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onData(CommentItemBean commentItemBean) {
                CommonUtils.showToast(R.string.xf);
                commentItemBean.setFakeId(bean.getFakeId());
                commentItemBean.setNeedResend(false);
                view.onCommentRemoved(commentItemBean);
                if (replyUser != null) {
                    RxEventBus.getInstance().post(new StringIntEvent(bean.getCommentId(), bean.getRecordingId(), 1));
                }
                CommentLogger.reportPlayResend("reply", true);
                AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Comment" ,null);
            }
        };

        // Sends the recording id, reply text, replied-to comment id and the reply user's id in one
        // request.
        api.replyComment(bean.getRecordingId(), bean.getComment(), bean.getCommentId(), replyUser.userID, observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * New picture comments pass "0" as the third argument, where replyToPictureComment passes the
     * replied-to comment id. On success a PictureCommentEvent is posted instead of a
     * StringIntEvent.
     */
    private void sendPictureComment(CommentItemBean bean) {
        DisposableCacheObserver<CommentItemBean> observer = new ApiSubscriber<CommentItemBean>() {
            @Override
            public void onServerError(int code, String message) {
                CommonUtils.showToast(message);
                CommentLogger.reportImageResend("add", false);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                CommonUtils.showToast(ResourceUtils.getString(R.string.bg6));
                CommentLogger.reportImageResend("add", false);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onData(CommentItemBean commentItemBean) {
                CommonUtils.showToast(R.string.xf);
                commentItemBean.setFakeId(bean.getFakeId());
                commentItemBean.setNeedResend(false);
                view.onCommentRemoved(commentItemBean);
                CommentLogger.reportImageResend("add", true);
                RxEventBus.getInstance().post(new PictureCommentEvent(bean.getCommentId(), bean.getPictureId(), 1));
                AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Comment" ,null);
            }
        };

        api.postPictureComment(bean.getPictureId(), bean.getComment(), "0", observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Picture replies go through the same postPictureComment call as new picture comments, with
     * the replied-to comment id as the third argument.
     */
    private void replyToPictureComment(CommentItemBean bean) {
        if (bean.getReplyUser() == null)
            return;

        final UserModel replyUser = bean.getReplyUser();

        DisposableCacheObserver<CommentItemBean> observer = new ApiSubscriber<CommentItemBean>() {
            @Override
            public void onServerError(int code, String message) {
                CommonUtils.showToast(message);
                CommentLogger.reportImageResend("reply", false);
            }

            @Override
            public void onNetworkError(Throwable throwable) {
                CommonUtils.showToast(R.string.bg6);
                CommentLogger.reportImageResend("reply", false);
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onData(CommentItemBean commentItemBean) {
                CommonUtils.showToast(R.string.xf);
                commentItemBean.setFakeId(bean.getFakeId());
                commentItemBean.setNeedResend(false);
                view.onCommentRemoved(commentItemBean);
                if (replyUser != null) {
                    RxEventBus.getInstance().post(new PictureCommentEvent(bean.getCommentId(), bean.getPictureId(), 1));
                }
                CommentLogger.reportImageResend("reply", true);
                AppsFlyerLib.getInstance().logEvent(App.INSTANCE, "Comment" ,null);
            }
        };

        api.postPictureComment(bean.getPictureId(), bean.getComment(), bean.getCommentId(), observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Mode picks the endpoint, and each reply method returns early when the bean has no reply
     * user.
     */
    private void sendReply(CommentItemBean bean) {
        if (mode == 0) {
            replyToRecordingComment(bean);
        } else if (mode == 1) {
            replyToPictureComment(bean);
        }
    }

    /**
     * Counterpart of likeComment for a bean that now reports itself not liked, with the same
     * network and comment-id guards.
     */
    private void unlikeComment(CommentItemBean bean) {
        if (!checkNetwork()) return;
        if (TextUtils.isEmpty(bean.getCommentId())) return;
        if (mode == 0) {
            unlikeRecordingComment(bean);
        } else if (mode == 1) {
            unlikePictureComment(bean);
        }
    }

    private void unlikeRecordingComment(CommentItemBean bean) {
        DisposableCacheObserver<EmptyResponse> observer = new DisposableCacheObserver<EmptyResponse>() {
            @Override
            public void onResult(EmptyResponse emptyResponse) {
                handleResponse(emptyResponse);
            }

            @Override
            public void onError(Throwable e) {
                view.saveInputDraft();
                CommentLogger.reportPlayDetailResult("unlike_comment", false);
            }

            @Override
            public void onComplete() {
                CommentLogger.reportPlayDetailResult("unlike_comment", true);
            }

            void handleResponse(EmptyResponse bean1) {
                CommentPresenter.this.view.onCommentUpdated(bean);
            }
        };
        api.unlikeComment(bean.getCommentId(), observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Picture unlike calls likeOrUnlikePictureComment with the comment id first and the picture id
     * second, the reverse of likePictureComment's order.
     */
    private void unlikePictureComment(CommentItemBean bean) {
        DisposableCacheObserver<EmptyResponse> observer = new DisposableCacheObserver<EmptyResponse>() {
            @Override
            public void onResult(EmptyResponse emptyResponse) {
                handleResponse(emptyResponse);
            }

            @Override
            public void onError(Throwable e) {
                view.saveInputDraft();
                CommentLogger.reportImageDetailResult("unlike_comment", false);
            }

            @Override
            public void onComplete() {
                CommentLogger.reportImageDetailResult("unlike_comment", true);
            }

            void handleResponse(EmptyResponse bean1) {
                CommentPresenter.this.view.onCommentUpdated(bean);
            }
        };
        api.likeOrUnlikePictureComment(bean.getCommentId(), bean.getPictureId(), observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Shared guard for loads and user actions. When offline it calls view.handleNetError and
     * returns false, and the caller abandons its request.
     */
    private boolean checkNetwork() {
        boolean isConnected = NetworkUtils2.isNetworkConnected(QuasaToApplication.getAppContext());
        if (!isConnected) {
            view.handleNetError();
        }
        return isConnected;
    }

    // Removes the comment and its copy from the other list (hot or normal)
    private void removeCommentFromLists(CommentItemBean bean) {
        // Both removed objects are tracked so the view gets the hot and the normal instance,
        // either of which may be null. Example: deleting hot comment "42" that also sits in the
        // normal list gives replaceComment(hotBean, normalBean). With an empty id only the bean's
        // own list changes, and the other argument stays null.
        CommentItemBean hot = null;
        CommentItemBean comment = null;
        if (bean.isHot()) {
            hotComments.remove(bean);
            hot = bean;
        } else {
            comments.remove(bean);
            comment = bean;
        }
        String commentId = bean.getCommentId();
        if (!TextUtils.isEmpty(commentId)) {
            // Searches the list the bean does not belong to for an entry with the same comment id.
            for (CommentItemBean i : bean.isHot() ? comments : hotComments) {
                if (i != null && commentId.equals(i.getCommentId())) {
                    if (bean.isHot()) {
                        comments.remove(i);
                        comment = i;
                    } else {
                        hotComments.remove(i);
                        hot = i;
                    }
                    // The loop must stop right after the removal; advancing a for-each iterator
                    // over an ArrayList after a structural change throws
                    // ConcurrentModificationException.
                    break;
                }
            }
        }
        view.replaceComment(hot, comment);
    }

    /**
     * ApiSubscriber splits failures into network and server errors, and both are logged as a
     * failed delete. The success toast comes from onData. The deletion event and success log are
     * sent from onFinished whenever selectedComment is set at that time.
     */
    private void deleteRecordingComment() {
        DisposableCacheObserver<EmptyResponse> observer = new ApiSubscriber<EmptyResponse>() {
            @Override
            public void onNetworkError(Throwable throwable) {
                CommentLogger.reportPlayDelete(false);
            }

            @Override
            public void onServerError(int code, String message) {
                CommentLogger.reportPlayDelete(false);
            }

            @Override
            public void onFinished() {
                if (selectedComment != null) {
                    RxEventBus.getInstance().post(new StringIntEvent(selectedComment.getCommentId(),
                            selectedComment.getRecordingId(),
                            2));
                    CommentLogger.reportPlayDelete(true);
                }
            }
            @Override
            public void onData(EmptyResponse response) {
                ToastUtils.showShort(ResourceUtils.getString(R.string.wi));
            }
        };

        // selectedComment must be non-null here; deleteComment dereferences it before calling
        // this.
        api.deleteComment(selectedComment.getRecordingId(), selectedComment.getCommentId(), observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * Picture delete uses a plain DisposableCacheObserver. onError logs failure, and onComplete
     * announces the deletion with a PictureCommentEvent built from selectedComment and logs
     * success.
     */
    private void deletePictureComment() {
        DisposableCacheObserver<EmptyResponse> observer = new DisposableCacheObserver<EmptyResponse>() {
            @Override
            public void onResult(EmptyResponse emptyResponse) {
            }

            @Override
            public void onError(Throwable e) {
                CommentLogger.reportImageDelete(false);
            }

            @Override
            public void onComplete() {
                if (selectedComment != null) {
                    RxEventBus.getInstance().post(new PictureCommentEvent(selectedComment.getCommentId(),
                            selectedComment.getPictureId(),
                            2));
                    CommentLogger.reportImageDelete(true);
                }
            }
        };

        // Takes the comment id first and the picture id second.
        api.deletePictureComment(selectedComment.getCommentId(), selectedComment.getPictureId(), observer);
        disposables.add(observer.getDisposable());
    }

    /**
     * -1 until a first-page load or setHotCommentCount stores a value.
     */
    public int getHotCommentCount() {
        return hotCommentCount;
    }

    /**
     * Requires a network connection. If the recording reports comments disabled, no request is
     * made, and the view shows its empty state and finishes loading. The request is keyed by the
     * recordingId field; the recording argument is used for the enabled check and the
     * closed-comments update.
     */
    public void loadRecordingComments(final MediaItem recording) {
        if (!checkNetwork()) return;
        if (recording.isCommentEnabled()) {
            DisposableCacheObserver<CommentBean> observer = new DisposableCacheObserver<CommentBean>(){
                @Override
                public void onResult(CommentBean model) {
                    handleResponse(model);
                }

                @Override
                public void onError(Throwable e) {
                    view.hideLoading();
                    callback = "";
                }

                @Override
                public void onComplete() {
                    view.onLoadFinish();
                }

                void handleResponse(CommentBean model) {
                    // A null model is ignored, leaving both lists, the counts and the cursor as
                    // they were.
                    if (model == null) return;

                    if (Recordings.isCommentOpen(model.getCommentStatus())) {
                        // This clear() acts on the field. From the next line on, the local
                        // hotComments shadows it, which is why the field is then reached through
                        // CommentPresenter.this.
                        hotComments.clear();

                        List<CommentItemBean> hotComments = model.getHotComment();
                        if (hotComments != null && hotComments.size() > 0) {
                            CommentPresenter.this.hotComments.addAll(hotComments);
                            // The count follows the page: three hot comments store 3, while a null
                            // or empty hot list stores 0.
                            hotCommentCount = hotComments.size();
                        } else {
                            hotCommentCount = 0;
                        }
                        CommentPresenter.this.comments.clear();
                        // The normal list is always cleared first, so a null data list leaves it
                        // empty.
                        if (model.getData() != null) {
                            CommentPresenter.this.comments.addAll(model.getData());
                        }
                        // The count and cursor are stored as the server sent them, without the
                        // clamp setCommentNum applies.
                        CommentPresenter.this.commentNum = model.getCommentNum();
                        CommentPresenter.this.callback = model.getCallback();

                        view.onCommentsLoaded(CommentPresenter.this.hotComments, CommentPresenter.this.comments);
                        // A non-empty cursor keeps load-more available; an empty one ends paging
                        // after this first page.
                        view.onLoadMoreFinish(!TextUtils.isEmpty(callback));
                    } else {
                        // When the server says comments are closed, the media source is updated
                        // and a LabeledValue for this media id is posted.
                        // recordingEventSubscription receives it and acts on the value it carries.
                        recording.getMediaSrc().updateCommentStatus(false);
                        RxEventBus.getInstance().post(new LabeledValue(recording.getMediaId(), 1));
                    }
                }
            };

            api.loadRecordingComments(recordingId, observer);
            disposables.add(observer.getDisposable());
        } else {
            view.showEmptyView();
            view.onLoadFinish();
        }
    }

    /**
     * Does nothing without a picture model, then requires a network connection. If the model says
     * comments are closed, no request is made: the closed state is stored, announced with a
     * StringIntPair carrying the picture id, and the view shows its empty state.
     */
    public void loadPictureComments(final PictureDetailModel pictureDetail) {
        if (pictureDetail == null || pictureDetail.pictureModel == null)
            return;
        if (!checkNetwork()) return;
        if (pictureDetail.pictureModel.isCommentOpen()) {
            DisposableCacheObserver<CommentBean> observer = new DisposableCacheObserver<CommentBean>() {
                @Override
                public void onResult(CommentBean model) {
                    handleResponse(model);
                }

                @Override
                public void onComplete() {
                    view.onLoadFinish();
                }

                @Override
                public void onError(Throwable e) {
                    view.hideLoading();
                    callback = "";
                }

                void handleResponse(CommentBean model) {
                    if (model == null)
                        return;

                    hotComments.clear();

                    // The local list shadows the hotComments field, so the field is reached
                    // through CommentPresenter.this.
                    List<CommentItemBean> hotComments = model.getHotComment();
                    if (hotComments != null && hotComments.size() > 0) {
                        CommentPresenter.this.hotComments.addAll(hotComments);
                        hotCommentCount = hotComments.size();
                    } else {
                        hotCommentCount = 0;
                    }
                    // Unlike the recording load, the normal list is replaced only when the new
                    // page holds items. A null or empty page keeps the earlier comments, while the
                    // hot list is always cleared first.
                    List<CommentItemBean> dataList = model.getData();
                    if (dataList != null && dataList.size() > 0) {
                        comments.clear();
                        comments.addAll(dataList);
                    }
                    commentNum = model.getCommentNum();
                    callback = model.getCallback();
                    view.onCommentsLoaded(CommentPresenter.this.hotComments, comments);
                    view.onLoadMoreFinish(!TextUtils.isEmpty(callback));
                }
            };

            // Keyed by the pictureId field, which init() sets.
            api.loadPictureComments(pictureId, observer);
            disposables.add(observer.getDisposable());
        } else {
            pictureDetail.pictureModel.setCommentOpen(false);
            RxEventBus.getInstance().post(new StringIntPair(null, pictureDetail.pictureModel.id, 1));
            view.showEmptyView();
            view.onLoadFinish();
        }
    }

    /**
     * Loads only when the picture has a non-empty id that differs from the current pictureId.
     * Example: two init calls for a picture with id "p1" load its comments once. The activity is
     * stored on every call for reportComment.
     */
    public void init(Activity activity, PictureDetailModel pictureDetail) {
        this.activity = activity;
        if (pictureDetail != null && pictureDetail.pictureModel != null && !TextUtils.isEmpty(pictureDetail.pictureModel.id) && !TextUtils.equals(pictureDetail.pictureModel.id, pictureId)) {
            pictureId = pictureDetail.pictureModel.id;
            this.pictureDetail = pictureDetail;
            start();
        }
    }

    /**
     * Posts a ShareInfo for recordings or a PictureCommentReplyEvent for pictures, with the
     * commenter's id and stage name, then logs the reply source as "item". getUser() is non-null
     * here because clickCommentItem2 selects a comment only after checking its user.
     */
    public void openCommentUser() {
        if (selectedComment != null) {
            BaseUserModel userModel = selectedComment.getUser();
            if (mode == 0) {
                RxEventBus.getInstance().post(new ShareInfo(selectedComment.getRecordingId(), selectedComment.getCommentId(),
                        userModel.userID, userModel.stageName));
                CommentLogger.reportPlayReply("item", recordingId, selectedComment.getCommentId(), selectedComment.getUserId());
            } else if (mode == 1) {
                RxEventBus.getInstance().post(new PictureCommentReplyEvent(selectedComment.getPictureId(), selectedComment.getCommentId(),
                        userModel.userID, userModel.stageName));
                CommentLogger.reportImageReply("item", pictureId, selectedComment.getCommentId(), selectedComment.getUserId());
            }
        }
    }

    /**
     * The report targets selectedComment, which must already be set. It needs a network connection
     * and the activity stored by init(), and the number passed to ReportLauncher depends on mode.
     */
    public void reportComment(int position) {
        if (!checkNetwork()) return;
        if (activity == null) return;
        if (mode == 0) {
            ReportLauncher.launchReport(activity, 3, selectedComment.getCommentId(), 0);
        } else if (mode == 1) {
            ReportLauncher.launchReport(activity, 8, selectedComment.getCommentId(), 0);
        }
    }

    /**
     * Negative counts are stored as 0; setCommentNum(-3) leaves 0. After any call, the logging
     * subscriptions treat the count as known.
     */
    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum >= 0 ? commentNum : 0;
    }

    /**
     * Same clamp as setCommentNum: setHotCommentCount(-1) stores 0.
     */
    public void setHotCommentCount(int hotCommentCount) {
        this.hotCommentCount = hotCommentCount >= 0 ? hotCommentCount : 0;
    }

    public int getCommentNum() {
        return commentNum;
    }

    /**
     * The bean's liked flag is read as the state to reach: true sends a like, false an unlike. The
     * flag and like count are then copied onto the entry with the same id in the other list, and
     * the position is passed to view.onCommentsCleared. The network and id guards in likeComment
     * and unlikeComment stop only the request, not this local update.
     */
    public void likeOrUnlikeComment(CommentItemBean data, int position) {
        if (data == null) return;
        if (data.isLiked()) {
            likeComment(data);
        } else {
            unlikeComment(data);
        }
        String commentId = data.getCommentId();
        if (!TextUtils.isEmpty(commentId)) {
            for (CommentItemBean i : data.isHot() ? comments : hotComments) {
                if (i != null && commentId.equals(i.getCommentId())) {
                    i.setLiked(data.isLiked());
                    i.setLikeCount(data.getLikeCount());
                    break;
                }
            }
        }
        view.onCommentsCleared(position);
    }

    /**
     * Checks the network first, then the cursor. With an empty cursor it reports no more pages to
     * the view at once instead of calling the server.
     */
    public void loadMore() {
        if (!checkNetwork()) return;
        if (TextUtils.isEmpty(callback)) {
            notifyLoadMoreFinish();
            return;
        }
        if (mode == 0) {
            loadMoreRecordingComments();
        } else if (mode == 1) {
            loadMorePictureComments();
        }
    }

    /**
     * Dispatches to the first-page loader by mode; any other mode value loads nothing. Mode 0
     * reads the recording field, and mode 1 the pictureDetail field that init() sets.
     */
    @Override
    public void start() {
        if (mode == 0) {
            loadRecordingComments(recording);
        } else if (mode == 1) {
            loadPictureComments(pictureDetail);
        }
    }

    @Override
    public void stop() {

    }

    /**
     * Comments without a commenter id are ignored. A comment marked needResend is sent again
     * instead of being selected. Any other becomes selectedComment, and the view gets two flags:
     * whether the current user wrote the comment, and whether they own the recording or picture.
     */
    public void clickCommentItem2(CommentItemBean bean) {
        if (bean == null) return;
        BaseUserModel userModel = bean.getUser();
        if (userModel == null || TextUtils.isEmpty(userModel.userID)) {
            return;
        }
        if (bean.needResend()) {
            sendComment(bean);
        } else {
            selectedComment = bean;
            boolean isCommentOwner = UserManager2.INSTANCE.isCurrentUser(userModel.userID);
            boolean isContentOwner = false;
            // The recording chain may contain nulls. A NullPointerException is caught and logged,
            // leaving isContentOwner false, while picture mode checks for null instead.
            try {
                if (mode == 0) {
                    isContentOwner = UserManager2.INSTANCE.isCurrentUser(recording.getMediaSrc().getUser().userID);
                } else if (mode == 1) {
                    if (pictureDetail != null && pictureDetail.user != null)
                        isContentOwner = UserManager2.INSTANCE.isCurrentUser(pictureDetail.user.userID);
                }
            } catch (NullPointerException e) {
                Logger.verboseTagged(TAG, "clickCommentItem(), getMediaSrc is null");
            }
            view.setLoadMoreEnabled(isCommentOwner, isContentOwner);
        }
    }

    /**
     * Unlike clickCommentItem2, this leaves selectedComment unchanged and builds the reply event
     * from the tapped bean.
     */
    public void clickCommentItemReply2(CommentItemBean bean) {
        if (bean == null || bean.getUser() == null) {
            Logger.verboseTagged(TAG, "clickCommentItemReply(), bean or userbean is null");
            return;
        }
        BaseUserModel userbean = bean.getUser();
        // As in openCommentUser: a picture's comment carries no recording id, so its reply goes by PictureCommentReplyEvent.
        if (mode == 0) {
            RxEventBus.getInstance().post(new ShareInfo(bean.getRecordingId(), bean.getCommentId(),
                    userbean.userID, userbean.stageName));
            CommentLogger.reportPlayReply("button", recordingId, bean.getCommentId(), bean.getUserId());
        } else if (mode == 1) {
            RxEventBus.getInstance().post(new PictureCommentReplyEvent(bean.getPictureId(), bean.getCommentId(),
                    userbean.userID, userbean.stageName));
            CommentLogger.reportImageReply("button", pictureId, bean.getCommentId(), bean.getUserId());
        }
    }

    /**
     * Requires selectedComment to be set. The toast and the DELETE event come before the id check,
     * so a comment that never reached the server is only removed locally and no request is made;
     * one with an id is then deleted on the server according to mode.
     */
    public void deleteComment() {
        if (!checkNetwork()) return;
        CommonUtils.showToast(R.string.wi);
        RxEventBus.getInstance().post(new CommentActionEvent(CommentActionEvent.CommentActionType.DELETE, selectedComment));
        if (TextUtils.isEmpty(selectedComment.getCommentId()))
            return;
        if (mode == 0) {
            deleteRecordingComment();
        } else if (mode == 1) {
            deletePictureComment();
        }
    }
}
