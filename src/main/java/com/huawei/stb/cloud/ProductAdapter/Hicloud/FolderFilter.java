/*
 * Declares one yes-or-no test over an account id and that account's list of album folders.
 */
package com.huawei.stb.cloud.ProductAdapter.Hicloud;

import com.huawei.stb.cloud.aidl.FolderInfo;

import java.util.ArrayList;

/**
 * 网格服务接口，显示gallery的网格。 根据需要实现该服务接口显示网格，或者不显示
 */
public abstract interface FolderFilter {
    public abstract boolean matches(int deviceId, ArrayList<FolderInfo> folderInfoList);
}
