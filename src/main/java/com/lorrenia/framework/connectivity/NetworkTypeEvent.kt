package com.lorrenia.framework.connectivity

/**
 * connectionType is "wifi", "mobile", "other" or empty when offline.
 */
class NetworkTypeEvent(val connectionType: String)
