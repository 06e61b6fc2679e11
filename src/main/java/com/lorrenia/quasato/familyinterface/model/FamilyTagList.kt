package com.lorrenia.quasato.familyinterface.model

import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo

/**
 * Bus event carrying the tags chosen on the tag page to the family build page.
 */
class FamilyTagList(val tags: ArrayList<CreateFamilyInfo.FamilyTag>?)
