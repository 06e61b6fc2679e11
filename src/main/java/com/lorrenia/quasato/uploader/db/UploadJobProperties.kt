package com.lorrenia.quasato.uploader.db

import com.lorrenia.quasato.uploader.v2.model.NUploadJob
import g.h.a.a.g.d
import g.h.a.a.g.g.a

/**
 * Never instantiated; it only groups the column property classes for NUploadJob.
 */
class UploadJobProperties private constructor() {

    class ContentTypeProperty : a<NUploadJob>(NUploadJob::class.java) {
        override fun c() {
            // column "contentType", type TEXT
            d(d.TEXT, "contentType")
        }
    }

    class RecordingIdProperty : a<NUploadJob>(NUploadJob::class.java) {
        override fun c() {
            // column "recordingId", type INTEGER
            d(d.INTEGER, "recordingId")
        }
    }

    class AccessUrlProperty : a<NUploadJob>(NUploadJob::class.java) {
        override fun c() {
            // column "accessUrl", type TEXT
            d(d.TEXT, "accessUrl")
        }
    }
}
