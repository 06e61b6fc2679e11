// Stand-in for the Tencent Captcha SDK's TCaptchaVerifyListener (vendor AAR, not served here).
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    void onVerifyCallback(JSONObject result);
}
