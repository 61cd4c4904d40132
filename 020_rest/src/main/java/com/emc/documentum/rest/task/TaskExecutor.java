/*
 * Thread pool for parallel sub-tasks, sized from rest.batch.core.thread.pool.size N: core N,
 * maximum 2N, idle threads kept ten minutes, and a bounded queue of 20N. With the default of 5
 * that is core 5, maximum 10 and a queue of 100.
 */
package com.emc.documentum.rest.task;

import com.emc.documentum.rest.config.AppEnvironment;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class TaskExecutor extends ThreadPoolExecutor
{

	private static final int FACTOR = 2;

	private final int queueCapacity;

	private static final int CORE_POOL_SIZE = AppEnvironment.INSTANCE.get("rest.batch.core.thread.pool.size",
	        Integer.class, 5);

	private static final int MAX_POOL_SIZE = CORE_POOL_SIZE * FACTOR;

	private static final int MAX_ACTIVE_TASK_SIZE = CORE_POOL_SIZE * 10;

	public TaskExecutor()
	{
		super(CORE_POOL_SIZE, MAX_POOL_SIZE, 10, TimeUnit.MINUTES, new ArrayBlockingQueue<Runnable>(
		        MAX_ACTIVE_TASK_SIZE * FACTOR));

		queueCapacity = MAX_ACTIVE_TASK_SIZE * FACTOR;
	}

	public void executeSubtask(Runnable command) throws RejectedExecutionException
	{
		// With a capacity of 100, a sub-task is rejected once fewer than 50 slots remain, and
		// callers then run it inline.
		if (getQueue().remainingCapacity() < queueCapacity - (queueCapacity / FACTOR))
		{
			throw new RejectedExecutionException();
		}
		execute(command);
	}
}
