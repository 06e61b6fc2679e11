package com.lorrenia.quasato.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.BaseActivity;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.AppLogger;
import com.lorrenia.framework.utils.AppUtils;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.ToastUtils;
import com.lorrenia.framework.utils.UriRouter;
import com.lorrenia.framework.utils.UrlUtils;
import com.lorrenia.framework.utils.keyboard.KeyboardUtils;
import com.lorrenia.framework.utils.rx.RxBus;
import com.lorrenia.quasato.R;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.api.ApiCallback;
import com.lorrenia.quasato.common.DebugPreferences;
import com.lorrenia.quasato.common.DeviceConfig;
import com.lorrenia.quasato.general.bean.Recordings;
import com.lorrenia.quasato.general.bean.SMMediaBean;
import com.lorrenia.quasato.player.PlayDataSource;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.publish.upload.UploadManager;
import com.lorrenia.quasato.record.launch.RecordLauncher;
import com.lorrenia.quasato.share.ShareManager;
import com.lorrenia.quasato.share.model.ShareParams;
import com.lorrenia.quasato.share.model.ShareType;
import com.lorrenia.quasato.user.OAuthManager;
import com.lorrenia.quasato.user.UserManager;
import com.lorrenia.quasato.user.login.LoginDialogActivity;
import com.lorrenia.quasato.user.model.FollowResponseBean;
import com.lorrenia.quasato.user.model.LoginCancelEvent;
import com.lorrenia.quasato.user.model.LoginEvent;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.util.ShareHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.net.URLDecoder;

import org.json.JSONObject;

@Deprecated
public class WebViewActivity extends com.lorrenia.framework.base.BaseActivity {

  private static final String TAG = "WebViewActivity";
  /**
   * Static so other code can read the id of the page shown now; set from the intent in onCreate
   * and reset to empty in onDestroy.
   */
  public static String webViewActId = "";
  /**
   * Set to PlayerActivity when the page sends a playrecording command.
   */
  public static String playerActivityName = "";
  @BindView(R.id.web_view) WebView webView;

  @BindView(R.id.back_iv) ImageView backIv;
  @BindView(R.id.title_tv) TextView titleTV;
  @BindView(R.id.title_bar) RelativeLayout titleBar;
  @BindView(R.id.search_iv) ImageView searchIv;
  com.lorrenia.common.view.LoadingView loadingView;
  DebugPreferences debugPreferences;
  /**
   * Stays null when the launcher passed no title; onReceivedTitle then shows the page's own title
   * instead.
   */
  String toolbarTitle = null;
  String webViewUrl = "";
  String webViewData = "";
  String webViewBaseUrl = "";
  /**
   * Starts from the isShowTitle extra, which defaults to true, and is set true again whenever a
   * URL carries showBar=1.
   */
  boolean isShowTitle = true;
  private String webviewFrom;
  private KeyboardUtils.KeyboardHelper keyboardHelper;
  /**
   * While true, the back button calls into the page's script instead of navigating; only the
   * page's openRule and hideRule commands change it.
   */
  private boolean isRuleOpen = false;
  /**
   * Same role as isRuleOpen for the events-tracks panel, toggled by openEventstracks and
   * hideEventstracks.
   */
  private boolean isEventsTracksOpen = false;
  /**
   * Toggled by the page's opendialog and hidedialog commands.
   */
  private boolean isDialogOpen = false;
  /**
   * Registered with UploadManager in onResume and removed in onPause, so it is attached only while
   * the activity is in the foreground.
   */
  private com.lorrenia.quasato.publish.upload.UploadListener uploadListener;

  /**
   * Delegates with an empty origin label and so ends in the same launch as the next overload, with
   * the title bar hidden.
   */
  @Deprecated
  public static void start(Context $context, String $originUrl, String $bannerID) {
    start($context, $originUrl, $bannerID, "");
  }

  /**
   * Passes a null title and false, so the bar starts hidden and only a showBar=1 parameter in the
   * URL brings it back.
   */
  @Deprecated
  public static void start(Context $context, String $originUrl, String $bannerID,
                           String $fromWhere) {
    start($context, $originUrl, $bannerID, $fromWhere, null, false);
  }

