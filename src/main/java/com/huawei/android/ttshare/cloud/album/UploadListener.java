/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.huawei.android.ttshare.cloud.album;

public interface UploadListener
{
}
