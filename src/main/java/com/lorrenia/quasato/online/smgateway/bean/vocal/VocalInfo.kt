/*
 * Holds the details of one duet as a plain mutable bean and builds it from the protobuf VocalInfo
 * message through covert. The bean shares its simple name with the proto type, so covert names the
 * proto by its full package. Ids start at 0, lists empty and strings null until covert copies
 * server values in.
 */
package com.lorrenia.quasato.online.smgateway.bean.vocal

/**
 * 对唱详情
 */
class VocalInfo {
    var vocalId: Long? = 0

    /**
     * Lyric lines; after covert this is the list returned by the proto getter, not a list built
     * here.
     */
    var lyricList: List<String> = arrayListOf()
    var followLyric: List<String> = arrayListOf()

    var songId: Long? = 0
    var songTitle: String? = null
    var artistName: String? = null
    var language: String? = null

    var mediaUrl: String? = null
    var midiUrl: String? = null

    var leaderUserId: Long? = 0
    var leaderName: String? = null
    var leaderStageName: String? = null
    var leaderProfileImage: String? = null

    override fun toString(): String {
        return "VocalInfo(vocalId=$vocalId, lyricList=$lyricList, followLyric=$followLyric, songId=$songId, songTitle=$songTitle, artistName=$artistName, language=$language, mediaUrl=$mediaUrl, midiUrl=$midiUrl, leaderUserId=$leaderUserId, leaderName=$leaderName, leaderStageName=$leaderStageName, leaderProfileImage=$leaderProfileImage)"
    }

    companion object {
        /**
         * Copies each proto field one to one into a fresh bean; protobuf getters give 0 or an
         * empty string for unset fields, so after covert the ids and strings are not null even
         * though the bean declares them nullable.
         */
        fun covert(vocalInfo: com.lorrenia.quasato.online.proto.VocalInfo): VocalInfo {
            val info = VocalInfo()
            info.vocalId = vocalInfo.vocalId
            info.lyricList = vocalInfo.lyricList
            info.followLyric = vocalInfo.followLyricsList
            info.songId = vocalInfo.songId
            info.songTitle = vocalInfo.songTitle
            info.artistName = vocalInfo.artistName
            info.language = vocalInfo.language
            info.mediaUrl = vocalInfo.mediaUrl
            info.midiUrl = vocalInfo.midiUrl
            info.leaderUserId = vocalInfo.leaderUserId
            info.leaderName = vocalInfo.leaderName
            info.leaderStageName = vocalInfo.leaderStageName
            info.leaderProfileImage = vocalInfo.leaderProfileImage
            return info
        }
    }
}
