/*
 * Holds one gift as mapped by Gson and derives from it what the gift screens need: a price, icon,
 * play-image and download URLs prefixed with GiftManager.currentSource, and a local cache path for
 * the animation bag. Two separate codes drive the predicates: `type` is compared with the imported
 * GiftItemType values (danmu, full-screen, backpack and so on), while `giftType` (JSON
 * "label_type") is compared with the nested GiftType constants (rebate, VIP, spread, intimacy,
 * 3D). The rebate, VIP and spread checks also require the current time to fall inside the
 * startTime..endTime window. compareTo orders gifts for sorted lists, and cloneGift gives a copy
 * that does not share its propsFormat.
 */
package com.lorrenia.live.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.lorrenia.live.GiftManager
import com.lorrenia.live.module.gift.GiftType as GiftItemType
import com.lorrenia.live.module.gift.download.GiftCacheManager

class GiftInfoModel : Comparable<GiftInfoModel>, Cloneable {
    @SerializedName("is_vip9_gift")
    @JvmField
    var isCustomGift: Int = 0
    /**
     * Kind code checked against GiftItemType values; distinct from giftType below, which uses the
     * nested GiftType constants.
     */
    @JvmField
    var type: Int = 0
    @JvmField
    var gift_id: Int = 0
    @JvmField
    var name: String? = null
    var icon: String? = null
    @JvmField
    var gold: Int = 0
    @JvmField
    var silver: Int = 0
    @JvmField
    var remaining_count: Int = 0
    @JvmField
    var use_limit: String? = null
    var img_bag: String? = null//新版本素材包，最新版需要下载这个
    /**
     * Together with gift_id, this forms the identity used by isSameGift.
     */
    @JvmField
    var expire_time: Long = 0//到期时间 ，延时礼物截止周期结束时间
    @JvmField
    var remaining_time: Long = 0//到期时间，延时礼物当前json生效时间
    private var image: String? = null
    var propsFormat: GiftPropsInfo.PropsFormat? = null
    @SerializedName("gift_mark")
    @JvmField
    var giftMark: String? = null
    @SerializedName("anim_bag")
    @JvmField
    var animBag: String? = null    //动画包 zip
    @SerializedName("gift_name")
    @JvmField
    var giftName: String = ""
    @SerializedName("hot_gift_icon")
    @JvmField
    var hotGiftIcon: String? = null
    @JvmField
    var gift_num: Int = 0                        //赠送数量
    /**
     * Holds a send code; the SendGiftType constants below list the values 0, 1 and 2.
     */
    var send_type: Int = 0                        //发送礼物类型
    @SerializedName("label_type")
    @JvmField
    var giftType: Int = 0
    @JvmField
    var starlight: Int = 0
    var giftReceiveInfo: GiftReceiveInfo? = null
    /**
     * Nullable, so isReduceScoreGift treats both null and 0 as not score-reducing.
     */
    @SerializedName("is_reduce_score")
    @JvmField
    var isReduceScore: Int? = 0//0是非减分礼物，1是减分礼物
    @SerializedName("unlock_intimacy_level")
    @JvmField
    var unlockIntimacyLevel = 0
    @SerializedName("anim_3d_bag")
    @JvmField
    var anim3DBag: String = ""
    @SerializedName("android_app_version")
    @JvmField
    var androidSupportVersion: String = ""
    @SerializedName("ios_app_version")
    @JvmField
    var iosSupportVersion: String = ""
    @SerializedName("is_lucky_gift")
    @JvmField
    var isLuckyGift: Int = 0    // 1 幸运礼物
    /**
     * With the default of 1, sourceBagUri prefers animBag when it is non-empty; any other value
     * falls through to img_bag.
     */
    var sourceBagType = 1        //1替换素材， 0 没有素材取img_bag
    @SerializedName("hot_gift_scene")
    @JvmField
    var hotGiftScene: List<String>? = null
    /**
     * In seconds: isValidTime multiplies this and endTime by 1000 before comparing them with
     * System.currentTimeMillis().
     */
    @SerializedName("start_time")
    @JvmField
    var startTime: Long = 0
    @SerializedName("end_time")
    @JvmField
    var endTime: Long = 0
    var debrisMergeNumber: Int = 0
    @SerializedName("buy_price")
    @JvmField
    var rebatePrice: Int = 0

    @SerializedName("sort_limit")
    @JvmField
    var sortLimit: SortLimit? = null

