package com.lorrenia.quasato.detail.bean

/**
 * The hint row above the recommended works of a post detail page. isShowed marks that its
 * exposure was logged, so it is logged once.
 */
class ContentRecommendGuideModel {
    var isShowed: Boolean = false
}
