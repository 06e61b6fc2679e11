/*
 * Gson model of a configuration response in which each field maps one JSON key, and many keys hold
 * nested beans defined in this class. Nested beans that have static build methods can also be made
 * in code with the same shape as parsed data. Gson creates the bean through its no-arg
 * constructor, so a key missing from the JSON leaves its field at the Java default or the field
 * initializer. The two string getters and the isVerifySingerFlag and hasMedia checks turn raw
 * values into ready answers for callers.
 */
package com.lorrenia.quasato.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;
import com.lorrenia.quasato.general.view.taillight.TailLightData;
import com.lorrenia.quasato.locker.domain.model.LockConfig;
import com.lorrenia.quasato.user.model.LoginInviteCodeConfig;

import java.util.List;

public class ConfigBean extends BaseResponseBean {
  @SerializedName("upgrade")
  public UpgradeBean upgrade;

  /**
   * Starts at -1 rather than 0, and Gson keeps that value whenever the logLevel key is missing,
   * because the bean is built through its no-arg constructor.
   */
  @SerializedName("logLevel")
  public int logLevel = -1;

  @SerializedName("server_sms") public boolean serverSms;

  /**
   * 开屏广告
   */
  @SerializedName("splash_ad")
  public SplashAd splashAd;

  /**
   * 存放开屏图片
   */
  @SerializedName("launchImg")
  public LaunchImgBean launchImg;

  @SerializedName("popular_show_log_duration")
  public long popularShowLogDuration;

  @SerializedName("ktv")
  public KtvConfigBean ktvConfigBean;

  @SerializedName("prefix_list")
  public PrefixListConfigBean prefixListConfigBean;

  @SerializedName("verification_apply")
  public VerifyConfigBean verifyConfigBean;

  /**
   * 是否显示全屏登录界面
   */
  @SerializedName("login_full_screen") public boolean showLoginPage;


  @SerializedName("tail_light_common")
  public TailLightData nativeTailLightConfig;

  @SerializedName("lockscreen")
  public LockConfig lockConfig;

  @SerializedName("tab_status")
  public int tabStatus;

  /**
   * 音效入口列表
   */
  @SerializedName("audio_effect_list")
  public List<String> audioEffectList;

  /**
   * 默认音效标识
   */
  @SerializedName("default_effect")
  public String defaultEffect;

  /**
   * 默认音效标识：耳机-有线
   */
  @SerializedName("default_erji_effect")
  public String defaultEffectHeadsetWired;

  /**
   * 默认音效标识：无耳机
   */
  @SerializedName("default_wf_effect")
  public String defaultEffectHeadsetNone;

  /**
   * 默认音效标识：耳机-蓝牙
   */
  @SerializedName("default_lanya_effect")
  public String defaultEffectHeadsetBluetooth;

  /**
   * 均衡器Part中的入口列表
   */
  @SerializedName("eq_effect_list")
  public List<String> eqEffectList;

  /**
   * 均衡器Part中的默认标识
   */
  @SerializedName("default_eq_effect")
  public String defaultEQEffect;

  @SerializedName("admob_switch")
  public boolean admobSwitch;

  /**是否支持语言国家设置 */
  @SerializedName("set_language")
  public boolean setContentLanguage;

  @SerializedName("family_task")
  public FamilyTaskConfig familyTask;

  @SerializedName("phone_register_support")
  public boolean phoneRegisterSupport;

  @SerializedName("account_kit_phone_message")
  public String accountKitPhoneMessage;

  @SerializedName("show_all_ways")
  public boolean showAllWays;

  @SerializedName("line_support")
  public boolean isSupportLineLogin;

  @SerializedName("vk_support")
  public boolean isSupportVkLogin;

  @SerializedName("kakao_support")
  public boolean isSupportKakaoLogin;

  /**
   * 是否可以设置偏好国家
   */
  @SerializedName("is_can_set_prefer_country")
  public boolean isCanSetPreferCountry = false;

  @SerializedName("phone_input_notice")
  public String phoneInputNotice;

  @SerializedName("show_skip_login") public boolean showSkipLogin;

  @SerializedName("share_through_chat") public boolean shareToChat;

  @SerializedName("enableChat") public boolean enableChat;

  /**
   * Parsed from the new_user_task_guide key, even though the field name differs.
   */
  @SerializedName("new_user_task_guide") public LoginInviteCodeConfig loginInviteCodeConfig;

