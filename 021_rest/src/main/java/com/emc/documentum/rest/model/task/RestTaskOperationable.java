/*
 * A minimal contract that exposes only a size() count.
 */
package com.emc.documentum.rest.model.task;

public interface RestTaskOperationable {
    int size();
}
