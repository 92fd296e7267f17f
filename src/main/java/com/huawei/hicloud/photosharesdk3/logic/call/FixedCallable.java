/*
 * Runs queued tasks from a shared Vector through a fixed pool while the thread running call()
 * waits for each one, so threads of the internal pool set the pace. Each queued entry is a Map
 * holding a BaseCallable and a HandleCallable under the FIXED_ keys. Each call() takes the head
 * entry, records it in the optional executed list, sleeps sleepTime ms, submits the callable and
 * waits up to its timeout. A timeout cancels the task and, while retries remain, puts the entry
 * back at the head and resubmits this object to the internal pool. Other outcomes drop the entry
 * and pass the result to the handler.
 */
package com.huawei.hicloud.photosharesdk3.logic.call;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public class FixedCallable extends SDKObject implements Callable {
    /**
     * 外部固定大小指定的线程池
     */
    private ExecutorService sysFixedThreadPool = null;
    /**
     * 用来阻塞控制固定线程池的线程池
     */
    private ExecutorService sysFixedThreadPoolInternal = null;
    /**
     * 固定线程池的任务列表
     */
    private Vector fixedCallableList = null;
    /**
     * 固定线程池执行过的任务列表
     */
    private Vector fixedCallableExecutedList = null;
    /**
     * 睡眠时间间隔
     */
    private long sleepTime = 0;

    /**
     * 构造方法
     *
     * @param sysFixedThreadPoolInternal，用来阻塞的线程池
     * @param sysFixedThreadPool，固定的线程池
     * @param fixedCallableList，固定的任务列表
     * @param sleepTime
     */
    public FixedCallable(ExecutorService sysFixedThreadPoolInternal,
        ExecutorService sysFixedThreadPool, Vector fixedCallableList,
        long sleepTime) {
        super();
        // Without an executed list, tracking of running entries is skipped; every use of
        // fixedCallableExecutedList checks for null.
        this.sysFixedThreadPoolInternal = sysFixedThreadPoolInternal;
        this.sysFixedThreadPool = sysFixedThreadPool;
        this.fixedCallableList = fixedCallableList;
        this.sleepTime = sleepTime;
    }

    /**
     * 构造方法
     *
     * @param sysFixedThreadPoolInternal，用来阻塞的线程池
     * @param sysFixedThreadPool，固定的线程池
     * @param fixedCallableList，固定的任务列表
     * @param fixedCallableExecutedList，固定任务执行列表
     */
    public FixedCallable(ExecutorService sysFixedThreadPoolInternal,
        ExecutorService sysFixedThreadPool, Vector fixedCallableList,
        Vector fixedCallableExecutedList, long sleepTime) {
        super();
        this.sysFixedThreadPoolInternal = sysFixedThreadPoolInternal;
        this.sysFixedThreadPool = sysFixedThreadPool;
        this.fixedCallableList = fixedCallableList;
        this.fixedCallableExecutedList = fixedCallableExecutedList;
        this.sleepTime = sleepTime;
    }

    /**
     * 固定线程池执行列表添加
     * 
     * @param fixedCallableExecuted
     *            void
     */
    private void fixedThreadPoolExecutedListAdd(Map fixedCallableExecuted) {
        if (fixedCallableExecutedList != null) {
            fixedCallableExecutedList.add(fixedCallableExecuted);
        }
    }

    /**
     * onException
     * 
     * @param t
     * @param fixedCallableExecuted
     * @param baseCallable
     * @param handleCallable
     * @return void
     */
    private void onException(Object t, Map fixedCallableExecuted,
        BaseCallable baseCallable, HandleCallable handleCallable) {
        // 相应的错误重试
        if (baseCallable.getCurrentRetry() < baseCallable.getRetry()) {
            // 错误重试次数加1
            baseCallable.setCurrentRetry(baseCallable.getCurrentRetry() + 1);
            // 如果线程池没有关闭
            if (!sysFixedThreadPoolInternal.isShutdown()) {
                // 线程池执行列表减去
                if (fixedCallableExecutedList != null) {
                    // The entry leaves the executed list before going back to the head, so it is
                    // never in both lists; call() adds it again when it takes it. With getRetry()
                    // of 2, the first two timeouts raise currentRetry to 1 and 2 and requeue; the
                    // third finds 2 < 2 false and goes to the handler, so the task runs at most
                    // three times.
                    fixedCallableExecutedList.remove(fixedCallableExecuted);
                }
                // 任务表中下标为0插入重新要执行的任务
                fixedCallableList.add(0, fixedCallableExecuted);
                // 重新提交本任务
                Future<?> future = sysFixedThreadPoolInternal.submit(this);
                if (future == null) {
                    log(getTagInfo(), DEBUG, "future fail");
                }
            } else {
                // Retries remain, but the internal pool is shut down and nothing could run the
                // entry again, so it is dropped and the handler gets t.
                if (fixedCallableExecutedList != null) {
                    fixedCallableExecutedList.remove(fixedCallableExecuted);
                }
                if (handleCallable != null) {
                    handleCallable.handle(t);
                }
            }
        } else {
            // 线程池执行列表减去
            if (fixedCallableExecutedList != null) {
                // Retries are used up, so the timed-out task reaches its handler here.
                fixedCallableExecutedList.remove(fixedCallableExecuted);
            }
            if (handleCallable != null) {
                handleCallable.handle(t);
            }
        }
    }

    /**
     * Returns the task's result, a fresh Object when the fixed pool is shut down or the task
     * fails, or null when the list was empty on entry, in which case no handler runs.
     */
    public Object call() {
        log(getTagInfo(), DEBUG, "come into FixedCallable");
        // 返回给用户的结果
        Object t = new Object();
        Map fixedCallableExecuted = new HashMap();
        // Default instances keep both references non-null, so the catch and finally blocks can
        // call them even if taking or reading the entry throws; MyHandleCallable.handle does
        // nothing.
        BaseCallable baseCallable = new MyBaseCallable();
        HandleCallable handleCallable = new MyHandleCallable();

        if (!fixedCallableList.isEmpty()) {
            Future<?> future = null;
            // 捕获到的异常，超时异常由重试逻辑处理
            Exception exception = null;
            try {
                // 删除第一个任务
                fixedCallableExecuted = (Map)fixedCallableList.remove(0);
                // 加入到执行的任务列表中
                fixedThreadPoolExecutedListAdd(fixedCallableExecuted);
                baseCallable = (BaseCallable)fixedCallableExecuted.get("FIXED_BASECALLABLE_KEY");
                handleCallable = (HandleCallable)fixedCallableExecuted.get("FIXED_HANDLECALLABLE_KEY");

                // 设置线程池执行开关为true
                baseCallable.setExecuted(true);
                // 如果线程池没有关闭
                if (!sysFixedThreadPool.isShutdown()) {
                    // onPause runs before the delay, which spaces submissions by sleepTime ms; an
                    // interrupt during the sleep lands in the catch as a non-timeout failure.
                    baseCallable.onPause();
                    Thread.sleep(sleepTime);

                    // This thread blocks until the callable finishes; FutureTool.get turns a
                    // timeout of -1 into 1800000 ms (30 minutes) and otherwise reads the value as
                    // milliseconds.
                    future = sysFixedThreadPool.submit(baseCallable);
                    t = FutureTool.get(future, baseCallable.getTimeout());
                }

            } catch (Exception e) {
                log(getTagInfo(), "FixedCallable exception:" + baseCallable + "," + "sysFixedThreadPoolInternal isShutdown:" + sysFixedThreadPoolInternal.isShutdown() + ",isTerminated:"
                    + sysFixedThreadPoolInternal.isTerminated() + ",sysFixedThreadPool isShutdown:" + sysFixedThreadPool.isShutdown() + ",isTerminated:" + sysFixedThreadPool.isTerminated()
                    + ",baseCallable.getRetry():" + baseCallable.getRetry() + ",baseCallable.getCurrentRetry():" + baseCallable.getCurrentRetry() + ",fixedCallableList:" + fixedCallableList.size()
                    + ",fixedCallableExecutedList:" + (fixedCallableExecutedList != null ? fixedCallableExecutedList.size() : 0), e);
                // Kept so finally can tell whether onException already settled the entry.
                exception = e;
                // 如果是超时异常
                if (e instanceof TimeoutException) {
                    // 如果future不为null
                    if (future != null) {
                        // 强制取消正在执行的线程
                        future.cancel(true);
                    }
                    // cancel(true) interrupts the task's thread before the onTimeout hook runs.
                    baseCallable.onTimeout();
                    // 相应的错误重试
                    onException(t, fixedCallableExecuted, baseCallable,
                        handleCallable);
                } else {
                    // Other failures, including an ExecutionException wrapping the task's own
                    // exception, go to the callable's hook and then through finally like a
                    // success.
                    baseCallable.handleCallException(e);
                }
            } finally {
                // A timeout skips this block because onException already removed the entry and
                // either requeued it or called the handler; running it as well would call the
                // handler twice, or before the retry.
                if (!(exception instanceof TimeoutException)) {
                    // 线程池执行列表减去
                    if (fixedCallableExecutedList != null) {
                        fixedCallableExecutedList.remove(fixedCallableExecuted);
                    }
                    if (handleCallable != null) {
                        handleCallable.handle(t);
                    }
                }
            }
            return t;
        }
        return null;
    }

}
