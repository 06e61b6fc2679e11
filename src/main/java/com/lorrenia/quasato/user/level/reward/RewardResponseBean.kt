/*
 * Gson-mapped reward entry from the reward info request; type selects which row model
 * LevelRewardPresenterImpl builds from it.
 */
package com.lorrenia.quasato.user.level.reward

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description: 等级特权
 */
@Keep
class RewardResponseBean {

    companion object {
        /**
         * 头像框配饰
         */
        const val TYPE_DECORATION = "decoration"
        /**
         * Reward shown as image, title and description only, with no activation state.
         */
        const val TYPE_DISPLAY = "display"
    }

    /**
     * 自定义类型，根据后端定义值
     */
    @SerializedName("type")
    var type: String? = null
        /**
         * Setters are private; the fields are filled by Gson through reflection.
         */
        private set
    /**
     * 图片
     */
    @SerializedName("image")
    var image: String? = null
        private set
    /**
     * 类型标题
     */
    @SerializedName("title")
    var title: String? = null
        private set
    /**
     * 描述
     */
    @SerializedName("description")
    var description: String? = null
        private set
    /**
     * 该头像框配饰是否激活
     */
    @SerializedName("is_activated")
    var isActivated: Boolean = false
        private set
}
