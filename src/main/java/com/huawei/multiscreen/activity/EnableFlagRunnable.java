/*
 * Sets HomeActivity's wasShown flag to true when run; as a Runnable it can be posted or scheduled
 * instead of run at once.
 */
package com.huawei.multiscreen.activity;

class EnableFlagRunnable implements Runnable
{
    final HomeActivity activity;
    
    EnableFlagRunnable(HomeActivity activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void run()
    {
        activity.wasShown = true;
    }
}
