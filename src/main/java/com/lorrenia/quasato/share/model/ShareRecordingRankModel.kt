package com.lorrenia.quasato.share.model

/**
 * The "content_recording_share" object of the share data (ShareDataModel). No screen reads its
 * fields yet, so none are declared; Gson skips the ones it does not know.
 */
class ShareRecordingRankModel
