/*
 * Holds one karaoke room's data, filled from JSON by Gson through the SerializedName keys and
 * passed between Android components as a Parcelable. The Parcel constructor and writeToParcel must
 * handle the same fields in the same order, each after the base class's part. Reading guardian,
 * owner, coOwners, admins, broads or blockers through their getters first runs fixRole. fixRole
 * writes the room id and role flags onto the RoomUserModel entries once, guarded by the private
 * fixed flag. The companion builds single RoomUserModel instances from gateway or ranking user
 * data, turning role ids into the same flags.
 */
package com.lorrenia.quasato.ktv.bean

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.framework.prefs.AppPreferences
import com.lorrenia.framework.utils.view.readBooleanCompat
import com.lorrenia.framework.utils.view.writeBooleanCompat
import com.lorrenia.ktvlib.bean.RoomTaskBean.RoomTaskBean
import com.lorrenia.quasato.general.bean.UserAlbum
import com.lorrenia.quasato.online.bean.KTVMemberRole
import com.lorrenia.quasato.online.bean.PartyRankingList
import com.lorrenia.quasato.online.smgateway.bean.UserInfo
import com.lorrenia.quasato.user.model.AnchorLevelModel
import com.lorrenia.quasato.user.model.UserModel

/**
 * Room Data Model
 */
open class RoomBean : BaseRoomBean, Parcelable, Cloneable {

    constructor() : super()

    /**
     * Rebuilds a room from a Parcel produced by writeToParcel. Each read must match the write
     * order below, or every later field is read from the wrong bytes. rInfo, blockers, isShowed
     * and fixed are not read here, so they keep their defaults.
     */
    constructor(parcel: Parcel) : super(parcel) {
        id = parcel.readLong()
        index = parcel.readInt()
        group = parcel.readInt()
        level = parcel.readInt()
        coverImage = parcel.readString()
        borderImage = parcel.readString()
        levelImage = parcel.readString()
        onlineCount = parcel.readInt()
        singerCount = parcel.readInt()
        currentSongName = parcel.readString()
        albums = parcel.createTypedArrayList(UserAlbum.UserAlbumPhoto.CREATOR)
        password = parcel.readString()
        creatorId = parcel.readLong()
        creatorName = parcel.readString()
        creatorProfileImage = parcel.readString()
        // Nested parcelables are read with their own class loader. A null written by
        // writeParcelable comes back as null.
        exp = parcel.readParcelable(RoomExpBean::class.java.classLoader)
        guardian = parcel.readParcelable(GuardianBean::class.java.classLoader)
        // Assigning guardian here goes through its setter, which leaves fixed false, so the first
        // role getter on the new instance runs fixRole.
        mission = parcel.readParcelable(MissionBean::class.java.classLoader)
        streams = parcel.createTypedArrayList(StreamInfoBean.CREATOR)
        owner = parcel.readParcelable(RoomUserModel::class.java.classLoader)
        coOwners = parcel.createTypedArrayList(RoomUserModel.CREATOR)
        admins = parcel.createTypedArrayList(RoomUserModel.CREATOR)
        broads = parcel.createTypedArrayList(RoomUserModel.CREATOR)
        pingInterval = parcel.readInt()
        roomUserPingInterval = parcel.readInt()
        roomQueuePingInterval = parcel.readInt()
        gateway = parcel.readParcelable(GatewayBean::class.java.classLoader)
        starlight = parcel.readInt()
        task = parcel.readParcelable(RoomTaskBean::class.java.classLoader)
        taskRedirectUrl = parcel.readString()
        audioCodec = parcel.readInt()
        hostAudioCodec = parcel.readInt()
        bgImg = parcel.readString()
        // readBooleanCompat has to stay paired with writeBooleanCompat in writeToParcel so both
        // sides use the same encoding.
        bgmLimit = parcel.readBooleanCompat()
        sourceType = parcel.readInt()
        maxLevel = parcel.readInt()
        isOfficialRoom = parcel.readInt()
        chatStreamType = parcel.readInt()
        roomStageInfo = parcel.readParcelable(KtvRoomStageInfo::class.java.classLoader)

        isOnlyFamilyCanSit = parcel.readBooleanCompat()
        isOnlyHighLevelCanSit = parcel.readBooleanCompat()
    }

