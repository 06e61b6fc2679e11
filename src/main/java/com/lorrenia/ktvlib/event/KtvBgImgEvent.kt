/*
 * Wraps one KtvBgImgBean; plain class, so instances compare by identity.
 */
package com.lorrenia.ktvlib.event

import com.lorrenia.quasato.ktv.bean.KtvBgImgBean

class KtvBgImgEvent(val bgImgBean: KtvBgImgBean)
