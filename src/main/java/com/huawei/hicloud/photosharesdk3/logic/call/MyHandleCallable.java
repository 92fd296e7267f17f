/*
 * HandleCallable whose handle ignores its argument; FixedCallable uses it until an entry's handler
 * is read.
 */
package com.huawei.hicloud.photosharesdk3.logic.call;

/**
 * 
 * @Description 该类是重写HandleCallable类的handle方法
 */
class MyHandleCallable extends HandleCallable {

    /**
     * 构造方法
     */
    public MyHandleCallable() {
        super(null);
    }

    @Override
    public void handle(Object o) {
    }

}
