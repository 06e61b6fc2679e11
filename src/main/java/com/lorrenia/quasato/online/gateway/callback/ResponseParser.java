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
 * Maps a response code to the SMGatewayResponse subclass that decodes the payload. Instances hold
 * no state, so one instance can serve any number of calls.
 */
class ResponseParser {
    ResponseParser() {
    }

    /**
     * Returns null for any code listed at no level, for example 33554696 or 33554712, so callers
     * must check the result. A payload the chosen class cannot decode surfaces as
     * InvalidProtocolBufferException from its constructor.
     */
    final SMGatewayResponse parseResponse(byte[] bArr, int i) throws InvalidProtocolBufferException {
        // Paired with AppMethodBeat.o below using the same id. Keep both ids equal, and keep the o
        // call on every normal return path if early returns are added.
        AppMethodBeat.i(119873);
        // Logs every code before lookup, including codes that end up returning null.
        Logger.v("SMGateway", "processResponseData type: " + i);
        SMGatewayResponse sMGatewayResponse = null;
        // Codes are split across nested switches, and each inner switch is reached only from the
        // outer default. A value matches at the first level that lists it; if the same value were
        // added at two levels, the outer one would win. Example: 33554697 misses this level, which
        // ends at 33554695, falls to default, and matches SendRoomMessageRes one level down.
        switch (i) {
            // First level: 33554689 to 33554695 with no gaps.
            case 33554689:
                sMGatewayResponse = new JoinRoomRes(bArr);
                break;
            case 33554690:
                sMGatewayResponse = new LeaveRoomRes(bArr);
                break;
            case 33554691:
                sMGatewayResponse = new HeartbeatRes(bArr);
                break;
            case 33554692:
                sMGatewayResponse = new JoinQueueRes(bArr);
                break;
            case 33554693:
                sMGatewayResponse = new GetQueueRes(bArr);
                break;
            case 33554694:
                sMGatewayResponse = new QuitQueueRes(bArr);
                break;
            case 33554695:
                sMGatewayResponse = new UpdateSingerStatusRes(bArr);
                break;
            default:
                // Second level: scattered codes. Every later level is a contiguous run.
                switch (i) {
                    case 33554697:
                        sMGatewayResponse = new SendRoomMessageRes(bArr);
                        break;
                    // 33554945 and 33554947 both decode to IncrSyncRes. 33554946, which lies
                    // between them, is absent here; GatewayMessageHandler.onData treats it as a
                    // pushed IncrSyncCommand.
                    case 33554945:
                        sMGatewayResponse = new IncrSyncRes(bArr);
                        break;
                    case 33554947:
                        sMGatewayResponse = new IncrSyncRes(bArr);
                        break;
                    case 33555236:
                        sMGatewayResponse = new MultiWatchVideoStatusRes(bArr);
                        break;
                    case 33555458:
                        // The only class here whose name does not end in Res. It must still extend
                        // SMGatewayResponse to be assigned to the result.
                        sMGatewayResponse = new KtvGetRTCTokenResponse(bArr);
                        break;
                    default:
                        switch (i) {
                            // Third level: 33554701 to 33554711. Codes 33554698 to 33554700 appear
                            // at no level and yield null.
                            case 33554701:
                                sMGatewayResponse = new KickQueueRes(bArr);
                                break;
                            case 33554702:
                                sMGatewayResponse = new KickRoomUserRes(bArr);
                                break;
                            case 33554703:
                                sMGatewayResponse = new ModifyQueueRes(bArr);
                                break;
                            case 33554704:
                                sMGatewayResponse = new KickSingerRes(bArr);
                                break;
                            case 33554705:
                                sMGatewayResponse = new RoomUsersRes(bArr);
                                break;
                            case 33554706:
                                sMGatewayResponse = new ApplyChorusRes(bArr);
                                break;
                            case 33554707:
                                sMGatewayResponse = new GetSingerStarlightRes(bArr);
                                break;
                            case 33554708:
                                sMGatewayResponse = new GetSingerStreamInfoRes(bArr);
                                break;
                            case 33554709:
                                sMGatewayResponse = new CommonRes(bArr);
                                break;
                            case 33554710:
                                sMGatewayResponse = new LivePkStatusRes(bArr);
                                break;
                            case 33554711:
                                sMGatewayResponse = new SyncServerTimeRes(bArr);
                                break;
                            default:
                                switch (i) {
                                    // Fourth level: 33554713 to 33554715. 33554712 is absent and
                                    // yields null.
                                    case 33554713:
                                        sMGatewayResponse = new KtvCoolStageGetItemRes(bArr);
                                        break;
                                    case 33554714:
                                        sMGatewayResponse = new RoomBanActRes(bArr);
                                        break;
                                    case 33554715:
                                        sMGatewayResponse = new GetUserBanStatusRes(bArr);
                                        break;
                                    default:
                                        switch (i) {
                                            // Fifth level: 33554720 to 33554725. Codes 33554716 to
                                            // 33554719 yield null.
                                            case 33554720:
                                                sMGatewayResponse = new KtvRoomPkApplyRes(bArr);
                                                break;
                                            case 33554721:
                                                sMGatewayResponse = new KtvRoomPkApplyCancelRes(bArr);
                                                break;
                                            case 33554722:
                                                sMGatewayResponse = new KtvRoomPKApplyListRes(bArr);
                                                break;
                                            case 33554723:
                                                sMGatewayResponse = new KtvRoomPkAcceptRes(bArr);
                                                break;
                                            case 33554724:
                                                sMGatewayResponse = new KtvRoomPkRefuseRes(bArr);
                                                break;
                                            case 33554725:
                                                sMGatewayResponse = new KtvRoomPkGiveUpRes(bArr);
                                                break;
                                            default:
                                                switch (i) {
                                                    // Sixth level: 33555201 to 33555234 with no gaps.
                                                    // 33555235 is absent, while 33555236 is matched at
                                                    // the second level.
                                                    case 33555201:
                                                        sMGatewayResponse = new JoinSeatRes(bArr);
                                                        break;
                                                    case 33555202:
                                                        sMGatewayResponse = new QuitSeatRes(bArr);
                                                        break;
                                                    case 33555203:
                                                        sMGatewayResponse = new GetSeatRes(bArr);
                                                        break;
                                                    case 33555204:
                                                        sMGatewayResponse = new PullSeatRes(bArr);
                                                        break;
                                                    case 33555205:
                                                        sMGatewayResponse = new ChangeSeatRes(bArr);
                                                        break;
                                                    case 33555206:
                                                        sMGatewayResponse = new ModifySeatRes(bArr);
                                                        break;
                                                    case 33555207:
                                                        sMGatewayResponse = new SeatAutoPlayRes(bArr);
                                                        break;
                                                    case 33555208:
                                                        sMGatewayResponse = new SeatPlaySongRes(bArr);
                                                        break;
                                                    case 33555209:
                                                        sMGatewayResponse = new SeatDelSongRes(bArr);
                                                        break;
                                                    case 33555210:
                                                        sMGatewayResponse = new SeatAddSongRes(bArr);
                                                        break;
                                                    case 33555211:
                                                        sMGatewayResponse = new SeatGetSongListRes(bArr);
                                                        break;
                                                    case 33555212:
                                                        sMGatewayResponse = new SeatUpdateSongRes(bArr);
                                                        break;
                                                    case 33555213:
                                                        sMGatewayResponse = new CreateTurntableRes(bArr);
                                                        break;
                                                    case 33555214:
                                                        sMGatewayResponse = new CloseTurntableRes(bArr);
                                                        break;
                                                    case 33555215:
                                                        sMGatewayResponse = new BeginTurntableRes(bArr);
                                                        break;
                                                    case 33555216:
                                                        sMGatewayResponse = new JoinTurntableRes(bArr);
                                                        break;
                                                    case 33555217:
                                                        sMGatewayResponse = new TurntableStatusRes(bArr);
                                                        break;
                                                    case 33555218:
                                                        sMGatewayResponse = new MultiPlayerAddSongRes(bArr);
                                                        break;
                                                    case 33555219:
                                                        sMGatewayResponse = new KTVMultiPlayerDelSongRes(bArr);
                                                        break;
                                                    case 33555220:
                                                        sMGatewayResponse = new KTVMultiPlayerTopSongRes(bArr);
                                                        break;
                                                    case 33555221:
                                                        sMGatewayResponse = new KTVMultiPlayerPlaySongRes(bArr);
                                                        break;
                                                    case 33555222:
                                                        sMGatewayResponse = new KTVMultiPlayerPauseSongRes(bArr);
                                                        break;
                                                    case 33555223:
                                                        sMGatewayResponse = new KTVMultiPlayerGetListRes(bArr);
                                                        break;
                                                    case 33555224:
                                                        sMGatewayResponse = new KTVMultiPlayerChangeVolumeRes(bArr);
                                                        break;
                                                    case 33555225:
                                                        sMGatewayResponse = new KTVMultiPlayerChangeModeRes(bArr);
                                                        break;
                                                    case 33555226:
                                                        sMGatewayResponse = new KTVMultiPlayerErrorRes(bArr);
                                                        break;
                                                    case 33555227:
                                                        sMGatewayResponse = new ApplyJoinSeatRes(bArr);
                                                        break;
                                                    case 33555228:
                                                        sMGatewayResponse = new CancelApplyJoinSeatRes(bArr);
                                                        break;
                                                    case 33555229:
                                                        sMGatewayResponse = new AgreeApplyJoinSeatRes(bArr);
                                                        break;
                                                    case 33555230:
                                                        sMGatewayResponse = new RefuseApplyJoinSeatRes(bArr);
                                                        break;
                                                    case 33555231:
                                                        sMGatewayResponse = new SetApplySeatTypeRes(bArr);
                                                        break;
                                                    case 33555232:
                                                        sMGatewayResponse = new InviteUserJoinSeatRes(bArr);
                                                        break;
                                                    case 33555233:
                                                        sMGatewayResponse = new MultiWatchVideoOpenRes(bArr);
                                                        break;
                                                    case 33555234:
                                                        sMGatewayResponse = new MultiWatchVideoCloseRes(bArr);
                                                        break;
                                                    default:
                                                        switch (i) {
                                                            // Last level: 33555713 to 33555725. A code missed
                                                            // here has missed every level.
                                                            case 33555713:
                                                                sMGatewayResponse = new VocalPrepareJoinRoomRes(bArr);
                                                                break;
                                                            case 33555714:
                                                                sMGatewayResponse = new VocalPrepareLeaveRoomRes(bArr);
                                                                break;
                                                            case 33555715:
                                                                sMGatewayResponse = new VocalPrepareGetReadyRes(bArr);
                                                                break;
                                                            case 33555716:
                                                                sMGatewayResponse = new VocalPrepareStartGameRes(bArr);
                                                                break;
                                                            case 33555717:
                                                                sMGatewayResponse = new VocalPrepareKickUserRes(bArr);
                                                                break;
                                                            case 33555718:
                                                                sMGatewayResponse = new VocalPrepareChangeSceneRes(bArr);
                                                                break;
                                                            case 33555719:
                                                                sMGatewayResponse = new VocalGameJoinRoomRes(bArr);
                                                                break;
                                                            case 33555720:
                                                                sMGatewayResponse = new VocalGameCompeteRes(bArr);
                                                                break;
                                                            case 33555721:
                                                                sMGatewayResponse = new VocalGameUserPropsRes(bArr);
                                                                break;
                                                            case 33555722:
                                                                sMGatewayResponse = new VocalGameReportRes(bArr);
                                                                break;
                                                            case 33555723:
                                                                sMGatewayResponse = new VocalGameLeaveRoomRes(bArr);
                                                                break;
                                                            case 33555724:
                                                                sMGatewayResponse = new VocalMatchCancelRes(bArr);
                                                                break;
                                                            case 33555725:
                                                                sMGatewayResponse = new VocalGamePlayAgainRes(bArr);
                                                                break;
                                                            // The only place an unmatched code ends. The result
                                                            // is null here, as it was initialised.
                                                            default:
                                                                sMGatewayResponse = null;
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
                break;
        }
        // Runs once on every normal return. Keep it as the last step before returning.
        AppMethodBeat.o(119873);
        return sMGatewayResponse;
    }
}
