/*
 * Joins both listener interfaces so one object can receive controller and monitor events.
 */
package com.lorrenia.ktvlib.player;

public interface CombinedListener extends ProgressController.ControllerListener, PlaybackMonitor.MonitorListener {}
