/*
 * Collects a batch, a session manager, the operation executables and a task manager through
 * chained setters, then builds the runnable that will execute the batch. The setters can be called
 * in any order. build reads batch and taskManager directly, so both must be set before it is
 * called.
 */
package com.emc.documentum.rest.task.batch;

import com.emc.documentum.rest.dfc.ContextSessionManager;
import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.model.batch.BatchOperation;
import com.emc.documentum.rest.model.batch.task.RestBatchRunnable;
import com.emc.documentum.rest.model.task.RestExecutable;
import com.emc.documentum.rest.task.TaskManager;

import java.util.List;

public class BatchTaskBuilder {
    private Batch batch;
    private ContextSessionManager contextSessionManager;
    private List<RestExecutable<BatchOperation>> executables;
    private TaskManager taskManager;

    public BatchTaskBuilder setBatch( Batch batch ) {
        this.batch = batch;
        return this;
    }

    public BatchTaskBuilder setContextSessionManager( ContextSessionManager contextSessionManager ) {
        this.contextSessionManager = contextSessionManager;
        return this;
    }

    public BatchTaskBuilder setExecutable( List<RestExecutable<BatchOperation>> executables ) {
        this.executables = executables;
        return this;
    }

    public BatchTaskBuilder setTaskManager( TaskManager taskManager ) {
        this.taskManager = taskManager;
        return this;
    }

    public RestBatchRunnable build() {
    	RestBatchRunnable task = null;
        // The task is parallel only when the batch is neither transactional nor sequential. For
        // example, transactional=false with sequential=true gives a sequential task, and so does
        // any transactional batch.
        if (!batch.isTransactional() && !batch.isSequential()) {
            task = new BatchParallelTask(batch, executables, taskManager.getTaskExecutor());
        } else {
        	// Only this branch uses the context session manager; the parallel branch never passes
        	// it on.
        	task = new BatchSequencialTask(batch, executables, taskManager.getTaskExecutor(), contextSessionManager);
        }
        return task;
    }
}
