/*
 * Parses a gateway command buffer as an IncrSyncChangeCommand protobuf and copies its room type,
 * source tag, version and uuid into fields, through the parse and handle hooks it overrides from
 * SMGatewayCommand. Callers then test the source tag to tell which incremental-sync stream a
 * change belongs to.
 */
package com.lorrenia.quasato.online.smgateway.bean.command;

import android.text.TextUtils;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lorrenia.quasato.online.proto.IncrSyncChangeCommand;

public class IncrSyncCommand extends SMGatewayCommand {
    public String source;
    public long version;
    public long uuid;

    public IncrSyncCommand(byte[] commandBuffer) throws InvalidProtocolBufferException {
        super(commandBuffer);
    }

    /**
     * roomType is inherited; taking the raw enum number keeps room types this client does not
     * recognise.
     */
    protected void handleCommandData(IncrSyncChangeCommand incrSyncChangeCommand) throws InvalidProtocolBufferException {
        roomType = incrSyncChangeCommand.getBase().getRoomTypeValue();
        source = incrSyncChangeCommand.getSource();
        version = incrSyncChangeCommand.getVersion();
        uuid = incrSyncChangeCommand.getUuid();
    }

    protected IncrSyncChangeCommand parseIncrSyncChangeCommand(byte[] commandBuffer) throws InvalidProtocolBufferException {
        return IncrSyncChangeCommand.parseFrom(commandBuffer);
    }

    @Override
    protected void handleCommandData(GeneratedMessageLite data) throws InvalidProtocolBufferException {
        // This cast holds because parseData here only returns IncrSyncChangeCommand instances.
        handleCommandData((IncrSyncChangeCommand) data);
    }

    @Override
    protected GeneratedMessageLite parseData(byte[] dataBuff) throws InvalidProtocolBufferException {
        return parseIncrSyncChangeCommand(dataBuff);
    }

   /**
    * A null source matches none of these three tags.
    */
   public boolean isUserListSource() {
        return TextUtils.equals("user_list_source", source);
    }

    public boolean isNoticeSource() {
        return TextUtils.equals("notice_source", source);
    }

    public boolean isV2IncrCommonSource() {
        return TextUtils.equals("user_channel_source", source);
    }


    @Override
    public String toString() {
        // Appends this command's fields after the base class's text.
        return super.toString() +
                "IncrSyncCommand{" +
                "source='" + source + '\'' +
                ", version=" + version +
                ", uuid=" + uuid +
                '}';
    }
}
