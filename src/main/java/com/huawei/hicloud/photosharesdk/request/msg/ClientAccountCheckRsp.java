package com.huawei.hicloud.photosharesdk.request.msg;

import java.util.HashMap;
import java.util.Map;

public class ClientAccountCheckRsp extends ClientBaseRsp
{
    /**
     * Starts empty, so a response without this key still gives a usable map.
     */
    private Map accUidMap;
    
    public ClientAccountCheckRsp()
    {
        accUidMap = new HashMap();
    }
    
    public static void main(String[] args)
    {
    }
    
    public Map getAccUidMap()
    {
        return accUidMap;
    }
    
    public void setAccUidMap(Map accUidMap)
    {
        this.accUidMap = accUidMap;
    }
}
