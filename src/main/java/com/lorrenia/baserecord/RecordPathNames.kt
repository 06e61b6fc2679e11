package com.lorrenia.baserecord

/**
 * Names shared by the record path helpers: recordDirName is the folder, under the app's files
 * dir, that holds recordings (see RecordPathUtils).
 */
object RecordPathNames {
    const val recordDirName = "record"
}
