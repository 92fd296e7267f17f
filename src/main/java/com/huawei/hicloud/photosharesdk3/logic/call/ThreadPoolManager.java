/*
 * Process-wide singleton that owns several executor groups and the queues that feed them.
 * SingleCallablePools go into a Vector that one SysThread drains in order, running each pool on a
 * one-thread executor under the pool's timeout. BaseCallables for the parallel, serial and message
 * groups are wrapped in key maps and queued with a duplicate check. A FixedCallable is then
 * submitted to the group's Internal executor together with the plain executor and the lists.
 * SerialCallables pass through an internal single-thread executor that submits each to a second
 * one and waits. The thread-type constants pick which groups the lifecycle methods act on, and
 * after stop or stopNow, start must run before submissions are accepted again.
 */
package com.huawei.hicloud.photosharesdk3.logic.call;

import com.huawei.hicloud.photosharesdk3.logic.sync.SyncMessageCallable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeoutException;

public class ThreadPoolManager extends SDKObject
{

	/**
	 * Drains singleCallablePoolList from the front, one pool at a time; the manager registers the
	 * running drainer in execCallablePools.
	 */
	class SysThread extends Thread
	{
		final ThreadPoolManager threadPoolManager;

		SysThread(ThreadPoolManager threadPoolManager)
		{
			super();
			this.threadPoolManager = threadPoolManager;
		}

		@Override
		public void run()
		{
			log(getTagInfo(), "3","come into SysThread singleThreadPools:"
							+ this.threadPoolManager.singleCallablePoolList.size());
			Future future = null;
			while (!threadPoolManager.singleCallablePoolList.isEmpty())
			{
				future = null;
				// Stored on the manager so that stopNow can shut down the pool that is running.
				this.threadPoolManager.singleCallablePool = (SingleCallablePool) this.threadPoolManager.singleCallablePoolList.remove(0);
				// Whole-pool deadline, read before execute() starts replacing the field with each
				// callable's timeout.
				long timeout = this.threadPoolManager.singleCallablePool.getTimeout();

				SingleCallable callable = new SingleCallable(this.threadPoolManager.singleCallablePool);

				try
				{
					long time1 = System.currentTimeMillis();
					future = this.threadPoolManager.sysSingleThreadPool.submit(callable);
					// Blocks this thread, so pools never overlap; the SingleCallable runs the
					// pool's whole chain inside the executor.
					FutureTool.get(future, timeout);
					long time2 = System.currentTimeMillis();
					// keep a minimum gap between two pools
					if(time2 - time1 < SINGLE_POOL_EXEC_SLEEPTIME)
					{
						Thread.sleep(SINGLE_POOL_EXEC_SLEEPTIME);
					}
				}
				catch (RuntimeException e1)
				{
					log(getTagInfo(), "SysThread ", e1);
				}
				catch (Exception e2)
				{
					log(getTagInfo(), "SysThread ", e2);
					// Only a timeout tears the pool down: the SingleCallable task is cancelled,
					// and shutDownNow stops the pool's own executor and its current callable so
					// the chain ends. Other exceptions are only logged, and the loop checks the
					// queue again.
					if (e2 instanceof TimeoutException)
					{
						future.cancel(true);
						this.threadPoolManager.singleCallablePool.shutDownNow();
					}
				}
			}
			// Cleared so the next submitCallablePoolSerial starts a fresh thread; a pool queued
			// after the last check is handed to a new thread here.
			synchronized (this.threadPoolManager)
			{
				// Only the thread still registered acts here; once stopNow has set the field to
				// null, this thread just exits.
				if (this.threadPoolManager.execCallablePools == this)
				{
					this.threadPoolManager.execCallablePools = null;
					if (!this.threadPoolManager.singleCallablePoolList.isEmpty())
					{
						this.threadPoolManager.execCallablePools = new SysThread(this.threadPoolManager);
						this.threadPoolManager.execCallablePools.start();
					}
				}
			}
		}
	}

