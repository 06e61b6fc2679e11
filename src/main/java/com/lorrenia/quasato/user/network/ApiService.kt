/*
 * Declares the user-module HTTP endpoints as a Retrofit interface. Each method maps to one request
 * whose method, path, query, headers and body come from its annotations, and each returns an
 * RxJava Observable of the parsed response model. ApiServiceHolder in this package builds the
 * implementation through ApiClientFactory. Every annotated path shares the
 * /api/v17/android/{flavor}/{language}/phone/{density} prefix. Only disconnectThirdPartyAccount
 * binds language and density itself, and no method binds flavor. Methods marked @Url take the
 * whole request location from the caller instead of an annotated path.
 */
package com.lorrenia.quasato.user.network

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.framework.network2.TypedBytes
import com.lorrenia.quasato.user.connect.bean.ContactsFriendModel
import com.lorrenia.quasato.user.connect.bean.InsideDataModel
import com.lorrenia.quasato.user.guide.CountryListResponse
import com.lorrenia.quasato.user.guide.model.GuideCode
import com.lorrenia.quasato.user.guide.model.GuideInfo2
import com.lorrenia.quasato.user.level.LevelUpInfoModel
import com.lorrenia.quasato.user.level.LevelUpLogModel
import com.lorrenia.quasato.user.level.UserLevelInfoModel
import com.lorrenia.quasato.user.level.reward.ActivateDecorationRequestBean
import com.lorrenia.quasato.user.level.reward.RewardResponseBean
import com.lorrenia.quasato.user.login.email.model.EmailStatusResult
import com.lorrenia.quasato.user.login.email.model.EmailVerifyResult
import com.lorrenia.quasato.user.model.AccountSecurityModel
import com.lorrenia.quasato.user.model.AvatarModel
import com.lorrenia.quasato.user.model.BindFaceBookModel
import com.lorrenia.quasato.user.model.BindFacebookResp
import com.lorrenia.quasato.user.model.BindPasswordModel
import com.lorrenia.quasato.user.model.BlockUserModel
import com.lorrenia.quasato.user.model.BlockedStatus
import com.lorrenia.quasato.user.model.CheckEmailModel
import com.lorrenia.quasato.user.model.CheckInPageModel
import com.lorrenia.quasato.user.model.CheckInResultModel
import com.lorrenia.quasato.user.model.ChildProtectBuyStatusModel
import com.lorrenia.quasato.user.model.DeepLink
import com.lorrenia.quasato.user.model.DeviceRequest
import com.lorrenia.quasato.user.model.EditProfileModel
import com.lorrenia.quasato.user.model.EighteenPlusSettingConfigModel
import com.lorrenia.quasato.user.model.EmailModel
import com.lorrenia.quasato.user.model.FollowListModel
import com.lorrenia.quasato.user.model.FollowModel
import com.lorrenia.quasato.user.model.FollowResponseBean
import com.lorrenia.quasato.user.model.GuestContactsModel
import com.lorrenia.quasato.user.model.LoginModel
import com.lorrenia.quasato.user.model.LoginRespResult
import com.lorrenia.quasato.user.model.NuxRegisterUserModel
import com.lorrenia.quasato.user.model.NuxStep
import com.lorrenia.quasato.user.model.NvTypeRequestModel
import com.lorrenia.quasato.user.model.PatchJoinFamilyRequest
import com.lorrenia.quasato.user.model.PhoneStatusCheckModel
import com.lorrenia.quasato.user.model.RecommendFriendModel
import com.lorrenia.quasato.user.model.RegisterModel
import com.lorrenia.quasato.user.model.SetPasswordModel
import com.lorrenia.quasato.user.model.SuggestStageNameModel
import com.lorrenia.quasato.user.model.UpdateContentLanguageReq
import com.lorrenia.quasato.user.model.UpdatePreferCountryReq
import com.lorrenia.quasato.user.model.UserIsBannedBean
import com.lorrenia.quasato.user.model.UserModel
import com.lorrenia.quasato.user.vip.VipDialogModel
import com.lorrenia.quasato.user.vip.ShowPurchaseVipModel

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * 用户相关api
 */
