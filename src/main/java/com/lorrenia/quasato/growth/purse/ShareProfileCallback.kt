package com.lorrenia.quasato.growth.purse

/**
 * Reports the share mission of the profile page through the shared handling: a
 * reply with a task message shows the award dialog, an error its message.
 */
class ShareProfileCallback : RewardTaskManager.RewardTaskCallback()
