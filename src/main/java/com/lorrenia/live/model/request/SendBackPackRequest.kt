package com.lorrenia.live.model.request

/**
 * Body of send-props: backpack items (ids) of one kind (props_id) sent to a user, optionally for
 * a work.
 */
class SendBackPackRequest {
    @JvmField
    var to_uid: String? = null

    @JvmField
    var ids: String? = null

    @JvmField
    var props_id: String? = null

    @JvmField
    var work_id: String? = null

    @JvmField
    var work_type: String? = null
}
