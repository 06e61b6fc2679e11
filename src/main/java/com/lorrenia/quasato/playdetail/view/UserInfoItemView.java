/*
 * Renders the author block of a play or picture detail page: avatar, styled name, follow or chat
 * button, hashtag description, like/share/play counts, and for collab recordings a second
 * performer row, collab widget and contest banner. A caller sets the type with setType, then fills
 * the view through bind for recordings or setPictureData for pictures. Click handlers, follow
 * flows and event handlers branch on that same type and read the stored recordings, playData or
 * pictureDetail. While attached, RxEventBus like and share events adjust counts in those models
 * and redraw the stats line. Follows are shown at once and rolled back if the request fails.
 */
package com.lorrenia.quasato.playdetail.view;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.common.view.avatar.BadgeAvatarView;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.log.LogBridge;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.log.provider.PageSourceProvider;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.state.StateManager;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.cache.RecordingDispatcher;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.picture.PictureLikeStateEvent;
import com.lorrenia.quasato.recording.RecordingLikeEvent;
import com.lorrenia.quasato.general.bean.ContestBean;
import com.lorrenia.quasato.general.bean.PictureModel;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.view.hashtag.HashTagTextUtils;
import com.lorrenia.quasato.general.view.hashtag.HashTagView;
import com.lorrenia.quasato.general.view.hashtag.TagLinkMovementMethod;
import com.lorrenia.quasato.lofter.detail.model.PictureDetailModel;
import com.lorrenia.quasato.playdetail.CollabListActivity;
import com.lorrenia.quasato.player.analytics.PlayerAnalyticsReporter;
import com.lorrenia.quasato.player.playlist.MediaItem;
import com.lorrenia.quasato.popup.FamilyRecommendDialog;
import com.lorrenia.quasato.share.model.ShareImageResultEvent;
import com.lorrenia.quasato.share.model.ShareRecommendFamilyModel;
import com.lorrenia.quasato.share.model.ShareRecordingResultEvent;
import com.lorrenia.quasato.task.trigger.TaskEventTrigger.TaskRefreshEvent;
import com.lorrenia.quasato.tweet.model.TweetTrendLogBean;
import com.lorrenia.quasato.user.LoginConfig;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.model.AdvanceUserModel;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.model.UsherUserBean;
import com.lorrenia.quasato.user.tourist.RxTempUserHelper;
import com.lorrenia.quasato.user.view.UserNameView;
import com.lorrenia.quasato.view.animView.FollowView;

