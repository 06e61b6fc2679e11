// Stand-in for the Tencent Captcha SDK's TCaptchaDialog (vendor AAR, not served here). Sign-in
// service: a plain stand-in. No captcha page can be loaded without the SDK, so show() reports a
// load failure to the listener (ret -1001, no ticket), the way the SDK reports one; nothing here
// produces a ticket a server would accept.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class TCaptchaDialog extends Dialog {

    private final String appId;
    private final TCaptchaVerifyListener listener;
    private final String bizState;

    public TCaptchaDialog(Context context, String appId, TCaptchaVerifyListener listener, String bizState) {
        super(context);
        this.appId = appId;
        this.listener = listener;
        this.bizState = bizState;
    }

    @Override
    public void show() {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("ret", -1001);
            result.put("appid", appId);
            result.put("bizState", bizState);
            result.put("errMessage", "captcha SDK not available");
        } catch (JSONException ignored) {
        }
        listener.onVerifyCallback(result);
    }
}
