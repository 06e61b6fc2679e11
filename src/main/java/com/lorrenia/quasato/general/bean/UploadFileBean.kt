package com.lorrenia.quasato.general.bean

/** Upload targets for log archives, as returned by the log-upload URL APIs. */
class UploadFileBean {
    @JvmField
    var upload_url: String = ""
    @JvmField
    var live_upload_url: String = ""
}