	/**
	 * Thread types used by start, stop, stopNow, pause and resume and set on callables: ALL covers
	 * both sides, POOL the SingleCallablePool queue, and CALLABLE the executors for single
	 * callables.
	 */
	public static final int THREAD_TYPE_ALL = 0;

	public static final int THREAD_TYPE_POOL = 1;

	public static final int THREAD_TYPE_CALLABLE = 2;

	/**
	 * Thread counts: two workers each for the parallel executors, and one each for the message and
	 * serial fixed executors.
	 */
	public static final int FIXED_CALLABLE_MAX = 2;

	public static final int FIXED_SERIAL_CALLABLE_MAX = 1;

	public static final int FIXED_MESSAGE_CALLABLE_MAX = 1;

	/**
	 * Milliseconds SysThread sleeps after a pool that finished sooner than this.
	 */
	private static final long SINGLE_POOL_EXEC_SLEEPTIME = 2000;

	/**
	 * Passed to each message-group FixedCallable in place of the 0 that the other groups pass.
	 */
	private static final int FIXED_MESSAGE_SEND_SLEEPTIME = 200;

	/**
	 * Keys of the map entry queued for each callable; the handle slot is null outside
	 * submitCallableParallel.
	 */
	public static final String FIXED_HANDLECALLABLE_KEY = "FIXED_HANDLECALLABLE_KEY";

	public static final String FIXED_BASECALLABLE_KEY = "FIXED_BASECALLABLE_KEY";

	/**
	 * Volatile so the unsynchronized null check in getInstance sees a fully built instance.
	 */
	private static volatile ThreadPoolManager manager = null;

	/**
	 * The pool SysThread is running or ran most recently; read by stopNow.
	 */
	SingleCallablePool singleCallablePool;

	/**
	 * Volatile because start() replaces it while SysThread reads it outside the manager's lock.
	 */
	volatile ExecutorService sysSingleThreadPool = null;

	/**
	 * Each group has a plain executor and an Internal one; submissions go to the Internal one,
	 * which also receives the plain one.
	 */
	private ExecutorService sysFixedThreadPool = null;

	private ExecutorService sysFixedThreadPoolInternal = null;

	private ExecutorService sysMessageFixedThreadPool = null;

	private ExecutorService sysMessageFixedThreadPoolInternal = null;

	private ExecutorService sysSerialFixedThreadPool = null;

	private ExecutorService sysSerialFixedThreadPoolInternal = null;

	ExecutorService serialExecutorService = null;

	private ExecutorService serialExecutorServiceInternal = null;

	ExecutorService syncFileSerialExecutorService = null;

	private ExecutorService syncFileSerialExecutorServiceInternal = null;

	/**
	 * The registered drainer thread, or null when none runs; submitCallablePoolSerial starts one
	 * only when this is null.
	 */
	volatile SysThread execCallablePools = null;

	/**
	 * Queue of pools for SysThread; index 0 runs next, and that is where priority submissions go.
	 */
	Vector singleCallablePoolList = null;

	/**
	 * Checked together with fixedCallableExecutedList for duplicates; both lists are handed to
	 * each callable and each FixedCallable.
	 */
	private Vector fixedCallableList = null;

	private Vector fixedCallableExecutedList = null;

	private Vector messageFixedCallableList = null;

	private Vector serialFixedCallableList = null;

	private Vector serialFixedCallableExecutedList = null;

	/**
	 * Set by stop or stopNow for POOL; while it is set, submitCallablePoolSerial rejects pools
	 * until start clears it.
	 */
	private boolean sysSingleCallablePoolShutdown = false;