    /**
     * Set once fixRole has stamped roles. It is transient, so Gson skips it, and it is not
     * parceled, so parceled copies redo the stamping on first access.
     */
    @Transient
    private var fixed = false

    @JvmField
    @SerializedName("r_info")
    var rInfo: String? = null

    @JvmField
    @SerializedName("room_id")
    var id: Long = 0

    @JvmField
    @SerializedName("index")
    var index: Int = 0 //房间位置

    @JvmField
    @SerializedName("group")
    var group: Int = 0 //房间的目标分组

    @JvmField
    @SerializedName("level")
    var level: Int = 0 //房间等级

    @JvmField
    @SerializedName("cover_image_url")
    var coverImage: String? = null // Room cover image Url

    @JvmField
    @SerializedName("border_image_url")
    var borderImage: String? = null //房间topbanner里边的房间icon的border

    @JvmField
    @SerializedName("level_image_url")
    var levelImage: String? = null //房间等级图标

    @JvmField
    @SerializedName("online_people_count")
    var onlineCount: Int = 0

    @JvmField
    @SerializedName("singer_people_count")
    var singerCount: Int = 0

    @SerializedName("current_song_name")
    var currentSongName: String? = null

    @JvmField
    @SerializedName("album")
    var albums: List<@JvmSuppressWildcards UserAlbum.UserAlbumPhoto>? = null

    /**
     * The getter turns a missing password into "", so callers never see null. writeToParcel writes
     * through the getter, so a parceled copy holds "" where the original held null.
     */
    @SerializedName("password")
    var password: String? = null //房间密码
        get() = field ?: ""

    @JvmField
    @SerializedName("creator_id")
    var creatorId: Long = 0 //creator uid

    @JvmField
    @SerializedName("owner_name")
    var creatorName: String? = null //Creator Name

    @JvmField
    @SerializedName("profile_image")
    var creatorProfileImage: String? = null // Creator avatar

    @JvmField
    @SerializedName("exp")
    var exp: RoomExpBean? = null

    @SerializedName("guardian")
    var guardian: GuardianBean? = null
        get() {
            // Runs fixRole before the guardian is returned, so its angels carry role flags from
            // the owner, co-owner, admin and lead-singer lists.
            fixRole()
            return field
        }
        set(value) {
            // Clears fixed only when a different guardian is assigned. Example: fixed true, same
            // object assigned gives true and true, so it stays true. A new object gives false, so
            // the next role getter stamps again. The setters of owner and the role lists do not
            // touch fixed.
            fixed = fixed and (field == value)
            field = value
        }

    @JvmField
    @SerializedName("mission")
    var mission: MissionBean? = null

    @JvmField
    @SerializedName("stream_info")
    var streams: List<StreamInfoBean>? = null

    @SerializedName("owner")
    var owner: RoomUserModel? = null
        get() {
            // The owner and the role lists share this lazy stamping. Replacing one of them after
            // the first read does not restamp; fixRoleManual does that.
            fixRole()
            return field
        }

    @SerializedName("co_owner")
    var coOwners: MutableList<RoomUserModel>? = null
        get() {
            fixRole()
            return field
        }

    @SerializedName("admin")
    var admins: MutableList<RoomUserModel>? = null
        get() {
            fixRole()
            return field
        }

    @SerializedName("lead_singer")
    var broads: MutableList<RoomUserModel>? = null
        get() {
            fixRole()
            return field
        }

    @SerializedName("block_list")
    var blockers: List<RoomUserModel>? = null
        get() {
            fixRole()
            return field
        }

    @JvmField
    @SerializedName("pingInterval")
    var pingInterval: Int = 0


    @JvmField
    @SerializedName("roomUserPingInterval")
    var roomUserPingInterval: Int = 0


    @JvmField
    @SerializedName("roomQueuePingInterval")
    var roomQueuePingInterval: Int = 0

    @JvmField
    @SerializedName("gateway")
    var gateway: GatewayBean? = null

    @JvmField
    @SerializedName("starlight")
    var starlight: Int = 0

    @JvmField
    @SerializedName("task")
    var task: RoomTaskBean? = null

    @JvmField
    @SerializedName("task_redirect_url")
    var taskRedirectUrl: String? = null

    @JvmField
    @SerializedName("audio_codec")
    var audioCodec: Int = 0

