package com.huawei.iptv.stb.dlna.data.database;

import android.os.Bundle;

/**
 * compress writes state into a Bundle; decompress must read back the same keys.
 */
public interface BundleRarInterface
{
    /**
     * 压缩Bundler信息
     * 
     * @return Bundle
     */
    public Bundle compress();

    /**
     * 
     * 解压Bundler信息
     * 
     * @param toUzip
     */
    public void decompress(Bundle toUzip);
}
