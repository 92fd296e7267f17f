/*
 * Holds what the pools need around one task's call(): its parameter, the result of the task before
 * it, timeout and retry settings, and flags for execution, priority and shutdown. A static pause
 * table shared by every instance lets pause and resume hold tasks of one thread type, or of every
 * type, at their next onPause. resume wakes all waiting tasks, and each then checks its own type
 * again. The executor, SingleCallablePool and fixed-pool lists reach a task through setters, and
 * removeFromPoolList uses the waiting list to drop the queued entries of a task.
 */
package com.huawei.hicloud.photosharesdk3.logic.call;

import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * 该类是SDK中所有任务的基类: the parameter a task is called with, the result of the task before it
 * (in a SingleCallablePool), its timeout and retry count, and the pause and shutdown switches the
 * pools use.
 */
public abstract class BaseCallable extends SDKObject implements Callable<Object>
{
    /**
     * Paused flags per thread type; index THREAD_TYPE_ALL pauses every type.
     */
    private static final boolean[] PAUSED = new boolean[3];
    
    /**
     * Monitor for the PAUSED table and for wait/notifyAll, shared by all instances, so one resume
     * reaches waiting tasks of every type.
     */
    private static final Object PAUSE_LOCK = new Object();
    
    private Object callParam = null;
    
    private Object preCallResult = null;
    
    /**
     * 超时时间, -1 takes FutureTool.DEFAULT_TIMEOUT.
     */
    private long timeout = -1;
    
    private int retry = 0;
    
    private int currentRetry = 0;
    
    /**
     * 失败后是否结束后面的任务
     */
    private boolean nextShutDown = false;
    
    /**
     * These flags are volatile, so a value set on one thread is seen at once by the thread running
     * call().
     */
    private volatile boolean executed = false;
    
    private volatile boolean priority = false;
    
    private volatile boolean shutdown = false;
    
    /**
     * Slot of PAUSED that onPause checks besides THREAD_TYPE_ALL; the callable type unless
     * setThreadType changes it.
     */
    private int threadType = ThreadPoolManager.THREAD_TYPE_CALLABLE;
    
    private ExecutorService currentExecutorService = null;
    
    private SingleCallablePool singleCallablePool = null;
    
    private Vector fixedThreadPoolList = null;
    
    private Vector fixedThreadPoolExecutedList = null;
    
    public BaseCallable(Object callParam)
    {
        this(callParam, -1, 0, false);
    }
    
    public BaseCallable(Object callParam, long timeout)
    {
        this(callParam, timeout, 0, false);
    }
    
    public BaseCallable(Object callParam, long timeout, int retry)
    {
        this(callParam, timeout, retry, false);
    }
    
    public BaseCallable(Object callParam, long timeout, int retry, boolean nextShutDown)
    {
        super();
        this.callParam = callParam;
        this.timeout = timeout;
        this.retry = retry;
        this.nextShutDown = nextShutDown;
    }
    
    public abstract Object call() throws Exception;
    
    /**
     * Pauses every task of the given type at its next onPause.
     */
    public static void pause(int threadType)
    {
        synchronized (PAUSE_LOCK)
        {
            // Only this slot is set, yet pausing THREAD_TYPE_ALL still blocks every type because
            // onPause checks the ALL slot too. threadType must be an index of the three-slot
            // array, or ArrayIndexOutOfBoundsException is thrown.
            PAUSED[threadType] = true;
        }
    }
    
    public static void resume(int threadType)
    {
        synchronized (PAUSE_LOCK)
        {
            PAUSED[threadType] = false;
            // Resuming ALL also clears the two single slots, so types paused one by one run again
            // too. Resuming one type while ALL is paused leaves that type's tasks waiting.
            if (threadType == ThreadPoolManager.THREAD_TYPE_ALL)
            {
                PAUSED[ThreadPoolManager.THREAD_TYPE_POOL] = false;
                PAUSED[ThreadPoolManager.THREAD_TYPE_CALLABLE] = false;
            }
            // notifyAll rather than notify, because tasks of different types share the monitor and
            // each must check its own slot again.
            PAUSE_LOCK.notifyAll();
        }
    }
    
