/*
 * Maps a response command id to the response class that decodes its payload, returning the decoded
 * object as an SMGatewayResponse, or null when the id is not recognised. All routing lives in one
 * chain of nested switch statements: each inner switch runs only from the default branch of the
 * switch around it. Because no id appears in two switches, the nesting behaves like one flat
 * lookup, and the order of the groups does not change any result. The parser keeps no state, and
 * decode failures from the chosen response constructor propagate to the caller as
 * InvalidProtocolBufferException.
 */
package com.lorrenia.quasato.online.gateway.callback;

import com.google.protobuf.InvalidProtocolBufferException;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.utils.Logger;
import com.lorrenia.quasato.online.smgateway.bean.multichat.ChangeSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.GetSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.JoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.ModifySeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.PullSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.QuitSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatAddSongRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatAutoPlayRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatDelSongRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatGetSongListRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatPlaySongRes;
import com.lorrenia.quasato.online.smgateway.bean.multichat.SeatUpdateSongRes;
import com.lorrenia.quasato.online.smgateway.bean.response.AgreeApplyJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.ApplyChorusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.ApplyJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.BeginTurntableRes;
import com.lorrenia.quasato.online.smgateway.bean.response.CancelApplyJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.CloseTurntableRes;
import com.lorrenia.quasato.online.smgateway.bean.response.CommonRes;
import com.lorrenia.quasato.online.smgateway.bean.response.CreateTurntableRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStarlightRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetSingerStreamInfoRes;
import com.lorrenia.quasato.online.smgateway.bean.response.GetUserBanStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.HeartbeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.IncrSyncRes;
import com.lorrenia.quasato.online.smgateway.bean.response.InviteUserJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.JoinTurntableRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerChangeModeRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerChangeVolumeRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerDelSongRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerErrorRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerGetListRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerPauseSongRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerPlaySongRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KTVMultiPlayerTopSongRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KickQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KickRoomUserRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KickSingerRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvCoolStageGetItemRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPKApplyListRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkAcceptRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkApplyCancelRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkApplyRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkGiveUpRes;
import com.lorrenia.quasato.online.smgateway.bean.response.KtvRoomPkRefuseRes;
import com.lorrenia.quasato.online.smgateway.bean.response.LeaveRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.response.LivePkStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.ModifyQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiPlayerAddSongRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoCloseRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoOpenRes;
import com.lorrenia.quasato.online.smgateway.bean.response.MultiWatchVideoStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.QuitQueueRes;
import com.lorrenia.quasato.online.smgateway.bean.response.RefuseApplyJoinSeatRes;
import com.lorrenia.quasato.online.smgateway.bean.response.RoomBanActRes;
import com.lorrenia.quasato.online.smgateway.bean.response.RoomUsersRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SMGatewayResponse;
import com.lorrenia.quasato.online.smgateway.bean.response.SendRoomMessageRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SetApplySeatTypeRes;
import com.lorrenia.quasato.online.smgateway.bean.response.SyncServerTimeRes;
import com.lorrenia.quasato.online.smgateway.bean.response.TurntableStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.response.UpdateSingerStatusRes;
import com.lorrenia.quasato.online.smgateway.bean.token.KtvGetRTCTokenResponse;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalGameCompeteRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalGameJoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalGameLeaveRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalGamePlayAgainRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalGameReportRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalGameUserPropsRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalMatchCancelRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalPrepareChangeSceneRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalPrepareGetReadyRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalPrepareJoinRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalPrepareKickUserRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalPrepareLeaveRoomRes;
import com.lorrenia.quasato.online.smgateway.bean.vocal.VocalPrepareStartGameRes;

/**
 * Package-private and without fields, so one instance can be reused and repeated calls never
 * influence one another.
 */
class ResponseParser {
    ResponseParser() {
    }

