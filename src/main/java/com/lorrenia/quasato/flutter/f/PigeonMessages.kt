package com.lorrenia.quasato.flutter.f

/**
 * The messages of the Flutter pages' host API (the Pigeon channel "dev.flutter.pigeon.HostApi"):
 * what the Dart side asks the app for (user, auth headers, cache sizes, player control, privacy
 * switches, reports) and the result holders it gets back. FlutterBridge implements HostApi;
 * PigeonApiSetup binds it to an engine's messenger.
 */
class PigeonMessages {

    class StringResult {
        var result: String? = null
    }

    class BoolResult {
        var isResult: Boolean? = null
    }

    class LongResult {
        var value: Long? = null
    }

    /** When the intimacy guide may show again: the cool-down and the last show time. */
    class GuideTime {
        var countDown: Long? = null
        var showTime: Long? = null
    }

    class QueryMessage {
        var query: String? = null
    }

    class AuthorizationRequest {
        var url: String = ""
        var method: String = ""
    }

    class GiftMessage {
        var userId: String = ""
        var name: String? = null
        var avatar: String? = null
        var intimacyUid: String = ""
    }

    class ReportMessage {
        var type: String? = null
        var page: String? = null
        var source: String? = null
        var obj: String? = null
        var params: Map<String, Any?>? = null
    }

    class PlayerOpenMessage {
        var url: String? = null
        var auto: Boolean? = null
        var reset: Boolean? = null
    }

    /** A switch on the account privacy page: which item and its new state. */
    class AccountPrivacy {
        var item: String = ""
        var state: Boolean = false
    }

    /** Answers an asynchronous host call once its result is ready. */
    fun interface Reply<T> {
        fun accept(result: T)
    }

    interface HostApi {
        fun getAuthorization(request: AuthorizationRequest?): StringResult?

        fun sendGift(giftMessage: GiftMessage?)

        fun playerStop()

        fun isVip(): BoolResult?

        fun jumpToFaceBookFriend()

        fun qmLoadTrackCacheInfo(reply: Reply<LongResult>?)

        fun playerRelease()

        fun getUserAgent(): StringResult?

        fun getUserAgentBool(): BoolResult?

        fun isHideIntimacy(): BoolResult?

        fun playerResume()

        fun getUser(): StringResult?

        fun getIntimacyGuideModelTime(reply: Reply<GuideTime>?)

        fun showIntimacyGuide()

        fun logReport(reportMessage: ReportMessage?)

        fun getQmvid(): StringResult?

        fun getUserId(): StringResult?

        fun getAuthToken(): StringResult?

        fun playerOpen(message: PlayerOpenMessage?)

        fun pausePlayer()

        fun playerStart()

        fun qmLoadPlayerCacheInfo(reply: Reply<LongResult>?)

        fun qmLoadDraftCacheInfo(reply: Reply<LongResult>?)

        fun qmLoadImageCacheInfo(reply: Reply<LongResult>?)

        fun qmDeleteBackingTracks(): BoolResult?

        fun qmDeleteH5Cache(): BoolResult?

        fun qmDeleteImageCache(): BoolResult?

        fun isLogin(): BoolResult?

        fun qmAccountPrivacy(privacy: AccountPrivacy?, reply: Reply<LongResult>?)

        fun replaceDomain(queryMessage: QueryMessage?, reply: Reply<StringResult>?)

        fun getProxyConfig(): StringResult?

        fun getDevServerAddress(): StringResult?

        fun popToast(queryMessage: QueryMessage?)

        fun getProxyAddress(): StringResult?

        fun getAuthSecret(): StringResult?

        fun isNewVerifyOpen(): BoolResult?

        fun refreshUserProfile()
    }
}
