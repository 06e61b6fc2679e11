/*
 * Declares the HTTP endpoints the chat library calls for families, groups, topic groups, private
 * chat, offline sync and mute settings. It is a Retrofit interface: each method describes one
 * request and returns an RxJava stream of the parsed response body. Fixed-path methods share one
 * template prefix whose {flavor}, {language} and {density} segments are bound by none of the
 * parameters declared here. Lists that continue past a first page pair a first-page method with an
 * @Url method that takes the follow-up address. The interface holds no state; several endpoints
 * share a path and differ only by HTTP verb, so the annotation, not the path, decides the action.
 */
package com.lorrenia.chatlib.network;

import com.lorrenia.chatlib.bean.ChatPrivateSayHelloBean;
import com.lorrenia.chatlib.bean.ChatPrivateUserCardBean;
import com.lorrenia.chatlib.bean.ChatPrivateUserFamilyResponse;
import com.lorrenia.chatlib.bean.FamilyGroupListBean;
import com.lorrenia.chatlib.bean.FamilyInviteInfoBean;
import com.lorrenia.chatlib.bean.GetStrangerRecallSilentResult;
import com.lorrenia.chatlib.bean.GetStrangerSilentResult;
import com.lorrenia.chatlib.bean.GroupLiveModel;
import com.lorrenia.chatlib.bean.GroupMemberDetailBean;
import com.lorrenia.chatlib.bean.GroupMemberList;
import com.lorrenia.chatlib.bean.RelationshipBean;
import com.lorrenia.chatlib.bean.TopicGroupMsgListBean;
import com.lorrenia.chatlib.bean.invite.ChatRequestMessageList;
import com.lorrenia.chatlib.bean.request.ChatApprove;
import com.lorrenia.chatlib.bean.request.ChatRequest;
import com.lorrenia.chatlib.bean.request.CreateFamilyGroupRequest;
import com.lorrenia.chatlib.bean.request.CreateGroupRequest;
import com.lorrenia.chatlib.bean.request.ExitFamilyRequest;
import com.lorrenia.chatlib.bean.request.FamilyChatGroup;
import com.lorrenia.chatlib.bean.request.FamilyChatJoin;
import com.lorrenia.chatlib.bean.request.FamilyMemberRole;
import com.lorrenia.chatlib.bean.request.GroupAvatarUploadUrlResponseBean;
import com.lorrenia.chatlib.bean.request.ImTokenBean;
import com.lorrenia.chatlib.bean.request.InviteGroupRequest;
import com.lorrenia.chatlib.bean.request.JoinGroupRequest;
import com.lorrenia.chatlib.bean.request.RefreshConversationInfoResponseModel;
import com.lorrenia.chatlib.bean.request.SendGroupNotifyReq;
import com.lorrenia.chatlib.bean.request.UpdateGroupInfoRequest;
import com.lorrenia.chatlib.chat.model.GroupRuleResq;
import com.lorrenia.chatlib.inbox.InboxTextMessage;
import com.lorrenia.chatlib.inbox.FamilyInviteBean2;
import com.lorrenia.chatlib.route.GroupMessage;
import com.lorrenia.chatlib.route.PrivateMessage;
import com.lorrenia.framework.network2.EmptyResponse;
import com.lorrenia.imsdk.api.model.MissiveList;
import com.lorrenia.imsdk.api.model.ServerList;
import com.lorrenia.imsdk.api.model.SessionList;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatJoinTopicGroupBean;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatJoinTopicGroupParam;
import com.lorrenia.quasato.chatinterfacelib.bean.ChatUserBean;
import com.lorrenia.quasato.chatinterfacelib.bean.CouldChatBean;
import com.lorrenia.quasato.chatinterfacelib.bean.FamilyChatTextBean;
import com.lorrenia.quasato.chatinterfacelib.bean.GroupChatButtonBean;
import com.lorrenia.quasato.chatinterfacelib.bean.GroupDetailBean;
import com.lorrenia.quasato.chatinterfacelib.bean.GroupTopicOpenTimeRequest;
import com.lorrenia.quasato.chatinterfacelib.bean.GroupTopicSpeechRequest;
import com.lorrenia.quasato.familyinterface.bean.FamilyBoardBean;
import com.lorrenia.quasato.familyinterface.bean.FamilyMembersModel;
import com.lorrenia.quasato.general.base.CursorResponse;
import com.lorrenia.quasato.general.bean.FamilyCreateBean;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit implements this interface as a proxy that builds a request per call. With the RxJava
 * call adapter, an Observable or Single return sends nothing until it is subscribed, and each
 * subscription issues its own request, so subscribing twice hits the server twice.
 */
