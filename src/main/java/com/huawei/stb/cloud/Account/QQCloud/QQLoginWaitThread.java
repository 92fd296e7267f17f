package com.huawei.stb.cloud.Account.QQCloud;

import android.os.SystemClock;

import com.huawei.stb.cloud.util.CloudLog;

class QQLoginWaitThread extends Thread
{
		final QQAccount login;
		
		QQLoginWaitThread(QQAccount qq)
		{
			login = qq;
		}
		
		@Override
		public void run()
		{
			// Wait for the login activity to appear, giving up after a few seconds
			for(int i = 0; QQLoginActivity.getInstance() == null; i++)
			{
				SystemClock.sleep(500L);
				// The check runs after each 500 ms sleep, so it gives up after 12 sleeps, about 6
				// seconds.
				if(i > 10)
				{
					CloudLog.debug("logout time out");
					break;
				}
			}
			// Read again because the instance may have appeared during the last sleep.
			QQLoginActivity activity = QQLoginActivity.getInstance();
			if(activity != null)
			{
				activity.scheduleFinish();
			}
		}
	}
