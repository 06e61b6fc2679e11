package com.lorrenia.quasato.familyinterface.model

import com.lorrenia.quasato.familyinterface.bean.FamilyTrendAnnouncementBean

/**
 * Bus event from the family home page to the moment feed: bean is the announcement shown there
 * and isEnabled whether the viewer is in the family (else the feed drops its own copy).
 */
class TrendAnnouncementState(val bean: FamilyTrendAnnouncementBean, val isEnabled: Boolean)
