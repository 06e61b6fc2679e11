/*
 * Wraps one GetQueueRes response; plain class, so equality is by identity.
 */
package com.lorrenia.ktvlib.event

import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes

class GetQueueEvent(val res: GetQueueRes)
