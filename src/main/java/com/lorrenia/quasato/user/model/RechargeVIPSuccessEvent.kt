package com.lorrenia.quasato.user.model

/**
 * Posted on the event bus after a VIP recharge succeeds.
 */
class RechargeVIPSuccessEvent
