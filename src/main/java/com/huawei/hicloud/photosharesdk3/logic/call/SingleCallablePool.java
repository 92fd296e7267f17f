/*
 * Runs an ordered chain of BaseCallables, supplied by a subclass through getCalls(), one at a time
 * on a private single-thread executor. Each callable's result is handed to the next one as its
 * previous-call result. Each step waits up to that callable's own timeout and retries up to its
 * own retry limit. The chain stops early on interruption, when a callable reports shutdown, or
 * once shutDownNow has closed the executor. ThreadPoolManager calls shutDownNow from another
 * thread while start() is still blocked in execute().
 */
package com.huawei.hicloud.photosharesdk3.logic.call;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public abstract class SingleCallablePool extends SDKObject
{
	private long timeout = 0;

	private int retry = 0;

	private ExecutorService pool = null;

	/**
	 * The callable submitted last, kept so that shutDownNow can shut it down along with the
	 * executor.
	 */
	private BaseCallable currBaseCallable = null;

	private boolean priority = false;

	private void setThreadType(BaseCallable[] list)
	{
		for(int m=0; m<list.length; m++)
		{
			list[m].setThreadType(ThreadPoolManager.THREAD_TYPE_POOL);
		}
	}

	@Override
	public boolean equals(Object obj)
	{
		return super.equals(obj);
	}

	protected void execute()
	{
		long time1 = System.currentTimeMillis();
		log(this.getTagInfo(), "3","single main thread start..." + time1);
		pool = Executors.newSingleThreadExecutor();
		BaseCallable[] list = this.getCalls();
		this.setThreadType(list);
		BaseCallable callable = null;
		Object result = null;
		boolean isNextShutdown = false;
		for (int i = 0; i < list.length && !isNextShutdown; i++)
		{
			// the first callable checks its own shutdown state, later ones the previous callable's
			boolean isPreShutdown = list[i == 0 ? 0 : i-1].isShutdown();
			if(isPreShutdown||this.pool.isShutdown())
				break;
			callable = list[i];
			callable.setExecuted(true);
			callable.setSingleCallablePool(this);
			callable.setPriority(this.isPriority());
			// Overwrites the pool timeout given through setTimeout with this callable's own
			// timeout.
			this.timeout = callable.getTimeout();
			this.retry = callable.getRetry();
			// Attempts run while m < count, and count grows only after a failure. With retry 3 and
			// three failures, count goes 1, 2, 3 and then stays, so there are three attempts. A
			// success on attempt 2 ends the loop with m = count = 2. Retry 0 or 1 gives one
			// attempt.
			int count = 1;

			if(true)
			{
				for (int m = 0; m < count; m++)
				{
					if(this.pool.isShutdown())
					{
						break;
					}
					Future future = null;
					try
					{
						callable.setPreCallResult(result);
						callable.onPause();
						this.currBaseCallable = callable;
						future = this.pool.submit(callable);
						// On failure, result keeps its earlier value, so the next callable
						// receives the last successful result.
						result = FutureTool.get(future, this.timeout);
					}
					catch (Exception e)
					{

						log(this.getTagInfo(), "", e);
						if (e instanceof InterruptedException)
						{
							if (future != null)
							{
								future.cancel(true);
							}
							Thread.currentThread().interrupt();
							isNextShutdown = true;
							break;
						}
						if (e instanceof TimeoutException)
						{
							if (future != null)
							{
								future.cancel(true);
							}
							callable.setCurrentRetry(count);
							callable.onTimeout();
						}
						else
						{
							callable.handleCallException(e);
						}
						// grow the attempt count until the callable's retry limit is reached
						if(count < this.retry)
						{
							count++;
						}

						if (callable.isNextShutDown())
						{
							isNextShutdown = true;
							break;
						}
					}
				}
			}
		}
		this.pool.shutdown();
		log(this.getTagInfo(), "3", "single main thread end..." + time1);
	}

	public abstract BaseCallable[] getCalls();

	public long getTimeout() {
		return this.timeout;
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	public boolean isPriority()
	{
		return this.priority;
	}

	public void setPriority(boolean priority)
	{
		this.priority = priority;
	}

	public void setTimeout(long timeout)
	{
		this.timeout = timeout;
	}

	public void shutDownNow()
	{
		if (this.pool != null && !this.pool.isShutdown())
		{
			try
			{
				this.pool.shutdownNow();
			}
			catch (Exception e)
			{
				log(this.getTagInfo(), "", e);
			}
		}
		if (this.currBaseCallable != null)
		{
			this.currBaseCallable.shutdown();
		}
	}

	public void start()
	{
		this.execute();
	}
}
