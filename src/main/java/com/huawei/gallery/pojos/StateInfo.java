package com.huawei.gallery.pojos;

/**
 * Outcome of a change request (create, delete, set attributes) for one path.
 */
public class StateInfo {
    public boolean state;
    public String name;
    public boolean isDir;
    public String phName;
    public String ablumName;
    public Object myContext;
    public String tips;
    public String mmName;
    public String mmPath;
    public String mmDesc;
}
