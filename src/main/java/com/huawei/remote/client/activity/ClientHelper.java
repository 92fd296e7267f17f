/*
 * Public class with no members, state or behaviour.
 */
package com.huawei.remote.client.activity;

public class ClientHelper {
}
