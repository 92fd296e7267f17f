/*
 * Empty final class: no fields, no methods, no data.
 */
package com.huawei.pushapp;

public final class PushAppReserved {

}