  /**
   * Builds the launch intent. The untouched URL is stored as webViewBaseUrl, while webViewUrl gets
   * the session parameters from buildUrl. The activity id is the given bannerID unless the decoded
   * query holds promotion_id: for a query promotion_id=42&x=1 the id becomes 42.
   */
  @Deprecated public static void start(Context $context, String $originUrl, String $bannerID,
                                       String $fromWhere, String $toolbarTitle,
                                       boolean $disPlayTitle) {
    String bannerID = $bannerID;
    String[] splitUrlParams = splitUrlParams($originUrl);
    try {
      // Matching uses contains, so the last parameter whose text includes promotion_id= wins. If
      // its value is empty, split drops the trailing empty string and split[1] throws; the catch
      // then ends the loop, keeping any earlier value.
      for (int i = 0; i < splitUrlParams.length; i++) {
        if (splitUrlParams[i].contains("promotion_id=")) {
          String[] split = splitUrlParams[i].split("=");
          bannerID = split[1];
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    String bannerUrl = buildUrl($originUrl, bannerID);
    Intent intent = new Intent($context, WebViewActivity.class);

    intent.putExtra("webViewBaseUrl", $originUrl);
    intent.putExtra("webViewUrl", bannerUrl);
    intent.putExtra("toolbarTitle", $toolbarTitle);
    intent.putExtra("isShowTitle", $disPlayTitle);
    intent.putExtra("webViewActId", bannerID);
    intent.putExtra("webview_from", $fromWhere);
    // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK, otherwise
    // startActivity throws.
    if (!($context instanceof Activity)) {
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    $context.startActivity(intent);
  }

  /**
   * Appends device, user_uid, oauth_token and app_version parameters, with each name and value
   * passed through UrlUtils.encode. user_uid is the current user id only while the session store
   * reports a login, and is empty otherwise. An empty or null URL becomes a result that starts
   * with the question mark.
   */
  private static String buildUrl(String originUrl, String bannerID) {
    String bannerUrl = TextUtils.isEmpty(originUrl) ? "" :
        originUrl;
    String mIsLogin = UserManager.INSTANCE.getCurrentUserId();

    OAuthManager oauthClient = OAuthManager.INSTANCE;

    String token = oauthClient.getToken();

    String client = DeviceConfig.getClientInfo();
    String device = DeviceConfig.getDeviceInfo();
    String uid;
    if (QuasaToApplication.getAppComponent().getSessionStore().isLoggedIn()) {
      uid = mIsLogin;
    } else {
      uid = "";
    }
    System.out.println("=======baseUrl -> " + originUrl);
    // Picks & when the URL already has a query: a URL ending in ?a=1 gets &device=..., while one
    // without ? gets ?device=....
    String query = bannerUrl.contains("?")
        ? "&"
        : "?";
    bannerUrl += query;
    // The device value is one comma-joined string of the platform, build flavor, client info, form
    // factor and device info, encoded as a whole.
    bannerUrl += UrlUtils.encode("device") + "=" + UrlUtils.encode("android,"
        + AppConfig.INSTANCE.getBuildFlavor() + "," + client + ',' + "phone" + "," + device) + '&'
        + UrlUtils.encode("user_uid") + "=" + UrlUtils.encode(uid) + "&"
        + UrlUtils.encode("oauth_token") + "=" + UrlUtils.encode(token) + '&'
        + UrlUtils.encode("app_version") + "=" + UrlUtils.encode(AppUtils.getVersionName()) ;
    return bannerUrl;
  }

  @OnClick(R.id.back_iv) void clickWebViewBack() {
    closeWebView();
    finish();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    // Released again in onDestroy.
    keyboardHelper = KeyboardUtils.attach(this);
    ButterKnife.bind(this);
    searchIv.setVisibility(View.INVISIBLE);
    QuasaToApplication.getAppComponent().inject(this);
    webviewFrom = getIntent().getStringExtra("webview_from");
    toolbarTitle = getIntent().getStringExtra("toolbarTitle");
    webViewBaseUrl = getIntent().getStringExtra("webViewBaseUrl");
    // When launched through start, this already carries the parameters added by buildUrl.
    webViewUrl = getIntent().getStringExtra("webViewUrl");
    AppLogger.i("WebViewActivity : 首次 " + webViewUrl);
    isShowTitle = getIntent().getBooleanExtra("isShowTitle", true);
    // start never sets this extra, so inline HTML comes only from other launchers, and it is used
    // only when webViewUrl is empty.
    webViewData = getIntent().getStringExtra("webViewData");
    webViewActId = getIntent().getStringExtra("webViewActId");
    // A hidden bar can still be shown later by updateTitleBar when a URL contains showBar=1.
    if (!isShowTitle) {
      titleBar.setVisibility(View.GONE);
    }

    // Needs the views bound and the extras above read, because it uses titleTV, toolbarTitle,
    // webViewUrl and webViewData.
    setupWebView();

    // Created after loading starts; the chrome client's progress callback that uses it is
    // delivered on the main thread after onCreate returns.
    loadingView = new com.lorrenia.common.view.LoadingView(this);

    uploadListener = new com.lorrenia.quasato.publish.upload.UploadListener() {
      @Override
      public void onStateChanged(long taskId, com.lorrenia.quasato.publish.upload.UploadResult recording) {
      }

      @Override public void onProgress(long taskId, int progress) {

      }
    };

    subscribeEvents();
  }

  /**
   * After a login the page reloads, and after a cancelled login it steps back in its history. Both
   * handlers run on the main thread because they touch the WebView.
   */
  private void subscribeEvents() {
    addDisposable(RxBus.getDefault()
        .toObservable(LoginEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<LoginEvent>) $event -> {
          WebViewActivity.this.onLoginEvent($event);
        }));

    addDisposable(RxBus.getDefault()
        .toObservable(LoginCancelEvent.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe((Consumer<LoginCancelEvent>) $event -> {
          WebViewActivity.this.onLoginCancelEvent($event);
        }));
  }

  private void onLoginEvent(LoginEvent $event) throws Exception {
    webView.reload();
  }

  private void onLoginCancelEvent(LoginCancelEvent $event) throws Exception {
    webView.goBack();
  }

  /**
   * Pairs with onResume: the upload listener is registered only between resume and pause.
   */
  @Override public void onPause() {
    super.onPause();
    webView.onPause();
    UploadManager.getInstance().removeListener(uploadListener);
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (webView == null) {
      return;
    }
    webView.onResume();
    refreshOnResume();
    UploadManager.getInstance().addListener(uploadListener);
  }

  @Override protected void onDestroy() {
    // Cleared before release so the static id does not keep pointing at a closed page.
    webViewActId = "";
    releaseWebView();
    if (keyboardHelper != null) {
      keyboardHelper.release();
    }
    super.onDestroy();
  }

  /**
   * Detaches the WebView from its parent before destroying it; a failure in destroy is only
   * logged.
   */
  private void releaseWebView() {
    if (webView == null) {
      return;
    }

    ViewParent viewParent = webView.getParent();
    if (viewParent != null) {
      ((ViewGroup) viewParent).removeView(webView);
    }

    try {
      webView.destroy();
    } catch (Exception e) {
      AppLogger.e("destroy webView error");
    }
  }

  /**
   * 根据url更新标题，是否显示
   */
  private void updateTitleBar(String $url) {
    try {
      // If decoding fails the raw URL is checked instead. With neither showBar=0 nor showBar=1
      // present, the bar is left as it is.
      String decodeUrl = $url;
      try {
        decodeUrl = URLDecoder.decode($url, "UTF-8");
      } catch (Exception e) {
        e.printStackTrace();
      }
      // 不显示标题
      if (decodeUrl.contains("showBar=0")) {
        // Hiding is checked first, so a URL containing both showBar=0 and showBar=1 hides the bar.
        titleBar.setVisibility(View.GONE);
      } else if (decodeUrl.contains("showBar=1")) {
        // 显示标题
        String title = "";
        if (decodeUrl.contains("?")) {
          String substring = decodeUrl.substring(decodeUrl.indexOf("?") + 1);
          if (substring.contains("&")) {
            // With several parameters, the last one containing barTitle= wins:
            // ?showBar=1&barTitle=Top gives the title Top. An empty value makes split1[1] throw,
            // and the catch keeps the title found before.
            String[] split = substring.split("&");
            try {
              for (int i = 0; i < split.length; i++) {
                if (split[i].contains("barTitle=")) {
                  String[] split1 = split[i].split("=");
                  title = split1[1];
                }
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            if (substring.contains("barTitle=")) {
              // 9 is the length of barTitle=, so everything after it in the query becomes the
              // title.
              title = substring.substring(substring.indexOf("barTitle=") + 9);
            }
          }
        }
        // The bar is shown even when no barTitle was found, and then carries an empty title.
        isShowTitle = true;
        titleBar.setVisibility(View.VISIBLE);
        titleTV.setText(title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void onActivityResult(int
      requestCode, int
      resultCode, Intent
      data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * URL content is preferred over inline HTML, and JavaScript is enabled only when one of them is
   * loaded. With neither, nothing loads but both clients are still set.
   */
  public void setupWebView() {
    webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
    webView.getSettings().setDomStorageEnabled(true);
    // A null toolbarTitle shows an empty title until onReceivedTitle fills it.
    titleTV.setText(toolbarTitle);
    webView.setWebViewClient(webViewClient);
    AppLogger.d("setupWebView: " + "webViewUrl " + this.webViewUrl);

    if (!TextUtils.isEmpty(webViewUrl)) {
      webView.getSettings().setJavaScriptEnabled(true);
      updateTitleBar(webViewUrl);
      webView.loadUrl(webViewUrl);
    } else if (!TextUtils.isEmpty(webViewData)) {
      webView.getSettings().setJavaScriptEnabled(true);
      webView.loadData(webViewData, "text/html", "UTF-8");
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
    }
    webView.setWebChromeClient(chromeClient);
  }

  /**
   * Subscribes to a fetch of the current user's info and registers the subscription's disposable
   * with the activity.
   */
  private void requestFreeVip() {
    com.lorrenia.framework.network.kit.ApiSubscriber<UserModel> callback = new com.lorrenia.framework.network.kit.ApiSubscriber<UserModel>() {

      @Override
      public void onNetError(Throwable e) {

      }

      @Override
      public void onApiError(int code, String msg) {

      }

      @Override
      public void onSuccess(UserModel user) {

      }

      @Override
      public void onFinish() {

      }
    };

    UserManager.INSTANCE.fetchUserInfo().subscribe(callback);
    addDisposable(callback.getDisposable());
  }

  /**
   * Order of precedence: an open rule panel, then an open events-tracks panel, each handed to the
   * page's script; then the page history; then closing the activity. The flags are not cleared
   * here, so back keeps calling the script until the page sends hideRule or hideEventstracks.
   */
  @Override public void onBackPressed() {
    // Without a WebView, back does nothing at all.
    if (webView == null) {
      return;
    }

    if (isRuleOpen) {
      try {
        webView.loadUrl("javascript:app.itermsShow();");
      } catch (Exception e) {
        AppLogger.d("webview exception");
      }
      return;
    }
    if (isEventsTracksOpen) {
      try {
        webView.loadUrl("javascript:app.eventstracksToggle()");
      } catch (Exception e) {
        AppLogger.d("webview exception");
      }
      return;
    }
    if (webView.canGoBack()) {
      webView.goBack();
    } else {
      closeWebView();
      finish();
    }
  }

  /**
   * Each finish in this class, whether from the back icon, the back key or the page's back
   * command, calls this first.
   */
  public void closeWebView() {
    ShareHelper.handleWebViewClose(this);
  }

  /**
   * Decoding happens before splitting, so an encoded & also splits: a=1%26b=2 decodes to a=1&b=2
   * and gives two entries. Without ? the whole decoded URL is split, since indexOf returns -1 and
   * substring(0) is used.
   */
  private static String[] splitUrlParams(String url) {
    String decodeUrl = url;
    try {
      decodeUrl = "" + URLDecoder.decode(url, "UTF-8");
      System.out.println("===url is " + decodeUrl);
    } catch (Exception e) {
      e.printStackTrace();
    }
    String substring = decodeUrl.substring(decodeUrl.indexOf("?") + 1);
    String[] split = substring.split("&");
    return split;
  }

  /**
   * Links using the sm scheme are commands from the page. The host of the link selects the action,
   * and its query carries the arguments. For example, a follow link with userId=7 follows user 7.
   */
  WebViewClient webViewClient = new WebViewClient() {
    @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
      AppLogger.d("url to load: " + url);
      if (url.startsWith("sm://")) {
        // Falls back to the launch URL when the view has no URL yet; String.valueOf turns a null
        // launch URL into the text null.
        Uri page = Uri.parse(view.getUrl() != null ? view.getUrl() : String.valueOf(webViewUrl));
        // Outside debug builds, a command from a page whose host is not in
        // AppConfig.getTrustedHosts() is dropped; returning true keeps the WebView from loading
        // it.
        if (!AppConfig.isDebug() && !AppConfig.getTrustedHosts().contains(page.getHost())) {
          return true;
        }
        try {
          Uri uri = Uri.parse(url);
          String key = uri.getHost();
          AppLogger.d(TAG, "key: " + key + ",\nparams" + uri.getQuery());
          if ("back".equals(key)) {
            closeWebView();
            finish();
          } else if ("opendialog".equals(key)) {
            isDialogOpen = true;
          } else if ("hidedialog".equals(key)) {
            isDialogOpen = false;
          } else if ("loginpage".equals(key)) { // 跳转登录页面
            // onActivityResult here only calls super, so request code 8 gets no handling of its
            // own; reload and back come from the login events subscribed in subscribeEvents.
            Intent intent = new Intent(WebViewActivity.this, LoginDialogActivity.class);
            WebViewActivity.this.startActivityForResult(intent, 8);
          } else if ("facebook".equals(key)) {
            // Parameters missing from the link are left null in the share params.
            String text = uri.getQueryParameter("text");
            String url1 = uri.getQueryParameter("url");
            String img = uri.getQueryParameter("img");
            ShareParams params = new ShareParams();
            params.title = text;
            params.imageUrl = img;
            params.link = url1;
            ShareManager.INSTANCE.share(false, WebViewActivity.this, ShareType.TYPE_FACEBOOK.getTypeId(),
                params, null);
          } else if ("playrecording".equals(key)) {
            playerActivityName = "PlayerActivity";
            String recordingId = uri.getQueryParameter("recordingId");
            // The recording is fetched by id and played with a web source on success; a failed
            // fetch is ignored.
            QuasaToApplication.getAppComponent().getApiClient().getRecording(recordingId, new ApiCallback<Recordings>() {
              @Override public void onSuccess(Recordings model) {
                PlayerManager.play(model, PlayDataSource.create(LogRecordBean.obtain("web", "web")), "source_web_view_activity");
              }

              @Override public void onFailure(String e) {
              }
            });
          } else if ("getfreevip".equals(key)) {
            requestFreeVip();
          } else if ("recordsong".equals(key)) {
            String song = uri.getQueryParameter("song");
            try {
              // getString, getBoolean and getInt throw when a key is missing or has the wrong
              // type; the catch then skips the launch.
              JSONObject object = new JSONObject(song);
              String id = object.getString("id");
              String artist = object.getString("artist");
              String cover_image = object.getString("cover_image");
              String title = object.getString("title");
              String description = object.getString("description");
              boolean is_vip = object.getBoolean("is_vip");
              int token_price = object.getInt("token_price");
              int hook_start = object.getInt("hook_start");
              int hook_end = object.getInt("hook_end");
              int status = object.getInt("status");

              SMMediaBean smMediaBean = new SMMediaBean();
              smMediaBean.setSongId(id)
                  .setSongerName(artist)
                  .setCoverImgUrl(cover_image)
                  .setSongName(title)
                  .setDescription(description)
                  .setVip(is_vip)
                  .setTokenPrice(token_price)
                  .setHookStart(hook_start)
                  .setHookEnd(hook_end)
                  .setStatus(status)
                  .setIndex(-1);
              RecordLauncher.launchWithSong(WebViewActivity.this, smMediaBean.song, -1, WebViewActivity.this);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else if ("songdetail".equals(key)) {
            String songId = uri.getQueryParameter("songId");
            String songTitle = uri.getQueryParameter("songTitle");
            ShareHelper.openSongDetail(WebViewActivity.this, songTitle, songId);
          } else if ("follow".equals(key)) {
            String userId = uri.getQueryParameter("userId");
            // Only non-empty ids are followed. On success the page's window.follow() is called, an
            // API error shows the server message or a fallback text, and a network error is only
            // logged.
            if (!TextUtils.isEmpty(userId)) {
              com.lorrenia.framework.network.kit.ApiSubscriber<FollowResponseBean> followCallback = new com.lorrenia.framework.network.kit.ApiSubscriber<FollowResponseBean>() {
                @Override
                public void onNetError(Throwable e) {
                  AppLogger.d(TAG, "follow error: network error");
                }

                @Override
                public void onApiError(int code, String msg) {
                  ToastUtils.show(!StringUtils.isEmpty(msg) ? msg : ResourceUtils.getString(R.string.follow_fail));
                  AppLogger.d(TAG, "follow error: " + msg);
                }

                @Override
                public void onSuccess(FollowResponseBean responseBody) {
                  AppLogger.d(TAG, "follow: " + userId);
                  // The response arrives asynchronously, so the JS call is skipped when webView is
                  // null.
                  if (webView == null) {
                    return;
                  }
                  webView.loadUrl("javascript:window.follow()");
                }

                @Override
                public void onFinish() {

                }
              };
              UserManager.INSTANCE.follow(getClass().getName(), userId).subscribe(followCallback);
              addDisposable(followCallback.getDisposable());
            }
          } else if ("unfollow".equals(key)) {
            String userId = uri.getQueryParameter("userId");
            // Mirrors follow, calling window.unfollow() on success, but both kinds of error are
            // only logged and no message is shown.
            if (!TextUtils.isEmpty(userId)) {
              UserManager.INSTANCE.unfollow("WebViewActivity", userId)
                  .subscribe(new com.lorrenia.framework.network.kit.ApiSubscriber<com.lorrenia.framework.network.model.BaseResponse>() {
                    @Override
                    public void onNetError(Throwable e) {
                      AppLogger.d(TAG, "network error");
                    }

                    @Override
                    public void onApiError(int code, String msg) {
                      AppLogger.d(TAG, "unfollow error: " + msg);
                    }

                    @Override
                    public void onSuccess(com.lorrenia.framework.network.model.BaseResponse responseBody) {
                      AppLogger.d(TAG, "unfollow: " + userId);
                      if (webView == null) {
                        return;
                      }
                      webView.loadUrl("javascript:window.unfollow()");
                    }

                    @Override
                    public void onFinish() {

                    }
                  });
            }
          } else if ("recording".equals(key)) {
            try {
              String json = uri.getQueryParameter("recording");
              // Gson parse errors fall into the catch below, and nothing is launched.
              Recordings recording = new com.google.gson.Gson().fromJson(json, Recordings.class);
              RecordLauncher.launchWithRecording(WebViewActivity.this, recording, -1, WebViewActivity.this);
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else if ("openRule".equals(key)) {
            isRuleOpen = true;
          } else if ("hideRule".equals(key)) {
            isRuleOpen = false;
          } else if ("openEventstracks".equals(key)) {
            isEventsTracksOpen = true;
          } else if ("hideEventstracks".equals(key)) {
            isEventsTracksOpen = false;
          } else {
            // Keys not listed above go to UriRouter; if it cannot handle them the command is
            // dropped, yet true is still returned.
            if (UriRouter.INSTANCE.canHandle(url)) {
              UriRouter.INSTANCE.open(WebViewActivity.this, url, null);
            }
          }
          return true;
        } catch (Exception e) {
          e.printStackTrace();
          // Returning false on an exception lets the WebView handle the link itself.
          return false;
        }
      }

      // Ordinary links first update the title bar from their own parameters, then load in this
      // same view.
      updateTitleBar(url);
      try {
        view.loadUrl(url);
      } catch (Exception e) {
        AppLogger.d("webview exception");
      }
      return false;
    }

    @Override public void onPageFinished(WebView view, String url) {
      super.onPageFinished(view, url);
    }
  };
  WebChromeClient chromeClient = new WebChromeClient() {
    @Override public void onProgressChanged(WebView view, int newProgress) {
      super.onProgressChanged(view, newProgress);
      AppLogger.d(TAG, "====" + newProgress);
      // Below 80 percent the loading view is shown and from 80 on it is hidden, so 75 shows it and
      // 85 hides it.
      if (newProgress >= 80) {
        loadingView.hide();
      } else {
        loadingView.show();
      }
    }

    @Override public void onReceivedTitle(WebView view, String title) {
      // The page's title is used only when the bar is meant to show and the launcher gave no title
      // of its own.
      if (isShowTitle && toolbarTitle == null) {
        titleTV.setText(title);
      }
    }
  };

  private void refreshOnResume() {

  }

  @Override public String getPageName() {
    return "web";
  }
}
