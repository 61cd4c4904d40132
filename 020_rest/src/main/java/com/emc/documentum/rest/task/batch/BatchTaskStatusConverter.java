/*
 * Copies a batch runnable's submitted, started and finished times onto the batch and maps its
 * status to the batch's state and substate.
 */
package com.emc.documentum.rest.task.batch;

import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.model.batch.task.RestBatchRunnable;
import com.emc.documentum.rest.model.task.RestTaskStatus;

public class BatchTaskStatusConverter {

    public static void setBatchStatus(Batch batch, RestBatchRunnable batchRunnable) {
    	batch.setSubmitted(batchRunnable.getSubmitted());
        batch.setFinished(batchRunnable.getFinished());
        batch.setStarted(batchRunnable.getStarted());
    	
        // Halted and partially halted map to state HALTED. Finished, failed and
        // finished-with-error map to state FINISHED, with the finer outcome kept as the substate.
        // For example, FAILED gives state FINISHED and substate FAILED.
        switch (batchRunnable.getStatus()) {
            case HALTED:
                batch.setState(RestTaskStatus.HALTED);
                break;
            case PARTIALLY_HALTED:
                batch.setState(RestTaskStatus.HALTED);
                batch.setSubstate(RestTaskStatus.PARTIALLY_HALTED);
                break;
            case FINISHED:
                batch.setState(RestTaskStatus.FINISHED);
                break;
            case FAILED:
                batch.setState(RestTaskStatus.FINISHED);
                batch.setSubstate(RestTaskStatus.FAILED);
                break;
			case FINISHED_WITH_ERROR:
				 batch.setState(RestTaskStatus.FINISHED);
	             batch.setSubstate(RestTaskStatus.FINISHED_WITH_ERROR);
				 break;
            // Any other status is copied as the state unchanged, and the substate is not touched.
            default:
            	batch.setState(batchRunnable.getStatus());
        }
    }
}
