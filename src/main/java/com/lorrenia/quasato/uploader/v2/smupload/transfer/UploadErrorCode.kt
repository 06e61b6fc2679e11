package com.lorrenia.quasato.uploader.v2.smupload.transfer

/**
 * Error codes of the multipart upload backend (upload/init, uploaded-parts, complete) that
 * ChunkUploader reacts to by starting a new upload.
 */
enum class UploadErrorCode(val code: Int) {
    /** uploadId unknown or expired on the server */
    UPLOAD_ID_NOT_FOUND_ERROR(40401),

    /** part number out of range for this upload */
    UPLOAD_PART_NUM_ERROR(40001),

    /** check_sign of the uploaded parts does not match the one sent at init */
    UPLOAD_CHECK_SIGN_ERROR(40002)
}
