/*
 * Base activity that owns one RoomEventDispatcher for its lifetime and forwards messages to it.
 * The dispatcher is created in onCreate before the superclass runs, then released and cleared
 * after super.onDestroy; the synchronized getter and setter let calls from other threads see the
 * current reference. Both handleMessage overloads do nothing when no dispatcher exists.
 */
package com.lorrenia.quasato.online.activity;

import android.os.Bundle;
import android.os.Message;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.lorrenia.framework.base.SMBaseActivity;
import com.lorrenia.quasato.online.events.RoomEventDispatcher;
import com.lorrenia.quasato.message.MessageCallback;

public class RoomEventBaseActivity extends SMBaseActivity {

  private RoomEventDispatcher roomEventManage;

  private synchronized void setRoomEventManage(RoomEventDispatcher roomEventManage) {
    this.roomEventManage = roomEventManage;
  }

  public synchronized RoomEventDispatcher getRoomEventManage() {
    return roomEventManage;
  }

  public void handleMessage(MessageCallback target, Message msg) {
    AppMethodBeat.i(104007);
    // Read once into a local, so a concurrent onDestroy clearing the field cannot cause a null
    // dereference between the check and the call.
    RoomEventDispatcher manage = getRoomEventManage();
    if (manage != null)
      manage.postToOthers(target, msg);
    AppMethodBeat.o(104007);
  }

  public void handleMessage(Message msg) {
    AppMethodBeat.i(104009);
    RoomEventDispatcher manage = getRoomEventManage();
    if (manage != null)
      manage.postToAll(msg);
    AppMethodBeat.o(104009);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    AppMethodBeat.i(104002);
    // Set before super.onCreate, so any handleMessage call made during superclass setup already
    // reaches a dispatcher.
    setRoomEventManage(new RoomEventDispatcher<>(this));
    super.onCreate(savedInstanceState);
    AppMethodBeat.o(104002);
  }

  @Override
  protected void onDestroy() {
    AppMethodBeat.i(104005);
    super.onDestroy();
    if (getRoomEventManage() != null) {
      getRoomEventManage().release();
      setRoomEventManage(null);
    }
    AppMethodBeat.o(104005);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    AppMethodBeat.at(this, hasFocus);
  }
}
