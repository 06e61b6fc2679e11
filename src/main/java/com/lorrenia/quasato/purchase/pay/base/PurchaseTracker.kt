/*
 * Interface with no members, implemented by PurchaseAnalytics. Its companion object is empty.
 */
package com.lorrenia.quasato.purchase.pay.base

interface PurchaseTracker {

    companion object
}
