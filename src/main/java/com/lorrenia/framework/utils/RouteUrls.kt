package com.lorrenia.framework.utils

/** Routes by purpose; see DeepLinkUtils.RouteUrls. */
typealias RouteUrls = DeepLinkUtils.RouteUrls
