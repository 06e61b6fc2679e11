/*
 * Builds the screen shown before a live broadcast starts. On it the user names the room, picks a
 * category and cover, chooses an optional share target and toggles HD and 3D-gift options.
 * startPrepare fires three independent requests; only the prepare-live response fills liveModel
 * and enables starting, and it retries through the shared CoverHandler when it fails. Pressing
 * start checks the network, the inputs and the server's sensitive-word check, in that order, then
 * hands the completed LiveModel to the PrepareListener. All Rx subscriptions are pooled in one
 * CompositeDisposable. The handler both schedules delayed work and carries cover paths back from
 * the host, and it is torn down on close, release or submit.
 */
package com.lorrenia.livelib.room.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.jalbetec.util.EventTracker;
import com.lorrenia.common.hardware.DeviceInfo;
import com.lorrenia.common.smdialogs.ButtonType;
import com.lorrenia.common.smdialogs.SMAlertDialog;
import com.lorrenia.common.view.dialog.BottomSheetMenu;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.App;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.throttle.HttpUploader;
import com.lorrenia.framework.utils.ActivityStateUtils;
import com.lorrenia.framework.utils.CollectionUtils;
import com.lorrenia.framework.utils.DensityUtils;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.JsonUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.MediaFileUtils;
import com.lorrenia.framework.utils.NetworkUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.SystemUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.date.DatePattern;
import com.lorrenia.framework.utils.date.DateUtils2;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.glidesdk.GlideApp;
import com.lorrenia.live.widget.view.LoadingImageView;
import com.lorrenia.live.network.callback.ResponseCallback;
import com.lorrenia.live.network.callback.ResponseSubscriber;
import com.lorrenia.livelib.R;
import com.lorrenia.livelib.bean.CoverImage;
import com.lorrenia.livelib.bean.CoverListBean;
import com.lorrenia.livelib.bean.CoverSuccessBean;
import com.lorrenia.livelib.bean.LiveModelResponse;
import com.lorrenia.livelib.bean.LivePkGuideTextBean;
import com.lorrenia.livelib.bean.LiveVerifiedConfigBean;
import com.lorrenia.livelib.bean.LogConfigBean;
import com.lorrenia.livelib.config.LivePrefs;
import com.lorrenia.livelib.network.LiveApiRepository;
import com.lorrenia.livelib.room.LiveFilterManager;
import com.lorrenia.livelib.room.sdk.StreamTypeManager;
import com.lorrenia.livelib.utils.LiveLogManager;
import com.lorrenia.livelib.utils.QueryStringBuilder;
import com.lorrenia.quasato.general.album.base.AlbumUploadManager;
import com.lorrenia.quasato.general.bean.UserAlbum;
import com.lorrenia.quasato.live.model.LiveCategory;
import com.lorrenia.quasato.live.model.LiveModel;
import com.lorrenia.quasato.live.model.LiveUserModel;
import com.lorrenia.quasato.livemodule.state.LiveRoomState;
import com.lorrenia.quasato.online.bean.BaseResponseBean;
import com.lorrenia.quasato.online.bean.SensitiveWordsRequest;
import com.lorrenia.quasato.online.network.OnlineApi;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.model.BaseUserModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Must be inflated with an Activity as its Context, because the constructor casts it; any other
 * Context throws ClassCastException. The host must call setPrepareListener before startPrepare,
 * since requestLiveBroadcast calls prepareListener without a null check.
 */
public class LiveRoomPrepareView extends FrameLayout {

  @BindView(R.id.J3)
  ImageView mIvBeautify;

  @BindView(R.id.l1)
  ImageView m3DGiftImg;

  @BindView(R.id.K3)
  ImageView mIvFilter;

  @BindView(R.id.ra)
  TextView mTvHighDefinitionTips;

  @BindView(R.id.y1)
  ImageView mHighDefinitionImg;

  @BindView(R.id.M1)
  ImageView mImgVerifiedIcon;

  @BindView(R.id.t7)
  View mLytVerifiedTip;

  @BindView(R.id.pc)
  TextView mTxtVerified;

  @BindView(R.id.q1)
  ImageView mImgCategoryAdd;

  @BindView(R.id.E8)
  RelativeLayout mRlytCategorySelect;

  @BindView(R.id.S7)
  protected TextSwitcher mTvSwitcher;

  @BindView(R.id.a7)
  View mLvTips;

  //直播分类
  @BindView(R.id.N2)
  LiveCategoryView mLiveCategoryView;

  //直播分类
  @BindView(R.id.xb)
  TextView mTxtCategory;

  @BindView(R.id.B8)
  View mLayoutButtom;

  @BindView(R.id.C0)
  View mLayoutContent;

  @BindView(R.id.k0)
  EditText mRoomName;

  @BindView(R.id.J9)
  ImageView prepHeadIV;

  @BindView(R.id.N1)
  ImageView imgWhatApp;

  @BindView(R.id.v1)
  ImageView imgFacebook;

  @BindView(R.id.Ac)
  LoadingImageView mLoadingImageView;
  @BindView(R.id.m9)
  TextView shareGuide;

  @BindView(R.id.xc)
  TextView tv_start_live;
  /**
   * Receives every user action that needs the camera, the stream or navigation. It is nulled by
   * release, so callbacks after release are dropped.
   */
  private PrepareListener prepareListener;
  /**
   * Null until the first successful prepare response; start, HD and 3D-gift handling all depend on
   * it being set.
   */
  private LiveModel liveModel;
  private LiveCategory category;
  private List<String> tips;
  /**
   * Grows without bound as tips rotate; readers take it modulo the tip count.
   */
  private int tipIndex;
  private Activity activity;
  /**
   * Null after close, release or submit. Every scheduled retry, tip rotation and guide hide checks
   * for it, so nulling it stops all of them.
   */
  private CoverHandler handler;
  /**
   * Written by showCover before the image loads, and copied into liveModel.live_photo on submit.
   * It stays null if no cover was ever shown.
   */
  private String coverUrl;
  private CompositeDisposable disposables;
  /**
   * Set when the view is built and again on time-limit retry; submitLive measures the 330 s limit
   * from it.
   */
  private long startTime = 0;
  /**
   * Set by the time-limit retry so that the next successful prepare presses start automatically.
   */
  private boolean startAfterPrepare = false;
  private SMAlertDialog.Builder timeLimitDialog;
  private BottomSheetMenu coverDialog;
  /**
   * One of "share_value_whatsapp", "share_value_facebook" or "" for none; it is persisted on every
   * change.
   */
  private String shareType = "";
  /**
   * Counts failed prepare attempts; checked against maxRetryCount before each delayed retry.
   */
  private int retryCount = 0;
  /**
   * Guards against a second sensitive-word request while one is in flight; cleared in onFinished.
   */
  private boolean checkingWords = false;

