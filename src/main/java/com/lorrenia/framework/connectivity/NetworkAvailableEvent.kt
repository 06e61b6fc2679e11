/*
 * Carries whether a network is reachable; the connectivity watchers post it sticky.
 */
package com.lorrenia.framework.connectivity

class NetworkAvailableEvent(var available: Boolean)