    @JvmField
    @SerializedName("host_audio_codec")
    var hostAudioCodec: Int = 0

    @SerializedName("bgimg")
    var bgImg: String? = null // room background URL

    @JvmField
    @SerializedName("bgm_limit")
    var bgmLimit: Boolean = false

    @JvmField
    var sourceType: Int = 0

    @JvmField
    @SerializedName("max_level")
    var maxLevel: Int = 0

    @JvmField
    @SerializedName("is_official_room")
    var isOfficialRoom: Int = 0

    @JvmField
    @SerializedName("chat_stream_type")
    var chatStreamType: Int = 0

    @JvmField
    @SerializedName("ktv_room_stage_info")
    var roomStageInfo: KtvRoomStageInfo? = null

    /**
     * 是否只允许同家族用户上麦。家族房接口数据字段，默认 false。
     */
    @JvmField
    @SerializedName("only_family_member_can_seat")
    var isOnlyFamilyCanSit = false

    /**
     * 是否只允许高等级用户上麦。
     */
    @JvmField
    @SerializedName("only_high_level_can_seat")
    var isOnlyHighLevelCanSit = false

    @JvmField
    var isShowed = false


    /**
     * Returns the superclass clone cast to RoomBean. clone() delegates here, so both entry points
     * give the same result.
     */
    fun cloneBean(): RoomBean {
        return super.clone() as RoomBean
    }

    public override fun clone(): Any {
        return cloneBean()
    }

    /**
     * Marks owner, co-owners, admins, lead singers and guardian angels with their roles, only once.
     */
    private fun fixRole() {
        // fixed is set before any work. The getters read inside this method call fixRole again,
        // and this check ends that recursion at once.
        if (fixed) return
        fixed = true
        // The owner is marked owner only. isBroad depends on whether the broads list contains it
        // by equals.
        owner?.run {
            this.roomId = id
            this.isOwner = true
            this.isCoOwner = false
            this.isAdmin = false
            this.isBroad = broads?.contains(this) == true
        }
        // Each co-owner entry is marked co-owner only. If the same instance also sits in admins,
        // the next loop sets isCoOwner back to false.
        coOwners?.forEach {
            it.roomId = id
            it.isOwner = false
            it.isCoOwner = true
            it.isAdmin = false
            it.isBroad = broads?.contains(it) == true
        }
        admins?.forEach {
            it.roomId = id
            it.isOwner = false
            it.isCoOwner = false
            it.isAdmin = true
            it.isBroad = broads?.contains(it) == true
        }
        // Lead singers are stamped last, so their flags overwrite anything set above on the same
        // instances. Example: an entry in both co_owner and lead_singer ends with isCoOwner and
        // isBroad both true. Owner status here compares userID, not equality.
        broads?.forEach {
            it.roomId = id
            it.isOwner = it.userID == owner?.userID
            it.isCoOwner = coOwners?.contains(it) == true
            it.isAdmin = admins?.contains(it) == true
            it.isBroad = true
        }
        // Angels get role flags from list membership but no roomId. The count is read once before
        // the indexed loop.
        guardian?.angels?.run {
            val count = this.size
            for (i in 0 until count) {
                this[i].run {
                    isOwner = this == owner
                    isCoOwner = coOwners?.contains(this) == true
                    isAdmin = admins?.contains(this) == true
                    isBroad = broads?.contains(this) == true
                }
            }
        }
    }

    /**
     * manual method to fix role
     */
    fun fixRoleManual() {
        // Runs the same stamping as fixRole without checking or setting fixed. Call it after the
        // owner or role lists have been replaced, since their setters do not restamp. The getters
        // it reads may first trigger fixRole once if it has not run.
        owner?.run {
            this.roomId = id
            this.isOwner = true
            this.isCoOwner = false
            this.isAdmin = false
            this.isBroad = broads?.contains(this) == true
        }
        coOwners?.forEach {
            it.roomId = id
            it.isOwner = false
            it.isCoOwner = true
            it.isAdmin = false
            it.isBroad = broads?.contains(it) == true
        }
        admins?.forEach {
            it.roomId = id
            it.isOwner = false
            it.isCoOwner = false
            it.isAdmin = true
            it.isBroad = broads?.contains(it) == true
        }
        broads?.forEach {
            it.roomId = id
            it.isOwner = it.userID == owner?.userID
            it.isCoOwner = coOwners?.contains(it) == true
            it.isAdmin = admins?.contains(it) == true
            it.isBroad = true
        }
        guardian?.angels?.run {
            val count = this.size
            for (i in 0 until count) {
                this[i].run {
                    isOwner = this == owner
                    isCoOwner = coOwners?.contains(this) == true
                    isAdmin = admins?.contains(this) == true
                    isBroad = broads?.contains(this) == true
                }
            }
        }
    }

