/*
 * Shows the About screen: a version line, a toolbar whose back arrow closes the screen, rows that
 * open web pages, and a hidden developer entry. onCreate binds the views, fills the version text
 * and decides which optional rows to show. Each link handler builds a URL from AppConfig and opens
 * it through LinkRouter. Tapping the version text quickly enough unlocks developer mode, and the
 * flag is kept in AppPreferences so later visits show the developer button and the getDeviceInfo
 * report at once.
 */
package com.lorrenia.quasato.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.horadrim.android.sargam.R;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.framework.prefs.AppPreferences;
import com.lorrenia.framework.utils.DeviceInfoUtils;
import com.lorrenia.framework.utils.LinkRouter;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.framework.utils.performance.DevicePerformanceUtils;
import com.lorrenia.framework.utils2.UrlUtils;
import com.lorrenia.recorderinterfacelib.bean.DistortionModeBean;
import com.lorrenia.quasato.QuasaToApplication;
import com.lorrenia.quasato.audio.SystemAudioInfo;
import com.lorrenia.quasato.common.LocalConfigManager;
import com.lorrenia.quasato.general.db2.AudioConfigManager;
import com.lorrenia.quasato.general.recorder.audio.RecordParamsStore;
import com.lorrenia.quasato.test.develop.DevelopActivity;
import com.lorrenia.quasato.user.UserPrefs;
import com.lorrenia.quasato.utils.AudioUtils2;

