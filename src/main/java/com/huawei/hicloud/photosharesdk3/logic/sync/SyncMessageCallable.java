/*
 * Abstract base for sync callables that passes the given object to BaseCallable with the fixed
 * arguments -1 and 0.
 */
package com.huawei.hicloud.photosharesdk3.logic.sync;

import com.huawei.hicloud.photosharesdk3.logic.call.BaseCallable;

public abstract class SyncMessageCallable extends BaseCallable
{
	public SyncMessageCallable(Object obj)
	{
		super(obj, -1, 0);
	}
	
    @Override
    public abstract Object call();
}