    /**
     * The room is official only when isOfficialRoom equals OFFICIAL_ROOM (1). Any other value,
     * including the default 0, gives false.
     */
    fun isOfficial(): Boolean {
        return isOfficialRoom == OFFICIAL_ROOM
    }

    /**
     * Reads only fields without role-stamping getters, so logging a room never triggers fixRole.
     * Password, guardian, owner and the role lists are left out of the text.
     */
    override fun toString(): String {
        return "RoomBean(fixed=$fixed, id=$id, index=$index, group=$group, level=$level, coverImage=$coverImage, " +
                "borderImage=$borderImage, levelImage=$levelImage, onlineCount=$onlineCount, singerCount=$singerCount, " +
                "currentSongName=$currentSongName, bgImg=$bgImg, albums=$albums, creatorId=$creatorId, " +
                "creatorName=$creatorName, creatorProfileImage=$creatorProfileImage, exp=$exp, mission=$mission, " +
                "streams=$streams, pingInterval=$pingInterval, roomUserPingInterval=$roomUserPingInterval, " +
                "roomQueuePingInterval=$roomQueuePingInterval, gateway=$gateway, starlight=$starlight, task=$task, " +
                "taskRedirectUrl=$taskRedirectUrl, audioCodec=$audioCodec, hostAudioCodec=$hostAudioCodec, " +
                "isShowed=$isShowed, bgmLimit=$bgmLimit, sourceType=$sourceType, maxLevel=$maxLevel, " +
                "isOfficialRoom=$isOfficialRoom, rInfo=$rInfo, chatStreamType=$chatStreamType, " +
                "roomStageInfo=$roomStageInfo, isOnlyFamilyCanSit=$isOnlyFamilyCanSit, " +
                "isOnlyHighLevelCanSit=$isOnlyHighLevelCanSit)"
    }

    /**
     * A room member extending UserModel with the room id and four role flags. The flags are filled
     * by fixRole, fixRoleManual or the companion builders.
     */
    open class RoomUserModel : UserModel {
        constructor() : super()

        /**
         * Reads the base user first, then roomId and the four flags, in the same order as
         * writeToParcel in this class.
         */
        constructor(src: Parcel) : super(src) {
            roomId = src.readLong()
            isOwner = src.readBooleanCompat()
            isCoOwner = src.readBooleanCompat()
            isAdmin = src.readBooleanCompat()
            isBroad = src.readBooleanCompat()
        }

        @JvmField
        var roomId: Long = 0

        @JvmField
        var isOwner: Boolean = false

        @JvmField
        var isCoOwner: Boolean = false

        @JvmField
        var isAdmin: Boolean = false

        @JvmField
        var isBroad: Boolean = false

        /**
         * 获取头像的规则：小房间用协议中的头像，大房间用接口中的头像。
         */
        fun getUserProfileImageLocal(isBigRoom: Boolean): String? {
            // A big room builds the avatar address. With no stored template and a non-empty
            // userID, it asks UserInfo by numeric uid, so a non-numeric userID makes toLong throw.
            // Otherwise it replaces "xxxxxx" in the template with userID and appends the profile
            // time parameter. Example: "avatar_xxxxxx" with userID "42" gives "avatar_42" plus
            // that parameter. An empty template with an empty userID yields only the parameter.
            return if (isBigRoom) {
                val adContentType = AppPreferences.adContentType
                if (TextUtils.isEmpty(adContentType) && !TextUtils.isEmpty(userID))
                    UserInfo.getUserProfileByUID(userID!!.toLong())
                else
                    adContentType.replace("xxxxxx"
                            , userID.toString(), false) + UserInfo.getProfileParamTime()
            } else {
                // A small room uses the avatar already held on the model.
                avatar
            }
        }