	/**
	 * Builds every executor and queue up front; the null checks always pass here because the
	 * fields start out null.
	 */
	private ThreadPoolManager()
	{
		if (this.singleCallablePoolList == null)
		{
			this.singleCallablePoolList = new Vector();
		}

		if (this.sysSingleThreadPool == null)
		{
			this.sysSingleThreadPool = Executors.newSingleThreadExecutor();
		}

		if (this.sysFixedThreadPool == null)
		{
			this.sysFixedThreadPool = Executors.newFixedThreadPool(FIXED_CALLABLE_MAX);
		}

		if (this.sysFixedThreadPoolInternal == null)
		{
			this.sysFixedThreadPoolInternal = Executors.newFixedThreadPool(FIXED_CALLABLE_MAX);
		}

		if (this.sysMessageFixedThreadPool == null)
		{
			this.sysMessageFixedThreadPool = Executors.newFixedThreadPool(FIXED_MESSAGE_CALLABLE_MAX);
			this.sysMessageFixedThreadPoolInternal = Executors.newFixedThreadPool(FIXED_MESSAGE_CALLABLE_MAX);
			this.sysSerialFixedThreadPool = Executors.newFixedThreadPool(FIXED_SERIAL_CALLABLE_MAX);
			this.sysSerialFixedThreadPoolInternal = Executors.newFixedThreadPool(FIXED_SERIAL_CALLABLE_MAX);

			this.serialExecutorService = Executors.newSingleThreadExecutor();
			this.serialExecutorServiceInternal = Executors.newSingleThreadExecutor();
			this.syncFileSerialExecutorService = Executors.newSingleThreadExecutor();
			this.syncFileSerialExecutorServiceInternal = Executors.newSingleThreadExecutor();
		}

		if (this.fixedCallableList == null)
		{
			this.fixedCallableList = new Vector();
			this.fixedCallableExecutedList = new Vector();
		}

		if (this.messageFixedCallableList == null)
		{
			this.messageFixedCallableList = new Vector();
			this.serialFixedCallableList = new Vector();
			this.serialFixedCallableExecutedList = new Vector();
		}
	}

	/**
	 * Linear scan by baseEquals on each stored callable; an empty queue gives false, and callable
	 * must not be null.
	 */
	private boolean contains(Vector vector, BaseCallable callable)
	{
		boolean contains = false;
		for(int i=0; i<vector.size(); i++)
		{
			Map map = (Map)vector.get(i);
			BaseCallable tempCallable = (BaseCallable)map.get(ThreadPoolManager.FIXED_BASECALLABLE_KEY);
			if(callable.baseEquals(tempCallable))
			{
				contains = true;
				break;
			}
		}
		return contains;
	}

	private synchronized static void createInstance()
	{
		if (manager == null)
		{
			manager = new ThreadPoolManager();
		}
	}

	/**
	 * Double-checked: the fast path skips locking once manager is set, and createInstance rechecks
	 * under the class lock so only one instance is built.
	 */
	public static ThreadPoolManager getInstance()
	{
		if (manager == null)
		{
			createInstance();
		}
		return manager;
	}

	/**
	 * Catches failures so that stopNow goes on to shut down the remaining executors.
	 */
	private synchronized void poolShutdownNow(ExecutorService pool)
	{
		try
		{
			pool.shutdownNow();
		}
		catch (Exception e1)
		{
			log(this.getTagInfo(), "", e1);
		}
	}

	/**
	 * Copies the serial group's callables into a new list, queued entries first and then those in
	 * the executed list; the callables themselves are shared, not copied.
	 */
	public synchronized List getCallableSerial()
	{
		List list = new ArrayList();
		for(int i=0; i<this.serialFixedCallableList.size(); i++)
		{
			Map map = (Map)this.serialFixedCallableList.get(i);
			BaseCallable callable = (BaseCallable)map.get(ThreadPoolManager.FIXED_BASECALLABLE_KEY);
			list.add(callable);
		}

		for(int i=0; i<this.serialFixedCallableExecutedList.size(); i++)
		{
			Map map = (Map)this.serialFixedCallableExecutedList.get(i);
			BaseCallable callable = (BaseCallable)map.get(ThreadPoolManager.FIXED_BASECALLABLE_KEY);
			list.add(callable);
		}
		return list;
	}

	/**
	 * Returns the live queue, not a copy, so changes made by the caller affect what SysThread
	 * runs.
	 */
	public synchronized List getSingleCallablePools()
	{
		return this.singleCallablePoolList;
	}

