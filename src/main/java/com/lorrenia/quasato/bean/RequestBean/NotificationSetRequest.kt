/*
 * Holds five on/off switches, serialized under their own property names.
 */
package com.lorrenia.quasato.bean.RequestBean

data class NotificationSetRequest(
        var record: Boolean,
        var live_notice: Boolean,
        var interactive: Boolean,
        var boutique_push: Boolean,
        /**免打扰提示*/
        var no_disturb_nightly: Boolean
)
