/*
 * Counts down from a start value and lets threads wait for zero on this object's monitor. await
 * takes a timeout, so a notify landing between done() and wait costs at most one wait period.
 */
package com.emc.documentum.rest.task;

import java.util.concurrent.atomic.AtomicInteger;

public class TaskCountDownLatch
{

	private final AtomicInteger latch;

	public TaskCountDownLatch(int count)
	{
		this.latch = new AtomicInteger(count);
	}

	public int countDown()
	{
		int count = latch.decrementAndGet();
		if (count <= 0)
		{
			synchronized (this)
			{
				notifyAll();
			}
		}
		return count;
	}

	public boolean await(long timeout) throws InterruptedException
	{
		boolean result = done();
		if (!result)
		{
			synchronized (this)
			{
				wait(timeout);
			}
			result = done();
		}
		return result;
	}

	public boolean done()
	{
		return latch.get() <= 0;
	}

	public void clear()
	{
		latch.set(0);
		synchronized (this)
		{
			notifyAll();
		}
	}

}
