package com.huawei.hicloud.photosharesdk3.logic.call;

/**
 * 该类是串行任务类
 */
public abstract class SerialCallable extends BaseCallable {

    /**
     * 构造方法
     * 
     * @param o
     */
    public SerialCallable(Object o) {
        // onTimeout and handleCallException are no-ops, so subclasses only implement call.
        // FixedCallable calls both on its failure paths.
        super(o);
    }

    /**
     * call
     * 
     * @return Object
     * @throws InterruptedException
     */
    public abstract Object call() throws InterruptedException;

    /**
     * onTimeout
     * 
     */
    public void onTimeout() {
    }

    /**
     * handleCallException
     * 
     */
    public void handleCallException(Exception e) {
    }
}
