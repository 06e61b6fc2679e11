package com.lorrenia.quasato.purchase.network.model.response

/**
 * The pay server's answer to a purchase entry record (GET /api/v3/payment/{channel}/purchase-entry).
 */
class RecordPaymentResponse : BaseResponse()
