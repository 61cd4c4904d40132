/*
 * Runs each executable as a sub-task, handing those marked parallel to the shared TaskExecutor and
 * running the rest, or any the executor refuses, on the calling thread. A latch sized to the
 * sub-task count plus one tracks completion, and every sub-task, whether run or skipped, counts
 * down once. When the count reaches the extra slot, the task records its final status and clears
 * the latch. Synchronous callers and cancel block in waitFinished until the latch is done, while
 * error and executed counts are shared across worker threads through volatile and atomic fields.
 */
package com.emc.documentum.rest.task;

import com.emc.documentum.rest.model.task.RestExecutable;
import com.emc.documentum.rest.model.task.RestTaskStatus;
import com.emc.documentum.rest.util.LogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RestMultiParallelTask<T> extends RestContextAwareMultiTask<T>
{

  private final List<TaskParallelSubTask> tasks;

  private final TaskCountDownLatch latch;

  private volatile boolean hasError = false;

  private final AtomicInteger executed = new AtomicInteger(0);

  private static final Log logger = LogFactory.getLog(RestMultiParallelTask.class);

  public RestMultiParallelTask(String id, List<RestExecutable<T>> executables, TaskExecutor taskExecutor,
      boolean sync)
  {
    super(id, executables, taskExecutor, sync);

    // The extra slot makes countDown return 1 after the last sub-task: with three executables the
    // latch starts at 4, and the third countDown returns 1 and triggers finishTask.
    latch = new TaskCountDownLatch(executables.size() + 1);
    tasks = new ArrayList<TaskParallelSubTask>(executables.size());
    for (RestExecutable<?> e : executables)
    {
      tasks.add(new TaskParallelSubTask(e));
    }
  }

  @Override
  public void execute()
  {
    // A task executes only once; any later call throws with the current status name.
    if (RestTaskStatus.INITIAL != status)
    {
      throw new IllegalStateException(status.name());
    }

    LogHelper.infoWithCode(logger, "L_TASK_EXECUTING", new Object[] { id });
    status = RestTaskStatus.RUNNING;
    started = now();

    // Cancelled before starting: finishTask clears the latch without running any sub-task.
    if (cancelled)
    {
      finishTask();
    } else
    {
      for (TaskParallelSubTask task : tasks)
      {
        // Skipped sub-tasks still count down so the latch can reach its final slot.
        if (cancelled || Thread.interrupted())
        {
          LogHelper.trace(logger, "cancelling %s", task.executable.getId());
          finishSubTask();
          continue;
        }

        LogHelper.trace(logger, "executing %s", task.executable.getId());
        if (task.isParallelEnabled())
        {
          try
          {
            // executeSubtask throws when the executor queue is more than half full; the sub-task
            // then runs inline on this thread instead.
            taskExecutor.executeSubtask(task);
          } catch (Exception e)
          {
            try
            {
              task.run();
            } catch (Exception e1)
            {
              LogHelper.errorWithCode(logger, e1, "L_FAILED_TO_EXECUTE_REQUEST_OF_TASK", new Object[] {
                  task.executable.getId(), id });
            }
          }
        } else
        {
          try
          {
            task.run();
          } catch (Exception e2)
          {
            LogHelper.errorWithCode(logger, e2, "L_FAILED_TO_EXECUTE_REQUEST_OF_TASK", new Object[] {
                task.executable.getId(), id });
          }
        }
      }

      // Asynchronous runs return once sub-tasks are dispatched; completion is then observed
      // through isFinished.
      if (sync)
      {
        waitFinished();
      }
    }
  }

  @Override
  public void cancel(boolean force)
  {
    super.cancel(force);

    LogHelper.infoWithCode(logger, "L_TASK_CANCELLING", new Object[] { id });

    // If the whole task is still queued, or force is set, it is finished at once; otherwise queued
    // sub-tasks are pulled and counted down, and the call waits for the running ones.
    if (taskExecutor.remove(this) || force)
    {
      finishTask();
    } else
    {
      for (TaskParallelSubTask task : tasks)
      {
        if (taskExecutor.remove(task))
        {
          finishSubTask();
        }
      }
      waitFinished();
    }

    LogHelper.warnWithCode(logger, "L_TASK_CANCELLED", new Object[] { id });
  }

  private void waitFinished()
  {
    while (true)
    {
      LogHelper.trace(logger, "waiting for the task " + id + " to be finished");
      try
      {
        // Waits in one-second slices and rechecks, so a notify that arrives between done() and
        // wait costs at most a second; interrupts are logged and the loop continues.
        if (latch.await(1000))
        {
          break;
        }
      } catch (InterruptedException e)
      {
        LogHelper.debugWithCode(logger, "L_INTERRUPTED_EXCEPTION_WHEN_CANCELLING", new Object[0]);
      }
    }
  }

  protected class TaskParallelSubTask implements Runnable
  {

    private final RestExecutable<?> executable;

    TaskParallelSubTask(RestExecutable<?> executable)
    {
      this.executable = executable;
    }

    boolean isParallelEnabled()
    {
      return executable.isParallelEnabled();
    }

    @Override
    public void run()
    {
      try
      {
        // Checked again on the worker thread because cancel may arrive after dispatch.
        if (cancelled || Thread.interrupted())
        {
          return;
        }

        // Each worker installs the parent's captured credentials before running and clears them in
        // finally.
        initContextInfo();
        executable.execute();

        // Counted once execute returns, even if the executable recorded an exception;
        // beforeFinishTask uses it to choose HALTED or PARTIALLY_HALTED.
        executed.incrementAndGet();

        if (executable.getException() != null)
        {
          hasError = true;
          LogHelper.errorWithCode(logger, executable.getException(), "L_FAILED_TO_EXECUTE_REQUEST_OF_TASK",
              new Object[] { executable.getId(), id });
        }

      } finally
      {
        clearContextInfo();
        finishSubTask();
      }
    }

  }

  private void finishSubTask()
  {
    // Only the countdown that reaches 1 calls finishTask, so a normal completion finishes once.
    if (latch.countDown() == 1)
    {
      finishTask();
    }
  }

  protected void beforeFinishTask()
  {
    finished = now();
    // Cancelled gives HALTED if no executable ran, else PARTIALLY_HALTED; not cancelled gives
    // FINISHED_WITH_ERROR if any executable recorded an exception, else FINISHED.
    status = cancelled ? (executed.get() == 0 ? RestTaskStatus.HALTED : RestTaskStatus.PARTIALLY_HALTED)
        : (hasError ? RestTaskStatus.FINISHED_WITH_ERROR : RestTaskStatus.FINISHED);
  }

  protected void finishTask()
  {
    beforeFinishTask();

    // Zeroing the latch wakes every waiter and makes isFinished true.
    latch.clear();

    LogHelper.infoWithCode(logger, "L_TASK_FINISHED", new Object[] { id });
  }

  @Override
  public boolean isFinished()
  {
    return latch.done();
  }

}
