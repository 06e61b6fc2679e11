/*
 * Describes the user a chat is opened with and carries it between screens as a Parcelable.
 * Building it from a UserModel also caches that user in ChatInfoCache. formatSMUserModel turns it
 * back into a reduced UserModel, and the id goes through the opposite UserIdCodec conversion in
 * each direction.
 */
package com.lorrenia.chatlib.bean

import android.os.Parcel
import android.os.Parcelable
import com.tencent.matrix.trace.core.AppMethodBeat
import com.lorrenia.chatlib.cache.ChatInfoCache
import com.lorrenia.chatlib.utils.ChatMessageUtils
import com.lorrenia.quasato.chatinterfacelib.UserIdCodec
import com.lorrenia.quasato.user.model.UserModel

data class ChatTargetProfileBean(
        var targetId: String = "",
        var portrait: String? = "",
        var stageName: String? = "",
        var chatMode: Int = 0,
        var requestMessage: String? = "",
        var shareMessage: String? = "",
        var familyId: String? = "",
        var businessType: String? = ""
) : Parcelable {

    /**
     * This block runs for every constructor, because the secondary ones delegate to the primary
     * through this().
     */
    init {
        AppMethodBeat.i(137990)
        AppMethodBeat.o(137990)
    }

    constructor(userModel: UserModel) : this() {
        AppMethodBeat.i(138004)
        // A null userID becomes an empty string before conversion.
        targetId = UserIdCodec.convertSmUserId(userModel.userID.orEmpty())
        stageName = userModel.stageName
        portrait = userModel.avatar
        familyId = userModel.family?.familyId
        // Gives 1 when chat is enabled and 2 otherwise, so chatMode 0 comes only from the primary
        // default or from a parcel.
        chatMode = if (userModel.isChatEnable) 1 else 2
        // Each time this constructor runs, it also stores the user in the shared cache.
        ChatInfoCache.getInstance().cacheUser(ChatMessageUtils.toChatUserBean(userModel))
        AppMethodBeat.o(138004)
    }

    fun formatSMUserModel(): UserModel {
        AppMethodBeat.i(137975)
        val userModel = UserModel()
        // Only the id, name and avatar are copied back, so familyId and chatMode are lost.
        userModel.userID = UserIdCodec.convertEaseModeUserId(targetId)
        userModel.stageName = stageName
        userModel.avatar = portrait
        AppMethodBeat.o(137975)
        return userModel
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        AppMethodBeat.i(137974)
        // The write order must match the read order in the Parcel constructor field by field, so a
        // new field goes at the same position in both.
        dest.writeString(this.targetId)
        dest.writeString(this.portrait)
        dest.writeString(this.stageName)
        dest.writeInt(this.chatMode)
        dest.writeString(this.requestMessage)
        dest.writeString(this.shareMessage)
        dest.writeString(this.familyId)
        dest.writeString(this.businessType)
        AppMethodBeat.o(137974)
    }

    protected constructor(source: Parcel) : this() {
        AppMethodBeat.i(138000)
        // A null string becomes empty, which keeps targetId non-null.
        this.targetId = source.readString().orEmpty()
        this.portrait = source.readString()
        this.stageName = source.readString()
        this.chatMode = source.readInt()
        this.requestMessage = source.readString()
        this.shareMessage = source.readString()
        this.familyId = source.readString()
        this.businessType = source.readString()
        AppMethodBeat.o(138000)
    }

    companion object {
        init {
            AppMethodBeat.i(138006)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ChatTargetProfileBean> = object : Parcelable.Creator<ChatTargetProfileBean> {
            override fun createFromParcel(source: Parcel): ChatTargetProfileBean {
                return ChatTargetProfileBean(source)
            }

            override fun newArray(size: Int): Array<ChatTargetProfileBean?> {
                return arrayOfNulls(size)
            }
        }

        init {
            AppMethodBeat.o(138006)
        }
    }
}