import com.lorrenia.framework.utils.CountFormatter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class UserInfoItemView extends FrameLayout {

  /**
   * Injected by ButterKnife.bind in the constructor, so these are null until the layout has been
   * inflated and bound.
   */
  @BindView(R.id.llConnectLine) View mLlConnectLine;
  @BindView(R.id.ivAvatar) BadgeAvatarView mIvAvatar;
  @BindView(R.id.tvName) UserNameView mTvName;
  @BindView(R.id.ivTypeIcon) ImageView mIvTypeIcon;
  @BindView(R.id.llDetailCollab) View mLlDetailCollab;
  @BindView(R.id.ivTypeIconCollab) ImageView mIvTypeIconCollab;
  @BindView(R.id.fvPlayer2) FollowView mFvPlayer2;
  @BindView(R.id.tvPlayer2Desc) HashTagView mTvPlayer2Desc;
  @BindView(R.id.llPlayer2Info) LinearLayout mLlPlayer2Info;
  @BindView(R.id.llDetailsWidget) View mLytDetails;
  @BindView(R.id.tvDesc) HashTagView mTvDesc;
  @BindView(R.id.tvLikeCount) TextView mTvLikeCount;
  @BindView(R.id.tvGradeDesc) TextView mTvGradeDesc;
  @BindView(R.id.fvName) FollowView mVFollow;
  @BindView(R.id.tvPlayer2Name) UserNameView mTvPlayer2Name;
  @BindView(R.id.ivPlayer2Avatar) BadgeAvatarView mIvPlayer2Avatar;
  @BindView(R.id.flCollab) View mLytCollab;
  @BindView(R.id.txtJoined) TextView mTxtJoined;
  @BindView(R.id.llContestWidget) View mLytContest;
  @BindView(R.id.llUsherWidget) View mLytUsher;
  @BindView(R.id.tvContest) TextView mTvContest;
  @BindView(R.id.txtUsher) TextView mTxtUsher;
  @BindView(R.id.txtUsherCollab) TextView mTxtUsherCollab;

  // 0 and 2: recording, 1: picture
  private int detailType = 0;

  /**
   * Set by setPictureData, even when null; read by the handlers when detailType is 1.
   */
  private PictureDetailModel pictureDetail;
  /**
   * Set by bind; the like and share handlers write new counts back into it so later redraws stay
   * consistent.
   */
  private MediaItem playData;
  /**
   * Taken from playData in bind; recording-side handlers return early while it is null, which
   * means bind has not run yet.
   */
  private Recordings recordings;
  /**
   * Merged into the follow analytics params by followRecordingUser.
   */
  private TweetTrendLogBean trendLogBean;
  /**
   * Read from styled attribute index 0; when true, bind passes level 0 for both performers instead
   * of their real levels.
   */
  private boolean hideUserLevel;

  /**
   * Name colour for non-VIP users in bind, replaceable through styled attribute index 3;
   * setPictureData uses the fixed default instead.
   */
  private int nameColor = ResourceUtils.getColor(R.color.a48);

  /**
   * Holds the event subscriptions made on attach; clear on detach disposes them but keeps the
   * container usable, so the next attach can add fresh ones without duplicates.
   */
  CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Built once in the constructor and filled later by showRecommendFamily after a successful
   * follow request starts.
   */
  private FamilyRecommendDialog familyRecommendPopup;

  /**
   * Delegates with defStyleAttr 0, so only XML attributes and the theme supply styling.
   */
  public UserInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public UserInfoItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Inflating with attachToRoot true makes the layout children of this FrameLayout; it must
    // precede ButterKnife.bind, which looks the ids up under this view.
    LayoutInflater.from(getContext()).inflate(R.layout.a8e, this, true);
    ButterKnife.bind(this);

    // hideUserLevel is read by fixed index 0 with default false, independent of the loop below.
    TypedArray attrTypeArray = context.obtainStyledAttributes(attrs, com.lorrenia.quasato.R.styleable.i, defStyleAttr, 0);
    hideUserLevel = attrTypeArray.getBoolean(0, false);

    // getIndexCount only covers attributes actually set, so a colour is applied only when given:
    // index 1 recolours the like count, 2 both descriptions, 3 both names and nameColor. Example:
    // XML setting only index 2 leaves names and counts at their layout colours.
    int indexCount = attrTypeArray.getIndexCount();
    for (int i = 0; i < indexCount; i++) {
      int attr = attrTypeArray.getIndex(i);
      switch (attr) {

      case 1:
        int colorIn = attrTypeArray.getColor(attr, 0);
        mTvLikeCount.setTextColor(colorIn);
        break;
      case 2:
        int color = attrTypeArray.getColor(attr, 0);
        mTvDesc.setTextColor(color);
        mTvPlayer2Desc.setTextColor(color);
        break;
      case 3:
        nameColor = attrTypeArray.getColor(attr, ResourceUtils.getColor(R.color.a48));
        mTvName.setTextColor(nameColor);
        mTvPlayer2Name.setTextColor(nameColor);
        break;
      }
    }
    // The TypedArray must be returned to the pool once read and not used afterwards.
    attrTypeArray.recycle();

    // Lets clickable hashtag spans in both descriptions receive touches.
    mTvDesc.setMovementMethod(TagLinkMovementMethod.obtain());
    mTvPlayer2Desc.setMovementMethod(TagLinkMovementMethod.obtain());
    familyRecommendPopup = new FamilyRecommendDialog(context);
  }

  /**
   * Opens the collaborator list for the bound recording; does nothing before bind.
   */
  @OnClick void onCollabClick() {
    if (recordings == null) {
      return;
    }
    CollabListActivity.Companion.start(getContext(), recordings);
  }

  /**
   * Starts recording only when the host is an SMBaseActivity, whose context is then handed over as
   * the PageSourceProvider.
   */
  @OnClick void onCollabJoinClick() {
    if (recordings == null) {
      return;
    }
    if (getContext() instanceof SMBaseActivity) {
      RecordingDispatcher.startRecording(getContext(), recordings, 0, (PageSourceProvider) getContext());
    }
  }

  /**
   * Recording types only: logs the click with the contest promotion_id (null without a contest)
   * and opens the contest url, or null when there is none.
   */
  @OnClick void onContestClick() {
    if (detailType == 0 || detailType == 2) {
      String promotionId = null;
      if (recordings != null && recordings.contest != null) {
        promotionId = recordings.contest.promotion_id;
      }
      AppEventLogger.getInstance().reportEvent(StateManager.getInstance().getTopPageName(), "click", "playdetail:joincontest", StateManager.getInstance().getCurrentSourceName(), CollectionUtils.buildMap("promotion_id", promotionId));
      LinkRouter.INSTANCE.openWithDefault(getContext(), recordings == null || recordings.contest == null ? null : recordings.contest.url);
    }
  }

  /**
   * Opens the owner's profile for recordings or the author's for pictures; the log record is built
   * only when the context can supply page and source names, otherwise null is passed.
   */
  @OnClick void onAvatarClick() {
    if (detailType == 0 || detailType == 2) {
      if (recordings == null) {
        return;
      }
      if (recordings.getUser() != null) {
        Context context = getContext();
        ActivityJumpUtil.openProfileWithLog(context, recordings.getUser().userID, context instanceof PageSourceProvider ? new LogRecordBean(((PageSourceProvider) context).getCurrentPageName(), ((PageSourceProvider) context).getSourceName(), 0) : null);
      }
    } else if (detailType == 1) {
      if (pictureDetail != null && pictureDetail.user != null) {
        Context context = getContext();
        ActivityJumpUtil.openProfileWithLog(context, pictureDetail.user.userID, context instanceof PageSourceProvider ? new LogRecordBean(((PageSourceProvider) context).getCurrentPageName(), ((PageSourceProvider) context).getSourceName(), 0) : null);
      }
    }
  }

  /**
   * For recordings this opens the invited performer, whose id is converted with String.valueOf;
   * for pictures it falls back to the picture author, since setPictureData hides the second
   * performer row.
   */
  @OnClick void onPlayer2AvatarClick() {
    if (detailType == 0 || detailType == 2) {
      if (recordings == null || recordings.user_invite == null) {
        return;
      }
      Context context = getContext();
      ActivityJumpUtil.openProfileWithLog(context, String.valueOf(recordings.user_invite.userID), context instanceof PageSourceProvider ? new LogRecordBean(((PageSourceProvider) context).getCurrentPageName(), ((PageSourceProvider) context).getSourceName(), 0) : null);
    } else if (detailType == 1) {
      if (pictureDetail != null && pictureDetail.user != null) {
        Context context = getContext();
        ActivityJumpUtil.openProfileWithLog(context, pictureDetail.user.userID, context instanceof PageSourceProvider ? new LogRecordBean(((PageSourceProvider) context).getCurrentPageName(), ((PageSourceProvider) context).getSourceName(), 0) : null);
      }
    }
  }

  /**
   * Needs a non-empty usher url; room type 1 opens directly, other types first request login
   * status and continue in onUsherLoginResult.
   */
  @OnClick void onUsherClick() {
    if (detailType == 0 || detailType == 2) {
      if (recordings == null) {
        return;
      }
      if (recordings.getUser() == null || recordings.getUser().usher == null || TextUtils.isEmpty(recordings.getUser().usher.url)) {
        return;
      }
      if (recordings.getUser().usher.roomType == 1) { // 包厢不用登入
        LinkRouter.INSTANCE.openWithDefault(getContext(), recordings.getUser().usher.url);
        reportUsherRoomEvent(recordings.getUser().usher, true);
      } else {
        new RxTempUserHelper(getContext()).requestLoginStatus(false, null).subscribe(this::onUsherLoginResult);
      }
    }
  }


  /**
   * Same flow as onUsherClick, but for the invited performer's usher data.
   */
  @OnClick void onUsherCollabClick() {
    if (detailType == 0 || detailType == 2) {
      if (recordings == null || recordings.user_invite == null || recordings.user_invite.usher == null || TextUtils.isEmpty(recordings.user_invite.usher.url)) {
        return;
      }
      if (recordings.user_invite.usher.roomType == 1) { // 包厢不用登入
        LinkRouter.INSTANCE.openWithDefault(getContext(), recordings.user_invite.usher.url);
        reportUsherRoomEvent(recordings.user_invite.usher, true);
      } else {
        new RxTempUserHelper(getContext()).requestLoginStatus(false, null).subscribe(this::onUsherCollabLoginResult);
      }
    }
  }

  /**
   * Called when the login check emits; opens only for true, and reads recordings at that moment,
   * so it uses whatever is bound when the result arrives.
   */
  private void onUsherLoginResult(Boolean loggedIn) throws Exception {
    if (loggedIn) {
      LinkRouter.INSTANCE.openWithDefault(getContext(), recordings.getUser().usher.url);
      reportUsherRoomEvent(recordings.getUser().usher, true);
    }
  }

  private void onUsherCollabLoginResult(Boolean loggedIn) throws Exception {
    if (loggedIn) {
      LinkRouter.INSTANCE.openWithDefault(getContext(), recordings.user_invite.usher.url);
      reportUsherRoomEvent(recordings.user_invite.usher, true);
    }
  }

  /**
   * Maps roomType to the log source: 1 gives ktvroom, 0 gives partyroom, any other value
   * vocalroom. isClick picks click over show tracking; every shown caller passes true.
   */
  private void reportUsherRoomEvent(UsherUserBean usher, boolean isClick) {
    String source;
    if (usher.roomType == 1) {
      source = "ktvroom";
    } else if (usher.roomType == 0) {
      source = "partyroom";
    } else {
      source = "vocalroom";
    }
    if (!isClick) {
      AppEventLogger.getInstance().trackShow("playdetail", source, StateManager.getInstance().getCurrentSourceName(), null);
    } else {
      AppEventLogger.getInstance().trackClick("playdetail", source, StateManager.getInstance().getCurrentSourceName(), null);
    }

  }

  /**
   * Drops event subscriptions and ends animators before the view leaves the window.
   */
  @Override
  protected void onDetachedFromWindow() {
    disposables.clear();
    cancelAnimations();
    super.onDetachedFromWindow();
  }

  /**
   * Subscribes on every attach; paired with the clear on detach so each attached period holds one
   * set.
   */
  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    subscribeEvents();
  }

  /**
   * Requests a family recommendation only when a user is logged in and has no family id; errors
   * are ignored by the empty handler.
   */
  private void loadRecommendFamily(String userId) {
    AdvanceUserModel userModel = UserManager2.INSTANCE.getCurrentUser();
    if (userModel != null && (userModel.family == null || TextUtils.isEmpty(userModel.family.familyId))) {
      QuasaToApplication.getComponent().getHttpClient().getApiService().getRecommendFamilyAfterFollow(userId).compose(CacheTransformers.defaultTransformer()).subscribe(this::showRecommendFamily, e -> {
      });
    }
  }

  /**
   * If userId is the picture author and already followed, no request is made; otherwise the model
   * flag is set first. The button switches to followed before the server replies, and both failure
   * callbacks undo model and button.
   */
  private void followPictureUser(String userId, PictureDetailModel data) {
    if (!TextUtils.isEmpty(userId)) {
      if (data != null && data.user != null && userId.equals(data.user.userID)) {
        if (data.user.isFollowed()) {
          return;
        }
        data.user.setFollowed(true);

      }
      loadRecommendFamily(userId);
    }
    updateFollowState(userId, true);
    // Shared by all callbacks; the result key is added once the outcome is known.
    Map<String, Object> params = new HashMap<>();
    params.put("user_id", UserManager2.INSTANCE.getCurrentUserId());
    params.put("target_id", userId);
    UserManager2.INSTANCE.followUser("image_detail", userId).subscribe(new ApiSubscriber() {
      @Override
      public void onServerError(int code, String errorMessage) {
        if (data != null && data.user != null && data.user.userID != null) {
          data.user.setFollowed(false);
        }
        updateFollowState(userId, false);
        ToastUtils.showShort(StringUtils.isEmpty(errorMessage) ? ResourceUtils.getString(R.string.ah6) : errorMessage);
        params.put("result", "failed");
        AppEventLogger.getInstance().trackFollow("imagedetail", ((PageSourceProvider) getContext()).getSourceName(), params);
        LogBridge.INSTANCE.uploadLogAsync();
      }

      // Shows the success toast, logs success, and posts TaskRefreshEvent so task listeners can
      // reload.
      public void handleFollowSuccess(FollowResponseBean t) {
        CommonUtils.showToast(CommonUtils.getAppContext(), ResourceUtils.getString(R.string.ah_));
        params.put("result", "success");
        AppEventLogger.getInstance().trackFollow("imagedetail", ((PageSourceProvider) getContext()).getSourceName(), params);
        LogBridge.INSTANCE.uploadLogAsync();
        RxEventBus.getInstance().post(new TaskRefreshEvent());
      }

      @Override
      public void onNetworkError(Throwable networkError) {
        if (data != null && data.user != null && data.user.userID != null) {
          data.user.setFollowed(false);
        }
        updateFollowState(userId, false);
        CommonUtils.showToast(CommonUtils.getAppContext(), ResourceUtils.getString(R.string.ah6));
        params.put("result", "failed");
        AppEventLogger.getInstance().trackFollow("imagedetail", ((PageSourceProvider) getContext()).getSourceName(), params);
        LogBridge.INSTANCE.uploadLogAsync();
      }

      @Override
      public void onData(Object object) {
        handleFollowSuccess((FollowResponseBean) object);
      }

      @Override
      public void onFinished() {
      }
    });
  }


  /**
   * Checks both performers: the owner by getUserId and the invited user by String.valueOf of its
   * id. Either one already followed ends the call with no request. Example: userId equal to the
   * invited user's id sets only that user's flag.
   */
  private void followRecordingUser(String userId, MediaItem mediaItem) {
    if (!TextUtils.isEmpty(userId)) {
      if (userId.equals(mediaItem.getUserId())) {
        if ((mediaItem.isFollowed())) {
          return;
        }
        mediaItem.setFollowed(true);

      }
      if (mediaItem.getRecordings() != null && mediaItem.getRecordings().user_invite != null && userId.equals(String.valueOf(mediaItem.getRecordings().user_invite.userID))) {
        if (mediaItem.getRecordings().user_invite.isFollowed()) {
          return;
        }
        mediaItem.getRecordings().user_invite.setFollowed(true);
      }
      loadRecommendFamily(userId);
    }
    updateFollowState(userId, true);
    // Starts from the current playing params, then adds both user ids, trend fields, container
    // type, and sm_id when recordings exist.
    Map<String, Object> params = PlayerAnalyticsReporter.buildPlayingParams();
    params.put("user_id", UserManager2.INSTANCE.getCurrentUserId());
    params.put("target_id", userId);
    TweetTrendLogBean.CREATOR.toParams(params, trendLogBean);
    params.put("container_type", "record");
    if (mediaItem != null && mediaItem.getRecordings() != null) {
      params.put("sm_id", mediaItem.getRecordings().recording.smId);
    }
    UserManager2.INSTANCE.followUser("play_detail", userId).subscribe(new ApiSubscriber() {
      @Override
      public void onData(Object object) {
        handleFollowSuccess((FollowResponseBean) object);
      }

      // Reverts whichever performer matched, restores the button and logs the failure using the
      // item's source name.
      @Override
      public void onServerError(int code, String errorMessage) {
        resetRecordingFollow(userId, mediaItem);
        updateFollowState(userId, false);
        ToastUtils.showShort(StringUtils.isEmpty(errorMessage) ? ResourceUtils.getString(R.string.ah6) : errorMessage);
        params.put("result", "failed");
        AppEventLogger.getInstance().trackFollow("playdetail", mediaItem.getSourceName(), params);
      }

      // Success toast, analytics, log upload and a task refresh event, as in the picture path.
      public void handleFollowSuccess(FollowResponseBean object) {
        CommonUtils.showToast(CommonUtils.getAppContext(), ResourceUtils.getString(R.string.ah_));
        params.put("result", "success");
        AppEventLogger.getInstance().trackFollow("playdetail", mediaItem.getSourceName(), params);
        LogBridge.INSTANCE.uploadLogAsync();
        RxEventBus.getInstance().post(new TaskRefreshEvent());
      }

      // Network failure is handled like a server error, but always shows the fallback string.
      @Override
      public void onNetworkError(Throwable networkError) {
        resetRecordingFollow(userId, mediaItem);
        updateFollowState(userId, false);
        CommonUtils.showToast(CommonUtils.getAppContext(), ResourceUtils.getString(R.string.ah6));
        params.put("result", "failed");
        AppEventLogger.getInstance().trackFollow("playdetail", mediaItem.getSourceName(), params);
      }

      @Override
      public void onFinished() {
      }
    });
  }

  /**
   * Clears the followed flag on whichever of the two performers matches userId; TextUtils.equals
   * treats null safely on both sides.
   */
  private void resetRecordingFollow(String userId, MediaItem mediaItem) {
    if (TextUtils.equals(userId, mediaItem.getUserId())) {
      mediaItem.setFollowed(false);
    }
    Recordings rec = mediaItem.getRecordings();
    if (rec != null && rec.user_invite != null && TextUtils.equals(userId, String.valueOf(rec.user_invite.userID))) {
      rec.user_invite.setFollowed(false);
    }
  }

  /**
   * Like events are moved to the main thread because their handlers update views; share events
   * have no observeOn, so they run on the thread that posted them.
   */
  private void subscribeEvents() {
    Disposable disposable;

    disposable = RxEventBus.getInstance().observe(PictureLikeStateEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onPictureLikeEvent);
    disposables.add(disposable);

    disposable = RxEventBus.getInstance().observe(RecordingLikeEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::onRecordingLikeEvent);
    disposables.add(disposable);

    disposable = RxEventBus.getInstance().observe(ShareImageResultEvent.class).subscribe(this::onShareImageResult);
    disposables.add(disposable);
    disposable = RxEventBus.getInstance().observe(ShareRecordingResultEvent.class).subscribe(this::onShareRecordingResult);
    disposables.add(disposable);
  }


  /**
   * Applies only to the picture type with a matching id and a finished event; likes go up by one
   * or down by one with a floor of 0. Example: likeNum 0 and unlike stays 0; likeNum 5 and like
   * becomes 6.
   */
  private void onPictureLikeEvent(PictureLikeStateEvent event) throws Exception {
    if (detailType == 1 && pictureDetail != null && pictureDetail.pictureModel != null && pictureDetail.pictureModel.id.equals(event.getImageId()) && event.getDone()) {
      if (event.getLiked()) {
        int onLikeNum = ++pictureDetail.pictureModel.likeNum;
        updateStatsText(pictureDetail.pictureModel.shareCount, onLikeNum, pictureDetail.pictureModel.viewCount, "");
      } else {
        int onUnLikeNum = pictureDetail.pictureModel.likeNum - 1 < 0 ? 0 : pictureDetail.pictureModel.likeNum - 1;
        pictureDetail.pictureModel.likeNum = onUnLikeNum;
        updateStatsText(pictureDetail.pictureModel.shareCount, onUnLikeNum, pictureDetail.pictureModel.viewCount, "");
      }

    }
  }

  /**
   * Reacts only when detailType is 0, not 2. The new count is written to both
   * recordings.recording.likes and playData so the two stay in step, then the line is redrawn from
   * playData.
   */
  private void onRecordingLikeEvent(RecordingLikeEvent event) throws Exception {
    if (detailType == 0 && recordings != null && recordings.recording.id.equals(event.recordingId) && event.done) {
      if (event.liked) {
        int onLikeNum = ++recordings.recording.likes;
        playData.setLikeCount(onLikeNum);
        updateStatsText(playData.getShareCount(), onLikeNum, playData.getPlayCount(), playData.getGrade());
      } else {
        int onUnLikeNum = recordings.recording.likes - 1 < 0 ? 0 : recordings.recording.likes - 1;
        recordings.recording.likes = onUnLikeNum;
        playData.setLikeCount(onUnLikeNum);
        updateStatsText(playData.getShareCount(), onUnLikeNum, playData.getPlayCount(), playData.getGrade());
      }
    }
  }

  /**
   * Increments the stored share count before redrawing, so the model keeps the new value.
   */
  private void onShareImageResult(ShareImageResultEvent event) throws Exception {
    if (detailType == 1 && pictureDetail != null && pictureDetail.pictureModel != null && pictureDetail.pictureModel.id.equals(event.imageId)) {
      updateStatsText(++pictureDetail.pictureModel.shareCount, pictureDetail.pictureModel.likeNum, pictureDetail.pictureModel.viewCount, "");
    }
  }

  /**
   * Increments sharesChannel for type 0 only and mirrors it into playData before redrawing.
   */
  private void onShareRecordingResult(ShareRecordingResultEvent event) throws Exception {
    if (detailType == 0 && recordings != null && recordings.getRecording().id.equals(event.recordingId)) {
      int onShareNum = ++recordings.getRecording().sharesChannel;
      playData.setShareCount(onShareNum);
      updateStatsText(onShareNum, playData.getLikeCount(), playData.getPlayCount(), playData.getGrade());
    }
  }

  /**
   * The current user's own button is hidden. A followed user gets a chat button, others a follow
   * button; the click listener is replaced on each call, so the latest state decides the action.
   */
  public void bindFollowView(FollowView followView, String userId, boolean isFollowed) {
    if (UserManager2.INSTANCE.isCurrentUser(userId)) {
      followView.setVisibility(INVISIBLE);
      followView.setVisibility(GONE);
    } else {
      if (isFollowed) {
        followView.setTextColor(getResources().getColor(R.color.pb));
        followView.setText(ResourceUtils.getString(R.string.feed_e));
        followView.setOnClickListener(v -> onChatClick(userId, v));
      } else {
        followView.setFollow(isFollowed);
        followView.setOnClickListener(v -> onFollowClick(userId, v));
      }
      followView.setVisibility(VISIBLE);
    }
  }

  /**
   * Recording types need bound recordings; any other type takes the picture path when
   * pictureDetail is set.
   */
  private void onFollowClick(String userId, View v) {
    if (detailType == 0 || detailType == 2) {
      if (recordings == null) {
        return;
      }
      followRecordingUser(userId, playData);
    } else {
      if (pictureDetail != null) {
        followPictureUser(userId, pictureDetail);
      }
    }
  }

  private void onChatClick(String userId, View v) {
    setChatClick(userId);
  }

  /**
   * Requests login status first; the chat opens only from onChatLoginResult.
   */
  private void setChatClick(String userId) {
    new RxTempUserHelper(getContext()).requestLoginStatus(true, null).subscribe(b -> onChatLoginResult(userId, b));
  }

  /**
   * Later matches override earlier ones, so the invited performer wins over the owner and the
   * owner over the picture author; the recording checks ignore detailType. No match opens nothing.
   */
  private void onChatLoginResult(String userId, Boolean loggedIn) throws Exception {
    if (loggedIn) {
      if (TextUtils.isEmpty(userId)) {
        return;
      }
      UserModel targetUser = null;
      if (detailType == 1 && pictureDetail != null && pictureDetail.user != null && userId.equals(pictureDetail.user.userID)) {
        targetUser = pictureDetail.user;
      }
      if (recordings != null && recordings.user != null && !TextUtils.isEmpty(recordings.user.userID) && userId.equals(recordings.user.userID)) {
        targetUser = recordings.user;
      }
      if (recordings != null && recordings.user_invite != null && !TextUtils.isEmpty(recordings.user_invite.userID) && userId.equals(recordings.user_invite.userID)) {
        targetUser = recordings.user_invite;
      }
      if (targetUser != null) {
        ChatServiceProxy.launchPrivateChat(StateManager.getInstance().getTopActivity(), targetUser);
      }
    }
  }

  /**
   * Routes the state to the right button by id: owner to mVFollow, invited performer to
   * mFvPlayer2, picture author to mVFollow. Used for both optimistic updates and rollbacks.
   */
  public void updateFollowState(String userId, boolean isFollowed) {
    if (detailType == 0 || detailType == 2) {
      if (!TextUtils.isEmpty(userId) && recordings != null) {
        if (recordings.user != null && userId.equals(recordings.user.userID)) {
          bindFollowView(mVFollow, userId, isFollowed);
        }
        if (recordings.user_invite != null && userId.equals(String.valueOf(recordings.user_invite.userID))) {
          bindFollowView(mFvPlayer2, userId, isFollowed);
        }
      }
    } else if (detailType == 1) {
      if (!TextUtils.isEmpty(userId) && pictureDetail != null && pictureDetail.user != null && userId.equals(pictureDetail.user.userID)) {
        bindFollowView(mVFollow, userId, isFollowed);
      }
    }
  }

  /**
   * Fills the dialog only when the response carries a recommendation reason.
   */
  private void showRecommendFamily(ShareRecommendFamilyModel recommendFamilyModel) throws Exception {
    if (!TextUtils.isEmpty(recommendFamilyModel.getRecommendReason())) {
      familyRecommendPopup.bindModel(recommendFamilyModel);
    }
  }

  /**
   * Call before bind or setPictureData, since the stats line and every handler branch on this
   * value.
   */
  public void setType(int type) {
    this.detailType = type;
  }

  /**
   * Views change only when a user is present. Recording-only rows are collapsed, and the detail
   * margins reset to 16/12/16/0 dp, overriding the 46 dp indent bind may have set.
   */
  public void setPictureData(PictureDetailModel data) {
    pictureDetail = data;
    if (data != null && data.user != null) {
      UserModel userInfo = data.user;
      PictureModel pictureModel = data.pictureModel;
      mIvAvatar.setAvatarWithBadge(userInfo.avatar, BaseUserModel.CREATOR.getVerifiedType(userInfo), BaseUserModel.CREATOR.getPendantUrl(userInfo), BaseUserModel.CREATOR.getPendantType(userInfo));
      mTvName.setUserInfo(userInfo.name, userInfo.userLevel, userInfo.vipLevel);
      mTvName.setTextColor(userInfo.isVip ? ResourceUtils.getColor(R.color.jj) : ResourceUtils.getColor(R.color.a48));

      // Noble styling and animated colours only when the user is noble and visible as such;
      // otherwise the image is cleared and animation stopped.
      if (userInfo.isNoble && userInfo.isNobleVisiable) {
        mTvName.setNobleUserImg((userInfo.nobleUserModel != null ? userInfo.nobleUserModel.nobleImage : null));
        mTvName.setNameColors((userInfo.userNameColorModel != null ? userInfo.userNameColorModel.baseColor : null), (userInfo.userNameColorModel != null ? userInfo.userNameColorModel.lightColor : null));
        mTvName.setColorAnimationStart(true);
      } else {
        mTvName.setNobleUserImg("");
        mTvName.setColorAnimationStart(false);
      }

      LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLytDetails.getLayoutParams();
      lp.setMargins(DensityUtils.dpToPx(16), DensityUtils.dpToPx(12), DensityUtils.dpToPx(16), 0);
      mLytDetails.setLayoutParams(lp);
      mLlConnectLine.setVisibility(GONE);

      mLlPlayer2Info.setVisibility(GONE);

      mLytContest.setVisibility(GONE);

      mLytUsher.setVisibility(GONE);
      mTvName.setVisibility(VISIBLE);
      if (pictureModel != null) {
        // Shown when there is text or at least one category. The spannable is built once, hashtags
        // then categories, and cached on pictureModel so later binds reuse it.
        if (!TextUtils.isEmpty(pictureModel.pictureDesc) || !pictureModel.categories.isEmpty()) {
          mTvDesc.setVisibility(VISIBLE);
          if (pictureModel.pictureDescSpannable == null) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(pictureModel.pictureDesc)) {
              builder.append(HashTagTextUtils.buildSpannableWithColors(pictureModel.pictureDesc, getContext(), HashTagTextUtils.topicColor, HashTagTextUtils.atColor));
            }
            builder.append(HashTagTextUtils.categoriesToSpannable(pictureModel.categories, HashTagTextUtils.topicColor, HashTagTextUtils.atColor));
            pictureModel.pictureDescSpannable = builder;
          }
          mTvDesc.setText(pictureModel.pictureDescSpannable);
        } else {
          mTvDesc.setVisibility(GONE);
        }
        // Stats and follow button are refreshed only when pictureModel exists; picture calls pass
        // an empty grade, which hides the grade line.
        updateStatsText(pictureModel.shareCount, pictureModel.likeNum, pictureModel.viewCount, "");
        bindFollowView(mVFollow, userInfo.userID, userInfo.isFollowed());
      }
    }
  }


  /**
   * Builds like, share and a third count, each followed by three spaces. Each count picks one
   * string for values of at most 1 and another above. The third uses view strings for type 1 and
   * play strings for 0 and 2; other types omit it. Exceptions are printed and the previous text
   * stays.
   */
  public void updateStatsText(int shareNum, int likeNum, int recordNum, String grade) {
    try {
      SpannableStringBuilder builder = new SpannableStringBuilder();
      int color = ResourceUtils.getColor(R.color.u3);
      if (!TextUtils.isEmpty(grade)) {
        builder.append(CountFormatter.colorText(grade, color, 12));
        mTvGradeDesc.setText(ResourceUtils.wrapText(builder));
        mTvGradeDesc.setVisibility(VISIBLE);
      } else {
        mTvGradeDesc.setVisibility(GONE);
      }
      SpannableStringBuilder builder1 = new SpannableStringBuilder();
      builder1.append(likeNum <= 1 ? getResources().getString(R.string.c0m, CountFormatter.formatCount(likeNum)) : getResources().getString(R.string.c0l, CountFormatter.formatCount(likeNum)))
          .append("   ");
      builder1.append(shareNum <= 1 ? getResources().getString(R.string.c0r, CountFormatter.formatCount(shareNum)) : getResources().getString(R.string.c0q, CountFormatter.formatCount(shareNum)))
          .append("   ");
      if (detailType == 1) {
        builder1.append(recordNum <= 1 ? getResources().getString(R.string.bza, CountFormatter.formatCount(recordNum)) : getResources().getString(R.string.bz_, CountFormatter.formatCount(recordNum)));
      } else if (detailType == 0 || detailType == 2) {
        builder1.append(recordNum <= 1 ? getResources().getString(R.string.c0o, CountFormatter.formatCount(recordNum)) : getResources().getString(R.string.c0n, CountFormatter.formatCount(recordNum)));
      }
      mTvLikeCount.setText(builder1);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Toggles the whole details block, including counts and grade.
   */
  public void setLikeVisibility(int visibility) {
    mLytDetails.setVisibility(visibility);
  }

  // 绑定播放数据
  public void bind(MediaItem data, TweetTrendLogBean trendLogBean) {
    // data, its recordings and the recording user are dereferenced directly, so all must be
    // non-null.
    this.playData = data;
    this.trendLogBean = trendLogBean;
    this.recordings = data.getRecordings();
    UserModel userInfo = this.recordings.getUser();
    mIvAvatar.setAvatarBadgeData(data.getAvatarUrl(), BaseUserModel.CREATOR.getVerifiedType(userInfo), BaseUserModel.CREATOR.getPendantUrl(userInfo), BaseUserModel.CREATOR.getPendantType(userInfo), BaseUserModel.CREATOR.getPendantWebpUrl(userInfo, false));
    int userLevel = recordings.getUser().userLevel;
    if (hideUserLevel) {
      userLevel = 0;
    }
    mTvName.setUserInfo(data.getUserName(), userLevel, recordings.getUser().vipLevel);
    mTvName.setTextColor(recordings.getUser().isVip ? ResourceUtils.getColor(R.color.jj) : nameColor);

    // Colour animation starts only when both base and light colours are non-empty; otherwise the
    // noble image is still shown without animation.
    if (recordings.getUser().isNoble && recordings.getUser().isNobleVisiable) {
      mTvName.setNobleUserImg((recordings.getUser().nobleUserModel != null ? recordings.getUser().nobleUserModel.nobleImage : null));
      if (!StringUtils.isEmpty((recordings.getUser().userNameColorModel != null ? recordings.getUser().userNameColorModel.baseColor : null)) && !StringUtils.isEmpty((recordings.getUser().userNameColorModel != null ? recordings.getUser().userNameColorModel.lightColor : null))) {
        mTvName.setNameColors((recordings.getUser().userNameColorModel != null ? recordings.getUser().userNameColorModel.baseColor : null), (recordings.getUser().userNameColorModel != null ? recordings.getUser().userNameColorModel.lightColor : null));
        mTvName.setColorAnimationStart(true);
      } else {
        mTvName.setColorAnimationStart(false);
      }
    } else {
      mTvName.setNobleUserImg("");
      mTvName.setColorAnimationStart(false);
    }

    mTvName.setFamilySlogan(recordings.getUser().family);

    // Ends animators from the previous binding before widgets are shown or hidden again.
    cancelAnimations();

    // Shown when there is a description or at least one category; otherwise hidden.
    if (TextUtils.isEmpty(data.getDescription())) {
      if (recordings != null && recordings.recording != null && recordings.recording.categories != null && recordings.recording.categories.size() != 0) {
        mTvDesc.setVisibility(VISIBLE);
        mTvDesc.setXMlText(data.getDescription(), recordings.recording.categories);
      } else {
        mTvDesc.setVisibility(GONE);
      }
    } else {
      mTvDesc.setVisibility(VISIBLE);
      mTvDesc.setXMlText(data.getDescription(), recordings.recording.categories);
    }

    // Collab invite: shows the widget with the joined count. Example: count 3 uses d7d with 3; 0
    // or less uses d7e with 0.
    if (recordings.recording != null) {
      if (recordings.recording.isCollabInvite()) {

        mLytCollab.setVisibility(VISIBLE);

        mLlDetailCollab.setVisibility(VISIBLE);
        if (data.getCollabCount() > 0) {
          mTxtJoined.setText(ResourceUtils.getFormattedString(R.string.d7d, data.getCollabCount()));
        } else {
          mTxtJoined.setText(ResourceUtils.getFormattedString(R.string.d7e, 0));
        }
      } else {
        mLlDetailCollab.setVisibility(GONE);

        mLytCollab.setVisibility(GONE);
      }

      // Collab join: shows the second performer row and indents the details 46 dp left with zero
      // top; the else branch restores 16/12/16/0.
      if (recordings.recording.isCollabJoin()) {
        mLlConnectLine.setVisibility(GONE);
        mLlPlayer2Info.setVisibility(VISIBLE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLytDetails.getLayoutParams();
        lp.setMargins(DensityUtils.dpToPx(46), 0, 0, 0);
        mLytDetails.setLayoutParams(lp);
        if (recordings.user_invite != null) {
          mIvPlayer2Avatar.setAvatarWithBadge(recordings.user_invite.avatar, BaseUserModel.CREATOR.getVerifiedType(recordings.user_invite), BaseUserModel.CREATOR.getPendantUrl(recordings.user_invite), BaseUserModel.CREATOR.getPendantType(recordings.user_invite));
          int player2UserLevel = recordings.user_invite.userLevel;
          if (hideUserLevel) {
            player2UserLevel = 0;
          }
          mTvPlayer2Name.setUserInfo(recordings.user_invite.stageName, player2UserLevel, recordings.user_invite.vipLevel);
          mTvPlayer2Name.setTextColor(recordings.user_invite.isVip ? ResourceUtils.getColor(R.color.jj) : nameColor);

          if (recordings.user_invite.isNoble && recordings.user_invite.isNobleVisiable) {
            mTvPlayer2Name.setNobleUserImg((recordings.user_invite.nobleUserModel != null ? recordings.user_invite.nobleUserModel.nobleImage : null));
            mTvPlayer2Name.setNameColors((recordings.user_invite.userNameColorModel != null ? recordings.user_invite.userNameColorModel.baseColor : null), (recordings.user_invite.userNameColorModel != null ? recordings.user_invite.userNameColorModel.lightColor : null));
            mTvPlayer2Name.setColorAnimationStart(true);
          } else {
            mTvPlayer2Name.setNobleUserImg("");
            mTvPlayer2Name.setColorAnimationStart(false);
          }

          if (TextUtils.isEmpty(recordings.recording.start_recording_desc)) {
            mTvPlayer2Desc.setVisibility(GONE);
          } else {
            mTvPlayer2Desc.setVisibility(VISIBLE);
            mTvPlayer2Desc.setXMlText(recordings.recording.start_recording_desc);
          }
          mTvPlayer2Name.setFamilySlogan(recordings.user_invite.family);
          // Uses String.valueOf for the id, matching how updateFollowState and followRecordingUser
          // compare the invited user.
          bindFollowView(mFvPlayer2, String.valueOf(recordings.user_invite.userID), recordings.user_invite.isFollowed());
        }
      } else {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mLytDetails.getLayoutParams();
        lp.setMargins(DensityUtils.dpToPx(16), DensityUtils.dpToPx(12), DensityUtils.dpToPx(16), 0);
        mLytDetails.setLayoutParams(lp);
        mLlConnectLine.setVisibility(GONE);
        mLlPlayer2Info.setVisibility(GONE);
      }
      // The contest banner needs both text and url, because the click handler opens that url.
      ContestBean contest = recordings.contest;
      if (contest != null && !TextUtils.isEmpty(contest.text) && !TextUtils.isEmpty(contest.url)) {
        mLytContest.setVisibility(VISIBLE);
        mTvContest.setText(contest.text);
      } else {
        mLytContest.setVisibility(GONE);
      }


    }
    // Counts come from playData, which the like and share handlers keep updated.
    updateStatsText(data.getShareCount(), data.getLikeCount(), data.getPlayCount(), data.getGrade());

    bindFollowView(mVFollow, data.getRecordings().getUser().userID, data.getRecordings().getUser().isFollowed());
  }

  /**
   * Ends an Animator kept as the tag of the collab or usher widget, jumping it to its final
   * values.
   */
  public void cancelAnimations() {
    if (mLlDetailCollab.getTag() != null || mLlDetailCollab.getTag() instanceof Animator) {
      ((Animator) mLlDetailCollab.getTag()).end();
    }
    if (mLytUsher.getTag() != null || mLytUsher.getTag() instanceof Animator) {
      ((Animator) mLytUsher.getTag()).end();
    }
  }


  /**
   * Returns the MediaItem from the last bind, or null before any bind.
   */
  public MediaItem getData() {
    return playData;
  }


}
