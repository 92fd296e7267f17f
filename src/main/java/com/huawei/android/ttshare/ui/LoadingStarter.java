/*
 * Starts one LoadingInitThread for the loading activity when run, storing it in waitThread so
 * later runs do nothing.
 */
package com.huawei.android.ttshare.ui;

/**
 * 加载启动主页面启动进程操作
 */
class LoadingStarter implements Runnable
{
    /**
     * host activity
     */
    final LoadingActivity activity;

    /**
     * @param activity host activity
     */
    LoadingStarter(LoadingActivity activity)
    {
        this.activity = activity;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run()
    {
        // The null check means repeated runs of this runnable start the thread only once.
        if (activity.waitThread == null)
        {
            activity.waitThread = new LoadingInitThread(activity);
            activity.waitThread.setName("LoadingInitThread");
            activity.waitThread.start();
        }
    }
}
