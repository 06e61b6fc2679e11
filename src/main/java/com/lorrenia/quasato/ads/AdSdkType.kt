package com.lorrenia.quasato.ads

import com.lorrenia.quasato.bean.AdType

/**
 * The ad SDK that serves a native ad unit. adType is the name the backend's ad config uses for it
 * (AdItemBean.type).
 */
enum class AdSdkType(val adType: String) {
    GOOGLE(AdType.GOOGLE),
    FACEBOOK(AdType.FACEBOOK),
    MOPUB(AdType.MOPUB),
    TOPON(AdType.TOPON)
}