    var ids: String = ""
        set(value) {
            field = value
        }

    /**
     * For a rebate gift (giftType 1), the price is rebatePrice only inside its time window,
     * otherwise gold. For every other giftType it is gold if positive, else silver. For example,
     * gold 0 and silver 50 give 50.
     */
    val giftPrice: Int
        get() = if (giftType != 1) {
            if (gold > 0) {
                gold
            } else {
                silver
            }
        } else {
            if (isValidRebate()) {
                rebatePrice
            } else {
                gold
            }
        }


    /**
     *鉴定是否为新版动画
     * 便于后面扩展素材类型
     */
    private val sourceBagUri: String?
        get() = when {
            // The order of these branches sets priority: a 3D gift always uses anim3DBag, even
            // when animBag is set.
            is3DGift -> anim3DBag
            sourceBagType == 1 && !TextUtils.isEmpty(animBag) -> animBag
            else -> img_bag
        }

    /**
     *返回动画文件名称
     */
    private val animFileName: String
        get() {
            val uri = sourceBagUri
            // Keeps the text after the last slash. For example, "a/b/c.zip" gives "c.zip". A URI
            // with no slash, or an empty one, gives "", and localFilePath then becomes just the
            // cache folder.
            return if (uri.isNullOrEmpty()) "" else if (uri.contains("/")) uri.substring(uri.lastIndexOf("/") + 1) else ""
        }

    /**
     *播放图地址
     */
    var playImageUrl: String? = null
        get() {
            // An explicitly set value wins. After resetPlayImageUrlFromSource stores the raw
            // image, a non-null image is returned without the source prefix.
            return field ?: "${GiftManager.currentSource}${this.image}"
        }

    /**
     *icon地址
     */
    var iconUrl: String? = null
        get() {
            return field ?: "${GiftManager.currentSource}${this.icon}"
        }

    /**
     *下载地址
     */
    var downloadUrl: String? = null
        get() {
            // Built from sourceBagUri, so it follows the same 3D, animBag, img_bag choice as
            // localFilePath.
            return field ?: "${GiftManager.currentSource}${this.sourceBagUri}"
        }

    /**
     *3D礼物
     */
    val is3DGift: Boolean
        get() = giftType == GiftInfoModel.GiftType.anchor_3D_gift

    val iconGiftMark: String
        get() = "${GiftManager.currentSource}${this.giftMark}"

    val localFilePath: String
        get() = "${GiftCacheManager.getInstance().folderPath}$animFileName"

    /**
     *是否是有效的返利接口
     */
    fun isValidRebate(): Boolean {
        // Needs both the rebate giftType and a current time inside startTime..endTime; giftPrice
        // depends on this to choose rebatePrice.
        return isValidTime() && (giftType == GiftInfoModel.GiftType.rebate_gift)
    }

    /**
     * 表示是否属于金币礼物
     */
    fun isGoldGift(): Boolean {
        // Gold and silver classes are exclusive: a gift with both prices positive matches none of
        // these three checks.
        return gold > 0 && silver == 0
    }

    /**
     * 表示是否属于免费礼物
     */
    fun isFreeGift(): Boolean {
        return gold == 0 && silver == 0
    }

    /**
     * 表示是否属于银币礼物
     */
    fun isSilverGift(): Boolean {
        return gold == 0 && silver > 0
    }

    /**
     * 表示是否同一个礼物
     *
     * @param gift 礼物
     * @return true表示为同一个礼物
     */
    fun isSameGift(gift: GiftInfoModel): Boolean {
        // Entries with the same gift_id but different expire_time count as different gifts.
        return gift.gift_id == gift_id && gift.expire_time == expire_time
    }

    /**
     * 表示是否为有效时间内的vip礼物
     *
     * @return true 表示为有效的
     */
    fun isValidVipGift(): Boolean {
        return isValidTime() && giftType == GiftType.vip_gift
    }

    /**
     *是否是有效的分享奖励礼物
     */
    fun isValidSpreadGift(): Boolean {
        return isValidTime() && giftType == GiftType.spread_gift
    }

    fun isIntimacyGift(): Boolean {
        return giftType == GiftType.intimacy_gift
    }

    fun isCanSendIntimacyGift(): Boolean {
        // With no receive info, the level is taken as 0. An intimacy gift whose
        // unlockIntimacyLevel is 0 can then still be sent.
        val intimacyLevel = giftReceiveInfo?.intimacyUserInfo?.intimacyLevel ?: 0
        return intimacyLevel >= unlockIntimacyLevel && isIntimacyGift()
    }