        /**
         * The base class writes first, then roomId and the flags. This order must match the Parcel
         * constructor above.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeLong(roomId)
            parcel.writeBooleanCompat(isOwner)
            parcel.writeBooleanCompat(isCoOwner)
            parcel.writeBooleanCompat(isAdmin)
            parcel.writeBooleanCompat(isBroad)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RoomUserModel> {
                override fun createFromParcel(parcel: Parcel): RoomUserModel {
                    return RoomUserModel(parcel)
                }

                override fun newArray(size: Int): Array<RoomUserModel?> {
                    return arrayOfNulls(size)
                }
            }
        }


    }

    /**
     * Writes the base part, then every room field in exactly the order the Parcel constructor
     * reads them. Typed lists need matching createTypedArrayList CREATORs on the read side. Adding
     * a field means adding it in the same spot on both sides.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeLong(id)
        parcel.writeInt(index)
        parcel.writeInt(group)
        parcel.writeInt(level)
        parcel.writeString(coverImage)
        parcel.writeString(borderImage)
        parcel.writeString(levelImage)
        parcel.writeInt(onlineCount)
        parcel.writeInt(singerCount)
        parcel.writeString(currentSongName)
        parcel.writeTypedList(albums)
        parcel.writeString(password)
        parcel.writeLong(creatorId)
        parcel.writeString(creatorName)
        parcel.writeString(creatorProfileImage)
        parcel.writeParcelable(exp, flags)
        // Reading guardian and owner through their getters here runs fixRole first, so the
        // parceled users already carry their flags.
        parcel.writeParcelable(guardian, flags)
        parcel.writeParcelable(mission, flags)
        parcel.writeTypedList(streams)
        parcel.writeParcelable(owner, flags)
        parcel.writeTypedList(coOwners)
        parcel.writeTypedList(admins)
        parcel.writeTypedList(broads)
        parcel.writeInt(pingInterval)
        parcel.writeInt(roomUserPingInterval)
        parcel.writeInt(roomQueuePingInterval)
        parcel.writeParcelable(gateway, flags)
        parcel.writeInt(starlight)
        parcel.writeParcelable(task, flags)
        parcel.writeString(taskRedirectUrl)
        parcel.writeInt(audioCodec)
        parcel.writeInt(hostAudioCodec)
        parcel.writeString(bgImg)
        parcel.writeBooleanCompat(bgmLimit)
        parcel.writeInt(sourceType)
        parcel.writeInt(maxLevel)
        parcel.writeInt(isOfficialRoom)
        parcel.writeInt(chatStreamType)
        parcel.writeParcelable(roomStageInfo, flags)
        parcel.writeBooleanCompat(isOnlyFamilyCanSit)
        parcel.writeBooleanCompat(isOnlyHighLevelCanSit)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * The isOfficialRoom value that isOfficial treats as official.
         */
        const val OFFICIAL_ROOM = 1

