/*
 * Extends the runnable task contract with an item count and access to the Batch the task carries.
 */
package com.emc.documentum.rest.model.batch.task;

import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.model.task.RestRunnable;

public interface RestBatchRunnable extends RestRunnable {
    int size();

    Batch getBatch();
}