	/**
	 * Delegates to the static BaseCallable.pause by thread type; no executor is touched.
	 */
	public synchronized void pause(int threadType)
	{
		log(this.getTagInfo(), "3", "ThreadPoolManager pause....start" + System.currentTimeMillis());
		BaseCallable.pause(threadType);
		log(this.getTagInfo(), "3", "ThreadPoolManager pause....end" + System.currentTimeMillis());
	}

	public synchronized void resume(int threadType)
	{
		log(this.getTagInfo(), "3", "ThreadPoolManager resume....start" + System.currentTimeMillis());
		BaseCallable.resume(threadType);
		log(this.getTagInfo(), "3", "ThreadPoolManager resume....end" + System.currentTimeMillis());
	}


	public synchronized void start(int threadType)
	{
		log(this.getTagInfo(), "3", "ThreadPoolManager start....start" + System.currentTimeMillis());
		// The pool side restarts only after stop or stopNow set the flag. Since stop() lets
		// SysThread keep draining, the clear drops whatever pools are still queued.
		if(this.sysSingleCallablePoolShutdown
						&&(threadType==ThreadPoolManager.THREAD_TYPE_ALL
						||threadType==ThreadPoolManager.THREAD_TYPE_POOL))
		{
			if(this.sysSingleThreadPool.isShutdown())
				this.sysSingleThreadPool = Executors.newSingleThreadExecutor();
			this.singleCallablePoolList.clear();
			this.sysSingleCallablePoolShutdown = false;
		}

		// All six fixed executors are replaced when any of the four checked ones is shut down; the
		// serial fixed pair is not checked itself.
		if((this.sysFixedThreadPool.isShutdown()||this.sysFixedThreadPoolInternal.isShutdown()
				||this.sysMessageFixedThreadPool.isShutdown()||this.sysMessageFixedThreadPoolInternal.isShutdown())
						&&(threadType==ThreadPoolManager.THREAD_TYPE_ALL||
						threadType==ThreadPoolManager.THREAD_TYPE_CALLABLE))
		{
			this.sysFixedThreadPool = Executors.newFixedThreadPool(FIXED_CALLABLE_MAX);
			this.sysFixedThreadPoolInternal = Executors.newFixedThreadPool(FIXED_CALLABLE_MAX);
			this.sysMessageFixedThreadPool = Executors.newFixedThreadPool(FIXED_MESSAGE_CALLABLE_MAX);
			this.sysMessageFixedThreadPoolInternal = Executors.newFixedThreadPool(FIXED_MESSAGE_CALLABLE_MAX);
			this.sysSerialFixedThreadPool = Executors.newFixedThreadPool(FIXED_SERIAL_CALLABLE_MAX);
			this.sysSerialFixedThreadPoolInternal = Executors.newFixedThreadPool(FIXED_SERIAL_CALLABLE_MAX);

		}

		// Runs for any threadType, replacing all four serial executors when one of the three
		// checked ones is shut down.
		if(this.serialExecutorService.isShutdown()||this.serialExecutorServiceInternal.isShutdown()||this.syncFileSerialExecutorService.isShutdown())
		{
			this.serialExecutorService = Executors.newSingleThreadExecutor();
			this.serialExecutorServiceInternal = Executors.newSingleThreadExecutor();

			this.syncFileSerialExecutorService = Executors.newSingleThreadExecutor();
			this.syncFileSerialExecutorServiceInternal = Executors.newSingleThreadExecutor();
		}

		log(this.getTagInfo(), "3", "ThreadPoolManager start....end" + System.currentTimeMillis());
	}

	/**
	 * Graceful: shutdown lets tasks already submitted finish. For POOL only the flag is set, so a
	 * running SysThread keeps draining the queue.
	 */
	public synchronized void stop(int threadType)
	{
		log(this.getTagInfo(), "3", "ThreadPoolManager stop....start" + System.currentTimeMillis());
		if (threadType == THREAD_TYPE_ALL
				|| threadType == THREAD_TYPE_CALLABLE)
		{
			this.sysFixedThreadPool.shutdown();
			this.sysFixedThreadPoolInternal.shutdown();
			this.sysMessageFixedThreadPool.shutdown();
			this.sysMessageFixedThreadPoolInternal.shutdown();
			this.sysSerialFixedThreadPool.shutdown();
			this.sysSerialFixedThreadPoolInternal.shutdown();

			this.serialExecutorService.shutdown();
			this.serialExecutorServiceInternal.shutdown();

			this.syncFileSerialExecutorService.shutdown();
			this.syncFileSerialExecutorServiceInternal.shutdown();
		}

		if (threadType == THREAD_TYPE_ALL
				|| threadType == THREAD_TYPE_POOL)
		{
			this.sysSingleCallablePoolShutdown = true;
		}
		log(this.getTagInfo(), "3", "ThreadPoolManager stop....end" + System.currentTimeMillis());
	}

