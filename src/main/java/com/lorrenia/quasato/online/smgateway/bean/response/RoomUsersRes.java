/*
 * Decodes the gateway's room-users reply into a total count, a refresh time, a starlight value and
 * a list of UserInfo objects. handleResponseData converts each protobuf user into the app's own
 * UserInfo. log2File writes a short summary to the file log under the RoomUsersPolling tag.
 * toString gives the fuller form, including the list.
 */
package com.lorrenia.quasato.online.smgateway.bean.response;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.BaseResponse;
import com.lorrenia.quasato.online.proto.RoomUsersResponse;
import com.lorrenia.quasato.online.smgateway.bean.UserInfo;

import app.filelog.FileLog;

import java.util.ArrayList;
import java.util.List;

public class RoomUsersRes extends SMGatewayResponse<RoomUsersResponse> {
    /**
     * Read from its own field in the reply rather than counted from the list, so it can differ
     * from userList's size.
     */
    public long count;
    public long reflushTime;
    public List<UserInfo> userList;
    public long starlight;

    public RoomUsersRes(byte[] result) throws InvalidProtocolBufferException{
        super(result);
    }

    protected RoomUsersResponse parseData(byte[] bytes) throws InvalidProtocolBufferException{
        return RoomUsersResponse.parseFrom(bytes);
    }

    protected BaseResponse getBaseResponse(RoomUsersResponse proto){
        return proto.getBase();
    }

    protected void handleResponseData(RoomUsersResponse proto)
            throws InvalidProtocolBufferException{
        count = proto.getUserCount();
        reflushTime = proto.getReflushTime();
        starlight = proto.getStarlight();
        // A new list is made on every call, so userList is empty, not null, when the reply has no
        // users. For example, three protobuf users give three UserInfo entries in the same order.
        userList = new ArrayList<>();
        List<com.lorrenia.quasato.online.proto.UserInfo> usersList = proto.getUsersList();
        if(usersList != null && usersList.size() > 0){
            for (com.lorrenia.quasato.online.proto.UserInfo proto1 : usersList) {
                UserInfo userInfo = new UserInfo().parseProto(proto1);
                userList.add(userInfo);
            }
        }
    }

    @Override
    protected void log2File() {
        if(FileLog.isEnabled()){
            // Leaves out userList, so each log entry holds only retCode and the three scalar
            // fields. It is built only when file logging is enabled.
            String inp = "SMGatewayResponse{"
                    + "retCode=" + retCode + '}'
                    + "RoomUsersRes{"
                    + "count=" + count
                    + ", reflushTime=" + reflushTime
                    + ", starlight=" + starlight
                    + '}';
            FileLog.info("RoomUsersPolling", "parse response proto: " + inp);
        }
    }

    @Override
    public String toString() {
        return super.toString()
                + "RoomUsersRes{"
                + "count=" + count
                + ", reflushTime=" + reflushTime
                + ", userList=" + userList
                + ", starlight=" + starlight
                + '}';
    }
}
