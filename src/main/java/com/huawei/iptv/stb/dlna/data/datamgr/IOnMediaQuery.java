/*
 * Declares two callbacks, each handed one MediaInfo; implementers decide what each does.
 */
package com.huawei.iptv.stb.dlna.data.datamgr;

import com.huawei.iptv.stb.dlna.data.database.MediaInfo;

public interface IOnMediaQuery {
    public void OnMediaQuery(MediaInfo mi);
    public void OnOneMediaInfoFetchFinished(MediaInfo mi);
}
