/*
 * Runs a batch's operations one after another as a sequential multi-task. The parent receives the
 * batch's id and its synchronous, transactional and on-error settings, plus a session manager.
 * When the task finishes, its timestamps and status are copied onto the batch.
 */
package com.emc.documentum.rest.task.batch;

import com.emc.documentum.rest.dfc.ContextSessionManager;
import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.model.batch.BatchOperation;
import com.emc.documentum.rest.model.batch.task.RestBatchRunnable;
import com.emc.documentum.rest.model.task.RestExecutable;
import com.emc.documentum.rest.task.RestMultiSequencialTask;
import com.emc.documentum.rest.task.TaskExecutor;

import java.util.List;

public class BatchSequencialTask extends RestMultiSequencialTask<BatchOperation> implements RestBatchRunnable {

	private final Batch batch;
	
	public BatchSequencialTask(Batch batch, List<RestExecutable<BatchOperation>> executables, TaskExecutor taskExecutor, ContextSessionManager contextSessionManager) {
		super(batch.getId(), executables, taskExecutor, contextSessionManager, batch.isSynchronous(), batch.isTransactional(), batch.getOnError());
        this.batch = batch;
	}

	public Batch getBatch() {
		return batch;
	}

    /**
     * The batch is updated only after the parent's finishTask has run, so the copied status
     * reflects what that method leaves.
     */
    @Override
    protected void finishTask() {
    	super.finishTask();
        BatchTaskStatusConverter.setBatchStatus(batch, this);
    }
}
