package com.emc.documentum.rest.model.task;

import java.util.Date;

/**
 * An executable unit that begins with a preExecute() method (Optional), executes the call() method, reports
 * a failure in the hadleException() method and finishes with the postExecute() method (Optional).
 * If an exception was already recorded before execution, call() is skipped and the task fails.
 * @param <T> type of the execution result
 */
public abstract class RestExecutable<T> {

    private final String id;
    private final Date submitted;
    /**
     * Fields are volatile so a thread polling status, times or result sees what the executing
     * thread wrote.
     */
    private volatile T result;
    private volatile Date started;
    private volatile Date finished;
    private volatile Exception exception;
    private volatile RestTaskStatus status;

    public RestExecutable(String id) {
        this.id = id;
        status = RestTaskStatus.INITIAL;
        submitted = now();
    }

    public Date getSubmitted() {
        // Returns a copy so callers cannot alter the recorded time.
        return submitted == null ? null : new Date(submitted.getTime());
    }

    public Date getStarted() {
        return started == null ? null : new Date(started.getTime());
    }

    public Date getFinished() {
        return finished == null ? null : new Date(finished.getTime());
    }

    public Exception getException() {
        return exception;
    }

    public RestTaskStatus getStatus() {
        return status;
    }

    public T getResult() {
        return result;
    }

    protected void preExecute() {
    }

    protected abstract T call() throws Exception;

    protected abstract void hadleException(Exception e);

    /**
     * Order matters. preExecute runs before the start time is stamped. An exception already
     * recorded, for example by isParallelEnabled, skips call() and marks the task FAILED.
     */
    public void execute() {
        preExecute();
        started = now();
        if (exception == null) {
            try {
                result = call();
                status = RestTaskStatus.FINISHED;
            } catch (Exception e) {
                status = RestTaskStatus.FAILED;
                exception = e;
                hadleException(e);
            } finally {
                // Runs whether call() returned or threw. Status is always set before finished, so
                // a reader that sees a finish time also sees the final status.
                finished = now();
                postExecute();
            }
        } else {
            status = RestTaskStatus.FAILED;
            hadleException(exception);
            finished = now();
            postExecute();
        }
    }

    protected void postExecute() {
    }

    /**
     * An exception from tryParallel is stored, not thrown, and false is returned. That stored
     * exception makes a later execute() fail without calling call().
     */
    public boolean isParallelEnabled() {
        boolean isParallelEnabled = false;
        try {
            isParallelEnabled = tryParallel();
        } catch (Exception e) {
            exception = e;
        }
        return isParallelEnabled;
    }

    protected boolean tryParallel() throws Exception {
        return true;
    }

    public String getId() {
        return id;
    }

    protected static Date now() {
        return new Date(System.currentTimeMillis());
    }

}
