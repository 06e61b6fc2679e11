/*
 * Declares nothing beyond what it inherits from RoomSeatView.
 */
package com.lorrenia.ktvlib.contract;

public interface RoomBaseView extends RoomSeatView {

}
