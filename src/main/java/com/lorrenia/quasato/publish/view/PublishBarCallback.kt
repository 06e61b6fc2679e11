/*
 * Receives delete and resend taps from a recording publish bar, with its possibly null view model.
 */
package com.lorrenia.quasato.publish.view

import com.lorrenia.quasato.trend.bean.TrendRecordingPublishBarViewModel

/**
 * 录音上传条回调
 *
 *
 */
interface PublishBarCallback {
	fun onResend(viewModel: TrendRecordingPublishBarViewModel?)
	fun onDelete(viewModel: TrendRecordingPublishBarViewModel?)
}