    /**
     * The result depends only on cmdId and bytes. The caller must handle null, which every id
     * outside the listed cases returns, and the checked parse exception from whichever constructor
     * is chosen.
     */
    final SMGatewayResponse parseResponse(byte[] bytes, int cmdId) throws InvalidProtocolBufferException {
        // Entry and exit marks for the Matrix method tracer use the same id; an early return added
        // to this method would need the matching exit call before it.
        AppMethodBeat.i(119873);
        // Logged on every call regardless of the debug setting, including for ids that end up
        // unrecognised.
        Logger.v("SMGateway", "processResponseData type: " + cmdId);
        // Starts as null, so falling through every switch leaves the unrecognised-id result in
        // place; the innermost default also sets it explicitly.
        SMGatewayResponse response = null;
        // This outer switch is the first group, and its default branch holds the next switch.
        // Every group below follows the same pattern, so a lookup for an id in the last group
        // passes through all seven switches before matching.
        switch (cmdId) {
            // The first group covers the consecutive ids from join room through update singer
            // status; the id just after this run is not handled anywhere and yields null.
            case 33554689:
                response = new JoinRoomRes(bytes);
                break;
            case 33554690:
                response = new LeaveRoomRes(bytes);
                break;
            case 33554691:
                response = new HeartbeatRes(bytes);
                break;
            // Join, get and quit queue replies sit in this run, while the kick and modify queue
            // replies are in the third group.
            case 33554692:
                response = new JoinQueueRes(bytes);
                break;
            case 33554693:
                response = new GetQueueRes(bytes);
                break;
            case 33554694:
                response = new QuitQueueRes(bytes);
                break;
            case 33554695:
                response = new UpdateSingerStatusRes(bytes);
                break;
            default:
                // The second group collects scattered ids that fit none of the consecutive runs;
                // its cases are only reached when the first switch found no match.
                switch (cmdId) {
                    // This id is also the room-message push id that GatewayMessageHandler.onData
                    // routes to its room hooks; here the same id is decoded as the reply to
                    // sending a room message.
                    case 33554697:
                        response = new SendRoomMessageRes(bytes);
                        break;
                    // This id and the one two further on both decode as IncrSyncRes, so callers
                    // cannot tell them apart from the returned type alone and must keep the cmdId
                    // if it matters.
                    case 33554945:
                        response = new IncrSyncRes(bytes);
                        break;
                    // The incremental sync push id that GatewayMessageHandler decodes as
                    // IncrSyncCommand lies between these two IncrSyncRes ids and appears in no
                    // case here, so passing it returns null.
                    case 33554947:
                        response = new IncrSyncRes(bytes);
                        break;
                    // The status reply for shared video watching sits here, even though the open
                    // and close replies are in the sixth group further down.
                    case 33555236:
                        response = new MultiWatchVideoStatusRes(bytes);
                        break;
                    // The only response built from the token package; like every class assigned in
                    // this method, it must be a subtype of SMGatewayResponse for the assignment to
                    // compile.
                    case 33555458:
                        response = new KtvGetRTCTokenResponse(bytes);
                        break;
                    default:
                        // The third group is a consecutive run from kicking from the queue through
                        // syncing server time; the id after this run is unhandled.
                        switch (cmdId) {
                            // Kick replies for the queue, a room user and a singer are spread
                            // through this run at non-adjacent ids rather than grouped together.
                            case 33554701:
                                response = new KickQueueRes(bytes);
                                break;
                            case 33554702:
                                response = new KickRoomUserRes(bytes);
                                break;
                            case 33554703:
                                response = new ModifyQueueRes(bytes);
                                break;
                            case 33554704:
                                response = new KickSingerRes(bytes);
                                break;
                            case 33554705:
                                response = new RoomUsersRes(bytes);
                                break;
                            case 33554706:
                                response = new ApplyChorusRes(bytes);
                                break;
                            case 33554707:
                                response = new GetSingerStarlightRes(bytes);
                                break;
                            case 33554708:
                                response = new GetSingerStreamInfoRes(bytes);
                                break;
                            case 33554709:
                                response = new CommonRes(bytes);
                                break;
                            // Live PK status belongs to this run, while the room PK apply and
                            // answer replies have their own run in the fifth group.
                            case 33554710:
                                response = new LivePkStatusRes(bytes);
                                break;
                            case 33554711:
                                response = new SyncServerTimeRes(bytes);
                                break;
                            default:
                                // The fourth group is a short run of three ids for the cool-stage
                                // item and the ban actions; the four ids after it are unhandled
                                // and return null.
                                switch (cmdId) {
                                    case 33554713:
                                        response = new KtvCoolStageGetItemRes(bytes);
                                        break;
                                    case 33554714:
                                        response = new RoomBanActRes(bytes);
                                        break;
                                    case 33554715:
                                        response = new GetUserBanStatusRes(bytes);
                                        break;
                                    default:
                                        // The fifth group holds six consecutive room PK replies,
                                        // one id apart each.
                                        switch (cmdId) {
                                            // Apply and cancel come first, then the application
                                            // list, then accept, refuse and give up.
                                            case 33554720:
                                                response = new KtvRoomPkApplyRes(bytes);
                                                break;
                                            case 33554721:
                                                response = new KtvRoomPkApplyCancelRes(bytes);
                                                break;
                                            case 33554722:
                                                response = new KtvRoomPKApplyListRes(bytes);
                                                break;
                                            case 33554723:
                                                response = new KtvRoomPkAcceptRes(bytes);
                                                break;
                                            case 33554724:
                                                response = new KtvRoomPkRefuseRes(bytes);
                                                break;
                                            case 33554725:
                                                response = new KtvRoomPkGiveUpRes(bytes);
                                                break;
                                            default:
                                                // The sixth and largest group is one unbroken run of
                                                // 34 ids covering seats, seat song lists,
                                                // turntables, the multi-player song queue, seat
                                                // applications and video open and close.
                                                switch (cmdId) {
                                                    // Seat and seat-song replies come from the multichat
                                                    // package, while the rest of this run uses the
                                                    // response package; both kinds are stored in the
                                                    // same SMGatewayResponse variable.
                                                    case 33555201:
                                                        response = new JoinSeatRes(bytes);
                                                        break;
                                                    case 33555202:
                                                        response = new QuitSeatRes(bytes);
                                                        break;
                                                    case 33555203:
                                                        response = new GetSeatRes(bytes);
                                                        break;
                                                    case 33555204:
                                                        response = new PullSeatRes(bytes);
                                                        break;
                                                    case 33555205:
                                                        response = new ChangeSeatRes(bytes);
                                                        break;
                                                    case 33555206:
                                                        response = new ModifySeatRes(bytes);
                                                        break;
                                                    case 33555207:
                                                        response = new SeatAutoPlayRes(bytes);
                                                        break;
                                                    case 33555208:
                                                        response = new SeatPlaySongRes(bytes);
                                                        break;
                                                    case 33555209:
                                                        response = new SeatDelSongRes(bytes);
                                                        break;
                                                    case 33555210:
                                                        response = new SeatAddSongRes(bytes);
                                                        break;
                                                    case 33555211:
                                                        response = new SeatGetSongListRes(bytes);
                                                        break;
                                                    case 33555212:
                                                        response = new SeatUpdateSongRes(bytes);
                                                        break;
                                                    // Turntable replies continue the seat run without a
                                                    // gap, from create through status.
                                                    case 33555213:
                                                        response = new CreateTurntableRes(bytes);
                                                        break;
                                                    case 33555214:
                                                        response = new CloseTurntableRes(bytes);
                                                        break;
                                                    case 33555215:
                                                        response = new BeginTurntableRes(bytes);
                                                        break;
                                                    case 33555216:
                                                        response = new JoinTurntableRes(bytes);
                                                        break;
                                                    case 33555217:
                                                        response = new TurntableStatusRes(bytes);
                                                        break;
                                                    // The multi-player song queue replies follow the
                                                    // turntable replies, from add song through the error
                                                    // reply.
                                                    case 33555218:
                                                        response = new MultiPlayerAddSongRes(bytes);
                                                        break;
                                                    case 33555219:
                                                        response = new KTVMultiPlayerDelSongRes(bytes);
                                                        break;
                                                    case 33555220:
                                                        response = new KTVMultiPlayerTopSongRes(bytes);
                                                        break;
                                                    case 33555221:
                                                        response = new KTVMultiPlayerPlaySongRes(bytes);
                                                        break;
                                                    case 33555222:
                                                        response = new KTVMultiPlayerPauseSongRes(bytes);
                                                        break;
                                                    case 33555223:
                                                        response = new KTVMultiPlayerGetListRes(bytes);
                                                        break;
                                                    case 33555224:
                                                        response = new KTVMultiPlayerChangeVolumeRes(bytes);
                                                        break;
                                                    case 33555225:
                                                        response = new KTVMultiPlayerChangeModeRes(bytes);
                                                        break;
                                                    // The error reply is decoded like any other
                                                    // response, so the caller receives a non-null
                                                    // KTVMultiPlayerErrorRes rather than an exception
                                                    // and must check the type or content itself.
                                                    case 33555226:
                                                        response = new KTVMultiPlayerErrorRes(bytes);
                                                        break;
                                                    // Seat-application replies and the video open and
                                                    // close pair finish the run; the id after the close
                                                    // reply is unhandled, while the video status reply
                                                    // is matched in the second group.
                                                    case 33555227:
                                                        response = new ApplyJoinSeatRes(bytes);
                                                        break;
                                                    case 33555228:
                                                        response = new CancelApplyJoinSeatRes(bytes);
                                                        break;
                                                    case 33555229:
                                                        response = new AgreeApplyJoinSeatRes(bytes);
                                                        break;
                                                    case 33555230:
                                                        response = new RefuseApplyJoinSeatRes(bytes);
                                                        break;
                                                    case 33555231:
                                                        response = new SetApplySeatTypeRes(bytes);
                                                        break;
                                                    case 33555232:
                                                        response = new InviteUserJoinSeatRes(bytes);
                                                        break;
                                                    case 33555233:
                                                        response = new MultiWatchVideoOpenRes(bytes);
                                                        break;
                                                    case 33555234:
                                                        response = new MultiWatchVideoCloseRes(bytes);
                                                        break;
                                                    default:
                                                        // The seventh group, reached only when all six
                                                        // earlier switches missed, holds the vocal prepare,
                                                        // game and match replies as one run of 13 ids.
                                                        switch (cmdId) {
                                                            // Prepare-room replies come first, from join through
                                                            // change scene, then the game replies from join
                                                            // through play again, with match cancel placed
                                                            // between game leave and play again.
                                                            case 33555713:
                                                                response = new VocalPrepareJoinRoomRes(bytes);
                                                                break;
                                                            case 33555714:
                                                                response = new VocalPrepareLeaveRoomRes(bytes);
                                                                break;
                                                            case 33555715:
                                                                response = new VocalPrepareGetReadyRes(bytes);
                                                                break;
                                                            case 33555716:
                                                                response = new VocalPrepareStartGameRes(bytes);
                                                                break;
                                                            case 33555717:
                                                                response = new VocalPrepareKickUserRes(bytes);
                                                                break;
                                                            case 33555718:
                                                                response = new VocalPrepareChangeSceneRes(bytes);
                                                                break;
                                                            case 33555719:
                                                                response = new VocalGameJoinRoomRes(bytes);
                                                                break;
                                                            case 33555720:
                                                                response = new VocalGameCompeteRes(bytes);
                                                                break;
                                                            case 33555721:
                                                                response = new VocalGameUserPropsRes(bytes);
                                                                break;
                                                            case 33555722:
                                                                response = new VocalGameReportRes(bytes);
                                                                break;
                                                            case 33555723:
                                                                response = new VocalGameLeaveRoomRes(bytes);
                                                                break;
                                                            case 33555724:
                                                                response = new VocalMatchCancelRes(bytes);
                                                                break;
                                                            case 33555725:
                                                                response = new VocalGamePlayAgainRes(bytes);
                                                                break;
                                                            // Any id outside all seven groups ends here,
                                                            // including the system and broadcast push ids
                                                            // handled by GatewayMessageHandler; the explicit
                                                            // null matches the initial value.
                                                            default:
                                                                response = null;
                                                                break;
                                                        }
                                                        // Each break after an inner switch leaves the
                                                        // enclosing switch, so once a group has matched or
                                                        // missed, control runs straight out to the exit mark
                                                        // and the return.
                                                        break;
                                                }
                                                break;
                                        }
                                        break;
                                }
                                break;
                        }
                        break;
                }
                break;
        }
        AppMethodBeat.o(119873);
        // Returned as built; this method does not inspect the decoded response for error codes,
        // which is left to the caller.
        return response;
    }
}
