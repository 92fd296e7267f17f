/*
 * Declares what a caller can ask a device about: a port looked up by name, a screen width and
 * height that can also be set, and boolean checks such as canMirror, canASR, supportAirPlay,
 * supportDLNA and supportCapacity for an int code. Implementations decide how the single string
 * given to setPortsMap feeds getPort.
 */
package com.huawei.remote.liveroom.intf;

public abstract interface Capacity
{
  public abstract int getPort(String portName);
  
  public abstract int getScreenWidth();
  
  public abstract void setScreenWidth(int screenWidth);
  
  public abstract int getScreenHeight();
  
  public abstract void setScreenHeight(int screenHeight);
  
  public abstract boolean canMirror();

  public abstract boolean canASR();

  public abstract boolean supportAirPlay();

  public abstract boolean supportDLNA();
  
  public abstract boolean supportSoftMouse();
  
  public abstract boolean supportSoftSensor();

  public abstract boolean supportSoftkeyboard();
  
  public abstract boolean supportCapacity(int capacity);
  
  public abstract void setPortsMap(String ports);
  
  public abstract boolean canUpdateMControlApp();
  
  public abstract boolean canInstallAppByPhone();
  
  public abstract boolean canReverseMirror();
}