public interface ApiService {

    /**
     * The request object is serialized into the body by the configured converter. A null argument
     * makes Retrofit throw before any request is sent.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/info/change")
    io.reactivex.Observable<EmptyResponse> modifyFamily(@Body FamilyCreateBean familyCreateBean);

    /**
     * Takes no family id or body, so the request carries only the templated path; which family it
     * acts on is not chosen by the caller here.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/disband")
    io.reactivex.Observable<EmptyResponse> disbandFamily();

    /**
     * 退出家族
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/exit")
    io.reactivex.Observable<EmptyResponse> exitFamily();

    /**
     * 强制退出家族
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/force/exit")
    io.reactivex.Observable<EmptyResponse> forceExitFamily(@Query("family_id") String familyId);

    /**
     * 获取家族信息
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/info")
    io.reactivex.Observable<FamilyBoardBean> getFamilyInfo(@Query("family_id") String familyId, @Query("from_group") Boolean FromGroup);

    /**
     * 忽略家族邀请
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/invite/ignore")
    io.reactivex.Observable<EmptyResponse> ignoreFamilyInvite(@Body HashMap<String, Object> map);

    /**
     * 标记家族邀请已读
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/invite/read")
    io.reactivex.Observable<EmptyResponse> markFamilyInviteRead(@Body HashMap<String, Object> map);


    /**
     * 获取直播列表
     *
     * @param familyId 家族id
     * @return GroupLiveModel
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/live-go-service-v1/live/get-family-member-live-list")
    io.reactivex.Observable<GroupLiveModel> getChatGroupLiveList(@Query("family_id") String familyId);

    /**
     * 获取直播列表更多
     *
     * @param url 更多url
     * @return GroupLiveModel
     */
    @GET
    io.reactivex.Observable<GroupLiveModel> getChatGroupLiveListNext(@Url String url);


    /**
     * 获取成员列表
     *
     * @param groupId 群ID
     * @return GroupMemberList
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/members/mini")
    io.reactivex.Observable<GroupMemberList> getGroupMembers(@Query("group_id") String groupId);

    /**
     * 获取成员列表更多
     *
     * @param url 更多url
     * @return GroupMemberList
     */
    @GET
    io.reactivex.Observable<GroupMemberList> getGroupMembersMore(@Url String url);

    /**
     * 获取随机说话内容
     *
     * @param familyId 家族ID
     * @return List<String>
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/chat/text2")
    io.reactivex.Observable<List<String>> getSayHelloWords(@Query("family_id") String familyId);

    /**
     * 获取群可用的button
     *
     * @param familyId 群ID
     * @return GroupChatButtonBean
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/chat/buttons")
    io.reactivex.Observable<GroupChatButtonBean> requestGroupChatButtons(@Query("group_id") String familyId);

    /**
     * 获取queriedUserIds列表用户信息
     *
     * @return List<ChatUserBean>
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/app/user-info")
    io.reactivex.Observable<List<ChatUserBean>> getUserInfoList(@Body List<String> queriedUserIds);

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/check/{user_id}")
    io.reactivex.Observable<CouldChatBean> checkCouldChat(@Path("user_id") String userId);

    /**
     * approveChatMessage
     *
     * @param model 参数
     */

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/approve")
    io.reactivex.Observable<EmptyResponse> approveChatMessage(@Body ChatApprove model);

    /**
     * requestChatRequestMessage
     *
     * @return ChatRequestMessageList
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/messages")
    io.reactivex.Observable<ChatRequestMessageList> requestChatRequestMessage();

    /**
     * 请求消息
     */

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/messages")
    io.reactivex.Observable<EmptyResponse> requestChatMessage(@Body ChatRequest request);

    /**
     * 批量获取会话信息
     */

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/conversations")
    io.reactivex.Observable<List<RefreshConversationInfoResponseModel>> getConversationInfo(@Body List<Object> conversationRequests);

