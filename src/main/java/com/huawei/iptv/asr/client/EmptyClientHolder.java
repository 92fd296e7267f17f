/*
 * Final class with no members, so it carries no state or behaviour.
 */
package com.huawei.iptv.asr.client;

public final class EmptyClientHolder {
}