    fun isCanSend3DGift(): Boolean {
        // Returns false when receive info or its flag is absent.
        return giftReceiveInfo?.isSupport3dGift ?: false
    }

    /**
     * 判断是否是有效的时间
     *
     * @return true 为有效时间
     */
    fun isValidTime(): Boolean {
        val curTimeInMills = startTime * 1000
        val endTimeInMills = endTime * 1000
        val nowTime = System.currentTimeMillis()
        // Both ends are inclusive. With the default 0 for startTime and endTime, the window has
        // already closed, so this returns false.
        return curTimeInMills <= nowTime && endTimeInMills >= nowTime
    }

    /**
     * VIP弹幕
     */
    fun isVipDanmu(): Boolean {
        return type == GiftItemType.DANMU_VIP.value
    }

    /**
     * 常规弹幕
     */
    fun isNormalDanmu(): Boolean {
        return type == GiftItemType.DANMU_NORMAL.value
    }

    /**
     * 点赞特效
     */
    fun isThumpsUp(): Boolean {
        return type == GiftItemType.THUMBS_UP.value
    }

    /**
     * svga礼物 全屏动画
     */
    fun isSVGAFullGift(): Boolean {
        return type == GiftItemType.GIFT_FULL_SVGA.value
    }

    /**
     * 全屏礼物的类型合集，包含普通全屏以及svga
     */
    fun isFullScreenGift(): Boolean {
        return type == GiftItemType.GIFT_FULL_SCREEN.value
                || type == GiftItemType.GIFT_FULL_SVGA.value
    }

    /**
     * 判断是否是普通礼物
     */
    fun isNormalGift(): Boolean {
        return type == GiftItemType.GIFT_NORMAL.value
    }

    fun isDesbrisGift(): Boolean {
        return type == GiftItemType.DEBRIS.value
    }

    //根据活动id匹配是否可用
    fun isActivitySource(activityId: String): Boolean {
        // Wrapping both sides in commas matches whole list entries only. For example, use_limit
        // "LIVE,KTV" with "KTV" checks ",LIVE,KTV," for ",KTV," and returns true, while "KT"
        // returns false.
        return ",$use_limit,".contains(",$activityId,")
    }

    //根据来源匹配是否可用
    fun isSourceMatch(source: String): Boolean {
        // Unlike isActivitySource, this is a plain substring test, so "KTV" also matches a
        // use_limit of "KTV_CHAT".
        return if (TextUtils.isEmpty(use_limit)) {
            false
        } else use_limit?.contains(source) ?: false
    }

    /**
     * 是否为背包里的礼物
     */
    fun isBackPack(): Boolean {
        // Backpack items occupy a range of type codes: from HORSE's value inclusive up to, but not
        // including, 1100.
        return type >= GiftItemType.HORSE.value && type < 1100
    }

    fun isLuckyCoins(): Boolean {
        return type == GiftItemType.LUCKY_COINS.value
    }

    fun isKtvRoomExpCard(): Boolean {
        return type == GiftItemType.KTV_ROOM_EXP_CARD.value
    }

    /**
     * 是否为家族专属动画礼物
     */
    fun isFamilyPrivilegeAnim(): Boolean {
        return type == GiftItemType.KTV_ROOM_FAMILY_PRIVILEGE.value
    }


    fun get3dGiftSupportVersion(platform: String?): String {
        // The platform comparison ignores case. iOS gets iosSupportVersion as is, even when empty;
        // only the Android path has a fallback.
        return if (platform != null && platform.equals("ios", true)) {
            iosSupportVersion
        } else {
            if (androidSupportVersion.isEmpty()) {
                "8.0.5"
            } else {
                androidSupportVersion
            }
        }
    }

    fun resetPlayImageUrlFromSource() {
        // Stores the raw image so the playImageUrl getter stops adding the source prefix.
        playImageUrl = image
    }

    /**
     * 是否为减分礼物
     */
    fun isReduceScoreGift(): Boolean {
        return isReduceScore != null && isReduceScore == 1
    }

    /**
     * Upper-case page keys accepted by SortLimit.getWeightByPage.
     */
    interface LimitType {
        companion object {
            const val LIVE = "LIVE"
            const val CHAT = "CHAT"
            const val KTV_CHAT = "KTV_CHAT"
            const val KTV = "KTV"
            const val RECORDING = "RECORDING"
            const val VOCAL_CHALLENGE = "VOCAL_CHALLENGE"
            const val RELATIONSHIP = "RELATIONSHIP"
        }
    }

