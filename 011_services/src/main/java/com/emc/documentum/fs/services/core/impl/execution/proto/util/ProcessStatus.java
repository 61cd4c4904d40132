package com.emc.documentum.fs.services.core.impl.execution.proto.util;

/**
 * The state of a process: running, finished, or ended with an exception.
 */
public enum ProcessStatus {
    /**
     * Declaration order fixes ordinal() and compareTo, so reordering changes both.
     */
    RUNNING,
    FINISHED,
    EXCEPTION
}