        @JvmField
        val CREATOR = object : Parcelable.Creator<RoomBean> {
            override fun createFromParcel(parcel: Parcel): RoomBean {
                return RoomBean(parcel)
            }

            override fun newArray(size: Int): Array<RoomBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A null input returns null. Otherwise roomId stays 0, and flags come only from the roles
         * list, because no room lists are consulted.
         */
        fun buildUserBeanByUserInfo(userInfo: UserInfo?): RoomUserModel? {
            var roomUserModel: RoomUserModel? = null
            if (userInfo != null) {
                roomUserModel = RoomUserModel()
                roomUserModel.userID = userInfo.uid.toString()
                // Each role id sets at most one flag, via the first matching branch. Ids that
                // match no branch are ignored. Flags are only ever set to true, so several ids add
                // up, for example Founder plus ContractSinger gives isOwner and isBroad.
                userInfo.roles?.forEach {
                    when {
                        KTVMemberRole.getRoleByID(it) == KTVMemberRole.Founder -> roomUserModel.isOwner = true
                        KTVMemberRole.getRoleByID(it) == KTVMemberRole.CoFounder -> roomUserModel.isCoOwner = true
                        KTVMemberRole.getRoleByID(it) == KTVMemberRole.Admin -> roomUserModel.isAdmin = true
                        KTVMemberRole.getRoleByID(it) == KTVMemberRole.ContractSinger -> roomUserModel.isBroad = true
                    }
                }
                roomUserModel.portraitPendantInfo = userInfo.extraBean?.portraitPendantInfo
                roomUserModel.stageName = userInfo.nickName
                roomUserModel.avatar = userInfo.userAvatar
                roomUserModel.verifiedInfo = userInfo.extraBean?.verifiedInfo

                // These safe calls assign only when the new model already holds the target object.
                // When it is null, the id is dropped silently.
                roomUserModel.cardInfo?.privilegeId = userInfo.extraBean?.cardInfoId
                roomUserModel.userNameColorModel?.privilegeId = userInfo.extraBean?.nameHighId
                roomUserModel.nobleUserModel?.nobleId = userInfo.extraBean?.nobelPrivilegeInfoId
                // A missing extraBean or an empty noble id makes both noble flags false, and any
                // non-empty id makes both true.
                if (!TextUtils.isEmpty(userInfo.extraBean?.nobelPrivilegeInfoId)) {
                    roomUserModel.isNoble = true
                    roomUserModel.isNobleVisiable = true
                } else {
                    roomUserModel.isNoble = false
                    roomUserModel.isNobleVisiable = false
                }

                // Only followState 1 counts as followed. Any other value gives false.
                roomUserModel.isFollowed = userInfo.followState == 1
                roomUserModel.isVip = userInfo.isVip
                roomUserModel.vipLevel = userInfo.vipLevel
                roomUserModel.userLevel = userInfo.level

                roomUserModel.tailLightEntry = userInfo.extraBean?.tailLightEntry
                // An anchor level model is attached, with its level switched on, only when an icon
                // is present. Otherwise the default from UserModel is kept.
                userInfo.extraBean?.let {
                    if (it.anchorLevelIcon != null) {
                        val anchorLevelModel = AnchorLevelModel()
                        anchorLevelModel.levelIconUrl = it.anchorLevelIcon
                        anchorLevelModel.isOpenAnchorLevel = true
                        roomUserModel.anchorLevelModel = anchorLevelModel
                    }
                }

                roomUserModel.family = userInfo.extraBean?.family

                roomUserModel.superSid = userInfo.extraBean?.superSid
            }
            return roomUserModel
        }

        /**
         * Same role mapping as the overload above, but the profile fields come from the ranking
         * entry's userInfo. That object is read without a null check. Here the card, noble and
         * name-colour objects are assigned whole instead of by id.
         */
        fun buildUserBeanByUserInfo(bean: PartyRankingList.RankUserBean?): RoomUserModel? {
            var roomUserModel: RoomUserModel? = null
            if (bean != null) {
                roomUserModel = RoomUserModel()
                roomUserModel.userID = bean.userInfo.userID.toString()
                bean.roles?.forEach {
                    when {
                        KTVMemberRole.getRoleByID(it) == KTVMemberRole.Founder -> roomUserModel.isOwner = true
                        KTVMemberRole.getRoleByID(it) == KTVMemberRole.CoFounder -> roomUserModel.isCoOwner = true
                        KTVMemberRole.getRoleByID(it) == KTVMemberRole.Admin -> roomUserModel.isAdmin = true
                        KTVMemberRole.getRoleByID(it) == KTVMemberRole.ContractSinger -> roomUserModel.isBroad = true
                    }
                }
                val userInfo = bean.userInfo
                roomUserModel.portraitPendantInfo = userInfo.portraitPendantInfo
                roomUserModel.stageName = userInfo.stageName
                roomUserModel.avatar = userInfo.avatar
                roomUserModel.verifiedInfo = userInfo.verifiedInfo
                roomUserModel.isFollowed = userInfo.isFollowed
                roomUserModel.isVip = userInfo.isVip
                roomUserModel.vipLevel = userInfo.vipLevel
                roomUserModel.userLevel = userInfo.userLevel
                roomUserModel.isNoble = userInfo.isNoble
                roomUserModel.isNobleVisiable = userInfo.isNobleVisiable
                roomUserModel.cardInfo = userInfo.cardInfo
                roomUserModel.nobleUserModel = userInfo.nobleUserModel
                roomUserModel.userNameColorModel = userInfo.userNameColorModel
                roomUserModel.tailLightEntry = userInfo.tailLightEntry
                roomUserModel.anchorLevelModel = userInfo.anchorLevelModel
                roomUserModel.family = userInfo?.family
            }
            return roomUserModel
        }
    }
}