    /**
     * Blocks while this task's type (or all types) is paused.
     */
    public void onPause() throws InterruptedException
    {
        synchronized (PAUSE_LOCK)
        {
            // A loop, so a wakeup meant for another type, or a spurious one, goes back to waiting;
            // an interrupt during the wait ends it with InterruptedException.
            while (PAUSED[ThreadPoolManager.THREAD_TYPE_ALL] || PAUSED[threadType])
            {
                PAUSE_LOCK.wait();
            }
        }
    }
    
    /**
     * Called after the pool cancelled this task for running past its timeout.
     */
    public void onTimeout()
    {
        log(getTagInfo(), DEBUG, "onTimeout:" + this);
    }
    
    public void handleCallException(Exception e)
    {
        log(getTagInfo(), "handleCallException:" + this, e);
    }
    
    /**
     * The test the pools use to refuse a task already waiting or running; subclasses compare
     * their own keys.
     */
    public boolean baseEquals(Object obj)
    {
        // Without an override this is Object.equals, which compares identity.
        return equals(obj);
    }
    
    /**
     * Takes the queued entry of the given task out of the fixed pool's waiting list.
     */
    public void removeFromPoolList(BaseCallable callable)
    {
        // Null when no fixed-pool list was set; there is nothing to remove.
        if (fixedThreadPoolList == null)
        {
            return;
        }
        synchronized (fixedThreadPoolList)
        {
            // Walks backwards so removing index i does not shift entries still to be visited;
            // every matching entry is removed, not only the first.
            for (int i = fixedThreadPoolList.size() - 1; i >= 0; i--)
            {
                Object entry = fixedThreadPoolList.get(i);
                // Matches by reference on the map's FIXED_BASECALLABLE_KEY value, not by
                // baseEquals; entries that are not Maps are skipped.
                if (entry instanceof Map
                        && ((Map) entry).get(ThreadPoolManager.FIXED_BASECALLABLE_KEY) == callable)
                {
                    fixedThreadPoolList.remove(i);
                }
            }
        }
    }
    
    public void shutdown()
    {
        // Only raises the flag; a running call stops early only where code reads isShutdown.
        this.shutdown = true;
    }
    
    public boolean isShutdown()
    {
        return shutdown;
    }
    
    public boolean isNextShutDown()
    {
        return nextShutDown;
    }
    
    public Object getCallParam()
    {
        return callParam;
    }
    
    public Object getPreCallResult()
    {
        return preCallResult;
    }
    
    public void setPreCallResult(Object preCallResult)
    {
        this.preCallResult = preCallResult;
    }
    
    public long getTimeout()
    {
        return timeout;
    }
    
    public int getRetry()
    {
        return retry;
    }
    
    public int getCurrentRetry()
    {
        return currentRetry;
    }
    
    public void setCurrentRetry(int currentRetry)
    {
        this.currentRetry = currentRetry;
    }
    
    public boolean isExecuted()
    {
        return executed;
    }
    
    public void setExecuted(boolean executed)
    {
        this.executed = executed;
    }
    
    public boolean isPriority()
    {
        return priority;
    }
    
    public void setPriority(boolean priority)
    {
        this.priority = priority;
    }
    
    public void setThreadType(int threadType)
    {
        this.threadType = threadType;
    }
    
    public ExecutorService getCurrentExecutorService()
    {
        return currentExecutorService;
    }
    
    public void setCurrentExecutorService(ExecutorService currentExecutorService)
    {
        this.currentExecutorService = currentExecutorService;
    }
    
    public SingleCallablePool getSingleCallablePool()
    {
        return singleCallablePool;
    }
    
    public void setSingleCallablePool(SingleCallablePool singleCallablePool)
    {
        this.singleCallablePool = singleCallablePool;
    }
    
    public void setFixedThreadPoolList(Vector fixedThreadPoolList)
    {
        this.fixedThreadPoolList = fixedThreadPoolList;
    }
    
    public void setFixedThreadPoolExecutedList(Vector fixedThreadPoolExecutedList)
    {
        this.fixedThreadPoolExecutedList = fixedThreadPoolExecutedList;
    }
}
