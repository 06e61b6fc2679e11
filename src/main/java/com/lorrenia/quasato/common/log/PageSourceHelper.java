/*
 * Builds and reads the tracking parameters that record where a page was opened from. The add and
 * append methods write query parameters onto a URL string through StringUtils.addParam. The
 * is*Intent checks and getFromPageSource read the same keys back out of an Intent's string extras.
 * createLogRecordBean runs those checks in a fixed priority order (deeplink, then push, then the
 * "facader" source) to pick the page and source for a LogRecordBean. Each method wraps its body in
 * AppMethodBeat.i/o calls that share one id, and every early return calls o before leaving.
 */
package com.lorrenia.quasato.common.log;

import android.content.Intent;
import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.log.model.LogRecordBean;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.framework.utils.StringUtils;
import com.lorrenia.quasato.common.CommonUtils;
import com.lorrenia.quasato.player.PlayExtras;

public class PageSourceHelper {
  /**
   * Written under sourceKey by appendPageSource and matched by isFacaderIntent, so a URL tagged
   * here is recognized again when it arrives as an Intent.
   */
  private static String facaderKey = "facader";
  
  private static String logSourceKey = "logsource";
  
  private static String pageKey = "logpage";
  
  private static String sourceKey = "stsource";
  
  /**
   * Returns url unchanged when either pageSource or url is empty. Otherwise it adds pageSource as
   * "from_page_source", the key that getFromPageSource and isPushIntent read.
   */
  public static String addPageSource(String url, String pageSource) {
    AppMethodBeat.i(56095);
    String result = url;
    if (!TextUtils.isEmpty(pageSource))
      if (TextUtils.isEmpty(url)) {
        result = url;
      } else {
        result = StringUtils.addParam(url, "from_page_source", pageSource);
      }  
    AppMethodBeat.o(56095);
    return result;
  }
  
  /**
   * An empty url is returned as is. A non-empty url gets three parameters in order: for example,
   * pushInfo "abc" yields from_page_source=push, r_info=abc and wakeup=push_default.
   */
  public static String addPushSource(String url, String pushInfo) {
    AppMethodBeat.i(56091);
    String result = url;
    if (!TextUtils.isEmpty(url)) {
      url = StringUtils.addParam(url, "from_page_source", "push");
      url = StringUtils.addParam(url, "r_info", pushInfo);
      result = StringUtils.addParam(url, "wakeup", "push_default");
    } 
    AppMethodBeat.o(56091);
    return result;
  }
  
  /**
   * playExtras and its log record are read only when url is non-empty, and in that case both must
   * be non-null.
   */
  public static String appendPageSource(String url, PlayExtras playExtras) {
    AppMethodBeat.i(56098);
    if (CommonUtils.isTestMode() && playExtras != null && playExtras.getLogRecord() != null && !TextUtils.isEmpty(playExtras.getLogRecord().getPage())) {
      // Result is unused.
      TextUtils.isEmpty(playExtras.getLogRecord().getSource());
    } 
    String result = url;
    if (!TextUtils.isEmpty(url)) {
      // The stsource=facader tag sends createLogRecordBean into its facader branch later, which
      // then reads logpage and logsource back.
      url = StringUtils.addParam(url, sourceKey, facaderKey);
      url = StringUtils.addParam(url, pageKey, playExtras.getLogRecord().getPage());
      result = StringUtils.addParam(url, logSourceKey, playExtras.getLogRecord().getSource());
    } 
    AppMethodBeat.o(56098);
    return result;
  }
  
  public static LogRecordBean createLogRecordBean(Intent intent) {
    AppMethodBeat.i(56117);
    // A deeplink source wins over a push tag, which wins over a facader tag. page starts as
    // "push", so the push branch only has to set source. When nothing matches, both become "".
    String page = "push";
    String source;
    if (isDeeplinkIntent(intent)) {
      source = "deeplink";
      page = source;
    } else if (isPushIntent(intent)) {
      source = "push";
    } else if (isFacaderIntent(intent)) {
      // These extras may be absent, in which case getStringExtra gives null for page and source.
      page = intent.getStringExtra(pageKey);
      source = intent.getStringExtra(logSourceKey);
    } else {
      CommonUtils.isTestMode();
      source = "";
      page = source;
    } 
    Logger.debugTagged("statistic", "intent is from " + page + ",source=" + source);
    LogRecordBean bean = new LogRecordBean(page, source, 0);
    AppMethodBeat.o(56117);
    return bean;
  }
  
  public static String getFromPageSource(Intent intent) {
    String result;
    AppMethodBeat.i(56111);
    String empty = "";
    // Both null and "" produce "", so callers never receive null from this method.
    if (TextUtils.isEmpty(intent.getStringExtra("from_page_source"))) {
      result = empty;
    } else {
      result = intent.getStringExtra("from_page_source");
    } 
    AppMethodBeat.o(56111);
    return result;
  }
  
  public static boolean isBackOpenProfile(Intent intent) {
    AppMethodBeat.i(56107);
    if (intent == null) {
      AppMethodBeat.o(56107);
      return false;
    } 
    // Accepts either a boolean extra set to true or a string extra equal to "true".
    if (intent.getBooleanExtra("back_open_profile", false) || (!TextUtils.isEmpty(intent.getStringExtra("back_open_profile")) && "true".equals(intent.getStringExtra("back_open_profile")))) {
      AppMethodBeat.o(56107);
      return true;
    } 
    AppMethodBeat.o(56107);
    return false;
  }
  
  public static boolean isDeeplinkIntent(Intent intent) {
    AppMethodBeat.i(56101);
    // Requires a non-null intent, as do the facader and push checks below.
    boolean isDeeplink = "deeplink".equals(intent.getStringExtra(sourceKey));
    AppMethodBeat.o(56101);
    return isDeeplink;
  }
  
  public static boolean isFacaderIntent(Intent intent) {
    AppMethodBeat.i(56114);
    String source = intent.getStringExtra(sourceKey);
    boolean isFacader = facaderKey.equals(source);
    AppMethodBeat.o(56114);
    return isFacader;
  }
  
  public static boolean isPushIntent(Intent intent) {
    AppMethodBeat.i(56104);
    String source = intent.getStringExtra("from_page_source");
    if (!TextUtils.isEmpty(source) && "push".equals(source)) {
      AppMethodBeat.o(56104);
      return true;
    } 
    AppMethodBeat.o(56104);
    return false;
  }
}
