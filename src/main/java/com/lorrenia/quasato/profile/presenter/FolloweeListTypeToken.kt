package com.lorrenia.quasato.profile.presenter

import com.google.gson.reflect.TypeToken
import com.lorrenia.quasato.user.model.FollowListModel

/**
 * 用来读缓存
 */
internal class FolloweeListTypeToken : TypeToken<FollowListModel>()
