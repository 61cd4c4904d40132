/*
 * Runs a batch's operations as a parallel multi-task, keyed by the batch id and its synchronous
 * flag, and copies the task's timestamps and status onto the batch just before the task finishes.
 */
package com.emc.documentum.rest.task.batch;

import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.model.batch.BatchOperation;
import com.emc.documentum.rest.model.batch.task.RestBatchRunnable;
import com.emc.documentum.rest.model.task.RestExecutable;
import com.emc.documentum.rest.task.RestMultiParallelTask;
import com.emc.documentum.rest.task.TaskExecutor;

import java.util.List;

public class BatchParallelTask extends RestMultiParallelTask<BatchOperation> implements RestBatchRunnable {

	private final Batch batch;
	
	public BatchParallelTask(Batch batch, List<RestExecutable<BatchOperation>> excutables, TaskExecutor taskExecutor) {
		super(batch.getId(), excutables, taskExecutor, batch.isSynchronous());
		this.batch = batch;
	}

	public Batch getBatch() {
		return batch;
	}
	
	/**
	 * The parent hook runs first, so the batch gets whatever values the task holds after that
	 * hook.
	 */
	@Override
	protected void beforeFinishTask() {
		super.beforeFinishTask();
        BatchTaskStatusConverter.setBatchStatus(batch, this);
    }
}
