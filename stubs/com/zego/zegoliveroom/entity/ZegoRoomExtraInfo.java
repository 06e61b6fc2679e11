// Stand-in for ZegoRoomExtraInfo: Zego LiveRoom SDK (com.zego.*, served by no Maven registry the build can use). Members are only those the app calls; a plain stand-in.
package com.zego.zegoliveroom.entity;

public class ZegoRoomExtraInfo {
}
