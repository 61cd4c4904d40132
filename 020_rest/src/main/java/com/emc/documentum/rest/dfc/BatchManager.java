package com.emc.documentum.rest.dfc;

import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.model.batch.BatchOperation;
import com.emc.documentum.rest.model.batch.task.RestBatchRunnable;
import com.emc.documentum.rest.model.task.RestExecutable;

import java.util.List;

/**
 * BatchManager executes batch operations
 *
 */
public interface BatchManager {

    /**
     * Run a list of batch items operations
     *
     * @param contextObject
     * @param items
     * @return the submitted batch runnable
     */
    RestBatchRunnable submit(Batch contextObject, List<RestExecutable<BatchOperation>> items);
}
