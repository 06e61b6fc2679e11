/*
 * Gson model of a task card holding two task beans and a download flag; each getter maps its bean
 * with its own base_url and returns null when the mapped list is null or empty.
 */
package com.lorrenia.quasato.familylib.bean

import com.google.gson.annotations.SerializedName

class FamilyTaskCardDataBean {
    @SerializedName("data")
    var data: FamilyTaskBean? = null

    @SerializedName("family_task_info")
    var adminWelfare: FamilyTaskBean? = null

    @SerializedName("is_guide_download")
    var isGuideDownloadStarMe: Boolean? = false

    /**
     * Also returns null when data itself is absent.
     */
    fun getMappedItems(): FamilyTaskBean? {
        return data?.let { taskBean ->
            mapFamilyTaskBean(taskBean.base_url, taskBean, 1).takeIf { !it.list.isNullOrEmpty() }
        }
    }

    fun getAdminWelfareMappedItems(): FamilyTaskBean? {
        return adminWelfare?.let { taskBean ->
            mapFamilyTaskBean(taskBean.base_url, taskBean, 1).takeIf { !it.list.isNullOrEmpty() }
        }
    }
}