  @SerializedName("im_token") public String imToken;

  @SerializedName("enableMultipartUpload") public boolean enableMultipartUpload;

  /**
   * Read from the family_task object; only its listen_cover_duration integer is mapped.
   */
  public class FamilyTaskConfig {
    @SerializedName("listen_cover_duration")
    public int listenCoverDuration;
  }

  /**
   * Holds four integers read from the identity, vip, noble and user_level keys.
   */
  public static class TailLightWeightBean {
    @SerializedName("identity")
    public int identity;
    @SerializedName("vip")
    public int vip;
    @SerializedName("noble")
    public int noble;
    @SerializedName("user_level")
    public int user_level;

  }

  /**
   * Returns "" when the key was absent or null, so callers can concatenate the result or check its
   * length without a null test.
   */
  public String getAccountKitPhoneMessage() {
    return accountKitPhoneMessage == null ? "" : accountKitPhoneMessage;
  }

  /**
   * Applies the same null-to-empty rule as getAccountKitPhoneMessage, here to phone_input_notice.
   */
  public String getPhoneInputNotice() {
    return phoneInputNotice == null ? "" : phoneInputNotice;
  }


  public static class PrefixListConfigBean {
    @SerializedName("profile")
    public String profile;

    /**
     * Static factory that builds the bean in code with the given profile instead of parsing it; a
     * null argument is stored as given.
     */
    public static PrefixListConfigBean build(String profile) {
      PrefixListConfigBean bean = new PrefixListConfigBean();
      bean.profile = profile;
      return bean;
    }
  }

  public static class VerifyConfigBean {
    @SerializedName("verifySingerFlag")
    public boolean verifySingerFlag = false;
    //通过H5申请认证页面链接
    @SerializedName("applyVerifyUrl")
    public String applyVerifyUrl;

    /**
     * Fills both fields directly, so a bean built here answers isVerifySingerFlag by the same rule
     * as a parsed one.
     */
    public static VerifyConfigBean build(boolean verifySingerFlag, String applyVerifyUrl) {
      VerifyConfigBean bean = new VerifyConfigBean();
      bean.verifySingerFlag = verifySingerFlag;
      bean.applyVerifyUrl = applyVerifyUrl;
      return bean;
    }

    /**
     * True only when the flag is set and applyVerifyUrl is non-empty: a true flag with a null or
     * "" URL gives false, so the flag alone never turns it on.
     */
    public boolean isVerifySingerFlag() {
      return verifySingerFlag && !TextUtils.isEmpty(applyVerifyUrl);
    }
  }

  public static class KtvConfigBean {
    @SerializedName("party")
    public boolean party = false;

    @SerializedName("room_mode")
    public boolean roomMode = false;

    //用户是否能切换Bgm
    @SerializedName("bgm_limit")
    public boolean bgmLimit = false;

    /**
     * Sets all three flags at once; a parsed bean with a missing key keeps that flag at its false
     * initializer instead.
     */
    public static KtvConfigBean build(boolean party, boolean roomMode, boolean bgmLimit) {
      KtvConfigBean bean = new KtvConfigBean();
      bean.party = party;
      bean.roomMode = roomMode;
      bean.bgmLimit = bgmLimit;
      return bean;
    }
  }

  public static class SplashAd {
    /**
     * interval : 5
     * pos : [1,3,5......]
     */

    @SerializedName("interval") public int interval;
    /**
     * This array has no annotation, so Gson reads it from the key named pos, as in the sample
     * above.
     */
    public int[] pos;
  }

  public static class LaunchImgBean {
    /**
     * mediaType
     */
    @SerializedName("mediaType")
    public int mediaType;
    /**
     * mediaUrl : URL
     */
    @SerializedName("mediaUrl")
    public String mediaUrl;
    @SerializedName("showTime")
    public int showTime;
    /**
     * module and action have no annotation and are read from keys with the same names.
     */
    public String module;
    public String action;

    /**
     * True when mediaUrl is neither null nor empty; mediaType and showTime are not checked.
     */
    public boolean hasMedia() {
      return !TextUtils.isEmpty(mediaUrl);
    }
  }

  /**
   * All five fields have no annotation, so their JSON keys are the field names themselves:
   * content, title, force, version and link.
   */
  public static class UpgradeBean {
    public String content;
    public String title;
    public boolean force;
    public String version;
    public String link;
  }

}
