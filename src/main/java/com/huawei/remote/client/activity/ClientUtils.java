/*
 * Final class that declares no members, state or behaviour.
 */
package com.huawei.remote.client.activity;

public final class ClientUtils {
}
