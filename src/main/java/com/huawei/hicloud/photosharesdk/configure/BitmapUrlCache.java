package com.huawei.hicloud.photosharesdk.configure;

import java.util.HashMap;

public class BitmapUrlCache extends HashMap<String,String>{
    private static final long serialVersionUID = 1L;
    /**
     * A key stored with a null URL counts as not cached.
     */
    public boolean isCached(String key){
		if(containsKey(key)){
			return get(key)==null ? false:true;
		}
		return false;
	}
}
