/*
 * Declares an empty public class with no fields or methods.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

public class MountManagerEx
{
}
