package com.lorrenia.quasato.share.model;

/**
 * Posted on the RxEventBus when a friend cell of the share panel is tapped: share the recording to
 * these users with the given share type and parameters. index and total give the cell's place
 * among all share targets.
 */
public class ShareToFriendEvent {
    public String recordingID;
    public String[] userIDs;
    public int type;
    public ShareParams shareParams;
    public int index;
    public int total;
}