  /**
   * Compared with a strict greater-than, so up to six delayed retries run before the error dialog:
   * failures at counts 0 through 5 retry, and the failure at count 6 shows it.
   */
  public static int maxRetryCount = 5;

  // Rejects input containing surrogate characters (e.g. emoji)
  public static InputFilter roomNameFilter = (sequence, start, end, spanned, dstart, dend) -> {
    // Returning "" drops the whole inserted chunk rather than only the surrogate, so pasting "ab"
    // plus an emoji inserts nothing. Returning null keeps the input as typed.
    int i = start;
    while (i < end) {
      int type = Character.getType(sequence.charAt(i));
      if (type == Character.SURROGATE) {
        return "";
      }
      i++;
    }
    return null;
  };

  public LiveRoomPrepareView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public LiveRoomPrepareView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init((Activity) context);
  }

  /**
   * Called after each successful prepare. With a model present, it hides the R.id.a3 and R.id.Z2
   * views, shows the category label and makes the category row clickable again.
   */
  private void refreshPrepareState() {
    if (liveModel == null) {
      tv_start_live.setEnabled(false);
      return;
    }
    findViewById(R.id.a3).setVisibility(View.GONE);
    findViewById(R.id.Z2).setVisibility(GONE);
    mTxtCategory.setVisibility(View.VISIBLE);
    refreshCategoryText();
    mRlytCategorySelect.setClickable(true);
    if (tv_start_live != null) {
      tv_start_live.setEnabled(true);
      tv_start_live.setText(ResourceUtils.getString(R.string.livelib_U0));
      tv_start_live.setGravity(Gravity.CENTER_HORIZONTAL);
    }
    // The flag is cleared before the simulated click so that a second prepare response cannot
    // trigger another automatic start.
    if (startAfterPrepare) {
      startAfterPrepare = false;
      findViewById(R.id.F8).performClick();
    }
  }

  private void disposeRequests() {
    if (disposables != null && !disposables.isDisposed()) {
      disposables.dispose();
    }
  }

  public void release() {
    disposeRequests();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    mLiveCategoryView.setListener(null);
    prepareListener = null;
  }

  /**
   * Three steps run in a chain: fetch an upload URL, upload the file at path to it, then report
   * the upload's uId to the server. The returned CoverSuccessBean carries the final cloud URL.
   */
  private void uploadCover(final String path) {
    setLoading(true);
    Observable<CoverListBean> coverUrlObser = LiveApiRepository.INSTANCE.getApiService().getLiveRoomCoverUploadUrls()
            .compose(CacheTransformers.defaultTransformer());
    // delayErrors is true on each flatMap, and any error in the chain lands in onCoverUploadError,
    // which falls back to the default cover. The subscription is pooled, so close or release
    // cancels an upload in progress.
    addDisposable(coverUrlObser.flatMap(coverBeanHttpResponse -> {
              Observable<?> uploadObser = HttpUploader.INSTANCE.uploadFilePathDefault(coverBeanHttpResponse.coverBean.upLoadUrl, path).compose(
                      CacheTransformers.defaultTransformer());
              return uploadObser.flatMap(objectHttpResponse -> Observable.just(coverBeanHttpResponse.coverBean), true);
            }
            , true)
            //1,2接口设置封面
            .flatMap(
                    beanHttpResponse -> {
                      Observable<CoverSuccessBean> returnObser = LiveApiRepository.INSTANCE.getApiService().postLiveRoomCoverSuccess(beanHttpResponse.uId)
                              .compose(CacheTransformers.defaultTransformer());
                      return returnObser.flatMap(successBean -> Observable.just(successBean), true);
                    }
                    , true)
            .subscribe(
                    beanHttpResponse -> {
                      onCoverUploaded(beanHttpResponse);
                    },
                    throwable -> {
                      onCoverUploadError(throwable);
                    }
            ));
  }

  /**
   * An id of 0 counts as no category and shows the placeholder text with the add icon. In RTL the
   * marker is placed after the name, for example "Music" becomes "Music#", and "#Music" otherwise.
   */
  private void refreshCategoryText() {
    if (category == null || category.getId() == 0) {
      mTxtCategory.setText(ResourceUtils.getString(R.string.livelib_r0));
      mImgCategoryAdd.setVisibility(VISIBLE);
      mRlytCategorySelect.setBackgroundResource(R.drawable.x1);
    } else {
      if (ResourceUtils.isRtl()) {
        mTxtCategory.setText(String.format("%s#", category.getName()));
      } else {
        mTxtCategory.setText(String.format("#%s", category.getName()));
      }
      mImgCategoryAdd.setVisibility(GONE);
      mRlytCategorySelect.setBackgroundResource(R.drawable.w1);
    }
  }

  /**
   * Dims the start control to half opacity while the room name is empty or no category with a
   * positive id is chosen. Both the name watcher and category selection call this.
   */
  private void updateStartButtonAlpha() {
    if (mRoomName.getText() == null || TextUtils.isEmpty(mRoomName.getText().toString())
            || category == null || category.getId() <= 0) {
      findViewById(R.id.F8).setAlpha(0.5f);
    } else {
      findViewById(R.id.F8).setAlpha(1);
    }
  }

  /**
   * Cancels any pending timed hide and then hides the guide at once, so a later timer cannot act
   * on a guide that is shown again.
   */
  private void hideShareGuideNow() {
    if (handler != null) {
      handler.removeCallbacks(shareGuideHider);
    }
    shareGuideHider.run();

  }

  /**
   * Requires liveModel to be non-null; it is only called from handleLiveResponse after the model
   * is assigned. The button always starts out selected, meaning 3D gifts are allowed.
   */
  private void update3DGiftButton() {
    if (liveModel.show3dGiftOptions) {
      m3DGiftImg.setVisibility(VISIBLE);
      m3DGiftImg.setSelected(true);
      m3DGiftImg.setOnClickListener(this::on3DGiftClick);
    } else {
      m3DGiftImg.setVisibility(GONE);
    }
  }

  /**
   * The button appears only when the model allows high resolution; its selected state starts from
   * the model's current HD setting.
   */
  private void updateHdButton() {
    mHighDefinitionImg.setVisibility(liveModel.highResolution ? VISIBLE : GONE);
    mHighDefinitionImg.setSelected(liveModel.isHdVideo());
    mHighDefinitionImg.setOnClickListener(this::onHdClick);

    if (liveModel.highResolution) {
      AppEventLogger.getInstance().trackShow("live_room", "live_hd", null, null);
    }
  }

  private void init(Activity activity) {
    this.activity = activity;
    // The layout must be inflated and bound before any field access below, since every @BindView
    // field is null until ButterKnife.bind runs.
    LayoutInflater.from(activity).inflate(R.layout.live_v0_live_room_prepare_view, this, true);
    ButterKnife.bind(this);
    mRoomName.setFilters(new InputFilter[]{roomNameFilter});
    mRoomName.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        updateStartButtonAlpha();
      }
    });
    // handler must exist before updateShareState below, because that path reaches
    // hideShareGuideNow or showShareGuide, which schedule the guide's hiding through handler.
    handler = new CoverHandler(this);

    // Starts loading the saved cover right away, independent of startPrepare.
    requestCoverImage();

    startTime = System.currentTimeMillis();

    // Restores the last chosen share target; updateShareState then shows its guide for 3 seconds.
    shareType = LivePrefs.INSTANCE.getCreateLiveShareType();
    updateShareState();

    // Places the cursor at the start of whatever text the field holds.
    Selection.setSelection(mRoomName.getText(), 0);
    // Tapping the category row slides the form out and opens the category panel; the listener
    // below slides the form back when the panel starts to dismiss.
    mRlytCategorySelect.setOnClickListener(this::hideCategoryPanel);

    mLiveCategoryView.setListener(new LiveCategoryView.CategoryListener() {
      @Override
      public void onDismissStart() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.v);
        mLayoutContent.startAnimation(animation);
        mLayoutContent.setVisibility(View.VISIBLE);
      }

      @Override
      public void onCategorySelected(LiveCategory category) {
        LiveRoomPrepareView.this.category = category;
        refreshCategoryText();
        updateStartButtonAlpha();
      }
    });
    mLayoutContent.setOnClickListener(this::hideKeyboardOnClick);

    // Has to run after setOnClickListener, because setting a click listener makes a View clickable
    // again. The row stays inert until refreshPrepareState enables it after a model arrives.
    mRlytCategorySelect.setClickable(false);

    updateStartButtonAlpha();
  }

  /**
   * Toggles the selection and writes its inverse into the model: selected means isRefuse3dGift 0,
   * and deselected means 1. A toast then confirms the new state.
   */
  private void on3DGiftClick(View v) {
    boolean selected = !m3DGiftImg.isSelected();
    m3DGiftImg.setSelected(selected);
    liveModel.isRefuse3dGift = selected ? 0 : 1;

    Map params = CollectionUtils.buildMap("status", selected);
    AppEventLogger.getInstance().trackClick("live_room", "3DButton", null, params);
    ToastUtils.showShortCentered(ResourceUtils.getString(selected ? R.string.livelib_w2 : R.string.livelib_v2));
  }

  /**
   * useDefaultResolution is the inverse of the HD selection, and the listener is told so it can
   * switch the stream resolution.
   */
  private void onHdClick(View v) {
    boolean selected = !mHighDefinitionImg.isSelected();
    mHighDefinitionImg.setSelected(selected);
    liveModel.useDefaultResolution = !selected;

    if (prepareListener != null) {
      prepareListener.onHdChanged(selected);
    }

    AppEventLogger.getInstance().trackClick("live_room", "live_hd", null, null);
  }

  /**
   * Does nothing until a listener is set. The form is set GONE only when the slide-out animation
   * ends, so it stays visible while it animates.
   */
  private void hideCategoryPanel(View v_category) {
    if (prepareListener != null) {
      Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.t);
      animation.setAnimationListener(new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
          mLayoutContent.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
      });
      mLayoutContent.startAnimation(animation);
      mLiveCategoryView.show();
      KeyboardUtils.hideKeyboardFromToken(getWindowToken());
    }
  }

  /**
   * Hides the keyboard through the window of whichever view currently has focus; it does nothing
   * if no view is focused.
   */
  void hideSoftInput() {
    if (activity != null) {
      View v = activity.getCurrentFocus();
      if (v != null) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
          inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
    }
  }

  private void hideKeyboardOnClick(View v) {
    if (activity != null) {
      KeyboardUtils.hideKeyboardFromActivity(activity);
    }
  }

  /**
   * The three requests run concurrently and their order is not guaranteed. Only
   * requestLiveBroadcast gates starting, while the other two only fill tips and the verified
   * badge.
   */
  public void startPrepare() {
    requestLiveBroadcast();
    requestPkGuide();
    requestVerifiedConfig();
  }

  /**
   * Any confirm on the fatal error dialog finishes the host activity.
   */
  private void onExitConfirm(SMAlertDialog dialog, ButtonType buttonType) {
    if (activity != null) {
      activity.finish();
    }
  }

  @OnClick
  public void changeCamera(View v_changCamera) {
    Logger.verboseTagged("LiveRoomPrepareView", "changeCamera");
    if (prepareListener != null) {
      prepareListener.onChangeCamera();
    }
  }

  /**
   * Tapping the selected target clears it and tapping the other switches to it, so at most one
   * share target is active. The choice is saved for the next time this screen opens.
   */
  @OnClick
  public void clickWhatApp(View v) {
    Logger.verboseTagged("LiveRoomPrepareView", "clickWhatApp");
    if (!"share_value_whatsapp".equals(shareType)) {
      shareType = "share_value_whatsapp";
    } else {
      shareType = "";
    }
    updateShareState();
    LivePrefs.INSTANCE.setCreateLiveShareType(shareType);
  }

  @OnClick
  public void clickFacebook(View v) {
    Logger.verboseTagged("LiveRoomPrepareView", "clickFacebook");
    if (!"share_value_facebook".equals(shareType)) {
      shareType = "share_value_facebook";
    } else {
      shareType = "";
    }
    updateShareState();
    LivePrefs.INSTANCE.setCreateLiveShareType(shareType);
  }

  /**
   * The guide is shifted 25 dp toward the selected icon: Facebook gets -25 dp in LTR and +25 dp in
   * RTL, and WhatsApp the opposite. With no target, both icons show their plain image and the
   * guide hides at once.
   */
  private void updateShareState() {
    if ("share_value_facebook".equals(shareType)) {
      imgFacebook.setImageResource(R.drawable.z1);
      imgWhatApp.setImageResource(R.drawable.A1);
      showShareGuide(ResourceUtils.getString(R.string.livelib_E3),
              ResourceUtils.isRtl() ? DensityUtils.dpToPx(25f) : DensityUtils.dpToPx(-25f));
    } else if ("share_value_whatsapp".equals(shareType)) {
      imgFacebook.setImageResource(R.drawable.y1);
      imgWhatApp.setImageResource(R.drawable.B1);
      showShareGuide(ResourceUtils.getString(R.string.F3),
              ResourceUtils.isRtl() ? DensityUtils.dpToPx(-25f) : DensityUtils.dpToPx(25f));
    } else {
      imgFacebook.setImageResource(R.drawable.y1);
      imgWhatApp.setImageResource(R.drawable.A1);
      hideShareGuideNow();
    }
  }

  /**
   * Cancelling the previous hide first restarts the 3000 ms timer, so switching targets keeps the
   * new guide up for a full 3 seconds.
   */
  private void showShareGuide(String text, float translationX) {
    if (handler != null) {
      handler.removeCallbacks(shareGuideHider);
    }
    shareGuide.setTranslationX(translationX);
    shareGuide.setVisibility(View.VISIBLE);
    shareGuide.setText(text);
    if (handler != null) {
      handler.postDelayed(shareGuideHider, 3000);
    }
  }

  /**
   * The checks run in order: network, then a loaded model with the button enabled, then a category
   * and a name. The first one that fails returns, and only after all pass does the server word
   * check run.
   */
  @OnClick
  public void onLiveBeginBtn(View v_begin) {
    hideSoftInput();
    if (!NetworkUtils.isNetworkConnected(getContext())) {
      ToastUtils.showShortRes(R.string.E4);
      return;
    }
    if (!tv_start_live.isEnabled() || liveModel == null) {
      return;
    }
    if (category == null || category.getId() == 0 || TextUtils.isEmpty(mRoomName.getText())) {
      ToastUtils.showShortRes(R.string.livelib_z2);
      return;
    }
    checkSensitiveWords2(mRoomName.getText().toString());
  }

  /**
   * The request is not added to disposables, so closing the screen does not cancel it. While it
   * runs, R.id.a3 is shown and the start control dimmed; onFinished reverses both and clears the
   * guard.
   */
  private void checkSensitiveWords2(String content) {
    if (checkingWords) {
      return;
    }
    checkingWords = true;
    setControlsEnabled(true);
    OnlineApi.INSTANCE.getApi().checkSensitiveWords(new SensitiveWordsRequest(content, "live"))
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(new ApiSubscriber<BaseResponseBean>() {
              @Override
              public void onFinished() {
                checkingWords = false;
                setControlsEnabled(false);
              }

              @Override
              public void onServerError(int errorCode, String errorMsg) {
                Logger.verboseTagged("LiveRoomPrepareView", "onApiError" + errorCode);
                ToastUtils.showShort(errorMsg);
              }

              @Override
              public void onNetworkError(@NonNull Throwable e) {
                Logger.verboseTagged("LiveRoomPrepareView", "onNetError" + e);
              }

              @Override
              public void onData(BaseResponseBean baseResponseBean) {
                // Only a successful word check goes on to submitLive; otherwise the server's
                // message is shown and the user can edit the name and try again.
                if (baseResponseBean.isSuccess()) {
                  submitLive();
                } else {
                  ToastUtils.showShort(baseResponseBean.errorMsg);
                }
              }
            });
  }

  private void setControlsEnabled(boolean shouldEnable) {
    findViewById(R.id.a3).setVisibility(shouldEnable ? View.VISIBLE : View.GONE);
    findViewById(R.id.F8).setAlpha(shouldEnable ? 0.5f : 1);
  }

  /**
   * The limit is measured from startTime: 330 * 1000 = 330000 ms. Past it, the user must confirm a
   * fresh prepare instead of submitting the stale model.
   */
  private void submitLive() {
    if (System.currentTimeMillis() - startTime >= 330 * 1000) {
      //超过5分30秒，加载超时
      showTimeLimitDialog();
      return;
    }
    if (liveModel.creator == null) {
      liveModel.creator = LiveUserModel.buildLiveUserModel();
    }

    // Copies the screen's cover, name and category into the model right before handing it off.
    // Disabling the button stops a second submit, since onLiveBeginBtn returns early while it is
    // disabled.
    liveModel.live_photo = coverUrl;
    tv_start_live.setEnabled(false);
    liveModel.name = mRoomName.getText().toString();
    liveModel.liveCategoryId = category.getId();
    //创建房间成功按钮事件
    if (prepareListener != null) {
      prepareListener.onStartLive(liveModel, shareType);
    }
    // Tearing down the handler here stops pending prepare retries, tip rotation and guide hides
    // once the live session is handed off.
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
  }

  /**
   * The builder is created once and reused, so repeated timeouts reconfigure the same builder. The
   * dialog cannot be cancelled by touch, so the user has to confirm.
   */
  public void showTimeLimitDialog() {
    if (ActivityStateUtils.isFinishedOrDestroyed(activity)) {
      return;
    }
    if (timeLimitDialog == null) {
      timeLimitDialog = new SMAlertDialog.Builder(getContext());
    }
    timeLimitDialog.setMessage(ResourceUtils.getString(R.string.livelib_o3));
    timeLimitDialog.setPositiveButton(ResourceUtils.getString(R.string.livelib_f6));
    timeLimitDialog.setAutoDismiss(true);
    timeLimitDialog.setCancelableAndTouchFlag(false);
    timeLimitDialog.setPositiveListener((dialog, buttonType) -> {
      onRetryConfirm(dialog, buttonType);
    });
    timeLimitDialog.show2();
  }

  /**
   * Resets the 330 s window and requests a new model; because startAfterPrepare is set, the next
   * successful response starts the broadcast without another tap.
   */
  private void onRetryConfirm(SMAlertDialog dialog, ButtonType buttonType) {
    startAfterPrepare = true;
    startTime = System.currentTimeMillis();
    requestLiveBroadcast();
  }

  /**
   * expireTime is in milliseconds. A positive value is shown as a local date and time in the
   * message, and zero or less falls back to a message without a date. Confirming only closes the
   * dialog.
   */
  private void showExpiredDialog(long expireTime) {
    if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
      SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getContext());
      if (expireTime > 0) {
        String time = DateUtils2.formatLocal(expireTime, DatePattern.YYYY_MM_DD_HH_MM.getValue());
        builder.setMessage(ResourceUtils.formatString(R.string.livelib_u3, time, ResourceUtils.getString(R.string.livelib_j)));
      } else {
        builder.setMessage(ResourceUtils.formatString(R.string.livelib_t3, ResourceUtils.getString(R.string.livelib_j)));
      }
      builder.setPositiveButton(ResourceUtils.getString(R.string.livelib_u0));
      builder.setPositiveListener((dialog, buttonType) -> {
        dialog.dismiss();
      });
      builder.show2();
    }
  }

  /**
   * The code is formatted into the message, and confirming finishes the activity, so this dialog
   * ends the prepare flow.
   */
  private void showErrorDialog(int errorCode) {
    if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
      SMAlertDialog.Builder builder = new SMAlertDialog.Builder(getContext());
      builder.setMessage(ResourceUtils.formatString(R.string.livelib_a0, errorCode));
      builder.setPositiveButton(ResourceUtils.getString(R.string.livelib_u0));
      builder.setPositiveListener((dialog, buttonType) -> {
        onExitConfirm(dialog, buttonType);
      });
      builder.show2();
    }
  }

  /**
   * Used as the TextSwitcher's view factory: white 13 sp text, vertically centred, three to four
   * lines.
   */
  private View createTipTextView() {
    TextView textView = new TextView(getContext());
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
    textView.setMinLines(3);
    textView.setMaxLines(4);
    textView.setGravity(Gravity.CENTER_VERTICAL);
    textView.setTextColor(Color.WHITE);
    return textView;
  }

  @OnClick
  void onCertificationTipClick() {
    if (prepareListener != null) {
      prepareListener.onCertificationTip();
    }
  }

  /**
   * Any failure in the upload chain shows the default cover and the error toast instead of the
   * success toast.
   */
  private void onCoverUploadError(Throwable throwable) throws Exception {
    applyCover(getDefaultCoverUrl(), true);
  }

  /**
   * A null result leaves the loading indicator visible, since applyCover is skipped.
   */
  private void onCoverUploaded(CoverSuccessBean coverBean) throws Exception {
    if (coverBean != null) {
      String photo_url = coverBean.cloudUrl;
      applyCover(photo_url, false);
    }
  }

  @OnClick
  void onFilterClick() {
    if (prepareListener != null) {
      prepareListener.onFilter();
    }
  }

  @OnClick
  void onBeautifyClick() {
    //美颜点击
    if (prepareListener != null) {
      prepareListener.onBeautify();
    }
  }

  /**
   * Falls back in order: the first photo of the user's album, then the current user's avatar, then
   * "". An album whose first entry is null goes straight to the avatar.
   */
  private String getDefaultCoverUrl() {
    UserAlbum showAlbum = AlbumUploadManager.getInstance().buildAlbum();

    if (showAlbum != null && showAlbum.photos != null && showAlbum.photos.size() > 0
            && showAlbum.photos.get(0) != null) {
      return showAlbum.photos.get(0).cloudUrl;
    } else if (UserManager2.INSTANCE.getCurrentUser() != null) {

      return UserManager2.INSTANCE.getCurrentUser().avatar;
    }
    return "";
  }

  /**
   * coverUrl is assigned before loading, so a failed image load still leaves the URL in place for
   * submitLive. The image is centre-cropped with 4 dp rounded corners.
   */
  private void showCover(String cover_url) {
    try {
      coverUrl = cover_url;
      GlideApp.with(getContext())
              .load(cover_url)
              .transform(new CenterCrop(), new RoundedCorners(DensityUtils.dpToPx(4)))
              .into(prepHeadIV);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void applyCover(String cover_url, boolean isError) {
    showCover(cover_url);
    setLoading(false);
    if (!isError) {
      ToastUtils.showLong(ResourceUtils.getString(R.string.livelib_i6));
    } else {
      ToastUtils.showLong(ResourceUtils.getString(R.string.livelib_m));
    }
  }

  /**
   * Server and network errors are ignored, so the tips area simply stays hidden when this request
   * fails.
   */
  private void requestPkGuide() {
    LiveApiRepository.INSTANCE.getPkGuideText()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(
                    new ApiSubscriber<LivePkGuideTextBean>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                      }

                      @Override
                      public void onServerError(int errorCode, String errorMsg) {
                      }

                      @Override
                      public void onNetworkError(Throwable e) {
                      }

                      @Override
                      public void onFinished() {
                      }

                      @Override
                      public void onData(LivePkGuideTextBean bean) {
                        handlePkGuideText(bean);
                      }
                    }
            );
  }

  /**
   * Errors are ignored, which leaves the verified badge in its default layout state.
   */
  private void requestVerifiedConfig() {
    LiveApiRepository.INSTANCE.getApiService().getLiveVerifiedConfig()
            .compose(CacheTransformers.defaultTransformer())
            .subscribe(
                    new ApiSubscriber<BaseResponseBean<LiveVerifiedConfigBean>>() {
                      @Override
                      public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        addDisposable(d);
                      }

                      @Override
                      public void onServerError(int errorCode, String errorMsg) {
                      }

                      @Override
                      public void onNetworkError(Throwable e) {
                      }

                      @Override
                      public void onFinished() {
                      }

                      @Override
                      public void onData(BaseResponseBean<LiveVerifiedConfigBean> verifiedConfigBean) {
                        handleVerifiedConfig(verifiedConfigBean);
                      }
                    }
            );
  }

  protected void requestLiveBroadcast() {
    Logger.verboseTagged("LiveRoomPrepareView", "requestLiveBroadcast");

    DisposableCacheObserver<LiveModelResponse> subscriber = new ResponseSubscriber<>(
            new ResponseCallback<LiveModelResponse>() {
              @Override
              public void onSuccess(LiveModelResponse response) {
                handleLiveResponse(response);
              }

              @Override
              public void onFailure(int code, String msg) {
                Logger.verboseTagged("LiveRoomPrepareView", "livePrepare fail,code:" + code + "," + msg);
                EventTracker.instance.init(App.INSTANCE, AppConfig.INSTANCE.getAppName(),
                        DeviceInfoUtils.getChannel(), DeviceInfoUtils.getAppVersionCode() + "", SystemUtils.getLanguageTag(),
                        UserPrefs.INSTANCE.getCurrentUserId(), "live", "");
                EventTracker.instance.trackEvent("publish", "prepare", "code=" + code, "error=" + code);
                if (code == 10712) {
                  LiveModelResponse liveModelResponse = JsonUtils.fromJsonSafe(msg, LiveModelResponse.class);
                  if (liveModelResponse != null && liveModelResponse.getData() != null) {
                    showExpiredDialog(liveModelResponse.getData().expireTimestamp * 1000L);
                    return;
                  } else {
                    showErrorDialog(20002);
                    return;
                  }
                }

                // A retry is scheduled 1 s later only while the handler exists, so no retries fire
                // after close, release or submit.
                if (handler != null) {
                  if (retryCount > maxRetryCount) {
                    showErrorDialog(20002);
                    return;
                  }
                  retryCount++;
                  handler.postDelayed(() -> {
                    requestLiveBroadcast();
                  }, 1000);
                }
              }
            }
    );

    String phoneModel = Build.MODEL;
    String phoneBrand = Build.MANUFACTURER;
    // Joins the stream type names with commas and no spaces, for example ["a","b","c"] becomes
    // "a,b,c".
    StringBuilder typesBuilder = new StringBuilder();
    List<String> cameraNameList = StreamTypeManager.INSTANCE.getStreamTypes();
    for (int i = 0; i < cameraNameList.size(); i++) {
      typesBuilder.append(i == 0 ? cameraNameList.get(i) : "," + cameraNameList.get(i));
    }
    int coreNum = DeviceInfoUtils.getCpuCoreCount();
    int cpuMHz = DeviceInfoUtils.getCpuMaxFreq();
    // The hardware name gets an "_x86" suffix on x86 ABIs.
    String hardKey = DeviceInfo.getHardwareName() + (DeviceInfoUtils.isX86Abi() ? "_x86" : "");
    String uid = UserManager2.INSTANCE.getCurrentUserId();
    if (uid == null) uid = "";

    // Extra query parameters come from the host and are encoded by QueryStringBuilder. A null list
    // sends an empty string.
    List<Map.Entry<String, String>> params = prepareListener.getExtraParams();
    String paramsUrl = "";
    if (params != null) {
      paramsUrl = QueryStringBuilder.buildQuery(params);
    }

    LiveApiRepository.INSTANCE.prepareLive(mRoomName.getText().toString(), phoneModel, phoneBrand, hardKey,
            cpuMHz, coreNum,
            typesBuilder.toString(), Build.MODEL, String.valueOf(Build.VERSION.RELEASE),
            uid, paramsUrl, subscriber);
    // Pooled so that close or release cancels an in-flight prepare.
    addDisposable(subscriber.getDisposable());
  }

  /**
   * Skipped entirely when no user is logged in or the user ID is empty; the cover then stays empty
   * until the user picks one.
   */
  private void requestCoverImage() {
    BaseUserModel currentUser = UserManager2.INSTANCE.getCurrentUser();
    if (currentUser == null || TextUtils.isEmpty(currentUser.userID)) {
      return;
    }

    LiveApiRepository.INSTANCE.fetchCoverImage(currentUser.userID, new Observer<CoverImage>() {

      @Override
      public void onSubscribe(Disposable d) {
        addDisposable(d);
      }

      @Override
      public void onNext(CoverImage coverImage) {
        handleCoverImage(coverImage);
      }

      // On error the default cover is shown, unless the activity is already finishing.
      @Override
      public void onError(Throwable e) {
        Logger.verbose("coverImg=>" + e);
        if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
          showCover(getDefaultCoverUrl());
        }
      }

      @Override
      public void onComplete() {
      }

    });
  }

  /**
   * A null response is retried after 1 s without counting toward retryCount.
   */
  private void handleLiveResponse(LiveModelResponse liveModelResponse) {
    Logger.verboseTagged("LiveRoomPrepareView", "livePrepare success");
    if (liveModelResponse != null) {
      LiveModelResponse.DataBean data = liveModelResponse.getData();
      liveModel = data;

      EventTracker.instance.init(App.INSTANCE, AppConfig.INSTANCE.getAppName(),
              DeviceInfoUtils.getChannel(), DeviceInfoUtils.getAppVersionCode() + "", SystemUtils.getLanguageTag(),
              UserPrefs.INSTANCE.getCurrentUserId(), "live", "liveId=" + liveModel.live_id);
      EventTracker.instance.trackEvent("publish", "prepare", "streamType=" + liveModel.stream_type, "rtc=" + liveModel.rtc_type);
      mLiveCategoryView.setCategories(data.liveCategory, data.userLiveCategory);
      // Preselects the category whose id matches the user's last one unless one is already
      // chosen; zero or a negative id selects nothing.
      if (category == null && data.userLiveCategory > 0) {
        for (LiveCategory c : data.liveCategory) {
          if (c.getId() == data.userLiveCategory) {
            category = c;
            break;
          }
        }
      }
      // The server's saved name fills the field only when it is empty, so text the user typed
      // survives later prepare responses.
      if (TextUtils.isEmpty(mRoomName.getText().toString())) {
        mRoomName.setText(data.userLiveName);
      }
      liveModel.name = mRoomName.getText().toString();
      // The creator is rebuilt from the current user on every response.
      liveModel.creator = LiveUserModel.buildLiveUserModel();

      refreshPrepareState();
      updateHdButton();
      update3DGiftButton();

      // Each flag in the log config starts its own upload, so several uploads can start from one
      // response.
      LogConfigBean logConfig = data.config;
      if (logConfig != null) {
        if (logConfig.zegolog) {
          LiveLogManager.INSTANCE.uploadZegoLog();
        }
        if (logConfig.mediaStreamLog) {
          LiveLogManager.INSTANCE.uploadNormalLog();
          LiveLogManager.INSTANCE.uploadLiveLog();
        }
        if (logConfig.avLog) {
          LiveLogManager.INSTANCE.uploadAvLog();
        }
        if (logConfig.zorroLog) {
          LiveLogManager.INSTANCE.uploadZorroLog();
        }
      }

      // The pref is read before setAudioMode overwrites it, so the toast shows only when audio
      // mode was already enabled. It is posted to the main thread.
      if (AppPreferences.INSTANCE.isAudioModeEnabled()) {
        AndroidSchedulers.mainThread().scheduleDirect(() -> {
          ToastUtils.showShort("prepare audioMode:" + data.audioMode);
        });
      }
      AppPreferences.INSTANCE.setAudioMode(data.audioMode);
    } else {
      if (handler != null) {
        handler.postDelayed(() -> {
          requestLiveBroadcast();
        }, 1000);
      }
    }
  }

  /**
   * The caller must pass a non-empty list, because Random.nextInt(0) throws; handlePkGuideText
   * checks this. Rotation starts at a random index and steps every 3000 ms through message 6.
   */
  private void showTips(List<String> topic) {
    tips = topic;
    mLvTips.setVisibility(View.VISIBLE);
    mTvSwitcher.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.p));
    mTvSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.o));
    mTvSwitcher.setFactory(this::createTipTextView);
    int position = new Random().nextInt(topic.size());
    tipIndex = position;
    mTvSwitcher.setText(topic.get(position));
    if (handler != null) {
      handler.sendEmptyMessageDelayed(6, 3000);
    }
  }

  /**
   * Tips are shown only while the verified tip is not visible. handleVerifiedConfig hides the tips
   * when it shows its own tip, so the verified tip wins whichever response arrives first.
   */
  private void handlePkGuideText(LivePkGuideTextBean bean) {
    if (bean.data != null) {
      if (!CollectionUtils.isCollectionEmpty(bean.data.tips) && !mLytVerifiedTip.isShown()) {
        showTips(bean.data.tips);
      }
      LiveRoomState.INSTANCE.setTagList(bean.data.strategies);
    }
  }

  /**
   * Ignored when the activity is finishing or the URL is empty, which leaves the current cover as
   * is.
   */
  private void handleCoverImage(CoverImage coverImage) {
    Logger.verbose("coverImg=>" + coverImage);
    if (!ActivityStateUtils.isFinishedOrDestroyed(activity)) {
      if (coverImage != null && !TextUtils.isEmpty(coverImage.photo_url)) {
        showCover(coverImage.photo_url);
      }
    }
  }

  /**
   * Verified users get one background and icon and others get the other. A missing create section
   * hides the tip, and a present living section sets LiveRoomState's started flag.
   */
  private void handleVerifiedConfig(BaseResponseBean<LiveVerifiedConfigBean> bean) {
    if (bean.data != null) {
      LiveVerifiedConfigBean configBean = bean.data;
      if (configBean.getCreate() != null) {
        if (configBean.getCreate().isShow()) {
          mLytVerifiedTip.setVisibility(VISIBLE);
          mLvTips.setVisibility(GONE);
          mTxtVerified.setText(configBean.getCreate().getTitle());
          if (configBean.isVerified()) {
            mLytVerifiedTip.setBackgroundResource(R.drawable.e);
            mImgVerifiedIcon.setImageResource(R.drawable.m1);
          } else {
            mLytVerifiedTip.setBackgroundResource(R.drawable.d);
            mImgVerifiedIcon.setImageResource(R.drawable.l1);
          }
        } else {
          mLytVerifiedTip.setVisibility(View.GONE);
        }
      } else {
        mLytVerifiedTip.setVisibility(View.GONE);
      }

      if (configBean.getLiving() != null) {
        LiveRoomState.INSTANCE.setLiveStarted(configBean.getLiving().isShow());
      }
    }
  }

  /**
   * Both buttons appear only when the activity is alive and the device passes LiveFilterManager's
   * check; nothing here hides them again.
   */
  public void showBeautifyIfEnabled() {
    if (ActivityStateUtils.isAlive(activity) && LiveFilterManager.instance.isDeviceCapable()) {
      mIvBeautify.setVisibility(VISIBLE);
      mIvFilter.setVisibility(VISIBLE);
    }
  }

  /**
   * 隐藏
   */
  public void hideBottomLayout() {
    // INVISIBLE keeps the layout space, so the views above do not shift.
    if (mLayoutButtom != null) {
      mLayoutButtom.setVisibility(View.INVISIBLE);
    }
  }

  public void showBottomLayout() {
    if (mLayoutButtom != null) {
      mLayoutButtom.setVisibility(View.VISIBLE);
    }
  }

  private void setLoading(boolean loading) {
    if (mLoadingImageView != null) {
      mLoadingImageView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }
  }

  public void setPrepareListener(PrepareListener lis) {
    this.prepareListener = lis;
  }

  /**
   * Cancels all pooled requests and handler work before telling the listener, so no callback
   * touches the view after it closes.
   */
  @OnClick
  void onCloseBtn(View v) {
    Logger.verboseTagged("LiveRoomPrepareView", "onCloseBtn");
    disposeRequests();
    hideSoftInput();
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler = null;
    }
    if (prepareListener != null) prepareListener.onClose();
  }

  @OnClick
  void onSwitchCover() {
    showCoverPicker();
  }

  /**
   * The sheet is built only once; its third and fourth options hand the current handler to the
   * listener so it can send message 3 with a file path.
   */
  private void showCoverPicker() {
    if (coverDialog == null) {
      String title = ResourceUtils.getString(R.string.livelib_f);
      // The menu is shown on creation; later clicks show it again
      coverDialog = new BottomSheetMenu(getContext(), title, false, new BottomSheetMenu.ActionListener() {
        @Override
        public void onThirdOption() {
          // Without the camera permission, it asks for it with request code 10 and does not open
          // the camera on this tap.
          if (ContextCompat.checkSelfPermission(getContext(),
                  Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) getContext(),
                    new String[]{Manifest.permission.CAMERA}, 10);
          } else if (prepareListener != null) {
            prepareListener.requestCover(1, handler);
          }
        }

        @Override
        public void onFourthOption() {
          // Notifies the listener before launching the gallery picker.
          if (prepareListener != null) {
            prepareListener.requestCover(2, handler);
          }
          MediaFileUtils.pickImageFromGallery((Activity) getContext());
        }

        @Override
        public void onSecondOption() {
        }

        @Override
        public void onFirstOption() {
        }

        @Override
        public void onExtraAction() {
        }
      });
    } else {
      coverDialog.show();
    }
  }

  /**
   * The composite is created lazily. After disposeRequests disposes it, RxJava disposes anything
   * added later right away, so requests started after close are cancelled at once.
   */
  protected void addDisposable(Disposable disposable) {
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add(disposable);
  }

  /**
   * Returns true when back press only closed the category panel; otherwise the host handles the
   * press.
   */
  public boolean handleBackPress() {
    if (mLiveCategoryView.getVisibility() == View.VISIBLE) {
      mLiveCategoryView.dismiss();
      return true;
    }
    return false;
  }

  /**
   * Contract with the host screen. requestCover receives type 1 for the camera and 2 for the
   * gallery, along with a handler that may be null after close or submit.
   */
  public interface PrepareListener {
    void onChangeCamera();

    void onStartLive(LiveModel liveModel, String shareType);

    void onHdChanged(boolean hdOn);

    void onClose();

    void requestCover(int type, CoverHandler handler);

    void onCertificationTip();

    void onFilter();

    List<Map.Entry<String, String>> getExtraParams();

    void onBeautify();
  }

  /**
   * Holds the view only weakly, so pending delayed messages do not keep a detached view alive.
   * Messages that arrive after the view is collected are dropped.
   */
  public static class CoverHandler extends Handler {

    private WeakReference<LiveRoomPrepareView> viewRef;

    CoverHandler(LiveRoomPrepareView view) {
      viewRef = new WeakReference<>(view);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      LiveRoomPrepareView o = viewRef.get();
      if (o == null) {
        return;
      }
      switch (msg.what) {
        // The host sends message 3 with the chosen file path as obj; anything other than a String
        // becomes "". The cover is shown locally first and then uploaded.
        case 3:
          String cover = "";
          if (msg.obj instanceof String) {
            cover = (String) msg.obj;
          }
          o.showCover(cover);
          o.uploadCover(cover);
          break;
        // Message 4 fades the HD tip in over 500 ms and message 5 fades it out, setting it GONE
        // when the fade ends. clearAnimation stops any fade still running.
        case 4:
          o.mTvHighDefinitionTips.clearAnimation();
          AlphaAnimation showAnimation = new AlphaAnimation(0, 1);
          showAnimation.setDuration(500);
          o.mTvHighDefinitionTips.startAnimation(showAnimation);
          o.mTvHighDefinitionTips.setVisibility(VISIBLE);
          break;
        case 5:
          o.mTvHighDefinitionTips.clearAnimation();
          AlphaAnimation hideAnimation = new AlphaAnimation(1, 0);
          hideAnimation.setDuration(500);
          hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
              o.mTvHighDefinitionTips.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
          });
          o.mTvHighDefinitionTips.startAnimation(hideAnimation);
          break;
        // Shows the next tip and reschedules itself every 3000 ms, for example with 4 tips
        // starting at index 2: 3, then 0, then 1. An empty list stops the loop.
        case 6:
          if (!CollectionUtils.isCollectionEmpty(o.tips)) {
            int size = o.tips.size();
            o.tipIndex++;
            o.mTvSwitcher.setText(o.tips.get(o.tipIndex % size));
            sendEmptyMessageDelayed(6, 3000);
          }
          break;
      }
    }
  }

  /**
   * INVISIBLE rather than GONE, so the guide keeps its layout space.
   */
  private final Runnable shareGuideHider = new Runnable() {
    @Override
    public void run() {
      shareGuide.setVisibility(INVISIBLE);
    }
  };
}
