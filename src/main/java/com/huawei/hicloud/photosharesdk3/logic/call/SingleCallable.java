/*
 * Adapts a SingleCallablePool to Callable: call() logs, then runs the pool's start() on the
 * executing thread until it returns, and yields null.
 */
package com.huawei.hicloud.photosharesdk3.logic.call;

import java.util.concurrent.Callable;

public class SingleCallable extends SDKObject implements Callable{

    private SingleCallablePool singleThreadPool = null;

    public SingleCallable(SingleCallablePool pool) {
        singleThreadPool = pool;
    }

    @Override
    public Object call() {
        log(this.getTagInfo(), "3","come into SysCallable");
        this.singleThreadPool.start();

        return null;
    }

}
