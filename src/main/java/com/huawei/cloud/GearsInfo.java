/*
 * Plain holder for cell id, country and network codes, radio type and area code.
 */
package com.huawei.cloud;

public class GearsInfo {
    public int cellId;

    public String mobileCountryCode;

    public String mobileNetworkCode;

    public String radioType;

    public int locationAreaCode;

}
