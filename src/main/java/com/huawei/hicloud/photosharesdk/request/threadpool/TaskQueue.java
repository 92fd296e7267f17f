package com.huawei.hicloud.photosharesdk.request.threadpool;

import com.huawei.hicloud.photosharesdk3.logic.call.SDKObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * A small pool of TaskThreads over one waiting list. Threads are started on demand up to
 * maxThreadCount and retire after maxIdleTime without work.
 */
public class TaskQueue {
    /**
     * The waiting TaskHandleImpls, guarded by synchronized (tasks) with wait/notify.
     */
    protected final LinkedList tasks = new LinkedList();
    protected long maxIdleTime = 30000L;
    private final List threads = new ArrayList();
    private int maxThreadCount = 1;
    private int idleCount = 0;

    public TaskQueue(int maxThreadCount) {
        this.maxThreadCount = maxThreadCount;
    }

    /**
     * Priority 0 puts the task at the head of the list, any other value at its tail.
     */
    public TaskHandle addTask(TaskObject taskObject, int priority) {
        TaskHandleImpl taskHandle = new TaskHandleImpl(this, taskObject);
        taskHandle.setState(TaskHandle.TASK_STATE_WAITING);
        taskObject.setTimeoutTask(new TimeoutTask(this, taskHandle));
        synchronized (this.tasks) {
            if (priority == 0) {
                this.tasks.addFirst(taskHandle);
            } else {
                this.tasks.addLast(taskHandle);
            }
            this.tasks.notify();
        }
        synchronized (this) {
            if (this.idleCount == 0 && this.threads.size() < this.maxThreadCount) {
                TaskThread thread = new TaskThread(this);
                this.threads.add(thread);
                thread.start();
            }
        }
        return taskHandle;
    }

    public boolean removeTask(TaskHandleImpl taskHandle) {
        synchronized (this.tasks) {
            return this.tasks.remove(taskHandle);
        }
    }

    /**
     * Stops the thread running the given task: the thread is interrupted and retires once the task
     * returns; a new thread takes over the waiting list.
     */
    public void terminateTaskRunning(TaskThread thread, TaskHandleImpl taskHandle) {
        taskHandle.setState(TaskHandle.TASK_STATE_CANCELRUNNING);
        if (thread != null) {
            thread.setTerminate(true, null);
            thread.interrupt();
        }
    }

    /**
     * Drops every waiting task and stops every thread.
     */
    public void terminateAllThread() {
        synchronized (this.tasks) {
            Iterator itr = this.tasks.iterator();
            while (itr.hasNext()) {
                TaskHandleImpl taskHandle = (TaskHandleImpl) itr.next();
                taskHandle.setState(TaskHandle.TASK_STATE_CANCEL);
                if (taskHandle.getTaskObject() != null) {
                    taskHandle.getTaskObject().onCancelTask();
                }
                itr.remove();
            }
            this.tasks.notifyAll();
        }
        synchronized (this) {
            for (int i = 0; i < this.threads.size(); i++) {
                TaskThread thread = (TaskThread) this.threads.get(i);
                thread.setTerminate(true, null);
                thread.interrupt();
            }
        }
    }

    public synchronized void increaseIdleCount() {
        this.idleCount++;
    }

    public synchronized void decreaseIdleCount() {
        this.idleCount--;
    }

    public synchronized int getThreadCount() {
        return this.threads.size();
    }

    public int getMaxThreadCount() {
        return this.maxThreadCount;
    }

    /**
     * Waits up to maxIdleTime for a task; null tells the thread to retire.
     */
    protected TaskHandleImpl obtainTask(TaskThread thread) throws InterruptedException {
        TaskHandleImpl taskHandle = null;
        synchronized (this.tasks) {
            if (this.tasks.isEmpty() && !thread.isTerminate()) {
                this.tasks.wait(this.maxIdleTime);
            }
            if (this.tasks.isEmpty() || thread.isTerminate()) {
                return null;
            }
            taskHandle = (TaskHandleImpl) this.tasks.poll();
        }
        taskHandle.setTaskThread(thread);
        taskHandle.setState(TaskHandle.TASK_STATE_RUNNING);
        return taskHandle;
    }

    /**
     * Called by a retiring thread; starts a replacement when work is still waiting.
     */
    protected void deleteThread(TaskThread thread, Iterator itr) {
        boolean hasWork;
        synchronized (this.tasks) {
            hasWork = !this.tasks.isEmpty();
        }
        synchronized (this) {
            this.threads.remove(thread);
            if (hasWork && this.threads.size() < this.maxThreadCount) {
                TaskThread newThread = new TaskThread(this);
                this.threads.add(newThread);
                newThread.start();
            }
        }
        SDKObject.log(SDKObject.getTagInfo(), "3", "TaskQueue thread end, left:" + getThreadCount());
    }
}
