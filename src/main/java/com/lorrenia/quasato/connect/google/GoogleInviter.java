/*
 * Invites Google contacts by email and through server calls. inviteByContacts builds a localized
 * subject, header and body with the user's stage name and download URL. It joins the chosen
 * addresses with commas and passes them to sendEmail, which opens a chooser of apps that handle an
 * rfc822 send intent. fetchInviteCode and sendInvite send requests whose results reach the
 * inherited listener, and each request's disposable is registered with the handler.
 */
package com.lorrenia.quasato.connect.google;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.horadrim.android.sargam.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.connect.manager.InviteHandler;
import com.lorrenia.quasato.connect.request.InviteUserCallback;
import com.lorrenia.quasato.user.connect.bean.GoogleInviteModel;
import com.lorrenia.quasato.user.UserManager2;

import java.util.List;

/**
 * Handler of invite by Google.
 * */
public class GoogleInviter extends InviteHandler<GoogleInviteModel> {

  /**
   * 邮件邀请
   */
  private void sendEmail(Context context, String title, String header, String content, String mailTo) {
    AppMethodBeat.i(61559);
    // A null context or empty content returns quietly, closing the trace pair first.
    if (context == null) {
      AppMethodBeat.o(61559);
      return;
    }
    if (TextUtils.isEmpty(content)) {
      AppMethodBeat.o(61559);
      return;
    }
    if (!TextUtils.isEmpty(header)) {
      // The header becomes the first paragraph; e.g. header "Hi" and content "Join" give
      // "Hi\n\nJoin".
      content = header + "\n\n" + content;
    }
    Intent intent = new Intent(Intent.ACTION_SEND);
    // The message/rfc822 type narrows the chooser to apps that send email.
    intent.setType("message/rfc822");
    intent.putExtra(Intent.EXTRA_SUBJECT, title);
    intent.putExtra(Intent.EXTRA_TEXT, content);
    // EXTRA_EMAIL expects an array of recipient addresses
    intent.putExtra(Intent.EXTRA_EMAIL, mailTo.split(","));
    context.startActivity(Intent.createChooser(intent, ResourceUtils.getString(R.string.co0)));
    AppMethodBeat.o(61559);
  }

  @Override public void inviteByContacts(QuasatoApiClient apiClient, Context context, List<String> contacts) {
    AppMethodBeat.i(61553);
    String title = ResourceUtils.formatString(R.string.cp6, ResourceUtils.getString(com.huawei.hms.stats.R.string.app_name));
    String header = ResourceUtils.getString(R.string.cp5);
    String content = ResourceUtils.formatString(R.string.cni, ResourceUtils.getString(com.huawei.hms.stats.R.string.app_name), UserManager2.INSTANCE.getCurrentUser().stageName);
    String url = AppConfig.appConfigData.getDownloadUrl();

    StringBuilder builder = new StringBuilder();
    // Example: ["a@x","b@y"] becomes "a@x,b@y" once the trailing comma is removed.
    for (String adapterItem : contacts) {
      builder.append(adapterItem).append(",");
    }
    builder.deleteCharAt(builder.length() - 1);

    // sendEmail splits this string back on commas, so an address that itself contains a comma
    // would be broken in two.
    sendEmail(context, title, header, content + url, builder.toString());
    AppMethodBeat.o(61553);
  }

  /**
   * 获取邀请码
   * @param apiClient apiClient
   * */
  @Override public void fetchInviteCode(QuasatoApiClient apiClient) {
    AppMethodBeat.i(61547);
    InviteUserCallback<GoogleInviteModel> callback = new InviteUserCallback<>(listener);
    apiClient.getGoogleInviteFriends(callback);
    addDisposable(callback.getDisposable());
    AppMethodBeat.o(61547);
  }

  /**
   * 邀请Google好友
   */
  @Override public void sendInvite(QuasatoApiClient apiClient, String email) {
    AppMethodBeat.i(61549);
    InviteUserCallback<GoogleInviteModel> callback = new InviteUserCallback<>(listener);
    // The email address is sent as the target id for this invite request.
    apiClient.getGoogleInviteFriendsById(email, callback);
    addDisposable(callback.getDisposable());
    AppMethodBeat.o(61549);
  }
}