interface ApiService {

    /**
     * lanType goes out as the type query, so this one endpoint serves differing language lists.
     * The result parses into CountryListResponse from the guide package.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/multi-languages")
    fun getContentLanguage(@Query("type") lanType: String): Observable<CountryListResponse>

    /**
     * The response type is Any, so the converter's untyped result reaches callers as is, and they
     * must check its shape before reading fields.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/app/config/prefer-country")
    fun getContentPreferreCountryList(): Observable<Any>

    /**
     * The body object is serialized by the converter the client factory installs, so the field
     * names in UpdateContentLanguageReq decide the wire format.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/users/language/update")
    fun updateContentLanguage(@Body updateContentLanguageReq: UpdateContentLanguageReq): Observable<EmptyResponse>

    /**
     * Like updateContentLanguage, this carries only a body. Nothing in the path or query names the
     * user whose preferred country changes.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/users/country/update")
    fun updatePreferCountry(@Body updatePreferCountryReq: UpdatePreferCountryReq): Observable<EmptyResponse>

    /**
     * 检查深链
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/deep-link")
    fun getDeepLink(@Query("resolution") resolution: String,
                    @Query("pixel_ratio") pixelRatio: Float?,
                    @Query("GPS") gps: String?,
                    @Query("ip") ip: String?,
                    @Query("os") os: String,
                    @Query("os_version") osVersion: String): Observable<DeepLink>

    /**
     * nux绑定账号
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/bind/facebook")
    fun bindFaceBook(@Body loginModel: BindFaceBookModel): Observable<BindFacebookResp>



    /**
     * This posts to pwd/set, whereas resetPassword posts a SetPasswordModel to
     * sm/user/reset-password. Keep the two distinct when changing password flows.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/pwd/set")
    fun bindPassword(@Body loginModel: BindPasswordModel): Observable<EmptyResponse>


    /**
     * 获取好友列表
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/friending/{type}")
    fun getInsideFriendList(@Path("type") type: String): Observable<InsideDataModel>


    @GET
    fun getMoreInsideFriendList(@Url url: String): Observable<InsideDataModel>


    /**
     * This takes no parameters, unlike getInsideFriendList, whose type segment selects the list.
     * Here that segment is fixed as invitable, and the response is a GuestContactsModel.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/friending/invitable")
    fun getGuestContacts(): Observable<GuestContactsModel>

    /**
     * 获取NUX时注册用户信息
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/user/third")
    fun getRegisterUserInfo(): Observable<NuxRegisterUserModel>

    /**
     * 提交NUX支持的步骤，获取下一步
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/nux")
    fun postNextStepRequest(@Body supportSteps: NuxStep.SupportSteps): Observable<NuxStep>

    /**
     * 上传邮箱地址
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/child/email/submit")
    fun uploadEmailAddress(@Body model: EmailModel): Observable<EmptyResponse>


    /**
     * 注册
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/sm/register")
    fun register(@Body registerModel: RegisterModel): Observable<LoginRespResult>

    /**
     * 校验邀请码
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/pullnew/receive/register")
    fun checkInviteCode(@Body request: GuideCode): Observable<GuideInfo2>

    /**
     * 邮箱申请重置密码
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/password/lost")
    fun forgetPassword(@Body emailModel: EmailModel): Observable<EmptyResponse>

    /**
     * 批量获取用户信息
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/app/user-info")
    fun getBatchUserInfo(@Body uids: List<Long>): Observable<List<UserModel>>

    /**
     * 获取推荐的昵称
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/stagename/suggest")
    fun getSuggestStageName(@Query("stagename") stageName: String): Observable<SuggestStageNameModel>

    /**
     * 获取是否展示购买VIP弹框
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/purchases/show")
    fun isShowPurchaseVipDialog(): Observable<ShowPurchaseVipModel>

    /**
     * 获取未注册用户邀请的VIP信息
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/vip/invited-page")
    fun getVipPromotion(@Query("vip_invite_user_id") inviteUserID: String?): Observable<VipDialogModel>

    /**
     * 查询手机是否注册
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/account/phone/status")
    fun getPhoneStatus(@Query("phone") phone: String): Observable<PhoneStatusCheckModel>

    /**
     * 获取验证码
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/login/otp/message")
    fun sendVerifyCode(@Query("phone") phone: String): Observable<EmptyResponse>

    /**
     * 获取邮箱验证码
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/login/otp/email")
    fun sendEmail(@Query("email") email: String): Observable<EmptyResponse>

    /**
     * 上传头像
     */
    @PUT("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/images")
    fun uploadAvatar(@Path("user_id") user_id: String, @Body avatar: AvatarModel): Observable<EmptyResponse>

