package com.huawei.gallery.fusion;

/**
 * Keys shared by the replies of the gallery and storage servers.
 */
public class SystemConfig {
    public static final String ReturnCode = "returnCode";
}
