/*
 * Sends invite texts through the device's SMS app and asks the server for contact invite codes.
 * inviteByContacts copies the chosen numbers into an array and hands them to sendSms. sendSms
 * builds the message from string resources, the current user's stage name and the download URL. It
 * then opens an smsto: view intent addressed to all the numbers at once. fetchInviteCode and
 * sendInvite route server replies to the inherited listener and register each request's disposable
 * with the handler.
 */
package com.lorrenia.quasato.connect.contacts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.huawei.hms.stats.R;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.config.AppConfig;
import com.lorrenia.framework.utils.ResourceUtils;
import com.lorrenia.quasato.api.QuasatoApiClient;
import com.lorrenia.quasato.connect.manager.InviteHandler;
import com.lorrenia.quasato.connect.request.InviteUserCallback;
import com.lorrenia.quasato.user.connect.bean.ContactsInviteModel;
import com.lorrenia.quasato.user.UserManager2;

import java.util.List;

/**
 * Handler of invite by sms.
 * */
public class SmsInviter extends InviteHandler<ContactsInviteModel> {

  /**
   * 短信邀请
   */
  private static void sendSms(String[] phones, Context context) {
    AppMethodBeat.i(61562);
    StringBuilder builder = new StringBuilder();
    // With no signed-in user, an empty string fills the name slot instead of failing.
    String content = ResourceUtils.formatString(com.horadrim.android.sargam.R.string.cni, ResourceUtils.getString(com.huawei.hms.stats.R.string.app_name),
            UserManager2.INSTANCE.getCurrentUser() != null ? UserManager2.INSTANCE.getCurrentUser().stageName : "");
    String url = AppConfig.appConfigData.getDownloadUrl();

    for (String phone : phones) {
      // Numbers are joined with commas so one message opens addressed to every recipient; e.g.
      // ["123","456"] becomes "smsto:123,456".
      builder.append(phone).append(",");
    }
    // Removes the trailing comma the loop leaves after the last number.
    builder.deleteCharAt(builder.length() - 1);
    Intent sms = new Intent("android.intent.action.VIEW");
    // The download URL is appended straight after the text with no separator.
    sms.putExtra("sms_body", content + url);
    sms.setData(Uri.parse("smsto:" + builder.toString()));
    context.startActivity(sms);
    AppMethodBeat.o(61562);
  }

  @Override public void inviteByContacts(QuasatoApiClient apiClient, Context context, List<String> contacts) {
    AppMethodBeat.i(61561);
    String[] params = new String[contacts.size()];
    for (int i = 0; i < contacts.size(); i++) {
      params[i] = contacts.get(i);
    }
    sendSms(params, context);
    AppMethodBeat.o(61561);
  }

  /**
   * 获取邀请码
   * @param apiClient apiClient
   * */
  @Override public void fetchInviteCode(QuasatoApiClient apiClient) {
    AppMethodBeat.i(61556);
    InviteUserCallback<ContactsInviteModel> callback = new InviteUserCallback<>(listener);
    apiClient.getContactsInviteFriends(callback);
    // The request's disposable is handed to the base handler, which holds it with its other
    // requests.
    addDisposable(callback.getDisposable());
    AppMethodBeat.o(61556);
  }

  /**
   * 邀请好友
   */
  @Override public void sendInvite(QuasatoApiClient apiClient, String code) {
    AppMethodBeat.i(61558);
    InviteUserCallback<ContactsInviteModel> callback = new InviteUserCallback<>(listener);
    // The code is sent as the target id for this invite request.
    apiClient.getContactsInviteFriendsById(code, callback);
    addDisposable(callback.getDisposable());
    AppMethodBeat.o(61558);
  }
}
