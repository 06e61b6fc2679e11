/*
 * Builds the settings screen for the signed-in user. onCreate binds views, injects dependencies,
 * reports a visit, shows the developer entry when allowed, listens for diamond-count and
 * noble-state events, and reloads gift assets. Each onResume starts a cache-first income-config
 * request and redraws at once with initView(null); a normal config arriving later triggers a
 * second initView that can show the income row. initView also starts a background task that totals
 * cache sizes into a label. The two noble toggles flip optimistically, call the server, and on
 * failure restore the checkbox from the fields holding the last confirmed state.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.common.view.OptionDialogController;
import com.lorrenia.common.view.dialog.LoadingDialog2;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.log.AppEventLogger;
import com.lorrenia.framework.throttle.NetworkErrorController;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.framework.network.kit.ApiSubscriber;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.InstalledPackageUtils;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.DeepLinkUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.framework.utils.rx.CacheTransformers;
import com.lorrenia.framework.utils.rx.DisposableCacheObserver;
import com.lorrenia.framework.utils.rx.RxEventBus;
import com.lorrenia.glidesdk.GlideApp;
import com.lorrenia.live.holder.LongHolder;
import com.lorrenia.live.asset.GiftBackpackState;
import com.lorrenia.live.widget.video.MovieAnimView;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.MyRecordings;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.bean.IncomeConfigBean;
import com.lorrenia.quasato.bean.UploadBlacksRequest;
import com.lorrenia.quasato.cache.SongCacheManager;
import com.lorrenia.quasato.chatinterfacelib.ChatServiceProxy;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.diagnostics.ActivityJumpUtil;
import com.lorrenia.quasato.diagnostics.FileSizeUtils;
import com.lorrenia.quasato.flutter.FlutterBoostInit;
import com.lorrenia.quasato.general.db2.RecordingRepository;
import com.lorrenia.quasato.player.PlayerHolder;
import com.lorrenia.quasato.player.PlayerManager;
import com.lorrenia.quasato.profile.blocklist.BlockUserListActivity;
import com.lorrenia.quasato.profile.editprofile.activity.EditProfileActivity;
import com.lorrenia.quasato.profile.extras.NobleFlagState;
import com.lorrenia.quasato.test.develop.DevelopActivity;
import com.lorrenia.quasato.user.UserManager2;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.user.login.AccountSecurityActivity;
import com.lorrenia.quasato.user.model.BaseUserModel;
import com.lorrenia.quasato.user.model.NobleUserModel;
import com.lorrenia.quasato.user.model.NobleUserVisiableModel;
import com.lorrenia.quasato.user.model.UserModel;
import com.lorrenia.quasato.user.view.VipLevelView;
import com.lorrenia.quasato.view.LogoutDialog;

import io.reactivex.Observable;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * Implements the connection-failure listener only so that failures can be logged in
 * onConnectionFailed.
 */
