/*
 * HashMap whose equality depends only on the BaseCallable stored under FIXED_BASECALLABLE_KEY, so
 * Vector.remove(Object) can find an entry by its task.
 */
package com.huawei.hicloud.photosharesdk3.logic.call;

import java.util.HashMap;

/**
 * 
 * 
 * 该类继承HashMap，并根据value的对象中的类委托判断是否相等
 */
public class MyHashMap extends HashMap {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        BaseCallable thisBaseCallable = (BaseCallable) this.get("FIXED_BASECALLABLE_KEY");
        BaseCallable otherBaseCallable = (BaseCallable) ((MyHashMap) obj).get("FIXED_BASECALLABLE_KEY");
        // The result comes from the other map's callable's equals, so the rest of the map contents
        // are ignored.
        return otherBaseCallable.equals(thisBaseCallable);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

}
