/*
 * Holds the shared state of a task: a fixed id, sync flag and submission time, plus volatile start
 * and finish times, status, exception and cancel flag, so other threads read current values.
 * Subclasses supply runDirectly(), and run() only calls it, so any status or time updates must
 * happen there. isFinished() and cancel() decide from status and the cancel flag alone.
 */
package com.emc.documentum.rest.model.task;

import java.util.Date;

/**
 * A simple implementation of {@link RestRunnable}, which provides information understandable to REST client
 * (ID, synchronous/asynchronous).
 * Include exception/submit time/start time/finish time/status information of the execution.
 */
public abstract class RestTask implements RestRunnable {

    protected final String id;
    protected final boolean  sync;
    protected volatile Exception exception;
    protected final Date submitted;
    protected volatile Date started;
    protected volatile Date finished;
    protected volatile boolean cancelled = false;
    protected volatile RestTaskStatus status;

    public RestTask(String id, boolean sync) {
        this.id = id;
        this.sync = sync;
        submitted = now();
        status = RestTaskStatus.INITIAL;
        exception = null;
        finished = null;
        started = null;
    }

    public String getId() {
        return id;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public RestTaskStatus getStatus() {
        return status;
    }

    public boolean isSynchronous() {
        return sync;
    }

    public boolean isFinished() {
        boolean isFinished = false;
        // Each terminal status falls through to set true; INITIAL and RUNNING reach the empty
        // default and give false.
        switch (status) {
            case HALTED:
            case FAILED:
            case PARTIALLY_HALTED:
            case FINISHED:
            case FINISHED_WITH_ERROR:
                isFinished = true;
            default:
        }
        return isFinished;
    }

    public Exception getException() {
        return exception;
    }

    public Date getSubmitted() {
        return submitted == null ? null : new Date(submitted.getTime());
    }

    /**
     * These getters hand out copies, so callers cannot change the stored times; started and
     * finished stay null until set.
     */
    public Date getStarted() {
        return started == null ? null : new Date(started.getTime());
    }

    public Date getFinished() {
        return finished == null ? null : new Date(finished.getTime());
    }

    public void cancel(boolean mayInterruptIfRunning) {
        // With mayInterruptIfRunning false, cancelling a finished or already-cancelled task throws
        // with the status name; with true, the flag is always set. Only the flag changes here;
        // stopping the work is left to whatever reads isCancelled().
        if (!mayInterruptIfRunning && (isFinished() || isCancelled())) { throw new IllegalStateException(status.name());
        }
        cancelled = true;
    }

    public void run() {
        runDirectly();
    }

    protected static Date now() {
        return new Date(System.currentTimeMillis());
    }
}
