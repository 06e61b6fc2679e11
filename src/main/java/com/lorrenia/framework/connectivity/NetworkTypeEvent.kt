package com.lorrenia.framework.connectivity

/**
 * connectionType is not stored; it is "wifi", "mobile", "other" or empty when offline.
 */
class NetworkTypeEvent(connectionType: String)