	/**
	 * Forceful: interrupts running tasks and drops every queued entry of the chosen side.
	 */
	public synchronized void stopNow(int threadType)
	{
		log(this.getTagInfo(), "3", "ThreadPoolManager stopNow....start" + System.currentTimeMillis());
		if (threadType == ThreadPoolManager.THREAD_TYPE_ALL
				|| threadType == ThreadPoolManager.THREAD_TYPE_CALLABLE)
		{
			poolShutdownNow(this.sysFixedThreadPool);
			poolShutdownNow(this.sysFixedThreadPoolInternal);
			poolShutdownNow(this.sysMessageFixedThreadPool);
			poolShutdownNow(this.sysMessageFixedThreadPoolInternal);
			poolShutdownNow(this.sysSerialFixedThreadPool);
			poolShutdownNow(this.sysSerialFixedThreadPoolInternal);
			poolShutdownNow(this.serialExecutorService);
			poolShutdownNow(this.serialExecutorServiceInternal);
			poolShutdownNow(this.syncFileSerialExecutorService);
			poolShutdownNow(this.syncFileSerialExecutorServiceInternal);
			this.fixedCallableList.clear();
			this.fixedCallableExecutedList.clear();
			this.messageFixedCallableList.clear();
			this.serialFixedCallableList.clear();
			this.serialFixedCallableExecutedList.clear();
		}

		if (threadType == THREAD_TYPE_ALL
				|| threadType == THREAD_TYPE_POOL)
		{
			// Shuts the running pool first so its chain stops, then the executor running it, then
			// interrupts SysThread. Nulling execCallablePools lets the next submission after start
			// create a fresh thread.
			this.sysSingleCallablePoolShutdown = true;
			if(singleCallablePool!=null)
			singleCallablePool.shutDownNow();
			poolShutdownNow(sysSingleThreadPool);

			try
			{
				if(this.execCallablePools!=null)
					this.execCallablePools.interrupt();
			}
			catch (Exception e1)
			{
				log(this.getTagInfo(), "", e1);
			}
			execCallablePools = null;

			this.singleCallablePoolList.clear();
		}
		log(this.getTagInfo(), "3", "ThreadPoolManager stopNow....end" + System.currentTimeMillis());
	}

	/**
	 * Returns true only when the callable was queued. Returns false when the parallel executors
	 * are shut down or a callable matching by baseEquals is already in either list.
	 */
	public synchronized boolean submitCallableParallel(BaseCallable callable, HandleCallable handleCallable, boolean priority)
	{
		boolean result = false;

		if (!this.sysFixedThreadPool.isShutdown() && !this.sysFixedThreadPoolInternal.isShutdown())
		{
			callable.setThreadType(THREAD_TYPE_CALLABLE);
			callable.setPriority(priority);
			callable.setFixedThreadPoolList(this.fixedCallableList);
			callable.setFixedThreadPoolExecutedList(this.fixedCallableExecutedList);

			// One entry pairs the callable with its HandleCallable under the two key constants.
			Map map = new MyHashMap();
			map.put(FIXED_BASECALLABLE_KEY, callable);
			map.put(FIXED_HANDLECALLABLE_KEY, handleCallable);

			boolean fixedCallableListContains = this.contains(fixedCallableList,callable);
			boolean fixedCallableExecutedListContains = this.contains(fixedCallableExecutedList,callable);

			log(this.getTagInfo(), "3", "fixedCallableListContains:" +fixedCallableListContains);

			log(this.getTagInfo(), "3", "fixedCallableExecutedListContains:" +fixedCallableExecutedListContains);
			if (!fixedCallableListContains && !fixedCallableExecutedListContains)
			{
				// Priority entries go to the front of the queue, others to the back.
				if (priority)
				{
					this.fixedCallableList.add(0, map);
				}
				else
				{
					this.fixedCallableList.add(this.fixedCallableList.size(), map);
				}
				// One FixedCallable is submitted for each accepted callable.
				FixedCallable execCallable = new FixedCallable(this.sysFixedThreadPoolInternal, this.sysFixedThreadPool, this.fixedCallableList, this.fixedCallableExecutedList, 0);
				Future future = this.sysFixedThreadPoolInternal.submit(execCallable);
				if (future == null)
					log(this.getTagInfo(), "3", "future fail");
				result = true;
			}
		}
		return result;
	}