    interface QuickLimitType {
        companion object {
            const val RECORDING = "recording"
            const val KTV = "ktv"
            const val LIVE = "live"
            const val VOCAL_CHALLENGE = "vocal_challenge"
            const val KTV_CHAT = "ktv_chat"
        }
    }

    class SortLimit {
        @SerializedName("ktv")
        @JvmField
        var ktvSortWeight = 0

        @SerializedName("chat")
        @JvmField
        var chatSortWight = 0

        @SerializedName("relationship")
        @JvmField
        var relationshipSortWight = 0

        @SerializedName("live")
        @JvmField
        var liveSortWeight = 0

        @SerializedName("recording")
        @JvmField
        var recordSortWeight = 0

        @SerializedName("vocal_challenge")
        @JvmField
        var vcChallengeSortWeight = 0

        /**
         * Maps a LimitType page key to its weight. KTV and KTV_CHAT share ktvSortWeight, and
         * unknown keys give 0.
         */
        fun getWeightByPage(source: String): Int {
            return when (source) {
                LimitType.RECORDING -> recordSortWeight
                LimitType.KTV -> ktvSortWeight
                LimitType.CHAT -> chatSortWight
                LimitType.LIVE -> liveSortWeight
                LimitType.VOCAL_CHALLENGE -> vcChallengeSortWeight
                LimitType.KTV_CHAT -> ktvSortWeight
                LimitType.RELATIONSHIP -> relationshipSortWight
                else -> 0
            }
        }
    }

    interface GiftType {
        companion object {
            const val normal_gift = 0
            const val rebate_gift = 1
            const val vip_gift = 2
            const val spread_gift = 3
            const val intimacy_gift = 5
            const val anchor_3D_gift = 6

        }
    }

    interface SendGiftType {
        companion object {
            const val SEND_GIFT_FREE_TYPE = 0        //免费礼物类型
            const val SEND_GIFT_TYPE = 1            //普通付费礼物类型
            const val SEND_BAGGAGE_GIFT_TYPE = 2    //包裹里礼物类型
        }
    }

    interface SourceBagType {
        companion object {
            const val SVGA = 0//svga素材
            const val ANIM_ZIP = 1        //zip动画素材包
        }
    }

    override fun clone(): Any {
        return cloneGift()
    }

    override fun compareTo(other: GiftInfoModel): Int {
        // When both gifts are at or below the VIP danmu code, type is ignored: they order by
        // remaining_time and then by gift_id.
        if (this.type <= GiftItemType.DANMU_VIP.value && other.type <= GiftItemType.DANMU_VIP.value)
            return (this.remaining_time - other.remaining_time).toInt().takeIf { it != 0 }
                ?: (this.gift_id - other.gift_id)
        // Otherwise a non-zero type difference returns at once through also. Ties on type fall
        // back to remaining_time, then gift_id.
        val result = (this.type - other.type).takeIf { it != 0 }?.also { return it }
            ?: (this.remaining_time - other.remaining_time).toInt().takeIf { it != 0 }
            ?: return (this.gift_id - other.gift_id)
        return result
    }

    override fun toString(): String {
        return "GiftInfoModel(gift_id=$gift_id, " +
                "name=$name, " +
                "gold=$gold, " +
                "silver=$silver, " +
                "type=$type, " +
                "starlight=$starlight, " +
                "icon=$icon, " +
                "image=$image, " +
                "img_bag=$img_bag, " +
                "remaining_count=$remaining_count, " +
                "use_limit=$use_limit, " +
                "gift_num=$gift_num, " +
                "expire_time=$expire_time, " +
                "remaining_time=$remaining_time, " +
                "ids='$ids', " +
                "propsFormat=$propsFormat, " +
                "send_type=$send_type, " +
                "animBag=$animBag" +
                ")"
    }

    fun cloneGift(): GiftInfoModel {
        // Object.clone makes a shallow copy. Only propsFormat is replaced below, so the copy still
        // shares giftReceiveInfo, sortLimit and hotGiftScene with the original.
        val model = super.clone() as GiftInfoModel
        model.run {
            // 深拷贝 propsFormat
            if (propsFormat != null) {
                propsFormat = propsFormat!!.clone() as GiftPropsInfo.PropsFormat
            }
        }
        return model
    }
}
