/*
 * Mutable holder for one pitch note (start time, duration and pitch); duration is 3 until a setter
 * replaces it.
 */
package com.lorrenia.quasato.general.recorder.performance;

public class PitchPoint {

  double startTime;
  double duration = 3;
  double pitch;

  public PitchPoint(){
    NoteType type = NoteType.NoteTypeDefault;
  }

  public double getPitch() {
    return pitch;
  }

  public double getDuration() {
    return duration;
  }

  public double getStartTime() {
    return startTime;
  }

  public void setPitch(double pitch){
    this.pitch = pitch;
  }

  public void setDuration(double duration){
    this.duration = duration;
  }

  public void setStartTime(double startTime){
    this.startTime = startTime;
  }
}
