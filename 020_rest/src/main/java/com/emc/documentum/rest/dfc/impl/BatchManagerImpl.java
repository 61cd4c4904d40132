/*
 * Starts a batch: submit stamps the batch with a random UUID id and with the current repository
 * user as owner. It then builds a RestBatchRunnable through BatchTaskBuilder, wired with the
 * injected ContextSessionManager and TaskManager, and hands it to TaskManager. The caller receives
 * the same runnable that was submitted. initBatch always runs before the batch is passed to the
 * builder.
 */
package com.emc.documentum.rest.dfc.impl;

import com.emc.documentum.rest.config.RepositoryContextHolder;
import com.emc.documentum.rest.dfc.BatchManager;
import com.emc.documentum.rest.dfc.ContextSessionManager;
import com.emc.documentum.rest.model.batch.Batch;
import com.emc.documentum.rest.model.batch.BatchOperation;
import com.emc.documentum.rest.model.batch.task.RestBatchRunnable;
import com.emc.documentum.rest.model.task.RestExecutable;
import com.emc.documentum.rest.task.TaskManager;
import com.emc.documentum.rest.task.batch.BatchTaskBuilder;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;

public class BatchManagerImpl implements BatchManager {

    @Autowired
    ContextSessionManager contextSessionManager;

    @Autowired
    TaskManager taskManager;

    @SuppressWarnings("rawtypes")
    @Override
    public RestBatchRunnable submit(Batch batch, List<RestExecutable<BatchOperation>> executables) {
        // Id and owner are set on the batch object before build receives it.
        initBatch(batch);
        RestBatchRunnable runnable = build(batch, executables);
        // The runnable is returned after submission, so the caller holds the same instance the
        // task manager received.
        taskManager.submit(runnable);
        return runnable;
    }

    @SuppressWarnings("rawtypes")
    private RestBatchRunnable build(Batch batch, List<RestExecutable<BatchOperation>> executables) {
        return new BatchTaskBuilder().setBatch(batch).setExecutable(executables).setContextSessionManager(
                contextSessionManager).setTaskManager(taskManager).build();
    }

    private void initBatch(Batch batch) {
        batch.setId(generateId());
        // The owner comes from RepositoryContextHolder for the current request, not from the
        // incoming batch.
        batch.setOwner(RepositoryContextHolder.getUserName());
    }

    private static String generateId() {
        // A random type-4 UUID in its 36-character text form, so ids do not depend on any counter
        // or stored state.
        return UUID.randomUUID().toString();
    }

}