    /**
     * Only the NvTypeRequestModel body carries data. Nothing in the path identifies a user.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/user/nv/edit")
    fun updateNvType(@Body nvTypeRequestModel: NvTypeRequestModel): Observable<EmptyResponse>

    /**
     * 登录
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/sm/login")
    fun login(@Body loginModel: LoginModel): Observable<LoginRespResult>

    /**
     * 快速登录
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/quick-login")
    fun quickLogin(@Header("accessToken") accessToken: String,
                   @Header("oauthTokenSecret") oauthTokenSecret: String,
                   @Body deviceRequest: DeviceRequest): Observable<EmptyResponse>

    /**
     * 关注用户
     */
    @POST
    fun followUser(@Url url: String, @Body followModel: FollowModel): Observable<FollowResponseBean>

    /**
     * 设置新密码
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/sm/user/reset-password")
    fun resetPassword(@Body request: SetPasswordModel): Observable<EmptyResponse>

    /**
     * 获取账户安全
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/account/security")
    fun accountSecurity(): Observable<AccountSecurityModel>

    /**
     * 解绑三方账号
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/disconnect/{type}")
    fun disconnectThirdPartyAccount(@Path("language") language: String, @Path("density") density: String,
                                    @Path("type") type: String): Observable<EmptyResponse>

    /**
     * 编辑用户资料
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/users/profile/edit")
    fun editProfile(@Body model: EditProfileModel): Observable<EmptyResponse>

    /**
     * Despite the patch name, this is declared as POST, so the server receives a POST to
     * family/joins with the PatchJoinFamilyRequest body.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/joins")
    fun patchJoinFamily(@Body request: PatchJoinFamilyRequest): Observable<EmptyResponse>

    /**
     * 取消关注用户
     */
    @DELETE("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/followees/{follow_id}")
    @Headers(value = ["supportQUIC:false"])
    fun unfollowUser(@Path("user_id") userId: String, @Path("follow_id") follow_id: String): Observable<EmptyResponse>

    /**
     * All five queries are non-null, so every call sends all of them. Retrofit writes Int and
     * Boolean with toString, so page 2 and isNv true become page=2&is_nv=true.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/friends/recommend")
    fun getPYMKList(@Query("source") source: String, @Query("page") page: Int, @Query("is_nv") isNv: Boolean, @Query("content_language") contentCode: String, @Query("show_family") showFamily: Boolean): Observable<RecommendFriendModel>

    /**
     * This reads the check-in page. checkIn posts to the sibling check-in/check-in path and
     * returns a CheckInResultModel instead.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/check-in/page")
    fun getCheckInPageData(): Observable<CheckInPageModel>

    /**
     * The caller supplies the whole URL. The result has the same FollowListModel shape as
     * getFollowees, so both feed the same list handling.
     */
    @GET
    fun getMoreFollowees(@Url url: String): Observable<FollowListModel>

    /**
     * id fills the user_id path segment. Use getMoreFollowees when a full URL is already in hand.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/followees")
    fun getFollowees(@Path("user_id") id: String): Observable<FollowListModel>

    /**
     * This mirrors getMoreFollowees for followers. The full location comes from the caller, and
     * the response parses into FollowListModel.
     */
    @GET
    fun getMoreFollowers(@Url url: String): Observable<FollowListModel>

