package com.lorrenia.quasato.user.connect.bean;

import androidx.annotation.Keep;

/**
 * Instagram connect upload: only the authorization code, held as the token.
 */
@Keep
public class InstagramConnectModel extends BaseConnectModel {
}