    /**
     * 创建群
     *
     * @param request 群创建参数
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group")
    io.reactivex.Observable<GroupDetailBean> createGroup(@Body CreateGroupRequest request);

    /**
     * 更新群详情
     *
     * @param groupId 群ID
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}")
    io.reactivex.Observable<GroupDetailBean> updateGroupDetail(@Path("group_id") String groupId, @Body UpdateGroupInfoRequest request);

    /**
     * 群详情
     *
     * @param groupId 群ID
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}")
    io.reactivex.Observable<GroupDetailBean> getGroupDetail(@Path("group_id") String groupId);


    /**
     * 把用户加入到群
     *
     * @param groupId   群ID
     * @param queryMaps 请求参数
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}/join")
    io.reactivex.Observable<EmptyResponse> approveJoinGroupChat(@Path("group_id") String groupId, @Body Map<String, String> queryMaps);

    /**
     * 邀请好友加入到群内
     *
     * @param groupId 群ID
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}/invite")
    io.reactivex.Observable<EmptyResponse> inviteGroup(@Path("group_id") String groupId, @Body InviteGroupRequest request);

    /**
     * 获取用户自己的IM token
     *
     * @return ImTokenBean
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/{user_id}/im-token")
    io.reactivex.Observable<ImTokenBean> refreshToken(@Path("user_id") String userID);

    /**
     * 获取IMSDKServerList
     *
     * @return ServerList
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/dispatcher")
    Single<ServerList> getServerList();

    /**
     * Has no parameters; the result depends only on the templated path and whatever headers the
     * client adds.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/suggest-msg")
    io.reactivex.Observable<ChatPrivateSayHelloBean> getPrivateSayHelloWords();

    /**
     * page is a primitive int, so it is always sent, starting from whatever value the caller
     * passes. A null keyword is dropped from the query string rather than sent empty.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/search/people")
    io.reactivex.Observable<List<ChatUserBean>> searchUser(@Query("keyword") String keyword,
            @Query("page") int page);

    /**
     * The user is passed as a query parameter, not a path segment, so a null userID drops the
     * parameter and still sends the request.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/relationship")
    io.reactivex.Observable<RelationshipBean> getRelationship(@Query("user_id") String userID);

    /**
     * Same query shape as getRelationship, but it targets the IM profile path and parses a
     * ChatPrivateUserCardBean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/im-profile")
    io.reactivex.Observable<ChatPrivateUserCardBean> getChatPrivateUserCardInfo(@Query("user_id") String userID);

    /**
     * Also keyed by the user_id query parameter; a null id omits the parameter rather than failing
     * locally.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/im/family")
    io.reactivex.Observable<ChatPrivateUserFamilyResponse> getChatPrivateUserFamilyGuide(@Query("user_id") String userID);

    /**
     * The server sees the query key "refresh_user", not the Java parameter name. Renaming the
     * argument is safe, but changing the annotation value changes the request.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/user/refresh")
    io.reactivex.Observable<ChatUserBean> groupMemberUserInfo(@Query("refresh_user") String queriedUserId);

    /**
     * The map's entries are serialized as the body by the converter. Duplicate keys cannot occur
     * because a Map keeps only the last put per key.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/report-group")
    io.reactivex.Observable<EmptyResponse> reportGroup(@Body Map<String, String> map);

    /**
     * Same body shape as reportGroup but posted to the user-report path. The caller decides which
     * keys the map carries.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/report")
    io.reactivex.Observable<EmptyResponse> reportChatUser(@Body Map<String, String> map);

    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/old-way")
    io.reactivex.Observable<EmptyResponse> chatUseRong();

    /**
     * Fetches family chat text for one group id given as a query parameter.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/chat/text")
    io.reactivex.Observable<FamilyChatTextBean> getFamilyChatText(@Query("group_id") String groupId);
    /**
     * Returns FamilyMembersModel, the same type as the create and remove lists, so one parser
     * serves all three member lists.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/group/invite")
    io.reactivex.Observable<FamilyMembersModel> getFamilyGroupInviteList(@Query("group_id") String groupId);
    /**
     * A GET on the same path that createFamilyGroup POSTs to; here it only reads the candidate
     * list. groupType is a primitive int, so it is always present in the query.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/group/create")
    io.reactivex.Observable<FamilyMembersModel> getFamilyGroupCreateList(@Query("group_type") int groupType);
    /**
     * Lists the groups of one family, selected by the family_id query parameter.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/group")
    io.reactivex.Observable<FamilyGroupListBean> getFamilyGroupList(@Query("family_id") String familyId);
    /**
     * Lives under the chat path rather than the family path, yet parses the same
     * FamilyMembersModel as the invite and create lists.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/members")
    io.reactivex.Observable<FamilyMembersModel> getFamilyGroupRemoveList(@Query("group_id") String groupId);

    /**
     * Posts a single-chat message object as the body. Only the server's acknowledgement type comes
     * back, not the message.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/rec-single")
    io.reactivex.Observable<EmptyResponse> routeSingleChat(@Body PrivateMessage message);

    /**
     * Group counterpart of routeSingleChat, posting a GroupMessage to the group route path.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/rec-group")
    io.reactivex.Observable<EmptyResponse> routeGroupChat(@Body GroupMessage message);

    @GET
    io.reactivex.Observable<SessionList> getOfflineSessionList(@Url String url);

    /**
     * The fixed-path overload. Java chooses between the two by argument count, and both parse a
     * SessionList.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/offline/num")
    io.reactivex.Observable<SessionList> getOfflineSessionList();

    @GET
    io.reactivex.Observable<MissiveList> getOfflineMissiveList(@Url String url);

    //获取家族邀请信息
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/family/invite")
    io.reactivex.Observable<FamilyInviteBean2> requestFamilyInvite();

    /**
     * Posts the join parameters and returns the server's ChatJoinTopicGroupBean rather than an
     * empty acknowledgement.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/topic-group/join")
    io.reactivex.Observable<ChatJoinTopicGroupBean> applyJoinTopicGroup(@Body ChatJoinTopicGroupParam param);

    /**
     * groupId is a boxed Long, so a null value omits group_id from the query instead of throwing.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/topic-group/recent/msg")
    io.reactivex.Observable<TopicGroupMsgListBean> getChatTopicGroupRecordList(@Query("group_id") Long groupId);

    /**
     * Posts the open-time settings object as the request body.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/topic-group/open-time")
    io.reactivex.Observable<EmptyResponse> modifyTopicGroupOpenTime(@Body GroupTopicOpenTimeRequest request);

    /**
     * Posts the speech-restriction settings object as the request body.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/topic-group/speech")
    io.reactivex.Observable<EmptyResponse> modifyTopicGroupSpeechRestriction(@Body GroupTopicSpeechRequest request);

    /**
     * Changes member roles in one call, with the roles carried in the FamilyMemberRole body.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/change-member")
    io.reactivex.Observable<EmptyResponse> changeMembersRole(@Body FamilyMemberRole request);
    /**
     * Posts a group notification request and expects no payload back.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group-notification")
    io.reactivex.Observable<EmptyResponse> sendGroupNotify(@Body SendGroupNotifyReq request);
    /**
     * Unlike the other invite endpoints, this one returns an InboxTextMessage built by the server
     * from the posted map.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/invite/chat")
    public io.reactivex.Observable<InboxTextMessage> chatFamilyInvite(@Body HashMap<String, Object> body);

    /**
     * Returns the FamilyChatGroup the server assigns for the join request.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/chat/join")
    io.reactivex.Observable<FamilyChatGroup> requestJoinFamilyChat(@Body FamilyChatJoin familyChatJoin);

    /**
     * Shares its path with deleteTopicGroupPageOut; GET here and DELETE there are the only
     * difference. A null groupId drops the query parameter.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/topic-group/user-in")
    io.reactivex.Observable<EmptyResponse> getTopicGroupPageIn(@Query("group_id") Long groupId);

    /**
     * DELETE on the same path as getTopicGroupPageIn, taking the same group_id query.
     */
    @DELETE("/api/v17/android/{flavor}/{language}/phone/{density}/chat/topic-group/user-in")
    io.reactivex.Observable<EmptyResponse> deleteTopicGroupPageOut(@Query("group_id") Long groupId);