public class AboutActivity extends SMBaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate; each id must exist in the R.layout.a_ layout, or
     * binding fails before any of these fields is used.
     */
    @BindView(R.id.b4)
    TextView versionText;
    @BindView(R.id.d8c)
    Toolbar mToolbar;
    @BindView(R.id.mh)
    TextView mBtnDevelopment;
    @BindView(R.id.d89)
    View mPaytmInfo;
    @BindView(R.id.ck4)
    View mAboutUsLayout;
    @BindView(R.id.ckh)
    View mContactUsLayout;
    @BindView(R.id.ck3)
    View mPolicyLayout;
    @BindView(R.id.dd1)
    TextView tvCopyRight;
    @BindView(R.id.ckd)
    View mCommunityGuideline;

    /**
     * Counts quick taps on the version text since the last slow tap; a slow tap or an unlock sets
     * it back to 0.
     */
    private int mClickCount = 0;
    /**
     * Time in milliseconds of the previous version-text tap; each new tap is compared with it to
     * tell quick taps (500 ms or less apart) from slow ones.
     */
    private long mLastLogoClickTime = 0;

    @OnClick(R.id.b4)
    public void clickVersion() {
        // A tap more than 500 ms after the previous one only starts a new run. The very first tap
        // always counts as slow, since the stored time starts at 0. Quick taps then raise the
        // count to 10, and the next quick tap unlocks. For example, taps 2 to 11 take the count
        // from 1 to 10 and tap 12 enables developer mode, so twelve taps in a row are needed, each
        // within 500 ms of the last.
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - mLastLogoClickTime > 500) {
            mLastLogoClickTime = currentClickTime;
            mClickCount = 0;
            return;
        }
        mLastLogoClickTime = currentClickTime;
        if (mClickCount < 10) {
            mClickCount++;
        } else {
            // Resetting the count means another run of twelve quick taps repeats the unlock and
            // rebuilds the device text.
            mClickCount = 0;
            AppPreferences.INSTANCE.setDevelopmentEnable(true);
            mBtnDevelopment.setVisibility(View.VISIBLE);
            // 开发选项默认展示一些信息
            versionText.setText(getString(R.string.az) + DeviceInfoUtils.getChannel() + "\n" + getDeviceInfo());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up in it
        // and every bound field stays null until then.
        setContentView(R.layout.a_);
        ButterKnife.bind(this);
        QuasaToApplication.getComponent().inject(this);

        versionText.setText(getString(R.string.az) + ":" + DeviceInfoUtils.getAppVersionName());
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Developer mode shows when the persisted flag is set or the config reports a debug build;
        // the version text is then rewritten with the device report after a newline.
        if (AppPreferences.INSTANCE.isDevelopmentEnabled() || AppConfig.INSTANCE.isDebug()) {
            mBtnDevelopment.setVisibility(View.VISIBLE);
            versionText.setText(getString(R.string.az) + ":" + DeviceInfoUtils.getAppVersionName() + "\n" + getDeviceInfo());
        }
        mBtnDevelopment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent developIntent = new Intent(AboutActivity.this, DevelopActivity.class);
                startActivity(developIntent);
            }
        });
        UserPrefs userPrefs = UserPrefs.INSTANCE;
        // The three extra rows appear if any one check holds: the stored country code is exactly
        // "IN", the SIM country code matches "IN" in any case, or the config reports isSargam.
        // Otherwise this method leaves them as the layout declares them and sets no listeners on
        // them.
        if ("IN".equals(userPrefs.getCountryCode()) || "IN".equalsIgnoreCase(com.lorrenia.framework.utils.NetworkUtils2.getSimCountryCode(this)) || AppConfig.INSTANCE.isSargam()) {
            mAboutUsLayout.setVisibility(View.VISIBLE);
            mContactUsLayout.setVisibility(View.VISIBLE);
            mPolicyLayout.setVisibility(View.VISIBLE);

            mAboutUsLayout.setOnClickListener((v) -> openAboutPage(v));
            mContactUsLayout.setOnClickListener((v) -> openContactPage(v));
            mPolicyLayout.setOnClickListener((v) -> openPolicyPage(v));
        }

        tvCopyRight.setText(ResourceUtils.getFormattedString(R.string.a2r, "2021", ResourceUtils.getString(com.huawei.hms.stats.R.string.app_name)));

        mCommunityGuideline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The guideline URL goes through appendParams with no extra pairs before
                // LinkRouter opens it.
                String communityGuideline = AppConfig.INSTANCE.getCommunityGuidelineUrl();
                LinkRouter.INSTANCE.openWithDefault(AboutActivity.this, UrlUtils.INSTANCE.appendParams(communityGuideline));
            }
        });
    }

    /**
     * Appends a fixed path and the query flags showBar, showNavigation and new to the configured
     * web host, and ignores the clicked view. openContactPage and openPolicyPage work the same way
     * with their own paths.
     */
    private void openAboutPage(View v) {
        String aboutUrl = AppConfig.INSTANCE.getWebHost() + "/v/paytm-about?showBar=1&showNavigation=true&new=true";
        LinkRouter.INSTANCE.openWithDefault(this, aboutUrl);
    }

    /**
     * Builds the developer-mode report: one line per build field plus the current buffer size,
     * then a Mode line for each of three audio sources, and the performance class last. Each Mode
     * line prints what DistortionModeBean.build derives from a sample rate and a channel count.
     * The text is logged before it is returned.
     */
    private String getDeviceInfo() {
        StringBuilder sb = new StringBuilder("");
        int bufferSize = AudioConfigManager.getAudioParams().getBufferSize();
        sb.append("Build Manufacturer : ").append(Build.MANUFACTURER).append("\n").
                append("Build Model  :  ").append(Build.MODEL).append("\n").
                append("Version Release  :  ").append(Build.VERSION.RELEASE).append("\n").
                append("Build ID  :  ").append(Build.ID).append("\n").
                append("BufferSize  :  ").append(bufferSize).append("\n").
                append("Version Incremental  :  ").append(Build.VERSION.INCREMENTAL).append("\n");
        // The current values are read from AudioConfigManager's audio params, which are fetched
        // again for each field.
        DistortionModeBean info = DistortionModeBean.build(AudioConfigManager.getAudioParams().getSamplerate(), AudioConfigManager.getAudioParams().getRecordChannelCount());
        sb.append("Current Mode : ").append(info.getMode())
                .append(", Samplerate:").append(info.getSamplerate())
                .append(", Channels:").append(info.getChannelCount()).append("\n");

        // 从服务器上读的音频参数
        DistortionModeBean serverInfo = DistortionModeBean.build(RecordParamsStore.getInstance().getSampleRateFromServer(), LocalConfigManager.getInstance().getAudioRecorderChannelCount());
        sb.append("Server Mode : ").append(serverInfo.getMode())
                .append(", Samplerate:").append(serverInfo.getSamplerate())
                .append(", Channels:").append(serverInfo.getChannelCount()).append("\n");

        // 从系统读的音频参数
        SystemAudioInfo systemAudio = AudioUtils2.getAudioEngine(this);
        DistortionModeBean systemInfo = DistortionModeBean.build(systemAudio.getSamplerate(), systemAudio.getRecordChannelCount());
        sb.append("System Mode : ").append(systemInfo.getMode())
                .append(", Samplerate:").append(systemInfo.getSamplerate())
                .append(", Channels:").append(systemInfo.getChannelCount()).append("\n");
        sb.append("Device Performance Class: ").append(DevicePerformanceUtils.getPerformanceClass(this)).append("\n");
        Logger.debugTagged("AboutActivity", "DeviceInfo = \n " + sb.toString());
        return sb.toString();
    }

    private void openContactPage(View v) {
        String contactUrl = AppConfig.INSTANCE.getWebHost() + "/v/paytm-contact?showBar=1&showNavigation=true&new=true";
        LinkRouter.INSTANCE.openWithDefault(this, contactUrl);
    }

    private void openPolicyPage(View v) {
        String policyUrl = AppConfig.INSTANCE.getWebHost() + "/v/paytm-policy?showBar=1&showNavigation=true&new=true";
        LinkRouter.INSTANCE.openWithDefault(this, policyUrl);
    }

    @OnClick(R.id.cn2)
    public void privacyPloicy() {
        // Appends the title from a string resource and showNavigation=true to the privacy URL as
        // key/value pairs before opening it; termsService does the same with the terms URL and its
        // own title.
        String terms = AppConfig.INSTANCE.getPrivacy();
        LinkRouter.INSTANCE.openWithDefault(this, UrlUtils.INSTANCE.appendParams(terms,
                "title", getString(R.string.c4f),
                "showNavigation", "true"));
    }

    @OnClick(R.id.cn_)
    public void termsService() {
        String terms = AppConfig.INSTANCE.getTerms();
        LinkRouter.INSTANCE.openWithDefault(this, UrlUtils.INSTANCE.appendParams(terms,
                "title", getString(R.string.app_as),
                "showNavigation", "true"));
    }

    /**
     * Returns the fixed page name "about" to the base activity.
     */
    @Override
    public String getCurrentPageName() {
        return "about";
    }
}
