/*
 * Spring-managed gate for batch tasks. submit rejects work after disposal or above the configured
 * operation count, and runs synchronous tasks on the caller's thread while tracking them in a map
 * and a counter. destroy marks the manager disposed and waits up to 60 seconds, or 5 after
 * notReallyShutdown, for running tasks. It then force-cancels what remains and, on a real
 * shutdown, stops the executor; afterPropertiesSet and reset reopen the manager.
 */
package com.emc.documentum.rest.task;

import com.emc.documentum.rest.config.AppEnvironment;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.model.task.RestRunnable;
import com.emc.documentum.rest.model.task.RestTaskOperationable;
import com.emc.documentum.rest.util.LogHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

public class TaskManager implements DisposableBean, InitializingBean
{

  @Autowired
  TaskExecutor taskExecutor;

  private volatile boolean disposed = false;

  private boolean reallyShutdown = true;

  /**
   * Keyed by task id; a second task with the same id replaces the entry, and whichever finishes
   * first removes it.
   */
  private final Map<String, RestRunnable> runningTask = new ConcurrentHashMap<String, RestRunnable>(
      MAX_RUNNING_TASK_SIZE);

  private final AtomicInteger runningTaskCount = new AtomicInteger(0);

  /**
   * Static, so it is set before the instance map above uses it as initial capacity.
   */
  protected static final int MAX_RUNNING_TASK_SIZE = AppEnvironment.INSTANCE.get(
      "rest.batch.running.tasks.max.count", Integer.class, 50);

  protected static final int MAX_TASK_OPERATION_SIZE = AppEnvironment.INSTANCE.get(
      "rest.batch.operations.max.count", Integer.class, 1000);

  private static final Log logger = LogFactory.getLog(TaskManager.class);

  public TaskExecutor getTaskExecutor()
  {
    return taskExecutor;
  }

  public int getMaxOperationSize()
  {
    return MAX_TASK_OPERATION_SIZE;
  }

  public void submit(RestRunnable restRunnable)
  {
    if (disposed)
    {
      throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_REJECT_DUE_TO_DISPOSED",
          new Object[] { restRunnable.getId() }));
    }

    // Only tasks that report an operation count are size-checked; the default limit is 1000.
    if (restRunnable instanceof RestTaskOperationable)
    {
      RestTaskOperationable operationTask = (RestTaskOperationable) restRunnable;
      if (operationTask.size() > MAX_TASK_OPERATION_SIZE)
      {
        throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_ILLEGAL_TASK_OPERATIONS",
            new Object[] { operationTask.size(), MAX_TASK_OPERATION_SIZE }));
      }
    }

    // Asynchronous tasks pass the checks above but are neither run nor tracked here.
    if (restRunnable.isSynchronous())
    {
      // Incremented before the limit check so concurrent submits cannot both get under it; the
      // finally block decrements even when the limit throws, so with the default of 50 a 51st
      // concurrent task is rejected and the count returns to 50.
      int running = runningTaskCount.incrementAndGet();
      try
      {
        if (running > MAX_RUNNING_TASK_SIZE)
        {
          throw new IllegalArgumentException(MessageBundle.INSTANCE.get("E_EXCEED_RUNNING_TASKS",
              new Object[] { restRunnable.getId(), MAX_RUNNING_TASK_SIZE }));
        }
        LogHelper.debugWithCode(logger, "L_TASK_RUNNING", new Object[] { running });

        runningTask.put(restRunnable.getId(), restRunnable);
        restRunnable.run();
      } finally
      {
        runningTask.remove(restRunnable.getId());
        runningTaskCount.decrementAndGet();
      }
    }
  }

  @Override
  public void destroy() throws Exception
  {
    LogHelper.warnWithCode(logger, "L_DESTROYING_TASK_MANAGER", new Object[0]);

    disposed = true;

    // Polls once a second and stops early when the running count drops to zero.
    waitRunningTask(reallyShutdown ? 60 : 5);

    for (RestRunnable r : runningTask.values())
    {
      // Any task still tracked after the wait is force-cancelled.
      r.cancel(true);
    }

    if (reallyShutdown)
    {
      taskExecutor.shutdownNow();
    }

    runningTask.clear();
    runningTaskCount.set(0);

    LogHelper.warnWithCode(logger, "L_TASK_MANAGER_DESTROYED", new Object[0]);
  }

  private void waitRunningTask(int seconds)
  {
    // seconds-- tests the old value, so a budget of 60 allows at most 60 waits, and the log shows
    // the seconds left including the current one.
    while (runningTaskCount.get() > 0 && (seconds--) > 0)
    {
      LogHelper.warnWithCode(logger, "L_RUNNING_TASKS_INFO",
          new Object[] { runningTask.size(), seconds + 1 });
      try
      {
        synchronized (this)
        {
          wait(1000);
        }
      } catch (Exception e)
      {
        LogHelper.warnWithCode(logger, e, "L_EXCEPTION_WHEN_WAITING_RUNNING_TASK", new Object[0]);
      }
    }
  }

  /**
   * Package-private switch that shortens the destroy wait to 5 seconds and leaves the executor
   * running.
   */
  void notReallyShutdown()
  {
    reallyShutdown = false;
  }

  /**
   * Undoes the state that destroy leaves, so the same instance accepts tasks again.
   */
  void reset()
  {
    reallyShutdown = true;
    disposed = false;
    runningTaskCount.set(0);
    runningTask.clear();
  }

  @Override
  public void afterPropertiesSet() throws Exception
  {
    LogHelper.infoWithCode(logger, "L_TASK_MANAGER_START_OPTIONS", new Object[] { MAX_RUNNING_TASK_SIZE,
        MAX_TASK_OPERATION_SIZE });

    runningTask.clear();
    disposed = false;
  }
}