	public synchronized void submitCallablePoolSerial(SingleCallablePool pool, long timeoutInterval, boolean priority, boolean checkAll)
	{
		// checkAll skips the duplicate test, which otherwise uses SingleCallablePool.equals
		// through Vector.contains. Rejected pools are only logged, and their timeout and priority
		// stay unchanged.
		if ((checkAll || !this.singleCallablePoolList.contains(pool)) && !this.sysSingleCallablePoolShutdown)
		{
			pool.setTimeout(timeoutInterval);
			pool.setPriority(priority);
			if (priority)
			{
				this.singleCallablePoolList.add(0, pool);
			}
			else
			{
				this.singleCallablePoolList.add(this.singleCallablePoolList.size(), pool);
			}
			// Starting the thread here under the manager lock pairs with SysThread's final locked
			// check, so a pool added while the thread is finishing still gets a drainer.
			if(this.execCallablePools == null)
			{
				this.execCallablePools = new SysThread(this);
				this.execCallablePools.start();
			}
		}
		else
		{
			SDKObject.log(this.getTagInfo(), "3","submitCallablePoolSerial:"+this.singleCallablePoolList.contains(pool));
			SDKObject.log(this.getTagInfo(), "3","submitCallablePoolSerial:"+this.sysSingleCallablePoolShutdown);
			SDKObject.log(this.getTagInfo(), "3","execCallablePools:"+this.execCallablePools);
			SDKObject.log(this.getTagInfo(), "3","singleCallablePoolList.size:"+this.singleCallablePoolList.size());
		}
	}

	/**
	 * Same queueing as submitCallableParallel, but for the one-thread serial fixed group, without
	 * a HandleCallable and without a result.
	 */
	public synchronized void submitCallableSerial(BaseCallable callable, boolean priority)
	{
		if (!this.sysSerialFixedThreadPool.isShutdown() && !this.sysSerialFixedThreadPoolInternal.isShutdown())
		{
			callable.setThreadType(THREAD_TYPE_CALLABLE);
			callable.setPriority(priority);

			Map map = new MyHashMap();
			map.put(FIXED_BASECALLABLE_KEY, callable);
			map.put(FIXED_HANDLECALLABLE_KEY, null);
			boolean containsQueue = this.contains(this.serialFixedCallableList,callable);
			boolean containsQueueExecuted = this.contains(this.serialFixedCallableExecutedList,callable);
			if (!containsQueue && !containsQueueExecuted)
			{
				if (priority)
				{
					this.serialFixedCallableList.add(0, map);
				}
				else
				{
					this.serialFixedCallableList.add(this.serialFixedCallableList.size(), map);
				}
				FixedCallable execCallable = new FixedCallable(this.sysSerialFixedThreadPoolInternal, this.sysSerialFixedThreadPool, this.serialFixedCallableList, this.serialFixedCallableExecutedList, 0);
				Future future = this.sysSerialFixedThreadPoolInternal.submit(execCallable);
				if (future == null)
					log(this.getTagInfo(), "3", "future fail");
			}
		}
	}