    /**
     * This is the same as getFollowees but ends in followers. Both take the user id as a String
     * path segment.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/followers")
    fun getFollowers(@Path("user_id") id: String): Observable<FollowListModel>

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/check-in/check-in")
    fun checkIn(): Observable<CheckInResultModel>

    @Headers("OpApiName:user_profile")
    @GET
    fun getUserInfo(@Url url: String): Observable<UserModel>

    /**
     * This has no body or parameters, so Retrofit posts an empty body. The response is the same
     * LoginRespResult that login and register return.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/sm/anonymous")
    fun anonymousLogin(): Observable<LoginRespResult>

    /**
     * This asks whether the email is registered. checkEmailVerified below takes the same email
     * query but reads the verified path and returns an EmailVerifyResult.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/account/email/status")
    fun checkEmailRegisted(@Query("email") email: String): Observable<EmailStatusResult>

    /**
     * This is the same email query as checkEmailRegisted but on the verified path.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/account/email/verified")
    fun checkEmailVerified(@Query("email") email: String): Observable<EmailVerifyResult>

    /**
     * 校验邮箱
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/checkEmail")
    fun checkEmail(@Query("email") emailAddress: String,
                   @Query("email_token") emailToken: String): Observable<CheckEmailModel>

    /**
     * 发送联系人
     */
    @Headers(value = ["supportQUIC:false"])
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/contacts")
    fun uploadContacts(@Body contacts: TypedBytes): Observable<ContactsFriendModel>

    /**
     * user_id fills the path and the body carries a list of string ids, so one request covers many
     * followees. followUser, by contrast, takes one FollowModel and a caller-built URL.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/followees/user_ids")
    fun multiFollow(@Path("user_id") id: String, @Body jsonArray: List<String>): Observable<EmptyResponse>

    /**
     * 校验孩子是否购买过保护模式
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/child/buy/status")
    fun buyStatus(@Body model: ChildProtectBuyStatusModel): Observable<EmptyResponse>

    /**
     * 检测用户是否被封禁
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/sm/user/ban-status")
    fun checkUserIsBanned(): Observable<UserIsBannedBean>

    /**
     * The generic app/setting/config path is read into an EighteenPlusSettingConfigModel. Any
     * other settings in that response are dropped if the model lacks their fields.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/app/setting/config")
    fun getEighteenPlusSetting(): Observable<EighteenPlusSettingConfigModel>

    /**
     * Block status is read under chat/block/{user_id}, while blockUser writes under
     * users/{user_id}/block. Keep both paths in mind when changing either one.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/block/{user_id}")
    fun isUserBlocked(@Path("user_id") userId: String): Observable<BlockedStatus>

    /**
     * The user to block is the path segment, and the BlockUserModel body carries the remaining
     * options.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/block")
    fun blockUser(@Path("user_id") userId: String, @Body params: BlockUserModel): Observable<EmptyResponse>

    /**
     * This posts a LevelUpLogModel to user/level/popup. The result is only an EmptyResponse.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/user/level/popup")
    fun logLevelPopup(@Body param: LevelUpLogModel): Observable<EmptyResponse>

    /**
     * This takes no parameters and returns the level summary in a UserLevelInfoModel.
     * getLevelUpInfo reads the separate level-up-info path.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/level")
    fun getUserLevelInfo(): Observable<UserLevelInfoModel>

    /**
     * This reads level-up-info, a separate endpoint from users/level, into a LevelUpInfoModel.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/level-up-info")
    fun getLevelUpInfo(): Observable<LevelUpInfoModel>

    /**
     * The response is a JSON list parsed element by element into RewardResponseBean, so an empty
     * list yields an empty List rather than null.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/reward_list")
    fun getRewardInfo(): Observable<List<RewardResponseBean>>

    /**
     * The decoration to activate travels in the ActivateDecorationRequestBean body. Nothing beyond
     * EmptyResponse comes back.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/users/decoration")
    fun activeDecoration(@Body param: ActivateDecorationRequestBean): Observable<EmptyResponse>

    /**
     * 自动关注
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/friending/follow_all/{type}")
    fun followAllInsideFriend(@Path("type") type: String): Observable<EmptyResponse>
}