    /**
     * Posts a JoinGroupRequest to the family group join path; no payload comes back.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/group/join")
    io.reactivex.Observable<EmptyResponse> joinFamilyGroupNoAgree(@Body JoinGroupRequest params);

    /**
     * POST on the path whose GET returns the candidate list. Success yields the new group's
     * GroupDetailBean.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/group/create")
    io.reactivex.Observable<GroupDetailBean> createFamilyGroup(@Body CreateFamilyGroupRequest params);

    /**
     * group_id goes in the path and must not be null. The body maps keys to lists of user ids, and
     * the response is itself a list of strings.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}/leave")
    io.reactivex.Observable<List<String>> leaveGroup(@Path("group_id") String groupId,@Body Map<String, List<String>> uids);

    /**
     * Posts an exit application for a family; no payload comes back.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/family/exit-application")
    io.reactivex.Observable<EmptyResponse> exitApplication(@Body ExitFamilyRequest params);

    @GET
    io.reactivex.Observable<FamilyMembersModel> getFamilyGroupMembersNext(@Url String nextUrl);

    @GET
    io.reactivex.Observable<GroupMemberDetailBean> getNoFamilyGroupMemberMore(@Url String nextUrl);
    /**
     * First page of a group's member detail, keyed by a boxed Long that is omitted from the query
     * when null.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/common/group/members")
    io.reactivex.Observable<GroupMemberDetailBean> getNoFamilyGroupMember(@Query("group_id") Long groupId);
    /**
     * DELETE and setSilentUser's POST share this path; the verb alone selects un-muting versus
     * muting.
     */
    @DELETE("/api/v17/android/{flavor}/{language}/phone/{density}/chat/silent/user/{user_id}")
    io.reactivex.Observable<EmptyResponse> delSilentUser(@Path("user_id") String userID);
    /**
     * POST counterpart of delSilentUser on the same path, with the user id percent-encoded into
     * it.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/silent/user/{user_id}")
    io.reactivex.Observable<EmptyResponse> setSilentUser(@Path("user_id") String userID);

    /**
     * DELETE and setSilentGroup's POST share this path, keyed by group_id in the path.
     */
    @DELETE("/api/v17/android/{flavor}/{language}/phone/{density}/chat/silent/group/{group_id}")
    io.reactivex.Observable<EmptyResponse> delSilentGroup(@Path("group_id") String group_id);
    /**
     * POST counterpart of delSilentGroup; a null group_id makes Retrofit throw before sending.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/silent/group/{group_id}")
    io.reactivex.Observable<EmptyResponse> setSilentGroup(@Path("group_id") String group_id);

    /**
     * Sends group_id as a query parameter to the users path and returns a plain list of
     * ChatUserBean.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/users/mutual-followers")
    io.reactivex.Observable<List<ChatUserBean>> getMutualFollowers(@Query("group_id") String groupId);

    /**
     * 搜索群成员
     *
     * @param groupId 要搜索的群ID
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/search/members")
    io.reactivex.Observable<GroupMemberList> getSearchGroupMembers(@Query("group_id") Long groupId,
                                                 @Query("keyword") String keyword);
    /**
     * Takes no parameters and returns the GroupRuleResq parsed from the drawer help path.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/drawer/help")
    io.reactivex.Observable<GroupRuleResq> getGroupChatRule();

    /**
     * The broadcaster call-silent path has three verbs: POST sets it, DELETE reverts it, GET reads
     * it back.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/broadcaster/call/silent")
    io.reactivex.Observable<EmptyResponse> setStrangerRecallSilent();
    /**
     * The stranger-silent path follows the same pattern: POST sets, DELETE reverts, GET reads.
     */
    @POST("/api/v17/android/{flavor}/{language}/phone/{density}/chat/stranger/silent")
    io.reactivex.Observable<EmptyResponse> setStrangerSilent();
    /**
     * Reverts the setting made by setStrangerRecallSilent through the same path.
     */
    @DELETE("/api/v17/android/{flavor}/{language}/phone/{density}/chat/broadcaster/call/silent")
    io.reactivex.Observable<EmptyResponse> revertSetStrangerRecallSilent();
    /**
     * Reads the recall-silent setting into its own result type rather than EmptyResponse.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/broadcaster/call/silent")
    io.reactivex.Observable<GetStrangerRecallSilentResult> getSetStrangerRecallSilent();
    /**
     * Reverts the setting made by setStrangerSilent through the same path.
     */
    @DELETE("/api/v17/android/{flavor}/{language}/phone/{density}/chat/stranger/silent")
    io.reactivex.Observable<EmptyResponse> revertSetStrangerSilent();
    /**
     * Reads the stranger-silent setting into GetStrangerSilentResult.
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/stranger/silent")
    io.reactivex.Observable<GetStrangerSilentResult> getSetStrangerSilent();

    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/family/invite")
    io.reactivex.Observable<CursorResponse<FamilyInviteInfoBean>> getInviteListFirst(@Query("page_size") int pageSize);

    /**
     * 邀请信息下一页
     */
    @GET
    io.reactivex.Observable<CursorResponse<FamilyInviteInfoBean>> getInviteListPage(@Url String nextUrl);

    /**
     * 获取上传用的url
     */
    @GET("/api/v17/android/{flavor}/{language}/phone/{density}/chat/group/{group_id}/upload-url")
    io.reactivex.Observable<GroupAvatarUploadUrlResponseBean> getGroupAvatarUploadUrl(@Path("group_id") String groupId);
}
