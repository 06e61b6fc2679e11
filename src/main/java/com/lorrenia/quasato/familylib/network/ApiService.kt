/*
 * Declares the Retrofit endpoints that the family feature uses to reach its backend. They cover
 * search and the family square, joining and leaving, members, rankings, intimacy lists, titles,
 * slogans, albums, the family home and guide, and the task, check-in, bank and prize wheel calls.
 * Each method returns an RxJava Observable of a response type, and the HTTP request is made when
 * that Observable is subscribed. Paged lists take two steps: a first call with a fixed path and
 * query parameters, then a matching Next method that takes the complete URL of the following page
 * through @Url and returns the same type.
 */
package com.lorrenia.quasato.familylib.network

import com.lorrenia.framework.network2.EmptyResponse
import com.lorrenia.quasato.familyinterface.bean.CreateFamilyInfo
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean
import com.lorrenia.quasato.familyinterface.bean.FamilyInfoBean
import com.lorrenia.quasato.familyinterface.bean.FamilyMembersModel
import com.lorrenia.quasato.familyinterface.bean.PatchJoinFamilyRequest
import com.lorrenia.quasato.familylib.bean.ExitFamilyRequest
import com.lorrenia.quasato.familylib.bean.FamilyAlbumCreateBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumCreateResponse
import com.lorrenia.quasato.familylib.bean.FamilyAlbumDetailBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumEditBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumInfo
import com.lorrenia.quasato.familylib.bean.FamilyAlbumPhotoBean
import com.lorrenia.quasato.familylib.bean.FamilyAlbumPreviewInfo
import com.lorrenia.quasato.familylib.bean.FamilyCloseGuideRequest
import com.lorrenia.quasato.familylib.bean.FamilyControlCenterBean
import com.lorrenia.quasato.familylib.bean.FamilyHomeBean
import com.lorrenia.quasato.familylib.bean.FamilyIntimacyItemBean
import com.lorrenia.quasato.familylib.bean.FamilyIntimacyTab
import com.lorrenia.quasato.familylib.bean.FamilyJoinPopupResp
import com.lorrenia.quasato.familylib.bean.FamilyMemberRole
import com.lorrenia.quasato.familylib.bean.FamilyPrivilegeBean
import com.lorrenia.quasato.familylib.bean.FamilyRankBean
import com.lorrenia.quasato.familylib.bean.FamilyReportBean
import com.lorrenia.quasato.familylib.bean.FamilySloganModifyRequest
import com.lorrenia.quasato.familylib.bean.FamilySquareBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCardDataBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskCheckInDialogBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskGetPresentBean
import com.lorrenia.quasato.familylib.bean.FamilyTaskPageDataBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleAnnouncementBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleButtonBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleEditBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleGuideBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleInfoBean
import com.lorrenia.quasato.familylib.bean.FamilyTitleSetRequest
import com.lorrenia.quasato.familylib.bean.FamilyTitleSetResponse
import com.lorrenia.quasato.familylib.bean.FamilyTitlesBean
import com.lorrenia.quasato.familylib.bean.FamilyUploadPhotosBean
import com.lorrenia.quasato.familylib.bean.FamilyUserBankResponseBean
import com.lorrenia.quasato.familylib.bean.GroupChatPartyRoomBean
import com.lorrenia.quasato.familylib.bean.ShareConfigBean
import com.lorrenia.quasato.familylib.model.JoinFamilyResp
import com.lorrenia.quasato.familylib.ui.modifyslogan.SloganConfigBean
import com.lorrenia.quasato.familylib.ui.prize_wheel.ApiResponse
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelDetail
import com.lorrenia.quasato.familylib.ui.prize_wheel.PrizeWheelInfo
import com.lorrenia.quasato.familylib.ui.prize_wheel.WheelStatus
import com.lorrenia.quasato.general.base.CursorResponse
import com.lorrenia.quasato.general.bean.FamilyCreateBean

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /**
     * First page of a text search; a null keyword drops the text parameter, and searchFamilyNext
     * continues with the same CursorResponse<FamilyInfoBean> type.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/search")
    fun searchFamily(@Query("text") keyword: String?): Observable<CursorResponse<FamilyInfoBean>>

    @GET
    fun searchFamilyNext(@Url callback: String?): Observable<CursorResponse<FamilyInfoBean>>

    /**
     * Returns the square's tab data in a single response, with no cursor.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/square")
    fun getFamilySquareTabs(): Observable<FamilySquareBean>

    /**
     * Takes no parameters, so the first page is always the same request; getFamilySquareTabNext
     * returns the same type from a full URL.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/exp-rank")
    fun getFamilySquareExpRank(): Observable<CursorResponse<FamilyInfoBean>>

    /**
     * autoJoin is a non-null Boolean, so auto_join is always sent, as either true or false.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/recommend")
    fun getFamilySquareRecommend(@Query("auto_join") autoJoin: Boolean): Observable<CursorResponse<FamilyInfoBean>>

    /**
     * Shared page-continuation call for the square lists above, typed like exp-rank and recommend.
     */
    @GET
    fun getFamilySquareTabNext(@Url url: String?): Observable<CursorResponse<FamilyInfoBean>>

    /**
     * All three values are nullable, so a join by id alone, with inviteCode and return_iferr null,
     * sends only family_id. The result type matches patchJoinFamily.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/join")
    fun joinFamily(@Query("family_id") id: String?, @Query("invite_code") inviteCode: String?, @Query("return_iferr") return_iferr: Boolean?): Observable<JoinFamilyResp>

    /**
     * Sends the whole PatchJoinFamilyRequest as the body, serialized by the converter Retrofit was
     * built with.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/joins")
    fun patchJoinFamily(@Body request: PatchJoinFamilyRequest): Observable<JoinFamilyResp>

    /**
     * EmptyResponse means only success or failure of the request is reported.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/exit-application")
    fun exitApplication(@Body request: ExitFamilyRequest): Observable<EmptyResponse>

    /**
     * Carries no family id, so the client does not name the family it leaves here.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/exit")
    fun exitFamily(): Observable<EmptyResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/privileges")
    fun getFamilyPrivileges(): Observable<FamilyPrivilegeBean>

    /**
     * The group id selects the chat group whose party room is requested.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/chat/ktv")
    fun requestGroupChatPartyRoom(@Query("group_id") groupId: String?): Observable<GroupChatPartyRoomBean>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/control")
    fun getFamilyControl(): Observable<FamilyControlCenterBean>

    /**
     * Uses the chat members path keyed by group_id, yet parses into FamilyMembersModel like
     * getFamilyMembers.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/members")
    fun getFamilyGroupRemoveList(@Query("group_id") groupId: String?): Observable<FamilyMembersModel>

    /**
     * Every filter is optional: getFamilyMembers(id, null, null, null) sends only family_id, while
     * sortBy = 2 adds sort_by=2. The parameter named taskId fills the task_type query. Later pages
     * go through getFamilyMembersNext.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/members")
    fun getFamilyMembers(@Query("family_id") familyId: String?, @Query("sort_by") sortBy: Int?, @Query("task_type") taskId: String?, @Query("dt") dt: String?): Observable<FamilyMembersModel>

    @GET
    fun getFamilyMembersNext(@Url url: String?): Observable<FamilyMembersModel>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/info")
    fun getFamilyInfo(@Query("family_id") id: String?): Observable<FamilyBoardBean>

    /**
     * Like exitFamily, this sends no family id.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/disband")
    fun disbandFamily(): Observable<EmptyResponse>

    /**
     * Unlike exitFamily, this names the family through family_id.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/force/exit")
    fun forceExitFamily(@Query("family_id") familyId: String?): Observable<EmptyResponse>

    /**
     * Unlike the three rank calls below, the caller supplies the whole address, including any
     * query, so this can load any rank list or a following page. All four return FamilyRankBean.
     */
    @GET
    fun getFamilyRank(@Url url: String?): Observable<FamilyRankBean>

    /**
     * The sender, receiver and contributor rankings differ only in the last path segment, and each
     * takes only family_id.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/rank/sender")
    fun getFamilyRankGifters(@Query("family_id") familyId: String?): Observable<FamilyRankBean>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/rank/receiver")
    fun getFamilyRankStars(@Query("family_id") familyId: String?): Observable<FamilyRankBean>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/rank/contributor")
    fun getFamilyRankContributor(@Query("family_id") familyId: String?): Observable<FamilyRankBean>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/intimacy/tab")
    fun getFamilyIntimacyTabs(@Query("family_id") familyId: String?): Observable<FamilyIntimacyTab>

    /**
     * tabType is sent as relationship to pick the list; getFamilyIntimacyListsNext continues it
     * from a full URL.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/intimacy/list")
    fun getFamilyIntimacyLists(@Query("family_id") familyId: String?, @Query("relationship") tabType: String?): Observable<CursorResponse<FamilyIntimacyItemBean>>

    @GET
    fun getFamilyIntimacyListsNext(@Url url: String?): Observable<CursorResponse<FamilyIntimacyItemBean>>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/create/info")
    fun getCreateFamilyConfirmStr(): Observable<CreateFamilyInfo>

    /**
     * Returns the created family as FamilyInfoBean, the type the search and square lists use.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/create")
    fun createFamily(@Body bean: FamilyCreateBean): Observable<FamilyInfoBean>

    /**
     * Reuses FamilyCreateBean as the body, but posts to info/change and reports only success.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/info/change")
    fun modifyFamily(@Body bean: FamilyCreateBean): Observable<EmptyResponse>

    /**
     * Returns a FamilyInfoBean for the family after the role change.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/change-member")
    fun changeMembersRole(@Body bean: FamilyMemberRole): Observable<FamilyInfoBean>

    /**
     * Shares the slogan-style path with getFamilySloganStyles; the POST applies a style, and the
     * GET lists the styles.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/slogan-style")
    fun modifyFamilySlogan(@Body request: FamilySloganModifyRequest): Observable<EmptyResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/slogan-style")
    fun getFamilySloganStyles(@Query(value = "family_id") familyId: String?): Observable<SloganConfigBean>

    /**
     * Continues the style list from a full URL, with the same SloganConfigBean type.
     */
    @GET
    fun getFamilySloganStylesNext(@Url callback: String?): Observable<SloganConfigBean>

    /**
     * The title methods use fully qualified retrofit2.http annotations; these are the same
     * annotations as the imported GET, POST, Query and Body.
     */
    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/title-guide")
    fun familyTitleGuide(@retrofit2.http.Query("family_id") familyId: String?): Observable<FamilyTitleGuideBean>

    @retrofit2.http.POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/change-title")
    fun familyTitleChange(@retrofit2.http.Body changTitle: FamilyTitleSetRequest): Observable<FamilyTitleSetResponse>

    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/title/info")
    fun getFamilyTitleInfo(@retrofit2.http.Query("family_id") familyId: String?): Observable<FamilyTitleInfoBean>

    /**
     * Needs both family_id and user_id; either one is dropped from the query when null.
     */
    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/title/num")
    fun getFamilySetTitles(@retrofit2.http.Query("family_id") familyId: String?, @retrofit2.http.Query("user_id") userId: String?): Observable<FamilyTitlesBean>

    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/title/desc")
    fun getFamilyTitleAnnouncement(@retrofit2.http.Query("family_id") familyId: String?): Observable<FamilyTitleAnnouncementBean>

    /**
     * Writes the announcement that getFamilyTitleAnnouncement reads, posting it as a
     * FamilyTitleEditBean body.
     */
    @retrofit2.http.POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/title/edit")
    fun modifyFamilyTitleAnnouncement(@retrofit2.http.Body bean: FamilyTitleEditBean): Observable<EmptyResponse>

    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/title/button")
    fun getFamilyTitleButton(@retrofit2.http.Query("family_id") familyId: String?): Observable<FamilyTitleButtonBean>

    /**
     * First page of the album preview; getFamilyAlbumsNext returns further pages of the same
     * FamilyAlbumPreviewInfo type.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/album/preview")
    fun getFamilyAlbum(@Query("family_id") familyId: String?): Observable<FamilyAlbumPreviewInfo>

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/album/create")
    fun createFamilyAlbum(@Body bean: FamilyAlbumCreateBean): Observable<FamilyAlbumCreateResponse>

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/album/edit")
    fun editFamilyAlbum(@Body bean: FamilyAlbumEditBean): Observable<FamilyAlbumInfo>

    @GET
    fun getFamilyAlbumsNext(@Url url: String?): Observable<FamilyAlbumPreviewInfo>

    /**
     * Album ids are Long here and in getFamilyAlbumDetail, while the photo calls below take String
     * ids.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/album/delete")
    fun deleteFamilyAlbum(@Query("id") id: Long?): Observable<EmptyResponse>

    /**
     * The id is sent as album_id, while the delete call above sends it as id.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/album/detail")
    fun getFamilyAlbumDetail(@Query("album_id") id: Long?): Observable<FamilyAlbumDetailBean>

    /**
     * Continues an album's photo detail from a full URL.
     */
    @GET
    fun getFamilyAlbumDetailNext(@Url url: String?): Observable<FamilyAlbumDetailBean>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/album/photo/detail")
    fun getFamilyAlbumPhoto(@Query("id") id: String?): Observable<FamilyAlbumPhotoBean>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/album/photo/delete")
    fun deleteFamilyAlbumPhoto(@Query("id") id: String?): Observable<EmptyResponse>

    /**
     * The photos travel in the FamilyUploadPhotosBean body, not as multipart parts.
     */
    @retrofit2.http.POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/album/photo/upload")
    fun uploadFamilyAlbumPhoto(@retrofit2.http.Body bean: FamilyUploadPhotosBean): Observable<EmptyResponse>

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/home")
    fun getFamilyHome(@Query("family_id") id: String?): Observable<FamilyHomeBean>

    /**
     * The request body names the guide to close; success carries no data.
     */
    @retrofit2.http.POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/close/home-guide")
    fun closeFamilyGuide(@retrofit2.http.Body request: FamilyCloseGuideRequest): Observable<EmptyResponse>

    /**
     * pop defaults to false. Kotlin fills in the default before the call reaches the Retrofit
     * proxy, so getFamilyJoinPopup() still sends pop=false.
     */
    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/join/popup")
    fun getFamilyJoinPopup(@Query("pop") pop: Boolean = false): Observable<FamilyJoinPopupResp>

    /**
     * The path is under recordings rather than family, but it is declared here with the family
     * calls.
     */
    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/recordings/share-config")
    fun getShareConfig(): Observable<ShareConfigBean>

    /**
     * dt and family_id are both optional query values and are dropped when null.
     */
    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/task/status")
    fun getFamilyTaskReport(@retrofit2.http.Query("dt") dt: String?, @retrofit2.http.Query("family_id") familyId: String?): Observable<FamilyReportBean>

    /**
     * The task calls from here on go under the live-go-service-v1 path segment instead of family.
     */
    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/top-task")
    fun getFamilyTaskCard(@retrofit2.http.Query("user_id") uid: String?, @retrofit2.http.Query("family_id") familyId: String?): Observable<FamilyTaskCardDataBean>

    /**
     * Keyed only by user_id, unlike the task card, which also takes family_id.
     */
    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/task-info")
    fun getFamilyTask(@retrofit2.http.Query("user_id") uid: String?): Observable<FamilyTaskPageDataBean>

    /**
     * The parameter named day is sent as checkin_key.
     */
    @retrofit2.http.GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/check-in")
    fun autoCheckIn(@retrofit2.http.Query("checkin_key") day: String?): Observable<FamilyTaskCheckInDialogBean>

    /**
     * Returns the same FamilyTaskCheckInDialogBean as autoCheckIn, so both results can feed the
     * same dialog type.
     */
    @retrofit2.http.POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/receive-award")
    fun getPresent(@retrofit2.http.Body getPresent: FamilyTaskGetPresentBean): Observable<FamilyTaskCheckInDialogBean>

    /**
     * A POST with no body and no parameters.
     */
    @retrofit2.http.POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/money/get-user-bank")
    fun getUserMoney(): Observable<FamilyUserBankResponseBean>

    /**
     * The three turntable calls are POSTs with no body and wrap their payload in ApiResponse,
     * while the other methods return the bean directly.
     */
    @retrofit2.http.POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/turntable-guide")
    fun checkShowPrizeWheelGuide(): Observable<ApiResponse<WheelStatus>>

    @retrofit2.http.POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/turntable")
    fun loadPrizeWheel(): Observable<ApiResponse<PrizeWheelInfo>>

    /**
     * Each subscription sends a new draw request.
     */
    @retrofit2.http.POST("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/user/turntable-reward")
    fun drawPrizeWheel(): Observable<ApiResponse<PrizeWheelDetail>>
}