public class SettingsActivity extends SMBaseActivity implements
		GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Injected in onCreate and used only by the two noble toggle requests; loadIncomeDataAsync
	 * takes its client from the application component instead.
	 */
	@Inject
	QuasatoApiClient httpClient;

	/**
	 * Injected in onCreate and read by initView, which runs only after it. Its legacy-user flag
	 * gates most of the user rows, and its clicked-income flag decides the income dot.
	 */
	@Inject
	LocalConfigManager SMAppDataUtils;
	LocalConfigManager mSMAppDataUtils;
	/**
	 * Mirrors isOpenBroadcastToggle, except during a request, when it already shows the requested
	 * value.
	 */
	@BindView(R.id.aq0)
	CheckBox cbKingBroadcastToggle;
	/**
	 * Checked means isNobleVisiable is true, which is the inverse of the user model's
	 * isNobleVisiable flag.
	 */
	@BindView(R.id.aqp)
	CheckBox cbNoblePrivateSet;

	/**
	 * Receives the formatted total from the background size task; an empty result leaves the
	 * previous text in place.
	 */
	@BindView(R.id.an4)
	TextView cacheNumTV;
	@BindView(R.id.c2g)
	View rlSettingsChatStranger;
	@BindView(R.id.c2l)
	View rlSettingsChatStrangerRecall;
	@BindView(R.id.aex)
	RelativeLayout mNotificationLayout;

	@BindView(R.id.ax4)
	ImageView mNobleImage;
	@BindView(R.id.b9u)
	TextView mTxtNobleTips;

	@BindView(R.id.aqn)
	RelativeLayout mRlDiamonds;
	@BindView(R.id.apx)
	RelativeLayout mRlIncome;
	@BindView(R.id.b8g)
	TextView mTxtVip;
	@BindView(R.id.b03)
	VipLevelView mTxtVipTips;
	@BindView(R.id.aqi)
	RelativeLayout mNobleOpenLayout;
	@BindView(R.id.aqr)
	RelativeLayout mNobleVisiableSetLayout;
	@BindView(R.id.aq2)
	RelativeLayout mNobleKingBroadcastToggle;

	@BindView(R.id.b8d)
	TextView mTxtGetVipTips;
	/**
	 * Created once in the constructor and subscribed again on every onResume; it routes a loaded
	 * config into initView.
	 */
	private ApiSubscriber mCallback;
	@BindView(R.id.d6t)
	TextView mEighteenPlusContentTip;
	@BindView(R.id.d94)
	ImageView mIvDot;
	@BindView(R.id.ap7)
	TextView mTvDiamondsNum;
	@BindView(R.id.ap6)
	TextView mTvIncomeNum;
	@BindView(R.id.bc6)
	TextView setttingLogoutBtn;
	@BindView(R.id.sl)
	RelativeLayout mRlEditProfile;
	/**
	 * Held so onDestroy can cancel it, and cleared once a result has been shown. Only the most
	 * recently started task is kept here.
	 */
	private AsyncTask mCacheTask;
	@BindView(R.id.c54)
	TextView settingAbout;
	@BindView(R.id.wr)
	ImageView searchIv;
	@BindView(R.id.dvi)
	TextView titleTv;
	/**
	 * Last config delivered to the income subscriber, stored even when it is abnormal;
	 * onIncomeClicked reads its finance URL and red-packet flag.
	 */
	private IncomeConfigBean mIncomeConfigBean;
	//开发者模式入口
	@BindView(R.id.aof)
	View mBtnDev;
	/**
	 * Non-cancelable dialog shown while a toggle request runs. Each toggle subscriber's onFinished
	 * dismisses it and nulls it.
	 */
	private LoadingDialog2 mLoadingDialog;
	@BindView(R.id.bgf)
	View tvSettingsSecurityAccount;
	@BindView(R.id.bcb)
	View ivDotSecurityAccount;
	@BindView(R.id.bcc)
	View rlSettingsSecurityAccount;
	@BindView(R.id.c4y)
	View rlVipSetting;

	OptionDialogController progressBarUtil;

	/**
	 * The income subscriber is built here so it already exists when onResume first calls
	 * loadIncomeDataAsync. onData casts the result to IncomeConfigBean; the error and finish
	 * callbacks only log.
	 */
	public SettingsActivity() {
		mCallback = new ApiSubscriber() {
			@Override
			public void onData(Object result) {
				onIncomeConfigLoaded((IncomeConfigBean) result);
			}

			@Override
			public void onServerError(int code, String msg) {
				Logger.w("onApiError code:" + code + ", message:" + msg);
			}

			@Override
			public void onFinished() {
				Logger.w("onFinish.");
			}

			@Override
			public void onNetworkError(Throwable e) {
				Logger.w("onNetError.");
			}

			// Always stores the config, but redraws only when it is non-null and normal. Otherwise
			// the screen keeps the layout drawn by initView(null), with the income row hidden.
			public void onIncomeConfigLoaded(IncomeConfigBean config) {
				mIncomeConfigBean = config;
				if (mIncomeConfigBean != null && mIncomeConfigBean.isNormal()) {
					initView(mIncomeConfigBean);
				}
			}
		};
	}

	/**
	 * Accompaniment directory, read when the activity object is created; its size becomes accSize
	 * in the background task.
	 */
	String filePath = LocalConfigManager.accompanimentDir;
	long videoSize = 0;
	/**
	 * Written on the worker thread by the size task.
	 */
	long accSize = 0;
	/**
	 * Total size of the user's draft recordings from the last size task. It is passed to
	 * ClearCacheActivity as "saveLocalSize" and stays 0 until a task has reached that step.
	 */
	private long mSaveLocalSize;

	/**
	 * Starts a new AsyncTask on every call. initView runs on each resume and again on each normal
	 * income load, so one visit can start several tasks.
	 */
	private void calculateCacheSize() {

		mCacheTask = new AsyncTask() {
			// Adds six sizes: song cache files, the big animation folder, the recording folder,
			// the player cache file, the accompaniment folder and the user's drafts. An exception
			// in any step skips the whole total and returns an empty string, which showCacheSize
			// ignores.
			protected String computeTotalCacheSize(Object... params) {
				try {
					long musicCacheSize = SongCacheManager.INSTANCE.getCacheFilesTotalSize();

					long galleyrSize = FileSizeUtils.getSize(new File(MovieAnimView.Companion.getBigAnimDir()));
					long moodStickCacheSize = FileSizeUtils.getSize(PlayerManager.getInstance().getRecordingDir());

					long originalRecordSize = FileSizeUtils.getSize(PlayerHolder.getPlayerInstance().getCacheFile());

					accSize = FileSizeUtils.getSize(new File(filePath));

					mSaveLocalSize = sumDownloadedSize();

					// For example, a song cache of 1,000, an accompaniment folder of 500, drafts
					// of 250 and the rest 0 give a totalSize of 1,750 before formatting.
					long totalSize = musicCacheSize + accSize + originalRecordSize + galleyrSize + moodStickCacheSize + mSaveLocalSize;
					String totalSizeStr = com.lorrenia.framework.utils.CountFormatter.formatFileSize(totalSize);
					Logger.trace("==totalSize==" + totalSize+"===totalSizeStr==="+totalSizeStr);
					return totalSizeStr;
				} catch (Exception e) {
					e.printStackTrace();
				}

				return "";
			}

			// Runs on the main thread through onPostExecute. The destroyed check keeps a task that
			// finishes after the screen is gone from touching views. mCacheTask is cleared only
			// when a non-empty result is shown.
			protected void showCacheSize(String result) {
				if (!TextUtils.isEmpty(result) && !isActivityDestroyed()) {
					cacheNumTV.setText(result);
					mCacheTask = null;
				}
			}

			@Override
			protected Object doInBackground(Object... params) {
				return computeTotalCacheSize(params);
			}

			@Override
			protected void onPostExecute(Object result) {
				showCacheSize((String) result);
			}
		}.execute();
	}

	/**
	 * Called on the main thread from the LongHolder subscription; it replaces the initial gem
	 * count set in initView with the event's value, written as a plain decimal.
	 */
	private void setDiamondsNum(LongHolder holder) throws Exception {
		mTvDiamondsNum.setText(String.valueOf(holder.getValue()));
	}

	/**
	 * Copies the event's noble image into the current user's noble model when one exists, then
	 * re-derives isNobleVisiable as the inverse of the model flag. It then shows or hides the
	 * noble badge from event.getActive(). The checkbox itself is not touched here.
	 */
	private void onNobleStateChanged(NobleFlagState event) throws Exception {
		UserManager2 userManager = UserManager2.INSTANCE;
		BaseUserModel model = userManager.getCurrentUser();
		if (model != null) {
			if (model.nobleUserModel != null) {
				userManager.getCurrentUser().nobleUserModel.nobleImage = event.getNobleImage();
			}
			isNobleVisiable = !model.isNobleVisiable;
		}
		updateUserNobleState(event.getActive());
	}

	/**
	 * Opens the sub-settings screen with code 102; the other sub-settings entries pass 101, 103,
	 * 104 and 105.
	 */
	@OnClick
	public void goToDefaultSetting() {
		AppMethodBeat.i(59327);
		SubSettingActivity.Launcher.start(this, 102);
		AppMethodBeat.o(59327);
	}

	/**
	 * The null check makes a repeated call harmless. Both toggle subscribers call this from
	 * onFinished.
	 */
	private void hideLoadingDialog() {
		AppMethodBeat.i(59346);
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
			mLoadingDialog = null;
		}
		AppMethodBeat.o(59346);
	}

	/**
	 * The developer button is wired up only when the dev-mode preference or the debug config is
	 * on; otherwise its visibility stays as the layout sets it.
	 */
	private void initDev() {
		AppMethodBeat.i(59252);
		if (AppPreferences.INSTANCE.isDevModeEnabled() || AppConfig.INSTANCE.isDebug()) {
			mBtnDev.setVisibility(View.VISIBLE);
			mBtnDev.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AppMethodBeat.i(59192);
					Intent intent = new Intent(SettingsActivity.this, DevelopActivity.class);
					startActivity(intent);
					AppMethodBeat.o(59192);
				}
			});
		}
		AppMethodBeat.o(59252);
	}

	/**
	 * Both subscriptions move to the main thread because their handlers touch views. addDispose
	 * ties their lifetime to the activity's dispose set.
	 */
	private void initRxEvent() {
		AppMethodBeat.i(59247);
		addDispose(RxEventBus.getInstance().observe(LongHolder.class)
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe((event) -> { setDiamondsNum(event); }));
		addDispose(RxEventBus.getInstance().observe(NobleFlagState.class)
			.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
			.subscribe((event) -> { onNobleStateChanged(event); }));
		AppMethodBeat.o(59247);
	}

	/**
	 * Runs only from onCreate, so a change to the stranger-chat preference shows only when the
	 * screen is recreated.
	 */
	private void initStrangerSetting() {
		if (AppPreferences.INSTANCE.isStrangerChatEnabled()) {
			rlSettingsChatStranger.setVisibility(View.VISIBLE);
			rlSettingsChatStrangerRecall.setVisibility(View.VISIBLE);
		} else {
			rlSettingsChatStranger.setVisibility(View.GONE);
			rlSettingsChatStrangerRecall.setVisibility(View.GONE);
		}
	}

	/**
	 * Called with null from onResume and with a normal config from the income subscriber. The
	 * about text, title and cache size are always refreshed. When the legacy-user flag is false,
	 * only the logout button is changed, and it is hidden.
	 */
	private void initView(IncomeConfigBean incomeConfigBean) {
		AppMethodBeat.i(59266);
		final String about = ResourceUtils.getString(R.string.app_a) + " " + ResourceUtils.getString(com.huawei.hms.stats.R.string.app_name);
		settingAbout.setText(about);
		searchIv.setVisibility(View.INVISIBLE);
		titleTv.setText(R.string.aq);
		calculateCacheSize();
		if (SMAppDataUtils.isLegacyUserFlag()) {
			setttingLogoutBtn.setVisibility(View.VISIBLE);
			UserManager2 userManager = UserManager2.INSTANCE;
			BaseUserModel model = userManager.getCurrentUser();
			if (model != null && model.isNoble) {
				updateUserNobleState(true);
			} else {
				updateUserNobleState(false);
			}
			// A real VIP and a trial user get the same level view. For example, getTrialVipDays()
			// of 3 shows the level, while 0 for a non-VIP shows the get-VIP tip instead.
			if (userManager.isVip()) {
				mTxtVipTips.setVisibility(View.VISIBLE);
				mTxtVipTips.setTextSize(10);
				mTxtVipTips.adjustPadding();
				mTxtGetVipTips.setVisibility(View.INVISIBLE);
				mTxtVipTips.setVip(true);
				if(model != null) {
					mTxtVipTips.setVipLevel(model.getVipLevelValue());
				}
			}else if(userManager.getTrialVipDays() > 0){
				mTxtVipTips.setVisibility(View.VISIBLE);
				mTxtVipTips.setTextSize(10);
				mTxtVipTips.adjustPadding();
				mTxtGetVipTips.setVisibility(View.INVISIBLE);
				mTxtVipTips.setVip(true);
				if(model != null) {
					mTxtVipTips.setVipLevel(model.getVipLevelValue());
				}
			} else {
				mTxtVipTips.setVisibility(View.INVISIBLE);
				mTxtGetVipTips.setVisibility(View.VISIBLE);
			}
			// The account-security text and its dot are shown together until
			// onAccountSecurityClicked clears the preference.
			if (UserPrefs.INSTANCE.getShowAccountSecurity()) {
				tvSettingsSecurityAccount.setVisibility(View.VISIBLE);
				ivDotSecurityAccount.setVisibility(View.VISIBLE);
			} else {
				tvSettingsSecurityAccount.setVisibility(View.GONE);
				ivDotSecurityAccount.setVisibility(View.GONE);
			}

			if (model != null) {
				// The income row needs a user, a normal config and non-null data. With userMoney 0
				// the row stays visible but the amount and dot are hidden; with a positive amount,
				// userMoneyStr is shown.
				if (incomeConfigBean != null && incomeConfigBean.isNormal() && incomeConfigBean.data != null) {
					mRlIncome.setVisibility(View.VISIBLE);
					IncomeConfigBean.IncomeData data = incomeConfigBean.data;
					if (data.userMoney > 0) {
						mTvIncomeNum.setText(data.userMoneyStr);
						mTvIncomeNum.setVisibility(View.VISIBLE);
						// Set visible first, then the clicked-income flag below decides the final
						// state: the dot shows only until the income row has been tapped once.
						mIvDot.setVisibility(View.VISIBLE);
						if (SMAppDataUtils.isClickIncome()) {
							mIvDot.setVisibility(View.GONE);
						} else {
							mIvDot.setVisibility(View.VISIBLE);
						}
					} else {
						mTvIncomeNum.setVisibility(View.GONE);
						mIvDot.setVisibility(View.GONE);
					}
				} else {
					mRlIncome.setVisibility(View.GONE);
				}

				//diamond
				mRlDiamonds.setVisibility(View.VISIBLE);
				// Starting gem count; later LongHolder events overwrite it through setDiamondsNum.
				mTvDiamondsNum.setText(String.valueOf(GiftBackpackState.INSTANCE.getGems()));

				// Stored inverted. For example, a model flag of false makes the field true and the
				// checkbox checked.
				isNobleVisiable = !model.isNobleVisiable;
				cbNoblePrivateSet.setChecked(isNobleVisiable);

				//noble
				if (model.nobleUserModel != null && model.nobleUserModel.isOpenNoble) {
					mNobleOpenLayout.setVisibility(View.VISIBLE);
				} else {
					mNobleOpenLayout.setVisibility(View.GONE);
				}

				// The broadcast state defaults to false when there is no noble model. Its row
				// shows only when noble is open and the announce-enter status is true.
				isOpenBroadcastToggle = model.nobleUserModel != null && model.nobleUserModel.nobleAnnounceOpen;
				cbKingBroadcastToggle.setChecked(isOpenBroadcastToggle);
				mNobleKingBroadcastToggle.setVisibility((model.nobleUserModel != null && model.nobleUserModel.isOpenNoble && model.nobleUserModel.nobleAnnounceEnterStatus) ? View.VISIBLE : View.GONE);
				if (model.nobleUserModel != null && model.nobleUserModel.isOpenNobleVisiable) {
					mNobleVisiableSetLayout.setVisibility(View.VISIBLE);
				} else {
					mNobleVisiableSetLayout.setVisibility(View.GONE);
				}

				setContentNotificationSetting();
			}
		} else {
			setttingLogoutBtn.setVisibility(View.GONE);
		}
		AppMethodBeat.o(59266);
	}

	/**
	 * Last server-confirmed state of the private-noble checkbox, inverse to the model flag; failed
	 * requests restore the checkbox from it.
	 */
	private boolean isNobleVisiable = false;
	/**
	 * Last server-confirmed broadcast state; failed requests restore the checkbox from it.
	 */
	private boolean isOpenBroadcastToggle = false;

	/**
	 * Views are bound before anything touches them, and injection happens here so SMAppDataUtils
	 * and httpClient are set before onResume calls initView.
	 */
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		AppMethodBeat.i(59239);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.df);
		ButterKnife.bind(this);
		QuasaToApplication.getComponent().injectSettingsActivity(this);
		progressBarUtil = new OptionDialogController(this);
		AppEventLogger.getInstance().reportEvent(getCurrentPageName(), "visit", "", getSourceName(), null);
		initDev();
		initRxEvent();
		requestAssetsData();
		initStrangerSetting();
		AppMethodBeat.o(59239);
	}

	/**
	 * cancel(true) stops the held size task; tasks not held here still skip their view update
	 * through the destroyed check.
	 */
	@Override
	protected void onDestroy() {
		AppMethodBeat.i(59276);
		if (mCacheTask != null && !mCacheTask.isCancelled()) {
			mCacheTask.cancel(true);
		}
		super.onDestroy();
		AppMethodBeat.o(59276);
	}

	@OnClick({R.id.aqn})
	public void onDiamondsOnclicked() {
		AppMethodBeat.i(59295);
		ActivityJumpUtil.openDiamonds(this, 2);
		AppMethodBeat.o(59295);
	}

	/**
	 * Flips the checkbox before the request. When offline it shows a toast, puts the checkbox back
	 * and returns early, repeating the AppMethodBeat.o call so the pair stays matched. For
	 * example, a field of false checks the box and requests true; the field becomes true only on
	 * success.
	 */
	@OnClick({R.id.aq3})
	public void onFullServiceToogleChecked() {
		AppMethodBeat.i(59340);
		cbKingBroadcastToggle.setChecked(!isOpenBroadcastToggle);
		if (!NetworkErrorController.INSTANCE.isNetworkConnected()) {
			CommonUtils.showToast(this, getString(R.string.bh2));
			cbKingBroadcastToggle.setChecked(isOpenBroadcastToggle);
			AppMethodBeat.o(59340);
			return;
		}

		showLoadingDialog();
		setFullServiceBroatCasterToggle(!isOpenBroadcastToggle);
		AppMethodBeat.o(59340);
	}

	/**
	 * The dot is hidden and the clicked flag saved even when no config has loaded. The page opens
	 * only when a finance URL exists, and a red-packet config uploads the app list first.
	 */
	@OnClick({R.id.apx})
	public void onIncomeClicked() {
		AppMethodBeat.i(59279);
		mIvDot.setVisibility(View.GONE);
		SMAppDataUtils.setClickIncome(true);
		if (mIncomeConfigBean != null && mIncomeConfigBean.data != null && !TextUtils.isEmpty(mIncomeConfigBean.data.financeUrl)) {
			if (mIncomeConfigBean.data.haveRedPacket) {
				uploadAppList();
			}
			ActivityJumpUtil.openIncomePage(this, mIncomeConfigBean.data.financeUrl);
		}
		AppMethodBeat.o(59279);
	}

	/**
	 * Does nothing unless there is a user with a noble model and a non-empty noble URL.
	 */
	@OnClick({R.id.aqa})
	public void onNobleClicked() {
		AppMethodBeat.i(59287);
		UserManager2 userManager = UserManager2.INSTANCE;
		BaseUserModel model = userManager.getCurrentUser();
		if (model != null) {
			if (model.nobleUserModel != null) {
				if (!StringUtils.isEmpty(model.nobleUserModel.nobleUrl)) {
					LinkRouter.INSTANCE.openWithDefault(this, userManager.getCurrentUser().nobleUserModel.nobleUrl);
				}
			}
		}
		AppMethodBeat.o(59287);
	}

	/**
	 * Same optimistic pattern as the broadcast toggle, but for isNobleVisiable and the
	 * private-noble checkbox.
	 */
	@OnClick({R.id.aqj})
	public void onPrivateNobleAccountChecked() {
		AppMethodBeat.i(59339);
		cbNoblePrivateSet.setChecked(!isNobleVisiable);
		if (!NetworkErrorController.INSTANCE.isNetworkConnected()) {
			CommonUtils.showToast(this, getString(R.string.bh2));
			cbNoblePrivateSet.setChecked(isNobleVisiable);
			AppMethodBeat.o(59339);
			return;
		}
		showLoadingDialog();
		setNobleUserVisiable(!isNobleVisiable);
		AppMethodBeat.o(59339);
	}

	/**
	 * Draws at once with a null config, which hides the income row. The income subscriber redraws
	 * if a normal config arrives.
	 */
	@Override
	protected void onResume() {
		AppMethodBeat.i(59254);
		super.onResume();
		loadIncomeDataAsync();
		initView(null);
		AppMethodBeat.o(59254);
	}

	@OnClick({R.id.bc6})
	public void settingsLogout() {
		AppMethodBeat.i(59319);
		isLogoutAccount();
		AppMethodBeat.o(59319);
	}

	@Override
	public String getCurrentPageName() {
		return "setting";
	}

	/**
	 * Only shows LogoutDialog.
	 */
	private void isLogoutAccount() {
		AppMethodBeat.i(59332);
		LogoutDialog.show(this);
		AppMethodBeat.o(59332);
	}

	private void loadIncomeDataAsync() {
		AppMethodBeat.i(59259);
		String uid = UserManager2.INSTANCE.getCurrentUserId();
		// The cache key is per user: a uid of "42" gives "key_income_42", and a null uid gives
		// "key_income_default".
		String key = "key_income_" + (uid == null ? "default" : uid);
		QuasaToApplication.getComponent().getHttpClient().getIncomeConfig().compose(CacheTransformers.cacheFirst(key, IncomeConfigBean.class))
			.subscribe(mCallback);
		// Registers the shared subscriber's disposable so the request is disposed together with
		// the activity.
		this.addDispose(mCallback.getDisposable());
		AppMethodBeat.o(59259);
	}

	private void requestAssetsData() {
		AppMethodBeat.i(59250);
		GiftBackpackState.INSTANCE.reloadAssets();
		AppMethodBeat.o(59250);
	}

	/**
	 * Clears the preference before leaving, so the next initView on return hides the security text
	 * and dot.
	 */
	@OnClick({R.id.bcc})
	public void onAccountSecurityClicked() {
		AppMethodBeat.i(59290);
		UserPrefs.INSTANCE.setShowAccountSecurity(false);
		startActivity(new Intent(SettingsActivity.this, AccountSecurityActivity.class));
		AppMethodBeat.o(59290);
	}


	/**
	 * Called only from initView when the legacy-user flag is set and a user exists.
	 */
	private void setContentNotificationSetting() {
		AppMethodBeat.i(59268);
		if (AppPreferences.INSTANCE.isOpenNotificationSetting()) {
			mNotificationLayout.setVisibility(View.VISIBLE);
		} else {
			mNotificationLayout.setVisibility(View.GONE);
		}
		AppMethodBeat.o(59268);
	}

	@OnClick({R.id.aex})
	public void goToNotificationSetting() {
		AppMethodBeat.i(59324);
		SubSettingActivity.Launcher.start(this, 105);
		AppMethodBeat.o(59324);
	}

	/**
	 * Captures the current user when the request starts. On success it stores the new value in the
	 * model and in isOpenBroadcastToggle. On either error the field is unchanged, so resetting the
	 * checkbox from it undoes the optimistic flip.
	 */
	private void setFullServiceBroatCasterToggle(Boolean isChecked) {
		AppMethodBeat.i(59350);
		UserModel curentUser = UserManager2.INSTANCE.getCurrentUser();
		ApiSubscriber<EmptyResponse> apiSubscriber = new ApiSubscriber<EmptyResponse>() {
			@Override
			public void onData(EmptyResponse emptyResponse) {
				AppMethodBeat.i(59223);
				if (curentUser != null) {
					curentUser.nobleUserModel.nobleAnnounceOpen = isChecked;
				}
				isOpenBroadcastToggle = isChecked;
				CommonUtils.showToast(SettingsActivity.this, getString(R.string.app_c4h));
				AppMethodBeat.o(59223);
			}

			@Override
			public void onServerError(int code, String msg) {
				AppMethodBeat.i(59227);
				CommonUtils.showToast(SettingsActivity.this, getString(R.string.app_c4g));
				cbKingBroadcastToggle.setChecked(isOpenBroadcastToggle);
				AppMethodBeat.o(59227);
			}

			@Override
			public void onFinished() {
				AppMethodBeat.i(59226);
				hideLoadingDialog();
				AppMethodBeat.o(59226);
			}

			@Override
			public void onNetworkError(Throwable e) {
				AppMethodBeat.i(59229);
				CommonUtils.showToast(SettingsActivity.this, getString(R.string.app_c4g));
				cbKingBroadcastToggle.setChecked(isOpenBroadcastToggle);
				AppMethodBeat.o(59229);
			}
		};
		httpClient.setFullServiceToggle(isChecked, apiSubscriber);
		AppMethodBeat.o(59350);
	}

	/**
	 * Sends 0 to make the account visible and 1 otherwise. On success the model gets the inverse
	 * and the field the requested value. The posted NobleFlagState also reaches this activity's
	 * onNobleStateChanged, which re-derives the field from the model.
	 */
	private void setNobleUserVisiable(boolean visible) {
		AppMethodBeat.i(59348);
		// Both toast texts are resolved up front so the callbacks only show them.
		final String showToast = getString(R.string.app_c4h);
		final String errorToast = getString(R.string.app_c4g);
		final UserModel curentUser = UserManager2.INSTANCE.getCurrentUser();
		NobleUserVisiableModel request = new NobleUserVisiableModel(visible ? 0 : 1);
		ApiSubscriber<EmptyResponse> apiSubscriber = new ApiSubscriber<EmptyResponse>() {
			@Override
			public void onData(EmptyResponse emptyResponse) {
				AppMethodBeat.i(59225);
				if (curentUser != null) {
					curentUser.isNobleVisiable = !visible;
					isNobleVisiable = visible;
				}
				CommonUtils.showToast(SettingsActivity.this, showToast);
				RxEventBus.getInstance()
					.post(new NobleFlagState(curentUser.isNoble, curentUser.nobleUserModel.nobleImage));
				AppMethodBeat.o(59225);
			}

			@Override
			public void onServerError(int code, String msg) {
				AppMethodBeat.i(59219);
				CommonUtils.showToast(SettingsActivity.this, errorToast);
				cbNoblePrivateSet.setChecked(isNobleVisiable);
				AppMethodBeat.o(59219);
			}

			@Override
			public void onFinished() {
				AppMethodBeat.i(59216);
				hideLoadingDialog();
				AppMethodBeat.o(59216);
			}

			@Override
			public void onNetworkError(Throwable e) {
				AppMethodBeat.i(59222);
				CommonUtils.showToast(SettingsActivity.this, errorToast);
				cbNoblePrivateSet.setChecked(isNobleVisiable);
				AppMethodBeat.o(59222);
			}
		};
		httpClient.setNobleUserVisible(request, apiSubscriber);
		AppMethodBeat.o(59348);
	}

	/**
	 * Not cancelable, so the user cannot dismiss it while a toggle request is still running.
	 */
	private void showLoadingDialog() {
		AppMethodBeat.i(59342);
		mLoadingDialog = new LoadingDialog2(this);
		mLoadingDialog.setCancelable(false);
		mLoadingDialog.show();
		AppMethodBeat.o(59342);
	}

	/**
	 * True hides the tip text and loads the current user's noble image into the badge without
	 * animation; false shows the tip and hides the badge.
	 */
	private void updateUserNobleState(boolean isNoble) {
		AppMethodBeat.i(59271);
		if (isNoble) {
			mTxtNobleTips.setVisibility(View.GONE);
			mNobleImage.setVisibility(View.VISIBLE);
			GlideApp.with(this).load(UserManager2.INSTANCE.getCurrentUser().nobleUserModel.nobleImage).fitCenter().dontAnimate().placeholder(0).into(mNobleImage);
		} else {
			mTxtNobleTips.setVisibility(View.VISIBLE);
			mNobleImage.setVisibility(View.GONE);
		}
		AppMethodBeat.o(59271);
	}

	/**
	 * Sends the whitelisted installed-package list in an UploadBlacksRequest. Every callback
	 * ignores its result. The local mCallback shadows the income-subscriber field of the same
	 * name.
	 */
	private void uploadAppList() {
		AppMethodBeat.i(59282);
		DisposableCacheObserver<EmptyResponse> mCallback = new ApiSubscriber<EmptyResponse>() {
			@Override
			public void onData(EmptyResponse result) {
				onUploadSuccess(result);
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onServerError(int code, String msg) {

			}

			@Override
			public void onNetworkError(Throwable e) {

			}

			public void onUploadSuccess(EmptyResponse response) {

			}
		};
		// fromCallable reads the package list only when the chain is subscribed; flatMap then
		// sends it to the upload endpoint.
		Observable.fromCallable(InstalledPackageUtils::getWhitelistedInstalledPackages).observeOn(io.reactivex.schedulers.Schedulers.computation()).flatMap(it -> {
			return QuasaToApplication.getComponent().getHttpClient().getApiService().uploadBlacks(new UploadBlacksRequest(it));
		}).compose(CacheTransformers.defaultTransformer()).subscribe(mCallback);
		this.addDispose(mCallback.getDisposable());
		AppMethodBeat.o(59282);
	}

	/**
	 * Only isVip is checked here, so trial users go to the purchase page even though initView
	 * shows them a level.
	 */
	@OnClick({R.id.c4y})
	public void clickVip() {
		AppMethodBeat.i(59321);
		if(UserManager2.INSTANCE.isVip()) {
			AlreadyVipActivity.Companion.start(this);
		}else{
			ActivityJumpUtil.openVipPurchase(this);
		}
		AppMethodBeat.o(59321);
	}

	@OnClick({R.id.c4x})
	public void clickCustomer() {
		AppMethodBeat.i(59314);
		SubSettingActivity.Launcher.start(this, 103);
		AppMethodBeat.o(59314);
	}

	@OnClick({R.id.aep})
	public void goToNotificationBarSetting() {
		AppMethodBeat.i(59330);
		AppPreferences.INSTANCE.setNotificationBarSettingClicked(true);
		SubSettingActivity.Launcher.start(this, 104);
		AppMethodBeat.o(59330);
	}

	/**
	 * When Flutter is enabled, builds a deep link from the user's privacy flags, passing isPublic
	 * and isNobleVisiable inverted, and does nothing when there is no user. Otherwise it opens
	 * sub-settings with code 101.
	 */
	@OnClick({R.id.c4t})
	public void goToPrivateAccountSetting() {
		AppMethodBeat.i(59322);
		if(FlutterBoostInit.isEnabled()) {
			UserModel model = UserManager2.INSTANCE.getCurrentUser();
			if (model != null) {
				LinkRouter.INSTANCE.openWithDefault(this, DeepLinkUtils.getAccountPrivateUrl(!model.isPublic, UserPrefs.INSTANCE.isVisidtorHide(), UserPrefs.INSTANCE.isFollowerHide(),
					!model.isNobleVisiable, model.isNoble, model.isIntimacyHide));
			}
		} else {
			SubSettingActivity.Launcher.start(this, 101);
		}
		AppMethodBeat.o(59322);
	}


	@OnClick({R.id.c4a})
	public void about() {
		AppMethodBeat.i(59300);
		startActivity(new Intent(this, AboutActivity.class));
		AppMethodBeat.o(59300);
	}

	@OnClick({R.id.sl})
	public void editProfile() {
		AppMethodBeat.i(59297);
		EditProfileActivity.launch(this, UserManager2.INSTANCE.getCurrentUser());
		AppMethodBeat.o(59297);
	}

	@OnClick({R.id.g5})
	public void clickBack() {
		AppMethodBeat.i(59316);
		finish();
		AppMethodBeat.o(59316);
	}

	/**
	 * Forwards focus changes to the trace library.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		AppMethodBeat.at(this, hasFocus);
	}


	@OnClick({R.id.c6w})
	public void clickChatStranger() {
		AppMethodBeat.i(59309);
		ChatServiceProxy.prepareChat(this);
		AppMethodBeat.o(59309);
	}

	@OnClick({R.id.c71})
	public void clickChatStrangerRecall() {
		AppMethodBeat.i(59312);
		ChatServiceProxy.openChatList(this);
		AppMethodBeat.o(59312);
	}

	@OnClick({R.id.c51})
	public void clickChatBlockList(){
		AppMethodBeat.i(59306);
		startActivity(new Intent(this, BlockUserListActivity.class));
		AppMethodBeat.o(59306);
	}

	/**
	 * Only the native screen receives mSaveLocalSize, which is 0 if no size task has reached the
	 * draft step yet.
	 */
	@OnClick({R.id.anl})
	public void clickClearCache() {
		AppMethodBeat.i(59304);
		if(FlutterBoostInit.isEnabled()) {
			LinkRouter.INSTANCE.openWithDefault(this, DeepLinkUtils.getClearCacheUrl());
		} else {
			Intent intent = new Intent(this, ClearCacheActivity.class);
			intent.putExtra("saveLocalSize",mSaveLocalSize);
			startActivity(intent);
		}
		AppMethodBeat.o(59304);
	}

	/**
	 * Only logs a critical message; there is no retry or feedback to the user.
	 */
	@Override
	public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		AppMethodBeat.i(59334);
		Logger.critical("google logout connection failed");
		AppMethodBeat.o(59334);
	}

	/**
	 * 查询本地歌曲存储的容量
	 */
	private long sumDownloadedSize() {
		AppMethodBeat.i(59207);
		// Runs on the size task's worker thread. A null or empty draft list gives 0; two drafts of
		// 2,000 and 3,000 give 5,000, in the units getRecordingFileSize returns.
		List<MyRecordings> myRecordings = RecordingRepository.getInstance().listUserDrafts(UserManager2.INSTANCE.getCurrentUserId());
		long size = 0;
		if(myRecordings != null && myRecordings.size() > 0) {

			for (MyRecordings song : myRecordings) {
				size = size + song.getRecordingFileSize();
			}
		}
		AppMethodBeat.o(59207);
		return size;
	}
}