	/**
	 * The internal executor has one thread, and each wrapper blocks until its SerialCallable's
	 * future returns. Wrappers therefore submit to syncFileSerialExecutorService one after
	 * another. Failures and timeouts are logged and give null.
	 */
	public synchronized void submitCallableSerial(final SerialCallable serialCallable)
	{
		if(!this.syncFileSerialExecutorService.isShutdown() && !this.syncFileSerialExecutorServiceInternal.isShutdown())
		{
			serialCallable.setThreadType(THREAD_TYPE_CALLABLE);
			Future future = this.syncFileSerialExecutorServiceInternal.submit(new BaseCallable(serialCallable,-1)
			{

				@Override
				public Object call() throws InterruptedException
				{
					SerialCallable tempSerialCallable = (SerialCallable)this.getCallParam();
					tempSerialCallable.setCurrentExecutorService(syncFileSerialExecutorService);
					// Rechecked because stop may have closed the executor after the wrapper was
					// queued.
					if(!ThreadPoolManager.this.syncFileSerialExecutorService.isShutdown())
					{
						tempSerialCallable.onPause();
						Future serialFuture = ThreadPoolManager.this.syncFileSerialExecutorService.submit(tempSerialCallable);
						try
						{
							return FutureTool.get(serialFuture, this.getTimeout());
						}
						catch (Exception e)
						{
							log(this.getTagInfo(), "serialCallable exec fail", e);
						}
					}

					return null;
				}

			});
			if (future == null)
				log(this.getTagInfo(), "3", "future fail");
		}
	}

	/**
	 * Same pattern on serialExecutorService, with the caller's timeout bound to the wrapper and
	 * used for the wait.
	 */
	public synchronized void submitCallableSerial(final SerialCallable serialCallable, final long timeout)
	{
		if(!this.serialExecutorService.isShutdown() && !this.serialExecutorServiceInternal.isShutdown())
		{
			serialCallable.setThreadType(THREAD_TYPE_CALLABLE);
			Future future = this.serialExecutorServiceInternal.submit(new BaseCallable(serialCallable,timeout)
			{

				@Override
				public Object call() throws InterruptedException
				{
					SerialCallable tempSerialCallable = (SerialCallable)this.getCallParam();
					tempSerialCallable.setCurrentExecutorService(serialExecutorService);
					if(!ThreadPoolManager.this.serialExecutorService.isShutdown())
					{
						tempSerialCallable.onPause();
						Future serialFuture = ThreadPoolManager.this.serialExecutorService.submit(tempSerialCallable);
						try
						{
							return FutureTool.get(serialFuture, this.getTimeout());
						}
						catch (Exception e)
						{
							log(this.getTagInfo(), "serialCallable exec fail", e);
						}
					}

					return null;
				}

			});
			if (future == null)
				log(this.getTagInfo(), "3", "future fail");
		}
	}

	/**
	 * Unlike the other queues, duplicates are found with Vector.contains on the whole map, so the
	 * check depends on MyHashMap equality; this group has no executed list.
	 */
	public synchronized void submitCallableSerial(SyncMessageCallable callable, boolean priority)
	{
		if (!this.sysMessageFixedThreadPool.isShutdown() && !this.sysMessageFixedThreadPoolInternal.isShutdown())
		{
			callable.setThreadType(THREAD_TYPE_CALLABLE);
			callable.setPriority(priority);
			Map map = new MyHashMap();
			map.put(FIXED_BASECALLABLE_KEY, callable);
			map.put(FIXED_HANDLECALLABLE_KEY, null);
			if (!this.messageFixedCallableList.contains(map))
			{
				if (priority)
				{
					this.messageFixedCallableList.add(0, map);
				}
				else
				{
					this.messageFixedCallableList.add(this.messageFixedCallableList.size(), map);
				}

				FixedCallable execCallable = new FixedCallable(this.sysMessageFixedThreadPoolInternal, this.sysMessageFixedThreadPool, this.messageFixedCallableList,FIXED_MESSAGE_SEND_SLEEPTIME);
				Future future = this.sysMessageFixedThreadPoolInternal.submit(execCallable);
				if (future == null)
					log(this.getTagInfo(), "3", "future fail");
			}
		}

	}
}
