package com.emc.documentum.rest.model.task;

import java.util.Date;

/**
 * An interface for REST based service which is able to execute, get status in synchronous/asynchronous manner
 *
 */
public interface RestRunnable extends Runnable {

    String getId();

    boolean isCancelled();

    RestTaskStatus getStatus();

    boolean isSynchronous();

    boolean isFinished();

    Exception getException();

    Date getSubmitted();

    Date getStarted();

    Date getFinished();

    void cancel(boolean mayInterruptIfRunning);

    /**
     * Runs the task on the calling thread; RestTask.run() delegates here.
     */
    void runDirectly();
}
