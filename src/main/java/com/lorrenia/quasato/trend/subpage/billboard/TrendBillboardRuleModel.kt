package com.lorrenia.quasato.trend.subpage.billboard

/**
 * 规则说明对应的 Model
 */
class TrendBillboardRuleModel(val text: String?)
