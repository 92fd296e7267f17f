/*
 * Tags each state-change or failure report so listeners can tell which value moved or failed.
 */
package com.huawei.android.ttshare.player.sync;

public enum EventType
{
    Progress, PlayState, MuteState, Volume, System, DeviceSteal
}
