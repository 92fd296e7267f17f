/*
 * Response holding a String-to-String map that starts empty; because Gson calls the no-arg
 * constructor, a reply without this field still leaves an empty map, not null.
 */
package com.huawei.hicloud.photosharesdk.request.msg;

import java.util.HashMap;
import java.util.Map;

public class ClientAccountCheckRsp extends ClientBaseRsp
{
    private Map<String, String> accUidMap;
    
    public ClientAccountCheckRsp()
    {
        accUidMap = new HashMap<String, String>();
    }
    
    public static void main(String[] args)
    {
    }
    
    public Map<String, String> getAccUidMap()
    {
        return accUidMap;
    }
    
    public void setAccUidMap(Map<String, String> accUidMap)
    {
        this.accUidMap = accUidMap;
    }
}
