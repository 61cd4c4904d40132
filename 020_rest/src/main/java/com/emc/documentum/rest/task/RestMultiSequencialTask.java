/*
 * Runs the executables one after another on the current thread. In transactional mode they share
 * one context session that is committed only if every executable succeeds; otherwise each result
 * stands on its own. execute picks the mode, then finishTask stamps the end time, and for
 * asynchronous runs it also wakes threads blocked in cancel. cancel waits on this object's monitor
 * in one-second slices until isFinished reports completion.
 */
package com.emc.documentum.rest.task;

import com.documentum.fc.common.DfException;
import com.emc.documentum.rest.config.MessageBundle;
import com.emc.documentum.rest.dfc.ContextSessionManager;
import com.emc.documentum.rest.model.task.RestExecutable;
import com.emc.documentum.rest.model.task.RestTaskOnError;
import com.emc.documentum.rest.model.task.RestTaskStatus;
import com.emc.documentum.rest.util.LogHelper;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RestMultiSequencialTask<T> extends RestContextAwareMultiTask<T>
{

  private final ContextSessionManager contextSessionManager;

  private final boolean isTransactional;

  private final RestTaskOnError onfail;

  private static final Log logger = LogFactory.getLog(RestMultiSequencialTask.class);

  public RestMultiSequencialTask(String id, List<RestExecutable<T>> executables, TaskExecutor taskExecutor,
      ContextSessionManager contextSessionManager, boolean sync, boolean isTransactional, RestTaskOnError onfail)
  {
    super(id, executables, taskExecutor, sync);

    this.isTransactional = isTransactional;
    this.onfail = onfail;
    this.contextSessionManager = contextSessionManager;
  }

  public boolean isTransactional()
  {
    return isTransactional;
  }

  @Override
  public void execute()
  {
    if (RestTaskStatus.INITIAL != status)
    {
      throw new IllegalStateException(status.name());
    }

    LogHelper.infoWithCode(logger, "L_TASK_EXECUTING", new Object[] { id });
    started = now();
    status = RestTaskStatus.RUNNING;

    try
    {
      if (isTransactional)
      {
        executeWithTransaction();
      } else
      {
        executeWithoutTransaction();
      }
    } finally
    {
      finishTask();
      // Wakes any cancel call waiting on this monitor; this is done only for asynchronous runs.
      if (!sync)
      {
        synchronized (this)
        {
          notifyAll();
        }
      }
    }
  }

  private void executeWithoutTransaction()
  {
    boolean hasError = false;
    int executed = 0;

    try
    {
      // false opens the context session without a transaction.
      contextSessionManager.enableContextSession(false);

      for (RestExecutable<?> e : executables)
      {
        // Stops before the next executable; the finally block then derives the status from how
        // many ran.
        if (cancelled || Thread.interrupted())
        {
          return;
        }

        e.execute();
        // Counts executables that ran, including those that recorded an exception.
        executed++;

        if (e.getException() != null)
        {
          LogHelper.errorWithCode(logger, e.getException(), "L_FAILED_TO_EXECUTE_REQUEST_OF_TASK", new Object[] {
              e.getId(), id });
          hasError = true;

          // Unless onfail is CONTINUE, the first failure ends the run and leaves the remaining
          // executables unrun.
          if (RestTaskOnError.CONTINUE != onfail)
          {
            LogHelper.infoWithCode(logger, "L_TASK_TERMINATED_AS_REQUEST_FAILED", new Object[] { id });
            return;
          }
        }
      }

    } finally
    {
      // Example with 5 executables: all ran and one failed under CONTINUE gives
      // FINISHED_WITH_ERROR; cancelled after 2 gives PARTIALLY_HALTED, after 0 HALTED; stopped
      // early by a failure without cancel gives FINISHED_WITH_ERROR.
      status = executed == executables.size() ? (hasError ? RestTaskStatus.FINISHED_WITH_ERROR
          : RestTaskStatus.FINISHED) : (cancelled ? (executed == 0 ? RestTaskStatus.HALTED
          : RestTaskStatus.PARTIALLY_HALTED) : RestTaskStatus.FINISHED_WITH_ERROR);
      contextSessionManager.abortContextSession();
    }
  }

  private void executeWithTransaction()
  {
    boolean hasError = false;
    boolean committed = false;

    try
    {
      contextSessionManager.enableContextSession(true);

      for (RestExecutable<?> e : executables)
      {
        // Breaks rather than returns so the commit check below still runs, and that check skips
        // the commit when cancelled.
        if (cancelled || Thread.interrupted())
        {
          break;
        }

        e.execute();

        if (e.getException() != null)
        {
          LogHelper.errorWithCode(logger, e.getException(), "L_FAILED_TO_EXECUTE_REQUEST_OF_TASK", new Object[] {
              e.getId(), id });
          // The first failure is wrapped with the executable's id and becomes the task's
          // exception; no further executables run.
          exception = new IllegalArgumentException(MessageBundle.INSTANCE.get("E_FAILED_TO_EXECUTE_TASK",
              new Object[] { e.getId() }), e.getException());
          hasError = true;
          break;
        }
      }

      // Commits only when every executable ran without an exception and no cancel or interrupt
      // arrived.
      if (!hasError && !cancelled && !Thread.interrupted())
      {
        try
        {
          contextSessionManager.completeContextSession();
          committed = true;
        } catch (DfException ex)
        {
          exception = ex;
          LogHelper.errorWithCode(logger, ex, "L_FAILED_TO_COMMIT_TASK", new Object[] { id });
        }
      }
    } finally
    {
      // abortContextSession runs on every path, committed or not; status is FINISHED only after a
      // commit, HALTED when cancelled, and FAILED otherwise, including a commit that threw.
      contextSessionManager.abortContextSession();
      status = committed ? RestTaskStatus.FINISHED : (cancelled ? RestTaskStatus.HALTED : RestTaskStatus.FAILED);
    }
  }

  @Override
  public void cancel(boolean force)
  {
    super.cancel(force);

    LogHelper.infoWithCode(logger, "L_TASK_CANCELLING", new Object[] { id });

    // A task still queued is removed and finished directly, as is any forced cancel; otherwise the
    // running loop sees cancelled, and this call waits for it to end.
    if (taskExecutor.remove(this) || force)
    {
      finishTask();
    } else
    {
      while (!isFinished())
      {
        synchronized (this)
        {
          try
          {
            wait(1000);
          } catch (InterruptedException e)
          {
            LogHelper.debugWithCode(logger, "L_INTERRUPTED_EXCEPTION_WHEN_CANCELLING", new Object[0]);
          }
        }
      }
    }

    LogHelper.warnWithCode(logger, "L_TASK_CANCELLED", new Object[] { id });
  }

  /**
   * Stamps the end time and logs; the final status is set by the execute helpers, not here.
   */
  protected void finishTask()
  {
    finished = now();
    LogHelper.infoWithCode(logger, "L_TASK_FINISHED", new Object[] { id });
  }
}
